/*
 * Runs SquireShamansPlugin inside a Host on ScenarioTest scenarios and checks what the plugin
 * exposes. Start adds the info box at overlay index 0 and the stats overlay at index 1, and reads
 * the equipped weapon's id. Stop removes both overlays, resets the counters and leaves ticks
 * without actions. A game chat message pauses the plugin, and on the next tick a stop task ends it
 * until the user starts it again. The two overlays are rendered on a scratch image, and their
 * lines are compared through the components' toString.
 */
package gg.normetro.pvm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.shaman.tasks.StatsOverlay;
import gg.normetro.pvm.overlay.ShamanInfoBox;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import org.junit.jupiter.api.Test;
import standin.Host;
import standin.ScenarioTest;

class SquireShamansPluginTest extends ScenarioTest
{
	private static Graphics2D graphics()
	{
		// A new 300 by 300 ARGB image for each render, so no drawing state carries over between
		// calls.
		return new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics();
	}

	@Test
	void startRegistersTheOverlaysAndStopRemovesThem()
	{
		Host host = start("{}");
		SquireShamansPlugin plugin = host.plugin;
		assertEquals(2, host.overlayManager.getOverlays().size());
		assertNotNull(plugin.getStarted());
		// The id of the weapon equipped in the base scenario.
		assertEquals(12926, plugin.getWeaponId());
		assertEquals(-1, plugin.getShamanWorld());

		host.stop();
		assertTrue(host.overlayManager.getOverlays().isEmpty());
		// After stop the weapon id returns to -1 and kills to 0, and the next tick takes no
		// action.
		assertEquals(-1, plugin.getWeaponId());
		assertEquals(0, plugin.getKills());
		assertEquals(List.of(), tick());
	}

	@Test
	void aGameMessagePausesAndTheStopTaskStopsThePluginInTheRoom()
	{
		Host host = start("{}");
		// Posted straight to the bus, so the plugin pauses at once, before any tick.
		host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "You are out of prayer"));
		assertTrue(host.plugin.isPaused());
		tick();
		// The first tick after the pause runs the task named "Stopping plugin", and that task ends
		// the plugin: its overlays are gone and the following tick acts on nothing.
		assertEquals("Stopping plugin", host.plugin.getManager().getCurrentTask());
		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertEquals(List.of(), tick());

		// started again by the user: the pause of the last run is over
		host.start();
		tick();
		// After a new start and one tick the manager runs again, so the earlier pause no longer
		// holds.
		assertTrue(host.plugin.getManager().isRunning());
	}

	@Test
	void infoBoxShowsTheCurrentTaskTheLootStateAndKills()
	{
		// Only the inventory key is replaced, so the player, levels, world and weapon come from
		// the base scenario.
		Host host = start("{\"inventory\": [{\"id\": 2444, \"name\": \"Ranging potion(4)\"}]}");
		tick();
		ShamanInfoBox box = (ShamanInfoBox) host.overlayManager.getOverlays().get(0);
		// getRendered holds only what the last render drew, so render must come first.
		assertNotNull(box.render(graphics()));
		// Rows 3, 4 and 5 hold the current task, the loot state and the kills; with a ranging
		// potion in the inventory, the first tick's task is drinking it.
		assertEquals("LineComponent(left=, right=Drinking Range Potion)", box.getRendered().get(3).toString());
		assertEquals("LineComponent(left=, right=false)", box.getRendered().get(4).toString());
		assertEquals("LineComponent(left=null, right=0)", box.getRendered().get(5).toString());
		// A count of 0 gives an hourly rate of 0.
		assertEquals(0, box.hourlyRate(0));

		host.plugin.setPaintDisabled(true);
		// With paint disabled, the box draws nothing and render returns null.
		assertNull(box.render(graphics()));
	}

	@Test
	void statsOverlayShowsTheStatsTheTasksDecideOn()
	{
		Host host = start("{\"hitpoints\": 42, \"prayer\": 17, \"boosted\": {\"RANGED\": 104}, \"specEnergy\": 55}");
		StatsOverlay stats = (StatsOverlay) host.overlayManager.getOverlays().get(1);
		// Rendered without a tick, so these values come from the scenario as the plugin starts.
		assertNotNull(stats.render(graphics()));
		// Ranged shows the boosted level over the real one: 104 from this case over 99 from the
		// base levels. The title's colour is left out of its toString, so only its text is
		// compared.
		assertEquals("[TitleComponent(text=Stats), LineComponent(left=Hitpoints, right=42),"
			+ " LineComponent(left=Prayer, right=17), LineComponent(left=Ranged, right=104/99),"
			+ " LineComponent(left=Special attack, right=55)]", stats.getRendered().toString());
	}
}
