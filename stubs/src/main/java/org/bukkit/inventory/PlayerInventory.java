// Stand-in for the Bukkit API, which no registry reached here serves: a player's 36 storage slots,
// at most 64 in a stack.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory {
    private static final int MAX_STACK = 64;
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Adds up the similar stacks; the template's own amount does not count. */
    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack slot : slots) {
            if (item.isSimilar(slot)) {
                found += slot.getAmount();
            }
        }
        return found >= amount;
    }

    /** Tops up similar stacks, then fills empty slots; returns by argument index what did not fit. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            for (ItemStack slot : slots) {
                if (rest > 0 && items[i].isSimilar(slot) && slot.getAmount() < MAX_STACK) {
                    int moved = Math.min(rest, MAX_STACK - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    rest -= moved;
                }
            }
            for (int s = 0; s < slots.length && rest > 0; s++) {
                if (slots[s] == null) {
                    slots[s] = items[i].withAmount(Math.min(rest, MAX_STACK));
                    rest -= slots[s].getAmount();
                }
            }
            if (rest > 0) {
                left.put(i, items[i].withAmount(rest));
            }
        }
        return left;
    }

    /** Takes from similar stacks; returns by argument index what could not be removed. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            for (int s = 0; s < slots.length && rest > 0; s++) {
                if (items[i].isSimilar(slots[s])) {
                    int taken = Math.min(rest, slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() - taken);
                    rest -= taken;
                    if (slots[s].getAmount() == 0) {
                        slots[s] = null;
                    }
                }
            }
            if (rest > 0) {
                left.put(i, items[i].withAmount(rest));
            }
        }
        return left;
    }
}
