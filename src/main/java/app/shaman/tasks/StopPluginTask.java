/*
 * Stops the plugin once it is paused and the player stands inside the configured room. run returns
 * false when either condition fails and true only after calling forceStop.
 */
package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import javax.inject.Inject;

import lombok.extern.slf4j.Slf4j;

@Slf4j
@TaskDesc(name = "Stopping plugin", priority = 8, register = true)
public class StopPluginTask extends Task
{
    private final SquireShamansPlugin plugin;
    private final ShamanHelper helper;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[2];
        constants[0] = 0;
        constants[1] = 1;
    }

    static {
        initConstants();
    }

    @Inject
    public StopPluginTask(SquireShamansPlugin plugin, ShamanHelper helper) {
        this.plugin = plugin;
        this.helper = helper;
    }

    @Override
    public boolean run()
    {
        if (!plugin.isPaused()) {
            return constants[0] != 0;
        }

        if (!helper.isPlayerInRoom()) {
            return constants[0] != 0;
        }

        // Reached only when both guards pass, so a paused plugin outside the room keeps running.
        plugin.forceStop();

        return constants[1] != 0;
    }
}
