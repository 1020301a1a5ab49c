/*
 * Declares int codes grouped by prefix (commands, statuses, results and errors, events, token
 * types), a listener interface, and methods that take int codes and byte arrays. The constructor
 * and every method throw RuntimeException with the message "Stub!", so only the constants can be
 * used without an exception. These constants are compile-time constants, so they are copied into
 * calling classes when those classes are compiled.
 */
package com.lge.mme;

import android.content.Context;

public class MMEManager {
    /**
     * Being a static final boolean set to a constant, this is treated as constant false, so code
     * guarded by if (MMEManager.isEnabled) never runs.
     */
    public static final boolean isEnabled = false;
    /**
     * Command codes fall in two bands: GET names run from 1000 to 1050 and SET names run from 1100
     * to 1320. The constants are listed alphabetically, not by value.
     */
    public static final int MME_CMD_GET_HELLO_REQ = 1000;
    public static final int MME_CMD_GET_NFC_DATA = 1050;
    public static final int MME_CMD_GET_PROV_REQ = 1010;
    public static final int MME_CMD_GET_TOKEN_NFC_REQ = 1040;
    public static final int MME_CMD_GET_TOKEN_REQ = 1020;
    public static final int MME_CMD_SET_HELLO_RES = 1100;
    public static final int MME_CMD_SET_NFC_NOK_END = 1320;
    public static final int MME_CMD_SET_NFC_OK_END = 1310;
    public static final int MME_CMD_SET_NFC_START = 1300;
    public static final int MME_CMD_SET_PROV_RES = 1110;
    public static final int MME_CMD_SET_START_SIG = 1200;
    public static final int MME_CMD_SET_STOP_SIG = 1210;
    public static final int MME_CMD_SET_TOKEN_RES = 1120;
    /**
     * MME_OK is 0 and every error code here is negative (-1 and -500 to -502), so a result below
     * zero marks one of these errors.
     */
    public static final int MME_ERROR = -1;
    public static final int MME_ERROR_BUSY = -501;
    public static final int MME_ERROR_NOT_INITIALIZED = -502;
    public static final int MME_ERROR_NOT_SUPPORT = -500;
    /**
     * Event codes use two bands, 3000 to 3003 and 4000 to 4001, which stay distinct from the
     * command codes (1000 to 1320) and the status codes (200 to 202).
     */
    public static final int MME_EVENT_MMESERVER_DIED = 3000;
    public static final int MME_EVENT_MMESERVER_RESET = 3003;
    public static final int MME_EVENT_SIGNAL_FINISHED = 3002;
    public static final int MME_EVENT_SIGNAL_OFF = 4001;
    public static final int MME_EVENT_SIGNAL_ON = 4000;
    public static final int MME_EVENT_SIGNAL_STARTED = 3001;
    public static final int MME_OK = 0;
    public static final int MME_STATUS_CMD_CLR_PROV_DATA = 201;
    public static final int MME_STATUS_CMD_GET_PROV_STATUS = 200;
    public static final int MME_STATUS_CMD_SUPPORT_NFC = 202;
    /**
     * Token type values do not follow the digits in their names: TYPE_2 is 0, TYPE_1 is 1,
     * TYPE_2_1 is 2, TYPE_1_2 is 3 and TYPE_3 is 4. Compare against the constants rather than
     * reading a number off the name.
     */
    public static final int MME_TOKEN_TYPE_1 = 1;
    public static final int MME_TOKEN_TYPE_1_2 = 3;
    public static final int MME_TOKEN_TYPE_2 = 0;
    public static final int MME_TOKEN_TYPE_2_1 = 2;
    public static final int MME_TOKEN_TYPE_3 = 4;
    
    public interface OnEventListener {
        public void onEvent(MMEManager mmeManager, int event);
    }

    /**
     * Throws at once, and any subclass constructor must call it, so no MMEManager instance can be
     * built through construction to reach the instance methods below.
     */
    public MMEManager(Context context) {
        throw new RuntimeException("Stub!");
    }

    public byte[] getData(int cmd) {
        throw new RuntimeException("Stub!");
    }

    public int getStatus(int cmd) {
        throw new RuntimeException("Stub!");
    }

    public int initialize() {
        throw new RuntimeException("Stub!");
    }

    public boolean isMMESignalOn() {
        throw new RuntimeException("Stub!");
    }

    public int reset() {
        throw new RuntimeException("Stub!");
    }

    public int setData(int cmd) {
        throw new RuntimeException("Stub!");
    }

    public synchronized void setOnEventListener(OnEventListener onEventListener) {
        throw new RuntimeException("Stub!");
    }

    public int setStatus(int cmd) {
        throw new RuntimeException("Stub!");
    }

    public int terminate(boolean isTerminate) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The three getData overloads differ only in their second argument (none, int, or byte[]), and
     * each one throws like the rest.
     */
    public byte[] getData(int cmd, int type) {
        throw new RuntimeException("Stub!");
    }

    public int setData(int cmd, byte[] data) {
        throw new RuntimeException("Stub!");
    }

    public byte[] getData(int cmd, byte[] data) {
        throw new RuntimeException("Stub!");
    }
}
