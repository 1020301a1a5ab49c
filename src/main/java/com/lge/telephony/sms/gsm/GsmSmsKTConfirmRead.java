package com.lge.telephony.sms.gsm;

/**
 * Constant value of special message used in KT special message application.
 */
public class GsmSmsKTConfirmRead {

    /**
     * Construction always throws; only CONFIRM_READ_VALUE is meant to be used.
     */
    public GsmSmsKTConfirmRead(){
        throw new RuntimeException("Stub!");
    }

    /**
     * CONFIRM_READ_VALUE is key value of intent to confirm a message is completely read
     */

    public static final String CONFIRM_READ_VALUE = "read_value";

}
