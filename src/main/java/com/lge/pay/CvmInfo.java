/*
 * Constructing it always throws a RuntimeException; its constructor is package-private.
 */
package com.lge.pay;

public class CvmInfo {
    CvmInfo() {
        throw new RuntimeException("Stub!");
    }
}
