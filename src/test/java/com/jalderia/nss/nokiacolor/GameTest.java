package com.jalderia.nss.nokiacolor;

import static org.junit.Assert.*;

import com.jalderia.sharp.BSMenu;
import com.jalderia.sharp.Host;

import java.io.DataInputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The game as a player plays it, started from the main menu */
public class GameTest
{
  Host host;
  NewSkoolSkaterCanvas canvas;
  String[] words;

  /** starts the MIDlet and waits for its main menu */
  void start()
  {
    host = Host.start().toMainMenu();
    canvas = (NewSkoolSkaterCanvas) host.canvas();
    words = host.words();
  }

  /** waits for the canvas and takes over its clock: the test ticks the game itself */
  void waitForCanvas()
  {
    host.waitUntil("level shown", () -> canvas.playing && host.current() == canvas);
    canvas.hideNotify();
  }

  /** advances the game by one tick on the event thread, as the game thread would; true if it ended there */
  boolean tick()
  {
    boolean[] ended = new boolean[1];
    host.run(() ->
    {
      canvas.tick();
      ended[0] = !canvas.playing;
    });
    return ended[0];
  }

  /** presses a game key, held or not */
  void key(int gameAction, boolean hold)
  {
    host.key(canvas.getKeyCode(gameAction), hold);
  }

  /**
   * plays as a player does: runs right, shoots from the ground, jumps where a wall stops the
   * skater and, if asked, over pits
   * @return true once the skater reached the level's end, false when it lost a life or time ran out
   */
  boolean runRight(int maxTicks, boolean jumpPits)
  {
    key(Canvas.RIGHT, true);
    int lives = canvas.lives, lastX = -1;
    boolean ended = false;
    for (int t = 0; t < maxTicks && !ended && canvas.lives == lives; t++)
    {
      boolean pit = true;
      for (int row = (canvas.y + 16) / 16; row < canvas.level.length; row++) if (canvas.level[row][(canvas.x + 22) / 16] >= 30) pit = false;
      if (canvas.onGround && (pit && jumpPits || canvas.x == lastX)) key(Canvas.UP, false);
      if (canvas.onGround) key(Canvas.FIRE, false);
      lastX = canvas.x;
      ended = tick();
    }
    host.release(canvas.getKeyCode(Canvas.RIGHT));
    return ended && canvas.lives == lives;
  }

  /** stands at the start and shoots until the first monster is hit */
  void shootFromTheStart()
  {
    for (int t = 0; t < 200 && canvas.getScore() == 0; t++)
    {
      key(Canvas.FIRE, false);
      tick();
    }
    assertEquals(100, canvas.getScore());
  }

  /** plays the first level through and waits for the second */
  void playFirstLevel()
  {
    host.command(BSMenu.PLAY);
    waitForCanvas();
    assertTrue(runRight(1000, true));
    waitForCanvas();
    assertEquals(1, canvas.levelIndex);
  }

  @Test
  public void playingThroughShowsTheFastestTimeAndKeepsIt() throws Exception
  {
    start();
    playFirstLevel();
    assertTrue(runRight(1000, true));
    int score = canvas.getScore(), time = canvas.getTotalTime();
    assertTrue(score > 0 && time > 0);
    // the game's own top-score screen with the new score and time
    assertTrue(host.showsTheGamesTopScore());
    assertEquals(score, host.topScore());
    assertEquals(time, Host.field(host.midlet.getClass(), host.midlet, "fastestTime"));
    RecordStore record = RecordStore.openRecordStore("NewSkoolSkater", false);
    assertEquals(time, new DataInputStream(new java.io.ByteArrayInputStream(record.getRecord(1))).readInt());
    record.closeRecordStore();
    host.key(canvas.getKeyCode(Canvas.FIRE), false);
    assertSame(host.mainMenu(), host.current());

    // the same game again beats neither: back to the main menu
    playFirstLevel();
    assertTrue(runRight(1000, true));
    assertEquals(score, canvas.getScore());
    host.waitUntil("main menu", () -> host.current() == host.mainMenu());
    assertEquals(time, Host.field(host.midlet.getClass(), host.midlet, "fastestTime"));
  }

  @Test
  public void losingTheLastLifeAfterAHitEndsOnTheTopScoreAndDropsTheSave() throws Exception
  {
    start();
    writeSave(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0});
    host.command(BSMenu.DIFFICULTY);
    host.select("Hard");
    host.command(BSMenu.PLAY);
    waitForCanvas();
    assertEquals(1, canvas.lives);
    shootFromTheStart();
    // into the pit
    assertFalse(runRight(1000, false));
    assertEquals(0, canvas.lives);
    host.settle();
    assertTrue(host.current() instanceof Canvas && host.current() != canvas);
    assertFalse(host.showsTheGamesTopScore());
    assertEquals(100, host.topScore());
    assertFalse(Arrays.asList(RecordStore.listRecordStores()).contains("Save"));
    assertFalse(Host.labels(host.mainMenu()).contains(words[1]));
  }

  @Test
  public void theGameMenuPausesSavesAndContinues() throws Exception
  {
    start();
    playFirstLevel();
    // a life lost in the second level's pit
    assertFalse(runRight(1000, false));
    int score = canvas.getScore();
    assertEquals(2, canvas.lives);
    // pause: nothing moves and the clock stands
    host.key(-6, false);
    assertSame(host.canvasMenu(), host.current());
    host.select(words[12]);
    assertSame(canvas, host.current());
    int x = canvas.x, ticks = canvas.ticks, monsterX = canvas.monsters[0].xPos;
    key(Canvas.RIGHT, true);
    for (int t = 0; t < 10; t++) tick();
    assertEquals(Arrays.asList(x, ticks, monsterX), Arrays.asList(canvas.x, canvas.ticks, canvas.monsters[0].xPos));
    // resume
    host.key(-7, false);
    host.select(words[22]);
    tick();
    assertTrue(canvas.x > x && canvas.ticks == ticks + 1);
    host.release(canvas.getKeyCode(Canvas.RIGHT));
    // save, then continue the saved level with its score and lives
    host.key(-6, false);
    host.select(words[20]);
    host.waitUntil("main menu", () -> host.current() == host.mainMenu());
    assertTrue(Host.labels(host.mainMenu()).contains(words[1]));
    host.command(BSMenu.CONTINUE);
    waitForCanvas();
    assertEquals(Arrays.asList(1, score, 2, 16), Arrays.asList(canvas.levelIndex, canvas.getScore(), canvas.lives, canvas.x));
    // a save that cannot be read: the error screen, and Continue goes
    host.key(-6, false);
    host.select(words[20]);
    host.waitUntil("main menu", () -> host.current() == host.mainMenu());
    writeSave(new byte[16]);
    host.command(BSMenu.CONTINUE);
    host.waitUntil("error shown", () -> words[14].equals(host.current().getTitle()));
    assertEquals(words[28], Host.text(host.current()));
    host.ok();
    assertSame(host.mainMenu(), host.current());
    assertFalse(Host.labels(host.mainMenu()).contains(words[1]));
  }

  @Test
  public void aDemoEndsAfterTheFirstLevel() throws Exception
  {
    start();
    canvas.setDemo(true);
    host.command(BSMenu.PLAY);
    waitForCanvas();
    assertTrue(runRight(1000, true));
    host.settle();
    assertEquals(words[3], host.current().getTitle());
    host.ok();
    assertSame(host.mainMenu(), host.current());
  }

  /** writes the saved game record as it would stand */
  static void writeSave(byte[] data) throws Exception
  {
    try
    {
      RecordStore.deleteRecordStore("Save");
    }
    catch (Exception e)
    {
    }
    RecordStore save = RecordStore.openRecordStore("Save", true);
    save.addRecord(data, 0, data.length);
    save.closeRecordStore();
  }
}
