// Stand-in for the server API's chat colours.
package org.bukkit;

public enum ChatColor {
  /**
   * Only six colours here, unlike Bukkit's full set.
   */
  DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c');

  private final char code;

  ChatColor(char code) { this.code = code; }

  @Override
  public String toString() { return "\u00a7" + code; }

  public static String translateAlternateColorCodes(char alt, String text) {
    return text.replaceAll(java.util.regex.Pattern.quote("" + alt) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
  }
}
