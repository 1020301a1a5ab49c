/*
 * Connects the activity's bound view fields to views found under a source view, and clears them
 * again on unbind. The single-argument constructor uses the window's decor view as that source.
 * Every lookup is required, so a missing id or a wrong view type fails while the binding is being
 * constructed. unbind nulls the stored target before clearing the fields, so a second call finds
 * it null and takes the already-cleared branch instead.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvonex.ottPlayer.R;
import com.rd.PageIndicatorView;

import unnamed.IllegalStateSimpleRaiser;

/**
 * Holds the activity until unbind; a null target marks the binding as released.
 */
public class InstantNewsDetailActivity_ViewBinding implements Unbinder {
  private InstantNewsDetailActivity target;

  public InstantNewsDetailActivity_ViewBinding(InstantNewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InstantNewsDetailActivity_ViewBinding(InstantNewsDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateTextView'", TextView.class);
    target.mMainTitleTextView = Utils.findRequiredViewAsType(source, R.id.main_title_text, "field 'mMainTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentTextView'", TextView.class);
    // Container views are looked up without a type check because their fields are declared as
    // plain View.
    target.mBannerContainer = Utils.findRequiredView(source, R.id.banner_container, "field 'mBannerContainer'");
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", AutoScrollViewPager.class);
    target.mMediaContainer = Utils.findRequiredView(source, R.id.media_container, "field 'mMediaContainer'");
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  public void unbind() {
    InstantNewsDetailActivity target = this.target;
    // Reached on a second unbind; the message is raised and the method returns without touching
    // any field.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // The target reference is dropped first so the binding no longer holds the activity.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mDateTextView = null;
    target.mMainTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mContentTextView = null;
    target.mBannerContainer = null;
    target.mBannerPager = null;
    target.mMediaContainer = null;
    target.mIndicatorView = null;
    target.mVideoView = null;
  }
}
