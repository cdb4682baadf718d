// Stand-in for the game client, not part of the plugin: a panel's line, its left and right text drawn as plain text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class LineComponent implements LayoutableRenderableEntity
{
	private final String left;
	private final String right;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Joins both texts with two spaces; RuneLite aligns the right text to the line's right
		// edge.
		String shown = left + "  " + right;
		graphics.setColor(Color.WHITE);
		graphics.drawString(shown, 0, graphics.getFontMetrics().getAscent());
		return new Dimension(graphics.getFontMetrics().stringWidth(shown), graphics.getFontMetrics().getHeight());
	}
}
