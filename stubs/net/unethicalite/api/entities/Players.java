// Stand-in for the game client, not part of the plugin: finds players.
package net.unethicalite.api.entities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.runelite.api.Player;
import standin.Game;

public class Players
{
	public static Player getLocal()
	{
		return Game.get().player;
	}

	public static Player getNearest(Predicate<Player> filter)
	{
		List<Player> all = new ArrayList<>(Game.get().players);
		all.add(getLocal());
		return Game.nearest(all, filter);
	}
}
