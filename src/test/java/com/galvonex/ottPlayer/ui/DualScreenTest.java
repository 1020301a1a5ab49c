package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.lge.config.Features;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * The LG dual-screen players, driven as on an LG device whose framework reports the multi-display
 * feature: the live channel in its dual form, and the VOD player's dual form.
 */
@RunWith(RobolectricTestRunner.class)
public class DualScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        AccountManager.clearLogin(context);
        LiveSupport.setUpPlayerHost(context);
        Features.LGE_FEATURE_MULTI_DISPLAY = "true";
        LiveSupport.login(context, "demo", "demo1234");
    }

    @After
    public void tearDown() throws Exception {
        Features.LGE_FEATURE_MULTI_DISPLAY = null;
        LiveSupport.tearDownPlayerHost();
        LiveSupport.logout(context);
    }

    @Test
    public void dualChannelPlaysWithItsProgrammes() throws Exception {
        ChannelDetailActivity screen = (ChannelDetailDualActivity) AppDriver.settle(AppDriver.start(ChannelDetailDualActivity.buildIntent(context, "L001")));
        LiveSupport.runUntil(() -> screen.mMbpsTextView.getText().toString().contains("Mbps"));
        assertEquals("新聞24", screen.mTitleTextView.getText().toString());
        // One row a programme: the one of this hour is on now.
        ((RecyclerView) screen.mScrollViewContainer.getChildAt(0)).scrollToPosition(java.time.LocalTime.now().getHour());
        assertTrue(AppDriver.texts(AppDriver.settle(screen)).contains("現正播出"));
    }

    @Test
    public void detailPlayButtonOpensTheDualPlayer() throws Exception {
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(context, "V001", "", "")));
        PlayerDualActivity screen = (PlayerDualActivity) AppDriver.tap(detail, "播放");
        // The clip's five seconds as the player shows them once the stream is open; the load runs on
        // the player's own threads, so the wait is bounded by time, not by a count of looper turns.
        TextView total = screen.findViewById(R.id.total_time_text);
        long deadline = System.currentTimeMillis() + 60_000;
        while (!total.getText().toString().endsWith(":00:05") && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(total.getText().toString(), total.getText().toString().endsWith(":00:05"));
        assertTrue(AppDriver.texts(screen).contains("山徑"));
    }
}
