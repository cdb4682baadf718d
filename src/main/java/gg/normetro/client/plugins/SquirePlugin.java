/*
 * Base of a plugin that builds its tasks at start-up and drives a TaskManager once per GameTick
 * event. startUp creates each class from tasks() through the injector, puts those whose TaskDesc
 * asks for it on the event bus, starts the manager and then calls onStart. shutDown undoes this
 * and then calls onStop, and it returns early once the manager has stopped, so a second stop does
 * nothing. forceStop also unregisters the plugin itself.
 */
package gg.normetro.client.plugins;

import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

/**
 * Base of a plugin that runs an ordered list of tasks, once every game tick while it is started.
 */
public abstract class SquirePlugin extends Plugin {

    // exists before the plugin's fields are injected: overlays read it in their constructors
    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    @Setter
    private boolean paintDisabled;

    @Inject private Injector injector;
    @Inject private EventBus eventBus;

    private final List<Task> registered = new ArrayList<>();

    /** The task classes, each created through the plugin's own injector. */
    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    public void startUp() {
        List<Task> tasks = new ArrayList<>();
        for (Class<?> type : tasks()) {
            // Every class listed must extend Task and carry TaskDesc, or the cast or the
            // annotation lookup on the next line throws and start-up fails.
            Task task = (Task) injector.getInstance(type);
            tasks.add(task);
            if (type.getAnnotation(TaskDesc.class).register()) {
                eventBus.register(task);
                registered.add(task);
            }
        }
        manager.start(tasks);
        onStart();
    }

    @Override
    public void shutDown() {
        if (!manager.isRunning()) {
            return;
        }
        manager.stop();
        // Only the tasks registered in startUp are unregistered, and clearing the list keeps a
        // later start from unregistering them twice.
        registered.forEach(eventBus::unregister);
        registered.clear();
        onStop();
    }

    /** Stops the plugin from inside, as the user's switch would. */
    public void forceStop() {
        // Removes this plugin's own subscriptions, such as onGameTick, before shutDown stops the
        // manager.
        eventBus.unregister(this);
        shutDown();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.run();
    }
}
