package de.soltavia.easyHome.lister;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerstartLister implements Listener{
	
	/**
	 * Loaded once when the listener is created; every join edits and saves this same in-memory
	 * copy.
	 */
	File file = new File("plugins/EasyHome/homes.yml");
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	@EventHandler
	public void joinTestup(PlayerJoinEvent event){
		
		Player player = event.getPlayer();
		
		// START ---- Check if the player have right configuration in the config
		if(cfg.contains("Player." + player.getName() + ".Homes") == false){
			cfg.set("Player." + player.getName() + ".Homes", 0);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// END ---- Check if the player have right configuration in the config
		
	} 
}
