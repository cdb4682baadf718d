// Stand-in for the game client, not part of the plugin: an item in the inventory, the equipment or the bank.
package net.runelite.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import lombok.Getter;
import standin.Game;

@Getter
public class Item
{
	private int id;
	private String name;
	private int quantity = 1;
	private boolean stackable;
	private List<String> actions = new ArrayList<>();

	public int getSlot()
	{
		return Game.get().inventory.indexOf(this);
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(actions::contains);
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return actions.stream().anyMatch(filter);
	}

	public void interact(String... options)
	{
		Game.act("interact item \"" + name + "\" " + Game.options(options));
	}

	public void interact(int identifier, int opcode, int param0, int param1)
	{
		Game.act("interact item \"" + name + "\" menu " + identifier + ", " + opcode + ", " + param0 + ", " + param1);
	}
}
