// Stand-in for the Bukkit API (not the real one): a YAML file's top-level keys, parsed by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

    private final Map<?, ?> values;

    private YamlConfiguration(Map<?, ?> values) {
        this.values = values;
    }

    /** An unreadable or empty file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Object data = new Yaml().load(in);
            return new YamlConfiguration(data instanceof Map ? (Map<?, ?>) data : new HashMap<>());
        } catch (IOException e) {
            return new YamlConfiguration(new HashMap<>());
        }
    }

    public String getString(String path) {
        Object value = values.get(path);
        return value == null ? null : value.toString();
    }
}
