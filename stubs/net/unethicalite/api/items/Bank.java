// Stand-in for the game client, not part of the plugin: reads the bank and takes from it or puts into it.
package net.unethicalite.api.items;

import java.util.function.Predicate;
import net.runelite.api.Item;
import standin.Game;

public class Bank
{
	public static boolean isOpen()
	{
		return Game.get().bankOpen;
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return Game.get().bank.stream().filter(filter).findFirst().orElse(null);
	}

	public static void withdraw(int id, int amount)
	{
		Game.act("bank withdraw " + amount + " x " + id);
	}

	public static void depositAll(int id)
	{
		Game.act("bank deposit all " + id);
	}
}
