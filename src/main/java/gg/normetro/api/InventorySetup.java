/*
 * Describes a trip's inventory as entries, each a filter with a wanted amount, built by chaining
 * add calls. matchesInventory checks each entry against the live inventory. withdraw, called with
 * the bank open, deposits everything no filter accepts and then withdraws each entry's shortfall,
 * or a whole stack for any-amount entries. Both rely on Entry.missing, which recounts the
 * inventory on every call.
 */
package gg.normetro.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * The inventory that a trip needs, and the banking that brings the inventory to it.
 */
public class InventorySetup {

    private final List<Entry> entries = new ArrayList<>();

    public InventorySetup add(int id, int amount) {
        return add(item -> item.getId() == id, amount);
    }

    public InventorySetup add(Predicate<Item> filter, int amount) {
        entries.add(new Entry(filter, amount, false));
        return this;
    }

    /** An item wanted in any amount, such as runes. */
    public InventorySetup add(int id) {
        // An amount of 1 makes missing positive only when none is held, and anyAmount then makes
        // withdraw take the bank's whole stack.
        entries.add(new Entry(item -> item.getId() == id, 1, true));
        return this;
    }

    /** Whether the inventory holds every entry. */
    public boolean matchesInventory() {
        // An empty setup matches any inventory, because allMatch over no entries is true; holding
        // more than wanted also matches, since missing is then negative.
        return entries.stream().allMatch(entry -> entry.missing() <= 0);
    }

    /** With the bank open: deposits what no entry lists, then withdraws what each entry misses. */
    public void withdraw() {
        // Deposits once per distinct id, so two unlisted stacks of the same item give a single
        // depositAll; an item that any filter accepts is kept even beyond its amount.
        Inventory.getAll(item -> entries.stream().noneMatch(entry -> entry.filter.test(item)))
                .stream().mapToInt(Item::getId).distinct().forEach(Bank::depositAll);
        for (Entry entry : entries) {
            int missing = entry.missing();
            // Only the first bank item the filter accepts is used, so a shortfall is never split
            // over several bank stacks; an entry with nothing matching in the bank is skipped.
            Item banked = missing > 0 ? Bank.getFirst(entry.filter) : null;
            if (banked != null) {
                // Holding 1 of a wanted 2 withdraws 1; an any-amount entry with 900 in the bank
                // withdraws all 900.
                Bank.withdraw(banked.getId(), entry.anyAmount ? banked.getQuantity() : missing);
            }
        }
    }

    private static class Entry {
        private final Predicate<Item> filter;
        private final int amount;
        private final boolean anyAmount;

        Entry(Predicate<Item> filter, int amount, boolean anyAmount) {
            this.filter = filter;
            this.amount = amount;
            this.anyAmount = anyAmount;
        }

        int missing() {
            // Sums the quantities of all matching items, so one stack of 3 counts the same as
            // three single items.
            return amount - Inventory.getAll(filter).stream().mapToInt(Item::getQuantity).sum();
        }
    }
}
