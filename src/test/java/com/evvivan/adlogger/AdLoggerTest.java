/*
 * Checks AdLogger's rows: only the header before startAndReset, formatted rows while started, a
 * copy to the clipboard, a reset back to the header, and an empty string after stopAndCleanup.
 */
package com.evvivan.adlogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.evvivan.RunningApp;
import java.util.GregorianCalendar;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLoggerTest {
  private static final String HEADER = "TIME, PROCESS, STATE, NAME, VALUE\n";

  @Test
  public void logsRowsWhileEnabledAndCopiesThem() {
    RunningApp r = RunningApp.start();
    AdLogger logger = new AdLogger("p", false, false);
    // The logger is not yet started, so this row is dropped and only the header is generated.
    logger.log("s", "k", "v");
    assertEquals(HEADER, logger.generateLogString());

    logger.startAndReset();
    // GregorianCalendar counts months from zero, so month 0 is printed as 01.
    long afternoon = new GregorianCalendar(2026, 0, 2, 15, 4, 5).getTimeInMillis();
    logger.logAtTime(afternoon, "s", "k", "v");
    // Rows logged inside with and on its result carry the state "w", and a null value prints as
    // null.
    logger.with("w", scope -> {
      scope.log("a", 1);
      return Unit.INSTANCE;
    }).log("b", null);
    String log = logger.generateLogString();
    assertTrue(log, log.startsWith(HEADER + "2026-01-02 15:04:05, p, s, k, v\n"));
    assertTrue(log, log.contains(", p, w, a, 1\n"));
    assertTrue(log, log.endsWith(", p, w, b, null\n"));

    // The clip is labelled with the process name and holds exactly the generated log.
    logger.copyToClipboard(r.activity);
    ClipData clip = ((ClipboardManager) r.activity.getSystemService(Context.CLIPBOARD_SERVICE))
        .getPrimaryClip();
    assertEquals("Ad Log (p)", clip.getDescription().getLabel());
    assertEquals(log, clip.getItemAt(0).getText());

    logger.startAndReset();
    assertEquals(HEADER, logger.generateLogString());
    logger.stopAndCleanup();
    logger.log("s", "k", "v");
    assertEquals("", logger.generateLogString());
  }
}
