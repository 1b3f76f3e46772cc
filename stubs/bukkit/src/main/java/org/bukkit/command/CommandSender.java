// Stand-in for the Spigot server API: who types a command (the console or a player).
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;

public class CommandSender {
    /** A permission node that grants every permission; the console holds it. */
    public static final String ALL_PERMISSIONS = "*";

    protected final Server server;
    private final String name;
    private final Set<String> permissions = new HashSet<>();

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node) || permissions.contains(ALL_PERMISSIONS);
    }

    /** Host part: grants a permission. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    /** Printed by the server: as it is for the console, behind "[to name] " for a player. */
    public void sendMessage(String message) {
        server.print(this == server.getConsoleSender() ? message : "[to " + name + "] " + message);
    }
}
