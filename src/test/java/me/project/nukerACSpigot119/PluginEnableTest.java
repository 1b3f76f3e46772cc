/*
 * Checks what enabling does to the data folder. When config.yml and lang/en_US.yml are missing,
 * the bundled copies are written from the built classes. An existing config is kept and read
 * exactly as written. A language file that lacks some keys falls back to the jar's messages for
 * those keys.
 */
package me.project.nukerACSpigot119;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class PluginEnableTest extends PluginTestBase {

    @Test
    void enablingWritesTheBundledConfigAndLanguageFile() throws Exception {
        enable();
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(dataFile("config.yml")));
        assertEquals(Files.readString(Path.of("target/classes/lang/en_US.yml")),
                Files.readString(dataFile("lang/en_US.yml")));
    }

    @Test
    void enablingLeavesAnExistingConfigAsItWas() throws Exception {
        writeDataFile("config.yml", "anti-nuker:\n  debug-mode: true\n");
        NukerACSpigot119 plugin = enable();
        assertEquals("anti-nuker:\n  debug-mode: true\n", Files.readString(dataFile("config.yml")));
        assertTrue(plugin.isDebugMode());
    }

    @Test
    void aMessageMissingFromTheDataFolderFallsBackToTheJars() throws Exception {
        writeDataFile("lang/en_US.yml", "messages:\n  help-header: '&9Custom header'\n");
        enable();
        // Only the header comes from the edited file. The other three lines are the bundled texts,
        // with their & codes translated to section signs.
        assertEquals(List.of("\u00A79Custom header", "\u00A7e/nukerac debug \u00A77- toggle debug mode",
                "\u00A7e/nukerac reload \u00A77- reload config and language file", "\u00A76---------------"),
                run(server.getConsoleSender(), "nukerac help"));
    }
}
