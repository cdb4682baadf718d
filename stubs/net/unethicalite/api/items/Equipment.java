// Stand-in for the game client, not part of the plugin: reads the worn equipment.
package net.unethicalite.api.items;

import java.util.Arrays;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import standin.Game;

public class Equipment
{
	public static Item fromSlot(EquipmentInventorySlot slot)
	{
		return Game.get().equipment.get(slot);
	}

	public static boolean contains(int... ids)
	{
		return Game.get().equipment.values().stream().anyMatch(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}
}
