/*
 * Opens the device-info and instant-news screens as the logged-in demo member and checks the texts
 * they show. A third test recreates the news screen and checks that the same story is still shown.
 */
package com.galvonex.ottPlayer.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.ui.InfoActivity;
import com.galvonex.ottPlayer.ui.InstantNewsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Side menu "裝置資訊" (device info) and a news element (instant news). */
@RunWith(RobolectricTestRunner.class)
public class InfoAndNewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * These screens show account data, so demo's login is stored before each test.
     */
    @Before
    public void logIn() throws Exception {
        Member.logIn(context);
    }

    @Test
    public void deviceInfoShowsTheMember() throws Exception {
        Activity info = Member.open(new Intent(context, InfoActivity.class));
        // The account is expected masked as d**o, not written out in full.
        assertTrue(AppDriver.texts(info).toString(), AppDriver.texts(info).containsAll(java.util.List.of("會員帳號", "d**o", "裝置資訊")));
    }

    @Test
    public void newsShowsItsStory() throws Exception {
        // N001 is the news item whose title, film and body text are expected below.
        Activity news = Member.open(InstantNewsDetailActivity.buildIntent(context, "N001"));
        assertTrue(AppDriver.texts(news).toString(), AppDriver.texts(news).containsAll(java.util.List.of("新片上架", "夜港", "Night Harbor is out now.")));
    }

    /** A rotation recreates the news screen from its saved state, which keeps the story. */
    @Test
    public void newsKeepsItsStoryWhenRecreated() throws Exception {
        // Built directly instead of through Member.open so the controller can recreate the screen;
        // recreate destroys and rebuilds it from its saved state, and settle lets its loading
        // finish.
        ActivityController<InstantNewsDetailActivity> controller = Robolectric.buildActivity(InstantNewsDetailActivity.class,
                InstantNewsDetailActivity.buildIntent(context, "N001")).setup();
        Activity news = AppDriver.settle(controller.recreate().get());
        assertTrue(AppDriver.texts(news).toString(), AppDriver.texts(news).containsAll(java.util.List.of("新片上架", "夜港", "Night Harbor is out now.")));
    }
}
