/*
 * Declares a voice-print enrollment and trust-agent API whose constructor and methods all throw
 * RuntimeException("Stub!"), so code compiles against these signatures but any call fails at run
 * time. The static methods take an android Context and return booleans or nothing, and each
 * register method has an unregister counterpart that takes only the Context. The four nested
 * interfaces declare no methods and serve only as parameter types for the register methods. No
 * fields are declared, so no state is kept or shared and no call order is enforced.
 */
package com.lge.systemservice.core;

import android.content.Context;

public class LGVoicePrintManager {

    /**
     * Empty marker interface; any object declared to implement it can be passed to
     * registerFuncCallback, and nothing is called back through it here.
     */
    public static interface FuncCallback {
    }

    public static interface MessageCallback {
    }

    public static interface StateCallback {
    }

    public static interface Callback {
    }

    /**
     * Because this constructor throws after super(), no instance can be created with new, so none
     * of the instance methods below are reachable through plain construction.
     */
    public LGVoicePrintManager() {
        super();
        throw new RuntimeException("Stub!");
    }

    public void deleteEnrollment() {
        throw new RuntimeException("Stub!");
    }

    public boolean existEnrollmentData() {
        throw new RuntimeException("Stub!");
    }

    public void finish() {
        throw new RuntimeException("Stub!");
    }

    public boolean init(boolean flag) {
        throw new RuntimeException("Stub!");
    }

    public boolean isRecording() {
        throw new RuntimeException("Stub!");
    }

    public boolean readyToEnroll() {
        throw new RuntimeException("Stub!");
    }

    public boolean readyToUserData() {
        throw new RuntimeException("Stub!");
    }

    public boolean startEnroll() {
        throw new RuntimeException("Stub!");
    }

    public boolean stopEnroll() {
        throw new RuntimeException("Stub!");
    }

    public static boolean disableByTrustAgent(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean disableByTrustAgent2ndApp(Context context, int appIndex) {
        throw new RuntimeException("Stub!");
    }

    public static boolean enableByTrustAgent(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean enableByTrustAgent2ndApp(Context context, int appIndex) {
        throw new RuntimeException("Stub!");
    }

    public static boolean existsVoiceEnrollmentData(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isAssistantGrantTrusted(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isGrantTrusted(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean isSupported() {
        throw new RuntimeException("Stub!");
    }

    public static boolean onScreenTurnedOff(Context context, int reason) {
        throw new RuntimeException("Stub!");
    }

    public static boolean onScreenTurnedOn(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Each register method pairs with an unregister method that takes no callback argument, so
     * unregistering names no particular callback instance.
     */
    public static boolean registerCallback(Context context, Callback callBack) {
        throw new RuntimeException("Stub!");
    }

    public static boolean registerFuncCallback(Context context, FuncCallback callBack) {
        throw new RuntimeException("Stub!");
    }

    public static boolean registerMessageCallback(Context context, MessageCallback callBack) {
        throw new RuntimeException("Stub!");
    }

    public static boolean registerStateCallback(Context context, StateCallback callBack) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Returns nothing, so unlike the other static methods it gives no boolean result; it throws
     * like the rest.
     */
    public static void setLevelOption(Context context, int level) {
        throw new RuntimeException("Stub!");
    }

    public static boolean startVoiceprintService(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean stopVoiceprintService(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean unregisterCallback(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean unregisterFuncCallback(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean unregisterMessageCallback(Context context) {
        throw new RuntimeException("Stub!");
    }

    public static boolean unregisterStateCallback(Context context) {
        throw new RuntimeException("Stub!");
    }
}
