// Stand-in for the game client, not part of the plugin: a panel's title, drawn as plain text.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Builder;
import lombok.ToString;

@Builder
@ToString
public class TitleComponent implements LayoutableRenderableEntity
{
	private final String text;
	@Builder.Default
	@ToString.Exclude
	private final Color color = Color.WHITE;

	@Override
	public Dimension render(Graphics2D graphics)
	{
		String shown = String.valueOf(text);
		graphics.setColor(color);
		// Drawn at the left edge; RuneLite centres the title.
		graphics.drawString(shown, 0, graphics.getFontMetrics().getAscent());
		return new Dimension(graphics.getFontMetrics().stringWidth(shown), graphics.getFontMetrics().getHeight());
	}
}
