/*
 * Connects seven views of PurchaseRecordActivity to its layout by id and sets them back to null on
 * unbind; a second unbind raises an error instead.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.google.android.material.tabs.TabLayout;

import unnamed.IllegalStateSimpleRaiser;

public class PurchaseRecordActivity_ViewBinding implements Unbinder {
  private PurchaseRecordActivity target;

  public PurchaseRecordActivity_ViewBinding(PurchaseRecordActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PurchaseRecordActivity_ViewBinding(PurchaseRecordActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or mistyped view stops the binding,
    // leaving the later fields unset.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // mProgressView is looked up as a plain View, so only a missing id can fail here, not a type
    // mismatch.
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.tv_logintype = Utils.findRequiredViewAsType(source, R.id.logintype, "field 'tv_logintype'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseRecordActivity target = this.target;
    if (target != null) {
      // Nulling target before the fields lets this unbind run only once; calling it again reaches
      // the raise below.
      this.target = null;

      target.mToolbar = null;
      target.mTitleTextView = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mProgressView = null;
      target.tv_logintype = null;
      target.tv_empty = null;
      return;
    }
    IllegalStateSimpleRaiser.raise("Bindings already cleared.");
  }
}
