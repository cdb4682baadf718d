// Stand-in for the game client, not part of the plugin: the game worlds and hopping between them.
package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.World;
import standin.Game;

public class Worlds
{
	public static int getCurrentId()
	{
		return Game.get().world;
	}

	public static World getFirst(int id)
	{
		return getFirst(w -> w.getId() == id);
	}

	public static World getFirst(Predicate<World> filter)
	{
		return Game.get().worlds.stream().filter(filter).findFirst().orElse(null);
	}

	public static void hopTo(World world)
	{
		Game.act("hop to world " + world.getId());
	}
}
