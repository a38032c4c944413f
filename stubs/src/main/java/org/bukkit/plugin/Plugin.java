package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in for a plug-in as the server sees it.
 */
public interface Plugin {
    PluginDescriptionFile getDescription();

    File getDataFolder();

    InputStream getResource(String filename);

    void onEnable();

    void onDisable();
}
