package com.lge.mdm;

/**
 * Camera policy action kept apart from LGMDMIntent; receivers must match its value exactly.
 */
public class LGMDMIntentInternal {
    /**
     * Action which is sent to notify that Camera policy changed using Management.
     */
    public static final String ACTION_CAMERA_POLICY_CHANGED = "com.lge.mdm.intent.action.CAMERA_POLICY_CHANGED";

    public LGMDMIntentInternal(){     
        throw new RuntimeException("Stub!");
    }
}
