/*
 * Constructing it always throws a RuntimeException; its constructor is package-private.
 */
package com.lge.pay;

public class CvmResult {
    CvmResult() {
        throw new RuntimeException("Stub!");
    }
}
