package com.velvozo.ad;

/**
 * Thrown when an ad view is used before its zone and context are set.
 */
public class NoInitException extends RuntimeException {

    public NoInitException() {
        super("Ad view is not initialized");
    }
}
