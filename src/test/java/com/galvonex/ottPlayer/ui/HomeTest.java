package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galvonex.ottPlayer.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The start reaches the home screen: the stand-in's menus as tabs, and the first tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startShowsMenuTabsAndRows() throws Exception {
        Activity home = AppDriver.launch();
        List<String> texts = AppDriver.texts(home);
        assertTrue(home instanceof MainActivity);
        // Tabs 首頁 電影 影劇 直播 (getMainMenu), then the home page's "電影" row with its "more" link.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首頁", "電影", "影劇", "直播", "更多 ›")));
    }
}
