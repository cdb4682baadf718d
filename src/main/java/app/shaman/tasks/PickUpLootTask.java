/*
 * Takes one ground item per run while the inventory has a free slot. The item must lie inside the
 * configured room's area and have a name in LootingTask.lootNames. It returns true only when it
 * interacted, so the manager records it as the task that acted.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Picking up loot")
public class PickUpLootTask extends Task
{
    private final SquireShamanConfig config;

    @Inject
    public PickUpLootTask(SquireShamanConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (Inventory.isFull())
        {
            return false;
        }

        // The room is read from config on every run, so a change applies from the next tick; among
        // several matches the first in TileItems.getAll's order is taken, not the nearest one.
        TileItem loot = TileItems.getAll(item -> config.room().getArea().contains(item)
                && LootingTask.lootNames.contains(item.getName()))
                .stream().findFirst().orElse(null);
        if (loot == null)
        {
            return false;
        }

        loot.interact("Take");
        return true;
    }
}
