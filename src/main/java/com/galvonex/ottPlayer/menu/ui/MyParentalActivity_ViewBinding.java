/*
 * Binds MyParentalActivity's six annotated view fields through ButterKnife's Unbinder. Each
 * constructor looks the views up by id in the given root, which defaults to the window's decor
 * view. findRequiredViewAsType fails when a view is missing or has the wrong type. unbind sets the
 * fields and the target to null; a second call hands the message to IllegalStateSimpleRaiser.raise
 * and returns.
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

public class MyParentalActivity_ViewBinding implements Unbinder {
  private MyParentalActivity target;

  public MyParentalActivity_ViewBinding(MyParentalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyParentalActivity_ViewBinding(MyParentalActivity target, View source) {
    this.target = target;

    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.barTextTv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'barTextTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These two ids come from the menu module's R; the other four come from the app's R.
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyParentalActivity target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.back_arrow_imageView = null;
    target.barTextTv = null;
    target.rightTv = null;
    target.toolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
