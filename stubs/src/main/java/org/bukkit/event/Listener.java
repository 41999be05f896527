// Stand-in for the Bukkit API, which no registry reached here serves: marks a class that handles events.
package org.bukkit.event;

public interface Listener {
}
