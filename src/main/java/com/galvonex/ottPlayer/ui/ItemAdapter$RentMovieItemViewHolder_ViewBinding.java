/*
 * Connects the views of a rental movie row to its view holder: poster, score, subtitle, title,
 * type, and two tag images. The constructor copies each view found by id into the holder. unbind
 * nulls them again so the holder drops its references to the row. Each binding is meant to be
 * created once and unbound once.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$RentMovieItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Bound holder. A null value marks a binding that has already been unbound.
   */
  private ItemAdapter.RentMovieItemViewHolder target;

  public ItemAdapter$RentMovieItemViewHolder_ViewBinding(ItemAdapter.RentMovieItemViewHolder target,
      View source) {
    this.target = target;

    // Any id absent from source, or bound to a view of the wrong class, makes the constructor
    // throw, with the quoted field name in the message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'mScoreTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'mTypeTextView'", ImageView.class);
    target.mTagImageView = Utils.findRequiredViewAsType(source, R.id.tag_image, "field 'mTagImageView'", ImageView.class);
    // Second tag image, looked up under its own id and independent of the tag_image lookup above.
    target.mTagImageView_RD = Utils.findRequiredViewAsType(source, R.id.tag_image_RD, "field 'mTagImageView_RD'", ImageView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.RentMovieItemViewHolder target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Nulling target first means a repeated unbind takes the raise path instead of clearing fields
    // twice.
    this.target = null;

    target.mImageView = null;
    target.mScoreTextView = null;
    target.mSubtitleTextView = null;
    target.mTitleTextView = null;
    target.mTypeTextView = null;
    target.mTagImageView = null;
    target.mTagImageView_RD = null;
  }
}
