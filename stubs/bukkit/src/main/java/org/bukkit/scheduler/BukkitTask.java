// Stand-in for the Spigot server API: a task the server runs at a tick, and again every period ticks.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long nextTick;

    /** A period of 0 or less runs the task once. */
    public BukkitTask(Runnable task, long firstTick, long period) {
        this.task = task;
        this.nextTick = firstTick;
        this.period = period;
    }

    /** Host part: runs the task when its tick has come; false once it will not run again. */
    public boolean runIfDue(long tick) {
        if (tick < nextTick) {
            return true;
        }
        nextTick += period;
        task.run();
        return period > 0;
    }
}
