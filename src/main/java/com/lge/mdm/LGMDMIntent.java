package com.lge.mdm;

/**
 * Intent action names used by LG MDM.
 */
public class LGMDMIntent {

    /**
     * Action which is sent to display Mail certificate Error.
     */
    public static final String ACTION_EMAIL_CERT_CONFIG_ERROR = "com.lge.mdm.intent.action.EMAIL_CERT_CONFIG_ERROR";
    /**
     * Action which is sent to notify that Email block POP/IMAP changed using Management.  
     */
    public static final String ACTION_EMAIL_BLOCK_POPIMAP_CHANGED = "com.lge.mdm.intent.action.EMAIL_BLOCK_POPIMAP_CHANGED";
    /**
     * Action which is sent to notify that Email account configuration changed using Management.  
     */
    public static final String ACTION_EMAIL_ACCOUNT_CONFIG_CHANGED = "com.lge.mdm.intent.action.EMAIL_ACCOUNT_CONFIG_CHANGED";
    /**
     * Action which is sent to notify that Email consumer changed using Management.  
     */
    public static final String ACTION_EMAIL_BLOCK_CONSUMER_CHANGED = "com.lge.mdm.intent.action.EMAIL_CONSUMER_CHANGED";

    /**
     * Action which is sent to notify that Email manual sync changed using Management.
     */
    public static final String ACTION_EMAIL_MANUAL_SYNC_CHANGED = "com.lge.mdm.intent.action.EMAIL_MANUAL_SYNC_CHANGED";

    /**
     * Action which is sent when deleting the Email certificate fails
     */
    public static final String ACTION_SIGNETURE_STATE_DELETE_FAILED = "com.lge.mdm.intent.SIGNETURE_STATE_DELETE_FAILED";
    /**
     * Action which is sent when deleting the Email certificate succeeds
     */
    public static final String ACTION_SIGNETURE_STATE_DELETE_SUCCEEDED = "com.lge.mdm.intent.SIGNETURE_STATE_DELETE_SUCCEEDED";

    /**
     * Action which is sent to display Exchange EAS type certificate Error.
     */
    public static final String ACTION_EMAIL_EAS_CONFIG_ERROR = "com.lge.mdm.intent.action.EMAIL_EAS_CONFIG_ERROR";
    
    /**
     * Activity Action: Start action associated with lock down activity screen. This is
     * the starting point for the lock down task.
     */
    public static final String ACTION_LOCKOUT_RECOVERY = "com.lge.mdm.intent.action.LOCKOUT_RECOVERY";

    /**
     * Action indicating that Bluetooth visibility is turned off.
     */
    public static final String ACTION_BLUETOOTH_VISIBLE_OFF = "com.lge.mdm.intent.action.ACTION_BLUETOOTH_VISIBLE_OFF";
    
    /** 
     * Action indicating that a lock down application crashed.
     */
    public static final String ACTION_LOCK_DOWN_APP_CRASH = "com.lge.mdm.intent.action.LOCK_DOWN_APP_CRASH";

    /**
     * Notify that least one of target application(s) is killed by user. 
     */
    public static final String ACTION_NOTIFY_SPECIFIC_PROCESS_KILLED = "com.lge.mdm.intent.action.NOTIFY_SPECIFIC_PROCESS_KILLED";

    /**
     * Notify that target applications reached their limited number.
     */
    public static final String ACTION_NOTIFY_SPECIFIC_PROCESS_MAXIMUM_EXCEED = "com.lge.mdm.intent.action.NOTIFY_SPECIFIC_PROCESS_MAXIMUM_EXCEED";

    /**
     * Activity Action: get failure result.
     */
    public static final String ACTION_NFC_SET_FAILURE_RESULT = "com.lge.mdm.intent.action.NFC_SET_FAILURE_RESULT";

    /**
     * Activity Action: get failure result.
     */
    public static final String ACTION_BLUETOOTH_SET_FAILURE_RESULT = "com.lge.mdm.intent.action.BLUETOOTH_SET_FAILURE_RESULT";

    /**
     * Activity Action: get failure result.
     */
    public static final String ACTION_WIFI_SET_FAILURE_RESULT = "com.lge.mdm.intent.action.WIFI_SET_FAILURE_RESULT";

    /**
     * Activity Action: get failure result.
     */
    public static final String ACTION_TETHER_HOTSPOT_SET_FAILURE_RESULT = "com.lge.mdm.intent.action.TETHER_HOTSPOT_SET_FAILURE_RESULT";

    /**
     * These actions are compile-time constants, so code already built against them keeps the old
     * text if a value changes here; rebuild senders and receivers together. Intent filters match
     * actions exactly and case-sensitively, so use the values as written.
     * ACTION_EMAIL_BLOCK_CONSUMER_CHANGED carries EMAIL_CONSUMER_CHANGED without BLOCK. Both
     * SIGNETURE actions lack the action segment. ACTION_BLUETOOTH_VISIBLE_OFF repeats ACTION_
     * inside its value. The four failure-result actions share one description and differ only in
     * their prefix.
     */
    public LGMDMIntent(){     
        throw new RuntimeException("Stub!");
    }

}
