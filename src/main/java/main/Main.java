/*
 * Loads config.yml through ConfigManager on enable, sends the troll command to a Troll executor,
 * registers Troll's move and interact listeners and constructs Troll.UpdateHide with the plugin.
 * The message texts and the three player lists are public static fields, so any class can reach
 * them through Main.
 */
package main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import commands.Troll;

public class Main extends JavaPlugin {

    public static ConfigManager configManager;

    public static String pr = "§8[§cTroll§8] §7";
    /**
     * Built from pr once, when the class loads, so changing pr later leaves np and syntax as they
     * were.
     */
    public static String np = pr + "§cDazu hast du keine Rechte!";
    public static String syntax = pr + "Falscher Syntax! Benutze §e/troll§7.";
    // The first lore line that marks the TnT stick.
    public static String securityKey = "§8Troll-Key";

    public static ArrayList<Player> vanish = new ArrayList<>();
    public static ArrayList<Player> tnt = new ArrayList<>();
    public static ArrayList<Player> freeze = new ArrayList<>();

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        getCommand("troll").setExecutor(new Troll());
        Bukkit.getPluginManager().registerEvents(new Troll.MoveListener(), this);
        Bukkit.getPluginManager().registerEvents(new Troll.InteractListener(), this);
        new Troll.UpdateHide(this);
    }
}
