/*
 * Tests InventorySetup with a setup that wants two 385s, one item whose name starts with
 * "Stamina", and any amount of 561. Each case sets Game directly from JSON with the bank open.
 */
package gg.normetro.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import java.util.List;
import org.junit.jupiter.api.Test;
import standin.Game;

class InventorySetupTest
{
	private final InventorySetup setup = new InventorySetup()
		.add(385, 2)
		.add(item -> item.getName().startsWith("Stamina"), 1)
		.add(561);

	private static void inventory(String inventory, String bank)
	{
		Game.set(new Gson().fromJson("{\"bankOpen\": true, \"inventory\": " + inventory + ", \"bank\": " + bank + "}", Game.class));
	}

	@Test
	void matchesWhenEveryEntryIsHeld()
	{
		inventory("[{\"id\": 385, \"name\": \"Shark\"}, {\"id\": 385, \"name\": \"Shark\"}, {\"id\": 12627, \"name\": \"Stamina potion(3)\"},"
			+ " {\"id\": 561, \"name\": \"Nature rune\", \"quantity\": 40}, {\"id\": 526, \"name\": \"Bones\"}]", "[]");
		// Extra bones do not spoil the match, and 40 runes meet the any-amount entry.
		assertTrue(setup.matchesInventory());

		inventory("[{\"id\": 385, \"name\": \"Shark\"}, {\"id\": 12627, \"name\": \"Stamina potion(3)\"},"
			+ " {\"id\": 561, \"name\": \"Nature rune\"}]", "[]");
		// One shark of the two wanted is not enough.
		assertFalse(setup.matchesInventory());
		inventory("[{\"id\": 385, \"name\": \"Shark\", \"quantity\": 2}, {\"id\": 12627, \"name\": \"Stamina potion(3)\"}]", "[]");
		// A stack of 2 counts as two sharks, but the runes are missing, and the any-amount entry
		// still needs at least one.
		assertFalse(setup.matchesInventory());
	}

	@Test
	void withdrawDepositsWhatIsNotListedAndWithdrawsWhatIsMissing()
	{
		inventory("[{\"id\": 526, \"name\": \"Bones\"}, {\"id\": 526, \"name\": \"Bones\"}, {\"id\": 385, \"name\": \"Shark\"}]",
			"[{\"id\": 385, \"name\": \"Shark\", \"quantity\": 30}, {\"id\": 12625, \"name\": \"Stamina potion(4)\", \"quantity\": 3},"
				+ " {\"id\": 561, \"name\": \"Nature rune\", \"quantity\": 900}]");
		setup.withdraw();
		// The two bones give one deposit. The one-shark shortfall withdraws 1. The stamina entry
		// takes 1 from 12625, the first bank match. The runes take the whole stack of 900.
		// Withdrawals follow the order of the entries.
		assertEquals(List.of("tick 0: bank deposit all 526", "tick 0: bank withdraw 1 x 385",
			"tick 0: bank withdraw 1 x 12625", "tick 0: bank withdraw 900 x 561"), Game.get().actions);
	}
}
