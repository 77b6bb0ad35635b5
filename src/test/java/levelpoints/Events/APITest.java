/*
 * API.format must convert ampersands only before valid colour or format codes.
 */
package levelpoints.Events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class APITest {
  @Test
  public void formatTurnsColourAndFormatCodesOnly() {
    assertEquals("\u00a7aGo \u00a7lbold & &z", API.format("&aGo &lbold & &z"));
  }
}
