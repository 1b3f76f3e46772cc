// Stand-in for the Spigot server API: static access to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server.scheduler;
    }

    /** The stand-in signs no one in, so it runs in offline mode. */
    public static boolean getOnlineMode() {
        return false;
    }

    public static String getVersion() {
        return "1.19-standin";
    }

    public static String getName() {
        return "Spigot stand-in";
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
