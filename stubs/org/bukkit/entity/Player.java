// Stand-in for a player, who holds no permission.
package org.bukkit.entity;

public class Player extends org.bukkit.command.CommandSender {
  public Player(String name) { super(name, false); }
}
