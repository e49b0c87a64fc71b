// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    // Set by the stand-in server.
    static final Map<String, World> worlds = new HashMap<>();
    static PluginManager pluginManager;

    private Bukkit() {
    }

    public static World getWorld(String name) {
        return worlds.get(name);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
