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
	 * Read on every join, as the commands do, so homes set since the start are kept.
	 */
	File file = new File("plugins/EasyHome/homes.yml");

	@EventHandler
	public void joinTestup(PlayerJoinEvent event){
		YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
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
