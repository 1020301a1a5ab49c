/*
 * Stand-in for com.badoo.mobile:android-weak-handler (not served): a Handler on the main looper
 * that keeps the runnables it posts, so that removeCallbacks finds them again.
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Runnable, Runnable> posted = new ConcurrentHashMap<>();

    public WeakHandler() {
    }

    public final boolean post(Runnable r) {
        return handler.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        Runnable wrapped = posted.remove(r);
        if (wrapped != null) {
            handler.removeCallbacks(wrapped);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        posted.clear();
        handler.removeCallbacksAndMessages(token);
    }

    private Runnable wrap(Runnable r) {
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                posted.remove(r, this);
                r.run();
            }
        };
        // A second post of the same runnable cancels the first here, unlike Handler, under which
        // each post of one runnable runs.
        Runnable previous = posted.put(r, wrapped);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        return wrapped;
    }
}
