/*
 * Calls the menu module's client, OttService and RxHelper, against the backend, which is started
 * once for the class; the plain Application is configured instead of the app's own. await
 * subscribes a TestSubscriber and alternates short sleeps with idling the main looper until a
 * value or an error arrives, or 500 rounds pass. login posts the demo account's credentials and
 * returns the session id parsed from the answer. The two tests then read the member's profile with
 * that session and with an unknown one.
 */
package com.galvonex.ottPlayer.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.model.Login;
import com.galvonex.ottPlayer.menu.model.UserProfile;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.LinkedHashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * The menu module's client against the backend stand-in, reached by the app's own host names
 * (hosts file) over HTTPS (trust store), both given to the JVM by the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OttServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before all tests in the class.
        Backend.start();
    }

    /** Runs the main looper until the request ends. */
    private static <T> TestSubscriber<T> await(Flowable<T> flowable) throws InterruptedException {
        // test() subscribes at once, so the request starts here.
        TestSubscriber<T> subscriber = flowable.test();
        // At most 500 rounds of 20 ms, at least 10 s of sleep, stopping early on the first value
        // or error.
        for (int i = 0; i < 500 && subscriber.valueCount() == 0 && subscriber.errorCount() == 0; i++) {
            Thread.sleep(20);
            // Idling the main looper delivers results that were posted to the main thread.
            ShadowLooper.shadowMainLooper().idle();
        }
        // Returned even when nothing arrived; the caller's checks then fail on empty values or
        // errors.
        return subscriber;
    }

    private static String login(Context context) throws InterruptedException {
        // LinkedHashMap keeps the form fields in insertion order.
        LinkedHashMap<String, Object> form = new LinkedHashMap<>();
        form.put("account", "demo");
        form.put("password", "demo1234");
        // The first emission is the raw login answer, parsed below for its session id.
        String body = await(RxHelper.post(context, OttService.Method.AUTH_MEMBER_LOGIN, form)).values().get(0);
        return new Gson().fromJson(body, Login.class).getSessionId();
    }

    @Test
    public void profileOfTheLoggedInMember() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSubscriber<List<UserProfile>> profile = await(OttService.getMyProfile(context, login(context)));
        profile.assertNoErrors();
        // The first profile in the first emitted list must carry the account's phone number.
        assertEquals("0900000000", profile.values().get(0).get(0).getPhoneNumber());
    }

    @Test
    public void unknownSessionIsASessionError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSubscriber<List<UserProfile>> profile = await(OttService.getMyProfile(context, "no-such-session"));
        // The request fails, and its error is a ResponseException carrying the backend's result
        // code.
        ResponseException error = (ResponseException) profile.errors().get(0);
        // The result code must be one of the session-error codes.
        assertTrue(com.galvonex.ottPlayer.menu.model.OttResponse.Code.SESSION_ERROR.contains(error.getResult()));
    }
}
