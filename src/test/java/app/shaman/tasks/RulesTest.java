/*
 * Checks single tasks and helpers against a scripted Game built from a JSON scenario by start.
 * Each check runs a task once and compares the actions it recorded as text. The tests cover
 * ShamanHelper's geometry, LootPicker's ranking, world hopping by WalkToShamans, TeleportOutTask's
 * conditions and prayer flicking.
 */
package app.shaman.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameStateChanged;
import org.junit.jupiter.api.Test;
import standin.Game;
import standin.ScenarioTest;

/** The rules that the tasks rest on. */
class RulesTest extends ScenarioTest
{
	/**
	 * Clears the action log first so that only this run's actions are returned; the task is called
	 * directly, so priority, sleeping and blocking play no part.
	 */
	private List<String> run(Class<? extends gg.normetro.client.plugins.fw.Task> type)
	{
		Game.get().actions.clear();
		get(type).run();
		return actions();
	}

	@Test
	void helperGeometry()
	{
		// Two shamans: a size-2 one at 1295,10097 and a size-1 one further east at 1310,10097.
		start("{\"npcs\": [{\"name\": \"\", \"x\": 1295, \"y\": 10097, \"size\": 2}, {\"name\": \"\", \"x\": 1310, \"y\": 10097}]}");
		ShamanHelper helper = get(ShamanHelper.class);
		WorldArea around = helper.getPlayerArea();
		// The player's area reaches from 1291,10096 to 1293,10098 but stops at x 1293, one tile
		// short of the shaman's tile at 1295.
		assertTrue(around.contains(new WorldPoint(1291, 10096, 0)) && around.contains(new WorldPoint(1293, 10098, 0)));
		assertFalse(around.contains(new WorldPoint(1294, 10097, 0)));

		// The size-2 shaman at 1295 is the target, not the one at 1310.
		NPC shaman = helper.getTarget();
		assertEquals(new WorldPoint(1295, 10097, 0), shaman.getWorldLocation());
		// getClosestPoint gives the shaman's tile nearest the point. From the west, at 1292,10097,
		// that is its own location 1295,10097; from the north-east, at 1297,10099, it is the far
		// corner 1296,10098 of its 2x2 footprint.
		assertEquals(new WorldPoint(1295, 10097, 0), helper.getClosestPoint(new WorldPoint(1292, 10097, 0), shaman));
		assertEquals(new WorldPoint(1296, 10098, 0), helper.getClosestPoint(new WorldPoint(1297, 10099, 0), shaman));
		assertNull(helper.getClosestPoint(new WorldPoint(1292, 10097, 0), null));

		// the spawning shamans' name is hidden (null here): no tile is covered by a spawn
		assertTrue(helper.isPointOutsideSpawnAreas(new WorldPoint(1295, 10097, 0)));

		// With the first shaman gone, only the one at 1310 is left and getTarget gives null, so
		// that one is never a target.
		Game.get().npcs.remove(0);
		assertNull(helper.getTarget());
	}

	@Test
	void lootValueComparison()
	{
		// Ground items: id 1 at 100, id 2 at 50 in a stack of 3, id 3 at 1000 under the shaman,
		// and id 4 at 1000 outside the room; the inventory holds three 526s and two 527s.
		start("{\"config\": {\"room\": \"WEST\", \"alch\": true}, \"npcs\": [{\"name\": \"\", \"x\": 1295, \"y\": 10098}],"
			+ " \"inventory\": [{\"id\": 526, \"name\": \"\", \"quantity\": 3}, {\"id\": 527, \"name\": \"\", \"quantity\": 2}],"
			+ " \"groundItems\": [{\"id\": 1, \"name\": \"\", \"price\": 100, \"x\": 1293, \"y\": 10097},"
			+ " {\"id\": 2, \"name\": \"\", \"price\": 50, \"quantity\": 3, \"x\": 1294, \"y\": 10097},"
			+ " {\"id\": 3, \"name\": \"\", \"price\": 1000, \"x\": 1295, \"y\": 10098},"
			+ " {\"id\": 4, \"name\": \"\", \"price\": 1000, \"x\": 1200, \"y\": 10098}]}");
		LootPicker picker = get(LootPicker.class);
		// item 3 lies under a shaman, item 4 outside the room
		var best = picker.findBestTileItem().orElseThrow();
		// Item 2 wins over item 1 despite half the unit price: its stack of 3 is worth 150 against
		// 100.
		assertEquals(2, best.getId());
		Item worst = picker.findWorstInventoryItem().orElseThrow();
		// The stack of two 527s is ranked worst, not the three 526s.
		assertEquals(527, worst.getId());
		assertTrue(picker.isLessValuable(worst, best));
		// The worst item is less valuable than the best loot, but the 526 stack is not.
		assertFalse(picker.isLessValuable(Game.get().inventory.get(0), best));

		// With an empty Game there is no ground item, and the result is an empty Optional rather
		// than an exception.
		Game.set(new Game());
		assertTrue(picker.findBestTileItem().isEmpty());
	}

	@Test
	void walkingToShamansHopsWhenTheRoomIsTaken()
	{
		// Another player stands at 1290,10095 in the room, and the worlds are 301 and 332 (both
		// members) and 331 (not members).
		start("{" + TasksTest.OUTSIDE + ", " + TasksTest.tripInventory() + ", \"players\": [{\"x\": 1290, \"y\": 10095}],"
			+ " \"worlds\": [{\"id\": 301, \"normal\": true, \"members\": true}, {\"id\": 331, \"normal\": true},"
			+ " {\"id\": 332, \"normal\": true, \"members\": true}]}");
		// The hop goes to the other members world each time: to 332 first, then from 332 back to
		// 301; 331 is never chosen on its own.
		assertEquals(List.of("hop to world 332"), run(WalkToShamans.class));
		Game.get().world = 332;
		assertEquals(List.of("hop to world 301"), run(WalkToShamans.class));

		// A world set on the plugin overrides the choice, even the non-members 331; once on it, no
		// hop is made and the plugin's world is reset to -1.
		host.plugin.setShamanWorld(331);
		assertEquals(List.of("hop to world 331"), run(WalkToShamans.class));
		Game.get().world = 331;
		assertEquals(List.of(), run(WalkToShamans.class));
		assertEquals(-1, host.plugin.getShamanWorld());

		// At 20 run energy the next action is on the shark, with no option named.
		Game.get().runEnergy = 20;
		assertEquals(List.of("interact item \"Shark\" [null]"), run(WalkToShamans.class));
	}

	@Test
	void teleportingOutConditions()
	{
		start("{\"config\": {\"room\": \"WEST\", \"teleportItem\": \"TELEPORT_TO_HOUSE\"},"
			+ " \"inventory\": [{\"id\": 8013, \"name\": \"Teleport to house\"}]}");
		host.plugin.setTeleporting(true);
		// the NPC it looks for is named by a hidden string, null here: without one it stands down
		assertEquals(List.of(), run(TeleportOutTask.class));
		assertFalse(host.plugin.isTeleporting());

		// Once an NPC stands at 1294,10098, TELEPORT_TO_HOUSE's ready flag makes the task first
		// walk out to 1292,10090 and set teleporting.
		Game.get().npcs.add(new com.google.gson.Gson().fromJson("{\"x\": 1294, \"y\": 10098}", NPC.class));
		assertEquals(List.of("walk to 1292, 10090, 0"), run(TeleportOutTask.class));
		assertTrue(host.plugin.isTeleporting());
		// A LOADING game state posted on the event bus clears the teleporting flag.
		host.eventBus.post(new GameStateChanged(GameState.LOADING));
		assertFalse(host.plugin.isTeleporting());

		// At y 10090 the player is out of the room, so the house teleport is broken; without the
		// item nothing happens.
		Game.get().player.y = 10090;
		assertEquals(List.of("interact item \"Teleport to house\" [\"Break\"]"), run(TeleportOutTask.class));
		Game.get().inventory.clear();
		assertEquals(List.of(), run(TeleportOutTask.class));
	}

	@Test
	void prayerFlickToggles()
	{
		start("{\"config\": {\"room\": \"WEST\", \"prayFlick\": true}, \"quickPrayer\": true}");
		String click = "widget click MINIMAP_QUICK_PRAYER_ORB";
		// In the room, with quick prayer on, one run clicks the orb twice; with it off, once.
		assertEquals(List.of(click, click), run(PrayerFlickTask.class));
		Game.get().quickPrayer = false;
		assertEquals(List.of(click), run(PrayerFlickTask.class));

		// At y 10090, outside the room, nothing happens while the prayer is off, and it is only
		// turned off while on.
		Game.get().player.y = 10090;
		assertEquals(List.of(), run(PrayerFlickTask.class));
		Game.get().quickPrayer = true;
		assertEquals(List.of("quick prayer off"), run(PrayerFlickTask.class));
	}
}
