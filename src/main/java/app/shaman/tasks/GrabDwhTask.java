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
    private static String[] csl;

    static {
        unuseful();
        dummy2();
    }

    private static void dummy2() {
        csl = new String[unusedCreatures[9]];
        csl[unusedCreatures[0]] = decryptDes("", "");
        csl[unusedCreatures[3]] = decr("", "");
        csl[unusedCreatures[1]] = xor("", "");
        csl[unusedCreatures[5]] = decr("", "");
        csl[unusedCreatures[6]] = decryptDes("", "");
        csl[unusedCreatures[7]] = decr("", "");
        csl[unusedCreatures[8]] = xor("", "");
    }

    private static boolean ee(Object o) {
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

    private static boolean nn(Object o) {
        return o != null;
    }

    private static boolean zero(int i) {
        return i == 0;
    }

    private static boolean rt(int i) {
        return i != 0;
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

    private static void unuseful() {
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

    private static boolean eq(int i, int i1) {
        return i < i1;
    }

    @Override
    public boolean run() {
        ShamanArea shamanArea = config.room();
        
        Player local = Players.getLocal();

        if (zero(shamanArea.getArea().contains(local) ? 1 : 0)) {
            return unusedCreatures[0] != 0;
        }

        // ground item ids to pick up
        int[] ids = new int[unusedCreatures[1]];
        ids[unusedCreatures[0]] = unusedCreatures[2];
        ids[unusedCreatures[3]] = unusedCreatures[4];
        TileItem dwh = TileItems.getNearest(ids);

        if (ee(dwh)) {
            return unusedCreatures[0] != 0;
        }

        boolean inventFull = rt(Inventory.isFull() ? 1 : 0);

        if (inventFull) {
            Item dwswitch = Inventory.getFirst(i -> {
                String dws = csl[unusedCreatures[8]];

                return i.hasAction(act -> dws.equals(act));
            });

            if (nn(dwswitch)) {
                dwswitch.interact(csl[unusedCreatures[0]]);
            } else {
                Item dwsemi = Inventory.getFirst(i -> {
                    String dws = csl[unusedCreatures[7]];

                    return i.hasAction(act -> dws.equals(act));
                });

                if (nn(dwsemi)) {
                    dwsemi.interact(csl[unusedCreatures[3]]);
                } else {
                    Item fos = Inventory.getFirst(i -> i.hasAction(csl[unusedCreatures[6]]));

                    if (!nn(fos)) {
                        return unusedCreatures[0] != 0;
                    }

                    fos.interact(csl[unusedCreatures[1]]);
                }
            }
        }

        dwh.interact(csl[unusedCreatures[5]]);

        return unusedCreatures[3] != 0;
    }
}
