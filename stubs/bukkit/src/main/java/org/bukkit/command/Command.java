// Stand-in for the Spigot server API: a command, handed to its executor and tab completer.
package org.bukkit.command;

public abstract class Command {
}
