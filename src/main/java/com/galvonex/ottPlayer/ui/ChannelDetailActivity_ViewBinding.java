/*
 * Connects ChannelDetailActivity's view fields and click handlers to the views of an inflated
 * layout, and later disconnects them. The main constructor looks up each id under a root view and
 * stores the result in an activity field, cast when that field is narrower than View. For 24 of
 * those views it also installs a DebouncingOnClickListener that forwards the click to a named
 * activity method. Those 24 clickable views are also kept in this object's own fields so unbind()
 * can detach their listeners. unbind() runs once after construction; it clears the activity fields
 * it filled, removes every listener and drops the target.
 */
package com.galvonex.ottPlayer.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.velvozo.ad.AdView;
import com.teltetix.likeview.like.HeartLayout;

import master.flame.danmaku.controller.IDanmakuView;

import unnamed.IllegalStateSimpleRaiser;

/**
 * Implementing Unbinder lets the activity keep this object through that interface and release all
 * bindings with a single unbind() call, without knowing the individual fields set here.
 */
public class ChannelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null state marks the bindings as cleared and
   * sends any later unbind() call to the guard.
   */
  private ChannelDetailActivity target;

  /**
   * Each of these fields holds a view that received a click listener. They stay reachable after
   * the activity's own fields are nulled, and the last three views have no activity field at all,
   * so unbind() needs these references to remove the listeners.
   */
  private View btnPlaybackClickView;
  private View btnPauseClickView;
  private View btnBrightnessClickView;
  private View btnSoundsClickView;
  private View btnFullscreenClickView;
  private View btnQualityClickView;
  private View btnDanmakuClickView;
  private View btnModClickView;
  private View btnProgramListClickView;
  private View btnChannelClickView;
  private View btnChatRoomClickView;
  private View btnRetryClickView;
  private View btnChatClickView;
  private View btnChatRoomGiftClickView;
  private View btnMyFavoriteClickView;
  private View btnFsChannelClickView;
  private View btnCloseAdClickView;
  private View btnLanguageClickView;
  private View streamQualityImageClickView;
  private View adSubscribeClickView;
  private View adBackClickView;
  private View btnFullAncCloseClickView;
  private View btnFullAncOpenClickView;
  private View btnSupportDeviceClickView;

  /**
   * Every lookup is required. Utils.findRequiredView fails with an IllegalStateException naming
   * the quoted field or method when the id is absent under source. The AsType and castView
   * variants also fail when the view is not of the requested class, so a layout missing any of
   * these ids, or holding the wrong widget type at one, cannot be bound. The quoted strings only
   * feed those error messages.
   */
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity target, View source) {
    // Stored before any lookup so unbind() can reach the activity later. The anonymous listeners
    // below do not read this field; they capture the constructor parameter directly.
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the raw View just long enough to
    // cast it into the activity field, keep it for unbind(), and attach the listener to that same
    // object.
    View view;
    // Plain lookups like this one only fill an activity field. They need no entry among the
    // ClickView fields because no listener is attached.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleTextView'", TextView.class);
    target.mTitleTextViewFullscreen = Utils.findRequiredViewAsType(source, R.id.title_text_fullscreen, "field 'mTitleTextViewFullscreen'", TextView.class);
    // Stored as an uncast View, so the activity field's type must accept a plain View;
    // mControlView, mCastMaskView and the other findRequiredView-only fields follow the same rule.
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
    target.mControlView = Utils.findRequiredView(source, R.id.control_container, "field 'mControlView'");
    target.mCastMaskView = Utils.findRequiredView(source, R.id.cast_mask, "field 'mCastMaskView'");
    target.mCastPositionTextView = Utils.findRequiredViewAsType(source, R.id.cast_position, "field 'mCastPositionTextView'", TextView.class);
    // Found as a plain View with no cast, so mBtnPlayback receives the View itself; mBtnPause and
    // mBtnRetry are bound the same way.
    view = Utils.findRequiredView(source, R.id.btn_playback, "field 'mBtnPlayback' and method 'playback'");
    target.mBtnPlayback = view;
    btnPlaybackClickView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a fast
    // double tap does not call playback() twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause' and method 'pause'");
    target.mBtnPause = view;
    btnPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pause();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_brightness, "field 'mBtnBrightness' and method 'clickBrightness'");
    // The view is looked up once and then cast to ImageView rather than found a second time, so
    // the activity field and the listener refer to the identical object. A non-ImageView at this
    // id fails here with the quoted field name.
    target.mBtnBrightness = Utils.castView(view, R.id.btn_brightness, "field 'mBtnBrightness'", ImageView.class);
    btnBrightnessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBrightness();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sounds, "field 'mBtnSounds' and method 'clickSounds'");
    target.mBtnSounds = Utils.castView(view, R.id.btn_sounds, "field 'mBtnSounds'", ImageView.class);
    btnSoundsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSounds();
      }
    });
    // Plain display fields are interleaved with button bindings. Their order does not matter,
    // since every lookup reads the same already-inflated tree under source.
    target.mMbpsTextView = Utils.findRequiredViewAsType(source, R.id.mbps_text, "field 'mMbpsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_fullscreen, "field 'mBtnFullscreen' and method 'fullscreen'");
    // The fullscreen button is bound as a RelativeLayout container. Its text and image children
    // are looked up separately as mTextFullscreen and mImageFullscreen.
    target.mBtnFullscreen = Utils.castView(view, R.id.btn_fullscreen, "field 'mBtnFullscreen'", RelativeLayout.class);
    btnFullscreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullscreen();
      }
    });
    target.mTextFullscreen = Utils.findRequiredViewAsType(source, R.id.text_fullscreen, "field 'mTextFullscreen'", TextView.class);
    target.mImageFullscreen = Utils.findRequiredViewAsType(source, R.id.image_fullscreen, "field 'mImageFullscreen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_quality, "field 'mBtnQuality' and method 'selectTrack'");
    target.mBtnQuality = Utils.castView(view, R.id.btn_quality, "field 'mBtnQuality'", RelativeLayout.class);
    btnQualityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike most handlers, selectTrack receives the clicked view v. clickDanmaku, sendGift,
        // selectLanguage, clickAdSubscribeBtn and clickAdBackBtn are wired the same way, so
        // changing any of their signatures means changing the call here too.
        target.selectTrack(v);
      }
    });
    target.mTextQuality = Utils.findRequiredViewAsType(source, R.id.text_quality, "field 'mTextQuality'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_danmaku, "field 'mBtnDanmaku' and method 'clickDanmaku'");
    target.mBtnDanmaku = Utils.castView(view, R.id.btn_danmaku, "field 'mBtnDanmaku'", RelativeLayout.class);
    btnDanmakuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDanmaku(v);
      }
    });
    target.mTextDanmaku = Utils.findRequiredViewAsType(source, R.id.text_danmaku, "field 'mTextDanmaku'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mod, "field 'mBtnMod' and method 'castToMod'");
    target.mBtnMod = Utils.castView(view, R.id.btn_mod, "field 'mBtnMod'", ImageView.class);
    btnModClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.castToMod();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_program_list, "field 'mBtnProgramList' and method 'showProgramList'");
    target.mBtnProgramList = Utils.castView(view, R.id.btn_program_list, "field 'mBtnProgramList'", TextView.class);
    btnProgramListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showProgramList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_channel, "field 'mBtnChannel' and method 'changeChannel'");
    target.mBtnChannel = Utils.castView(view, R.id.btn_channel, "field 'mBtnChannel'", TextView.class);
    btnChannelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeChannel();
      }
    });
    // The id is btn_chat_room but the activity field is mBtnHalfChatRoom. The error text quotes
    // the activity's field and method names, not the id.
    view = Utils.findRequiredView(source, R.id.btn_chat_room, "field 'mBtnHalfChatRoom' and method 'showChatRoom'");
    target.mBtnHalfChatRoom = Utils.castView(view, R.id.btn_chat_room, "field 'mBtnHalfChatRoom'", TextView.class);
    btnChatRoomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showChatRoom();
      }
    });
    // Tab rows and their scroll containers are bound as separate fields. For example, mDateTabs
    // must be a LinearLayout and mDateTabContainer a HorizontalScrollView, or binding fails.
    target.mDateTabs = Utils.findRequiredViewAsType(source, R.id.date_tabs, "field 'mDateTabs'", LinearLayout.class);
    target.mDateTabContainer = Utils.findRequiredViewAsType(source, R.id.date_tab_container, "field 'mDateTabContainer'", HorizontalScrollView.class);
    target.mChannelTabs = Utils.findRequiredViewAsType(source, R.id.channel_tabs, "field 'mChannelTabs'", LinearLayout.class);
    // Kept as a plain View, unlike its date counterpart above, so any code needing
    // HorizontalScrollView behaviour from it would have to cast it itself.
    target.mChannelTabContainer = Utils.findRequiredView(source, R.id.channel_tab_container, "field 'mChannelTabContainer'");
    target.mScrollViewContainer = Utils.findRequiredViewAsType(source, R.id.scrollview_content, "field 'mScrollViewContainer'", LinearLayout.class);
    target.mEmptyContainer = Utils.findRequiredView(source, R.id.empty_container, "field 'mEmptyContainer'");
    target.mProgressView = Utils.findRequiredView(source, R.id.progress, "field 'mProgressView'");
    target.mRetryContainer = Utils.findRequiredView(source, R.id.retry_container, "field 'mRetryContainer'");
    // Retry is wired like playback: an uncast View stored both in the activity and in
    // btnRetryClickView, with retry() called on each accepted click.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'mBtnRetry' and method 'retry'");
    target.mBtnRetry = view;
    btnRetryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
    // These plain lookups bind the secondary control, volume and brightness containers and their
    // ProgressBars. They get no listeners from this class.
    target.mControl2View = Utils.findRequiredView(source, R.id.control2_container, "field 'mControl2View'");
    target.mVolumeView = Utils.findRequiredView(source, R.id.volume_container, "field 'mVolumeView'");
    target.mBrightnessView = Utils.findRequiredView(source, R.id.brightness_container, "field 'mBrightnessView'");
    target.mVolumeBar = Utils.findRequiredViewAsType(source, R.id.volume_progressBar, "field 'mVolumeBar'", ProgressBar.class);
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.brightness_progressBar, "field 'mBrightnessBar'", ProgressBar.class);
    // Two distinct HeartLayout instances come from two different ids. Both ids must exist in the
    // layout for binding to succeed.
    target.mHeartLayoutHalf = Utils.findRequiredViewAsType(source, R.id.sticker_container_half, "field 'mHeartLayoutHalf'", HeartLayout.class);
    target.mHeartLayoutFull = Utils.findRequiredViewAsType(source, R.id.sticker_container_full, "field 'mHeartLayoutFull'", HeartLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'mBtnChat' and method 'showSendChatMessageDialog'");
    target.mBtnChat = Utils.castView(view, R.id.btn_chat, "field 'mBtnChat'", RelativeLayout.class);
    btnChatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSendChatMessageDialog();
      }
    });
    target.mTextChat = Utils.findRequiredViewAsType(source, R.id.text_chat, "field 'mTextChat'", TextView.class);
    target.mHalfChatMsgContainer = Utils.findRequiredViewAsType(source, R.id.chat_room_container, "field 'mHalfChatMsgContainer'", LinearLayout.class);
    // The full-screen chat container must be a RecyclerView while the half-screen one is a
    // LinearLayout. Each cast class must match what the layout inflates at that id.
    target.mFullChatMsgContainer = Utils.findRequiredViewAsType(source, R.id.chat_room_recycler_view, "field 'mFullChatMsgContainer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_room_gift, "field 'mBtnFullChatGift' and method 'sendGift'");
    target.mBtnFullChatGift = Utils.castView(view, R.id.btn_chat_room_gift, "field 'mBtnFullChatGift'", ImageView.class);
    btnChatRoomGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendGift(v);
      }
    });
    // The frames and the VideoView are typed lookups. A mismatch such as a non-VideoView at
    // video_view fails with the quoted field name.
    target.videoViewFrame = Utils.findRequiredViewAsType(source, R.id.video_view_frame, "field 'videoViewFrame'", FrameLayout.class);
    target.ADViewFrame = Utils.findRequiredViewAsType(source, R.id.ad_view_frame, "field 'ADViewFrame'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.btn_myfavorite, "field 'mBtnMyFavorite' and method 'toggleMyFavorite'");
    target.mBtnMyFavorite = Utils.castView(view, R.id.btn_myfavorite, "field 'mBtnMyFavorite'", ImageView.class);
    btnMyFavoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleMyFavorite();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fs_channel, "field 'mBtnFSChannel' and method 'fs_channel'");
    target.mBtnFSChannel = Utils.castView(view, R.id.btn_fs_channel, "field 'mBtnFSChannel'", RelativeLayout.class);
    btnFsChannelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fs_channel();
      }
    });
    target.mTextFSChannel = Utils.findRequiredViewAsType(source, R.id.text_fs_channel, "field 'mTextFSChannel'", TextView.class);
    target.mProgressChangeCH = Utils.findRequiredView(source, R.id.progress_change_ch, "field 'mProgressChangeCH'");
    // The view at R.id.ad must be an instance of the imported AdView class, or the typed lookup
    // fails.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad, "field 'adView'", AdView.class);
    // The close button is cast to ImageView for the activity field while the untyped view goes to
    // btnCloseAdClickView. Both references point at the same object.
    view = Utils.findRequiredView(source, R.id.btn_close_ad, "field 'mBtnCloseAd' and method 'closeAD'");
    target.mBtnCloseAd = Utils.castView(view, R.id.btn_close_ad, "field 'mBtnCloseAd'", ImageView.class);
    btnCloseAdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAD();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mBtnLanguage' and method 'selectLanguage'");
    target.mBtnLanguage = Utils.castView(view, R.id.btn_language, "field 'mBtnLanguage'", RelativeLayout.class);
    btnLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLanguage(v);
      }
    });
    target.mTextLanguage = Utils.findRequiredViewAsType(source, R.id.text_language, "field 'mTextLanguage'", TextView.class);
    // The field and the method share the name streamQualityImageView. Java keeps fields and
    // methods in separate namespaces, so the listener calls the method, and the activity field
    // receives the ImageView.
    view = Utils.findRequiredView(source, R.id.stream_quality_image_view, "field 'streamQualityImageView' and method 'streamQualityImageView'");
    target.streamQualityImageView = Utils.castView(view, R.id.stream_quality_image_view, "field 'streamQualityImageView'", ImageView.class);
    streamQualityImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.streamQualityImageView();
      }
    });
    // mIntroImage is stored uncast despite its name, so its field type must accept a plain View.
    target.mIntroImage = Utils.findRequiredView(source, R.id.intro_image, "field 'mIntroImage'");
    target.tv_watermark = Utils.findRequiredViewAsType(source, R.id.tv_watermark, "field 'tv_watermark'", TextView.class);
    target.mControllerTopLayout = Utils.findRequiredViewAsType(source, R.id.controller_top_layout, "field 'mControllerTopLayout'", LinearLayout.class);
    target.mControllerMiddleLayout = Utils.findRequiredViewAsType(source, R.id.controller_middle_layout, "field 'mControllerMiddleLayout'", RelativeLayout.class);
    target.mControllerBottomLayout = Utils.findRequiredViewAsType(source, R.id.controller_bottom_layout, "field 'mControllerBottomLayout'", LinearLayout.class);
    // Both lock buttons are bound only as RelativeLayout fields. This class attaches no listener
    // to them, so no click on them reaches the activity through this binding.
    target.mBtnControllerLockOff = Utils.findRequiredViewAsType(source, R.id.btn_controller_lock_off, "field 'mBtnControllerLockOff'", RelativeLayout.class);
    target.mTextControllerLockOff = Utils.findRequiredViewAsType(source, R.id.text_controller_lock_off, "field 'mTextControllerLockOff'", TextView.class);
    target.mBtnControllerLockOn = Utils.findRequiredViewAsType(source, R.id.btn_controller_lock_on, "field 'mBtnControllerLockOn'", RelativeLayout.class);
    target.mControllerLockOnView = Utils.findRequiredViewAsType(source, R.id.controller_lock_on_view, "field 'mControllerLockOnView'", RelativeLayout.class);
    target.mFullChatAncCloseLayout = Utils.findRequiredViewAsType(source, R.id.full_chat_room_anc_close_layout, "field 'mFullChatAncCloseLayout'", LinearLayout.class);
    target.mFullChatAncOpenLayout = Utils.findRequiredViewAsType(source, R.id.full_chat_room_anc_open_layout, "field 'mFullChatAncOpenLayout'", LinearLayout.class);
    target.mFullChatAncCloseContentText = Utils.findRequiredViewAsType(source, R.id.full_anc_close_content_text, "field 'mFullChatAncCloseContentText'", TextView.class);
    target.mFullChatAncOpenContentText = Utils.findRequiredViewAsType(source, R.id.full_anc_open_content_text, "field 'mFullChatAncOpenContentText'", TextView.class);
    target.mPlayTimeTextView = Utils.findRequiredViewAsType(source, R.id.play_time_text, "field 'mPlayTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.total_time_text, "field 'mTotalTimeTextView'", TextView.class);
    // TimeSeekBar comes from the app's own widget package, and the view at R.id.seekbar must be
    // that class.
    target.mTimeSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mTimeSeekBar'", TimeSeekBar.class);
    target.mSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.seekbarLayout, "field 'mSeekbarLayout'", LinearLayout.class);
    target.mMultiSettingLayoutHalf = Utils.findRequiredViewAsType(source, R.id.activity_multi_setting_half, "field 'mMultiSettingLayoutHalf'", RelativeLayout.class);
    target.mMultiSettingLayoutFull = Utils.findRequiredViewAsType(source, R.id.activity_multi_setting_full, "field 'mMultiSettingLayoutFull'", RelativeLayout.class);
    target.mHalfChatNicknameSettingLayout = Utils.findRequiredViewAsType(source, R.id.activity_half_chat_nickname_setting, "field 'mHalfChatNicknameSettingLayout'", CoordinatorLayout.class);
    target.mFullChatNicknameSettingLayout = Utils.findRequiredViewAsType(source, R.id.activity_full_chat_nickname_setting, "field 'mFullChatNicknameSettingLayout'", CoordinatorLayout.class);
    // The subscribe and back ad controls both pass the clicked view to their handlers, matching
    // the other view-taking handlers listed above.
    view = Utils.findRequiredView(source, R.id.ad_subscribe, "field 'mBtnADSubscribe' and method 'clickAdSubscribeBtn'");
    target.mBtnADSubscribe = Utils.castView(view, R.id.ad_subscribe, "field 'mBtnADSubscribe'", ImageView.class);
    adSubscribeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdSubscribeBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_back, "field 'mBtnADBack' and method 'clickAdBackBtn'");
    target.mBtnADBack = Utils.castView(view, R.id.ad_back, "field 'mBtnADBack'", ImageView.class);
    adBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAdBackBtn(v);
      }
    });
    // preRollIMAView must be a VideoView; its container is accepted as any ViewGroup, the loosest
    // cast used in this constructor.
    target.preRollIMAView = Utils.findRequiredViewAsType(source, R.id.prerollIMAView, "field 'preRollIMAView'", VideoView.class);
    target.preRollIMAViewContainer = Utils.findRequiredViewAsType(source, R.id.prerollIMAViewContainer, "field 'preRollIMAViewContainer'", ViewGroup.class);
    target.pauseAdViewContainer = Utils.findRequiredViewAsType(source, R.id.pause_ad_view_container, "field 'pauseAdViewContainer'", LinearLayout.class);
    target.pauseAdCloseBtn = Utils.findRequiredViewAsType(source, R.id.pause_ad_close_btn, "field 'pauseAdCloseBtn'", ImageView.class);
    target.mTopNoticeView = Utils.findRequiredViewAsType(source, R.id.top_notice_view, "field 'mTopNoticeView'", TextView.class);
    target.mFullChatReportUserLayout = Utils.findRequiredViewAsType(source, R.id.full_chat_report_user_layout, "field 'mFullChatReportUserLayout'", RelativeLayout.class);
    // IDanmakuView is an interface, so the typed lookup checks that the view at sv_danmaku
    // implements it rather than that it has an exact class.
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", IDanmakuView.class);
    // The last three views have a click method but no activity field, so the error text names only
    // the method. Their ClickView fields are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.btn_full_anc_close, "method 'clickBtnAncClose'");
    btnFullAncCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnAncClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_full_anc_open, "method 'clickBtnAncOpen'");
    btnFullAncOpenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnAncOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_support_device, "method 'showSupportDevice'");
    btnSupportDeviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSupportDevice();
      }
    });
  }

  /**
   * Clears every binding made by the constructor. It is meant to be called once; the local copy
   * lets this.target be cleared first while the old activity is still reachable for nulling its
   * fields.
   */
  @Override
  public void unbind() {
    ChannelDetailActivity target = this.target;
    // A second call hands "Bindings already cleared." to IllegalStateSimpleRaiser.raise. The
    // explicit return means that if raise comes back, nothing below runs against the null target.
    if (target == null) {
      IllegalStateSimpleRaiser.raise("Bindings already cleared.");
      return;
    }
    // Cleared before the fields are touched, so the guard above catches any later call, including
    // one made while this method is still running.
    this.target = null;

    // Nulling each activity field drops the activity's references into the view tree. A later read
    // of any of these fields yields null instead of a detached view.
    target.mToolbar = null;
    target.mTitleTextView = null;
    target.mTitleTextViewFullscreen = null;
    target.mRootView = null;
    target.mControlView = null;
    target.mCastMaskView = null;
    target.mCastPositionTextView = null;
    target.mBtnPlayback = null;
    target.mBtnPause = null;
    target.mBtnBrightness = null;
    target.mBtnSounds = null;
    target.mMbpsTextView = null;
    target.mBtnFullscreen = null;
    target.mTextFullscreen = null;
    target.mImageFullscreen = null;
    target.mBtnQuality = null;
    target.mTextQuality = null;
    target.mBtnDanmaku = null;
    target.mTextDanmaku = null;
    target.mBtnMod = null;
    target.mBtnProgramList = null;
    target.mBtnChannel = null;
    target.mBtnHalfChatRoom = null;
    target.mDateTabs = null;
    target.mDateTabContainer = null;
    target.mChannelTabs = null;
    target.mChannelTabContainer = null;
    target.mScrollViewContainer = null;
    target.mEmptyContainer = null;
    target.mProgressView = null;
    target.mRetryContainer = null;
    target.mBtnRetry = null;
    target.mControl2View = null;
    target.mVolumeView = null;
    target.mBrightnessView = null;
    target.mVolumeBar = null;
    target.mBrightnessBar = null;
    target.mHeartLayoutHalf = null;
    target.mHeartLayoutFull = null;
    target.mBtnChat = null;
    target.mTextChat = null;
    target.mHalfChatMsgContainer = null;
    target.mFullChatMsgContainer = null;
    target.mBtnFullChatGift = null;
    target.videoViewFrame = null;
    target.ADViewFrame = null;
    target.videoView = null;
    target.mBtnMyFavorite = null;
    target.mBtnFSChannel = null;
    target.mTextFSChannel = null;
    target.mProgressChangeCH = null;
    target.adView = null;
    target.mBtnCloseAd = null;
    target.mBtnLanguage = null;
    target.mTextLanguage = null;
    target.streamQualityImageView = null;
    target.mIntroImage = null;
    target.tv_watermark = null;
    target.mControllerTopLayout = null;
    target.mControllerMiddleLayout = null;
    target.mControllerBottomLayout = null;
    target.mBtnControllerLockOff = null;
    target.mTextControllerLockOff = null;
    target.mBtnControllerLockOn = null;
    target.mControllerLockOnView = null;
    target.mFullChatAncCloseLayout = null;
    target.mFullChatAncOpenLayout = null;
    target.mFullChatAncCloseContentText = null;
    target.mFullChatAncOpenContentText = null;
    target.mPlayTimeTextView = null;
    target.mTotalTimeTextView = null;
    target.mTimeSeekBar = null;
    target.mSeekbarLayout = null;
    target.mMultiSettingLayoutHalf = null;
    target.mMultiSettingLayoutFull = null;
    target.mHalfChatNicknameSettingLayout = null;
    target.mFullChatNicknameSettingLayout = null;
    target.mBtnADSubscribe = null;
    target.mBtnADBack = null;
    target.preRollIMAView = null;
    target.preRollIMAViewContainer = null;
    target.pauseAdViewContainer = null;
    target.pauseAdCloseBtn = null;
    target.mTopNoticeView = null;
    target.mFullChatReportUserLayout = null;
    target.mDanmakuView = null;

    // Each anonymous listener holds the activity through the captured constructor parameter, so
    // setting the listener to null breaks the link from view to activity. Only then is the field
    // dropped. findRequiredView never returns null, so each of these fields is non-null on the
    // first call.
    btnPlaybackClickView.setOnClickListener(null);
    btnPlaybackClickView = null;
    btnPauseClickView.setOnClickListener(null);
    btnPauseClickView = null;
    btnBrightnessClickView.setOnClickListener(null);
    btnBrightnessClickView = null;
    btnSoundsClickView.setOnClickListener(null);
    btnSoundsClickView = null;
    btnFullscreenClickView.setOnClickListener(null);
    btnFullscreenClickView = null;
    btnQualityClickView.setOnClickListener(null);
    btnQualityClickView = null;
    btnDanmakuClickView.setOnClickListener(null);
    btnDanmakuClickView = null;
    btnModClickView.setOnClickListener(null);
    btnModClickView = null;
    btnProgramListClickView.setOnClickListener(null);
    btnProgramListClickView = null;
    btnChannelClickView.setOnClickListener(null);
    btnChannelClickView = null;
    btnChatRoomClickView.setOnClickListener(null);
    btnChatRoomClickView = null;
    btnRetryClickView.setOnClickListener(null);
    btnRetryClickView = null;
    btnChatClickView.setOnClickListener(null);
    btnChatClickView = null;
    btnChatRoomGiftClickView.setOnClickListener(null);
    btnChatRoomGiftClickView = null;
    btnMyFavoriteClickView.setOnClickListener(null);
    btnMyFavoriteClickView = null;
    btnFsChannelClickView.setOnClickListener(null);
    btnFsChannelClickView = null;
    btnCloseAdClickView.setOnClickListener(null);
    btnCloseAdClickView = null;
    btnLanguageClickView.setOnClickListener(null);
    btnLanguageClickView = null;
    streamQualityImageClickView.setOnClickListener(null);
    streamQualityImageClickView = null;
    adSubscribeClickView.setOnClickListener(null);
    adSubscribeClickView = null;
    adBackClickView.setOnClickListener(null);
    adBackClickView = null;
    // The three listener-only views are released the same way. These fields are the only place
    // this class could still reach them from.
    btnFullAncCloseClickView.setOnClickListener(null);
    btnFullAncCloseClickView = null;
    btnFullAncOpenClickView.setOnClickListener(null);
    btnFullAncOpenClickView = null;
    btnSupportDeviceClickView.setOnClickListener(null);
    btnSupportDeviceClickView = null;
  }

  /**
   * Convenience constructor that searches the activity's whole window.
   */
  public ChannelDetailActivity_ViewBinding(ChannelDetailActivity activity) {
    // Uses the window's decor view as the search root. The lookups can only succeed after the
    // activity's content view holding these ids has been set.
    this(activity, activity.getWindow().getDecorView());
  }
}
