/*
 * Stand-in for the handset's sound API (com.gcjsp.v10), which no registry serves. It keeps only
 * the resource name of a melody: there is no sound chip to load it into.
 */
package com.gcjsp.v10.sound;

/** A melody resource of the handset, known here by its name alone */
public class Sound
{
  /** the name of the melody resource */
  final String name;

  /**
   * Keeps the resource name; no file is read.
   * @param name the name of the melody resource
   */
  public Sound(String name)
  {
    //keep the name
    this.name = name;
  }
}
