/*
 * Rearms every stored reminder alarm through AlarmScheduler once the device has finished booting.
 */
package com.galvonex.ottPlayer.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// 開機自啟
public class AlarmBootBroadcastReceiver extends BroadcastReceiver {
    public static boolean isBootCompleted;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Static flag records whether the last broadcast was the boot one; any other action sets
        // it false and schedules nothing.
        isBootCompleted = Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction());

        if (isBootCompleted) {
            // Set the alarms here.
            for (Alarm alarm : AlarmScheduler.getAlarms(context)) {
                AlarmScheduler.schedule(context, alarm);
            }
        }
    }
}
