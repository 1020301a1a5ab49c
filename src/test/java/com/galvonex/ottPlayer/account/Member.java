package com.galvonex.ottPlayer.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

/** The signed-in member (demo) that the account screens need, and the screens' waits. */
final class Member {
    private Member() {
    }

    /**
     * Starts the stand-in and logs demo in. The stored preferences are not cleared: they hold the
     * SecurePreferences salt and key that the app's two Prefs classes share.
     */
    static void logIn(Context context) throws Exception {
        Backend.start();
        // Picasso's provider gives Picasso.get() its context; Robolectric does not create providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both Prefs classes keep a SecurePreferences over an earlier test's application: start
        // them afresh, so that they share one salt and key again.
        for (Class<?> prefs : new Class<?>[]{com.galvonex.ottPlayer.util.Prefs.class, com.galvonex.ottPlayer.menu.util.Prefs.class}) {
            Field field = prefs.getDeclaredField("prefs");
            field.setAccessible(true);
            field.set(null, null);
        }
        AccountManager.saveLogin(context, new Gson().fromJson(post("auth/authMemberLogin", "account=demo&password=demo1234&serial_no=account-test"), Login.class));
    }

    /** A request to the SCC stand-in, as the setup of a job (the app's own screens do the job). */
    static String post(String api, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://scc.ott.example/api/" + api + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Activity open(Intent intent) throws Exception {
        return AppDriver.settle(AppDriver.start(intent));
    }

    /** Runs what the screen posted for later (a session refresh hands its retry on after 5 s). */
    static Activity wait(Activity activity, int seconds) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return AppDriver.settle(activity);
    }
}
