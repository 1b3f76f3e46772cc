// Stand-in for the Spigot server API: a task a plugin schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** The stand-in runs it on the ticks themselves, first after delay ticks, then every period ticks. */
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().schedule(this, delay, period);
    }
}
