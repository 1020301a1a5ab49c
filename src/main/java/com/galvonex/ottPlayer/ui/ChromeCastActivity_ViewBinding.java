/*
 * Binds the views of a ChromeCastActivity's layout into the activity's fields and wires its
 * playback and pause buttons to the activity's methods. The constructor looks up each view by id
 * under the given source view. A required view that is absent or of the wrong type makes it throw.
 * It keeps the two button views so their listeners can be removed later. unbind clears the fields
 * and listeners and may run only once per binding.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;

public class ChromeCastActivity_ViewBinding implements Unbinder {
  private ChromeCastActivity target;

  /**
   * Held here as well as in the activity, because unbind nulls the activity's field before it
   * removes this button's listener.
   */
  private View playbackButton;

  private View pauseButton;

  @UiThread
  public ChromeCastActivity_ViewBinding(final ChromeCastActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mCoverImageView = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'mCoverImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    playbackButton = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    pauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_text, "field 'mPlayTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeTextView'", TextView.class);
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mTimeSeekBar'", TimeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChromeCastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of touching views already
    // released.
    this.target = null;

    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mCoverImageView = null;
    target.mBtnPlayback = null;
    target.mBtnPause = null;
    target.mMbpsTextView = null;
    target.mPlayTimeTextView = null;
    target.mTotalTimeTextView = null;
    target.mTimeSeekBar = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the button
    // views no longer keep it reachable.
    playbackButton.setOnClickListener(null);
    playbackButton = null;
    pauseButton.setOnClickListener(null);
    pauseButton = null;
  }
}
