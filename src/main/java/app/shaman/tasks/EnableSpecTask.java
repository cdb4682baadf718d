/*
 * Turns on the special attack while the player stands inside the area of the configured room,
 * choosing the rule by equipped weapon. A weapon whose lowercased name contains strings[0] needs
 * at least 50 spec energy and more than 10 missing health. One containing strings[1] needs only at
 * least 55 energy. Nothing happens if spec is already on or no weapon is equipped. run returns
 * true only after toggling and false otherwise. strings[0] comes from a DES routine and strings[1]
 * from a repeating-key XOR routine, both set up after ints by the static block.
 */
package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Enabling special attack", priority = 10)
public class EnableSpecTask extends Task
{

    private final ShamanHelper helper;
    private final SquireShamanConfig config;

    @Inject
    public EnableSpecTask(ShamanHelper helper, SquireShamanConfig config)
    {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        Player player = Players.getLocal();
        // Leaving the room area returns false before any spec state is read.
        if (!config.room().getArea().contains(player))
        {
            return ints[0] != 0;
        }

        if (Combat.isSpecEnabled())
        {
            return ints[0] != 0;
        }

        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNull(weapon))
        {
            return ints[0] != 0;
        }
        // Lowercased once here so both name checks below compare against the same form.
        String weaponName = weapon.getName().toLowerCase();

        // Worked case: 60 energy and 12 missing health passes (60 >= 50, 12 > 10). With 10 missing
        // health this branch is skipped and only the second weapon check remains.
        if (weaponName.contains(strings[ints[0]])
                && greaterOrEqual(Combat.getSpecEnergy(), ints[1]) && greaterThan(Combat.getMissingHealth(), ints[2]))
        {
            Combat.toggleSpec();
            return ints[3] != 0;
        }

        // Tested after the first branch, so a name containing both fragments uses the first
        // branch's rules whenever they pass.
        if (weaponName.contains(strings[ints[3]])
                && greaterOrEqual(Combat.getSpecEnergy(), ints[4]))
        {
            Combat.toggleSpec();
            return ints[3] != 0;
        }

        return ints[0] != 0;
    }

    private static boolean greaterOrEqual(int a, int b)
    {
        return a >= b;
    }

    private static void initStrings()
    {
        // ints[5] is 2, giving slots 0 and 1 for the two weapon name fragments.
        strings = new String[ints[5]];
        strings[ints[0]] = decryptDes("", "");
        strings[ints[3]] = decrypt("", "");
    }

    private static boolean greaterThan(int a, int b)
    {

        return a > b;
    }

    private static boolean lessThan(int a, int b)
    {
        return a < b;
    }

    /**
     * Truncates the key's digest to ints[6], which is 8 bytes, the DES key length, and builds a
     * DES key from it. It then decrypts the Base64-decoded input in mode ints[5], which is 2,
     * Cipher.DECRYPT_MODE. Any exception is printed and gives null.
     */
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[5], keySpec);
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
        ints = new int[7];
        // Addition binds tighter than XOR, so the left part is 193 ^ 160 = 97 and the right part
        // is 97 ^ -1, the complement of 97; their AND is 0.
        ints[0] = (83 + 4 - 57 + 163 ^ 38 + 48 - 16 + 90) & (0xe6^0x8b^(0xb4^0xb8)^-" ".length());
        // ints[1] = 50, ints[2] = 10 and ints[4] = 55 are the energy and missing-health thresholds
        // used in run.
        ints[1] = 0x2 ^ 0x30;
        ints[2] = (0x99 ^ 0x93);
        ints[3] = " ".length();
        ints[4] = 0x13 ^ 0x24;
        ints[5] = "  ".length();
        // Evaluates as 147 ^ 155, which is 8.
        ints[6] = 0x3+0x90-0x62+0x62^0x51+0x10-0x4D+0x87;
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
            int ch = chars[index];
            result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            index++;
            "".length();
            if (-"   ".length() > 0)
            {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static int[] ints;

    private static String[] strings;

    static {
        initInts();
        initStrings();
    }

}
