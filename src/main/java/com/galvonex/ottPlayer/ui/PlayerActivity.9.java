package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;
import androidx.media3.ui.SubtitleView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.AdDisplayID;
import com.galvonex.ottPlayer.model.Advertisement;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.norvato.TLHWPlayer;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays content either on the local player or on a cast device, and handles pre-roll, mid-roll and
 * pause-banner ads, bookmarks and track selection.
 */
public class PlayerActivity extends FullscreenBaseActivity
        implements View.OnClickListener, OnTimeoutListener,
        RemoteMediaClient.ProgressListener,
        FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    private Activity mContext = this;

    /**
     * mMode selects which player, durations and bookmark source the seek, bookmark and track code
     * use.
     */
    private static final int MODE_EXO = 1;
    private static final int MODE_CAST = 2;
    private int mMode = MODE_EXO;
    private RemoteMediaClient.Callback mCastCallback;

    @BindView(R.id.video_view) VideoView videoView;
    @BindView(R.id.ad) AdView adView;
    @BindView(R.id.subtitle_view) SubtitleView subtitleView;
    @BindView(R.id.video_view_frame) FrameLayout videoViewFrame;
    @BindView(R.id.ad_view_frame) FrameLayout ADViewFrame;
    @BindView(R.id.btn_language) RelativeLayout mBtnLanguage;
    @BindView(R.id.multi_setting_layout) RelativeLayout mMultiSettingLayout;
    @BindView(R.id.program_return_finish_image_view) ImageView mProgramReturnFinishImageView;

    private Content mContent;
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    private ContentUrl mContentUrl;
    TLHWPlayer mPlayer;


    @OnClick(R.id.program_return_finish_image_view)
    public void programReturnFinishImageView() {
        if (mProgramReturnFinishImageView != null) {
            mProgramReturnFinishImageView.setVisibility(View.GONE);
        }
    }


    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private boolean mHasMultiText = false;

    private PreRollAdView preRollAdView;
    private List<Advertisement> mAdvertisementList;
    private AdDisplayID adDisplayID;

    /**
     * Cast progress values in milliseconds; mVideoDuration belongs to local playback.
     */
    private long mBookmark = 0;
    private long mDuration = 0;
    private long mVideoDuration = 0;

    private int ori_videoframe_height;

    private int mControllerCounter = 0;

    /**
     * True until the first call to resumeContentForAds has started playback.
     */
    private boolean isInitPlay = true;

    @Override
    public void resetControllerCounter() {
        mControllerCounter = 0;
    }

    public void setControllerLockData(String controllerData) {
        Prefs.put(mContext, "player_controller_lock_data", controllerData);
    }


    /**
     * Only the first call starts playback. Code 0 runs init(); code 1 reloads the content and
     * plays it. Any other code still clears isInitPlay without starting anything. Later calls only
     * resume the existing player.
     */
    public void resumeContentForAds(int code) {

        setPreRollViewVisibility(View.GONE);
        setPreRollSubscribeViewVisibility(View.GONE);

        if(true == isInitPlay) {
            if(0 == code) {
                init();
            } else if(1 == code) {
                updateContent();
                play();
            }
            isInitPlay = false;
        } else if(mPlayer != null){
            mPlayer.resumePlay();
        }
    }

    public void prepareChromeCast() {
        mCastCallback = new RemoteMediaClient.Callback() {
            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
                // Move on to the next episode once playback stopped within 30 seconds of the end
                if (isPlayerStateIdle() && hasNextEpisode()) {
                    // Both values must be positive, so an unknown duration or position never
                    // triggers a skip. Example: duration 2700000 and bookmark 2680000 differ by
                    // 20000, so playback moves to the next episode.
                    if (mDuration > 0 && mBookmark > 0 &&
                            Math.abs(mBookmark - mDuration) < 30000) {
                        forward(true);
                    }
                }
            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
                if(mRemoteMediaClient != null && mRemoteMediaClient.getMediaStatus() != null) {
                    int playerState = mRemoteMediaClient.getMediaStatus().getPlayerState();
                    if(MediaStatus.PLAYER_STATE_PLAYING == playerState) {
                        mBtnLanguage.setVisibility(hasCastTextTracks() || hasCastAudioTracks() ?
                                View.VISIBLE : View.GONE);
                        isShowNextBtn = true;
                        // Tracks are synced once per playback. Going idle clears the flag so the
                        // next item syncs again.
                        if(false == hasAutoSyncCastTracks) {
                            syncCastTracks();
                            hasAutoSyncCastTracks = true;
                        }
                    } else if(MediaStatus.PLAYER_STATE_IDLE == playerState) {
                        hasAutoSyncCastTracks = false;
                    }
                }
            }
        };
        setChromeCast(this, mCastCallback);
    }

    /**
     * Track ids last chosen on the cast device.
     */
    long selectCastTextTrackId;
    long selectCastAudioTrackId;
    long NO_SHOW_TEXT;

    @OnClick(R.id.rewind)
    public void rewind() {
        LOG.d("rewind()");
        if (mContent != null) {
            int dvo = mContent.getDisplayOrderValue();
            // Neighbouring episodes are keyed by display order value. With no entry at dvo - 1,
            // nothing happens.
            if(mContentMaps.containsKey(dvo - 1)) {
                changeContent(mContentMaps.get(dvo - 1), false);
            }
        }
    }

    /**
     * Returns the first advertisement whose position matches, or null when the list is unset or
     * nothing matches.
     */
    public Advertisement searchNewAdID(String position) {
        if (mAdvertisementList != null) {
            for (Advertisement advertisement : mAdvertisementList) {
                if (advertisement.getPosition().equals(position)) {
                    return advertisement;
                }
            }
        }
        return null;
    }

    public void seekTo(long position) {
        LOG.d("seekTo() position: " + position);
        int mode = mMode;
        // Cast mode measures against the cast duration; local mode uses the duration of the local
        // video.
        long duration = MODE_CAST == mode ? mDuration : mVideoDuration;
        // An unknown duration (0) drops the seek entirely, in both modes.
        if (duration > 0) {
            // Keep the seek target at least 15 seconds before the end
            if (position + 15000 > duration) {
                position = duration - 15000;
            }
            if (MODE_CAST != mode) {
                mPlayer.seekTo(position);
                return;
            }
            RemoteMediaClient client = CastHelper.getRemoteMediaClient(mContext);
            if (client != null) {
                // After seeking, cast playback is resumed explicitly.
                client.seek(position);
                client.play();
            }
        }
    }

    /**
     * Needs both the ad view and ad display data; without either, no mid-roll is set up. While the
     * ad plays the content player is stopped, and it resumes when the ad ends or fails.
     */
    public void setMidRollView() {
        if(null != preRollAdView) {
            if (null == mContentUrl || null == mContentUrl.getAdDisplay()) {
                return;
            }
            try {
                if (null != adDisplayID) {
                    if (null != adDisplayID.getMidRoll() && !TextUtils.isEmpty(adDisplayID.getMidRoll())) {
                        preRollAdView.setAdTagUrl(adDisplayID.getMidRoll());
                        preRollAdView.setMidRollAdPlay(this);
                        preRollAdView.fullScreen(this);
                        preRollAdView.setOnPreRollViewLoaded(new PreRollViewLinstener() {
                            @Override
                            public void onStartPlayVideo() {
                                LOG.d("Ad Play to end, then play content video.");
                                ShowMidRollViewFrame(false);
                                if (mPlayer != null) {
                                    mPlayer.resumePlay();
                                }
                                // isMidRollShow is cleared one second after the ad ends normally.
                                // The failure path below leaves it unchanged.
                                mMidRollTimer = new Timer();
                                mMidRollTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        isMidRollShow = false;
                                    }
                                }, 1000);
                            }

                            @Override
                            public void onFailedToPreRollAd() {
                                LOG.d("Ad Play to Failed, then play content video.");
                                ShowMidRollViewFrame(false);
                                if (mPlayer != null) {
                                    mPlayer.resumePlay();
                                }
                            }

                            @Override
                            public void onMidRollPlayStartContentPause() {
                                LOG.d("Ad Play to pause.");
                                if (preRollAdView != null) {
                                    preRollAdView.bringToFront();
                                }
                                ShowMidRollViewFrame(true);
                                if (mPlayer != null) {
                                    mPlayer.stopPlay();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The pre-roll entry may hold several IDs, which are parsed into a list. The pause banner must
     * parse as an int; if not, the exception is caught, no banner is requested, and the pre-roll
     * setup already done stays in place.
     */
    public void registerViewAdID() {
        if (null == mContentUrl || null == mContentUrl.getAdDisplay()) {
            return;
        }
        try {
            if (null != adDisplayID) {
                if (null != preRollAdView && null != adDisplayID.getPreRoll()) {
                    String [] adIDs =  adDisplayID.parsingMultiAdID(adDisplayID.getPreRoll());
                    preRollAdView.setVMAPAdPlay(mContext, Arrays.asList(adIDs));
                }
                if (null != adView && null != adDisplayID.getPauseBanner()) {
                    // Throws NumberFormatException for a non-numeric value, which the catch below
                    // absorbs.
                    int adID = Integer.parseInt(adDisplayID.getPauseBanner());
                    adView.getAd(adID, com.velvozo.ad.AdSize.MA300X250, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once, without calling the listener, when the activity is gone or nobody is logged
     * in. Only two error bodies and a success lead to onComplete.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if(!Availability.isActivityAlive(this) || null == AccountManager.getLogin(mContext)) {
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext,
                        OttService.refreshDeviceSession(mContext)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // Any other error type fails this cast and lands in the catch below.
                            // Any other response body is ignored. In both cases the listener is
                            // never called.
                            if(((ResponseException)e).getResponseBody().equals("01003-997")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(null != listener) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 1000);
                            } else if (((ResponseException)e).getResponseBody().equals("01003-101")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object object) {
                                                if(null != listener) {
                                                    listener.onComplete();
                                                }
                                            }
                                        });
                                    }
                                }, 5 * 1000);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // refreshSessionCount is only ever incremented in this class, so
                                // the success callback runs for the first refresh only. Later
                                // refreshes succeed without calling their listener, which stops a
                                // bookmark retry from looping.
                                if(null != listener && refreshSessionCount < 1) {
                                    listener.onComplete();
                                    refreshSessionCount++;
                                }
                            }
                        }, 1000);
                    }
                });
    }

    @OnClick(R.id.btn_language)
    public void selectLanguage(View view) {
        hide();
        if(MODE_EXO == mMode) {
            if(mPlayer != null) {
                // Local playback is stopped before the settings popup opens. On close, the
                // listener shows or hides subtitles depending on the result.
                mPlayer.stopPlay();
                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        mHasMultiAudioTrack, mHasMultiText, false, false,
                        new MultiSettingAdapter.OnItemListener() {
                            @Override
                            public void onItemClick(boolean result) {
                                if (result) {
                                    subtitleView.setVisibility(View.VISIBLE);
                                } else {
                                    subtitleView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        } else {
            if(isCastSessionConnected()) {
                // Remote playback is paused before track selection.
                pauseRemoteClient();

                final List<MediaTrack> audioTracks = getCastAudioTracks();
                int selectedAudioIndex = 0;
                if (!audioTracks.isEmpty()) {
                    selectedAudioIndex = getActiveCastTracksIndex(audioTracks, MediaTrack.TYPE_AUDIO);
                }
                // The name arrays stay null when a kind of track is absent.
                String[] audioTrackName = null;
                if (!audioTracks.isEmpty()) {
                    audioTrackName = buildTrackName(audioTracks, MediaTrack.TYPE_AUDIO);
                }

                final List<MediaTrack> textTracks = getCastTextTracks();
                int selectedTextIndex = 0;
                if (!textTracks.isEmpty()) {
                    selectedTextIndex = getActiveCastTracksIndex(textTracks, MediaTrack.TYPE_TEXT);
                }
                String[] textTrackName = null;
                if (!textTracks.isEmpty()) {
                    textTrackName = buildTrackName(textTracks, MediaTrack.TYPE_TEXT);
                }

                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        audioTrackName, selectedAudioIndex,
                        textTrackName, selectedTextIndex, new MultiSettingAdapter.OnClickListener() {
                            @Override
                            public void onItemClick(int selectedAudioIndex) {
                                selectCastAudioTrackId = audioTracks.get(selectedAudioIndex).getId();
                                long[] trackArray;
                                int selectedTextIndex = getActiveCastTracksIndex(textTracks, MediaTrack.TYPE_TEXT);
                                // An index equal to textTracks.size() is the extra "off" entry
                                // after the real tracks. With 3 text tracks, index 3 means
                                // subtitles off, so only the audio track is activated.
                                if(selectedTextIndex == textTracks.size()) {
                                    trackArray = new long[1];
                                    trackArray[0] = audioTracks.get(selectedAudioIndex).getId();
                                } else {
                                    trackArray = new long[2];
                                    trackArray[0] = audioTracks.get(selectedAudioIndex).getId();
                                    trackArray[1] = getActiveCastTracksId(textTracks, MediaTrack.TYPE_TEXT);
                                }
                                setAsActiveTrack(trackArray);
                            }
                        }, new MultiSettingAdapter.OnClickListener() {
                            @Override
                            public void onItemClick(int selectedTextIndex) {
                                // NO_SHOW_TEXT records the "off" choice. Choosing off activates
                                // the current audio track alone, which drops every text track.
                                selectCastTextTrackId = selectedTextIndex == textTracks.size() ? NO_SHOW_TEXT : textTracks.get(selectedTextIndex).getId();
                                long[] trackArray;
                                if(selectedTextIndex == textTracks.size()) {
                                    trackArray = new long[1];
                                    trackArray[0] = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
                                } else {
                                    trackArray = new long[2];
                                    trackArray[0] = getActiveCastTracksId(audioTracks, MediaTrack.TYPE_AUDIO);
                                    trackArray[1] = textTracks.get(selectedTextIndex).getId();
                                }
                                setAsActiveTrack(trackArray);
                            }
                        }, new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                delayedHideMultiSettingView();
                                return false;
                            }
                        });

                // Starts the auto-hide delay; touching the popup restarts it.
                delayedHideMultiSettingView();

            }
        }
    }

    @OnClick(R.id.btn_speed)
    public void selectSpeed(View view) {
        hide();
        if(mMode == MODE_EXO) {
            if (mPlayer != null) {
                mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                        false, false, false, true, null);
            }
        }
    }

    @OnClick(R.id.btn_track)
    public void selectTrack(View view) {
        hide();
        if(mPlayer != null) {
            mPlayer.showMultiSettingPopup(view, mMultiSettingLayout,
                    false, false, mHasMultiTrack, false, null);
        }
    }

    /**
     * Fullscreen makes the ad frame fill its parent height. Otherwise it follows the video frame
     * height. The width is always wrap-content and centred.
     */
    public void setADFullscreen(boolean fullscreen){

        FrameLayout.LayoutParams videoViewFrameLp = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
        FrameLayout.LayoutParams adViewFrameLp = (FrameLayout.LayoutParams) ADViewFrame.getLayoutParams();
        adViewFrameLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        adViewFrameLp.gravity = Gravity.CENTER;

        if(fullscreen)
            adViewFrameLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else{

            // Copies the video frame height into the ad frame, capped at ori_videoframe_height.
            if ((adViewFrameLp.height = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height) >= ori_videoframe_height)
                adViewFrameLp.height = ori_videoframe_height;
        }

        videoView.requestLayout();

    }

    /**
     * Stores 1 (second) as the bookmark for the current content.
     */
    public void resetBookmark() {
        setMyBookmark(getContentId(), 1);
    }

    /**
     * Saves the current position as the bookmark, read from the local player or from the cast
     * progress depending on mMode.
     */
    public void setBookmark() {
        String contentId = getContentId();
        if(mMode == MODE_EXO) {
            if (mPlayer != null) {
                long bookmark = 0;
                if (!TextUtils.isEmpty(contentId) && mPlayer.getCurrentPosition() > 0) {
                    // A position equal to the duration stores 0, so finished content starts over
                    // next time. Otherwise milliseconds become whole seconds, e.g. 125400 ms is
                    // stored as 125.
                    bookmark = mPlayer.getDuration() == mPlayer.getCurrentPosition() ?
                            0 : mPlayer.getCurrentPosition();
                    setMyBookmark(contentId, (bookmark / 1000));
                }

                // The player is stopped even when no bookmark was written.
                mPlayer.onStop();
            }
        } else if(mMode == MODE_CAST) {
            // Cast mode writes only once a positive remote position is known.
            if (!TextUtils.isEmpty(contentId) && mBookmark > 0) {
                long bookmark = mDuration == mBookmark ?
                        0 : mBookmark;
                setMyBookmark(contentId, (bookmark / 1000));
            }
        }
    }

    /**
     * Does nothing without a session id. Any code other than "1" that is a session error refreshes
     * the session and then retries once. Network errors are ignored.
     */
    public void setMyBookmark(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId2(mContext);
        if (!TextUtils.isEmpty(sessionId)) {
            OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(String response) {
                    OttResponse ottResponse = null;
                    try {
                        ottResponse = new Gson().fromJson(response, OttResponse.class);
                        if(null != ottResponse && !"1".equals(ottResponse.getCode())) {
                            if(OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyBookmark(contentId, time);
                                    }
                                });
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    LOG.d("response: " + ottResponse);
                }

                @Override
                public void onError(String response) {
                }
            });
        }
    }

    /**
     * The activity finishes only when the server answers "1". A session error retries through
     * setMyBookmark, so that retry does not finish the activity.
     */
    public void setMyBookmarkPiPMode(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId2(mContext);
        if (!TextUtils.isEmpty(sessionId)) {
            OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(String response) {
                    OttResponse ottResponse = null;
                    try {
                        ottResponse = new Gson().fromJson(response, OttResponse.class);
                        if(null != ottResponse) {
                            if ("1".equals(ottResponse.getCode())) {
                                if(null != mPlayer) {
                                    mPlayer.onStop();
                                }
                                finish();
                            } else {
                                if(OttResponse.Code.SESSION_ERROR.contains(ottResponse.getCode())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyBookmark(contentId, time);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    LOG.d("response: " + ottResponse);
                }

                @Override
                public void onError(String response) {
                }
            });
        }
    }

    int refreshSessionCount = 0;

}
