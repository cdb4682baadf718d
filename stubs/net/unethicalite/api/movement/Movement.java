// Stand-in for the game client, not part of the plugin: walks the local player.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import standin.Game;

public class Movement
{
	public static boolean shouldWalk()
	{
		return !Game.get().player.isMoving();
	}

	/** Sets off towards the point; true once the walk is issued. */
	public static boolean walkTo(WorldPoint point)
	{
		// Only records the walk; the player's position never changes, so the walk is never
		// refused.
		Game.act("walk to " + point.getX() + ", " + point.getY() + ", " + point.getPlane());
		return true;
	}

	public static boolean isStaminaBoosted()
	{
		return Game.get().stamina;
	}

	public static int getRunEnergy()
	{
		return Game.get().runEnergy;
	}
}
