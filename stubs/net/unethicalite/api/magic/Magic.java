// Stand-in for the game client, not part of the plugin: casts spells.
package net.unethicalite.api.magic;

import standin.Game;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		// Only records the cast; no runes are taken from the inventory and no spell takes effect.
		Game.act("cast " + spell);
	}
}
