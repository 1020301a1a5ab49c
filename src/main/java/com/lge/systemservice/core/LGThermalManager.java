package com.lge.systemservice.core;

/**
 * Every member throws RuntimeException when called, so nothing is returned.
 */
public class LGThermalManager {

    public LGThermalManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Check whether feature thermal action is triggered.
     *
     * @param feature name of feature
     * @return Is thermal action triggered yes or no.
     */
    public boolean isThermalActionTriggered(String feature) { throw new RuntimeException("Stub!"); }
}
