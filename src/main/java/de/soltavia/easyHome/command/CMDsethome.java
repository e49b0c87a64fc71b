/*
 * Stores the player's current position as a home in homes.yml. With no argument it overwrites the
 * Main home, which is neither counted nor listed. With one name it writes Home.<player>.<name>,
 * adds a new name to Player.<player>.Homeslist and keeps Player.<player>.Homes as the count of
 * named homes. Holders of the unlimited permission skip any count check. Other players are limited
 * by the lowest index they hold among permissions formed from the setHomeLimited node plus an
 * index from 0 to maxHome.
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

public class CMDsethome implements CommandExecutor {
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		File cfile = new File("plugins/EasyHome/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(cfile);
		File lfile = new File ("plugins/EasyHome/language.yml");
		YamlConfiguration Language = YamlConfiguration.loadConfiguration(lfile);
		String noPer = Language.getString("language." + config.getString("Config.Language.language") + ".noPer");
		String homeSet = Language.getString("language." + config.getString("Config.Language.language") + ".homeSet");
		String toMany = Language.getString("language." + config.getString("Config.Language.language") + ".toMany");
		// getInt gives 0 when the option is missing, and then only index 0 is tested in the loop
		// below.
		Integer MaxHome = config.getInt("Config.Options.maxHome");
		
		if(cmd.getName().equalsIgnoreCase("sethome")) {
		
			File file1 = new File("plugins/EasyHome/homes.yml");
			YamlConfiguration cfg1 = YamlConfiguration.loadConfiguration(file1);
	
			if(sender instanceof Player) {
				Player p = (Player) sender;
					if(p.hasPermission(config.getString("Config.Permissions.setHome"))) {
		
					if(args.length == 0) {
						
						// Setting Main again simply overwrites the same keys, so there is no limit
						// check on this path.
						cfg1.set("Home." + p.getName() + ".Main" + ".Welt", p.getLocation().getWorld().getName());
						cfg1.set("Home." + p.getName() + ".Main" + ".X", p.getLocation().getX());
						
						cfg1.set("Home." + p.getName() + ".Main" + ".Y", p.getLocation().getY());
						
						cfg1.set("Home." + p.getName() + ".Main" + ".Z", p.getLocation().getZ());
						
						cfg1.set("Home." + p.getName() + ".Main" + ".Yaw", p.getLocation().getYaw());
						
						cfg1.set("Home." + p.getName() + ".Main" + ".Pitch", p.getLocation().getPitch());
						
								try {
								cfg1.save(file1);
								} catch (IOException e) {
						
								e.printStackTrace();
								}
						p.sendMessage(homeSet);
					
					}else
					
					if(args.length == 1) { 
						
						String name = args[0];
						
						// The name list is reserved for /home list, and a name holding the path
						// separator would write into a nested key, so both are refused with the
						// noPer message.
						if(name.equalsIgnoreCase("list") || name.indexOf(cfg1.options().pathSeparator()) >= 0) {
							p.sendMessage(noPer);
						}else
						
						if(p.hasPermission(config.getString("Config.Permissions.sethomeUnlimited"))){
							List<String> homes = cfg1.getStringList("Player." + p.getName() + ".Homeslist");
							
							// An existing name is only moved, so the list and counter stay as they
							// are.
							if(homes.contains(name)){
								
								
							}else{
								homes.add(name);
								cfg1.set("Player." + p.getName() + ".Homeslist", homes);
								Integer x;
								// getInt gives 0 for a player with no counter yet, so their first
								// named home sets it to 1.
								x = cfg1.getInt("Player." + p.getName() + ".Homes");
								cfg1.set("Player." + p.getName() + ".Homes", x + 1);
							}
							
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".Welt", p.getLocation().getWorld().getName());
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".X", p.getLocation().getX());
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".Y", p.getLocation().getY());
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".Z", p.getLocation().getZ());
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".Yaw", p.getLocation().getYaw());
							
							cfg1.set("Home." + p.getName() + "." + args[0] + ".Pitch", p.getLocation().getPitch());
							
									try {
									cfg1.save(file1);
									} catch (IOException e) {
									e.printStackTrace();
									}
							p.sendMessage(homeSet);
							
						}else {

							List<String> homes = cfg1.getStringList("Player." + p.getName() + ".Homeslist");
							Integer i = 0;
							// x is the count the player would have after this home, for example 2
							// stored homes give x = 3, or x = 2 when the name is one of them.
							Integer x = cfg1.getInt("Player." + p.getName() + ".Homes") + (homes.contains(name) ? 0 : 1);
							
							// the first setHomeLimited<i> permission the player holds decides the home limit
							for(i = 0; MaxHome +1 > i; i++ ){
								// Each pass appends i to the configured node, testing node0, node1
								// and so on up to node<maxHome>.
								if(p.hasPermission(config.getString("Config.Permissions.setHomeLimited") + i)){
									if(i == MaxHome + 1){
										p.sendMessage(noPer);
										break;
									}else if(i >= x){
										if(homes.contains(name)){
											
										}else{
											homes.add(name);
											cfg1.set("Player." + p.getName() + ".Homeslist", homes);
										}
										cfg1.set("Home." + p.getName() + "." + args[0] + ".Welt", p.getLocation().getWorld().getName());
										
										cfg1.set("Home." + p.getName() + "." + args[0] + ".X", p.getLocation().getX());
										
										cfg1.set("Home." + p.getName() + "." + args[0] + ".Y", p.getLocation().getY());
										
										cfg1.set("Home." + p.getName() + "." + args[0] + ".Z", p.getLocation().getZ());
										
										cfg1.set("Home." + p.getName() + "." + args[0] + ".Yaw", p.getLocation().getYaw());
										
										cfg1.set("Home." + p.getName() + "." + args[0] + ".Pitch", p.getLocation().getPitch());
										
											
												// This stores x, the count worked out above, which
												// an existing name leaves unchanged.
												cfg1.set("Player." + p.getName() + ".Homes", x);
												try {
												cfg1.save(file1);
												} catch (IOException e) {
												e.printStackTrace();
												}
												
											p.sendMessage(homeSet);
											// The break stops at the first held index, so a higher
											// index the player also holds is never consulted.
											break;
									}else{
										p.sendMessage(toMany);
										break;
									}
								}else if(i == MaxHome.intValue()){
										p.sendMessage(noPer);
										break;
								}
							}
						}
						}else {
						// Two or more arguments land here.
						p.sendMessage(noPer);
					}
				}else {
					p.sendMessage(noPer);
				}
			}
		}

				// Always returns true, so Bukkit never adds its usage text; wrong argument counts
				// are answered with noPer instead.
				return true;
            }
  	}
