/*
 * Holds two String keys, ten enums and two static lookup methods taking a String id; the
 * constructor and both methods throw RuntimeException("Stub!").
 */
package com.lge.nfcconfig;

public class NfcConfigure {
    public static final String NFC_POPUPDIALOG_TYPE = "PopupDialogType";
    public static final String NFC_SECUREELEMENT_TYPE = "SecureElementType";

    /**
     * Each enum here declares no constants, only the semicolon, so values() returns an empty array
     * and valueOf throws IllegalArgumentException for every name.
     */
    public enum ChipSetList {
        ;
    }

    public enum DefaultOnOffList {
        ;
    }

    public enum HCEScenarioList {
        ;
    }

    public enum HCEScreenStateList {
        ;
    }

    public enum IndicatorList {
        ;
    }

    public enum PopupScenarioList {
        ;
    }

    public enum SecureElementList {
        ;
    }

    public enum SoundScenarioList {
        ;
    }

    public enum TransactionEventScenarioList {
        ;
    }

    public enum WirelessChargingList {
        ;
    }

    public NfcConfigure() {
        throw new RuntimeException("Stub!");
    }

    public static boolean IsNfcConfigureValue(String compareId, Object compareValue) {
        throw new RuntimeException("Stub!");
    }

    public static String getNfcConfigureValue(String compareId) {
        throw new RuntimeException("Stub!");
    }
}
