/*
 * Hands out notification ids, either from a counter saved in Prefs or from an in-memory counter.
 */
package com.galvonex.ottPlayer.notification;

import android.content.Context;

import com.galvonex.ottPlayer.util.Prefs;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationId {
    public final static int DEFAULT_ID = 2;
    private final static String NOTIFICATION_ID = "notification_id";
    private static final AtomicInteger atomic = new AtomicInteger(1); // While 1 is start value for that

    public static int getID(Context context) {
        // With no saved key the result is DEFAULT_ID, 2; a saved 5 gives 6, which is saved back.
        int lastID = Prefs.hasKey(context, NOTIFICATION_ID) ? Prefs.getInteger(context, NOTIFICATION_ID) + 1 : DEFAULT_ID;
        Prefs.put(context, NOTIFICATION_ID, lastID);
        return lastID;
    }

    /**
     * Counts up from 1 per process, so the first call returns 2.
     */
    public static int getID() {
        return atomic.incrementAndGet();
    }
}
