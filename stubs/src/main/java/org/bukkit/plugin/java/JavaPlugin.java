// Stand-in for the Bukkit API (not the real one): the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private File dataFolder;

    /** Called by the server that loads the plugin, before onEnable. */
    public void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** A command that the plugin.yml declares, else null. */
    public PluginCommand getCommand(String name) {
        return Bukkit.server.commands.get(name.toLowerCase());
    }

    /** Copies a resource of the plugin's jar into its data folder; an existing file stays unless replace. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The enabled plugin whose class loader loaded the class. */
    public static JavaPlugin getProvidingPlugin(Class<?> type) {
        for (JavaPlugin plugin : Bukkit.server.plugins) {
            if (plugin.getClass().getClassLoader() == type.getClassLoader()) {
                return plugin;
            }
        }
        throw new IllegalArgumentException(type + " is not provided by a plugin");
    }
}
