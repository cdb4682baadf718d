// Stand-in for the game client, not part of the plugin: anything that stands on a tile.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/**
 * An abstract class with public fields here; RuneLite's Locatable is an interface.
 */
public abstract class Locatable
{
	public int x;
	public int y;
	public int plane;

	public WorldPoint getWorldLocation()
	{
		return new WorldPoint(x, y, plane);
	}
}
