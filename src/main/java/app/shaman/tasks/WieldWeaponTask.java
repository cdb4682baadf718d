/*
 * Wields the fight weapon when it is in the inventory. The weapon is an item matching either the
 * configured weapon id or the plugin's getWeaponId. If no such item is held, or its id is already
 * equipped, the task returns false and does nothing.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Wielding weapon")
public class WieldWeaponTask extends Task
{
    private final SquireShamansPlugin plugin;
    private final SquireShamanConfig config;

    @Inject
    public WieldWeaponTask(SquireShamansPlugin plugin, SquireShamanConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // getFirst takes the first match in inventory order, so when both ids are held, the one in
        // the earlier slot is wielded.
        Item weapon = Inventory.getFirst(item -> item.getId() == config.weapon() || item.getId() == plugin.getWeaponId());
        if (weapon == null || Equipment.contains(weapon.getId()))
        {
            return false;
        }

        weapon.interact("Wield");
        return true;
    }
}
