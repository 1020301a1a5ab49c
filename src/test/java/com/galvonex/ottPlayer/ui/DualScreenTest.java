package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.DeviceScreen;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The LG dual-screen players, run as the start command runs them on an LG dual-screen device
 * (-Dlge.dualScreen=true, README): from the launcher, logged in, the home screen spread over both
 * screens (wide view), a live channel and a VOD title in their dual forms.
 */
@RunWith(RobolectricTestRunner.class)
public class DualScreenTest {
    /** Wide view: both screens of the device, one above the other, 2460 x 2160 px. */
    private static final String WIDE_VIEW = "w1230dp-h1080dp-land-xhdpi";

    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void onDualScreenDevice() {
        System.setProperty("lge.dualScreen", "true");
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        AccountManager.clearLogin(context);
        LiveSupport.setUpPlayerHost(context);
        LiveSupport.login(context, "demo", "demo1234");
    }

    @After
    public void tearDown() throws Exception {
        LiveSupport.tearDownPlayerHost();
        LiveSupport.logout(context);
    }

    /** The home screen, once the member's profile is chosen, spread over both screens. */
    private static Activity wideHome() throws Exception {
        AppDriver.tap(AppDriver.launch(), "Demo");
        return DeviceScreen.resize(App.mainActivity, WIDE_VIEW);
    }

    /** The player above (on the one screen) and the lists below (on the other), each a screen wide. */
    private static void assertDualLayout(View player, View content) {
        assertEquals(2160, App.screenWidth);
        assertEquals(App.screenWidth, player.getWidth());
        assertEquals(App.screenWidth, content.getWidth());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(player.getHeight(), content.getHeight());
    }

    @Test
    public void liveChannelPlaysInTheDualLayout() throws Exception {
        Activity live = AppDriver.tap(wideHome(), "直播");
        ChannelDetailActivity screen = (ChannelDetailDualActivity) AppDriver.tap(AppDriver.scrollTo(live, "新聞24"), "新聞24");
        LiveSupport.runUntil(() -> screen.mMbpsTextView.getText().toString().contains("Mbps"));
        assertEquals("新聞24", screen.mTitleTextView.getText().toString());
        // One row a programme: the one of this hour is on now.
        ((RecyclerView) screen.mScrollViewContainer.getChildAt(0)).scrollToPosition(java.time.LocalTime.now().getHour());
        assertTrue(AppDriver.texts(AppDriver.settle(screen)).contains("現正播出"));
        assertDualLayout(screen.findViewById(R.id.video_view_frame), screen.findViewById(R.id.content_container));

        // Back on one screen, upright (1080 px wide): the single-screen layout, the video as wide as the window.
        DeviceScreen.resize(screen, "w540dp-h1170dp-port-xhdpi");
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.video_view_frame).getLayoutParams().width);
    }

    /** Detaching the cover display (unmounted) ends the dual layout: the player fills the window. */
    @Test
    public void vodTitlePlaysInTheDualPlayerUntilTheCoverDisplayIsDetached() throws Exception {
        Activity detail = AppDriver.click(wideHome(), "城市之光"); // the first view that shows it, wherever it lies
        PlayerDualActivity screen = (PlayerDualActivity) AppDriver.click(detail, "播放"); // the wide detail page leaves it off the window
        // The clip's four minutes as the player shows them once the stream is open (a clip that
        // outlasts the test, so the player is still open after it); the load runs on the player's
        // own threads, so the wait is bounded by time, not by a count of looper turns.
        TextView total = screen.findViewById(R.id.total_time_text);
        long deadline = System.currentTimeMillis() + 60_000;
        while (!total.getText().toString().endsWith(":04:00") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(total.getText().toString(), total.getText().toString().endsWith(":04:00"));
        assertTrue(AppDriver.texts(screen).contains("城市之光"));
        assertDualLayout(screen.findViewById(R.id.player_container), screen.findViewById(R.id.content_container));

        ShadowDisplayManager.removeDisplay(screen.getCoverDisplayId());
        AppDriver.settle(screen);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, screen.findViewById(R.id.player_container).getLayoutParams().width);
        assertEquals(View.GONE, screen.findViewById(R.id.content_container).getVisibility());
    }
}
