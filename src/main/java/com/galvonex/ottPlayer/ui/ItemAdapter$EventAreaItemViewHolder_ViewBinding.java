/*
 * Binds five views of an event area row into an EventAreaItemViewHolder: a circular image, the
 * period, channel and program texts, and a more button. All five lookups are required, so none of
 * these fields is null between construction and unbind. After unbind, every one of them is null.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$EventAreaItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.EventAreaItemViewHolder target;

  public ItemAdapter$EventAreaItemViewHolder_ViewBinding(ItemAdapter.EventAreaItemViewHolder target,
                                                         View source) {
    this.target = target;

    // This requires a CircleImageView at R.id.image, not just any ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", CircleImageView.class);
    target.mPeriodTextView = Utils.findRequiredViewAsType(source, R.id.period_text, "field 'mPeriodTextView'", TextView.class);
    target.mChannelNameTextView = Utils.findRequiredViewAsType(source, R.id.channel_name_text, "field 'mChannelNameTextView'", TextView.class);
    target.mProgramNameTextView = Utils.findRequiredViewAsType(source, R.id.program_name_text, "field 'mProgramNameTextView'", TextView.class);
    // This is an untyped lookup. The more button may be any View subclass, so only View methods
    // such as click listeners can be used on it without a cast.
    target.mBtnMoreView = Utils.findRequiredView(source, R.id.btn_more, "field 'mBtnMoreView'");
  }

  @Override
  public void unbind() {
    ItemAdapter.EventAreaItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mPeriodTextView = null;
    target.mChannelNameTextView = null;
    target.mProgramNameTextView = null;
    target.mBtnMoreView = null;
  }
}
