/*
 * Connects a PlayerDualActivity to the views of its layout and to its click handlers, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id and stores it
 * in a field of the activity. For sixteen buttons it also attaches a DebouncingOnClickListener
 * that forwards the tap to a method of the activity. Those sixteen views are kept in this object's
 * own fields so that unbind can detach the listeners later, including four buttons the activity
 * never receives as fields. The constructor must run once the activity's layout exists; after
 * unbind, the activity's view fields are null again.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.velvozo.ad.AdView;

import unnamed.IllegalStateSimpleRaiser;

/**
 * Holds the one activity it filled plus every view that received a listener, so that unbind can
 * reverse both kinds of change.
 */
public class PlayerDualActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding writes. unbind sets it to null, and that null is how a
   * second unbind call is recognised.
   */
  private PlayerDualActivity target;

  /**
   * Same view object as the activity's mBtnPlayback, kept here so unbind can remove its listener;
   * each btn…View field below has the same role for its own button.
   */
  private View btnPlaybackView;

  private View btnPauseView;

  private View btnRewindView;

  private View btnForwardView;

  private View btnVolumeView;

  private View btnQualityView;

  private View btnEpisodeView;

  private View btnAspectRatioView;

  private View btnFavoriteView;

  private View btnCloseAdView;

  private View btnLanguageView;

  private View btnSpeedView;

  /**
   * The close-episode button has no field in the activity, so this reference is the only way
   * unbind can reach it; the back, share and support-device fields below are in the same position.
   */
  private View btnCloseEpisodeView;

  private View btnBackView;

  private View btnShareView;

  private View btnSupportDeviceView;

  /**
   * Searches from the window's decor view, so any id anywhere in the window can be found; the
   * activity's content must already be set, or the first required lookup fails.
   */
  public PlayerDualActivity_ViewBinding(PlayerDualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run top to bottom and each one is required: a missing id makes Utils report a failure
   * naming the field or method from the description string, and construction stops with the
   * earlier fields already assigned.
   */
  public PlayerDualActivity_ViewBinding(final PlayerDualActivity target, View source) {
    this.target = target;

    // Reused for every button so the same reference can go to the activity field, the local
    // btn…View field and the listener setup.
    View view;
    // findRequiredViewAsType also casts the found view, so an id that refers to a view of another
    // class fails here instead of later in the activity.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'mSubtitleTextView'", TextView.class);
    // Bound through findRequiredView without a cast, because the activity field takes a plain
    // View.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mCastMaskView = Utils.findRequiredView(source, R.id.cast_mask, "field 'mCastMaskView'");
    target.mCastPositionTextView = Utils.findRequiredViewAsType(source, R.id.cast_position, "field 'mCastPositionTextView'", TextView.class);
    // The description names both the field and the click method, so a missing id points to both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    btnPlaybackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while a previous
    // debounced click is still being handled in the same frame, so a fast double tap calls
    // playback once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    btnPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rewind, "field 'mBtnRewind' and method 'rewind'");
    // castView works on the view already found, so the activity field and btnRewindView refer to
    // the same object; only the activity's copy is typed as ImageView.
    target.mBtnRewind = Utils.castView(view, R.id.btn_rewind, "field 'mBtnRewind'", ImageView.class);
    btnRewindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rewind();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forward, "field 'mBtnForward' and method 'forward'");
    target.mBtnForward = Utils.castView(view, R.id.btn_forward, "field 'mBtnForward'", ImageView.class);
    btnForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forward();
      }
    });
    // These playback readouts and the seek bar are bound without listeners; any handling of their
    // input happens in the activity.
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_text, "field 'mPlayTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeTextView'", TextView.class);
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mTimeSeekBar'", TimeSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_volume, "field 'mBtnVolume' and method 'volume'");
    target.mBtnVolume = Utils.castView(view, R.id.btn_volume, "field 'mBtnVolume'", ImageView.class);
    btnVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.volume();
      }
    });
    // The quality, language and speed handlers receive the tapped view itself as their argument,
    // unlike the other buttons, whose handlers take no arguments.
    view = Utils.findRequiredView(source, R.id.btn_quality, "field 'mBtnQuality' and method 'selectTrack'");
    target.mBtnQuality = Utils.castView(view, R.id.btn_quality, "field 'mBtnQuality'", TextView.class);
    btnQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTrack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_episode, "field 'mBtnEpisode' and method 'showEpisode'");
    target.mBtnEpisode = Utils.castView(view, R.id.btn_episode, "field 'mBtnEpisode'", ImageView.class);
    btnEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showEpisode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_aspect_ratio, "field 'mBtnAspectRatio' and method 'aspectRatio'");
    target.mBtnAspectRatio = Utils.castView(view, R.id.btn_aspect_ratio, "field 'mBtnAspectRatio'", ImageView.class);
    btnAspectRatioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aspectRatio();
      }
    });
    // Episode panel containers; the show and hide episode handlers below are the buttons that act
    // on this area.
    target.mEpisodeContainerView = Utils.findRequiredViewAsType(source, R.id.episode_container, "field 'mEpisodeContainerView'", LinearLayout.class);
    target.mEpisodeTitleContainerView = Utils.findRequiredViewAsType(source, R.id.episode_title_container, "field 'mEpisodeTitleContainerView'", LinearLayout.class);
    target.mEpisodeContentContainerView = Utils.findRequiredViewAsType(source, R.id.episode_content_container, "field 'mEpisodeContentContainerView'", LinearLayout.class);
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    target.mControl2View = Utils.findRequiredView(source, R.id.control2_container, "field 'mControl2View'");
    target.mVolumeView = Utils.findRequiredView(source, R.id.volume_container, "field 'mVolumeView'");
    target.mBrightnessView = Utils.findRequiredView(source, R.id.brightness_container, "field 'mBrightnessView'");
    target.mVolumeTextView = Utils.findRequiredViewAsType(source, R.id.volume_text, "field 'mVolumeTextView'", TextView.class);
    target.mBrightnessTextView = Utils.findRequiredViewAsType(source, R.id.brightness_text, "field 'mBrightnessTextView'", TextView.class);
    target.mControl3View = Utils.findRequiredView(source, R.id.control3_container, "field 'mControl3View'");
    target.mRewindView = Utils.findRequiredView(source, R.id.rewind_container, "field 'mRewindView'");
    target.mForwardView = Utils.findRequiredView(source, R.id.forward_container, "field 'mForwardView'");
    target.mRewindTextView = Utils.findRequiredViewAsType(source, R.id.rewind_text, "field 'mRewindTextView'", TextView.class);
    target.mForwardTextView = Utils.findRequiredViewAsType(source, R.id.forward_text, "field 'mForwardTextView'", TextView.class);
    // Next and skip are bound as TextViews only, with no click listener attached here.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    target.mBtnSkip = Utils.findRequiredViewAsType(source, R.id.btn_skip, "field 'mBtnSkip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite' and method 'setMyFavorite'");
    target.mBtnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'", ImageView.class);
    btnFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMyFavorite();
      }
    });
    // From here to the content containers, the bindings fill the details screen: cover pager,
    // poster, titles, ratings, credits and episode and related lists.
    target.mCoverPager = Utils.findRequiredViewAsType(source, R.id.cover_pager, "field 'mCoverPager'", AutoScrollViewPager.class);
    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.poster_image, "field 'mPosterImageView'", ImageView.class);
    target.mVideoTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title_text, "field 'mVideoTitleTextView'", TextView.class);
    target.mVideoTitleEnTextView = Utils.findRequiredViewAsType(source, R.id.video_title_en_text, "field 'mVideoTitleEnTextView'", TextView.class);
    target.mVideoSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.video_subtitle_text, "field 'mVideoSubtitleTextView'", TextView.class);
    target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'mCategoryTextView'", TextView.class);
    target.mRatingTextView = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'mRatingTextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'mScoreTextView'", TextView.class);
    target.mDirectorTextView = Utils.findRequiredViewAsType(source, R.id.director_text, "field 'mDirectorTextView'", TextView.class);
    target.mActorsTextView = Utils.findRequiredViewAsType(source, R.id.actors_text, "field 'mActorsTextView'", TextView.class);
    target.mDismountedTimeText = Utils.findRequiredViewAsType(source, R.id.dismounted_time_text, "field 'mDismountedTimeText'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionTextView'", TextView.class);
    target.mScoreContainerView = Utils.findRequiredView(source, R.id.score_container, "field 'mScoreContainerView'");
    target.mDirectorContainerView = Utils.findRequiredView(source, R.id.director_container, "field 'mDirectorContainerView'");
    target.mRatingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBarView'", RatingBar.class);
    target.mMyRatingBarView = Utils.findRequiredViewAsType(source, R.id.my_rating_bar, "field 'mMyRatingBarView'", RatingBar.class);
    target.mContentEpisodeTitleContainerView = Utils.findRequiredViewAsType(source, R.id.content_episode_title_container, "field 'mContentEpisodeTitleContainerView'", LinearLayout.class);
    target.mContentEpisodeContainerView = Utils.findRequiredViewAsType(source, R.id.content_episode_container, "field 'mContentEpisodeContainerView'", LinearLayout.class);
    target.mRelatedVodContainerView = Utils.findRequiredViewAsType(source, R.id.related_vod_container, "field 'mRelatedVodContainerView'", LinearLayout.class);
    // Bound without a listener, like mBtnTrialPlayback below; taps on it are not routed through
    // this binding.
    target.mBtnContentPlayback = Utils.findRequiredView(source, R.id.btn_content_playback, "field 'mBtnContentPlayback'");
    target.mPlaybackIndicator = Utils.findRequiredViewAsType(source, R.id.playback_indicator, "field 'mPlaybackIndicator'", TextView.class);
    target.mPlaybackText = Utils.findRequiredViewAsType(source, R.id.playback_text, "field 'mPlaybackText'", TextView.class);
    target.mBtnTrialPlayback = Utils.findRequiredViewAsType(source, R.id.btn_playback_trial, "field 'mBtnTrialPlayback'", TextView.class);
    target.mPlayerContainerView = Utils.findRequiredView(source, R.id.player_container, "field 'mPlayerContainerView'");
    target.mContentContainerView = Utils.findRequiredView(source, R.id.content_container, "field 'mContentContainerView'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    // Video and ad frames and their inner views are bound separately so the activity can show or
    // hide a frame without changing the view inside it.
    target.videoViewFrame = Utils.findRequiredViewAsType(source, R.id.video_view_frame, "field 'videoViewFrame'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.ADViewFrame = Utils.findRequiredViewAsType(source, R.id.ad_view_frame, "field 'ADViewFrame'", FrameLayout.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'adView'", AdView.class);
    // The close-ad button is bound after the ad view, and its handler is closeAD on the activity.
    view = Utils.findRequiredView(source, R.id.btn_close_ad, "field 'mBtnCloseAd' and method 'closeAD'");
    target.mBtnCloseAd = Utils.castView(view, R.id.btn_close_ad, "field 'mBtnCloseAd'", ImageView.class);
    btnCloseAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAD();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mBtnLanguage' and method 'selectLanguage'");
    target.mBtnLanguage = Utils.castView(view, R.id.btn_language, "field 'mBtnLanguage'", TextView.class);
    btnLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLanguage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed, "field 'mBtnSpeed' and method 'selectSpeed'");
    target.mBtnSpeed = Utils.castView(view, R.id.btn_speed, "field 'mBtnSpeed'", TextView.class);
    btnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeed(v);
      }
    });
    // The description names only the method, because this button is used just for its listener and
    // never stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_close_episode, "method 'hideEpisode'");
    btnCloseEpisodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideEpisode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // Share and support-device follow the same listener-only pattern as back and close-episode.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_support_device, "method 'showSupportDevice'");
    btnSupportDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSupportDevice();
      }
    });
  }

  /**
   * Reverses the constructor: clears every activity field it set, then removes and forgets each
   * listener it attached.
   */
  @Override
  public void unbind() {
    // Read into a local so the field can be cleared first while the fields of the activity are
    // still reachable through the local copy.
    PlayerDualActivity target = this.target;
    // A null target means unbind already ran; raise is called with the message, and if it returns,
    // the method returns without touching any view.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the other fields, so any later call sees null and stops at the check above.
    this.target = null;

    // Nulling each field stops the activity from holding these views after unbind; the order
    // matches the constructor but nothing depends on it.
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
    target.mMbpsTextView = null;
    target.mPlayTimeTextView = null;
    target.mTotalTimeTextView = null;
    target.mTimeSeekBar = null;
    target.mBtnVolume = null;
    target.mBtnQuality = null;
    target.mBtnEpisode = null;
    target.mBtnAspectRatio = null;
    target.mEpisodeContainerView = null;
    target.mEpisodeTitleContainerView = null;
    target.mEpisodeContentContainerView = null;
    target.mIntroImage = null;
    target.mControl2View = null;
    target.mVolumeView = null;
    target.mBrightnessView = null;
    target.mVolumeTextView = null;
    target.mBrightnessTextView = null;
    target.mControl3View = null;
    target.mRewindView = null;
    target.mForwardView = null;
    target.mRewindTextView = null;
    target.mForwardTextView = null;
    target.mBtnNext = null;
    target.mBtnSkip = null;
    target.mBtnFavorite = null;
    target.mCoverPager = null;
    target.mPosterImageView = null;
    target.mVideoTitleTextView = null;
    target.mVideoTitleEnTextView = null;
    target.mVideoSubtitleTextView = null;
    target.mCategoryTextView = null;
    target.mRatingTextView = null;
    target.mScoreTextView = null;
    target.mDirectorTextView = null;
    target.mActorsTextView = null;
    target.mDismountedTimeText = null;
    target.mDescriptionTextView = null;
    target.mScoreContainerView = null;
    target.mDirectorContainerView = null;
    target.mRatingBarView = null;
    target.mMyRatingBarView = null;
    target.mContentEpisodeTitleContainerView = null;
    target.mContentEpisodeContainerView = null;
    target.mRelatedVodContainerView = null;
    target.mBtnContentPlayback = null;
    target.mPlaybackIndicator = null;
    target.mPlaybackText = null;
    target.mBtnTrialPlayback = null;
    target.mPlayerContainerView = null;
    target.mContentContainerView = null;
    target.mProgressView = null;
    target.videoViewFrame = null;
    target.videoView = null;
    target.ADViewFrame = null;
    target.adView = null;
    target.mBtnCloseAd = null;
    target.mBtnLanguage = null;
    target.mBtnSpeed = null;

    // Each listener captured the activity as the final target, so clearing it releases the view's
    // hold on the activity; the local reference is then dropped, leaving this object with no
    // views.
    btnPlaybackView.setOnClickListener(null);
    btnPlaybackView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    btnRewindView.setOnClickListener(null);
    btnRewindView = null;
    btnForwardView.setOnClickListener(null);
    btnForwardView = null;
    btnVolumeView.setOnClickListener(null);
    btnVolumeView = null;
    btnQualityView.setOnClickListener(null);
    btnQualityView = null;
    btnEpisodeView.setOnClickListener(null);
    btnEpisodeView = null;
    btnAspectRatioView.setOnClickListener(null);
    btnAspectRatioView = null;
    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    btnCloseAdView.setOnClickListener(null);
    btnCloseAdView = null;
    btnLanguageView.setOnClickListener(null);
    btnLanguageView = null;
    btnSpeedView.setOnClickListener(null);
    btnSpeedView = null;
    // These four buttons had no activity field to clear above, so removing their listeners here is
    // the only cleanup they receive.
    btnCloseEpisodeView.setOnClickListener(null);
    btnCloseEpisodeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSupportDeviceView.setOnClickListener(null);
    btnSupportDeviceView = null;
  }
}
