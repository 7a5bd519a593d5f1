// Stand-in for the Bukkit API (not the real one): a player's 36 slots.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    /** Puts the stack into the first free slot; a full inventory takes nothing. */
    public void addItem(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return;
            }
        }
    }

    /** Removes every stack equal to the given one. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    @Override
    public String toString() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : slots) {
            if (item != null) {
                items.add(item);
            }
        }
        return items.toString();
    }
}
