/*
 * Binds this program list holder variant to its row. The constructor fills eighteen fields: the
 * seven that the plain program list binding also uses, plus eleven more for the left block,
 * btn_metal, btn_tw, iv_4k and the iv1/iv2/tv1/tv2/tv_vs group. The unbind method releases them
 * after dropping the holder reference. Its ids and view types are the same as those of the 10041
 * and 3406 bindings.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ProgramListItemViewHolder_3410_ViewBinding implements Unbinder {
  private ItemAdapter.ProgramListItemViewHolder_3410 target;

  public ItemAdapter$ProgramListItemViewHolder_3410_ViewBinding(
      ItemAdapter.ProgramListItemViewHolder_3410 target, View source) {
    // target is stored before the lookups. On a missing id, ButterKnife throws
    // IllegalStateException and the holder keeps the fields assigned up to that point.
    this.target = target;

    // content_container, indicator and ll_left are taken as plain View with no cast, so the layout
    // may use any widget for them.
    target.mContentContainerView = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainerView'");
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mChannelTextView = Utils.findRequiredViewAsType(source, R.id.channel_text, "field 'mChannelTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mBtnPlayView = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mBtnPlayView'", ImageView.class);
    target.mTvPlayView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'mTvPlayView'", TextView.class);
    target.mIndicatorView = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicatorView'");
    // Every id from ll_left on is required too. A row layout that lacks the left block or the
    // iv1/iv2/tv1/tv2/tv_vs group makes construction fail rather than leaving those fields null.
    target.ll_left = Utils.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.btn_metal = Utils.findRequiredViewAsType(source, R.id.btn_metal, "field 'btn_metal'", ImageView.class);
    target.btn_tw = Utils.findRequiredViewAsType(source, R.id.btn_tw, "field 'btn_tw'", ImageView.class);
    target.iv_4k = Utils.findRequiredViewAsType(source, R.id.iv_4k, "field 'iv_4k'", ImageView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv_vs = Utils.findRequiredViewAsType(source, R.id.tv_vs, "field 'tv_vs'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ProgramListItemViewHolder_3410 target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Clearing target before the fields means a repeated unbind takes the null branch and never
    // clears the holder twice.
    this.target = null;

    target.mContentContainerView = null;
    target.mTimeTextView = null;
    target.mChannelTextView = null;
    target.mTitleTextView = null;
    target.mBtnPlayView = null;
    target.mTvPlayView = null;
    target.mIndicatorView = null;
    target.ll_left = null;
    target.iv_left = null;
    target.tv_left = null;
    target.btn_metal = null;
    target.btn_tw = null;
    target.iv_4k = null;
    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv_vs = null;
  }
}
