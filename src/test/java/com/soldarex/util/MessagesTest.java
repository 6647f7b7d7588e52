/*
 * Checks Messages.format's "CATALOGUE:number: text" output, the fallback to default text, the
 * error text for a bad catalogue number, loading when two threads call first, and the routing of
 * userlogFormat to the installed Userlog.
 */
package com.soldarex.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import org.junit.Test;

public class MessagesTest {

  @Test
  public void catalogueTextIsFormattedWithItsArguments() {
    // The catalogue's own text for entry 7 replaces the default, and the arguments fill its
    // placeholders.
    assertEquals("JTA_CAT:7: Transaction tx1 timed out after 30 seconds",
		 Messages.format(Messages.JTA_CAT, 7, "default {0}", "tx1", 30));
  }

  @Test
  public void missingEntryOrCatalogueFallsBackToTheDefaultText() {
    // With no entry 8 in the catalogue, the default text is formatted with the arguments.
    assertEquals("JTA_CAT:8: no entry 3",
		 Messages.format(Messages.JTA_CAT, 8, "no entry {0}", 3));
    assertEquals("IJORB_CAT:120: no bundle",
		 Messages.format(Messages.IJORB_CAT, 120, "no bundle"));
    // Catalogue -1 answers the bare text with no prefix, while -2 counts as invalid below.
    assertEquals("plain", Messages.format(-1, 5, "plain"));
  }

  @Test(timeout = 10000)
  public void aSecondFirstCallerFindsEveryCatalogue() throws Exception {
    for (int i = 0; i < 20; i++) {
      // Each round clears the loaded catalogues. The main thread asks for a different catalogue as
      // soon as the first thread has started filling them, and must still get its entry. The
      // timeout catches a hang.
      Messages.catalogs = null;
      Thread first = new Thread(() -> Messages.format(Messages.JTA_CAT, 7, "x"));
      first.start();
      while (Messages.catalogs == null)
	Thread.yield();
      assertEquals("EJBGUI_CAT:1: y", Messages.format(Messages.EJBGUI_CAT, 1, "y"));
      first.join();
    }
  }

  @Test
  public void outOfRangeCatalogueGivesTheErrorText() {
    // Both 11 and -2 fall outside the valid range and are reported as IJNLS_CAT entry 1.
    assertEquals("IJNLS_CAT:1: ERROR: Invalid catalog number 11",
		 Messages.format(11, 1, "x"));
    assertEquals("IJNLS_CAT:1: ERROR: Invalid catalog number -2",
		 Messages.format(-2, 1, "x"));
  }

  @Test
  public void userlogGoesToTheInstalledLogger() {
    final StringBuilder lines = new StringBuilder();
    Messages.setUserlog(new Userlog() {
	public OutputStream getStream() { return new ByteArrayOutputStream(); }
	public void userlog(String s) { lines.append(s).append('\n'); }
      });
    try {
      Messages.userlogFormat(Messages.IJTPFW_CAT, 2, "server {0} started", "S1");
      assertEquals("IJTPFW_CAT:2: server S1 started\n", lines.toString());
    } finally {
      // Restores a System.out logger so that later logging does not go into this test's buffer.
      Messages.setUserlog(new Userlog() {
	  public OutputStream getStream() { return System.out; }
	  public void userlog(String s) { System.out.println(s); }
	});
    }
  }
}
