// Stand-in for the game client, not part of the plugin: finds objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import standin.Game;

public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return Game.nearest(Game.get().objects, o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}

	public static TileObject getFirstAt(WorldPoint point, String... names)
	{
		return Game.get().objects.stream()
			.filter(o -> o.getWorldLocation().equals(point) && Arrays.asList(names).contains(o.getName()))
			.findFirst().orElse(null);
	}
}
