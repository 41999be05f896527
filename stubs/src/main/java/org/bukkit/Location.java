// Stand-in for the Bukkit API, which no registry reached here serves: a place in a world.
package org.bukkit;

public class Location {
}
