/*
 * Checks that resource ids the code uses as fixed numbers still resolve to the expected entry
 * names in the app's resources, and that the menu module's R gives the same id as the app's R. A
 * second test inflates a menu layout under the app theme and checks its TabLayout is the Material
 * widget.
 */
package com.galvonex.ottPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ids written as numbers in the code name the same resources in the linked table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void fixedIdsNameTheirResources() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("TabLayout", resources.getResourceEntryName(com.galvonex.ottPlayer.menu.R.id.TabLayout));
        assertEquals("champagne", resources.getResourceEntryName(com.galvonex.ottPlayer.menu.R.color.champagne));
        assertEquals("is_tablet", resources.getResourceEntryName(com.galvonex.ottPlayer.menu.R.bool.is_tablet));
        // These two literals are checked by name only, so renumbered resources fail here first.
        assertEquals("btn_close_ad", resources.getResourceEntryName(2131361995));
        assertEquals("view_tree_lifecycle_owner", resources.getResourceEntryName(0x7f0a066f));
        assertEquals(com.galvonex.ottPlayer.menu.R.id.TabLayout, R.id.TabLayout);
    }

    @Test
    public void toolbarAndTabLayoutsInflate() {
        // The Material TabLayout needs an app theme to inflate, so the plain application context
        // is wrapped in AppTheme.
        View view = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(com.galvonex.ottPlayer.menu.R.layout.activity_my_favorite, null);
        assertTrue(view.findViewById(com.galvonex.ottPlayer.menu.R.id.TabLayout)
                instanceof com.google.android.material.tabs.TabLayout);
    }
}
