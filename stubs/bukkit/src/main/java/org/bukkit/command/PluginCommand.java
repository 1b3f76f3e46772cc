// Stand-in for the Spigot server API: a command that a plugin declares in its plugin.yml.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;
    private TabCompleter tabCompleter;

    public PluginCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter tabCompleter) {
        this.tabCompleter = tabCompleter;
    }

    /** Host part: runs the executor; false when there is none or it fails the command. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor != null && executor.onCommand(sender, this, label, args);
    }

    /** Host part: the completer's words, none when there is no completer. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> words = tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, alias, args);
        return words == null ? List.of() : words;
    }
}
