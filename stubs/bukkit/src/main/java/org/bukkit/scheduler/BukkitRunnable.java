// Stand-in for the Spigot server API: a task a plugin schedules itself.
package org.bukkit.scheduler;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    /** Runs it on the ticks themselves, first after delay ticks, then every period ticks. */
    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().schedule(this, delay, period);
    }

    /** As runTaskTimer, but each run is on another thread, which the tick waits for. */
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        return Bukkit.getServer().schedule(() -> CompletableFuture.runAsync(this).join(), delay, period);
    }
}
