/*
 * Handles the /troll command for players who hold the permission named in the config, choosing a
 * prank by argument count and first word, and supplies the listeners and scheduled tasks that
 * carry some of those pranks out. Freeze, vanish, stick and hackmessage only change the shared
 * collections Main.freeze, Main.vanish and Main.tnt or hand out a marked stick. MoveListener,
 * UpdateHide and InteractListener then act on that state during play. Game mode, kick, fake ban,
 * explosions and sudo act at once inside the command. UpdateTitle plays a timed fake takeover that
 * freezes every online player through Main.freeze and releases them at the end.
 */
package commands;

import java.util.ArrayList;

import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LargeFireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Command executor for /troll; the nested classes must be registered or constructed separately for
 * freeze, vanish and the stick to have any effect.
 */
public class Troll implements CommandExecutor {

    /**
     * Buffer for the sudo message, kept as a field and shared across calls, so it is reset to
     * empty right after each use.
     */
    String msg = "";

    /**
     * Always returns true, so the server never prints the command's own usage text; every wrong
     * input is answered with Main.syntax, Main.np or a not-found message instead.
     */
    @Override
    public boolean onCommand(CommandSender cs, Command c, String label, String[] args) {
        // Only players may use the command; any other sender gets the refusal printed to the
        // server console.
        if(cs instanceof Player) {
            Player player = (Player) cs;
            // The permission node is not fixed but read from the "Permission" key of the plugin's
            // YAML config on every call.
            if(player.hasPermission(Main.configManager.getYamlConfiguration().getString("Permission"))) {
               // With no arguments the help listing is shown and nothing else happens.
               if(args.length == 0) {
                   player.sendMessage("§8»---------------------------------------------------«");
                   player.sendMessage(Main.pr + "§e</troll> §7Zeigt alle troll-commands.");
                   player.sendMessage(Main.pr + "§e</troll freeze [Player]> §7Freezed einen Spieler.");
                   player.sendMessage(Main.pr + "§e</troll hackmessage> §7Es erscheint bei jedem Spieler eine Hackmessage.");
                   player.sendMessage(Main.pr + "§e</troll vanish> §7Du wirst unsichtbar.");
                   player.sendMessage(Main.pr + "§e</troll stick> §7Du kannst Feuerbälle schießen.");
                   player.sendMessage(Main.pr + "§e</troll gm> §7Versetzt dich in den Gamemode.");
                   player.sendMessage(Main.pr + "§e</troll sudo [Player] [Message]>§7 Steuert die messages von anderen Spielern.");
                   player.sendMessage(Main.pr + "§e</troll kick [Player]>§7 Kickt einen Spieler wegen hacking.");
                   player.sendMessage(Main.pr + "§e</troll ban [Player]>§7 Teuscht einen ban vor.");
                   player.sendMessage(Main.pr + "§e</troll tnt [Player]> §7Spawnt bei einem Spieler TnT.");
                   player.sendMessage("§8»---------------------------------------------------«");
               }

                else if(args.length == 1) {
                   // Starts the fake takeover for every online player; the UpdateTitle constructor
                   // schedules its own tasks, so the new instance is not kept.
                   if(args[0].equalsIgnoreCase("hackmessage")) {
                       player.sendMessage(Main.pr + "Du hast die §eHackmessage §7abgeschickt.");
                       new UpdateTitle(Main.getProvidingPlugin(Main.class));
                       return true;
                   }

                   // Toggles the sender in Main.vanish; the actual hiding happens on the next run
                   // of the UpdateHide task.
                   if(args[0].equalsIgnoreCase("vanish")) {
                       if(Main.vanish.contains(player)) {
                           Main.vanish.remove(player);
                           player.sendMessage(Main.pr + "Du bist §anun §cnicht mehr §7im Vanish.");
                       } else {
                           Main.vanish.add(player);
                           player.sendMessage(Main.pr + "Du bist §anun §7im Vanish. Nun sieht dich niemand mehr.");
                       }
                       return true;
                   }

                   // Creative switches to the server's default game mode, and any other mode
                   // switches to creative; if the default is itself creative, the player stays
                   // creative.
                   if(args[0].equalsIgnoreCase("gm")) {
                       switch (player.getGameMode()) {
                           case CREATIVE:
                               player.setGameMode(Bukkit.getDefaultGameMode());
                               break;
                           default:
                               player.setGameMode(GameMode.CREATIVE);
                               break;
                       }
                       player.sendMessage(Main.pr + "Du bist nun im Gamemode §e" + player.getGameMode().toString() + "§7.");
                       return true;
                   }

                   // Toggles the sender in Main.tnt and either takes away or hands out the
                   // fireball stick.
                   if(args[0].equalsIgnoreCase("stick")) {
                       if(Main.tnt.contains(player)) {
                           Main.tnt.remove(player);
                           player.sendMessage(Main.pr + "Du hast den §cTnT §7Stick §centfernt §7bekommen.");

                           // The stick is rebuilt with the same material, display name and lore as
                           // the one handed out below, so the inventory removal is aimed at that
                           // item.
                           ItemStack stick = new ItemStack(Material.STICK);
                           ItemMeta stickmeta = stick.getItemMeta();
                           stickmeta.setDisplayName("§cTnT-Stick");
                           ArrayList<String> lore = new ArrayList<>();
                           // The first lore line holds Main.securityKey; InteractListener
                           // recognises the stick by this line alone, not by the display name or
                           // by Main.tnt.
                           lore.add(Main.securityKey);
                           stickmeta.setLore(lore);

                           stick.setItemMeta(stickmeta);

                           player.getInventory().remove(stick);
                       } else {
                           Main.tnt.add(player);
                           player.sendMessage(Main.pr + "Du hast den §cTnT §7Stick §abekommen§7.");

                           ItemStack stick = new ItemStack(Material.STICK);
                           ItemMeta stickmeta = stick.getItemMeta();
                           stickmeta.setDisplayName("§cTnT-Stick");
                           ArrayList<String> lore = new ArrayList<>();
                           lore.add(Main.securityKey);
                           stickmeta.setLore(lore);

                           stick.setItemMeta(stickmeta);

                           player.getInventory().addItem(stick);
                       }
                       return true;
                   }

                    // Reached when the single argument matches none of the four subcommands.
                    player.sendMessage(Main.syntax);
                }

               else if(args.length == 2) {
                   // Toggles the target in Main.freeze; MoveListener cancels that player's
                   // movement while they are in it.
                   if(args[0].equalsIgnoreCase("freeze")) {
                       // Players are looked up by name among online players; an unknown or offline
                       // name gives null and a not-found message.
                       Player target = Bukkit.getPlayer(args[1]);
                       if(target == null) {
                           player.sendMessage(Main.pr + "Der Spieler wurde §cnicht §7gefunden.");
                           return true;
                       }
                       if(Main.freeze.contains(target)) {
                           Main.freeze.remove(target);
                           player.sendMessage(Main.pr + "Du hast §e" + target.getName() + " §aerfolgreich §centfreezed§7.");
                       } else {
                           Main.freeze.add(target);
                           player.sendMessage(Main.pr + "Du hast §e" + target.getName() + " §aerfolgreich §7gefreezed.");
                       }
                       return true;
                   }

                   if(args[0].equalsIgnoreCase("kick")) {
                       Player target = Bukkit.getPlayer(args[1]);
                       if(target == null) {
                           player.sendMessage(Main.pr + "Der Spieler wurde §cnicht §7gefunden.");
                           return true;
                       }
                       player.sendMessage(Main.pr + "Du hast §aerfolgreich §e" + target.getName() + " §7wegen §cHACKING §7gekickt!");
                       target.kickPlayer("§eDu wurdest gekickt! Grund: §cHACKING");
                       return true;
                   }

                   // Only kicks the target with a message styled like a permanent ban; no ban is
                   // recorded, so the player can rejoin.
                   if(args[0].equalsIgnoreCase("ban")) {
                       Player target = Bukkit.getPlayer(args[1]);
                       if(target == null) {
                           player.sendMessage(Main.pr + "Der Spieler wurde §cnicht §7gefunden.");
                           return true;
                       }
                       player.sendMessage(Main.pr + "Du hast §aerfolgreich §e" + target.getName() + " §7wegen §cHACKING §7gebannt!");
                       target.kickPlayer("§eDu wurdest gebannt! \n §eGrund: §cHACKING \n §eVerbleibende Zeit:§c PERMANENT");
                       return true;
                   }

                   if(args[0].equalsIgnoreCase("tnt")) {
                       Player target = Bukkit.getPlayer(args[1]);
                       if(target == null) {
                           player.sendMessage(Main.pr + "Der Spieler wurde §cnicht §7gefunden.");
                           return true;
                       }
                       // Refuses when the target's world is on peaceful difficulty and asks the
                       // sender to raise it.
                       if(target.getWorld().getDifficulty() == Difficulty.PEACEFUL) {
                           player.sendMessage(Main.pr + "Du kannst mit der schwierigkeit §e(Peaceful)§7 keinen Spieler zum §cexplodieren §7bringen. Bitte stelle die schwierigkeit auf §eeasy §7oder §6höher§7!");
                           return true;
                       }
                       player.sendMessage(Main.pr + "Du hast §aerfolgreich §e" + target.getName() + " §7mit §cTnT §7besprengt!");
                       // Ten separate explosions of power 1 are created at the target's position
                       // in one go, not one larger blast.
                       for (int i = 0; i < 10; i++) {
                           target.getWorld().createExplosion(target.getLocation(), 1);
                       }
                       return true;
                   }
                    // Reached when two arguments are given but the first matches none of freeze,
                    // kick, ban or tnt.
                    player.sendMessage(Main.syntax);
               } else {
                   if(args.length > 2) {
                       // Everything after the target name becomes the chat line; for "/troll sudo
                       // Alex hello world" the loop builds "hello world " with a trailing space,
                       // and the target sends it as their own chat.
                       if(args[0].equalsIgnoreCase("sudo")) {
                           Player target = Bukkit.getPlayer(args[1]);
                           if(target != null) {
                               for (int i = 2; i < args.length; i++) {
                                    msg = msg + args[i] + " ";
                               }
                               target.chat(msg);
                               // Clears the shared buffer so the next sudo does not start with
                               // this message.
                               msg = "";
                           } else {
                               player.sendMessage(Main.pr + "Dieser Spieler wurde §cnicht §7gefunden.");
                           }
                       } else {
                           player.sendMessage(Main.syntax);
                       }
                   } else {
                       player.sendMessage(Main.syntax);
                   }
               }
            } else {
                player.sendMessage(Main.np);
            }
        } else {
            Bukkit.getConsoleSender().sendMessage(Main.pr + "§7Du musst als §eSpieler §7auf dem Server sein, um diesen Befehl ausfuehren zu koennen!");
        }
        return true;
    }

    /**
     * Cancels every move event of a player in Main.freeze, which keeps them in place until they
     * are removed from the collection.
     */
    public static class MoveListener implements Listener {
        @EventHandler
        public void onMove(PlayerMoveEvent event) {
            Player player = event.getPlayer();
            if(Main.freeze.contains(player)) {
                event.setCancelled(true);
            }
        }
    }

    /**
     * Starts a task that runs every 20 ticks, first after 20 ticks, and brings each player's
     * visibility in line with Main.vanish.
     */
    public static class UpdateHide {
        public UpdateHide(Plugin plugin) {
            Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                @Override
                public void run() {
                    // For every ordered pair of online players, including a player with themself,
                    // a vanished player is hidden from the other and any other player is shown
                    // again; leaving vanish therefore takes effect on the next run.
                    for(Player player : Bukkit.getOnlinePlayers()) {
                        for(Player player1 : Bukkit.getOnlinePlayers()) {
                            if(!Main.vanish.contains(player)) {
                                player1.showPlayer(player);
                            } else {
                                player1.hidePlayer(player);
                            }
                        }
                    }
                }
            },20, 20);
        }
    }

    /**
     * Launches a fireball whenever a player interacts while holding an item whose first lore line
     * equals Main.securityKey, ignoring case.
     */
    public static class InteractListener implements Listener {
        @EventHandler
        public void onInteract(PlayerInteractEvent event) {
            Player player = event.getPlayer();
            // An empty hand, an item without meta or lore, or empty lore makes the chain throw;
            // the catch turns each of these into "do nothing".
            try {
                if(event.getItem().getItemMeta().getLore().get(0).equalsIgnoreCase(Main.securityKey)) {
                    LargeFireball fire = player.launchProjectile(LargeFireball.class);
                    // The fireball starts no fires and has zero explosion yield.
                    fire.setIsIncendiary(false);
                    fire.setYield(0);
                }
            } catch (Exception ex) {
                return;
            }
        }
    }

    /**
     * Runs the fake hack sequence: it freezes and allows flight for all online players at once,
     * then chains delayed tasks 20 ticks apart, each scheduling the next.
     */
    public static class UpdateTitle {
        public UpdateTitle(Plugin plugin) {
            // Only players online at this moment are frozen here; players who join later still get
            // the titles and teleports.
            Bukkit.getOnlinePlayers().forEach(player -> {
                Main.freeze.add(player);
                player.setAllowFlight(true);
            });
            // Timing: 9% shows after 20 ticks, each later step 20 ticks after the one before, so
            // 100% shows at 180 ticks and the release runs at 200 ticks.
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    Bukkit.getOnlinePlayers().forEach(player -> {
                        player.sendTitle("§cDieser Server wird gehackt.", "§e9%");
                    });
                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                            @Override
                            public void run() {
                                Bukkit.getOnlinePlayers().forEach(player -> {
                                    player.sendTitle("§cDieser Server wird gehackt.", "§e21%");
                                    // From 21% on, every step lifts each player one block; the
                                    // eight steps from 21% through 100% add up to eight blocks.
                                    player.teleport(player.getLocation().add(0,1,0));
                                });
                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                    @Override
                                    public void run() {
                                        Bukkit.getOnlinePlayers().forEach(player -> {
                                            player.sendTitle("§cDieser Server wird gehackt.", "§e32%");
                                            player.teleport(player.getLocation().add(0,1,0));
                                        });
                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                            @Override
                                            public void run() {
                                                Bukkit.getOnlinePlayers().forEach(player -> {
                                                    player.sendTitle("§cDieser Server wird gehackt.", "§e48%");
                                                    player.teleport(player.getLocation().add(0,1,0));
                                                });
                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Bukkit.getOnlinePlayers().forEach(player -> {
                                                            player.sendTitle("§cDieser Server wird gehackt.", "§e56%");
                                                            player.teleport(player.getLocation().add(0,1,0));
                                                        });
                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                Bukkit.getOnlinePlayers().forEach(player -> {
                                                                    player.sendTitle("§cDieser Server wird gehackt.", "§e74%");
                                                                    player.teleport(player.getLocation().add(0,1,0));
                                                                });
                                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Bukkit.getOnlinePlayers().forEach(player -> {
                                                                            player.sendTitle("§cDieser Server wird gehackt.", "§e84%");
                                                                            player.teleport(player.getLocation().add(0,1,0));
                                                                        });
                                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                Bukkit.getOnlinePlayers().forEach(player -> {
                                                                                    player.sendTitle("§cDieser Server wird gehackt.", "§e99%");
                                                                                    player.teleport(player.getLocation().add(0,1,0));
                                                                                });
                                                                                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        Bukkit.getOnlinePlayers().forEach(player -> {
                                                                                            player.sendTitle("§cDieser Server wird gehackt.", "§e§l100%");
                                                                                            player.teleport(player.getLocation().add(0,1,0));
                                                                                        });
                                                                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                // The final step plays the sound and removes every
                                                                                                // online player from Main.freeze, which also
                                                                                                // unfreezes anyone frozen earlier with /troll
                                                                                                // freeze, and takes away flight.
                                                                                                Bukkit.getOnlinePlayers().forEach(player -> {
                                                                                                    player.playSound(player.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
                                                                                                    Main.freeze.remove(player);
                                                                                                    player.setAllowFlight(false);
                                                                                                });
                                                                                            }
                                                                                        },20);
                                                                                    }
                                                                                },20);
                                                                            }
                                                                        },20);
                                                                    }
                                                                },20);
                                                            }
                                                        },20);
                                                    }
                                                },20);
                                            }
                                        },20);
                                    }
                                },20);
                            }
                        },20);
                }
            },20);
        }
    }
}
