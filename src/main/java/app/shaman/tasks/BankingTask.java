package app.shaman.tasks;

import com.google.inject.Inject;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.pvm.SquireShamanConfig;
import gg.normetro.pvm.SquireShamansPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Banking")
public class BankingTask extends Task {

    private final ShamanHelper helper;
    private final SquireShamanConfig config;
    private final SquireShamansPlugin plugin;

    @Inject
    public BankingTask(SquireShamansPlugin plugin, ShamanHelper helper, SquireShamanConfig config) {
        this.plugin = plugin;
        this.helper = helper;
        this.config = config;
    }

    @Override
    public boolean run() {
        NPC altar = NPCs.getNearest(LOOKUP_STRINGS[0]);
        if (altar != null) {
            return false;
        }

        if (!helper.isPlayerInRoom()) {

            InventorySetup setup = helper.buildInventorySetup();
            if (setup.matchesInventory()) {
                return false;
            }

            TileObject bankBooth = TileObjects.getNearest(bankBoothId);
            if (bankBooth == null) {
                return false;
            }
            if (bankBooth.distanceTo(Players.getLocal()) > 10) {
                return false;
            }
            if (!Movement.shouldWalk()) {
                return false;
            }

            Item weapon = Inventory.getFirst(item -> item.getId() == config.weapon() || item.getId() == plugin.getWeaponId());
            if (weapon != null && !Equipment.contains(weapon.getId())) {
                weapon.interact(LOOKUP_STRINGS[1]);
                return true;
            }

            if (!Bank.isOpen()) {
                bankBooth.interact(LOOKUP_STRINGS[2]);
                return true;
            }

            setup.withdraw();
            sleep(2);
            return true;
        }
        return false;
    }

    private static void initConstants() {
        CONSTANTS = new int[6];
        CONSTANTS[0] = 1;
        CONSTANTS[1] = 0;
        CONSTANTS[2] = 26711;
        CONSTANTS[3] = 10;
        CONSTANTS[4] = 2;
        CONSTANTS[5] = 3;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String s, String k) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] chars = k.toCharArray();
        int ki = CONSTANTS[1];
        for (char c : s.toCharArray()) {
            sb.append((char) (c ^ chars[ki % chars.length]));
            ki++;
        }
        return String.valueOf(sb);
    }

    private static void initLookupStrings() {
        LOOKUP_STRINGS = new String[CONSTANTS[5]];
        LOOKUP_STRINGS[CONSTANTS[1]] = decodeXor("", "");
        LOOKUP_STRINGS[CONSTANTS[0]] = decodeXor("", "");
        LOOKUP_STRINGS[CONSTANTS[4]] = decodeXor("", "");
    }

    private static String[] LOOKUP_STRINGS;

    private static int[] CONSTANTS;

    private static final Logger log;

    public static final int bankBoothId;

    static {
        initConstants();
        initLookupStrings();
        bankBoothId = CONSTANTS[2];
        log = LoggerFactory.getLogger(BankingTask.class);
    }

}
