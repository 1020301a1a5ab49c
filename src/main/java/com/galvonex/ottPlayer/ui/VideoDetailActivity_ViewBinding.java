/*
 * Looks up each required view of the VideoDetailActivity layout by resource id and stores it in
 * the activity's fields. It also attaches debounced click listeners to the favorite, share and
 * support-device buttons, and those listeners call back into the activity. The two-argument
 * constructor does all the binding; the one-argument form binds against the decor view of the
 * activity's window. The three click views are also kept in this object's own fields so that
 * unbind can detach their listeners. unbind nulls every bound activity field and drops the
 * activity reference, so a second call takes the already-cleared branch.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvonex.ottPlayer.R;
import com.google.android.flexbox.FlexboxLayout;

import unnamed.IllegalStateSimpleRaiser;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that null to detect a repeated call.
   */
  private VideoDetailActivity target;

  /**
   * Kept so unbind can remove the click listener. The activity's mBtnFavorite field points at the
   * same view, but unbind clears it separately.
   */
  private View btnFavoriteView;

  /**
   * Share and support-device are bound only as click targets and no activity field holds them, so
   * these two fields are the only references unbind can use to detach their listeners.
   */
  private View shareView;

  private View supportDeviceView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   * Otherwise the required lookups report the view ids as missing.
   */
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup takes the id plus a description naming the field, and the method where one is
    // bound. Butter Knife puts that description in its error when the view is absent or has
    // another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Bound as a plain View with no class argument, so any view class under this id is accepted.
    // The later plain View bindings work the same way.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    View view;
    // The favorite button is both a field and a click target. The view is fetched once as a View,
    // cast for the field, and reused for the listener and for btnFavoriteView.
    view = Utils.findRequiredView(source, R.id.btn_favorite, "field 'mBtnFavorite' and method 'setMyFavorite'");
    target.mBtnFavorite = Utils.castView(view, R.id.btn_favorite, "field 'mBtnFavorite'", ImageView.class);
    btnFavoriteView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession and forwards the rest
    // to doClick, which calls setMyFavorite on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.setMyFavorite();
      }
    });
    target.mCoverPager = Utils.findRequiredViewAsType(source, R.id.cover_pager, "field 'mCoverPager'", AutoScrollViewPager.class);
    target.mPosterImageView = Utils.findRequiredViewAsType(source, R.id.poster_image, "field 'mPosterImageView'", ImageView.class);
    target.coverimage_base = Utils.findRequiredViewAsType(source, R.id.coverimage_base, "field 'coverimage_base'", ImageView.class);
    target.coverimage = Utils.findRequiredViewAsType(source, R.id.coverimage, "field 'coverimage'", ImageView.class);
    target.btn_parental = Utils.findRequiredViewAsType(source, R.id.btn_parental, "field 'btn_parental'", ImageView.class);
    target.mVideoTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title_text, "field 'mVideoTitleTextView'", TextView.class);
    target.mVideoTitleEnTextView = Utils.findRequiredViewAsType(source, R.id.video_title_en_text, "field 'mVideoTitleEnTextView'", TextView.class);
    target.mVideoSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.video_subtitle_text, "field 'mVideoSubtitleTextView'", TextView.class);
    target.tv_hint_cr = Utils.findRequiredViewAsType(source, R.id.tv_hint_cr, "field 'tv_hint_cr'", TextView.class);
    target.tv_hint_cu = Utils.findRequiredViewAsType(source, R.id.tv_hint_cu, "field 'tv_hint_cu'", TextView.class);
    target.mCategoryTextView = Utils.findRequiredViewAsType(source, R.id.category_text, "field 'mCategoryTextView'", TextView.class);
    target.mRatingTextView = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'mRatingTextView'", TextView.class);
    target.mQualityTextView = Utils.findRequiredViewAsType(source, R.id.quality_text, "field 'mQualityTextView'", TextView.class);
    target.mActorsFlexbox = Utils.findRequiredViewAsType(source, R.id.actors_flexbox, "field 'mActorsFlexbox'", FlexboxLayout.class);
    target.mDirectorFlexbox = Utils.findRequiredViewAsType(source, R.id.director_flexbox, "field 'mDirectorFlexbox'", FlexboxLayout.class);
    target.mScreenwriterFlexbox = Utils.findRequiredViewAsType(source, R.id.screenwriter_flexbox, "field 'mScreenwriterFlexbox'", FlexboxLayout.class);
    target.mAudioTextView = Utils.findRequiredViewAsType(source, R.id.audio_text, "field 'mAudioTextView'", TextView.class);
    target.mScoreTextView = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'mScoreTextView'", TextView.class);
    target.mDirectorTextView = Utils.findRequiredViewAsType(source, R.id.director_text, "field 'mDirectorTextView'", TextView.class);
    target.mActorsTextView = Utils.findRequiredViewAsType(source, R.id.actors_text, "field 'mActorsTextView'", TextView.class);
    target.mDismountedTimeText = Utils.findRequiredViewAsType(source, R.id.dismounted_time_text, "field 'mDismountedTimeText'", TextView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'mDescriptionTextView'", TextView.class);
    target.mDirectorContainerView = Utils.findRequiredView(source, R.id.director_container, "field 'mDirectorContainerView'");
    target.mRatingBarView = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBarView'", RatingBar.class);
    target.mMyRatingBarView = Utils.findRequiredViewAsType(source, R.id.my_rating_bar, "field 'mMyRatingBarView'", RatingBar.class);
    target.mEpisodeTitleContainerView = Utils.findRequiredViewAsType(source, R.id.episode_title_container, "field 'mEpisodeTitleContainerView'", LinearLayout.class);
    target.mEpisodeContainerView = Utils.findRequiredViewAsType(source, R.id.episode_container, "field 'mEpisodeContainerView'", LinearLayout.class);
    target.mRelatedVodContainerView = Utils.findRequiredViewAsType(source, R.id.related_vod_container, "field 'mRelatedVodContainerView'", LinearLayout.class);
    target.mRecommendVodContainerView = Utils.findRequiredViewAsType(source, R.id.recommend_vod_container, "field 'mRecommendVodContainerView'", LinearLayout.class);
    target.mBtnPlayback = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback'");
    target.mBtnIsComing = Utils.findRequiredView(source, R.id.btn_iscoming, "field 'mBtnIsComing'");
    target.ll_buyproducts = Utils.findRequiredView(source, R.id.ll_buyproducts, "field 'll_buyproducts'");
    target.mBtnBuyProduct1 = Utils.findRequiredView(source, R.id.btn_buyproduct1, "field 'mBtnBuyProduct1'");
    target.mBtnBuyProduct2 = Utils.findRequiredView(source, R.id.btn_buyproduct2, "field 'mBtnBuyProduct2'");
    target.mBtnBuyProduct3 = Utils.findRequiredView(source, R.id.btn_buyproduct3, "field 'mBtnBuyProduct3'");
    target.mPlaybackIndicator = Utils.findRequiredViewAsType(source, R.id.playback_indicator, "field 'mPlaybackIndicator'", TextView.class);
    target.mPlaybackText = Utils.findRequiredViewAsType(source, R.id.playback_text, "field 'mPlaybackText'", TextView.class);
    target.mBtnTrialPlayback = Utils.findRequiredViewAsType(source, R.id.btn_playback_trial, "field 'mBtnTrialPlayback'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    // The description names only the method, because this view has no field in the activity. The
    // reference survives only in shareView.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.share();
      }
    });
    // Same pattern as share: looked up for the click only, remembered in supportDeviceView, and
    // routed to showSupportDevice.
    view = Utils.findRequiredView(source, R.id.btn_support_device, "method 'showSupportDevice'");
    supportDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showSupportDevice();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field resets below can still reach the activity after this.target
    // is cleared.
    VideoDetailActivity target = this.target;
    // Taken on any call after the first, since the earlier call left target null. The method
    // returns here without touching the views again.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the field resets, so even a partly finished unbind marks this binding as
    // used.
    this.target = null;

    // Nulling every bound field releases the activity's hold on the view hierarchy. Code in the
    // activity that runs after unbind must expect these fields to be null.
    target.mToolbar = null;
    target.mRootView = null;
    target.mBtnFavorite = null;
    target.mCoverPager = null;
    target.mPosterImageView = null;
    target.coverimage_base = null;
    target.coverimage = null;
    target.btn_parental = null;
    target.mVideoTitleTextView = null;
    target.mVideoTitleEnTextView = null;
    target.mVideoSubtitleTextView = null;
    target.tv_hint_cr = null;
    target.tv_hint_cu = null;
    target.mCategoryTextView = null;
    target.mRatingTextView = null;
    target.mQualityTextView = null;
    target.mActorsFlexbox = null;
    target.mDirectorFlexbox = null;
    target.mScreenwriterFlexbox = null;
    target.mAudioTextView = null;
    target.mScoreTextView = null;
    target.mDirectorTextView = null;
    target.mActorsTextView = null;
    target.mDismountedTimeText = null;
    target.mDescriptionTextView = null;
    target.mDirectorContainerView = null;
    target.mRatingBarView = null;
    target.mMyRatingBarView = null;
    target.mEpisodeTitleContainerView = null;
    target.mEpisodeContainerView = null;
    target.mRelatedVodContainerView = null;
    target.mRecommendVodContainerView = null;
    target.mBtnPlayback = null;
    target.mBtnIsComing = null;
    target.ll_buyproducts = null;
    target.mBtnBuyProduct1 = null;
    target.mBtnBuyProduct2 = null;
    target.mBtnBuyProduct3 = null;
    target.mPlaybackIndicator = null;
    target.mPlaybackText = null;
    target.mBtnTrialPlayback = null;
    target.mProgressView = null;

    // Each anonymous listener captures the activity, so the listeners are removed before the
    // references are dropped. Otherwise the views would keep the activity reachable.
    btnFavoriteView.setOnClickListener(null);
    btnFavoriteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    supportDeviceView.setOnClickListener(null);
    supportDeviceView = null;
  }
}
