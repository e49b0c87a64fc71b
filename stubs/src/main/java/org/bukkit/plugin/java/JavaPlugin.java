// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    // The plugin.yml beside the plug-in's own classes names it and declares its commands.
    private final Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();

    public JavaPlugin() {
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
    }

    public void onEnable() {
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public File getDataFolder() {
        return new File("plugins", (String) description.get("name"));
    }
}
