/*
 * Connects the main activity to its layout. Views are looked up by id and stored in the activity's
 * fields, and click listeners are attached that call the activity's handlers for the sales plan,
 * notifications, nickname edit, login, filter, search and closing the widget ad. Construction must
 * follow inflation of the activity's content, because every lookup is required. unbind nulls the
 * activity's fields, detaches every listener through the views kept in this class, and drops those
 * views. It may run only once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.google.android.material.navigation.NavigationView;
import com.rd.PageIndicatorView;

import unnamed.IllegalStateSimpleRaiser;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind clears it, and a null value signals a repeat call.
   */
  private MainActivity target;

  /**
   * Each view that received a click listener is kept here, including ones the activity has no
   * field for, so unbind can detach every listener it added.
   */
  private View btnSalesPlanView;
  private View btnNotificationView;
  private View btnEditView;
  private View btnLoginView;
  private View btnFilterView;
  private View btnSearchView;
  private View btnCloseAdView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run or
   * the first required lookup throws.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view's class does not match, so a
    // layout missing any of these ids cannot be bound.
    target.content_ai_widget_msg = Utils.findRequiredViewAsType(source, R.id.content_ai_widget_msg, "field 'content_ai_widget_msg'", TextView.class);
    target.btn_ad_gam = Utils.findRequiredViewAsType(source, R.id.btn_ad_gam, "field 'btn_ad_gam'", RelativeLayout.class);
    target.btn_close_ad_gam = Utils.findRequiredViewAsType(source, R.id.btn_close_ad_gam, "field 'btn_close_ad_gam'", ImageView.class);
    target.gam_meglev = Utils.findRequiredViewAsType(source, R.id.gam_meglev, "field 'gam_meglev'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mAuthImageView = Utils.findRequiredViewAsType(source, R.id.auth_image, "field 'mAuthImageView'", ImageView.class);
    target.mMemberContainerView = Utils.findRequiredView(source, R.id.member_container, "field 'mMemberContainerView'");
    target.mLoginContainerView = Utils.findRequiredView(source, R.id.login_container, "field 'mLoginContainerView'");
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.nav_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'mNameTextView'", TextView.class);
    target.mMemberImageView = Utils.findRequiredViewAsType(source, R.id.member_image, "field 'mMemberImageView'", ImageView.class);
    target.mMemberTextView = Utils.findRequiredViewAsType(source, R.id.member_text, "field 'mMemberTextView'", TextView.class);
    target.mAccountTextView = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'mAccountTextView'", TextView.class);
    target.mAccountTextExtraView = Utils.findRequiredViewAsType(source, R.id.account_text_extra, "field 'mAccountTextExtraView'", TextView.class);
    target.mSubscribeContainerView = Utils.findRequiredView(source, R.id.subscribe_container, "field 'mSubscribeContainerView'");
    target.mSubscribeImageView = Utils.findRequiredView(source, R.id.subscribe_image, "field 'mSubscribeImageView'");
    target.mBtnSubscribe = Utils.findRequiredViewAsType(source, R.id.btn_subscribe, "field 'mBtnSubscribe'", TextView.class);
    // The view is fetched once, untyped, then cast into the field and also given the listener, so
    // field and click target are the same instance. The description names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.btn_sales_plan, "field 'mBtnSalesPlanTextView' and method 'showSalesPlan'");
    target.mBtnSalesPlanTextView = Utils.castView(view, R.id.btn_sales_plan, "field 'mBtnSalesPlanTextView'", TextView.class);
    btnSalesPlanView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable has
    // run after an earlier click, so a quick double tap calls showSalesPlan once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the constructor's target parameter, not this.target. The listener therefore keeps
        // the activity reachable until unbind removes it from the view.
        target.showSalesPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_notification, "field 'mBtnNotification' and method 'showMessages'");
    target.mBtnNotification = Utils.castView(view, R.id.btn_notification, "field 'mBtnNotification'", ImageView.class);
    btnNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMessages();
      }
    });
    // Fetched as a plain View with no class check.
    target.mBtnAd = Utils.findRequiredView(source, R.id.btn_ad, "field 'mBtnAd'");
    target.mAdImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'mAdImageView'", ImageView.class);
    target.mAdFrameView = Utils.findRequiredViewAsType(source, R.id.ad_frame, "field 'mAdFrameView'", FrameLayout.class);
    target.mTabsContainer = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabsContainer'", LinearLayout.class);
    target.mIntroContainerView = Utils.findRequiredView(source, R.id.intro_container, "field 'mIntroContainerView'");
    target.mIntroViewPager = Utils.findRequiredViewAsType(source, R.id.intro_view_pager, "field 'mIntroViewPager'", ViewPager.class);
    target.mIntroIndicator = Utils.findRequiredViewAsType(source, R.id.intro_indicator, "field 'mIntroIndicator'", PageIndicatorView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mChangeAccount = Utils.findRequiredView(source, R.id.btn_switch_account, "field 'mChangeAccount'");
    target.btn_viewable = Utils.findRequiredViewAsType(source, R.id.btn_viewable, "field 'btn_viewable'", ImageView.class);
    // btn_edit has no field in the activity; btnEditView is the only reference unbind can use to
    // remove this listener.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'editNickname'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'showLoginDialog'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLoginDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'filter'");
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'search'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
    // btn_close_ad is a different id from btn_close_ad_gam above. Only this one gets a listener,
    // wired to closeWidgetAd.
    view = Utils.findRequiredView(source, R.id.btn_close_ad, "method 'closeWidgetAd'");
    btnCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWidgetAd();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind takes this branch, because the first call nulls target below.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    // Only the activity's fields are nulled here. Listeners are detached separately below, because
    // the views holding them can outlive these fields.
    target.content_ai_widget_msg = null;
    target.btn_ad_gam = null;
    target.btn_close_ad_gam = null;
    target.gam_meglev = null;
    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mAuthImageView = null;
    target.mMemberContainerView = null;
    target.mLoginContainerView = null;
    target.mNavigationView = null;
    target.mRecyclerView = null;
    target.mNameTextView = null;
    target.mMemberImageView = null;
    target.mMemberTextView = null;
    target.mAccountTextView = null;
    target.mAccountTextExtraView = null;
    target.mSubscribeContainerView = null;
    target.mSubscribeImageView = null;
    target.mBtnSubscribe = null;
    target.mBtnSalesPlanTextView = null;
    target.mBtnNotification = null;
    target.mBtnAd = null;
    target.mAdImageView = null;
    target.mAdFrameView = null;
    target.mTabsContainer = null;
    target.mIntroContainerView = null;
    target.mIntroViewPager = null;
    target.mIntroIndicator = null;
    target.mProgressView = null;
    target.mChangeAccount = null;
    target.btn_viewable = null;

    // Listeners are removed before the stored views are dropped. Each listener holds the activity,
    // and once the reference is nulled nothing here could detach it.
    btnSalesPlanView.setOnClickListener(null);
    btnSalesPlanView = null;
    btnNotificationView.setOnClickListener(null);
    btnNotificationView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnCloseAdView.setOnClickListener(null);
    btnCloseAdView = null;
  }
}
