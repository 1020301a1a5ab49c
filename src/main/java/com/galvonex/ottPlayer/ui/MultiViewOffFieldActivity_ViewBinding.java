/*
 * Connects a MultiViewOffFieldActivity's view fields to the views in its layout and routes button
 * clicks to its methods, using Butter Knife helpers. The constructor looks up each view by id,
 * stores it in the activity's matching field and keeps a private reference to each clickable view.
 * unbind undoes this once: it nulls the activity fields, removes the five click listeners and
 * drops its own references, and a second call clears nothing.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.fsck.splitview.SplitView;

import unnamed.IllegalStateSimpleRaiser;

public class MultiViewOffFieldActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind call is
   * detected.
   */
  private MultiViewOffFieldActivity target;

  /**
   * One reference per view that got a click listener, kept so unbind can still remove the
   * listener; btn_close and btn_close2 have no activity field, so these references are the only
   * handle on them.
   */
  private View viewPlayback;

  private View viewPause;

  private View viewClose;

  private View viewClose2;

  private View viewMenu;

  public MultiViewOffFieldActivity_ViewBinding(MultiViewOffFieldActivity target) {
    // Binding against the window's decor view lets every lookup search the whole activity layout,
    // so this must run after the content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MultiViewOffFieldActivity_ViewBinding(final MultiViewOffFieldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting the description string when the id is
    // missing, so a layout without any of these ids fails here instead of leaving a null field;
    // findRequiredViewAsType also fails when the view is not of the given class.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mPlayerContainerView = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainerView'", SplitView.class);
    target.mMultiAngleContainerView = Utils.findRequiredViewAsType(source, R.id.multi_angle_container, "field 'mMultiAngleContainerView'", LinearLayout.class);
    target.mMultiAngleConfigContainerView = Utils.findRequiredViewAsType(source, R.id.multi_angle_config_container, "field 'mMultiAngleConfigContainerView'", LinearLayout.class);
    target.mReplayPlayerView = Utils.findRequiredViewAsType(source, R.id.replay_player, "field 'mReplayPlayerView'", PlayerView.class);
    target.mWebPlayerView = Utils.findRequiredViewAsType(source, R.id.web_player, "field 'mWebPlayerView'", WebView.class);
    target.mHandleView = Utils.findRequiredView(source, R.id.handle, "field 'mHandleView'");
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mControl2View = Utils.findRequiredView(source, R.id.control2_container, "field 'mControl2View'");
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    viewPlayback = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // fast double tap calls playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    // The description names only a method: this button gets a listener but no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'escape'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.escape();
      }
    });
    // The second close button also calls escape, so either one leaves the screen the same way.
    view = Utils.findRequiredView(source, R.id.btn_close2, "method 'escape'");
    viewClose2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.escape();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'showControlMenu'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showControlMenu();
      }
    });
  }

  @Override
  public void unbind() {
    MultiViewOffFieldActivity target = this.target;
    // A second unbind lands here, calls IllegalStateSimpleRaiser.raise and returns before any
    // field or listener is touched again.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the fields so any later unbind takes the branch above.
    this.target = null;

    target.mRootView = null;
    target.mPlayerContainerView = null;
    target.mMultiAngleContainerView = null;
    target.mMultiAngleConfigContainerView = null;
    target.mReplayPlayerView = null;
    target.mWebPlayerView = null;
    target.mHandleView = null;
    target.mControlView = null;
    target.mControl2View = null;
    target.mBtnPlayback = null;
    target.mBtnPause = null;
    target.mMbpsTextView = null;
    target.mProgressView = null;
    target.mIntroImage = null;

    // Listeners are removed through the private references so the views no longer call into the
    // activity; each reference is then dropped.
    viewPlayback.setOnClickListener(null);
    viewPlayback = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewClose2.setOnClickListener(null);
    viewClose2 = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
  }
}
