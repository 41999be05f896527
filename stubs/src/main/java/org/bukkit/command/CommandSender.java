// Stand-in for the Bukkit API, which no registry reached here serves: whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
