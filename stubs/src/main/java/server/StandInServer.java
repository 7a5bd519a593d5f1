// Stand-in for a Minecraft server, not a real one: it loads the plugins of its plugin folder as a
// server does, keeps the players of its one world, and lets a person play them from the console,
// printing all that a player is shown with his name in front.
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    public final PrintStream out;
    public final CommandSender console;
    public final List<Player> players = new ArrayList<>();
    public final List<JavaPlugin> plugins = new ArrayList<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    /** Projectiles launched since the last console line. */
    public final List<LargeFireball> launched = new ArrayList<>();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final PluginManager pluginManager = new PluginManager();
    private final World world = new World();
    private final File pluginFolder;

    public StandInServer(File pluginFolder, PrintStream out) {
        this.pluginFolder = pluginFolder;
        this.out = out;
        console = message -> out.println("[Console] " + message);
        // A newer server replaces the one in Bukkit.server, which TrollTest relies on when start
        // runs twice; Bukkit.setServer refuses a second server.
        Bukkit.server = this;
    }

    /** Reads the plugin.yml that the loader serves, then loads, registers and enables its main class. */
    public void enable(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginFolder, (String) description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
        out.println("Enabled plugin " + description.get("name") + " " + description.get("version"));
    }

    /** Runs a command line, without its "/", as the sender. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private static Player player(String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    /** Runs one console line; see the README for the lines it takes. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 3);
        String[] args = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "join":
                    // Joining fires no join event, unlike a real server; each player starts at 0
                    // 64 0 in the one world.
                    players.add(new Player(args[1], new Location(world, 0, 64, 0)));
                    out.println(args[1] + " joined the game");
                    break;
                case "op":
                    player(args[1]).op = true;
                    break;
                case "perm":
                    player(args[1]).permissions.add(args[2]);
                    break;
                case "chat":
                    player(args[1]).chat(words[2]);
                    break;
                case "move":
                    Player mover = player(args[1]);
                    PlayerMoveEvent move = new PlayerMoveEvent(mover, mover.getLocation().add(
                            Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4])));
                    pluginManager.callEvent(move);
                    if (!move.isCancelled()) {
                        mover.teleport(move.getTo());
                    }
                    break;
                case "use":
                    Player user = player(args[1]);
                    pluginManager.callEvent(new PlayerInteractEvent(user, user.getInventory().getItem(0)));
                    break;
                // Time moves only through this line, one scheduler tick per count, while a real
                // server ticks on its own, about twenty times a second.
                case "tick":
                    for (int i = Integer.parseInt(args[1]); i > 0; i--) {
                        scheduler.tick();
                    }
                    break;
                case "difficulty":
                    world.setDifficulty(Difficulty.valueOf(args[1].toUpperCase()));
                    break;
                case "info":
                    out.println(player(args[1]));
                    break;
                default:
                    dispatch(console, line);
            }
        } catch (Exception e) {
            out.println("Error: " + e);
        }
        // Launched fireballs are only printed here and then dropped; a real server spawns them as
        // entities that fly and explode.
        launched.forEach(out::println);
        launched.clear();
    }

    /** Loads every jar in ./plugins, then runs console lines until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        File[] jars = server.pluginFolder.listFiles((folder, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                server.run(line);
            }
        }
    }
}
