/*
 * Finds the four views of a Banner3411 item row (image, tag image, subtitle text, title text)
 * inside the inflated row view and stores them in the holder's fields. unbind clears those fields
 * again. All lookups happen in the constructor, so the source view must already contain every
 * listed id.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$Banner3411ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled in. It becomes null once unbind runs, which is how a repeated
   * unbind is detected.
   */
  private ItemAdapter.Banner3411ItemViewHolder target;

  public ItemAdapter$Banner3411ItemViewHolder_ViewBinding(ItemAdapter.Banner3411ItemViewHolder target,
                                                          View source) {
    this.target = target;

    // These are required lookups. If R.id.image or any later id is missing, or has the wrong view
    // type, ButterKnife fails with an error naming the field, such as "field 'mImageView'".
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTagImageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'mTagImageView'", ImageView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.Banner3411ItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // The reference is dropped before the fields are cleared, so a second unbind takes the
    // early-return branch above.
    this.target = null;

    target.mImageView = null;
    target.mTagImageView = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
  }
}
