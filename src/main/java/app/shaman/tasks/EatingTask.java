/*
 * Eats food when current health has fallen to the configured eatAt threshold or below. Food is any
 * inventory item offering an action equal to strings[1], and the interaction sent is strings[0].
 * strings[1] comes from the hashed-key cipher routine and strings[0] from the repeating-key XOR
 * routine. The static block runs initInts, then initStrings, then creates the logger, so array
 * sizes and the cipher mode are ready before decryption starts. run returns false if no food
 * exists or health is above the threshold, and true after eating.
 */
package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Eating", priority = 100)
public class EatingTask extends Task
{

    private static final Logger log;

    private final SquireShamanConfig config;

    @Inject
    public EatingTask(SquireShamanConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        // The food search runs before the health check, so a missing item ends the task even when
        // health is low.
        Item food = Inventory.getFirst(item -> {
            String action = strings[ints[1]];
            return item.hasAction(given -> action.equals(given));
        });
        if (isNull(food))
        {
            return ints[0] != 0;
        }

        // Only a strictly greater value skips: with eatAt 40, health 41 returns false while health
        // 40 eats.
        if (greaterThan(Combat.getCurrentHealth(), config.eatAt()))
        {
            return ints[0] != 0;
        }

        food.interact(strings[ints[0]]);
        return ints[1] != 0;
    }

    private static void initStrings() {
        strings = new String[ints[2]];
        strings[ints[0]] = decrypt("", "");
        strings[ints[1]] = decryptWithKey("", "");
    }

    private static boolean lessThan(int a, int b)
    {
        return a < b;
    }

    private static boolean greaterThan(int a, int b)
    {
        return a > b;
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
            if (" ".length() >= "  ".length())
            {
                return null;
            }
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key with MessageDigest and uses the digest bytes as the SecretKeySpec, then
     * decrypts the Base64-decoded input in a single doFinal call. Any exception, whether from an
     * unavailable algorithm or bad padding, is printed and turns into null.
     */
    private static String decryptWithKey(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");

            Cipher cipher = Cipher.getInstance("");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is opened for
            // decryption.
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

    }

    private static void initInts()
    {
        ints = new int[3];
        // The two XOR terms both equal 0x53, so the AND with the complement gives 0; ints then
        // holds 0, 1 and 2.
        ints[0] = (0xC2 ^ 0x91) & ~(0xFD ^ 0xAE);
        ints[1] = " ".length();
        ints[2] = "  ".length();
    }

    private static int[] ints;

    private static String[] strings;

    static
    {
        initInts();
        initStrings();
        log = LoggerFactory.getLogger(EatingTask.class);
    }

}
