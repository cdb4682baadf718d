// Stand-in for the game client, not part of the plugin: finds NPCs.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import standin.Game;

public class NPCs
{
	public static NPC getNearest(String... names)
	{
		return getNearest(n -> Arrays.asList(names).contains(n.getName()));
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return Game.nearest(Game.get().npcs, filter);
	}

	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return Game.get().npcs.stream().filter(filter).collect(Collectors.toList());
	}
}
