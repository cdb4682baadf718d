/*
 * Draws a bottom-left panel with the player's hitpoints, prayer points, ranged level and special
 * attack energy. Each render rebuilds the lines from the game's current values and then hands the
 * panel to OverlayPanel's render. Nothing is drawn while the plugin reports its paint as disabled.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.pvm.SquireShamansPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.runelite.api.Skill;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.widgets.Prayers;

public class StatsOverlay extends OverlayPanel
{
    private final SquireShamansPlugin plugin;

    @Inject
    public StatsOverlay(SquireShamansPlugin plugin)
    {
        this.plugin = plugin;
        this.setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null skips super.render, so no lines are added and nothing is drawn this
        // frame.
        if (plugin.isPaintDisabled())
        {
            return null;
        }
        this.panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        // Lines are added on every frame without being cleared here; this relies on OverlayPanel's
        // render clearing the children after drawing, or they would pile up.
        this.panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text("Stats")
                .build());
        addLine("Hitpoints", String.valueOf(Combat.getCurrentHealth()));
        addLine("Prayer", String.valueOf(Prayers.getPoints()));
        // Boosted over base level, so a potion boost of 5 on a base of 99 shows as 104/99.
        addLine("Ranged", Skills.getBoostedLevel(Skill.RANGED) + "/" + Skills.getLevel(Skill.RANGED));
        addLine("Special attack", String.valueOf(Combat.getSpecEnergy()));
        return super.render(graphics);
    }

    private void addLine(String left, String right)
    {
        this.panelComponent.getChildren().add(LineComponent.builder()
                .left(left)
                .right(right)
                .build());
    }
}
