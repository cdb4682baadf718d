// Stand-in for the game client, not part of the plugin: item prices, as the ground items of the state give them.
package net.unethicalite.api.game;

import net.runelite.api.TileItem;
import standin.Game;

public class Prices
{
	public static int getItemPrice(int id)
	{
		return Game.get().groundItems.stream().filter(i -> i.getId() == id).mapToInt(TileItem::getPrice).findFirst().orElse(0);
	}
}
