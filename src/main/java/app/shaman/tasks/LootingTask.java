package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Looting", priority = 20, blocking = true)
public class LootingTask extends Task {
    private final LootPicker lootPicker;
    private final ShamanHelper helper;
    private final SquireShamansPlugin plugin;
    private final SquireShamanConfig config;

    @Inject
    public LootingTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config, LootPicker lootPicker) {
        this.plugin = plugin;
        this.helper = helper;
        this.config = config;
        this.lootPicker = lootPicker;
    }

    @Override
    public boolean run() {
        Player me = Players.getLocal();
        if (!helper.isPlayerInRoom()) {
            lootPicker.setEnabled(false);
            return false;
        }

        if (plugin.isTeleporting()) {
            return false;
        }

        final TileItem loot = lootPicker.findBestTileItem().orElse(null);
        if (loot == null) {
            lootPicker.setEnabled(false);
            return false;
        }

        if (!config.room().getArea().contains(loot)) {
            lootPicker.setEnabled(false);
            return false;
        }

        final NPC npc = Combat.getAttackableNPC(candidate -> candidate.getName().contains(stringConstants[intConstants[4]]) && candidate.getInteracting() == me);
        if (npc != null && npc.getWorldArea().contains(loot)) {
            lootPicker.setEnabled(false);
            return false;
        }

        if (Prices.getItemPrice(loot.getId()) * loot.getQuantity() <= config.lootValue()) {
            // Loot under the value limit is still taken when it stacks and fits into the inventory
            boolean stacksIntoInventory = (!Inventory.isFull() || Inventory.contains(loot.getId())) && loot.isStackable();
            if (!stacksIntoInventory) {
                if (lootPicker.isProtectedItem(loot) && !Inventory.isFull()) {
                    lootPicker.setEnabled(true);
                    loot.interact(stringConstants[intConstants[2]]);
                    return true;
                }
                lootPicker.setEnabled(false);
                return false;
            }
        }
        lootPicker.setEnabled(true);
        if (Inventory.isFull()) {
            final Item spare = Inventory.getFirst(invItem -> invItem.hasAction(stringConstants[intConstants[3]]));
            if (spare == null) {
                lootPicker.setEnabled(false);
                return false;
            }
            spare.interact(stringConstants[intConstants[0]]);
        } else {
            loot.interact(stringConstants[intConstants[1]]);
        }

        return true;
    }

    public static final List<String> lootNames;
    private static String[] stringConstants;

    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[141];

        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 135;
        intConstants[6] = 5;
        intConstants[7] = 6;
        intConstants[8] = 7;
        intConstants[9] = 8;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
        intConstants[15] = 14;
        intConstants[16] = 15;
        intConstants[17] = 16;
        intConstants[18] = 17;
        intConstants[19] = 18;
        intConstants[20] = 19;
        intConstants[21] = 20;
        intConstants[22] = 21;
        intConstants[23] = 22;
        intConstants[24] = 23;
        intConstants[25] = 24;
        intConstants[26] = 25;
        intConstants[27] = 26;
        intConstants[28] = 27;
        intConstants[29] = 28;
        intConstants[30] = 29;
        intConstants[31] = 30;
        intConstants[32] = 31;
        intConstants[33] = 32;
        intConstants[34] = 33;
        intConstants[35] = 34;
        intConstants[36] = 35;
        intConstants[37] = 36;
        intConstants[38] = 37;
        intConstants[39] = 38;
        intConstants[40] = 39;
        intConstants[41] = 40;
        intConstants[42] = 41;
        intConstants[43] = 42;
        intConstants[44] = 43;
        intConstants[45] = 44;
        intConstants[46] = 45;
        intConstants[47] = 46;
        intConstants[48] = 47;
        intConstants[49] = 48;
        intConstants[50] = 49;
        intConstants[51] = 50;
        intConstants[52] = 51;
        intConstants[53] = 52;
        intConstants[54] = 53;
        intConstants[55] = 54;
        intConstants[56] = 55;
        intConstants[57] = 56;
        intConstants[58] = 57;
        intConstants[59] = 58;
        intConstants[60] = 59;
        intConstants[61] = 60;
        intConstants[62] = 61;
        intConstants[63] = 62;
        intConstants[64] = 63;
        intConstants[65] = 64;
        intConstants[66] = 65;
        intConstants[67] = 66;
        intConstants[68] = 67;
        intConstants[69] = 68;
        intConstants[70] = 69;
        intConstants[71] = 70;
        intConstants[72] = 71;
        intConstants[73] = 72;
        intConstants[74] = 73;
        intConstants[75] = 74;
        intConstants[76] = 75;
        intConstants[77] = 76;
        intConstants[78] = 77;
        intConstants[79] = 78;
        intConstants[80] = 79;
        intConstants[81] = 80;
        intConstants[82] = 81;
        intConstants[83] = 82;
        intConstants[84] = 83;
        intConstants[85] = 84;
        intConstants[86] = 85;
        intConstants[87] = 86;
        intConstants[88] = 87;
        intConstants[89] = 88;
        intConstants[90] = 89;
        intConstants[91] = 90;
        intConstants[92] = 91;
        intConstants[93] = 92;
        intConstants[94] = 93;
        intConstants[95] = 94;
        intConstants[96] = 95;
        intConstants[97] = 96;
        intConstants[98] = 97;
        intConstants[99] = 98;
        intConstants[100] = 99;
        intConstants[101] = 100;
        intConstants[102] = 101;
        intConstants[103] = 102;
        intConstants[104] = 103;
        intConstants[105] = 104;
        intConstants[106] = 105;
        intConstants[107] = 106;
        intConstants[108] = 107;
        intConstants[109] = 108;
        intConstants[110] = 109;
        intConstants[111] = 110;
        intConstants[112] = 111;
        intConstants[113] = 112;
        intConstants[114] = 113;
        intConstants[115] = 114;
        intConstants[116] = 115;
        intConstants[117] = 116;
        intConstants[118] = 117;
        intConstants[119] = 118;
        intConstants[120] = 119;
        intConstants[121] = 120;
        intConstants[122] = 121;
        intConstants[123] = 122;
        intConstants[124] = 123;
        intConstants[125] = 124;
        intConstants[126] = 125;
        intConstants[127] = 126;
        intConstants[128] = 127;
        intConstants[129] = 128;
        intConstants[130] = 129;
        intConstants[131] = 130;
        intConstants[132] = 131;
        intConstants[133] = 132;
        intConstants[134] = 133;
        intConstants[135] = 134;
        intConstants[136] = 136;
        intConstants[137] = 137;
        intConstants[138] = 138;
        intConstants[139] = 139;
        intConstants[140] = 140;
    }

    private static String decodeXor(String decode, String key) {
        decode = new String(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] chars = key.toCharArray();
        int ptr = intConstants[0];
        for (char c : decode.toCharArray()) {
            decrypted.append((char) (c ^ chars[ptr % chars.length]));
            ptr++;
        }
        return String.valueOf(decrypted);
    }

    private static boolean isLessThan(int arg1, int arg2) {
        return arg1 < arg2;
    }

    private static boolean isSame(Object arg1, Object arg2) {
        return arg1 == arg2;
    }

    private static boolean isNull(Object arg) {
        return arg == null;
    }

    private static boolean isZero(int arg) {
        return arg == 0;
    }

    private static boolean isNonZero(int arg) {
        return arg != 0;
    }

    private static boolean nonNull(Object arg) {
        return arg != null;
    }

    private static boolean isAtMost(int arg1, int arg2) {
        return arg1 <= arg2;
    }

    private static String decryptAes(String decode, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static final Logger logger = LoggerFactory.getLogger(LootingTask.class);

    private static void initStringConstants() {
        stringConstants = new String[intConstants[140]];

        stringConstants[intConstants[0]] = decryptDes("", "");
        stringConstants[intConstants[1]] = decryptAes("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
        stringConstants[intConstants[3]] = decryptDes("", "");
        stringConstants[intConstants[4]] = decryptDes("", "");
        stringConstants[intConstants[6]] = decodeXor("", "");
        stringConstants[intConstants[7]] = decodeXor("", "");
        stringConstants[intConstants[8]] = decryptAes("", "");
        stringConstants[intConstants[9]] = decryptDes("", "");
        stringConstants[intConstants[10]] = decryptDes("", "");
        stringConstants[intConstants[11]] = decryptAes("", "");
        stringConstants[intConstants[12]] = decryptDes("", "");
        stringConstants[intConstants[13]] = decodeXor("", "");
        stringConstants[intConstants[14]] = decryptAes("", "");
        stringConstants[intConstants[15]] = decodeXor("", "");
        stringConstants[intConstants[16]] = decryptDes("", "");
        stringConstants[intConstants[17]] = decodeXor("", "");
        stringConstants[intConstants[18]] = decodeXor("", "");
        stringConstants[intConstants[19]] = decryptAes("", "");
        stringConstants[intConstants[20]] = decryptDes("", "");
        stringConstants[intConstants[21]] = decryptAes("", "");
        stringConstants[intConstants[22]] = decodeXor("", "");
        stringConstants[intConstants[23]] = decryptAes("", "");
        stringConstants[intConstants[24]] = decryptDes("", "");
        stringConstants[intConstants[25]] = decryptDes("", "");
        stringConstants[intConstants[26]] = decodeXor("", "");
        stringConstants[intConstants[27]] = decodeXor("", "");
        stringConstants[intConstants[28]] = decryptDes("", "");
        stringConstants[intConstants[29]] = decryptDes("", "");
        stringConstants[intConstants[30]] = decryptDes("", "");
        stringConstants[intConstants[31]] = decodeXor("", "");
        stringConstants[intConstants[32]] = decryptAes("", "");
        stringConstants[intConstants[33]] = decryptAes("", "");
        stringConstants[intConstants[34]] = decodeXor("", "");
        stringConstants[intConstants[35]] = decryptAes("", "");
        stringConstants[intConstants[36]] = decryptAes("", "");
        stringConstants[intConstants[37]] = decryptDes("", "");
        stringConstants[intConstants[38]] = decodeXor("", "");
        stringConstants[intConstants[39]] = decryptDes("", "");
        stringConstants[intConstants[40]] = decodeXor("", "");
        stringConstants[intConstants[41]] = decryptDes("", "");
        stringConstants[intConstants[42]] = decryptDes("", "");
        stringConstants[intConstants[43]] = decryptAes("", "");
        stringConstants[intConstants[44]] = decryptDes("", "");
        stringConstants[intConstants[45]] = decryptDes("", "");
        stringConstants[intConstants[46]] = decryptDes("", "");
        stringConstants[intConstants[47]] = decryptAes("", "");
        stringConstants[intConstants[48]] = decodeXor("", "");
        stringConstants[intConstants[49]] = decryptAes("", "");
        stringConstants[intConstants[50]] = decodeXor("", "");
        stringConstants[intConstants[51]] = decryptAes("", "");
        stringConstants[intConstants[52]] = decryptDes("", "");
        stringConstants[intConstants[53]] = decryptAes("", "");
        stringConstants[intConstants[54]] = decryptAes("", "");
        stringConstants[intConstants[55]] = decodeXor("", "");
        stringConstants[intConstants[56]] = decryptDes("", "");
        stringConstants[intConstants[57]] = decryptAes("", "");
        stringConstants[intConstants[58]] = decryptAes("", "");
        stringConstants[intConstants[59]] = decryptDes("", "");
        stringConstants[intConstants[60]] = decodeXor("", "");
        stringConstants[intConstants[61]] = decryptDes("", "");
        stringConstants[intConstants[62]] = decryptAes("", "");
        stringConstants[intConstants[63]] = decryptAes("", "");
        stringConstants[intConstants[64]] = decryptDes("", "");
        stringConstants[intConstants[65]] = decodeXor("", "");
        stringConstants[intConstants[66]] = decryptDes("", "");
        stringConstants[intConstants[67]] = decryptAes("", "");
        stringConstants[intConstants[68]] = decryptDes("", "");
        stringConstants[intConstants[69]] = decryptAes("", "");
        stringConstants[intConstants[70]] = decryptAes("", "");
        stringConstants[intConstants[71]] = decryptAes("", "");
        stringConstants[intConstants[72]] = decryptDes("", "");
        stringConstants[intConstants[73]] = decryptDes("", "");
        stringConstants[intConstants[74]] = decryptAes("", "");
        stringConstants[intConstants[75]] = decodeXor("", "");
        stringConstants[intConstants[76]] = decryptAes("", "");
        stringConstants[intConstants[77]] = decryptDes("", "");
        stringConstants[intConstants[78]] = decryptAes("", "");
        stringConstants[intConstants[79]] = decodeXor("", "");
        stringConstants[intConstants[80]] = decryptAes("", "");
        stringConstants[intConstants[81]] = decodeXor("", "");
        stringConstants[intConstants[82]] = decryptDes("", "");
        stringConstants[intConstants[83]] = decodeXor("", "");
        stringConstants[intConstants[84]] = decryptAes("", "");
        stringConstants[intConstants[85]] = decodeXor("", "");
        stringConstants[intConstants[86]] = decryptAes("", "");
        stringConstants[intConstants[87]] = decodeXor("", "");
        stringConstants[intConstants[88]] = decodeXor("", "");
        stringConstants[intConstants[89]] = decodeXor("", "");
        stringConstants[intConstants[90]] = decryptDes("", "");
        stringConstants[intConstants[91]] = decryptAes("", "");
        stringConstants[intConstants[92]] = decryptAes("", "");
        stringConstants[intConstants[93]] = decryptAes("", "");
        stringConstants[intConstants[94]] = decryptDes("", "");
        stringConstants[intConstants[95]] = decryptDes("", "");
        stringConstants[intConstants[96]] = decryptAes("", "");
        stringConstants[intConstants[97]] = decodeXor("", "");
        stringConstants[intConstants[98]] = decryptAes("", "");
        stringConstants[intConstants[99]] = decryptDes("", "");
        stringConstants[intConstants[100]] = decryptDes("", "");
        stringConstants[intConstants[101]] = decryptAes("", "");
        stringConstants[intConstants[102]] = decodeXor("", "");
        stringConstants[intConstants[103]] = decodeXor("", "");
        stringConstants[intConstants[104]] = decryptDes("", "");
        stringConstants[intConstants[105]] = decodeXor("", "");
        stringConstants[intConstants[106]] = decryptDes("", "");
        stringConstants[intConstants[107]] = decryptDes("", "");
        stringConstants[intConstants[108]] = decryptAes("", "");
        stringConstants[intConstants[109]] = decryptAes("", "");
        stringConstants[intConstants[110]] = decryptDes("", "");
        stringConstants[intConstants[111]] = decryptDes("", "");
        stringConstants[intConstants[112]] = decodeXor("", "");
        stringConstants[intConstants[113]] = decryptDes("", "");
        stringConstants[intConstants[114]] = decryptDes("", "");
        stringConstants[intConstants[115]] = decodeXor("", "");
        stringConstants[intConstants[116]] = decodeXor("", "");
        stringConstants[intConstants[117]] = decryptDes("", "");
        stringConstants[intConstants[118]] = decodeXor("", "");
        stringConstants[intConstants[119]] = decryptDes("", "");
        stringConstants[intConstants[120]] = decodeXor("", "");
        stringConstants[intConstants[121]] = decryptAes("", "");
        stringConstants[intConstants[122]] = decryptDes("", "");
        stringConstants[intConstants[123]] = decryptAes("", "");
        stringConstants[intConstants[124]] = decryptAes("", "");
        stringConstants[intConstants[125]] = decodeXor("", "");
        stringConstants[intConstants[126]] = decodeXor("", "");
        stringConstants[intConstants[127]] = decodeXor("", "");
        stringConstants[intConstants[128]] = decryptAes("", "");
        stringConstants[intConstants[129]] = decodeXor("", "");
        stringConstants[intConstants[130]] = decryptDes("", "");
        stringConstants[intConstants[131]] = decodeXor("", "");
        stringConstants[intConstants[132]] = decodeXor("", "");
        stringConstants[intConstants[133]] = decodeXor("", "");
        stringConstants[intConstants[134]] = decodeXor("", "");
        stringConstants[intConstants[135]] = decryptAes("", "");
        stringConstants[intConstants[5]] = decodeXor("", "");
        stringConstants[intConstants[136]] = decryptAes("", "");
        stringConstants[intConstants[137]] = decodeXor("", "");
        stringConstants[intConstants[138]] = decryptAes("", "");
        stringConstants[intConstants[139]] = decryptDes("", "");
    }

    private static String decryptDes(String decode, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static {
        initIntConstants();
        initStringConstants();
        lootNames = Arrays.asList(stringConstants[intConstants[6]], stringConstants[intConstants[7]], stringConstants[intConstants[8]], stringConstants[intConstants[9]], stringConstants[intConstants[10]],
                stringConstants[intConstants[11]], stringConstants[intConstants[12]], stringConstants[intConstants[13]], stringConstants[intConstants[14]], stringConstants[intConstants[15]],
                stringConstants[intConstants[16]], stringConstants[intConstants[17]], stringConstants[intConstants[18]], stringConstants[intConstants[19]], stringConstants[intConstants[20]],
                stringConstants[intConstants[21]], stringConstants[intConstants[22]], stringConstants[intConstants[23]], stringConstants[intConstants[24]], stringConstants[intConstants[25]],
                stringConstants[intConstants[26]], stringConstants[intConstants[27]], stringConstants[intConstants[28]], stringConstants[intConstants[29]], stringConstants[intConstants[30]],
                stringConstants[intConstants[31]], stringConstants[intConstants[32]], stringConstants[intConstants[33]], stringConstants[intConstants[34]], stringConstants[intConstants[35]],
                stringConstants[intConstants[36]], stringConstants[intConstants[37]], stringConstants[intConstants[38]], stringConstants[intConstants[39]], stringConstants[intConstants[40]],
                stringConstants[intConstants[41]], stringConstants[intConstants[42]], stringConstants[intConstants[43]], stringConstants[intConstants[44]], stringConstants[intConstants[45]],
                stringConstants[intConstants[46]], stringConstants[intConstants[47]], stringConstants[intConstants[48]], stringConstants[intConstants[49]], stringConstants[intConstants[50]],
                stringConstants[intConstants[51]], stringConstants[intConstants[52]], stringConstants[intConstants[53]], stringConstants[intConstants[54]], stringConstants[intConstants[55]],
                stringConstants[intConstants[56]], stringConstants[intConstants[57]], stringConstants[intConstants[58]], stringConstants[intConstants[59]], stringConstants[intConstants[60]],
                stringConstants[intConstants[61]], stringConstants[intConstants[62]], stringConstants[intConstants[63]], stringConstants[intConstants[64]], stringConstants[intConstants[65]],
                stringConstants[intConstants[66]], stringConstants[intConstants[67]], stringConstants[intConstants[68]], stringConstants[intConstants[69]], stringConstants[intConstants[70]],
                stringConstants[intConstants[71]], stringConstants[intConstants[72]], stringConstants[intConstants[73]], stringConstants[intConstants[74]], stringConstants[intConstants[75]],
                stringConstants[intConstants[76]], stringConstants[intConstants[77]], stringConstants[intConstants[78]], stringConstants[intConstants[79]], stringConstants[intConstants[80]],
                stringConstants[intConstants[81]], stringConstants[intConstants[82]], stringConstants[intConstants[83]], stringConstants[intConstants[84]], stringConstants[intConstants[85]],
                stringConstants[intConstants[86]], stringConstants[intConstants[87]], stringConstants[intConstants[88]], stringConstants[intConstants[89]], stringConstants[intConstants[90]],
                stringConstants[intConstants[91]], stringConstants[intConstants[92]], stringConstants[intConstants[93]], stringConstants[intConstants[94]], stringConstants[intConstants[95]],
                stringConstants[intConstants[96]], stringConstants[intConstants[97]], stringConstants[intConstants[98]], stringConstants[intConstants[99]], stringConstants[intConstants[100]],
                stringConstants[intConstants[101]], stringConstants[intConstants[102]], stringConstants[intConstants[103]], stringConstants[intConstants[104]], stringConstants[intConstants[105]],
                stringConstants[intConstants[106]], stringConstants[intConstants[107]], stringConstants[intConstants[108]], stringConstants[intConstants[109]], stringConstants[intConstants[110]],
                stringConstants[intConstants[111]], stringConstants[intConstants[112]], stringConstants[intConstants[113]], stringConstants[intConstants[114]], stringConstants[intConstants[115]],
                stringConstants[intConstants[116]], stringConstants[intConstants[117]], stringConstants[intConstants[118]], stringConstants[intConstants[119]], stringConstants[intConstants[120]],
                stringConstants[intConstants[121]], stringConstants[intConstants[122]], stringConstants[intConstants[123]], stringConstants[intConstants[124]], stringConstants[intConstants[125]],
                stringConstants[intConstants[126]], stringConstants[intConstants[127]], stringConstants[intConstants[128]], stringConstants[intConstants[129]], stringConstants[intConstants[130]],
                stringConstants[intConstants[131]], stringConstants[intConstants[132]], stringConstants[intConstants[133]], stringConstants[intConstants[134]], stringConstants[intConstants[135]],
                stringConstants[intConstants[5]], stringConstants[intConstants[136]], stringConstants[intConstants[137]], stringConstants[intConstants[138]], stringConstants[intConstants[139]]);
    }
}
