package app.shaman.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootPicker {
	private static String[] strings;
	private static int[] intConstants;

	public final static List<String> alchItems;
	public final static List<String> pickupNames;
	private final static HashMap<String, Integer> itemValues;
	private final static List<String> protectedNames;

	static {
		initIntConstants();
		initStrings();
		alchItems = Arrays.asList(strings[intConstants[3]],
			strings[intConstants[4]],
			strings[intConstants[5]],
			strings[intConstants[6]],
			strings[intConstants[7]],
			strings[intConstants[8]],
			strings[intConstants[9]],
			strings[intConstants[10]],
			strings[intConstants[11]],
			strings[intConstants[12]],
			strings[intConstants[13]],
			strings[intConstants[2]],
			strings[intConstants[14]]
		);
		pickupNames = Arrays.asList(strings[intConstants[16]],
			strings[intConstants[17]],
			strings[intConstants[18]],
			strings[intConstants[19]],
			strings[intConstants[20]],
			strings[intConstants[21]],
			strings[intConstants[22]],
			strings[intConstants[23]],
			strings[intConstants[24]],
			strings[intConstants[25]],
			strings[intConstants[26]],
			strings[intConstants[27]],
			strings[intConstants[28]],
			strings[intConstants[29]],
			strings[intConstants[30]],
			strings[intConstants[31]],
			strings[intConstants[32]],
			strings[intConstants[33]],
			strings[intConstants[34]],
			strings[intConstants[35]],
			strings[intConstants[36]],
			strings[intConstants[37]],
			strings[intConstants[38]],
			strings[intConstants[39]],
			strings[intConstants[40]],
			strings[intConstants[41]],
			strings[intConstants[42]],
			strings[intConstants[43]],
			strings[intConstants[44]],
			strings[intConstants[45]],
			strings[intConstants[46]],
			strings[intConstants[47]],
			strings[intConstants[48]],
			strings[intConstants[49]],
			strings[intConstants[50]],
			strings[intConstants[51]],
			strings[intConstants[52]],
			strings[intConstants[53]],
			strings[intConstants[54]],
			strings[intConstants[55]],
			strings[intConstants[56]],
			strings[intConstants[57]],
			strings[intConstants[58]],
			strings[intConstants[59]],
			strings[intConstants[60]],
			strings[intConstants[61]],
			strings[intConstants[62]],
			strings[intConstants[63]],
			strings[intConstants[64]],
			strings[intConstants[65]],
			strings[intConstants[66]],
			strings[intConstants[67]],
			strings[intConstants[68]],
			strings[intConstants[69]],
			strings[intConstants[70]],
			strings[intConstants[71]],
			strings[intConstants[72]],
			strings[intConstants[73]],
			strings[intConstants[74]],
			strings[intConstants[75]],
			strings[intConstants[76]],
			strings[intConstants[77]],
			strings[intConstants[78]],
			strings[intConstants[79]],
			strings[intConstants[80]],
			strings[intConstants[81]],
			strings[intConstants[82]],
			strings[intConstants[83]],
			strings[intConstants[84]],
			strings[intConstants[85]],
			strings[intConstants[86]],
			strings[intConstants[87]],
			strings[intConstants[88]],
			strings[intConstants[89]],
			strings[intConstants[90]],
			strings[intConstants[91]],
			strings[intConstants[92]],
			strings[intConstants[93]],
			strings[intConstants[94]],
			strings[intConstants[95]],
			strings[intConstants[96]],
			strings[intConstants[97]],
			strings[intConstants[98]],
			strings[intConstants[99]],
			strings[intConstants[100]],
			strings[intConstants[101]],
			strings[intConstants[102]],
			strings[intConstants[103]],
			strings[intConstants[104]],
			strings[intConstants[105]],
			strings[intConstants[106]],
			strings[intConstants[107]],
			strings[intConstants[108]],
			strings[intConstants[109]],
			strings[intConstants[110]],
			strings[intConstants[111]],
			strings[intConstants[112]],
			strings[intConstants[113]],
			strings[intConstants[114]],
			strings[intConstants[115]],
			strings[intConstants[116]],
			strings[intConstants[117]],
			strings[intConstants[118]],
			strings[intConstants[119]],
			strings[intConstants[120]],
			strings[intConstants[121]],
			strings[intConstants[122]],
			strings[intConstants[123]],
			strings[intConstants[124]],
			strings[intConstants[125]],
			strings[intConstants[126]],
			strings[intConstants[127]],
			strings[intConstants[128]],
			strings[intConstants[129]],
			strings[intConstants[130]],
			strings[intConstants[131]],
			strings[intConstants[132]],
			strings[intConstants[133]],
			strings[intConstants[134]],
			strings[intConstants[135]],
			strings[intConstants[136]],
			strings[intConstants[137]],
			strings[intConstants[15]],
			strings[intConstants[138]],
			strings[intConstants[139]],
			strings[intConstants[140]],
			strings[intConstants[141]],
			strings[intConstants[142]],
			strings[intConstants[143]],
			strings[intConstants[144]],
			strings[intConstants[145]],
			strings[intConstants[146]],
			strings[intConstants[147]],
			strings[intConstants[148]],
			strings[intConstants[149]],
			strings[intConstants[150]],
			strings[intConstants[151]]
		);
		itemValues = new StringCipherTable();
		protectedNames = Arrays.asList(strings[intConstants[152]], strings[intConstants[153]], strings[intConstants[154]]);
	}

	private final ShamanHelper helper;
	private final SquireShamanConfig config;

	@Inject
	public LootPicker(
		ShamanHelper helper,
		SquireShamanConfig config
	) {
		this.helper = helper;
		this.config = config;
	}

	private boolean enabled;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Optional<Item> findWorstInventoryItem() {
		return Inventory.getAll(it -> it.getName() != null && itemValues.containsKey(it.getName()))
				.stream().filter(it -> !it.getName()
						.equals(strings[intConstants[1]]))
				.min(Comparator.comparingInt(it -> itemValues.get(it.getName()) * it.getQuantity()));
	}

	public Optional<TileItem> findBestTileItem() {
		return TileItems.getAll(it ->
						helper.getRoom().getArea().contains(it.getWorldLocation())
								&& it.getName() != null
								&& pickupNames.contains(it.getName()))
				.stream().filter(it -> Objects.isNull(
						NPCs.getNearest(npc -> npc.getName().equals(strings[intConstants[0]]) && npc.getWorldArea().contains(it))
				)).filter(it -> config.alch() || !alchItems.contains(it.getName()))
				.max(Comparator.<TileItem>comparingInt(it -> Prices.getItemPrice(it.getId()) * it.getQuantity())
					.thenComparingDouble(it -> -it.getWorldLocation().distanceToHypotenuse(Players.getLocal().getWorldLocation()))
				);
	}

	public boolean isProtectedItem(TileItem item) {
		return protectedNames.contains(item.getName());
	}

	public boolean isLessValuable(Item inventoryItem, TileItem tileItem) {
		return (itemValues.get(inventoryItem.getName()) * inventoryItem.getQuantity()) < (itemValues.get(tileItem.getName()) * tileItem.getQuantity());
	}

	// Decodes the string table used by the item lists above
	private static void initStrings(){
		strings = new String[intConstants[155]];
		strings[intConstants[1]] = decryptAes("", "");
		strings[intConstants[0]] = decodeXor("", "");
		strings[intConstants[3]] = decryptDes("", "");
		strings[intConstants[4]] = decryptDes("", "");
		strings[intConstants[5]] = decodeXor("", "");
		strings[intConstants[6]] = decryptDes("", "");
		strings[intConstants[7]] = decryptAes("", "");
		strings[intConstants[8]] = decryptAes("", "");
		strings[intConstants[9]] = decryptAes("", "");
		strings[intConstants[10]] = decryptDes("", "");
		strings[intConstants[11]] = decodeXor("", "");
		strings[intConstants[12]] = decryptDes("", "");
		strings[intConstants[13]] = decryptAes("", "");
		strings[intConstants[2]] = decryptAes("", "");
		strings[intConstants[14]] = decryptAes("", "");
		strings[intConstants[16]] = decodeXor("", "");
		strings[intConstants[17]] = decryptDes("", "");
		strings[intConstants[18]] = decryptDes("", "");
		strings[intConstants[19]] = decodeXor("", "");
		strings[intConstants[20]] = decryptDes("", "");
		strings[intConstants[21]] = decryptDes("", "");
		strings[intConstants[22]] = decodeXor("", "");
		strings[intConstants[23]] = decryptAes("", "");
		strings[intConstants[24]] = decryptAes("", "");
		strings[intConstants[25]] = decodeXor("", "");
		strings[intConstants[26]] = decryptDes("", "");
		strings[intConstants[27]] = decryptDes("", "");
		strings[intConstants[28]] = decodeXor("", "");
		strings[intConstants[29]] = decryptAes("", "");
		strings[intConstants[30]] = decodeXor("", "");
		strings[intConstants[31]] = decryptAes("", "");
		strings[intConstants[32]] = decryptDes("", "");
		strings[intConstants[33]] = decryptAes("", "");
		strings[intConstants[34]] = decryptDes("", "");
		strings[intConstants[35]] = decodeXor("", "");
		strings[intConstants[36]] = decodeXor("", "");
		strings[intConstants[37]] = decodeXor("", "");
		strings[intConstants[38]] = decodeXor("", "");
		strings[intConstants[39]] = decryptDes("", "");
		strings[intConstants[40]] = decryptAes("", "");
		strings[intConstants[41]] = decodeXor("", "");
		strings[intConstants[42]] = decryptDes("", "");
		strings[intConstants[43]] = decryptAes("", "");
		strings[intConstants[44]] = decryptDes("", "");
		strings[intConstants[45]] = decryptDes("", "");
		strings[intConstants[46]] = decodeXor("", "");
		strings[intConstants[47]] = decodeXor("", "");
		strings[intConstants[48]] = decodeXor("", "");
		strings[intConstants[49]] = decryptAes("", "");
		strings[intConstants[50]] = decryptDes("", "");
		strings[intConstants[51]] = decryptAes("", "");
		strings[intConstants[52]] = decryptDes("", "");
		strings[intConstants[53]] = decryptDes("", "");
		strings[intConstants[54]] = decodeXor("", "");
		strings[intConstants[55]] = decryptDes("", "");
		strings[intConstants[56]] = decryptAes("", "");
		strings[intConstants[57]] = decodeXor("", "");
		strings[intConstants[58]] = decryptDes("", "");
		strings[intConstants[59]] = decodeXor("", "");
		strings[intConstants[60]] = decodeXor("", "");
		strings[intConstants[61]] = decodeXor("", "");
		strings[intConstants[62]] = decryptAes("", "");
		strings[intConstants[63]] = decryptDes("", "");
		strings[intConstants[64]] = decryptDes("", "");
		strings[intConstants[65]] = decryptDes("", "");
		strings[intConstants[66]] = decodeXor("", "");
		strings[intConstants[67]] = decodeXor("", "");
		strings[intConstants[68]] = decryptAes("", "");
		strings[intConstants[69]] = decryptDes("", "");
		strings[intConstants[70]] = decryptAes("", "");
		strings[intConstants[71]] = decodeXor("", "");
		strings[intConstants[72]] = decryptDes("", "");
		strings[intConstants[73]] = decryptDes("", "");
		strings[intConstants[74]] = decryptAes("", "");
		strings[intConstants[75]] = decryptDes("", "");
		strings[intConstants[76]] = decodeXor("", "");
		strings[intConstants[77]] = decryptAes("", "");
		strings[intConstants[78]] = decryptAes("", "");
		strings[intConstants[79]] = decodeXor("", "");
		strings[intConstants[80]] = decodeXor("", "");
		strings[intConstants[81]] = decryptAes("", "");
		strings[intConstants[82]] = decryptDes("", "");
		strings[intConstants[83]] = decodeXor("", "");
		strings[intConstants[84]] = decodeXor("", "");
		strings[intConstants[85]] = decodeXor("", "");
		strings[intConstants[86]] = decodeXor("", "");
		strings[intConstants[87]] = decryptDes("", "");
		strings[intConstants[88]] = decryptDes("", "");
		strings[intConstants[89]] = decryptAes("", "");
		strings[intConstants[90]] = decryptAes("", "");
		strings[intConstants[91]] = decodeXor("", "");
		strings[intConstants[92]] = decodeXor("", "");
		strings[intConstants[93]] = decryptAes("", "");
		strings[intConstants[94]] = decodeXor("", "");
		strings[intConstants[95]] = decodeXor("", "");
		strings[intConstants[96]] = decryptDes("", "");
		strings[intConstants[97]] = decryptDes("", "");
		strings[intConstants[98]] = decryptDes("", "");
		strings[intConstants[99]] = decodeXor("", "");
		strings[intConstants[100]] = decodeXor("", "");
		strings[intConstants[101]] = decryptAes("", "");
		strings[intConstants[102]] = decryptAes("", "");
		strings[intConstants[103]] = decryptAes("", "");
		strings[intConstants[104]] = decodeXor("", "");
		strings[intConstants[105]] = decodeXor("", "");
		strings[intConstants[106]] = decodeXor("", "");
		strings[intConstants[107]] = decryptDes("", "");
		strings[intConstants[108]] = decryptDes("", "");
		strings[intConstants[109]] = decodeXor("", "");
		strings[intConstants[110]] = decryptAes("", "");
		strings[intConstants[111]] = decodeXor("", "");
		strings[intConstants[112]] = decodeXor("", "");
		strings[intConstants[113]] = decodeXor("", "");
		strings[intConstants[114]] = decodeXor("", "");
		strings[intConstants[115]] = decodeXor("", "");
		strings[intConstants[116]] = decodeXor("", "");
		strings[intConstants[117]] = decryptDes("", "");
		strings[intConstants[118]] = decryptAes("", "");
		strings[intConstants[119]] = decryptAes("", "");
		strings[intConstants[120]] = decryptAes("", "");
		strings[intConstants[121]] = decryptDes("", "");
		strings[intConstants[122]] = decryptDes("", "");
		strings[intConstants[123]] = decryptAes("", "");
		strings[intConstants[124]] = decodeXor("", "");
		strings[intConstants[125]] = decodeXor("", "");
		strings[intConstants[126]] = decryptDes("", "");
		strings[intConstants[127]] = decryptDes("", "");
		strings[intConstants[128]] = decryptAes("", "");
		strings[intConstants[129]] = decryptAes("", "");
		strings[intConstants[130]] = decryptAes("", "");
		strings[intConstants[131]] = decryptAes("", "");
		strings[intConstants[132]] = decryptDes("", "");
		strings[intConstants[133]] = decryptAes("", "");
		strings[intConstants[134]] = decryptDes("", "");
		strings[intConstants[135]] = decryptDes("", "");
		strings[intConstants[136]] = decryptAes("", "");
		strings[intConstants[137]] = decryptDes("", "");
		strings[intConstants[15]] = decodeXor("", "");
		strings[intConstants[138]] = decryptAes("", "");
		strings[intConstants[139]] = decodeXor("", "");
		strings[intConstants[140]] = decryptAes("", "");
		strings[intConstants[141]] = decryptAes("", "");
		strings[intConstants[142]] = decryptAes("", "");
		strings[intConstants[143]] = decodeXor("", "");
		strings[intConstants[144]] = decodeXor("", "");
		strings[intConstants[145]] = decryptAes("", "");
		strings[intConstants[146]] = decryptAes("", "");
		strings[intConstants[147]] = decodeXor("", "");
		strings[intConstants[148]] = decryptDes("", "");
		strings[intConstants[149]] = decodeXor("", "");
		strings[intConstants[150]] = decodeXor("", "");
		strings[intConstants[151]] = decryptAes("", "");
		strings[intConstants[152]] = decodeXor("", "");
		strings[intConstants[153]] = decodeXor("", "");
		strings[intConstants[154]] = decryptDes("", "");
	}

	private static String decryptAes(String input, String key) {
		try {
			MessageDigest sha = MessageDigest.getInstance("");
			byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] decoded = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			byte[] output = cipher.doFinal(decoded);
			return new String(output, StandardCharsets.UTF_8);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptDes(String input, String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
			keyBytes = Arrays.copyOf(keyBytes, intConstants[9]);
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			byte[] decodedBytes = Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8));
			byte[] decryptedBytes = cipher.doFinal(decodedBytes);
			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return null;
	}

	private static String decodeXor(String inputNull, String keyNull) {
		inputNull = new String(Base64.getDecoder().decode(inputNull.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder output = new StringBuilder();

		char[] key = keyNull.toCharArray();
		int keyIndex = 0;

		char[] inputChars = inputNull.toCharArray();
		for (char c : inputChars) {
			output.append((char) (c ^ key[keyIndex++ % key.length]));
		}
		return String.valueOf(output);
	}

	// Index table used to look up entries in the string table
	private static void initIntConstants() {
		intConstants = new int[156];
		intConstants[0] = 1;
		intConstants[1] = 0;
		intConstants[2] = 13;
		intConstants[3] = 2;
		intConstants[4] = 3;
		intConstants[5] = 4;
		intConstants[6] = 5;
		intConstants[7] = 6;
		intConstants[8] = 7;
		intConstants[9] = 8;
		intConstants[10] = 9;
		intConstants[11] = 10;
		intConstants[12] = 11;
		intConstants[13] = 12;
		intConstants[14] = 14;
		intConstants[15] = 137;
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
		intConstants[136] = 135;
		intConstants[137] = 136;
		intConstants[138] = 138;
		intConstants[139] = 139;
		intConstants[140] = 140;
		intConstants[141] = 141;
		intConstants[142] = 142;
		intConstants[143] = 143;
		intConstants[144] = 144;
		intConstants[145] = 145;
		intConstants[146] = 146;
		intConstants[147] = 147;
		intConstants[148] = 148;
		intConstants[149] = 149;
		intConstants[150] = 150;
		intConstants[151] = 151;
		intConstants[152] = 152;
		intConstants[153] = 153;
		intConstants[154] = 154;
		intConstants[155] = 155;
	}
}
