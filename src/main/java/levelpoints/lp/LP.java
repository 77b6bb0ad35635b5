/*
 * Enables the plug-in: writes config.yml from the bundled default if it is absent, loads
 * players.yml from the data folder into memory, and binds expgive to an EXPgive executor that
 * reaches this shared state through the two getters.
 */
package levelpoints.lp;

import java.io.File;
import levelpoints.commands.EXPgive;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LP extends JavaPlugin {
  private File playersFile;
  private YamlConfiguration playersConfig;

  @Override
  public void onEnable() {
    saveDefaultConfig();
    playersFile = new File(getDataFolder(), "players.yml");
    playersConfig = YamlConfiguration.loadConfiguration(playersFile);
    getCommand("expgive").setExecutor(new EXPgive(this));
  }

  public File getPlayersFile() {
    return playersFile;
  }

  public YamlConfiguration getPlayersConfig() {
    return playersConfig;
  }
}
