package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;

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
        assertTrue(home instanceof MainActivity);
        // Tabs 首頁 電影 影劇 直播 (getMainMenu), then, below the smart-reminder row, the home page's "電影" row with its "more" link.
        AppDriver.scrollTo(home, "更多 ›");
        List<String> texts = AppDriver.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首頁", "電影", "影劇", "直播", "更多 ›")));
        // The toolbar icons are on screen; the search icon opens the search page.
        for (int icon : new int[]{R.id.btn_notification, R.id.btn_filter, R.id.btn_search}) {
            assertTrue(home.findViewById(icon).getGlobalVisibleRect(new Rect()));
        }
        home.findViewById(R.id.btn_search).performClick();
        assertTrue(AppDriver.settle(home) instanceof SearchActivity);
    }

    /** The customer-service sheet (the side menu's 客服回報) shows its 取消, which closes it. */
    @Test
    public void customerServiceSheetCloses() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        home.showCustomerServiceDialog();
        AppDriver.settle(home);
        assertTrue(AppDriver.find(AppDriver.dialogs(home).get(0).getWindow().getDecorView(), "取消").getGlobalVisibleRect(new Rect()));
        AppDriver.tap(home, "取消");
        assertTrue(AppDriver.dialogs(home).isEmpty());
    }
}
