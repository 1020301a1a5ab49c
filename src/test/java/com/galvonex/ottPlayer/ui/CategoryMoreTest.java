package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import com.galvonex.ottPlayer.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A home row's "更多 ›" opens the category page, which lists the row's items. */
@RunWith(RobolectricTestRunner.class)
public class CategoryMoreTest {
    @Test
    public void moreOpensCategoryWithRowItems() throws Exception {
        Activity more = AppDriver.tap(AppDriver.scrollTo(AppDriver.launch(), "更多 ›"), "更多 ›");
        List<String> texts = AppDriver.texts(more);
        assertTrue(more instanceof CategoryActivity);
        // The first row is the stand-in's 電影 (movies) category: its first titles are listed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("電影", "山徑", "城市之光")));
        // The first poster of the grid (山徑's, with its score) is on screen.
        assertTrue(AppDriver.find(more.getWindow().getDecorView(), "8.1").getGlobalVisibleRect(new Rect()));
    }
}
