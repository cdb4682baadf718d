package gg.normetro.pvm;

import com.google.inject.Provides;

import app.shaman.tasks.WalkToBank;
import app.shaman.tasks.WalkToShamans;
import app.shaman.tasks.StatsOverlay;
import app.shaman.tasks.BankingTask;
import app.shaman.tasks.RestorePrayerTask;
import app.shaman.tasks.CurePoisonTask;
import app.shaman.tasks.DrinkPrayerPotionTask;
import app.shaman.tasks.DrinkRangePotionTask;
import app.shaman.tasks.EatingTask;
import app.shaman.tasks.PickUpLootTask;
import app.shaman.tasks.WieldWeaponTask;
import app.shaman.tasks.DropTask;
import app.shaman.tasks.FightingTask;
import app.shaman.tasks.PrayerFlickTask;
import app.shaman.tasks.HighAlchTask;
import app.shaman.tasks.LootingTask;
import app.shaman.tasks.GrabDwhTask;
import app.shaman.tasks.TeleportOutTask;
import app.shaman.tasks.StopPluginTask;
import app.shaman.tasks.EnableSpecTask;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.pvm.overlay.ShamanInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;

import org.pf4j.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Extension
@PluginDescriptor(
        name = "Squire Shamans"
)
public class SquireShamansPlugin extends SquirePlugin {

    private static final Logger logger;

    @Getter
    @Inject private SquireShamanConfig config;
    @Inject private ShamanInfoBox infoBox;

    @Inject private OverlayManager overlayManager;

    // the amount of kills since starting the plugin
    @Getter
    private int kills;
    @Getter
    @Setter
    private boolean active;
    @Getter
    @Setter
    private boolean paused;
    private boolean stopRequested;
    @Getter
    @Setter
    private boolean teleporting;
    @Getter
    @Setter
    private boolean ready;
    @Getter
    @Setter
    private boolean interrupted;
    @Getter
    @Setter
    private boolean lost;

    @Getter
    @Setter
    private int weaponId;

    private static int[] constants;
    @Getter
    private Instant started;

    @Getter
    @Setter
    private int shamanWorld;

    @Subscribe
    public void onChatMessage(ChatMessage message) {
        if (message.getMessage().contains(decodedStrings[constants[2]])) {
            stopRequested = constants[2] != 0;
            Log.info(decodedStrings[constants[3]]);

            forceStop();
        }
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned despawned) {
        if (stopRequested) {
            forceStop();
        }

        NPC npc = despawned.getNpc();
        if (decodedStrings[constants[1]].equals(npc.getName())
                && this.config.room().getArea().contains(despawned.getNpc().getWorldLocation())
                && this.config.room().getArea().contains(Players.getLocal())) {
            kills += constants[2];
        }
    }

    protected Class<?>[] tasks() {
        return new Class<?>[] {
                FightingTask.class,
                HighAlchTask.class,
                WieldWeaponTask.class,
                EatingTask.class,
                CurePoisonTask.class,
                GrabDwhTask.class,
                PickUpLootTask.class,
                EnableSpecTask.class,
                WalkToBank.class,
                WalkToShamans.class,
                BankingTask.class,
                RestorePrayerTask.class,
                DrinkPrayerPotionTask.class,
                DrinkRangePotionTask.class,
                PrayerFlickTask.class,
                LootingTask.class,
                TeleportOutTask.class,
                StopPluginTask.class,
                DropTask.class,
        };
    }

    @Provides
    SquireShamanConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireShamanConfig.class);
    }

    @Inject private StatsOverlay statsOverlay;

    @Override
    protected void onStart() {
        shamanWorld = constants[19];
        stopRequested = false;
        paused = false;
        overlayManager.add(infoBox);
        overlayManager.add(statsOverlay);

        started = Instant.now();
        weaponId = Equipment.fromSlot(EquipmentInventorySlot.WEAPON).getId();
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        overlayManager.remove(statsOverlay);

        // reset kills
        kills = constants[1];
        weaponId = constants[19];
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static String decryptDes(String string, String key) {
        SecretKeySpec secretKeySpec;
        try {
            secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int n = constants[1];
        char[] cArray = string.toCharArray();
        int n2 = cArray.length;
        int n3 = constants[1];
        while (isLessThan(n3, n2)) {
            char c = cArray[n3];
            stringBuilder.append((char)(c ^ keyChars[n % keyChars.length]));
            ++n;
            ++n3;
        }
        return String.valueOf(stringBuilder);
    }

    private static String[] decodedStrings;
    private static void initStrings() {
        decodedStrings = new String[constants[4]];
        decodedStrings[constants[1]] = decryptDes("", "");
        decodedStrings[constants[2]] = decryptDes("", "");
        decodedStrings[constants[3]] = decodeXor("", "");
    }

    private static void initConstants() {
        constants = new int[20];
        constants[0] = 0xca ^ 0x84 ^ (0x48 ^ 0x14);
        constants[1] = (0x15 ^ 0x18 ^ (0x6c ^ 0x28)) & (0x4a ^ 0x68 ^ (0xfd ^ 0x96) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xe2 ^ 0xaa ^ (7 ^ 0x4b);
        constants[6] = 105 + 77 - 174 + 162 ^ 164 + 22 - 133 + 122;
        constants[7] = 0x74 ^ 0x3e ^ (0x51 ^ 0x1d);
        constants[8] = 0xc7 ^ 0xc0;
        constants[9] = 0x83 ^ 0x8b;
        constants[10] = 0x7f ^ 0x76;
        constants[11] = 0x54 ^ 0x5e;
        constants[12] = 136 + 5 - 103 + 107 ^ 100 + 127 - 180 + 107;
        constants[13] = 0x92 ^ 0x8f ^ (0x3b ^ 0x2a);
        constants[14] = 138 + 114 - 215 + 169 ^ 11 + 144 - 112 + 152;
        constants[15] = 0xad ^ 0x93 ^ (0x1c ^ 0x2c);
        constants[16] = 95 + 36 - 124 + 168 ^ 56 + 107 - 29 + 26;
        constants[17] = 50 + 64 - -13 + 34 ^ 117 + 53 - 13 + 20;
        constants[18] = 0x60 ^ 0x71;
        constants[19] = -" ".length();
    }

    static {
        initConstants();
        initStrings();
        logger = LoggerFactory.getLogger(SquireShamansPlugin.class);
    }
}
