// Stand-in for the game client, not part of the plugin: an object on a tile, such as a bank booth or an altar.
package net.runelite.api;

import lombok.Getter;
import standin.Game;

@Getter
public class TileObject extends Locatable
{
	private int id;
	private String name;

	public int distanceTo(Locatable other)
	{
		return getWorldLocation().distanceTo(other.getWorldLocation());
	}

	public void interact(String... options)
	{
		Game.act("interact object \"" + name + "\" " + Game.options(options));
	}
}
