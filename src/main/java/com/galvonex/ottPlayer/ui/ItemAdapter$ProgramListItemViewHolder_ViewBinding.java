/*
 * Binds the base program list holder to its row. Seven child views (time, channel, title, play
 * button, play label, content container and indicator) are copied into the holder, and unbind
 * clears them. It requires the same seven ids as the first seven lookups of the numbered variants,
 * but none of their extra ones, so a slimmer layout is enough here.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ProgramListItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ProgramListItemViewHolder target;

  public ItemAdapter$ProgramListItemViewHolder_ViewBinding(
      ItemAdapter.ProgramListItemViewHolder target, View source) {
    this.target = target;

    // The container here and the indicator below are fetched as plain View with no cast, so any
    // widget type is accepted for them.
    target.mContentContainerView = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainerView'");
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mChannelTextView = Utils.findRequiredViewAsType(source, R.id.channel_text, "field 'mChannelTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mBtnPlayView = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlayView'", ImageView.class);
    target.mTvPlayView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlayView'", TextView.class);
    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");
  }

  @Override
  public void unbind() {
    ItemAdapter.ProgramListItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Dropped before the field clears so that a second call stops at the null check rather than
    // repeating them.
    this.target = null;

    target.mContentContainerView = null;
    target.mTimeTextView = null;
    target.mChannelTextView = null;
    target.mTitleTextView = null;
    target.mBtnPlayView = null;
    target.mTvPlayView = null;
    target.mIndicatorView = null;
  }
}
