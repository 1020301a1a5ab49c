/*
 * Shared string constants, mostly key names, with ON and OFF as the strings "1" and "0"; fields of
 * an interface are implicitly public static final, so callers read them as C.NAME.
 */
package com.galvonex.ottPlayer.menu;

public interface C {
    String UUIDPrefsType = "MdbsUUID";
    String PICTURE_IN_PICTURE_MODE = "picture_in_picture_mode";
    String AUTO_COMPLETE_DATA = "auto_complete_date";
    String AUTO_COMPLETE_UPDATE_TIMESTAMP = "auto_complete_update_timestamp";
    String LLHLS_MODE = "llhls_mode";
    String LLHLS_MODE_V2 = "llhls_mode_v2";
    String MY_HOME_ID = "my_home_id";
    String FORCE_UPDATE_TAB = "force_update_tab";
    String LOGIN = "login";
    String SET = "set";
    String DELETE = "delete";
    String SEARCH_RECORD = "search_record";
    String ON = "1";
    String OFF = "0";
}
