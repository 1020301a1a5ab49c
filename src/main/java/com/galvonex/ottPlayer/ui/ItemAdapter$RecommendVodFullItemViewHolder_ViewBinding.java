/*
 * Connects the views of one recommended full-width VOD row to its view holder. The constructor
 * looks up seven children of the row by id and stores each in a holder field. unbind later clears
 * those fields so the holder no longer refers to the row's views. The fields are usable only
 * between the constructor and unbind, and unbind is meant to run once per binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$RecommendVodFullItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set to null on unbind, which is how a repeat unbind is detected.
   */
  private ItemAdapter.RecommendVodFullItemViewHolder target;

  public ItemAdapter$RecommendVodFullItemViewHolder_ViewBinding(ItemAdapter.RecommendVodFullItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if source lacks the id or holds a
    // view of another class, so binding fails fast on a mismatched layout.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.period_text, "field 'mPeriodTextView'", TextView.class);
    target.btn_play = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btn_play'", ImageView.class);
    target.btn_fav = Utils.findRequiredViewAsType(source, R.id.btn_fav, "field 'btn_fav'", ImageView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mSeriesTextView = Utils.findRequiredViewAsType(source, R.id.series_text, "field 'mSeriesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.RecommendVodFullItemViewHolder target = this.target;
    if (target == null) {
      // Reached when unbind is called a second time on the same binding.
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mPeriodTextView = null;
    target.btn_play = null;
    target.btn_fav = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
    target.mSeriesTextView = null;
  }
}
