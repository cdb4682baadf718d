// Stand-in for the game client, not part of the plugin: reads the inventory.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import standin.Game;

public class Inventory
{
	public static Item getFirst(Predicate<Item> filter)
	{
		return Game.get().inventory.stream().filter(filter).findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static List<Item> getAll(Predicate<Item> filter)
	{
		return Game.get().inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static boolean isFull()
	{
		return Game.get().inventory.size() >= 28;
	}

	public static boolean contains(int... ids)
	{
		return getFirst(ids) != null;
	}
}
