// Stand-in for the game client, not part of the plugin: where an overlay is placed.
package net.runelite.client.ui.overlay;

public enum OverlayPosition
{
	BOTTOM_LEFT
}
