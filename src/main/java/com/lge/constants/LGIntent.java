/*
 * Defines the shared string keys and small integer codes that broadcast senders and receivers have
 * to agree on: action names for an Intent or IntentFilter, extra keys for storing and reading
 * values, and int codes carried by those extras. Every field is a public static final constant set
 * from a literal, so the compiler copies its value into each class that uses it, and a changed
 * value only reaches callers once they are recompiled. The class holds no state and has no
 * methods, and its constructor throws, so callers use it only through its static fields. The same
 * int codes appear in several groups (0 and 1 are used by the kickstand, cover, folder, pen and
 * NFC cover states), so a code only has meaning next to the extra key it was read from.
 */
package com.lge.constants;

public class LGIntent {
    /**
     * IntentFilter matching and Bundle lookups compare these strings exactly, so editing any
     * literal here cuts off every sender or receiver that was compiled against the old text, and
     * nothing reports the mismatch.
     */
    public static final String ACTION_BATTERYEX_CHANGED = "com.lge.android.intent.action.BATTERYEX";
    public static final String ACTION_ABS = "com.lge.android.intent.action.ABS";
    public static final String ACTION_SRE = "com.lge.android.intent.action.SRE";
    public static final String ACTION_BATTERY_INDICATOR_CHANGED = "com.lge.android.intent.action.BATTERY_INDICATOR_CHANGED";
    /**
     * These enable extras go with ACTION_ABS and ACTION_SRE above only by naming; nothing in this
     * class links an extra key to an action.
     */
    public static final String EXTRA_ENABLE_ABS = "com.lge.intent.extra.ENABLE_ABS";
    public static final String EXTRA_ENABLE_SRE = "com.lge.intent.extra.ENABLE_SRE";
    public static final String EXTRA_BATTERY_ID = "com.lge.intent.extra.BATTERY_ID";
    /**
     * The level, plugged, status and EXT_PWR keys here, and HVDCP_TYPE and WIRELESS_ALIGNMENT
     * below, are bare words without the package-style prefix that the condition, current and
     * charging-current keys use. They therefore share one flat key space with any other extra of
     * the same name in the same Intent.
     */
    public static final String EXTRA_BATTERY_LEVEL = "BATTERY_LEVEL";
    public static final String EXTRA_BATTERY_PLUGGED = "BATTERY_PLUGGED";
    public static final String EXTRA_BATTERY_STATUS = "BATTERY_STATUS";
    public static final String EXTRA_BATTERY_EXTPWR = "EXT_PWR";
    public static final String EXTRA_HVDCP_TYPE = "HVDCP_TYPE";
    public static final String EXTRA_BATTERY_CONDITION = "com.lge.intent.extra.BATTERY_CONDITION";    
    public static final String EXTRA_BATTERY_CURRENT = "com.lge.intent.extra.BATTERY_CURRENT";  
    public static final String EXTRA_WIRELESS_ALIGNMENT = "WIRELESS_ALIGNMENT";
    public static final String EXTRA_CHARGING_CURRENT = "com.lge.intent.extra.CHARGING_CURRENT";
    /**
     * BATTERY_LEVEL_INIT_VALUE is -1, while the ext-power, HVDCP, condition, current and
     * wireless-alignment initial values are 0. Code that checks whether a value is still at its
     * initial setting must compare against the constant for that same extra, not against a shared
     * literal.
     */
    public static final int BATTERY_LEVEL_INIT_VALUE = -1;
    public static final int BATTERY_EXTPWR_INIT_VALUE = 0;
    public static final int HVDCP_TYPE_INIT_VALUE = 0;
    public static final int BATTERY_CONDITION_INIT_VALUE = 0;
    public static final int BATTERY_CURRENT_INIT_VALUE = 0;
    /**
     * The six CHARGING_CURRENT_* codes run from 0 to 5 with no gaps. A table indexed by code needs
     * length 6, and a switch with a default branch sends any other int, such as 6 or -1, to that
     * default.
     */
    public static final int CHARGING_CURRENT_NOT_CHARGING = 0;
    public static final int CHARGING_CURRENT_NORMAL_CHARGING = 1;
    public static final int CHARGING_CURRENT_INCOMPATIBLE_CHARGING = 2;
    public static final int CHARGING_CURRENT_UNDER_CURRENT_CHARGING = 3;
    public static final int CHARGING_CURRENT_USB_DRIVER_UNINSTALLED = 4;
    public static final int CHARGING_CURRENT_LLK_NOT_CHARGING = 5;
    public static final int WIRELESS_ALIGNMENT_INIT_VALUE = 0;
    public static final String EXTRA_BATTERY_SAFETY_MODE = "com.lge.intent.extra.BATTERY_SAFETY_MODE";
    
    /**
     * Battery status has only these two codes, 0 for invalid and 1 for valid. No other value is
     * defined in this class.
     */
    public static final int BATTERY_STATUS_INVALID_BATTERY = 0;
    public static final int BATTERY_STATUS_VALID_BATTERY   = 1;

    /**
     * These three codes run from 10000 to 10002, well above the 0 to 5 codes used elsewhere in
     * this class, so when both kinds pass through the same int they cannot be confused
     * numerically.
     */
    public static final int BY_OTHER_MODULE = 10000;
    public static final int BY_CAMERA = 10001;
    public static final int ON_SECURITY = 10002;

    /**
     * The two mirrorlink strings use their own namespace and not the common action prefix, so a
     * filter for them must give the full literal as written.
     */
    public static final String ACTION_VIRTUAL_MIRRORLINK_START = "com.lge.mirrorlink.audio.started";
    public static final String ACTION_VIRTUAL_MIRRORLINK_STOP = "com.lge.mirrorlink.audio.stopped";
    /**
     * The key string of the matching extra, EXTRA_AUTORUN_CHANGE_MODE_NAME, repeats EXTRA_ after
     * the extra prefix. Readers that use the raw text must copy it exactly.
     */
    public static final String ACTION_AUTORUN_CHANGE_MODE = "com.lge.android.intent.action.AUTORUN_CHANGE_MODE";
    public static final String EXTRA_AUTORUN_CHANGE_MODE_NAME = "com.lge.intent.extra.EXTRA_AUTORUN_CHANGE_MODE_NAME";

    public static final String ACTION_CAMERA_FLASH_OFF = "com.lge.android.intent.action.CAMERA_FLASH_OFF";
    public static final String ACTION_EXCESS_SPC_FAIL_EVENT = "com.lge.android.intent.action.EXCESS_SPC_FAIL_EVENT";
    /**
     * TASK_STARTED and AUTORUN_ENABLE_CHANGED hold action-style strings even though their field
     * names lack ACTION_. The AUTORUN_ENABLE_CHANGED literal also has no action segment, unlike
     * most of its neighbours.
     */
    public static final String TASK_STARTED = "com.lge.android.intent.action.TASK_STARTED";
    public static final String ACTION_AUTORUN_ACK = "com.lge.android.intent.action.AUTORUN_ACK";
    public static final String AUTORUN_ENABLE_CHANGED = "com.lge.android.intent.AUTORUN_ENABLE_CHANGED";

    public static final String ACTION_Q_BUTTON = "com.lge.android.intent.action.Q_BUTTON";
    public static final String ACTION_CS_LOG_CONTROL = "com.lge.android.intent.action.CS_LOG_CONTROL";
    public static final String ACTION_CS_LOG_STATUS = "com.lge.android.intent.action.CS_LOG_STATUS";
    public static final String ACTION_CS_LOG_COPY_COMPLETED = "com.lge.android.intent.action.CS_LOG_COPY_COMPLETED";

    /**
     * The Q_BUTTON path extra and the CS_LOG extras below go with the Q_BUTTON and CS_LOG actions
     * declared just above, matched by naming only.
     */
    public static final String EXTRA_Q_BUTTON_PATH = "com.lge.intent.extra.Q_BUTTON_PATH";
    public static final String EXTRA_CS_LOG_CMD = "com.lge.intent.extra.CS_LOG_CMD";
    public static final String EXTRA_CS_LOG_RESULT = "com.lge.intent.extra.CS_LOG_RESULT";
    public static final String EXTRA_CS_LOG_ENABLED_LIST = "com.lge.intent.extra.CS_LOG_ENABLED_LIST";
    public static final String EXTRA_CS_LOG_IS_ENABLED = "com.lge.intent.extra.CS_LOG_IS_ENABLED";
    public static final String EXTRA_CS_LOG_DEST_PATH = "com.lge.intent.extra.CS_LOG_DEST_PATH";
    public static final String EXTRA_CS_LOG_COMPONENT_PACKAGE = "com.lge.intent.extra.CS_LOG_COMPONENT_PACKAGE";
    public static final String EXTRA_CS_LOG_COMPONENT_CLASS = "com.lge.intent.extra.CS_LOG_COMPONENT_CLASS";

    public static final String ACTION_DREAMING_STARTED = "com.lge.android.intent.action.DREAMING_STARTED";
    public static final String ACTION_DREAMING_STOPPED = "com.lge.android.intent.action.DREAMING_STOPPED";

    /**
     * These five codes run from 0 to 4. The int Q_BUTTON is 0, the same as
     * BATTERY_STATUS_INVALID_BATTERY and the opened or detached codes further down, so the action
     * or extra key must be known before the number is interpreted.
     */
    public static final int Q_BUTTON = 0;
    public static final int VOLUME_UP_DOWN = 1;
    public static final int QUICKSETTING = 2;
    public static final int NAVIGATION_Q_BUTTON = 3;
    public static final int VOLUME_UP_LONG_PRESS = 4;

    /**
     * The status bar and setup wizard strings use their own namespaces, so their literals do not
     * follow the common action prefix.
     */
    public static final String ACTION_STATUS_BAR_EXPANDED = "com.lge.statusbar.expanded";
    public static final String ACTION_STATUS_BAR_COLLAPSED = "com.lge.statusbar.collapsed";
    public static final String ACTION_SETUPWIZARD_TRIGGERED = "com.lge.setup_wizard.AUTORUNON";

    public static final String ACTION_SOFT_KEYPAD_SHOW = "com.lge.softkeypad.intent.SHOW";
    public static final String ACTION_SOFT_KEYPAD_HIDE = "com.lge.softkeypad.intent.HIDE";
    public static final String ACTION_LGSYSTEMSERVER_READY = "com.lge.android.intent.action.LGSYSTEMSERVER_READY";

    // status bar slot info intent action & extra data
    public static final String ACTION_STATUSBAR_SLOT_INFO_REQUEST = "com.lge.android.intent.action.STATUSBAR_SLOT_INFO_REQUEST";
    public static final String ACTION_STATUSBAR_SLOT_INFO = "com.lge.android.intent.action.STATUSBAR_SLOT_INFO";

    /**
     * EXTRA_PACKAGE_NAME holds the same string as PACKAGE_NAME in the task manager group, so
     * either field reads and writes the same extra. Putting a value under both into one Intent
     * leaves only the later one, because a Bundle put with an existing key replaces the stored
     * value.
     */
    public static final String EXTRA_PACKAGE_NAME = "com.lge.intent.extra.PACKAGE_NAME";
    public static final String EXTRA_ICON_LEVEL = "com.lge.intent.extra.ICON_LEVEL";
    public static final String EXTRA_ICON_VISIBLE = "com.lge.intent.extra.ICON_VISIBLE";
    public static final String EXTRA_ICON_ID = "com.lge.intent.extra.ICON_ID";
    public static final String EXTRA_ICON_PACKAGE = "com.lge.intent.extra.ICON_PKG";
    public static final String EXTRA_SLOT_NAME = "com.lge.intent.extra.SLOT_NAME";
    public static final String EXTRA_SUBSCRIPTION = "com.lge.intent.extra.SUBSCRIPTION";

    // easy access intent action
    public static final String ACTION_EDIT_QUICKSETTINGS = "com.lge.android.intent.action.EDIT_QUICKSETTINGS";
    public static final String ACTION_EASY_ACCESS_SHOW_CATEGORY = "com.lge.android.intent.action.EASY_ACCESS_SHOW_CATEGORY";

    // LGHome intent action
    public static final String ACTION_START_KIDSHOME = "com.lge.lockscreen.intent.action.START_KIDSHOME";
    public static final String ACTION_START_STANDARD_HOME = "com.lge.lockscreen.intent.action.START_STANDARD_HOME";

    // LGService intent action
    public static final String ACTION_START_EARLY_SERVICE = "com.lge.android.intent.action.START_EARLY_SERVICE";
    public static final String ACTION_TOUCH_CONTROL_START_SERVICE = "com.lge.android.intent.action.TOUCH_CONTROL_AREAS_SERVICE";
    public static final String ACTION_KICKSTAND_EVENT = "com.lge.android.intent.action.KICKSTAND_EVENT";
    public static final String EXTRA_KICKSTAND_STATE = "com.lge.intent.extra.KICKSTAND_STATE";
    /**
     * Kickstand state is 0 for opened and 1 for closed, carried under EXTRA_KICKSTAND_STATE.
     */
    public static final int EXTRA_KICKSTAND_STATE_OPENED = 0;
    public static final int EXTRA_KICKSTAND_STATE_CLOSED = 1;
    public static final String ACTION_DQSL_EVENT = "com.lge.android.intent.action.DQSL_EVENT";
    public static final String ACTION_MLT_KEY_EVENT = "com.lge.android.intent.action.MLT_KEY_EVENT";

    public static final String ACTION_ACCESSORY_COVER_EVENT = "com.lge.android.intent.action.ACCESSORY_COVER_EVENT";
    public static final String EXTRA_ACCESSORY_COVER_STATE = "com.lge.intent.extra.ACCESSORY_COVER_STATE";
    /**
     * The cover codes run from 0 to 5. Values 0 and 1 are reused by the kickstand, folder, pen and
     * NFC cover groups, so a receiver that handles several of these actions has to branch on the
     * action before reading the number.
     */
    public static final int EXTRA_ACCESSORY_COVER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_COVER_CLOSED = 1;
    public static final int EXTRA_ACCESSORY_COVER_HALF_OPENED = 2;
    public static final int EXTRA_ACCESSORY_COVER_UPPER_CLOSED = 3;
    public static final int EXTRA_ACCESSORY_COVER_LOWER_CLOSED = 4;
    /**
     * FLIPPED_OVER is 5, the same int as DETACHING_PEN and CHARGING_CURRENT_LLK_NOT_CHARGING.
     */
    public static final int EXTRA_ACCESSORY_COVER_FLIPPED_OVER = 5;

    public static final String ACTION_ACCESSORY_FOLDER_EVENT = "com.lge.android.intent.action.ACCESSORY_FOLDER_EVENT";
    public static final String EXTRA_ACCESSORY_FOLDER_STATE = "com.lge.intent.extra.ACCESSORY_FOLDER_STATE";
    public static final int EXTRA_ACCESSORY_FOLDER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_FOLDER_CLOSED = 1;

    public static final String ACTION_ACCESSORY_PEN_EVENT = "com.lge.android.intent.action.ACCESSORY_PEN_EVENT";
    public static final String EXTRA_ACCESSORY_PEN_STATE = "com.lge.intent.extra.ACCESSORY_PEN_STATE";
    /**
     * Pen state is 0 for detached and 1 for docked. Note that DETACHED here is 0, not the 5 held
     * by DETACHING_PEN.
     */
    public static final int EXTRA_ACCESSORY_PEN_DETACHED = 0;
    public static final int EXTRA_ACCESSORY_PEN_DOCKED = 1;

    public static final String ACTION_STILL_IMAGE_CAMERA_COVER = "com.lge.android.intent.action.STILL_IMAGE_CAMERA_COVER";

    public static final String ACTION_ACCESSORY_NFCCOVER_EVENT = "com.lge.android.intent.action.ACCESSORY_NFCCOVER_EVENT";
    public static final String EXTRA_ACCESSORY_NFCCOVER_STATE = "com.lge.intent.extra.ACCESSORY_NFCCOVER_STATE";
    public static final int EXTRA_ACCESSORY_NFCCOVER_OPENED = 0;
    public static final int EXTRA_ACCESSORY_NFCCOVER_CLOSED = 1;

    // usb driver intent action & extra data
    public static final String ACTION_USB_DRIVER_INSTALLED = "com.lge.intent.action.USB_DRIVER_INSTALLED";
    /**
     * EXTRA_INSTALLED is the bare key installed. EXTRA_OLD_MCC and EXTRA_NEW_MCC further down are
     * also unprefixed, lowercase keys.
     */
    public static final String EXTRA_INSTALLED = "installed";
    
    public static final String ACTION_CM_APP_UPDATED = "com.lge.cm.appupdated";
    public static final String ACTION_CM_APP_UPDATED_BY_USER = "com.lge.cm.appupdated.by.user";

    public static final String ACTION_BLUETOOTH_TETHERING_STATE_CHANGED = "com.lge.bluetooth.pan.TETHERING_STATE_CHANGED";
    public static final String EXTRA_IS_TETHERING_ON = "com.lge.bluetooth.pan.EXTRA_IS_TETHERING_ON";

    public static final String ACTION_BLUETOOTH_SAP_STATE_CHANGED = "com.lge.bluetooth.sap.CONNECTION_STATE_CHANGED";

    /**
     * These three package actions, along with the scanner-finished, wallpaper-changed and
     * HDMI-plugged actions, sit under a broadcast-specific prefix. They are different strings from
     * the platform's android.intent.action.PACKAGE_ADDED and related actions, so a filter for the
     * platform action does not receive these, and a filter for these does not receive the platform
     * action.
     */
    public static final String ACTION_PACKAGE_ADDED = "com.lge.broadcast.android.intent.action.PACKAGE_ADDED";
    public static final String ACTION_PACKAGE_REPLACED = "com.lge.broadcast.android.intent.action.PACKAGE_REPLACED";
    public static final String ACTION_PACKAGE_REMOVED = "com.lge.broadcast.android.intent.action.PACKAGE_REMOVED";

    public static final String ACTION_SYSTEM_READY = "com.lge.android.intent.action.SYSTEM_READY";
    public static final String ACTION_LGMEDIA_MOUNTED = "com.lge.android.intent.action.LGMEDIA_MOUNTED";
    public static final String ACTION_LGMEDIA_EJECT = "com.lge.android.intent.action.LGMEDIA_EJECT";
    public static final String ACTION_WALLPAPER_CHANGED = "com.lge.broadcast.android.intent.action.WALLPAPER_CHANGED";

    /**
     * AUDIOMODE_STATE_CHANGED_ACTION puts ACTION at the end of the field name and sits in a media
     * namespace, which is also the namespace of its state extra.
     */
    public static final String AUDIOMODE_STATE_CHANGED_ACTION = "com.lge.media.AUDIOMODE_STATE_CHANGED_ACTION";
    public static final String EXTRA_AUDIOMODE_STATE = "com.lge.media.EXTRA_AUDIOMODE_STATE";
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIRECTORY = "com.lge.android.intent.action.MEDIA_SCANNER_SCAN_DIRECTORY";
    public static final String ACTION_MEDIA_SCANNER_FINISHED = "com.lge.broadcast.android.intent.action.MEDIA_SCANNER_FINISHED";
    public static final String ACTION_MEDIA_SCANNER_ERROR = "com.lge.android.intent.action.MEDIA_SCANNER_ERROR";

    //HDMI pluggin/out
    public static final String ACTION_HDMI_PLUGGED = "com.lge.broadcast.android.intent.action.HDMI_PLUGGED";
    /**
     * The HDMI state key ends in a lowercase state. Extra keys are case-sensitive, so readers must
     * match that exact case.
     */
    public static final String EXTRA_HDMI_PLUGGED_STATE = "com.lge.intent.extra.state";
    
    // multi sim
    public static final String ACTION_DUAL_SIM_SWITCHING_DONE = "com.lge.android.intent.action.DUAL_SIM_SWITCHING_DONE";
    public static final String ACTION_SIM_SWITCHING = "com.lge.android.intent.action.SIM_SWITCHING";
    
    public static final String ACTION_PREFERRED_ACTIVITY_CHANGED = "com.lge.android.intent.action.PREFERRED_ACTIVITY_CHANGED";
    public static final String ACTION_HOME_PACKAGE_CHANGED = "com.lge.android.intent.action.HOME_PACKAGE_CHANGED";
    public static final String ACTION_THEME_PACKAGE_CHANGED = "com.lge.android.intent.action.THEME_PACKAGE_CHANGED";
    
    // auto rotation
    public static final String ACTION_ROTATION_MODE_CHANGED = "com.lge.android.intent.action.SWITCH_ROTATION_MODE";
    public static final String EXTRA_ROTATION = "com.lge.intent.extra.ROTATION";
    public static final String EXTRA_ROTATION_MODE = "com.lge.intent.extra.ROTATION_MODE";
    public static final String EXTRA_ROTATION_DURATION = "com.lge.intent.extra.ROTATION_DURATION";
    /**
     * The direction codes are 0 for default, 1 for left and 2 for right, paired by naming with
     * EXTRA_ROTATION_DIRECTION, which is declared after them.
     */
    public static final int ROTATION_DIRECTION_DEFAULT = 0;
    public static final int ROTATION_DIRECTION_LEFT = 1;
    public static final int ROTATION_DIRECTION_RIGHT = 2;
    public static final String EXTRA_ROTATION_DIRECTION = "com.lge.intent.extra.ROTATION_DIRECTION";

    // CMAS
    public static final String CMAS_PRESIDENTIAL_ARRIVED = "com.lge.android.intent.CMAS_PRESIDENTIAL_ARRIVED";
    
    // Resolution changed
    public static final String ACTION_RESOLUTION_SWITCH_MODE_CHANGED = "com.lge.android.intent.action.RESOLUTION_SWITCH_MODE_CHANGED";

    public static final String ACTION_OTG_DEVICE_NOTIFICATION = "com.lge.usb.otg.DEVICE_NOTIFICATION"; 
    public static final String ACTION_OTG_DEVICE_INFO = "com.lge.usb.otg.DEVICE_INFO"; 
    
    public static final String ACTION_UPDATE_PROXIMITY_STATUS_NEAR = "com.lge.android.intent.action.UPDATE_PROXIMITY_STATUS_NEAR";
    public static final String ACTION_UPDATE_PROXIMITY_STATUS_FAR = "com.lge.android.intent.action.UPDATE_PROXIMITY_STATUS_FAR";

    public static final String ACTION_MTP_FILE_USE_COUNT = "com.lge.android.intent.action.MTP_FILE_USE_COUNT";
    public static final String EXTRA_MTP_FILE_USE_COUNT = "com.lge.intent.extra.MTP_FILE_USE_COUNT";
    
    // task manager
    public static final String IS_FLOATING = "com.lge.intent.extra.IS_FLOATING";
    /**
     * STACKID and REALACTIVITY are extra keys in the extra namespace even though their field names
     * have no EXTRA_ prefix.
     */
    public static final String STACKID = "com.lge.intent.extra.STACKID";
    public static final String REALACTIVITY = "com.lge.intent.extra.REALACTIVITY";
    /**
     * PACKAGE_NAME has the same literal as EXTRA_PACKAGE_NAME, so both fields refer to one key.
     */
    public static final String PACKAGE_NAME = "com.lge.intent.extra.PACKAGE_NAME";

    /**
     * The literal repeats ACTION_ after the action prefix, and filters must match it exactly as
     * written.
     */
    public static final String ACTION_KNOCK_ON = "com.lge.android.intent.action.ACTION_KNOCK_ON";
    
    // LPWG
    public static final String EXTRA_LPWG_MODE =
            "com.lge.intent.extra.LPWG_TYPE";

    /**
     * The mode key declared above ends in LPWG_TYPE rather than LPWG_MODE, so code that looks it
     * up by raw text must use LPWG_TYPE.
     */
    public static final String EXTRA_LPWG_FAILED_ATTEMPTS =
            "com.lge.intent.extra.LPWG_FAILED_ATTEMPTS";

    public static final String EXTRA_LPWG_NOTIFY_USER =
            "com.lge.intent.extra.LPWG_NOTIFY_USER";



    /**
     * Each nonzero LPWG code is a distinct single bit (1, 2, 4, 8) and LPWG_DISABLED is 0, so
     * several can be combined with OR and tested with AND. For example, LPWG_DOUBLE_TAP |
     * LPWG_SWIPE_DOWN gives 0x9, and 0x9 & LPWG_PASSWORD gives 0. A value of 0 has no bits set, so
     * no single-bit test matches it.
     */
    public static final int LPWG_DISABLED     = 0x0000;  /* LPWG is disabled */
    public static final int LPWG_DOUBLE_TAP   = 0x0001;
    public static final int LPWG_PASSWORD     = 0x0002;
    public static final int LPWG_SIGNATURE    = 0x0004;
    public static final int LPWG_SWIPE_DOWN   = 0x0008;

    /**
     * These screen on and off actions are separate strings from the platform's
     * android.intent.action.SCREEN_ON and SCREEN_OFF, so a receiver gets only the variant it
     * filters for.
     */
    public static final String ACTION_SCREEN_ON = "com.lge.android.intent.action.SCREEN_ON";
    public static final String ACTION_SCREEN_OFF = "com.lge.android.intent.action.SCREEN_OFF";
    /**
     * The MCC action literal has no android segment, unlike most actions here, and its old and new
     * values travel under the lowercase keys oldmcc and newmcc.
     */
    public static final String ACTION_CAMPED_MCC_CHANGE = "com.lge.intent.action.LGE_CAMPED_MCC_CHANGE";
    public static final String EXTRA_OLD_MCC = "oldmcc";
    public static final String EXTRA_NEW_MCC = "newmcc";

    // Signboard mode
    public static final String ACTION_SIGNBOARD_SETTING_SCREENON_CHANGED =
            "com.lge.android.intent.action.SIGNBOARD_SETTING_SCREENON_CHANGED";
    public static final String EXTRA_SIGNBOARD_SETTING_SCREENON_ENABLED =
            "com.lge.intent.extra.SIGNBOARD_SETTING_SCREENON_ENABLED";

    // Swipe up from navigation bar
    public static final String ACTION_SWIPE_UP_FROM_NAVIGATION_BAR =
            "com.lge.android.intent.action.SWIPE_UP_FROM_NAVIGATION_BAR";
    public static final String EXTRA_SCALE_PIVOT = "com.lge.intent.extra.SCALE_PIVOT";

    // LGE Q-Slide
    public static final String ACTION_TOGGLE_QSLIDE_TRAY = "com.lge.qslide.TOGGLE_QSLIDE_TRAY";

    public static final String ACTION_NAVIGATION_KEY_ROTATION = "com.lge.android.intent.action.NAVIGATION_KEY_ROTATION";

    public static final String ACTION_OTA_SUCCESS_NOTIFICATION_NAM = "com.lge.android.intent.action.OTA_SUCCESS_NOTIFICATION_NAM";

    /**
     * DETACHING_PEN is 5, so a comparison with EXTRA_ACCESSORY_PEN_DETACHED, which is 0, never
     * matches.
     */
    public static final int DETACHING_PEN = 5;

    /**
     * The three permission proxy actions differ only in their middle words, so a change to one
     * literal does not affect the other two.
     */
    public static final String ACTION_MANAGE_PERMISSIONS_PROXY = "com.lge.android.intent.action.MANAGE_PERMISSIONS_PROXY";
    public static final String ACTION_MANAGE_PERMISSION_APPS_PROXY = "com.lge.android.intent.action.MANAGE_PERMISSION_APPS_PROXY";
    public static final String ACTION_MANAGE_APP_PERMISSIONS_PROXY = "com.lge.android.intent.action.MANAGE_APP_PERMISSIONS_PROXY";

    // Permission Manager
    public static final String EXTRA_PERMISSION_NAME = "com.lge.intent.extra.PERMISSION_NAME";

    public static final String ACTION_EARLY_SCREEN_OFF = "com.lge.android.intent.action.EARLY_SCREEN_OFF";
    public static final String ACTION_SHUTDOWN_CAMERA = "com.lge.android.intent.action.SHUTDOWN_CAMERA";

    public static final String EXTRA_AUDIORECORD_STATE = "com.lge.audio.intent.extra.EXTRA_AUDIORECORD_STATE";
    /**
     * Audio record state is 0 for stop and 1 for start, carried under EXTRA_AUDIORECORD_STATE.
     */
    public static final int EXTRA_AUDIORECORD_STATE_STOP = 0;
    public static final int EXTRA_AUDIORECORD_STATE_START = 1;

    public static final String ACTION_MEDIA_PLAYER_STATE_CHANGED = "com.lge.android.intent.action.MEDIA_PLAYER_STATE_CHANGED";
    public static final String EXTRA_MEDIA_PLAYER_STATE = "com.lge.intent.extra.MEDIA_PLAYER_STATE";
    public static final String EXTRA_MEDIA_PLAYER_URI = "com.lge.intent.extra.MEDIA_PLAYER_URI";
    public static final String EXTRA_MEDIA_PLAYER_CURRENT_POSITION = "com.lge.intent.extra.MEDIA_PLAYER_CURRENT_POSITION";
    public static final String EXTRA_MEDIA_PLAYER_TOTAL_DURATION = "com.lge.intent.extra.MEDIA_PLAYER_TOTAL_DURATION";

    public static final String ACTION_FELICA_LOCK = "com.lge.android.intent.action.FELICA_LOCK";

    public static final String ACTION_FLOATING_WINDOW_ENTER_LOWPROFILE = "com.lge.android.intent.action.FLOATING_WINDOW_ENTER_LOWPROFILE";
    public static final String ACTION_FLOATING_WINDOW_CLOSE_REQUESTED = "com.lge.android.intent.action.FLOATING_WINDOW_CLOSE_REQUESTED";
    public static final String ACTION_FLOATING_WINDOW_EXIT_LOWPROFILE = "com.lge.android.intent.action.FLOATING_WINDOW_EXIT_LOWPROFILE";

    /**
     * The floating extras end in lowercase package, hide and target. EXTRA_FLOATING_CLOSE_PACKAGE
     * maps to the target key, so target is the key a raw-string reader must look up.
     */
    public static final String EXTRA_FLOATING_PACKAGE = "com.lge.intent.extra.package";
    public static final String EXTRA_FLOATING_HIDE = "com.lge.intent.extra.hide";
    public static final String EXTRA_FLOATING_CLOSE_PACKAGE = "com.lge.intent.extra.target";

    public static final String ACTION_MINIVIEW_LEFTHAND = "com.lge.android.intent.action.MINIVIEW_LEFT_HAND";
    public static final String ACTION_MINIVIEW_RIGHTHAND = "com.lge.android.intent.action.MINIVIEW_RIGHT_HAND";
    public static final String ACTION_MINIVIEW_SETTINGS_CHANGED = "com.lge.android.intent.action.MINIVIEW_SETTINGS_CHANGED";
    public static final String ACTION_MINIVIEW_CLOSE = "com.lge.android.intent.action.MINIVIEW_CLOSE";
    public static final String EXTRA_MINIVIEW_ALIVE = "com.lge.intent.extra.MINIVIEW_ALIVE";

    public static final String ACTION_MLT_STORAGE_INFO = "com.lge.android.intent.action.MLT_STORAGE_INFO";

    /**
     * The DQSL extras go with ACTION_DQSL_EVENT and the MLT key code goes with
     * ACTION_MLT_KEY_EVENT, matched by naming only.
     */
    public static final String EXTRA_DQSL_EVENT_CODE = "com.lge.intent.extra.DQSL_EVENT_CODE";
    public static final String EXTRA_DQSL_EVENT_SET = "com.lge.intent.extra.DQSL_EVENT_SET";
    public static final String EXTRA_DQSL_EVENT_VALUE = "com.lge.intent.extra.DQSL_EVENT_VALUE";
    public static final String EXTRA_MLT_KEY_CODE = "com.lge.intent.extra.MLT_KEY_CODE";

    // usb switch
    public static final String ACTION_USB_NCM_STATE = "com.lge.hardware.usb.ncm.NCM_STATE";

    // GNSS alert LED
    public static final String GNSS_LED_CHANGED = "com.lge.android.intent.action.GNSS_ALERT_LED_CHANGED";
    public static final String EXTRA_GNSS_LED_STATE = "com.lge.intent.extra.EXTRA_GNSS_LED_STATE";
    /**
     * GNSS LED state is 0 for off and 1 for on, carried under EXTRA_GNSS_LED_STATE.
     */
    public static final int EXTRA_GNSS_LED_STATE_OFF = 0;
    public static final int EXTRA_GNSS_LED_STATE_ON = 1;

    /**
     * The constructor always throws RuntimeException, so new LGIntent() fails at run time. Class
     * initialisation does not call it, so reading any static field through the class name still
     * works.
     */
    public LGIntent() {
        throw new RuntimeException("Stub!");
    }
}
