package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import cht.tle32.tlhwplayerv4lib.TLHWPlayerV4libIFTest.MemoryVideoInfoDatabase;
import cht.tle32.tlhwplayerv4lib.VideoInfoDatabase;

import io.reactivex.subscribers.TestSubscriber;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Search, VOD detail and the VOD player against the backend stand-in, as the member "demo" uses
 * them; then the parental-level and release-window rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class VodJobsTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        context = RuntimeEnvironment.getApplication();
        // Picasso's provider gives Picasso.get() its context; Robolectric does not create providers.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The player checks for an AVC High and an AAC decoder, and keys its store on ANDROID_ID.
        addDecoder("c2.test.avc.decoder", MediaFormat.MIMETYPE_VIDEO_AVC, true);
        addDecoder("c2.test.aac.decoder", MediaFormat.MIMETYPE_AUDIO_AAC, false);
        LiveSupport.passAacThrough();
        LiveSupport.rereadCodecList();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        VideoInfoDatabase.instance = new MemoryVideoInfoDatabase(context);
        LinkedHashMap<String, Object> form = new LinkedHashMap<>();
        form.put("account", "demo");
        form.put("password", "demo1234");
        TestSubscriber<String> answer = com.galvonex.ottPlayer.menu.util.RxHelper.post(context,
                com.galvonex.ottPlayer.menu.OttService.Method.AUTH_MEMBER_LOGIN, form).test();
        for (int i = 0; i < 500 && answer.valueCount() == 0 && answer.errorCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        AccountManager.saveLogin(context, new Gson().fromJson(answer.values().get(0), Login.class));
    }

    @After
    public void tearDown() {
        AccountManager.clearLogin(context);
        LiveSupport.tearDownPlayerHost();
    }

    private static void addDecoder(String name, String mime, boolean video) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mime);
        MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities =
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format);
        if (video) {
            CodecProfileLevel level = new CodecProfileLevel();
            level.profile = CodecProfileLevel.AVCProfileHigh;
            level.level = CodecProfileLevel.AVCLevel41;
            capabilities.setProfileLevels(new CodecProfileLevel[] {level})
                    .setColorFormats(new int[] {CodecCapabilities.COLOR_FormatYUV420Flexible});
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(capabilities.build()).build());
    }

    @Test
    public void searchShowsTheTitlesMatchingTheTypedKeyword() throws Exception {
        Activity search = AppDriver.settle(AppDriver.start(SearchActivity.buildIntent(context, "")));
        AppDriver.type(search, "城市");
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One card: 城市之光 is the only title holding the keyword.
        RecyclerView results = AppDriver.settle(search).findViewById(R.id.search_result_recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(AppDriver.find(results, "城市之光").getGlobalVisibleRect(new Rect()));
        // Only the source with hits gets a tab; a keyword that nothing holds shows the no-result page with recommendations.
        assertEquals(1, ((SearchActivity) search).mTabsContainer.getChildCount());
        AppDriver.type(search, "無此片名");
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.settle(search);
        assertEquals(View.VISIBLE, ((SearchActivity) search).mEmptyView.getVisibility());
        assertTrue(AppDriver.texts(search).toString(), AppDriver.texts(search).contains("熱門推薦"));
    }

    @Test
    public void searchShowsAChannelHitAsAChannel() throws Exception {
        Activity search = AppDriver.settle(AppDriver.start(SearchActivity.buildIntent(context, "")));
        AppDriver.type(search, "新聞");
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The channel card: its subcategory and name, then the programme on now; the tab is named 直播.
        List<String> texts = AppDriver.texts(AppDriver.settle(search));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("直播", "新聞｜新聞24")));
    }


    @Test
    public void searchRunsAgainAfterASessionErrorRefreshesTheSession() throws Exception {
        Activity search = AppDriver.settle(AppDriver.start(SearchActivity.buildIntent(context, "")));
        AppDriver.type(search, "城市");
        // A session that the server no longer knows (the screen's start refreshed the stored one).
        AccountManager.setSessionId(context, "expired");
        ((EditText) search.findViewById(R.id.search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.settle(search);
        // The refreshed session's callback repeats the search 5 s after the refresh.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(5));
        RecyclerView results = AppDriver.settle(search).findViewById(R.id.search_result_recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());
        assertNotEquals("expired", AccountManager.getSessionId(context));
    }

    /** Waits until the player knows its clip's length, at most 30 s; the clock moves with the wait, for the player's thread. */
    private static void waitForDuration(PlayerActivity player) throws InterruptedException {
        for (int i = 0; i < 1200 && player.mPlayer.TLHWPlayerIFGetTotalDuration() != 5; i++) {
            Thread.sleep(25);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void detailPlayButtonPlaysTheStreamInThePlayer() throws Exception {
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V001", "", "")));
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("山徑"));
        assertTrue(texts.toString(), texts.contains("2021．台灣．片長 95．普遍級．共1集"));

        PlayerActivity player = (PlayerActivity) AppDriver.tap(AppDriver.scrollTo(detail, "播放"), "播放");
        waitForDuration(player);
        // The stand-in's clip of V001-01 lasts five seconds.
        assertEquals(5, player.mPlayer.TLHWPlayerIFGetTotalDuration());
    }

    @Test
    public void guestPlayOpensTheLogInDialog() throws Exception {
        AccountManager.clearLogin(context);
        // 山徑 is free: the stream is asked for without a session, and the answer (no session) asks for a log-in.
        VideoDetailActivity detail = (VideoDetailActivity) AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V001", "", "")));
        assertEquals(detail, AppDriver.tap(AppDriver.scrollTo(detail, "播放"), "播放"));
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG") instanceof LoginDialogFragment);
    }

    @Test
    public void unboughtTitleOpensTheSubscribePageAndPlaysNothing() throws Exception {
        // 夜港's episode names its product V003, which demo has not bought: Buy, then the stream is refused (06001-107).
        VideoDetailActivity detail = (VideoDetailActivity) AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V003", "", "")));
        AppDriver.tap(AppDriver.scrollTo(detail, "購買"), "購買");
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
        assertEquals("確定", ok.getText().toString());
        ok.performClick();
        assertEquals(detail, AppDriver.settle(detail));
        Dialog page = ((SubscribeDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("SUBSCRIBE_DIALOG")).getDialog();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.contains("productId=V003") && url.contains("relativeProductId=V003"));
    }

    @Test
    public void studioTitleOnAnUnboundDeviceAsksToBindItThenPlays() throws Exception {
        // 首映夜 plays on bound devices only (06001-118): with a free place, the first binding dialog shows.
        // The device makes itself known and the studio texts are stored, as the home screen does.
        OttService.authenticateMemberDevice(context, true);
        Prefs.put(context, "HollywoodCopywrite", OttService.getHollywoodCopywrite(context, "1"));
        VideoDetailActivity detail = (VideoDetailActivity) AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V004", "", "")));
        assertEquals(detail, AppDriver.tap(AppDriver.scrollTo(detail, "播放"), "播放"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv33) != null);
        // 綁定 lists the places; 確定綁定 binds this device into the free one, and the stream, asked for again, is given.
        assertEquals(detail, AppDriver.tap(detail, "綁定"));
        assertTrue(AppDriver.tap(detail, "確定綁定") instanceof PlayerActivity);
        assertEquals("綁定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vrTitlePlaysInTheVrPlayer() throws Exception {
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V005", "", "")));
        PlayerExActivity player = (PlayerExActivity) AppDriver.tap(AppDriver.scrollTo(detail, "播放"), "播放");
        // The player holds the stream's playing licence, and plays the stream on the VR page once asked where to start.
        assertEquals(PlayerExActivity.contentUrl_vr.getPlayingLicense(), PlayerExActivity.getPlayingLicenseController(player).mPlayingLicense);
        Dialog resume = ((DialogFragment) player.getSupportFragmentManager().findFragmentByTag("RESUME_DIALOG")).getDialog();
        AppDriver.find(resume.getWindow().getDecorView(), player.getString(R.string.restart_playback)).performClick();
        ShadowLooper.idleMainLooper();
        String page = shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.contains("vrType=360") && page.contains("V005-01.m3u8"));
    }

    @Test
    public void detailTrialButtonPlaysThePreviewForANonSubscriber() throws Exception {
        // demo has no authorization for 夜港 (V003); its data holds a phone preview.
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V003", "", "")));
        // Not bought: the page offers 購買, not 播放.
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.contains("購買") && !texts.contains("播放"));
        View trial = detail.findViewById(R.id.btn_playback_trial);
        assertEquals(View.VISIBLE, trial.getVisibility());
        trial.performClick();
        PlayerActivity player = (PlayerActivity) AppDriver.settle(detail);
        assertEquals(Backend.MEDIA + "V003-trial.m3u8", player.getTrialUrl(false));
        waitForDuration(player);
        // The stand-in's preview clip lasts five seconds.
        assertEquals(5, player.mPlayer.TLHWPlayerIFGetTotalDuration());
    }

    @Test
    public void parentalLevelsAndReleaseWindow() {
        // (profile level, content level): true means the PIN is asked. Order 2 < 3 < 6 < 4 < 5.
        assertTrue(Utils.isLevelAllowed("4", "4"));
        assertTrue(Utils.isLevelAllowed("3", "6"));
        assertFalse(Utils.isLevelAllowed("6", "3"));
        assertFalse(Utils.isLevelAllowed("0", "5"));

        // An episode starting in an hour is not out yet, unless the server clock is two hours ahead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String inAnHour = format.format(new Date(System.currentTimeMillis() + 3600_000L));
        assertTrue(Utils.isNotYetStarted("", inAnHour, ""));
        App.lastClearTime = -7200_000L;
        try {
            assertFalse(Utils.isNotYetStarted("", inAnHour, ""));
        } finally {
            App.lastClearTime = 0;
        }
    }
}
