// Stand-in for the game client, not part of the plugin: a single prayer; the stand-in has only the quick prayer, so no constant.
package net.runelite.api;

import net.runelite.api.widgets.WidgetInfo;

public enum Prayer
{
	;

	public WidgetInfo getWidgetInfo()
	{
		return null;
	}
}
