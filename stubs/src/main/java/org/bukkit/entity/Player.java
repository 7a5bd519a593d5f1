// Stand-in for the Bukkit API (not the real one): an online player of the stand-in server, whose
// screen is the server's output, each line led by his name.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {

    private final String name;
    public boolean op;
    /** Permissions given to this player beside those of an op. */
    public final Set<String> permissions = new HashSet<>();
    private GameMode gameMode = Bukkit.getDefaultGameMode();
    private Location location;
    private boolean allowFlight;
    private final PlayerInventory inventory = new PlayerInventory();
    /** Names of the players this player cannot see. */
    private final Set<String> hidden = new TreeSet<>();

    public Player(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    private void show(String text) {
        Bukkit.server.out.println("[" + name + "] " + text);
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Shows the reason and takes the player off the server. */
    public void kickPlayer(String reason) {
        show("kicked: " + reason);
        Bukkit.server.players.remove(this);
        Bukkit.server.out.println(name + " left the game");
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    /** Text that starts with "/" runs as this player's command; other text is said in chat. */
    public void chat(String text) {
        if (text.startsWith("/")) {
            Bukkit.server.dispatch(this, text.substring(1));
        } else {
            Bukkit.server.out.println("<" + name + "> " + text);
        }
    }

    public void showPlayer(Player player) {
        if (hidden.remove(player.getName())) {
            show("sees " + player.getName() + " again");
        }
    }

    /** A player always sees himself. */
    public void hidePlayer(Player player) {
        if (player != this && hidden.add(player.getName())) {
            show("no longer sees " + player.getName());
        }
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
    }

    public void sendTitle(String title, String subtitle) {
        show("title: " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        show("sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }

    /** The projectile starts at the player's location; the server prints it when it is launched. */
    public <T> T launchProjectile(Class<T> type) {
        LargeFireball fireball = new LargeFireball(getLocation());
        Bukkit.server.launched.add(fireball);
        return type.cast(fireball);
    }

    @Override
    public String toString() {
        return name + ": at " + location + ", " + gameMode + ", flight " + allowFlight + ", items " + inventory
                + ", cannot see " + hidden;
    }
}
