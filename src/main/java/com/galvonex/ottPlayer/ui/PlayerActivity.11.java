package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.HotPoint;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {
    private Activity mContext = this;
    long selectCastTextTrackId;
    long selectCastAudioTrackId;
    private int mMode = 1;  // 1: Play mode, 2: cast mode.

    @BindView(R.id.intro_image)
    View mIntroImage;

    TLHWPlayer mPlayer;

    /**
     * A sentinel text track id. When the selected text track equals it, subtitles are kept off on
     * the cast receiver.
     */
    long NO_SHOW_TEXT;

    private Content mContent;
    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;
    @BindView(R.id.btn_quality)
    RelativeLayout mBtnQuality;
    @BindView(R.id.btn_language)
    RelativeLayout mBtnLanguage;
    @BindView(R.id.btn_speed)
    RelativeLayout mBtnSpeed;
    @BindView(R.id.btn_brightness)
    ImageView mBtnBrightness;
    @BindView(R.id.btn_sounds)
    ImageView mBtnSounds;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.cast_mask)
    View mCastMaskView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;
    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;
    @BindView(R.id.top_notice_view)
    TextView mTopNoticeView;
    @BindView(R.id.hot_point_setting_layout)
    RelativeLayout mHotPointSettingLayout;

    @BindView(R.id.complete_vod_posters)
    RecyclerView mCompleteVodRecyclerView;

    //完整劇卷
    @BindView(R.id.complete_vod_layout)
    LinearLayout mCompleteVodLayout;
    @BindView(R.id.complete_vod_close_btn)
    TextView mCompleteVodCloseBtn;

    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private boolean mHasMultiText = false;
    private ContentUrl mContentUrl;
    private Vod mVod;
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    private WeakHandler mHideControlHandler = new WeakHandler();
    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private final Runnable mHideTopNoticeRunnable;

    @BindView(R.id.stream_quality_image_view)
    ImageView streamQualityImageView;

    public void showIntroIfNeeded() {
        if (Prefs.hasKey(mContext, "first_launch_player_v2")
                && "1".equals(Prefs.getString(mContext, "first_launch_player_v2"))) {
            mIntroImage.setVisibility(View.GONE);
        } else {
            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntroImage.setVisibility(View.GONE);
                }
            });
            // The flag is written when the intro is shown, not when it is tapped away, so it
            // appears at most once.
            Prefs.put(mContext, "first_launch_player_v2", "1");
        }
    }

    // 登入
    public void showLoginDialog(OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            // Any dialog already showing is dismissed before a new one replaces it. Nothing is
            // shown once the activity is no longer alive.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }

            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    public void showResumePlaybackDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = MessageDialogFragment.newInstance(getString(R.string.resume_playback_title),
                    "",
                    getString(R.string.resume_playback),
                    getString(R.string.restart_playback));
            mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerActivity.setMessageDialogSelect(PlayerActivity.this, true);
                    // Resume plays from the previous session's position, while restart plays from
                    // 0. Both choices mark the dialog as answered first.
                    play(PlayerActivity.getContentUrl(PlayerActivity.this).getPreviousSession());
                }
            });
            mMessageDialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlayerActivity.setMessageDialogSelect(PlayerActivity.this, true);
                    play(0L);
                }
            });
            mMessageDialog.setOnDismissListener(new MessageDialogFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            mMessageDialog.showDialog(getSupportFragmentManager(), "RESUME_DIALOG");
        }
    }

    // 訂閱
    public void showSubscribeDialog(String price, String salePrice, String authType, String productId, OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(price, salePrice, authType, productId);
            mSubscribeDialog.setOnNextListener(listener);
            mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    @OnClick(R.id.btn_episode)
    public void showEpisode() {
        hide();
        // The panel only opens, and playback only stops or pauses, when the panel is currently
        // gone.
        if (mEpisodeContainerView != null && mEpisodeContainerView.getVisibility() == View.GONE) {
            Utils.showWithAnimation(mEpisodeContainerView);

            delayedHideEpisodeContainerView();

            if (mMode == 1) {
                if (mPlayer != null) {
                    // Local playback is stopped, while a cast session is only paused.
                    mPlayer.stopPlay();
                }
            } else {
                pauseRemoteClient();
            }
        }

        // The bookmark request runs on every call, even when the episode panel was already
        // showing.
        getMyBookmark(getALLEpisodesProductId(), new OnNextListener() {
            @Override
            public void onNext(Object result) {
                if (PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo() != null
                        && PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo().size() > 1) {
                    List<Content> contents = PlayerActivity.getVod(PlayerActivity.this).getProduct().getContentInfo();

                    // With picture-in-picture support, episodes whose start time has not yet
                    // passed are dropped. Server time is cut from milliseconds to seconds to match
                    // getStartTime. Positions in the grid then index the filtered list.
                    if (App.pipSupported) {
                        List<Content> con = new ArrayList<>();

                        for (int index = 0; index < contents.size(); index++) {
                            long nowTime = Utils.getServerDate().getTime()/1000;
                            long startTime = contents.get(index).getStartTime();

                            if (nowTime >= startTime) {
                                con.add(contents.get(index));
                            }
                        }

                        contents = con;
                    }


                    if (contents != null && mEpisodeContentContainerView != null) {
                        int dataSize = contents.size();

                        ProgressBar progressBar;
                        View itemView;
                        View innerView;
                        Content content;

                        int containerLayoutCount = mEpisodeContentContainerView.getChildCount();
                        for (int index = 0; index < containerLayoutCount; index++) {
                            itemView = mEpisodeContentContainerView.getChildAt(index);
                            if (itemView instanceof LinearLayout) {
                                ViewGroup horizontalLayout = (LinearLayout) itemView;
                                int horizontalLayoutCount = horizontalLayout.getChildCount();
                                for (int i = 0; i < horizontalLayoutCount; i++) {
                                    // five episodes per row
                                    int position = index * 5 + i;
                                    // Cells past the end of the list, and the cell of the playing
                                    // episode, keep whatever progress state they had before.
                                    if (position < dataSize) {
                                        innerView = horizontalLayout.getChildAt(i);
                                        content = contents.get(position);
                                        // The episode now playing is skipped, so its bar is not
                                        // updated here.
                                        if (innerView != null && content != null && !PlayerActivity.getContent2(PlayerActivity.this).getId().equals(content.getId())) {

                                            progressBar = innerView.findViewById(R.id.progress);
                                            if (progressBar != null) {
                                                //      ** 設定集數影片進度條 **
                                                Bookmark bookmark = (Bookmark) PlayerActivity.getBookmarkMaps(PlayerActivity.this).getOrDefault(content.getId(), null);
                                                int progress = 0;
                                                long totalTime = content.getTotalTime();
                                                if (bookmark != null && totalTime > 0) {
                                                    // Multiplying by 100 before dividing keeps integer
                                                    // precision. A bookmark at 450 of 1800 gives 25, and
                                                    // without a bookmark or with a zero total time the
                                                    // value stays 0.
                                                    progress = Long.valueOf((bookmark.getProgressTime() * 100L) / totalTime).intValue();
                                                }
                                                // A bar at zero progress is hidden rather than shown
                                                // empty.
                                                progressBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
                                                progressBar.setProgress(progress);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        });
    }

    @OnClick(2131362028)
    public void showHotPoint(View view) {
        hide();
        if (mContentUrl != null && mContentUrl.getTimeShiftHotPointInfo() != null) {
            // The hot point popup is shown through mPlayer, so nothing happens without it, even in
            // cast mode.
            if (mPlayer != null) {
                long currentPosition;
                if (mMode == 1) {
                    currentPosition = mPlayer.getCurrentPosition();
                } else {
                    RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(mContext);
                    // In cast mode the position comes from the receiver, and it is 0 when there is
                    // no client or media status.
                    currentPosition = remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null
                            ? remoteMediaClient.getMediaStatus().getStreamPosition() : 0L;
                }
                final List hotPoints = mContentUrl.getTimeShiftHotPointInfo();
                mPlayer.showHotPointSettingPopup(view, mHotPointSettingLayout, hotPoints, currentPosition,
                        new HotPointSettingAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // A hot point's time is passed to seekTo in milliseconds.
                        seekTo(((HotPoint) hotPoints.get(position)).getTimeMsAsLong());
                        setUserLog(PlayerActivity.getContext(PlayerActivity.this), "clickRecordHotpoint",
                                ((HotPoint) hotPoints.get(position)).getHotPointId());
                        hideHotPointView();
                    }
                });
            }
        }
    }

    public void showRecommendVodIfNeeded() {
        try {
            // The flag is set before the request, so the complete-series request is made at most
            // once while it stays true. Any exception, such as missing metadata, is caught and
            // logged.
            if (!isAccessCompleteVodAPI) {
                if (mVod != null && mVod.getProduct() != null) {

                    if (mContent != null) {

                        // Recommendations are fetched when the series is done and the current
                        // episode is the displayed last one, or when the series-done value is
                        // empty.
                        if ((mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) || (TextUtils.isEmpty(mVod.getProduct().getSeriesDone()))) {
                            isAccessCompleteVodAPI = true;
                            getCompleteVodById(getProductId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRecommendVodView(List<Element> elements, String fireBaseId) {

        try {
            //done內容
            if (mCompleteVodRecyclerView != null) {
                //2.建立線性管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                //3.建立配接器與得到資料
                CompleteVodPosterAdapter myAdapter = new CompleteVodPosterAdapter(this, elements, new CompleteVodPosterAdapter.OnClickListener() {
                    @Override
                    public void onItemClick(Element element) {

                        //GA到此
                        try {
                            // The screen name reads 完劇後推薦/<product name>|<fireBaseId>, and the
                            // label is title|productId|.
                            String screenName = "完劇後推薦" + "/" + PlayerActivity.getVod(PlayerActivity.this).getProduct().getName() + "|" + fireBaseId;
                            AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "Content_Click_Event",
                                    screenName, "卡片點擊",
                                    element.getTitle() + "|" + element.getProductId() + "|");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Picking a card resets the player to the new element. The content is
                        // cleared and the episode map emptied before init(), so no episodes of the
                        // old product carry over.
                        PlayerActivity.setInitPlay(PlayerActivity.this, true);
                        PlayerActivity.setContent(PlayerActivity.this, null);
                        PlayerActivity.setElement(PlayerActivity.this, element);

                        if (PlayerActivity.getContentMaps(PlayerActivity.this) != null) {
                            PlayerActivity.getContentMaps(PlayerActivity.this).clear();
                        }

                        init();
                    }
                });
                //4.設定RecyclerView
                mCompleteVodRecyclerView.setLayoutManager(linearLayoutManager);
                //5.設定配接器到RecyclerView
                mCompleteVodRecyclerView.setAdapter(myAdapter);

                if (mCompleteVodCloseBtn != null) {
                    mCompleteVodCloseBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close button behaves like the back key.
                            onBackPressed();
                        }
                    });
                }

                if (mCompleteVodLayout != null) {
                    mCompleteVodLayout.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isAccessCompleteVodAPI;
    public void showNextEpisodeIfNeeded(boolean displayNext) {

        // The next episode is the one whose display order is one above the current one, so order 4
        // looks up key 5. Without that key the button is hidden.
        if (displayNext && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            final Content newContent = mContentMaps.get(mContent.getDisplayOrderValue() + 1);
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);

                // When CheckIspeedupStatus0 returns true for the next episode, the button stays
                // hidden, though its text and handler are still set.
                if (CheckIspeedupStatus0(newContent.getId())) {
                    mBtnNext.setVisibility(View.GONE);
                }

                mBtnNext.setText(String.format(getString(R.string.playback_next_pattern), newContent.getDisplayVolume()));
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            mBtnNext.setVisibility(View.GONE);
                        }

                        // The next button is marked as not to be shown before the content changes.
                        PlayerActivity.setShowNextBtn(PlayerActivity.this, false);
                        changeContent(newContent, true);
                    }
                });
            }
        } else {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    public void showNextProgramReturnIfNeeded(boolean displayNext) {

        if (displayNext && hasNextProgramReturn()) {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnNext.setText(R.string.program_return_btn);
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            // Init-play is set and the next button is disabled before switching to
                            // the program return.
                            PlayerActivity.setInitPlay(PlayerActivity.this, true);
                            PlayerActivity.setShowNextBtn(PlayerActivity.this, false);
                            changeProgramReturn();
                        }
                    }
                });
            }
        } else {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    public void showSkipBtnIfNeeded(boolean displaySkipBtn, final long time, String text) {
        if (mBtnSkip != null) {
            if (displaySkipBtn) {
                // The text and click handler are only set when the button turns visible. While it
                // stays visible, later calls with a different time or text change nothing.
                if (mBtnSkip.getVisibility() != View.VISIBLE) {
                    mBtnSkip.setVisibility(View.VISIBLE);
                    mBtnSkip.setText(text);
                    mBtnSkip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnSkip.setVisibility(View.GONE);
                            if (2 == PlayerActivity.getMode(PlayerActivity.this)) {
                                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(PlayerActivity.getContext(PlayerActivity.this));

                                if (remoteMediaClient != null) {
                                    // The cast receiver's seek takes milliseconds while time is in
                                    // seconds, so it is scaled by 1000 (90 becomes 90000). The
                                    // local player gets the value unscaled.
                                    remoteMediaClient.seek(time * 1000);
                                    remoteMediaClient.play();
                                }
                            } else {
                                mPlayer.TLHWPlayerIFSeekPos(time);
                            }
                        }
                    });
                }
            } else {
                if (mBtnSkip.getVisibility() == View.VISIBLE) {
                    mBtnSkip.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showTopNotice(String text) {
        if (mTopNoticeView == null) {
            return;
        }
        // The pending hide is removed before reposting, so the notice stays 3 s after the latest
        // text. Two notices 2 s apart are hidden 5 s after the first.
        mHideControlHandler.removeCallbacks(mHideTopNoticeRunnable);
        mTopNoticeView.setText(text);
        mTopNoticeView.setVisibility(View.VISIBLE);
        // The notice hides itself after 3000 ms.
        mHideControlHandler.postDelayed(mHideTopNoticeRunnable, 3000);
    }

    @OnClick(R.id.btn_stream_quality)
    public void streamQualityImageView() {
        if (null != streamQualityImageView) {
            streamQualityImageView.setVisibility(View.GONE);
        }
    }

    public void updateCastMode() {
        int mode = mMode;

        // The language button is left as it was in cast mode. Quality, speed, brightness and sound
        // are hidden, and the controls are forced visible.
        if (mode == 2) {
            mSubtitleTextView.setVisibility(View.GONE);
            // INVISIBLE keeps the player's layout space while casting, unlike GONE.
            mPlayer.setVisibility(View.INVISIBLE);
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.GONE);
            mBtnBrightness.setVisibility(View.GONE);
            mBtnSounds.setVisibility(View.GONE);

            show();
        } else {
            mSubtitleTextView.setVisibility(View.VISIBLE);
            // Quality and language buttons only return when the stream has more than one track of
            // that kind.
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility((mHasMultiAudioTrack || mHasMultiText) ? View.VISIBLE : View.GONE);
            mPlayer.setVisibility(View.VISIBLE);
            mCastMaskView.setVisibility(View.GONE);
            mCastPositionTextView.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
            mBtnBrightness.setVisibility(View.VISIBLE);
            mBtnSounds.setVisibility(View.VISIBLE);

            updateControlState();
        }
    }

    public void syncCastTracks() {
        List<MediaTrack> audioTracks = getCastAudioTracks();
        List<MediaTrack> textTracks = getCastTextTracks();
        long audioTrack;
        long textTrack;

        // The user's audio choice is kept only while it still exists in the track list. Otherwise
        // the audio track the receiver already has active is used.
        if (selectCastAudioTrackId != -1 && isTrackIdExist(audioTracks, selectCastAudioTrackId)) {
            audioTrack = selectCastAudioTrackId;
        } else {
            audioTrack = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
        }

        // If the user switched subtitles off, the text track stays off. Otherwise their choice is
        // kept only if the new track list still holds it, and the Chinese track is used as a
        // fallback.
        if (selectCastTextTrackId != NO_SHOW_TEXT) {
            if (selectCastTextTrackId != -1 && isTrackIdExist(textTracks, selectCastTextTrackId)) {
                textTrack = selectCastTextTrackId;
            } else {
                textTrack = findChineseTextTrackId(textTracks);
            }
        } else {
            textTrack = NO_SHOW_TEXT;
        }

        long[] trackIds = null;
        // -1 means no text track was found, and NO_SHOW_TEXT means subtitles are off. In both
        // cases only the audio id is sent.
        if (textTrack == -1 || textTrack == NO_SHOW_TEXT) {
            trackIds = new long[]{audioTrack};
        } else {
            trackIds = new long[]{audioTrack, textTrack};
        }

        setAsActiveTrack(trackIds);
    }
}
