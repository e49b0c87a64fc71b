package de.soltavia.easyHome.main;

import de.soltavia.easyHome.command.CMDdelhome;
import de.soltavia.easyHome.command.CMDhome;
import de.soltavia.easyHome.command.CMDsethome;
import de.soltavia.easyHome.lister.PlayerstartLister;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin{

    public void onEnable(){
        getCommand("home").setExecutor(new CMDhome());
        getCommand("sethome").setExecutor(new CMDsethome());
        getCommand("delhome").setExecutor(new CMDdelhome());
       
        PluginManager pm = Bukkit.getPluginManager();
        // The listener reads homes.yml on each join.
        pm.registerEvents(new PlayerstartLister(), this);
       
        // START ---- Checking and creating if not exists the config files
        // Create the plugin config folder if it not exists
        if(!getDataFolder().exists()) {
            // mkdir creates only the last folder, so its parent must already exist.
            getDataFolder().mkdir();
        }
       
        // Create the main config if it not exists
        File configFile = new File("plugins/EasyHome/config.yml");
        // Existing files are never overwritten, so edited settings survive restarts.
        if(configFile.exists() == false)
		{
            try {
                  InputStream resource = this.getClass().getResourceAsStream("/config.yml");
                  copyFile(resource, configFile);
            } catch (Exception e) {
                  // A failed copy is only printed; enabling goes on with the next file.
                  e.printStackTrace();
            }
		}
       
        // Create the language config if it not exists
        File languageFile = new File("plugins/EasyHome/language.yml");
        if(languageFile.exists() == false)
            {
                  try {
                        InputStream resource = this.getClass().getResourceAsStream("/language.yml");
                        copyFile(resource, languageFile);
                  } catch (Exception e) {
                        e.printStackTrace();
                  }
            }
       
        // Create the homes configuration if it not exists
        File homesFile = new File("plugins/EasyHome/homes.yml");
        if(homesFile.exists() == false)
		    {
                  try {
                        InputStream resource = this.getClass().getResourceAsStream("/homes.yml");
                        copyFile(resource, homesFile);
                  } catch (Exception e) {
                        e.printStackTrace();
                  }
		    }
       
        // END ---- Checking and creating if not exists the config files
       
    }
   
    /**
     * Closes both streams, including the one passed in, so callers must not reuse it.
     */
    private static void copyFile(InputStream in, File out) throws Exception {
        FileOutputStream fos = new FileOutputStream(out);
        try {
              byte[] buf = new byte[1024];
              int i = 0;
              // read returns the byte count, or -1 at the end, and only that many bytes are
              // written; a 2500-byte file goes as 1024, 1024 and 452.
              while ((i = in.read(buf)) != -1) {
                    fos.write(buf, 0, i);
              }
        } finally {
              if (in != null) {
                    in.close();
              }
              if (fos != null) {
                    fos.close();
              }
        }
    }
}
