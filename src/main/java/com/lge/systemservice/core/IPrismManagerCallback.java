/*
 * An IInterface whose nested abstract Binder subclass throws a RuntimeException whenever it is
 * constructed.
 */
package com.lge.systemservice.core;

public interface IPrismManagerCallback extends android.os.IInterface {
    abstract class Stub extends android.os.Binder implements IPrismManagerCallback {
        public Stub() {
            throw new RuntimeException("Stub!");
        }
    }
}
