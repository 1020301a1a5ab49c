package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Full-screen player that plays content locally through TLHWPlayer or casts it, receiving cast
 * progress through ProgressListener.
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener {

    /**
     * Values of mMode. Local-mode handlers check for MODE_LOCAL and skip their work otherwise.
     */
    public static final int MODE_LOCAL = 1;
    public static final int MODE_REMOTE = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btn_playback)
    View mBtnPlayback;

    @BindView(R.id.btn_pause)
    View mBtnPause;

    @BindView(R.id.cast_mask)
    View mCastMaskView;

    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;

    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;

    @BindView(R.id.btn_volume)
    ImageView mBtnVolume;

    @BindView(R.id.volume_text)
    TextView mVolumeTextView;

    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;

    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;

    @BindView(R.id.btn_next)
    TextView mBtnNext;

    @BindView(R.id.btn_skip)
    TextView mBtnSkip;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    @BindView(R.id.control_container)
    View mControlView;

    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    @BindView(R.id.video_view)
    VideoView videoView;
    private boolean isPlayerEnd;

    TLHWPlayer mPlayer;

    private Activity mContext = this;
    private VolumeManager mVolumeManager;

    private boolean mReplay = false;
    private Element mElement;
    private String mContentId;
    private String mCategoryStyle;
    private int mMode = MODE_LOCAL;
    private Vod mVod;
    private Content mContent;
    /**
     * Contents keyed by display order, used to find the next episode.
     */
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    private long mPauseBookMark;
    private long mBookmark = 0L;
    private long mDuration = 0L;
    private boolean mIgnore = false;
    String PlayingLicense = "";
    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener;

    public void buildViews() {
        LOG.d("buildViews()");

        // Head
        setSupportActionBar(mToolbar);
        getSupportActionBar().t(false);
        getSupportActionBar().s(true);

        mVolumeManager = new VolumeManager(mContext, true);
        setVolumeChangeListener(new VolumeManager.VolumeChangeListener() {
            @Override
            public void onChanged(boolean isChanged, int volume) {
                // Only local mode drives the device volume. A result of zero percent leaves the
                // icon unchanged.
                if (mMode == MODE_LOCAL) {
                    if (mVolumeManager != null) {
                        int percent = mVolumeManager.setVolume(volume);
                        mVolumeTextView.setText(percent + "%");
                        if (percent != 0) {
                            mBtnVolume.setImageResource(R.mipmap.button_volume_up);
                        }
                    }

                    hideControl2();
                }
            }
        });

        setupContentView(videoViewFrame, mControlView);
        mPlayer = new TLHWPlayer(this, (RelativeLayout) mControlView, videoView);

        setOnTimeoutListener(this);
        mPlayer.setOnPreparedCompleteListener(new TLHWPlayer.OnPreparedCompleteListener() {
            @Override
            public void onComplete(long totalTime) {
                // Remove the zone offset so the duration formats as a plain clock time
                long totalTimeInTimeZone = totalTime - TimeZone.getDefault().getRawOffset();
                // Formatting the shifted value in the local zone adds the offset back, so the
                // millisecond duration prints as a clock time. For example, 5,400,000 ms prints as
                // 01:30:00. HH wraps, so durations of 24 hours or more lose whole days.
                DateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                setTotalTime(format.format(new Date(totalTimeInTimeZone)));

                // The duration in milliseconds is narrowed to int, which holds up to about 24.8
                // days.
                setSeekBarMax((int) totalTime, mOnRangeSeekBarChangeListener);
                isPlaying = true;
                delayedForceHide();

                if (mMode == MODE_LOCAL) {
                    isShowNextBtn = true;
                }

            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onEnd() {
                // isPlayerEnd is read by closeAD to restart rather than resume. The other flags
                // are cleared so the next content starts from a clean state.
                isPlaying = false;
                isPlayerEnd = true;
                isForwarding = false;
                isMessageDialogSelect = false;
            }

            @Override
            public void onStop() {
                // Both overlay buttons are hidden on any stop, whether it ends the stream or comes
                // from a content switch.
                if (mBtnNext != null) {
                    mBtnNext.setVisibility(View.GONE);
                }
                if (mBtnSkip != null) {
                    mBtnSkip.setVisibility(View.GONE);
                }
                LOG.d("onEnd() mIgnore: " + mIgnore);
                // A stop within 15 seconds of the end clears the bookmark, so reopening this
                // content starts from the beginning rather than resuming near the credits.
                if (mPlayer.isReady() && (mPlayer.getCurrentPosition() + 15000L > mPlayer.getDuration())) {
                    resetBookmark();
                }
                // Auto-advance happens only at end of stream. changeContent sets mIgnore, so a
                // stop caused by switching content does not trigger another forward. isForwarding
                // is set before forward() so a repeated onStop cannot advance twice.
                if (mPlayer.IsEOS() && !mIgnore && !isForwarding) {
                    isForwarding = true;
                    mPlayer.onStop();
                    forward(false);
                }
            }
        });
        mPlayer.setOnSeekBarPositionListener(new TLHWPlayer.OnSeekBarPositionListener() {
            @Override
            public void onPosition(long position, double percent) {
                if (mMode == MODE_LOCAL) {
                    // Within the last 10 seconds of the content
                    if (mPlayer.getDuration() > 0 && (mPlayer.getDuration() - position >= 0) && (mPlayer.getDuration() - position < 10000)) {
                        boolean playing = isPlaying;
                        // The next episode is the entry keyed by the current display order plus
                        // one. isPlaying is read once so both checks use the same value.
                        if (playing && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
                            showSkipBtnIfNeeded(false, 0, "");
                            if (isShowNextBtn) {
                                showNextEpisodeIfNeeded(playing);
                            }
                        }
                    } else if (isFitVodOpeningInfo && position >= Integer.parseInt(openingStartSec) * 1000 && position <= (Integer.parseInt(openingStartSec) + 10) * 1000) {
                        showSkipBtnIfNeeded(true, Integer.parseInt(openingEndSec), getString(R.string.skip_intro));
                        showNextEpisodeIfNeeded(false);
                    } else {
                        showSkipBtnIfNeeded(false, 0, "");
                        showNextEpisodeIfNeeded(false);
                    }

                    setSeekBarPosition(position, percent);
                }
            }
        });
        mPlayer.setOnErrorListener(new TLHWPlayer.OnErrorListener() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onError(int what, int extra, int buf_per, int bit_rate, String message) {

            }

            @Override
            public void onError(int code, String msg, String more) {

            }
        });

        mTimeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);

        Utils.setRatingColor(mRatingBarView, Color.WHITE);
        Utils.setRatingColor(mMyRatingBarView, Color.WHITE);
        mMyRatingBarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                if (fromUser && !TextUtils.isEmpty(getProductId())) {
                    // Only changes made by the user are sent, and only when a product id exists.
                    // Half stars round up, so 3.5 is sent as "4".
                    rate(getProductId(), String.valueOf(Double.valueOf(Math.ceil(value)).intValue()));
                }
            }
        });

        setChromeCast();

        updateContent();
        updateControlState();
    }

    public void castIfNeeded(final long seekTime) {
        if (Availability.isActivityAlive(this) && isCastSessionConnected()) {
            mCastHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The mode becomes remote only when the delayed task runs, so local-mode
                    // handlers keep acting during the one-second delay.
                    mMode = MODE_REMOTE;
                    // Only whether seekTime is positive is passed on, not its value.
                    updateChromeContent(seekTime > 0);
                }
            }, 1000);
        }
    }

    private boolean mFromResume = false;

    public void changeContent(Content content, boolean saveBookmark) {
        LOG.d("changeContent: " + content);

        if (mBtnNext != null) {
            mBtnNext.setVisibility(View.GONE);
        }

        if (mPlayer != null) {
            try {
                // The previous content's license is released first. A failure is only printed and
                // does not stop the switch.
                renewPlayingLicense(PlayingLicense, "release");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (saveBookmark) {
            // The bookmark is saved before the fields below are zeroed and while mContent still
            // refers to the outgoing content.
            setBookmark();
        }

        // This marks the coming stop as caused by the switch, so onStop will not forward again.
        mIgnore = true;
        mBookmark = 0;
        mDuration = 0;
        mPauseBookMark = 0;
        mFromResume = false;
        setSeekBarPosition(0, 0);
        mContent = content;
        updateControlState();

        // The new content's own id is used directly, bypassing the source precedence in
        // getContentURL().
        getContentURL(content.getId(), content.getProductId());
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_closeAD)
    public void closeAD() {
        // In remote mode, closing the ad resumes the cast session and shows the cast overlay
        // instead of the local player.
        if (mMode == MODE_REMOTE) {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            resumeRemoteClient();
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            ShowADViewFrame(false);
            show();
        } else {
            ShowADViewFrame(false);
            // If playback had ended, local play restarts from the pause bookmark as a fresh start.
            // Otherwise it just resumes.
            if (isPlayerEnd) {
                mBtnPause.setVisibility(View.VISIBLE);
                hide();
                // Local play
                isPlayerEnd = false;
                mFromResume = false;
                play(mPauseBookMark);
            } else {
                playback();
            }
        }
    }

    /**
     * Advances to the content with the next display order. When there is none, it leaves the
     * player.
     */
    public void forward(boolean saveBookmark) {
        LOG.d("forward()");
        if (mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() + 1), saveBookmark);
        } else {
            onBackPressed();
        }
    }

    /**
     * Returns "category|subcategory", and a missing part stays blank. For example, a category with
     * no subcategory gives "Drama|". Returns "" when no Vod is loaded.
     */
    public String getCategory() {
        if (mVod != null) {
            String category = "";
            if (!TextUtils.isEmpty(mVod.getProduct().getCategory())) {
                category = mVod.getProduct().getCategory();
            }
            category += "|";
            if (!TextUtils.isEmpty(mVod.getProduct().getSubcategory())) {
                category += mVod.getProduct().getSubcategory();
            }
            return category;
        }
        return "";
    }

    public String getCategoryStyle() {
        if (mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle())) {
            return mElement.getCategoryStyle();
        }
        return mCategoryStyle;
    }

    public void getChromeCastContentURL(OnNextListener onNextListener) {
        if (mVod != null && mElement != null) {
            Product product = mVod.getProduct();
            LOG.d("product: " + product);
            if (product != null && product.getContentInfo() != null) {
                for (Content content : product.getContentInfo()) {
                    LOG.d("content: " + content);
                    // In replay mode, content matching the first program's TsId is picked.
                    // Otherwise content matching the element's contentPk is picked. The first
                    // match wins and replaces mContent.
                    if (mReplay && mElement.getFirstProgram() != null && mElement.getFirstProgram().getTsId().equals(content.getId())) {
                        mContent = content;
                        break;
                    } else if (content.getId().equals(mElement.getContentPk())) {
                        mContent = content;
                        break;
                    }
                }
            }
        }

        LOG.d("getChromeCastContentURL() mVod: " + mVod);
        LOG.d("getChromeCastContentURL() mContent: " + mContent);
        LOG.d("getChromeCastContentURL() mElement: " + mElement);
        LOG.d("getChromeCastContentURL() mContentId: " + mContentId);
        // Unlike getContentURL(), the first program is preferred here whenever it exists,
        // regardless of mReplay. The bare content id is sent with an empty product id.
        if (mElement != null && mElement.getFirstProgram() != null) {
            getChromeCastContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId(), onNextListener);
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getChromeCastContentURL(mContent.getId(), mContent.getProductId(), onNextListener);
        } else if (!TextUtils.isEmpty(mContentId)) {
            getChromeCastContentURL(mContentId, "", onNextListener);
        }
    }

    public void getContentURL() {
        LOG.d("getContentURL() mReplay: " + mReplay + ", mElement: " + mElement + ", mContent: " + mContent + ", mContentId: " + mContentId);
        // Source precedence: replayed first program, then the element's contentPk, then mContent,
        // then the bare mContentId with an empty product id. If none applies, nothing is
        // requested.
        if (mReplay && mElement != null && mElement.getFirstProgram() != null) {
            getContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId());
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getContentPk())) {
            getContentURL(mElement.getContentPk(), mElement.getProductId());
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getContentURL(mContent.getId(), mContent.getProductId());
        } else if (!TextUtils.isEmpty(mContentId)) {
            getContentURL(mContentId, "");
        }
    }

    /**
     * Loads playing records, then bookmarks, which in turn refresh the views. An expired session
     * refreshes and restarts this chain. Any other error still proceeds to bookmarks.
     */
    public void getMyPlayingRecord(final String productId) {
        final String sessionId = AccountManager.getSessionId2(mContext);
        if (Availability.isActivityAlive(this) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .e(this.<List<PlayingRecordCategory>>bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.getMyPlayingRecord(mContext, sessionId, "vod", "", productId, "", false)))
                    .x(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                            if (isSessionExpired) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyPlayingRecord(productId);
                                    }
                                });
                            } else {
                                getMyBookmark(productId);
                            }
                        }

                        @Override
                        public void onNext(List<PlayingRecordCategory> t) {
                            super.onNext(t);
                            // The map is rebuilt on each response. A later record with the same
                            // content id replaces an earlier one.
                            mPlayingRecordMaps.clear();

                            for (PlayingRecordCategory playingRecordCategory : t) {
                                List<PlayingRecord> playingRecordList = playingRecordCategory.getPlayingRecords();
                                for (PlayingRecord playingRecord : playingRecordList) {
                                    mPlayingRecordMaps.put(playingRecord.getContentId(), playingRecord);
                                }
                            }
                            getMyBookmark(productId);
                        }

                    });
        }
    }

    /**
     * updateViews runs only after a successful response. An expired session refreshes and retries,
     * and other errors leave the views as they are.
     */
    public void getMyBookmark(final String productId) {
        final String sessionId = AccountManager.getSessionId2(mContext);
        if (Availability.isActivityAlive(this) && !TextUtils.isEmpty(sessionId)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .e(this.<List<Bookmark>>bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.getMyBookmarks(mContext, sessionId, "", productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mProgressView, "getMyBookmark", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                            if (isSessionExpired) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyBookmark(productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(List<Bookmark> t) {
                            super.onNext(t);
                            mBookmarkMaps.clear();
                            for (Bookmark bookmark : t) {
                                mBookmarkMaps.put(bookmark.getContentId(), bookmark);
                            }

                            updateViews();
                        }

                    });
        }
    }

    /**
     * The listener receives true or false depending on whether any favorite category came back. It
     * receives null when there is no session or on a non-session ResponseException. On other error
     * types it is not called.
     */
    public void getMyFavorite(final String productId, final OnNextListener onNextListener) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId2(mContext);

            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .e(this.<List<FavoriteCategory>>bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", productId)))
                        .x(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    if (e instanceof ResponseException) {
                                        boolean isSessionExpired = OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody());

                                        if (isSessionExpired) {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                    getMyFavorite(productId, onNextListener);
                                                }
                                            });
                                        } else {
                                            if (onNextListener != null) {
                                                onNextListener.onNext(null);
                                            }
                                        }
                                    }
                                } catch (Exception e2) {
                                    // skip
                                }
                            }

                            @Override
                            public void onNext(List<FavoriteCategory> t) {
                                super.onNext(t);
                                // The response can arrive after the activity has finished. Views
                                // are touched only while it is alive.
                                if (Availability.isActivityAlive(PlayerDualActivity.this)) {
                                    if (onNextListener != null) {
                                        onNextListener.onNext(t.size() > 0);
                                    }
                                    mBtnFavorite.setImageResource(t.size() > 0 ? R.mipmap.button_favorite_white : R.mipmap.button_favorite);
                                }
                            }
                        });
            } else {
                if (onNextListener != null) {
                    onNextListener.onNext(null);
                }
            }
        }
    }

    private WeakHandler mCastHandler = new WeakHandler();
}
