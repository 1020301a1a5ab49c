/*
 * Declares a mode check plus registration of IPrismManagerCallback objects. Every body, including
 * the nested Callback constructor, throws RuntimeException.
 */
package com.lge.systemservice.core;

public class PrismManager {
    public PrismManager() {
        throw new RuntimeException("Stub!");
    }

    public boolean isPrismMode() {
        throw new RuntimeException("Stub!");
    }

    public void registerCallback(IPrismManagerCallback cb) {
        throw new RuntimeException("Stub!");
    }

    public void unRegisterCallback(IPrismManagerCallback cb) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Extends IPrismManagerCallback.Stub, so an instance can be passed to registerCallback. Its
     * constructor throws, so subclasses cannot be created.
     */
    public static abstract class Callback extends IPrismManagerCallback.Stub {
        public Callback() {
            throw new RuntimeException("Stub!");
        }
    }
}
