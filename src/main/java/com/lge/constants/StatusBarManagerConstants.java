/*
 * Int display codes; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class StatusBarManagerConstants {
  /**
   * All seven DISABLE_ values are 0, so ORing them adds no bits and ANDing with any of them yields
   * 0.
   */
  public static final int DISABLE_DUAL_WINDOW = 0;
  
  public static final int DISABLE_MASK = 0;
  
  public static final int DISABLE_MENU = 0;
  
  public static final int DISABLE_NOTIFICATION = 0;
  
  public static final int DISABLE_QMEMO = 0;
  
  public static final int DISABLE_QSLIDE = 0;
  
  public static final int DISABLE_SIM_SWITCH = 0;
  
  public static final int IMMERSIVE_FROM_APP = 1;
  
  public static final int IMMERSIVE_FROM_HIDE_NAVIGATION = 2;
  
  public static final int IMMERSIVE_NONE = 0;
  
  /**
   * 3 equals SHOWN_STATUS_BAR_ONLY | SHOWN_NAVIGATION_BAR_ONLY (1 | 2), and SHOWN_NO_SYSTEM_BAR is
   * 0.
   */
  public static final int SHOWN_ALL_SYSTEM_BAR = 3;
  
  public static final int SHOWN_NAVIGATION_BAR_ONLY = 2;
  
  public static final int SHOWN_NO_SYSTEM_BAR = 0;
  
  public static final int SHOWN_STATUS_BAR_ONLY = 1;
  
  public StatusBarManagerConstants() {
    throw new RuntimeException("Stub!");
  }
}
