package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.HamiProductID;
import com.galvonex.ottPlayer.model.MediaActionParams;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.velvozo.ad.AdMaglev;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    boolean bAccountViewable=false;    

    /**
     * The period, in milliseconds, at which mUpdateRunnable reposts itself.
     */
    public static final int UPDATE_INTERVAL = 5000;
    private static final int DELAY_TIME = 1000;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Kept static so the static isDrawerOpen can reach it without an instance.
     */
    public static DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_list) RecyclerView mRecyclerView;
    @BindView(R.id.tabs) LinearLayout mTabsContainer;
    @BindView(R.id.intro_container) View mIntroContainerView;
    @BindView(R.id.intro_view_pager) ViewPager mIntroViewPager;
    @BindView(R.id.intro_indicator) PageIndicatorView mIntroIndicator;
    @BindView(R.id.member_container) View mMemberContainerView;
    @BindView(R.id.subscribe_container) View mSubscribeContainerView;
    @BindView(R.id.login_container) View mLoginContainerView;
    @BindView(R.id.ad_frame) FrameLayout mAdFrameView;
    @BindView(R.id.member_image) ImageView mMemberImageView;
    public static ImageView g_mMemberImageView;
    @BindView(R.id.subscribe_image) View mSubscribeImageView;
    @BindView(R.id.name_text) TextView mNameTextView;
    public static TextView g_mNameTextView;
    @BindView(R.id.account_text) TextView mAccountTextView;
    @BindView(R.id.account_text_extra) TextView mAccountTextExtraView;
    @BindView(R.id.member_text) TextView mMemberTextView;
    @BindView(R.id.auth_image) ImageView mAuthImageView;
    @BindView(R.id.ad_image) ImageView mAdImageView;
    @BindView(R.id.btn_ad_gam) RelativeLayout btn_ad_gam;
    @BindView(R.id.btn_close_ad_gam) ImageView btn_close_ad_gam;
    @BindView(R.id.btn_viewable) ImageView btn_viewable;
    @BindView(R.id.btn_sales_plan) TextView mBtnSalesPlanTextView;
    @BindView(R.id.btn_subscribe) TextView mBtnSubscribe;
    @BindView(R.id.btn_notification) ImageView mBtnNotification;
    @BindView(R.id.btn_ad) View mBtnAd;
    @BindView(R.id.btn_switch_account) View mChangeAccount;
    @BindView(R.id.title_text) TextView mTitleTextView;
    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.gam_meglev) RelativeLayout gam_meglev;

    public static AdManagerAdView gammaglev_adView;
    public static RelativeLayout ai_base;
    public static LinearLayout ai_widget;
    public static View content_ai_widget_icon_normal;
    public static View content_ai_widget_icon_small;
    public static TextView g_content_ai_widget_msg;
    public static ImageView child_image;

    @BindView(R.id.content_ai_widget_msg) TextView content_ai_widget_msg;

    private ItemAdapter mAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.nav_view) NavigationView mNavigationView;

    public static AdDialogFragment mAdDialog;
    public static MessageDialogFragment mLogoutDialog;
    public static LoginDialogFragment mLoginDialog;
    public static SubscribeDialogFragment mSubscribeDialog;
    public static ChangeAccountFragment mChangeAccountDialog;
    public static ChangeAccountFragment_old mChangeAccountDialog_old;
    private Activity mContext = this;
    private int mDefaultIndex = 0;
    private int mDefaultIndex2 = 0;
    public int mSelectedTabIndex = 0;
    private String mDefaultMenuId = "";
    private Vod mVod;
    private boolean mPause = false;
    private boolean mIsWidgetAdRequestInFlight = false;
    private boolean mPendingWidgetAdUpdate = false;
    private long mLastWidgetAdRequestAtMs = 0L;
    private long mLastWidgetAdLoadedAtMs = 0L;
    private boolean mIsMainMenuLoading = false;
    private static final long WIDGET_AD_REQUEST_THROTTLE_MS = 10_000L;

    boolean bDelayHandleDeeplink=false;
    private static final int REQUEST_WRITE_SETTINGS = 311;

    private WeakHandler mUpdater = new WeakHandler();
    /**
     * Indexed by tab position, in parallel with mTabCheckedIcons_2023, so both arrays must keep
     * the same length and order.
     */
    private int[] mTabIcons_2023 = {
            R.drawable.tab_live,
            R.drawable.tab_tv,
            R.drawable.tab_sport,
            R.drawable.tab_vod_2023,
            R.drawable.tab_rent_2023
    };
    /**
     * The live and rent entries use the same drawable as in the unchecked array, so those two tabs
     * look the same when selected.
     */
    private int[] mTabCheckedIcons_2023 = {
            R.drawable.tab_live,
            R.drawable.tab_tv_checked,
            R.drawable.tab_sport_checked,
            R.drawable.tab_vod_checked_2023,
            R.drawable.tab_rent_2023
    };
    private Target notificationTarget;
    private BottomSheetFragment mCustomerServiceFragment;
    private QaDialogFragment mQaDialogFragment;
    private MessageDialogFragment mUpgradeDialog;
    private MessageDialogFragment mUpdateNameDialog;
    private MessageDialogFragment mMessageDialog;


    public static Ad mFullCoverAd;
    public static Ad mMeglevAd;
    public static Ad mTextAd;
    public static Ad mWidgetAd;
    /**
     * Static fields like these are shared by all MainActivity instances and outlive a recreated
     * activity within the same process.
     */
    public static Set<String> mMyFavoriteProductIdSet = new LinkedHashSet<>();
    public static List<FavoriteCategory> mMyFavoriteList;
    private static int mDefaultTab = 0;
    /**
     * The default 4 is the last slot of the five-entry icon arrays. setRentMovieIndex can change
     * it.
     */
    private static int RENT_MOVIE_INDEX = 4;
    public static boolean mIsVIPAuthorization;  // 判斷是否為VIP會員
    private static Map<Integer, View> mTabMaps = new LinkedHashMap();   // 建立選單Map
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap();   // 建立選單MenuOrg
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<MenuInfo>();   // 建立選單Array

    public static Map<String, MenuInfo> mEventMenuMaps = new LinkedHashMap();   // 建立活動選單Map and Array
    public static String allProductIds;
    public static String vipAllProductIds;

    /**
     * Static accessors like this let other classes read and set this activity's private state.
     */
    public static Vod getVod(MainActivity activity) {
        return activity.mVod;
    }

    public static void setHollywoodCopywriteFetching(MainActivity activity, boolean isHollywoodCopywriteFetching) {
        activity.isHollywoodCopywriteFetching = isHollywoodCopywriteFetching;
    }

    public static void setDefaultIndex2(MainActivity activity, int mDefaultIndex2) {
        activity.mDefaultIndex2 = mDefaultIndex2;
    }

    public static void setDefaultMenuId(MainActivity activity, String mDefaultMenuId) {
        activity.mDefaultMenuId = mDefaultMenuId;
    }

    public static void setIsMainMenuLoading(MainActivity activity, boolean mIsMainMenuLoading) {
        activity.mIsMainMenuLoading = mIsMainMenuLoading;
    }

    public static void setIsWidgetAdRequestInFlight(MainActivity activity, boolean mIsWidgetAdRequestInFlight) {
        activity.mIsWidgetAdRequestInFlight = mIsWidgetAdRequestInFlight;
    }

    public static void setLastWidgetAdLoadedAtMs(MainActivity activity, long mLastWidgetAdLoadedAtMs) {
        activity.mLastWidgetAdLoadedAtMs = mLastWidgetAdLoadedAtMs;
    }

    public static void setPause(MainActivity activity, boolean mPause) {
        activity.mPause = mPause;
    }

    public static void HideAiModule(Activity activity) {
        try {
            int MAX = 3;

            // The views are looked up on the given activity. If its layout lacks these ids, the
            // resulting exception is caught and logged.
            RelativeLayout ai_base = activity.findViewById(R.id.content_ai_base);
            LinearLayout ai_widget = activity.findViewById(R.id.content_ai_widget);

            // The widget is shown again before the panel fades, so the icon is visible while the
            // panel disappears.
            ai_widget.setVisibility(View.VISIBLE);

            // Cancelling first means an earlier fade's end listener cannot fire partway through
            // this one. Resetting alpha to 1 makes every fade start from fully opaque.
            ai_base.animate().cancel();
            ai_base.setAlpha(1f);
            ai_base.animate()
                    .alpha(0f)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Alpha is restored once the panel is GONE, so showing it again does
                            // not leave it transparent.
                            ai_base.setVisibility(View.GONE);
                            // 動畫結束後交還控制權給 system
                            ai_base.setAlpha(1f);
                        }
                    });

            // Set animation properties
            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f);

            scaleAnimation.setDuration(400);

            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(MAX);

            // Only when the message reads exactly "100%" is the label reset and the widget
            // switched to its small icon.
            if(g_content_ai_widget_msg.getText().equals("100%")){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            g_content_ai_widget_msg.setText("AI找劇");
                            MainActivity.showAiWidgetSmallOnly();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setPendingWidgetAdUpdate(MainActivity activity, boolean mPendingWidgetAdUpdate) {
        activity.mPendingWidgetAdUpdate = mPendingWidgetAdUpdate;
    }

    public static void setVod(MainActivity activity, Vod mVod) {
        activity.mVod = mVod;
    }

    /**
     * These wrappers let other classes call the private methods on a given activity.
     */
    public static void clearDrawerHeaderForProfileReload2(MainActivity activity) {
        activity.clearDrawerHeaderForProfileReload();
    }

    public static void finalizeDrawerPreparation2(MainActivity activity) {
        activity.finalizeDrawerPreparation();
    }

    public static void handleFcmNavigationIntent2(MainActivity activity, Intent intent) {
        activity.handleFcmNavigationIntent(intent);
    }

    public static boolean handleMainBackPressed2(MainActivity activity) {
        return activity.handleMainBackPressed();
    }

    public static void refreshAuthMemberDeviceTokenAsyncIfNeeded2(MainActivity activity) {
        activity.refreshAuthMemberDeviceTokenAsyncIfNeeded();
    }

    public static void requestNotificationPermissionAsync2(MainActivity activity) {
        activity.requestNotificationPermissionAsync();
    }

    public static boolean restoreMainMenuFromCacheIfNeeded2(MainActivity activity) {
        return activity.restoreMainMenuFromCacheIfNeeded();
    }

    /**
     * Returns the shared list itself, so changes made by callers affect every user of the menu.
     */
    public static ArrayList getMenuArray() { return mMenuArray; }
    public static Map getTabMaps() {
        return mTabMaps;
    }

    public static String g_MainMenuChildMode = "0";
    public static AdMaglev adMaglev = null;
    public static boolean adMaglev_init = false;
    public static int mAdIndex = 0;
    public static String g_HollywoodInfo = "";
    public static List<UIInfo> g_infoList = null;
    public static ArrayList<HamiProductID> HamiProductIDs = new ArrayList<>();
    public static ArrayList<ProductAuthorization> ProductAuthorizationResult = new ArrayList<>();
    public static String filterTagRDImgV2 = "";
    public static String filterTagRDProductIdV2 = "";

    public static String salePlanStartTime = "";
    public static String salePlanEndTime = "";

    public static void setRentMovieIndex(int index) {
        RENT_MOVIE_INDEX = index;
    }

    public static AlertDialog mReminderAlertDialog = null;
    public static boolean queryAuthorization_called = false;

    public static void setDefaultTab2(int defaultTab) {
        mDefaultTab = defaultTab;
    }

    /**
     * The parenthesised part has the form "(Android <release>;<Build.MODEL>)", with no space after
     * the semicolon.
     */
    public static String USERAGENTSTRING(){
        return "HamiVideo/7.12.1017"+"("+MainActivity.getAndroidVersion()+";"+ Build.MODEL+") OKHTTP/3.12.2";
    }

    public static String getAndroidVersion() {

        return "Android " + Build.VERSION.RELEASE;
    }

    static int waitformeglavinit = 0;
    public static String FirebaseMoutain = "";

    Category2Fragment category2fragment;
    MediaActionParams mMediaActionParams;
    CheckLoginAccountDialogFragment mCheckDialog;

    /**
     * The header is blanked so the previous profile is not shown while a new one loads. INVISIBLE
     * keeps the header's layout space.
     */
    private void clearDrawerHeaderForProfileReload() {
        try {
            if (mMemberContainerView != null) {
                mMemberContainerView.setVisibility(View.INVISIBLE);
            }
            if (mNameTextView != null) {
                mNameTextView.setText("");
            }
            if (mAccountTextView != null) {
                mAccountTextView.setText("");
            }
            if (mAccountTextExtraView != null) {
                mAccountTextExtraView.setText("");
            }
            if (mMemberTextView != null) {
                mMemberTextView.setText("");
            }
            if (mMemberImageView != null) {
                try {
                    // The pending image load is cancelled before the placeholder is set, so a late
                    // load cannot replace it.
                    Picasso.get().cancelRequest(mMemberImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMemberImageView.setImageResource(R.mipmap.ic_my_photo_default_free);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This is a static counterpart working through the static view references. It clears only the
     * name and photo.
     */
    public static void clearDrawerHeaderForProfileReload_static() {
        try {
            if (g_mNameTextView != null) {
                g_mNameTextView.setText("");
            }
            if (g_mMemberImageView != null) {
                try {
                    Picasso.get().cancelRequest(g_mMemberImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                g_mMemberImageView.setImageResource(R.mipmap.ic_my_photo_default_free);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no maglev ad is held. Otherwise it stamps the ad with the current time and
     * saves it under "latest_maglev_ad_data".
     */
    public static void closeMaglevAd(Context context) {
        if (mMeglevAd != null) {
            mMeglevAd.setShowDate(new DateTime());
            mMeglevAd.save(context, "latest_maglev_ad_data");
        }
    }

    /**
     * The drawer opens only if it was requested and the activity is still alive. Both flags are
     * reset either way, so the next preparation starts clean.
     */
    private void finalizeDrawerPreparation() {
        showDrawerLoadingOverlay(false);
        if (mShouldOpenDrawerAfterAuth && Availability.isActivityAlive(this)) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
        mShouldOpenDrawerAfterAuth = false;
        mIsPreparingDrawer = false;
    }    

    // Loads the main menu into prefs when none is loaded yet; the listener is always called once.
    public static void getMainMenu_gothrough_static(Context mContext, OnCompleteListener listener) {
        try {
            // The network call is skipped once mMenuArray has entries. This method writes only to
            // prefs and never fills mMenuArray itself.
            if (!mMenuArray.isEmpty()) {
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            if (Availability.isNetworkAvailable(mContext)) {
                // "2" is sent for tablets and "1" for everything else.
                String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                // The context must be a BaseActivity. Otherwise the cast throws, the catch below
                // logs it, and the listener still completes.
                RxHelper.checkNetwork(mContext)
                        .compose(((BaseActivity) mContext).bindToLifecycle())
                        .m(RxHelper.handleResponse(mContext, OttService.getMainMenu(mContext, deviceType)))
                        .r(AndroidSchedulers.mainThread())
                        .x(new RxHelper.ProgressDisposableSubscriber<List<MenuInfo>>(mContext, "getMainMenu", false) {
                            @Override
                            public void onNext(List<MenuInfo> list) {
                                super.onNext(list);
                                Prefs.putString(mContext, "main_menu", new Gson().toJson(list));
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors also complete the listener, so callers are never left
                                // waiting.
                                super.onError(e);
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        });
                // The return stops a second onComplete. In this branch the listener fires later,
                // on the main thread.
                return;
            }
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    // Opens the subscribe dialog requested by a notification, asking for login first when needed.
    private void handleFcmNavigationIntent(Intent intent) {
        try {
            if (intent == null) {
                return;
            }
            String subscribeParam = intent.getStringExtra("fcm_package_promote_subscribe_param");
            if (TextUtils.isEmpty(subscribeParam)) {
                return;
            }
            // The extra is removed before acting, so handling the same intent again does not
            // reopen the dialog.
            intent.removeExtra("fcm_package_promote_subscribe_param");
            if (!AccountManager.isLogin(mContext)) {
                showLoginDialog_static(mContext, new OnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The subscribe dialog opens only when login reports a non-null result.
                        if (o != null) {
                            MainActivity.showSubscribeDialog(MainActivity.getContext(MainActivity.this), subscribeParam, null);
                        }
                    }
                });
                return;
            }
            showSubscribeDialog(mContext, subscribeParam, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the drawer closes first, then the AI panel, and only then is the fragment
     * back stack handled.
     */
    private boolean handleMainBackPressed() {
        LOG.d("onBackPressed()");
        if (isDrawerOpen()) {
            closeDrawer();
            return true;
        }
        if (ai_base != null && ai_base.getVisibility() == View.VISIBLE) {
            HideAiModule(this);
            return true;
        }
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        LOG.d("backStackEntryCount: " + backStackEntryCount);
        // This loop only logs the back stack and changes nothing.
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            LOG.d("name: " + entry.getName() + ", id: " + entry.getId());
        }
        // With two or more entries, only the top entry is popped.
        if (backStackEntryCount > 1) {
            FragmentHelper.popBackStack(getSupportFragmentManager());
            return true;
        }
        // With one entry left, the activity finishes instead of popping, so the fragment container
        // is never left empty.
        if (backStackEntryCount == 1) {
            if (ai_base != null && ai_base.getVisibility() == View.VISIBLE) {
                HideAiModule(this);
            } else {
                supportFinishAfterTransition();
            }
            return true;
        }
        // Returning false with an empty back stack lets the caller fall back to the default back
        // handling.
        return false;
    }

    /**
     * Both edges are checked. If mDrawerLayout is not set yet, the exception is caught and false
     * is returned.
     */
    public static boolean isDrawerOpen() {
        try {
            return mDrawerLayout.isDrawerOpen(GravityCompat.START) || mDrawerLayout.isDrawerOpen(GravityCompat.END);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing when logged out. The outcome is only logged, with code "1" treated as success.
     */
    private void refreshAuthMemberDeviceTokenAsyncIfNeeded() {
        if (!AccountManager.isLogin(mContext)) {
            return;
        }
        // Force the call when either token is still missing
        boolean forceCall = TextUtils.isEmpty(App.deviceToken) || TextUtils.isEmpty(App.memberToken);
        OttService.authMemberDeviceTokenAsync(mContext, forceCall, new OnNextListener<OttResponse>() {
            @Override
            public void onNext(OttResponse response) {
                if (response != null && "1".equals(response.getCode())) {
                    LOG.d("authMemberDeviceToken_async success, forceCall=" + forceCall);
                    return;
                }
                LOG.d("authMemberDeviceToken_async no-success callback, forceCall=" + forceCall);
            }
        });
    }

    private volatile boolean isHollywoodCopywriteFetching = false;
    long lastdate=0;
    String RENT_MOVIE_MENU_ID="";
    public boolean laterupdatepressed=false;


    private volatile boolean mIsPreparingDrawer = false;
    private volatile boolean mShouldOpenDrawerAfterAuth = false;

    int requestcodecount=0;

    Handler samHandler = new Handler();        
    Handler systimeHandler = new Handler();        
    int retrycount=0;
    View[] tabs;
   
    /**
     * Each tick advances mAdIndex before refreshing, so the first tick already uses index 1. If
     * the selected tab has no menu entry yet (empty array or index out of range), the empty menu
     * id "" is passed to updateWidgetAd instead.
     */
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mAdIndex++;

            String mainSelectMenuID = "";
            try {
                mainSelectMenuID = ((MenuInfo) getMenuArray().get(mSelectedTabIndex)).getMenuId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateWidgetAd(mainSelectMenuID);
            // The runnable reposts itself every UPDATE_INTERVAL (5000 ms), so it keeps running
            // until it is removed from the same updater.
            getUpdater(MainActivity.this).postDelayed(this, UPDATE_INTERVAL);
        }
    };
    int count_getHollyWoodCopywriteInfo = 0;
    ContentUrl contenturl_2401 = null;

}
