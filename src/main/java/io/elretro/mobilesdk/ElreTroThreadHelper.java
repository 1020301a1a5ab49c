/*
 * Posts work to the main thread's queue from any thread; calls are serialized, and a Looper is
 * prepared first on threads that lack one.
 */
package io.elretro.mobilesdk;

import android.os.Handler;
import android.os.Looper;

class ElreTroThreadHelper {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public synchronized static void runOnMainThread(Runnable runnable) {
        // make sure the calling thread has a Looper
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

        mainHandler.post(runnable);
    }
}
