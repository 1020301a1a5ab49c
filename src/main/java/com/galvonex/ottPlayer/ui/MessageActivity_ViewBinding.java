/*
 * Binds MessageActivity's toolbar, title text, tab strip and view pager to the activity's fields,
 * and clears them again when unbound. Each lookup goes through findRequiredViewAsType, which fails
 * if an id is missing from the layout or has the wrong view type. The binding supports one unbind;
 * a second call is reported through IllegalStateSimpleRaiser.raise.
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

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the fields are nulled, so any repeat unbind takes the early-return path
    // above.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
