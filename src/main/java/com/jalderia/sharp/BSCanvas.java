package com.jalderia.sharp;

import com.gcjsp.v10.sound.Sound;
import com.gcjsp.v10.sound.SoundPlayer;
import com.gcjsp.v10.sound.SoundTrack;
import com.gcjsp.v10.sound.SoundTrackListener;
import com.gcjsp.v10.system.device.DeviceControl;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Gauge;

public abstract class BSCanvas extends Canvas implements SoundTrackListener
{
	/**
	 * All labels and priorities match, so listeners must tell these commands apart by identity.
	 */
	public static final Command GAME_ENDED = new Command("", Command.SCREEN, 0);
	public static final Command DEMO_ENDED = new Command("", Command.SCREEN, 0);
	public static final Command DISPLAY_CANVAS = new Command("", Command.SCREEN, 0);
	public static final Command DISPLAY_MENU = new Command("", Command.SCREEN, 0);
	public static final Command LEVEL_ENDED = new Command("", Command.SCREEN, 0);

	public String[] langT;

	public byte[] langA;

	protected CommandListener commandListener;

	protected boolean demo;

	protected boolean paused;

	protected int score;

	protected static final int KEY_OPTIONS = 22; // options key

	static private boolean soundOn;

	static private boolean vibrateOn;

	static private Random random = new Random(new Date().getTime()); // random number generator

	// read by the VibrationStopper thread
	static private int vibrateTime; // vibration duration in ms

	static private SoundPlayer soundPlayer;

	static private SoundTrack tracks[]; // available tracks for playing sounds

	static
	{
		soundPlayer = SoundPlayer.getPlayer();
		tracks = new SoundTrack[soundPlayer.getTrackCount()]; // one slot per available track
	}

	public void setCommandListener (CommandListener listener)
	{
		commandListener = listener;
	}

	public void setSound (boolean b)
	{
		soundOn = b;
	}

	public boolean getSound()
	{
		return (soundOn);
	}

	public void setVibrate (boolean b)
	{
		vibrateOn = b;
	}

	public boolean getVibrate()
	{
		return (vibrateOn);
	}

	public void setDemo (boolean b)
	{
		demo = b;
	}

	public void setPaused (boolean b)
	{
		paused = b;
	}

	public int getScore()
	{
		return (score);
	}

	public static synchronized int getRandom (int size) // get a random integer
	{
		int r = random.nextInt();

		if (r < 0)
			r = -(r + 1); // ensure a positive number
		// Scale by integer division, so size must be positive (zero divides by zero). For size 10
		// the divisor is 214748365, and r = 1000000000 gives 4.
		return (r / (Integer.MAX_VALUE / size + 1)); // scale down number
	}

	public void playSound (Object sound)
	{
		if (soundOn)
		{ // sound is enabled
			boolean rc = false; // no free track found yet

			// Only the first empty slot is tried. When every slot is occupied, the sound is
			// dropped silently.
			for (int i = 0; i < tracks.length && !rc; i++)
				if (tracks[i] == null)
				{ // found a free track
					// This is set before the try, so a failing track still ends the search and no
					// other slot is tried.
					rc = true; // stop searching
					try
					{
						tracks[i] = soundPlayer.getTrack(); // get a track
						tracks[i].setEventListener(this); // set listener
						tracks[i].setSound((Sound) sound); // set the sound resource
						tracks[i].play(); // ask SoundPlayer to play the sound
					}
					catch (Exception e)
					{
					} // ignore exceptions
			}
		}
	}

	public void eventOccurred (int event)
	{
		// Slots are freed only here, by this sweep. Until then a finished track keeps its slot
		// busy.
		if (event == -1)
		{ // dispose every track not in state 2
			for (int i = 0; i < tracks.length; i++)
				if (tracks[i] != null && tracks[i].getState() != 2)
				{
					soundPlayer.disposeTrack(tracks[i]);
					tracks[i] = null;
				}
		}
	}

	public void vibrate (int powerPercent, int time)
	{
		if (vibrateOn)
		{
			vibrateTime = time;
			DeviceControl.getDefaultDeviceControl().setDeviceActive(4, true); // turn on vibration
			// Each call starts its own stopper. An earlier stopper can switch off a later
			// vibration.
			new Thread(new VibrationStopper()).start(); // start thread to stop vibration
		}
	}

	public void setLights (boolean on)
	{
		DeviceControl.getDefaultDeviceControl().setDeviceActive(5, on); // switch lights on or off
	}

	public Font getFont (int fontSpec)
	{
		// Bits 0x60 hold the face, 0x18 the size and 7 the style. For example, 0x51 gives
		// proportional, large, bold.
		return (Font.getFont(fontSpec & 0x60, fontSpec & 7, fontSpec & 0x18));
	}

	public abstract void startGame (int level, Gauge gauge); // start a game

	public abstract void nextLevel (Gauge gauge); // proceed to next level in a game

	public abstract byte[] saveGame (Gauge gauge); // save current position

	public abstract void loadGame (byte[] data, Gauge gauge) throws Exception; // load a saved position

	private class VibrationStopper implements Runnable
	{
		public void run()
		{
			try
			{
				Thread.sleep(vibrateTime);

			}
			catch (Exception e)
			{
			} // ignore exceptions
			// This runs even if the sleep is interrupted.
			DeviceControl.getDefaultDeviceControl().setDeviceActive(4, false); // turn off vibration
		}
	}
}
