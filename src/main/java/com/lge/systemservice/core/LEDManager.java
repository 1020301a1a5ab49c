/*
 * Declares LED pattern calls keyed by package name: updatePattern takes a pattern id plus an
 * LGLedRecord, stopPattern takes a further int, and both return an int; every member throws
 * RuntimeException.
 */
package com.lge.systemservice.core;

public class LEDManager {
    public LEDManager() {
        throw new RuntimeException("Stub!");
    }

    public int getEmotionalLedType() {
        throw new RuntimeException("Stub!");
    }

    public int stopPattern(String pkgName, int setLedPatternApi) {
        throw new RuntimeException("Stub!");
    }

    public int updatePattern(String pkgName, int patternId,
            LGLedRecord providedLgLedRecord) {
        throw new RuntimeException("Stub!");
    }
}
