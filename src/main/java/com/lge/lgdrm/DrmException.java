/*
 * A checked exception whose only constructor throws RuntimeException("Stub!").
 */
package com.lge.lgdrm;

final public class DrmException extends Exception
{
    public DrmException(String message) {
        throw new RuntimeException("Stub!");
    }

}
