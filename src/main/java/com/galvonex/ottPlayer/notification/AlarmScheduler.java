/*
 * Keeps reminder alarms in a private SharedPreferences file, one JSON string per alarm keyed by
 * the alarm id, and arms AlarmManager to start AlarmIntentService at each alarm's time.
 * scheduleReminder is the checked entry point: it verifies notification and exact-alarm
 * permissions, then calls addAlarm to store the alarm and schedule to arm it.
 * AlarmBootBroadcastReceiver reschedules the stored entries after a reboot, and AlarmIntentService
 * deletes an entry after firing, while cleanOutDatedAlarm, clearAlarms and clear prune them. All
 * methods share one lazily created SharedPreferences instance.
 */
package com.galvonex.ottPlayer.notification;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.util.LOG;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class AlarmScheduler {

    /**
     * Name of the preferences file that holds only alarm entries, so getAll() yields alarms and
     * nothing else.
     */
    private final static String ALARM_PREFERENCES_NAME = "alarm_preferences";
    /**
     * Request code for the POST_NOTIFICATIONS prompt; the result arrives in the Activity's
     * onRequestPermissionsResult with this code.
     */
    private final static int REQUEST_POST_NOTIFICATIONS = 313;

    /**
     * Shared by all methods and created on first use by getPrefs from the application context.
     */
    private static SharedPreferences mSharedPreferences;

    public static Alarm addAlarm(Context context, Alarm alarm) {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = getPrefs(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        // The key is the id as a decimal string, e.g. id 42 becomes "42"; storing another alarm
        // with the same id overwrites the earlier entry. apply() updates memory at once and writes
        // to disk in the background.
        editor.putString(String.valueOf(alarm.getId()), alarm.toJson());
        editor.apply();
        LOG.d("addAlarm: " + alarm);
        return alarm;
    }

    private static boolean canUseExactAlarms(AlarmManager alarmManager) {
        // Before API 31 exact alarms need no grant, so the result is true; from API 31 it needs a
        // manager and the canScheduleExactAlarms grant.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (alarmManager != null && alarmManager.canScheduleExactAlarms());
    }

    public static void cancel(Context context, Alarm alarm) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Built with the same service, request code and flags as in schedule; AlarmManager matches
        // PendingIntents by request code and intent identity, not extras, so this identifies the
        // armed alarm.
        Intent myIntent = new Intent(context, AlarmIntentService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AlarmIntentService.ALARM_BUNDLE, alarm);
        myIntent.putExtra(AlarmIntentService.ALARM_KEY, bundle);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, alarm.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                                                                                                 PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, alarm.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                                                                                       PendingIntent.FLAG_IMMUTABLE);
        }

        manager.cancel(pendingIntent);
    }

    public static void cleanOutDatedAlarm(Context context) {
        // Entries to drop are collected during the scan and removed after it.
        List<Alarm> removeAlarms = new ArrayList<>();
        List<String> removeKeys = new ArrayList<>();
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = getPrefs(appContext);
        Map<String, ?> map = prefs.getAll();
        Iterator<?> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();

            try {
                LOG.d("entry: " + entry.toString());

                // A value that does not parse throws, and its raw key is removed below because no
                // Alarm is available for deleteAlarm.
                Alarm alarm = Alarm.fromJson(entry.getValue().toString());

                if (alarm.isValid()) {
                    DateTime alarmDateTime = alarm.getDateTime();
                    DateTime now = new DateTime();
                    // The formatter only produces text for the log line; the comparison itself
                    // uses the DateTime values.
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
                    String alarmTime = formatter.print(alarmDateTime);
                    String currentTime = formatter.print(now);

                    LOG.d("now.isAfter(alarmDateTime): " + now.isAfter(alarmDateTime) + ", alarmTime: " + alarmTime + ", currentTime: " + currentTime);

                    // e.g. an alarm at 20:00 checked at 20:05 gives isAfter true and is dropped;
                    // checked at 19:55 it stays.
                    if (now.isAfter(alarmDateTime)) {
                        removeAlarms.add(alarm);
                    }
                } else {
                    // Invalid alarms are dropped whatever their time.
                    removeAlarms.add(alarm);
                }
            } catch (Exception e) {
                e.printStackTrace();
                removeKeys.add((String) entry.getKey());
            }
        }

        for (String key : removeKeys) {
            SharedPreferences.Editor editor = getPrefs(context.getApplicationContext()).edit();
            editor.remove(key);
            editor.apply();
        }

        // Each parsed removal deletes the stored entry by id and also cancels the AlarmManager
        // alarm armed for it.
        for (Alarm alarm : removeAlarms) {
            deleteAlarm(context, alarm);
            cancel(context, alarm);
        }
    }

    /**
     * Removes every stored entry in one edit but leaves armed AlarmManager alarms in place;
     * clearAlarms cancels them as well.
     */
    public static void clear(Context context) {
        final SharedPreferences prefs = getPrefs(context.getApplicationContext());
        final SharedPreferences.Editor editor = prefs.edit();
        editor.clear().apply();
    }

    /** The stored entry as an Alarm, or null when it does not parse. */
    private static Alarm readAlarm(Object value) {
        try {
            return Alarm.fromJson(value.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clearAlarms(Context context) {
        // Only entries that parse are returned, so unparseable ones stay stored.
        final Set<Alarm> alarms = getAlarms(context);
        for (Alarm alarm : alarms) {
            deleteAlarm(context, alarm);
            cancel(context, alarm);
        }
    }

    /**
     * Values are scanned by parsed id and the scan stops at the first match. An entry that fails to
     * parse is skipped.
     */
    public static void deleteAlarm(Context context, Alarm alarm) {
        try {
            SharedPreferences prefs = getPrefs(context);
            Map<String, ?> map = prefs.getAll();
            Iterator<?> entries = map.values().iterator();
            while (entries.hasNext()) {
                Alarm a = readAlarm(entries.next());
                if (a == null) {
                    continue;
                }
                // Matching by id rather than by key finds the stored entry even when the caller's
                // Alarm differs in other fields.
                if (a.getId() == alarm.getId()) {
                    SharedPreferences.Editor editor = getPrefs(context.getApplicationContext()).edit();
                    // The removed key is rebuilt from the id, in the same form addAlarm writes.
                    editor.remove(String.valueOf(a.getId()));
                    editor.apply();
                    LOG.d("deleteAlarm: " + a);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs each stored key with its raw JSON value.
     */
    public static void dump(Context context) {
        final SharedPreferences prefs = getPrefs(context.getApplicationContext());
        final Map<String, ?> map = prefs.getAll();
        final Iterator<?> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            LOG.d(entry.getKey() + ": " + entry.getValue().toString());
        }
    }

    /**
     * Returns the first stored alarm whose element isSame as the given one, or null when none
     * matches or reading fails. Map iteration order is not defined, so with several matches the
     * one returned is not fixed.
     */
    public static Alarm getAlarm(Context context, Element element) {
        try {
            final SharedPreferences prefs = getPrefs(context.getApplicationContext());
            final Map<String, ?> map = prefs.getAll();
            final Iterator<?> entries = map.values().iterator();
            while (entries.hasNext()) {
                Alarm alarm = readAlarm(entries.next());
                if (alarm == null) {
                    continue;
                }
                // 判斷內容物是同一個
                if (alarm.getElement().isSame(element)) {
                    return alarm;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Alarms are deduplicated by Alarm equality. An entry that fails to parse is skipped and the
     * remaining entries are still read.
     */
    public static Set<Alarm> getAlarms(Context context) {
        Set<Alarm> alarmSet = new HashSet<>();
        try {
            final Context appContext = context.getApplicationContext();
            final SharedPreferences prefs = getPrefs(appContext);
            final Map<String, ?> map = prefs.getAll();
            final Iterator<?> entries = map.values().iterator();
            while (entries.hasNext()) {
                final Object value = entries.next();
                try {
                    alarmSet.add(Alarm.fromJson(value.toString()));
                    LOG.d("alarm: " + Alarm.fromJson(value.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // A failure outside the per-entry parse returns the alarms gathered so far.
            e.printStackTrace();
        }
        return alarmSet;
    }

    private static SharedPreferences getPrefs(Context context) {
        // Lazy init on first use; later calls return the same instance whatever context is passed.
        if (null == mSharedPreferences) {
            init(context.getApplicationContext());
        }
        return mSharedPreferences;
    }

    /**
     * Same scan as getAlarm, but it only reports whether a matching element is stored.
     */
    public static boolean hasElement(Context context, Element element) {
        try {
            final SharedPreferences prefs = getPrefs(context.getApplicationContext());
            final Map<String, ?> map = prefs.getAll();
            final Iterator<?> entries = map.values().iterator();
            while (entries.hasNext()) {
                Alarm alarm = readAlarm(entries.next());
                if (alarm == null) {
                    continue;
                }
                // 判斷內容物是同一個
                if (alarm.getElement().isSame(element)) {
                    LOG.d("alarm: " + alarm + " isSame");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences(ALARM_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Opens this app's notification settings screen.
     */
    private static void openAppNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // From API 26 the package goes in the EXTRA_APP_PACKAGE extra; below that the
            // "app_package" and "app_uid" extras are sent with the same action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // A missing settings screen or any other start failure is only logged.
            LOG.e("openAppNotificationSettings error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Arms AlarmManager for the alarm's date and time without storing it; callers that need it to
     * survive a reboot store it first with addAlarm, as scheduleReminder does.
     */
    public static void schedule(Context context, Alarm alarm) {
        try {
            LOG.d("schedule() Alarm: " + alarm);

            final AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            final Intent myIntent = new Intent(context, AlarmIntentService.class);

            final Bundle bundle = new Bundle();
            bundle.putParcelable(AlarmIntentService.ALARM_BUNDLE, alarm);
            myIntent.putExtra(AlarmIntentService.ALARM_KEY, bundle);

            final PendingIntent pendingIntent;
            // From API 26 the service is launched as a foreground service so the start is allowed
            // while the app is in the background. FLAG_CANCEL_CURRENT replaces an earlier
            // PendingIntent with the same id, so the new Alarm extra is the one delivered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                pendingIntent = PendingIntent.getForegroundService(context, alarm.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                                                                                                    PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(context, alarm.getId(), myIntent, PendingIntent.FLAG_CANCEL_CURRENT |
                                                                                           PendingIntent.FLAG_IMMUTABLE);
            }

            // The calendar starts at the current time in the default zone and its fields are
            // overwritten; milliseconds keep their current value.
            final Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

            calendar.set(Calendar.DAY_OF_WEEK, alarm.getDayOfWeek());
            calendar.set(Calendar.YEAR, alarm.getYear());
            // e.g. a stored month of 3 becomes Calendar.MONTH 2.
            calendar.set(Calendar.MONTH, alarm.getMonth() - 1); // 0 start
            calendar.set(Calendar.DAY_OF_MONTH, alarm.getDay());
            calendar.set(Calendar.HOUR_OF_DAY, alarm.getHour());
            calendar.set(Calendar.MINUTE, alarm.getMinute());
            calendar.set(Calendar.SECOND, 0);

            // Without the exact-alarm grant, a prompt is shown only when the context is an
            // Activity, and the alarm is still set, inexactly.
            boolean canExact = canUseExactAlarms(manager);
            if (!canExact) {
                if (context instanceof Activity) {
                    MainActivity.showReminderPermission(context);
                }
                LOG.w("Exact alarm permission is unavailable, fallback to inexact alarm. alarmId=" + alarm.getId());
            }

            if (canExact) {
                // RTC_WAKEUP uses wall-clock time and wakes the device, and AllowWhileIdle lets it
                // fire during Doze; a time already past fires right away.
                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            } else {
                // Inexact: the system may deliver it later than the set time.
                manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception e) {
            // Failures are only printed, and schedule returns normally.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only after the alarm is stored and armed. Each failed check returns false with
     * nothing stored, in this order: the notification runtime permission on API 33+, notifications
     * enabled in settings, then exact alarms on API 31+.
     */
    public static boolean scheduleReminder(Context context, Alarm alarm) {
        if (alarm == null) {
            return false;
        }

        // requestPermissions needs an Activity; from any other context the check just fails.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            LOG.w("Reminder permission missing: POST_NOTIFICATIONS, alarmId=" + alarm.getId());
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
            }
            return false;
        }

        // Covers notifications turned off by the user, also on releases before API 33; the
        // settings screen is opened so they can be turned back on.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            LOG.w("Reminder permission missing: notifications disabled in settings, alarmId=" + alarm.getId());
            openAppNotificationSettings(context);
            return false;
        }

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Because this rejects when exact alarms are unavailable, a schedule call reached through
        // here always takes its exact path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canUseExactAlarms(manager)) {
            LOG.w("Reminder permission missing: exact alarm unavailable, alarmId=" + alarm.getId());
            if (context instanceof Activity) {
                MainActivity.showReminderPermission(context);
            }
            return false;
        }

        // Stored before arming so the boot receiver can rebuild the alarm.
        addAlarm(context, alarm);
        schedule(context, alarm);
        return true;
    }
}
