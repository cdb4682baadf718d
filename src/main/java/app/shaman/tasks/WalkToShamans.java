package app.shaman.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.World;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Worlds;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Walking to shamans",
        priority = 10,
        blocking = true
)
public class WalkToShamans extends Task
{
    private final ShamanHelper helper;
    private final SquireShamansPlugin plugin;

    @Override
    public boolean run()
    {
        if (helper.isPlayerInRoom())
        {
            return false;
        }

        final Item staminaPotion = Inventory.getFirst(item -> item.getName().startsWith(strings[1]));
        if (staminaPotion != null && !Movement.isStaminaBoosted() && Movement.getRunEnergy() <= 20)
        {
            staminaPotion.interact(strings[0]);
            return true;
        }

        if (!helper.buildInventorySetup().matchesInventory())
        {
            return false;
        }

        final ShamanArea area = helper.getRoom();
        final Player otherPlayer = Players.getNearest(s -> area.getArea().contains(s) && s != Players.getLocal());
        if (otherPlayer != null)
        {
            hopToShamanWorld();
            return false;
        }

        if (Movement.shouldWalk())
        {
            Movement.walkTo(area.getWalkPoint());
            return true;
        }

        return true;
    }

    private void hopToShamanWorld()
    {
        int worldId = plugin.getShamanWorld();
        if (Worlds.getCurrentId() == worldId)
        {
            plugin.setShamanWorld(-1);
            return;
        }

        World world;

        if (worldId != -1)
        {
            world = Worlds.getFirst(worldId);
        }
        else
        {
            world = Worlds.getFirst(
                    w -> w.isNormal() && w.isMembers() && w.getId() > Worlds.getCurrentId()
            );
        }

        if (world == null)
        {
            world = Worlds.getFirst(
                    w -> w.isNormal() && w.isMembers()
            );

            if (world == null)
                return;
        }

        Worlds.hopTo(world);
    }

    @Inject
    public WalkToShamans(ShamanHelper helper, SquireShamansPlugin plugin)
    {
        this.helper = helper;
        this.plugin = plugin;
    }

    private static String[] strings;

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        for(int index = 0; index < length; ++index) {
            char current = chars[index];
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(result);
    }

    // Decrypts Base64 ciphertext with a key derived from the digest of the password
    private static String decrypt(String encoded, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = decrypt("", "");
        strings[1] = xorDecode("", "");
    }

    static {
        initStrings();
    }
}
