/*
 * Runs the EasyHome plug-in end to end through StandInServer. Each test starts from an empty
 * plugins folder and loads the plug-in from the test class path. It then types console lines as
 * player A and checks both the printed replies and the homes.yml the plug-in saves. All server
 * output goes into one buffer, which type() clears first, so each call returns only its own lines.
 */
package de.soltavia.easyHome;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.StandInServer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the stand-in server, in surefire's working folder target/test-server. */
class EasyHomeTest {
    /**
     * Replies as the server prints them: Sender prefixes "[to NAME] " and println ends each with a
     * newline.
     */
    private static final String NO_PER = "[to A] You do not have permission to do that.\n";
    private static final String NO_THERE = "[to A] That home does not exist.\n";
    private static final String HOME_SET = "[to A] Home set.\n";
    /**
     * Relative, so it resolves in the working folder, matching the plugins/<name> data folder
     * JavaPlugin gives the plug-in.
     */
    private static final Path CONFIG = Path.of("plugins/EasyHome/config.yml");

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        if (Files.exists(Path.of("plugins"))) {
            try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Loading after the wipe makes the plug-in start with no files of its own, as on a first
        // start.
        enable();
    }

    private void enable() throws Exception {
        // Autoflush, so each println reaches the buffer at once; a new server also resets the
        // shared Bukkit worlds and plugin manager.
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        // The test class loader holds the plug-in's plugin.yml and classes, so load finds its main
        // class there.
        server.load(getClass().getClassLoader());
    }

    /** Types the lines at the console and gives back what the server printed. */
    private String type(String... lines) {
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Player A joins with the permissions named after "easyhome.", as config.yml names them. */
    private void joinA(String... permissions) {
        type("join A");
        for (String permission : permissions) {
            // Each name gets the prefix, so "sethome.limited.2" grants easyhome.sethome.limited.2.
            type("perm A easyhome." + permission);
        }
    }

    private YamlConfiguration homes() {
        // Read anew on each call so assertions see the file as last saved; a missing file gives an
        // empty configuration.
        return YamlConfiguration.loadConfiguration(new File("plugins/EasyHome/homes.yml"));
    }

    @Test
    void enableCopiesTheFilesAndKeepsEditedOnes() throws Exception {
        for (String name : new String[] {"config.yml", "language.yml", "homes.yml"}) {
            assertEquals(new String(getClass().getResourceAsStream("/" + name).readAllBytes(), StandardCharsets.UTF_8),
                    Files.readString(Path.of("plugins/EasyHome", name)));
        }
        // The second enable is expected to leave an existing config untouched rather than copy the
        // default over it.
        Files.writeString(CONFIG, "edited: true\n");
        enable();
        assertEquals("edited: true\n", Files.readString(CONFIG));
    }

    @Test
    void joinWritesTheCounterAndKeepsHomesSetSinceTheStart() {
        joinA("sethome", "sethome.unlimited");
        assertEquals(0, homes().getInt("Player.A.Homes"));
        type("A /sethome base", "join B");
        assertEquals(0, homes().getInt("Player.B.Homes"));
        // A's count of 1 from base survives B's join, so a join writes B's counter without
        // resetting anyone else's.
        assertEquals(1, homes().getInt("Player.A.Homes"));
        assertEquals("world", homes().getString("Home.A.base.Welt"));
    }

    @Test
    void sethomeStoresTheMainHome() {
        joinA("sethome");
        // With no name, /sethome is expected to store the Main home at the player's current
        // location.
        assertEquals(HOME_SET, type("move A world_nether 1 2 3 4 5", "A /sethome"));
        assertEquals("world_nether", homes().getString("Home.A.Main.Welt"));
        // getDouble gives 0 for a missing key, so matching 1 to 5 shows each value was stored.
        assertEquals(List.of(1.0, 2.0, 3.0, 4.0, 5.0), Stream.of("X", "Y", "Z", "Yaw", "Pitch")
                .map(key -> homes().getDouble("Home.A.Main." + key)).toList());
    }

    @Test
    void sethomeUnlimitedStoresANamedHomeOnce() {
        joinA("sethome", "sethome.unlimited");
        assertEquals(HOME_SET, type("A /sethome base"));
        assertEquals(1, homes().getInt("Player.A.Homes"));
        type("A /sethome base");
        assertEquals(List.of("base"), homes().getStringList("Player.A.Homeslist"));
    }

    @Test
    void sethomeLimitedStoresUpToTheLimit() {
        joinA("sethome", "sethome.limited.2");
        // The limit comes from the permission suffix: a and b fit under 2, and c is refused.
        assertEquals(HOME_SET + HOME_SET + "[to A] You have too many homes.\n", type("A /sethome a", "A /sethome b", "A /sethome c"));
        assertEquals(List.of("a", "b"), homes().getStringList("Player.A.Homeslist"));
        // Setting the existing b again overwrites it, and the counter stays at 2.
        assertEquals(HOME_SET, type("move A world 1 2 3 0 0", "A /sethome b"));
        assertEquals(2, homes().getInt("Player.A.Homes"));
    }

    @Test
    void homeTeleportsToTheMainHome() {
        joinA("sethome", "home");
        // replace drops the "Home set." reply, leaving only the teleport line, whose yaw and pitch
        // print as floats.
        assertEquals("A teleported to world_nether 1.0 2.0 3.0 4.0 5.0\n",
                type("move A world_nether 1 2 3 4 5", "A /sethome", "move A world 9 9 9 0 0", "A /home").replace(HOME_SET, ""));
    }

    @Test
    void homeTeleportsToANamedHome() {
        joinA("sethome", "sethome.unlimited", "home");
        assertEquals("A teleported to world_the_end 1.0 2.0 3.0 4.0 5.0\n",
                type("move A world_the_end 1 2 3 4 5", "A /sethome end", "move A world 9 9 9 0 0", "A /home end").replace(HOME_SET, ""));
    }

    @Test
    void homeListShowsTheNamedHomes() {
        joinA("sethome", "sethome.unlimited", "home");
        type("A /sethome", "A /sethome a", "A /sethome b");
        // Main is not in the list, which holds only named homes; §6 is Minecraft's gold color
        // code.
        assertEquals("[to A] Homes: §6[a, b]\n", type("A /home list"));
    }

    @Test
    void delhomeRemovesTheHome() {
        joinA("sethome", "sethome.unlimited", "delhome");
        type("A /sethome a", "A /sethome b");
        assertEquals("[to A] Home deleted.\n", type("A /delhome a"));
        assertFalse(homes().contains("Home.A.a"));
        assertEquals(1, homes().getInt("Player.A.Homes"));
        assertEquals(List.of("b"), homes().getStringList("Player.A.Homeslist"));
    }

    @Test
    void editedLanguageAndPermissionApplyWithoutRestart() throws IOException {
        joinA("home");
        // Edits config.yml mid-test, so the test expects language and permission names to be read
        // anew for each command.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("language: en", "language: de").replace("easyhome.home", "my.home"));
        assertEquals("[to A] Dazu hast du keine Berechtigung.\n", type("A /home"));
        // With my.home granted, the check passes, and the missing Main home gives the German
        // not-found reply.
        assertEquals("[to A] Dieses Home gibt es nicht.\n", type("perm A my.home", "A /home"));
    }

    @Test
    void commandsWithoutTheirPermissionSayNoPer() {
        joinA();
        assertEquals(NO_PER.repeat(3), type("A /home", "A /sethome", "A /delhome a"));
        assertEquals(NO_PER, type("perm A easyhome.sethome", "A /sethome a"));
    }

    @Test
    void sethomeRefusesListAndNamesWithTheSeparator() {
        joinA("sethome", "sethome.unlimited");
        // "list" is kept for /home list, and a name holding "." would split into nested sections,
        // since "." is the path separator.
        assertEquals(NO_PER + NO_PER, type("A /sethome list", "A /sethome a.b"));
        assertFalse(homes().contains("Home.A"));
    }

    @Test
    void unknownHomesSayNoThere() {
        joinA("sethome", "sethome.unlimited", "home", "delhome");
        type("A /sethome a");
        // "a.Welt" would address the world key inside home a; the check below shows home a stays.
        assertEquals(NO_THERE.repeat(4), type("A /home", "A /home b", "A /delhome b", "A /delhome a.Welt"));
        assertTrue(homes().contains("Home.A.a.Welt"));
    }

    @Test
    void delhomeOfTheUncountedMainHomeLeavesTheCounter() {
        joinA("sethome", "sethome.unlimited", "delhome");
        type("A /sethome", "A /sethome a", "A /delhome Main");
        assertFalse(homes().contains("Home.A.Main"));
        // Main is not counted, so deleting it leaves the count of named homes at 1.
        assertEquals(1, homes().getInt("Player.A.Homes"));
    }

    @Test
    void aSenderThatIsNotAPlayerGetsNoReply() {
        // Lines starting with "/" come from the CONSOLE sender; empty output also means no
        // "Unknown command" line, so each command was found.
        assertEquals("", type("/home", "/home list", "/sethome", "/sethome a", "/delhome a"));
    }
}
