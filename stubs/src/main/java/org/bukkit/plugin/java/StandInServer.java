// Stand-in for a Bukkit server, which no registry reached here serves: loads one plugin jar by its
// plugin.yml, enables it, and lets one player, an operator, type commands on the console.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class StandInServer {
    private StandInServer() {
    }

    /** Loads the main class that plugin.yml in the jar (or classes folder) names; data in pluginsDir/name. */
    public static JavaPlugin load(File source, File pluginsDir) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, StandInServer.class.getClassLoader());
        Map<String, Object> description = FileConfiguration.read(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsDir, (String) description.get("name")));
        return plugin;
    }

    /** Usage: StandInServer PLUGIN_JAR; console lines: give MATERIAL AMOUNT [DATA], op, deop, /COMMAND [ARGS], stop. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        JavaPlugin plugin = load(new File(args[0]), new File("plugins"));
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) plugin.description.get("commands");
        plugin.onEnable();
        Player player = new Player(true);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop");) {
            System.out.println("-- " + line);
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("give")) {
                    short data = words.length > 3 ? Short.parseShort(words[3]) : 0;
                    player.getInventory().addItem(new ItemStack(Material.valueOf(words[1]), Integer.parseInt(words[2]), data));
                } else if (words[0].equals("op") || words[0].equals("deop")) {
                    player.setOp(words[0].equals("op"));
                } else if (words[0].startsWith("/") && commands.containsKey(words[0].substring(1))) {
                    String label = words[0].substring(1);
                    // This stub calls onCommand directly, with no check of a permission that
                    // plugin.yml gives the command. Bukkit's command dispatch tests that
                    // permission first and answers a sender who lacks it without calling the
                    // plugin.
                    if (!plugin.onCommand(player, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
                        player.sendMessage(String.valueOf(commands.get(label).get("usage")).replace("<command>", label));
                    }
                } else {
                    player.sendMessage("Unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
            player.getMessages().forEach(message -> System.out.println("> " + message));
            player.getMessages().clear();
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) {
                    String name = item.getItemMeta().getDisplayName();
                    System.out.println("  " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount() + (name == null ? "" : " \"" + name + "\""));
                }
            }
            player.getWorld().getDroppedItems().forEach(item -> System.out.println("  dropped " + item.getType() + ":" + item.getDurability() + " x" + item.getAmount()));
            player.getWorld().getDroppedItems().clear();
        }
        plugin.onDisable();
    }
}
