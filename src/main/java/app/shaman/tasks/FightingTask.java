package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Fighting")
public class FightingTask extends Task
{
	private final SquireShamansPlugin plugin;
	private final ShamanHelper helper;
	private final SquireShamanConfig config;

	@Inject
	public FightingTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config)
	{
		this.plugin = plugin;
		this.helper = helper;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		var target = helper.getTarget();
		var player = Players.getLocal();
		if (!isNotNull(target) || !helper.isPlayerInRoom() || player.isMoving())
			return ints[0] != 0;

		// Either weapon still in the inventory gets the first three menu options
		Item item = Inventory.getFirst(i -> !(notEqual(i.getId(), config.weapon()) && !equal(i.getId(), plugin.getWeaponId())));
		if (isNotNull(item))
		{
			item.interact(strings[ints[0]], strings[ints[2]], strings[ints[3]]);
			return ints[2] != 0;
		}

		if (isNotNull(player.getInteracting()))
			return ints[0] != 0;

		var tile = player.getWorldLocation();
		if (!helper.isPointOutsideSpawnAreas(tile))
			return ints[0] != 0;

		if (equal(target.getAnimation(), ints[4]))
			return ints[0] != 0;

		var bestTile = helper.getClosestPoint(tile, target);
		if (isGreater(bestTile.distanceTo(tile), ints[2]))
		{
			target.interact(strings[ints[1]]);
			return ints[2] != 0;
		}

		return ints[0] != 0;
	}

	private static boolean equal(int x, int y)
	{
		return x == y;
	}

	private static boolean notEqual(int x, int y)
	{
		return x != y;
	}

	private static boolean isGreater(int x, int y)
	{
		return x > y;
	}

	private static boolean isNotNull(Object x)
	{
		return x != null;
	}

	private static final Logger LOG;

	private static int[] ints;

	private static String decodeXor(String encodedText,
			String keyword) {
		encodedText = new String(Base64.getDecoder().decode(encodedText
				.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] asdf = keyword.toCharArray();
		int index = ints[0];
		char[] asdff = encodedText.toCharArray();
		int len = asdff.length;
		int l = ints[0];
		while (isLess(l, len)) {
			char cryptChar = asdff[l];
			result.append((char) (cryptChar ^ asdf[index % asdf.length]));
			index++;
			l++;
		}
		return String.valueOf(result);
	}

	private static String decryptWithKey(String encryptedText,
			String keyword) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(
							keyword.getBytes(StandardCharsets.UTF_8)),
					"");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[3], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(
					encryptedText.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception asdf) {
			asdf.printStackTrace();
			return null;
		}
	}

	private static boolean isLess(int l, int len) {
		return l < len;
	}

	private static void initInts() {
		ints = new int[6];
		ints[0] = (0x94 ^ 0x8f) & ~(0x5a ^ 0x41);
		ints[1] = "   ".length();
		ints[2] = " ".length();
		ints[3] = "  ".length();
		ints[4] = ~0x4000 & 0x5bf0;
		ints[5] = 0x22 ^ 0x76 ^ (0x39 ^ 0x69);
	}

	private static void initStrings() {
		strings = new String[ints[5]];
		strings[ints[0]] = decodeXor("", "");
		strings[ints[2]] = decodeXor("", "");
		strings[ints[3]] = decodeXor("", "");
		strings[ints[1]] = decryptWithKey("",
				"");
	}

	static {
		initInts();
		initStrings();
		LOG = LoggerFactory.getLogger(FightingTask.class);
	}

	private static String[] strings;

}
