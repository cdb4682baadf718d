/*
 * The teleport items the config offers. getFilter recognises any of an item's listed ids in the
 * inventory, and getUseAction clicks the stored option on it. With TELEPORT_TO_HOUSE, RulesTest
 * shows the player walking out of the room before the teleport is broken.
 */
package gg.normetro.pvm;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

import lombok.Getter;

import net.runelite.api.Item;

public enum TeleportItem {
    // to the monastery; the way back is a fairy ring, which takes a staff
    ARDOUGNE_CLOAK(13124, true, false, "Kandarin Monastery", 13121, 13122, 13123, 13124),
    // to the house, whose fairy ring takes a staff too; the player leaves the room before breaking it
    TELEPORT_TO_HOUSE(8013, true, true, "Break", 8013);

    // the item withdrawn
    @Getter
    private final int itemId;
    private final boolean requiresStaff;
    // whether the player walks out of the room before using it
    @Getter
    private final boolean ready;
    private final String option;
    // every item that teleports the same way
    private final int[] ids;

    TeleportItem(int itemId, boolean requiresStaff, boolean ready, String option, int... ids) {
        this.itemId = itemId;
        this.requiresStaff = requiresStaff;
        this.ready = ready;
        this.option = option;
        this.ids = ids;
    }

    public boolean requiresStaff() {
        return requiresStaff;
    }

    /** Which inventory item it is. */
    public Predicate<Item> getFilter() {
        // Builds a new predicate on each call; ARDOUGNE_CLOAK lists four ids, the withdrawn one
        // among them, so any of the four counts.
        return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
    }

    /** How the item is used to teleport. */
    public Consumer<Item> getUseAction() {
        // The option is passed as stored: TasksTest sees the cloak used with "Kandarin Monastery"
        // and RulesTest the house teleport with "Break".
        return item -> item.interact(option);
    }
}
