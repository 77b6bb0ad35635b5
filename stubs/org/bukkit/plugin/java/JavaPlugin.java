// Stand-in for the server API's plug-in base class, bound to the stand-in server that creates it.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
  private final Server server = Bukkit.getServer();
  private final File configFile = new File(server.dataFolder, "config.yml");
  private YamlConfiguration config;

  public static <T extends JavaPlugin> T getPlugin(Class<T> type) { return type.cast(Bukkit.getServer().plugin); }

  public Server getServer() { return server; }

  public File getDataFolder() { return server.dataFolder; }

  public Command getCommand(String name) { return server.commands.get(name); }

  public void onEnable() {}

  public void saveDefaultConfig() {
    if (configFile.exists()) return;
    try {
      server.dataFolder.mkdirs();
      Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public YamlConfiguration getConfig() {
    // No defaults from the bundled config.yml are attached here, unlike Bukkit's getConfig, which
    // adds them.
    if (config == null) config = YamlConfiguration.loadConfiguration(configFile);
    return config;
  }
}
