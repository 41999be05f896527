/*
 * Compresses and expands items in a player's inventory. The block command turns every full set of
 * nine of a listed item into one block, and nine gold nuggets into an ingot. The unblock command
 * turns each listed block, and each gold ingot, back into nine items. onEnable saves the default
 * config, which supplies the ConvertedMessage text sent after each command. Both commands run only
 * for a player with the matching permission and only with no arguments. Each conversion is a loop
 * that keeps swapping while enough of the source item remains, one material after another in a
 * fixed order.
 */
package me.zaltevex.itb;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin entry point and the command handler: Bukkit calls onEnable and
 * onDisable around the plugin's life and passes the plugin's commands to onCommand.
 */
public class Main extends JavaPlugin implements Listener {
    
    @Override
    public void onEnable() {
        // Copying defaults merges the values bundled with the plugin into the loaded config, and
        // saveConfig then writes them out, so keys such as ConvertedMessage, which onCommand
        // reads, are in the saved file whenever the bundled defaults define them.
        getConfig().options().copyDefaults(true);
        saveConfig();
        Bukkit.getLogger().info("ItemToBlock Enabled");
    }
    @Override
    public void onDisable() {
        Bukkit.getLogger().info("ItemToBlock Disabled");
    }
    
    /**
     * Builds a stack of the given material and amount with a custom display name. The meta is
     * fetched, edited and set back because getItemMeta hands out a copy, so editing it alone would
     * leave the stack unchanged; for example getItem("Key", Material.TRIPWIRE_HOOK, 3) yields
     * three hooks named Key.
     */
    public ItemStack getItem(String customName, Material material, int amount) {
        ItemStack is = new ItemStack(material);
        ItemMeta isMeta = is.getItemMeta();
        isMeta.setDisplayName(customName);
        is.setItemMeta(isMeta);
        is.setAmount(amount);
        return is;
    }

    /**
     * Handles block and unblock for players. It returns true whenever the command name matches,
     * even when arguments were given and nothing happened, and false only for other command names.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Senders that are not players, such as the console, are turned away here because every
        // conversion below works on a player's inventory and location.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command");
            return true;
        }
        Player player = (Player) sender;
        // The registered command name is compared rather than the typed label, so any alias of the
        // command reaches the same branch.
        if (cmd.getName().equalsIgnoreCase("block")) {
            if (player.hasPermission("itb.block")) {
                // Conversion runs only with no arguments; with any argument this branch is skipped
                // and the method still returns true without sending a message.
                if (args.length == 0) {
                    // containsAtLeast counts matching items across all slots against its second
                    // argument, so the probe stack's own amount of 0 sets no threshold and nine
                    // ingots spread over several stacks still qualify. For example, 20 ingots give
                    // two passes, which remove 18 and add 2 iron blocks, leaving 2 ingots and
                    // ending the loop.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.IRON_INGOT, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.IRON_INGOT, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.IRON_INGOT, 9));
                            player.getInventory().addItem(new ItemStack(Material.IRON_BLOCK, 1));
                        }
                    }
                    // Nuggets are turned into ingots before the gold-ingot loop runs, so ingots
                    // made here are compressed into blocks by the same command; 81 nuggets become
                    // 9 ingots here, and the next loop turns those 9 into one gold block.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_NUGGET, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_NUGGET, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.GOLD_NUGGET, 9));
                            player.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_INGOT, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_INGOT, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, 9));
                            player.getInventory().addItem(new ItemStack(Material.GOLD_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.DIAMOND, 9));
                            player.getInventory().addItem(new ItemStack(Material.DIAMOND_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.COAL, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.COAL, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.COAL, 9));
                            player.getInventory().addItem(new ItemStack(Material.COAL_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.EMERALD, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.EMERALD, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.EMERALD, 9));
                            player.getInventory().addItem(new ItemStack(Material.EMERALD_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.REDSTONE, 9));
                            player.getInventory().addItem(new ItemStack(Material.REDSTONE_BLOCK, 1));
                        }
                    }
                    // The two ink sack entries are told apart only by their data value: 4 here
                    // goes with lapis blocks, and 15 below goes with bone blocks. The same short
                    // must appear in the check and in removeItem, or the loop would test one
                    // variant and remove another.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.INK_SACK, 0, (short) 4), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.INK_SACK, 0, (short) 4), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.INK_SACK, 9, (short) 4));
                            player.getInventory().addItem(new ItemStack(Material.LAPIS_BLOCK, 1));
                        }
                    }
                    // This probe stack has amount 9 instead of 0, which does not change the check,
                    // since the count passed as the second argument sets the threshold.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.INK_SACK, 9, (short) 15), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.INK_SACK, 9, (short) 15), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.INK_SACK, 9, (short) 15));
                            player.getInventory().addItem(new ItemStack(Material.BONE_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.WHEAT, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.WHEAT, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.WHEAT, 9));
                            player.getInventory().addItem(new ItemStack(Material.HAY_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.SLIME_BALL, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.SLIME_BALL, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.SLIME_BALL, 9));
                            player.getInventory().addItem(new ItemStack(Material.SLIME_BLOCK, 1));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.MAGMA_CREAM, 0, (short) 0), 9)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.MAGMA_CREAM, 0, (short) 0), 9)) {
                            player.getInventory().removeItem(new ItemStack(Material.MAGMA_CREAM, 9));
                            player.getInventory().addItem(new ItemStack(Material.MAGMA, 1));
                        }
                    }
                    // The configured text uses & as its color-code marker, so &aDone is shown as
                    // Done in green. It is sent once after all the loops, even when nothing was
                    // converted.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ConvertedMessage")));
                    return true;
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "Insufficient permissions");
            }
            // Reached when the permission is missing or arguments were given; returning true tells
            // Bukkit the command was handled, so no usage text appears.
            return true;
        }
        // Each block is swapped for nine of its item until none is left. Nothing checks whether
        // the inventory has room first.
        // Items that do not fit are dropped at the player's feet.
        if (cmd.getName().equalsIgnoreCase("unblock")) {
            if (player.hasPermission("itb.unblock")) {
                if (args.length == 0) {                    
                    // Each pass removes one block and adds nine items, so the loop ends only when
                    // no block of this type remains. For example, a stack of 64 iron blocks takes
                    // 64 passes and yields 576 ingots.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.IRON_BLOCK), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.IRON_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.IRON_INGOT, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    // Gold ingots are split into nuggets before gold blocks are split, so every
                    // gold ingot already held becomes nuggets, while the ingots produced by the
                    // next loop are left as ingots.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_INGOT), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_INGOT), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.GOLD_INGOT, 1));
                            player.getInventory().addItem(new ItemStack(Material.GOLD_NUGGET, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.GOLD_BLOCK), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.GOLD_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.GOLD_INGOT, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND_BLOCK), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.DIAMOND_BLOCK), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.DIAMOND_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.DIAMOND, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.COAL_BLOCK), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.COAL_BLOCK), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.COAL_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.COAL, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.EMERALD_BLOCK), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.EMERALD_BLOCK), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.EMERALD_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.EMERALD, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    // Here a probe stack with amount 0 only names the item to look for, and the
                    // count of 1 makes any single redstone block enough to start a pass.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE_BLOCK, 0, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.REDSTONE_BLOCK, 0, (short) 0), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.REDSTONE_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.REDSTONE, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.LAPIS_BLOCK, 0, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.LAPIS_BLOCK, 0, (short) 0), 1)) {
                            // The lapis block is removed with data 0 and replaced by ink sacks
                            // with data 4, the same value that block checks when compressing, so
                            // the two commands reverse each other for this pair.
                            player.getInventory().removeItem(new ItemStack(Material.LAPIS_BLOCK, 1, (short) 0));
                            player.getInventory().addItem(new ItemStack(Material.INK_SACK, 9, (short) 4)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    // The probe's amount of 9 has no effect on this check, and the count of 1 lets
                    // a single bone block start a pass that gives back nine ink sacks with data
                    // 15.
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.BONE_BLOCK, 9, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.BONE_BLOCK, 9, (short) 0), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.BONE_BLOCK, 1, (short) 0));
                            player.getInventory().addItem(new ItemStack(Material.INK_SACK, 9, (short) 15)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.HAY_BLOCK, 0, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.HAY_BLOCK, 0, (short) 0), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.HAY_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.WHEAT, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.SLIME_BLOCK, 0, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.SLIME_BLOCK, 0, (short) 0), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.SLIME_BLOCK, 1));
                            player.getInventory().addItem(new ItemStack(Material.SLIME_BALL, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    while (player.getInventory().containsAtLeast(new ItemStack(Material.MAGMA, 0, (short) 0), 1)) {
                        if (player.getInventory().containsAtLeast(new ItemStack(Material.MAGMA, 0, (short) 0), 1)) {
                            player.getInventory().removeItem(new ItemStack(Material.MAGMA, 1));
                            player.getInventory().addItem(new ItemStack(Material.MAGMA_CREAM, 9)).values().forEach(left -> player.getWorld().dropItemNaturally(player.getLocation(), left));
                        }
                    }
                    // Unblock sends the same ConvertedMessage text as block, so one config entry
                    // sets the reply for both commands.
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("ConvertedMessage")));
                    return true;
                }
            } else {
                player.sendMessage(ChatColor.DARK_RED + "Insufficient permissions");
            }
            return true;
        }
        // Only command names other than block and unblock reach this line; returning false makes
        // Bukkit print the usage text registered for that command.
        return false;
    }
}
