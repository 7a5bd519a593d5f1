/*
 * Drives the plugin through the StandInServer: each test types console lines and checks the
 * printed text, where every line a player is shown starts with his name in brackets. start builds
 * a fresh server before each test. run clears the captured output first, so each call returns only
 * what its own lines printed, and count tallies exact occurrences in it.
 */
package commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import main.Main;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

/** Each test enables the plugin in the stand-in server, with Steve (op) and Alex online. */
class TrollTest {

    /**
     * JUnit gives each test its own empty folder, so config.yml is copied fresh from the plugin's
     * resources on each enable.
     */
    @TempDir
    File plugins;
    StandInServer server;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(plugins, new PrintStream(out, true, "UTF-8"));
        server.enable(getClass().getClassLoader());
        run("join Steve", "op Steve", "join Alex");
    }

    /** Runs console lines and gives what they printed. */
    String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static int count(String text, String part) {
        // The limit -1 keeps trailing empty pieces, so a match at the very end still counts:
        // "a,b," split on "," gives three pieces, hence two matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void trollShowsHelp() {
        String shown = run("chat Steve /troll");
        assertTrue(shown.contains("[Steve] " + Main.pr + "§e</troll freeze [Player]> §7Freezed einen Spieler."));
        // Twelve lines led by "[Steve] " pin the help to exactly twelve messages to Steve.
        assertEquals(12, count(shown, "[Steve] "));
    }

    @Test
    void freezeCancelsMovesUntilSecondFreeze() {
        // The first freeze cancels Alex's move, so he stays at x 0; the second lifts it, and the
        // same move reaches x 1.
        assertTrue(run("chat Steve /troll freeze Alex", "move Alex 1 0 0", "info Alex").contains("Alex: at 0.0 64.0 0.0"));
        assertTrue(run("chat Steve /troll freeze Alex", "move Alex 1 0 0", "info Alex").contains("Alex: at 1.0 64.0 0.0"));
    }

    @Test
    void hackmessageLiftsEveryoneEightBlocksOnceAndLetsGo() {
        // The 220 ticks let the whole sequence finish; one title and one sound each show it runs
        // once, and y 72 is the start height 64 plus 8.
        String shown = run("chat Steve /troll hackmessage", "tick 220", "move Alex 1 0 0", "info Alex", "info Steve");
        for (String name : new String[] {"Steve", "Alex"}) {
            assertEquals(1, count(shown, "[" + name + "] title: §cDieser Server wird gehackt. | §e9%"));
            assertEquals(1, count(shown, "[" + name + "] title: §cDieser Server wird gehackt. | §e§l100%"));
            assertEquals(1, count(shown, "[" + name + "] sound ENDERDRAGON_DEATH"));
        }
        assertTrue(shown.contains("Alex: at 1.0 72.0 0.0, SURVIVAL, flight false"));
        assertTrue(shown.contains("Steve: at 0.0 72.0 0.0, SURVIVAL, flight false"));
    }

    @Test
    void vanishHidesUntilSecondVanish() {
        // Twenty ticks pass before each check; the second vanish undoes the first.
        assertTrue(run("chat Steve /troll vanish", "tick 20").contains("[Alex] no longer sees Steve"));
        assertTrue(run("chat Steve /troll vanish", "tick 20").contains("[Alex] sees Steve again"));
    }

    @Test
    void stickShootsHarmlessFireballsAndIsTakenBack() {
        String shown = run("chat Steve /troll stick", "info Steve", "use Steve");
        assertTrue(shown.contains("items [STICK x1 \"§cTnT-Stick\" [" + Main.securityKey + "]]"));
        // One use launches exactly one fireball, at Steve's spot, with fire and yield off.
        assertEquals(1, count(shown, "fireball at 0.0 64.0 0.0, incendiary false, yield 0.0"));
        // A second stick command takes the marked stick back, so slot 0 is empty and use launches
        // nothing.
        shown = run("chat Steve /troll stick", "info Steve", "use Steve");
        assertTrue(shown.contains("items []"));
        assertFalse(shown.contains("fireball"));
    }

    @Test
    void gmTogglesCreativeAndDefault() {
        assertTrue(run("chat Steve /troll gm", "info Steve").contains("Steve: at 0.0 64.0 0.0, CREATIVE"));
        assertTrue(run("chat Steve /troll gm", "info Steve").contains("Steve: at 0.0 64.0 0.0, SURVIVAL"));
    }

    @Test
    void sudoSpeaksOnceAndRunsCommandsAsTarget() {
        assertEquals(1, count(run("chat Steve /troll sudo Alex hallo du"), "<Alex> hallo du "));
        // The text after the name runs as Alex's command, and Alex is no op, so he gets the
        // no-permission message and nothing is said.
        String shown = run("chat Steve /troll sudo Alex /troll gm");
        assertFalse(shown.contains("hallo"));
        assertTrue(shown.contains("[Alex] " + Main.np));
    }

    @Test
    void kickAndBanTakeTheTargetOff() {
        assertTrue(run("chat Steve /troll kick Alex").contains("[Alex] kicked: §eDu wurdest gekickt! Grund: §cHACKING"));
        assertNull(Bukkit.getPlayer("Alex"));
        // Steve bans himself; with Alex kicked above, nobody is left online.
        assertTrue(run("chat Steve /troll ban Steve").contains("[Steve] kicked: §eDu wurdest gebannt!"));
        assertTrue(Bukkit.getOnlinePlayers().isEmpty());
    }

    @Test
    void tntExplodesTenTimesButNotOnPeaceful() {
        assertEquals(10, count(run("chat Steve /troll tnt Alex"), "explosion at 0.0 64.0 0.0, power 1.0"));
        String shown = run("difficulty peaceful", "chat Steve /troll tnt Alex");
        assertFalse(shown.contains("explosion"));
        assertTrue(shown.contains("(Peaceful)"));
    }

    @Test
    void refusals() {
        assertTrue(run("chat Alex /troll").contains("[Alex] " + Main.np));
        assertTrue(run("troll").contains("[Console] " + Main.pr + "§7Du musst als §eSpieler"));
        for (String command : new String[] {"freeze", "kick", "ban", "tnt"}) {
            assertTrue(run("chat Steve /troll " + command + " Nobody").contains("Der Spieler wurde §cnicht §7gefunden."));
        }
        assertTrue(run("chat Steve /troll sudo Nobody hallo").contains("Dieser Spieler wurde §cnicht §7gefunden."));
        // Unknown subcommands and a freeze without a name each get only the one syntax line.
        for (String args : new String[] {"foo", "freeze", "foo Alex", "foo Alex x"}) {
            assertEquals("[Steve] " + Main.syntax + "\n", run("chat Steve /troll " + args));
        }
    }

    @Test
    void permissionComesFromExistingConfig() throws Exception {
        File config = new File(plugins, "Troll/config.yml");
        assertTrue(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("Permission: troll.use"));
        assertTrue(run("perm Alex fun.use", "chat Alex /troll").contains(Main.np));
        // The new permission overwrites the copied file; start then builds a fresh server on the
        // same folder, which keeps the existing file, so Alex with fun.use gets the help.
        Files.write(config.toPath(), "Permission: fun.use\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertTrue(run("perm Alex fun.use", "chat Alex /troll").contains("Zeigt alle troll-commands"));
    }
}
