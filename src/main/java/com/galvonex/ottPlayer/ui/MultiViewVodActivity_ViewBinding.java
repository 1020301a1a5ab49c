/*
 * Connects a MultiViewVodActivity's view fields to the views in its layout and wires seven
 * clickable views to its methods, using Butter Knife helpers. The constructor resolves views by id
 * in a fixed order, stores each one in the activity, keeps a private reference to each clickable
 * view, and groups the three numbered player containers, player views and camera labels into
 * arrays. unbind undoes all of it once: it nulls each field the constructor set, removes the seven
 * click listeners and drops its own references. A second call clears nothing.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;

import unnamed.IllegalStateSimpleRaiser;

public class MultiViewVodActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind call is
   * detected.
   */
  private MultiViewVodActivity target;

  /**
   * One reference per view that got a click listener, kept so unbind can remove the listener after
   * the activity's fields are nulled; btn_close has no activity field, so viewClose is its only
   * handle.
   */
  private View viewAngle;

  private View viewActor;

  private View viewTimeSlotInfo;

  private View viewPlayback;

  private View viewPause;

  private View viewVolume;

  private View viewClose;

  public MultiViewVodActivity_ViewBinding(MultiViewVodActivity target) {
    // Binding against the window's decor view lets every lookup search the whole activity layout,
    // so the content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MultiViewVodActivity_ViewBinding(final MultiViewVodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting the description when the id is
    // missing. findRequiredViewAsType also throws when the view has another class, for example if
    // the seekbar id is not a TimeSeekBar, so a mismatched layout fails during binding rather than
    // later.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mCamContainerView = Utils.findRequiredViewAsType(source, R.id.cam_container, "field 'mCamContainerView'", FrameLayout.class);
    target.mCamTextView = Utils.findRequiredViewAsType(source, R.id.cam_text, "field 'mCamTextView'", TextView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayerView'", PlayerView.class);
    target.mMainPlayerContainerView = Utils.findRequiredViewAsType(source, R.id.main_player_container, "field 'mMainPlayerContainerView'", FrameLayout.class);
    target.mAngleCamTextView = Utils.findRequiredViewAsType(source, R.id.angle_cam_text, "field 'mAngleCamTextView'", TextView.class);
    target.mAnglePlayerView = Utils.findRequiredViewAsType(source, R.id.angle_player, "field 'mAnglePlayerView'", PlayerView.class);
    target.mAnglePlayerContainerView = Utils.findRequiredViewAsType(source, R.id.angle_player_container, "field 'mAnglePlayerContainerView'", FrameLayout.class);
    target.mPlayerContainerView = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainerView'", LinearLayout.class);
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_text, "field 'mPlayTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeTextView'", TextView.class);
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mTimeSeekBar'", TimeSeekBar.class);
    target.mAngleControlView = Utils.findRequiredView(source, R.id.angle_container, "field 'mAngleControlView'");
    target.mAngleContentControlView = Utils.findRequiredViewAsType(source, R.id.angle_content_container, "field 'mAngleContentControlView'", LinearLayout.class);
    // The description names both the field and the method, so a missing btn_angle is reported for
    // both in one message.
    view = Utils.findRequiredView(source, R.id.btn_angle, "field 'mBtnAngle' and method 'showAvailableAngles'");
    target.mBtnAngle = view;
    viewAngle = view;
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // rapid double tap calls showAvailableAngles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAvailableAngles();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_actor, "field 'mBtnActor' and method 'showAvailableActors'");
    target.mBtnActor = view;
    viewActor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAvailableActors();
      }
    });
    target.mActorControlView = Utils.findRequiredView(source, R.id.actor_container, "field 'mActorControlView'");
    target.mActorContentControlView = Utils.findRequiredViewAsType(source, R.id.actor_content_container, "field 'mActorContentControlView'", LinearLayout.class);
    target.mTimeSlotScrollView = Utils.findRequiredViewAsType(source, R.id.time_slot_scroller, "field 'mTimeSlotScrollView'", HorizontalScrollView.class);
    target.mTimeSlotSContainerView = Utils.findRequiredViewAsType(source, R.id.time_slot_container, "field 'mTimeSlotSContainerView'", LinearLayout.class);
    // This clickable view also needs a typed field, so it is found once as a plain View: the
    // listener goes on the untyped reference, and the field receives a cast copy.
    view = Utils.findRequiredView(source, R.id.time_slot_info_text, "field 'mTimeSlotInfoTextView' and method 'toggleTimeSlot'");
    // castView throws IllegalStateException if time_slot_info_text is not a TextView, after the
    // lookup itself has succeeded.
    target.mTimeSlotInfoTextView = Utils.castView(view, R.id.time_slot_info_text, "field 'mTimeSlotInfoTextView'", TextView.class);
    viewTimeSlotInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleTimeSlot();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    viewPlayback = view;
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
    target.mDebugTextView = Utils.findRequiredViewAsType(source, R.id.debug_text_view, "field 'mDebugTextView'", TextView.class);
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    // Same pattern as the time slot text: the listener is set on the plain View, and mBtnVolume is
    // the same view cast to ImageView.
    view = Utils.findRequiredView(source, R.id.btn_volume, "field 'mBtnVolume' and method 'volume'");
    target.mBtnVolume = Utils.castView(view, R.id.btn_volume, "field 'mBtnVolume'", ImageView.class);
    viewVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.volume();
      }
    });
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    // The close button only gets a listener for escape; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'escape'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.escape();
      }
    });
    // arrayFilteringNull builds an array from its arguments and leaves out nulls, but every
    // argument comes from a required lookup that throws instead of returning null, so the array
    // always holds three containers in the order player1, player2, player3.
    target.mPlayerContainerViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.player1_container, "field 'mPlayerContainerViews'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.player2_container, "field 'mPlayerContainerViews'", FrameLayout.class), Utils.findRequiredViewAsType(source, R.id.player3_container, "field 'mPlayerContainerViews'", FrameLayout.class));
    // The three arrays list their ids in the same numeric order, so one index selects one matching
    // set: index 1 holds player2_container, player2 and cam2_text.
    target.mPlayerViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.player1, "field 'mPlayerViews'", PlayerView.class), Utils.findRequiredViewAsType(source, R.id.player2, "field 'mPlayerViews'", PlayerView.class), Utils.findRequiredViewAsType(source, R.id.player3, "field 'mPlayerViews'", PlayerView.class));
    target.mCamTextViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.cam1_text, "field 'mCamTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.cam2_text, "field 'mCamTextViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.cam3_text, "field 'mCamTextViews'", TextView.class));
  }

  @Override
  public void unbind() {
    MultiViewVodActivity target = this.target;
    // A second unbind lands here, calls IllegalStateSimpleRaiser.raise and returns before any
    // field or listener is touched again.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the fields so any later unbind takes the branch above.
    this.target = null;

    // Nulls each activity field the constructor assigned, the three arrays included, so the
    // activity keeps no view references once unbinding is done.
    target.mRootView = null;
    target.mCamContainerView = null;
    target.mCamTextView = null;
    target.mPlayerView = null;
    target.mMainPlayerContainerView = null;
    target.mAngleCamTextView = null;
    target.mAnglePlayerView = null;
    target.mAnglePlayerContainerView = null;
    target.mPlayerContainerView = null;
    target.mControlView = null;
    target.mPlayTimeTextView = null;
    target.mTotalTimeTextView = null;
    target.mTimeSeekBar = null;
    target.mAngleControlView = null;
    target.mAngleContentControlView = null;
    target.mBtnAngle = null;
    target.mBtnActor = null;
    target.mActorControlView = null;
    target.mActorContentControlView = null;
    target.mTimeSlotScrollView = null;
    target.mTimeSlotSContainerView = null;
    target.mTimeSlotInfoTextView = null;
    target.mBtnPlayback = null;
    target.mBtnPause = null;
    target.mDebugTextView = null;
    target.mIntroImage = null;
    target.mBtnVolume = null;
    target.mProgressView = null;
    target.mPlayerContainerViews = null;
    target.mPlayerViews = null;
    target.mCamTextViews = null;

    // Listeners are removed through the private references because the matching activity fields
    // were just nulled; after that each reference is dropped.
    viewAngle.setOnClickListener(null);
    viewAngle = null;
    viewActor.setOnClickListener(null);
    viewActor = null;
    viewTimeSlotInfo.setOnClickListener(null);
    viewTimeSlotInfo = null;
    viewPlayback.setOnClickListener(null);
    viewPlayback = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewVolume.setOnClickListener(null);
    viewVolume = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
