// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    public char pathSeparator() {
        return '.';
    }
}
