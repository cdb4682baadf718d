// Stand-in for the game client, not part of the plugin: the local player's combat state.
package net.unethicalite.api.game;

import java.util.function.Predicate;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import standin.Game;

public class Combat
{
	public static boolean isPoisoned()
	{
		return Game.get().poisoned;
	}

	public static int getCurrentHealth()
	{
		return Game.get().hitpoints;
	}

	public static int getMissingHealth()
	{
		return Game.get().maxHitpoints - Game.get().hitpoints;
	}

	public static boolean isSpecEnabled()
	{
		return Game.get().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Game.get().specEnergy;
	}

	public static void toggleSpec()
	{
		Game.act("toggle special attack");
	}

	/** The nearest NPC that the filter takes and that fights nobody but the local player. */
	public static NPC getAttackableNPC(Predicate<NPC> filter)
	{
		return NPCs.getNearest(filter.and(n -> n.getInteracting() == null || n.getInteracting() == Players.getLocal()));
	}
}
