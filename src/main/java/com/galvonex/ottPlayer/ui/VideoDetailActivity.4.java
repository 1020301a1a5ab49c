package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.TimeSlot;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;

public class VideoDetailActivity extends BaseActivity {

    /**
     * mContext is this activity itself.
     */
    private Context mContext = this;

    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.btn_favorite)
    ImageView mBtnFavorite;
    @BindView(R.id.progress)
    View mProgressView;
    Element mElement;
    String mProductId;
    String mCategoryStyle;
    private boolean mIsAuthorization = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retry counter and the subscription list start fresh on every create.
        retrycount = 0;
        msdata = new ArrayList<MessageSubscription>();

        Window window = getWindow();
        // Window flags are added before the content view is set. The layout can draw under the
        // system bars, and inset padding is applied afterwards.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_video_detail);
        Utils.applyWindowInsetsPadding(this);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // The class loader must be set before reading the Element parcelable from the nested
            // bundle.
            bundle.setClassLoader(Element.class.getClassLoader());
            mElement = bundle.getParcelable("element");
            mProductId = bundle.getString("product_id");
            mCategoryStyle = bundle.getString("category_style");

            // opened from a notification
            if (bundle.getString("notification_id") != null && !bundle.getString("notification_id").equals("")) {
                OttService.reportNotificationClick(this, bundle.getString("notification_id"));
                OttService.refreshDeviceSessionSync(mContext);
            }
        }

        buildViews();

        // The VOD is requested at start only when a product id is known from the element or the
        // bundle.
        if (!TextUtils.isEmpty(getProductId()))
            getVodInfoById(getProductId(), getCategoryStyle());
    }

    private Vod mVod;

    private Timer mTimer;
    private Handler mHandler;

    int retrycount = 0;

    private ArrayList<MessageSubscription> msdata = null;

    /**
     * A non-empty product id on the element takes precedence over the one passed in the bundle.
     */
    public String getProductId() {
        String productId = mProductId;
        if (mElement != null && !TextUtils.isEmpty(mElement.getProductId())) {
            productId = mElement.getProductId();
        }
        return productId;
    }

    private boolean mPause = false;

    /**
     * Checks whether contentId is among the user's favorites and sets the favorite icon to match.
     * The listener gets true or false, or null when there is no session or on a non-session error.
     */
    public void getMyFavorite(final String contentId, final OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final String sessionId = AccountManager.getSessionId2(mContext);
        // With no session no request is made, and the listener still gets an answer (null).
        if (TextUtils.isEmpty(sessionId)) {
            if (listener != null) {
                listener.onNext(null);
            }
            return;
        }

        // The progress view is shown on subscribe, the request waits on the network, and it is
        // bound to this activity's lifecycle.
        RxHelper
                .showViewOnSubscribe(mProgressView)

                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", contentId)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On a session error the session is refreshed and the whole lookup runs
                        // again. The listener is answered by that retried call, not here.
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyFavorite(contentId, listener);
                                }
                            });
                            return;
                        }
                        if (listener != null) {
                            listener.onNext(null);
                        }
                    }

                    @Override
                    public void onNext(List<FavoriteCategory> favoriteCategories) {
                        super.onNext(favoriteCategories);
                        if (Availability.isActivityAlive(VideoDetailActivity.this)) {
                            if (listener != null) {
                                // Any returned category counts as favorited, and an empty list
                                // counts as not favorited.
                                listener.onNext(favoriteCategories.size() > 0);
                            }
                            mBtnFavorite.setImageResource(favoriteCategories.size() > 0 ? R.mipmap.button_favorite_white : R.mipmap.button_favorite);
                        }
                    }
                });

    }

    /**
     * For a child-mode profile (childMode other than "0"), loads the parental products into
     * App.channelList and App.parentalCategories. The listener is called only after a successful
     * load. It is never called when there is no session, outside child mode, or on an error.
     */
    public void getMyParentalProducts(final OnNextListener listener) {
        try {
            final String sessionId = AccountManager.getSessionId2(mContext);
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }

            // child mode user
            if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                RxHelper
                        .showViewOnSubscribe(mProgressView)
                        .e(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.getParentalProducts(mContext, sessionId)))
                        .x(new RxHelper.ProgressDisposableSubscriber<ParentalProductCategories>(
                                mProgressView,
                                "getMyParentalProduct",
                                OttResponse.Code.REDIRECT_ERROR,
                                false) {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                try {
                                    if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                                        // The session is refreshed, but the parental products are
                                        // not requested again.
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(ParentalProductCategories categories) {
                                super.onNext(categories);
                                App.channelList = (ArrayList) CategoryUtils.flattenCategories(categories);
                                App.parentalCategories = categories;
                                if (listener != null) {
                                    listener.onNext(null);
                                }
                            }
                        });
            } else {
                // not in child mode: drop the cached parental products
                if (App.channelList != null) {
                    App.channelList.clear();
                    App.channelList = null;
                    App.parentalCategories = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the playing-record map for contentId and then loads bookmarks. Bookmarks follow
     * both a success and a non-session error. On a session error the retried call loads them.
     */
    public void getMyPlayingRecord(final String contentId) {
        final String sessionId = AccountManager.getSessionId2(mContext);

        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (TextUtils.isEmpty(sessionId))
            return;

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.getMyPlayingRecord(mContext, sessionId, "vod", "", contentId, "", false)))

                .x(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyPlayingRecord(contentId);
                                }
                            });
                            return;
                        }
                        getMyBookmark(contentId);
                    }

                    @Override
                    public void onNext(List<PlayingRecordCategory> categories) {
                        super.onNext(categories);
                        // The map is cleared before refilling, so records the server no longer
                        // returns do not remain.
                        VideoDetailActivity.getPlayingRecordMap(VideoDetailActivity.this).clear();
                        for (PlayingRecordCategory category : categories) {
                            for (PlayingRecord record : category.getPlayingRecords()) {
                                // Records with the same content id overwrite each other, and the
                                // last one wins.
                                VideoDetailActivity.getPlayingRecordMap(VideoDetailActivity.this).put(record.getContentId(), record);
                            }
                        }

                        getMyBookmark(contentId);
                    }

                });
    }

    /**
     * Reloads the VOD using the current product id and category style. It does nothing when no
     * product id is available.
     */
    public void getVodInfoById() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final String productId = getProductId();
        final String categoryStyle = getCategoryStyle();
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, productId, categoryStyle)))
                .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mProgressView, "getVodInfoById") {
                    @Override
                    public void onNext(Vod product) {
                        super.onNext(product);
                        // drop episodes that are already listed but have not started yet
                        if (!Utils.isNotYetStarted("", product.getProduct().getStartTime(), "") && App.pipSupported
                                && product.getProduct().getSeriesClientUpdate().equals("1")
                                && !Utils.isNotYetStarted("", product.getProduct().getStartTime(), "")) {
                            ArrayList<VodLite> pvodlist = new ArrayList<VodLite>();
                            ArrayList<Content> pcontentlist = new ArrayList<Content>();
                            for (int x = 0; x < product.getProduct().getContentInfo().size(); x++) {
                                try {
                                    // Server time is in milliseconds and content start times are
                                    // compared in seconds, so it is divided by 1000 first. For
                                    // example, 1,700,000,000,500 ms becomes 1,700,000,000 s, and a
                                    // content starting at 1,700,000,100 is dropped. If reading the
                                    // time throws, the item is kept.
                                    if ((Utils.getServerDate().getTime() / 1000) < product.getProduct().getContentInfo().get(x).getStartTime()) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // VodLite entries are matched to contents by the same index x,
                                    // so both lists keep the same positions. If there is no
                                    // VodLite at x, that add is skipped and the content is still
                                    // kept.
                                    pvodlist.add(product.getProduct().getVodLiteInfo().get(x));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pcontentlist.add(product.getProduct().getContentInfo().get(x));
                            }
                            // The filtered copies replace both lists on the product before it is
                            // stored.
                            product.getProduct().setVodLiteInfo(pvodlist);
                            product.getProduct().setContentInfo(pcontentlist);
                        }
                        // The product is stored first, and only then are the rating score and the
                        // subscription button refreshed.
                        VideoDetailActivity.setVod(VideoDetailActivity.this, product);

                        updateRatingScore();
                        UpdateMessageSubscrionButton();
                    }
                });
    }


    public void getVodMultiViewInfoAndPlay(Element element) {
        try {

            // Only the first multi-view element is used, both for the cam file and for building
            // the URLs. Any failure here or in the callback is caught, and no screen is opened.
            final UIInfo.Response2 uiInfo = OttService.getSingleVodMultiViewInfo(mVod.getProduct().getProductId());

            RxHelper
                    .showViewOnSubscribe(mProgressView)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.getMultiViewInfo(mContext, uiInfo.getUiInfo().getElements().get(0).getCamFile())))
                    .x(new RxHelper.ProgressDisposableSubscriber<TimeSlot.Data>(mProgressView, "getVodMultiViewInfo") {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);

                        }


                        @Override
                        public void onNext(TimeSlot.Data data) {
                            super.onNext(data);

                            try {
                                TimeSlot.Data mdata = data.populateUrl(uiInfo.getUiInfo().getElements().get(0));
                                VideoDetailActivity.this.startActivity(MultiViewVodActivity.buildIntent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), mdata));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's own rating for productId and shows it. It does nothing without a session. A
     * session error refreshes the session and asks again.
     */
    public void hasRatedProduct(final String productId) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }
            final String sessionId = AccountManager.getSessionId2(mContext);
            if (TextUtils.isEmpty(sessionId))
                return;

            RxHelper
                    .showViewOnSubscribe(mProgressView)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.hasRatedProduct(mContext, sessionId, productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<Rated>(mProgressView, "hasRatedProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onNext(Rated rated) {
                            super.onNext(rated);
                            VideoDetailActivity.setRated(VideoDetailActivity.this, rated);
                            updateMyRating();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // on a session error, refresh the session and retry
                            if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        hasRatedProduct(productId);
                                    }
                                });
                                return;
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's rating. Without a session a login dialog is shown first. A non-null login
     * result repeats the rating, and null resets the rating bar to 0.
     */
    public void rate(final String productId, final String rating) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId2(mContext);

        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object t) {
                    if (t != null)
                        rate(productId, rating);
                    else
                        mMyRatingBarView.setRating(0);
                }
            });
            return;
        }

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.rateProduct(mContext, sessionId, productId, rating)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "rateProduct", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        try {
                            // A product-specific score message replaces the default success toast.
                            // In that case no rating analytics event is sent.
                            if (VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage != null && !VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage.equals("")) {
                                Alert.showToastMessage(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage);
                            } else {
                                Alert.showToastMessage(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), getString(R.string.rate_success));
                                try {
                                    // Only ratings "1" to "5" send an event, and any other value
                                    // sends none.
                                    if (rating.equals("1")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), "Rating1",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("2")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), "Rating2",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("3")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), "Rating3",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("4")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), "Rating4",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("5")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getActivityContext(VideoDetailActivity.this), "Rating5",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The VOD is reloaded so the displayed score includes the new rating.
                        getVodInfoById();

                        // at least 4 score
                        if (rating.equals("4") || rating.equals("5")) {
                            CustomRate.setSeenFlag("1");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // on a session error, refresh the session and retry
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    rate(productId, rating);
                                }
                            });
                            return;
                        }
                    }
                });
    }

    public void logout() {
        // The authorization flag is reset even when the activity is no longer alive and nothing
        // else runs.
        mIsAuthorization = false;

        if (!Availability.isActivityAlive(this)) {
            return;
        }
        String sessionId = AccountManager.getSessionId2(mContext);

        RxHelper
                .observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                .g(new Action() {
                    @Override
                    public void run() throws Exception {
                        AccountManager.clearLogin(VideoDetailActivity.getActivityContext(VideoDetailActivity.this));
                    }
                })
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "authMemberLogout", false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so the next onResume refreshes the playing record. The first resume
        // after creation does not.
        mPause = true;

        try {
            if (mTimer != null) {
                // The timer is cancelled and dropped here. onResume always creates a new Timer and
                // Handler.
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPause) {
            mPause = false;
            getMyPlayingRecord(getProductId());
        }
        if (CustomRate.shouldShowRate(this)) {
            CustomRate.showRateDialog(this);
        }

        try {
            mHandler = new Handler();
            mTimer = new Timer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Collects the distinct related product ids of every content and queries their authorization
     * as one comma-separated list. Without a VOD, contents or session, only the views are updated
     * and completeListener is not called.
     */
    public void queryAuthorization(final OnCompleteListener completeListener) {
        String sessionId = AccountManager.getSessionId2(mContext);

        if (mVod == null || mVod.getProduct() == null || mVod.getProduct().getContentInfo() == null || TextUtils.isEmpty(sessionId)) {
            updateViews();
            return;
        }
        StringBuilder productIds = new StringBuilder();
        // The set removes duplicates, so related products A,B and B,C give three ids. HashSet
        // order is not defined, so the ids may come out in any order, such as "C,A,B".
        Set<String> productsSet = new HashSet<>();
        for (Content content : mVod.getProduct().getContentInfo()) {
            if (content.getRelatedProducts() != null) {
                for (Product product : content.getRelatedProducts()) {
                    productsSet.add(product.getProductId());
                }
            }
        }
        int count = 0;
        for (String productId : productsSet) {
            // A comma goes before every id except the first, so there is no leading or trailing
            // comma.
            if (count > 0) {
                productIds.append(",");
            }
            productIds.append(productId);
            count++;
        }

        queryAuthorization(sessionId, productIds.toString(), completeListener);
    }

}
