// Stand-in for the server API's entry point: hands on to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {
  static Server server;

  public static Server getServer() { return server; }

  public static Player getPlayer(String name) { return server.getPlayer(name); }

  public static CommandSender getConsoleSender() { return server.getConsoleSender(); }
}
