package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.util.AccountManager;

import java.lang.reflect.Field;

import cht.tle32.tlhwplayerv4lib.PlayerBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/**
 * The live channel screen, opened for a channel of the stand-in's data: it plays the channel's
 * stream, lists today's programmes, keeps the favourite, and switches channel from its list.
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

        AppDriver.tap(screen, "頻道");
        screen.mMbpsTextView.setText("");
        AppDriver.tap(screen, "體育一台");
        LiveSupport.runUntil(() -> playing(screen));
        assertEquals("體育一台", screen.mTitleTextView.getText().toString());

        // The demo account holds no subscription to the third channel.
        AppDriver.tap(screen, "體育二台");
        assertEquals("需訂閱收看", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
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
