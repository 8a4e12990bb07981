/*
 * Stand-in for the handset's sound API (com.gcjsp.v10), which no registry serves. There is
 * nothing to hear: play prints one line naming the sound and ends at once.
 */
package com.gcjsp.v10.sound;

/** One track of the sound player */
public class SoundTrack
{
  /** the state read as still playing */
  static final int PLAYING = 2;
  /** the state once the track has ended */
  static final int STOPPED = 0;
  /** the sound to play */
  private Sound sound;
  /** the listener told of the track's end */
  private SoundTrackListener listener;
  /** the current state */
  private int state = STOPPED;

  /**
   * Sets the listener that is told when the track ends.
   * @param listener the listener
   */
  public void setEventListener(SoundTrackListener listener)
  {
    //keep the listener
    this.listener = listener;
  }

  /**
   * Sets the sound the track plays.
   * @param sound the sound
   */
  public void setSound(Sound sound)
  {
    //keep the sound
    this.sound = sound;
  }

  /** Plays the sound: prints its name, ends at once and tells the listener with event -1 */
  public void play()
  {
    //the track plays
    state = PLAYING;
    //there is nothing to hear, so name the sound
    System.out.println("sound: " + sound.name);
    //and it has ended already
    state = STOPPED;
    //tell the listener
    if(listener != null) listener.eventOccurred(-1);
  }

  /** @return the state, 2 while playing */
  public int getState()
  {
    //the current state
    return state;
  }
}
