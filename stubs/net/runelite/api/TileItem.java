// Stand-in for the game client, not part of the plugin: an item lying on the ground.
package net.runelite.api;

import lombok.Getter;
import standin.Game;

@Getter
public class TileItem extends Locatable
{
	private int id;
	private String name;
	private int quantity = 1;
	private boolean stackable;
	private int price;

	public void interact(String... options)
	{
		Game.act("interact ground item \"" + name + "\" " + Game.options(options));
	}
}
