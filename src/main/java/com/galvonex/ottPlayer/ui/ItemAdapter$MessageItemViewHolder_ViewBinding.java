/*
 * Connects the message list holder to its row view by copying four child views (title, content,
 * date and icon) into the holder's fields, and unbind later clears them. Construction needs every
 * one of the four ids present with the right widget type, and unbind is valid once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$MessageItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.MessageItemViewHolder target;

  public ItemAdapter$MessageItemViewHolder_ViewBinding(ItemAdapter.MessageItemViewHolder target,
      View source) {
    this.target = target;

    // Each quoted field name only feeds ButterKnife's error message when the id is absent or the
    // view has another type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'mContentTextView'", TextView.class);
    target.mDateTextView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mDateTextView'", TextView.class);
    target.mIconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'mIconImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.MessageItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Nulled first so that a repeat call is caught by the check.
    this.target = null;

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mDateTextView = null;
    target.mIconImageView = null;
  }
}
