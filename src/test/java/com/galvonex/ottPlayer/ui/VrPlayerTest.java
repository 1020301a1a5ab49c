package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Prefs;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

/** The VR player page: its vrplayer:// commands reach the stand-in (bookmark) and close the player. */
@RunWith(RobolectricTestRunner.class)
public class VrPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        Backend.start();
        Prefs.init(context);
        AccountManager.clearLogin(context);
        AccountManager.saveLogin(context, new Gson().fromJson(post("auth/authMemberLogin",
                "account=demo&password=demo1234&serial_no=personal-test&device_id=account-test"), Login.class));
    }

    @Test
    public void pageBookmarksAndCloses() throws Exception {
        Intent intent = new Intent(context, PlayerExActivity.class).putExtra("video_url", "https://vod.example/vrplayer/player.jsp?srcId=V002-01")
                .putExtra("start_pos", "0").putExtra("content_id", "V002-01").putExtra("no_resume_alert", true);
        PlayerExActivity player = (PlayerExActivity) AppDriver.start(intent);
        WebView page = player.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(page).getWebViewClient();
        client.shouldOverrideUrlLoading(page, "vrplayer://setMyBookmark/" + URLEncoder.encode("{\"time\":\"42.6\",\"close\":\"0\"}", "UTF-8"));
        String marks = "";
        for (int i = 0; i < 8 && !marks.contains("\"42\""); i++) {
            AppDriver.settle(player);
            marks = post("personal/getMyBookmark", "session_id=" + URLEncoder.encode(AccountManager.getSessionId(context), "UTF-8"));
        }
        assertTrue(marks, marks.contains("{\"contentId\":\"V002-01\",\"bookmark\":\"42\"}"));
        client.shouldOverrideUrlLoading(page, "vrplayer://close");
        assertTrue(player.isFinishing());
    }

    /** The page's authorization query with a session the server no longer knows: it is asked again with the refreshed one. */
    @Test
    public void authorizationQueryAnswersThePageAfterASessionRefresh() throws Exception {
        AccountManager.setSessionId(context, "expired");
        Intent intent = new Intent(context, PlayerExActivity.class).putExtra("video_url", "https://vod.example/vrplayer/player.jsp?srcId=V002-01")
                .putExtra("start_pos", "0").putExtra("content_id", "V002-01").putExtra("no_resume_alert", true);
        PlayerExActivity player = (PlayerExActivity) AppDriver.start(intent);
        WebView page = player.findViewById(R.id.web_view);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "vrplayer://queryAuthorization/" + URLEncoder.encode("{\"productId\":\"V002\"}", "UTF-8"));
        // The refresh hands the query on after 1 s.
        for (int i = 0; i < 4 && !shadowOf(page).getLastLoadedUrl().startsWith("javascript:queryAuthorizationReturn("); i++) {
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(2));
            AppDriver.settle(player);
        }
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("javascript:queryAuthorizationReturn('1',"));
    }

    private static String post(String api, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://scc.ott.example/api/" + api + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
