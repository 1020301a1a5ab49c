package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.LoginDialogFragment;
import com.galvonex.ottPlayer.ui.MessageDialogFragment;
import com.galvonex.ottPlayer.ui.SubscribeDialogFragment;
import com.galvonex.ottPlayer.ui.SupportDeviceDialogFragment;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.PreRollAdView;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Full-screen player activity that plays content either locally through mPlayer or on a cast
 * device, and receives cast progress through RemoteMediaClient.ProgressListener. Which path is
 * active is tracked by mMode and by the cast session state.
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener {

    /**
     * All durations below are in milliseconds; seek positions use the same unit, so TEN_SECOND
     * moves playback by 10 s.
     */
    private static final int UPDATE_INTERVAL = 5000;
    private static final int ONE_SECOND = 1000;
    private static final int THREE_SECOND = 3000;
    private static final int TEN_SECOND = 10000;
    private static final int TWENTY_SECOND = 20000;
    private static final int ONE_AND_HALF_SECOND = 1500;
    private static final int ONE_HUNDRED_MINI_SECOND = 100;

    private static final int LIMIT = 20;
    private static final int DELAY_TIME = 2000;
    private static final String CONTENT = "content";
    private static final String CONTENT_ID = "content_id";
    private static final String PRODUCT_ID = "product_id";
    private static final String CATEGORY_STYLE = "category_style";

    private static final String CONTENT_URL = "content_url";
    private static final String ELEMENT = "element";
    private static final String BUNDLE = "bundle";
    private static final String TRIAL = "trial";
    private static final String REPLAY = "replay";
    private static final String NO_RESUME_ALERT = "no_resume_alert";


    private String openingStartSec, openingEndSec;
    private String endingStartSec, endingEndSec;


    @BindView(R.id.root)
    View mRootView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.btn_content_playback)
    View mBtnContentPlayback;
    @BindView(R.id.player_container)
    View mPlayerContainerView;

    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    @BindView(R.id.ad)
    AdView adView;

    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.intro_image)
    View mIntroImage;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    @BindView(R.id.total_time_text)
    TextView mTotalTimeTextView;
    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.control2_container)
    View mControl2View;
    @BindView(R.id.control3_container)
    View mControl3View;
    @BindView(R.id.btn_rewind)
    ImageView mBtnRewind;
    @BindView(R.id.btn_forward)
    ImageView mBtnForward;
    @BindView(R.id.volume_container)
    View mVolumeView;
    @BindView(R.id.brightness_container)
    View mBrightnessView;
    @BindView(R.id.forward_container)
    View mForwardView;
    @BindView(R.id.rewind_container)
    View mRewindView;
    @BindView(R.id.volume_text)
    TextView mVolumeTextView;
    @BindView(R.id.brightness_text)
    TextView mBrightnessTextView;
    @BindView(R.id.forward_text)
    TextView mForwardTextView;
    @BindView(R.id.rewind_text)
    TextView mRewindTextView;
    @BindView(R.id.dismounted_time_text)
    TextView mDismountedTimeText;
    @BindView(R.id.play_time_text)
    TextView mPlayTimeTextView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;
    @BindView(R.id.cast_mask)
    View mCastMaskView;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_playback_trial)
    TextView mBtnTrialPlayback;
    @BindView(R.id.playback_text)
    TextView mPlaybackText;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.playback_indicator)
    TextView mPlaybackIndicator;
    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.video_title_text)
    TextView mVideoTitleTextView;
    @BindView(R.id.video_title_en_text)
    TextView mVideoTitleEnTextView;
    @BindView(R.id.video_subtitle_text)
    TextView mVideoSubtitleTextView;
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;
    @BindView(R.id.rating_text)
    TextView mRatingTextView;
    @BindView(R.id.score_container)
    View mScoreContainerView;
    @BindView(R.id.score_text)
    TextView mScoreTextView;
    @BindView(R.id.category_text)
    TextView mCategoryTextView;
    @BindView(R.id.btn_close_ad)
    ImageView mBtnCloseAd;

    @BindView(R.id.director_container)
    View mDirectorContainerView;
    @BindView(R.id.director_text)
    TextView mDirectorTextView;
    @BindView(R.id.actors_text)
    TextView mActorsTextView;
    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;
    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;
    @BindView(R.id.description_text)
    TextView mDescriptionTextView;
    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @BindView(R.id.btn_episode)
    ImageView mBtnEpisode;

    @BindView(R.id.related_vod_container)
    LinearLayout mRelatedVodContainerView;

    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;
    @BindView(R.id.episode_title_container)
    LinearLayout mEpisodeTitleContainerView;
    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;


    @BindView(R.id.content_container)
    View mContentContainerView;
    @BindView(R.id.content_episode_container)
    LinearLayout mContentEpisodeContainerView;
    @BindView(R.id.content_episode_title_container)
    LinearLayout mContentEpisodeTitleContainerView;


    @BindView(R.id.btn_speed)
    TextView mBtnSpeed;
    @BindView(R.id.btn_quality)
    TextView mBtnQuality;
    @BindView(R.id.btn_language)
    TextView mBtnLanguage;

    @BindView(R.id.btn_aspect_ratio)
    ImageView mBtnAspectRatio;
    @BindView(R.id.btn_volume)
    ImageView mBtnVolume;


    private String mContentId, mProductId, mCategoryStyle;
    private Vod mVod;
    private Rated mRated;

    private Element mElement;
    private Activity mContext = this;
    TLHWPlayer mPlayer;

    private ContentUrl mContentUrl;
    private boolean mTrial = false;
    private boolean mReplay = false;
    private boolean mNoResumeAlert = false;

    private boolean mPause = false;

    /**
     * Starts at 1. The double-tap handler treats 2 as cast playback and then takes the duration
     * from the remote stream.
     */
    private int mMode = 1;

    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private Map<Integer, Content> mContentMaps = new HashMap<>();

    private Content mSelectedContent;
    private Content mContent;

    private long mBookmark = 0;
    private long mDuration = 0;

    private int mCount = 0;
    private int mChangeCount;

    private WeakHandler mHideControlHandler = new WeakHandler();
    private WeakHandler mCastHandler = new WeakHandler();

    /**
     * Public and static, so one counter is shared by every instance of this activity and can be
     * changed from outside it.
     */
    public static int timercount = 0;
    private Timer mTimer;
    /**
     * These are the seconds shown in the rewind and forward overlays, not positions. Each double
     * tap adds 10, and mHideControl3Runnable sets them back to 0.
     */
    private int mRewindOffset = 0, mForwardOffset = 0;
    private VolumeManager mVolumeManager;
    private boolean mIgnore = false;
    private long mPauseBookMark;


    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();


    private boolean mIsAuthorization = false;


    private SubscribeDialogFragment mSubscribeDialog;
    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;
    private SupportDeviceDialogFragment mSupportDeviceDialog;

    private static final int REQUEST_WRITE_SETTINGS = 311;
    private int mTabIndex = 0;

    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;

    String PlayingLicense = "";

    private Boolean isFitVodOpeningInfo = false, isFitVodEndingInfo = false;

    private PreRollAdView preRollAdView;


    
    /**
     * Hides the volume and brightness overlays. The container is set to GONE, and the inner
     * indicators are made INVISIBLE so that showing the container again does not reveal a stale
     * indicator. The null checks cover a run when the views are not bound.
     */
    private final Runnable mHideControl2Runnable = new Runnable() {
        @Override
        public void run() {
            if (mControl2View != null) {
                mControl2View.setVisibility(View.GONE);
            }
            if (mVolumeView != null) {
                mVolumeView.setVisibility(View.INVISIBLE);
            }

            if (mBrightnessView != null) {
                mBrightnessView.setVisibility(View.INVISIBLE);
            }

        }
    };

    /**
     * Hides the seek overlays and clears their texts. It also resets both offsets, so the next run
     * of double taps counts up from 10 again rather than continuing the old total.
     */
    private final Runnable mHideControl3Runnable = new Runnable() {
        @Override
        public void run() {
            if (mControl3View != null) {
                mControl3View.setVisibility(View.GONE);
            }
            if (mRewindView != null) {
                mRewindView.setVisibility(View.INVISIBLE);
            }

            if (mForwardView != null) {
                mForwardView.setVisibility(View.INVISIBLE);
            }

            if (mRewindTextView != null) {
                mRewindTextView.setText("");
            }

            if (mForwardTextView != null) {
                mForwardTextView.setText("");
            }
            setRewindOffset(PlayerDualActivity.this, 0);
            setForwardOffset(PlayerDualActivity.this, 0);
        }
    };

    private boolean mFromResume = false;

    private boolean isPlaying = false, isPlayerEnd = false, isADAvail = false;
    private int TIMER_COUNT4_300MINISEC=0;
    /**
     * These are tick limits for the counters beside them. Read as multiples of
     * ONE_HUNDRED_MINI_SECOND, they are 3 × 100 = 300, 30 × 100 = 3000 and 5 × 100 = 500, which
     * matches the names.
     */
    private final int TIMER_300MINI_COUNT=3;
    private int TIMER_COUNT4_3SEC=0;
    private final int TIMER_3SEC_COUNT=30;
    private int TIMER_COUNT4_500MINI=0;
    private final int TIMER_500MIMI_COUNT=5;
    private long seenInterval = 0;
    private boolean isShowNextBtn = true;
    private boolean isMessageDialogSelect = false;
    private boolean isSetDualScreenSize = false;
    private boolean isForwarding = false;
    private boolean isDualScreenStart = false;
    private int ori_videoframe_height;

    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue) {
            LOG.d( "onRangeSeekBarValuesChanged minValue: " + minValue + ", maxValue: " + maxValue);

            // Only the upper thumb is used as the seek target; minValue is ignored.
            seekTo(maxValue.longValue());
        }

        @Override
        public void onDrawThumbnail(String time, float position) {

        }

        @Override
        public void onMove(Number minValue, Number maxValue) {
            // Keeps the controls visible while the thumb is being dragged. The hide is scheduled
            // only in onDone.
            show();

        }

        @Override
        public void onDone() {
            delayedHide();
        }
    };

    /**
     * Double tap on the left zone rewinds 10 s and on the right zone forwards 10 s. A tap outside
     * both zones only shows the overlay container, which is then hidden again.
     */
    GestureDetector.OnDoubleTapListener DoubleTapListener = new GestureDetector.OnDoubleTapListener() {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            long pos, duration;
            Point size = Utils.getRealScreenSize(getContext(PlayerDualActivity.this));
            if (isCastSessionConnected()) {
                // While a cast session is connected, the position comes from the stored bookmark
                // instead of the local player.
                pos = getBookmark(PlayerDualActivity.this);
            } else {
                pos = mPlayer.getCurrentPosition();
            }
            // mPlayer is read on every double tap, including while casting, so it must be non-null
            // whenever this listener can fire.
            duration = mPlayer.getDuration();
            hide();

            // mode 2: playing on a cast device, so take the duration from the remote stream
            if (2 == getMode(PlayerDualActivity.this)) {
                // If no remote client is available, the local duration read above is kept.
                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(getContext(PlayerDualActivity.this));
                if (null != remoteMediaClient) {
                    duration = remoteMediaClient.getStreamDuration();
                }
            }

            if (mControl3View != null) {
                mControl3View.setVisibility(View.VISIBLE);
            }
            // The zones are fractions of the real screen size. The vertical band is 20 %–80 %, the
            // left zone is 17.5 %–45 % of the width, and the right zone is 55 %–82.5 %. On a
            // 1920×1080 screen, rewind spans x 336–864, forward spans x 1056–1584, and both span y
            // 216–864. The middle 10 % and the edges do not seek.
            if ((event.getX() - size.x * 0.175) > 0 &&
                    (size.x * 0.45 - event.getX()) > 0 &&
                    (event.getY() - size.y * 0.2) > 0 &&
                    (size.y * 0.8 - event.getY()) > 0) {
                if (mForwardView != null) {
                    mForwardView.setVisibility(View.INVISIBLE);
                }
                if (mRewindView != null) {
                    mRewindView.setVisibility(View.VISIBLE);
                }
                pos = pos - TEN_SECOND;
                // Several double taps before the overlay hides add up. For example, three taps
                // show 30 and move the position back 30 s in total.
                setRewindOffset(PlayerDualActivity.this, getRewindOffset(PlayerDualActivity.this) + 10);

                if (mRewindTextView != null) {
                    mRewindTextView.setText(String.format(getString(R.string.seek_pattern), getRewindOffset(PlayerDualActivity.this)));
                }

                // Clamped after the text is set, so near the start the overlay can show more
                // seconds than were actually rewound.
                if (pos < 0) {
                    pos = 0;
                }

                seekTo(pos);
            } else if ((event.getX() - size.x * 0.55) > 0 &&
                    (size.x * 0.825 - event.getX()) > 0 &&
                    (event.getY() - size.y * 0.2) > 0 &&
                    (size.y * 0.8 - event.getY()) > 0) {
                if (mRewindView != null) {
                    mRewindView.setVisibility(View.INVISIBLE);
                }
                if (mForwardView != null) {
                    mForwardView.setVisibility(View.VISIBLE);
                }
                pos = pos + TEN_SECOND;
                setForwardOffset(PlayerDualActivity.this, getForwardOffset(PlayerDualActivity.this) + 10);

                if (mForwardTextView != null) {
                    mForwardTextView.setText(String.format(getString(R.string.seek_pattern), getForwardOffset(PlayerDualActivity.this)));
                }

                // The forward seek is capped at the duration, which may be the remote stream's
                // duration in mode 2.
                if (pos > duration) {
                    pos = duration;
                }
                seekTo(pos);
            }
            // Schedules the overlay hide, and with it the offset reset done in
            // mHideControl3Runnable.
            hideControl3();
            // Returning true consumes the gesture whether or not a zone was hit.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Single taps are not consumed here, so other handlers still receive them.
            return false;
        }
    };

    BrightnessManager.BrightnessChangeListener BrightnessChangeListener = new BrightnessManager.BrightnessChangeListener() {
        @Override
        public void onChanged(boolean isAdd, int percent) {
            // The text shows the value returned by setWindowBrightness, not the requested percent.
            // hideControl2 then restarts the hide delay after each change.
            int brightness = BrightnessManager.setWindowBrightness(getContext(PlayerDualActivity.this), percent);
            mBrightnessTextView.setText(brightness + "%");
            hideControl2();
        }
    };

    public PlayerDualActivity() {
    }

    /**
     * Static accessors take the activity explicitly so code outside this class can read and write
     * its private state. They do no checking, and the setters below change fields that the timer
     * counters and playback flags depend on.
     */
    public static int getForwardOffset(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mForwardOffset;
    }

    public static boolean getHasMultiAudioTrack(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mHasMultiAudioTrack;
    }

    public static boolean getHasMultiTrack(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mHasMultiTrack;
    }

    public static boolean getIgnore(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mIgnore;
    }

    public static int getMode(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mMode;
    }

    public static Map getPlayingRecordMaps(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mPlayingRecordMaps;
    }

    public static boolean getReplay(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mReplay;
    }

    public static int getRewindOffset(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mRewindOffset;
    }

    public static Content getSelectedContent(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mSelectedContent;
    }

    public static boolean getTrial(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mTrial;
    }

    public static Vod getVod(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mVod;
    }

    public static VolumeManager getVolumeManager(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.mVolumeManager;
    }

    public static String getOpeningEndSec3(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.openingEndSec;
    }

    public static String getOpeningStartSec3(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.openingStartSec;
    }

    public static PreRollAdView getPreRollAdView(PlayerDualActivity playerDualActivity) {
        return playerDualActivity.preRollAdView;
    }

    public static void setTimerCount4300MiniSec(PlayerDualActivity playerDualActivity, int i) {
        playerDualActivity.TIMER_COUNT4_300MINISEC = i;
    }

    public static void setTimerCount43Sec(PlayerDualActivity playerDualActivity, int i) {
        playerDualActivity.TIMER_COUNT4_3SEC = i;
    }

    public static void setTimerCount4500Mini(PlayerDualActivity playerDualActivity, int i) {
        playerDualActivity.TIMER_COUNT4_500MINI = i;
    }

    public static void setADAvail(PlayerDualActivity playerDualActivity, boolean z) {
        playerDualActivity.isADAvail = z;
    }

    public static void setForwarding(PlayerDualActivity playerDualActivity, boolean z) {
        playerDualActivity.isForwarding = z;
    }

    public static void setMessageDialogSelect(PlayerDualActivity playerDualActivity, boolean z) {
        playerDualActivity.isMessageDialogSelect = z;
    }

    public static void setPlayerEnd(PlayerDualActivity playerDualActivity, boolean z) {
        playerDualActivity.isPlayerEnd = z;
    }

    public static void setPlaying(PlayerDualActivity playerDualActivity, boolean z) {
        playerDualActivity.isPlaying = z;
    }
}
