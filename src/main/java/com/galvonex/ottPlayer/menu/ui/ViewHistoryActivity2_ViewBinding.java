/*
 * Binds ViewHistoryActivity2's annotated view fields to views in a layout, and clears them again
 * on unbind. findRequiredViewAsType looks up each id and casts the view to the given type; the
 * quoted field name is used in its error message. The activity's ButterKnife.bind call leads to
 * this class.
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

public class ViewHistoryActivity2_ViewBinding implements Unbinder {
  private ViewHistoryActivity2 target;

  /**
   * With only a target, views are searched under the activity window's decor view.
   */
  public ViewHistoryActivity2_ViewBinding(ViewHistoryActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ViewHistoryActivity2_ViewBinding(ViewHistoryActivity2 target, View source) {
    this.target = target;

    target.back_arrow_imageView = Utils.findRequiredViewAsType(source, R.id.back_arrow_imageView, "field 'back_arrow_imageView'", ImageView.class);
    target.barTextTv = Utils.findRequiredViewAsType(source, R.id.bar_text_tv, "field 'barTextTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.delete_all_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'delete_all_tv'", TextView.class);
    target.no_view_record_tv = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.no_view_record_tv, "field 'no_view_record_tv'", TextView.class);
    target.ic_drawar = Utils.findRequiredViewAsType(source, com.galvonex.ottPlayer.menu.R.id.ic_drawar, "field 'ic_drawar'", ImageView.class);
    // mProgressView is declared as a plain View, so it is looked up without a type cast.
    target.mProgressView = Utils.findRequiredView(source, com.galvonex.ottPlayer.menu.R.id.progress, "field 'mProgressView'");
  }

  @Override
  public void unbind() {
    ViewHistoryActivity2 target = this.target;
    // The first unbind nulls every bound field and forgets the target. A second call finds target
    // null and goes to IllegalStateSimpleRaiser.
    if (target != null) {
      this.target = null;

      target.back_arrow_imageView = null;
      target.barTextTv = null;
      target.toolbar = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.delete_all_tv = null;
      target.no_view_record_tv = null;
      target.ic_drawar = null;
      target.mProgressView = null;
      return;
    }
    IllegalStateSimpleRaiser.raise("Bindings already cleared.");
  }
}
