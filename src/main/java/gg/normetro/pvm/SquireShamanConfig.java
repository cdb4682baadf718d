/*
 * Settings of the shaman plugin, stored under the squireshamans group. Each default applies until
 * the user changes the setting. The tasks shown read these values on each run, so a change applies
 * from the next tick.
 */
package gg.normetro.pvm;

import app.shaman.tasks.ShamanArea;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squireshamans")
public interface SquireShamanConfig extends Config {
    @ConfigItem(keyName = "room", name = "Room", description = "The shamans' room to fight in")
    default ShamanArea room() {
        return ShamanArea.WEST;
    }

    /**
     * WieldWeaponTask compares inventory item ids with this value, so it must be an item id.
     */
    @ConfigItem(keyName = "weapon", name = "Weapon", description = "Item id of the weapon that fights the shamans")
    default int weapon() {
        return 12926;
    }

    @ConfigItem(keyName = "alch", name = "High alch", description = "Cast high alchemy on alchable loot")
    default boolean alch() {
        return false;
    }

    @ConfigItem(keyName = "eatAt", name = "Eat at", description = "Eat when hitpoints fall to this")
    default int eatAt() {
        return 50;
    }

    @ConfigItem(keyName = "food", name = "Food", description = "Food to bring")
    default Food food() {
        return Food.SHARK;
    }

    /**
     * With the defaults, a trip takes ten of SHARK's id, one ANTIDOTE_PLUS_PLUS, the cloak, one
     * range potion and four prayer potions, as TasksTest's tripInventory lists.
     */
    @ConfigItem(keyName = "foodAmount", name = "Food amount", description = "How much food to bring")
    default int foodAmount() {
        return 10;
    }

    @ConfigItem(keyName = "cure", name = "Cure", description = "Potion that cures poison")
    default Cure cure() {
        return Cure.ANTIDOTE_PLUS_PLUS;
    }

    @ConfigItem(keyName = "amountOfRemedies", name = "Cure amount", description = "How many cures to bring")
    default int amountOfRemedies() {
        return 1;
    }

    /**
     * ARDOUGNE_CLOAK requires a staff, and the trip inventory built for these defaults in
     * TasksTest holds one.
     */
    @ConfigItem(keyName = "teleportItem", name = "Teleport", description = "Item that teleports out")
    default TeleportItem teleportItem() {
        return TeleportItem.ARDOUGNE_CLOAK;
    }

    @ConfigItem(keyName = "rangePotion", name = "Range potion", description = "Potion that boosts ranged")
    default RangePotion rangePotion() {
        return RangePotion.RANGING_POTION;
    }

    @ConfigItem(keyName = "rangePotionAmount", name = "Range potion amount", description = "How many range potions to bring")
    default int rangePotionAmount() {
        return 1;
    }

    @ConfigItem(keyName = "prayerPotionAmount", name = "Prayer potion amount", description = "How many prayer potions to bring")
    default int prayerPotionAmount() {
        return 4;
    }

    @ConfigItem(keyName = "boneCrusher", name = "Bonecrusher", description = "Bring a bonecrusher")
    default boolean boneCrusher() {
        return false;
    }

    @ConfigItem(keyName = "stamina", name = "Stamina", description = "Bring a stamina potion")
    default boolean stamina() {
        return false;
    }

    @ConfigItem(keyName = "runePouch", name = "Rune pouch", description = "Alch with runes from a rune pouch")
    default boolean runePouch() {
        return false;
    }

    /**
     * Under this default of 1000, a ground item priced at 2000 is looted in TasksTest.
     */
    @ConfigItem(keyName = "lootValue", name = "Loot value", description = "Least value of loot worth picking up")
    default int lootValue() {
        return 1000;
    }

    /**
     * When on, a run of the flick task in the room clicks the quick prayer orb twice while the
     * prayer is on and once while it is off, as RulesTest shows.
     */
    @ConfigItem(keyName = "prayFlick", name = "Pray flick", description = "Flick the quick prayer every tick")
    default boolean prayFlick() {
        return false;
    }
}
