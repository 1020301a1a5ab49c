/*
 * Constructing it always throws a RuntimeException; its constructor is package-private.
 */
package com.lge.lgdrm;

public class DrmStream {
    DrmStream() {
        throw new RuntimeException("Stub!");
    }
}
