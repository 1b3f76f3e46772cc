package me.project.nukerACSpigot119;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** A stand-in server in a fresh folder, which loads the plugin from its built classes. */
abstract class PluginTestBase {
    @TempDir
    Path serverFolder;
    Server server;

    @BeforeEach
    void newServer() {
        server = new Server(serverFolder.toFile());
    }

    NukerACSpigot119 enable() throws Exception {
        return (NukerACSpigot119) server.loadPlugin(new File("target/classes"));
    }

    Path dataFile(String name) {
        return serverFolder.resolve("plugins/NukerACSpigot119").resolve(name);
    }

    void writeDataFile(String name, String text) throws IOException {
        Files.createDirectories(dataFile(name).getParent());
        Files.writeString(dataFile(name), text);
    }

    /** The lines the server prints while the sender runs the command line. */
    List<String> run(CommandSender sender, String line) {
        int before = server.getOutput().size();
        server.dispatchCommand(sender, line);
        return outputSince(before);
    }

    /** The lines printed after the first {@code before} ones. */
    List<String> outputSince(int before) {
        return new ArrayList<>(server.getOutput().subList(before, server.getOutput().size()));
    }
}
