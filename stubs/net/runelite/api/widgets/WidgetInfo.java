// Stand-in for the game client, not part of the plugin: the widgets that the plugin names.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum WidgetInfo
{
	INVENTORY(149 << 16),
	MINIMAP_QUICK_PRAYER_ORB(160 << 16 | 19);

	private final int id;
}
