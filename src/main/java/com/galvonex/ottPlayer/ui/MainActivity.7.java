package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.ui.RedeemActivity;
import com.galvonex.ottPlayer.menu.ui.SubscribeTermActivity;
import com.galvonex.ottPlayer.menu.ui.ViewHistoryActivity2;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.Encoding;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main screen holding the menu tabs. It keeps the per-product authorization cache in
 * App.sessionCache up to date and drives the account, profile and search actions.
 */
public class MainActivity
        extends UpnpBaseActivity
        implements BaseViewProvider {

    /**
     * Position of the rent-movie tab inside tabs. selectTab_RentMovie needs tabs to have at least
     * RENT_MOVIE_INDEX + 1 entries.
     */
    private static int RENT_MOVIE_INDEX = 4;

    private Activity mContext = this;

    public static ChangeAccountFragment mChangeAccountDialog;
    public static boolean                       isSportsAuth = false;

    // 迭代 Map Array
    public static Map<String, MenuInfo> mMenuMaps  = new LinkedHashMap<String, MenuInfo>();
    /**
     * Static, so these maps and the default tab are shared by every MainActivity instance and
     * survive activity recreation. Tab indexes come from the insertion order of mMenuMaps, so that
     * order must match the order of tabs.
     */
    private static Map<Integer, View>   mTabMaps   = new LinkedHashMap<Integer, View>();
    private static ArrayList<MenuInfo>  mMenuArray = new ArrayList<MenuInfo>();
    private static int mDefaultTab = 0;

    private String mDefaultMenuId = "";
    String RENT_MOVIE_MENU_ID = "";
    /**
     * Set after the first successful authorization query. Nothing in this class resets it.
     */
    public static boolean queryAuthorization_called = false;

    /**
     * Counts session-refresh retries in queryAuthorization. Only a successful query resets it, so
     * after two failed retries later session errors are not retried until a query succeeds.
     */
    int retrycount = 0;

    public boolean mIsAuthorization;
    public int mSelectedTabIndex = 0;


    View[] tabs;
    @BindView(R.id.name_text)
    TextView mNameTextView;
    @BindView(R.id.member_image)
    ImageView mMemberImageView;
    @BindView(R.id.auth_image)
    ImageView mAuthImageView;
    @BindView(R.id.btn_switch_account)
    View mChangeAccount;
    @BindView(R.id.progress)
    View mProgressView;

    /**
     * Asks the server which products the session is authorized for, then rebuilds the tab states
     * and the authorization cache. onComplete runs once at the end of each path, with one
     * exception. On a session error, onComplete is not run if refreshDeviceSession returns early
     * or never calls its listener.
     */
    public void queryAuthorization(String productId, boolean selectTab, Runnable onComplete) {

        String sessionId = AccountManager.getSessionId2(mContext);

        // Offline, the side menu is still refreshed before returning. The cache and tab states are
        // left as they were.
        if (!Availability.isNetworkAvailable(mContext)) {
            LOG.d("queryAuthorization: offline, skip network request");
            updateSideMenu(false);
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        // A dead activity or an empty session skips the query. onComplete still runs, so callers
        // are not left waiting.
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) {
            if (onComplete != null) {
                onComplete.run();
            }

            return;
        }


        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorization(mContext, sessionId, productId, "")))
                .x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", false) {

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);

                        LOG.d("queryAuthorization: " + ex.getMessage());


                        // Only messages listed in SESSION_ERROR trigger a session refresh. The
                        // retry reuses the same onComplete, so it still runs only once across the
                        // retries.
                        if (OttResponse.Code.SESSION_ERROR.contains(ex.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    LOG.d("MainActivity.queryAuthorization:" + retrycount);

                                    // retry the query after the session was refreshed, at most twice
                                    if (retrycount < 2) {
                                        queryAuthorization(productId, selectTab, onComplete);
                                        retrycount++;
                                    } else {
                                        if (onComplete != null) {
                                            onComplete.run();
                                        }
                                    }

                                }
                            });

                        } else {

                            // For other errors, tabs are redrawn with the current selection and
                            // App.sessionCache is left unchanged.
                            updateSideMenu(false);

                            int tabIndex = 0;
                            for (MenuInfo tmpMenuInfo : mMenuMaps.values()) {
                                updateTabState(tabIndex, (tabIndex == mSelectedTabIndex));

                                tabIndex++;
                            }

                            if (selectTab) {
                                setDefaultTab();
                            }

                            getWidgetAd(false);

                            if (onComplete != null) {
                                onComplete.run();
                            }
                        }
                    }



                    @Override
                    public void onNext(final List<ProductAuthorization> result) {
                        super.onNext(result);
                        retrycount = 0;//重置 retrycount
                        queryAuthorization_called = true;
                        // True when the session is authorized for at least one product.
                        mIsAuthorization = result.size() > 0;
                        LOG.d("mIsAuthorization: " + mIsAuthorization);
                        updateVip5Gauth(result);
                        // building cache
                        OttService.getProfileIconListAsync(getContext(MainActivity.this), new OnNextListener<List<UserProfileInfo>>() {
                            @Override
                            public void onNext(List<UserProfileInfo> obj) {

                                updateSideMenu(false);

                                List<String> productIds = new ArrayList<>();

                                // build mSessionCache
                                for (ProductAuthorization item : result) {
                                    productIds.add(item.getProductId());
                                }

                                // The cache is rebuilt from scratch on every successful query, so
                                // products no longer authorized drop out.
                                App.sessionCache.clear();
                                MainActivity.isSportsAuth = false;

                                int tabIndex = 0;
                                // The default tab becomes the authorized menu with the lowest
                                // display sequence. The test is strict, so a tie keeps the earlier
                                // menu in map order. For example, menus with sequences 3, 1, 1
                                // that are all authorized give tab index 1. Further matches inside
                                // the same menu do not change it.
                                int getProductIdPosition = Integer.MAX_VALUE;
                                for (MenuInfo tmpMenuInfo : mMenuMaps.values()) {
                                    String[] productIdArray = null;

                                    if (!TextUtils.isEmpty(tmpMenuInfo.getProductId())) {
                                        // A menu may list several products separated by commas,
                                        // such as "A,B". Tokens are not trimmed, so " B" does not
                                        // match "B".
                                        productIdArray = tmpMenuInfo.getProductId().split(",");
                                    }

                                    boolean check = false;
                                    int matchedCount = 0;

                                    if (productIdArray != null) {
                                        for (String productId : productIdArray) {
                                            if (productIds.contains(productId)) {
                                                matchedCount++;
                                                if (tmpMenuInfo.getDisplaySequenceValue() < getProductIdPosition) {
                                                    getProductIdPosition = Math.min(tmpMenuInfo.getDisplaySequenceValue(), getProductIdPosition);
                                                    // The tab is applied only when the default is
                                                    // system-chosen. setDefaultIndex2 is called either
                                                    // way.
                                                    if (isSystemDefault())
                                                        setDefaultTab2(tabIndex);
                                                    setDefaultIndex2(MainActivity.this, tabIndex);
                                                }
                                            }
                                        }
                                    }

                                    check = (matchedCount > 0);

                                    if (!TextUtils.isEmpty(tmpMenuInfo.getProductId())) {
                                        // The key is the menu's whole product string, and the
                                        // value is true if any of its products is authorized.
                                        // Menus without products get no entry.
                                        App.sessionCache.put(tmpMenuInfo.getProductId(), check);
                                    }
                                    updateTabState(tabIndex, (tabIndex == mSelectedTabIndex));

                                    tabIndex++;
                                }
                                // This runs after the loop so that the default chosen above is the
                                // one clicked.
                                if (selectTab) {
                                    setDefaultTab();
                                }
                                updateSportsTabState();

                                if (onComplete != null) {
                                    onComplete.run();
                                }

                            }




                        });

                    }
                });
    }

    /**
     * Same query as queryAuthorization but without touching the tabs or the cache. The listener is
     * not called when the activity is dead, the session is empty, or the query fails. A session
     * refresh on error does not retry the query.
     */
    public void queryAuthorization_multiview(String productIds, final OnNextListener listener) {
        String sessionId = AccountManager.getSessionId2(mContext);
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) {

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorization(mContext, sessionId, productIds, "")))
                .x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", false) {

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        if (OttResponse.Code.SESSION_ERROR.contains(ex.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                }
                            });
                        }

                    }

                    @Override
                    public void onNext(final List<ProductAuthorization> result) {
                        super.onNext(result);
                        listener.onNext(result);
                    }
                });
    }


    /**
     * Renews the device session. The listener is not called when the activity is dead or no login
     * is stored.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this) || AccountManager.getLogin(mContext) == null) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false)

                {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        try {
                            // Any error that is not a ResponseException, or has a null body, ends
                            // up in the catch below without calling the listener. A body ending in
                            // "-997" calls the listener after 2000 ms. A body ending in "-101"
                            // logs out instead. Other bodies call nothing.
                            if (((ResponseException) ex).getResponseBody().endsWith("-997"))
                            {

                                new WeakHandler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }


                                    }
                                }, 2000);

                            } else if (((ResponseException) ex).getResponseBody().endsWith("-101"))
                            {
                                logout();
                                showLoginDialog();
                                AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo登入登出事件", "帳號", "登出", (((ResponseException) ex).getResponseBody()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(final OttResponse result) {
                        super.onNext(result);
                        if (listener != null) {
                            listener.onComplete();
                        }

                    }
                });
    }


    @OnClick(R.id.iv_search)
    public void search() {
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "搜尋");
        Intent intent = new Intent(mContext, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the authorization badge and deselects every tab. App.sessionCache is not touched.
     */
    public void resetAuthState() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        // reset authorization UI state
        if (mAuthImageView != null) {
            mAuthImageView.setVisibility(View.GONE);
        }

        int tabIndex = 0;
        for (MenuInfo tmpMenuInfo : mMenuMaps.values()) {
            updateTabState(tabIndex, false);

            tabIndex++;
        }
        updateSportsTabState();
    }

    /**
     * Selection is reset for every entry of mMenuArray before marking mSelectedTabIndex. If
     * mDefaultMenuId is not a menu key, only the tab highlight changes.
     */
    public void selectTab() {
        LOG.d("selectTab() mDefaultMenuId: " + mDefaultMenuId);
        for (int i = 0; i < mMenuArray.size(); i++) {
            updateTabState(i, false);
        }
        updateTabState(mSelectedTabIndex, true);

        if (mMenuMaps.size() > 0) {
            if (mMenuMaps.containsKey(mDefaultMenuId) == false) {
                return;
            }
            MenuInfo tmpMenuInfo = mMenuMaps.get(mDefaultMenuId);
            updateAuthState(false);
            int[] colorGradient;

            // "HamiVideo" gets a plain white title, "單次付費" gets pattern 2, and every other menu
            // gets pattern 1.
            if (tmpMenuInfo.getId().equals("HamiVideo")) {
                colorGradient = new int[]{ContextCompat.getColor(mContext, android.R.color.white), ContextCompat.getColor(mContext, android.R.color.white)};
            }
            else
                colorGradient = tmpMenuInfo.getId().equals("單次付費") ? new int[]{ContextCompat.getColor(mContext, R.color.color_pattern2_start), ContextCompat.getColor(mContext, R.color.color_pattern2_end)} : new int[]{ContextCompat.getColor(mContext, R.color.color_pattern1_start), ContextCompat.getColor(mContext, R.color.color_pattern1_end)};

            updateTitle(tmpMenuInfo.getName(), colorGradient);
            updateSubscribeState();
            showFragment(tmpMenuInfo.getId().equals("單次付費"),
                    tmpMenuInfo,
                    tmpMenuInfo.getId());
        }

    }

    /**
     * Requires RENT_MOVIE_MENU_ID to be a key of mMenuMaps, otherwise tmpMenuInfo is null.
     */
    public void selectTab_RentMovie() {
        LOG.d("selectTab() mDefaultMenuId: " + mDefaultMenuId);

        closeDrawer();
        if (mMenuMaps.size() > 0) {
            MenuInfo tmpMenuInfo = mMenuMaps.get(RENT_MOVIE_MENU_ID);
            updateAuthState(false);
            int[] colorGradient = new int[]{ContextCompat.getColor(mContext, R.color.color_pattern2_start), ContextCompat.getColor(mContext, R.color.color_pattern2_end)};

            updateTitle(tmpMenuInfo.getName(), colorGradient);
            updateSubscribeState();
            for (View tab : tabs) {
                tab.setSelected(false);
            }
            tabs[RENT_MOVIE_INDEX].setSelected(true);


            // The rent tab is stored as the default, so later setDefaultTab and selectTab calls
            // return to it.
            mDefaultTab = RENT_MOVIE_INDEX;
            mDefaultMenuId = tmpMenuInfo.getId();

            showFragment_rentmovie(true, tmpMenuInfo, tmpMenuInfo.getId());
        }

    }

    /**
     * Runs on a background thread because AdvertisingIdClient.getAdvertisingIdInfo blocks and must
     * not be called on the main thread.
     */
    public void sendAAID() {
        {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                                .getAdvertisingIdInfo(MainActivity.this);
                        String AAID = adInfo.getId(); // Advertising ID

                        // With no advertising ID, including a null one, the device ID is used
                        // instead.
                        if (TextUtils.isEmpty(AAID))
                            AAID = OttService.getDeviceId(getContext(MainActivity.this));
                        // Requires the hash string to have at least 36 characters, otherwise
                        // substring throws.
                        String AAID_sha256 = Encoding.sha256(AAID).substring(0, 36);

                        Log.d("ct", AAID);

                        String url = "https://" + AAID_sha256 + ".t.ssp.example/dot?bd=" + AAID + "&t=TRACKER_ID";
                        HttpClient.get(MainActivity.this, url, null);


                        // "1" when the user limits ad tracking, "0" otherwise.
                        if (adInfo.isLimitAdTrackingEnabled())
                        {
                            App.sessionState = "1";
                        } else {
                            App.sessionState = "0";
                        }


                        // Stores the raw advertising ID even when the device ID was used above.
                        // Any exception earlier in the block leaves App.sessionState and
                        // App.accountId unchanged.
                        App.accountId = adInfo.getId();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String aaidstring) {

                }
            }.execute();
        }



    }

    public void setDefaultTab() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (mTabMaps.containsKey(mDefaultTab)) {
            // Selection goes through the tab's own click listener, so it has the same effects as a
            // user tap. Nothing happens if mDefaultTab has no registered view.
            mTabMaps.get(mDefaultTab).performClick();

        }
    }

    /**
     * Without a session, the login dialog is shown first. The profile update is retried only when
     * login returns a non-null result.
     */
    public void setMyProfile(final String nickName) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId2(mContext);


        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object obj) {
                    if (obj != null) {
                        setMyProfile(nickName); // retry after login
                    }
                }
            });
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.setProfile(mContext, sessionId, nickName)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "setMyProfile") {

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        if (OttResponse.Code.SESSION_ERROR.contains(ex.getMessage())) {
                            // The session is refreshed, but the nickname update itself is not
                            // retried.
                            refreshDeviceSession(null);
                        }
                    }

                    @Override
                    public void onNext(final OttResponse result) {
                        super.onNext(result);
                        // The nickname is stored locally only after the server accepts it.
                        AccountManager.setNickName(getContext(MainActivity.this), nickName);
                        updateSideMenu(false);
                    }
                });
    }

    /**
     * The same listener shape is registered on three screens: playback is a no-op, the time offset
     * is always 0, and only the name is logged.
     */
    public void setupCallback() {
        ViewHistoryActivity2.setOnPlayListener(new OnPlayListener() {

            @Override
            public void onPlayProduct(Context context, String playParam) {
            }

            @Override
            public void sendLog(String name, String value) {
                AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo登入登出事件", "帳號", "登出", name);

            }

            @Override
            public long getsystimeoffset() {

                return 0;
            }
        });

        SubscribeTermActivity.setOnPlayListener(new OnPlayListener() {

            @Override
            public void onPlayProduct(Context context, String playParam) {
            }

            @Override
            public void sendLog(String name, String value) {

                AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo登入登出事件", "帳號", "登出", name);
            }

            @Override
            public long getsystimeoffset() {

                return 0;
            }
        });

        RedeemActivity.setOnPlayListener(new OnPlayListener() {

            @Override
            public void onPlayProduct(Context context, String playParam) {
            }

            @Override
            public void sendLog(String name, String value) {

                AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo登入登出事件", "帳號", "登出", name);
            }

            @Override
            public long getsystimeoffset() {

                return 0;
            }
        });
    }

    public void setupChangeAccountOption() {
        mChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn(MainActivity.this)) {
                    startActivity(UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {

                        @Override
                        public void onNext(final String tmp) {
                            // A failed profile refresh is caught, so updateMemberState(true) still
                            // runs.
                            try {
                                mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                String resolution = "1";
                                if (getResources().getBoolean(R.bool.is_tablet)) {
                                    resolution = "2";
                                }
                                Picasso.get().load(OttService.getHamiVideoImage(getContext(MainActivity.this), resolution, Utils.getCurrentUserProfile().userProfileIconImageId)).into(mMemberImageView);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            updateMemberState(true);
                        }

                    }));
                    overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                } else {
                    showLoginDialog();
                }
            }

        });
    }

    public void showChangeAccountDialog() {
        AnalyticsHelper.sendEvent(mContext, "event_switchaccount", "側邊選單", "功能點擊", "切換帳號");
        // Any dialog already showing is dismissed before the shared static reference is replaced,
        // so only one is shown at a time.
        if (mChangeAccountDialog != null && mChangeAccountDialog.isShowing()) {
            mChangeAccountDialog.dismiss();
        }
        mChangeAccountDialog = ChangeAccountFragment.newInstance(mContext);
        mChangeAccountDialog.setOnLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.showLoginDialog();
            }
        });
        mChangeAccountDialog.setOnNestListener(new OnNextListener() {
            @Override
            public void onNext(Object obj) {
                showLogoutDialog();
            }
        });
        mChangeAccountDialog.setOnChangeLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {
                    @Override
                    public void onNext(final String tmp) {
                        try {
                            mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                            String resolution = "1";
                            if (getResources().getBoolean(R.bool.is_tablet)) {
                                resolution = "2";
                            }

                            Picasso.get().load(OttService.getHamiVideoImage(getContext(MainActivity.this), resolution, Utils.getCurrentUserProfile().userProfileIconImageId)).into(mMemberImageView);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        updateMemberState(true);
                    }
                }));
                MainActivity.this.overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
            }
        });
        mChangeAccountDialog.showDialog(getSupportFragmentManager(), "CHANGE_ACCOUNT_DIALOG");
    }

}
