// Stand-in for the game client, not part of the plugin: a player, the local one or another.
package net.runelite.api;

import lombok.Getter;
import standin.Game;

public class Player extends Locatable
{
	@Getter
	private boolean moving;
	// index in the game's npcs of the one the player fights, -1 for none
	private int interacting = -1;

	public NPC getInteracting()
	{
		return interacting < 0 ? null : Game.get().npcs.get(interacting);
	}
}
