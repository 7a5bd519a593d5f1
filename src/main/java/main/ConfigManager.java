package main;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigManager {

    private YamlConfiguration yamlConfiguration;

    public ConfigManager(JavaPlugin plugin) {
        File file = new File(plugin.getDataFolder(), "config.yml");
        // The shipped config.yml is written on the first start only; an existing one is kept.
        if(!file.exists()) {
            plugin.saveResource("config.yml", false);
        }
        yamlConfiguration = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getYamlConfiguration() {
        return yamlConfiguration;
    }
}
