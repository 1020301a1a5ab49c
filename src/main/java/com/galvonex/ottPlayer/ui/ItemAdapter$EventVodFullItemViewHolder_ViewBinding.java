/*
 * Binds six views of a full-width event VOD row into an EventVodFullItemViewHolder: the image, the
 * period, date, subtitle and title texts, and a free tag. All six are required, so unlike the
 * channel row's optional date, this date text can never be absent. unbind reverses every
 * assignment once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$EventVodFullItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.EventVodFullItemViewHolder target;

  public ItemAdapter$EventVodFullItemViewHolder_ViewBinding(ItemAdapter.EventVodFullItemViewHolder target,
                                                            View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.period_text, "field 'mPeriodTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    // The free tag is kept as a plain View, so the layout may use any view class for it. Without a
    // cast, only View-level operations such as visibility are available on it.
    target.mFreeTagView = Utils.findRequiredView(source, R.id.free_tag, "field 'mFreeTagView'");
  }

  @Override
  public void unbind() {
    ItemAdapter.EventVodFullItemViewHolder target = this.target;
    // A repeated unbind is reported through IllegalStateSimpleRaiser, and the method returns
    // without changing the holder.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mPeriodTextView = null;
    target.mDateTextView = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
    target.mFreeTagView = null;
  }
}
