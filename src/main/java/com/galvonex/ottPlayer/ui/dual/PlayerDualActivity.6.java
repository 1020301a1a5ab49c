package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.ui.CastBaseActivity;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.PopupBuilder;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONObject;

/**
 * Full-screen VOD player that plays either locally through TLHWPlayer (mMode 1) or on a Cast
 * receiver (mMode 2), and syncs bookmarks, ratings and favorites with the OTT service.
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener {
    private Activity mContext = this;

    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;

    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;

    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;    //我的評分

    private long mPauseBookMark;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;
    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    TLHWPlayer mPlayer;

    private int ori_videoframe_height;

    private Content mContent;
    private Vod mVod;
    private Element mElement;
    private boolean mReplay = false;
    // 1: local player, 2: cast
    private int mMode = 1;
    private boolean mHasMultiTrack = false; // for player Video track menu enable
    private boolean mHasMultiAudioTrack = false; // for player Audio track menu enable
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    //cast use
    private long mBookmark = 0;
    private long mDuration = 0;
    String PlayingLicense = "";
    private boolean mFromResume = false;



    //顯示試玩影片
    public void playTrial(boolean forcePlay, final Content playing) {


        LOG.d("playTrial()");
        // Trial playback always forces sensor landscape before the content is updated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        Log.d("ct", "XXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
        updateContent(playing);

        updateControlState();
        // 年齡限制
        if (playing.getMetaDataObject() != null) {
            // A rating of "4" requires confirming the 18+ notice before playback. The dialog
            // cannot be cancelled, and declining leaves the screen. Playback is only started
            // inside this block, so content without a metadata object is not started here.
            if (((VodMetaData) mContent.getMetaDataObject()).getRating().equals("4")) {
                AlertDialog pagerAlert = new AlertDialog.Builder(mContext)
                        .setTitle("本片為18+限制級影片")
                        .setMessage("本內容涉及恐怖、血腥、暴力、犯罪、情色等情節議題，未滿18歲不得觀賞")
                        .setCancelable(false)
                        .setPositiveButton("是，我已滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                setupAndPlayTrial(forcePlay, playing);
                            }
                        })
                        .setNegativeButton("否，我未滿18歲", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                PlayerDualActivity.this.onBackPressed();

                            }
                        })
                        .show();
            } else {
                setupAndPlayTrial(forcePlay, playing);
            }
        }
    }



    @OnClick(R.id.btn_playback)
    public void playback() {
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);

        if (mMode == 2) {
            resumeRemoteClient();
        } else if (mPlayer != null) {
            // After a resume, playback restarts from mPauseBookMark through play() instead of
            // resumePlay(). The flag is cleared first, so this happens only once per resume.
            if (mFromResume) {
                mFromResume = false;
                play(mPauseBookMark);
            } else
                mPlayer.resumePlay();

        }
    }


    public void prepareChromeCast() {
        setChromeCast(this, new RemoteMediaClient.Callback() {
            @Override
            public void onQueueStatusUpdated() {
                super.onQueueStatusUpdated();
                updatePlayState(new CastBaseActivity.OnEventListener() {
                    @Override
                    public void onEvent(int type) {
                        if (type == 2) {
                            setIsShowNextBtn(PlayerDualActivity.this, true);
                        }
                    }
                });


                LOG.d("onQueueStatusUpdated() position: " + getBookmark(PlayerDualActivity.this) + ", mDuration: " + getDuration(PlayerDualActivity.this) + ", mIgnore: " + getIgnore(PlayerDualActivity.this));

                // play the next episode when the cast playback ended near its end
                if (isPlayerStateIdle()) {
                    if (hasNextEpisode()
                            && getDuration(PlayerDualActivity.this) > 0
                            && getBookmark(PlayerDualActivity.this) > 0
                            && Math.abs(getBookmark(PlayerDualActivity.this) - getDuration(PlayerDualActivity.this)) < 30000) {
                        // The finished item's bookmark is stored as 1 before moving on, so it does
                        // not resume near its end next time.
                        resetBookmark();
                        forward(false);
                    }
                }

            }

            @Override
            public void onStatusUpdated() {
                super.onStatusUpdated();
            }
        });
    }

    public void queryAuthorization(final OnCompleteListener completeListener) {
        String sessionId = AccountManager.getSessionId2(mContext);
        // With no product data or no session, only the views are refreshed. No authorization query
        // is sent and completeListener is not called.
        if (mVod == null || mVod.getProduct() == null || mVod.getProduct().getContentInfo() == null || TextUtils.isEmpty(sessionId)) {
            updateViews();
            return;
        }

        StringBuilder productId = new StringBuilder();
        // A set is used so that a product shared by several contents is sent once. Set order is
        // unspecified, so ids A, B, A join to "A,B" or "B,A".
        Set<String> ids = new HashSet<>();
        for (Content productInfo : mVod.getProduct().getContentInfo()) {

            if (productInfo.getRelatedProducts() != null) {
                for (Product product : productInfo.getRelatedProducts()) {
                    ids.add(product.getProductId());
                }
            }

        }
        int count = 0;
        for (String id : ids) {
            if (count > 0) {
                productId.append(",");
            }
            productId.append(id);
            count++;
        }

        queryAuthorization(sessionId, productId.toString(), completeListener);

    }



    public void rate(final String productId, final String rating) {
        if (!Availability.isActivityAlive(this))
            return;

        String sessionId = AccountManager.getSessionId2(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object data) {
                    // A null result means the login was not completed. The rating bar is reset to
                    // 0 so it does not show a rating that was never saved.
                    if (data != null) {
                        rate(productId, rating);
                    } else {
                        mMyRatingBarView.setRating(0);
                    }
                }
            });

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.rateProduct(mContext, sessionId, productId, rating)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "rateProduct", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On a session error the device session is refreshed and the same rating
                        // is sent again. Other errors are left to the base subscriber.
                        if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    rate(productId, rating);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        Alert.showToastMessage(PlayerDualActivity.getContext(PlayerDualActivity.this), getString(R.string.rate_success));
                        // On success the VOD info is reloaded so the displayed rating reflects the
                        // new value.
                        getVodInfoById2();
                    }
                });
    }


    public void refreshDeviceSession(OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this))
            return;

        // Without a login nothing is requested and the listener is never called, so callers that
        // retry through it do not retry.
        if (AccountManager.getLogin(mContext) == null)
            return;

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ResponseException exception = (ResponseException) e;
                        // For this response code the listener runs after a 1 s delay. For the
                        // other code the user is logged out and the event is reported to
                        // analytics. Any other error leaves the listener uncalled.
                        if (exception.getResponseBody().equals("01003-997")) {
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, 1000);
                        } else if (exception.getResponseBody().equals("01003-101")) {
                            logout();
                            AnalyticsHelper.sendEvent(PlayerDualActivity.getContext(PlayerDualActivity.this),
                                    "HamiVideo登入登出事件",
                                    "帳號",
                                    "登出",
                                    exception.getResponseBody());
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        new WeakHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // the listener is not called after a successful refresh
                            }
                        }, 1000);
                    }
                });

    }

    public void renewPlayingLicense(final String license, final String action) {
        LOG.d("renewPlayingLicense action: " + action);
        String sessionId = AccountManager.getSessionId2(mContext);
        if (license == null || license.equals("") || TextUtils.isEmpty(sessionId))
            return;

        OttService.renewPlayingLicense(mContext, sessionId, license, action, new HttpClient.HttpResponse() {

            @Override
            public void onSuccess(String response) {
                OttResponse res = null;


                try {
                    // The returned playingLicense replaces the field, so the next renewal,
                    // including the "suspend" call from setBookmark(), sends the newest license.
                    // If parsing fails, the previous value is kept.
                    PlayingLicense = new JSONObject(response).getString("playingLicense");
                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                }

                try {
                    Gson gson = new Gson();
                    res = gson.fromJson(response, OttResponse.class);

                    // Only a code of "1" counts as success. Session errors refresh the session and
                    // retry with the same license and action. The two listed codes show the server
                    // message in a dialog whose only button leaves the screen.
                    if (res != null && !"1".equals(res.getCode())) {
                        if (OttResponse.Code.SESSION_ERROR.contains(res.getCode())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    try {
                                        renewPlayingLicense(license, action);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else if ("06001-112".contains(res.getCode()) || "06006-102".contains(res.getCode())) {

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(PlayerDualActivity.this);
                            builder.setTitle("getmoreHamiVideo")
                                    .d(R.mipmap.hamivideo_icon)
                                    .g(res.getMessage())
                                    .l("返回", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            PlayerDualActivity.this.onBackPressed();
                                        }
                                    })
                                    .o();

                        }
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                    }
                }
                LOG.d("response: " + res);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void resetBookmark() {
        // The content id comes first from mContent. Otherwise, for a replay, it comes from the
        // element's first program tsId, and if not, from the element's content key.
        String contentId = "";
        if (mContent != null) {
            contentId = mContent.getId();
        } else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                contentId = mElement.getFirstProgram().getTsId();
            else
                contentId = mElement.getContentPk();
        }
        setMyBookmark(contentId, 1);
    }

    @OnClick(R.id.btn_rewind)
    public void rewind() {
        LOG.d("rewind()");
        // The previous item is the one whose display order is one lower. For example, order 5
        // looks up key 4. With no such key, as with the first item, nothing happens.
        if (mContent != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() - 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() - 1));
        }
    }

    public void seekTo(long position) {
        LOG.d("seekTo() position: " + position);
        if (2 == mMode) {
            RemoteMediaClient client = CastHelper.getRemoteMediaClient(mContext);
            if (client != null) {
                client.seek(position);
                client.play();
            }
        } else {
            // In local mode the seek target is clamped to 15 s before the end. For example, with a
            // duration of 600,000 ms, a request for 590,000 becomes 585,000.
            if (position + 15000 > mPlayer.getDuration()) {
                position = mPlayer.getDuration() - 15000;
            }
            mPlayer.seekTo(position);
        }
    }

    @OnClick(R.id.btn_audio_track)
    public void selectLanguage(View anchor) {
        // In local mode the audio popup opens only when multiple audio tracks were detected. In
        // cast mode it requires a connected session.
        if (mMode == 1) {
            if (mPlayer != null && mHasMultiAudioTrack) {
                mPlayer.showAudioPopup(anchor);
            }
        } else if (isCastSessionConnected()) {
            final List<MediaTrack> tracks = getCastAudioTracks();
            // Labels are built in the same order as tracks, so the selected popup position indexes
            // tracks directly. A track's name is preferred, with its language as the fallback.
            String[] audios = new String[tracks.size()];
            int inx = 0;
            for (MediaTrack track : tracks) {
                LOG.d("trackId: " + track.getId() + ", Language: " + track.getLanguage());
                audios[inx] = !TextUtils.isEmpty(track.getName()) ? track.getName() : track.getLanguage();
                inx++;
            }
            PopupBuilder.build(mContext, anchor, audios, new PopupBuilder.OnItemClickListener() {
                @Override
                public void onItemSelected(int position) {
                    LOG.d("onItemSelected() trackId: " + tracks.get(position).getId());
                    setAsActiveTrack(tracks.get(position).getId());
                }
            }).show();
        }
    }

    @OnClick(R.id.btn_speed)
    public void selectSpeed(View anchor) {
        if (mPlayer != null) {
            mPlayer.showSpeedPopup(anchor);
        }
    }

    @OnClick(R.id.btn_video_track)
    public void selectTrack(View anchor) {
        if (mPlayer != null && mHasMultiTrack) {
            mPlayer.showVideoPopup(anchor);
        }
    }

    public void setADFullscreen(boolean isScreenFull) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoViewFrame.getLayoutParams();
        FrameLayout.LayoutParams adParams = (FrameLayout.LayoutParams) ADViewFrame.getLayoutParams();


        adParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        adParams.gravity = Gravity.CENTER;

        if (isScreenFull) {
            adParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            // When not in full screen, the ad frame follows the video frame's current height but
            // never exceeds ori_videoframe_height. For example, with an original height of 600, a
            // current height of 800 gives 600 and a current height of 400 gives 400.
            int cur_h = ((FrameLayout.LayoutParams) videoViewFrame.getLayoutParams()).height;
            if (cur_h >= ori_videoframe_height)
                adParams.height = ori_videoframe_height;
            else
                adParams.height = cur_h;
        }
        videoView.requestLayout();
    }

    public void setBookmark() {
        String contentId = "";
        if (mContent != null) {
            contentId = mContent.getId();
        } else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                contentId = mElement.getFirstProgram().getTsId();
            else
                contentId = mElement.getContentPk();
        }


        if (mMode == 1) {
            if (mPlayer != null) {
                try {
                    // The license is renewed with "suspend" before the bookmark is written, and
                    // onStop() is called last, after position and duration have been read from the
                    // player.
                    renewPlayingLicense(PlayingLicense, "suspend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(contentId) && mPlayer.getCurrentPosition() > 0) {
                    // Positions are in milliseconds but bookmarks are stored in seconds, so
                    // 125,400 ms is saved as 125. A position equal to the duration is saved as 0,
                    // so a fully watched item starts from the beginning.
                    setMyBookmark(contentId, mPlayer.getDuration() != mPlayer.getCurrentPosition() ? mPlayer.getCurrentPosition() / 1000 : 0);
                }
                mPlayer.onStop();


            }
        } else if (mMode == 2) {
            // In cast mode mBookmark and mDuration hold the last reported position in
            // milliseconds. They are converted to seconds the same way as in local mode.
            if (!TextUtils.isEmpty(contentId) && mBookmark > 0) {
                setMyBookmark(contentId, mDuration != mBookmark ? mBookmark / 1000 : 0);
            }
        }
    }


    public void setMyBookmark(final String contentId, final long time) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + time);
        String sessionId = AccountManager.getSessionId2(mContext);
        // Without a session the bookmark is silently dropped. Transport errors are ignored as
        // well.
        if (TextUtils.isEmpty(sessionId))
            return;

        OttService.setMyBookmark(mContext, sessionId, contentId, time, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                OttResponse res = null;
                try {
                    Gson gson = new Gson();
                    res = gson.fromJson(response, OttResponse.class);

                    if (res != null && !"1".equals(res.getCode())) {
                        // On a session error the session is refreshed and the same content id and
                        // time are retried.
                        if (OttResponse.Code.SESSION_ERROR.contains(res.getCode())) {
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
                LOG.d("response: " + res);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    public void setMyFavorite(final boolean isFavorite, final String productId) {
        if (!Availability.isActivityAlive(this))
            return;

        String sessionId = AccountManager.getSessionId2(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object data) {
                    // The call is retried only if the login dialog returned data. Otherwise the
                    // favorite state is left unchanged.
                    if (data != null) {
                        setMyFavorite(isFavorite, productId);
                    }
                }
            });
            return;
        }

        // isFavorite is the current state. True removes the favorite and shows button_favorite.
        // False adds it and shows button_favorite_white.
        if (isFavorite) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.delete(mContext, sessionId, productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            mBtnFavorite.setImageResource(R.mipmap.button_favorite);
                        }
                    });
        } else {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.setPersonalItem(mContext, sessionId, productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {

                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            mBtnFavorite.setImageResource(R.mipmap.button_favorite_white);

                        }
                    });
        }
    }

}
