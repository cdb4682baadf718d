// Stand-in for the game client, not part of the plugin: spells and what they cost.
package net.unethicalite.api.magic;

import net.unethicalite.api.items.Inventory;

public class SpellBook
{
	public enum Standard
	{
		// five fire runes and a nature rune
		HIGH_LEVEL_ALCHEMY(554, 5, 561, 1);

		private final int[] runes;

		Standard(int... runes)
		{
			this.runes = runes;
		}

		/** Whether the inventory holds the runes the spell takes. */
		public boolean canCast()
		{
			// Only the rune stacks in the inventory count here; the magic level is not checked.
			for (int i = 0; i < runes.length; i += 2)
			{
				int id = runes[i];
				if (Inventory.getAll(item -> item.getId() == id).stream().mapToInt(item -> item.getQuantity()).sum() < runes[i + 1])
				{
					return false;
				}
			}
			return true;
		}
	}
}
