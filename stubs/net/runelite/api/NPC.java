// Stand-in for the game client, not part of the plugin: a non-player character.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldArea;
import standin.Game;

public class NPC extends Locatable
{
	@Getter
	private String name;
	@Getter
	private int animation = -1;
	private int size = 1;
	// whether it fights the local player
	private boolean interacting;

	public WorldArea getWorldArea()
	{
		return new WorldArea(x, y, size, size, plane);
	}

	/**
	 * Gives only the local player or null; RuneLite's returns whichever Actor the NPC targets.
	 */
	public Player getInteracting()
	{
		return interacting ? Game.get().player : null;
	}

	public void interact(String... options)
	{
		Game.act("interact npc \"" + name + "\" " + Game.options(options));
	}
}
