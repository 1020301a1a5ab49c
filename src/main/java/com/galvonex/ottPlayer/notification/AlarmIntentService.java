/*
 * Runs when an alarm armed by AlarmScheduler fires: it takes the Alarm parcel out of the start
 * intent and posts a reminder notification that opens the element's detail screen. On Android 8
 * and later it first enters the foreground with a low-importance status notification, because
 * AlarmScheduler launches it through a foreground-service PendingIntent. The reminder uses its own
 * alerting channel and is posted under the alarm's id. Once handled, the stored alarm is deleted
 * from AlarmScheduler's preferences, so a later boot does not reschedule it.
 */
package com.galvonex.ottPlayer.notification;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.ChannelDetailActivity;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.util.LOG;

import unnamed.NotificationChannelFactory;

public class AlarmIntentService extends IntentService {
    /**
     * Extra key for the Bundle that wraps the alarm; AlarmScheduler.schedule and cancel use the
     * same key, and onHandleIntent reads it back.
     */
    public final static String ALARM_KEY = "alarm_instance";
    /**
     * Key of the Alarm parcelable inside that Bundle.
     */
    public final static String ALARM_BUNDLE = "alarm_bundle";

    public AlarmIntentService() {
        // The name is given to the IntentService worker thread, on which onHandleIntent runs one
        // intent at a time.
        super(AlarmIntentService.class.getName());
    }

    /**
     * Builds the notification shown while the service is in the foreground; channelName is the
     * user-visible channel name and msg is both the collapsed and the expanded text.
     */
    public Notification buildNotification(final Context context, final String channelName, final String msg) {
        final String CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder builder = null;
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that the builder constructor without a channel id
        // is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            final NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            // Private visibility hides the message text on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        builder.setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.hamivideo_icon))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setAutoCancel(true);

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.hamivideo_icon));
        builder.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Marks it as a running-service status notification rather than an alert.
        builder.setCategory(Notification.CATEGORY_SERVICE);

        return builder.build();
    }

    public void issueNotification(final Context context, final Alarm alarm) {
        LOG.d("issueNotification() Alarm: " + alarm);

        // 建立 PendingIntent
        final Intent intent = LGEUtils.LGEDualScreenDevice() ? ChannelDetailDualActivity.buildIntent(context, alarm.getElement()) : ChannelDetailActivity.buildIntent(context, alarm.getElement());
        // The back stack puts MainActivity, with its declared parents, under the detail screen, so
        // pressing back after tapping the reminder returns into the app.
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(AlarmIntentService.this);
        stackBuilder.addNextIntentWithParentStack(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntent(intent);
        // The request code is the alarm id, so each alarm gets its own PendingIntent;
        // FLAG_ONE_SHOT lets the tap fire only once and FLAG_IMMUTABLE keeps the intent from being
        // changed by the sender's receiver.
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent(alarm.getId(), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // Default notification sound, set both on the channel for API 26+ and on the notification
        // itself for older releases.
        final Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The id of the channel.
        final int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The app name doubles as the visible name of the alarm channel.
        final String CHANNEL_ONE_NAME = getString(R.string.app_name);
        // Generic text, kept when the element has no first program.
        String msg = context.getString(R.string.reserved_program_is_about_to_start);

        // With a first program, the text becomes the reserved-program prefix followed by that
        // program's name.
        if (alarm.getElement().getFirstProgram() != null) {
            msg = context.getString(R.string.reserved_program_prefix) + alarm.getElement().getFirstProgram().getName();
        }

        // The "_alarm" suffix keeps reminders on a channel apart from the low-importance one in
        // buildNotification, since an app cannot change a channel's sound or vibration after the
        // channel is created.
        final String CHANNEL_ONE_ID = context.getString(R.string.default_notification_channel_id) + "_alarm";
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification
        NotificationCompat.Builder builder = null;
        // Set this up below Android 8 (API 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            final NotificationChannel notificationChannel = NotificationChannelFactory.create(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, importance);
            // Pattern is wait 200 ms, vibrate 500 ms, pause 800 ms; the same pattern is set on the
            // builder for releases without channels.
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{200, 500, 800});
            // Sets the sound for this mChannel,
            final AudioAttributes audioAttributes = new AudioAttributes.Builder().
                    setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                    setUsage(AudioAttributes.USAGE_ALARM).
                    build();
            notificationChannel.setSound(notificationSound, audioAttributes);
            notificationManager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context, CHANNEL_ONE_ID);
        } else {
            builder = new NotificationCompat.Builder(context);
        }

        // HIGH priority and the vibrate pattern only take effect before API 26; from API 26 the
        // channel settings decide how the reminder alerts.
        builder.setSmallIcon(R.mipmap.ic_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.hamivideo_icon))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(msg)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setVibrate(new long[]{200, 500, 800})
                .setAutoCancel(true)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        builder.setColor(ContextCompat.getColor(context, R.color.colorAccent));

        // Category, sound and audio attributes are set directly on the built Notification; the
        // alarm usage plays the sound through the alarm stream.
        final Notification notification = builder.build();
        notification.category = NotificationCompat.CATEGORY_ALARM;
        // Sets the sound to play.
        notification.sound = notificationSound;

        final AudioAttributes audioAttributes = new AudioAttributes.Builder().
                setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).
                setUsage(AudioAttributes.USAGE_ALARM).
                build();
        notification.audioAttributes = audioAttributes;
        // Posting again under the same id updates the existing notification without sounding or
        // vibrating again.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

        // Android 13+ (API 33): skip posting when POST_NOTIFICATIONS is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 posting needs the runtime permission. The stored alarm is still deleted
            // before returning, so a refused alarm is dropped rather than kept for the boot
            // receiver.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                LOG.w("issueNotification aborted: POST_NOTIFICATIONS is not granted, alarmId=" + alarm.getId());
                AlarmScheduler.deleteAlarm(context, alarm);
                return;
            }
        }

        // The alarm id is also the notification id, so two alarms show as separate notifications
        // while a repeat of the same alarm replaces its own.
        notificationManager.notify(alarm.getId(), notification);

        // Removing the fired alarm from storage keeps AlarmBootBroadcastReceiver from arming it
        // again after a reboot.
        AlarmScheduler.deleteAlarm(context, alarm);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            LOG.d("onHandleIntent() intent: " + intent);
            // Because AlarmScheduler starts this service with getForegroundService on API 26+, it
            // has to call startForeground soon after starting; DEFAULT_ID is used for that status
            // notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final Notification notification = buildNotification(this, "背景服務", getString(R.string.app_name) + "背景服務運作中...");
                // From API 29 the overload that takes a foreground-service type is used, declaring
                // a short service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(NotificationId.DEFAULT_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
                } else {
                    startForeground(NotificationId.DEFAULT_ID, notification);
                }
            }
            // A null intent or a missing bundle throws here and is caught below, so nothing is
            // posted for it.
            final Bundle bundle = intent.getBundleExtra(ALARM_KEY);
            Alarm alarm = bundle.getParcelable(ALARM_BUNDLE);
            // issueNotification both posts the reminder and deletes the stored alarm.
            issueNotification(getApplicationContext(), alarm);
        } catch (Exception e) {
            // Any failure is only printed; the IntentService then stops itself once its queue is
            // empty.
            e.printStackTrace();
        }
    }
}
