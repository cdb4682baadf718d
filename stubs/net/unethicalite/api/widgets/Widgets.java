// Stand-in for the game client, not part of the plugin: finds widgets on screen.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public class Widgets
{
	public static Widget get(WidgetInfo info)
	{
		// Never null here, unlike the client, where a widget that is not loaded gives null.
		return new Widget(info);
	}
}
