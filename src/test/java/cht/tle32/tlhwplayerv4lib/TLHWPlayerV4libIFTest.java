/*
 * Robolectric tests of TLHWPlayerV4libIF. setUp registers an AVC decoder, an in-memory video
 * database and a fixed ANDROID_ID, builds the player on an activity's SurfaceView, and serves a
 * generated two-second WAV from a loopback HttpServer; each player event is recorded as {id, a,
 * b}. Tests run the main looper with runUntil until an expected event id or state appears, then
 * check duration, audio info, seeking, quit and error events. tearDown quits the player and clears
 * DownloadUtil's static fields, so the next test builds them again.
 */
package cht.tle32.tlhwplayerv4lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.Settings;
import android.view.SurfaceView;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;

import com.galvonex.ottPlayer.ui.LiveSupport;

/**
 * The V4 player on a WAV clip served from this machine, and on a URL nobody answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TLHWPlayerV4libIFTest {

    /** Stands in for the SQLCipher database, whose native library the JVM cannot load. */
    public static final class MemoryVideoInfoDatabase extends VideoInfoDatabase {
        public MemoryVideoInfoDatabase(Context context) {
            super(context, "test.db", "test", null, 1, 0, null, null, false);
        }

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
    }

    /**
     * A CopyOnWriteArrayList lets hasEvent iterate over a consistent snapshot even if events
     * arrive from another thread while it loops.
     */
    private final List<int[]> events = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private TLHWPlayerV4libIF player;
    private SurfaceView surfaceView;

    @Before
    public void setUp() throws Exception {
        // HardwareCapCheck wants an AVC decoder of Main profile at level 3.2 or above.
        MediaFormat avc = new MediaFormat();
        avc.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        CodecProfileLevel level = new CodecProfileLevel();
        level.profile = CodecProfileLevel.AVCProfileHigh;
        level.level = CodecProfileLevel.AVCLevel41;
        // addCodec registers the decoder with Robolectric's MediaCodecList, so code that queries
        // decoders for video/avc finds this one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(avc)
                        .setProfileLevels(new CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        LiveSupport.rereadCodecList();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the database and player are created, so anything they read from ANDROID_ID
        // sees this value.
        Settings.Secure.putString(
                activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The static instance is replaced before the player exists, so the player can pick up the
        // in-memory subclass; tearDown nulls it again.
        VideoInfoDatabase.instance = new MemoryVideoInfoDatabase(activity);
        surfaceView = new SurfaceView(activity);
        activity.setContentView(surfaceView);
        player = new TLHWPlayerV4libIF(activity) {};
        // Only the id and the first two ints are kept; the other arguments are dropped.
        player.setOnEventListener((id, a, b, c, d, text) -> events.add(new int[] {id, a, b}));

        // At 8000 Hz for 2 s this gives 16000 samples, 44 + 32000 = 32044 bytes, the exact length
        // the handler sends.
        byte[] wav = wav(8000, 2);
        // Port 0 lets the system pick a free loopback port, which the tests read back through
        // getAddress().getPort(); a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.wav", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "audio/wav");
            // The length is declared before the body, so the response is not chunked; closing the
            // body stream ends the exchange.
            exchange.sendResponseHeaders(200, wav.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(wav);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        player.TLHWPlayerIFQuit();
        server.stop(0);
        // DownloadUtil keeps process-wide singletons bound to this test's files and database.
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

    @Test
    public void playsClearStreamFromLocalServer() throws Exception {
        assertEquals(0, player.InitTLHWPlayerIF(parameters(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.wav")));
        player.TLHWPlayerIFStartPlay();
        // Pausing once event 2 is recorded keeps the position from moving under the asserts below.
        runUntil(() -> hasEvent(2));
        player.TLHWPlayerIFPlayerPause();

        // 16000 samples at 8000 Hz last 2 s; the mono file gives one audio track with one channel.
        assertEquals(2, player.TLHWPlayerIFGetTotalDuration());
        assertEquals(1, player.TLHWPlayerIFGetAudioCount());
        String[] languages = new String[1];
        int[] channels = new int[1];
        // The one-slot arrays match the single track asserted above; channels[0] receives its
        // channel count.
        assertEquals(1, player.TLHWPlayerIFGetAudioInfo(languages, channels, new int[1], new int[1]));
        assertEquals(1, channels[0]);
        assertEquals(2, player.TLHWPlayerIFGetMediaType());

        player.TLHWPlayerIFSeekPos(1);
        // Both conditions are awaited because the position and buffering state change only as the
        // looper runs after the seek.
        runUntil(() -> player.TLHWPlayerIFGetCurPos() == 1 && player.TLHWPlayerIFIsBuffering() == 0);
        assertEquals(1, player.TLHWPlayerIFGetCurPos());

        player.TLHWPlayerIFQuit();
        // Checked without runUntil, so event 5 must already be recorded when Quit returns.
        assertTrue(hasEvent(5));
    }

    @Test
    public void reportsSourceErrorWhenNothingAnswers() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a loopback port that was just free and
        // now has no listener, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        assertEquals(0, player.InitTLHWPlayerIF(parameters("http://127.0.0.1:" + port + "/clip.wav")));
        player.TLHWPlayerIFStartPlay();
        runUntil(() -> hasEvent(-1));
        // Every recorded -1 event must carry a = 1 and b = Media3's network connection-failed
        // code.
        for (int[] event : events) {
            if (event[0] == -1) {
                assertEquals(1, event[1]);
                assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, event[2]);
            }
        }
    }

    @Test
    public void mediaItemGetsDrmOnlyWithLicenseUrl() {
        Intent intent = new Intent("cht.tle32.tlhwplayerv4lib.action.VIEW")
                .setData(Uri.parse("http://127.0.0.1/a.mpd"))
                .putExtra("videoid", "v1")
                .putExtra("drm_scheme", C.WIDEVINE_UUID.toString());
        // The intent has a DRM scheme but no license URI yet, so the item must come out without a
        // DrmConfiguration and with its title taken from videoid.
        MediaItem clear = IntentUtil.createMediaItemsFromIntent(intent).get(0);
        assertNull(clear.localConfiguration.drmConfiguration);
        assertEquals("v1", clear.mediaMetadata.title.toString());

        // Adding a license URI to the same intent makes the second build carry a Widevine
        // DrmConfiguration with that URL.
        intent.putExtra("drm_license_uri", "http://127.0.0.1/license");
        MediaItem.DrmConfiguration drm =
                IntentUtil.createMediaItemsFromIntent(intent).get(0).localConfiguration.drmConfiguration;
        assertEquals(C.WIDEVINE_UUID, drm.scheme);
        assertEquals(Uri.parse("http://127.0.0.1/license"), drm.licenseUri);
    }

    private PlayerAPI.PlayerParameters parameters(String url) {
        // Only url and surfaceView are set; every other field keeps its default.
        PlayerAPI.PlayerParameters parameters = new PlayerAPI.PlayerParameters();
        parameters.url = url;
        parameters.surfaceView = surfaceView;
        return parameters;
    }

    private boolean hasEvent(int id) {
        for (int[] event : events) {
            if (event[0] == id) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper and moves the clock on until the condition holds, at most 30 s. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, so the 30 s bound holds however far the looper's
        // clock is moved on.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Each round moves the main looper's clock on by 10 ms and runs what falls due, then
            // sleeps 5 ms so work on other threads can post its results.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    /** A mono 16-bit PCM WAV file holding a 440 Hz tone. */
    private static byte[] wav(int sampleRate, int seconds) {
        int samples = sampleRate * seconds;
        // 44 header bytes plus 2 bytes per 16-bit sample.
        ByteBuffer out = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size excludes the 8 bytes of "RIFF" and this field itself: 36 header bytes plus
        // the data.
        out.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: size 16, format 1 (PCM), 1 channel, the sample rate, byte rate = rate × 2,
        // block align 2, 16 bits per sample.
        out.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        out.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // Amplitude 8000 out of the 32767 maximum; at 8000 Hz one 440 Hz cycle spans about
            // 18.2 samples.
            out.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / sampleRate)));
        }
        // The buffer was allocated to the exact file size, so its backing array is the whole file.
        return out.array();
    }
}
