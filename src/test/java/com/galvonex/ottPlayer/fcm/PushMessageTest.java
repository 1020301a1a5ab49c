/*
 * Feeds data messages to FcmMessagingService as FCM would, then inspects what it posted through
 * Robolectric's NotificationManager shadow. push builds the data map, delivers it to a freshly
 * created service, and finds the notification by its title; it returns the intents saved in that
 * notification's content PendingIntent, or null when none was posted. One test runs every
 * actionType through push, checking the target activity, the click-tracking extra and the intent
 * count, and also checks payloads that post nothing. The other starts the link and main trampoline
 * activities and the click receiver, and checks the browser VIEW intents and finishes they
 * produce.
 */
package com.galvonex.ottPlayer.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.NotificationClickReceiver;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** A push message as FCM delivers it: the notification it posts and the screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Set before each test and used to reach the notification manager and started activities.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test, as the service and the trampolines may reach it.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Delivers a data message and returns the intents of the notification it posted (null: none). */
    private Intent[] push(String title, String parameter) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        // The body is derived from the title so the match below can check both.
        data.put("body", "body of " + title);
        data.put("parameter", parameter);
        // create() runs the service's onCreate before onMessageReceived is called on it directly.
        Robolectric.buildService(FcmMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications from earlier push calls in the same test stay posted, so this one is found
        // by its title, which is different on each call.
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            if (title.equals(posted.extras.getString(Notification.EXTRA_TITLE))) {
                assertEquals("body of " + title, posted.extras.getString(Notification.EXTRA_TEXT));
                // getSavedIntents gives the intents the PendingIntent was built with; when there
                // are several, the last is the screen opened on top.
                return shadowOf(posted.contentIntent).getSavedIntents();
            }
        }
        // No notification carries this title, meaning the payload posted nothing.
        return null;
    }

    @Test
    public void eachActionTypeOpensItsScreen() {
        // Each row holds the actionType, the parameter JSON, and the target class name after the
        // package prefix.
        String[][] routes = {
                {"0", "{\"actionType\":\"0\"}", "ui.MainActivity"},
                {"1", "{\"actionType\":\"1\",\"link\":\"https://portal.ott.example/news.do\",\"notificationId\":\"N1\"}", "ui.GoWebsiteActivity"},
                {"2", "{\"actionType\":\"2\",\"productId\":\"V001\",\"categoryStyle\":\"1\",\"notificationId\":\"N1\"}", "ui.VideoDetailActivity"},
                {"3", "{\"actionType\":\"3\",\"contentPk\":\"V001\",\"notificationId\":\"N1\"}", "ui.PlayerActivity"},
                {"4", "{\"actionType\":\"4\",\"menuId\":\"movie\",\"notificationId\":\"N1\"}", "ui.CategoryActivity"},
                {"5", "{\"actionType\":\"5\",\"functionId\":\"F1\",\"notificationId\":\"N1\"}", "ui.InstantNewsDetailActivity"},
                {"6", "{\"actionType\":\"6\",\"contentPk\":\"C001\",\"notificationId\":\"N1\"}", "ui.ChannelDetailActivity"},
                {"9", "{\"actionType\":\"9\",\"link\":\"M1\",\"notificationId\":\"N1\"}", "ui.MessageActivity"},
                {"10", "{\"actionType\":\"10\",\"subscribeParam\":\"P1\"}", "ui.MainActivity"},
                {"11", "{\"actionType\":\"11\",\"link\":\"1\"}", "ui.PurchaseRecordActivity"}};
        for (String[] route : routes) {
            Intent[] intents = push("type " + route[0], route[1]);
            // The last intent is the screen the tap shows.
            Intent target = intents[intents.length - 1];
            // The actionType is the failure message, so a broken route names itself.
            assertEquals(route[0], "com.galvonex.ottPlayer." + route[2], target.getComponent().getClassName());
            // type 0 opens the home screen plainly, the others carry the click tracking extras
            assertEquals(route[0], route[0].equals("0") ? null : route[0], target.getStringExtra(FcmMessagingService.KEY.FCM_CLICK_ACTION_TYPE));
            // every target but the external link opens above the launcher
            assertEquals(route[0], route[0].equals("1") ? 1 : 2, intents.length);
        }
        // Here the subscribe parameter comes in link, and the second intent, the one above the
        // launcher, carries it as the promote extra.
        assertEquals("P1", push("promo", "{\"actionType\":\"10\",\"link\":\"P1\"}")[1]
                .getStringExtra(FcmMessagingService.KEY.FCM_PACKAGE_PROMOTE_SUBSCRIBE_PARAM));
        // payloads that show nothing: missing required field, unknown type, malformed JSON
        assertEquals(null, push("no product", "{\"actionType\":\"2\",\"categoryStyle\":\"1\",\"notificationId\":\"N1\"}"));
        // An actionType with no route, 7, posts nothing.
        assertEquals(null, push("unknown", "{\"actionType\":\"7\"}"));
        // Unparseable JSON also posts nothing.
        assertEquals(null, push("malformed", "{actionType"));
    }

    @Test
    public void tapOnALinkOpensTheBrowserThroughTheTrampolines() throws Exception {
        // A link notification has a single intent, which is the web trampoline.
        Intent[] intents = push("news", "{\"actionType\":\"1\",\"link\":\"https://portal.ott.example/news.do\",\"notificationId\":\"N1\"}");
        Activity web = AppDriver.start(intents[0]);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://portal.ott.example/news.do", view.getDataString());
        // The trampoline hands the link to a VIEW intent and finishes.
        assertTrue(web.isFinishing());

        Activity goMain = AppDriver.start(new Intent(app, com.galvonex.ottPlayer.ui.GoMainActivity.class));
        // The main trampoline starts MainActivity and finishes in the same way.
        assertEquals("com.galvonex.ottPlayer.ui.MainActivity", shadowOf(goMain).getNextStartedActivity().getComponent().getClassName());
        assertTrue(goMain.isFinishing());

        // The receiver gets the link as the intent's data and opens it from the application
        // context.
        new NotificationClickReceiver().onReceive(app, new Intent().setData(Uri.parse("https://portal.ott.example/promo.do")));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://portal.ott.example/promo.do", opened.getDataString());
    }
}
