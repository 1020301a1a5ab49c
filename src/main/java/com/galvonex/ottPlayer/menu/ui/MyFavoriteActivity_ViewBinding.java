/*
 * Binds the toolbar, tab strip and pager views of a MyFavoriteActivity into its fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. Every lookup is required and typed, so a missing
 * or wrongly typed view stops binding. unbind works once per binding object, because a second call
 * finds the target already cleared.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.IllegalStateSimpleRaiser;

@SuppressWarnings("ALL")
public class MyFavoriteActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private MyFavoriteActivity target;

    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
        // Uses the decor view as the root, so the activity's content view has to be set before
        // this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target, View source) {
        this.target = target;
        // Each lookup finds the id under source and casts it to the given class; the quoted field
        // name is used in the error when the view is missing or of another type.
        target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);

        target.barTextTv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'barTextTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The tab layout and pager ids come from com.galvonex.ottPlayer.menu.R, while the toolbar views
        // use com.galvonex.ottPlayer.R.
        target.mTabLayout = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyFavoriteActivity target = this.target;
        if (target == null) {
            IllegalStateSimpleRaiser.raise("Bindings already cleared.");
            return;
        }
        // Cleared before the fields so that a repeated unbind reaches the null check instead of
        // clearing twice.
        this.target = null;
        target.back_arrow_imageView = null;
        target.barTextTv = null;
        target.rightTv = null;
        target.toolbar = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
