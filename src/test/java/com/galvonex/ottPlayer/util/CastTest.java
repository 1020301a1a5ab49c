package com.galvonex.ottPlayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Login;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

/**
 * Casting a title: the stream the cast button asks for ("chromecast", "4") and the MediaInfo the
 * app hands to the Cast framework (the framework itself needs Play services, absent here).
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();
    private Login login;

    private static <T> T await(Flowable<T> flowable) throws InterruptedException {
        TestSubscriber<T> subscriber = flowable.test();
        for (int i = 0; i < 500 && subscriber.valueCount() == 0 && subscriber.errorCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
        subscriber.assertNoErrors();
        return subscriber.values().get(0);
    }

    @Before
    public void logIn() throws Exception {
        Backend.start();
        LinkedHashMap<String, Object> form = new LinkedHashMap<>();
        form.put("account", "demo");
        form.put("password", "demo1234");
        String body = await(com.galvonex.ottPlayer.menu.util.RxHelper.post(context,
                com.galvonex.ottPlayer.menu.OttService.Method.AUTH_MEMBER_LOGIN, form));
        login = gson.fromJson(body, Login.class);
        AccountManager.saveLogin(context, login);
    }

    /** Frees the device slot of the member (the stand-in counts each test's device). */
    @After
    public void logOut() throws Exception {
        await(OttService.authMemberLogout(context, login.getSessionId()));
    }

    @Test
    public void castingATitleSendsItsStream() throws Exception {
        ContentUrl url = await(OttService.getContentUrl(context, AccountManager.getSessionId(context), "V001-01",
                "chromecast", "4", API.getSupportedDrmTypes()));
        Content content = gson.fromJson("{\"contentPk\":\"V001-01\",\"contentTitle\":\"山徑\",\"contentType\":\"vod\"}", Content.class);
        MediaInfo media = ChromecastUtils.contentMediaInfo(context, content, url);
        assertEquals(Backend.MEDIA + "V001-01.m3u8", media.getContentId());
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, media.getStreamType());
        assertEquals("山徑", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertNull(media.getCustomData());
    }

    @Test
    public void protectedStreamCarriesLicenceAndLog() throws Exception {
        ContentUrl url = gson.fromJson("{\"contentURL\":\"https://scc-video.cdn.ott.example/media/C001.wav\",\"urlEncryptInfo\":{\"type\":\"wv\"},"
                + "\"drmInfo\":[{\"drmType\":\"wv\",\"licenseServerInfo\":{\"url\":\"https://widevine.ott.example:8063/\"},\"drmDeviceId\":\"D1\"}]}", ContentUrl.class);
        Content channel = gson.fromJson("{\"contentPk\":\"C001\",\"contentTitle\":\"新聞台\",\"contentType\":\"live_channel\"}", Content.class);
        MediaInfo media = ChromecastUtils.contentMediaInfo(context, channel, url);
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, media.getStreamType());
        JSONObject custom = media.getCustomData();
        assertEquals("https://widevine.ott.example:8063/?deviceId=D1", custom.getString("LicenseURL"));
        JSONObject log = custom.getJSONObject("logInfo");
        assertEquals("live_channel", log.getString("contentType"));
        assertEquals(Encoding.md5(login.getAuthLoginId() + "ottscccontentauthorizationgetcontenturl"), log.getString("gaLogSN"));
        assertEquals(login.getSessionId(), log.getString("gaSessionId"));
        // a DRM type the stream does not use gives no licence URL
        url.getEncryptInfo().setType("chtmrwv");
        assertTrue(ChromecastUtils.buildUrlMediaInfo(context, url).getCustomData().getString("LicenseURL").isEmpty());
    }

    /**
     * The expanded controls as the Cast framework finds them: the options provider named in the
     * manifest points the expanded controller and the media notification at the app's activity.
     * (CastContext itself needs the Play services Cast module and cannot start here.)
     */
    @Test
    public void expandedControlsAreTheAppsActivity() throws Exception {
        PackageManager packages = context.getPackageManager();
        String provider = packages.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
        CastMediaOptions media = ((OptionsProvider) Class.forName(provider).getConstructor().newInstance())
                .getCastOptions(context).getCastMediaOptions();
        String expanded = media.getExpandedControllerActivityClassName();
        assertEquals(expanded, media.getNotificationOptions().getTargetActivityClassName());
        assertTrue(ExpandedControllerActivity.class.isAssignableFrom(Class.forName(expanded)));
        assertNotNull(packages.resolveActivity(new Intent().setClassName(context, expanded), 0));
    }
}
