/*
 * Tests the Main plugin's block and unblock commands, its enable and disable logging, its
 * config.yml handling and getItem, with the plugin loaded the way a server loads it. Before each
 * test, load clears the shared LOG and builds a fresh, not yet enabled plugin from target/classes,
 * with its data folder under a new temporary directory. Each test calls onEnable itself where it
 * needs it. The test then drives onCommand with an operator Player and checks the inventory
 * through count, the world's drops through dropped, and the player's messages and the logger's
 * output through LOG.
 */
package me.zaltevex.itb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.StandInServer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plugin as the stand-in server loads it: by plugin.yml, with its data folder in a temporary directory. */
public class MainTest {
    /**
     * The text as the player receives it: the config's default holds '&a', and the player sees the
     * section-sign colour code instead.
     */
    private static final String CONVERTED = "\u00a7aYour items have been converted!";

    /**
     * Static because Bukkit's logger is one static logger. The handler is added once, in the
     * static block, so that JUnit's new instance for each test does not stack another handler on
     * it.
     */
    private static final List<String> LOG = new ArrayList<>();

    static {
        Bukkit.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                LOG.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    /**
     * A new operator for each test, so hasPermission is true until a test calls setOp(false).
     */
    private final Player player = new Player(true);
    private Main plugin;

    @Before
    public void load() throws Exception {
        LOG.clear();
        // A new instance each time, so getConfig reads the data folder afresh rather than a config
        // cached by an earlier plugin.
        plugin = (Main) StandInServer.load(new File("target/classes"), plugins.getRoot());
    }

    private boolean run(String label, String... args) {
        return plugin.onCommand(player, new Command(label), label, args);
    }

    private void give(Material material, int amount, int data) {
        player.getInventory().addItem(new ItemStack(material, amount, (short) data));
    }

    private int count(Material material, int data) {
        int total = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            // Material and data value must both match, so INK_SACK:3 and INK_SACK:4 are counted
            // apart. Display names are not compared.
            if (item != null && item.getType() == material && item.getDurability() == data) {
                total += item.getAmount();
            }
        }
        return total;
    }

    private int dropped(Material material) {
        int total = 0;
        for (ItemStack item : player.getWorld().getDroppedItems()) {
            total += item.getType() == material ? item.getAmount() : 0;
        }
        return total;
    }

    @Test
    public void enableWritesTheDefaultMessageAndKeepsAnEditedOne() throws Exception {
        plugin.onEnable();
        assertTrue(LOG.contains("ItemToBlock Enabled"));
        File config = new File(plugins.getRoot(), "ItemToBlock/config.yml");
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("ConvertedMessage: '&aYour items have been converted!'"));

        // Overwrites the written config and loads a new plugin, so the next enable must read the
        // edited message rather than the default.
        Files.write(config.toPath(), "ConvertedMessage: '&6Done'\n".getBytes("UTF-8"));
        plugin = (Main) StandInServer.load(new File("target/classes"), plugins.getRoot());
        plugin.onEnable();
        run("block");
        assertEquals("[\u00a76Done]", player.getMessages().toString());
        // Enabling again must not put the default back over the edited value.
        assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("&6Done"));
    }

    @Test
    public void blockPacksEveryNineAndLeavesTheRest() {
        plugin.onEnable();
        // Expected results: 20 ingots make 2 iron blocks and leave 2 ingots. 81 nuggets make 9
        // ingots and then 1 gold block, so none of either is left. INK_SACK:4 ×9 makes 1 lapis
        // block, INK_SACK:3 ×9 is not converted, and INK_SACK:15 ×18 makes 2 bone blocks.
        give(Material.IRON_INGOT, 20, 0);
        give(Material.GOLD_NUGGET, 81, 0);
        give(Material.INK_SACK, 9, 4);
        give(Material.INK_SACK, 9, 3);
        give(Material.INK_SACK, 18, 15);
        assertTrue(run("block"));
        assertEquals(2, count(Material.IRON_BLOCK, 0));
        assertEquals(2, count(Material.IRON_INGOT, 0));
        assertEquals(1, count(Material.GOLD_BLOCK, 0));
        assertEquals(0, count(Material.GOLD_NUGGET, 0) + count(Material.GOLD_INGOT, 0));
        assertEquals(1, count(Material.LAPIS_BLOCK, 0));
        assertEquals(9, count(Material.INK_SACK, 3));
        assertEquals(2, count(Material.BONE_BLOCK, 0));
        assertEquals(0, count(Material.INK_SACK, 4) + count(Material.INK_SACK, 15));
        assertEquals("[" + CONVERTED + "]", player.getMessages().toString());
    }

    @Test
    public void unblockGivesNineOfEachBlocksItem() {
        plugin.onEnable();
        give(Material.IRON_BLOCK, 1, 0);
        give(Material.GOLD_BLOCK, 1, 0);
        give(Material.LAPIS_BLOCK, 1, 0);
        give(Material.BONE_BLOCK, 1, 0);
        assertTrue(run("unblock"));
        assertEquals(9, count(Material.IRON_INGOT, 0));
        assertEquals(9, count(Material.GOLD_INGOT, 0));
        // Gold blocks turn back into ingots, not into nuggets.
        assertEquals(0, count(Material.GOLD_NUGGET, 0));
        assertEquals(9, count(Material.INK_SACK, 4));
        assertEquals(9, count(Material.INK_SACK, 15));
        assertEquals(0, count(Material.IRON_BLOCK, 0) + count(Material.GOLD_BLOCK, 0) + count(Material.LAPIS_BLOCK, 0) + count(Material.BONE_BLOCK, 0));
        assertEquals("[" + CONVERTED + "]", player.getMessages().toString());
    }

    @Test
    public void disableLogs() {
        plugin.onDisable();
        assertTrue(LOG.contains("ItemToBlock Disabled"));
    }

    @Test
    public void getItemCarriesMaterialAmountAndName() {
        ItemStack item = plugin.getItem("Gem", Material.DIAMOND, 5);
        assertEquals(Material.DIAMOND, item.getType());
        assertEquals(5, item.getAmount());
        assertEquals("Gem", item.getItemMeta().getDisplayName());
    }

    @Test
    public void unblockDropsWhatDoesNotFitAtThePlayersFeet() {
        plugin.onEnable();
        // The 35 full diamond stacks fill all but one of the 36 slots, and the two iron blocks
        // take that last slot. The test expects nine ingots to stay in it and the other nine to be
        // dropped.
        give(Material.DIAMOND, 35 * 64, 0);
        give(Material.IRON_BLOCK, 2, 0);
        run("unblock");
        assertEquals(9, count(Material.IRON_INGOT, 0));
        assertEquals(9, dropped(Material.IRON_INGOT));
    }

    @Test
    public void commandsThatConvertNothing() {
        plugin.onEnable();
        give(Material.IRON_INGOT, 9, 0);
        give(Material.IRON_BLOCK, 1, 0);
        // Without the permission, each command still returns true and sends one refusal message.
        player.setOp(false);
        assertTrue(run("block"));
        assertTrue(run("unblock"));
        assertEquals("[\u00a74Insufficient permissions, \u00a74Insufficient permissions]", player.getMessages().toString());
        player.getMessages().clear();
        player.setOp(true);
        // With the argument "all", nothing is converted and no message is sent: the 9 ingots and
        // the 1 block stay as they were.
        assertTrue(run("block", "all"));
        assertTrue(run("unblock", "all"));
        assertEquals(9, count(Material.IRON_INGOT, 0));
        assertEquals(1, count(Material.IRON_BLOCK, 0));
        assertTrue(player.getMessages().isEmpty());
        // A label the plugin does not handle returns false.
        assertFalse(run("other"));
        List<String> console = new ArrayList<>();
        // A sender that is not a Player is refused even though it has every permission.
        CommandSender sender = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                console.add(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return true;
            }
        };
        assertTrue(plugin.onCommand(sender, new Command("block"), "block", new String[0]));
        assertEquals("[\u00a74Only players can use this command]", console.toString());
    }
}
