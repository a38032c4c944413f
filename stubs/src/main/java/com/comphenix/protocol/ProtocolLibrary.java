package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for ProtocolLib: the plug-in "ProtocolLib" and its protocol manager.
 */
public class ProtocolLibrary extends JavaPlugin {
    private static final ProtocolManager MANAGER = new ProtocolManager();

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
