// Stand-in for the game client, not part of the plugin: the local player's prayer.
package net.unethicalite.api.widgets;

import net.runelite.api.Prayer;
import standin.Game;

public class Prayers
{
	public static int getPoints()
	{
		return Game.get().prayer;
	}

	public static boolean isQuickPrayerEnabled()
	{
		return Game.get().quickPrayer;
	}

	public static void toggleQuickPrayer(boolean enabled)
	{
		// Only records the toggle; quickPrayer keeps the value the scenario gives it.
		Game.act("quick prayer " + (enabled ? "on" : "off"));
	}

	/** The stand-in keeps only the quick prayer: Prayer has no constant to ask about. */
	public static boolean isEnabled(Prayer prayer)
	{
		return false;
	}
}
