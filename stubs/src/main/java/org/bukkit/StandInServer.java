// Stand-in for a Minecraft server, which can't be had here: a console that loads plugins/*.jar as a
// real server does and lets typed lines play players. No game, world or network behind it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, Online> players = new HashMap<>();

    /** Starts in the working folder, where plugins/ is. */
    public StandInServer(PrintStream out) {
        this.out = out;
        for (String name : new String[] {"world", "world_nether", "world_the_end"}) {
            Bukkit.worlds.put(name, () -> name);
        }
        Bukkit.pluginManager = (listener, plugin) -> listeners.add(listener);
        new File("plugins").mkdirs();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new PrintStream(System.out, true, StandardCharsets.UTF_8));
        for (File jar : new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.console(line);
        }
    }

    /** Loads the plug-in whose plugin.yml the loader holds, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugins.add(plugin);
        plugin.onEnable();
        out.println("Enabled " + description.get("name"));
    }

    /** One console line: join NAME, perm NAME PERMISSION, move NAME WORLD X Y Z YAW PITCH, NAME /COMMAND ARGS, or /COMMAND ARGS as the console. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                type(new Sender("CONSOLE"), words, 0);
            } else if (words[0].equals("join")) {
                Online player = new Online(words[1]);
                players.put(player.name, player);
                out.println(player.name + " joined the game");
                // Handlers are found by reflection at each join and run in registration order;
                // Bukkit orders them by EventPriority.
                for (Listener listener : listeners) {
                    for (Method method : listener.getClass().getMethods()) {
                        if (method.isAnnotationPresent(EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] {PlayerJoinEvent.class})) {
                            method.invoke(listener, new PlayerJoinEvent(player));
                        }
                    }
                }
            } else if (words[0].equals("perm")) {
                player(words[1]).permissions.add(words[2]);
            } else if (words[0].equals("move")) {
                player(words[1]).location = new Location(Bukkit.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        Double.parseDouble(words[5]), Float.parseFloat(words[6]), Float.parseFloat(words[7]));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                type(player(words[0]), words, 1);
            } else if (!words[0].isEmpty()) {
                out.println("Unknown console line: " + line);
            }
        } catch (Exception e) {
            out.println("Error: " + e);
        }
    }

    private Online player(String name) {
        if (!players.containsKey(name)) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return players.get(name);
    }

    private void type(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(label);
            // The boolean from onCommand is ignored; Bukkit sends the plugin.yml usage when an
            // executor returns false.
            if (command != null && command.getExecutor() != null) {
                command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
                return;
            }
        }
        out.println("Unknown command: " + label);
    }

    private class Sender implements CommandSender {
        final String name;

        Sender(String name) {
            this.name = name;
        }

        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        public String getName() {
            return name;
        }
    }

    private class Online extends Sender implements Player {
        final Set<String> permissions = new HashSet<>();
        Location location = new Location(Bukkit.getWorld("world"), 0, 64, 0, 0, 0);

        Online(String name) {
            super(name);
        }

        /**
         * Only permissions added with perm count; Bukkit also applies permission defaults, such as
         * those declared in plugin.yml.
         */
        public boolean hasPermission(String permission) {
            return permissions.contains(permission);
        }

        /**
         * Always succeeds and fires no event; Bukkit's teleport returns false when its teleport
         * event is cancelled.
         */
        public boolean teleport(Location to) {
            location = to;
            out.println(name + " teleported to " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ() + " " + to.getYaw() + " " + to.getPitch());
            return true;
        }

        public Location getLocation() {
            return location;
        }
    }
}
