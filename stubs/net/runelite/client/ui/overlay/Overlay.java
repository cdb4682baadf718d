// Stand-in for the game client, not part of the plugin: something drawn over the game.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Setter;

public abstract class Overlay
{
	@Setter
	private OverlayPosition position;

	public abstract Dimension render(Graphics2D graphics);
}
