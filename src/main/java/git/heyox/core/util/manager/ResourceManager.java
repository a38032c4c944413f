/*
 * Binds a plugin to a folder name so callers can copy bundled resources into the plugin's data
 * folder and read YAML files from it; all the work is delegated to SourceUtils.
 */
package git.heyox.core.util.manager;

import git.heyox.core.util.SourceUtils;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

@Data
@AllArgsConstructor
public class ResourceManager {

    private Plugin plugin;
    private String folderName;

    /**
     * Existing files are kept, since replace defaults to false.
     */
    public void saveResourceToDataFolder(String... fileNames) {
        saveResourceToDataFolder(false, fileNames);
    }

    public void saveResourceToDataFolder(boolean replace, String... files) {
        SourceUtils.saveSourceToDataFolder(plugin, folderName, files, replace);
    }

    public void readFile(Consumer<YamlConfiguration> operator) {
        SourceUtils.readFile(plugin, folderName, operator);
    }

    /**
     * Same read as readFile, except the consumer also receives a String that SourceUtils supplies
     * with each configuration.
     */
    public void readRoot(BiConsumer<YamlConfiguration, String> bioperator) {
        SourceUtils.readFile(plugin, folderName, bioperator);
    }
}
