/*
 * Lets callers release an object and ask whether it has already been released.
 */
package io.elretro.mobilesdk;

interface ElreTroAdDisposable {
    void dispose();
    boolean isDisposed();
}
