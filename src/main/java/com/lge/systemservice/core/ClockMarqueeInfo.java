/*
 * Its public constructor always throws a RuntimeException, so no instance can be made.
 */
package com.lge.systemservice.core;

public class ClockMarqueeInfo {
    public ClockMarqueeInfo() {
        throw new RuntimeException("Stub!");
    }
}
