// Stand-in for the game client, not part of the plugin: a widget on screen.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class Widget
{
	private final WidgetInfo info;
}
