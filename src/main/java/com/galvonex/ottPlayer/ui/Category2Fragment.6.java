package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.CameraInfo;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Category page fragment that builds the WBC tab row, fetches content URLs, favorites, medals and
 * multi-view data, and opens the matching screens. Each request shows mProgressView while it runs
 * and is tied to the fragment lifecycle.
 */
public class Category2Fragment extends BaseFragment {

    @BindView(R.id.progress)
    View mProgressView;

    /**
     * Tab views from the latest buildWBC_TYPE341201 call, in element order. A new list replaces it
     * on every build, so views from earlier builds are not kept.
     */
    public ArrayList<View> g_type341201views;

    /**
     * Checked first by getMenuId, ahead of mMenuId, mMenuInfo and mElement.
     */
    private Category mSelectedCategory;
    private MenuInfo mMenuInfo;
    private Element mElement;
    private String mMenuId;

    /**
     * Set while getMyFavorite2 is loading, and cleared on both its success and error paths.
     */
    private boolean mIsProcessing;
    private long mMyFavoriteTimeStamp;

/* WBC */
    int wbc341201_selectedindex = 0;    // according to current time
    /**
     * When true, a build keeps wbc341201_selectedindex as it is instead of picking a tab from the
     * current time.
     */
    boolean bUserSelect = false;
    /**
     * Handed to MultiViewOffField2401Activity through its static field in getMultiViewInfo_2401.
     */
    ContentUrl contenturl_2401 = null;

    /* build type_341201 wbc Title only -- */
    public void buildWBC_TYPE341201(final Context context, LinearLayout parent, final UIInfo info, ElementBuilder.OnItemClickListener_Element callback) {

        // Reset before the empty check, so an empty row leaves an empty list rather than the
        // previous row's views.
        g_type341201views = new ArrayList<View>();

        final List<Element> elements = info.getElements();
        // No elements means no wrapper view is added and no score request is made.
        if (elements.size() <= 0) { return; }
        LOG.d("buildTvCollection: " + info.getType());

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // insert hlist wrapper -- //
        View wrapperView = inflater.inflate(R.layout.wbc_type341201, null);


        parent.addView(wrapperView, layoutParams);

        // insert item -- //
        final ViewGroup itemWrapper           = (LinearLayout) wrapperView.findViewById(R.id.container);
        final LinearLayout content_listitem   = (LinearLayout) wrapperView.findViewById(R.id.container_content);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = Utils.dpToPxInt(context, 2);


        int _count = 0;
        for (Element element : info.getElements()) {

            // One tab view per element, added to the row in list order. The loop index _count is
            // the tab's index.
            final View itemview = inflater.inflate(R.layout.list_item_wbc341201, null);

            ((TextView) itemview.findViewById(R.id.name_text)).setText(element.getTitle());		// 元素名

            itemWrapper.addView(itemview, itemParams);

            // find matched time -- //
            long now_time = new Date().getTime() / 1000; // SECOND
            // Both values are parsed as whole seconds. A null or non-numeric startDate or endDate
            // throws NumberFormatException and aborts the build.
            long st = Long.parseLong(element.startDate);
            long et = Long.parseLong(element.endDate);
            // Strict comparison, so a tab that starts exactly at now_time is not picked. Later
            // elements overwrite earlier ones, so the last element whose start has passed wins.
            // Example: starts 100, 200, 300 with now 250 select index 1.
            if (now_time > st && bUserSelect == false) {
                wbc341201_selectedindex = _count;
            }

            // Final copy of the loop index so the click listener captures this tab's index, not
            // the counter's final value.
            final int _tempindex = _count;

            // set tab selection behavior -- //
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only stores the index. Notifying every adapter item of type
                    // "341201" makes those rows rebuild and pick this index up. Any failure while
                    // walking the adapter is printed and ignored.
                    wbc341201_selectedindex = _tempindex;

                    // 全部佈局重來
                    try {
                        for(int wi=0; wi< getUiInfoAdapter(Category2Fragment.this).getItemCount(); wi++) {
                            UIInfo uiInfo_ = (UIInfo) UiInfoAdapter.getItemAt(getUiInfoAdapter(Category2Fragment.this), wi);
                            if (uiInfo_.getType().equals("341201")) {
                                getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(wi);
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            g_type341201views.add(itemview);

            _count += 1;  // increase
        } // end-of-loop

        // Reset for next build use
        bUserSelect = false;
        // If the index was left at -1, fall back to the first tab.
        if (wbc341201_selectedindex == -1) {
            wbc341201_selectedindex = 0;
        }

        // for user selecting -- //
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // From here on, rebuilds keep the selected index instead of re-deriving it from
                // time. The flag is reset to false at the end of each loop and set back to true
                // here.
                bUserSelect = true;

                // wbc341201_selectedindex is one field shared by all 341201 rows. It must stay
                // below this row's elements.size(), or get throws IndexOutOfBoundsException.
                final String scores = OttService.getWbcScore(context, elements.get(wbc341201_selectedindex).getSubTitle());

                updateType341201Tabs(context, wbc341201_selectedindex);

                // reset cell -- //
                LinearLayout cardsHostView = new LinearLayout(context);
                cardsHostView.setOrientation(LinearLayout.VERTICAL);
                // content_listitem comes from the wrapper inflated in this call, so each build
                // holds one host for its cards.
                content_listitem.addView(cardsHostView, layoutParams);

                // A subtitle of "4" uses the 1/6 card layout, and any other value uses the 8/4/2
                // layout. A null subtitle throws NullPointerException here.
                if (elements.get(wbc341201_selectedindex).getSubTitle().equals("4")) {
                    // 1/6
                    updateType341301Cards_16(context, scores, cardsHostView);
                }
                else {
                    // 8/4/2
                    updateType341301Cards_842(context, scores, cardsHostView);
                }
            }
        });
    }

    /**
     * Returns the analytics category as "name|type". Example: menu name "Sports" with type 341201
     * gives "Sports|341201". With no menu and an empty title it gives "|341201".
     */
    public String getCategoryName(UIInfo info) {
        String categoryName = "";
        if (mMenuInfo != null) {
            categoryName = mMenuInfo.getName();
        }
        else if (!CategoryActivity.myCategoryTitle.equals("")) {
            categoryName = CategoryActivity.myCategoryTitle;
        }
        categoryName += "|" + info.getType();
        return categoryName;
    }

    public void getContentURL(String contentId, String productId, OnCompleteListener onCompleteListener) {
        if (Availability.isFragmentReady(this)) {
            String sessionId = AccountManager.getSessionId2(getContext());
            // Device type sent to the service: "2" for tablet resources, "1" otherwise.
            String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.requestFlowable(getContext(), sessionId, contentId, deviceType)))
                    .subscribe(new ContentUrlSubscriber(this, mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR, onCompleteListener, sessionId, contentId, productId));
        }
    }

    /**
     * Requests a VR content URL and starts PlayerExActivity on a vrplayer page that wraps the
     * source URL. All exceptions thrown while setting up the request are printed and ignored.
     */
    public void getContentURL_830vr(final String contentId, final String productId, final OnCompleteListener onCompleteListener) {
        try {
            if (Availability.isFragmentReady(this)) {
                final String sessionId = AccountManager.getSessionId2(getContext());
                String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

                // release old data
                PlayerExActivity.contentUrl_vr = null;

                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.requestFlowable(getContext(), sessionId, contentId, deviceType)))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onNext(ContentUrl contenturl_vr) {
                                super.onNext(contenturl_vr);

                                // PlayerExActivity reads the response through this static field as
                                // well as through the intent extras.
                                PlayerExActivity.contentUrl_vr = contenturl_vr;
                                // contentURLInfo must hold at least one entry. If encoding fails,
                                // the raw URL is used as the fallback.
                                String url = contenturl_vr.contentURLInfo.get(0).url;
                                try {
                                    // Encoded because the source URL is passed as one query value.
                                    // Its own "?" and "&" would otherwise split the player's query
                                    // string.
                                    url = URLEncoder.encode(contenturl_vr.contentURLInfo.get(0).url, "utf-8");
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                                // url of vrplayer -- //
                                String playback_url = "https://vrplayer.example/vrplayer/player.jsp?" +
                                        "vrType=" + contenturl_vr.contentURLInfo.get(0).vrType +
                                        "&srcType=" + contenturl_vr.contentURLInfo.get(0).vrSrc +
                                        "&srcURL=" + url +
                                        "&srcId=" + contentId;

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PlayerExActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("video_url", playback_url);
                                // Playback starts at the server bookmark, and no_resume_alert
                                // suppresses the resume prompt.
                                bundle.putString("start_pos", contenturl_vr.getBookmark());
                                bundle.putString("content_id", contentId);
                                bundle.putBoolean("no_resume_alert", true);

                                intent.putExtras(bundle);

                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    // A throwable that is not a ResponseException fails the cast.
                                    // The catch below prints it, and no dialog is shown.
                                    if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                        // With a session, a session error triggers a
                                        // device-session refresh and the login dialog is skipped.
                                        // Without a session, the user is asked to log in.
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                    new WeakHandler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                        }
                                                    }, 1000);
                                                }
                                            });
                                            return;
                                        }

                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object result) {

                                            }
                                        });
                                    } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                        // With a session, an authorization error offers the
                                        // product subscription. Without a session, login comes
                                        // first.
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            showSubscribeDialog(productId, "", contentId, "", new OnNextListener() {
                                                @Override
                                                public void onNext(Object result) {
                                                    if (result instanceof OttResponse) {
                                                        if ("1".equals(((OttResponse) result).getCode())) {
                                                        }
                                                    }
                                                }
                                            });
                                            return;
                                        }

                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object result) {

                                            }
                                        });
                                        return;
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does nothing when no login is stored, so onNextListener is never called in that case.
     */
    public void getEpgLite(final OnNextListener<EpgLite> onNextListener) {
        if (Availability.isFragmentReady(this)) {
            if (AccountManager.getLogin(getContext()) != null) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getEpgLite(getContext(), "")))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mProgressView, "getEpgLite") {

                            @Override
                            public void onNext(EpgLite result) {
                                super.onNext(result);
                                if (onNextListener != null) {
                                    onNextListener.onNext(result);
                                }
                            }

                        });
            }
        }
    }

    public void getMedalInfo(String url, final OnNextListener onNextListener) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.getMedals(getContext(), url)))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<List<Medal>>(mProgressView, "getMedalInfo") {
                        @Override
                        public void onNext(List<Medal> result) {
                            super.onNext(result);
                            if (onNextListener != null) {
                                onNextListener.onNext(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * Returns the first non-empty menu id from the selected category, mMenuId, mMenuInfo, and
     * finally the element link, or "" if none is found. mMenuInfo's id is returned without an
     * emptiness check, so mElement is not consulted whenever mMenuInfo is set.
     */
    public String getMenuId() {
        if (mSelectedCategory != null && !TextUtils.isEmpty(mSelectedCategory.getMenuId())) {
            return mSelectedCategory.getMenuId();
        }
        else if (!TextUtils.isEmpty(mMenuId)) {
            return mMenuId;
        }
        else if (mMenuInfo != null) {
            return mMenuInfo.getMenuId();
        }
        else if (mElement != null && !TextUtils.isEmpty(mElement.getLink())) {
            return mElement.getLink();
        }
        return "";
    }

    public void getMore(UIInfo uiInfo) {
        if (Availability.isFragmentReady(this)) {
            startActivity(CategoryActivity.buildIntent(getContext(), uiInfo));
        }
    }

    /**
     * Not gated on isFragmentReady. startActivity needs an attached fragment and an installed app
     * that can open the URL, or it throws.
     */
    public void getMore_CPBL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void getMore_Type19(UIInfo uiInfo) {
        if (Availability.isFragmentReady(this)) {
            startActivity(Type19GetMoreActivity.buildIntent(getContext(), uiInfo, true));
        }
    }

    public void getMore_Type19_filter(String moreUrl) {
        // Gated on the host activity rather than the fragment. The returned UI infos go to
        // buildUis with true as the second argument.
        RxHelper.observeAvailability(getActivity())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getActivity(), OttService.getMoreUiInfo(getActivity(), moreUrl)))
                .subscribe(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(getActivity(), "getMore", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onNext(UIInfo.Response result) {
                        super.onNext(result);
                        buildUis(result.getUiInfoList(), true);
                    }
                });
    }

    public void getMultiViewInfo(final Element element) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.getMultiViewInfo2(getContext(), element.getLocationId())))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<CameraInfo.Response>(mProgressView, "getMultiViewInfo") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(CameraInfo.Response result) {
                            super.onNext(result);
                            // Opens the multi-view screen only when the response carries data.
                            if (result.getData() != null) {
                                LOG.d("getMultiViewInfo() " + result.getData().getDomain());
                                startActivity(MultiViewOffFieldActivity.buildIntent(getContext(), element.getAllAngleConfId(), result));
                            }
                        }
                    });
        }
    }

    // 2401 only
    public void getMultiViewInfo_2401(final Element element, final ContentUrl contenturl) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getMultiAngleInfo(getContext(), element.getContentId())))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<MultiAngleInfo.Response>(mProgressView, "getMultiViewInfo") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(MultiAngleInfo.Response result) {
                            super.onNext(result);
                            LOG.d("getMultiViewInfo: " + result);
                            // The activity reads its content URL from this static field, so the
                            // field must be set before startActivity.
                            MultiViewOffField2401Activity.contentUrl_2401 = contenturl_2401;
                            startActivity(MultiViewOffField2401Activity.buildIntent(getContext(), result));
                        }
                    });
        }
    }

    public void getMyFavorite(final LinearLayout parent, final UIInfo info, final String categoryId) {
        if (Availability.isFragmentReady(this)) {
            final String sessionId = AccountManager.getSessionId2(getContext());
            // Without a session id no request is made and parent is left unchanged.
            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getMyFavoritesByType(getContext(), sessionId, categoryId, "")))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    // After a session error, the device session is refreshed and
                                    // the same request is repeated with the same arguments.
                                    if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                getMyFavorite(parent, info, categoryId);
                                            }
                                        });
                                    }
                                }
                                catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(final List<FavoriteCategory> result) {
                                super.onNext(result);
                                // Checked again because the response can arrive after the fragment
                                // has detached.
                                if (Availability.isFragmentReady(Category2Fragment.this)) {
                                    // An empty result leaves parent unchanged.
                                    if (result.size() > 0) {
                                        List alist = new ArrayList<>();
                                        for (FavoriteCategory fc: result) {
                                            if (fc.favoriteProductList != null) {
                                                for (FavoriteProduct fp: fc.favoriteProductList) {
                                                    if (fp.getProduct() != null) {
                                                        alist.add(fp.getProduct());
                                                    }
                                                }
                                            }
                                        }

                                        // Cleared first so that repeated loads replace the
                                        // collection instead of stacking copies.
                                        parent.removeAllViews();
                                        ElementBuilder.buildTvCollection(getContext(), parent, getMenuId(), info, result, new OnNextListener() {
                                            @Override
                                            public void onNext(Object o) {
                                                showChannelReorderDialog(info, categoryId, result);
                                            }
                                        }, new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable parcelable) {
                                                if (parcelable instanceof FavoriteProduct) {
                                                    FavoriteProduct favoriteProduct = (FavoriteProduct) parcelable;
                                                    String favoriteProductName = "";
                                                    if (favoriteProduct != null && favoriteProduct.getProduct() != null) {
                                                        favoriteProductName = favoriteProduct.getProduct().getName();
                                                    }
                                                    // Card taps are logged with the category name from
                                                    // getCategoryName and the product name, or "" when
                                                    // there is no product.
                                                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(info), "卡片點擊", favoriteProductName);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
            }
        }
    }

    public void getMyFavorite2(final OnNextListener onNextListener, final boolean forceRefresh) {
        if (Availability.isFragmentReady(this)) {
            final String sessionId = AccountManager.getSessionId2(getContext());
            if (!TextUtils.isEmpty(sessionId)) {
                // Marks the load as in progress and records its start time in milliseconds. Both
                // the success and error paths clear the flag.
                mIsProcessing = true;
                mMyFavoriteTimeStamp = new DateTime().getMillis();
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getMyFavorites(getContext(), sessionId)))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    setIsProcessing(Category2Fragment.this, false);
                                    // After a session error the session is refreshed, and after
                                    // this error code the call is repeated after 1000 ms. Both
                                    // retries go through getMyFavorite(onNextListener,
                                    // forceRefresh), not this method.
                                    if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                getMyFavorite(onNextListener, forceRefresh);
                                            }
                                        });
                                    }
                                    else if ("00000-997".equals(e.getMessage())) {
                                        // retry once after a delay
                                        final WeakHandler weakHandler = new WeakHandler();
                                        weakHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getMyFavorite(onNextListener, forceRefresh);
                                            }
                                        }, 1000);
                                    }
                                }
                                catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(final List<FavoriteCategory> mMyFavoriteList) {
                                super.onNext(mMyFavoriteList);
                                setIsProcessing(Category2Fragment.this, false);
                                // Stored in the shared MainActivity field before the listener
                                // runs, so the listener can already read the new list there.
                                MainActivity.mMyFavoriteList = mMyFavoriteList;
                                if (onNextListener != null) {
                                    onNextListener.onNext(mMyFavoriteList);
                                }
                            }
                        });
            }
        }
    }
}
