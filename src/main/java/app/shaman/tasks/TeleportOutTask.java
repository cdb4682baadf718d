package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameStateChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Prayers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Teleporting out", priority = 8, register = true)
public class TeleportOutTask extends Task
{
	private final ShamanHelper helper;
	private final SquireShamansPlugin plugin;
	private final SquireShamanConfig config;
    private static String[] strings;
    private static final Logger logger;
    private static int[] unusedCreatures;
    private static final WorldPoint walkTarget;

    static {
        initConstants();
        initStrings();
        logger = LoggerFactory.getLogger(TeleportOutTask.class);
        walkTarget = new WorldPoint(unusedCreatures[7], unusedCreatures[8], unusedCreatures[1]);
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean notSame(Object o, Object o1) {
        return o != o1;
    }

    private static void initConstants() {
        unusedCreatures = new int[11];
        unusedCreatures[0] = " ".length();
        unusedCreatures[1] = (0xcb ^ 0x9b) & (0xa4 ^ 0x87);
        unusedCreatures[2] = "  ".length();
        unusedCreatures[3] = "   ".length();
        unusedCreatures[4] = 4;
        unusedCreatures[5] = 5;
        unusedCreatures[6] = 6;
        unusedCreatures[7] = 1292;
        unusedCreatures[8] = 10090;
        unusedCreatures[9] = 7;
        unusedCreatures[10] = 8;
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), unusedCreatures[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(unusedCreatures[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean run()
    {
        String[] names = new String[unusedCreatures[0]];
        names[unusedCreatures[1]] = strings[unusedCreatures[1]];

        NPC npc = NPCs.getNearest(names);
		if (isNull(npc))
		{
			plugin.setTeleporting(unusedCreatures[1] != 0);
            return unusedCreatures[1] != 0;
		}

        Item teleportable = Inventory.getFirst(i -> i.getName().toLowerCase().contains(strings[unusedCreatures[5]])
                && i.hasAction(strings[unusedCreatures[6]]));

        boolean invalidDsEnabled = isNotNull(Inventory.getFirst(i -> {
            String action = strings[unusedCreatures[4]];

            return i.hasAction(act -> action.equals(act));
        })) && isNotNull(teleportable);

        if (!(plugin.isPaused() || !invalidDsEnabled || !isPositive(Prayers.getPoints())))
        {
            return unusedCreatures[1] != 0;
        }

        Item teleportItem = Inventory.getFirst(config.teleportItem().getFilter());

        if (isNull(teleportItem))
        {
            return unusedCreatures[1] != 0;
        }

        plugin.setTeleporting(unusedCreatures[0] != 0);

        if (helper.isPlayerInRoom() && config.teleportItem().isReady())
        {
            Movement.walkTo(walkTarget);

            return unusedCreatures[0] != 0;
        }

        config.teleportItem().getUseAction().accept(teleportItem);

        return unusedCreatures[0] != 0;
    }

    @Subscribe
	public void onGameStateChanged(final GameStateChanged e)
	{
		if (isSame(e.getGameState(), GameState.LOADING))
		{
			plugin.setTeleporting(unusedCreatures[1] != 0);
		}
	}

    private static String xor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int j = unusedCreatures[1];

        for (char c : str.toCharArray()) {
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            "".length();
            j++;
        }
        return String.valueOf(sb);
    }

    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        if (notSame(event.getType(), ChatMessageType.GAMEMESSAGE))
        {
            return;
        }

        if (event.getMessage().contains(strings[unusedCreatures[0]]))
        {
            plugin.setPaused(unusedCreatures[0] != 0);
        }

        if (event.getMessage().contains(strings[unusedCreatures[2]]))
        {
            Log.info(strings[" ".length() + "  ".length()]);
            plugin.forceStop();
        }
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static void initStrings() {
        strings = new String[unusedCreatures[9]];
        strings[unusedCreatures[1]] = decryptDes("", "");
        strings[unusedCreatures[0]] = xor("", "");
        strings[unusedCreatures[2]] = decryptDes("", "");
        strings[unusedCreatures[3]] = decr("", "");
        strings[unusedCreatures[4]] = xor("", "");
        strings[unusedCreatures[5]] = xor("", "");
        strings[unusedCreatures[6]] = decryptDes("", "");
    }

    private static String decr(String str, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(unusedCreatures[2], secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Inject
	public TeleportOutTask(
            final SquireShamansPlugin plugin,
            final SquireShamanConfig config,
            final ShamanHelper helper)
	{
		this.plugin = plugin;
		this.config = config;
		this.helper = helper;
	}
}
