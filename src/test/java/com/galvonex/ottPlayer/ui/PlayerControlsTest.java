package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.Utils;

import io.reactivex.subscribers.TestSubscriber;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The VOD player's bookmark, playing licence, pause / speed / seek and next episode, reached from the
 * detail page as the member "demo" uses them (with VodJobsTest's set-up: decoders, store, login).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    private final VodJobsTest vod = new VodJobsTest();
    private Context context;
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        vod.setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
        App.productList = null;
        PlayerActivity.ParentalPinCheckedId = "";
        vod.tearDown();
    }

    /** Taps Play on the product's detail page and creates the player it starts, not yet settled. */
    private ActivityController<PlayerActivity> open(String productId, long seconds) throws Exception {
        start(productId);
        // The clip's length, known once the stream's playlist is read.
        waitFor(() -> controller.get().mPlayer.TLHWPlayerIFGetPlayerRef() != null
                && controller.get().mPlayer.TLHWPlayerIFGetPlayerRef().getDuration() == seconds * 1000);
        return controller;
    }

    private PlayerActivity start(String productId) throws Exception {
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, productId, "", "")));
        tapPlay(detail);
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        controller = Robolectric.buildActivity(PlayerActivity.class, next[0]).setup();
        return controller.get();
    }

    private static void tapPlay(Activity detail) {
        View play = AppDriver.find(detail.getWindow().getDecorView(), "播放");
        while (!play.isClickable()) {
            play = (View) play.getParent();
        }
        play.performClick();
    }

    /** demo redeems NIGHT7 for V003 (R18, "4") and views as P1 (parental PIN 1234), rated as given. */
    private void asP1Rated(String rating) throws Exception {
        String session = AccountManager.getSessionId(context);
        TestSubscriber<?> redeemed = com.galvonex.ottPlayer.menu.OttService.redeemCouponCode(context, session, "NIGHT7").test();
        TestSubscriber<?> rated = OttService.updateUserProfile(context, session, "P1", null, null, null, null, "1234", null, rating, null, null).test();
        waitFor(() -> redeemed.valueCount() + redeemed.errorCount() > 0 && rated.valueCount() + rated.errorCount() > 0);
        OttService.fetchUserProfileList(context);
        App.userToken = "P1";
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // The clock moves with the wait: the player's thread runs its work on it. At most 30 s, for a busy machine.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets ms pass on the clock, as waitFor does. */
    private static void pass(long ms) throws Exception {
        long end = android.os.SystemClock.elapsedRealtime() + ms;
        waitFor(() -> android.os.SystemClock.elapsedRealtime() >= end);
    }

    private static String clock(long ms) {
        return String.format("%02d:%02d:%02d", ms / 3_600_000, ms / 60_000 % 60, ms / 1000 % 60);
    }

    /** Taps a control; butterknife ignores a second tap before the main looper runs again. */
    private static void tap(View control) {
        control.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap at a point of the window (fractions of its width and height). */
    private static void touch(Activity activity, float x, float y) {
        View window = activity.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, window.getWidth() * x, window.getHeight() * y, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void leavingThePlayerSavesTheBookmark() throws Exception {
        ActivityController<PlayerActivity> controller = open("V001", 5);
        AppDriver.settle(controller.get());
        waitFor(() -> controller.get().mPlayer.getCurrentPosition() > 0); // leaves once the clip has begun
        controller.pause().stop();
        AppDriver.settle(controller.get());
        TestSubscriber<List<Bookmark>> marks = OttService.getMyBookmarks(context, AccountManager.getSessionId(context), "", "V001").test();
        waitFor(() -> marks.valueCount() + marks.errorCount() > 0);
        assertEquals(1, marks.values().get(0).size());
    }

    @Test
    public void lostPlayingLicenceBlocksWithABackDialog() throws Exception {
        PlayerActivity player = open("V001", 5).get();
        tap(player.mBtnPause);
        // The licence ends elsewhere (released by this session), so the next renewal is refused.
        String licence = PlayerActivity.getPlayingLicenseController(player).mPlayingLicense;
        boolean[] released = new boolean[1];
        OttService.renewPlayingLicense(context, AccountManager.getSessionId(context), licence, "release", new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String result) {
                released[0] = true;
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        waitFor(() -> released[0]);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("播放授權已失效", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(player.isFinishing());
    }

    @Test
    public void pauseSpeedAndSeekChangeWhatPlays() throws Exception {
        // The stand-in's clip of V002 lasts four minutes, long enough to pause and seek within.
        PlayerActivity player = open("V002", 240).get();
        // Playing, the seek bar takes the clip's length; the pause comes once the clip has begun, as a viewer's would.
        waitFor(() -> player.mTimeSeekBar.getAbsoluteMaxValue().longValue() == 240_000 && player.mPlayer.getCurrentPosition() > 0);
        tap(player.mBtnPause);
        assertEquals(View.VISIBLE, player.mBtnPlayback.getVisibility());
        waitFor(() -> !player.mPlayer.TLHWPlayerIFGetPlayerRef().isPlaying());
        // The pause holds: the play button stays, and the time and the seek bar keep the place.
        long paused = player.mPlayer.getCurrentPosition();
        pass(3000);
        assertTrue(player.mBtnPlayback.getVisibility() == View.VISIBLE && player.mBtnPause.getVisibility() == View.GONE);
        assertEquals(paused, player.mPlayer.getCurrentPosition());
        assertEquals(240_000L, player.mTimeSeekBar.getAbsoluteMaxValue().longValue());
        assertEquals(clock(paused), player.mPlayTimeTextView.getText().toString());
        assertEquals(clock(240_000 - paused), player.mTotalTimeTextView.getText().toString());

        // One tap on the picture shows the hidden controls; the speed button opens its panel, which lists the speeds.
        player.hide();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        touch(player, 0.5f, 0.3f);
        assertTrue(player.findViewById(R.id.btn_speed).isShown());
        tap(player.findViewById(R.id.btn_speed));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView speeds = player.mMultiSettingLayout.findViewById(R.id.multi_setting_right_listview);
        assertTrue(speeds.isShown() && speeds.getHeight() > 0);
        // 2X plays twice as fast.
        int twice = java.util.Arrays.asList(player.getResources().getStringArray(R.array.video_speed)).indexOf("2");
        View item = speeds.getAdapter().getView(twice, null, speeds);
        assertEquals("2X", ((TextView) AppDriver.find(item, "2X")).getText().toString());
        tap(item);
        assertEquals(2f, player.mPlayer.TLHWPlayerIFGetPlayerRef().getPlaybackParameters().speed, 0f);
        // The chosen speed carries the check.
        ImageView check = speeds.getAdapter().getView(twice, null, speeds).findViewById(R.id.multi_item_check);
        assertTrue(check.getVisibility() == View.VISIBLE && check.getDrawable() != null);
        // The play button goes on at 2X: the place moves twice as fast as the clock.
        tap(player.mBtnPlayback);
        assertEquals(View.VISIBLE, player.mBtnPause.getVisibility());
        long from = player.mPlayer.getCurrentPosition(), since = android.os.SystemClock.elapsedRealtime();
        pass(4000);
        double rate = (player.mPlayer.getCurrentPosition() - from) / (double) (android.os.SystemClock.elapsedRealtime() - since);
        assertTrue("rate " + rate, rate > 1.6 && rate < 2.4);
        assertEquals(2f, player.mPlayer.TLHWPlayerIFGetPlayerRef().getPlaybackParameters().speed, 0f);

        // A double tap on the right half of the screen moves ten seconds on.
        long before = player.mPlayer.TLHWPlayerIFGetCurPos();
        float x = Utils.getCachedScreenSize(player).x * 0.7f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, 100, 0);
            shadowOf(player.mRootView).getOnTouchListener().onTouch(player.mRootView, event);
            event.recycle();
        }
        assertEquals("10", ((TextView) player.findViewById(R.id.forward_text)).getText().toString().replaceAll("\\D", ""));
        waitFor(() -> player.mPlayer.TLHWPlayerIFGetCurPos() >= before + 10);
    }

    @Test
    public void forwardButtonPlaysTheNextEpisode() throws Exception {
        PlayerActivity player = open("S001", 240).get();
        tap(player.mBtnPause);
        assertEquals("海的故事 | 第 1 集", player.mTitleTextView.getText().toString());
        // The player has the series' episode list from the detail page: the next button shows.
        assertEquals(View.VISIBLE, player.mBtnForward.getVisibility());
        tap(player.mBtnForward);
        waitFor(() -> "S001-02".equals(player.getContentId()));
        AppDriver.settle(player);
        assertEquals("海的故事 | 第 2 集", player.mTitleTextView.getText().toString());
    }

    @Test
    public void endOfTitleShowsRecommendedPostersThatPlayOnATap() throws Exception {
        PlayerActivity player = open("V001", 5).get();
        View panel = player.findViewById(R.id.complete_vod_layout);
        waitFor(() -> panel.isShown() && player.mCompleteVodRecyclerView.getChildCount() > 0);
        AppDriver.settle(player);
        // Each recommended title is a poster card of the row, not a strip as wide as the screen.
        View poster = player.mCompleteVodRecyclerView.getChildAt(0).findViewById(R.id.imgPoster);
        assertTrue(poster.getHeight() > poster.getWidth() && poster.getWidth() < player.mCompleteVodRecyclerView.getWidth() / 2);
        tap(poster);
        waitFor(() -> "城市之光".equals(player.mTitleTextView.getText().toString()));
    }

    /**
     * 首映夜 (on a bound device) carries ad groups: the pre-roll's tag goes to IMA (its stand-in), whose
     * error for the ad server's empty VAST starts the title; a pause then shows no pause ad (GAM: no fill).
     */
    @Test
    public void titlePreRollHandsOverToTheContent() throws Exception {
        // The device makes itself known (as the home screen does) and is bound.
        OttService.authenticateMemberDevice(context, true);
        boolean[] bound = new boolean[1];
        OttService.setHollywoodDevice(context, AccountManager.getSessionId(context), Utils.getAndroidId(context), "1", new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String result) {
                bound[0] = result.contains("\"returnCode\":\"1\"");
            }

            @Override
            public void onError(String errMsg) {
            }
        });
        waitFor(() -> bound[0]);
        PlayerActivity player = start("V004");
        AppDriver.settle(player);
        waitFor(() -> player.mPlayer.TLHWPlayerIFGetPlayerRef() != null && player.mPlayer.TLHWPlayerIFGetPlayerRef().getDuration() == 240000);
        assertTrue(player.mPlayer.TLHWPlayerIFGetPlayerRef().getPlayWhenReady());
        tap(player.mBtnPause);
        assertEquals(player.pauseAdViewContainer, player.pauseAdView.getParent());
        assertTrue(player.ADViewFrame.getVisibility() != View.VISIBLE);
    }

    /** P1 rated "none" ("0") declares its age before an 18+ title: No leaves unplayed, Yes plays. */
    @Test
    public void adultTitleAsksForTheViewersAge() throws Exception {
        asP1Rated("0");
        try {
            for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
                PlayerActivity player = start("V003");
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
                android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("本片為18+限制級影片", shadowOf(dialog).getTitle().toString());
                assertEquals(null, player.mPlayer.TLHWPlayerIFGetPlayerRef());
                tap(dialog.getButton(answer));
                assertEquals(answer == DialogInterface.BUTTON_NEGATIVE, player.isFinishing());
                if (player.isFinishing()) {
                    controller.destroy();
                }
            }
            waitFor(() -> controller.get().mPlayer.TLHWPlayerIFGetPlayerRef() != null
                    && controller.get().mPlayer.TLHWPlayerIFGetPlayerRef().getDuration() == 5000);
        } finally {
            asP1Rated("4");
        }
    }

    /** P1 (rated R18) gives the parental PIN before V003 plays: a wrong PIN starts nothing, 1234 starts the player. */
    @Test
    public void parentalPinGatesPlayOnTheDetailPage() throws Exception {
        asP1Rated("4");
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V003", "", "")));
        for (String pin : new String[]{"9999", "1234"}) {
            tapPlay(detail);
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = ((androidx.fragment.app.DialogFragment) ((androidx.appcompat.app.AppCompatActivity) detail)
                    .getSupportFragmentManager().findFragmentByTag("UserProfileEnterPinDialogFragment_parental")).getDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.et_edit)).setText(pin);
            dialog.findViewById(R.id.tv_commit).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(pin.equals("1234") ? "V003" : "", PlayerActivity.ParentalPinCheckedId);
        }
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PlayerActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
