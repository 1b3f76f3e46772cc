// Stand-in for the Spigot server API: runs tasks on the server's ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);
}
