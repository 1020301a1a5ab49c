package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.util.AccountManager;
import com.squareup.picasso.PicassoProvider;

import java.lang.reflect.Field;
import java.util.List;

import cht.tle32.tlhwplayerv4lib.PlayerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The live channel screen, opened for a channel of the stand-in's data: it plays the channel's
 * stream, lists today's programmes, keeps the favourite, switches channel from its list, offers the
 * subscription of a channel not subscribed, and carries its chat room's messages between members.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AccountManager.clearLogin(context);
        LiveSupport.setUpPlayerHost(context);
    }

    @After
    public void tearDown() throws Exception {
        LiveSupport.tearDownPlayerHost();
        LiveSupport.logout(context);
        Prefs.set(context, "llhls_mode_v2", "0");
    }

    private ChannelDetailActivity open(String contentPk) throws Exception {
        ChannelDetailActivity screen = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, contentPk)));
        LiveSupport.runUntil(() -> playing(screen));
        return screen;
    }

    /** Once the stream is ready, the player's ticks show its bit rate. */
    private static boolean playing(ChannelDetailActivity screen) {
        return screen.mMbpsTextView.getText().toString().contains("Mbps");
    }

    private static int favouriteIcon(ChannelDetailActivity screen) {
        return shadowOf(screen.mBtnMyFavorite.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsChannelListsProgrammesAndSwitches() throws Exception {
        LiveSupport.login(context, "demo", "demo1234");
        Prefs.set(context, "llhls_mode_v2", "1");
        ChannelDetailActivity screen = open("L001");
        assertEquals("新聞24", screen.mTitleTextView.getText().toString());
        // The low-latency setting gives the live player its speed-adjusting profile.
        Field profile = PlayerBase.class.getDeclaredField("LLHLSProfile");
        profile.setAccessible(true);
        assertEquals(1, profile.getInt(screen.mPlayer));
        assertEquals(View.VISIBLE, screen.mBtnPause.getVisibility());
        // Today's programmes, one row each (24 one-hour slots): the one of this hour is on now.
        RecyclerView programmes = (RecyclerView) screen.mScrollViewContainer.getChildAt(0);
        assertEquals(24, programmes.getAdapter().getItemCount());
        programmes.scrollToPosition(java.time.LocalTime.now().getHour());
        assertTrue(AppDriver.texts(AppDriver.settle(screen)).contains("現正播出"));
        // Its row is marked by the live bar.
        View onAir = AppDriver.find(programmes, "現正播出");
        while (onAir.getParent() != programmes) {
            onAir = (View) onAir.getParent();
        }
        assertTrue(onAir.findViewById(R.id.indicator).isShown());

        AppDriver.tap(screen, "頻道");
        screen.mMbpsTextView.setText("");
        AppDriver.tap(screen, "體育一台");
        LiveSupport.runUntil(() -> playing(screen));
        assertEquals("體育一台", screen.mTitleTextView.getText().toString());
    }

    /** A level swipe across the middle of the full-screen picture switches to the next channel. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void levelSwipeOnTheFullScreenPictureSwitchesChannel() throws Exception {
        LiveSupport.login(context, "demo", "demo1234");
        ChannelDetailActivity screen = open("L001");
        int width = screen.getResources().getDisplayMetrics().widthPixels, y = screen.getResources().getDisplayMetrics().heightPixels / 2;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long start = SystemClock.uptimeMillis();
        screen.mMbpsTextView.setText("");
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(start, start + 50 * i, actions[i], width * (0.3f + 0.15f * i), y, 0);
            shadowOf(screen.videoViewFrame).getOnTouchListener().onTouch(screen.videoViewFrame, event);
            event.recycle();
        }
        LiveSupport.runUntil(() -> playing(screen));
        assertEquals("體育一台", screen.mTitleTextViewFullscreen.getText().toString());
    }

    @Test
    public void unsubscribedChannelOffersTheSubscribeDialog() throws Exception {
        // The demo account holds no subscription to the third channel: the server answers 06001-107.
        LiveSupport.login(context, "demo", "demo1234");
        ChannelDetailActivity screen = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, "L003")));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需訂閱收看", shadowOf(prompt).getTitle().toString());
        assertEquals("立即訂閱，可觀看完整影片。", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(screen);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("SUBSCRIBE_DIALOG") instanceof SubscribeDialogFragment);
    }

    @Test
    public void chatMessageOfOneMemberShowsInAnothersRoomOnTheNextPoll() throws Exception {
        LiveSupport.login(context, "demo2", "demo5678");
        ChannelDetailActivity other = open("L001");
        AppDriver.tap(other, "聊天室");
        assertTrue(AppDriver.texts(other).contains("歡迎來到新聞24聊天室"));

        // A second session, of the other member, on the same channel (the first one stays open on the
        // server): the message goes through its chat input.
        AccountManager.clearLogin(context);
        LiveSupport.login(context, "demo", "demo1234");
        ChannelDetailActivity screen = open("L001");
        say(screen, "大家好");

        // The other member's screen, stopped under this one, polls its room again when it comes back.
        assertFalse(AppDriver.texts(other).contains("大家好"));
        screen.finish();
        assertEquals(other, AppDriver.settle(screen));
        assertTrue(AppDriver.texts(other).containsAll(List.of("Demo", "大家好")));
    }

    /** Sends the words from the chat room's input; they show in the room under the member's nickname (Demo). */
    private static void say(ChannelDetailActivity screen, String words) throws Exception {
        AppDriver.tap(screen, "聊天室");
        screen.mBtnChat.performClick();
        AppDriver.settle(screen);
        ChatBottomSheetFragment input = (ChatBottomSheetFragment) screen.getSupportFragmentManager().findFragmentByTag("CHAT_DIALOG");
        ((EditText) input.getView().findViewById(R.id.message_text)).setText(words);
        input.getView().findViewById(R.id.btn_submit).performClick();
        AppDriver.settle(screen);
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).containsAll(List.of("Demo", words)));
    }

    @Test
    public void guestWhoLogsInOnTheChannelSeesItPlayAndChatsAtOnce() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // the profile picker shows the profiles' icons
        ChannelDetailActivity screen = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, "L001")));
        // The login dialog's page, then who is watching: the channel comes back and plays.
        assertEquals(screen, AppDriver.tap(AppDriver.web(screen, "account=demo&password=demo1234"), "Demo"));
        LiveSupport.runUntil(() -> playing(screen));
        say(screen, "我來了");
    }

    @Test
    public void guestWhoDeclinesTheChannelsLoginAndLogsInFromTheChatSeesItPlay() throws Exception {
        ChannelDetailActivity screen = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, "L001")));
        AppDriver.tap(AppDriver.tap(screen, "取消"), "聊天室");
        // The chat input asks for the login that the channel's own was declined: it starts the stream too.
        screen.mBtnChat.performClick();
        AppDriver.web(AppDriver.settle(screen), "account=demo2&password=demo5678");
        LiveSupport.runUntil(() -> playing(screen));
        assertTrue(AppDriver.texts(screen).contains("歡迎來到新聞24聊天室"));
    }

    @Test
    public void favouriteIsKeptByTheServer() throws Exception {
        LiveSupport.login(context, "demo", "demo1234");
        ChannelDetailActivity screen = open("L001");
        assertEquals(R.mipmap.button_favorite, favouriteIcon(screen));
        screen.mBtnMyFavorite.performClick();
        AppDriver.settle(screen);

        ChannelDetailActivity again = open("L001");
        assertEquals(R.mipmap.button_favorite_white, favouriteIcon(again));
        again.mBtnMyFavorite.performClick();
        AppDriver.settle(again);
        assertEquals(R.mipmap.button_favorite, favouriteIcon(open("L001")));
    }

    @Test
    public void withoutLoginTheChannelAsksForIt() throws Exception {
        ChannelDetailActivity screen = (ChannelDetailActivity) AppDriver.settle(AppDriver.start(ChannelDetailActivity.buildIntent(context, "L001")));
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG") instanceof LoginDialogFragment);
        assertEquals("", screen.mMbpsTextView.getText().toString());
    }
}
