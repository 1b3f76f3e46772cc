// Stand-in for the Spigot server API: how a YamlConfiguration is saved.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private final YamlConfiguration configuration;

    YamlConfigurationOptions(YamlConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Comment lines written above the settings on save. */
    public YamlConfigurationOptions header(String header) {
        configuration.header = header;
        return this;
    }

    /** With true, every default added so far that has no value of its own becomes a value. */
    public YamlConfigurationOptions copyDefaults(boolean copy) {
        if (copy) {
            configuration.defaults.forEach((path, value) -> {
                if (!configuration.isSet(path)) {
                    configuration.set(path, value);
                }
            });
        }
        return this;
    }
}
