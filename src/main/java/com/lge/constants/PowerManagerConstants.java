/*
 * Int state and area codes plus one String; the constructor throws RuntimeException.
 */
package com.lge.constants;

public class PowerManagerConstants {
  /**
   * STATE_ALC_ codes cover 1000 to 1007, but name order differs from value order: START_TRACKING
   * 1001 is declared after PROGRESS_CHANGED 1002.
   */
  public static final int STATE_ALC_BAR_DEFAULT = 1000;
  
  public static final int STATE_ALC_BAR_PROGRESS_CHANGED = 1002;
  
  public static final int STATE_ALC_BAR_START_TRACKING = 1001;
  
  public static final int STATE_ALC_BAR_STOP_TRACKING = 1003;
  
  public static final int STATE_ALC_BEGIN_APP_CTRL = 1004;
  
  public static final int STATE_ALC_BLOCK_FINISH = 1007;
  
  public static final int STATE_ALC_BLOCK_START = 1006;
  
  public static final int STATE_ALC_FINISH_APP_CTRL = 1005;
  
  /**
   * DRAWABLE_AOD and TOUCHABLE_AOD are both 2, so one code has two names; the TYPE_AOD_TOUCH_AREA_
   * set uses 0, 1, 3 and 4.
   */
  public static final int TYPE_AOD_AREA_DRAWABLE_AOD = 2;
  
  public static final int TYPE_AOD_AREA_TOUCHABLE_AOD = 2;
  
  public static final int TYPE_AOD_AREA_TOUCHABLE_SWIPE_DOWN = 1;
  
  public static final int TYPE_AOD_AREA_TOUCHABLE_SWIPE_LEFT = 0;
  
  public static final int TYPE_AOD_TOUCH_AREA_AI_PICK = 4;
  
  public static final int TYPE_AOD_TOUCH_AREA_LPWG_ABS = 1;
  
  public static final int TYPE_AOD_TOUCH_AREA_SWIPE_TOOL = 0;
  
  public static final int TYPE_AOD_TOUCH_AREA_VOICE_ASSISTANCE = 3;
  
  public static final String WAKE_UP_REASON_BY_QUICKTOOLS = "wake_up_by_quicktools";
  
  public PowerManagerConstants() {
    throw new RuntimeException("Stub!");
  }
}
