/*
 * Connects the four views of a resume-watching row to its holder: poster, progress bar, series
 * text and title text. The constructor fills them by id from the row view. unbind clears them and
 * marks the binding as spent.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;

import unnamed.IllegalStateSimpleRaiser;

public class ItemAdapter$ResumeToWatchItemViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ResumeToWatchItemViewHolder target;

  public ItemAdapter$ResumeToWatchItemViewHolder_ViewBinding(ItemAdapter.ResumeToWatchItemViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    // The progress bar must be a ProgressBar, or binding throws.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mSeriesTextView = Utils.findRequiredViewAsType(source, R.id.series_text, "field 'mSeriesTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ResumeToWatchItemViewHolder target = this.target;
    if (target == null) {
      // Reached only when unbind runs again after a successful earlier call.
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    this.target = null;

    target.mImageView = null;
    target.mProgressBar = null;
    target.mSeriesTextView = null;
    target.mTitleTextView = null;
  }
}
