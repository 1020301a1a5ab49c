/*
 * Binds ten views of an event schedule row into an EventScheduleItemViewHolder. They are the
 * versus text, home and visitor images, the time, channel, subtitle and title texts, a play button
 * image with its text, and an indicator. Every lookup is required, so the layout must define all
 * ten ids with matching types, or construction fails naming the field at fault. unbind detaches
 * the holder and then nulls all ten fields, and a second call is reported and returns early.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$EventScheduleItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.EventScheduleItemViewHolder target;

  public ItemAdapter$EventScheduleItemViewHolder_ViewBinding(
      ItemAdapter.EventScheduleItemViewHolder target, View source) {
    this.target = target;

    // Each lookup searches independently from source, so the order of these assignments has no
    // effect on the result.
    target.mVsTextView = Utils.findRequiredViewAsType(source, R.id.vs_text, "field 'mVsTextView'", TextView.class);
    target.mHomeImageView = Utils.findRequiredViewAsType(source, R.id.home_image, "field 'mHomeImageView'", ImageView.class);
    target.mVisitorImageView = Utils.findRequiredViewAsType(source, R.id.visitor_image, "field 'mVisitorImageView'", ImageView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mChannelTextView = Utils.findRequiredViewAsType(source, R.id.channel_text, "field 'mChannelTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    // mBtnPlayView must be an ImageView and mTvPlayView a TextView. A layout that swapped the
    // btn_play and tv_play ids would fail the type check.
    target.mBtnPlayView = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlayView'", ImageView.class);
    target.mTvPlayView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlayView'", TextView.class);
    // This lookup is untyped, so the indicator can be any View.
    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the holder's view fields are nulled through
    // it.
    ItemAdapter.EventScheduleItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mVsTextView = null;
    target.mHomeImageView = null;
    target.mVisitorImageView = null;
    target.mTimeTextView = null;
    target.mChannelTextView = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
    target.mBtnPlayView = null;
    target.mTvPlayView = null;
    target.mIndicatorView = null;
  }
}
