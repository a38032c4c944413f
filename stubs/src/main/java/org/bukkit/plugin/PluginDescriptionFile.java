/*
 * Parses the YAML stream, turning a missing name, version or main into "null" where Bukkit throws.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a plug-in's plugin.yml: its name, version, main class and the plug-ins it depends on.
 */
@Getter
@RequiredArgsConstructor
public class PluginDescriptionFile {
    private final String name;
    private final String version;
    private final String main;
    private List<?> depend = Collections.emptyList();

    public PluginDescriptionFile(InputStream stream) {
        Map<?, ?> map = new Yaml().load(stream);
        this.name = String.valueOf(map.get("name"));
        this.version = String.valueOf(map.get("version"));
        this.main = String.valueOf(map.get("main"));
        if (map.get("depend") instanceof List) {
            this.depend = (List<?>) map.get("depend");
        }
    }
}
