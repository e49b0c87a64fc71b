// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean hasPermission(String name);

    boolean teleport(Location location);

    Location getLocation();
}
