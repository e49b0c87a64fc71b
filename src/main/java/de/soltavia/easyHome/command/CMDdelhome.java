/*
 * Handles /delhome for players. It rereads config.yml and language.yml on every call to get the
 * permission node and the localized messages. It then removes one named home from homes.yml,
 * lowers the player's home counter and drops the name from their home list before saving. Homes
 * live under Home.<player>.<name>, and the counter and list live under Player.<player>, the same
 * layout the sethome and home commands use.
 */
package de.soltavia.easyHome.command;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDdelhome implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File cfile = new File("plugins/EasyHome/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(cfile);
		File lfile = new File ("plugins/EasyHome/language.yml");
		YamlConfiguration Language = YamlConfiguration.loadConfiguration(lfile);
		String noPer = Language.getString("language." + config.getString("Config.Language.language") + ".noPer");
		String noThere = Language.getString("language." + config.getString("Config.Language.language") + ".noThere");
		String homeDel = Language.getString("language." + config.getString("Config.Language.language") + ".homeDel");
		
		if(cmd.getName().equalsIgnoreCase("delhome") && sender instanceof Player) {		
			Player p = (Player) sender;
				if(p.hasPermission(config.getString("Config.Permissions.delHome"))) {
				File file1 = new File("plugins/EasyHome/homes.yml");
				YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);
				if(args.length == 1) {

					// A name holding the path separator would address a nested key instead of a
					// home, so such names are answered as not found.
					if(args[0].indexOf(cfg1.options().pathSeparator()) < 0 && cfg1.contains("Home." + p.getName() + "." + args[0])) {
						
						// Setting the section to null removes the home along with all of its
						// coordinate keys.
						cfg1.set("Home." + p.getName() + "." + args[0], null);
						
						Integer x = cfg1.getInt("Player." + p.getName() + ".Homes");
						// The guard keeps the home counter from going below zero, and the unnamed
						// Main home, which was never counted, from lowering it.
						if(x > 0 && cfg1.getStringList("Player." + p.getName() + ".Homeslist").contains(args[0])) {
						cfg1.set("Player." + p.getName() + ".Homes", x - 1);
						
						}
						p.sendMessage(homeDel);
						// For the Main home the list never holds the name, so the list is written
						// back unchanged.
						List<String> homes = cfg1.getStringList("Player." + p.getName() + ".Homeslist");
						homes.remove(args[0]);
						cfg1.set("Player." + p.getName() + ".Homeslist", homes);
						try {
							// The player has already been told of the deletion; if the save fails,
							// the stack trace is printed and the file on disk keeps the home.
							cfg1.save(file1);
						} catch(IOException e) {
							e.printStackTrace();
						}
					}else {
						p.sendMessage(noThere);
				}
				
				}
				
				}else {
				p.sendMessage(noPer);
			}
		}
			// Any other argument count returns false, which makes Bukkit send the command's usage
			// text.
			return args.length == 1;
	}
}
