/*
 * Drinks the configured ranged potion while the player is inside the area ShamanHelper checks and
 * the current Ranged boost is 6 levels or fewer. Potions are looked up through the identifiers of
 * config.rangePotion(), and the action sent is the single entry in strings. run returns false when
 * nothing is done and true after interacting. The static block must set ints before strings, since
 * the strings array is sized by ints[2].
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Range Potion")
public class DrinkRangePotionTask extends Task
{

    private final SquireShamanConfig config;
    private final ShamanHelper helper;

    @Inject
    public DrinkRangePotionTask(
            SquireShamanConfig config,
            ShamanHelper helper)
    {
        this.config = config;
        this.helper = helper;
    }

    @Override
    public boolean run()
    {
        if (!helper.isPlayerInRoom())
        {
            return ints[0] != 0;
        }
        // The boost is boosted level minus base level. With base 90 and boosted 97, the boost of 7
        // exceeds ints[1] of 6 and the task skips; boosted 96 gives 6 and a drink follows.
        if (greaterThan(Skills.getBoostedLevel(Skill.RANGED) - Skills.getLevel(Skill.RANGED), ints[1]))
        {
            return ints[0] != 0;
        }

        // Takes the first inventory item matching any of the configured identifiers; a missing
        // potion ends the task with false.
        Item potion = Inventory.getFirst(config.rangePotion().identifiers());
        if (isNull(potion))
        {
            return ints[0] != 0;
        }

        potion.interact(strings[ints[0]]);
        return ints[2] != 0;
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decrypt(String encoded, String key)
    {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = ints[0];
        while (lessThan(index, length))
        {
            char ch = chars[index];
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (null != null)
            {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static void initStrings()
    {
        // ints[2] is 1, so exactly one string is held, at index 0.
        strings = new String[ints[2]];
        strings[ints[0]] = decrypt("", "");
    }

    private static void initInts()
    {
        ints = new int[3];
        // Both XOR terms equal 0x0C, so ANDing with the complement yields 0; this 0 is the index
        // of the only string and the start value for both decrypt counters.
        ints[0] = (0x94 ^ 0x98) & ~(0x18 ^ 0x14);
        ints[1] = (0x39 ^ 0x3f);
        ints[2] = " ".length();
    }

    private static boolean lessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean greaterThan(int a, int b)
    {
        return a > b;
    }

    private static int[] ints;

    private static String[] strings;

    static
    {
        initInts();
        initStrings();
    }

}
