// Stand-in for the game client, not part of the plugin: finds items on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.TileItem;
import standin.Game;

public class TileItems
{
	public static TileItem getNearest(int... ids)
	{
		return Game.nearest(Game.get().groundItems, i -> Arrays.stream(ids).anyMatch(id -> id == i.getId()));
	}

	public static List<TileItem> getAll(Predicate<TileItem> filter)
	{
		return Game.get().groundItems.stream().filter(filter).collect(Collectors.toList());
	}
}
