// Stand-in for the Spigot server API: settings read from and written to YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    final Map<String, Object> defaults = new LinkedHashMap<>();
    String header;

    public YamlConfiguration() {
        super(new LinkedHashMap<>());
    }

    /** The file's settings; none when the file cannot be read. */
    public static YamlConfiguration loadConfiguration(File file) {
        // An unreadable file gives an empty configuration without a log line, whereas Bukkit logs
        // the failure.
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            return new YamlConfiguration();
        }
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        Object data = new Yaml().load(reader);
        if (data instanceof Map) {
            configuration.values.putAll((Map<String, Object>) data);
        }
        return configuration;
    }

    /**
     * Only copyDefaults reads these; unlike Bukkit, get and the typed getters never fall back to
     * defaults.
     */
    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public YamlConfigurationOptions options() {
        return new YamlConfigurationOptions(this);
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = new Yaml(options).dump(values);
        if (header != null) {
            text = "# " + header.replace("\n", "\n# ") + "\n" + text;
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
    }
}
