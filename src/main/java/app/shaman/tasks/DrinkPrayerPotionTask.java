/*
 * Drinks a prayer potion when the player is inside the area ShamanHelper checks and prayer points
 * have dropped to 15 or below. It does this by invoking an action on the first matching inventory
 * item. run returns false whenever it takes no action and true after the interaction. The static
 * block fills ints before strings because the array sizes, the indices and decrypt's starting
 * counters are all read from ints.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Drinking Prayer Potion")
public class DrinkPrayerPotionTask extends Task
{

    private final ShamanHelper helper;

    @Inject
    public DrinkPrayerPotionTask(ShamanHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public boolean run()
    {
        // Each early exit returns ints[0] != 0, which is false since ints[0] is 0.
        if (!helper.isPlayerInRoom())
        {
            return ints[0] != 0;
        }
        // Worked case: with ints[1] equal to 15, 16 points skips the drink, while exactly 15 falls
        // through and drinks.
        if (greaterThan(Prayers.getPoints(), ints[1]))
        {
            return ints[0] != 0;
        }

        // Matches by name prefix rather than exact name, so any item whose name begins with
        // strings[1] qualifies and the first such slot wins.
        Item potion = Inventory.getFirst(item -> item.getName().startsWith(strings[ints[2]]));
        if (isNull(potion))
        {
            return ints[0] != 0;
        }

        potion.interact(strings[ints[0]]);
        // ints[2] is 1, so this reports true once the interaction has been sent.
        return ints[2] != 0;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decrypt(String encoded, String key) {
        // Decoding goes through a UTF-8 String first, so the XOR runs on chars rather than on raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = ints[0];
        while (lessThan(index, length)) {
            char ch = chars[index];
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (-(0x42 ^ 0x46) >= 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean greaterThan(int a, int b) {
          return a > b;
      }

    private static boolean isNull(Object value) {
          return value == null;
      }

    private static boolean lessThan(int a, int b) {
          return a < b;
      }

    private static int[] ints;

    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

    private static void initInts()
    {
        ints = new int[4];
        // Both XOR terms equal 0x50, so the mask clears every bit and ints[0] is 0; ints[1] below
        // works out to 15.
        ints[0] = (0x3B^0x6B) & ~(0x38^0x68);
        ints[1] = (0x87^0x88);
        ints[2] = " ".length();
        ints[3] = "  ".length();
    }

    private static void initStrings()
    {
        // Sized by ints[3], which is 2, so slots 0 and 1 hold the interaction action and the name
        // prefix.
        strings = new String[ints[3]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[2]] = decrypt("", "");
    }

}
