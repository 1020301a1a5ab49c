package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import java.util.HashMap;
import java.util.Map;

/**
 * Player screen for VOD, live EPG and hot-point replay content, with local playback and Chromecast
 * casting. Callers should start it only through the buildIntent overloads below, which put every
 * extra inside one Bundle stored under "bundle".
 */
public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener , FullscreenBaseActivity.FullscreenBaseActivityEventListener {
    /**
     * Set by the buildIntent overload that takes a Vod. The Vod object itself is handed over
     * through this static field, while the intent's bundle only carries an empty Vod under "vod".
     */
    public static Vod bundleVodParam;

    private String mCategoryStyle;
    private String mContentId;
    private Content mContent;
    private ContentUrl mContentUrl;
    private String mProductId;
    private Vod mVod;

    private Element mElement;
    private Activity mContext = this;

    private boolean mTrial = false;
    private boolean mHotPointReplay = false;// 熱點 replay
    private boolean mNoResumeAlert = false;// 是否略過續播對話框

    // 片頭片尾時間參數
    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;

    private int mMode = 1;
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private boolean mHasMultiText = false;
    private Map<Integer, Content> mContentMaps = new HashMap<>();


    @BindView(R.id.btn_forward)ImageView mBtnForward;
    @BindView(R.id.btn_rewind)ImageView mBtnRewind;
    @BindView(R.id.control_container) View mControlView;
    TLHWPlayer mPlayer;
    @BindView(R.id.btn_episode)
    RelativeLayout mBtnEpisode;
    @BindView(R.id.btn_speed)
    RelativeLayout mBtnSpeed;
    @BindView(R.id.btn_language)
    RelativeLayout mBtnLanguage;
    @BindView(R.id.btn_quality)
    RelativeLayout mBtnQuality;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    @BindView(R.id.controller_top_layout)
    FrameLayout mControllerTopLayout;
    @BindView(R.id.controller_middle_layout)
    RelativeLayout mControllerMiddleLayout;
    @BindView(R.id.controller_bottom_layout)
    LinearLayout mControllerBottomLayout;
    @BindView(R.id.controller_lock_on_view)
    RelativeLayout mControllerLockOnView;
    private Boolean isFitVodOpeningInfo = false;
    private Boolean isFitVodEndingInfo = false;
    ContentStatusResponse contentstatusresponse=null;

    private boolean isAccessCompleteVodAPI ;
    private boolean hasAutoSyncCastTracks;


    /**
     * In mode 2 with landscape orientation, the quality, language and speed buttons are all
     * hidden. Otherwise, quality needs several tracks and language needs several audio or text
     * tracks.
     */
    public void updateCastMode2() {
        if(mMode== 2){
            if(Utils.isLandscape(mContext)) {
                mBtnQuality.setVisibility(View.GONE);
                mBtnLanguage.setVisibility(View.GONE);
                mBtnSpeed.setVisibility(View.GONE);
            }else {
                mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE : View.GONE);
                mBtnSpeed.setVisibility(View.VISIBLE);
            }
        }else{
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack || mHasMultiText ? View.VISIBLE :  View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);

        }
    }

    /**
     * A trial casts the Content directly with the trial URL. A non-trial first fetches a
     * cast-specific URL, so local playback keeps running until that URL arrives.
     */
    public void updateChromeContent(boolean replay) {
        LOG.d("updateChromeContent()");

        if (isCastSessionConnected()) {
            if (mTrial) {
                mPlayer.onStop();
                updateCastMode();

                if (mContent != null) {
                    mTitleTextView.setText(mContent.getTitle());
                    mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), mContent.getTitle(), getCastDeviceFriendlyName()));
                }

                prepareChromeCast();
                gotoChromeCast(mContent);
            } else {

             getChromeCastContentURL(new OnNextListener() {
                    @Override
                    public void onNext(Object result) {
                        mPlayer.onStop();

                        // A failure while releasing the playing license is only logged, so casting
                        // still goes ahead.
                        try {
                            if (PlayerActivity.getPlayingLicenseController(PlayerActivity.this) != null) {
                                PlayerActivity.getPlayingLicenseController(PlayerActivity.this).releasePlayingLicense();
                                PlayerActivity.getLicenseHandler(PlayerActivity.this).removeCallbacksAndMessages(null);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        updateCastMode();

                        mTitleTextView.setText(getTitleText());
                        mCastPositionTextView.setText(getCastPositionText());

                        prepareChromeCast();

                        ContentUrl contentUrl = (ContentUrl)result;
                        gotoChromeCast(contentUrl, replay);
                    }
                });
            }
        }
    }

    public void updateChromeContent() {
        updateChromeContent(true);
    }

    public void updateContent() {

        mTitleTextView.setText(getTitleText());
    }

    /**
     * Rebuilds the episode map, the rewind/forward/episode buttons and the hot-point button from
     * mVod and mContent.
     */
    public void updateControlState() {
        int needcheck=0;
        String checkIds="";
        contentstatusresponse=null;

        try {
            if(mVod!=null) {
                for (Content content : mVod.getProduct().getContentInfo()) {
                    VodMetaData vodMetaData = (VodMetaData) content.getMetaDataObject();
                    // Ids of contents flagged isSpeedup "1" are joined with commas, e.g. "a1,b2",
                    // so one status query covers them all.
                    if (vodMetaData.isSpeedup.equals("1")) {
                        if(checkIds.equals("")) {
                            checkIds = content.getId();
                        }else{
                            checkIds = checkIds+","+ content.getId();
                        }
                        needcheck=1;
                    }

                }
            }

            if(needcheck==1) {
                String result = OttService.queryContentStatus(mContext, checkIds);
                Gson gson = new Gson();
                contentstatusresponse = gson.fromJson(result, ContentStatusResponse.class);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The map and the click listeners are set up only on the first call. Later calls reuse the
        // display orders assigned here.
        if (mContentMaps.isEmpty()) {

            if(mVod!=null) {
                if (mVod.getProduct() != null) {
                    if (mVod.getProduct().getContentInfo() != null) {
                        // A single-content product leaves the map empty, so both rewind and
                        // forward end up INVISIBLE below.
                        if (mVod.getProduct().getContentInfo().size() > 1) {
                            int order = 1;
                            // Display orders are 1-based and follow list order, e.g. three
                            // contents get 1, 2 and 3. mContent must be non-null here, and it
                            // receives the order of the entry with the same id.
                            for (Content content : mVod.getProduct().getContentInfo()) {
                                content.setDisplayOrder(String.valueOf(order));
                                mContentMaps.put(order, content);
                                if (mContent.getId().equals(content.getId())) {
                                    mContent.setDisplayOrder(String.valueOf(order));
                                }
                                order++;
                            }
                        }
                    }
                }
            }

            mBtnRewind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rewind();
                }
            });
            mBtnForward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    forward();
                }
            });
        }

        if(null!=mVod&&null!=mVod.getProduct()){

            // Episode button visibility comes from the product's content count, not from the list
            // size.
            int count = ValueParser.toInt(mVod.getProduct().getContentCount());
            mBtnEpisode.setVisibility(count > 1 ?  View.VISIBLE : View.GONE);

            boolean hasPrevious = false;
            boolean hasNext = false;

            if (mContentMaps.size() > 0) {
                for (Content content : mContentMaps.values()) {
                    // Previous/next exist when an entry's order is exactly one below or one above
                    // the current one. INVISIBLE keeps their layout space.
                    if ((mContent.getDisplayOrderValue() - 1) == content.getDisplayOrderValue()) {
                        hasPrevious = true;
                    }

                    if ((mContent.getDisplayOrderValue() + 1) == content.getDisplayOrderValue()) {
                        hasNext = true;
                    }
                }
            } else {
                hasPrevious = false;
                hasNext = false;

            }

            mBtnRewind.setVisibility((hasPrevious == true ? View.VISIBLE :  View.INVISIBLE));
            mBtnForward.setVisibility((hasNext == true ?  View.VISIBLE : View.INVISIBLE));


            if(hasNext==true){
                try {

                    if (mContent != null)
                        if (mContentMaps != null)
                            if (mContentMaps.containsKey((mContent.getDisplayOrderValue() + 1))) {
                                // When the check on the next episode's id returns true, forward is
                                // removed entirely with GONE, overriding the visibility set above.
                                if (CheckIspeedupStatus0(mContentMaps.get(mContent.getDisplayOrderValue() + 1).getId())) {
                                    mBtnForward.setVisibility(View.GONE);
                                }
                            }

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            updateEpisodeView();
        }

        // Runs even when mVod or its product is null.
        initHotPointBtn();

    }

    /**
     * Only "1" locks the controls and leaves the transparent lock view showing. Any other value
     * restores the masked controller. A null argument throws.
     */
    public void updateControllerLockView(String iScontrollerLock){

        if(iScontrollerLock.equals("1")){
            mControllerTopLayout.setVisibility(View.GONE);
            mControllerMiddleLayout.setVisibility(View.GONE);
            mControllerBottomLayout.setVisibility(View.GONE);
            mControllerLockOnView.setVisibility(View.VISIBLE);
            mControlView.setBackgroundColor(Color.TRANSPARENT);
        }else{
            mControllerTopLayout.setVisibility(View.VISIBLE);
            mControllerMiddleLayout.setVisibility(View.VISIBLE);
            mControllerBottomLayout.setVisibility(View.VISIBLE);
            mControllerLockOnView.setVisibility(View.GONE);
            mControlView.setBackgroundColor(getResources().getColor(R.color.color_mask_player));
        }

    }

    /**
     * Expects mVod and its product to be non-null. The only call shown checks both first.
     */
    public void updateEpisodeView(){


        if (mVod.getProduct().getContentInfo() != null)
            if (mVod.getProduct().getContentInfo().size() > 1) {
                buildEpisode(mVod.getProduct().getContentInfo());
        }

    }

    /**
     * Resets first, so values from earlier content do not linger when the new URL has no
     * opening/ending info.
     */
    public void  updateVodOpeningEndingInfo(){

        initVodOpeningEndingInfo();

        if(mContentUrl!=null){
            if(mContentUrl.getVodOpeningEndingInfo()!=null){
                openingStartSec = mContentUrl.getVodOpeningEndingInfo().getOpeningStartSec();
                openingEndSec = mContentUrl.getVodOpeningEndingInfo().getOpeningEndSec();
                endingStartSec = mContentUrl.getVodOpeningEndingInfo().getEndingStartSec();
                endingEndSec = mContentUrl.getVodOpeningEndingInfo().getEndingEndSec();

                isFitVodOpeningInfo = confirmVodOpeningEndingInfo(openingStartSec, openingEndSec);
                isFitVodEndingInfo = confirmVodOpeningEndingInfo(endingStartSec, endingEndSec);

            }
        }

    }

    @OnClick(R.id.btn_forward)
    public void forward() {
        forward(false);
    }

    /**
     * The element's content pk wins over mContentId. When both are empty, no request is made.
     */
    public void getEpgByContentIdAndDate(String date) {
        if(mElement!=null&& !TextUtils.isEmpty(mElement.getContentPk())) {
            getEpgByContentIdAndDate(date, mElement.getContentPk());
        }else if (!TextUtils.isEmpty(mContentId)) {
                getEpgByContentIdAndDate(date, mContentId);
        }

    }

    public void getMyBookmark(String productId) {

        this.getMyBookmark(productId, null);
    }

    /**
     * The element's product id wins. On the fallback path a null content id is turned into ""
     * before the request.
     */
    public void getVodInfoById() {
        if(mElement!=null&& !TextUtils.isEmpty(mElement.getProductId())) {

            getVodInfoById(mElement.getProductId(),mElement.getContentPk(),mElement.getCategoryStyle());
        }else if (!TextUtils.isEmpty(mProductId)) {
                if (TextUtils.isEmpty(mContentId)) {
                    mContentId="";
                }

                getVodInfoById(mProductId, mContentId,mCategoryStyle);
        }
    }

    public void getContentURL(String contentId, String categoryStyle) {


        if (Availability.isActivityAlive(this)) {

                String sessionId = AccountManager.getSessionId2(mContext);
                // Media type "2" is sent for tablets and "1" otherwise.
                String mediaType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                Flowable ottResponseFlowable = RxHelper.observeAvailability(mContext)
                        .compose(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.requestFlowableWithExtra(mContext, sessionId, contentId, mediaType, API.getSupportedDrmTypes())));
                ottResponseFlowable.x(new ContentUrlObserver(this, mContext, "getContentURL",
                        OttResponse.Code.REDIRECT_ERROR,
                        sessionId,
                        contentId, categoryStyle));

        }
    }

    public void getChromeCastContentURL(final String contentId, final String categoryStyle, final OnNextListener onNextListener) {


        if (Availability.isActivityAlive(this)) {

                String sessionId = AccountManager.getSessionId2(mContext);
                // Requests a URL for the "chromecast" client with type "4". The result goes to
                // onNextListener through ChromeCastUrlObserver.
                final Flowable ottResponseFlowable = RxHelper.observeAvailability(mContext)
                        .compose(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.getContentUrl(mContext, sessionId, contentId, "chromecast", "4", API.getSupportedDrmTypes())));
                ottResponseFlowable.x(new ChromeCastUrlObserver(this, mContext, "getContentURL", onNextListener, sessionId, contentId, categoryStyle));

        }
    }

    /**
     * Resume order: a hot-point replay starts at the first program's time. A previous session of
     * 1000 or less (e.g. 800) starts at 0. mNoResumeAlert resumes silently. isAccessCompleteVodAPI
     * restarts at 0. Anything else asks the user.
     */
    public void play() {
        // Rating bookkeeping errors are swallowed so they never block playback.
        try{
            CustomRate.addSeenVideo(this,mContent.getId());
            if(!mContent.isFree()&& getCategoryStyle().equals("1")){
                CustomRate.setSeenPaidVideo(this,"1");
            }
        }catch (Exception e){
        }

        if (mHotPointReplay) {

            // getProgramInfo() must be non-null whenever an element is present. With no programs,
            // playback falls through to the normal resume logic.
            if (mElement != null && mElement.getProgramInfo().size() > 0) {
                Program program = (Program) mElement.getProgramInfo().get(0);
                play(program.getTimeMsAsLong().longValue());
                return;
            }
        }

        long previousSession = mContentUrl.getPreviousSession();

        if (previousSession <= 1000) {
            play(0);
        } else if(mNoResumeAlert) {
            play(mContentUrl.getPreviousSession());
        }else {
            //show dialog
            if(isAccessCompleteVodAPI){
                play(0);
            }else {
                showResumePlaybackDialog();
            }
        }
    }

    public void gotoChromeCast(Content content) {

        // Remote playback starts at the local player's current position, or at 0 when there is no
        // player. Nothing is loaded when buildMediaInfo returns null.
        MediaInfo mediaInfo = ChromecastUtils.buildMediaInfo(mContext, content, getTrialUrl(false));

        long duration = 0;

        if (mPlayer != null)
            duration = mPlayer.getCurrentPosition();

        if (mediaInfo != null) {
            // Cleared so track selection is synced again for the newly loaded media.
            hasAutoSyncCastTracks = false;
            loadRemoteMedia(mediaInfo, duration, true);
        }

    }

    public static Intent buildIntent(Context context, Content content, ContentUrl contentUrl, String categoryStyle) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Content content, ContentUrl contentUrl, String categoryStyle, Vod bundleVodParam) {
        LOG.d("buildIntent() content: " + content + ", contentUrl: " + contentUrl);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putParcelable("content_url", contentUrl);
        bundle.putString("category_style", categoryStyle);
        PlayerActivity.bundleVodParam = bundleVodParam;
        bundle.putParcelable("vod", new Vod());
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Content content) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Content content, boolean trial) {
        LOG.d("buildIntent() content: " + content);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("content", content);
        bundle.putBoolean("trial", trial);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, Element element, boolean replay) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Unlike the other element overloads, this one calls toString() on the element, so a null
     * element throws here.
     */
    public static Intent buildIntent(Context context, Element element, boolean replay, String date) {
        LOG.d("buildIntent() element: " + element.toString());
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("element", element);
        bundle.putBoolean("replay", replay);
        bundle.putString("date", date);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + categoryStyle);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    public static Intent buildIntent(Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Same as the contentId overload, with an extra "notification_id" entry in the bundle.
     */
    public static Intent buildIntent(String notificationId, Context context, String contentId) {
        LOG.d("buildIntent() contentId: " + contentId);
        Intent intent = new Intent(context, PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("notification_id", notificationId);
        bundle.putString("content_id", contentId);
        intent.putExtra("bundle", bundle);

        return intent;
    }

}
