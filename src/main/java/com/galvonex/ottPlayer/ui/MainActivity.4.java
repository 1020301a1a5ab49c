package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.ui.SettingMyHomeActivity;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hosts the main menu tabs and the entry points for playback, multi-view, widget ads and parental
 * product lookups. Menu state is held in static fields, so it outlives any single instance of this
 * activity.
 */
public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {
    public static Ad mWidgetAd;

    /**
     * Insertion order is kept, so iterating it follows the server's menu order. Keys are menu ids;
     * a repeated id replaces the earlier entry's value but keeps its original position.
     */
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();
    /**
     * Child mode of the profile that requested the last loaded menu. It stays "0" until a menu
     * load succeeds.
     */
    public static String g_MainMenuChildMode = "0";

    @BindView(R.id.title_text)
    TextView mTitleTextView;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;

    private Activity mContext = this;
    private boolean mPause = false;

    /**
     * These four fields gate getWidgetAd: a single request in flight, at most one request per 10
     * seconds, and a deferred widget refresh for callers that arrive mid-request.
     */
    private boolean mIsWidgetAdRequestInFlight = false;
    private boolean mPendingWidgetAdUpdate = false;
    private long mLastWidgetAdRequestAtMs = 0;
    private long mLastWidgetAdLoadedAtMs = 0;

    private boolean mIsMainMenuLoading = false;
    /**
     * Volatile because the flag is read on the calling thread and also reset by AsyncTask
     * callbacks.
     */
    private volatile boolean isHollywoodCopywriteFetching = false;

    ContentUrl contenturl_2401 = null;

    public void getContentURL_checkonly(Context context, String mSrcId, final String productId, final OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId2(context);
        // Device type sent to the service: "2" for tablet layouts, "1" otherwise. The same rule is
        // repeated in the other requests.
        String deviceType = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.observeAvailability(context)
                .m(RxHelper.gateOnNetwork(context, OttService.requestFlowable(context, sessionId, mSrcId, deviceType)))
                .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(context, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(ContentUrl e) {
                        super.onNext(e);
                        String mURL;
                        try {
                            // The stream URL is itself a query value inside mURLEx, so it is
                            // encoded. If encoding throws, the raw URL is used instead.
                            mURL = URLEncoder.encode(e.contentURLInfo.get(0).url, "utf-8");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            mURL = e.contentURLInfo.get(0).url;
                        }

                        String mURLEx = "https://vr.example/vrplayer/player.jsp?vrType=" +
                                e.contentURLInfo.get(0).vrType + "&srcType=" + e.contentURLInfo.get(0).vrSrc + "&srcURL=" + mURL + "&srcId=" + mSrcId;
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, PlayerExActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString("video_url", mURLEx);
                        bundle.putString("start_pos", e.getBookmark());
                        bundle.putString("content_id", mSrcId);
                        bundle.putBoolean("no_resume_alert", true);

                        intent.putExtras(bundle);

                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // Errors that are not ResponseException fail this cast and end in the
                            // catch below, which leaves no dialog.
                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                // With no session the user is asked to log in. Otherwise the
                                // existing device session is refreshed.
                                if (TextUtils.isEmpty(sessionId)) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object o) {
                                        }
                                    });
                                } else {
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
                                }
                            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                if (TextUtils.isEmpty(sessionId)) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object o) {
                                        }
                                    });
                                } else {
                                    // Only a non-null result from the subscribe dialog counts as a
                                    // completed subscription. Only then are the analytics event
                                    // and the member state refresh done.
                                    showSubscribeDialog(productId, new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            if (object != null) {
                                                // The event is sent only when a product id exists
                                                // and the current menu id is in mMenuMaps, because
                                                // its name is needed.
                                                if (!TextUtils.isEmpty(productId) && mMenuMaps.size() > 0 && mMenuMaps.containsKey(MainActivity.getCurrentMenuId(MainActivity.this))) {
                                                    MenuInfo menuInfo = mMenuMaps.get(MainActivity.getCurrentMenuId(MainActivity.this));
                                                    AnalyticsHelper.sendEvent(MainActivity.getContext(MainActivity.this), "HamiVideo一般事件", "訂閱", "訂閱", menuInfo.getName());
                                                }

                                                updateMemberState(true);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    public void getContentURL_multiview(String mSrcId, String productId, OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId2(this);
        String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, mSrcId, deviceType)))
                .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        // The result is kept for getMultiViewInfo_2401, which passes it to the
                        // multi-view screen. This call must therefore complete before that one.
                        // The listener fires only on success.
                        contenturl_2401 = contentUrl;
                        if (null != listener) {
                            listener.onComplete();
                        }
                    }
                });
    }

    public void getHollyWoodCopywriteInfo() {
        // A second call is ignored while a fetch is running. The flag is cleared on both
        // completion and cancellation, so later calls can fetch again.
        if (isHollywoodCopywriteFetching) return;
        isHollywoodCopywriteFetching = true;
        new android.os.AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    return OttService.getHollywoodCopywrite(MainActivity.this, deviceType);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure yields "", and onPostExecute skips empty text. A failed fetch
                    // therefore leaves the previously stored copy in place.
                    return "";
                }
            }

            @Override
            protected void onCancelled() {
                isHollywoodCopywriteFetching = false;
            }

            @Override
            protected void onPostExecute(String text) {
                isHollywoodCopywriteFetching = false;
                if (!TextUtils.isEmpty(text)) {
                    Prefs.put(MainActivity.getContext(MainActivity.this), "HollywoodCopywrite", text);
                }
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Always answers completeListener with false on early exit, offline, error or exception. It
     * answers true only after a menu loads and member state has been refreshed. A call made while
     * a load is running returns without calling the listener.
     */
    public void getMainMenu(final OnNextListener<Boolean> completeListener) {
        try {
            if (!Availability.isActivityAlive(this)) {
                if (null != completeListener) {
                    // mPause is reset here and in the exception path, so a paused flag is not left
                    // set when the menu cannot be loaded.
                    mPause = false;
                    completeListener.onNext(false);
                }
                return;
            }

            if (mIsMainMenuLoading) return;
            mIsMainMenuLoading = true;

            final UserProfileInfo currentUserInfoBefore = Utils.getCurrentUserProfile();
            // The child mode is captured before the request. g_MainMenuChildMode then reflects the
            // profile that asked for this menu, even if the profile changes before the response
            // arrives. A missing profile or empty mode counts as "0".
            final String callerUserType = (currentUserInfoBefore != null && !TextUtils.isEmpty(currentUserInfoBefore.childMode)) ? currentUserInfoBefore.childMode : "0";

            String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            if (Availability.isNetworkAvailable(mContext)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .e(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext, OttService.getMainMenu(mContext, deviceType)))
                        .x(new RxHelper.ProgressDisposableSubscriber<List<MenuInfo>>(mProgressView, "getMainMenu") {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Every exit path clears this flag: completion, error, offline and
                                // exception. Otherwise later calls would be ignored by the guard
                                // above.
                                mIsMainMenuLoading = false;
                                // Ensure there's at least something to show (cache fallback).
                                if (getMenuList().isEmpty()) {
                                    restoreMainMenuFromCacheIfNeeded();
                                }
                            }

                            @Override
                            public void onNext(List<MenuInfo> menuInfos) {
                                super.onNext(menuInfos);

                                g_MainMenuChildMode = callerUserType;
                                Log.d("ct", "MainMenuChildMode=" + g_MainMenuChildMode);

                                // Tabs, title, drawer header, tab map and content fragment are
                                // cleared before the new menu is applied. This stops entries from
                                // the previous menu from surviving.
                                if (mTabsContainer != null) {
                                    mTabsContainer.setVisibility(View.GONE);
                                    mTabsContainer.removeAllViews();
                                }
                                if (mTitleTextView != null) mTitleTextView.setText("");

                                MainActivity.clearDrawerHeader(MainActivity.this);
                                getTabMaps().clear();

                                Fragment oldFragment = getSupportFragmentManager().g0(R.id.content);
                                if (null != oldFragment) {
                                    FragmentHelper.removeFragment(getSupportFragmentManager(), oldFragment);
                                }

                                // The raw response is cached before the static lists are rebuilt.
                                // restoreMainMenuFromCacheIfNeeded can then use it after a later
                                // failure.
                                Prefs.put(MainActivity.getContext(MainActivity.this), "main_menu", new Gson().u(menuInfos));

                                mMenuMaps.clear();
                                getMenuList().clear();
                                SettingMyHomeActivity.mMenuIDArray.clear();

                                for (MenuInfo menuInfo : menuInfos) {
                                    // A null id is replaced by "" so the getId().equals call below
                                    // and mMenuIDArray never hold null.
                                    if (menuInfo.getId() == null) menuInfo.setId("");
                                    LOG.d("MenuInfo: " + menuInfo);
                                    mMenuMaps.put(menuInfo.getMenuId(), menuInfo);
                                    getMenuList().add(menuInfo);
                                    SettingMyHomeActivity.mMenuIDArray.add(menuInfo.getId());
                                }

                                for (int m = 0; m < getMenuList().size(); m++) {
                                    // If several entries carry this id, the last matching index
                                    // wins.
                                    if (((MenuInfo) getMenuList().get(m)).getId().equals("單次付費")) {
                                        setRentMovieIndex(m);
                                    }
                                }

                                updateDefaultTab();

                                buildTabs(menuInfos);

                                getWidgetAd(true);

                                Runnable syncRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != completeListener) {
                                            completeListener.onNext(true);
                                        }
                                    }
                                };
                                // The listener's true result is chained after the member state
                                // update, so callers see a menu with up-to-date membership.
                                updateMemberState(true, syncRunnable);

                                String is_tablet = "1";

                                // Prefetch the tab icons
                                for (int i = 0; i < getMenuList().size(); i++) {
                                    if (getResources().getBoolean(R.bool.is_tablet)) {
                                        is_tablet = "2";
                                    }

                                    String tab = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuList().get(i)).menuIcon.tab);
                                    Picasso.h().l(tab).f();
                                    String tab_select = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuList().get(i)).menuIcon.tabSelect);
                                    Picasso.h().l(tab_select).f();
                                    String tab_sub = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuList().get(i)).menuIcon.tabSub);
                                    Picasso.h().l(tab_sub).f();
                                    String tab_sub_sel = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuList().get(i)).menuIcon.tabSubSelect);
                                    Picasso.h().l(tab_sub_sel).f();
                                }

                                mTabsContainer.setVisibility(View.VISIBLE);

                                // Tabs stay hidden while the current profile is in child mode "1".
                                if (Utils.getCurrentUserProfile() != null && "1".equals(Utils.getCurrentUserProfile().childMode)) {
                                    mTabsContainer.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mIsMainMenuLoading = false;
                                restoreMainMenuFromCacheIfNeeded();
                                if (null != completeListener) completeListener.onNext(false);
                            }
                        });
            } else {
                mIsMainMenuLoading = false;
                if (mProgressView != null) mProgressView.setVisibility(View.GONE);
                restoreMainMenuFromCacheIfNeeded();
                Toast.makeText(mContext, getString(R.string.alert_network_is_not_connected), Toast.LENGTH_SHORT).show();
                if (completeListener != null) completeListener.onNext(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mIsMainMenuLoading = false;
            mPause = false;
            if (null != completeListener) completeListener.onNext(false);
        }
    }

    public void getMultiViewInfo_2401(String epId) {
        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(this, OttService.getMultiAngleInfo(this, epId)))
                .x(new RxHelper.ProgressDisposableSubscriber<MultiAngleInfo.Response>(mProgressView, "getMultiViewInfo") {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MultiAngleInfo.Response response) {
                        super.onNext(response);
                        LOG.d("getMultiViewInfo: " + response);
                        // The static field is set before the intent is built. It carries the last
                        // result of getContentURL_multiview, or null if that never succeeded.
                        MultiViewOffField2401Activity.contentUrl_2401 = contenturl_2401;
                        final Intent intent = MultiViewOffField2401Activity.buildIntent(MainActivity.this, response);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Runs the HTTP request on the calling thread, so it must not be called on the main thread.
     * Every failure, including a response code other than "1", is only logged, and the listener is
     * not called.
     */
    public void getMyParentalProducts_Sync(final OnNextListener listener) {
        try {
            String sessionId = AccountManager.getSessionId2(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                UserProfileInfo userProfileInfo = Utils.getCurrentUserProfile();
                // Only profiles whose child mode is not "0" load parental products. Any other case
                // drops the cached list and categories.
                if (userProfileInfo != null && !"0".equals(userProfileInfo.childMode)) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("sessionId", sessionId);
                    String myParentalProduct = OttService.appendQueryParams("getMyParentalProduct", map);
                    OkHttpClient client = new OkHttpClient();
                    // The session id travels as a query parameter of the request URL.
                    Request request = new Request.Builder().j(myParentalProduct).d().b();
                    Response r = client.a(request).execute();
                    if (!r.H()) throw new IOException("HTTP error: " + r.l());
                    String json = r.a().l();
                    ParentalProductCategories parentalProductCategories = (ParentalProductCategories) new Gson().l(json, ParentalProductCategories.class);
                    if (parentalProductCategories == null || !"1".equals(parentalProductCategories.getCode())) {
                        throw new Exception(parentalProductCategories != null ? parentalProductCategories.getCode() : "null");
                    }

                    List items = CategoryUtils.flattenCategories(parentalProductCategories);
                    App.parentalProductList = (ArrayList) items;
                    App.parentalProductCategories = parentalProductCategories;
                    if (null != listener) listener.onNext(null);
                } else {
                    ArrayList parentalProducts = App.parentalProductList;
                    if (null != parentalProducts) {
                        parentalProducts.clear();
                        App.parentalProductList = null;
                        App.parentalProductCategories = null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getVodInfoById(final String uri, final String adPolicyId, final OnNextListener nextListener) {
        if (!Availability.isActivityAlive(this)) return;

        RxHelper.observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, uri, adPolicyId)))
                .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {
                        super.onNext(vod);
                        // nextListener is called only when the product and its content info are
                        // present. Otherwise the result is dropped silently.
                        if (vod != null && vod.getProduct() != null && vod.getProduct().getContentInfo() != null) {
                            vod.getProduct();
                            nextListener.onNext(vod);
                        }
                    }
                });
    }

    /**
     * Example: a request is made at t=0. Calls at t=4000 only refresh the widget from the stored
     * ad. A call at t=12000 may start a new request. While a request is running, an
     * immediate-update wish is remembered in mPendingWidgetAdUpdate.
     */
    public void getWidgetAd(boolean updateWidgetImmediately) {
        if (!Availability.isActivityAlive(this)) return;

        long now = System.currentTimeMillis();
        // After a restart, the last saved ad is read from storage. mLastWidgetAdLoadedAtMs is
        // still 0 then, so that ad alone does not count as recent.
        if (mWidgetAd == null) mWidgetAd = Ad.getLatestAd(mContext, "latest_widget_ad_data");
        boolean hasRecentWidgetAd = mWidgetAd != null && (now - mLastWidgetAdLoadedAtMs) < 10000L;

        if (hasRecentWidgetAd) {
            if (updateWidgetImmediately) updateAdIfAvailable();
            return;
        }

        // Throttle requests to one per 10 seconds
        if ((now - mLastWidgetAdRequestAtMs) < 10000L) {
            if (updateWidgetImmediately) updateAdIfAvailable();
            return;
        }

        if (mIsWidgetAdRequestInFlight) {
            mPendingWidgetAdUpdate = mPendingWidgetAdUpdate || updateWidgetImmediately;
            return;
        }

        mIsWidgetAdRequestInFlight = true;
        mLastWidgetAdRequestAtMs = now;

        RxHelper.observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.getWidgetAd(mContext)))
                .x(new RxHelper.ProgressDisposableSubscriber<Ad.Response>(mContext, "getWidgetAd", false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The flag is also cleared in onNext and onError. This covers streams that
                        // end without emitting a value.
                        mIsWidgetAdRequestInFlight = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The stored ad is still shown on failure if any caller asked for an
                        // immediate update.
                        if (updateWidgetImmediately || mPendingWidgetAdUpdate) updateAdIfAvailable();
                        mPendingWidgetAdUpdate = false;
                        mIsWidgetAdRequestInFlight = false;
                    }

                    @Override
                    public void onNext(Ad.Response response) {
                        super.onNext(response);
                        // The response is saved before the widget update, so updateAdIfAvailable
                        // sees the new ad.
                        response.save(MainActivity.getContext(MainActivity.this));
                        mLastWidgetAdLoadedAtMs = System.currentTimeMillis();
                        if (updateWidgetImmediately || mPendingWidgetAdUpdate) updateAdIfAvailable();
                        mPendingWidgetAdUpdate = false;
                        mIsWidgetAdRequestInFlight = false;
                    }
                });
    }

    public void hamiVideoInitCheck() {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.hamiVideoInitCheck(mContext)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "hamiVideoInitCheck", false) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Code "1" means success. An app error code asks for an upgrade. Other
                            // failures show the server message when one is given.
                            if (!"1".equals(ottResponse.getCode())) {
                                if (OttResponse.Code.APP_ERROR.contains(ottResponse.getCode())) {
                                    showUpgradeDialog2();
                                } else if (!TextUtils.isEmpty(ottResponse.getMessage())) {
                                    Alert.showToastMessage(MainActivity.getContext(MainActivity.this), ottResponse.getMessage());
                                }
                            }
                        }
                    });
        }

        // The copy fetch runs even when the activity is no longer alive.
        getHollyWoodCopywriteInfo();

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tm.isNetworkRoaming();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
