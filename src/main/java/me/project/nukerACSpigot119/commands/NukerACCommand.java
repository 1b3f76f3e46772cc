/*
 * Runs /nukerac by taking the first argument, or help when there is none, and sending lines
 * fetched from the plugin's message getters. Debug and reload call into the plugin to change its
 * state. Tab completion offers, for the first argument only, the subcommands that start with what
 * was typed.
 */
package me.project.nukerACSpigot119.commands;

import java.util.ArrayList;
import java.util.List;

import me.project.nukerACSpigot119.NukerACSpigot119;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Executor and tab completer of /nukerac: help, debug and reload. Debug and reload need
 * nukerac.admin; every reply comes from the plugin's language file.
 */
public class NukerACCommand implements CommandExecutor, TabCompleter {

    private static final String ADMIN_PERMISSION = "nukerac.admin";
    private static final List<String> SUBCOMMANDS = List.of("help", "debug", "reload");

    private final NukerACSpigot119 plugin;

    public NukerACCommand(NukerACSpigot119 plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Matching is case-sensitive, so "Help" or "DEBUG" falls through to the unknown-subcommand
        // reply.
        String subcommand = args.length == 0 ? "help" : args[0];
        // The permission check runs before the switch, so a denied sender never toggles or reloads
        // anything. Help and unknown words need no permission.
        if ((subcommand.equals("debug") || subcommand.equals("reload")) && !sender.hasPermission(ADMIN_PERMISSION)) {
            sender.sendMessage(plugin.getMsgNoPermission());
            return true;
        }
        switch (subcommand) {
            case "help":
                sender.sendMessage(plugin.getMsgHelpHeader());
                sender.sendMessage(plugin.getMsgHelpDebug());
                sender.sendMessage(plugin.getMsgHelpReload());
                sender.sendMessage(plugin.getMsgHelpFooter());
                break;
            case "debug":
                plugin.toggleDebugMode();
                // The mode is read after the toggle, so the reply reports the new state: debug off
                // before the call gives debug-toggled-on.
                sender.sendMessage(plugin.isDebugMode() ? plugin.getMsgDebugToggledOn() : plugin.getMsgDebugToggledOff());
                break;
            case "reload":
                plugin.reloadPluginConfig();
                sender.sendMessage(plugin.getMsgConfigReloaded());
                break;
            default:
                sender.sendMessage(plugin.getMsgUnknownSubcommand());
        }
        // Returning true even for an unknown word stops Bukkit from also sending the command's
        // usage text from plugin.yml.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            for (String subcommand : SUBCOMMANDS) {
                // An empty first argument matches all three names in their list order, and "d"
                // gives only debug. The match is case-sensitive, so "D" gives nothing.
                if (subcommand.startsWith(args[0])) {
                    completions.add(subcommand);
                }
            }
        }
        return completions;
    }
}
