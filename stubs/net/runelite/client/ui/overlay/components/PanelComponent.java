// Stand-in for the game client, not part of the plugin: a panel of components stacked top to bottom inside its border.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Setter
public class PanelComponent implements LayoutableRenderableEntity
{
	@Getter
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	// left, top, right and bottom margins
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	/**
	 * Stacks children with no background, unlike RuneLite's panel, which draws one behind them.
	 */
	@Override
	public Dimension render(Graphics2D graphics)
	{
		int width = preferredSize.width;
		int y = border.y;
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(border.x, y);
			Dimension size = child.render(graphics);
			graphics.translate(-border.x, -y);
			y += size.height;
			width = Math.max(width, border.x + size.width + border.width);
		}
		return new Dimension(width, Math.max(preferredSize.height, y + border.height));
	}
}
