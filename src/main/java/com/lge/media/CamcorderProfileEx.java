/*
 * Constructing it always throws a RuntimeException; its constructor is package-private.
 */
package com.lge.media;

public class CamcorderProfileEx {
    CamcorderProfileEx() {
        throw new RuntimeException("Stub!");
    }
}
