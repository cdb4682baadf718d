package app.shaman.tasks;

import gg.normetro.api.InventorySetup;
import gg.normetro.pvm.SquireShamanConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@Singleton
public class ShamanHelper
{
    /**
     * Each area is an 8 by 8 square on plane 0 whose south-west corner is the given point, so the
     * west area spans x 1289 to 1296.
     */
    public static final WorldArea westArea = new WorldArea(1289, 10093, 8, 8, 0);
    public static final WorldArea middleArea = new WorldArea(1309, 10093, 8, 8, 0);
    public static final WorldArea eastArea = new WorldArea(1326, 10093, 8, 8, 0);
    public static final WorldPoint westSpawn = new WorldPoint(1289, 10094, 0);
    public static final WorldPoint middleSpawn = new WorldPoint(1309, 10094, 0);
    public static final WorldPoint eastSpawn = new WorldPoint(1326, 10095, 0);
    public static final WorldPoint southSpawn = new WorldPoint(1292, 10096, 0);
    public static final WorldPoint northSpawn = new WorldPoint(1313, 10097, 0);
    /**
     * Holds the same coordinates as southSpawn.
     */
    public static final WorldPoint southSpawnCopy = new WorldPoint(1292, 10096, 0);
    public static final int attackAnimation = 7152;
    public static final int deathAnimation = 7157;
    public static final int spawnAnimation = 7159;

    /**
     * Filled by initStrings with three entries; index 1 is the NPC name matched by
     * findInteractingNpc and getTarget, index 2 the name matched by getAnimatingNpcAreaPoints, and
     * index 0 the name fragment used for the rune pouch.
     */
    private static String[] strings;

    /**
     * Serves both as array indices and as values; for example 3 is the array size, 1 the offset
     * and amount, and 7152 and 7159 repeat attackAnimation and spawnAnimation.
     */
    private static int[] constants;

    private static void initConstants() {
        constants = new int[14];
        constants[0] = 1;
        constants[1] = 3;
        constants[2] = 0;
        constants[3] = 7152;
        constants[4] = 2434;
        constants[5] = 13116;
        constants[6] = 554;
        constants[7] = 561;
        constants[8] = 772;
        constants[9] = 9084;
        constants[10] = 12625;
        constants[11] = 12631;
        constants[12] = 2;
        constants[13] = 7159;
    }

    static {
        // Order matters: initStrings reads constants for the array size and indices, so it would
        // fail if constants were still unset.
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[1]];

        strings[constants[2]] = decryptAes("", "");
        strings[constants[0]] = decryptXor("", "");
        strings[constants[12]] = decryptAes("", "");
    }

    private static boolean intGreaterOrEqual(int a, int b) {
        return a >= b;
    }

    private static boolean intLessOrEqual(int a, int b) {
        return a <= b;
    }

    /**
     * Returns null for a null NPC, so callers must check before using the list.
     */
    public List<WorldPoint> getAreaPoints(NPC npc) {
        if (isNull(npc)) {
            return null;
        }
        return npc.getWorldArea().toWorldPointList();
    }

    public boolean isPlayerInRoom() {
        return config.room().getArea().contains(Players.getLocal());
    }

    public NPC findInteractingNpc() {
        // Matches by name and requires the NPC's interaction target to be the very same object as
        // the local player, compared by reference.
        return NPCs.getNearest(n -> n.getName().equals(strings[constants[0]]) && refEquals(n.getInteracting(), Players.getLocal()));
    }

    // the shaman in our room to fight
    public NPC getTarget() {
        // Only NPCs standing inside the configured room's area qualify, so a matching NPC in
        // another room is ignored.
        return NPCs.getNearest(n -> n.getName().equals(strings[constants[0]]) && config.room().getArea().contains(n));
    }

    // 3x3 area centred on the local player
    public WorldArea getPlayerArea() {
        WorldPoint p = Players.getLocal().getWorldLocation();
        // The corner is offset by one on each axis and the size is 3; for a player at (1300,
        // 10100) the area covers x 1299 to 1301 and y 10099 to 10101 on plane 0.
        return new WorldArea(p.getX() - constants[0], p.getY() - constants[0], constants[1], constants[1], constants[2]);
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    public ShamanArea getRoom() {
        return config.room();
    }

    public WorldPoint getClosestPoint(WorldPoint from, NPC n) {
        if (isNull(getAreaPoints(n))) {
            return null;
        }
        // Picks the tile of the NPC's footprint nearest to from; returns null when the NPC is null
        // or the point list is empty.
        return getAreaPoints(n).stream().min(Comparator.comparingInt(p -> p.distanceTo(from))).orElse(null);
    }

    /**
     * Injected after construction, so every instance method that reads config needs an injected
     * instance.
     */
    @Inject
    private SquireShamanConfig config;

    /**
     * Hashes the secret with MessageDigest and uses the digest bytes as the key, then
     * Base64-decodes and decrypts the message; any exception is printed and null is returned.
     */
    private static String decryptAes(String encryptedMessage, String secret) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secret.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Set<List<WorldPoint>> getAnimatingNpcAreaPoints() {
        Set<List<WorldPoint>> areas = new HashSet<>();

        // Only NPCs with the second configured name whose current animation equals spawnAnimation
        // are collected.
        for (NPC n : NPCs.getAll(n -> n.getName().equals(strings[constants[12]]) && intEquals(n.getAnimation(), constants[13]))) {
            WorldPoint p = n.getWorldLocation();
            // Each NPC contributes a 3 by 3 block centred on its tile; lists that compare equal
            // collapse into one set entry.
            areas.add(new WorldArea(p.getX() - constants[0], p.getY() - constants[0], constants[1], constants[1], constants[2]).toWorldPointList());
        }

        return areas;
    }

    private static boolean intNotEqual(int a, int b) {
        return a != b;
    }

    public InventorySetup buildInventorySetup() {
        // Entries are added in this order, with the teleport item fixed at one and the item with
        // id 2434 taking the configured prayer potion amount.
        InventorySetup inventorySetup = new InventorySetup()
                .add(config.food().getFoodId(), config.foodAmount())
                .add(config.cure().getItemId(), config.amountOfRemedies())
                .add(config.teleportItem().getItemId(), constants[0])
                .add(config.rangePotion().getItemId(), config.rangePotionAmount())
                .add(constants[4], config.prayerPotionAmount());

        if (config.boneCrusher()) {
            inventorySetup.add(constants[5], constants[0]);
        }

        if (config.stamina()) {
            // Accepts any item id from 12625 to 12631 inclusive as one entry.
            inventorySetup.add(item -> intGreaterOrEqual(item.getId(), constants[10]) && intLessOrEqual(item.getId(), constants[11]), constants[0]);
        }

        if (config.teleportItem().requiresStaff()) {
            // The double negation reduces to id 772 or id 9084; for id 772, intNotEqual is false,
            // the inner conjunction is false and the predicate is true.
            inventorySetup.add(item -> !(intNotEqual(item.getId(), constants[8]) && !intEquals(item.getId(), constants[9])), constants[0]);
        }

        if (config.alch()) {
            if (config.runePouch()) {
                // With a rune pouch, one item whose lowercased name contains strings[0] is
                // accepted instead of the two fixed rune ids.
                inventorySetup.add(item -> item.getName().toLowerCase().contains(strings[constants[2]]), constants[0]);
            }
            else {
                inventorySetup.add(constants[6]);
                inventorySetup.add(constants[7]);
            }
        }

        return inventorySetup;
    }

    private static boolean intEquals(int a, int b) {
        return a == b;
    }

    public boolean isShamanAttacking() {
        NPC n = findInteractingNpc();
        if (isNull(n)) {
            // No NPC interacting with the player counts as not attacking, since constants[2] is 0.
            return constants[2] != 0;
        }
        return intEquals(n.getAnimation(), constants[3]);
    }

    public boolean isPointOutsideSpawnAreas(WorldPoint point) {
        // True when no 3 by 3 spawn block contains the point, including when no NPC is currently
        // in the spawn animation.
        return getAnimatingNpcAreaPoints().stream().noneMatch(area -> area.contains(point));
    }

    private static boolean refEquals(Object a, Object b) {
        return a == b;
    }

    private static String decryptXor(String enc, String valueForPassword) {
        // Base64-decodes the input, then XORs each character with the key character at the same
        // index modulo the key length; with a three-character key the fourth character uses key[0]
        // again.
        enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] valueForPasswordArray = valueForPassword.toCharArray();
        int charCode = constants[2];
        for (char code : enc.toCharArray()) {
            builder.append((char) (code ^ valueForPasswordArray[charCode % valueForPasswordArray.length]));
            charCode += constants[0];
        }
        return String.valueOf(builder);
    }

    private static boolean intLessThan(int a, int b) {
        return a < b;
    }
}
