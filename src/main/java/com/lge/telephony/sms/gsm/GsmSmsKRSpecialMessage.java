package com.lge.telephony.sms.gsm;

/**
 * Constant value of special message used in android message application.
 */
public class GsmSmsKRSpecialMessage {

    /**
     * Constructing this class always throws, so only the static key constants are usable.
     */
    public GsmSmsKRSpecialMessage(){
        throw new RuntimeException("Stub!");
    }

    /**
     * TOTAL_NUM is key value of intent to provide a total number of unread messages
     * NEW_NUM is key value of intent to provide a new number of unread messages
     */

    public static final String TOTAL_NUM ="total_num";
    public static final String NEW_NUM = "new_num";

}
