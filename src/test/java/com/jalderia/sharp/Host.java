package com.jalderia.sharp;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in a headless MicroEmulator as the host starts it, plays the
 * host's part (keys, commands) and reads BSMenu's screens.
 */
public class Host
{
  /** the MIDlet the host started */
  public final BSMenu midlet;
  /** the host's side of the MIDlet's display */
  private final DisplayAccess access;

  /** takes the MIDlet the emulator has just started */
  private Host()
  {
    midlet = (BSMenu) MIDletBridge.getCurrentMIDlet();
    access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
  }

  /** @return a new emulator, with an empty record store, running the MIDlet */
  public static Host start()
  {
    // a MIDlet left running by an earlier start exits first, or the new start would take over its settings
    if (MIDletBridge.getCurrentMIDlet() instanceof BSMenu) ((BSMenu) MIDletBridge.getCurrentMIDlet()).destroyApp(false);
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "NewSkoolSkater"});
    return new Host();
  }

  /** @return the MIDlet started again in the same emulator and record store, after it has exited */
  public static Host restart()
  {
    ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
    return new Host();
  }

  /** @return the screen shown */
  public Displayable current()
  {
    return midlet.display.getCurrent();
  }

  /** waits while the host shows the splash frames, until the main menu shows */
  public Host toMainMenu()
  {
    waitUntil("main menu shown", () -> current() == midlet.mainMenu);
    return this;
  }

  /** waits up to fifteen seconds for the condition */
  public void waitUntil(String what, BooleanSupplier condition)
  {
    long end = System.currentTimeMillis() + 15000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) LockSupport.parkNanos(5000000);
    assertTrue(what, condition.getAsBoolean());
  }

  /** runs the task on the event thread, after the events queued so far, while the MIDlet runs */
  public void run(Runnable task)
  {
    if (MIDletBridge.getCurrentMIDlet() != midlet) return;
    CountDownLatch done = new CountDownLatch(1);
    midlet.display.callSerially(() ->
    {
      task.run();
      done.countDown();
    });
    try
    {
      assertTrue("events handled", done.await(10, TimeUnit.SECONDS));
    }
    catch (InterruptedException e)
    {
      throw new AssertionError(e);
    }
  }

  /** waits until the events queued so far have been handled */
  public void settle()
  {
    run(() -> {});
  }

  /** gives the command to the screen shown, as its soft key does */
  public void command(Command command)
  {
    access.commandAction(command, current());
    settle();
  }

  /** gives one of BSMenu's main commands to the screen shown */
  public void command(int index)
  {
    command(midlet.commands[index]);
  }

  /** closes an info screen by its ok command */
  public void ok()
  {
    command(midlet.ok);
  }

  /** picks the item with this label in the list shown */
  public void select(String label)
  {
    List list = (List) current();
    for (int i = 0; i < list.size(); i++) if (list.getString(i).equals(label)) list.setSelectedIndex(i, true);
    assertTrue(label, list.getString(list.getSelectedIndex()).equals(label));
    command(List.SELECT_COMMAND);
  }

  /** presses a key, and lets it go unless held */
  public void key(int keyCode, boolean hold)
  {
    access.keyPressed(keyCode);
    if (!hold) access.keyReleased(keyCode);
    // the key's events, then the screen changes they queued
    settle();
    settle();
  }

  /** lets a held key go */
  public void release(int keyCode)
  {
    access.keyReleased(keyCode);
    settle();
  }

  /** @return the labels of the commands the screen has */
  public static java.util.List<String> labels(Displayable d) throws Exception
  {
    Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
    getCommands.setAccessible(true);
    java.util.List<String> labels = new java.util.ArrayList<String>();
    for (Object c : (Vector<?>) getCommands.invoke(d)) labels.add(((Command) c).getLabel());
    return labels;
  }

  /** @return the text of a form's first item */
  public static String text(Displayable form)
  {
    return ((javax.microedition.lcdui.StringItem) ((Form) form).get(0)).getText();
  }

  /** @return a private field, declared in the class given, of an object */
  public static Object field(Class<?> declaredIn, Object o, String name) throws Exception
  {
    Field f = declaredIn.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /** @return whether the screen shown is the game's own top-score screen, not the framework's */
  public boolean showsTheGamesTopScore() throws Exception
  {
    return field(midlet.getClass(), midlet, "im") == field(BSMenu.BSGeneral.class, current(), "images");
  }

  /** @return the top score */
  public int topScore()
  {
    return midlet.topScore;
  }

  /** @return BSMenu's words */
  public String[] words()
  {
    return midlet.words;
  }

  /** @return the main menu */
  public Form mainMenu()
  {
    return midlet.mainMenu;
  }

  /** @return the in-game list */
  public List canvasMenu()
  {
    return midlet.canvasMenu;
  }

  /** @return the game canvas */
  public BSCanvas canvas()
  {
    return midlet.canvas;
  }
}
