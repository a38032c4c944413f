package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for a player the server has seen.
 */
public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();
}
