package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.florescu.android.util.PixelUtil;

public class PlayerActivity extends FullscreenBaseActivity
        implements View.OnClickListener,OnTimeoutListener,RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {
    TLHWPlayer mPlayer;
    private final int TIMER_300MINI_COUNT = 3;
    private final int TIMER_3SEC_COUNT = 30;
    private final int TIMER_500MIMI_COUNT = 5;
    private int TIMER_COUNT4_500MINI = 0;
    private int TIMER_COUNT4_3SEC = 0;
    private long seenInterval = 0;
    private Activity mContext = this;
    private Vod mVod;
    private Element mElement;
    private Element mNextProgramElement;
    private String mPlayURL;
    private boolean mTrial = false;    //is trial player?
    private int mMode = 1;
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private boolean mHasMultiText = false;
    private long mDuration = 0;
    private long mVideoDuration = 0;
    private Timer mMidRollTimer;
    private int mControllerCounter = 0;
    private Advertisement mPrerollAdvertisement;
    private Advertisement mPauseAdvertisement;
    private int mRewindOffset = 0;
    private int mForwardOffset = 0;
    private boolean mIgnore = false;
    private WeakHandler mLicenseHandler = new WeakHandler();
    private PlayingLicenseController mPlayingLicenseController;
    private String mDate = "";
    private AlertDialog mSubscriptionRequiredDialog;

    private boolean isShowNextBtn = true;

    private String thumbnailURL = "";
    private final int[] seekBarLocationInWindow = new int[2];
    private final int[] rootLocationInWindow = new int[2];
    private int thumbnailMs = 0;

    /**
     * 註記目前是否在手動 seek（拖拉 seekbar）中
     */
    private volatile boolean mIsSeeking = false;

    /**
     * 單一背景執行緒，用來做 scalable I/O，避免與 UI thread 執行緒或是資源競爭問題
     */
    private final ThreadPoolExecutor mThumbnailExecutor = new ThreadPoolExecutor(
            1, // corePoolSize
            1, // maxPoolSize
            0, // keepAliveTime
            TimeUnit.MILLISECONDS, // Time unit for {@code keepAliveTime}
            new LinkedBlockingQueue<Runnable>(1), // Queue for holding tasks before they are executed.
            new ThreadPoolExecutor.DiscardOldestPolicy()// Handler to use when executions are blocked
    );

    /**
     * 記錄最後一個排程的縮圖下載要求網址，若 I/O 慢於 thumbnailMs 因為快速 seek 而改變，則不做的事
     */
    private final AtomicReference<String> mLatestThumbnailURL = new AtomicReference<>();

    /**
     * Bound to the main looper, so throttled thumbnail tasks always run on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingThumbnailTask = null;
    private long mLastThumbnailLoadTime = 0;

    private boolean isAccessCompleteVodAPI = false;
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private boolean hasAutoSyncCastTracks = false;

    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onDrawThumbnail(final String text, float thumbnailMs) {
            // Set on every draw so that downloads finishing during the drag are allowed to update
            // the image.
            mIsSeeking = true;
            float textWidth;
            final float textPos;
            float centerX = getThumbnailCenterX(thumbnailMs);

            // 根據目前位置和特定屬性設定來放置時間文字
            if (mTimeSeekBar.getShowTextAboveThumbs() && getThumbnailText(PlayerActivity.this) != null) {
                textWidth = getThumbnailTextWidth(text);
                // Centres the label over the thumb. For example, centerX 300 and a width of 80
                // give x = 260.
                textPos = centerX - 0.5F * textWidth;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getThumbnailText(PlayerActivity.this).setText(text);
                        getThumbnailText(PlayerActivity.this).setX(textPos);
                        getThumbnailText(PlayerActivity.this).setVisibility(View.VISIBLE);
                    }
                });
            }

            if (mTimeSeekBar.getShowThumbnailAboveText() && getThumbnailImage(PlayerActivity.this) != null && !TextUtils.isEmpty(getThumbnailURL2(PlayerActivity.this))) {

                final int thumbnailWidth = getThumbnailImageWidth();
                // Centres the preview image over the thumb in the same way as the time label.
                final float thumbnailPos = centerX - 0.5F * (float) thumbnailWidth;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getThumbnailImage(PlayerActivity.this).setX(thumbnailPos);
                        getThumbnailImage(PlayerActivity.this).setVisibility(View.VISIBLE);
                    }
                });

                try {
                    final String currentURL = getThumbnailURL2(PlayerActivity.this);
                    // Records the newest URL before any scheduling, so an older download still
                    // queued or delayed sees a mismatch and skips its network fetch.
                    mLatestThumbnailURL.set(currentURL);

                    // Drops an earlier delayed request, so at most one delayed thumbnail task is
                    // waiting on mMainHandler at a time.
                    cancelPendingThumbnailTask();

                    mPendingThumbnailTask = new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so a later cancelPendingThumbnailTask() does not
                            // target a task that has already started.
                            mPendingThumbnailTask = null;
                            // After shutdown no new download is submitted and the throttle
                            // timestamp is left unchanged.
                            if (mThumbnailExecutor.isShutdown()) {
                                return;
                            }
                            // The throttle is measured from submission, not from when the download
                            // finishes, so slow I/O does not widen the 50 ms gap.
                            mLastThumbnailLoadTime = SystemClock.elapsedRealtime();
                            mThumbnailExecutor.submit(new Runnable() {
                                @Override
                                public void run() {
                                    // 此 check 可以幾乎 ignore 所有無用之獲取 I/O 會鎖定之動作，所耗之運算成本甚低。
                                    if (!currentURL.equals(mLatestThumbnailURL.get())) {
                                        return;
                                    }

                                    InputStream in = null;
                                    try {
                                        URL url = new URL(currentURL);
                                        URLConnection connection = url.openConnection();
                                        in = connection.getInputStream();
                                        Bitmap myBitmap = BitmapFactory.decodeStream(in);
                                        // A bitmap that arrives after onDone() has cleared
                                        // mIsSeeking is discarded rather than shown.
                                        if (myBitmap != null && mIsSeeking) {
                                            // Every thumbnail is scaled to the same fixed size,
                                            // whatever the source image dimensions.
                                            final Bitmap bitmap = Bitmap.createScaledBitmap(
                                                    myBitmap,
                                                    PixelUtil.a(mContext, 177),
                                                    PixelUtil.a(mContext, 110),
                                                    true);
                                            final Bitmap RoundedCornerBitmap = mTimeSeekBar.getRoundedCornerBitmap(bitmap, PixelUtil.a(mContext, 2));
                                            // mIsSeeking is checked again on the UI thread,
                                            // because onDone() may run between the background
                                            // check and this post.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (mIsSeeking) {
                                                        getThumbnailImage(PlayerActivity.this).setImageBitmap(RoundedCornerBitmap);
                                                    }
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        // A failed or partial download leaves the previously shown
                                        // thumbnail in place.
                                        e.printStackTrace();
                                    } finally {
                                        // in stays null if the connection fails before a stream is
                                        // opened.
                                        safeClose(in);
                                    }
                                }
                            });
                        }
                    };

                    // Throttles thumbnail loads to one per 50 ms. If the last load was submitted
                    // 20 ms ago, this one is posted to the main thread 30 ms later. Otherwise it
                    // runs at once on the calling thread.
                    long elapsed = SystemClock.elapsedRealtime() - mLastThumbnailLoadTime;
                    if (elapsed >= 50L) {
                        mPendingThumbnailTask.run();
                    } else {
                        mMainHandler.postDelayed(mPendingThumbnailTask, 50L - elapsed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMove(Number minValue, Number maxValue) {
            show();
            int playerState = mPlayer.getState();
            if (playerState == 3) {
                mPlayer.stopPlay();
            }
            try {
                // Integer division truncates to whole seconds, so 12345 ms becomes 12000 ms.
                // Thumbnail URLs are then looked up by second.
                thumbnailMs = maxValue.intValue() / 1000 * 1000;
                mTimeSeekBar.setShowTextAboveThumbs(true);

                if (mTrial) {
                    if (getTrialVodPreviewInfo2(PlayerActivity.this) != null && getTrialVodPreviewInfo2(PlayerActivity.this).hasThumbnailURL()) {
                        mTimeSeekBar.setShowThumbnailAboveText(true);
                        // The thumbnail URL is indexed by whole seconds derived from thumbnailMs.
                        thumbnailURL = getTrialVodPreviewInfo2(PlayerActivity.this).getThumbnailURL(getThumbnailMs(PlayerActivity.this) / 1000);
                    }
                } else {
                    if (getContentUrl(PlayerActivity.this) != null && getContentUrl(PlayerActivity.this).getThumbnailURLObject() != null && getContentUrl(PlayerActivity.this).getThumbnailURLObject().hasThumbnailURL()) {
                        mTimeSeekBar.setShowThumbnailAboveText(true);
                        thumbnailURL = getContentUrl(PlayerActivity.this).getThumbnailURL(getThumbnailMs(PlayerActivity.this) / 1000);
                    }
                }
            } catch (Exception e) {
                // ignored
            }
        }

        @Override
        public void onDone() {
            // Cancels the delayed task before clearing mIsSeeking, so no new download is submitted
            // after the drag ends.
            cancelPendingThumbnailTask();
            // A download that is already running still completes, but its bitmap is dropped once
            // mIsSeeking is false.
            mThumbnailExecutor.getQueue().clear(); // 不要處理尚未完成之工作
            mIsSeeking = false;
            mTimeSeekBar.setShowThumbnailAboveText(false);
            mTimeSeekBar.setShowTextAboveThumbs(false);
            if (getThumbnailImage(PlayerActivity.this) != null) {
                getThumbnailImage(PlayerActivity.this).setVisibility(View.GONE);
            }

            if (getThumbnailText(PlayerActivity.this) != null) {
                getThumbnailText(PlayerActivity.this).setVisibility(View.GONE);
            }
            delayedHide();
        }

        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
            // Seeks to the last value stored by onMove, already rounded down to whole seconds.
            seekTo(getThumbnailMs(PlayerActivity.this));
            if (mPlayer.getState() != 3) {
                mPlayer.resumePlay();
            }
        }
    };


    int refreshSessionCount = 0;
    Runnable mrenewDelayUpdater = new Runnable() {
        @Override
        public void run() {
            // Renewal chains only while a license string is present. Once it becomes empty, no
            // further renewal is scheduled.
            if (mPlayingLicenseController != null && !mPlayingLicenseController.mPlayingLicense.equals("")) {
                mPlayingLicenseController.renewPlayingLicense(
                        new PlayingLicenseController.PlayingLicenseListener() {

                            @Override
                            public void onSuccess(OttResponse response) {
                                // Removes every callback on mLicenseHandler, so only one renewal
                                // is ever pending.
                                mLicenseHandler.removeCallbacksAndMessages(null);
                                if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                    // The renew delay is in seconds, so "300" becomes 300000 ms. A
                                    // non-numeric value makes parseInt throw and ends the chain.
                                    mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay()) * 1000);
                                }
                            }

                            @Override
                            public void onError(OttResponse response) {
                                mLicenseHandler.removeCallbacksAndMessages(null);
                                if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                    // After a failed renewal, the next attempt uses the retry
                                    // interval instead of the normal renew delay.
                                    mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval()) * 1000);
                                }
                            }
                        }
                );
            }
        }
    };

    long selectCastTextTrackId = -1;
    long selectCastAudioTrackId = -1;
    long NO_SHOW_TEXT = 999;

    private final Runnable mHideMultiSettingViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideMultiSettingView();
        }
    };
    private final Runnable mHideTopNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTopNoticeView == null) return;
            mTopNoticeView.setVisibility(View.GONE);
        }
    };

    boolean mHasPiPModeEnable = false;
    boolean misInPictureInPictureMode = false;
    private int oldHeight = -1;
    private int oldWidth = -1;

    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;

    @BindView(R.id.top_notice_view)
    TextView mTopNoticeView;
}
