// Stand-in for the game client, not part of the plugin: clicks on widgets.
package net.unethicalite.api.packets;

import net.runelite.api.widgets.Widget;
import standin.Game;

public class WidgetPackets
{
	public static void widgetFirstOption(Widget widget)
	{
		// Only records the click.
		Game.act("widget click " + widget.getInfo());
	}
}
