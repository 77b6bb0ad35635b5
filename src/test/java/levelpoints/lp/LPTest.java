package levelpoints.lp;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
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

  @Before
  public void load() throws Exception {
    System.setOut(new PrintStream(out, true, "UTF-8"));
    server = new Server(plugins.getRoot(), "Steve", "Alex");
    console = server.getConsoleSender();
  }

  @After
  public void restore() {
    System.setOut(stdout);
  }

  private String run(CommandSender sender, String line) throws Exception {
    out.reset();
    server.dispatchCommand(sender, line);
    return out.toString("UTF-8");
  }

  private YamlConfiguration saved(String name) {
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
}
