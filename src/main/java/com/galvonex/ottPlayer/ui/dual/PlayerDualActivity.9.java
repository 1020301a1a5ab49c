package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.List;

public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener {

    private Activity mContext = this;

    @BindView(R.id.btn_volume)
    ImageView mBtnVolume;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.title_text)
    TextView mTitleTextView;

    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;

    @BindView(R.id.content_episode_title_container)
    LinearLayout mContentEpisodeTitleContainerView;

    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;

    private VolumeManager mVolumeManager;

    TLHWPlayer mPlayer;

    private Content mContent;
    private ContentUrl mContentUrl;

    /**
     * When true, a saved position is resumed without showing the resume dialog.
     */
    private boolean mNoResumeAlert = false;

    /**
     * 1 means playback on this device. The volume button treats any other value as casting.
     */
    private int mMode = 1;

    /**
     * Index of the 20-episode tab opened when the episode tabs are built.
     */
    private int mTabIndex = 0;
    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;

    private Boolean isFitVodOpeningInfo = false;
    private Boolean isFitVodEndingInfo = false;


    /**
     * Mode 1 controls this device's volume. Any other mode controls the cast device.
     */
    @OnClick(R.id.btn_volume)
    public void volume() {
        // mode 1 plays on this device; otherwise the cast device's mute state is toggled
        if (mMode == 1) {
            if (mVolumeManager != null) {
                if (mVolumeManager.isMuted()) {
                    mVolumeManager.unmute();

                    // After unmuting, the icon switches to volume-up only when the volume is above
                    // zero. At zero the mute icon stays.
                    if (mVolumeManager.getVolume() > 0) {
                        mBtnVolume.setImageResource(R.mipmap.button_volume_up);
                    }
                } else {
                    mVolumeManager.mute();
                    mBtnVolume.setImageResource(R.mipmap.button_mute);
                }
            }
        } else {
            boolean volume = toggleCastDeviceMuteState();
            // A true result from the cast toggle is shown as muted.
            mBtnVolume.setImageResource((volume) ? R.mipmap.button_mute : R.mipmap.button_volume_up);
        }
    }

    @OnClick(R.id.btn_forward)
    public void forward() {
        forward(true);
    }

    /**
     * Casting resumes from the local player's position, or from 0 when there is no player. Nothing
     * is loaded if no MediaInfo could be built.
     */
    public void gotoChromeCast(Content content) {
        MediaInfo info = ChromecastUtils.buildMediaInfo(mContext, content, getTrialUrl(false, content));
        long position = mPlayer != null ? mPlayer.getCurrentPosition() : 0L;
        if (info != null) {
            loadRemoteMedia(info, position, true);
        }
    }

    /**
     * Every builder stores its extras in a nested Bundle under the key "bundle", not directly on
     * the Intent, so the reader must unwrap that bundle first.
     */
    public static Intent buildIntent(Context context, Content content) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, String productId, Content content, boolean trial) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putParcelable("content", content);
        bundle.putBoolean("trial", trial);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, Element element, boolean replay) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public void changeContent(Content content) {
        changeContent(content, true);
    }

    public static Intent buildIntent(Context context, String productId, Content content, ContentUrl contentUrl,
                                     String categoryStyle) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public void updateChromeContent() {
        updateChromeContent(true);
    }

    /**
     * contentId must not be null, because it is compared with equals against each content id.
     */
    public void getVodInfoById(final String productId, final String contentId, String sessionId) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, productId, sessionId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                        @Override
                        public void onNext(Vod vod) {
                            super.onNext(vod);
                            PlayerDualActivity.setVod(PlayerDualActivity.this, vod);
                            if (PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct() != null
                                    && PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct()
                                    .getContentInfo() != null) {
                                for (Content c : PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct()
                                        .getContentInfo()) {
                                    if (contentId.equals(c.getId())) {
                                        PlayerDualActivity.setContent(PlayerDualActivity.this, c);
                                        break;
                                    }
                                }

                                // When no content matches contentId and none was set before, the
                                // first content of the product is used. If the product has no
                                // contents, mContent stays as it was.
                                if (PlayerDualActivity.getContent(PlayerDualActivity.this) == null) {
                                    if (PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct()
                                            .getContentInfo().size() > 0) {
                                        PlayerDualActivity.setContent(PlayerDualActivity.this,
                                                PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct()
                                                        .getContentInfo().get(0));
                                    }
                                }
                            }

                            // The titles and controls are refreshed only after the content is
                            // chosen above, so they reflect the selected episode.
                            updateContent();
                            updateControlState();

                            // On replay only the views are refreshed. The URL fetch,
                            // authorization, rating, playing record and favorite queries are all
                            // skipped.
                            if (PlayerDualActivity.getReplay(PlayerDualActivity.this)) {
                                updateViews();
                            } else {
                                if (!PlayerDualActivity.getTrial(PlayerDualActivity.this)) {
                                    // A URL passed in at launch is kept, and the request is made
                                    // only when none exists yet. Trial playback never fetches one
                                    // here.
                                    if (PlayerDualActivity.getContentUrl(PlayerDualActivity.this) == null) {

                                        getContentURL(PlayerDualActivity.getContent(PlayerDualActivity.this).getId(),
                                                PlayerDualActivity.getContent(PlayerDualActivity.this).getProductId());

                                    } else {
                                        Log.d("ct", "mContenturl exist,bypass");
                                    }
                                }
                                // The rating check runs only after authorization completes
                                // successfully, because the listener is called from onNext only.
                                queryAuthorization(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        hasRatedProduct(productId);
                                    }
                                });
                                getMyPlayingRecord(productId);
                                getMyFavorite(productId, null);
                            }
                        }
                    });
        }
    }

    public static Intent buildIntent(Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * The String parameter comes first so this signature differs from the (Context, String,
     * String) builder, which takes a product id and a category style.
     */
    public static Intent buildIntent(String notificationId, Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("notification_id", notificationId);
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @OnClick(R.id.btn_setFavorite)
    public void setMyFavorite() {
        LOG.d("setMyFavorite()");

        // Nothing happens when there is no product id.
        final String productId = getProductId();
        if (!TextUtils.isEmpty(productId)) {
            String sessionId = AccountManager.getSessionId2(mContext);
            // Without a session the user is asked to log in. A non-null login result restarts this
            // whole method.
            if (TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            setMyFavorite();
                        }
                    }
                });

            } else {

                getMyFavorite(productId, new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        // The current favorite state arrives as a Boolean and decides whether the
                        // analytics event records an add or a removal. Non-Boolean results are
                        // ignored.
                        if (object != null && object instanceof Boolean) {
                            boolean favorite = (boolean) object;
                            if (null != PlayerDualActivity.getVod(PlayerDualActivity.this)) {
                                String action = "加入收藏";
                                if (!favorite) action = "取消收藏";
                                AnalyticsHelper.sendEvent(PlayerDualActivity.getContext(PlayerDualActivity.this),
                                        "HamiVideo一般事件", getCategory(),
                                        action, PlayerDualActivity.getVod(PlayerDualActivity.this).getProduct()
                                                .getName());
                            }
                            setMyFavorite(favorite, productId);
                        }
                    }
                });
            }
        }
    }

    public void queryAuthorization() {
        queryAuthorization(null);
    }

    public void queryAuthorization(final String sessionId, final String productId, final OnCompleteListener listener) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext,
                            OttService.queryAuthorization(mContext, sessionId, productId, "")))
                    .x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView,
                            "queryAuthorization", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            // On a session error the query is repeated with the same arguments
                            // after the session refresh. On any other error the views are still
                            // updated so the screen reflects the failed state.
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        queryAuthorization(sessionId, productId, listener);
                                    }
                                });
                            } else {
                                updateViews();
                            }
                        }

                        @Override
                        public void onNext(List<ProductAuthorization> authorizations) {
                            super.onNext(authorizations);
                            // The product counts as authorized when at least one authorization is
                            // returned. An empty list means not authorized.
                            PlayerDualActivity.setIsAuthorization(PlayerDualActivity.this, authorizations.size() > 0);

                            // The listener runs before the views update, and it does not run at
                            // all on error.
                            if (listener != null) {
                                listener.onComplete();
                            }

                            updateViews();
                        }
                    });
        }
    }

    public void play() {
        // Custom-rate bookkeeping is wrapped so that any failure here never stops playback below.
        try {
            //add count for custom rate
            CustomRate.addSeenVideo(this, mContent.getId());
            if (!mContent.isFree()) {
                // Only paid content with category style "1" counts as a seen paid video.
                if (getCategoryStyle().equals("1")) {
                    CustomRate.setSeenPaidVideo(this, "1");
                }
            }
        } catch (Exception ignore) {

        }

        // A previous session of 0 means there is no saved position, so playback starts from the
        // beginning. Any other value either resumes directly or asks the user first, depending on
        // mNoResumeAlert.
        if (mContentUrl.getPreviousSession() == 0) {
            play(0);

        } else {
            if (mNoResumeAlert) {
                play(mContentUrl.getPreviousSession());

            } else {
                showResumePlaybackDialog();
            }
        }

    }

    public void getContentURL(final Content content) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId2(mContext);
            // The device type sent is "2" on tablets and "1" otherwise.
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

            // Paid content needs a session, so the user is asked to log in first. The request is
            // retried only when the login result is non-null.
            if (!content.isFree() && TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            getContentURL(content);
                        }
                    }
                });

            } else {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .e(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext,
                                OttService.requestFlowable(mContext, sessionId, content.getId(), deviceType)))
                        .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL",
                                OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                ResponseException responseException = (ResponseException) e;
                                // A session error refreshes the device session and then repeats
                                // the same request. Other errors end here with only the base
                                // handling.
                                if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getContentURL(content);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(ContentUrl contentUrl) {
                                super.onNext(contentUrl);
                                setContentId(content.getId());
                                LOG.d("getContentURL onReceive() mIsFree: " + content.isFree() + ", sessionId: " + sessionId +
                                        ", previousSession: " + contentUrl.getPreviousSession() +
                                        ", url: " + contentUrl.getUrl());

                                // An empty URL for paid content with no session shows nothing. In
                                // every other empty case the no-resource message is shown.
                                if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                    if (!content.isFree() && TextUtils.isEmpty(sessionId)) {

                                    } else {
                                        showNoResource();
                                    }
                                } else {
                                    mContentUrl = contentUrl;

                                    // Relative URLs from the server are made absolute by prefixing
                                    // BASE_VISIT_URL before they are stored and played.
                                    if (!Utils.isValidHttpUrl(contentUrl.getUrl())) {
                                        mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                    }
                                    // Opening and ending info is read from the newly stored
                                    // mContentUrl, so it must follow the assignment above and come
                                    // before play().
                                    updateVodOpeningEndingInfo();
                                    play();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Unlike the Content overload, this one takes its free flag from mContent rather than from the
     * requested id. It also sends the supported DRM types. productId is only carried into the
     * retry after a session refresh.
     */
    public void getContentURL(final String contentId, final String productId) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId2(mContext);
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

            RxHelper.observeAvailability(mContext)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext,
                            OttService.requestFlowableWithExtra(mContext,
                            sessionId,
                            contentId,
                            deviceType,
                            API.getSupportedDrmTypes())))
                    .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mContext, "getContentURL",
                            OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getContentURL(contentId, productId);
                                    }

                                });
                            }
                        }

                        @Override
                        public void onNext(ContentUrl contentUrl) {
                            super.onNext(contentUrl);
                            LOG.d("getContentURL onReceive() mIsFree: " + mContent.isFree() +
                                    ", sessionId: " + sessionId +
                                    ", previousSession: " + contentUrl.getPreviousSession() +
                                    ", url: " + contentUrl.getUrl());

                            if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                if (!mContent.isFree() && TextUtils.isEmpty(sessionId)) {

                                } else {
                                    showNoResource();
                                }

                            } else {
                                mContentUrl = contentUrl;

                                if (!Utils.isValidHttpUrl(contentUrl.getUrl())) {
                                    mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                }

                                updateVodOpeningEndingInfo();
                                play();
                            }
                        }
                    });
        }
    }

    /**
     * This fetches a URL for the cast device and hands it to the listener instead of calling
     * play(). It still replaces mContentUrl and its opening and ending info.
     */
    public void getChromeCastContentURL(final String contentId, final String productId, OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId2(mContext);

            RxHelper.observeAvailability(mContext)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext,
                            OttService.requestFlowableWithExtra(mContext,
                                    sessionId,
                                    contentId,
                                    "chromecast",
                                    "4")))
                    .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mContext, "getContentURL") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            ResponseException responseException = (ResponseException) e;
                            if (OttResponse.Code.SESSION_ERROR.contains(responseException.getResponseBody())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getChromeCastContentURL(contentId, productId, listener);
                                    }

                                });
                            }
                        }

                        @Override
                        public void onNext(ContentUrl contentUrl) {
                            super.onNext(contentUrl);
                            LOG.d("getContentURL onReceive() mIsFree: " + mContent.isFree() +
                                    ", sessionId: " + sessionId +
                                    ", previousSession: " + contentUrl.getPreviousSession() +
                                    ", url: " + contentUrl.getUrl());

                            if (TextUtils.isEmpty(contentUrl.getUrl())) {
                                if (!mContent.isFree() && TextUtils.isEmpty(sessionId)) {

                                } else {
                                    showNoResource();
                                }

                            } else {
                                mContentUrl = contentUrl;

                                if (!Utils.isValidHttpUrl(contentUrl.getUrl())) {
                                    mContentUrl.setUrl(OttService.BASE_VISIT_URL + mContentUrl.getUrl());
                                }
                                updateVodOpeningEndingInfo();
                                listener.onNext(contentUrl);
                            }
                        }
                    });
        }
    }

    public void buildEpisode(final boolean isSeriesDone, final String displaySeries, final List<Content> content) {
        try {

            mContentEpisodeTitleContainerView.removeAllViews();
            LayoutInflater li = LayoutInflater.from(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utils.dpToPxInt(mContext, 20);

            final int size = content.size();
            LOG.d("buildEpisodeContent size: " + size);
            // Number of episode tabs, one per 20 episodes rounded up: 45 episodes give 45 / 20 =
            // 2, plus 1 for the remainder, so 3 tabs. An empty list gives no tabs and nothing is
            // clicked below.
            int length = size / 20 + (((size % 20) > 0) ? 1 : 0);
            final View[] tabs = new View[length];
            final TextView[] tabTexts = new TextView[tabs.length];
            final TextView[] tabUnderlines = new TextView[tabs.length];
            for (int index = 0; index < length; index++) {

                final int position = index;
                final View v = li.inflate(R.layout.episode_tab, null);
                final TextView tab = v.findViewById(R.id.tab);
                final TextView underline = v.findViewById(R.id.underline);
                // Clicking a tab clears the selection and underline on every tab, then shows only
                // this tab's chunk of episodes.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        for (TextView text : tabTexts) {
                            text.setSelected(false);
                        }
                        for (TextView text : tabUnderlines) {
                            text.setVisibility(View.GONE);
                        }

                        tab.setSelected(true);
                        underline.setVisibility(View.VISIBLE);
                        // Partitioning in chunks of 20 matches the tab count above, so the tab at
                        // this position maps to the chunk at the same index.
                        List<Content>[] PartitionList = Utils.partition(content, 20);
                        buildEpisodeContent(isSeriesDone, displaySeries, 20, PartitionList[position]);
                    }

                });

                int start = 20 * index + 1;
                int end = 20 * (index + 1);
                // Only the last tab can be short: with 45 episodes the third tab covers 41 to 60,
                // which is cut back to 41 to 45.
                end = (index == (length - 1) && end > size) ? size : end;
                try {
                    // The label uses the display volume of the first and last episode in the
                    // chunk. If either lookup throws, the label falls back to the plain positions,
                    // such as "41 - 45".
                    tab.setText(content.get(start-1).getDisplayVolume()  + " - " + content.get(end-1).getDisplayVolume());
                } catch (Exception e) {
                    e.printStackTrace();
                    tab.setText(start + " - " + end);
                }

                tabs[index] = v;
                tabTexts[index] = tab;
                tabUnderlines[index] = underline;
                mContentEpisodeTitleContainerView.addView(v, params);
            }
            // Opens the tab chosen by mTabIndex so the episode grid is filled on build. This is
            // skipped when that index is past the last tab.
            if (length > mTabIndex && tabs[mTabIndex] != null) {
                tabs[mTabIndex].performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startValue is only logged.
     */
    public void buildEpisodeContent(int startValue, final List<Content> content) {
        LOG.d("buildEpisodeContent() startValue: " + startValue);
        mEpisodeContentContainerView.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(Utils.dpToPxInt(mContext, 20), 0,
                Utils.dpToPxInt(mContext, 20), Utils.dpToPxInt(mContext, 20));

        final int size = content.size();
        // Episodes are laid out five per row, so 12 episodes give 3 rows of 5, 5 and 2.
        int length = size / 5 + (((size % 5) > 0) ? 1 : 0);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext, 65),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = Utils.dpToPxInt(mContext, 30);
        params2.gravity = Gravity.CENTER_VERTICAL;

        // Indexed by episode position, not by row. Every slot below size is filled, so the click
        // handler can clear all of them.
        final View[] tabs = new View[size];
        for (int index = 0; index < length; index++) {

            View v = new LinearLayout(mContext);
            ((LinearLayout) v).setOrientation(LinearLayout.HORIZONTAL);
            for (int c = 0; c < 5; c++) {
                int i = index * 5 + c;
                if (i < size) {
                    final View v2 = LayoutInflater.from(mContext).inflate(R.layout.list_item_episode2, null);
                    v2.setMinimumHeight(Utils.dpToPxInt(mContext, 40));

                    final TextView title = v2.findViewById(R.id.title_text);

                    final Content toData = content.get(i);
                    v2.findViewById(R.id.tag).setVisibility(View.GONE);

                    ((LinearLayout) v).addView(v2, params2);
                    tabs[i] = title;

                    v2.setVisibility(View.VISIBLE);
                    String text = toData.getDisplayVolume();
                    title.setText(text);
                    title.setVisibility(View.VISIBLE);

                    // Selecting an episode clears the other selections, hides the episode panel
                    // and switches playback to that content.
                    title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            for (View tab : tabs) {
                                tab.setSelected(false);
                            }

                            LOG.d("select Episode: " + title.getText());
                            title.setSelected(true);

                            hideEpisode();

                            changeContent(toData);
                        }

                    });

                }
            }
            mEpisodeContentContainerView.addView(v, params);
        }

        // Finds the position of the current content's id in this list. If no id matches, tabIndex
        // ends equal to size and nothing is marked selected.
        int tabIndex = 0;
        if (mContent != null) {
            for (Content toData : content) {
                if (toData.getId().equals(mContent.getId())) {
                    break;
                } else {
                    tabIndex++;
                }
            }
            LOG.d("tabIndex: " + tabIndex);
            if (tabIndex < size) {
                tabs[tabIndex].setSelected(true);
            }
        }
    }

    /**
     * A null content leaves both titles unchanged.
     */
    public void updateContent(Content content) {
        if (content != null) {
            mTitleTextView.setText(content.getTitle());
            mSubtitleTextView.setText(content.getTitleEn());
        }

    }

    public void updateContent() {
        if (mContent != null) {
            mTitleTextView.setText(mContent.getTitle());
            mSubtitleTextView.setText(mContent.getTitleEn());
        }
    }

    /**
     * The four fields are overwritten only when the URL carries opening and ending info. Otherwise
     * they stay as initVodOpeningEndingInfo() left them.
     */
    public void updateVodOpeningEndingInfo() {
        initVodOpeningEndingInfo();
        if (mContentUrl != null && mContentUrl.getVodOpeningEndingInfo()!= null) {
            openingStartSec = mContentUrl.getVodOpeningEndingInfo().getOpeningStartSec();
            openingEndSec = mContentUrl.getVodOpeningEndingInfo().getOpeningEndSec();
            endingStartSec = mContentUrl.getVodOpeningEndingInfo().getEndingStartSec();
            endingEndSec = mContentUrl.getVodOpeningEndingInfo().getEndingEndSec();
            // Each flag records whether its start and end pair passes confirmVodOpeningEndingInfo.
            isFitVodOpeningInfo = confirmVodOpeningEndingInfo(openingStartSec, openingEndSec);
            isFitVodEndingInfo = confirmVodOpeningEndingInfo(endingStartSec, endingEndSec);
        }
    }

}
