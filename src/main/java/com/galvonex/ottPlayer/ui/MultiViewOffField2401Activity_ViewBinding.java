/*
 * Binds MultiViewOffField2401Activity's layout views to its fields and wires five buttons to its
 * methods. The buttons are playback, pause, menu and two close buttons that both call escape.
 * Every lookup is required, so a missing id or wrong type fails while the binding is constructed.
 * The button views are also kept in this binding so unbind can detach their click listeners after
 * the activity's fields are cleared. A second unbind is reported through
 * IllegalStateSimpleRaiser.raise and returns before anything is touched.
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

public class MultiViewOffField2401Activity_ViewBinding implements Unbinder {
  private MultiViewOffField2401Activity target;

  /**
   * Kept here so unbind can clear listeners; the close and menu buttons have no matching activity
   * field.
   */
  private View playbackButtonView;
  private View pauseButtonView;
  private View closeButtonView;
  private View close2ButtonView;
  private View menuButtonView;

  public MultiViewOffField2401Activity_ViewBinding(MultiViewOffField2401Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MultiViewOffField2401Activity_ViewBinding(MultiViewOffField2401Activity target, View source) {
    this.target = target;

    // Looked up as a plain View, so the layout may use any view type for this id.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mPlayerContainerView = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainerView'", SplitView.class);
    target.mMultiAngleContainerView = Utils.findRequiredViewAsType(source, R.id.multi_angle_container, "field 'mMultiAngleContainerView'", LinearLayout.class);
    target.mMultiAngleConfigContainerView = Utils.findRequiredViewAsType(source, R.id.multi_angle_config_container, "field 'mMultiAngleConfigContainerView'", LinearLayout.class);
    target.mReplayPlayerView = Utils.findRequiredViewAsType(source, R.id.replay_player, "field 'mReplayPlayerView'", PlayerView.class);
    target.mWebPlayerView = Utils.findRequiredViewAsType(source, R.id.web_player, "field 'mWebPlayerView'", WebView.class);
    target.mHandleView = Utils.findRequiredView(source, R.id.handle, "field 'mHandleView'");
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mControl2View = Utils.findRequiredView(source, R.id.control2_container, "field 'mControl2View'");
    View view;
    // The description string names both the field and the method, for use in the failure message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    playbackButtonView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    pauseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    // This button is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'escape'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escape();
      }
    });
    // A second close control that runs the same escape method as the first.
    view = Utils.findRequiredView(source, R.id.btn_close2, "method 'escape'");
    close2ButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.escape();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu, "method 'showControlMenu'");
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showControlMenu();
      }
    });
  }

  @Override
  public void unbind() {
    MultiViewOffField2401Activity target = this.target;
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared first, so a repeat call takes the early-return path above.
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

    // Removing the listeners stops the buttons from holding handlers that call back into the
    // unbound activity.
    playbackButtonView.setOnClickListener(null);
    playbackButtonView = null;
    pauseButtonView.setOnClickListener(null);
    pauseButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    close2ButtonView.setOnClickListener(null);
    close2ButtonView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
  }
}
