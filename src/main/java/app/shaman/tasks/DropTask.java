/*
 * Drops the picker's worst inventory item when the inventory is full and the best ground item
 * outranks it by isLessValuable. Acting only on a full inventory keeps it apart from
 * PickUpLootTask, which acts only while a slot is free.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Dropping")
public class DropTask extends Task
{
    private final LootPicker lootPicker;

    @Inject
    public DropTask(LootPicker lootPicker)
    {
        this.lootPicker = lootPicker;
    }

    @Override
    public boolean run()
    {
        if (!Inventory.isFull())
        {
            return false;
        }

        TileItem loot = lootPicker.findBestTileItem().orElse(null);
        Item worst = lootPicker.findWorstInventoryItem().orElse(null);
        if (loot == null || worst == null || !lootPicker.isLessValuable(worst, loot))
        {
            return false;
        }

        // Frees one slot per run and takes nothing itself, so another task has to pick up the loot
        // on a later run.
        worst.interact("Drop");
        return true;
    }
}
