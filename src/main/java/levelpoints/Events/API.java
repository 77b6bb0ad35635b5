/*
 * Turns '&'-prefixed color codes in a message into Bukkit chat colors.
 */
package levelpoints.Events;

import org.bukkit.ChatColor;

public class API {
  public static String format(String msg) {
    return ChatColor.translateAlternateColorCodes('&', msg);
  }
}
