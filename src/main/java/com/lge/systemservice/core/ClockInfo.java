/*
 * Its public constructor always throws a RuntimeException, so no instance can be made.
 */
package com.lge.systemservice.core;

public class ClockInfo {
    public ClockInfo() {
        throw new RuntimeException("Stub!");
    }
}
