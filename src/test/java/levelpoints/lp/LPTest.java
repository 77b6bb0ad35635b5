package levelpoints.lp;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LPTest {
  @Rule
  public TemporaryFolder plugins = new TemporaryFolder();
  private final PrintStream stdout = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;
  private CommandSender console;
  private LP lp;

  @Before
  public void load() throws Exception {
    // Sender messages, titles and action bars are all printed to System.out, so redirecting it
    // lets run return them as text.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server(plugins.getRoot(), "Steve", "Alex");
    console = server.getConsoleSender();
    // This is the same instance the server enabled, so values set on its players config are what
    // the command reads.
    lp = LP.getPlugin(LP.class);
  }

  @After
  public void restore() {
    System.setOut(stdout);
  }

  private String run(CommandSender sender, String line) throws Exception {
    // Clearing first makes each call return only the output of its own command.
    out.reset();
    server.dispatchCommand(sender, line);
    return out.toString("UTF-8");
  }

  private YamlConfiguration saved(String name) {
    // Reads from disk under the data folder LP, so it checks what was saved rather than the
    // in-memory state.
    return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "LP/" + name));
  }

  @Test
  public void startsWithDefaultConfigAndExpgive() throws Exception {
    YamlConfiguration config = saved("config.yml");
    assertEquals(100, config.getInt("LevelingEXP"));
    assertEquals(10, config.getInt("MaxLevel"));
    assertEquals("false", config.getString("PermissionsEX"));
    assertEquals("[give %player% diamond 1]", config.getStringList("Rewards.Level-2").toString());
    assertThat(run(console, "expgive"), containsString("[CONSOLE] \u00a7cYou Must Pick a Player"));
  }

  private static String bar(String name, int green, String text) {
    // Twenty segments, the first green ones filled; for example 10/200 gives 10 * 20 / 200 = 1
    // green segment and 19 grey ones.
    return "[" + name + " action bar] " + "\u00a7a:".repeat(green) + "\u00a77:".repeat(20 - green) + " \u00a7b" + text;
  }

  @Test
  public void expgiveAddsExpAndLevelsUpOnceAtTheThreshold() throws Exception {
    lp.getPlayersConfig().set("Steve.level", 1);
    lp.getPlayersConfig().set("Steve.EXP", 30);
    // 30 + 80 = 110 passes the level-1 threshold of 100, so one level-up is expected, leaving 10
    // towards the expected 200.
    String said = run(console, "expgive Steve 80");
    assertThat(said, containsString("[CONSOLE] \u00a7bSuccessfully Gave Steve 80 EXP"));
    assertThat(said, containsString("[Steve title] \u00a72You Leveled Up / \u00a7bYour Now Level 2"));
    assertThat(said, containsString("[CONSOLE] Unknown command: give Steve diamond 1"));
    assertThat(said, containsString(bar("Steve", 1, "10/200")));
    // Lower-case steve still reaches Steve because names are looked up ignoring case; 10 + 50 = 60
    // of 200 fills 6 of 20 segments.
    assertThat(run(console, "expgive steve 50"), containsString(bar("Steve", 6, "60/200")));
    YamlConfiguration players = saved("players.yml");
    assertEquals(2, players.getInt("Steve.level"));
    assertEquals(60, players.getInt("Steve.EXP"));
  }

  @Test
  public void expgiveRefusesWithoutPermissionOrAmountAndIgnoresOfflineNames() throws Exception {
    assertThat(run(new Player("Alex"), "expgive Steve 50"), containsString("[Alex] \u00a7cYou Do Not have that permission"));
    assertThat(run(console, "expgive Steve"), containsString("[CONSOLE] \u00a7cYou Must Pick a Number of EXP to add"));
    // An offline name produces no output at all.
    assertEquals("", run(console, "expgive Bob 5"));
    // None of these refused or ignored runs may write players.yml.
    assertFalse(lp.getPlayersFile().exists());
  }

  @Test
  public void expgiveWithPermissionsExAddsLevelNodesAndSaves() throws Exception {
    lp.getConfig().set("PermissionsEX", true);
    lp.getPlayersConfig().set("Alex.Prestige", 1);
    // With a Prestige value set, the level node is expected under that prestige.
    assertThat(run(console, "expgive Alex 5"), containsString("[CONSOLE] Unknown command: pex user Alex add prestige.1.level.1"));
    assertThat(run(console, "expgive Steve 5"), containsString("[CONSOLE] Unknown command: pex user Steve add level.1"));
    assertEquals(1, saved("players.yml").getInt("Steve.level"));
  }

  @Test
  public void expgiveAtTheCapAddsNoExpAndAsksToPrestige() throws Exception {
    // 1000 equals LevelingEXP 100 times MaxLevel 10 from the default config.
    lp.getPlayersConfig().set("Steve.EXP", 1000);
    assertThat(run(console, "expgive Steve 5"), containsString("[Steve] \u00a72You Have All The EXP You Need To Prestige."));
    assertEquals(1000, lp.getPlayersConfig().getInt("Steve.EXP"));
    assertFalse(lp.getPlayersFile().exists());
  }
}
