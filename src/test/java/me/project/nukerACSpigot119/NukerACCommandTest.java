/*
 * Runs /nukerac through the test server's dispatcher as the console or a joined player and
 * compares the printed lines with messages read from the plugin's language file, so the tests
 * follow whatever text that file holds. Debug is checked both in memory and in the saved
 * config.yml. Reload is checked by editing files on disk first and then seeing the change take
 * effect.
 */
package me.project.nukerACSpigot119;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NukerACCommandTest extends PluginTestBase {
    /**
     * The line the plugin logs on a reload, which comes before the reply in the output.
     */
    static final String RELOAD_LOG = "[NukerACSpigot119] NukerACSpigot121 configuration reloaded.";
    NukerACSpigot119 plugin;
    CommandSender console;

    @BeforeEach
    void enablePlugin() throws Exception {
        plugin = enable();
        console = server.getConsoleSender();
    }

    String message(String key) {
        return plugin.getLocalizedMessage("messages." + key);
    }

    void editConfigDebugModeOn() throws IOException {
        // This relies on the written default config holding exactly "debug-mode: false". If it
        // does not, replace changes nothing and the reload assertions fail.
        writeDataFile("config.yml", Files.readString(dataFile("config.yml")).replace("debug-mode: false", "debug-mode: true"));
    }

    @Test
    void helpWithOrWithoutTheWord() {
        List<String> help = List.of(message("help-header"), message("help-debug"), message("help-reload"),
                message("help-footer"));
        assertEquals(help, run(console, "nukerac"));
        assertEquals(help, run(console, "nukerac help"));
    }

    @Test
    void debugTogglesAndSavesTheSetting() {
        assertEquals(List.of(message("debug-toggled-on")), run(console, "nukerac debug"));
        assertTrue(plugin.isDebugMode());
        assertTrue(YamlConfiguration.loadConfiguration(dataFile("config.yml").toFile())
                .getBoolean("anti-nuker.debug-mode", false));
        assertEquals(List.of(message("debug-toggled-off")), run(console, "nukerac debug"));
        assertFalse(plugin.isDebugMode());
    }

    @Test
    void reloadPicksUpEditedConfigAndLanguageFile() throws Exception {
        editConfigDebugModeOn();
        // The new language file holds only config-reloaded, and its &b code comes back translated
        // to the section sign.
        writeDataFile("lang/en_US.yml", "messages:\n  config-reloaded: '&bReloaded!'\n");
        assertEquals(List.of(RELOAD_LOG, "\u00A7bReloaded!"), run(console, "nukerac reload"));
        assertTrue(plugin.isDebugMode());
    }

    @Test
    void debugAndReloadNeedTheAdminPermission() throws Exception {
        Player steve = server.join("Steve");
        editConfigDebugModeOn();
        String denied = "[to Steve] " + message("no-permission");
        assertEquals(List.of(denied), run(steve, "nukerac debug"));
        assertEquals(List.of(denied), run(steve, "nukerac reload"));
        // The denied reload did not read the edited config, so debug mode is still off.
        assertFalse(plugin.isDebugMode());

        steve.addPermission("nukerac.admin");
        assertEquals(List.of(RELOAD_LOG, "[to Steve] " + message("config-reloaded")), run(steve, "nukerac reload"));
        assertTrue(plugin.isDebugMode());
    }

    @Test
    void anyOtherWordIsUnknown() {
        assertEquals(List.of(message("unknown-subcommand")), run(console, "nukerac nuke"));
    }

    @Test
    void tabCompletesOnlyTheFirstWord() {
        // The trailing space starts an empty second word, which every subcommand starts with.
        assertEquals(List.of("help", "debug", "reload"), server.tabComplete(console, "nukerac "));
        assertEquals(List.of("debug"), server.tabComplete(console, "nukerac d"));
        // Once a first argument is complete, a second word is being typed, and completion offers
        // nothing there.
        assertEquals(List.of(), server.tabComplete(console, "nukerac debug "));
    }
}
