package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.media3.common.util.Util;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.norvato.TLHWPlayer;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.concurrent.ThreadPoolExecutor;

public class PlayerActivity extends FullscreenBaseActivity
        implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {
    TLHWPlayer mPlayer;
    @BindView(R.id.cast_mask)
    View mCastMaskView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;
    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_language)
    RelativeLayout mBtnLanguage;
    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    @BindView(R.id.encrypt_type_text)
    TextView mEncryptTypeView;

    @BindView(R.id.btn_quality)
    RelativeLayout mBtnQuality;

    @BindView(R.id.program_return_layout)
    RelativeLayout mProgramReturnLayout;
    @BindView(R.id.multi_setting_layout)
    RelativeLayout mMultiSettingLayout;

    @BindView(R.id.subtitle_view_frame)
    RelativeLayout subtitleViewFrame;

    private String openingStartSec;
    private String openingEndSec;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    private Activity mContext = this;
    private boolean mTrial = false;
    private Content mContent;
    private ContentUrl mContentUrl;
    private String mPlayURL;
    private boolean mPause = false;
    /**
     * 1 is local playback and 2 is cast playback through the remote media client.
     */
    private int mMode = 1;
    private long mPauseBookMark;
    private long mBookmark = 0;
    private long mDuration = 0;
    private boolean mIgnore = false;
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    private Boolean isFitVodOpeningInfo;
    private AlertDialog mSubscriptionRequiredDialog;
    /**
     * Static, so a product confirmed once skips the 18+ prompt in later instances within the same
     * process.
     */
    public static String ParentalPinCheckedId = "";
    long checkStreamQualityTime = 10 * 1000;
    boolean hasShowStreamQualityMsg = false;
    private boolean mFromResume = false;
    private long seenInterval;
    private boolean isShowNextBtn;
    private boolean isPlayerEnd;
    private ViewRatingManager viewratingmanager;
    private final ThreadPoolExecutor mThumbnailExecutor;
    private AdsManager adsManager;
    private boolean isAccessCompleteVodAPI;


    private boolean isADAvail;
    private Element mNextProgramElement;

    @Override
    public void onEvent(int event, int action, int value, String adErrorMessage, String adEventMessage) {
        if (event == 4096) {
            switch (action) {
                case 259:
                    hideMultiSettingView();
                    hideEpisodeView();
                    hideHotPointView();
                    break;
                case 260:
                    // value is a percentage: 120 shows "畫面縮放120%".
                    showTopNotice(String.format("畫面縮放%d%%", value));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LOG.d("onNewIntent() intent: " + intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.d("PlayerActivity onPause()");
        viewratingmanager.pause();
        // In picture-in-picture the activity is paused but still visible, so playback is resumed
        // rather than stopped, and no bookmark or pause state is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                isInPictureInPictureMode()) {
            if (mPlayer != null) {
                mPlayer.resumePlay();
            }
        } else {
            CustomRate.setSeenInterval(this, seenInterval);
            // Mode 1 keeps the local position so playback() can restart from it after onResume.
            if (mMode == 1) {

                if (mPlayer != null && mPlayer.isReady()) {
                    mPauseBookMark = mPlayer.getCurrentPosition();
                }
                if (ADViewFrame.getVisibility() != View.VISIBLE) {
                    mBtnPlayback.setVisibility(View.VISIBLE);
                    mBtnPause.setVisibility(View.GONE);
                    show();
                }
            }
            if (mPlayer != null && mPlayer.isReady()) {
                setBookmark();
            } else if (mPlayer != null && 2 == mMode && CastHelper.getRemoteMediaClient(mContext) != null) {
                setBookmark();
            }

            // onResume turns this flag into mFromResume, which makes the next playback() rebuild
            // the stream instead of resuming.
            mPause = true;
            mPlayer.onPause();

            try {
                if (adsManager != null) {
                    adsManager.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean misInPictureInPictureMode;
    boolean mHasPiPModeEnable;

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        LOG.d("onPictureInPictureModeChanged:" + isInPictureInPictureMode);
        misInPictureInPictureMode = isInPictureInPictureMode;

        // The pre-roll view is hidden on entering and on leaving picture-in-picture.
        setPreRollViewVisibility(View.GONE);
        if (!isInPictureInPictureMode) {
            // mHasPiPModeEnable is set only when leaving picture-in-picture.
            mHasPiPModeEnable = true;
            restoreScaledContentViewFromPiP();
        } else {
            if (mMultiSettingLayout != null) {
                mMultiSettingLayout.setVisibility(View.GONE);
            }
            hideAllView();
            hideTopNotice();
            prepareScaledContentViewForPiP();
            setupPiPModeView();
            viewratingmanager.resume();
        }
    }

    @Override
    public void onProgressUpdated(long position, long duration) {
        // Negative durations are dropped with no state change. Zero still records the position but
        // skips the end and opening checks.
        if (duration < 0) {
            return;
        }

        mIgnore = false;
        mBookmark = position;
        if (duration <= 0) {
            duration = 0;
        }
        mDuration = duration;

        if (mDuration > 0) {
            // Within the last 10000 ms, a program return with a known next element offers the next
            // program. Otherwise the skip button is hidden and the next episode may be offered.
            if (mDuration - position < 10000) {
                if (isProgramReturn() && mNextProgramElement != null) {
                    if (isShowNextBtn) {
                        showNextProgramReturnIfNeeded(true);
                    }
                } else {
                    showSkipBtnIfNeeded(false, 0, "");
                    if (isShowNextBtn) {
                        showNextEpisodeIfNeeded(true);
                    }
                }
            } else {
                // The opening window runs from openingStartSec to ten seconds after it, in
                // milliseconds: "30" gives 30000 to 40000 ms. Both opening strings must hold whole
                // seconds for parseInt.
                if (isFitVodOpeningInfo && position >= Integer.parseInt(openingStartSec) * 1000 && position <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
                    showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec), getString(R.string.skip_intro));
                    showNextEpisodeIfNeeded(false);
                } else {
                    showSkipBtnIfNeeded(false, 0, "");
                    showNextEpisodeIfNeeded(false);
                }
            }
        }

        // The range is set before the position so the seek bar never holds a position beyond a
        // stale range.
        mTimeSeekBar.setRangeValues(0, mDuration);
        // If the remote client reports paused while the ad frame is up, it is paused again so an
        // ad over cast content keeps it held.
        if (this.isRemoteClientStatePause()) {
            if (ADViewFrame.getVisibility() == View.VISIBLE) {
                pauseRemoteClient();
            }
            mBtnPlayback.setVisibility(View.VISIBLE);
            mBtnPause.setVisibility(View.GONE);
        } else {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
        }
        setSeekBarPosition(position, 0.0);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d("PlayerActivity onResume()");
        viewratingmanager.resume();
        seenInterval = CustomRate.getSeenInterval(this);

        // Set only after a real onPause, so playback() restarts from mPauseBookMark once per
        // pause.
        if (mPause) {
            mPause = false;
            mFromResume = true;
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        try {
            if (adsManager != null) {
                adsManager.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        try {
            super.onSessionEnded(session, error);
            restoreLocalPlaybackAfterCast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        super.onSessionStarted(session, sessionId);
        // The bookmark is taken before mMode switches to 2, so it still reflects the local
        // position handed to the cast device.
        setBookmark();
        mMode = 2;
        updateChromeContent();
        viewratingmanager.pause();
    }

    @Override
    public void onStop() {
        // Pending thumbnail work is dropped before the activity stops so no queued task runs
        // against a stopped player.
        cancelPendingThumbnailTask();
        mThumbnailExecutor.getQueue().clear();
        super.onStop();
        LOG.d("PlayerActivity onStop()");
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && isInPictureInPictureMode()) {
            if (mPlayer != null) {
                String vId = getContentId();
                if (!TextUtils.isEmpty(vId)) {
                    long pos = mPlayer.getCurrentPosition();
                    if (pos > 0) {
                        // Positions are stored in seconds, and a position equal to the duration is
                        // stored as 0 so the next start is from the beginning: 125000 ms gives
                        // 125.
                        setMyBookmarkPiPMode(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
                    }
                }
            }
        }
        if (mPlayer != null) {
            mPlayer.onStop();
        }
        // The controller lock is cleared both on screen and in stored data, so a later start
        // begins unlocked.
        updateControllerLockView("0");
        setControllerLockData("0");
    }

    @Override
    public void onTimeOut() {
        // The counter is touched only on the UI thread. Controls hide after the third timeout in a
        // row while visible, and the counter then restarts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mControlView != null && mControlView.getVisibility() == View.VISIBLE) {
                    ++mControllerCounter;
                    if (mControllerCounter == 3) {
                        hide();
                        resetControllerCounter();
                    }
                }
            }
        });
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        try {
            // Picture-in-picture needs API 26, the system feature and the app-level setting from
            // API.isPictureInPictureMode. It is entered only when the player state is 3.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                    getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                    API.isPictureInPictureMode(mContext)) {
                if (!isInPictureInPictureMode()) {
                    if (mPlayer != null && mPlayer.getState() == 3) {
                        PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
                                new PictureInPictureParams.Builder();

                        // A fixed 16:9 window is requested whatever the stream's own ratio.
                        Rational aspectRatio = new Rational(16, 9);
                        mPictureInPictureParamsBuilder.setAspectRatio(aspectRatio);

                        enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
                    }
                }
            } else {
                LOG.d("No Enter Picture In Picture Mode");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Focus lost to the subscription dialog must not write a bookmark.
        if (mSubscriptionRequiredDialog != null && mSubscriptionRequiredDialog.isShowing()) {
            return;
        }

        if (!hasFocus) {
            if (mPlayer != null) {
                String vId = getContentId();
                if (!TextUtils.isEmpty(vId)) {
                    long pos = mPlayer.getCurrentPosition();
                    if (pos > 0) {
                        setMyBookmark(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
                    }
                }
            }
        }
    }

    @OnClick(R.id.btn_pause)
    public void pause() {
        resetControllerCounter();
        mBtnPlayback.setVisibility(View.VISIBLE);
        mBtnPause.setVisibility(View.GONE);
        String vId = getContentId();
        if (!TextUtils.isEmpty(vId)) {
            long pos = mPlayer.getCurrentPosition();
            if (pos > 0) {
                // The bookmark is sent in seconds. A finished title is stored as 0.
                setMyBookmark(vId, (mPlayer.getDuration() == mPlayer.getCurrentPosition() ? 0 : mPlayer.getCurrentPosition()) / 1000);
            }
        }
        // In cast mode only the remote client is paused, and the local player is untouched.
        if (mMode == 2) {
            pauseRemoteClient();
            if (isADAvail) {
                mCastMaskView.setVisibility(View.GONE);
                mCastPositionTextView.setVisibility(View.GONE);
                ShowADViewFrame(true);
                hide();
            }
        } else {
            if (mPlayer != null) {
                mPlayer.stopPlay();
                // With an ad available, the ad frame takes over and the playback button stays
                // hidden until the ad flow ends.
                if (isADAvail) {
                    ShowADViewFrame(true);
                    hide();
                    mBtnPlayback.setVisibility(View.GONE);
                }
            }
        }
    }

    public void pauseContentForAds() {
        // Pre-roll overlays are shown before stopping so the screen is not left blank while the ad
        // loads.
        setPreRollViewVisibility(View.VISIBLE);
        setPreRollSubscribeViewVisibility(View.VISIBLE);
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    public void play(long seekTime) {
        try {
            LOG.d("play() seekTime: " + seekTime);
            // Negative seek times are clamped to 0 before any use.
            if (seekTime < 0) {
                seekTime = 0;
            }
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
            if (mBtnSkip != null) {
                mBtnSkip.setVisibility(View.GONE);
            }
            setPreRollSubscribeViewVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            if (!mTrial) {
                // A DRM license URL is set only for the "wv" and "chtmrwv" encrypt types. Other
                // types play without one.
                if (null != mContentUrl
                        && null != mContentUrl.getEncryptType()
                        && ("wv".equals(mContentUrl.getEncryptType())
                        || "chtmrwv".equals(mContentUrl.getEncryptType()))) {
                    mPlayer.setDRMLicenseURL(API.getDrmLicenseUrl(mContext, mContentUrl));
                    mEncryptTypeView.setText(String.format("(%s)", mContentUrl.getEncryptType()));
                }

                boolean isUhdSupported = Utils.isUhdSupported();
                try {
                    // Devices without UHD support prefer the "hd" quality URL and fall back to the
                    // default URL when none exists.
                    if (!isUhdSupported) {
                        mPlayURL = mContentUrl.searchQualityURL("hd");
                        if (TextUtils.isEmpty(mPlayURL)) {
                            mPlayURL = mContentUrl.getUrl();
                        }
                    } else {
                        mPlayURL = mContentUrl.getUrl();
                    }
                    int type = Util.F0(Uri.parse(mPlayURL).getLastPathSegment());
                    // Any previous stream is stopped before the new URL is set. If URL handling
                    // throws, play() returns before the player is started.
                    mPlayer.onStop();
                    mPlayer.setVisibility(View.VISIBLE);
                    mPlayer.setVideoUrl(mPlayURL, type);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                String vodUrl = getTrialUrl(false);
                if (!TextUtils.isEmpty(vodUrl)) {
                    int type = Util.F0(Uri.parse(vodUrl).getLastPathSegment());
                    mPlayer.setVisibility(View.VISIBLE);
                    mPlayer.setVideoUrl(vodUrl, type);
                }
            }


            // Buttons follow the tracks the stream reports: quality for multiple video tracks,
            // language for multiple audio or text tracks. The subtitle frame shows only with text
            // tracks.
            mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                @Override
                public void onPrepare(boolean hasMultiTrack, boolean hasMultiAudioTrack, boolean hasMultiText) {
                    mHasMultiTrack = hasMultiTrack;
                    mHasMultiAudioTrack = hasMultiAudioTrack;
                    mHasMultiText = hasMultiText;
                    mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                    mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE : View.GONE);
                    subtitleViewFrame.setVisibility(mHasMultiText ? View.VISIBLE : View.GONE);
                    mPlayer.TLHWPlayerIFShowSubtitle(mHasMultiText);
                }
            });
            mPlayer.setContentInfo(getVodTitle(), getContentId(), true);

            mPlayer.setFullScreen(true);
            isPlayerEnd = false;
            if (!App.screenCaptureWarned) {
            }
            mPlayer.startPlay(seekTime, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            mIgnore = false;
            castIfNeeded(seekTime);
            // The stream quality check is due ten seconds past the start point: a seek of 60000 ms
            // gives 70000.
            checkStreamQualityTime = seekTime + 10 * 1000;
            hasShowStreamQualityMsg = false;
            isAccessCompleteVodAPI = false;

            // Program return playback shows the controls at once so the return layout is visible.
            if (isProgramReturn()) {
                show();
                mProgramReturnLayout.setVisibility(View.VISIBLE);
            } else {
                mProgramReturnLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 試看
     */
    public void playTrial(boolean isTv) {
        LOG.d("playTrial()");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        if (mContent.getMetaDataObject() != null) {
            // The 18+ prompt applies only to a current profile whose parentalRating is "0".
            // Without a profile, or with any other value, the trial plays directly.
            if (Utils.getCurrentUserProfile() == null || !Utils.getCurrentUserProfile().parentalRating.equals("0")) {
                setupAndPlayTrial(isTv);
                return;
            }
            VodMetaData vodMetaData = (VodMetaData) mContent.getMetaDataObject();
            String rating = vodMetaData.getRating();
            // A rating of "4" asks for confirmation unless this product ID already passed the
            // check. Declining leaves the activity.
            if (mContent != null && rating.equals("4") && !ParentalPinCheckedId.equals(mContent.getProductId())) {
                new AlertDialog.Builder(this)
                        .setTitle("本片為18+限制級影片")
                        .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                        .setCancelable(false)
                        .setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                setupAndPlayTrial(isTv);
                            }
                        })
                        .setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                onBackPressed();
                            }
                        })
                        .show();
            } else {
                setupAndPlayTrial(isTv);
            }
        }
    }

    @OnClick(R.id.btn_playback)
    public void playback() {
        try {
            resetControllerCounter();
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            if (mMode == 2) {
                resumeRemoteClient();
            } else {
                if (mPlayer != null) {
                    // After a pause through onPause the stream is rebuilt from the saved position.
                    // Otherwise the player resumes in place.
                    if (mFromResume) {
                        mFromResume = false;
                        play(mPauseBookMark);
                    } else {
                        mPlayer.resumePlay();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
