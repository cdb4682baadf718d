/*
 * Base of one loop step. TaskManager.start fills the manager field, so sleep works only on a task
 * whose manager has been started.
 */
package gg.normetro.client.plugins.fw;

/**
 * One step of a plugin's loop.
 */
public abstract class Task {

    TaskManager manager;

    /** Acts on the game if this task is due; true when it did. */
    public abstract boolean run();

    /** Lets the given number of ticks pass before the tasks run again. */
    protected void sleep(int ticks) {
        manager.sleep(ticks);
    }
}
