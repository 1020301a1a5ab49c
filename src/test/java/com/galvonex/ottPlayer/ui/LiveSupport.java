package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.provider.Settings;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;

import cht.tle32.tlhwplayerv4lib.DownloadUtil;
import cht.tle32.tlhwplayerv4lib.VideoInfoDatabase;

/**
 * What the live-channel tests share: the login page answered as the login dialog's WebView would
 * post it, and the host parts the player needs under Robolectric (AVC
 * and AAC decoders, ANDROID_ID, and a database in place of SQLCipher, whose native library the JVM cannot load),
 * which the start command takes too.
 */
public final class LiveSupport {
    private LiveSupport() {
    }

    /**
     * Posts the account to the login page of the login dialog and keeps the Login it answers; the
     * tests log in as one device, so they take one of the account's device places.
     */
    static void login(Context context, String account, String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LoginDialogFragment.buildLoginUrl(context, "", "login")).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("account=" + account + "&password=" + password + "&device_id=live-tests").getBytes(StandardCharsets.UTF_8));
        }
        String page;
        try (InputStream in = connection.getInputStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher result = Pattern.compile(LoginDialogFragment.LOGIN_PATTERN + "([^\"]+)").matcher(page);
        if (!result.find()) {
            throw new AssertionError("login refused: " + page);
        }
        AccountManager.saveLogin(context, new Gson().fromJson(URLDecoder.decode(result.group(1), "UTF-8"), Login.class));
    }

    /** Logs out on the server (the session ends there) and here. */
    static void logout(Context context) throws InterruptedException {
        if (AccountManager.isLoggedIn(context)) {
            AtomicBoolean done = new AtomicBoolean();
            OttService.logoutMember(context, AccountManager.getSessionId(context)).subscribe(answer -> done.set(true), e -> done.set(true));
            runUntil(done::get);
        }
        AccountManager.clearLogin(context);
    }

    public static void setUpPlayerHost(Context context) {
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
        MediaFormat aac = new MediaFormat();
        aac.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.aac.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()).build());
        passAacThrough();
        rereadCodecList();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        VideoInfoDatabase.instance = new VideoInfoDatabase(context, "test.db", "test", null, 1, 0, null, null, false) {
            @Override
            public String getEncryptKey() {
                return null;
            }

            @Override
            public long insertEncryptKey() {
                return 0;
            }

            @Override
            public boolean containsVideo(String videoID) {
                return false;
            }
        };
    }

    /**
     * Robolectric's codec passes its input on as output: the stand-in's AAC frames carry 16-bit PCM,
     * up to 1024 samples (2 kB) a frame, more than the 512 bytes of its default buffers.
     */
    static void passAacThrough() {
        ShadowMediaCodec.addDecoder("c2.test.aac.decoder", new ShadowMediaCodec.CodecConfig(2048, 2048, (in, out) -> out.put(in)));
    }

    /**
     * Has the framework and the player read the codec list again once the test's decoders are in: a
     * player thread left from an earlier test of the class may have read it while it was empty, and
     * MediaCodecList keeps what it first read (the decoder's init then fails).
     */
    public static void rereadCodecList() {
        ReflectionHelpers.setStaticField(MediaCodecList.class, "sAllCodecInfos", null);
        ReflectionHelpers.setStaticField(MediaCodecList.class, "sRegularCodecInfos", null);
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (at most 20 s). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** DownloadUtil keeps process-wide singletons bound to one test's files and database. */
    static void tearDownPlayerHost() {
        if (DownloadUtil.downloadManager != null) {
            DownloadUtil.downloadManager.release();
        }
        if (DownloadUtil.downloadCache != null) {
            DownloadUtil.downloadCache.release();
        }
        DownloadUtil.downloadManager = null;
        DownloadUtil.downloadTracker = null;
        DownloadUtil.downloadCache = null;
        DownloadUtil.downloadDirectory = null;
        DownloadUtil.databaseProvider = null;
        DownloadUtil.dataSourceFactory = null;
        DownloadUtil.httpDataSourceFactory = null;
        DownloadUtil.videoInfoDatabase = null;
        VideoInfoDatabase.instance = null;
    }
}
