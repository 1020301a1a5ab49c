/*
 * Int bit flags, each named flag a single power of two; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class NavigationButtonConstants {
  /**
   * 0x1FF0007, bits 0 to 2 and 16 to 24, which is the OR of every other constant here, so ANDing a
   * flag word with it keeps exactly those bits.
   */
  public static final int DISABLE_MASK = 33488903;
  
  public static final int NAVIGATION_BUTTON_DISABLE_ACCESSIBILITY = 4194304;
  
  public static final int NAVIGATION_BUTTON_DISABLE_APP_SCALE = 2097152;
  
  public static final int NAVIGATION_BUTTON_DISABLE_DUAL_WINDOW = 262144;
  
  /**
   * Shares 2097152 (bit 21) with NAVIGATION_BUTTON_DISABLE_APP_SCALE, so a set bit 21 matches both
   * names.
   */
  public static final int NAVIGATION_BUTTON_DISABLE_FULL_SCREEN = 2097152;
  
  public static final int NAVIGATION_BUTTON_DISABLE_GAME_TOOLS = 1048576;
  
  public static final int NAVIGATION_BUTTON_DISABLE_HIDE_NAVI = 8388608;
  
  public static final int NAVIGATION_BUTTON_DISABLE_MENU = 1;
  
  public static final int NAVIGATION_BUTTON_DISABLE_NOTCH = 16777216;
  
  public static final int NAVIGATION_BUTTON_DISABLE_NOTIFICATION = 4;
  
  public static final int NAVIGATION_BUTTON_DISABLE_QMEMO = 65536;
  
  public static final int NAVIGATION_BUTTON_DISABLE_QSLIDE = 131072;
  
  public static final int NAVIGATION_BUTTON_DISABLE_SIM_SWITCH = 2;
  
  public static final int NAVIGATION_BUTTON_SHOW_DARK_ICONS_AT_TRANSPARENT = 524288;
  
  public NavigationButtonConstants() {
    throw new RuntimeException("Stub!");
  }
}
