// Stand-in for the Bukkit API, which no registry reached here serves: the materials the plugin names.
package org.bukkit;

public enum Material {
    IRON_INGOT, IRON_BLOCK, GOLD_NUGGET, GOLD_INGOT, GOLD_BLOCK, DIAMOND, DIAMOND_BLOCK, COAL, COAL_BLOCK,
    EMERALD, EMERALD_BLOCK, REDSTONE, REDSTONE_BLOCK, INK_SACK, LAPIS_BLOCK, BONE_BLOCK, WHEAT, HAY_BLOCK,
    SLIME_BALL, SLIME_BLOCK, MAGMA_CREAM, MAGMA
}
