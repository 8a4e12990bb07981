/*
 * Stand-in for the handset's sound API (com.gcjsp.v10), which no registry serves. It hands out a
 * small fixed number of tracks.
 */
package com.gcjsp.v10.sound;

/** The handset's one sound player */
public class SoundPlayer
{
  /** the number of tracks the player has */
  private static final int TRACK_COUNT = 4;
  /** the one player */
  private static final SoundPlayer player = new SoundPlayer();
  /** the tracks handed out and not yet taken back */
  private int tracksInUse;

  /** @return the one player */
  public static SoundPlayer getPlayer()
  {
    //there is only one
    return player;
  }

  /** @return the number of tracks the player has */
  public int getTrackCount()
  {
    //fixed number of tracks
    return TRACK_COUNT;
  }

  /**
   * Hands out a track.
   * @return a new track
   * @throws IllegalStateException when every track is in use
   */
  public synchronized SoundTrack getTrack()
  {
    //no track left?
    if(tracksInUse == TRACK_COUNT) throw new IllegalStateException("no free track");
    //one more in use
    tracksInUse++;
    return new SoundTrack();
  }

  /**
   * Takes a track back.
   * @param track the track handed out by getTrack
   */
  public synchronized void disposeTrack(SoundTrack track)
  {
    //one less in use
    if(track != null && tracksInUse > 0) tracksInUse--;
  }
}
