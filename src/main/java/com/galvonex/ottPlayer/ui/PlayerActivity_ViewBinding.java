/*
 * Connects the views of a PlayerActivity layout to that activity's fields and routes button clicks
 * to its handler methods. The constructor looks up each view by resource id, casts it where the
 * field needs a narrower type, and assigns it into the activity. Clickable views get a debouncing
 * listener that calls the matching activity method, and a private reference to each such view is
 * kept here. unbind() must run at most once: it nulls the activity's view fields, then detaches
 * every listener it attached and drops its own references.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.SubtitleView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.velvozo.ad.AdView;

import unnamed.IllegalStateSimpleRaiser;

/**
 * One instance binds one PlayerActivity. The instance holds that activity in target until unbind()
 * clears it.
 */
public class PlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() uses its null state to detect a second
   * call.
   */
  private PlayerActivity target;

  /**
   * Each of these View fields holds the exact view that received a click listener in the
   * constructor. unbind() can then detach listeners after the activity's own fields are already
   * nulled, including for the close-episode button, which has no activity field at all.
   */
  private View mBtnPlaybackView;

  private View mBtnPauseView;

  private View mBtnRewindView;

  private View mBtnForwardView;

  private View mBtnBrightnessView;

  private View mBtnSoundsView;

  private View mBtnQualityView;

  private View mBtnEpisodeView;

  private View mBtnCloseAdView;

  private View mBtnLanguageView;

  private View mBtnSpeedView;

  private View mStreamQualityImageViewView;

  private View mProgramReturnFinishImageViewView;

  private View mBtnMultiSettingCloseView;

  private View mBtnAdSubscribeView;

  private View mBtnAdBackView;

  private View mBtnHotPointView;

  private View mBtnCloseEpisodeView;

  /**
   * Binds against the window's decor view, so it only finds views after the activity has inflated
   * its content. Called earlier, the first required lookup fails because the id is not present
   * yet.
   */
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups follows the layout's fields, and no step depends on an earlier one. Any
   * id missing from source stops construction at that lookup, leaving the activity partly bound.
   * The quoted description in each call names the field or method, so that failure says which
   * binding broke.
   */
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    // Reused as the scratch holder for every view that needs both a field assignment and a click
    // listener, so it is overwritten before each such block.
    View view;
    // findRequiredViewAsType fails rather than returning null when the id is absent or the view is
    // not of the given class. A bound field is therefore never null between construction and
    // unbind().
    target.preRollIMAView = Utils.findRequiredViewAsType(source, R.id.prerollIMAView, "field 'preRollIMAView'", VideoView.class);
    target.preRollIMAViewContainer = Utils.findRequiredViewAsType(source, R.id.prerollIMAViewContainer, "field 'preRollIMAViewContainer'", ViewGroup.class);
    target.pauseAdViewContainer = Utils.findRequiredViewAsType(source, R.id.pause_ad_view_container, "field 'pauseAdViewContainer'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    // No type argument here, so mRootView and similar fields receive the plain View with no cast
    // check.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mCastMaskView = Utils.findRequiredView(source, R.id.cast_mask, "field 'mCastMaskView'");
    target.mCastPositionTextView = Utils.findRequiredViewAsType(source, R.id.cast_position, "field 'mCastPositionTextView'", TextView.class);
    // Lookup and cast are split for clickable views. The uncast view is what gets the listener and
    // is remembered below, while the activity field may get a narrowed type.
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    mBtnPlaybackView = view;
    // Each listener captures the constructor's final target parameter, not this.target. Clearing
    // this.target in unbind() therefore does not stop clicks, which is why unbind() also removes
    // the listeners. DebouncingOnClickListener suppresses a rapid repeat tap, so doClick runs once
    // for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    mBtnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rewind, "field 'mBtnRewind' and method 'rewind'");
    // castView checks the already-found view against ImageView. A layout that declares btn_rewind
    // as another widget fails here with the field's description instead of failing later at use.
    target.mBtnRewind = Utils.castView(view, R.id.btn_rewind, "field 'mBtnRewind'", ImageView.class);
    mBtnRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rewind();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forward, "field 'mBtnForward' and method 'forward'");
    target.mBtnForward = Utils.castView(view, R.id.btn_forward, "field 'mBtnForward'", ImageView.class);
    mBtnForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brightness, "field 'mBtnBrightness' and method 'clickBrightness'");
    target.mBtnBrightness = Utils.castView(view, R.id.btn_brightness, "field 'mBtnBrightness'", ImageView.class);
    mBtnBrightnessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sounds, "field 'mBtnSounds' and method 'clickSounds'");
    target.mBtnSounds = Utils.castView(view, R.id.btn_sounds, "field 'mBtnSounds'", ImageView.class);
    mBtnSoundsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSounds();
      }
    });
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    target.mEncryptTypeView = Utils.findRequiredViewAsType(source, R.id.encrypt_type_text, "field 'mEncryptTypeView'", TextView.class);
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_text, "field 'mPlayTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeTextView'", TextView.class);
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mTimeSeekBar'", TimeSeekBar.class);
    // The quality, language, speed, ad subscribe, ad back and hot point handlers take the clicked
    // view as an argument. The other handlers take none.
    view = Utils.findRequiredView(source, R.id.btn_quality, "field 'mBtnQuality' and method 'selectTrack'");
    target.mBtnQuality = Utils.castView(view, R.id.btn_quality, "field 'mBtnQuality'", RelativeLayout.class);
    mBtnQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes v, which is the same view stored in mBtnQualityView, so the handler can use the
        // button itself, for example as an anchor.
        target.selectTrack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_episode, "field 'mBtnEpisode' and method 'showEpisode'");
    target.mBtnEpisode = Utils.castView(view, R.id.btn_episode, "field 'mBtnEpisode'", RelativeLayout.class);
    mBtnEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEpisode();
      }
    });
    target.mEpisodeContainerView = Utils.findRequiredViewAsType(source, R.id.episode_container, "field 'mEpisodeContainerView'", LinearLayout.class);
    target.mEpisodeContentView = Utils.findRequiredViewAsType(source, R.id.episode_content, "field 'mEpisodeContentView'", ScrollView.class);
    target.mEpisodeContentContainerView = Utils.findRequiredViewAsType(source, R.id.episode_content_container, "field 'mEpisodeContentContainerView'", LinearLayout.class);
    // mIntroImage, mControl2View and the other containers are bound without a type and receive no
    // listener, so they do not appear among the fields cleared of listeners in unbind().
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    target.mControl2View = Utils.findRequiredView(source, R.id.control2_container, "field 'mControl2View'");
    target.mVolumeView = Utils.findRequiredView(source, R.id.volume_container, "field 'mVolumeView'");
    target.mBrightnessView = Utils.findRequiredView(source, R.id.brightness_container, "field 'mBrightnessView'");
    target.mVolumeBar = Utils.findRequiredViewAsType(source, R.id.volume_progressBar, "field 'mVolumeBar'", ProgressBar.class);
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.brightness_progressBar, "field 'mBrightnessBar'", ProgressBar.class);
    target.mControl3View = Utils.findRequiredView(source, R.id.control3_container, "field 'mControl3View'");
    target.mRewindView = Utils.findRequiredView(source, R.id.rewind_container, "field 'mRewindView'");
    target.mForwardView = Utils.findRequiredView(source, R.id.forward_container, "field 'mForwardView'");
    target.mRewindTextView = Utils.findRequiredViewAsType(source, R.id.rewind_text, "field 'mRewindTextView'", TextView.class);
    target.mForwardTextView = Utils.findRequiredViewAsType(source, R.id.forward_text, "field 'mForwardTextView'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mBtnSkip'", TextView.class);
    target.videoViewFrame = Utils.findRequiredViewAsType(source, R.id.video_view_frame, "field 'videoViewFrame'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.subtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'subtitleView'", SubtitleView.class);
    target.subtitleViewFrame = Utils.findRequiredViewAsType(source, R.id.subtitle_view_frame, "field 'subtitleViewFrame'", RelativeLayout.class);
    target.ADViewFrame = Utils.findRequiredViewAsType(source, R.id.ad_view_frame, "field 'ADViewFrame'", FrameLayout.class);
    // AdView is a widget type outside the platform and outside this package. If the inflated view
    // at R.id.ad is not that class, the typed lookup fails here.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_ad, "field 'mBtnCloseAd' and method 'closeAD'");
    target.mBtnCloseAd = Utils.castView(view, R.id.btn_close_ad, "field 'mBtnCloseAd'", ImageView.class);
    mBtnCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAD();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mBtnLanguage' and method 'selectLanguage'");
    target.mBtnLanguage = Utils.castView(view, R.id.btn_language, "field 'mBtnLanguage'", RelativeLayout.class);
    mBtnLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLanguage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'mBtnSpeed' and method 'selectSpeed'");
    target.mBtnSpeed = Utils.castView(view, R.id.btn_speed, "field 'mBtnSpeed'", RelativeLayout.class);
    mBtnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeed(v);
      }
    });
    // The field and its click handler share the name streamQualityImageView. One is the ImageView
    // and the other is the method called on click.
    view = Utils.findRequiredView(source, R.id.stream_quality_image_view, "field 'streamQualityImageView' and method 'streamQualityImageView'");
    target.streamQualityImageView = Utils.castView(view, R.id.stream_quality_image_view, "field 'streamQualityImageView'", ImageView.class);
    mStreamQualityImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.streamQualityImageView();
      }
    });
    target.mProgramReturnLayout = Utils.findRequiredViewAsType(source, R.id.program_return_layout, "field 'mProgramReturnLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.program_return_finish_image_view, "field 'mProgramReturnFinishImageView' and method 'programReturnFinishImageView'");
    target.mProgramReturnFinishImageView = Utils.castView(view, R.id.program_return_finish_image_view, "field 'mProgramReturnFinishImageView'", ImageView.class);
    mProgramReturnFinishImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.programReturnFinishImageView();
      }
    });
    target.mControllerTopLayout = Utils.findRequiredViewAsType(source, R.id.controller_top_layout, "field 'mControllerTopLayout'", FrameLayout.class);
    target.mControllerMiddleLayout = Utils.findRequiredViewAsType(source, R.id.controller_middle_layout, "field 'mControllerMiddleLayout'", RelativeLayout.class);
    target.mControllerBottomLayout = Utils.findRequiredViewAsType(source, R.id.controller_bottom_layout, "field 'mControllerBottomLayout'", LinearLayout.class);
    target.mBtnControllerLockOff = Utils.findRequiredViewAsType(source, R.id.btn_controller_lock_off, "field 'mBtnControllerLockOff'", RelativeLayout.class);
    target.mBtnControllerLockOn = Utils.findRequiredViewAsType(source, R.id.btn_controller_lock_on, "field 'mBtnControllerLockOn'", RelativeLayout.class);
    target.mControllerLockOnView = Utils.findRequiredViewAsType(source, R.id.controller_lock_on_view, "field 'mControllerLockOnView'", RelativeLayout.class);
    target.mMultiSettingLayout = Utils.findRequiredViewAsType(source, R.id.multi_setting_layout, "field 'mMultiSettingLayout'", RelativeLayout.class);
    // Stored untyped as mMultiSettingCloseLayout, while the listener reference uses the mBtn
    // naming. Both point to the btn_multi_setting_close view.
    view = Utils.findRequiredView(source, R.id.btn_multi_setting_close, "field 'mMultiSettingCloseLayout' and method 'hideMultiSettingView'");
    target.mMultiSettingCloseLayout = view;
    mBtnMultiSettingCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideMultiSettingView();
      }
    });
    // R.id.ad_subscribe and R.id.ad_back must both be ImageViews in the layout, or castView fails
    // for that field.
    view = Utils.findRequiredView(source, R.id.ad_subscribe, "field 'mBtnADSubscribe' and method 'clickAdSubscribeBtn'");
    target.mBtnADSubscribe = Utils.castView(view, R.id.ad_subscribe, "field 'mBtnADSubscribe'", ImageView.class);
    mBtnAdSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdSubscribeBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_back, "field 'mBtnADBack' and method 'clickAdBackBtn'");
    target.mBtnADBack = Utils.castView(view, R.id.ad_back, "field 'mBtnADBack'", ImageView.class);
    mBtnAdBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdBackBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hot_point, "field 'mBtnHotPoint' and method 'showHotPoint'");
    target.mBtnHotPoint = Utils.castView(view, R.id.btn_hot_point, "field 'mBtnHotPoint'", RelativeLayout.class);
    mBtnHotPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHotPoint(v);
      }
    });
    target.mHotPointSettingLayout = Utils.findRequiredViewAsType(source, R.id.hot_point_setting_layout, "field 'mHotPointSettingLayout'", RelativeLayout.class);
    target.mSeekbarLeftInfo = Utils.findRequiredViewAsType(source, R.id.seekbar_left_info, "field 'mSeekbarLeftInfo'", RelativeLayout.class);
    target.mCompleteVodLayout = Utils.findRequiredViewAsType(source, R.id.complete_vod_layout, "field 'mCompleteVodLayout'", LinearLayout.class);
    target.mCompleteVodRecyclerView = Utils.findRequiredViewAsType(source, R.id.complete_vod_posters, "field 'mCompleteVodRecyclerView'", RecyclerView.class);
    target.mCompleteVodCloseBtn = Utils.findRequiredViewAsType(source, R.id.complete_vod_close_btn, "field 'mCompleteVodCloseBtn'", TextView.class);
    target.mTopNoticeView = Utils.findRequiredViewAsType(source, R.id.top_notice_view, "field 'mTopNoticeView'", TextView.class);
    // This binding is listener-only. The description mentions just the method, and the view is
    // kept solely in mBtnCloseEpisodeView so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.btn_close_episode, "method 'hideEpisodeView'");
    mBtnCloseEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideEpisodeView();
      }
    });
  }

  /**
   * Must be called once, typically when the activity is being destroyed. After it returns, the
   * activity's bound fields are null and none of the listeners attached by the constructor remain
   * on their views.
   */
  @Override
  public void unbind() {
    // Copied to a local so the activity fields can still be nulled after this.target is cleared
    // below.
    PlayerActivity target = this.target;
    // A null target means unbind() already ran. The method then calls IllegalStateSimpleRaiser
    // with the message and returns without touching any field, so the listener references, which
    // were already nulled, are never dereferenced.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the field work so a repeated call takes the early-exit path above.
    this.target = null;

    // Nulls exactly the activity fields the constructor assigned. The close-episode button is
    // absent because it was never stored on the activity.
    target.preRollIMAView = null;
    target.preRollIMAViewContainer = null;
    target.pauseAdViewContainer = null;
    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mRootView = null;
    target.mControlView = null;
    target.mCastMaskView = null;
    target.mCastPositionTextView = null;
    target.mBtnPlayback = null;
    target.mBtnPause = null;
    target.mBtnRewind = null;
    target.mBtnForward = null;
    target.mBtnBrightness = null;
    target.mBtnSounds = null;
    target.mMbpsTextView = null;
    target.mEncryptTypeView = null;
    target.mPlayTimeTextView = null;
    target.mTotalTimeTextView = null;
    target.mTimeSeekBar = null;
    target.mBtnQuality = null;
    target.mBtnEpisode = null;
    target.mEpisodeContainerView = null;
    target.mEpisodeContentView = null;
    target.mEpisodeContentContainerView = null;
    target.mIntroImage = null;
    target.mControl2View = null;
    target.mVolumeView = null;
    target.mBrightnessView = null;
    target.mVolumeBar = null;
    target.mBrightnessBar = null;
    target.mControl3View = null;
    target.mRewindView = null;
    target.mForwardView = null;
    target.mRewindTextView = null;
    target.mForwardTextView = null;
    target.mBtnNext = null;
    target.mBtnSkip = null;
    target.videoViewFrame = null;
    target.videoView = null;
    target.subtitleView = null;
    target.subtitleViewFrame = null;
    target.ADViewFrame = null;
    target.adView = null;
    target.mBtnCloseAd = null;
    target.mBtnLanguage = null;
    target.mBtnSpeed = null;
    target.streamQualityImageView = null;
    target.mProgramReturnLayout = null;
    target.mProgramReturnFinishImageView = null;
    target.mControllerTopLayout = null;
    target.mControllerMiddleLayout = null;
    target.mControllerBottomLayout = null;
    target.mBtnControllerLockOff = null;
    target.mBtnControllerLockOn = null;
    target.mControllerLockOnView = null;
    target.mMultiSettingLayout = null;
    target.mMultiSettingCloseLayout = null;
    target.mBtnADSubscribe = null;
    target.mBtnADBack = null;
    target.mBtnHotPoint = null;
    target.mHotPointSettingLayout = null;
    target.mSeekbarLeftInfo = null;
    target.mCompleteVodLayout = null;
    target.mCompleteVodRecyclerView = null;
    target.mCompleteVodCloseBtn = null;
    target.mTopNoticeView = null;

    // Detaching each listener breaks the reference from the view to the activity held by the
    // anonymous listener. It also stops a late tap from calling an activity method whose view
    // fields are now null. These calls need the references still set, so each
    // setOnClickListener(null) precedes the matching field clear.
    mBtnPlaybackView.setOnClickListener(null);
    mBtnPlaybackView = null;
    mBtnPauseView.setOnClickListener(null);
    mBtnPauseView = null;
    mBtnRewindView.setOnClickListener(null);
    mBtnRewindView = null;
    mBtnForwardView.setOnClickListener(null);
    mBtnForwardView = null;
    mBtnBrightnessView.setOnClickListener(null);
    mBtnBrightnessView = null;
    mBtnSoundsView.setOnClickListener(null);
    mBtnSoundsView = null;
    mBtnQualityView.setOnClickListener(null);
    mBtnQualityView = null;
    mBtnEpisodeView.setOnClickListener(null);
    mBtnEpisodeView = null;
    mBtnCloseAdView.setOnClickListener(null);
    mBtnCloseAdView = null;
    mBtnLanguageView.setOnClickListener(null);
    mBtnLanguageView = null;
    mBtnSpeedView.setOnClickListener(null);
    mBtnSpeedView = null;
    mStreamQualityImageViewView.setOnClickListener(null);
    mStreamQualityImageViewView = null;
    mProgramReturnFinishImageViewView.setOnClickListener(null);
    mProgramReturnFinishImageViewView = null;
    mBtnMultiSettingCloseView.setOnClickListener(null);
    mBtnMultiSettingCloseView = null;
    mBtnAdSubscribeView.setOnClickListener(null);
    mBtnAdSubscribeView = null;
    mBtnAdBackView.setOnClickListener(null);
    mBtnAdBackView = null;
    mBtnHotPointView.setOnClickListener(null);
    mBtnHotPointView = null;
    // The close-episode view is cleared here like the others, although no activity field mirrors
    // it.
    mBtnCloseEpisodeView.setOnClickListener(null);
    mBtnCloseEpisodeView = null;
  }
}
