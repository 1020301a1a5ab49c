/*
 * Connects a MySubFavoriteFragment to its layout by finding the tab layout and the pager by ID in
 * the given root view and storing them in the fragment's fields. unbind clears both fields and the
 * stored target, so a second unbind call fails.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;
import com.google.android.material.tabs.TabLayout;

public class MySubFavoriteFragment_ViewBinding implements Unbinder {
    private MySubFavoriteFragment target;

    @UiThread
    public MySubFavoriteFragment_ViewBinding(MySubFavoriteFragment target, View source) {
        this.target = target;

        // The required lookup throws, naming the field, if the view is missing from the layout or
        // is not of the requested type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sub_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sub_viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySubFavoriteFragment target = this.target;
        // Clearing the target first makes any later unbind throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
