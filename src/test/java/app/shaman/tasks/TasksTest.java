/*
 * Each test builds a scenario and ticks the started plugin, so the task list, priorities, sleeping
 * and blocking all decide which actions show up. tick returns the actions recorded during that
 * tick. A few tests call a task's run directly instead. OUTSIDE puts the player away from the
 * room, and tripInventory lists what the default setup asks for.
 */
package app.shaman.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import org.junit.jupiter.api.Test;
import standin.ScenarioTest;

/** One test a task of the plugin's list, each through a tick of the started plugin. */
class TasksTest extends ScenarioTest
{
	/**
	 * The player's tile next to the bank booth at 1252,3740 used in the banking test.
	 */
	static final String OUTSIDE = "\"player\": {\"x\": 1250, \"y\": 3740}";

	/** The inventory that the default config's setup asks for. */
	static String tripInventory()
	{
		// Ten 385s, one 5952 (ANTIDOTE_PLUS_PLUS), the cloak 13124, one 2444 (RANGING_POTION's
		// first id), a staff and four prayer potions, matching the config's default amounts.
		return "\"inventory\": [" + String.join(", ", Collections.nCopies(10, "{\"id\": 385, \"name\": \"Shark\"}"))
			+ ", {\"id\": 5952, \"name\": \"Antidote++(4)\"}, {\"id\": 13124, \"name\": \"Ardougne cloak 4\"}"
			+ ", {\"id\": 2444, \"name\": \"Ranging potion(4)\"}, {\"id\": 772, \"name\": \"Dramen staff\"}, "
			+ String.join(", ", Collections.nCopies(4, "{\"id\": 2434, \"name\": \"Prayer potion(4)\"}")) + "]";
	}

	@Test
	void fightingAttacksTheShamanInTheRoom()
	{
		start("{\"npcs\": [{\"name\": \"\", \"x\": 1295, \"y\": 10097}]}");
		// The test uses contains rather than equals because other tasks act in the same tick.
		assertTrue(tick().contains("interact npc \"\" [null]"));
	}

	@Test
	void highAlchingCastsOnAnAlchableItem()
	{
		start("{\"config\": {\"room\": \"WEST\", \"alch\": true}, \"inventory\": [{\"id\": 1319, \"name\": \"\"},"
			+ " {\"id\": 554, \"name\": \"Fire rune\", \"quantity\": 5}, {\"id\": 561, \"name\": \"Nature rune\"}]}");
		// The spell is cast first, then aimed at the inventory item through a widget-target menu
		// action.
		assertTrue(tick().containsAll(List.of("cast HIGH_LEVEL_ALCHEMY", "interact item \"\" menu 0, "
			+ MenuAction.WIDGET_TARGET_ON_WIDGET.getId() + ", 0, " + WidgetInfo.INVENTORY.getId())));
	}

	@Test
	void wieldingWieldsTheConfiguredWeaponFromTheInventory()
	{
		// A different weapon is equipped and the default weapon id, 12926, is in the inventory, so
		// wielding acts.
		start("{\"equipment\": {\"WEAPON\": {\"id\": 11235, \"name\": \"Dark bow\"}},"
			+ " \"inventory\": [{\"id\": 12926, \"name\": \"Toxic blowpipe\"}]}");
		assertTrue(tick().contains("interact item \"Toxic blowpipe\" [\"Wield\"]"));
	}

	@Test
	void eatingCuringAndSpecGetAsFarAsTheirHiddenStrings()
	{
		start("{\"hitpoints\": 10, \"poisoned\": true, \"inventory\": [{\"id\": 385, \"name\": \"Shark\"}]}");
		// no item with an option at all: no food, before the hidden eat option is read
		assertFalse(get(EatingTask.class).run());
		// poisoned and holding an item: the hidden cure name is read
		assertThrows(NullPointerException.class, get(CurePoisonTask.class)::run);
		// in the room with spec off and a weapon: the hidden weapon name is read
		assertThrows(NullPointerException.class, get(EnableSpecTask.class)::run);
	}

	@Test
	void grabbingTakesTheWarhammerAndEndsTheTick()
	{
		start("{\"groundItems\": [{\"id\": 13576, \"name\": \"Dragon warhammer\", \"x\": 1293, \"y\": 10097}]}");
		// An exact list: the prayer orb click from a task ahead of it, then the grab, with nothing
		// after it because the grab ends the tick.
		assertEquals(List.of("widget click MINIMAP_QUICK_PRAYER_ORB", "interact ground item \"Dragon warhammer\" [null]"), tick());
	}

	@Test
	void pickingUpTakesLootInTheRoom()
	{
		start("{\"groundItems\": [{\"id\": 526, \"name\": \"\", \"x\": 1293, \"y\": 10097}]}");
		// The item lies at 1293,10097, inside the default WEST room.
		assertTrue(tick().contains("interact ground item \"\" [\"Take\"]"));
	}

	@Test
	void lootingTakesLootWorthMoreThanTheLimit()
	{
		start("{\"config\": {\"room\": \"WEST\", \"alch\": true},"
			+ " \"groundItems\": [{\"id\": 1319, \"name\": \"\", \"x\": 1293, \"y\": 10097, \"price\": 2000}]}");
		// Nothing follows the loot interaction, so looting ends the tick, and the picker stays
		// enabled.
		assertEquals(List.of("widget click MINIMAP_QUICK_PRAYER_ORB", "interact ground item \"\" [null]"), tick());
		assertTrue(get(LootPicker.class).isEnabled());
	}

	@Test
	void lootingStandsDownWhenAFullInventoryHasNothingToMakeRoomWith()
	{
		start("{\"config\": {\"room\": \"WEST\", \"alch\": true}, \"inventory\": ["
			+ String.join(", ", Collections.nCopies(28, "{\"id\": 385, \"name\": \"Shark\"}")) + "],"
			+ " \"groundItems\": [{\"id\": 1319, \"name\": \"\", \"x\": 1293, \"y\": 10097, \"price\": 2000}]}");
		// With 28 sharks there is nothing worth dropping for the 2000 loot, so looting returns
		// false and disables the picker.
		assertFalse(get(LootingTask.class).run());
		assertFalse(get(LootPicker.class).isEnabled());
	}

	@Test
	void droppingMakesRoomForBetterLoot()
	{
		start("{\"config\": {\"room\": \"WEST\", \"alch\": true}, \"inventory\": ["
			+ String.join(", ", Collections.nCopies(28, "{\"id\": 526, \"name\": \"\"}")) + "],"
			+ " \"groundItems\": [{\"id\": 1319, \"name\": \"\", \"quantity\": 5, \"x\": 1293, \"y\": 10097}]}");
		// A full inventory of 526s and a stack of five 1319s on the ground make the dropping task
		// act.
		assertTrue(tick().contains("interact item \"\" [\"Drop\"]"));
	}

	@Test
	void walkingToBankSetsOffWhenTheInventoryLacksTheTrip()
	{
		start("{" + OUTSIDE + "}");
		// Outside, without the trip inventory, the first action sets off towards the bank at
		// 1247,3739.
		assertEquals(List.of("walk to 1247, 3739, 0"), tick());
	}

	@Test
	void walkingToShamansGoesToTheRoomWithTheTripInventory()
	{
		start("{" + OUTSIDE + ", " + tripInventory() + "}");
		// With the full trip inventory it walks to the room instead, at 1289,10094.
		assertEquals(List.of("walk to 1289, 10094, 0"), tick());
	}

	@Test
	void bankingDepositsAndWithdrawsThenSleepsTwoTicks()
	{
		start("{" + OUTSIDE + ", \"bankOpen\": true, \"inventory\": [{\"id\": 526, \"name\": \"Bones\"}],"
			+ " \"bank\": [{\"id\": 385, \"name\": \"Shark\", \"quantity\": 50}],"
			+ " \"objects\": [{\"id\": 26711, \"name\": \"Bank booth\", \"x\": 1252, \"y\": 3740}]}");
		// The bones are not in the setup, so they are deposited. The ten sharks are withdrawn
		// because none are held. The other entries have nothing in the bank and are skipped. The
		// banking task's sleep(2) then leaves two empty ticks, and the fourth tick acts again.
		assertEquals(List.of("bank deposit all 526", "bank withdraw 10 x 385"), tick());
		assertEquals(List.of(), tick());
		assertEquals(List.of(), tick());
		assertFalse(tick().isEmpty());
	}

	@Test
	void restoringPrayerTurnsQuickPrayerOffThenPraysAtTheAltar()
	{
		start("{\"player\": {\"x\": 2604, \"y\": 3210}, \"boosted\": {\"PRAYER\": 10}, \"quickPrayer\": true,"
			+ " \"objects\": [{\"id\": 29239, \"name\": \"Altar\", \"x\": 2605, \"y\": 3209}],"
			+ " \"events\": [{\"tick\": 2, \"set\": {\"quickPrayer\": false}}]}");
		// outside the room the prayer flicker turns it off too
		assertEquals(List.of("quick prayer off", "quick prayer off"), tick());
		// By the second tick the scripted event has turned quick prayer off, so the altar is used.
		assertEquals(List.of("interact object \"Altar\" [\"\", null]"), tick());
	}

	@Test
	void drinkingPrayerPotionWhenPrayerIsLow()
	{
		start("{\"prayer\": 10, \"inventory\": [{\"id\": 2434, \"name\": \"Prayer potion(4)\"}]}");
		// At 10 prayer points the potion is drunk.
		assertTrue(tick().contains("interact item \"Prayer potion(4)\" [\"\"]"));
	}

	@Test
	void drinkingRangePotionWhenTheBoostIsGone()
	{
		start("{\"boosted\": {\"RANGED\": 104}, \"inventory\": [{\"id\": 171, \"name\": \"Ranging potion(2)\"}],"
			+ " \"events\": [{\"tick\": 2, \"set\": {\"boosted\": {\"RANGED\": 106}}}]}");
		// At a boosted ranged level of 104 the potion is drunk; once the event raises it to 106,
		// it is not.
		assertTrue(tick().contains("interact item \"Ranging potion(2)\" [\"\"]"));
		assertFalse(tick().contains("interact item \"Ranging potion(2)\" [\"\"]"));
	}

	@Test
	void prayerFlickingTurnsQuickPrayerOnInTheRoom()
	{
		start("{}");
		// With nothing else due, the only action is the orb click.
		assertEquals(List.of("widget click MINIMAP_QUICK_PRAYER_ORB"), tick());
	}

	@Test
	void teleportingOutUsesTheTeleportItem()
	{
		start("{\"npcs\": [{\"x\": 1294, \"y\": 10098}], \"inventory\": [{\"id\": 13124, \"name\": \"Ardougne cloak 4\"}]}");
		// The cloak is used with its stored option, and the plugin's teleporting flag is set.
		assertTrue(tick().contains("interact item \"Ardougne cloak 4\" [\"Kandarin Monastery\"]"));
		assertTrue(host.plugin.isTeleporting());
	}
}
