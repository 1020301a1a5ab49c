/*
 * Binds the sub tab strip and sub pager of a MyFavoriteSubFragment into its fields, and nulls them
 * again on unbind. The only constructor takes an explicit root view, so the caller passes in the
 * fragment's inflated view.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.IllegalStateSimpleRaiser;

@SuppressWarnings("ALL")
public class MyFavoriteSubFragment_ViewBinding implements Unbinder {
    private MyFavoriteSubFragment target;

    public MyFavoriteSubFragment_ViewBinding(MyFavoriteSubFragment target, View source) {
        this.target = target;
        // These ids come from com.galvonex.ottPlayer.menu.R, the same class the fragment's
        // BindView annotations use.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sub_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sub_viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyFavoriteSubFragment target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        // Cleared first, so a second unbind call reaches the null check above.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
