package com.lge.systemservice.core;

public class LGLedRecord {

	/**
	 * Priorities run from -2 to 2, with 0 as the default. The priority field below starts at
	 * PRIORITY_DEFAULT.
	 */
	public static final int PRIORITY_MIN = -2;
	public static final int PRIORITY_LOW = -1;
	public static final int PRIORITY_DEFAULT = 0;
	public static final int PRIORITY_HIGH = 1;
	public static final int PRIORITY_MAX = 2;

	// Systemui Listener List
	public static final int FLAG_SHOW_LIGHTS_ONLY_LED_OFF = 0;
	public static final int FLAG_SHOW_LIGHTS_ONLY_LED_ON = 1;
	public static final int FLAG_SHOW_LIGHTS_FORCE = 2;

	// LED selection
	public static final int SET_FRONT_LED = 1;
	public static final int SET_BACK_LED = 2;
	/**
	 * 3 equals SET_FRONT_LED | SET_BACK_LED, that is 1 | 2.
	 */
	public static final int SET_ALL_LED = 3;

	/**
	 * Ids are not contiguous. 15 and 16 are unused, and after 48 the values jump to 91, 92, 101,
	 * 102 and 107 to 111. Declaration order is not numeric either: 91 follows 102. A new id must
	 * avoid all of these.
	 */
	public static final int ID_STOP = 0;
	public static final int ID_POWER_ON = 1;
	public static final int ID_LCD_ON = 2;
	public static final int ID_CHARGING = 3;
	public static final int ID_CHARGING_FULL = 4;
	public static final int ID_CALENDAR_REMIND = 5;
	public static final int ID_POWER_OFF = 6;
	public static final int ID_MISSED_NOTI = 7;
	public static final int ID_ALARM = 8;
	public static final int ID_CALL_01 = 9;
	public static final int ID_CALL_02 = 10;
	public static final int ID_CALL_03 = 11;
	public static final int ID_VOLUME_UP = 12;
	public static final int ID_VOLUME_DOWN = 13;
	public static final int ID_FAVORITE_MISSED_NOTI = 14;
	public static final int ID_MISSED_NOTI_PINK = 17;
	public static final int ID_MISSED_NOTI_BLUE = 18;
	public static final int ID_MISSED_NOTI_ORANGE = 19;
	public static final int ID_MISSED_NOTI_YELLOW = 20;
	public static final int ID_INCALL_PINK = 21;
	public static final int ID_INCALL_BLUE = 22;
	public static final int ID_INCALL_ORANGE = 23;
	public static final int ID_INCALL_YELLOW = 24;
	public static final int ID_INCALL_TURQUOISE = 25;
	public static final int ID_INCALL_PURPLE = 26;
	public static final int ID_INCALL_RED = 27;
	public static final int ID_INCALL_LIME = 28;
	public static final int ID_MISSED_NOTI_TURQUOISE = 29;
	public static final int ID_MISSED_NOTI_PURPLE = 30;
	public static final int ID_MISSED_NOTI_RED = 31;
	public static final int ID_MISSED_NOTI_LIME = 32;
	public static final int ID_TANGILE_CONNECT = 33;
	public static final int ID_SOUND_RECORDING = 34;
	public static final int ID_CALLING = 35;
	public static final int ID_REAR_MISSED_NOTI = 36;
	public static final int ID_URGENT_CALL_MISSED_NOTI = 37;
	public static final int ID_INCOMING_CALL = 38;
	public static final int ID_MISSED_NOTI_ONCE = 39;
	// Missed notification once led
	public static final int ID_MISSED_NOTI_PINK_ONCE = 40;
	public static final int ID_MISSED_NOTI_BLUE_ONCE = 41;
	public static final int ID_MISSED_NOTI_ORANGE_ONCE = 42;
	public static final int ID_MISSED_NOTI_YELLOW_ONCE = 43;
	public static final int ID_MISSED_NOTI_TURQUOISE_ONCE = 44;
	public static final int ID_MISSED_NOTI_PURPLE_ONCE = 45;
	public static final int ID_MISSED_NOTI_RED_ONCE = 46;
	public static final int ID_MISSED_NOTI_LIME_ONCE = 47;
	// Urgent call
	public static final int ID_URGENT_INCOMING_CALL = 48;
	// Felica
	public static final int ID_FELICA_ON = 101;
	// GPS enabled
	public static final int ID_GPS_ENABLED = 102;
	// Secret Noti
	public static final int ID_MISSED_NOTI_SECRET = 91;
	public static final int ID_MISSED_NOTI_SECRET_ONCE = 92;
	public static final int ID_DISNEY_UNLOCK_ONCE = 107;
	public static final int ID_DISNEY_INCOMING_CALL = 108;
	public static final int ID_DISNEY_ALARM = 109;
	public static final int ID_DISNEY_NOTI_ONCE = 110;
	public static final int ID_DISNEY_CAMERA_ONCE = 111;

	public int whichLedPlay;

	public int offMS;

	public int onMS;

	public int recordId;

	/**
	 * Fields without an initializer take Java defaults of 0, null or false. So flags starts as
	 * FLAG_SHOW_LIGHTS_ONLY_LED_OFF, and recordId starts equal to ID_STOP.
	 */
	public int color = 0;

	public String pkgName;

	public int patternId;
	
	/**
	 * Path of the pattern file to play.
	 * 
	 * @see com.lge.systemservice.core.LEDManager
	 */
	public String patternFilePath;

	/**
	 * Var gets flags for setting information in order to show light from
	 * post-msg of {@link LEDManager}; Explanation of flag. <br>
	 * {@link #FLAG_SHOW_LIGHTS_ONLY_LED_OFF} : do not show light if msg is same
	 * as before <br>
	 * {@link #FLAG_SHOW_LIGHTS_ONLY_LED_ON} : show light only if msg is NOT
	 * same as before <br>
	 * {@link #FLAG_SHOW_LIGHTS_FORCE} : always show light from this msg
	 */
	public int flags;

	/**
	 * This value decides the priority of LGLedRecord. To set the priority of
	 * LGLedRecord, set the value of {@link #priority} to one of the constants:
	 * {@link #PRIORITY_MIN}, {@link #PRIORITY_LOW}, {@link #PRIORITY_DEFAULT},
	 * {@link #PRIORITY_HIGH}, {@link #PRIORITY_MAX}
	 */
	public int priority = PRIORITY_DEFAULT;

	/**
	 * N-notification and HELO_led display have same recordId (ID_MISSED_NOTI)
	 * so have to differentiate.
	 */
	public boolean mNativeNotification;

	/**
	 * New patterns that used by native noti patterns are defined here.
	 */
	public boolean mExceptional;

	/**
	 * The constructor throws, so no record is ever returned.
	 */
	public LGLedRecord() {
		throw new RuntimeException("Stub!");
	}

}
