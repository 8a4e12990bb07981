/*
 * Stand-in for the handset's sound API (com.gcjsp.v10), which no registry serves.
 */
package com.gcjsp.v10.sound;

/** Told by a track when its state changes */
public interface SoundTrackListener
{
  /**
   * Called by a track; -1 means the track has ended.
   * @param event the event code
   */
  void eventOccurred(int event);
}
