/*
 * Connects the views of a reminder row to its view holder: image, time, channel and program names,
 * favourite button, and a date block with date and weekday text. The constructor fills the
 * holder's fields from the row by id. unbind empties them so the holder stops keeping those views.
 * unbind is meant to be called once, after binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ReminderItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ReminderItemViewHolder target;

  public ItemAdapter$ReminderItemViewHolder_ViewBinding(ItemAdapter.ReminderItemViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeTextView'", TextView.class);
    target.mChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.channel_name_text, "field 'mChannelNameTextView'", TextView.class);
    target.mProgramNameTextView = Utils.findRequiredViewAsType(source, R.id.program_name_text, "field 'mProgramNameTextView'", TextView.class);
    target.mBtnFavoriteView = Utils.findRequiredViewAsType(source, R.id.btn_favorite, "field 'mBtnFavoriteView'", ImageView.class);
    // Fetched without a class check, so any view carrying this id is accepted. The other seven
    // lookups also verify the widget class.
    target.mDateContainerView = Utils.findRequiredView(source, R.id.date_container, "field 'mDateContainerView'");
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateTextView'", TextView.class);
    target.mWeekdayTextView = Utils.findRequiredViewAsType(source, R.id.weekday_text, "field 'mWeekdayTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ReminderItemViewHolder target = this.target;
    if (target == null) {
      // A second unbind ends here, because the first call has already set target to null.
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Clearing target before the fields is what routes any later call to the raise branch above.
    this.target = null;

    target.mImageView = null;
    target.mTimeTextView = null;
    target.mChannelNameTextView = null;
    target.mProgramNameTextView = null;
    target.mBtnFavoriteView = null;
    target.mDateContainerView = null;
    target.mDateTextView = null;
    target.mWeekdayTextView = null;
  }
}
