/*
 * Declares result and error codes and methods taking byte-array card ids, provisioning data,
 * signal start and stop, and resets. The constructor and every method throw
 * RuntimeException("Stub!").
 */
package com.lge.pay;

import android.content.Context;

public class GiftcardManager {
    /**
     * These error codes share values with the MMEManager and CvmManager codes of the same suffix
     * (-1, -500, -501, -502, -505), so a number alone does not tell which manager produced it.
     */
    public static final int GIFTCARD_ERROR = -1;
    public static final int GIFTCARD_ERROR_BUSY = -501;
    public static final int GIFTCARD_ERROR_NOT_INITIALIZED = -502;
    public static final int GIFTCARD_ERROR_NOT_SUPPORT = -500;
    public static final int GIFTCARD_ERROR_REMOTE_EXCEPTION = -505;
    /**
     * GIFTCARD_FALSE and GIFTCARD_OK are both 0 and GIFTCARD_TRUE is 1, so a 0 result means either
     * one depending on the call.
     */
    public static final int GIFTCARD_FALSE = 0;
    /**
     * Constant false, so code guarded by it never runs.
     */
    public static final boolean IS_ENABLED = false;
    public static final int GIFTCARD_OK = 0;
    public static final int GIFTCARD_TRUE = 1;

    public GiftcardManager(Context context) {
        throw new RuntimeException("Stub!");
    }

    public int addCard(byte[] cardId, byte[] cardMetaData) {
        throw new RuntimeException("Stub!");
    }

    public int deleteCard(byte[] cardId) {
        throw new RuntimeException("Stub!");
    }

    public String getGiftcardFrameworkVersionInfo() {
        throw new RuntimeException("Stub!");
    }

    public byte[] getProvisioningRequest(byte[] serial) {
        throw new RuntimeException("Stub!");
    }

    public int getProvisioningStatus() {
        throw new RuntimeException("Stub!");
    }

    public int getWmcCfgType() {
        throw new RuntimeException("Stub!");
    }

    public int initialize() {
        throw new RuntimeException("Stub!");
    }

    public boolean isSignalOn() {
        throw new RuntimeException("Stub!");
    }

    public int provideProvisioningResponse(byte[] certChain) {
        throw new RuntimeException("Stub!");
    }

    public int resetAllCards() {
        throw new RuntimeException("Stub!");
    }

    public int resetCredentials() {
        throw new RuntimeException("Stub!");
    }

    public int resetToken() {
        throw new RuntimeException("Stub!");
    }

    public byte[] selectCard(byte[] cardId) {
        throw new RuntimeException("Stub!");
    }

    public int startSignal() {
        throw new RuntimeException("Stub!");
    }

    public int stopSignal() {
        throw new RuntimeException("Stub!");
    }

    public int terminate() {
        throw new RuntimeException("Stub!");
    }
}
