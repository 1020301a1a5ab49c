package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.BrightnessManager;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Action;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener
        , RemoteMediaClient.ProgressListener {

    TLHWPlayer mPlayer;


    @BindView(R.id.root)
    View mRootView;

    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;


    @BindView(R.id.forward_container)
    View mForwardView;

    @BindView(R.id.rewind_container)
    View mRewindView;

    @BindView(R.id.rewind_text)
    TextView mRewindTextView;

    @BindView(R.id.forward_text)
    TextView mForwardTextView;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;

    private Activity mContext = PlayerDualActivity.this;

    private Element mElement;
    private Content mContent;
    private Vod mVod;

    private String mCategoryStyle;
    private String mContentId;
    private String mProductId;
    private ContentUrl mContentUrl;

    private boolean mTrial = false;

    /**
     * Keyed by each content's display order value, which hasNextEpisode relies on.
     */
    private Map<Integer, Content> mContentMaps = new HashMap<>();

    private WeakHandler mHideControlHandler = new WeakHandler();



    /**
     * Lookup order is the explicit product id, then the content's, then the element's. Returns an
     * empty string, never null, when none of them is set.
     */
    public String getProductId() {
        String productId = "";
        if(!TextUtils.isEmpty(mProductId)) {
            productId = mProductId;
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getProductId())) {
            // mContent is available
            productId = mContent.getProductId();
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getProductId())) {
            productId = mElement.getProductId();
        }
        return productId;
    }




    /**
     * Returns the preview url for the device class: "tv" when tv is true, otherwise "pad" or
     * "phone" by the is_tablet resource. Returns an empty string when the metadata is not
     * VodMetaData, there are no previews, no preview matches, or the match has an empty url.
     * content must be non-null.
     */
    public String getTrialUrl(boolean tv, Content content) {
        if (content.getMetaDataObject() != null) {

            Object object = content.getMetaDataObject();
            LOG.d("object: " + object);
            VodMetaData vodMetaData;
            if (object instanceof VodMetaData) {
                vodMetaData = (VodMetaData) object;
                List<VodPreview> previews = vodMetaData.getVodPreviews();
                if(previews == null) {
                    return "";
                }
                String device = tv ? "tv" : (getResources().getBoolean(R.bool.is_tablet) ? "pad" : "phone");

                VodPreview vodPreview = null;
                for (Iterator<VodPreview> iterator = previews.iterator(); iterator.hasNext(); ) {
                    VodPreview preview = iterator.next();
                    LOG.d("device: " + preview.getDevice() + ", preview: " + preview);
                    // Exact, case-sensitive match, and the first matching preview wins.
                    if(preview.getDevice().equals(device)) {
                        vodPreview = preview;
                        break;
                    }
                }

                if (vodPreview != null && !TextUtils.isEmpty(vodPreview.getUrl())) {
                    LOG.d("videoUrl: " + vodPreview.getUrl());
                    return vodPreview.getUrl();
                } else {
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * The content id comes from the first source present: content, then element, then mContentId.
     * No request is made without a product id.
     */
    public void getVodInfoById() {
        if(mContent != null && !TextUtils.isEmpty(getProductId())) {
            getVodInfoById(getProductId(), mContent.getId(), mCategoryStyle);
        } else if (mElement != null && !TextUtils.isEmpty(getProductId())) {
            getVodInfoById(getProductId(), mElement.getContentPk(), mElement.getCategoryStyle());
        } else if (!TextUtils.isEmpty(getProductId())) {
            if(TextUtils.isEmpty(mContentId)) {
                // Normalised so the request never gets a null content id.
                mContentId = "";
            }
            getVodInfoById(getProductId(), mContentId, mCategoryStyle);
        }
    }

    /**
     * Unlike getVodInfoById, this sends only the product id and category style.
     */
    public void getVodInfoById2() {
        if (Availability.isActivityAlive(this)) {
            String pid = getProductId();
            String categoryStyle = getCategoryStyle();
            if(TextUtils.isEmpty(pid)) {

            } else {
                RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, pid, categoryStyle)))
                        .x(new RxHelper.ProgressDisposableSubscriber<Vod>(
                                mProgressView, "getVodInfoById") {
                            @Override
                            public void onNext(Vod v) {
                                super.onNext(v);
                                // The vod is stored before updateRatingScore runs.
                                setVod(PlayerDualActivity.this, v);
                                updateRatingScore();
                            }
                        });
            }
        }
    }

    public void gotoChromeCast(ContentUrl url, boolean resume) {
        // a trial casts its preview url instead of the full content
        if (mTrial && !TextUtils.isEmpty(getTrialUrl(true, mContent))) {
            url.setUrl(getTrialUrl(true, mContent));
        }
        MediaInfo info;
        if (mContent != null) {
            info = ChromecastUtils.buildContentMediaInfo(mContext, mContent, url);
        } else if (mElement != null) {
            info = ChromecastUtils.buildElementMediaInfo(mContext, mElement, url);
        } else {
            info = ChromecastUtils.buildMediaInfo(mContext, url);
        }
        // Resume starts from the previous session position. Otherwise casting starts at 0.
        long position = resume ? url.getPreviousSession() : 0L;
        // When no MediaInfo could be built, nothing is sent to the cast device.
        if (info != null) {
            loadRemoteMedia(info, position, true);
        }
    }

    /**
     * Nothing is requested when no session id is stored.
     */
    public void hasRatedProduct(final String productId) {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId2(mContext);
            if(TextUtils.isEmpty(sessionId)) {


            } else {
                RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.hasRatedProduct(mContext, sessionId, productId)))
                        .x(new RxHelper.ProgressDisposableSubscriber<Rated>(
                                mProgressView, "hasRatedProduct", OttResponse.Code.REDIRECT_ERROR,
                                false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if(e instanceof ResponseException) {
                                    // Only a ResponseException whose body contains a session error
                                    // code refreshes the session. Other errors are left to the
                                    // base subscriber.
                                    if (OttResponse.Code.SESSION_ERROR.contains(
                                            ((ResponseException) e).getResponseBody())) {

                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                // The retry goes through this method again, so
                                                // another session error triggers another refresh.
                                                hasRatedProduct(productId);
                                            }
                                        });
                                    }
                                }

                            }

                            @Override
                            public void onNext(Rated rated) {
                                super.onNext(rated);
                                setRated(PlayerDualActivity.this, rated);
                                updateMyRating();
                            }
                        });
            }
        }
    }

    @OnClick(R.id.episode_ok_button)
    public void hideEpisode() {
        Utils.hideWithAnimation(mEpisodeContainerView);
    }

    public void logout() {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId2(mContext);
            RxHelper.observeAvailability(mContext).compose(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .g(new Action() {
                        @Override
                        public void run() throws Exception {
                            // The local login is cleared inside this Action rather than in the
                            // subscriber.
                            AccountManager.clearLogin(PlayerDualActivity.getContext(PlayerDualActivity.this));
                        }
                    })
                    .x(new RxHelper.ProgressDisposableSubscriber<>(mContext,
                            "authMemberLogout", false));
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // for playing controls
        updateLayoutState(App.isLiveMode);

        // Portrait drops the double-tap and brightness gestures and lays out only the main
        // control. Landscape attaches them, adds the volume and brightness views, and routes root
        // touches to the gesture detector.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                LOG.d("onConfigurationChanged(): ORIENTATION_PORTRAIT");
                setOnDoubleTapListener(null);
                setBrightnessChangeListener(null);
                setupContentView(videoViewFrame, mControlView);
                updateCastMode2();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                LOG.d("onConfigurationChanged(): ORIENTATION_LANDSCAPE");
                Utils.getRealScreenSize(mContext);
                setOnDoubleTapListener(DoubleTapListener);
                setBrightnessChangeListener(BrightnessChangeListener);
                setupContentView(videoViewFrame, mControlView, mControl2View, mVolumeView, mVolumeTextView, mBrightnessView);
                mRootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                });

                updateCastMode2();
        }

        try {
            // The aspect ratio is reapplied after every orientation change, using the player's
            // current resize flag.
            mPlayer.SetLGDuralScreenAspectRatio(mPlayer.getIsResize());
        } catch (Exception e) {
            // player may be null
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * Trial is checked first, so a trial plays its preview even when no content url is set.
     */
    public void init() {
        LOG.d("init()");
        if(mTrial) {
            // play trial video
            playTrial(false, mContent);
            // try to get vod info from server
            getVodInfoById();
        } else if(mContent != null && mContentUrl != null && mCategoryStyle != null) {
            // play video
            updateContent();

            // A cached vod lets playback start before the server answers. If the cached JSON does
            // not parse, playback is skipped here and only the server fetch below runs.
            if(Prefs.hasKey(mContext, "vod")) {
                try {
                    mVod = new Gson().fromJson(Prefs.getString(mContext, "vod"), Vod.class);
                    updateControlState();
                    play();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // try to get vod info from server
            getVodInfoById();
        } else if(mElement != null && mElement.isVod() && !TextUtils.isEmpty(mElement.getProductId())|| !TextUtils.isEmpty(mProductId)) {
            getVodInfoById();

        } else {
            getContentURL();
            getVodInfoById();
        }
    }

    // for gesture control
    @BindView(R.id.control_container)
    View mControlView;

    @BindView(R.id.control2_container)
    View mControl2View;

    @BindView(R.id.volume_container)
    View mVolumeView;

    @BindView(R.id.volume_text)
    TextView mVolumeTextView;

    @BindView(R.id.brightness_container)
    View mBrightnessView;

    @BindView(R.id.control3_container)
    View mControl3View;


    GestureDetector.OnDoubleTapListener DoubleTapListener;

    BrightnessManager.BrightnessChangeListener BrightnessChangeListener;

    private int mRewindOffset = 0;


    private int mForwardOffset = 0;

    public void hideControl2() {
        if(mControl3View != null) {
            mControl3View.setVisibility(View.GONE);
        }
        if(mRewindView != null) {
            mRewindView.setVisibility(View.INVISIBLE);
        }
        if(mForwardView != null) {
            mForwardView.setVisibility(View.INVISIBLE);
        }
        if(mRewindTextView != null) {
            mRewindTextView.setText("");
        }
        if(mForwardTextView != null) {
            mForwardTextView.setText("");
        }
        // Seek offsets restart from zero for the next rewind or forward gesture.
        mRewindOffset = 0;
        mForwardOffset = 0;
        // Removing first keeps a single pending hide, so repeated calls restart the delay instead
        // of stacking.
        mHideControlHandler.removeCallbacks(mHideControl2Runnable);
        // The delay is 3000 ms while a cast session is connected and 1500 ms otherwise.
        mHideControlHandler.postDelayed(mHideControl2Runnable, isCastSessionConnected() ? 3000 : 1500);
    }

    public void hideControl3() {
        if(mControl2View != null) {
            mControl2View.setVisibility(View.GONE);
        }
        if(mVolumeView != null) {
            mVolumeView.setVisibility(View.INVISIBLE);
        }
        if(mBrightnessView != null) {
            mBrightnessView.setVisibility(View.INVISIBLE);
        }
        // As in hideControl2, only one pending hide is kept, with a fixed 1500 ms delay.
        mHideControlHandler.removeCallbacks(mHideControl3Runnable);
        mHideControlHandler.postDelayed(mHideControl3Runnable, 1500);
    }

    /**
     * The next episode is the one whose display order is exactly one higher. For example, order 3
     * looks for key 4, so a gap in the orders means no next episode.
     */
    public boolean hasNextEpisode() {
        if (mContent != null && mContentMaps != null) {
            return mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1);
        }
        return false;
    }
}
