// Stand-in for the Bukkit API, which no registry reached here serves: the server's logger.
package org.bukkit;

import java.util.logging.Logger;

public final class Bukkit {
    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    private Bukkit() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
