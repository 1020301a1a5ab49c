/*
 * Looks up the activity's toolbar, title, scroll area, selector and ad views under a root view and
 * stores them in the activity's fields, and routes clicks on the btn_close_ad view to
 * closeWidgetAd. unbind undoes this: it nulls those fields, removes the click listener and forgets
 * the target, so a second unbind reaches IllegalStateSimpleRaiser.raise. Every lookup is required,
 * so the layout must already be inflated when the binding is built.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class CategoryActivity_ViewBinding implements Unbinder {
  private CategoryActivity target;

  /**
   * Kept only so unbind can detach the close-ad click listener.
   */
  private View view7f0a00cb;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mScrollView = Utils.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'mScrollViewContainer'", LinearLayout.class);
    target.mSelectorTextView = Utils.findRequiredViewAsType(source, R.id.selector_text, "field 'mSelectorTextView'", TextView.class);
    target.btn_ad_gam = Utils.findRequiredViewAsType(source, R.id.btn_ad_gam, "field 'btn_ad_gam'", RelativeLayout.class);
    target.btn_close_ad_gam = Utils.findRequiredViewAsType(source, R.id.btn_close_ad_gam, "field 'btn_close_ad_gam'", ImageView.class);
    target.gam_meglev = Utils.findRequiredViewAsType(source, R.id.gam_meglev, "field 'gam_meglev'", RelativeLayout.class);
    target.mBtnAd = Utils.findRequiredView(source, R.id.btn_ad, "field 'mBtnAd'");
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'mAdImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_close_ad, "method 'closeWidgetAd'");
    view7f0a00cb = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap does not run closeWidgetAd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWidgetAd();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryActivity target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the fields so the null check above catches any later call.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mScrollView = null;
    target.mScrollViewContainer = null;
    target.mSelectorTextView = null;
    target.btn_ad_gam = null;
    target.btn_close_ad_gam = null;
    target.gam_meglev = null;
    target.mBtnAd = null;
    target.mAdImageView = null;

    view7f0a00cb.setOnClickListener(null);
    view7f0a00cb = null;
  }
}
