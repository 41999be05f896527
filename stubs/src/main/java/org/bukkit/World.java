// Stand-in for the Bukkit API, which no registry reached here serves: a world that keeps the items
// dropped into it until the stand-in server shows them.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
    private final List<ItemStack> dropped = new ArrayList<>();

    public void dropItemNaturally(Location location, ItemStack item) {
        dropped.add(item);
    }

    /** The items dropped so far, oldest first. */
    public List<ItemStack> getDroppedItems() {
        return dropped;
    }
}
