// Stand-in for the BountifulAPI plug-in: prints the titles and action bars that a player would see.
package com.connorlinfoot.bountifulapi;

import org.bukkit.entity.Player;

public class BountifulAPI {
  public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
    System.out.println("[" + player.getName() + " title] " + title + " / " + subtitle);
  }

  public static void sendActionBar(Player player, String message) {
    System.out.println("[" + player.getName() + " action bar] " + message);
  }
}
