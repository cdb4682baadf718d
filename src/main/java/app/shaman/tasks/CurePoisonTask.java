package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(
        name = "Curing Poison",
        priority = 2
)
public class CurePoisonTask extends Task {

    @Override
    public boolean run() {
        if (!Combat.isPoisoned()) {
            return false;
        }

        Item antiPoison = Inventory.getFirst(i -> {
            if (!i.getName().toLowerCase().contains(LOOKUP_STRINGS[1])) {
                return false;
            }
            return i.hasAction(LOOKUP_STRINGS[2]);
        });

        if (antiPoison == null) {
            return false;
        }

        antiPoison.interact(LOOKUP_STRINGS[0]);
        return true;
    }

    private static void initConstants() {
        CONSTANTS = new int[5];
        CONSTANTS[0] = 0;
        CONSTANTS[1] = 1;
        CONSTANTS[2] = 2;
        CONSTANTS[3] = 3;
        CONSTANTS[4] = 8;
    }

    private static void initLookupStrings() {
        LOOKUP_STRINGS = new String[CONSTANTS[3]];
        LOOKUP_STRINGS[CONSTANTS[0]] = decryptDes("", "");
        LOOKUP_STRINGS[CONSTANTS[1]] = decryptBase64Cipher("", "");
        LOOKUP_STRINGS[CONSTANTS[2]] = decryptDes("", "");
    }

    private static String[] LOOKUP_STRINGS;

    private static int[] CONSTANTS;

    private static final Logger log;

    // Decrypts Base64 ciphertext with a key taken from a digest of the password.
    private static String decryptBase64Cipher(String s, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(CONSTANTS[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 DES ciphertext with a key cut from a digest of the password.
    private static String decryptDes(String s, String k) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k.getBytes(StandardCharsets.UTF_8)), CONSTANTS[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(CONSTANTS[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initConstants();
        initLookupStrings();
        log = LoggerFactory.getLogger(CurePoisonTask.class);
    }

}
