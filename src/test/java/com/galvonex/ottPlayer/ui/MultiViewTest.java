package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.Prefs;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The multi-view players: the multi-view VOD title from its detail page, and the live multi-angle rows. */
@RunWith(RobolectricTestRunner.class)
public class MultiViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        LiveSupport.setUpPlayerHost(context);
        LiveSupport.login(context, "demo", "demo1234");
    }

    @After
    public void tearDown() throws Exception {
        LiveSupport.tearDownPlayerHost();
        LiveSupport.logout(context);
        App.mainActivity = null;
    }

    @Test
    public void multiViewTitlePlaysTheMainCameraAndSwitchesAngles() throws Exception {
        App.mainActivity = Robolectric.buildActivity(MainActivity.class).get(); // the detail page runs over it and asks with its context
        // 小機器人 (S002) is a multi-view title: Play on its detail page opens the multi-view player.
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "S002", "", "")));
        MultiViewVodActivity screen = (MultiViewVodActivity) AppDriver.tap(AppDriver.scrollTo(detail, "播放"), "播放");

        // The main camera plays the URL that getContentURL answered for its content id.
        PlayerView main = screen.findViewById(R.id.player);
        LiveSupport.runUntil(() -> url(main.getPlayer()).endsWith("/media/S002-01.m3u8"));
        // The player's debug text stays off the picture.
        assertFalse(screen.findViewById(R.id.debug_text_view).isShown());
        assertEquals("主畫面", screen.mCamTextView.getText().toString());

        // The angle button lists the angles; the second plays its own content in the angle player.
        screen.findViewById(R.id.btn_angle).performClick();
        AppDriver.tap(screen, "角度二");
        PlayerView angle = screen.findViewById(R.id.angle_player);
        LiveSupport.runUntil(() -> url(angle.getPlayer()).endsWith("/media/S002-02.m3u8"));
        assertEquals("角度二", screen.mCamTextView.getText().toString());
    }

    @Test
    public void liveTabMultiAngleRowsPlayTheCamerasOfTheMatch() throws Exception {
        // Type 24: the demo member holds the match's product; the off-field screen plays the location's cameras.
        MultiViewOffFieldActivity screen = (MultiViewOffFieldActivity) tapMatchInRow("多視角直播");
        PlayerView player = screen.findViewById(R.id.replay_player);
        LiveSupport.runUntil(() -> url(player.getPlayer()).endsWith("/media/live/L002-C1.m3u8"));
        // At the first start the intro lies over the match until a touch closes it. A tap on the picture shows the controls with a
        // button a camera; another camera plays in its place.
        AppDriver.tapId(screen, "intro_image");
        screen.findViewById(R.id.root).performClick();
        LiveSupport.runUntil(() -> AppDriver.find(screen.getWindow().getDecorView(), "本壘後方") != null);
        AppDriver.tap(screen, "本壘後方");
        LiveSupport.runUntil(() -> url(player.getPlayer()).endsWith("/media/live/L002-C2.m3u8"));
        screen.finish();
        LiveSupport.tearDownPlayerHost();
        LiveSupport.setUpPlayerHost(context);

        // Type 2401: the angles of getMultiAngleInfo play the streams that getContentURL gave for their angle ids.
        MultiViewOffField2401Activity screen2401 = (MultiViewOffField2401Activity) tapMatchInRow("多視角賽事");
        PlayerView player2401 = screen2401.findViewById(R.id.replay_player);
        LiveSupport.runUntil(() -> url(player2401.getPlayer()).endsWith("/media/live/L002-C1.m3u8"));
        screen2401.findViewById(R.id.root).performClick();
        LiveSupport.runUntil(() -> AppDriver.find(screen2401.getWindow().getDecorView(), "外野") != null);
        AppDriver.tap(screen2401, "外野");
        LiveSupport.runUntil(() -> url(player2401.getPlayer()).endsWith("/media/live/L002-C3.m3u8"));
    }

    @Test
    public void closingTheSubscribeOfferOfA2401MatchOpensNothing() throws Exception {
        // demo2 holds no product of the match: its content URL is refused and the subscribe dialog opens.
        LiveSupport.logout(context);
        LiveSupport.login(context, "demo2", "demo5678");
        Activity home = tapMatchInRow("多視角賽事");
        assertTrue(home instanceof MainActivity);
        // Closed, it leaves the home screen running, with no multi-angle screen over it.
        assertEquals(home, AppDriver.tapId(home, "btn_close"));
        assertTrue(AppDriver.dialogs(home).isEmpty());
    }

    @Test
    public void aGuestWhoLogsInAtA2401MatchGetsItsCameras() throws Exception {
        // A guest's content URL meets a session error: the login dialog opens; the content URL is asked again after the log-in.
        LiveSupport.logout(context);
        Activity home = tapMatchInRow("多視角賽事");
        assertTrue(AppDriver.web(home, "account=demo&password=demo1234") instanceof MultiViewOffField2401Activity);
        Prefs.remove(context, "first_launch_multi_view_off_field"); // the live-tab case shows the intro of a first start
    }

    /** Taps the live match (at 洲際棒球場) in the 直播 tab's row of this title, scrolling down to it. */
    private static Activity tapMatchInRow(String rowTitle) throws Exception {
        UserProfileSelectActivity.bSingleton = false;
        Activity start = AppDriver.launch();
        if (start instanceof UserProfileSelectActivity) { // demo has two profiles to choose from
            AppDriver.tap(start, "Demo");
        }
        MainActivity home = (MainActivity) AppDriver.tap(AppDriver.settle(App.mainActivity), "直播");
        RecyclerView rows = home.findViewById(R.id.scrollview);
        View card = null;
        for (int i = 0; card == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            LiveSupport.runUntil(() -> !rows.isLayoutRequested());
            View row = AppDriver.find(rows, rowTitle);
            while (row != null && row.getParent() != rows) {
                row = (View) row.getParent();
            }
            card = row == null ? null : AppDriver.find(row, "洲際棒球場");
        }
        while (!card.isClickable()) {
            card = (View) card.getParent();
        }
        card.performClick();
        return AppDriver.settle(home);
    }

    private static String url(Player player) {
        return player == null || player.getCurrentMediaItem() == null ? "" : player.getCurrentMediaItem().localConfiguration.uri.toString();
    }
}
