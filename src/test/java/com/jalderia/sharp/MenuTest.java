package com.jalderia.sharp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The MIDlet's start, main menu, settings and trial, as the host runs it */
public class MenuTest
{
  @Test
  public void startShowsTheSplashThenTheMainMenu() throws Exception
  {
    Host host = Host.start();
    host.waitUntil("splash shown", () -> host.current() instanceof BSMenu.BSGeneral);
    host.toMainMenu();
    String[] w = host.words();
    assertEquals(w[37], host.mainMenu().getTitle());
    // sound and vibrate are on, so their off commands show; no save, so no Continue
    assertEquals(Arrays.asList(w[15], w[4], w[26], w[33], w[31], w[6], w[2], w[21]), Host.labels(host.mainMenu()));
  }

  @Test
  public void mainMenuCommandsDoTheirJobs() throws Exception
  {
    Host host = Host.start().toMainMenu();
    BSMenu midlet = host.midlet;
    String[] w = host.words();
    // difficulty
    host.command(BSMenu.DIFFICULTY);
    assertSame(midlet.difficultyList, host.current());
    host.select("Hard");
    assertSame(host.mainMenu(), host.current());
    assertEquals(2, midlet.difficulty);
    // sound, then vibrate, off and on again: an info screen, the swapped command and the canvas flag
    int[][] toggles = {{BSMenu.SOUND_OFF, 24, 27}, {BSMenu.SOUND_ON, 25, 26}, {BSMenu.VIBRATE_OFF, 35, 34}, {BSMenu.VIBRATE_ON, 36, 33}};
    for (int i = 0; i < toggles.length; i++)
    {
      host.command(toggles[i][0]);
      assertEquals(w[11], host.current().getTitle());
      assertEquals(w[toggles[i][1]], Host.text(host.current()));
      assertEquals(i % 2 == 1, i < 2 ? host.canvas().getSound() : host.canvas().getVibrate());
      host.ok();
      assertSame(host.mainMenu(), host.current());
      assertTrue(Host.labels(host.mainMenu()).contains(w[toggles[i][2]]));
      assertFalse(Host.labels(host.mainMenu()).contains(midlet.commands[toggles[i][0]].getLabel()));
    }
    // instruction pages: next leads to the last page, which has no next, and quit goes back
    host.command(BSMenu.INSTRUCTIONS);
    String first = Host.text(host.current());
    assertTrue(Host.labels(host.current()).contains(w[8]));
    host.command(midlet.next);
    assertNotEquals(first, Host.text(host.current()));
    assertEquals(Arrays.asList(w[19]), Host.labels(host.current()));
    host.command(midlet.quit);
    assertSame(host.mainMenu(), host.current());
    // credits
    host.command(BSMenu.CREDITS);
    assertEquals(w[2], host.current().getTitle());
    host.ok();
    assertSame(host.mainMenu(), host.current());
    // top score: the game's own screen, left by a key press
    host.command(BSMenu.TOP_SCORE);
    assertTrue(host.showsTheGamesTopScore());
    host.key(-5, false);
    assertSame(host.mainMenu(), host.current());
  }

  @Test
  public void exitWritesTheSettingsThatTheNextStartReads() throws Exception
  {
    Host host = Host.start().toMainMenu();
    host.command(BSMenu.DIFFICULTY);
    host.select("Hard");
    host.command(BSMenu.SOUND_OFF);
    host.ok();
    host.command(BSMenu.VIBRATE_OFF);
    host.ok();
    host.midlet.topScore = 700;
    host.command(BSMenu.QUIT_GAME);

    Host next = Host.restart().toMainMenu();
    assertNotSame(host.midlet, next.midlet);
    assertEquals(700, next.midlet.topScore);
    assertEquals(2, next.midlet.difficultyList.getSelectedIndex());
    assertFalse(next.canvas().getSound());
    assertFalse(next.canvas().getVibrate());
    assertTrue(Host.labels(next.mainMenu()).containsAll(Arrays.asList(next.words()[27], next.words()[34])));
  }

  @Test
  public void anExpiredTrialOrAClockSetBackLeavesOnlyExit() throws Exception
  {
    long day = 86400000L, now = System.currentTimeMillis();
    Host host = Host.start().toMainMenu();
    // the trial ended yesterday
    writeProt(now - 31 * day, now - day);
    host.command(BSMenu.QUIT_GAME);
    host = Host.restart().toMainMenu();
    Form expired = host.mainMenu();
    assertEquals(host.words()[5], expired.getTitle());
    assertEquals(Arrays.asList(host.words()[21]), Host.labels(expired));
    // the clock shows a time before the last one seen
    writeProt(now + day, now + 10 * day);
    host.command(BSMenu.QUIT_GAME);
    host = Host.restart().toMainMenu();
    assertEquals(host.words()[30], host.mainMenu().getTitle());
    assertEquals(host.words()[13], ((javax.microedition.lcdui.StringItem) host.mainMenu().get(0)).getText());
    assertEquals(Arrays.asList(host.words()[21]), Host.labels(host.mainMenu()));
  }

  /** writes the trial record: the last time seen and the expiry */
  private static void writeProt(long lastTime, long expiry) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeLong(lastTime);
    out.writeLong(expiry);
    RecordStore prot = RecordStore.openRecordStore("Prot", false);
    prot.setRecord(1, bytes.toByteArray(), 0, 16);
    prot.closeRecordStore();
  }
}
