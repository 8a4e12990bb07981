/*
 * Stand-in for the handset's device API (com.gcjsp.v10), which no registry serves. There is no
 * vibrator and no backlight: it prints which device is switched and how.
 */
package com.gcjsp.v10.system.device;

/** Switches the handset's devices, 4 the vibrator and 5 the lights */
public class DeviceControl
{
  /** the one device control */
  private static final DeviceControl control = new DeviceControl();

  /** @return the handset's device control */
  public static DeviceControl getDefaultDeviceControl()
  {
    //there is only one
    return control;
  }

  /**
   * Switches a device on or off.
   * @param device the device number, 4 vibration, 5 lights
   * @param on true to switch it on
   */
  public void setDeviceActive(int device, boolean on)
  {
    //nothing to switch, so tell it
    System.out.println("device " + device + (on ? " on" : " off"));
  }
}
