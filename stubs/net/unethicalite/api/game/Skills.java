// Stand-in for the game client, not part of the plugin: the local player's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import standin.Game;

public class Skills
{
	public static int getLevel(Skill skill)
	{
		return Game.get().levels.getOrDefault(skill, 1);
	}

	/** The level with potions and drains, the real level where none is set. */
	public static int getBoostedLevel(Skill skill)
	{
		return Game.get().boosted.getOrDefault(skill, getLevel(skill));
	}
}
