// Stand-in for the game client, not part of the plugin: a tile of the world.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint
{
	int x;
	int y;
	int plane;

	/** Tiles between the two, diagonal steps counted as one; none across planes. */
	public int distanceTo(WorldPoint other)
	{
		if (other.plane != plane)
		{
			return Integer.MAX_VALUE;
		}
		return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return Math.hypot(other.x - x, other.y - y);
	}

	/** The 64 by 64 tile region that holds the point. */
	public int getRegionID()
	{
		return (x >> 6) << 8 | y >> 6;
	}
}
