// Stand-in for the Bukkit API, which no registry here serves: only what EasyHome calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
