// Stand-in for the Minecraft server: loads the plug-in that plugin.yml names and runs typed lines as commands.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
  private final Map<String, Player> players = new HashMap<>();
  private final CommandSender console = new CommandSender("CONSOLE", true);
  public final Map<String, Command> commands = new HashMap<>();
  public final File dataFolder;
  public final JavaPlugin plugin;

  public Server(File plugins, String... online) throws Exception {
    Bukkit.server = this;
    for (String name : online) players.put(name.toLowerCase(), new Player(name));
    Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    for (Object name : ((Map<?, ?>) yml.get("commands")).keySet()) commands.put((String) name, new Command());
    dataFolder = new File(plugins, (String) yml.get("name"));
    plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
    plugin.onEnable();
  }

  /**
   * Only an exact name, case ignored, is found here, whereas Bukkit's getPlayer(String) also
   * matches an online player whose name starts with the given text.
   */
  public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

  public CommandSender getConsoleSender() { return console; }

  public boolean dispatchCommand(CommandSender sender, String line) {
    String[] words = line.split(" ");
    Command command = commands.get(words[0]);
    if (command != null) return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    sender.sendMessage("Unknown command: " + line);
    return false;
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("plugins"), args);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null; ) {
      int colon = line.indexOf(": ");
      server.dispatchCommand(colon < 0 ? server.console : new Player(line.substring(0, colon)), line.substring(colon + 1).trim());
    }
  }
}
