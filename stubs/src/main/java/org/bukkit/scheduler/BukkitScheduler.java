// Stand-in for the Bukkit API (not the real one): runs tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static class Task {
        final Runnable runnable;
        long next;
        final long period;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    /** A period of 0 runs the task once. */
    public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(task, now + Math.max(delay, 1), period));
    }

    /** One tick passes: the tasks that are due run in the order they were scheduled. */
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.next == now) {
                task.runnable.run();
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
    }
}
