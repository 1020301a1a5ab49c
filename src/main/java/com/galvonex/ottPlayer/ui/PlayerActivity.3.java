package com.galvonex.ottPlayer.ui;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.media3.exoplayer.ExoPlayer;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.model.usageRule;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.PreRollAdView;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.zenmetor.smartlib.SmartLib;
import tv.zenmetor.smartlib.ad.AdEventsListener;
import tv.zenmetor.smartlib.session.streaming.StreamingSession;
import tv.zenmetor.smartlib.session.streaming.StreamingSessionResult;

public class PlayerActivity extends FullscreenBaseActivity implements
        View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    @BindView(com.galvonex.ottPlayer.R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    @BindView(com.galvonex.ottPlayer.R.id.btn_next)
    TextView mBtnNext;
    @BindView(com.galvonex.ottPlayer.R.id.root)
    View mRootView;
    @BindView(com.galvonex.ottPlayer.R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    @BindView(com.galvonex.ottPlayer.R.id.video_view_frame)
    FrameLayout videoViewFrame;
    TLHWPlayer mPlayer;
    private Content mContent;
    private ContentUrl mContentUrl;
    private VodPreview mTrialVodPreviewInfo;
    private Vod mVod;
    private VolumeManager mVolumeManager;
    private int mMode = 1;
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    private long mBookmark = 0L;
    private long mVideoDuration = 0L;
    private Map<String, Bookmark> mBookmarkMaps;
    private int TIMER_COUNT4_3SEC;
    private int TIMER_COUNT4_500MINI;
    private boolean isMessageDialogSelect;
    private TextView thumbnailText;
    private ImageView thumbnailImage;
    ContentStatusResponse contentstatusresponse = null;
    private ViewRatingManager viewratingmanager;
    private AdsLoader adsLoader;
    private AdsManager adsManager;
    private ImaSdkFactory sdkFactory;
    private StreamingSession mSession;
    private boolean isADAvail;
    private boolean isShowNextBtn;
    private Boolean isFitVodOpeningInfo;
    /**
     * Both flags start FALSE through this chained assignment; the opening flag has no initializer
     * of its own.
     */
    private Boolean isFitVodEndingInfo = isFitVodOpeningInfo = Boolean.FALSE;
    private boolean isInitPlay = true;
    private boolean isMidRollShow = false;
    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private PreRollAdView preRollAdView;
    private boolean isPlaying;
    private String thumbnailURL;
    private int thumbnailMs;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Runnable mPendingThumbnailTask;
    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    private boolean isPlayerEnd;
    private boolean hasAutoSyncCastTracks;
    long selectCastTextTrackId;

    private final int[] seekBarLocationInWindow = new int[2];
    private final int[] rootLocationInWindow = new int[2];

    private void cancelPendingThumbnailTask() {
        // Removing the callback stops a queued thumbnail from showing after cancellation.
        if (mPendingThumbnailTask != null) {
            mMainHandler.removeCallbacks(mPendingThumbnailTask);
            mPendingThumbnailTask = null;
        }
    }

    private int getThumbnailImageWidth() {
        if (thumbnailImage.getWidth() > 0) {
            return thumbnailImage.getWidth();
        }

        // Before the first layout getWidth() is 0, so the declared width is used instead.
        // MATCH_PARENT and WRAP_CONTENT are negative and fall through to 0.
        ViewGroup.LayoutParams lp = thumbnailImage.getLayoutParams();
        if (lp != null && lp.width > 0) {
            return lp.width;
        }

        return 0;
    }

    private float getThumbnailTextWidth(String thumbnailTextString) {
        // Null text is measured as empty, so the result is just the padding.
        String text = thumbnailTextString != null ? thumbnailTextString : "";
        return thumbnailText.getPaint().measureText(text) + thumbnailText.getCompoundPaddingLeft() + thumbnailText.getCompoundPaddingRight();
    }

    /**
     * Converts a scrubber x relative to the seek bar into root coordinates, e.g. seek bar at
     * window x 40, root at 0, scrubber 100 gives 140. The location arrays are reused fields, so no
     * allocation happens per call.
     */
    private float getThumbnailCenterX(float scrubberX) {
        mTimeSeekBar.getLocationInWindow(seekBarLocationInWindow);
        mRootView.getLocationInWindow(rootLocationInWindow);

        return seekBarLocationInWindow[0] - rootLocationInWindow[0] + scrubberX;
    }

    /**
     * Returns the first track whose lower-cased language contains "zh" or "chi", so "zh-TW" also
     * matches. -1 means none found.
     */
    private long findChineseTextTrackId(List<MediaTrack> tracks) {
        if (tracks == null) {
            return -1L;
        }

        for (MediaTrack t : tracks) {
            if (t == null || t.getLanguage() == null) continue;

            String lang = t.getLanguage().toLowerCase();
            if (lang.contains("zh") || lang.contains("chi")) {
                return t.getId();
            }
        }
        return -1L;
    }

    private boolean isTrackIdExist(List<MediaTrack> tracks, long trackId) {
        // A negative id, such as the -1 from findChineseTextTrackId, never matches.
        if (tracks == null || trackId < 0) return false;

        for (MediaTrack t : tracks) {
            if (t == null) continue;

            if (t.getId() == trackId) return true;
        }
        return false;
    }

    private void initializeMobileAdsSdk() {
        // getAndSet lets only the first caller through, so the SDK is initialized at most once per
        // activity instance.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        new Thread(() -> {
            MobileAds.initialize(PlayerActivity.this, initializationStatus -> {
            });

            // loadPauseAdview runs after initialize returns, not from the empty completion
            // callback, and is posted to the UI thread because it works with views.
            runOnUiThread(this::loadPauseAdview);
        }).start();
    }

    /**
     * Empty strings make confirmVodOpeningEndingInfo return FALSE until real times are set.
     */
    private void initVodOpeningEndingInfo() {
        openingStartSec = "";
        openingEndSec = "";
        endingStartSec = "";
        endingEndSec = "";
        isFitVodEndingInfo = isFitVodOpeningInfo = Boolean.FALSE;
    }

    /**
     * Returns TRUE only when both are non-empty integer strings and fitTime is strictly smaller,
     * e.g. ("30", "90") gives TRUE and ("90", "90") gives FALSE. A null argument or non-numeric
     * text throws.
     */
    private Boolean confirmVodOpeningEndingInfo(String fitTime, String inputTime) {
        Boolean isVilid = Boolean.FALSE;
        if (!fitTime.equals("") && !inputTime.equals("") &&
                Integer.parseInt(fitTime) < Integer.parseInt(inputTime)) {
            isVilid = Boolean.TRUE;
        }
        return isVilid;
    }

    public void backToPreviousEpisode() {
        if (mBtnNext.getVisibility() == View.VISIBLE) {
            if (mContent != null && mContentMaps != null) {
                // Only steps back when the next button is shown and an entry with display order
                // one lower exists; otherwise mContent is unchanged.
                if (mContentMaps.containsKey(mContent.getDisplayOrderValue() - 1)) {
                    mContent = mContentMaps.get(mContent.getDisplayOrderValue() - 1);
                }
            }
        }
    }

    private void restoreLocalPlaybackAfterCast() {
        // 把最後 Cast 位置帶回本機繼續播
        setBookmark();

        mMode = 1;
        play(mBookmark);
        updateCastMode();
        // Clearing these makes the next Cast session pick its text track again.
        hasAutoSyncCastTracks = false;
        selectCastTextTrackId = -1L;
        viewratingmanager.resume();
    }

    public void buildEpisode(List<Content> contents) {
        // Keep only episodes whose start time has already passed
        if (App.hideUnreleasedEpisodes) {
            List<Content> tmp = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                // Now is in seconds, so start times are compared as seconds. An episode starting
                // exactly now is kept.
                if (Utils.getCurrentDate().getTime() / 1000 >= contents.get(i).getStartTime()) {
                    tmp.add(contents.get(i));
                }
            }
            contents = tmp;
        }
        buildEpisodeContent(1, contents);
    }

    public static Intent buildIntent(Context context, String productId, String categoryStyle, String contentId, boolean noResumeAlert) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle + ", noResumeAlert: " + noResumeAlert);
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putString("product_id", productId);
        extras.putString("category_style", categoryStyle);
        extras.putString("content_id", contentId);
        extras.putBoolean("no_resume_alert", noResumeAlert);
        intent.putExtra("bundle", extras);
        return intent;
    }

    public static Intent buildIntent_type702(Context context, Element element) {
        LOG.d("buildIntent() element: " + element + ", HotPointReplay:hotpointreplay");
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("element", element);
        intent.putExtra("bundle", extras);
        extras.putBoolean("hotpointreplay", true);

        return intent;
    }

    public static boolean navToLauncherTask(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Brings the first task whose base intent has the launcher category to the front. Any
            // exception yields false.
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                Set<String> categories = task.getTaskInfo().baseIntent.getCategories();
                if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                    task.moveToFront();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void safeClose(InputStream stream) {
        // A null stream is ignored and close errors are only printed.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean CheckIspeedupStatus0(String contentPk) {
        // Check Content Speed UP...
        try {
            if (contentstatusresponse != null) {
                // True only when the entry matching contentPk has status "0". Exceptions, such as
                // a null list, give false.
                for (int j = 0; j < contentstatusresponse.contentStatusInfo.size(); j++) {
                    if (contentstatusresponse.contentStatusInfo.get(j).contentPk.equals(contentPk)) {
                        if (contentstatusresponse.contentStatusInfo.get(j).status.equals("0"))
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void CheckTQControl() {
        if (mContentUrl != null) {
            usageRule mUsageRule = mContentUrl.getusageRule();
            if (mUsageRule != null) {
                String str = mUsageRule.get_usageRule();
                // Matching is by substring. The flags are only set here, and cleared only when
                // mContentUrl is null.
                if (str.contains("v4"))
                    isWVL1_Ctrl_En = true;
                if (str.contains("v5"))
                    isHDMI_Ctrl_En = true;
            }
        } else {
            isWVL1_Ctrl_En = isHDMI_Ctrl_En = false;
        }
    }

    private void requestAds(String url) {
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(url);
        request.setContentProgressProvider(() -> {
            // Reports not ready until the player knows a positive duration.
            if (mPlayer.getDuration() <= 0) {
                return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
            }
            return new VideoProgressUpdate(mPlayer.getCurrentPosition(), mPlayer.getDuration());
        });

        adsLoader.requestAds(request);
    }

    public String SetupZenmetorAD(final ExoPlayer player) {

        // Stops any earlier session so only one stays attached to a player.
        if (mSession != null) {
            mSession.stopStreamingSession();
            mSession = null;
        }

        mSession = SmartLib.getInstance().createStreamingSession();
        mSession.attachPlayer(player);
        mSession.activateAdvertising();

        mSession.setAdEventsListener(new AdEventsListener() {
            @Override
            public void onAdvertisingStarted() {
                ShowADViewFrame(true);
            }

            @Override
            public void onAdvertisingEnded() {
                ShowADViewFrame(false);
            }

            @Override
            public void onAdvertisingRequested() {
            }
        });

        StreamingSessionResult result = mSession.getURL(mContentUrl.getUrl());
        Log.d("ct", result.toString());

        // On error the session is stopped but stays in mSession, and the result's URL is still
        // returned.
        if (result.isError()) {
            mSession.stopStreamingSession();
            Log.d("ct", result.getDetailedErrorMessage());
        }

        return result.getURL();
    }

    public void ShowADViewFrame(boolean enable) {
        if (enable) {
            // Controls are disabled while the ad shows. The video frame is made INVISIBLE, not
            // GONE, so its layout space is kept.
            enable_toggle(false);
            ADViewFrame.setVisibility(View.VISIBLE);
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            ADViewFrame.setVisibility(View.INVISIBLE);
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }

    public void ShowMidRollViewFrame(boolean enable) {
        if (enable) {
            enable_toggle(false);
            if (preRollAdView != null) {
                preRollAdView.setVisibility(View.VISIBLE);
                // Keeps the ad view drawn above the video frame.
                preRollAdView.bringToFront();
            }
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            if (preRollAdView != null) {
                preRollAdView.setVisibility(View.INVISIBLE);
            }
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }

}
