package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Restoring Prayer",
        priority = 11,
        blocking = true
)
public class RestorePrayerTask extends Task {

    @Override
    public boolean run() {

        if (Skills.getBoostedLevel(Skill.PRAYER) == Skills.getLevel(Skill.PRAYER)) {
            return false;
        }

        final WorldPoint altarPoint = new WorldPoint(2604, 3208, 0);
        TileObject altar = TileObjects.getFirstAt(altarPoint, LOOKUP_STRINGS[0]);
        if (altar == null) {
            altar = TileObjects.getNearest(29239, 29240, 29241);
            if (altar == null) {
                return false;
            }
        }

        if (Prayers.isQuickPrayerEnabled()) {
            Prayers.toggleQuickPrayer(false);
            return true;
        }

        altar.interact(LOOKUP_STRINGS[1], LOOKUP_STRINGS[2]);
        return true;
    }


    private static void initConstants() {
        CONSTANTS = new int[10];
        CONSTANTS[0] = 0;
        CONSTANTS[1] = 2604;
        CONSTANTS[2] = 3208;
        CONSTANTS[3] = 1;
        CONSTANTS[4] = 3;
        CONSTANTS[5] = 29239;
        CONSTANTS[6] = 29240;
        CONSTANTS[7] = 2;
        CONSTANTS[8] = 29241;
        CONSTANTS[9] = 8;
    }

    // Decrypts Base64 DES ciphertext with a key cut from a digest of the password.
    private static String decryptDes(String s, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), CONSTANTS[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CONSTANTS[7], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = k.toCharArray();
        int ki = CONSTANTS[0];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ chars[ki % chars.length]));
            ki++;
        }
        return String.valueOf(sb);
    }

    private static void initLookupStrings() {
        LOOKUP_STRINGS = new String[CONSTANTS[4]];
        LOOKUP_STRINGS[CONSTANTS[0]] = decodeXor("", "");
        LOOKUP_STRINGS[CONSTANTS[3]] = decodeXor("", "");
        LOOKUP_STRINGS[CONSTANTS[7]] = decryptDes("", "");
    }

    private static String[] LOOKUP_STRINGS;

    private static final Logger log;

    private static int[] CONSTANTS;

    static {
        initConstants();
        initLookupStrings();
        log = LoggerFactory.getLogger(RestorePrayerTask.class);
    }

}
