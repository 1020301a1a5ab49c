/*
 * Two int constants, -1 and 4; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class AlarmManagerConstants {
  public static final int ALARM_TIME_POWEROFF_CANCEL = -1;
  
  public static final int RTC_POWEROFF_WAKEUP = 4;
  
  public AlarmManagerConstants() {
    throw new RuntimeException("Stub!");
  }
}
