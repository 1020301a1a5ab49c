package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmBootBroadcastReceiver;
import com.galvonex.ottPlayer.notification.AlarmIntentService;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.util.AccountManager;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import backend.Backend;

/**
 * Programme reminders: set from a channel's programme list, fired as a notification that opens the
 * channel, registered again after a reboot, and listed (expired ones dropped) on the reminder page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramReminderTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    /**
     * Read when the instance is built, before setUp runs, so it holds the zone from before the
     * switch to UTC and tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AccountManager.clearLogin(context);
        // Without this, alarms stored by an earlier test would change the counts and the
        // iterator().next() pick below.
        AlarmScheduler.clear(context);
        LiveSupport.setUpPlayerHost(context);
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Allowed for every test; reminderNeedsNotificationAndExactAlarmGrants turns it off and on
        // again itself.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Joda finds no zone data here and works in UTC; AlarmScheduler's Calendar uses the JVM's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() throws Exception {
        TimeZone.setDefault(zone);
        LiveSupport.tearDownPlayerHost();
        // Cleared again on the way out so that stored alarms do not carry into later test classes.
        AlarmScheduler.clear(context);
        LiveSupport.logout(context);
    }

    /** Opens the channel as the demo member and asks for a reminder of a programme of tomorrow's tab. */
    private ChannelDetailActivity remind() throws Exception {
        LiveSupport.login(context, "demo", "demo1234");
        ChannelDetailActivity channel = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, "L001")));
        // Tomorrow's tab: every programme there is still to come.
        channel.mDateTabs.getChildAt(channel.mDateTabs.getChildCount() - 1).performClick();
        // The tab click changes the list, so the page is settled before the 提醒我 text is tapped.
        AppDriver.tap(AppDriver.settle(channel), "提醒我");
        return channel;
    }

    @Test
    public void reminderFromProgrammeListNotifiesAndOpensTheChannel() throws Exception {
        ChannelDetailActivity channel = remind();
        assertTrue(AppDriver.texts(channel).contains("已提醒"));

        // Takes the first stored alarm, the one remind() asked for.
        Alarm alarm = AlarmScheduler.getAlarms(context).iterator().next();
        Element programme = alarm.getElement();
        // The alarm is due fifteen minutes before the programme starts: a start at 20:00 gives
        // 19:45.
        assertEquals(programme.getFirstProgram().getStartTimeAsDateTime().minusMinutes(15), alarm.getDateTime());
        // Under Robolectric each context has its own AlarmManager: the screen's holds the alarm.
        ShadowAlarmManager.ScheduledAlarm scheduled = shadowOf(channel.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // Compared in whole minutes, since integer division drops the seconds: 1_700_000_030_000 /
        // 60000 is 28_333_333.
        assertEquals(alarm.getDateTime().getMillis() / 60000, scheduled.getTriggerAtMs() / 60000);

        // The alarm goes off: the service posts the reminder, whose tap opens the channel.
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        // The service is built with the alarm's own saved intent and onHandleIntent is called
        // directly, so the notification is posted on this thread before the checks run.
        AlarmIntentService service = Robolectric.buildIntentService(AlarmIntentService.class, fired).create().get();
        service.onHandleIntent(fired);
        // The notification is looked up under the alarm's id.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(alarm.getId());
        assertEquals("即將開始：" + programme.getFirstProgram().getName(), shadowOf(notification).getContentText().toString());
        // Firing the alarm also removes it from the store.
        assertTrue(AlarmScheduler.getAlarms(context).isEmpty());
        // The last of the pending intent's saved intents is the one that is started.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        ChannelDetailActivity reopened = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(opened[opened.length - 1]));
        assertEquals("新聞24", reopened.mTitleTextView.getText().toString());
    }

    @Test
    public void refusedNotificationPermissionOpensTheSettingsPrompt() throws Exception {
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ChannelDetailActivity channel = remind();
        // The reminder asks for the permission; refused (for good), EasyPermissions offers the app's settings.
        ShadowActivity.PermissionsRequest request = shadowOf(channel).getLastRequestedPermission();
        // A denial for the requested permission is passed straight to the activity's callback, as
        // the system would pass it after a refusal.
        channel.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        Activity prompt = AppDriver.settle(channel);
        assertTrue(prompt instanceof AppSettingsDialogHolderActivity);
        assertEquals(1, AppDriver.dialogs(prompt).size());
        // A refused permission leaves no alarm stored.
        assertTrue(AlarmScheduler.getAlarms(context).isEmpty());
    }

    @Test
    public void bootRegistersStoredRemindersAgain() throws Exception {
        // Two hours ahead, so the alarm is still due when it is registered again.
        Alarm alarm = new Alarm(7, new DateTime().plusHours(2), programme());
        AlarmScheduler.addAlarm(context, alarm);
        // ACTION_USER_PRESENT is not a boot, so the receiver schedules nothing for it.
        new AlarmBootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_USER_PRESENT));
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());

        // On ACTION_BOOT_COMPLETED the stored alarm is scheduled again with the application's
        // AlarmManager.
        new AlarmBootBroadcastReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(alarm.getDateTime().getMillis() / 60000, shadowOf(alarmManager).getNextScheduledAlarm().getTriggerAtMs() / 60000);
    }

    @Test
    public void reminderListDropsExpiredAlarms() throws Exception {
        // The alarm that is already a minute past is still accepted by scheduleReminder; only the
        // reminder page drops it.
        assertTrue(AlarmScheduler.scheduleReminder(context, new Alarm(1, new DateTime().minusMinutes(1), programme())));
        assertTrue(AlarmScheduler.scheduleReminder(context, new Alarm(2, new DateTime().plusHours(1), programme())));
        assertTrue(AlarmScheduler.scheduleReminder(context, new Alarm(3, new DateTime().plusHours(1), programme())));

        ProgramReminderActivity page = (ProgramReminderActivity) AppDriver.settle(AppDriver.start(new Intent(context, ProgramReminderActivity.class)));
        // Of the three stored alarms, the two that are still to come remain.
        assertEquals(2, page.mRecyclerView.getAdapter().getItemCount());
        assertTrue(AlarmScheduler.getAlarms(context).stream().noneMatch(alarm -> alarm.getId() == 1));
        // 整點新聞 is the programme name that programme() holds.
        assertTrue(AppDriver.texts(page).contains("整點新聞"));
        // Both are on one day: the date heads the first row only.
        assertTrue(page.mRecyclerView.getChildAt(0).findViewById(R.id.date_text).isShown());
        // The second row shares the first row's day, so its date stays hidden.
        assertFalse(page.mRecyclerView.getChildAt(1).findViewById(R.id.date_text).isShown());
    }

    @Test
    public void reminderNeedsNotificationAndExactAlarmGrants() {
        // Exact alarms refused while notifications are granted: the reminder is turned down.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(AlarmScheduler.scheduleReminder(context, new Alarm(3, new DateTime().plusHours(1), programme())));
        // This time notifications are refused while exact alarms are allowed, and the reminder is
        // again turned down.
        shadowOf(context).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        assertFalse(AlarmScheduler.scheduleReminder(context, new Alarm(4, new DateTime().plusHours(1), programme())));
        assertTrue(AlarmScheduler.getAlarms(context).isEmpty());
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        // An alarm at the epoch, 1970, lies in the past and is not valid.
        assertFalse(new Alarm(5, new DateTime(0), programme()).isValid());
    }

    /** A channel's programme as the programme list holds it. */
    private static Element programme() {
        // Times are epoch seconds as strings, with the start two hours ahead and the end three: a
        // current time of 1_700_000_000 s gives "1700007200" and "1700010800".
        return new com.google.gson.Gson().fromJson("{\"contentPk\":\"L001\",\"productId\":\"L001\",\"title\":\"新聞24\",\"programInfo\":"
                + "[{\"name\":\"整點新聞\",\"startTime\":\"" + (System.currentTimeMillis() / 1000 + 7200) + "\",\"endTime\":\""
                + (System.currentTimeMillis() / 1000 + 10800) + "\"}]}", Element.class);
    }
}
