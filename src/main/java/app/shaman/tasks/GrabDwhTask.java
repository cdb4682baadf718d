package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Grabbing DWH", priority = 100, blocking = true)
public class GrabDwhTask extends Task {
    private final SquireShamanConfig config;
    private static int[] unusedCreatures;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[unusedCreatures[9]];
        strings[unusedCreatures[0]] = decryptDes("", "");
        strings[unusedCreatures[3]] = decr("", "");
        strings[unusedCreatures[1]] = xor("", "");
        strings[unusedCreatures[5]] = decr("", "");
        strings[unusedCreatures[6]] = decryptDes("", "");
        strings[unusedCreatures[7]] = decr("", "");
        strings[unusedCreatures[8]] = xor("", "");
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static String decr(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(unusedCreatures[1], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    @Inject
    public GrabDwhTask(SquireShamanConfig config) {
        this.config = config;
    }

    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), unusedCreatures[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(unusedCreatures[1], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initConstants() {
        unusedCreatures = new int[11];
        unusedCreatures[0] = (0xa6 ^ 0xa6) & (0xd2 ^ 0xa5);
        unusedCreatures[1] = "  ".length();
        unusedCreatures[2] = 13576;
        unusedCreatures[3] = " ".length();
        unusedCreatures[4] = 20785;
        unusedCreatures[5] = "   ".length();
        unusedCreatures[6] = 4;
        unusedCreatures[7] = 5;
        unusedCreatures[8] = 6;
        unusedCreatures[9] = 7;
        unusedCreatures[10] = 8;
    }

    private static String xor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = unusedCreatures[0];

        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            "".length();
            j++;
        }
        return String.valueOf(sb);
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    @Override
    public boolean run() {
        ShamanArea shamanArea = config.room();
        
        Player local = Players.getLocal();

        if (!shamanArea.getArea().contains(local)) {
            return unusedCreatures[0] != 0;
        }

        // ground item ids to pick up
        int[] ids = new int[unusedCreatures[1]];
        ids[unusedCreatures[0]] = unusedCreatures[2];
        ids[unusedCreatures[3]] = unusedCreatures[4];
        TileItem dwh = TileItems.getNearest(ids);

        if (isNull(dwh)) {
            return unusedCreatures[0] != 0;
        }

        if (Inventory.isFull()) {
            Item dwswitch = Inventory.getFirst(i -> {
                String action = strings[unusedCreatures[8]];

                return i.hasAction(act -> action.equals(act));
            });

            if (isNotNull(dwswitch)) {
                dwswitch.interact(strings[unusedCreatures[0]]);
            } else {
                Item dwsemi = Inventory.getFirst(i -> {
                    String action = strings[unusedCreatures[7]];

                    return i.hasAction(act -> action.equals(act));
                });

                if (isNotNull(dwsemi)) {
                    dwsemi.interact(strings[unusedCreatures[3]]);
                } else {
                    Item fos = Inventory.getFirst(i -> i.hasAction(strings[unusedCreatures[6]]));

                    if (isNull(fos)) {
                        return unusedCreatures[0] != 0;
                    }

                    fos.interact(strings[unusedCreatures[1]]);
                }
            }
        }

        dwh.interact(strings[unusedCreatures[5]]);

        return unusedCreatures[3] != 0;
    }
}
