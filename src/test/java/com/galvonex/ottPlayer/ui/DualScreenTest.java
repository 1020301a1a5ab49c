package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.lge.config.Features;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertTrue(AppDriver.texts(screen).contains("現正播出"));
    }
}
