package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a plug-in's plugin.yml: its name, version and main class.
 */
@Getter
@AllArgsConstructor
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml().load(stream);
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
    }
}
