/*
 * Binds the tab strip and pager of MyParentalSubFragment from a given root view, and clears them
 * again. The constructor looks up both views by id through ButterKnife, which fails when a view is
 * missing or has the wrong type. unbind drops the target before the fields, so a second call
 * reaches the already-cleared branch.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.menu.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.IllegalStateSimpleRaiser;

public class MyParentalSubFragment_ViewBinding implements Unbinder {
  private MyParentalSubFragment target;

  public MyParentalSubFragment_ViewBinding(MyParentalSubFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sub_tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.sub_viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyParentalSubFragment target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
