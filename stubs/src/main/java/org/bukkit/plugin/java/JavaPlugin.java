// Stand-in for the Bukkit API, which no registry reached here serves: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    Map<String, Object> description;
    private File dataFolder;
    private FileConfiguration config;

    void init(Map<String, Object> description, File dataFolder) {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    /** Read from the data folder's config.yml on first use; defaults from the jar's config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = configFile();
            try {
                config = new FileConfiguration(FileConfiguration.read(file.exists() ? new FileInputStream(file) : null),
                        FileConfiguration.read(getClass().getResourceAsStream("/config.yml")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
