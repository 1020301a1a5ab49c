/*
 * Binds a channel row's views into a ChannelItemViewHolder. The image and the channel and program
 * names are required. The time, date and favorite button are optional and may stay null. The
 * constructor does every lookup, and unbind detaches the holder before clearing all six fields,
 * rejecting a second call.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ChannelItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ChannelItemViewHolder target;

  public ItemAdapter$ChannelItemViewHolder_ViewBinding(ItemAdapter.ChannelItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // This is optional and null when the layout has no R.id.time_text, so callers must check
    // before setting text. The date text and favorite button below behave the same way.
    target.mTimeTextView = Utils.findOptionalViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.channel_name_text, "field 'mChannelNameTextView'", TextView.class);
    target.mProgramNameTextView = Utils.findRequiredViewAsType(source, R.id.program_name_text, "field 'mProgramNameTextView'", TextView.class);
    target.mDateTextView = Utils.findOptionalViewAsType(source, R.id.date_text, "field 'mDateTextView'", TextView.class);
    // The favorite button is typed as ImageView. A view of another class under this id is a type
    // error rather than a null field.
    target.mBtnFavoriteView = Utils.findOptionalViewAsType(source, R.id.btn_favorite, "field 'mBtnFavoriteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ChannelItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mTimeTextView = null;
    target.mChannelNameTextView = null;
    target.mProgramNameTextView = null;
    target.mDateTextView = null;
    target.mBtnFavoriteView = null;
  }
}
