package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.common.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 只以播放影片為主，處理廣告與進度紀錄。
 * Cast 連線後只以控制 Cast 播放流程為主。
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener,
		RemoteMediaClient.ProgressListener {

	@BindView(R.id.ad)
	AdView adView;
	@BindView(R.id.ad_view_frame)
	FrameLayout ADViewFrame;

	private PreRollAdView preRollAdView;

	private boolean isADAvail;
	private boolean isDualScreenStart;
	private boolean isForwarding;
	private boolean isPlayerEnd;

	/* video view */
	@BindView(R.id.video_view_frame)
	FrameLayout videoViewFrame;


	private String mCategoryStyle;
	/* 由 intent bundle 取得 */
	private Content mContent;
	private ContentUrl mContentUrl;
	private Element mElement;
	private boolean mTrial = false;
	private boolean mReplay = false;
	private boolean mNoResumeAlert = false;

	/* Context */
	private Activity mContext = this;

	/* for play */
	TLHWPlayer mPlayer;

	private String mContentId, mProductId;
	private boolean mPause = false;
	private int mMode = MODE_MOBILE;

	private static final int MODE_MOBILE = 1;
	private static final int MODE_CHROMECAST = 2;

	@BindView(R.id.control_container)
	View mControlView;
	@BindView(R.id.control2_container)
	View mControl2View;

	@BindView(R.id.btn_playback)
	View mBtnPlayback;
	@BindView(R.id.btn_pause)
	View mBtnPause;
	@BindView(R.id.btn_quality)
	TextView mBtnQuality;
	@BindView(R.id.btn_language)
	TextView mBtnLanguage;
	@BindView(R.id.btn_next)
	TextView mBtnNext;
	@BindView(R.id.btn_skip)
	TextView mBtnSkip;
	@BindView(R.id.btn_volume)
	ImageView mBtnVolume;

	private Timer mTimer;
	@BindView(R.id.seekbar)
	TimeSeekBar mTimeSeekBar;

	// Castmask
	@BindView(R.id.cast_mask)
	View mCastMaskView;

	@BindView(R.id.cast_position)
	TextView mCastPositionTextView;

	/* For 音量控制 */
	@BindView(R.id.volume_container)
	View mVolumeView;
	@BindView(R.id.volume_text)
	TextView mVolumeTextView;

	@BindView(R.id.brightness_container)
	View mBrightnessView;

	private Boolean isFitVodOpeningInfo;
	private String openingStartSec;
	private String openingEndSec;
	private long mPauseBookMark;

	private boolean isWVL1_Ctrl_En = false;
	private boolean isHDMI_Ctrl_En = false;
	String PlayingLicense = "";
	private boolean mFromResume = false;
	private long seenInterval;
	private boolean isShowNextBtn;
	GestureDetector.OnDoubleTapListener DoubleTapListener;
	BrightnessManager.BrightnessChangeListener BrightnessChangeListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_player_dual);
			ButterKnife.bind(this);
			preRollAdView = (PreRollAdView) findViewById(R.id.preroll);

			if (getIntent().getExtras() != null) {
				Bundle bundle = getIntent().getBundleExtra("bundle");
				// Each class loader is set before its getParcelable call so the parcel can rebuild
				// that model type.
				bundle.setClassLoader(Element.class.getClassLoader());
				mElement = (Element) bundle.getParcelable("element");
				bundle.setClassLoader(Vod.class.getClassLoader());
				bundle.setClassLoader(Content.class.getClassLoader());
				mContent = (Content) bundle.getParcelable("content");
				bundle.setClassLoader(ContentUrl.class.getClassLoader());
				ContentUrl url = mContentUrl = (ContentUrl) bundle.getParcelable("content_url");
				try {
					// PlayingLicense stays "" when the URL is absent or has no license. That same
					// value is later used for obtain and release.
					PlayingLicense = url.getPlayingLicense();
				} catch (Exception e) {
					e.printStackTrace();
				}
				mTrial = bundle.getBoolean("trial");
				mReplay = bundle.getBoolean("replay");
				mNoResumeAlert = bundle.getBoolean("no_resume_alert");
				mContentId = bundle.getString("content_id");
				mProductId = bundle.getString("product_id");
				mCategoryStyle = bundle.getString("category_style");
				// A notification is marked read only for a non-empty id.
				if (bundle.getString("notification_id") != null
						&& !bundle.getString("notification_id").equals("")) {
					OttService.readNotification(this, bundle.getString("notification_id"));
					OttService.refreshNotifications(mContext);
				}
			}

			LOG.d("mElement: " + mElement);
			LOG.d("mContent: " + mContent);
			LOG.d("mContentUrl: " + mContentUrl);
			LOG.d("mTrial: " + mTrial);
			LOG.d("mReplay: " + mReplay);
			LOG.d("mContentId: " + mContentId);
			LOG.d("mProductId: " + mProductId);
			LOG.d("mCategoryStyle: " + mCategoryStyle);
			LOG.d("mNoResumeAlert: " + mNoResumeAlert);

			CheckTQControl();
			BrightnessManager.init(mContext);

			setOnWideModeChangeListener(new LGEBaseActivity.OnWideModeChangeListener() {
				@Override
				public void onChanged(boolean wideMode) {
					LOG.d("Wide Mode: " + wideMode);
					updateLayoutState(wideMode);
				}
			});

			// 每 100ms 累加計數：定時隱藏控制、更新音量圖示
			(mTimer = new Timer()).schedule(new TimerTask() {
				@Override
				public void run() {
					int adHideCount = PlayerDualActivity.getAdHideCount(PlayerDualActivity.this);
					PlayerDualActivity.setAdHideCount(PlayerDualActivity.this, adHideCount + 1);
					// The count is read before it is reset, so this fires on every 32nd tick,
					// about every 3.2 s. Controls are hidden only while the ad frame is visible.
					if (adHideCount > 30) {
						PlayerDualActivity.setAdHideCount(PlayerDualActivity.this, 0);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (ADViewFrame.getVisibility() == View.VISIBLE) {
									hide();
								}
							}
						});
					}

					int tickCount = PlayerDualActivity.getTickCount(PlayerDualActivity.this);
					PlayerDualActivity.setTickCount(PlayerDualActivity.this, tickCount + 1);
					// tickCount cycles through 0..6 and is only advanced and reset here.
					if (tickCount > 5) {
						PlayerDualActivity.setTickCount(PlayerDualActivity.this, 0);
					}

					int volumeIconCount = PlayerDualActivity.getVolumeIconCount(PlayerDualActivity.this);
					PlayerDualActivity.setVolumeIconCount(PlayerDualActivity.this, volumeIconCount + 1);
					// The volume icon refreshes every 5th tick, about every 500 ms. It shows mute
					// when there is no volume manager.
					if (volumeIconCount > 3) {
						PlayerDualActivity.setVolumeIconCount(PlayerDualActivity.this, 0);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (PlayerDualActivity.getVolumeManager(PlayerDualActivity.this) != null
										&& !PlayerDualActivity.getVolumeManager(PlayerDualActivity.this).isMute()) {
									mBtnVolume.setImageResource(R.mipmap.button_volume_up);
									return;
								}
								mBtnVolume.setImageResource(R.mipmap.button_mute);
							}
						});
					}
				}
			}, 0L, 100L);

			// This records the wide mode at launch and is separate from later changes reported by
			// the listener.
			isDualScreenStart = App.isWideMode;

			showIntroIfNeeded();

			updateLayoutState(App.isWideMode);
			buildViews();

			// 隱藏控制
			hide();

			updateVodOpeningEndingInfo();

			// This is read after updateLayoutState and buildViews so it holds the height of the
			// built layout.
			ori_videoframe_height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;

			setADFullscreen(true);

			// init() runs directly when casting, when there is no content URL, or when
			// getAdDisplay() is "0". Otherwise it waits for the pre-roll ad to fail or finish.
			if (isCastSessionConnected()) {
				init();
			} else {
				if (mContentUrl == null) {
					init();
				} else {
					if (mContentUrl.getAdDisplay().equals("0")) {
						Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
						init();
					} else {

						Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
						String rating = ((VodMetaData) mContent.getMetaDataObject()).getRating();
						// Rating "4" requires a non-cancelable age confirmation before any ad or
						// playback. Declining leaves through onBackPressed.
						if (rating.equals("4")) {
							new AlertDialog.Builder(PlayerDualActivity.this)
									.setTitle("本片為18+限制級影片")
									.setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
									.setCancelable(false)
									.setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											getPreRollAdView(PlayerDualActivity.this).setOnPreRollViewLoaded(new PreRollViewLinstener() {
												@Override
												public void onFailedToPreRollAd() {
													init();
												}

												public void onStartPlayVideo() {
													init();
												}

												public void onMidRollPlayStartContentPause() {
												}
											});
											getPreRollAdView(PlayerDualActivity.this).setAdPlay(getContext(PlayerDualActivity.this));
											adView.setOnAdViewLoaded(new AdViewListener() {
												@Override
												public void OnAdViewLoadSuccess() {
													setADAvail(PlayerDualActivity.this, true);
													adView.show();
												}

												@Override
												public void OnAdViewLoadFail() {
													setADAvail(PlayerDualActivity.this, false);
												}

												@Override
												public void OnAdViewClickToAd() {
												}
											});
										}
									}).setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									onBackPressed();
								}
							}).show();
						} else {
							preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
								@Override
								public void onFailedToPreRollAd() {
									init();
								}

								public void onStartPlayVideo() {
									init();
								}

								public void onMidRollPlayStartContentPause() {
								}
							});
							preRollAdView.setAdPlay(this);

							adView.setOnAdViewLoaded(new AdViewListener() {
								@Override
								public void OnAdViewLoadSuccess() {
									setADAvail(PlayerDualActivity.this, true);
									adView.show();
								}

								@Override
								public void OnAdViewLoadFail() {
									setADAvail(PlayerDualActivity.this, false);
								}

								@Override
								public void OnAdViewClickToAd() {
								}
							});
						}

					}
				}
			}


			// Only landscape gets double-tap, brightness and the volume and brightness overlays.
			// Portrait passes just the base views and clears both listeners.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setOnDoubleTapListener(DoubleTapListener);
				setBrightnessChangeListener(BrightnessChangeListener);
				setupContentView(videoViewFrame, mControlView, mControl2View, mVolumeView, mVolumeTextView,
						mBrightnessView);
			} else {
				setOnDoubleTapListener(null);
				setBrightnessChangeListener(null);
				setupContentView(videoViewFrame, mControlView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** For 取得播放當下時間點 */
	@Override
	public void onPause() {
		super.onPause();
		LOG.d("PlayerActivity onPause()");

		CustomRate.setSeenInterval(this, seenInterval);

		// The mobile position is captured before setBookmark runs. The play button is shown unless
		// the ad frame covers the screen.
		if (mMode == MODE_MOBILE) {
			if (mPlayer != null && mPlayer.isReady()) {
				mPauseBookMark = mPlayer.getCurrentPosition();
			}
			if (ADViewFrame.getVisibility() != View.VISIBLE) {
				mBtnPlayback.setVisibility(View.VISIBLE);
				mBtnPause.setVisibility(View.GONE);
				show();
			}
		}

		// The bookmark is saved from a ready local player, or while casting with a remote client
		// present.
		if (mPlayer != null && mPlayer.isReady()) {
			setBookmark();
		} else if (mPlayer != null && MODE_CHROMECAST == mMode && CastHelper.getRemoteMediaClient(mContext) != null) {
			setBookmark();
		}

		mPause = true;
		mPlayer.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.d("PlayerActivity onResume()");
		seenInterval = CustomRate.getSeenInterval(this);

		// The license is obtained again only when returning from an earlier onPause, never on the
		// first resume. mFromResume marks that path.
		if (mPause) {
			mPause = false;

			mFromResume = true;
			try {
				renewPlayingLicense(PlayingLicense, "obtain");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

	}

	@Override
	public void onStop() {
		super.onStop();
		LOG.d("PlayerActivity onStop()");

		mPlayer.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// This releases the license named by PlayingLicense. It pairs with the "obtain" in
			// onResume.
			renewPlayingLicense(PlayingLicense, "release");
		} catch (Exception e) {
			e.printStackTrace();
		}
		LOG.d("PlayerActivity onDestroy()");

		mPlayer.onDestroy();

		// The timer is cancelled so its ticks stop posting UI work after destroy.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (adView != null) {
			adView.releaseAd();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LOG.d("onNewIntent() intent: " + intent);
	}

	private long mBookmark = 0;

	private long mDuration = 0;

	private boolean mIgnore = false;

	@Override
	public void onProgressUpdated(long progressMs, long durationMs) {
		mIgnore = false;

		mBookmark = progressMs;
		// A negative duration is treated as 0, so the skip and next logic is bypassed and the seek
		// bar range becomes 0..0.
		durationMs = (durationMs > 0) ? durationMs : 0;
		mDuration = durationMs;

		/** 顯示跳過片頭/下一集 */
		if (durationMs > 0) {
			// In the last 10,000 ms the skip button is always hidden, and the next-episode button
			// shows only when isShowNextBtn is set.
			if (durationMs - progressMs < 10000) { // 最後十秒不顯示按鈕
				showSkipBtnIfNeeded(false, 0, ""); // 隱藏skip button
				if (isShowNextBtn) {
					showNextEpisodeIfNeeded(true);
				}
			} else {
				if (isFitVodOpeningInfo) {
					// The skip-intro window covers 10 seconds after the opening start and is
					// inclusive at both ends. For example, openingStartSec "60" shows the button
					// from 60,000 to 70,000 ms. Both strings must parse as integers when
					// isFitVodOpeningInfo is true.
					if (progressMs >= Integer.parseInt(openingStartSec) * 1000
							&& progressMs <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
						// openingEndSec goes on in seconds, not milliseconds.
						showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec),
								getString(R.string.skip_intro));
						showNextEpisodeIfNeeded(false); // 隱藏Next Episode
					} else {
						showSkipBtnIfNeeded(false, 0, ""); // 隱藏skip button
						showNextEpisodeIfNeeded(false); // 隱藏Next Episode
					}
				} else {
					showSkipBtnIfNeeded(false, 0, "");// 隱藏skip button
					showNextEpisodeIfNeeded(false); // 隱藏Next Episode
				}
			}
		}

		// Duration time
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
		// Formats a length as a clock time: the raw zone offset is subtracted so the local
		// formatter shows elapsed time. For example, 5,400,000 ms in a UTC+8 zone becomes
		// Date(5,400,000 − 28,800,000), which prints 01:30:00. HH wraps after 24 hours.
		long totalTime = mDuration - TimeZone.getDefault().getRawOffset();
		String totalaTimeText = sdf.format(new Date(totalTime));
		setTotalTime(totalaTimeText);

		mTimeSeekBar.setRangeValues(0, mDuration);

		// While casting, if the receiver reports paused and the ad frame is up, it is paused again
		// so the ad stays in front.
		if (isRemoteClientStatePause()) {
			if (ADViewFrame.getVisibility() == View.VISIBLE) {
				pauseRemoteClient();
			}
			mBtnPlayback.setVisibility(View.VISIBLE);
			mBtnPause.setVisibility(View.GONE);

		} else {
			mBtnPlayback.setVisibility(View.GONE);
			mBtnPause.setVisibility(View.VISIBLE);
		}

		setSeekBarPosition(progressMs, 0);
	}

	@Override
	public void onSessionStarted(CastSession castSession, String sessionId) {
		super.onSessionStarted(castSession, sessionId);
		// The bookmark is saved while mMode is still mobile, before control passes to the
		// receiver.
		setBookmark();

		mMode = MODE_CHROMECAST;

		updateChromeContent();
	}


	@Override
	public void onSessionEnded(CastSession session, int error) {
		super.onSessionEnded(session, error);

		LOG.d("onSessionEnded() mBookmark: " + mBookmark);

		// mBookmark holds the last receiver progress from onProgressUpdated. Local playback
		// resumes from there after the mode switches back.
		setBookmark();
		mMode = MODE_MOBILE;
		play(mBookmark);

		updateCastMode();
	}

	@Override
	public void onTimeOut() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mControlView != null && mControlView.getVisibility() == View.VISIBLE) {
					PlayerDualActivity.setTimeoutCount(PlayerDualActivity.this,
							PlayerDualActivity.getTimeoutCount(PlayerDualActivity.this) + 1);
					// Controls hide only after three timeouts in a row while visible, and only in
					// mobile mode. The count restarts at 0 either way.
					if (PlayerDualActivity.getTimeoutCount(PlayerDualActivity.this) == 3) {
						if (PlayerDualActivity.getMode(PlayerDualActivity.this) == MODE_MOBILE)
							hide();
						PlayerDualActivity.setTimeoutCount(PlayerDualActivity.this, 0);
					}
				}

			}
		});
	}

	private int ori_videoframe_height;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@OnClick(R.id.btn_pause)
	public void pause() {
		mBtnPlayback.setVisibility(View.VISIBLE);
		mBtnPause.setVisibility(View.GONE);
		if (mMode == MODE_CHROMECAST) {
			pauseRemoteClient();

			// When a banner ad is available, pausing swaps the cast mask and position views for
			// the ad frame.
			if (isADAvail) {
				mCastMaskView.setVisibility(View.GONE);
				mCastPositionTextView.setVisibility(View.GONE);
				ShowADViewFrame(true);
				hide();
			}
		} else {
			if (mPlayer != null) {
				mPlayer.stopPlay();
				if (isADAvail) {
					ShowADViewFrame(true);
					hide();
					// The play button is hidden again because the ad frame takes over the screen.
					mBtnPlayback.setVisibility(View.GONE);
				}

			}
		}
	}

	public void play(long bookmark) {
		try {
			LOG.d("play() seekTime: " + bookmark);

			// Start 播放
			if (mBtnNext != null) {
				mBtnNext.setVisibility(View.GONE);
			}
			if (mBtnSkip != null) {
				mBtnSkip.setVisibility(View.GONE);
			}

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

			// A DRM license URL is set only for "wv" and "chtmrwv" encryption, and before
			// startPlay.
			if (mContentUrl != null && mContentUrl.getEncryptType() != null) {
				if ("wv".equals(mContentUrl.getEncryptType())
						|| "chtmrwv".equals(mContentUrl.getEncryptType())) {
					mPlayer.setDRMLicenseURL(API.getDrmLicenseUrl(mContext, mContentUrl));
				}
			}

			// The stream type is inferred from the last path segment of the URL, such as its file
			// extension. mContentUrl must be non-null here.
			int videoType = Util.inferContentType(Uri.parse(mContentUrl.getUrl()).getLastPathSegment());

			isForwarding = false;

			mPlayer.setVisibility(View.VISIBLE);

			mPlayer.setVideoUrl(mContentUrl.getUrl(), videoType);
			// The listener is attached before startPlay so the first onPrepare is not missed.
			// Quality and language buttons appear only when tracks exist.
			mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
				@Override
				public void onPrepare(boolean hasTracks, boolean hasAudioTracks, boolean hasExtra) {
					LOG.d("onPrepare() hasTracks: " + hasTracks);

					PlayerDualActivity.setHasMultiTrack(PlayerDualActivity.this, hasTracks);
					PlayerDualActivity.setHasMultiAudioTrack(PlayerDualActivity.this, hasAudioTracks);
					mBtnQuality.setVisibility(PlayerDualActivity.getHasMultiTrack(PlayerDualActivity.this) ? View.VISIBLE : View.GONE);
					mBtnLanguage.setVisibility(PlayerDualActivity.getHasMultiAudioTrack(PlayerDualActivity.this) ? View.VISIBLE
							: View.GONE);

					LOG.d("onPrepare() getDuration: " + mPlayer.getDuration());
				}
			});
			// These flags are reset for every new start, including a restart after casting ends.
			isPlayerEnd = false;
			mPlayer.startPlay(bookmark, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
			mIgnore = false;

			castIfNeeded(bookmark);
		} catch (Exception e) {

		}
	}
}
