/*
 * String action and extra keys plus int codes; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class AudioManagerConstants {
  public static final String ACTION_AUDIO_STOP_NOTIFICATION = "com.lge.media.STOP_NOTIFICATION";
  
  public static final String ACTION_USB_AUDIO_DAC_PLUGGED = "com.lge.android.intent.action.USB_AUDIO_DAC_PLUGGED";
  
  public static final String ACTION_USB_AUDIO_DAC_PLUGGED_STATE = "com.lge.intent.extra.USB_AUDIO_DAC_PLUGGED_STATE";
  
  /**
   * CS_ and IMS_ states use separate bits (1, 2, 16, 32, and the session-two ones shifted left by
   * 8 to 256 and 512), so they combine by OR, e.g. CS_ACTIVE | IMS_HOLD = 33; every INACTIVE value
   * is 0.
   */
  public static final int CS_ACTIVE = 1;
  
  public static final int CS_ACTIVE_SESSION2 = 256;
  
  public static final int CS_HOLD = 2;
  
  public static final int CS_HOLD_SESSION2 = 512;
  
  public static final int CS_INACTIVE = 0;
  
  public static final int CS_INACTIVE_SESSION2 = 0;
  
  public static final int IMS_ACTIVE = 16;
  
  public static final int IMS_HOLD = 32;
  
  public static final int IMS_INACTIVE = 0;
  
  public static final int NUM_LGE_SOUND_EFFECTS = 15;
  
  public static final int RINGER_MODE_NORMAL = 2;
  
  /**
   * RINGER_MODE_ values 0, 1 and 2 equal the platform AudioManager's silent, vibrate and normal
   * codes.
   */
  public static final int RINGER_MODE_SILENT = 0;
  
  public static final int RINGER_MODE_VIBRATE = 1;
  
  public AudioManagerConstants() {
    throw new RuntimeException("Stub!");
  }
}
