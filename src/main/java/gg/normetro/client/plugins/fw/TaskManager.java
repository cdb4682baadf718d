/*
 * Holds the started tasks sorted by priority and runs them on each call to run, which SquirePlugin
 * makes every game tick. A task's sleep sets a number of calls during which run returns at once.
 * stop clears the tasks, so later calls do nothing until start is called again.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * Runs the tasks, highest priority first, once a tick.
 */
@Slf4j
public class TaskManager {

    private final List<Task> tasks = new ArrayList<>();
    // name of the last task that acted
    @Getter
    private String currentTask;
    private int sleeping;
    @Getter
    private boolean running;

    public void start(List<Task> list) {
        tasks.clear();
        tasks.addAll(list);
        // List.sort is stable, so tasks of equal priority keep the order given: priorities 0, 5, 0
        // run as the 5, then the two 0s in list order.
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        tasks.forEach(task -> task.manager = this);
        sleeping = 0;
        running = true;
    }

    public void stop() {
        running = false;
        tasks.clear();
    }

    /** One tick: each task in order until a blocking one acts; a task that throws is logged and passed over. */
    public void run() {
        if (!running) {
            return;
        }
        // After sleep(2) the next two calls return here and the third runs the tasks again.
        if (sleeping > 0) {
            sleeping--;
            return;
        }
        // Iterates over a copy, so a task that stops the manager, which clears the list, cannot
        // break the loop; the running check then ends the tick.
        for (Task task : List.copyOf(tasks)) {
            if (!running) {
                return;
            }
            TaskDesc desc = desc(task);
            try {
                if (task.run()) {
                    currentTask = desc.name();
                    if (desc.blocking()) {
                        return;
                    }
                }
            } catch (Exception e) {
                log.warn("Task {} failed: {}", desc.name(), e.toString());
            }
        }
    }

    void sleep(int ticks) {
        sleeping = ticks;
    }

    private static TaskDesc desc(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
