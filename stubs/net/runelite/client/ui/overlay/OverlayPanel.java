// Stand-in for the game client, not part of the plugin: an overlay that draws one panel, filled anew on every render.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;
import lombok.Getter;
import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel extends Overlay
{
	protected final PanelComponent panelComponent = new PanelComponent();
	// what the last render drew, for the host to print
	@Getter
	private List<LayoutableRenderableEntity> rendered = List.of();

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Sets no preferred size or background on the panel, unlike RuneLite's OverlayPanel.
		Dimension size = panelComponent.render(graphics);
		rendered = List.copyOf(panelComponent.getChildren());
		panelComponent.getChildren().clear();
		return size;
	}
}
