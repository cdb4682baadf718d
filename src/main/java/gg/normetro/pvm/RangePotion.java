/*
 * The ranged potions the config offers; getItemId gives the id to withdraw and identifiers lets
 * callers match any dose.
 */
package gg.normetro.pvm;

public enum RangePotion {
    RANGING_POTION(2444, 169, 171, 173),
    DIVINE_RANGING_POTION(23733, 23736, 23739, 23742),
    BASTION_POTION(22461, 22464, 22467, 22470);

    // from four doses down to one
    private final int[] identifiers;

    RangePotion(int... identifiers) {
        this.identifiers = identifiers;
    }

    /** The four-dose potion, the one withdrawn. */
    public int getItemId() {
        return identifiers[0];
    }

    /** Every dose's item id. */
    public int[] identifiers() {
        // Returns a copy, so callers cannot change the array the enum constant shares.
        return identifiers.clone();
    }
}
