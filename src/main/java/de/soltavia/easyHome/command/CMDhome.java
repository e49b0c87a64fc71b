/*
 * Teleports a player to a stored home, or lists their home names. Each call reloads config.yml,
 * language.yml and homes.yml from disk, so edits to those files apply on the next command. With no
 * argument it uses the Main home, which sethome writes when given no name. With one argument, the
 * word list in any letter case prints the Homeslist, and any other word is looked up under
 * Home.<player>.<word>. Each stored home holds a world name and X, Y, Z, Yaw and Pitch values.
 */
package de.soltavia.easyHome.command;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CMDhome implements CommandExecutor {
	
	File cfile = new File("plugins/EasyHome/config.yml");
	YamlConfiguration config = YamlConfiguration.loadConfiguration(cfile);
	File lfile = new File ("plugins/EasyHome/language.yml");
	YamlConfiguration Language = YamlConfiguration.loadConfiguration(lfile);
	String noPer = Language.getString("language." + config.getString("Config.Language.language") + ".noPer");
	String noThere = Language.getString("language." + config.getString("Config.Language.language") + ".noThere");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
				
		File cfile = new File("plugins/EasyHome/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(cfile);
		File lfile = new File ("plugins/EasyHome/language.yml");
		YamlConfiguration Language = YamlConfiguration.loadConfiguration(lfile);
		String noPer = Language.getString("language." + config.getString("Config.Language.language") + ".noPer");
		String noThere = Language.getString("language." + config.getString("Config.Language.language") + ".noThere");
		
		if(cmd.getName().equalsIgnoreCase("home") && sender instanceof Player) {		
			Player p = (Player) sender;
				if(p.hasPermission(config.getString("Config.Permissions.goHome"))) {
				File file1 = new File("plugins/EasyHome/homes.yml");
				YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);
				
				// A plain /home always means the Main home, which sethome never adds to the
				// Homeslist or the home counter.
				if(args.length == 0){
					if(cfg1.contains("Home." + p.getName() + ".Main")) {
						// Only the world's name is stored, so the world is found again by that
						// name at teleport time.
						World world = Bukkit.getWorld(cfg1.getString("Home." + p.getName() + ".Main" + ".Welt"));
						double x = cfg1.getDouble("Home." + p.getName() + ".Main" + ".X");
						double y = cfg1.getDouble("Home." + p.getName() + ".Main" + ".Y");
						double z = cfg1.getDouble("Home." + p.getName() + ".Main" + ".Z");
						// Yaw and pitch are read as doubles and narrowed back to the floats that
						// Location takes.
						float yaw = (float)cfg1.getDouble("Home." + p.getName() + ".Main" + ".Yaw");
						float pitch = (float)cfg1.getDouble("Home." + p.getName() + ".Main" + ".Pitch");
						Location loc = new Location(world,x,y,z,yaw,pitch);
						p.teleport(loc);
					}else {
						p.sendMessage(noThere);
					}
				}else
				if(args.length == 1){
					
					String name = args[0];
					
					// The list keyword is checked before any home lookup, which is why sethome
					// refuses to store a home under that name.
					if(name.equalsIgnoreCase("list")) {
						if(cfg1.getStringList("Player." + p.getName() + ".Homeslist") != null){
							
							
							// The names print in List.toString form after the §6 gold color code,
							// for example Homes: [base, farm].
							p.sendMessage("Homes: " + "§6" + cfg1.getStringList("Player." + p.getName() + ".Homeslist"));
							
							
						}else {
							p.sendMessage(noThere);
						}
									
					}else
					
					if(cfg1.contains("Home." + p.getName() + "." + name)) {

						World world = Bukkit.getWorld(cfg1.getString("Home." + p.getName() + "." + args[0] + ".Welt"));
						double x = cfg1.getDouble("Home." + p.getName() + "." + args[0] + ".X");
						double y = cfg1.getDouble("Home." + p.getName() + "." + args[0] + ".Y");
						double z = cfg1.getDouble("Home." + p.getName() + "." + args[0] + ".Z");
						float yaw = (float)cfg1.getDouble("Home." + p.getName() + "." + args[0] + ".Yaw");
						float pitch = (float)cfg1.getDouble("Home." + p.getName() + "." + args[0] + ".Pitch");
						Location loc = new Location(world,x,y,z,yaw,pitch);
						p.teleport(loc);
					}else {
						p.sendMessage(noThere);
				}
				
				} 
				
				}else {
				p.sendMessage(noPer);
			}
		}
			// Two or more arguments return false, so Bukkit shows the usage text instead.
			return args.length <= 1;
	}
	}
