/*
 * Groups settings key strings, a few int codes and one table schema into five nested classes, so
 * callers name an entry by a field rather than retyping its string. AssistDial names a table, its
 * columns and a sort order, while Global, Secure, System and WifiDisplay hold keys. Nothing here
 * reads or writes any store. Every field is static final, and every constructor, outer and nested,
 * throws RuntimeException, so the types can be referenced but never instantiated. The String
 * fields assigned literals are compile-time constants that javac copies into each caller's class
 * file, so a changed value only reaches callers once they are recompiled.
 */
package com.lge.constants;

/**
 * Outer holder with no fields of its own; it only scopes the five nested classes, whose members
 * are reached as SettingsConstants.Global.X and the like. Because it declares a nested class named
 * System, the simple name System inside this file means that class, not java.lang.System.
 */
public class SettingsConstants {

    /**
     * Describes one table: TABLE_NAME, a column name per field, a default ORDER BY clause and a
     * projection. The ordering clause spells out a column name by hand, so renaming that column
     * means editing two literals.
     */
    public static final class AssistDial {

        /**
         * AREA through NDDPREFIX hold column names, each the lower-cased field name; for example
         * COUNTRYINDEX holds countryindex and MCC holds mcc.
         */
        public static final String AREA = "area";
        public static final String COUNTRYCODE = "countrycode";
        public static final String COUNTRYINDEX = "countryindex";
        public static final String COUNTRYNAME = "countryname";
        /**
         * Reads as an SQL ORDER BY clause that sorts by the countryindex column, ascending, so
         * rows with indexes 3, 1 and 2 come back as 1, 2, 3. The column name is typed into the
         * literal rather than built from COUNTRYINDEX, so the two must be kept equal by hand.
         */
        public static final String DEFAULT_SORT_ORDER = "countryindex ASC";
        public static final String IDDPREFIX = "iddprefix";
        public static final String LENGTH = "length";
        public static final String MCC = "mcc";
        public static final String NANP = "nanp";
        public static final String NDDPREFIX = "nddprefix";
        /**
         * Unlike the String fields, this is not a compile-time constant: it is read at run time,
         * and reading it initializes AssistDial. It holds null, so code that indexes or iterates
         * it must test for null first.
         */
        public static final String[] PROJECTION = null;
        /**
         * The same text as System.ASSIST_DIAL; the two fields are distinct only by the class that
         * declares them. The column strings above carry no table prefix.
         */
        public static final String TABLE_NAME = "assist_dial";

        /**
         * Every call throws, so no AssistDial object can exist. All its fields are static and are
         * read without an instance.
         */
        public AssistDial() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Holds keys that are mostly snake_case forms of their field names, listed roughly in
     * alphabetical order. COVER_TYPE, PHONE_MODE_SET, QUICK_POP_MODE_SET, QUICK_VIEW_ENABLE and
     * SHORTCUT_KEY_STATUS hold the same strings as their System namesakes. Such pairs are equal
     * Strings, so anything that compares only the text cannot tell which class supplied the key.
     */
    public static final class Global {

        /**
         * The literal ends in a space, and that space is part of the key. A key written without it
         * is a different String, so equals between the two is false and a lookup by the trimmed
         * text will not match this field.
         */
        public static final String ACCESSIBILITY_LARGER_FONT = "accessibility_larger_font ";
        /**
         * The string drops the _enabled suffix that the field name carries. Code that looks the
         * key up by text must use accessibility_missed_alert exactly.
         */
        public static final String ACCESSIBILITY_MISSED_ALERT_ENABLED = "accessibility_missed_alert";
        public static final String ADB_BLOCKED = "adb_blocked";
        public static final String ADMIN_LOCKED = "admin_locked";
        public static final String ALLOW_WIFI_SHARING = "allow_wifi_sharing";
        public static final String ANSWER_CALL_BY_HW_KEY = "answer_call_by_hw_key";
        public static final String ASSISTED_GPS_ENABLED_FOR_CMCC = "assisted_gps_enabled_for_cmcc";
        public static final String AUTO_SECRET_MODE_ON = "auto_secret_mode_on";
        public static final String BATTERY_SAVER_BLOCK_SECOND_SCREEN_DATA = "battery_saver_block_second_screen_data";
        /**
         * The three *_STATUS_BACKUP keys (Bluetooth, location and Wi-Fi) sit beside the saver mode
         * keys. The shown code only names them and fixes no format for what is stored under them.
         */
        public static final String BATTERY_SAVER_BT_STATUS_BACKUP = "battery_saver_bt_status_backup";
        public static final String BATTERY_SAVER_LOCATION_STATUS_BACKUP = "battery_saver_location_status_backup";
        /**
         * BATTERY_SAVER_MODE, BATTERY_SAVER_MODE_EX and BATTERY_SAVER_MODE_VALUE are three
         * distinct keys that share one prefix. A startsWith match on battery_saver_mode catches
         * all three, so an exact equals is needed to pick one.
         */
        public static final String BATTERY_SAVER_MODE = "battery_saver_mode";
        public static final String BATTERY_SAVER_MODE_EX = "battery_saver_mode_ex";
        public static final String BATTERY_SAVER_MODE_VALUE = "battery_saver_mode_value";
        public static final String BATTERY_SAVER_WI_FI_STATUS_BACKUP = "battery_saver_wi_fi_status_backup";
        public static final String BEFORE_COVER_STATE = "before_cover_state";
        public static final String BOOM_BOX_MODE = "boom_box_mode";
        public static final String BOOT_LOCK = "boot_lock";
        public static final String CAMERA_RAW_SUPPORT = "camera_raw_support";
        public static final String COVER_CLOSING_SOUND = "cover_closing_sound";
        public static final String COVER_OPEN_COUNT = "cover_open_count";
        /**
         * The same string as System.COVER_TYPE; the two fields differ only in their holder class.
         */
        public static final String COVER_TYPE = "cover_type";
        public static final String DO_NOT_SHOW_MHP_INITIAL_DIALOG = "do_not_show_mhp_initial_dialog";
        public static final String DO_NOT_SHOW_WIFI_HOTSPOT_WARN_DIALOG = "do_not_show_wifi_hotspot_warn_dialog";
        public static final String DO_NOT_SHOW_WIFI_SHARING_WARN_DIALOG = "do_not_show_wifi_sharing_warn_dialog";
        /**
         * Ten band keys run from band1 to band10, with band10 listed first. Each string ends in
         * its band number without zero padding, so joining the shared prefix and n gives band1 for
         * n = 1 and band10 for n = 10, matching these literals.
         */
        public static final String DTS_GEQ_BAND10 = "dts_geq_band10";
        public static final String DTS_GEQ_BAND1 = "dts_geq_band1";
        public static final String DTS_GEQ_BAND2 = "dts_geq_band2";
        public static final String DTS_GEQ_BAND3 = "dts_geq_band3";
        public static final String DTS_GEQ_BAND4 = "dts_geq_band4";
        public static final String DTS_GEQ_BAND5 = "dts_geq_band5";
        public static final String DTS_GEQ_BAND6 = "dts_geq_band6";
        public static final String DTS_GEQ_BAND7 = "dts_geq_band7";
        public static final String DTS_GEQ_BAND8 = "dts_geq_band8";
        public static final String DTS_GEQ_BAND9 = "dts_geq_band9";
        /**
         * The string keeps the spelling loundnesslvl that the field name uses. That exact text is
         * the key, so it must be matched as written.
         */
        public static final String DTS_LOUNDNESSLVL_ON = "dts_loundnesslvl_on";
        public static final String DTS_SELECTED_EQUALIZER = "dts_selected_equalizer";
        public static final String DTS_VIRT_MODE = "dts_virt_mode";
        public static final String DTS_VIRT_ON = "dts_virt_on";
        /**
         * These five extended_saver_mode_* keys mirror five of the eight maximum_saver_mode_* keys
         * below: block AOD, disable vibration, max brightness, restrict background data and screen
         * resolution. The maximum set also has side light, frame rate and connectivity keys with
         * no extended counterpart.
         */
        public static final String EXTENDED_SAVER_MODE_BLOCK_AOD = "extended_saver_mode_block_aod";
        public static final String EXTENDED_SAVER_MODE_DISABLE_VIBRATION = "extended_saver_mode_disable_vibration";
        public static final String EXTENDED_SAVER_MODE_MAX_BRIGHTNESS = "extended_saver_mode_max_brightness";
        public static final String EXTENDED_SAVER_MODE_RESTRICT_BACKGROUND_DATA = "extended_saver_mode_restrict_background_data";
        public static final String EXTENDED_SAVER_MODE_SCREEN_RESOLUTION = "extended_saver_mode_screen_resolution";
        public static final String HQV_MODE_ENABLE = "hqv_mode_enable";
        public static final String KT_TWO_PHONE_RECEIVE_CALL_CHECK = "kt_two_phone_receive_call_check";
        public static final String KT_TWO_PHONE_RECEIVE_CHECK = "kt_two_phone_receive_check";
        public static final String KT_TWO_PHONE_RECEIVE_MESSAGE_CHECK = "kt_two_phone_receive_message_check";
        public static final String KT_TWO_PHONE_SHOW_ICON_STATUS_BAR = "kt_two_phone_show_icon_status_bar";
        public static final String LG_DEVICE_NAME = "lg_device_name";
        /**
         * The string keeps the spelling infomation that the field name uses, so both read the same
         * way and the key must be matched exactly as written.
         */
        public static final String LOG_INFOMATION_ENABLED = "log_infomation_enabled";
        public static final String LOLLIPOP_COVER_TYPE = "lollipop_cover_type";
        /**
         * Eight maximum_saver_mode_* keys. Every string is the lower-cased field name, so the
         * field name alone is enough to rebuild the key text.
         */
        public static final String MAXIMUM_SAVER_MODE_BLOCK_AOD = "maximum_saver_mode_block_aod";
        public static final String MAXIMUM_SAVER_MODE_DISABLE_SIDE_LIGHT = "maximum_saver_mode_disable_side_light";
        public static final String MAXIMUM_SAVER_MODE_DISABLE_VIBRATION = "maximum_saver_mode_disable_vibration";
        public static final String MAXIMUM_SAVER_MODE_MAX_BRIGHTNESS = "maximum_saver_mode_max_brightness";
        public static final String MAXIMUM_SAVER_MODE_RESTRICT_BACKGROUND_DATA = "maximum_saver_mode_restrict_background_data";
        public static final String MAXIMUM_SAVER_MODE_RESTRICT_FRAME_RATE = "maximum_saver_mode_restrict_frame_rate";
        public static final String MAXIMUM_SAVER_MODE_SCREEN_RESOLUTION = "maximum_saver_mode_screen_resolution";
        public static final String MAXIMUM_SAVER_MODE_TURN_OFF_CONNECTIVITY = "maximum_saver_mode_turn_off_connectivity";
        public static final String MIRRORLINK_DB_AUTO_CONNECTION = "mirrorlink_auto_connection";
        public static final String MIRRORLINK_DEVELOPER_ID = "mirrorlink_developer_id";
        public static final String MY_PLACE_ENABLED = "my_place_enabled";
        /**
         * Four keys cover features switched against each other. Three concern turning off a
         * tethering mode (Bluetooth, hotspot, USB) when Wi-Fi comes on, and one concerns turning
         * off Wi-Fi when the hotspot comes on. Each is a separate entry.
         */
        public static final String NEVER_ASK_TO_TURN_OFF_BT_TETHERING_WHEN_TURN_ON_WIFI = "never_ask_to_turn_off_bt_tethering_when_turn_on_wifi";
        public static final String NEVER_ASK_TO_TURN_OFF_HOTSPOT_WHEN_TURN_ON_WIFI = "never_ask_to_turn_off_hotspot_when_turn_on_wifi";
        public static final String NEVER_ASK_TO_TURN_OFF_USB_TETHERING_WHEN_TURN_ON_WIFI = "never_ask_to_turn_off_usb_tethering_when_turn_on_wifi";
        public static final String NEVER_ASK_TO_TURN_OFF_WIFI_WHEN_TURN_ON_HOTSPOT = "never_ask_to_turn_off_wifi_when_turn_on_hotspot";
        public static final String NFC_FIRST_ON_CHECK = "nfc_first_on_check";
        public static final String OPERATOR_TEXT_ON = "operator_text_on";
        public static final String OTA_DELAY = "ota_delay";
        public static final String PHONE_MODE_AGREE = "phone_mode_agree";
        public static final String PHONE_MODE_APPLY = "phone_mode_apply";
        public static final String PHONE_MODE_SET = "phone_mode_set";
        public static final String PREVIEW_EMAILS_MESSAGES = "preview_emails_messages";
        public static final String QUICK_CIRCLE_LIGHT = "quick_circle_light";
        public static final String QUICK_COVER_ENABLE = "quick_cover_enable";
        public static final String QUICK_POP_MODE_SET = "quick_pop_mode_set";
        public static final String QUICK_VIEW_ENABLE = "quick_view_enable";
        public static final String ROAMING_HDVOICE_ENABLED = "roaming_hdvoice_enabled";
        /**
         * The screen_color_* keys hold separate filter, hue, saturation, sharpness and set
         * entries. The shown code fixes no ranges for their values.
         */
        public static final String SCREEN_COLOR_FILTER = "screen_color_filter";
        public static final String SCREEN_COLOR_HUE_LEVEL = "screen_color_hue_level";
        public static final String SCREEN_COLOR_SATURATION_LEVEL = "screen_color_saturation_level";
        /**
         * Listed before SCREEN_COLOR_SET, and its string starts with that key's full text. They
         * are separate keys, so a prefix match on screen_color_set finds both.
         */
        public static final String SCREEN_COLOR_SET_MPLUS = "screen_color_set_mplus";
        public static final String SCREEN_COLOR_SET = "screen_color_set";
        public static final String SCREEN_COLOR_SHARPNESS_LEVEL = "screen_color_sharpness_level";
        /**
         * Four keys, red, green, blue and preset, use the spelling valance in both field and
         * string. Lookups by text must use that spelling.
         */
        public static final String SCREEN_MODE_COLOR_VALANCE_BLUE = "screen_mode_color_valance_blue";
        public static final String SCREEN_MODE_COLOR_VALANCE_GREEN = "screen_mode_color_valance_green";
        public static final String SCREEN_MODE_COLOR_VALANCE_PRESET = "screen_mode_color_valance_preset";
        public static final String SCREEN_MODE_COLOR_VALANCE_RED = "screen_mode_color_valance_red";
        public static final String SCREEN_RESOLUTION_USER_SET = "screen_resolution_user_set";
        public static final String SD_ENCRYPTION = "sd_encryption";
        /**
         * SECRET_MODE, a few lines down, is the bare prefix of the seven secret_mode_* keys here:
         * four function keys and three noti keys. A prefix scan on secret_mode therefore returns
         * all eight, and AUTO_SECRET_MODE_ON is not among them since it starts with auto_.
         */
        public static final String SECRET_MODE_FUNCTION_BROWSER = "secret_mode_function_browser";
        public static final String SECRET_MODE_FUNCTION_CALL_EMAIL = "secret_mode_function_call_email";
        public static final String SECRET_MODE_FUNCTION_GALLERY = "secret_mode_function_gallery";
        public static final String SECRET_MODE_FUNCTION_TOUCH_KEYBOARD = "secret_mode_function_touch_keyboard";
        public static final String SECRET_MODE_NOTI_CHECK = "secret_mode_noti_check";
        public static final String SECRET_MODE_NOTI_LINE = "secret_mode_noti_line";
        public static final String SECRET_MODE_NOTI_TYPE = "secret_mode_noti_type";
        public static final String SECRET_MODE = "secret_mode";
        public static final String SECURITY_PHONE_LOCK = "security_phone_lock";
        /**
         * The brackets after the name are the old C-style array syntax, so the type is String[].
         * It is null and is not a compile-time constant: it is read from Global at run time and
         * must be null-checked before indexing or iterating.
         */
        public static final String SETTINGS_EX_TO_BACKUP[] = null;
        public static final String SHORTCUTKEY_QUICKSHOT_ENABLED = "shortcutkey_quickshot_enabled";
        public static final String SHORTCUTKEY_TAKE_PHOTO_ENABLED = "shortcutkey_take_photo_enabled";
        public static final String SHORTCUTKEY_TAKE_SCREENSHOT_ENABLED = "shortcutkey_take_screenshot_enabled";
        /**
         * SHORTCUT_AI_KEY, listed after the four shortcut_ai_key_* keys, is their bare prefix. The
         * longer names come first in the list, but each of the five is its own entry.
         */
        public static final String SHORTCUT_AI_KEY_OPEN_ASSISTANT = "shortcut_ai_key_open_assistant";
        public static final String SHORTCUT_AI_KEY_OPEN_HELP_PAGE = "shortcut_ai_key_open_help_page";
        public static final String SHORTCUT_AI_KEY_OPEN_LENS = "shortcut_ai_key_open_lens";
        public static final String SHORTCUT_AI_KEY_TALK_TO_ASSISTANT = "shortcut_ai_key_talk_to_assistant";
        public static final String SHORTCUT_AI_KEY = "shortcut_ai_key";
        public static final String SHORTCUT_KEY_STATUS = "shortcut_key_status";
        public static final String SHOW_AIR_QUALITY = "show_air_quality";
        public static final String SPECIAL_ANIMATION_ENABLED = "special_animation_enabled";
        public static final String SWITCH_MOUSE_BUTTON_ENABLED = "switch_mouse_button_enabled";
        /**
         * The tangible_*_panel_enable keys cover dock, earphone, pen and USB storage panels. The
         * TANGIBLE_FEATURES_ENABLE array among them is a separate field.
         */
        public static final String TANGIBLE_DOCK_PANEL_ENABLE = "tangible_dock_panel_enable";
        public static final String TANGIBLE_EARPHONE_PANEL_ENABLE = "tangible_earphone_panel_enable";
        /**
         * Uses the C-style array syntax, so the type is String[]. It holds null, so any code that
         * reads it must test for null before use.
         */
        public static final String TANGIBLE_FEATURES_ENABLE[] = null;
        public static final String TANGIBLE_PEN_PANEL_ENABLE = "tangible_pen_panel_enable";
        public static final String TANGIBLE_USBSTORAGE_PANEL_ENABLE = "tangible_usbstorage_panel_enable";
        public static final String TETHER_PASSWORD_SET = "tether_password_set";
        public static final String TRUE_VIEW_MODE = "true_view_mode";
        public static final String USB_BLOCKED = "usb_blocked";
        public static final String USE_4G_NETWORK_ONOFF = "use_4g_network_onoff";
        public static final String USE_4G_SINGLE_DATA_NETWORK_ONOFF = "use_4g_single_data_network_onoff";
        public static final String VOLTE_ROAMING_ENABLED = "volte_roaming_enabled";
        public static final String VOLUME_MODE_INCALL = "volume_mode_incall";
        public static final String VTCALL_POWERKEY_HOLD = "vtcall_powerkey_hold";
        public static final String VTR_WIND_SIM_INSERTED = "vtr_wind_sim_inserted";
        /**
         * Three keys end in _sim2 and name a second slot, while the *_VISIBLE keys carry no slot
         * suffix. The slot suffix is part of the key text.
         */
        public static final String WFC_IMS_ENABLED_SIM2 = "wfc_ims_enabled_sim2";
        public static final String WFC_IMS_HOME_VISIBLE = "wfc_ims_home_visible";
        public static final String WFC_IMS_MASTER_VISIBLE = "wfc_ims_master_visible";
        public static final String WFC_IMS_MODE_SIM2 = "wfc_ims_mode_sim2";
        public static final String WFC_IMS_ROAMING_ENABLED_SIM2 = "wfc_ims_roaming_enabled_sim2";
        public static final String WFC_IMS_ROAMING_VISIBLE = "wfc_ims_roaming_visible";
        public static final String WIFI_LIST_SORTING = "wifi_list_sorting";
        public static final String WIFI_NOT_IN_RANGE = "wifi_not_in_range";
        /**
         * None of these five WIFI_SETTINGS_* fields carries its prefix into the string. The stored
         * keys begin first_flag_, do_not_show_ or wifi_help_, so a search for wifi_settings among
         * key texts finds none of them.
         */
        public static final String WIFI_SETTINGS_FIRST_FLAG_CUPSS = "first_flag_cupss";
        public static final String WIFI_SETTINGS_FIRST_FLAG_TETHER = "first_flag_tether";
        public static final String WIFI_SETTINGS_NOT_SHOW_TETHER_HIDE = "do_not_show_tether_hide";
        public static final String WIFI_SETTINGS_NOT_SHOW_WIFI_DISABLED_ATT = "do_not_show_wifi_disabled_att";
        public static final String WIFI_SETTINGS_WIFI_HELP_ASK = "wifi_help_ask";
        public static final String WINDOW_AUTO_UNLOCK_ENABLE = "window_auto_unlock_enable";
        public static final String WINDOW_MESSAGES_ENABLE = "window_messages_enable";
        /**
         * The last Global key. New keys are usually placed by field name, though the order is not
         * strictly alphabetical; DTS_GEQ_BAND10 comes before its BAND1 sibling.
         */
        public static final String WPS_NFC_PAYLOAD_HEADER_SUPPORT = "wps_nfc_payload_header_support";

        /**
         * Every call throws, so Global exists only for its static fields. Reading one of its
         * String constants does not even initialize Global, because javac inlines the value into
         * the caller.
         */
        public Global() {
            throw new RuntimeException("Stub!");
        }

    }

    /**
     * Holds keys like Global. Two of its fields share one string. Its roaming guard and roaming
     * mode keys, and five of its six wifi_ap keys, have string twins in System, so the holder
     * class is what tells a caller which set it used.
     */
    public static final class Secure {

        public static final String ACCESSIBILITY_ASSISTIVE_TOUCH_SERVICE_ENABLE = "accessibility_assistive_touch_service_enable";
        public static final String ACCESSIBILITY_CALL_REJECT_MESSAGE_ENABLE = "accessibility_call_reject_message_enable";
        public static final String ACCESSIBILITY_CAPTIONING_CHARACTER_OPACITY = "accessibility_captioning_character_opacity";
        public static final String ACCESSIBILITY_CAPTIONING_WINDOW_COLOR = "accessibility_captioning_window_color";
        public static final String ACCESSIBILITY_CAPTIONING_WINDOW_OPACITY = "accessibility_captioning_window_opacity";
        /**
         * Unlike the accessibility_* strings around them, these two drop that prefix and are
         * stored as color_adjust_enabled and color_adjust_type. Code that builds the key from the
         * field name would get the wrong text.
         */
        public static final String ACCESSIBILITY_COLOR_ADJUST_ENABLED = "color_adjust_enabled";
        public static final String ACCESSIBILITY_COLOR_ADJUST_TYPE = "color_adjust_type";
        public static final String ACCESSIBILITY_COLOR_CONFIG_MODE = "accessibility_color_config_mode";
        public static final String ACCESSIBILITY_COLOR_CONTRAST = "accessibility_color_contrast";
        public static final String ACCESSIBILITY_COLOR_HUE = "accessibility_color_hue";
        public static final String ACCESSIBILITY_COLOR_INTENSITY = "accessibility_color_intensity";
        public static final String ACCESSIBILITY_COLOR_INVERT_ENABLED = "accessibility_color_invert_enabled";
        public static final String ACCESSIBILITY_COLOR_SAT = "accessibility_color_sat";
        public static final String ACCESSIBILITY_EASY_ACCESS_ENABLED_CATEGORY = "accessibility_easy_access_enabled_category";
        public static final String ACCESSIBILITY_FLASH_ALERTS_ENABLE = "accessibility_flash_alerts_enable";
        public static final String ACCESSIBILITY_ONE_TOUCH_INPUT_SERVICE_ENABLE = "accessibility_one_touch_input_service_enable";
        public static final String ACCESSIBILITY_TALKBACK_PRIVACY_SCREEN_ENABLED = "accessibility_talkback_privacy_screen_enabled";
        public static final String ACCESSIBILITY_TALKBACK_WATERMARK_ENABLED = "accessibility_talkback_watermark_enabled";
        public static final String ACCESSIBILITY_TOUCH_CONTROL_AREAS_ENABLE = "accessibility_touch_control_areas_enable";
        public static final String ACCESSIBILITY_TOUCH_CONTROL_AREAS_SERVICE_ENABLE = "accessibility_touch_control_areas_service_enable";
        public static final String ACCESSIBILITY_TURN_OFF_ALL_SOUNDS_ENABLE = "accessibility_turn_off_all_sounds_enable";
        public static final String AGPS_VOLTE_RETRY_ENABLED = "agps_volte_retry_enabled";
        /**
         * The string apn2_disable is shorter than the field name and has no mode_on part. It must
         * be copied as written.
         */
        public static final String APN2DISABLE_MODE_ON = "apn2_disable";
        public static final String APN_ONOFF_SETTING = "apn_onoff_setting";
        /**
         * The day of week field is stored under auto_restart_schedule and the enabled field under
         * auto_restart_enable, so neither can be rebuilt from its name. AUTO_RESTART_TIME is its
         * own key, separate from the _HOUR and _MINUTE pair.
         */
        public static final String AUTO_RESTART_DAY_OF_WEEK = "auto_restart_schedule";
        public static final String AUTO_RESTART_ENABLED = "auto_restart_enable";
        public static final String AUTO_RESTART_TIME_HOUR = "auto_restart_time_hour";
        public static final String AUTO_RESTART_TIME_MINUTE = "auto_restart_time_minute";
        public static final String AUTO_RESTART_TIME = "auto_restart_time";
        public static final String CDMA_ONLY_MODE = "cdma_only_mode";
        public static final String COMFORT_VIEW_SCHEDULE_ENABLER = "comfort_view_schedule_enabler";
        public static final String COMFORT_VIEW_SCHEDULE_MODE = "comfort_view_schedule_mode";
        public static final String CSL_SIM_TYPE_SETTINGS = "csl_sim_type_settings";
        public static final String CURRENT_MCC = "current_mcc";
        /**
         * A mixed-case string. Java String.equals is case-sensitive, so an all-lower-case spelling
         * of the same words is a different String and does not equal this key.
         */
        public static final String DATA_AUTO_ON_POPUP_HPLMN = "Data_Auto_On_Popup_Hplmn";
        public static final String DATA_HIDDEN_ROAMING_POPUP_QUERY = "data_hidden_roaming_popup_query";
        public static final String DATA_LTE_ROAMING = "data_lte_roaming";
        /**
         * The field name spells ROMAING while the string spells roaming. Code that finds the key
         * by its text must use the string, not the field name.
         */
        public static final String DATA_NETWORK_BACKGROUND_DATA_ROMAING_BACKUP = "data_network_background_data_roaming_backup";
        public static final String DATA_NETWORK_ENHANCED_4G_LTE_MODE = "data_network_enhanced_4g_lte_mode";
        public static final String DATA_NETWORK_USER_BACKGROUND_SETTING_DATA = "data_network_user_background_setting_data";
        public static final String DATA_NETWORK_USER_DATA_DISABLE_SETTING = "data_network_user_data_disable_setting";
        public static final String DATA_NETWORK_USER_PAYPOPUP_RESPONSE = "data_network_user_paypopup_response";
        public static final String DATA_NETWORK_USER_PAYPOPUP_TRANSITION_FROM_WIFI_TO_MOBILE = "data_network_user_paypopup_transition_from_wifi_to_mobile";
        public static final String DATA_NETWORK_USER_ROAMINGNOTIFY_RESPONSE = "data_network_user_roamingnotify_response";
        public static final String DATA_NETWORK_VIDEO_CALLING_STATUS_ROAMING = "data_network_video_calling_status_roaming";
        public static final String DATA_NETWORK_VIDEO_CALLING_STATUS = "data_network_video_calling_status";
        public static final String DATA_NETWORK_WAIT_FOR_PAYPOPUP_RESPONSE = "data_network_wait_for_paypopup_response";
        public static final String DATA_NETWORK_WAIT_FOR_ROAMINGNOTIFY_RESPONSE = "data_network_wait_for_roamingnotify_response";
        public static final String DO_NOT_SHOW_AGAIN_TCL_WARN = "do_not_show_again_tcl_warn";
        /**
         * EMERGENCY_LOCK_TEXT and EMERGENCY_LOCK hold the same text, emergency_lock, so any lookup
         * through either field resolves to one key. The two names cannot be given different
         * entries without changing a string.
         */
        public static final String EMERGENCY_LOCK_TEXT = "emergency_lock";
        public static final String EMERGENCY_LOCK = "emergency_lock";
        public static final String ENABLE_ABS = "enable_abs";
        public static final String FIRST_CAPTURE_FINGERPRINT = "first_capture_fingerprint";
        public static final String FIRST_Q_BUTTON = "first_q_button";
        public static final String FRONTKEY_LED_TIMEOUT = "frontkey_led_timeout";
        public static final String GESTURE_QUICKPAY_MODE = "gesture_quickpay_mode";
        public static final String GLOBAL_SCREEN_BRIGHTNESS_MODE = "global_screen_brightness_mode";
        /**
         * The spelling managerment appears in both the field and the string, so the key is matched
         * with that spelling.
         */
        public static final String GPS_DEVICE_MANAGERMENT_ENABLED = "gps_device_managerment_enabled";
        /**
         * The GUARD_* fields come in pairs, each with a _FORCED twin whose string adds _forced.
         * Most strings begin rguard_, but the outgoing SMS pair begins cbox_, so a prefix scan for
         * rguard_ misses those two. System's GUARD_* fields hold the same ten strings.
         */
        public static final String GUARD_DOM_DATA_FORCED = "rguard_domestic_data_forced";
        public static final String GUARD_DOM_DATA = "rguard_domestic_data";
        public static final String GUARD_DOM_VOICE_FORCED = "rguard_domestic_voice_forced";
        public static final String GUARD_DOM_VOICE = "rguard_domestic_voice";
        public static final String GUARD_INTL_DATA_FORCED = "rguard_international_data_forced";
        public static final String GUARD_INTL_DATA = "rguard_international_data";
        public static final String GUARD_INTL_OUTGOING_SMS_FORCED = "cbox_international_sms_forced";
        public static final String GUARD_INTL_OUTGOING_SMS = "cbox_international_sms";
        public static final String GUARD_INTL_VOICE_FORCED = "rguard_international_voice_forced";
        public static final String GUARD_INTL_VOICE = "rguard_international_voice";
        public static final String KT_SHOW_ROAMING_INDEX = "kt_roaming_index";
        public static final String KT_SHOW_ROAMING_PREFIX = "show_roaming_prefix";
        public static final String KT_SHOW_ROAMING_USER = "kt_roaming_user";
        /**
         * Seven lock_screen_* keys, each the lower-cased field name.
         * LOCK_SCREEN_LOCK_AFTER_TIMEOUT_EAS keeps its eas suffix in the key text.
         */
        public static final String LOCK_SCREEN_LOCK_AFTER_TIMEOUT_EAS = "lock_screen_lock_after_timeout_eas";
        public static final String LOCK_SCREEN_LOCK_BLOW_UP = "lock_screen_lock_blow_up";
        public static final String LOCK_SCREEN_LOCK_EFFECT = "lock_screen_lock_effect";
        public static final String LOCK_SCREEN_LOCK_ICON = "lock_screen_lock_icon";
        public static final String LOCK_SCREEN_LOCK_PORTRAIT = "lock_screen_lock_portrait";
        public static final String LOCK_SCREEN_LOCK_SWIPE = "lock_screen_lock_swipe";
        public static final String LOCK_SCREEN_PATTERN_ONE_HAND = "lock_screen_pattern_one_hand";
        /**
         * Three families, lte, lte_roam and lte_roam_guard, each pair an _ENABLED key with a
         * _FORCE_MODE key. LTE_ROAMING is a separate key: its text is lte_roaming, which does not
         * start with lte_roam_, so a prefix match on lte_roam_ skips it.
         */
        public static final String LTE_ENABLED = "lte_enabled";
        public static final String LTE_FORCE_MODE = "lte_force_mode";
        public static final String LTE_ROAM_ENABLED = "lte_roam_enabled";
        public static final String LTE_ROAM_FORCE_MODE = "lte_roam_force_mode";
        public static final String LTE_ROAM_GUARD_ENABLED = "lte_roam_guard_enabled";
        public static final String LTE_ROAM_GUARD_FORCE_MODE = "lte_roam_guard_force_mode";
        public static final String LTE_ROAMING = "lte_roaming";
        /**
         * The string multi_rab_setting drops the onoff part of the field name and adds an
         * underscore after multi.
         */
        public static final String MULTIRAB_ONOFF_SETTING = "multi_rab_setting";
        public static final String NFC_ACTIVATE_SHARING_WIFI = "nfc_activate_sharing_wifi";
        public static final String NFC_FORCED_ON_MODE = "nfc_forced_on_mode";
        public static final String OEM_RAD_DIALER_POPUP = "oem_rad_dialer_popup";
        public static final String OEM_RAD_SETTING = "oem_rad_setting";
        /**
         * The string keeps the field's spelling prfix, so lookups by text must use it.
         */
        public static final String OEM_RAD_TEST_RCV_PRFIX = "oem_rad_test_rcv_prfix";
        public static final String OEM_RAD_TEST = "oem_rad_test";
        /**
         * The string carries an intent_ prefix that the field name lacks, and it must be copied as
         * written.
         */
        public static final String OLD_MCC = "intent_old_mcc";
        public static final String OLD_UICC_STATE = "old_uicc_state";
        public static final String PREFERRED_DATA_NETWORK_MODE = "preferred_data_network_mode";
        public static final String REVSETTING_HIDDEN = "revsetting_hidden";
        /**
         * The roaming mode keys follow the guard pattern: domestic and international, voice and
         * data, each with a _forced twin, plus RMODE_SEL_SYSTEM. The strings spell out domestic
         * and international in full, and System repeats them.
         */
        public static final String RMODE_DOM_DATA_FORCED = "roaming_mode_domestic_data_forced";
        public static final String RMODE_DOM_DATA = "roaming_mode_domestic_data";
        public static final String RMODE_DOM_VOICE_FORCED = "roaming_mode_domestic_voice_forced";
        public static final String RMODE_DOM_VOICE = "roaming_mode_domestic_voice";
        public static final String RMODE_INTL_DATA_FORCED = "roaming_mode_international_data_forced";
        public static final String RMODE_INTL_DATA = "roaming_mode_international_data";
        public static final String RMODE_INTL_VOICE_FORCED = "roaming_mode_international_voice_forced";
        public static final String RMODE_INTL_VOICE = "roaming_mode_international_voice";
        public static final String RMODE_SEL_SYSTEM = "roaming_mode_selected_system";
        public static final String ROAMING_DUALCLOCK = "roaming_dualclock";
        public static final String SCREEN_BRIGHTNESS_FOR_COVERDISPLAY = "screen_brightness_for_coverdisplay";
        public static final String SCREENSAVER_ACTIVATE_ON_KICKSTAND = "screensaver_activate_on_kickstand";
        /**
         * Has the same name and the same null value as System.SETTINGS_TO_BACKUP but is a separate
         * field. Each copy is read at run time and must be null-checked on its own.
         */
        public static final String SETTINGS_TO_BACKUP[] = null;
        public static final String SIM_TYPE_SETTINGS = "sim_type_settings";
        public static final String SKT_AUTO_APPTEST_ONOFF = "skt_autoapptest_onoff";
        public static final String SKT_ROAMING_DUALCLOCK = "skt_roaming_dualclock";
        public static final String SOUND_GPS_ENABLED = "sound_gps_enabled";
        /**
         * The string does not follow the field name and carries a prefix of its own, so it must be
         * copied exactly rather than derived from the name.
         */
        public static final String STORE_DEMO_MODE_ENABLE = "verizonwireless_store_demo_mode";
        /**
         * Both tethering strings, tether_pf and tethering_pdn, are shorter than their field names.
         * Only the strings count as keys.
         */
        public static final String TETHER_PORTFORWARD = "tether_pf";
        public static final String TETHERING_PDN_SET = "tethering_pdn";
        public static final String USC_GPS_ENABLED = "usc_gps_enabled";
        public static final String VZW_SERVICE_NUMBER = "vzw_service_number";
        public static final String WEB_AUTOFILL_QUERY_URL = "web_autofill_query_url";
        /**
         * WIFI_AP_SSID_VISIBILITY below is stored as wifi_ssid_visibility, without the ap_ part;
         * the other wifi_ap_* strings keep it. System repeats five of these six strings, all but
         * the default status.
         */
        public static final String WIFI_AP_BROADCAST_CHANNEL_FIVE = "wifi_ap_broadcast_channel_five";
        public static final String WIFI_AP_BROADCAST_CHANNEL = "wifi_ap_broadcast_channel";
        public static final String WIFI_AP_CURRENT_MAX_CLIENT = "wifi_ap_current_max_client";
        public static final String WIFI_AP_DEFAULT_STATUS = "wifi_ap_default_status";
        public static final String WIFI_AP_SELECT_CHANNEL = "wifi_ap_select_channel";
        public static final String WIFI_AP_SSID_VISIBILITY = "wifi_ssid_visibility";

        /**
         * Every call throws, so Secure serves only as a scope for its static fields.
         */
        public Secure() {
            throw new RuntimeException("Stub!");
        }

    }

    /**
     * The largest holder. Besides String keys it has ten int codes: five vibration type numbers,
     * an on/off pair for Wi-Fi activation while charging, an active/inactive pair and one timer
     * value. Its four ACTION_* strings are dotted names, not snake_case keys. Within
     * SettingsConstants, and in any file that imports this class, the simple name System refers
     * here, so java.lang.System must be written out in full.
     */
    public static final class System {

        public static final String ACCESSIBILITY_ALL_NOTIFICATION_LED = "accessibility_all_notification_led";
        public static final String ACCESSIBILITY_IGNORE_REPEATED_TAPS_TIME = "accessibility_ignore_repeated_taps_time";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_KEY_REPEAT_DELAY = "accessibility_physical_keyboard_key_repeat_delay";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_KEY_REPEAT_INTERVAL = "accessibility_physical_keyboard_key_repeat_interval";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_KEY_REPEAT = "accessibility_physical_keyboard_key_repeat";
        /**
         * The slow keys fields map to strings containing sticky_slow_keys, and
         * STICKY_KEYS_SHORTCUT maps to a string ending in shotcut. The strings, not the field
         * names, are the keys, so they must be kept as written.
         */
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_SLOW_KEYS_DELAY = "accessibility_physical_keyboard_sticky_slow_keys_delay";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_SLOW_KEYS = "accessibility_physical_keyboard_sticky_slow_keys";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_STICKY_KEYS_SHORTCUT = "accessibility_physical_keyboard_sticky_keys_shotcut";
        public static final String ACCESSIBILITY_PHYSICAL_KEYBOARD_STICKY_KEYS = "accessibility_physical_keyboard_sticky_keys";
        public static final String ACCESSIBILITY_WINDOW_ZOOM_FILTER = "accessibility_window_zoom_filter";
        public static final String ACCESSIBILITY_WINDOW_ZOOM_SIZE = "accessibility_window_zoom_size";
        /**
         * Dotted, package-style names, unlike the snake_case keys around them. The two
         * OFFLOADINGTIMER strings share one stem and differ only in their .start and .stop
         * suffixes.
         */
        public static final String ACTION_OFFLOADINGTIMER_START = "com.lge.settings.wifi.WifiOffloadingTimeReceiver.start";
        public static final String ACTION_OFFLOADINGTIMER_STOP = "com.lge.settings.wifi.WifiOffloadingTimeReceiver.stop";
        public static final String ACTION_OFFLOADING_AUTO_CONNECT = "com.lge.settings.wifi.wifiOffloadingAutoConnect";
        public static final String ACTION_OFFLOADING_NOTIFY_ME = "com.lge.settings.wifi.wifiOffloadingNotifyMe";
        public static final String AI_PICK_ON_AOD_ENABLED = "ai_pick_on_aod_enabled";
        public static final String AIR_CONTROL_DMB = "air_control_dmb";
        public static final String AIR_CONTROL_GALLERY = "air_control_gallery";
        public static final String AIR_CONTROL_MUSIC = "air_control_music";
        public static final String AIR_CONTROL_VIDEO = "air_control_video";
        /**
         * The string reverses the word order of the field name: it is battery_condition_alarm.
         * BATTERY_CONDITION, further down, holds its first two words as a separate key.
         */
        public static final String ALARM_BATTERY_CONDITION = "battery_condition_alarm";
        public static final String ALLOW_VOLTE_PROVISIONING = "allow_volte_provisioning";
        public static final String ALWAYS_APP_ON_COVER_DISPLAY = "always_app_on_cover_display";
        /**
         * The ambient lux and brightness keys come in system and app pairs. Each _APP string is
         * its _SYSTEM string plus _app; for example, multi_alc_user_ambientlux becomes
         * multi_alc_user_ambientlux_app. None of the four strings repeats its field name.
         */
        public static final String AMBIENT_LUX_BAR_MOVED_APP = "multi_alc_user_ambientlux_app";
        public static final String AMBIENT_LUX_BAR_MOVED_SYSTEM = "multi_alc_user_ambientlux";
        public static final String ANTI_FLICKER_ON = "anti_flicker_on";
        public static final String ASSIST_DIAL_CHECK = "assist_dial_check";
        public static final String ASSIST_DIAL_CURRENT_COUNTRY = "assist_dial_current_country";
        public static final String ASSIST_DIAL_FROM_CONTACT = "assist_dial_from_contact";
        public static final String ASSIST_DIAL_INIT_DB_CHECK = "assist_dial_init_db_check";
        public static final String ASSIST_DIAL_NEW_NUMBER_CHECK = "assist_dial_new_number_check";
        public static final String ASSIST_DIAL_OTA_MCC = "assist_dial_ota_mcc";
        public static final String ASSIST_DIAL_OTA_SID = "assist_dial_ota_sid";
        public static final String ASSIST_DIAL_POSITION = "assist_dial_position";
        public static final String ASSIST_DIAL_REFERENCE_COUNTRY = "assist_dial_reference_country";
        /**
         * The bare prefix of the nine assist_dial_* keys listed above it. Its text equals
         * AssistDial.TABLE_NAME, so the same string serves as a key here and as a table name
         * there.
         */
        public static final String ASSIST_DIAL = "assist_dial";
        public static final String AUTO_COMPOSED_RINGTONES_APPLY_TO = "auto_composed_ringtones_apply_to";
        public static final String AUTO_COMPOSED_RINGTONES_ENABLED = "auto_composed_ringtones_enabled";
        /**
         * Six auto_reply_mode_* keys. The DND_AUTO_REPLY_* keys further down use their own dnd_
         * prefix and are separate entries.
         */
        public static final String AUTO_REPLY_MODE_INCOMING_CALL = "auto_reply_mode_incoming_call";
        public static final String AUTO_REPLY_MODE_INCOMING_MESSAGE = "auto_reply_mode_incoming_message";
        public static final String AUTO_REPLY_MODE_MESSAGE_CONTENT = "auto_reply_mode_message_content";
        public static final String AUTO_REPLY_MODE_MESSAGE_OPTION = "auto_reply_mode_message_option";
        public static final String AUTO_REPLY_MODE_MESSAGE_ORIGINAL = "auto_reply_mode_message_original";
        public static final String AUTO_REPLY_MODE_STATUS = "auto_reply_mode_status";
        public static final String AUTO_SPLIT_VIEW = "auto_split_view";
        public static final String AUTORUN_SWITCH = "autorun_switch";
        public static final String BALANCE_CHANGE_VALUE = "balance_change_value";
        public static final String BATTERY_CONDITION = "battery_condition";
        public static final String BRIGHTNESS_BAR_MOVED_APP = "multi_alc_user_brightness_app";
        public static final String BRIGHTNESS_BAR_MOVED_SYSTEM = "multi_alc_user_brightness";
        public static final String BUTTON_COMBINATION = "button_combination";
        public static final String CALL_WAITING_VIBRATE = "call_waiting_vibrate";
        public static final String CALL_WAITING_VOLUME = "call_waiting_volume";
        public static final String CAR_HOME_AUTO_LAUNCH = "car_home_auto_launch";
        public static final String CLARITY_SETTING = "clarity_setting";
        public static final String CMAS_EXERCISE_ALERT = "cmas_exercise_alert";
        /**
         * The string cmas_operator_defined drops the _lte that ends the field name.
         */
        public static final String CMAS_OPERATOR_DEFINED_LTE = "cmas_operator_defined";
        public static final String CMAS_TEST_MESSAGE = "cmas_test_message";
        public static final String COVER_SOUNDS = "cover_sounds";
        public static final String COVER_TYPE = "cover_type";
        /**
         * Four keys for the cover window's height, width and x and y positions. The shown code
         * fixes no units or ranges for their values.
         */
        public static final String COVER_WINDOW_HEIGHT = "cover_window_height";
        public static final String COVER_WINDOW_WIDTH = "cover_window_width";
        public static final String COVER_WINDOW_X_POS = "cover_window_x_pos";
        public static final String COVER_WINDOW_Y_POS = "cover_window_y_pos";
        public static final String CUSTOM_SCREEN_BRIGHTNESS = "custom_screen_brightness";
        /**
         * Both strings add a prefix that the field names lack. DATA_ROAM_GUARD_FIRST_ACCESS's
         * string is DATA_ROAM_GUARD's plus _first_access.
         */
        public static final String DATA_ROAM_GUARD_FIRST_ACCESS = "lg_data_roam_guard_first_access";
        public static final String DATA_ROAM_GUARD = "lg_data_roam_guard";
        public static final String DEFAULT_SUB_VIBRATE_NAME = "default_sub_vibrate_name";
        public static final String DEFAULT_SUB_VIBRATE_PATTERN = "default_sub_vibrate_pattern";
        public static final String DEFAULT_SUBSCRIPTION = "default_subscription";
        public static final String DEFAULT_THIRD_VIBRATE_PATTERN = "default_third_vibrate_pattern";
        public static final String DEFAULT_VIBRATE_NAME = "default_vibrate_name";
        public static final String DEFAULT_VIBRATE_PATTERN = "default_vibrate_pattern";
        public static final String DESK_HOME_AUTO_LAUNCH = "desk_home_auto_launch";
        /**
         * These seven strings are short generic words such as gateway and mask, with no dhcp
         * prefix. A key elsewhere with the same bare word would be equal to one of them.
         * MASK_PREFIX_LENGTH is stored as prefix_length.
         */
        public static final String DHCP_SETTINGS_DHCP_SERVER_KEY = "dhcp_server";
        public static final String DHCP_SETTINGS_DNS_SERVER_KEY = "dns_server";
        public static final String DHCP_SETTINGS_END_IP_KEY = "end_ip";
        public static final String DHCP_SETTINGS_GATEWAY_KEY = "gateway";
        public static final String DHCP_SETTINGS_MASK_KEY = "mask";
        public static final String DHCP_SETTINGS_MASK_PREFIX_LENGTH_KEY = "prefix_length";
        public static final String DHCP_SETTINGS_START_IP_KEY = "start_ip";
        public static final String DIM_SCREEN_BRIGHTNESS = "dim_screen_brightness";
        public static final String DISCLOSURE_EFFECTS_ENABLED = "disclosure_effects_enabled";
        public static final String DISPLAY_UNIT = "display_unit";
        public static final String DISTINCTIVE_VIBRATION_ALARM = "distinctive_vibration_alarm";
        public static final String DISTINCTIVE_VIBRATION_CALENDAR = "distinctive_vibration_calendar";
        /**
         * Holds 2, the same value as DISTINCTIVE_VIBRATION_TYPE2, so the default resolves to type
         * 2. A switch cannot use both as case labels, because equal constant labels are a compile
         * error in Java.
         */
        public static final int DISTINCTIVE_VIBRATION_DEAFAULT_TYPE = 2;
        public static final String DISTINCTIVE_VIBRATION_EMAIL = "distinctive_vibration_email";
        public static final String DISTINCTIVE_VIBRATION_INCOMING_CALLS = "distinctive_vibration_incoming_calls";
        public static final String DISTINCTIVE_VIBRATION_MESSAGING = "distinctive_vibration_messaging";
        /**
         * TYPE1 to TYPE4 run 1, 2, 3, 4 with no gaps and no zero, so any code c from these
         * constants satisfies 1 <= c <= 4; a value of 0 or 5 matches none of them.
         */
        public static final int DISTINCTIVE_VIBRATION_TYPE1 = 1;
        public static final int DISTINCTIVE_VIBRATION_TYPE2 = 2;
        public static final int DISTINCTIVE_VIBRATION_TYPE3 = 3;
        public static final int DISTINCTIVE_VIBRATION_TYPE4 = 4;
        public static final String DND_AUTO_REPLY_MESSAGE_ORIGINAL = "dnd_auto_reply_message_original";
        public static final String DND_AUTO_REPLY_MESSAGE = "dnd_auto_reply_message";
        public static final String DND_AUTO_REPLY_OPTION = "dnd_auto_reply_option";
        /**
         * DO_NOT_DISTURB_FOR_GAME is the base key, and the _CURRENT_PACKAGE and _LAUNCHER keys
         * extend its string with suffixes of their own.
         */
        public static final String DO_NOT_DISTURB_FOR_GAME_CURRENT_PACKAGE = "do_not_disturb_for_game_current_package";
        public static final String DO_NOT_DISTURB_FOR_GAME_LAUNCHER = "do_not_disturb_for_game_launcher";
        public static final String DO_NOT_DISTURB_FOR_GAME = "do_not_disturb_for_game";
        public static final String DO_NOT_SHOW_ATT_RTT_GUIDE = "do_not_show_att_rtt_guide";
        public static final String DO_NOT_SHOW_RTT_DIALOG = "do_not_show_rtt_dialog";
        public static final String DOZE_MODE_CONTROL = "doze_mode_control";
        public static final String DUAL_WINDOW = "dual_window";
        public static final String ECO_MODE = "eco_mode";
        /**
         * Two LED families share the emotional_led_ prefix. The emotional_led_back_* keys give
         * many events a second key, so, for example, EMOTIONAL_LED_ALARM and
         * EMOTIONAL_LED_BACK_ALARM name separate entries. A prefix scan on emotional_led_ returns
         * both families.
         */
        public static final String EMOTIONAL_LED_ALARM = "emotional_led_alarm";
        public static final String EMOTIONAL_LED_BACK_ALARM = "emotional_led_back_alarm";
        public static final String EMOTIONAL_LED_BACK_CALENDAR_NOTI = "emotional_led_back_calendar_noti";
        public static final String EMOTIONAL_LED_BACK_INCOMING_CALL = "emotional_led_back_incoming_call";
        public static final String EMOTIONAL_LED_BACK_IN_CALL = "emotional_led_back_in_call";
        public static final String EMOTIONAL_LED_BACK_LED = "emotional_led_back_led";
        public static final String EMOTIONAL_LED_BACK_MISSED_CALL_MSG = "emotional_led_back_missed_call_msg";
        public static final String EMOTIONAL_LED_BACK_MISSED_CALL = "emotional_led_back_missed_call";
        public static final String EMOTIONAL_LED_BACK_MISSED_EMAILS = "emotional_led_back_missed_emails";
        public static final String EMOTIONAL_LED_BACK_MISSED_MESSAGES = "emotional_led_back_missed_messages";
        public static final String EMOTIONAL_LED_BACK_MISSED_VOICE_MAIL = "emotional_led_back_missed_voice_mail";
        public static final String EMOTIONAL_LED_BACK_VOICE_RECORDING = "emotional_led_back_voice_recording";
        public static final String EMOTIONAL_LED_BATTERY_CHARGING = "emotional_led_battery_charging";
        public static final String EMOTIONAL_LED_CALENDAR = "emotional_led_calendar";
        public static final String EMOTIONAL_LED_GPS = "emotional_led_gps";
        public static final String EMOTIONAL_LED_INCOMING_CALL_FAVORITE = "emotional_led_incoming_call_favorite";
        public static final String EMOTIONAL_LED_INCOMING_CALL = "emotional_led_incoming_call";
        public static final String EMOTIONAL_LED_MISSED_CALL_MSG = "emotional_led_missed_call_msg";
        public static final String EMOTIONAL_LED_MISSED_EVENT_REMINDER = "emotional_led_missed_event_reminder";
        public static final String EMOTIONAL_LED_REMINDER_CELL_BROAD = "emotional_led_reminder_cell_broad";
        public static final String EMOTIONAL_LED_REMINDER_EMAIL = "emotional_led_reminder_email";
        public static final String EMOTIONAL_LED_REMINDER_FELICA = "emotional_led_reminder_felica";
        public static final String EMOTIONAL_LED_REMINDER_MISSED_CALL = "emotional_led_reminder_missed_call";
        public static final String EMOTIONAL_LED_REMINDER_MSG = "emotional_led_reminder_msg";
        public static final String EMOTIONAL_LED_REMINDER_VOICEMAIL = "emotional_led_reminder_voicemail";
        public static final String EMOTIONAL_LED_VOICE_RECORDER = "emotional_led_voice_recorder";
        public static final String ENABLE_AOD_BRIGHTER_DISPLAY = "enable_aod_brighter_display";
        public static final String ENABLE_AOD_MAIN_SETTING = "enable_aod_main_setting";
        public static final String ENABLE_APPDRAWER_BUTTON = "enable_appdrawer_button";
        public static final String ENABLE_AUDIO_TO_VIBRATION = "enable_audio_to_vibration";
        public static final String ENABLE_EXT_DISPLAY_ON_LCD_OFF = "enable_ext_display_on_lcd_off";
        public static final String ENABLE_EXT_DISPLAY_ON_LCD_ON = "enable_ext_display_on_lcd_on";
        public static final String ENABLE_HIDE_NAVIGATION_ICON = "enable_hide_navigation_icon";
        public static final String ENABLE_HIDE_NAVIGATION = "enable_hide_navigation";
        public static final String ENABLE_QUICK_TASK_TOOLS = "enable_quick_task_tools";
        public static final String ERI_SET = "lg_eri_set";
        public static final String FIRST_APP_SCALING = "first_app_scaling";
        /**
         * The string spells bliking, unlike the field name's BLINKING. Lookups by text must use
         * the string as written.
         */
        public static final String FLASH_BLINKING_MODE_ENABLED = "flash_bliking_mode_enabled";
        public static final String FLASH_WHEN_RINGING = "flash_when_ringing";
        public static final String FLUENCE_SETTING = "fluence_setting";
        public static final String FRONT_KEY_ALARM = "front_key_alarm";
        public static final String FRONT_KEY_ALL = "front_key_all";
        public static final String FRONT_KEY_CALENDAR_REMINDER = "front_key_calendar_reminder";
        public static final String FRONT_KEY_EMAIL = "front_key_email";
        public static final String FRONT_KEY_FELICA = "front_key_felica";
        public static final String FRONT_KEY_GPS = "front_key_gps";
        public static final String FRONT_KEY_INDICATOR = "front_key_indicator";
        public static final String FRONT_KEY_LIGHT_PREVALUE = "front_key_light_prevalue";
        public static final String FRONT_KEY_MESSAGING = "front_key_messaging";
        public static final String FRONT_KEY_MISSED_CALL = "front_key_missed_call";
        public static final String FRONT_KEY_VOICE_MAIL = "front_key_voice_mail";
        public static final String FULL_VISION_MODE = "full_vision_mode";
        public static final String GENTLE_VIBRATION_STATUS = "gentle_vibration_status";
        /**
         * Field names here use GESTUR_ while the strings use gesture_. GESTUR_TURN_SCREEN_ON's
         * string is gesture_trun_screen_on, and that spelling is the exact key.
         */
        public static final String GESTUR_ANSWERING = "gesture_answering";
        public static final String GESTUR_FADEOUT_RINGTONE = "gesture_fadeout_ringtone";
        public static final String GESTUR_TURN_SCREEN_ON = "gesture_trun_screen_on";
        public static final String GESTURE_ALARM = "gesture_alarm";
        public static final String GESTURE_ALL_EDITOR = "gesture_all_editor";
        public static final String GESTURE_APP_SHORTCUT = "gesture_app_shortcut";
        public static final String GESTURE_CUSTOMIZED_KNOCKON = "gesture_customized_knockon";
        public static final String GESTURE_HOME_REARRANGE = "gesture_home_rearrange";
        public static final String GESTURE_IMAGE_PANNING = "gesture_image_panning";
        public static final String GESTURE_IMAGE_VIEWER = "gesture_image_viewer";
        public static final String GESTURE_MEDIA_VOLUME_CONTROL = "gesture_media_volume_control";
        public static final String GESTURE_TILT_DEFAULT_USE = "gesture_tilt_default_use";
        public static final String GESTURE_TILT_VALUE = "gesture_tilt_value";
        public static final String GESTURE_VIDEO_PLAYER = "gesture_video_player";
        public static final String GESTURE_VOICE_CALL = "gesture_voice_call";
        public static final String GLOBAL_ROAMING_DATA_ALLOW_ACCESS_VALUES = "global_roaming_data_allow_access_values";
        public static final String GLOVE_TOUCH_ENABLE = "glove_touch_enable";
        public static final String GO_HOME = "go_home";
        public static final String GPS_SUPL_HOST = "gps_supl_host";
        public static final String GPS_SUPL_PORT = "gps_supl_port";
        public static final String GRID_VIEW_HASFOCUS = "grid_view_hasfocus";
        public static final String GSM_DATA_ROAM_GUARD_FIRST_ACCESS = "lg_gsm_data_roam_guard_first_access";
        /**
         * Each of these ten strings equals the Secure field of the same name, so the holder class,
         * not the text, is what separates them for callers.
         */
        public static final String GUARD_DOM_DATA_FORCED = "rguard_domestic_data_forced";
        public static final String GUARD_DOM_DATA = "rguard_domestic_data";
        public static final String GUARD_DOM_VOICE_FORCED = "rguard_domestic_voice_forced";
        public static final String GUARD_DOM_VOICE = "rguard_domestic_voice";
        public static final String GUARD_INTL_DATA_FORCED = "rguard_international_data_forced";
        public static final String GUARD_INTL_DATA = "rguard_international_data";
        public static final String GUARD_INTL_OUTGOING_SMS_FORCED = "cbox_international_sms_forced";
        public static final String GUARD_INTL_OUTGOING_SMS = "cbox_international_sms";
        public static final String GUARD_INTL_VOICE_FORCED = "rguard_international_voice_forced";
        public static final String GUARD_INTL_VOICE = "rguard_international_voice";
        public static final String HANDS_FREE_MODE_CALL = "hands_free_mode_call";
        public static final String HANDS_FREE_MODE_MESSAGE = "hands_free_mode_message";
        public static final String HANDS_FREE_MODE_READ_MESSAGE = "hands_free_mode_read_message";
        public static final String HANDS_FREE_MODE_STATUS = "hands_free_mode_status";
        public static final String HIDDEN_LCD_ALWAYS_ON = "lg_hidden_lcd_always_on";
        public static final String HIDDEN_W2BI_TEST_SETTING = "lg_hidden_w2bi_set";
        public static final String HIDE_DISPLAY = "hide_display";
        /**
         * Three press kinds, short, long and double, each have an _ENABLED, a _PACKAGE and a
         * _CLASS key, making 3 × 3 = 9 keys, plus HOTKEY_SCREEN_OFF_USAGE_ENABLED. The package and
         * class are held under separate keys, so changing one leaves the other as it was.
         */
        public static final String HOTKEY_DOUBLE_CLASS = "hotkey_double_class";
        public static final String HOTKEY_DOUBLE_ENABLED = "hotkey_double_enabled";
        public static final String HOTKEY_DOUBLE_PACKAGE = "hotkey_double_package";
        public static final String HOTKEY_LONG_CLASS = "hotkey_long_class";
        public static final String HOTKEY_LONG_ENABLED = "hotkey_long_enabled";
        public static final String HOTKEY_LONG_PACKAGE = "hotkey_long_package";
        public static final String HOTKEY_SCREEN_OFF_USAGE_ENABLED = "hotkey_screen_off_usage_enabled";
        public static final String HOTKEY_SHORT_CLASS = "hotkey_short_class";
        public static final String HOTKEY_SHORT_ENABLED = "hotkey_short_enabled";
        public static final String HOTKEY_SHORT_PACKAGE = "hotkey_short_package";
        public static final String HPPTT_ALERT_MSG_MAP = "sprint_qchat_hpptt_alert_msg_map";
        public static final String HPPTT_CALL_RESTRICTIONS = "sprint_qchat_hpptt_call_restrictions";
        public static final String HPPTT_DOMAIN_ID_MAP = "sprint_qchat_hpptt_domain_id_map";
        public static final String HPPTT_FOREIGN_DOMAIN_MAP = "sprint_qchat_hpptt_foreign_domain_map";
        public static final String HPPTT_PREF_VOCODER = "sprint_qchat_hpptt_pref_vocoder";
        /**
         * These two strings contain upper-case letters mid-key. Case is part of the key under
         * String.equals, so lower-casing them yields different Strings.
         */
        public static final String HPPTT_ROAMING_SID_NID = "sprint_qchat_hpptt_Roaming_SID_NID";
        public static final String HPPTT_ROAMING_SUBNET_ID = "sprint_qchat_hpptt_Roaming_Subnet_ID";
        public static final String ICON_FRAMES = "icon_frames";
        public static final String ILLUMINATION_CALL = "illumination_call";
        public static final String ILLUMINATION_CAMERA = "illumination_camera";
        public static final String ILLUMINATION_DCM_MAIL = "illumination_dcm_mail";
        public static final String ILLUMINATION_DISNEY_ALARM = "illumination_disney_alarm";
        public static final String ILLUMINATION_DISNEY_MARKET = "illumination_disney_market";
        public static final String ILLUMINATION_MEG = "illumination_meg";
        public static final String ILLUMINATION_STATUS = "illumination_status";
        public static final String ILLUMINATION_UNLOCK = "illumination_unlock";
        /**
         * The strings use ip_code_number rather than the field's SETTING, and the second slot adds
         * _sim2.
         */
        public static final String INT_PLUS_DIAL = "lg_int_plus_dial";
        public static final String IP_CODE_SETTING_SIM2 = "ip_code_number_sim2";
        public static final String IP_CODE_SETTING = "ip_code_number";
        public static final String ISAI_ENABLED = "isai_enabled";
        public static final String ISAI_MOTION_FUN = "isai_motion_fun";
        public static final String ISAI_MOTION_HOME = "isai_motion_home";
        public static final String ISAI_MOTION_INFORMATION = "isai_motion_information";
        public static final String ISAI_MODE_SELECT = "isai_mode_select";
        public static final String ISAI_SHORTCUT_CLASS = "isai_shortcut_class";
        public static final String ISAI_SHORTCUT_PACKAGE = "isai_shortcut_package";
        public static final String IS_OMADM_RUNNING = "lg_is_omadm_running";
        /**
         * Each keep-on key has a _do_not_show companion key holding a separate value; the screen
         * pair and the video pair follow the same pattern.
         */
        public static final String KEEP_SCREEN_ON = "keep_screen_on";
        public static final String KEEP_SCREEN_ON_DO_NOT_SHOW = "keep_screen_on_do_not_show";
        public static final String KEEP_VIDEO_ON = "keep_video_on";
        public static final String KEEP_VIDEO_ON_DO_NOT_SHOW = "keep_video_on_do_not_show";
        public static final String KEYBOARD_SOUND = "keyboard_sound";
        public static final String LED_BRIGHTNESS = "led_brightness";
        public static final String LGHOME_DEFAULT_HOME = "lghome_default_home";
        /**
         * In this run several strings depart from their field names. The 3D face AOD field maps to
         * a gesture key, both swipe lock fields map to swipe_unlock keys, and the face glance AOD
         * field also maps to a gesture key.
         */
        public static final String LG_3DFACE_AOD_ENABLED = "lg_3dface_gesture_enabled";
        public static final String LG_3DFACE_CONTENT_LOCK_ENABLED = "lg_3dface_content_lock_enabled";
        public static final String LG_3DFACE_ENABLED = "lg_3dface_enabled";
        public static final String LG_3DFACE_GAZE_DETECTION_ENABLED = "lg_3dface_gaze_detection_enabled";
        public static final String LG_3DFACE_HAND_ID_GESTURE_ENABLED = "lg_3dface_hand_id_gesture_enabled";
        public static final String LG_3DFACE_HAND_ID_INSTANTNOTI_ENABLED = "lg_3dface_hand_id_instantnoti_enabled";
        public static final String LG_3DFACE_HAND_ID_SWIPE_ENABLED = "lg_3dface_hand_id_swipe_enabled";
        public static final String LG_3DFACE_LIVENESS_ENABLED = "lg_3dface_liveness_enabled";
        public static final String LG_3DFACE_NOTIFICATION_UNLOCK_ENABLED = "lg_3dface_notification_unlock_enabled";
        public static final String LG_3DFACE_SWIPE_LOCK_ENABLED = "lg_3dface_swipe_unlock_enabled";
        public static final String LG_DEVICE_NAME = "lg_device_name";
        public static final String LG_FACE_GLANCE_AOD_ENABLED = "lg_face_glance_gesture_enabled";
        public static final String LG_FACE_GLANCE_ENABLED = "lg_face_glance_enabled";
        public static final String LG_FACE_GLANCE_GESTURE_DETECTED = "lg_face_glance_gesture_detected";
        public static final String LG_FACE_GLANCE_LIVENESS_ENABLED = "lg_face_glance_liveness_enabled";
        public static final String LG_FACE_GLANCE_SWIPE_LOCK_ENABLED = "lg_face_swipe_unlock_enabled";
        public static final String LG_HAND_ID_ALLOW_WHEN_SCREEN_OFF_ENABLED = "lg_hand_id_allow_when_screen_off_enabled";
        public static final String LG_HAND_ID_CONTENT_LOCK_ENABLED = "lg_hand_id_content_lock_enabled";
        public static final String LG_HAND_ID_ENABLED = "lg_hand_id_enabled";
        public static final String LG_HAND_ID_NOTIFICATION_UNLOCK_ENABLED = "lg_hand_id_notification_unlock_enabled";
        public static final String LG_HAND_ID_SWIPE_UNLOCK_ENABLED = "lg_hand_id_swipe_unlock_enabled";
        public static final String LG_SMS_SETTING_REASSEMBLY = "lg_sms_setting_reassembly";
        public static final String LG_VOICE_PRINT_ENABLED = "lg_voice_print_enabled";
        public static final String LG_VOICE_PRINT_SWIPE_LOCK_ENABLED = "lg_voice_print_swipe_lock_enabled";
        public static final String LG_VOICE_PRINT_WAKEUP_ONLY_ENABLED = "lg_voice_print_wakeup_only";
        public static final String LG_VPN_MINIMIZE_ON_CONNECT = "lg_vpn_minimize_on_connect";
        public static final String LIGHTING_EFFECTS_BUBBLE_ENABLED = "lighting_effects_bubble_enabled";
        public static final String LIGHTING_EFFECTS_ENABLED_APPS_ALL = "lighting_effects_enabled_apps_all";
        public static final String LIGHTING_EFFECTS_ENABLED_APPS = "lighting_effects_enabled_apps";
        public static final String LIGHTING_EFFECTS_ENABLED = "lighting_effects_enabled";
        public static final String LINKCLOUD_WIFI_CONNECTION = "linkcloud_settings";
        public static final String LOCAL_PLUS_DIAL = "lg_local_plus_dial";
        /**
         * The string lockscreen_type_password_unspecified shares nothing past its first word with
         * the field name. It must be copied, not derived.
         */
        public static final String LOCKSCREEN_TYPE_UI = "lockscreen_type_password_unspecified";
        public static final String LOLLIPOP_COVER_TYPE = "lollipop_cover_type";
        public static final String MEDIA_HOME_AUTO_LAUNCH = "media_home_auto_launch";
        public static final String MEDIA_VOLUME_KEY = "media_volume_key";
        public static final String MEMORY_SAVER_WHITE_LIST = "memory_saver_white_list";
        public static final String MICRO_USB_WARNING_AGAIN = "micro_usb_warning_again";
        public static final String MMS_SUPPORT_ONE_HAND_KEYBOARD = "mms_support_one_hand_keyboard";
        /**
         * MOBILE_DATA_SLEEP is the base key, with _DAYS, _START_TIME and _END_TIME keys beside it.
         * The shown code fixes no format for the stored times.
         */
        public static final String MOBILE_DATA_SLEEP_DAYS = "mobile_data_sleep_days";
        public static final String MOBILE_DATA_SLEEP_END_TIME = "mobile_data_sleep_end_time";
        public static final String MOBILE_DATA_SLEEP_START_TIME = "mobile_data_sleep_start_time";
        public static final String MOBILE_DATA_SLEEP = "mobile_data_sleep";
        public static final String MONO_AUDIO_SETTINGS = "mono_audio_settings";
        /**
         * The multi_sim strings drop the _subscription ending of their field names;
         * MULTI_SIM_VOICE_PROMPT keeps its name unchanged.
         */
        public static final String MULTI_SIM_DATA_CALL_SUBSCRIPTION = "multi_sim_data_call";
        public static final String MULTI_SIM_SMS_SUBSCRIPTION = "multi_sim_sms";
        public static final String MULTI_SIM_VOICE_CALL_SUBSCRIPTION = "multi_sim_voice_call";
        public static final String MULTI_SIM_VOICE_PROMPT = "multi_sim_voice_prompt";
        public static final String MULTITASKING_SLIDE_ASIDE = "multitasking_slide_aside";
        public static final String MUTE_MEDIA_SOUND_DURING_GAME = "mute_media_sound_during_game";
        public static final String MUTE_MEDIA_SOUND_FOR_GAME_LAUNCHER = "mute_media_sound_for_game_launcher";
        public static final String MYROOM_NOTIFICATION_ENABLE = "myroom_notification_enable";
        public static final String NAVIGATION_BAR_EDIT = "navigation_bar_edit";
        public static final String NAVIGATION_BAR_MOVING = "navigation_bar_moving";
        public static final String NAVIGATION_BAR_OPTION = "navigation_bar_option";
        public static final String NAVIGATION_BAR_THEME = "navigation_bar_theme";
        /**
         * The field name spells AUTOSELCT while the string spells autoselect. The string is the
         * key.
         */
        public static final String NETWORK_AUTOSELCT = "network_autoselect";
        public static final String NETWORK_CHANGE_AUTO_RETRY_NUMBER = "network_change_auto_retry_number";
        public static final String NETWORK_CHANGE_AUTO_RETRY = "network_change_auto_retry";
        public static final String NETWORKLOCK_MODE = "network_lock_mode";
        public static final String NETWORKLOCK_SETTING_MODE = "network_lock_setting_mode";
        public static final String NOTCH_COLOR_OPTION = "notch_color_option";
        public static final String NOTCH_ROUND_OPTION = "notch_round_option";
        /**
         * Each per-slot notification sound key has a _cache twin, for SIM2 and SIM3. The
         * RINGTONE_SIM2, RINGTONE_SIM3, RINGTONE_VIDEOCALL and TIMER_ALERT keys follow the same
         * pairing further down.
         */
        public static final String NOTIFICATION_SOUND_SIM2_CACHE = "notification_sound_sim2_cache";
        public static final String NOTIFICATION_SOUND_SIM2 = "notification_sound_sim2";
        public static final String NOTIFICATION_SOUND_SIM3_CACHE = "notification_sound_sim3_cache";
        public static final String NOTIFICATION_SOUND_SIM3 = "notification_sound_sim3";
        public static final String NUMLOCDISP_CALL_ON = "numlocdisp_call_on";
        public static final String NUMLOCDISP_PB_ON = "numlocdisp_pb_on";
        public static final String NUMLOCDISP_SMS_ON = "numlocdisp_sms_on";
        public static final String OMADM_CHECK_VERSION = "lg_omadm_check_version";
        public static final String OMADM_HFA_ENABLED = "lg_omadm_hfa_enabled";
        public static final String OMADM_LWMO_LOCK_CODE = "lg_omadm_lwmo_lock_code";
        public static final String OMADM_LWMO_LOCK_STATE = "lg_omadm_lwmo_lock_state";
        public static final String ONE_HAND_CALL_SCREEN = "one_hand_call_screen";
        public static final String ONE_HAND_DIAL_KEYPAD = "one_hand_dial_keypad";
        public static final String ONE_HAND_FRONT_TOUCH_BUTTON = "one_hand_front_touch_button";
        public static final String ONE_HAND_LG_KEYBOARD = "one_hand_lg_keyboard";
        public static final String ONE_HAND_LOCK_SCREEN = "one_hand_lock_screen";
        public static final String ONE_HAND_MINI_VIEW = "one_hand_mini_view";
        public static final String ONE_HAND_NAVIGATION_BUTTON = "one_hand_navigation_button";
        public static final String ONE_HAND_PULL_DOWN_SCREEN = "one_hand_pull_down_screen";
        public static final String OSP_WIFI_CONNECTION = "osp_wifi_settings";
        public static final String OTKSL_COUNT = "otksl_count";
        /**
         * The same string as Global.PHONE_MODE_SET; only the holder class differs.
         */
        public static final String PHONE_MODE_SET = "phone_mode_set";
        public static final String PHONE_NEEDS_ACTIVATION = "lg_needs_activation";
        public static final String PLC_MODE_SET = "plc_mode_set";
        public static final String POUCH_CLOCK = "pouch_clock";
        public static final String POUCH_CLOCK_FONT = "pouch_clock_font";
        public static final String POUCH_CLOCK_MODE = "pouch_clock_mode";
        public static final String POUCH_CLOCK_POSITION = "pouch_clock_position";
        public static final String POUCH_CLOCK_TYPE = "pouch_clock_type";
        public static final String POUCH_CUSTOM_SCREEN_IMAGE_PATH = "pouch_custom_screen_image_path";
        public static final String POUCH_MODE_AUTO_LAUNCH_CALENDAR_EVENTS = "pouch_mode_auto_launch_calendar_events";
        public static final String POUCH_MODE_AUTO_LAUNCH_EMAIL = "pouch_mode_auto_launch_email";
        public static final String POUCH_MODE_AUTO_LAUNCH_MESSAGE = "pouch_mode_auto_launch_message";
        public static final String POUCH_MODE_AUTO_LAUNCH_MISSED_CALL = "pouch_mode_auto_launch_missed_call";
        public static final String POUCH_MODE_AUTO_LAUNCH_VOICE_MESSAGE = "pouch_mode_auto_launch_voice_message";
        /**
         * POUCH_MODE_AUTO_LAUNCH is the bare prefix of the five per-event auto-launch keys above
         * it, so a prefix match on its text returns all six.
         */
        public static final String POUCH_MODE_AUTO_LAUNCH = "pouch_mode_auto_launch";
        public static final String POUCH_NEW_EVENT = "pouch_new_event";
        public static final String POUCH_PRESET_OR_CUSTOM = "pouch_preset_or_custom";
        public static final String POUCH_PRESET_SCREEN_IMAGE_PATH = "pouch_preset_screen_image_path";
        /**
         * Many power_save_* features come as a pair of a feature key and a _RESTORE key, for
         * example POWER_SAVE_BT and POWER_SAVE_BT_RESTORE. Four features, brightness, CPU, front
         * LED and screen timeout, also have an _ADJUST key.
         */
        public static final String POWER_SAVE_ANIMATIONS = "power_save_animations";
        public static final String POWER_SAVE_AUTO_BRIGHTNESS = "power_save_auto_brightness";
        public static final String POWER_SAVE_AUTO_SCREEN_TONE_RESTORE = "power_save_auto_screen_tone_restore";
        public static final String POWER_SAVE_AUTO_SCREEN_TONE = "power_save_auto_screen_tone";
        public static final String POWER_SAVE_BATTERY_INDICATOR = "power_save_battery_indicator";
        public static final String POWER_SAVE_BRIGHTNESS_ADJUST = "power_save_brightness_adjust";
        public static final String POWER_SAVE_BRIGHTNESS_AUTOMATIC_OPTION = "power_save_brightness_automatic_option";
        public static final String POWER_SAVE_BRIGHTNESS_MODE = "power_save_brightness_mode";
        public static final String POWER_SAVE_BRIGHTNESS_RESTORE = "power_save_brightness_restore";
        public static final String POWER_SAVE_BRIGHTNESS = "power_save_brightness";
        public static final String POWER_SAVE_BT_RESTORE = "power_save_bt_restore";
        public static final String POWER_SAVE_BT = "power_save_bt";
        public static final String POWER_SAVE_CPU_ADJUST = "power_save_cpu_adjust";
        public static final String POWER_SAVE_CPU_RESTORE = "power_save_cpu_restore";
        public static final String POWER_SAVE_CPU = "power_save_cpu";
        public static final String POWER_SAVE_EMOTIONAL_LED_RESTORE = "power_save_emotional_led_restore";
        public static final String POWER_SAVE_EMOTIONAL_LED = "power_save_emotional_led";
        /**
         * POWER_SAVE_ENABLED, POWER_SAVE_MODE, POWER_SAVE_MODE_ACTIVATED and POWER_SAVE_STARTED
         * are four distinct keys, so treating any two as one entry would read the wrong value.
         */
        public static final String POWER_SAVE_ENABLED = "power_save_enabled";
        public static final String POWER_SAVE_FRONT_LED_ADJUST = "power_save_front_led_adjust";
        public static final String POWER_SAVE_FRONT_LED_RESTORE = "power_save_front_led_restore";
        public static final String POWER_SAVE_FRONT_LED = "power_save_front_led";
        public static final String POWER_SAVE_GPS = "power_save_gps";
        public static final String POWER_SAVE_MODE_ACTIVATED = "power_save_mode_activated";
        public static final String POWER_SAVE_MODE = "power_save_mode";
        public static final String POWER_SAVE_NFC_RESTORE = "power_save_nfc_restore";
        public static final String POWER_SAVE_NFC = "power_save_nfc";
        public static final String POWER_SAVE_NOTIFICATION_FLASH_RESTORE = "power_save_notification_flash_restore";
        public static final String POWER_SAVE_NOTIFICATION_FLASH = "power_save_notification_flash";
        /**
         * The quick case has three restore keys, plain, _TYPE and _LOLLI_TYPE, next to
         * POWER_SAVE_QUICK_CASE itself.
         */
        public static final String POWER_SAVE_QUICK_CASE_RESTORE_LOLLI_TYPE = "power_save_quick_case_restore_lolli_type";
        public static final String POWER_SAVE_QUICK_CASE_RESTORE_TYPE = "power_save_quick_case_restore_type";
        public static final String POWER_SAVE_QUICK_CASE_RESTORE = "power_save_quick_case_restore";
        public static final String POWER_SAVE_QUICK_CASE = "power_save_quick_case";
        public static final String POWER_SAVE_SCREEN_TIMEOUT_ADJUST = "power_save_screen_timeout_adjust";
        public static final String POWER_SAVE_SCREEN_TIMEOUT_RESTORE = "power_save_screen_timeout_restore";
        public static final String POWER_SAVE_SCREEN_TIMEOUT = "power_save_screen_timeout";
        public static final String POWER_SAVE_SMART_CHARGE = "power_save_smart_charge";
        public static final String POWER_SAVE_STARTED = "power_save_started";
        public static final String POWER_SAVE_SYNC_RESTORE = "power_save_sync_restore";
        public static final String POWER_SAVE_SYNC = "power_save_sync";
        public static final String POWER_SAVE_TOUCH_RESTORE = "power_save_touch_restore";
        public static final String POWER_SAVE_TOUCH = "power_save_touch";
        public static final String POWER_SAVE_WIFI_RESTORE = "power_save_wifi_restore";
        public static final String POWER_SAVE_WIFI = "power_save_wifi";
        public static final String POWER_SAVE_WIRELESS_CHARGE = "power_save_wireless_charge";
        public static final String PROXIMITY_SENSOR_CHECK = "proximity_sensor_check";
        /**
         * QUICK_POP_MODE_SET and QUICK_VIEW_ENABLE hold the same strings as their Global
         * namesakes.
         */
        public static final String QUICK_POP_MODE_SET = "quick_pop_mode_set";
        public static final String QUICK_TASK_TOOLS_WIDGET_LIST = "quick_task_tools_widget_list";
        public static final String QUICK_VIEW_ENABLE = "quick_view_enable";
        public static final String READER_MODE_ENABLE = "reader_mode_enable";
        public static final String READER_MODE_LEVEL = "reader_mode_level";
        /**
         * A different string from ASSIST_DIAL_REFERENCE_COUNTRY, so the two fields name separate
         * keys despite similar names.
         */
        public static final String REFERENCE_COUNTRY_IN_ASSISTED_DIAL = "reference_country_in_assisted_dial";
        public static final String RINGTONE_SIM2_CACHE = "ringtone_sim2_cache";
        public static final String RINGTONE_SIM2 = "ringtone_sim2";
        public static final String RINGTONE_SIM3_CACHE = "ringtone_sim3_cache";
        public static final String RINGTONE_SIM3 = "ringtone_sim3";
        public static final String RINGTONE_VIDEOCALL_CACHE = "ringtone_videocall_cache";
        public static final String RINGTONE_VIDEOCALL = "ringtone_videocall";
        /**
         * These strings equal Secure's RMODE_* fields of the same names. Only the holder class
         * distinguishes them.
         */
        public static final String RMODE_DOM_DATA_FORCED = "roaming_mode_domestic_data_forced";
        public static final String RMODE_DOM_DATA = "roaming_mode_domestic_data";
        public static final String RMODE_DOM_VOICE = "roaming_mode_domestic_voice";
        public static final String RMODE_INTL_DATA_FORCED = "roaming_mode_international_data_forced";
        public static final String RMODE_INTL_DATA = "roaming_mode_international_data";
        public static final String RMODE_INTL_VOICE_FORCED = "roaming_mode_international_voice_forced";
        public static final String RMODE_INTL_VOICE = "roaming_mode_international_voice";
        public static final String RMODE_SEL_SYSTEM = "roaming_mode_selected_system";
        /**
         * The two strings capitalize differently, Roampreference versus RoamPreference. Since
         * equals is case-sensitive, "RoamPreference_Homeonly".equals(ROAMPREFERENCE_HOMEONLY) is
         * false, so each key must be copied as written.
         */
        public static final String ROAMPREFERENCE_HOMEONLY = "Roampreference_Homeonly";
        public static final String ROAMPREFERENCE_MENUDISPLAY = "RoamPreference_MenuDisplay";
        public static final String RTT_AUTOMATIC_MODE = "rtt_automatic_mode";
        public static final String RTT_CONVERSATION_HISTORY = "rtt_conversation_history";
        public static final String RTT_OPERATION_MODE = "rtt_operation_mode";
        public static final String RTT_OPTION = "rtt_option";
        public static final String RTT_REDUCED_VOICE = "rtt_reduced_voice";
        public static final String RTT_TEXT_MODE = "rtt_text_mode";
        public static final String SAVE_CAMERA_IN_SD_CARD = "save_camera_in_sd_card";
        public static final String SCREEN_BOOST_OFF_TIMEOUT = "screen_boost_off_timeout";
        public static final String SCREEN_BRIGHTNESS_CUSTOM = "screen_brightness_custom";
        public static final String SCREEN_BRIGHTNESS_MODE_CUSTOM = "screen_brightness_mode_custom";
        public static final String SCREEN_CAPTURE_AREA = "screen_capture_area";
        public static final String SCREEN_LOCK_AND_FOLDER_SOUND = "screen_lock_and_folder_sound";
        public static final String SCREEN_MODE_SET = "screen_mode_set";
        public static final String SCREEN_OFF_EFFECT_SET = "screen_off_effect_set";
        public static final String SCREEN_RESERVE_ENABLE = "screen_reserve_enable";
        public static final String SECOND_USB_WARNING_AGAIN = "second_usb_warning_again";
        /**
         * The field name is singular while the string is settings_style.
         * SETTINGS_STYLE_DO_NOT_SHOW's string extends this one.
         */
        public static final String SETTING_STYLE = "settings_style";
        public static final String SETTINGS_FINGERPRINT_CONTENT_LOCK = "settings_fingerprint_content_lock";
        public static final String SETTINGS_FINGERPRINT_SCREEN_LOCK = "settings_fingerprint_screen_lock";
        public static final String SETTINGS_STYLE_DO_NOT_SHOW = "settings_style_do_not_show";
        /**
         * Has the same name and the same null value as Secure.SETTINGS_TO_BACKUP but is its own
         * field. It is read at run time and must be null-checked before use.
         */
        public static final String SETTINGS_TO_BACKUP[] = null;
        public static final String SET_HW_MENU_KEY_OPTIONS = "set_hw_menu_key_options";
        public static final String SHAPE_GESTURE_FIST = "shape_gesture_fist";
        public static final String SHAPE_GESTURE_OKAY = "shape_gesture_okay";
        public static final String SHAPE_GESTURE_PALM = "shape_gesture_palm";
        public static final String SHAPE_GESTURE_THUMBSUP = "shape_gesture_thumbsup";
        public static final String SHAPE_GESTURE_VICTORY = "shape_gesture_victory";
        public static final String SHARING_PANEL_DIRECT = "sharing_panel_direct";
        public static final String SHARING_PANEL_NEARBY = "sharing_panel_nearby";
        public static final String SHORTCUT_KEY_STATUS = "shortcut_key_status";
        public static final String SHOW_TTYMODE_ON_RTT_NOTICE = "show_ttymode_on_rtt_notice";
        public static final String SHOW_WARNING_POPUP = "show_warning_popup";
        /**
         * SIM1_NAME to SIM3_NAME hold upper-case texts such as SIM1, not snake_case keys. Slot
         * numbering differs between families: sim_check1 has no underscore before the digit, but
         * sim_icon_1 does, so "sim_icon" + 1 gives sim_icon1, which is not the key.
         */
        public static final String SIM1_NAME = "SIM1";
        public static final String SIM2_NAME = "SIM2";
        public static final String SIM3_NAME = "SIM3";
        public static final String SIM_CHECK1 = "sim_check1";
        public static final String SIM_CHECK2 = "sim_check2";
        public static final String SIM_CHECK3 = "sim_check3";
        public static final String SIM_ICON1 = "sim_icon_1";
        public static final String SIM_ICON2 = "sim_icon_2";
        public static final String SIM_ICON3 = "sim_icon_3";
        public static final String SIM_THEME = "sim_theme";
        public static final String SKT_LTE_NW_INDICATOR = "skt_lte_network_indicator";
        public static final String SKT_ROAMING_AUTODIAL = "roaming_auto_dial";
        public static final String SMART_READING = "smart_reading";
        public static final String SMART_RINGTONE = "smart_ringtone";
        public static final String SMSMO_DOMAIN_MODE = "smsmo_domain_mode";
        public static final String SMSMO_DOMAIN_ROAMING = "smsmo_domain_roaming";
        public static final String SOUND_SETTING_BACKUP = "sound_setting_backup";
        public static final String SPRINT_SUBSCRIBER_ACCTSUBTYPE = "sprint_subscriber_acctsubtype";
        public static final String SPRINT_SUBSCRIBER_ACCTTYPE = "sprint_subscriber_accttype";
        public static final String SPRINT_SUBSCRIBER_BAN = "sprint_subscriber_ban";
        public static final String SPRINT_SUBSCRIBER_BILLCYCLEDATE = "sprint_subscriber_billcycledate";
        public static final String SPRINT_SUBSCRIBER_CARRIERID = "sprint_subscriber_carrierid";
        public static final String SPRINT_SUBSCRIBER_CSA = "sprint_subscriber_csa";
        public static final String SPRINT_SUBSCRIBER_STATE = "sprint_subscriber_state";
        public static final String SPRINT_SUBSCRIBER_USAGEMODE = "sprint_subscriber_usagemode";
        public static final String SPRINT_SUBSCRIBER_ZIPCODE = "sprint_subscriber_zipcode";
        public static final String SWIPE_GESTURE_ALARM = "swipe_gesture_alarm";
        public static final String SWIPE_GESTURE_CALL = "swipe_gesture_call";
        public static final String SWIPE_GESTURE_TIMER = "swipe_gesture_timer";
        public static final String TAKE_SCREENSHOT = "take_screenshot";
        public static final String TETHER_ENTITLEMENT_CHECK_INTERVAL = "tether_entitlement_check_interval";
        public static final String TETHER_ENTITLEMENT_CHECK_STATE = "tether_entitlement_check_state";
        public static final String TETHERING_TIME = "tethering_time";
        public static final String TIMER_ALERT_CACHE = "timer_alert_cache";
        public static final String TIMER_ALERT = "timer_alert";
        public static final String TOUCH_HOLD_CALL = "touch_hold_call";
        public static final String T_ACTION_SETTING = "t_action_setting";
        public static final String USB_A_TYPE_WARNING_AGAIN = "usb_a_type_warning_again";
        public static final String USB_CONNECTED_SOUND = "usb_connected_sound";
        public static final String USER_SET_LOCALE = "user_set_locale";
        public static final String VIBRATE_VOLUME_HAPTIC = "vibrate_volume_haptic";
        public static final String VIBRATE_VOLUME_NOTIFICATION = "vibrate_volume_notification";
        public static final String VIBRATE_VOLUME_RING = "vibrate_volume_ring";
        public static final String VOWIFI_AUDIO_ALERT_ONOFF = "vowifi_audio_alert_onoff";
        /**
         * Both strings begin with def_, unlike VOWIFI_ONOFF and VOWIFI_AUDIO_ALERT_ONOFF, whose
         * strings follow their field names.
         */
        public static final String VOWIFI_MDN = "def_vowifi_mdn";
        public static final String VOWIFI_ONOFF = "vowifi_onoff";
        public static final String VOWIFI_UPDATE_ADDRESS_ONOFF = "def_vowifi_update_address_onoff";
        public static final String VR_BRIGHTNESS = "vr_brightness";
        public static final String VR_DEFAULT_HOME = "vr_default_home";
        public static final String VR_DISPLAYMODE = "vr_displaymode";
        public static final String VR_NOTIFICATION = "vr_notification";
        public static final String VR_ONOFF = "vr_onoff";
        public static final String VVM_ATT_SETUP_COMPLETED = "vvm_att_setup_completed";
        public static final String VZW_GB_ICS_UPGRADE = "vzw_gb_ics_upgrade";
        public static final String VZW_HIDDEN_FEATURE_CABLE_PBOOK_SYNC = "vzw_hidden_feature_cable_pbook_sync";
        public static final String VZW_HIDDEN_FEATURE_CAMERA = "vzw_hidden_feature_camera";
        public static final String VZW_HIDDEN_FEATURE_OTADM = "vzw_hidden_feature_otadm";
        public static final String VZW_HIDDEN_FEATURE_WIFI = "vzw_hidden_feature_wifi";
        public static final String WIDE_VOICE_ENHANCEMENT = "wide_voice_enhancement";
        public static final String WIFIDIRECT_TIME = "wifidirect_time";
        /**
         * The key sits with its two value codes: OFF is 0 and ON is 1, so a stored 1 means on. Any
         * other number matches neither constant.
         */
        public static final String WIFI_ACTIVATION_WHILE_CHARGING = "wifi_activation_while_charging";
        public static final int WIFI_ACTIVATION_WHILE_CHARGING_OFF = 0;
        public static final int WIFI_ACTIVATION_WHILE_CHARGING_ON = 1;
        public static final String WIFI_AGGREGATION_AUDIO = "wifi_aggregation_audio";
        public static final String WIFI_AGGREGATION_VIBRATION = "wifi_aggregation_vibration";
        /**
         * These five strings equal the Secure fields of the same names.
         */
        public static final String WIFI_AP_BROADCAST_CHANNEL_FIVE = "wifi_ap_broadcast_channel_five";
        public static final String WIFI_AP_BROADCAST_CHANNEL = "wifi_ap_broadcast_channel";
        public static final String WIFI_AP_CURRENT_MAX_CLIENT = "wifi_ap_current_max_client";
        public static final String WIFI_AP_SELECT_CHANNEL = "wifi_ap_select_channel";
        public static final String WIFI_AP_SSID_VISIBILITY = "wifi_ssid_visibility";
        /**
         * The string is the plain wifi_auto_connect, shorter than the field name.
         */
        public static final String WIFI_AUTO_CONNECT_ATT = "wifi_auto_connect";
        public static final String WIFI_AUTO_CONNECT_VZW_AP = "wifi_auto_connect_vzw_ap";
        /**
         * These are three separate String keys, _enable, _off and _on, not values of one key,
         * unlike the int _OFF/_ON codes used for Wi-Fi activation while charging.
         */
        public static final String WIFI_AUTO_CONTROL_ENABLE = "wifi_auto_control_enable";
        public static final String WIFI_AUTO_CONTROL_OFF = "wifi_auto_control_off";
        public static final String WIFI_AUTO_CONTROL_ON = "wifi_auto_control_on";
        public static final String WIFI_BEFORE_DETAILED_STATE = "wifi_before_detailed_state";
        public static final String WIFI_CHAMELEON_ROAMING_TYPE = "wifi_chameleon_roaming_type";
        public static final String WIFI_INTERNET_UNAVAILABLE = "wifi_internet_unavailable";
        public static final String WIFI_NETWORKS_AVAILABLE_AUTO_CONNECT = "wifi_networks_available_auto_connect";
        public static final String WIFI_NETWORKS_AVAILABLE_AUTO_ON = "wifi_networks_available_auto_on";
        public static final String WIFI_NETWORKS_AVAILABLE_NOTIFICATION_SETTINGS = "wifi_networks_available_notification_settings";
        /**
         * WIFI_OFFLOAD_CHECK and WIFI_OFFLOADING_REMINDER hold Wifi_offloading_reminder and
         * wifi_offloading_reminder, which differ only in the case of the first letter. They are
         * different Strings under equals, so the two fields are not interchangeable. The _ONGOING
         * and _START strings also start with a capital W.
         */
        public static final String WIFI_OFFLOAD_CHECK = "Wifi_offloading_reminder";
        public static final String WIFI_OFFLOAD_ONGOING = "Wifi_offloading_ongoing";
        public static final String WIFI_OFFLOAD_START = "Wifi_offloading_start";
        public static final String WIFI_OFFLOADING_REMINDER = "wifi_offloading_reminder";
        /**
         * The string adds _value to the field name. WIFI_OFFLOADING_TIMER_REMINDER and _START_TIME
         * extend the timer stem without it.
         */
        public static final String WIFI_OFFLOADING_TIMER = "wifi_offloading_timer_value";
        public static final String WIFI_OFFLOADING_TIMER_REMINDER = "wifi_offloading_timer_reminder";
        public static final String WIFI_OFFLOADING_TIMER_START_TIME = "wifi_offloading_timer_start_time";
        /**
         * An int constant, 43200000, well inside the int range of 2147483647. Int arithmetic on it
         * overflows from a factor of 50 upward, since 50 × 43200000 = 2160000000, so products or
         * sums with other large values should be widened to long first.
         */
        public static final int WIFIOFFLOADING_TIMER_DELAY = 43200000;
        public static final String WIFI_OPEN_AP_WARNING_DO_NOT_SHOW = "wifi_open_ap_warning_do_not_show";
        public static final String WIFI_P2P_DEVNAME = "wifi_p2p_devname";
        public static final String WIFI_POPUP_TEXT_COLOR = "wifi_popup_text_color";
        public static final String WIFI_POWER_SAVE_ENABLED = "wifi_power_save_enabled";
        public static final String WIFI_SCREEN_SHARE_INTRO_FIRST_CHECK = "wifi_screen_share_intro_first_check";
        public static final String WIFI_SKT_DUALBAND_CONNECTION = "wifi_skt_dualband_connection";
        public static final String WIFI_VZW_MOBILE_HOTSPOT_TIME = "mhs_usage_time";
        /**
         * The string writes Wi-Fi as wi_fi, unlike the wifi_ spelling in the keys around it.
         */
        public static final String WIFI_WI_FI_NOTIFICATIONS = "wi_fi_notifications";
        public static final String WINE_FLIP_SETTING = "wine_flip_setting";
        /**
         * ACTIVE is 1 and INACTIVE is 0, the codes that go with the XDIVERT_STATUS key below. As
         * int compile-time constants they are legal switch case labels.
         */
        public static final int XDIVERT_ACTIVE = 1;
        public static final int XDIVERT_INACTIVE = 0;
        public static final String XDIVERT_STATUS = "xdivert_status";

        /**
         * Every call throws, so this System class is used only through its static fields.
         */
        public System() {
            throw new RuntimeException("Stub!");
        }

    }

    /**
     * Thirteen keys, all starting wifi_display_. Two strings depart from their fields: the
     * notification time field drops one display_, and WIFI_DISPLAY_RESOLUTION is stored as
     * wifi_display_max_resolution.
     */
    public static final class WifiDisplay {

        public static final String WIFI_DISPLAY_AUTO_CHANNEL_SELECTION = "wifi_display_auto_channel_selection";
        public static final String WIFI_DISPLAY_CHOSEN_CAPABILITY = "wifi_display_chosen_capability";
        /**
         * Stored without the doubled display_ that the field name has, unlike
         * WIFI_DISPLAY_DISPLAY_TOAST_TIME, whose string keeps it.
         */
        public static final String WIFI_DISPLAY_DISPLAY_NOTIFICATION_TIME = "wifi_display_notification_time";
        public static final String WIFI_DISPLAY_DISPLAY_TOAST_TIME = "wifi_display_display_toast_time";
        public static final String WIFI_DISPLAY_LATENCY_PROFILING = "wifi_display_latency_profiling";
        public static final String WIFI_DISPLAY_POWER_SAVING_DELAY = "wifi_display_power_saving_delay";
        public static final String WIFI_DISPLAY_POWER_SAVING_OPTION = "wifi_display_power_saving_option";
        public static final String WIFI_DISPLAY_QE_ON = "wifi_display_qe_on";
        public static final String WIFI_DISPLAY_RESOLUTION = "wifi_display_max_resolution";
        public static final String WIFI_DISPLAY_SECURITY_OPTION = "wifi_display_security_option";
        public static final String WIFI_DISPLAY_SQC_INFO_ON = "wifi_display_sqc_info_on";
        public static final String WIFI_DISPLAY_WFD_LATENCY = "wifi_display_wfd_latency";
        public static final String WIFI_DISPLAY_WIFI_INFO = "wifi_display_wifi_info";

        /**
         * Every call throws, so WifiDisplay is never instantiated.
         */
        public WifiDisplay() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Throws just like the nested constructors. Everything this class offers is static, so the
     * throw never stops a caller from reading a constant.
     */
    public SettingsConstants() {
        throw new RuntimeException("Stub!");
    }
}
