/*
 * Fills ViewHistorySubFragment2's tab layout and view pager fields by id from a source view, and
 * clears them again on unbind. The constructor must run before those fields are used, and unbind
 * clears them once; a second unbind passes "Bindings already cleared." to
 * IllegalStateSimpleRaiser.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.IllegalStateSimpleRaiser;

public class ViewHistorySubFragment2_ViewBinding implements Unbinder {
    private ViewHistorySubFragment2 target;

    public ViewHistorySubFragment2_ViewBinding(ViewHistorySubFragment2 target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field in its message, if the id is absent or
        // the view has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sub_tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sub_viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ViewHistorySubFragment2 target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
        } else {
            // Nulling target first marks this binder as used, so any later unbind takes the error
            // branch.
            this.target = null;
            target.mTabLayout = null;
            target.mViewPager = null;
        }
    }
}
