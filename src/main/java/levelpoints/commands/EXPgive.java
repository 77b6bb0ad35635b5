/*
 * Runs an admin command that adds EXP to an online player's record in the players config, raises
 * their level at most once, and shows their progress. The new total is saved, then compared
 * against current level times LevelingEXP. On a level-up the surplus carries over, and either
 * PermissionsEx nodes are granted or a title and the configured reward commands run. Players
 * already at LevelingEXP times MaxLevel get a prestige notice instead.
 */
package levelpoints.commands;

import com.connorlinfoot.bountifulapi.BountifulAPI;

import java.io.IOException;
import java.util.List;

import levelpoints.Events.API;
import levelpoints.lp.LP;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EXPgive
implements CommandExecutor
{
private Plugin plugin = LP.getPlugin(LP.class);
/**
 * These scratch values live on the single executor instance, so each run overwrites what the
 * previous run left.
 */
public String name;
public int number;
public int exp;
public int exps;
public int take;
public int leftover;
public int level;
public int LEXP;
public int LPML;
  private LP lp;

  /**
   * The plugin supplies both the main config (tuning and rewards) and the players config keyed by
   * player name.
   */
  public EXPgive(LP lp) {
  this.lp = lp;
}
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Bukkit.getPlayer returns null when no online player matches, and the command then ends with
    // no reply after the argument checks.
    final Player target = args.length > 0 ? Bukkit.getPlayer(args[0]) : null;
    // Read fresh on each call; a missing key gives 0.
    LEXP = lp.getConfig().getInt("LevelingEXP");
    LPML = lp.getConfig().getInt("MaxLevel");
    if (sender.hasPermission("lp.admin.give")) {
        if (args.length == 0)
        {
          sender.sendMessage(ChatColor.RED + "You Must Pick a Player");
          return true;
        }
        if (args.length == 1) {
          sender.sendMessage(ChatColor.RED + "You Must Pick a Number of EXP to add");
          return true;
        }
        
        if (target != null) {
          // The cap is checked against EXP before adding: with LevelingEXP 100 and MaxLevel 10, a
          // player at 1000 or more gets only the prestige notice, and the sender gets no reply.
          if((lp.getPlayersConfig().getInt(target.getName() + ".EXP") >= (LEXP * LPML))){

            target.sendMessage(ChatColor.DARK_GREEN + "You Have All The EXP You Need To Prestige.");	  			 
            target.sendMessage(ChatColor.DARK_GREEN + " ");
            target.sendMessage(ChatColor.DARK_GREEN + "Make Sure All Other Quests Are Completed before Prestiging.");	  			 
          }
          else {

            // A non-numeric amount makes parseInt throw before anything is stored or announced; a
            // negative amount lowers the stored EXP.
            this.number = Integer.parseInt(args[1]);
            sender.sendMessage(ChatColor.AQUA + "Successfully Gave " + args[0] + " " + args[1] + " EXP");

          
            this.name = target.getName();
            // This local shadows the field, and a missing entry reads as 0.
            int exp = lp.getPlayersConfig().getInt(this.name + ".EXP");

            this.exp = (exp + this.number);
            lp.getPlayersConfig().set(this.name + ".EXP", this.exp);

            this.level = lp.getPlayersConfig().getInt(this.name + ".level");
            this.exps = lp.getPlayersConfig().getInt(this.name + ".EXP");
            this.take = (this.level * LEXP);
            
          
            // Surplus over the current level's threshold: level 3, LevelingEXP 100 and EXP 350
            // give take 300 and leftover 50.
            this.leftover = (this.exps - this.take);
            
          
           
            int levels = this.level + 1;
            try
            {
              // This save keeps the added EXP whether or not a level-up follows; on failure the
              // sender is told, and the flow still continues.
              lp.getPlayersConfig().save(lp.getPlayersFile());
            } catch (IOException e) {
              e.printStackTrace();

              sender.sendMessage(ChatColor.RED + "Player Data Broken");
            }


            // Only one level is gained per command, even if the EXP covers several thresholds; in
            // the example, 350 >= 300 moves level 3 to 4 with EXP 50.
            if (lp.getPlayersConfig().getInt(this.name + ".level") < LPML) {
                // At level 0 the threshold is 0, so any non-negative EXP reaches level 1 and keeps
                // all of it.
                if (lp.getPlayersConfig().getInt(this.name + ".EXP") >= (LEXP * this.level)) {
                  lp.getPlayersConfig().set(target.getName() + ".level", this.level + 1);
                  lp.getPlayersConfig().set(target.getName() + ".EXP", this.leftover);
                  // The PermissionsEx branch sends no title and runs no rewards.
                  if ("true".equals(lp.getConfig().getString("PermissionsEX")))
                  {
                      // Prestige 1 selects the prestige node; any other value, including a missing
                      // one, takes the plain level node.
                      if (lp.getPlayersConfig().getInt(target.getName() + ".Prestige") == 1) {
                        lp.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user " + this.name + " add prestige.1.level." + (this.level + 1));
                      }
                      else
                      {
                    	  
                        lp.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), "pex user " + this.name + " add level." + (this.level + 1));
                      }
                  }
                  else {
                	  	
                			BountifulAPI.sendTitle(target, 20, 50, 20, ChatColor.DARK_GREEN + "You Leveled Up", ChatColor.AQUA + "Your Now Level " + levels);

                			
                			// A missing Rewards.Level-N list comes back empty, so no commands run.
                			List<String> cmds = lp.getConfig().getStringList(API.format("Rewards.Level-" + (this.level + 1)));
                			
                			
                      for (String command : cmds)
                      {
                         // Each reward runs as the console, with %player% replaced by the target's
                         // name.
                         Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("%player%", target.getName()));
                      }
                    }
                      try
                      {
                        // The second save stores the new level and the leftover EXP; a failure
                        // here is only printed.
                        lp.getPlayersConfig().save(lp.getPlayersFile());
                      }
                      catch (IOException e) {
                        e.printStackTrace();
                      }
                  }

              
              // Reread after any level-up, so the bar reflects the stored values.
              int newLevel = lp.getPlayersConfig().getInt(target.getName() + ".level");
              String storedExp = lp.getPlayersConfig().getString(target.getName() + ".EXP");
              int neededExp = newLevel * LEXP;
              
              
              // 20-segment action bar showing progress toward the next level
              // Filled from the same values as its text: 30/400 fills 2 of 20 segments.
              double required_progress = neededExp;
              double current_progress = lp.getPlayersConfig().getInt(target.getName() + ".EXP");
              double progress_percentage = current_progress / required_progress;
              StringBuilder sb = new StringBuilder();
              int bar_length = 20;
              for (int i = 0; i < bar_length; i++) {
                  // A segment is green while i is below 20 times the fraction, so partial segments
                  // round up: 50/400 gives 2.5 and fills 3.
                  if (i < bar_length * progress_percentage) {
                      sb.append(ChatColor.GREEN + ":");
                  } else {
                      sb.append(ChatColor.GRAY + ":");
                  }
              }
              BountifulAPI.sendActionBar(target, sb.toString() + " " + ChatColor.AQUA + storedExp + "/" + neededExp);
              
              
              
              
              
            }
            else if (lp.getPlayersConfig().getInt(this.name + ".EXP") >= (LEXP * LPML)) {
              target.sendMessage(ChatColor.DARK_RED + "You Can Not Rank up anymore, You'll need to prestige. ");
            }
          }
          
        }
    }
        else
        {
          sender.sendMessage(ChatColor.RED + "You Do Not have that permission");
        }
    
    // Returning true keeps Bukkit from printing the command's usage text.
    return true;

  }
}
