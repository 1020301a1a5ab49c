/*
 * Runs the main screen: a tab bar built from a server menu, a side drawer with the member header
 * and section list, rotating widget and text ads, AdMaglev or Google Ad Manager ads, an AI panel,
 * and handling for deep links and notification taps. Nearly all setup runs inside the
 * session-refresh callback started in onCreate, so views bound by ButterKnife stay null until that
 * callback runs. Menu data flows from getMainMenu into the static mMenuArray, mMenuMaps and
 * mTabMaps, then through buildTabs to updateMemberState. updateMemberState calls
 * queryAuthorization, which fills App.sessionCache, sets tab icons and picks the default tab. Many
 * public static fields hold views, dialogs and ads so static helpers and other screens can reach
 * this state; onDestroy clears the view references only when they still belong to this instance.
 */
package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnFirebaseListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.ui.MyFavoriteActivity;
import com.galvonex.ottPlayer.menu.ui.MyParentalActivity;
import com.galvonex.ottPlayer.menu.ui.OtherSettingActivity;
import com.galvonex.ottPlayer.menu.ui.RedeemActivity;
import com.galvonex.ottPlayer.menu.ui.SettingMyHomeActivity;
import com.galvonex.ottPlayer.menu.ui.SubscribeTermActivity;
import com.galvonex.ottPlayer.menu.ui.TicketActivity;
import com.galvonex.ottPlayer.menu.ui.ViewHistoryActivity2;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.DeepLinkData;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.HamiProductID;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.MediaActionParams;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.SideMenu;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEBaseActivity;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.upnp.ServiceManager;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.Encoding;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.velvozo.ad.AdMaglev;
import com.velvozo.ad.Listener.AdMaglevListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.navigation.NavigationView;
import com.google.common.base.Splitter;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;
import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelSupport;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    /**
     * Chooses whether the drawer header shows the full login account or the masked one. The eye
     * button flips it, onCreate starts it as true, and toggleDrawer sets it back to false each
     * time the drawer is opened.
     */
    boolean bAccountViewable=false;    

    /**
     * Milliseconds between widget ad rotation steps. mUpdateRunnable reposts itself with this
     * delay, so each eligible widget ad stays on screen for five seconds before the next one.
     */
    public static final int UPDATE_INTERVAL = 5000;
    private static final int DELAY_TIME = 1000;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Static so the static isDrawerOpen, closeDrawer and other screens can reach the drawer. It is
     * assigned only inside the onCreate setup callback, so it is null until then; onNewIntent
     * relies on that null to tell whether setup has run, and onDestroy compares it with this
     * instance's layout before clearing.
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
    /**
     * Static copy of the header photo view, set in onCreate after binding so
     * clearDrawerHeaderForProfileReload_static can reset it without an activity instance;
     * onDestroy sets it back to null.
     */
    public static ImageView g_mMemberImageView;
    @BindView(R.id.subscribe_image) View mSubscribeImageView;
    @BindView(R.id.name_text) TextView mNameTextView;
    /**
     * Static copy of the header name view, published and cleared together with g_mMemberImageView.
     */
    public static TextView g_mNameTextView;
    @BindView(R.id.account_text) TextView mAccountTextView;
    @BindView(R.id.account_text_extra) TextView mAccountTextExtraView;
    @BindView(R.id.member_text) TextView mMemberTextView;
    @BindView(R.id.auth_image) ImageView mAuthImageView;
    @BindView(R.id.ad_image) ImageView mAdImageView;
    @BindView(R.id.btn_ad_gam) RelativeLayout btn_ad_gam;
    @BindView(R.id.btn_close_ad_gam) ImageView btn_close_ad_gam;
    // view
    @BindView(R.id.btn_viewable) ImageView btn_viewable;
    @BindView(R.id.btn_sales_plan) TextView mBtnSalesPlanTextView;
    @BindView(R.id.btn_subscribe) TextView mBtnSubscribe;
    @BindView(R.id.btn_notification) ImageView mBtnNotification;
    @BindView(R.id.btn_ad) View mBtnAd;
    @BindView(R.id.btn_switch_account) View mChangeAccount;
    @BindView(R.id.title_text) TextView mTitleTextView;
    @BindView(R.id.progress) View mProgressView;
    @BindView(R.id.gam_meglev) RelativeLayout gam_meglev;

    /**
     * Google Ad Manager view created by showMeglevAdDialog_GAM; every call replaces it with a new
     * instance in the container.
     */
    public static AdManagerAdView gammaglev_adView;
    /**
     * Static references to the AI overlay panel and its floating button, assigned in SetupAI and
     * nulled in onDestroy. handleMainBackPressed treats a visible ai_base as the first thing a
     * back press should close.
     */
    public static RelativeLayout ai_base;
    public static LinearLayout ai_widget;
    public static View content_ai_widget_icon_normal; //AI 浮動按鈕
    public static View content_ai_widget_icon_small; //AI 浮動按鈕
    /**
     * Static alias of the bound content_ai_widget_msg view, set in SetupAI so the static
     * HideAiModule can read and reset its text.
     */
    public static TextView g_content_ai_widget_msg;
    public static ImageView child_image;

    @BindView(R.id.content_ai_widget_msg) TextView content_ai_widget_msg;

    private ItemAdapter mAdapter;
    private ActionBarDrawerToggle mDrawerToggle;
    @BindView(R.id.nav_view) NavigationView mNavigationView;

    /**
     * Dialog fragments kept in static fields so a later request can dismiss the one still showing
     * before showing a fresh instance; every show method in this class follows that
     * dismiss-then-replace order for its field.
     */
    public static AdDialogFragment mAdDialog;
    public static MessageDialogFragment mLogoutDialog;
    public static LoginDialogFragment mLoginDialog;
    public static SubscribeDialogFragment mSubscribeDialog;
    public static ChangeAccountFragment mChangeAccountDialog;
    public static ChangeAccountFragment_old mChangeAccountDialog_old;
    /**
     * The activity itself, reassigned in onResume. getContext returns it to anonymous listeners
     * that need an Activity rather than their own this.
     */
    private Activity mContext = this;
    /**
     * mDefaultIndex is the tab with the lowest display sequence value found by buildTabs.
     * mDefaultIndex2 is the authorized tab with the lowest value found by queryAuthorization.
     * updateDefaultTab chooses between them by mIsAuthorization in its fallback branch.
     */
    private int mDefaultIndex = 0;
    private int mDefaultIndex2 = 0;
    /**
     * Index of the tab whose click was handled last. mUpdateRunnable and updateAdIfAvailable use
     * it to look up the current menu id, and queryAuthorization compares against it to draw the
     * selected icon.
     */
    public int mSelectedTabIndex = 0;
    /**
     * The default selected tab menu id.
     */
    private String mDefaultMenuId = "";
    private Vod mVod;
    /**
     * Set in onPause and cleared inside onResume's menu callback, so the member-state refresh
     * there runs only when the activity returns from a pause, not on its first resume.
     */
    private boolean mPause = false;
    /**
     * Request state for getWidgetAd. The in-flight flag blocks overlapping requests, the pending
     * flag remembers that a caller asked for an immediate widget redraw while a request was
     * running, and the two timestamps drive the ten-second reuse and throttle windows.
     */
    private boolean mIsWidgetAdRequestInFlight = false;
    private boolean mPendingWidgetAdUpdate = false;
    private long mLastWidgetAdRequestAtMs = 0L;
    private long mLastWidgetAdLoadedAtMs = 0L;
    /**
     * Re-entry guard for getMainMenu. A call made while it is true returns at once and does not
     * call its listener, so that caller never gets a result.
     */
    private boolean mIsMainMenuLoading = false;
    /**
     * Ten seconds, the same value getWidgetAd writes as literals for both its recent-load and its
     * request-throttle checks.
     */
    private static final long WIDGET_AD_REQUEST_THROTTLE_MS = 10_000L;

    /**
     * Set when onCreate starts profile selection for result. Deep-link handling at the end of
     * setup is then skipped and done from onActivityResult, so the link runs after a profile is
     * chosen.
     */
    boolean bDelayHandleDeeplink=false;
    private static final int REQUEST_WRITE_SETTINGS = 311;

    /**
     * Runs widget ad rotation through mUpdateRunnable. closeWidgetAd, periodUpdateWidgetAd and
     * onDestroy remove its callbacks to stop the rotation.
     */
    private WeakHandler mUpdater = new WeakHandler();
    private int[] mTabIcons_2023 = {
            R.drawable.tab_live,
            R.drawable.tab_tv,
            R.drawable.tab_sport,
            R.drawable.tab_vod_2023,
            R.drawable.tab_rent_2023
    };
    private int[] mTabCheckedIcons_2023 = {
            R.drawable.tab_live,
            R.drawable.tab_tv_checked,
            R.drawable.tab_sport_checked,
            R.drawable.tab_vod_checked_2023,
            R.drawable.tab_rent_2023
    };
    /**
     * Held in a field because Picasso keeps only a weak reference to a Target. Without this strong
     * reference the target could be collected before the image arrives, and no notification would
     * be posted at all.
     */
    private Target notificationTarget;
    private BottomSheetFragment mCustomerServiceFragment;
    private QaDialogFragment mQaDialogFragment;
    private MessageDialogFragment mUpgradeDialog;
    private MessageDialogFragment mUpdateNameDialog;
    private MessageDialogFragment mMessageDialog;
    /**
     * The latest ad of each kind, reloaded from preferences by updateAdIfAvailable under its own
     * key. Closing an ad stamps a show date and saves it back under the same key, so the next load
     * sees that date.
     */
    public static Ad mFullCoverAd = null;
    public static Ad mMeglevAd = null;
    public static Ad mTextAd;
    public static Ad mWidgetAd;
    public static Set<String> mMyFavoriteProductIdSet = new LinkedHashSet<>();
    public static List<FavoriteCategory> mMyFavoriteList;
    /**
     * Index of the tab that setDefaultTab clicks. Static so setDefaultTab_static can use it.
     * buildTabs, queryAuthorization, updateDefaultTab, every tab click and selectTab_RentMovie
     * write it.
     */
    private static int mDefaultTab = 0;
    /**
     * Tab index of the pay-per-view menu. getMainMenu sets it through setRentMovieIndex before
     * calling buildTabs, which then records that tab's menu id in RENT_MOVIE_MENU_ID.
     */
    private static int RENT_MOVIE_INDEX = 4;
    public static boolean mIsVIPAuthorization = false; // 判斷是否為VIP會員
    /**
     * Keyed by tab position. buildTabs fills it in menu order, so key i is the tab for
     * mMenuArray.get(i); every path that rebuilds the menu clears it first.
     */
    private static Map<Integer, View> mTabMaps = new LinkedHashMap();   // 建立選單Map
    /**
     * Keyed by menu id in insertion order. Loops over values() count a tab index alongside, which
     * matches mMenuArray and mTabMaps only while every menu id is distinct.
     */
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap();   // 建立選單MenuOrg
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<MenuInfo>();   // 建立選單Array

    /**
     * updateVip5Gauth counts VIP entries here alongside mMenuMaps when deciding the VIP flag.
     */
    public static Map<String, MenuInfo> mEventMenuMaps = new LinkedHashMap();   // 建立活動選單Map and Array
    /**
     * Comma-joined product ids built by updateMemberState. updateMemberStateIfNeeded_2023 reuses
     * this string instead of rebuilding the list, so it reflects the menu at the last
     * updateMemberState call.
     */
    public static String allProductIds;
    /**
     * Comma-separated VIP product ids read by updateVip5Gauth. While it is null the split there
     * throws, and only that item's VIP-list check is skipped by the inner catch.
     */
    public static String vipAllProductIds;

    /**
     * Fades the AI overlay out over 120 ms and shows the floating widget again. Views are looked
     * up by id in the given activity, so any caller holding that activity can use it; a missing
     * view throws and is only logged.
     */
    public static void HideAiModule(Activity activity) {
        try {
            int MAX = 3;

            RelativeLayout ai_base = activity.findViewById(R.id.content_ai_base);
            LinearLayout ai_widget = activity.findViewById(R.id.content_ai_widget);

            // The widget becomes visible at once, before the overlay has finished fading.
            ai_widget.setVisibility(View.VISIBLE);

            // Cancelling first stops any fade still running on the panel, and alpha is forced to 1
            // so this fade always starts from fully opaque.
            ai_base.animate().cancel();
            ai_base.setAlpha(1f);
            ai_base.animate()
                    .alpha(0f)
                    .setDuration(120)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Hiding at the end and then restoring alpha to 1 means the panel is
                            // gone from layout yet will be fully visible the next time it is
                            // shown.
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

            // Once the message reads 100%, it is swapped for the idle label and only the small
            // widget icon is left; any other message text is kept.
            if(g_content_ai_widget_msg.getText().equals("100%")){
                // Posted to the UI thread so the text and icon change run there even when this
                // method is called from elsewhere.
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

    /**
     * Returns the live static list, not a copy, so callers that clear or add to it change the menu
     * for every user of this class.
     */
    public static ArrayList getMenuArray() { return mMenuArray; }
    public static Map getTabMaps() {
        return mTabMaps;
    }

    /**
     * Child-mode value of the profile that requested the last successful main menu, stored in
     * getMainMenu's onNext; it starts as 0.
     */
    public static String g_MainMenuChildMode = "0";
    /**
     * Current AdMaglev ad. showMeglevAdDialog does nothing while it is shown, and it is released
     * and set to null when the ad closes or the activity is destroyed.
     */
    public static AdMaglev adMaglev = null;
    public static boolean adMaglev_init = false;
    /**
     * Rotation counter for widget ads: mUpdateRunnable increments it, updateWidgetAd takes it
     * modulo the number of eligible ads, and periodUpdateWidgetAd resets it to 0 when rotation
     * restarts.
     */
    public static int mAdIndex = 0;
    public static String g_HollywoodInfo = "";
    public static List<UIInfo> g_infoList = null;
    public static ArrayList<HamiProductID> HamiProductIDs = new ArrayList<>();
    public static ArrayList<ProductAuthorization> ProductAuthorizationResult = new ArrayList<>();
    public static String filterTagRDImgV2 = "";
    public static String filterTagRDProductIdV2 = "";

    /**
     * Both values are parsed with Long.parseLong in subscribe_packagepromote. The empty defaults
     * make that parse throw, so no sale window counts as active until they are set.
     */
    public static String salePlanStartTime = ""; //優惠方案開始時間(秒)
    public static String salePlanEndTime = ""; //優惠方案結束時間(秒)

    public static void setRentMovieIndex(int index) {
        RENT_MOVIE_INDEX = index;
    }

    public static AlertDialog mReminderAlertDialog = null;
    /**
     * Set to true after the first successful authorization query and never reset in this class.
     */
    public static boolean queryAuthorization_called = false;

    /**
     * Builds the user-agent text from a fixed app label, getAndroidVersion() and Build.MODEL,
     * followed by a fixed HTTP-client label; a new string is built on every call.
     */
    public static String USERAGENTSTRING(){
        return "HamiVideo/7.12.1017"+"("+MainActivity.getAndroidVersion()+";"+ Build.MODEL+") OKHTTP/3.12.2";
    }

    public static String getAndroidVersion() {

        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * Busy flag for showMeglevAdDialog: 1 while a request started there is unresolved, 0
     * otherwise. Every AdMaglev callback, every early exit and the catch put it back to 0, so a
     * later call can start a new request.
     */
    static int waitformeglavinit = 0;
    /**
     * Last messaging token received in updateDeviceToken; it stays empty until that task succeeds.
     */
    public static String FirebaseMoutain = "";

    /**
     * The Category2Fragment most recently created by showFragment.
     */
    Category2Fragment category2fragment;
    /**
     * Parameters parsed from the last MediaFeeds deep link. getContentURL(Content) and
     * getVodInfoById(String, String) read it, so they must only run after handleDeepLink has set
     * it.
     */
    MediaActionParams mMediaActionParams;
    CheckLoginAccountDialogFragment mCheckDialog;

    /**
     * Blanks the drawer header before a new menu is applied, so the previous profile's name,
     * account and photo do not stay on screen while the new state loads. Each view is null-checked
     * because ButterKnife binds them only in onCreate's setup callback.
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
                    // The pending Picasso load is cancelled first; otherwise it could finish after
                    // the reset and put the old photo back over the default one.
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
     * Same reset as the instance method, limited to the two static header views, for callers
     * without an activity; views already set to null by onDestroy are skipped.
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
     * Stamps the current time as the AdMaglev ad's show date and saves it under the same key
     * updateAdIfAvailable reloads it from, so the next load sees the saved date. Nothing happens
     * when no AdMaglev ad is loaded.
     */
    public static void closeMaglevAd(Context context) {
        if (mMeglevAd != null) {
            mMeglevAd.setShowDate(new DateTime());
            mMeglevAd.save(context, "latest_maglev_ad_data");
        }
    }

    /**
     * Ends the drawer preparation started by toggleDrawer. It hides the loading overlay, opens the
     * drawer only if an open is still wanted and the activity is alive, and clears both flags so
     * the next toggle can start.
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
            // A menu already in memory counts as loaded, so the network is not touched and the
            // listener runs synchronously before this method returns.
            if (!mMenuArray.isEmpty()) {
                if (listener != null) {
                    listener.onComplete();
                }
                return;
            }
            if (Availability.isNetworkAvailable(mContext)) {
                // Device type is 2 on tablets and 1 otherwise; the same mapping is used for every
                // menu, content URL and image request in this class.
                String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                // The cast means mContext must be a BaseActivity, and the request is bound to its
                // lifecycle. Unlike getMainMenu, this only stores the JSON under main_menu; it
                // does not fill mMenuArray or build tabs.
                RxHelper.observeAvailability(mContext)
                        .compose(((BaseActivity) mContext).bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMainMenu(mContext, deviceType)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<MenuInfo>>(mContext, "getMainMenu", false) {
                            @Override
                            public void onNext(List<MenuInfo> list) {
                                super.onNext(list);
                                Prefs.put(mContext, "main_menu", new Gson().toJson(list));
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        });
                // The listener is left to the subscriber callbacks above, so it runs when the
                // request ends.
                return;
            }
            // Offline: nothing is fetched and the listener still runs at once.
            if (listener != null) {
                listener.onComplete();
            }
        } catch (Exception e) {
            // A failure before subscribing, such as the cast, also completes the listener, so the
            // work onResume places in it still runs.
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
            // The subscribe parameter comes from a notification's intent; an intent without it is
            // ignored.
            String subscribeParam = intent.getStringExtra("fcm_package_promote_subscribe_param");
            if (TextUtils.isEmpty(subscribeParam)) {
                return;
            }
            // The extra is removed before use, so the same intent object, read again through
            // getIntent(), does not open the dialog a second time.
            intent.removeExtra("fcm_package_promote_subscribe_param");
            // When logged out, login comes first, and the subscribe dialog opens only if the login
            // dialog reports a non-null result.
            if (!AccountManager.isLoggedIn(mContext)) {
                showLoginDialog_static(mContext, new OnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        if (o != null) {
                            // Shown from the activity returned by getContext, using the parameter
                            // captured before the extra was removed.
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
     * Decides what one back press does, in this order: close an open drawer, hide the AI panel,
     * pop the back stack when it holds more than one entry, or finish when exactly one is left.
     * Returning false lets the callback registered in onCreate hand the press to the default
     * dispatcher.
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
        // Only logs each back-stack entry; it changes nothing.
        for (int i = 0; i < backStackEntryCount; i++) {
            FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);
            LOG.d("name: " + entry.getName() + ", id: " + entry.getId());
        }
        // With two or more entries the press goes to FragmentHelper.popAllBackStack rather than
        // popping a single entry.
        if (backStackEntryCount > 1) {
            FragmentHelper.popAllBackStack(getSupportFragmentManager());
            return true;
        }
        if (backStackEntryCount == 1) {
            if (ai_base != null && ai_base.getVisibility() == View.VISIBLE) {
                HideAiModule(this);
            } else {
                // supportFinishAfterTransition finishes the activity, running a shared-element
                // return transition if one is set.
                supportFinishAfterTransition();
            }
            return true;
        }
        return false;
    }

    /**
     * Checks both edges because a drawer may sit at either side. A null mDrawerLayout, before
     * setup or after onDestroy, throws and is reported as closed.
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
     * Asks the server to bind the device token to the logged-in member; logged-out users skip the
     * call. The response is only logged, success being code 1.
     */
    private void refreshAuthMemberDeviceTokenAsyncIfNeeded() {
        if (!AccountManager.isLoggedIn(mContext)) {
            return;
        }
        // Force the call when either token is still missing
        boolean forceCall = TextUtils.isEmpty(App.deviceToken) || TextUtils.isEmpty(App.userToken);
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

    /**
     * Keeps getHollyWoodCopywriteInfo to one request at a time; the task clears it when it
     * finishes or is cancelled.
     */
    private volatile boolean isHollywoodCopywriteFetching = false;
    long lastdate=0;
    /**
     * Menu id of the tab at RENT_MOVIE_INDEX, recorded by buildTabs; selectTab_RentMovie looks the
     * menu up with it.
     */
    String RENT_MOVIE_MENU_ID="";
    /**
     * Set when the user picks the later button in the upgrade dialog; showUpgradeDialog then stays
     * silent for the rest of this activity's life.
     */
    public boolean laterupdatepressed=false;


    /**
     * The first flag blocks repeated drawer toggles while authorization is refreshed; the second
     * says the drawer should open when that refresh ends. Both are volatile because toggleDrawer
     * starts a worker thread around them.
     */
    private volatile boolean mIsPreparingDrawer = false;
    private volatile boolean mShouldOpenDrawerAfterAuth = false;

    int requestcodecount=0;

    /**
     * Posts the delayed pay-per-view tab switch requested from TicketActivity; it runs on the
     * thread that created the activity.
     */
    Handler samHandler = new Handler();        
    Handler systimeHandler = new Handler();        
    /**
     * Retry counter for session errors in queryAuthorization. It is shared by all queries and
     * reset to 0 on each successful query.
     */
    int retrycount=0;
    /**
     * Tab views from the last buildTabs, in menu order; click handlers clear selection across all
     * of them, and selectTab_RentMovie selects by index into it.
     */
    View[] tabs;
   
    /**
     * One rotation step: advance mAdIndex, show the ad it now selects for the current tab's menu,
     * and schedule the next step. It keeps rescheduling itself until closeWidgetAd,
     * periodUpdateWidgetAd or onDestroy removes it.
     */
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mAdIndex++;

            String mainSelectMenuID = "";
            try {
                // An out-of-range index, as with an empty menu, leaves the menu id empty, so only
                // widget ads without a menu id stay eligible.
                mainSelectMenuID = ((MenuInfo) getMenuArray().get(mSelectedTabIndex)).getMenuId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            updateWidgetAd(mainSelectMenuID);
            mUpdater.postDelayed(this, UPDATE_INTERVAL);
        }
    };
    /**
     * Counts copywrite fetches started from onResume; see the check there.
     */
    int count_getHollyWoodCopywriteInfo = 0;
    /**
     * Playback URL stored by getContentURL_multiview for getMultiViewInfo_2401 to hand on; it must
     * be set before that method runs.
     */
    ContentUrl contenturl_2401 = null;

    /**
     * Refreshes the server session for a stored login and calls the listener on success, on error,
     * and immediately when no login is stored. onCreate places all of its setup in this listener,
     * so a logged-in start waits for this request before the layout is set. The context must be a
     * BaseActivity.
     */
    public static void refreshDeviceSession_gothrough_static(Context context, OnCompleteListener listener) {
        if (AccountManager.getLogin(context) != null) {
            RxHelper.observeAvailability(context)
                    .compose(((BaseActivity) context).bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(context, OttService.refreshDeviceSession(context)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    });
        } else {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Variant without the observeOn(mainThread) step, so callbacks are not moved to the main
     * thread here. Success calls listener, any error calls listenerOnNoNetWork, and with no stored
     * login neither is called.
     */
    public static void refreshDeviceSession_static(Context context, OnCompleteListener listener, OnCompleteListener listenerOnNoNetWork) {
        if (AccountManager.getLogin(context) != null) {
            RxHelper.observeAvailability(context)
                    .compose(((BaseActivity) context).bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(context,OttService.refreshDeviceSession(context)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "refreshDeviceSession", false) {
                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (listenerOnNoNetWork != null) {
                                listenerOnNoNetWork.onComplete();
                            }
                        }
                    });
        }
    }


    /**
     * Rebuilds tabs from the main_menu JSON cached by getMainMenu or getMainMenu_gothrough_static
     * when no menu is in memory. Returns true only when tabs were built; a missing tab container
     * before setup, a menu already in memory, a missing or empty cache, or an empty array leave
     * everything untouched and return false.
     */
    private boolean restoreMainMenuFromCacheIfNeeded() {
        try {
            if (mTabsContainer == null || !mMenuArray.isEmpty()) {
                return false;
            }
            if (!Prefs.hasKey(mContext, "main_menu")) {
                return false;
            }
            String menuJson = Prefs.getString(mContext, "main_menu");
            if (TextUtils.isEmpty(menuJson)) {
                return false;
            }

            MenuInfo[] menuFromCache = new Gson().fromJson(menuJson, MenuInfo[].class);
            if (menuFromCache == null || menuFromCache.length == 0) {
                return false;
            }

            // All shared structures are cleared together so positions in mTabMaps, mMenuArray and
            // the setting screen's id list stay aligned.
            mTabMaps.clear();
            mMenuMaps.clear();
            mMenuArray.clear();
            SettingMyHomeActivity.mMenuIDArray.clear();
            for (MenuInfo menuInfo : menuFromCache) {
                // Null entries, as from a JSON null inside the array, are skipped.
                if (menuInfo == null) {
                    continue;
                }
                // A null id becomes empty so later equals calls on getId() do not throw.
                if (menuInfo.getId() == null) {
                    menuInfo.setId("");
                }
                mMenuMaps.put(menuInfo.getMenuId(), menuInfo);
                mMenuArray.add(menuInfo);
                SettingMyHomeActivity.mMenuIDArray.add(menuInfo.getId());
            }

            if (mMenuArray.isEmpty()) {
                return false;
            }

            // When the saved home id matches a menu, isSystemDefault is false and buildTabs keeps
            // that choice; otherwise buildTabs picks the entry with the lowest display sequence
            // value.
            updateDefaultTab();
            buildTabs(new ArrayList<>(mMenuArray));
            mTabsContainer.setVisibility(View.VISIBLE);

            // Child-mode profiles never see the tab bar.
            if (Utils.getCurrentUserProfile() != null && "1".equals(Utils.getCurrentUserProfile().childMode)) {
                mTabsContainer.setVisibility(View.GONE);
            }

            setDefaultTab();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * On API 33 and later, asks for the notification permission half a second after setup when it
     * is not yet granted; on older releases or when already granted nothing happens.
     */
    private void requestNotificationPermissionAsync() {
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                return;
            }
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //延遲後再請求通知權限
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOG.d("requestNotificationPermissionAsync: Requesting POST_NOTIFICATIONS permission");
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 888);
                    } catch (Exception e) {
                        LOG.e("requestNotificationPermissionAsync error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }, 500);

        } catch (Exception e) {
            LOG.e("requestNotificationPermissionAsync exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Posts a notification that opens the given intent, or this activity when it is null, with
     * LauncherActivity beneath it in the back stack. It first loads imageURL with Picasso for a
     * big-picture notification and falls back to a big-text one if the load fails.
     */
    private void sendNotification(String title, String message, Intent intent, String imageURL) {
        Intent mIntent = intent;
        if (intent == null) {
            mIntent = new Intent(this, MainActivity.class);
        }
        // CLEAR_TOP closes activities above an existing instance of the target instead of stacking
        // another copy on top.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(new Intent(this, LauncherActivity.class));
        stackBuilder.addNextIntent(mIntent);

        // Request code from the current time in milliseconds modulo 10000, so it lies in 0 to
        // 9999; a clock reading ending in 12345 gives 2345.
        int requestID = (int) (new Date().getTime() % 10000);

        // ONE_SHOT lets the pending intent fire once; a mutability flag such as IMMUTABLE is
        // required for pending intents on API 31 and later.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String contentTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Runnable showNormal = () -> {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainActivity.this, channelId)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(contentTitle)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; creating a channel whose id already exists changes
            // nothing but its name and description, so doing it before every notification is
            // allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelSupport.ensureAvailable();
                NotificationChannel channel = NotificationChannelFactory.create(channelId
                        , MainActivity.this.getString(R.string.app_name)
                        , NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(NotificationId.getID(), notificationBuilder.build());
        };

        notificationTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainActivity.this, channelId)
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentTitle(contentTitle)
                        .setContentText(message)
                        .setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap)
                                .bigLargeIcon((Bitmap) null))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelSupport.ensureAvailable();
                    NotificationChannel channel = NotificationChannelFactory.create(channelId
                            , MainActivity.this.getString(R.string.app_name)
                            , NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(NotificationId.getID(), notificationBuilder.build());
            }

            @Override
            public void onBitmapFailed(java.lang.Exception e, Drawable errorDrawable) {
                // A failed image load still posts the text-only notification.
                showNormal.run();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.get()
                .load(imageURL)
                .into(notificationTarget);
    }


    /**
     * Clicks the stored default tab without an activity instance; the click runs the full
     * selection path in that tab's listener. Nothing happens when no tab exists at that index yet.
     */
    public static void setDefaultTab_static() {
        try {
            if (mTabMaps.containsKey(mDefaultTab)) {
                mTabMaps.get(mDefaultTab).performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full-cover ad only when no AdDialogFragment reports that it exists, the activity
     * is alive and a full-cover ad is loaded; an older dialog still showing is dismissed first.
     */
    public static void showAdDialog(FragmentActivity context, String relateId) {
        try {
            if (!AdDialogFragment.bExist) {
                if (Availability.isActivityAlive(context)) {
                    if (mFullCoverAd != null) {

                        if (mAdDialog != null && mAdDialog.isShowing()) {
                            mAdDialog.dismiss();
                        }

                        mAdDialog = AdDialogFragment.newInstance(mFullCoverAd, relateId);
                        mAdDialog.showDialog(context.getSupportFragmentManager(), "AD_DIALOG");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a 100 by 100 Google Ad Manager banner for the current menu. The ad unit comes from the
     * first entry with action type 701, a non-empty internetAdId2App and a menuId equal to
     * menuIDPre; with no match the unit id stays empty. The close button clears the container and
     * hides the wrapper.
     */
    public static void showMeglevAdDialog_GAM(RelativeLayout adcontainer, ImageView adclose, RelativeLayout gam_meglev, FragmentActivity context, String menuIDPre) {
        try {
            gam_meglev.setVisibility(View.VISIBLE);
            gammaglev_adView = new AdManagerAdView(context);
            String adUnitID = "";
            for (int i = 0; i < mMeglevAd.getAdsList().size(); i++) {
                if (mMeglevAd.getAdsList().get(i).getActionType().equals("701")) {
                    if (!TextUtils.isEmpty(mMeglevAd.getAdsList().get(i).internetAdId2App)) {
                        if (mMeglevAd.getAdsList().get(i).menuId.equals(menuIDPre)) {
                            adUnitID = mMeglevAd.getAdsList().get(i).internetAdId2App;
                            break;
                        }
                    }
                }
            }

            gammaglev_adView.setAdUnitId(adUnitID);
            AdSize adSize = new AdSize(100, 100);
            gammaglev_adView.setAdSize(adSize);

            // Old ad views are removed first so repeated calls do not stack banners in the
            // container.
            adcontainer.removeAllViews();
            adcontainer.addView(gammaglev_adView);

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            gammaglev_adView.loadAd(adRequest);

            adclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        adcontainer.removeAllViews();
                        gam_meglev.setVisibility(View.GONE);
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
     * Requests and shows an AdMaglev ad for a menu. It returns early while an ad is shown or a
     * request is pending, then picks the first entry whose menu id equals menuIDPre or is empty,
     * or the first entry of all when menuIDPre is empty. The chosen id is parsed as an int; a
     * non-numeric id throws and the catch clears the busy flag.
     */
    public static void showMeglevAdDialog(FragmentActivity context, String menuIDPre) {
        try {
            if (adMaglev != null) {
                if (adMaglev.isShown()) return;

            }

            if (waitformeglavinit == 1) return;

            waitformeglavinit =1;
            // The instance is created before the ad id checks below, so an early exit leaves this
            // unshown instance in adMaglev.
            adMaglev = new AdMaglev(context, 39);

            String InternetAdIdApp = "";
            for (int i = 0; i < mMeglevAd.getAdsList().size(); i++) {
                if (mMeglevAd.getAdsList().get(i).getMenuId().equals(menuIDPre) || mMeglevAd.getAdsList().get(i).getMenuId().equals("") || menuIDPre.equals("")) {
                    InternetAdIdApp = mMeglevAd.getAdsList().get(i).getInternetAdIdApp();
                    break;
                }
            }

            // No matching entry means no request; the busy flag is cleared so a later call can try
            // again.
            if (InternetAdIdApp.equals("")) {
                waitformeglavinit = 0;
                return;
            }

            if (!Availability.isActivityAlive(context)) {
                waitformeglavinit = 0;
                return;
            }

            adMaglev.getAdMaglev(Integer.parseInt(InternetAdIdApp));
            adMaglev.outputDebugInfo = true;

            adMaglev.setOnAdMaglevListener(new AdMaglevListener() {
                                               @Override
                                               public void onSuccessToAdMaglev() {
                                                   // The ad is shown only from the success callback,
                                                   // and mMeglevAd.showad is called after it.
                                                   waitformeglavinit =0;
                                                   try {
                                                       Log.d("Velvozo", "onSuccessToAdMaglev");
                                                       if (adMaglev != null) {
                                                           adMaglev.show();

                                                           mMeglevAd.showad(context);
                                                       }
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                               }

                                               @Override
                                               public void onFailToAdMaglev() {
                                                   waitformeglavinit =0;
                                                   Log.d("Velvozo", "onFailToAdMaglev");
                                               }

                                               @Override
                                               public void onClickToAdMaglev() {
                                                   waitformeglavinit =0;
                                                   Log.d("Velvozo", "onClickToAdMaglev");
                                               }

                                               @Override
                                               public void onCloseToAdMaglev() {
                                                   // Closing releases the ad, sets the field to null so
                                                   // the next call creates a new one, and saves the
                                                   // show date through closeMaglevAd.
                                                   waitformeglavinit =0;
                                                   try {
                                                       adMaglev.releaseAd();
                                                       adMaglev = null;
                                                   } catch (Exception e) {
                                                       e.printStackTrace();
                                                   }
                                                   closeMaglevAd(context);
                                                   Log.d("Velvozo", "onCloseToAdMaglev");
                                               }
                                           }
            );
        } catch (Exception e) {
            waitformeglavinit = 0;
            e.printStackTrace();
        }
    }

    /**
     * Static login prompt for callers outside this activity. mContext must be a BaseActivity, and
     * a login dialog still showing is dismissed before the new one.
     */
    public static void showLoginDialog_static(Context mContext, OnNextListener listener) {
        try {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }

            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(((BaseActivity) mContext).getSupportFragmentManager(), "LOGIN_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Adds CategoryAiFragment to the AI container once per tag: a fragment already holding that
     * tag is kept, and nothing is added when the container is not in the layout.
     */
    public static void showFragment_ai(FragmentActivity context, String fragName) {
        try {
            if (context.getSupportFragmentManager().findFragmentByTag(fragName) != null) {
                LOG.d("restore fragment: " + context.getSupportFragmentManager().findFragmentByTag(fragName));
            } else {
                if (context.findViewById(R.id.content_ai_core) != null) {
                    CategoryAiFragment frag = CategoryAiFragment.newInstance();
                    FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.content_ai_core, frag, fragName);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the floating AI button to its small form; each view is skipped while null, as
     * before setup or after onDestroy.
     */
    public static void showAiWidgetSmallOnly() {
        try {
            if (content_ai_widget_icon_normal != null) {
                content_ai_widget_icon_normal.setVisibility(View.GONE);
            }

            if (content_ai_widget_icon_small != null) {
                content_ai_widget_icon_small.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the shared progress view while the drawer's authorization refresh runs; it is
     * skipped before the view is bound.
     */
    private void showDrawerLoadingOverlay(boolean show) {
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On API 31 and later, when exact alarms are not allowed, offers a dialog that opens the
     * system exact-alarm setting for this package. A neutral button stores a flag that suppresses
     * the dialog from then on.
     */
    public static void showReminderPermission(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // A missing preference counts as not skipped; only the stored value 1 suppresses the
            // check.
            if (Prefs.getString(context, "skip_app_remind_permission_check") == null ||
                    !Prefs.getString(context, "skip_app_remind_permission_check").equals("1")) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!alarmManager.canScheduleExactAlarms()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提醒功能尚未開啟");
                        builder.setMessage("無法使用提醒功能，請至手機系統設定頁面，將HamiVideo提醒功能開啟)");
                        builder.setCancelable(true);
                        builder.setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // Checked again at click time, since the permission may have
                                    // been granted while the dialog was open.
                                    if (!alarmManager.canScheduleExactAlarms()) {
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                        intent.setData(uri);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
                        builder.setNeutralButton("不再詢問", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Prefs.put(context, "skip_app_remind_permission_check", "1");
                            }
                        });
                        mReminderAlertDialog = builder.create();
                        mReminderAlertDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the package-promote subscribe dialog for promoteId. mContext must be a
     * FragmentActivity; the dialog shares its static field with the instance showSubscribeDialog,
     * and one still showing is dismissed first.
     */
    public static void showSubscribeDialog(Context mContext, String promoteId, OnNextListener listener) {
        try {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }

            mSubscribeDialog = SubscribeDialogFragment.newInstance_PackagePromote(promoteId);
            mSubscribeDialog.setOnNextListener(listener);
            mSubscribeDialog.showDialog(((FragmentActivity) mContext).getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the activity's mContext field; anonymous listeners call it with MainActivity.this.
     */
    public static Activity getContext(MainActivity currentActivity) {
        return currentActivity.mContext;
    }

    /**
     * Sets the VIP authorization flag when any authorized product is one of the VIP products.
     */
    public static void updateVip5Gauth(List<ProductAuthorization> list) {
        // Reset first so the flag reflects only this list. It turns true on the first match and no
        // later item can turn it back; a null list throws and leaves it false.
        mIsVIPAuthorization = false;
        try {
            for (int i = 0; i < list.size(); i++) {
                try {
                    // Split per item; a null vipAllProductIds throws here and skips only the
                    // VIP-list check for this item.
                    String[] productIds = vipAllProductIds.split(",");
                    for (int j = 0; j < productIds.length; j++) {
                        if (productIds[j].equals(list.get(i).getProductId())) {
                            mIsVIPAuthorization = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Menus flagged isVipProduct 1 also count, but only when their whole productId
                    // string equals the authorized id, so a menu holding P1,P2 never matches P1
                    // here.
                    for (Map.Entry<String, MenuInfo> entry : mMenuMaps.entrySet()) {
                        if (entry.getValue().isVipProduct.equals("1")
                                && entry.getValue().getProductId().equals(list.get(i).getProductId())) {
                            mIsVIPAuthorization = true;
                        }
                    }
                    for (Map.Entry<String, MenuInfo> entry : mEventMenuMaps.entrySet()) {
                        if (entry.getValue().isVipProduct.equals("1")
                                && entry.getValue().getProductId().equals(list.get(i).getProductId())) {
                            mIsVIPAuthorization = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When App.isPreAndroid9() is true, asks Play services to install an updated security
     * provider; if Play services are missing or need repair, the current provider stays in place.
     */
    private final void upgradeSecurityProvider() {
        if (App.isPreAndroid9()) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                // The security provider stays as it is.
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates one equal-width tab per menu item into the tab bar and records each in tabs and
     * mTabMaps under its position. It tracks the item with the smallest display sequence value as
     * the default: values 3, 1, 2 make index 1 the default, and a tie keeps the earlier index
     * because the test is strict.
     */
    public void buildTabs(final List<MenuInfo> menuItems) {
        mTabsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tabs = new View[menuItems.size()];
        // Starting at the int maximum makes the first item always the first candidate.
        int sequenceValue = Integer.MAX_VALUE;
        int index = 0;
        for (final MenuInfo info : menuItems) {
            if (info.getDisplaySequenceValue() < sequenceValue) {
                // mDefaultTab follows the sequence order only when no saved home tab matched;
                // mDefaultIndex and mSelectedTabIndex follow it always.
                if (isSystemDefault()) {
                    mDefaultTab = index;
                }
                mDefaultIndex = index;
                mSelectedTabIndex = index;
                sequenceValue = Math.min(info.getDisplaySequenceValue(), sequenceValue);
            }
            // Inflated without a parent; the layout params passed to addView below give each tab
            // an equal share of the width.
            View tab = inflater.inflate(R.layout.tab, null);
            TextView textView = (TextView) tab.findViewById(R.id.tab_text);
            textView.setText(info.getName());
            // Records the pay-per-view menu id at the index set before this call, for
            // selectTab_RentMovie.
            if (RENT_MOVIE_INDEX == index) {
                RENT_MOVIE_MENU_ID = info.getMenuId();
            }
            final int i = index;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every tab's selected state so only the clicked one ends up selected.
                    for (View c : tabs) {
                        c.setSelected(false);
                    }
                    v.setSelected(true);
                    mDefaultTab = i;
                    mDefaultMenuId = info.getMenuId();
                    // mSelectedTabIndex is assigned inside the call, so updateTabState draws this
                    // tab's selected icon; selectTab then redraws every tab and loads the
                    // fragment.
                    updateTabState(mSelectedTabIndex = i, true);
                    // updateAuthState(false) may show the subscribe button for any paid menu;
                    // selectTab runs updateSubscribeState() after it, which corrects the button
                    // from the real session.
                    updateAuthState(false);
                    selectTab();
                    updateSportsTabState();
                }
            });
            tab.setTag(index);
            tabs[index] = tab;
            mTabMaps.put(index, tab);
            mTabsContainer.addView(tab, params);
            index++;
        }
        // index now equals menuItems.size(), so this runs only when mMenuArray holds more entries
        // than the list passed in.
        if (index < mMenuArray.size()) {
            updateTabState(index, index == mSelectedTabIndex);
        }
        updateSportsTabState();
    }

    /**
     * Sets up the toolbar and a drawer toggle with a fixed menu icon whose click goes through
     * toggleDrawer, so authorization is refreshed before the drawer opens. It needs mDrawerLayout
     * and the bound views, so it runs inside onCreate's setup callback.
     */
    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // The animated indicator is turned off and replaced by a fixed icon; with the indicator
        // off, the toggle hands navigation clicks to the listener set below.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.mipmap.button_menu);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
        mDrawerToggle.syncState();
        // Subscribes to the product of the currently selected tab's menu; nothing happens when
        // that menu id is not in mMenuMaps.
        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuInfo menuInfo = null;
                if (mMenuMaps.size() > 0) {
                    if (mMenuMaps.containsKey(mDefaultMenuId)) {
                        menuInfo = mMenuMaps.get(mDefaultMenuId);
                    }
                }
                if (menuInfo != null) {
                    subscribe_packagepromote(menuInfo.getProductId());
                }
            }
        });
        updateDefaultTab();
        updateSideMenu(false);
    }

    /**
     * Closes the start drawer if open, otherwise the end drawer; it uses the static field, so it
     * needs setup to have run.
     */
    public void closeDrawer() {
        if (MainActivity.mDrawerLayout.isDrawerOpen(Gravity.START)) {
            MainActivity.mDrawerLayout.closeDrawer(Gravity.START);
        } else if (MainActivity.mDrawerLayout.isDrawerOpen(Gravity.END)) {
            MainActivity.mDrawerLayout.closeDrawer(Gravity.END);
        }
    }

    @OnClick(2131361995)
    public void closeWidgetAd() {
        // Saving the show date lets the widget show-type rules skip this ad later; the rotation is
        // stopped along with hiding the button.
        if (mWidgetAd != null) {
            mWidgetAd.setShowDate(new DateTime());
            mWidgetAd.save(mContext, "latest_widget_ad_data");
        }
        mBtnAd.setVisibility(View.GONE);
        mUpdater.removeCallbacks(mUpdateRunnable);
    }

    /**
     * Wires the AI panel: stores static references, hides the panel and floating button, and sets
     * their clicks. It must run after ButterKnife.bind, since it copies the bound message view
     * into the static field.
     */
    public void SetupAI() {
        g_content_ai_widget_msg = content_ai_widget_msg;
        findViewById(R.id.content_ai_poc).setVisibility(View.VISIBLE);
        ai_base = (RelativeLayout) findViewById(R.id.content_ai_base);
        ai_widget = (LinearLayout) findViewById(R.id.content_ai_widget);
        ai_base.setVisibility(View.GONE);
        ai_widget.setVisibility(View.GONE);
        ai_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideAiModule(MainActivity.this);
            }
        });
        ai_widget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opening the panel hides the floating button, adds the AI fragment if it is
                // absent, and fades the panel in from transparent over 160 ms.
                ai_base.setVisibility(View.VISIBLE);
                ai_widget.setVisibility(View.GONE);
                ai_widget.clearAnimation();
                showFragment_ai(MainActivity.this, "aifragment");
                ai_base.animate().cancel();
                ai_base.setAlpha(0f);
                ai_base.animate().alpha(1f)
                        .setDuration(160)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // v is the floating button, already hidden above; it is hidden
                                // again when the fade ends.
                                v.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    @OnClick(R.id.edit_nickname)
    public void editNickname() {
        // Returns when the activity is finishing or gone, so no dialog is attached to a dead
        // window.
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        //log : 編輯帳號
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "編輯帳號");
        if (mUpdateNameDialog != null && mUpdateNameDialog.isShowing()) {
            mUpdateNameDialog.dismiss();
        }
        // The edit dialog sends the entered name to setMyProfile, which asks for login first when
        // there is no session.
        mUpdateNameDialog = MessageDialogFragment.newEditInstance(
                getString(R.string.update_name_title),
                getString(R.string.update_name_message),
                getString(R.string.confirm), getString(R.string.cancel));
        mUpdateNameDialog.setOnEditListener(new MessageDialogFragment.OnEditListener() {
            @Override
            public void onEdit(String name) {
                setMyProfile(name);
            }
        });
        mUpdateNameDialog.showDialog(getSupportFragmentManager(), "UPDATE_NAME_DIALOG");
    }

    @OnClick(R.id.filter)
    public void filter() {
        //log : 篩選
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "篩選");
        startActivity(new Intent(mContext, VodFilterActivity.class));
    }

    /**
     * Joins the current VOD's category and subcategory with a pipe for analytics, keeping the pipe
     * when a part is empty: Drama and Action give Drama|Action, both empty give a lone pipe.
     * Without a VOD it returns an empty string; mVod.getProduct() must not be null.
     */
    public String getCategory() {
        if (mVod != null) {
            String dimension1 = "";
            if (!TextUtils.isEmpty(mVod.getProduct().getCategory())) {
                dimension1 = mVod.getProduct().getCategory();
            }
            dimension1 = dimension1 + "|";
            if (!TextUtils.isEmpty(mVod.getProduct().getSubcategory())) {
                dimension1 = dimension1 + mVod.getProduct().getSubcategory();
            }
            return dimension1;
        }
        return "";
    }

    /**
     * Requests the playback URL for one content item and starts the player, the dual-screen player
     * when LGEUtils.LGEDualScreenDevice() is true. It reads mMediaActionParams for product id and
     * category style, so it is reached only through the MediaFeeds deep link via
     * getVodInfoById(String, String).
     */
    public void getContentURL(final Content content) {

        String sessionId = AccountManager.getSessionId(this);
        String definitionId = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, content.getId(), definitionId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request shows the error's message as a long toast.
                        Toast.makeText(getContext(MainActivity.this), e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        //log : 播放
                        if (mVod != null) {
                            // The VOD is saved to preferences as JSON before playback starts.
                            Prefs.put(getContext(MainActivity.this), "vod", new Gson().toJson(mVod));
                        }
                        try {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this), "EVENT_PLAY_VOD", getCategory(), "播放VOD", content.getTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Intent intent = LGEUtils.LGEDualScreenDevice() ?
                                PlayerDualActivity.buildIntent(getContext(MainActivity.this), mMediaActionParams.getProductId(), content, contentUrl, mMediaActionParams.getCategoryStyle()) :
                                PlayerActivity.buildIntent(getContext(MainActivity.this), content, contentUrl, mMediaActionParams.getCategoryStyle());
                        startActivity(intent);
                    }
                });
    }


    /**
     * Fetches the playback URL for a VR item and opens PlayerExActivity on a web player page built
     * from the first contentURLInfo entry. Session errors lead to login or a session refresh, and
     * authorization errors lead to login or the subscribe dialog for productId.
     */
    public void getContentURL_830vr(final String contentId, final String productId,
                                    OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId(this);
        String definitionId = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, contentId, definitionId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        // PlayerExActivity takes its playing licence from this static field.
                        PlayerExActivity.contentUrl_vr = contentUrl;
                        // Only the first URL entry of the response is used.
                        String type = contentUrl.contentURLInfo.get(0).vrType;
                        String src = contentUrl.contentURLInfo.get(0).vrSrc;
                        String url = contentUrl.contentURLInfo.get(0).url;
                        try {
                            url = contentUrl.contentURLInfo.get(0).url;
                            // The stream URL is encoded so its own query characters do not split
                            // the outer query; if encoding fails, the raw URL assigned above is
                            // kept.
                            url = URLEncoder.encode(url, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        url = "https://vr.example/vrplayer/player.jsp?vrType=" + type +
                                "&srcType=" + src + "&srcURL=" + url + "&srcId=" + contentId;

                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, PlayerExActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url", url);
                        // The response's bookmark becomes the start position, and no_resume_alert
                        // is passed as true.
                        bundle.putString("start_pos", contentUrl.getBookmark());
                        bundle.putString("content_id", contentId);
                        bundle.putBoolean("no_resume_alert", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // The error is cast to ResponseException; any other type throws and is
                            // only logged by the catch below. The body is matched against the
                            // session error codes.
                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                // An empty session means the user is logged out, so login is asked
                                // for; otherwise the session is refreshed.
                                final boolean isNotLogin = TextUtils.isEmpty(sessionId);
                                if (isNotLogin) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object value) {
                                        }
                                    });
                                } else {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            WeakHandler handler = new WeakHandler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 1000);
                                        }
                                    });
                                }
                            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                final boolean isNotLogin = TextUtils.isEmpty(sessionId);
                                if (isNotLogin) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object value) {
                                        }
                                    });
                                } else {
                                    //log : 促購
                                    showSubscribeDialog(productId, new OnNextListener() {
                                        @Override
                                        public void onNext(Object value) {
                                            // A non-null result from the subscribe dialog logs the
                                            // current tab's subscription when its menu is known,
                                            // then refreshes member state with tab selection.
                                            if (value != null) {
                                                if (!TextUtils.isEmpty(productId)) {
                                                    if (mMenuMaps.size() > 0) {
                                                        if (mMenuMaps.containsKey(mDefaultMenuId)) {
                                                            MenuInfo menuInfo = mMenuMaps.get(mDefaultMenuId);
                                                            AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo一般事件", "訂閱", "訂閱", menuInfo.getName());
                                                        }
                                                    }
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

    /**
     * Same VR player launch as getContentURL_830vr, driven by the given context: the request has
     * no lifecycle binding and no progress view. handleDeepLink uses it for non-VR VOD links.
     */
    public void getContentURL_checkonly(Context context, String mSrcId, final String productId, final OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId(context);
        String deviceType = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.observeAvailability(context)
                .flatMap(RxHelper.gateOnNetwork(context, OttService.requestFlowable(context, sessionId, mSrcId, deviceType)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(context, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(ContentUrl e) {
                        super.onNext(e);
                        String mURL;
                        try {
                            // Encoding failure falls back to the raw URL.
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
                            // The same error handling as getContentURL_830vr: session errors lead
                            // to login or refresh, authorization errors to login or the subscribe
                            // dialog.
                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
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
                                    showSubscribeDialog(productId, new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            if (object != null) {
                                                if (!TextUtils.isEmpty(productId) && mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
                                                    MenuInfo menuInfo = mMenuMaps.get(mDefaultMenuId);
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

    /**
     * First step of multiview playback: fetches the URL, keeps it in contenturl_2401, then calls
     * the listener, where callers start getMultiViewInfo_2401. Errors end the chain without
     * calling the listener.
     */
    public void getContentURL_multiview(String mSrcId, String productId, OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId(this);
        String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, mSrcId, deviceType)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        contenturl_2401 = contentUrl;
                        if (null != listener) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Fetches copy text on the AsyncTask thread pool and stores non-empty text under
     * HollywoodCopywrite; an empty or failed result leaves the stored value alone.
     */
    public void getHollyWoodCopywriteInfo() {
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
     * Loads the main menu and rebuilds tabs, ads and member state from it, falling back to the
     * cached menu when offline or on error. The listener gets true after updateMemberState
     * finishes its authorization pass, and false when offline, on error, on an exception or for a
     * dead activity; a call during another load returns without calling it.
     */
    public void getMainMenu(final OnNextListener<Boolean> completeListener) {
        try {
            if (!Availability.isActivityAlive(this)) {
                if (null != completeListener) {
                    mPause = false;
                    completeListener.onNext(false);
                }
                return;
            }

            if (mIsMainMenuLoading) return;
            mIsMainMenuLoading = true;

            // The profile's child mode is read before the request, so the value stored on success
            // belongs to the profile that asked for this menu; a missing profile or empty value
            // counts as 0.
            final UserProfileInfo currentUserInfoBefore = Utils.getCurrentUserProfile();
            final String callerUserType = (currentUserInfoBefore != null && !TextUtils.isEmpty(currentUserInfoBefore.childMode)) ? currentUserInfoBefore.childMode : "0";

            String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            if (Availability.isNetworkAvailable(mContext)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMainMenu(mContext, deviceType)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<MenuInfo>>(mProgressView, "getMainMenu") {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                mIsMainMenuLoading = false;
                                // Ensure there's at least something to show (cache fallback).
                                if (getMenuArray().isEmpty()) {
                                    restoreMainMenuFromCacheIfNeeded();
                                }
                            }

                            @Override
                            public void onNext(List<MenuInfo> menuInfos) {
                                super.onNext(menuInfos);

                                g_MainMenuChildMode = callerUserType;
                                Log.d("ct", "MainMenuChildMode=" + g_MainMenuChildMode);

                                // Tab bar, title and header are cleared before the new menu is
                                // applied, so nothing from the previous menu stays visible.
                                if (mTabsContainer != null) {
                                    mTabsContainer.setVisibility(View.GONE);
                                    mTabsContainer.removeAllViews();
                                }
                                if (mTitleTextView != null) mTitleTextView.setText("");

                                clearDrawerHeaderForProfileReload();
                                getTabMaps().clear();

                                // The fragment for the old tab is removed; setDefaultTab later
                                // clicks the default tab, whose selectTab adds the new one.
                                Fragment oldFragment = getSupportFragmentManager().findFragmentById(R.id.content);
                                if (null != oldFragment) {
                                    FragmentHelper.removeFragment(getSupportFragmentManager(), oldFragment);
                                }

                                // The raw list is cached before processing for
                                // restoreMainMenuFromCacheIfNeeded and
                                // getMainMenu_gothrough_static.
                                Prefs.put(MainActivity.getContext(MainActivity.this), "main_menu", new Gson().toJson(menuInfos));

                                mMenuMaps.clear();
                                getMenuArray().clear();
                                SettingMyHomeActivity.mMenuIDArray.clear();

                                // Maps, list and the setting screen's id list are refilled in the
                                // same order; a null id becomes empty first.
                                for (MenuInfo menuInfo : menuInfos) {
                                    if (menuInfo.getId() == null) menuInfo.setId("");
                                    LOG.d("MenuInfo: " + menuInfo);
                                    mMenuMaps.put(menuInfo.getMenuId(), menuInfo);
                                    getMenuArray().add(menuInfo);
                                    SettingMyHomeActivity.mMenuIDArray.add(menuInfo.getId());
                                }

                                // The last menu whose id is 單次付費 becomes the pay-per-view index,
                                // set before buildTabs reads it.
                                for (int m = 0; m < getMenuArray().size(); m++) {
                                    if (((MenuInfo) getMenuArray().get(m)).getId().equals("單次付費")) {
                                        setRentMovieIndex(m);
                                    }
                                }

                                updateDefaultTab();

                                buildTabs(menuInfos);

                                // true means the widget area is redrawn now, from the fresh
                                // response or from stored ads when the request is throttled.
                                getWidgetAd(true);

                                Runnable syncRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != completeListener) {
                                            completeListener.onNext(true);
                                        }
                                    }
                                };
                                // The listener's true result waits for the authorization pass, so
                                // callers see tab icons and the default tab already applied.
                                updateMemberState(true, syncRunnable);

                                // Four icons per menu, normal, selected and both authorized forms,
                                // are requested now so later updateTabState loads can come from
                                // Picasso's cache.
                                String is_tablet = "1";

                                // Prefetch the tab icons
                                for (int i = 0; i < getMenuArray().size(); i++) {
                                    if (getResources().getBoolean(R.bool.is_tablet)) {
                                        is_tablet = "2";
                                    }

                                    String tab = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuArray().get(i)).menuIcon.tab);
                                    Picasso.get().load(tab).fetch();
                                    String tab_select = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuArray().get(i)).menuIcon.tabSelect);
                                    Picasso.get().load(tab_select).fetch();
                                    String tab_sub = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuArray().get(i)).menuIcon.tabSub);
                                    Picasso.get().load(tab_sub).fetch();
                                    String tab_sub_sel = OttService.getHamiVideoImage(MainActivity.getContext(MainActivity.this), is_tablet, ((MenuInfo) getMenuArray().get(i)).menuIcon.tabSubSelect);
                                    Picasso.get().load(tab_sub_sel).fetch();
                                }

                                mTabsContainer.setVisibility(View.VISIBLE);

                                // Child mode hides the tab bar again after it was made visible.
                                if (Utils.getCurrentUserProfile() != null && "1".equals(Utils.getCurrentUserProfile().childMode)) {
                                    mTabsContainer.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                mIsMainMenuLoading = false;
                                // On error the cached menu is used when nothing is in memory, and
                                // the listener reports false.
                                restoreMainMenuFromCacheIfNeeded();
                                if (null != completeListener) completeListener.onNext(false);
                            }
                        });
            } else {
                // Offline: loading stops, the progress view is hidden, the cache is used, the user
                // is told, and the listener reports false.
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

    /**
     * Second step of multiview playback: fetches angle info for the episode and opens
     * MultiViewOffField2401Activity, handing it the URL saved by getContentURL_multiview through a
     * static field.
     */
    public void getMultiViewInfo_2401(String epId) {
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(this, OttService.getMultiAngleInfo(this, epId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MultiAngleInfo.Response>(mProgressView, "getMultiViewInfo") {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(MultiAngleInfo.Response response) {
                        super.onNext(response);
                        LOG.d("getMultiViewInfo: " + response);
                        MultiViewOffField2401Activity.contentUrl_2401 = contenturl_2401;
                        final Intent intent = MultiViewOffField2401Activity.buildIntent(MainActivity.this, response);
                        startActivity(intent);
                    }
                });
    }

    /**
     * Loads the parental product categories with a blocking OkHttp call on the calling thread,
     * keeping the flattened list in App.channelList and the raw result in App.parentalCategories.
     * It runs only with a session: a profile whose childMode is not 0 fetches, no profile or
     * childMode 0 clears the cached list. Any failure is only logged, and the listener is called
     * only on success.
     */
    public void getMyParentalProducts_Sync(final OnNextListener listener) {
        try {
            String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                UserProfileInfo userProfileInfo = Utils.getCurrentUserProfile();
                if (userProfileInfo != null && !"0".equals(userProfileInfo.childMode)) {
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put("sessionId", sessionId);
                    String myParentalProduct = OttService.appendQueryParams(OttService.GET_MY_PARENTAL_PRODUCT, map);
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(myParentalProduct).get().build();
                    Response r = client.newCall(request).execute();
                    // A non-2xx response is closed before throwing so its connection is released.
                    if (!r.isSuccessful()) {
                        r.close();
                        throw new IOException("HTTP error: " + r.code());
                    }
                    String json = r.body().string();
                    ParentalProductCategories parentalProductCategories = new Gson().fromJson(json, ParentalProductCategories.class);
                    // A response code other than 1, or an unparsable body, is treated as a failure
                    // with the code as message.
                    if (parentalProductCategories == null || !"1".equals(parentalProductCategories.getCode())) {
                        throw new Exception(parentalProductCategories != null ? parentalProductCategories.getCode() : "null");
                    }

                    List items = CategoryUtils.flattenCategories(parentalProductCategories);
                    App.channelList = (ArrayList) items;
                    App.parentalCategories = parentalProductCategories;
                    if (null != listener) listener.onNext(null);
                } else {
                    // The list object is cleared before the reference is dropped, so any other
                    // holder of the same list also sees it empty.
                    ArrayList parentalProducts = App.channelList;
                    if (null != parentalProducts) {
                        parentalProducts.clear();
                        App.channelList = null;
                        App.parentalCategories = null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches VOD info and passes it to nextListener only when the product and its content list
     * are present; otherwise nothing is reported. nextListener must not be null.
     */
    public void getVodInfoById(final String uri, final String adPolicyId, final OnNextListener nextListener) {
        if (!Availability.isActivityAlive(this)) return;

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, uri, adPolicyId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {
                        super.onNext(vod);
                        if (vod != null && vod.getProduct() != null && vod.getProduct().getContentInfo() != null) {
                            vod.getProduct();
                            nextListener.onNext(vod);
                        }
                    }
                });
    }

    /**
     * Refreshes widget ad data from the server at most once per ten seconds. If an ad loaded in
     * the last ten seconds is held, or the last request started under ten seconds ago, it skips
     * the network and, when asked, redraws from stored ads. During a request, an immediate redraw
     * asked for by another caller is remembered and served when that request ends.
     */
    public void getWidgetAd(boolean updateWidgetImmediately) {
        if (!Availability.isActivityAlive(this)) return;

        long now = System.currentTimeMillis();
        // A stored ad fills an empty field, but it counts as recent only when this instance loaded
        // one under ten seconds ago, since the load time starts at 0.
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
            // An earlier immediate request is kept even when this caller passed false.
            mPendingWidgetAdUpdate = mPendingWidgetAdUpdate || updateWidgetImmediately;
            return;
        }

        mIsWidgetAdRequestInFlight = true;
        mLastWidgetAdRequestAtMs = now;

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getWidgetAd(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Ad.Response>(mContext, "getWidgetAd", false) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mIsWidgetAdRequestInFlight = false;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (updateWidgetImmediately || mPendingWidgetAdUpdate) updateAdIfAvailable();
                        mPendingWidgetAdUpdate = false;
                        mIsWidgetAdRequestInFlight = false;
                    }

                    @Override
                    public void onNext(Ad.Response response) {
                        super.onNext(response);
                        // The response saves itself to preferences; updateAdIfAvailable then
                        // reloads every ad kind from there.
                        response.save(MainActivity.getContext(MainActivity.this));
                        mLastWidgetAdLoadedAtMs = System.currentTimeMillis();
                        if (updateWidgetImmediately || mPendingWidgetAdUpdate) updateAdIfAvailable();
                        mPendingWidgetAdUpdate = false;
                        mIsWidgetAdRequestInFlight = false;
                    }
                });
    }

    /**
     * Runs the server init check when the activity is alive. A code other than 1 shows the upgrade
     * dialog for app-error codes, or otherwise toasts the server's message when it has one. The
     * copywrite fetch starts after it either way.
     */
    public void hamiVideoInitCheck() {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.hamiVideoInitCheck(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "hamiVideoInitCheck", false) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            if (!"1".equals(ottResponse.getCode())) {
                                if (OttResponse.Code.APP_ERROR.contains(ottResponse.getCode())) {
                                    showUpgradeDialog();
                                } else if (!TextUtils.isEmpty(ottResponse.getMessage())) {
                                    Alert.showToastMessage(MainActivity.getContext(MainActivity.this), ottResponse.getMessage());
                                }
                            }
                        }
                    });
        }

        getHollyWoodCopywriteInfo();

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tm.isNetworkRoaming();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public static boolean isSportsAuth = false;

    /**
     * Acts on the data URI of the activity's current intent. It returns true only for an authorize
     * link or a link whose JSON host carries both an action type and an item id. Login links save
     * the login, MediaFeeds links open details or playback, authorize links open account selection
     * in the browser, and any other host is parsed as JSON for playback, navigation or TV login.
     * Some branches make blocking network calls on the calling thread.
     */
    public boolean handleDeepLink() {
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        LOG.d("handleDeepLink() data: " + data);

        boolean isDeepLinkAction = false;

        if(data != null){
            try {
                Uri uri = Uri.parse(data.toString());
                LOG.d("handleDeepLink() uri: " + uri);
                // login deep link: URL-encoded login JSON after the prefix
                if(uri.toString().startsWith("hamivideo://login/")){

                    // The whole link is URL-decoded and the prefix removed, leaving the login
                    // JSON; a prefix followed by %7B and %7D around the fields decodes to a JSON
                    // object.
                    String uriStr= URLDecoder.decode(uri.toString(),"UTF-8");
                    uriStr=uriStr.replace("hamivideo://login/","");

                    Login mHami20200312  = null;
                    Gson gson = new Gson();
                    try {
                        // parse the login JSON
                        mHami20200312 = gson.fromJson(uriStr, Login.class);
                        // A parse failure leaves the stored login unchanged; either way the method
                        // returns false.
                        if(mHami20200312 != null){
                            AccountManager.saveLogin(mContext, mHami20200312);
                            try {
                                AnalyticsHelper.sendEvent(mContext, "LOGIN_SUCCESS", "成功", "登入", mHami20200312.getAuthLoginType());
                                Toast.makeText(mContext,"Google帳號登入完成",Toast.LENGTH_SHORT).show();

                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    return false;
                }
                else if (uri.toString().contains("MediaFeeds")){
                    // path holds key=value pairs joined by '&'
                    String deepLinkContent = data.getPath().replace("/","");
                    Map<String, String> deepLinkContentMap = Splitter.on("&")
                            .withKeyValueSeparator('=')
                            .split(deepLinkContent);

                    mMediaActionParams = new MediaActionParams(deepLinkContentMap);
                    LOG.d("mediaActionParams:" + mMediaActionParams.toString());
                    if(mMediaActionParams.getActionType() != null){
                        // Action type 2 opens the detail page for link after a parental PIN check
                        // when link is a parental product; a missing link or category style ends
                        // handling.
                        if("2".equals(mMediaActionParams.getActionType())){

                            if(TextUtils.isEmpty(mMediaActionParams.getLink()) || TextUtils.isEmpty(mMediaActionParams.getCategoryStyle())){
                                return false;
                            }

                            boolean isNeedCheckParentalPin = false;
                            isNeedCheckParentalPin = Utils.isParentalProductId(mMediaActionParams.getLink());

                            UserProfileEditUserActivity.CheckParentalPinProcedure(MainActivity.this, isNeedCheckParentalPin, new OnNextListener() {
                                public void onNext(Object value) {

                                    startActivity(VideoDetailActivity.buildIntent(MainActivity.this, mMediaActionParams.getLink(), mMediaActionParams.getCategoryStyle()));
                                }
                            });
                        }
                        else if("3".equals(mMediaActionParams.getActionType())){
                            // Action type 3 needs link, category style and product id;
                            // getVodInfoById(String, String) then plays the content whose id
                            // equals link.
                            if(TextUtils.isEmpty(mMediaActionParams.getLink()) ||
                                    TextUtils.isEmpty(mMediaActionParams.getCategoryStyle()) ||
                                    TextUtils.isEmpty(mMediaActionParams.getProductId()))
                            {
                                return false;
                            }

                            getVodInfoById(mMediaActionParams.getProductId(), mMediaActionParams.getCategoryStyle());
                        }
                    }
                    return false;
                }
                else {
                    // For any other link the host itself carries the payload.
                    String URL = uri.getHost();

                    if (URL.equals("authorize")) {
                        // The encoded path without its leading slash is forwarded unchanged as the
                        // query of the account selection page.
                        String params = uri.getEncodedPath().substring(1);
                        if (AccountManager.isLoggedIn(MainActivity.this)) {
                            // When logged in, the session is refreshed after one second and the
                            // page gets the fresh session id and member account appended;
                            // logged-out users get the page with the original parameters only.
                            Handler handler=new Handler(getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            String url = "https://video.example/selectAccount.do?" + params +
                                                    "&sessionId=" + AccountManager.getSessionId(MainActivity.this) +
                                                    "&authMemberAccount=" + AccountManager.getMemberAccount(MainActivity.this);
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            startActivity(browserIntent);
                                        }
                                    });
                                }
                            },1000);
                        }else {
                            String url = "https://video.example/selectAccount.do?".concat(params);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(browserIntent);
                        }
                        return true;
                    }
                    else {
                        // The host is parsed as a JSON object into DeepLinkData; a host that is
                        // not valid JSON throws, and the catch returns false since no action was
                        // found yet.
                        DeepLinkData deepLinkData = new Gson().fromJson(URL, DeepLinkData.class);
                        LOG.d("handleDeepLink() type: " + deepLinkData.getActionType() + ", itemId: " + deepLinkData.getItemId() + ", categoryStyle: " + deepLinkData.getCategoryStyle());

                        isDeepLinkAction = !TextUtils.isEmpty(deepLinkData.getActionType()) && !TextUtils.isEmpty(deepLinkData.getItemId());
                        if (isDeepLinkAction) {

                            // The parental product list is reloaded, blocking, before any parental
                            // or kids check below.
                            getMyParentalProducts_Sync(null);

                            boolean isNeedCheckPermission = false;
                            String getContentURLcontentID = "";

                            // A live item of vr type goes to the VR path with its item id as the
                            // content key.
                            if (deepLinkData.getActionType().equals("6") && deepLinkData.getliveType().equals("vr") ) {

                                isNeedCheckPermission = true;
                                getContentURLcontentID = deepLinkData.getItemId();
                            }
                            else if (deepLinkData.getActionType().equals("3") && deepLinkData.getvodType().equals("vr") ) {

                                // A VOD of vr type first needs its content key: a blocking request
                                // for the VOD info, reading productInfo.contentPk from the JSON.
                                // Any failure leaves isNeedCheckPermission false, so the link
                                // falls through to the non-VR VOD branch below.
                                OkHttpClient okHttpClient = new OkHttpClient();
                                Request request = null;
                                LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                                params.put("productId", deepLinkData.getItemId());
                                if (!TextUtils.isEmpty(deepLinkData.getCategoryStyle())) {
                                    params.put("categoryStyle",deepLinkData.getCategoryStyle());
                                }

                                String urlStr = OttService.appendQueryParams("https://api.video.example/vod/getVodInfoById.php", params);

                                try {
                                    request = new Request.Builder()
                                            .url(urlStr)
                                            .build();

                                    Response response = okHttpClient.newCall(request).execute();
                                    String responseData = response.body().string();

                                    JSONObject obj = new JSONObject(responseData);
                                    JSONObject subObj = obj.getJSONObject("productInfo");

                                    getContentURLcontentID = subObj.getString("contentPk");

                                    isNeedCheckPermission = true;

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if(isNeedCheckPermission){
                                // VR items go to getContentURL_830vr with the content key, and the
                                // item id is the product used for authorization prompts.
                                getContentURL_830vr(getContentURLcontentID, deepLinkData.getItemId(), new OnCompleteListener() {
                                    public void onComplete() {
                                    }
                                });
                            }
                            else if (deepLinkData.getActionType().equals("3")) {
                                // Non-VR VODs: VOD info is read synchronously; in child mode a VOD
                                // that is not a kids VOD opens ShowMessageActivity and stops.
                                Vod vod = null;
                                if (!TextUtils.isEmpty(deepLinkData.getItemId())) {
                                    vod = OttService.getVodInfoSync(this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle(), false, "");
                                }

                                //兒少限制模式
                                if (Utils.getCurrentUserProfile() != null  &&  Utils.getCurrentUserProfile().childMode.equals("1")) {

                                    if(!Utils.isKidsVod(vod)){
                                        Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                        startActivity(intent2);
                                        return isDeepLinkAction;
                                    }
                                }

                                //播放作業
                                getContentURL_checkonly(this, vod.getProduct().getContentPk(), vod.getProduct().getProductId(), new OnCompleteListener() {
                                    public void onComplete() {

                                        Handler handler=new Handler(getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                // Builds the dual-screen or regular player intent
                                                // from the link's item id and category style.
                                                Intent intent = null;

                                                if (LGEUtils.LGEDualScreenDevice()) {
                                                    intent = PlayerDualActivity.buildIntent(MainActivity.this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                                } else {
                                                    intent = PlayerActivity.buildIntent(MainActivity.this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                                }
                                                startActivity(intent);
                                            }

                                        }, 500);
                                    }
                                });
                            } else {
                                //兒少限制模式
                                if (Utils.getCurrentUserProfile() != null &&  Utils.getCurrentUserProfile().childMode.equals("1")) {

                                    // In child mode, types 2 and 3 need a kids VOD and then the
                                    // parental PIN step, type 4 needs the item id to be a top menu
                                    // id or a category menu id, and every other type opens
                                    // ShowMessageActivity.
                                    if (deepLinkData.getActionType().equals("2") || deepLinkData.getActionType().equals("3")) {
                                        Vod vod = OttService.getVodInfoSync(this, deepLinkData.getItemId(), deepLinkData.getCategoryStyle(), false, "");
                                        if(!Utils.isKidsVod(vod)){
                                            Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                            startActivity(intent2);
                                            return isDeepLinkAction;
                                        }

                                        boolean isKidsContent_ParentalPin = false;
                                        isKidsContent_ParentalPin = Utils.isParentalProductId(deepLinkData.getItemId());

                                        UserProfileEditUserActivity.CheckParentalPinProcedure(this, isKidsContent_ParentalPin, new OnNextListener() {
                                            public void onNext(Object value) {
                                                ElementHandler.handle(getContext(MainActivity.this), deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                            }
                                        });
                                    } else if (deepLinkData.getActionType().equals("4")) {

                                        boolean isKidsContent = false;

                                        // A match on a top-level menu or any of its category menus
                                        // allows the link; the inner break leaves only the inner
                                        // loop, which does not change the result.
                                        for ( int i = 0; i < mMenuArray.size(); ++i ) {
                                            if ( deepLinkData.getItemId().equals(mMenuArray.get(i).getMenuId()) ){
                                                isKidsContent = true;
                                                break;
                                            }
                                        }

                                        {
                                            for ( int ii = 0; ii < mMenuArray.size(); ++ii ) {
                                                for ( int j = 0; j < mMenuArray.get(ii).getCategoryInfo().size(); ++j ) {
                                                    if (deepLinkData.getItemId().equals(mMenuArray.get(ii).getCategoryInfo().get(j).getMenuId())) {
                                                        isKidsContent = true;
                                                        break;
                                                    }
                                                }

                                            }
                                        }

                                        if ( !isKidsContent ) {
                                            Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                            startActivity(intent2);
                                            return isDeepLinkAction;
                                        }

                                        ElementHandler.handle(mContext, deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());

                                    } else {
                                        Intent intent2 = new Intent(mContext, ShowMessageActivity.class);
                                        startActivity(intent2);
                                        return isDeepLinkAction;
                                    }
                                } else {
                                    // Outside child mode every other action goes straight to
                                    // ElementHandler.
                                    ElementHandler.handle(mContext, deepLinkData.getActionType(), deepLinkData.getItemId(), deepLinkData.getCategoryStyle());
                                }
                            }
                        } else if (!deepLinkData.getQrtooken().equals("")) {
                            {
                                // A link without action or item id but with a QR token starts a TV
                                // login; a logged-in user confirms first and the session is
                                // refreshed before the login page opens.
                                final String qrtoken = deepLinkData.getQrtooken();

                                if (AccountManager.isLoggedIn(mContext)) {

                                    String messages = "QRCode掃瞄成功\n請按「確定」立即登入";
                                    showMessageDialog(messages, new OnCompleteListener() {
                                        public void onComplete() {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                public void onComplete() {
                                                    showTVLoginDialog(qrtoken);
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    showTVLoginDialog(qrtoken);
                                }
                            }
                            return false;
                        } else {
                            return false;
                        }

                        // Reached only after the action branch, so it returns true.
                        return isDeepLinkAction;
                    }
                }
            }
            catch (Exception e){
                e.printStackTrace();
                // An exception after the action check still returns true, so callers treat the
                // link as handled.
                return isDeepLinkAction;
            }
        }
        else{
            return false;
        }
    }
    /**
     * True when the last authorization query returned any product; logout clears it.
     * updateDefaultTab and updateAdIfAvailable read it.
     */
    public boolean mIsAuthorization = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9455 is the request code this activity uses when starting profile selection; with result
        // 94558 the deep link postponed by bDelayHandleDeeplink is handled now.
        if((requestCode == 9455) && (resultCode == 94558)) {
            handleDeepLink();
        }
    }

    /**
     * True only when the fragment tagged with the selected menu's id exists, is added and is
     * visible. selectTab uses that id as the tag, so false means the current tab's content is
     * missing and onResume should reselect it.
     */
    public boolean isFragmentAttached() {

        Fragment fragment = null;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            MenuInfo menuInfo = mMenuMaps.get(mDefaultMenuId);

            if(getSupportFragmentManager().findFragmentByTag(menuInfo.getId()) != null){
                fragment = getSupportFragmentManager().findFragmentByTag(menuInfo.getId());
            }
        }

        if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when no home menu is saved or the saved id matches no loaded menu; any match
     * sets false, because a loop index is never -1. True lets buildTabs and queryAuthorization
     * choose the default tab themselves.
     */
    public boolean isSystemDefault() {

        boolean isDefault = false;

        if (Prefs.hasKey(mContext, "my_home_id")) {

            isDefault = true;

            for(int i = 0; i < mMenuArray.size(); ++i){
                if (Prefs.getString(mContext, "my_home_id").equals(mMenuArray.get(i).getId()))
                    isDefault = (-1 == i);
            }
        } else {
            isDefault = true;
        }

        return isDefault;
    }



    @Override
    public void onBackPressed() {
        // Routes the callback through the dispatcher so the OnBackPressedCallback registered in
        // onCreate runs.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mDrawerToggle is null until buildViews runs in the setup callback.
        if(mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void logout() {

        // Logs out in two stages. The session id is read first because clearing the login drops
        // it, and the server call needs it.
        final String token = AccountManager.getSessionId(mContext);

        try {
            // Local login, caches and authorization results are cleared at once, before the server
            // is contacted.
            App.sessionCache.clear();

            MainActivity.isSportsAuth = false;
            MainActivity.ProductAuthorizationResult.clear();

            AccountManager.clearLogin(mContext);

            //clear cache channel data.
            if(App.channelList != null){
                App.channelList.clear();
                App.channelList = null;
                App.parentalCategories = null;
            }

            try {
                //Analytics
                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "_", "手動登出(pre)", "登出");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a prior session there is nothing to log out on the server, and the UI refresh in
        // doFinally is skipped as well.
        if(!Availability.isActivityAlive(this) || TextUtils.isEmpty(token))
            return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        mContext, OttService.logoutMember(mContext, token)))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        // doFinally runs whether the server call succeeds or fails, clearing the
                        // same state again and refreshing the UI.
                        mIsAuthorization = false;

                        App.sessionCache.clear();
                        MainActivity.isSportsAuth = false;
                        MainActivity.ProductAuthorizationResult.clear();

                        AccountManager.clearLogin(MainActivity.getContext(MainActivity.this));
                        // resetAuthState puts every tab back to its unauthorized icon, then
                        // updateMemberState(true) redraws the drawer and selects the default tab
                        // without a session.
                        resetAuthState();
                        updateMemberState(true);

                        // The AI module is closed once no login remains.
                        if(!AccountManager.isLoggedIn(MainActivity.this) ){
                            CategoryAiFragment.CloseAiModule(MainActivity.this);
                        }
                    }
                })
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(
                        mProgressView, "authMemberLogout", false));
    }

    /**
     * Same sequence as logout, plus a second analytics event when the server call ends; the logout
     * dialog uses this one.
     */
    public void logout_HV20200313_001() {

        final String token = AccountManager.getSessionId(mContext);

        try {
            App.sessionCache.clear();

            MainActivity.isSportsAuth = false;
            MainActivity.ProductAuthorizationResult.clear();

            AccountManager.clearLogin(mContext);

            //clear cache channel data.
            if(App.channelList != null){
                App.channelList.clear();
                App.channelList = null;
                App.parentalCategories = null;
            }

            try {
                //Analytics
                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "_", "手動登出(pre)", "登出");

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!Availability.isActivityAlive(this) || TextUtils.isEmpty(token))
            return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        mContext, OttService.logoutMember(mContext, token)))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                        mIsAuthorization = false;

                        App.sessionCache.clear();
                        MainActivity.isSportsAuth = false;
                        MainActivity.ProductAuthorizationResult.clear();

                        AccountManager.clearLogin(MainActivity.getContext(MainActivity.this));
                        resetAuthState();
                        updateMemberState(true);

                        try {
                            //Analytics
                            AnalyticsHelper.sendEvent(MainActivity.getContext(MainActivity.this), "HamiVideo登入登出事件", "_", "手動登出", "登出");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(!AccountManager.isLoggedIn(MainActivity.this) ){
                            CategoryAiFragment.CloseAiModule(MainActivity.this);
                        }
                    }
                })
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(
                        mProgressView, "authMemberLogout", false));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Most setup waits for the session refresh: layout, view binding, back handling, handlers
        // shared with other screens, profile selection, the menu load and deep-link handling all
        // run inside its completion callback, in that order.
        super.onCreate(savedInstanceState);

        // The account starts unmasked; toggleDrawer masks it again each time the drawer opens.
        bAccountViewable = true;
        isSportsAuth = false;

        // A permit-all thread policy lets the blocking OkHttp calls in handleDeepLink and
        // getMyParentalProducts_Sync run on the main thread without StrictMode stopping them.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        refreshDeviceSession_gothrough_static(mContext, new OnCompleteListener() {
            @Override
            public void onComplete() {
                refreshAuthMemberDeviceTokenAsyncIfNeeded();
                setServiceConnectionListener(new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        // ServiceManager's connected device is cleared when the service
                        // disconnects.
                        ServiceManager.getInstance().setConnectedDevice(null);
                    }
                });
                AnalyticsHelper.GetPseudoID(MainActivity.this);

                // Tablets and phones use separate layouts, so every view bound here must exist in
                // both.
                setContentView(getResources().getBoolean(R.bool.is_tablet)
                        ? R.layout.activity_main_tablet
                        : R.layout.activity_main);
                ButterKnife.bind(MainActivity.this);
                // The callback gives handleMainBackPressed the first chance. When it returns
                // false, the callback disables itself so the repeated dispatch reaches the default
                // handler, and the finally block re-enables it even if that throws.
                getOnBackPressedDispatcher().addCallback(MainActivity.this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                // Fall back to the default back behaviour when the activity does not consume it
                                if (!handleMainBackPressed()) {
                                    setEnabled(false);
                                    try {
                                        getOnBackPressedDispatcher().onBackPressed();
                                    } finally {
                                        setEnabled(true);
                                    }
                                }
                            }
                        });

                // Post the intent to handle FCM message at startup
                mDrawerLayout = findViewById(R.id.drawer_layout);
                // Posted so the notification intent is handled after the pending layout work of
                // the new content view.
                mDrawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        handleFcmNavigationIntent(getIntent());
                    }
                });
                content_ai_widget_icon_normal = MainActivity.this.findViewById(R.id.content_ai_widget_icon_normal);
                content_ai_widget_icon_small = MainActivity.this.findViewById(R.id.content_ai_widget_icon_small);
                child_image = MainActivity.this.findViewById(R.id.child_image);
                ((TextView) mChangeAccount).setText("切換成員");
                MainActivity.this.findViewById(R.id.btn_edit).setVisibility(View.GONE);

                btn_viewable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips between full and masked account and redraws the drawer with
                        // isDarkMode true, which keeps updateSideMenu from opening profile
                        // selection.
                        if(bAccountViewable == false)
                            bAccountViewable = true;
                        else
                            bAccountViewable = false;

                        updateSideMenu(true);

                    }
                });

                // Handlers stored in static fields of the menu module's OttService so that module
                // can open profile screens through UserProfileSelectActivity. The 007 and 008
                // handlers act on the one-argument call, which must pass a Context.
                com.galvonex.ottPlayer.menu.OttService.UserProfileHandler_007 = new com.galvonex.ottPlayer.menu.util.OnNextListener() {
                    public void onNext(Object any) {
                        UserProfileSelectActivity.UserProfileHandler_007((Context) any);
                    }

                    public void onNext(Object any, Object any1) {
                    }
                };


                com.galvonex.ottPlayer.menu.OttService.UserProfileHandler_008 = new com.galvonex.ottPlayer.menu.util.OnNextListener() {
                    public void onNext(Object any) {
                        UserProfileSelectActivity.UserProfileHandler_008((Context) any);
                    }

                    public void onNext(Object any, Object any1) {
                    }
                };


                // Only the two-argument form acts here. Its first argument must be a Context and
                // its second a List of menu OttResponse.ActionItem.
                com.galvonex.ottPlayer.menu.OttService.UserProfileHandler_010 = new com.galvonex.ottPlayer.menu.util.OnNextListener() {
                    public void onNext(Object any) {
                        return;
                    }

                    public void onNext(Object any, Object any1) {
                        UserProfileSelectActivity.UserProfileHandler_010((Context) any, "此家庭成員已在其他裝置變更設定，將回到「選擇成員頁」後再繼續使用", (List<com.galvonex.ottPlayer.menu.model.OttResponse.ActionItem>) any1);
                    }

                };


                // After profile selection the default tab is clicked again so its content matches
                // the chosen profile.
                UserProfileSelectActivity.setNextListener_defaulttab(new OnNextListener() {
                    public void onNext(Object any) {
                        setDefaultTab();
                    }
                });

                // Once the profile icon list is loaded, a logged-in user may be sent to profile
                // selection: when App.productList has more than one entry, or one active entry
                // with a PIN. Both start it for result with code 9455 and set bDelayHandleDeeplink
                // so the deep link waits for onActivityResult; a single entry with status 0 gets
                // the intro dialog instead.
                OttService.getProfileIconListAsync(getContext(MainActivity.this), new OnNextListener<List<UserProfileInfo>>() {
                            @Override
                            public void onNext(List<UserProfileInfo> userProfileInfos) {
                                if (AccountManager.isLoggedIn(MainActivity.this)) {
                                    if (App.productList.size() > 1) {
                                        bDelayHandleDeeplink = true;
                                        startActivityForResult(
                                                UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {
                                                    public void onNext(String tag) {
                                                        try {
                                                            // The header shows the chosen profile's name and
                                                            // icon; an error, such as no current profile, only
                                                            // skips the header update.
                                                            mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                                            String imageTypeId = getResources().getBoolean(R.bool.is_tablet) == true ? "2" : "1";
                                                            String imageurl = OttService.getHamiVideoImage(getContext(MainActivity.this), imageTypeId, Utils.getCurrentUserProfile().userProfileIconImageId);
                                                            Picasso.get()
                                                                    .load(imageurl)
                                                                    .into(mMemberImageView);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        setDefaultTab();
                                                    }

                                                }), 9455);
                                        overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                                    } else if (App.productList.size() == 1 && App.productList.get(0).userProfileStatus.equals("0")) {
                                        UserProfileSelectActivity.showUserProfileIntroDialog(MainActivity.this);
                                    } else if (App.productList.size() == 1 && App.productList.get(0).userProfileStatus.equals("1") && !App.productList.get(0).userProfilePin.equals("")) {
                                        if (Utils.getCurrentUserProfile() != null) {
                                            bDelayHandleDeeplink = true;
                                            startActivityForResult(
                                                    UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {
                                                        public void onNext(String tag) {
                                                            try {
                                                                mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                                                String imageTypeId = getResources().getBoolean(R.bool.is_tablet) == true ? "2" : "1";
                                                                String imageurl = OttService.getHamiVideoImage(getContext(MainActivity.this), imageTypeId, Utils.getCurrentUserProfile().userProfileIconImageId);
                                                                Picasso.get()
                                                                        .load(imageurl)
                                                                        .into(mMemberImageView);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            setDefaultTab();
                                                        }
                                                    }), 9455);
                                            overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                                        }
                                    }
                                }

                                // Tapping the photo opens profile editing for logged-in users;
                                // UserProfileEditUserActivity.finishSelf() runs first.
                                mMemberImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(@SuppressWarnings("UnusedParameters") View v) {
                                        if (!AccountManager.isLoggedIn(MainActivity.this))
                                            return;

                                        try {
                                            UserProfileEditUserActivity.finishSelf();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(UserProfileEditUserActivity.buildIntent(MainActivity.this, Utils.getCurrentUserProfile(),
                                                new OnNextListener<String>() {
                                                    public void onNext(String tag) {
                                                        // After an edit, the profile list is fetched again
                                                        // and the header redrawn.
                                                        OttService.fetchUserProfileList(getContext(MainActivity.this));
                                                        try {
                                                            mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                                            String imageTypeId = getResources().getBoolean(R.bool.is_tablet) == true ? "2" : "1";
                                                            String imageurl = OttService.getHamiVideoImage(getContext(MainActivity.this), imageTypeId, Utils.getCurrentUserProfile().userProfileIconImageId);
                                                            Picasso.get()
                                                                    .load(imageurl)
                                                                    .into(mMemberImageView);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }, new OnNextListener<UserProfileInfo>() {
                                                    // Deleting a profile goes through a login check
                                                    // dialog; a non-null result runs the delete and
                                                    // reopens profile selection for result, which
                                                    // refreshes member state afterwards.
                                                    public void onNext(UserProfileInfo userinfo) {
                                                        if (mCheckDialog != null && mCheckDialog.isShowing()) {
                                                            mCheckDialog.dismiss();
                                                        }

                                                        mCheckDialog = CheckLoginAccountDialogFragment.newInstance();
                                                        mCheckDialog.muserinfo = userinfo;
                                                        mCheckDialog.setOnNextListener(new OnNextListener() {
                                                            public void onNext(Object any) {
                                                                if(any != null)
                                                                {
                                                                    UserProfileSelectActivity.DeleteUserProcess(MainActivity.this, userinfo, (String)any);


                                                                    Log.d("ct" , "DeleteUserProcess2");
                                                                    bDelayHandleDeeplink = true;
                                                                    startActivityForResult(
                                                                            UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {
                                                                                public void onNext(String tag) {
                                                                                    try {
                                                                                        mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                                                                        String imageTypeId = getResources().getBoolean(R.bool.is_tablet) == true ? "2" : "1";
                                                                                        String imageurl = OttService.getHamiVideoImage(getContext(MainActivity.this), imageTypeId, Utils.getCurrentUserProfile().userProfileIconImageId);
                                                                                        Picasso.get()
                                                                                                .load(imageurl)
                                                                                                .into(mMemberImageView);
                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                    }

                                                                                    updateMemberState(true);
                                                                                }
                                                                            }), 9455);
                                                                    overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                                                                }
                                                            }
                                                        });

                                                        try {
                                                            // Shown through the edit screen's fragment manager,
                                                            // since that screen is in front.
                                                            mCheckDialog.showDialog(((BaseActivity) UserProfileEditUserActivity.mActivity).getSupportFragmentManager(), "LOGIN_DIALOG");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }));
                                    }
                                });
                                // Header views are published for the static reset helper only now,
                                // after binding.
                                g_mNameTextView = mNameTextView;
                                g_mMemberImageView = mMemberImageView;

                                // buildViews sets up the drawer, updateDeviceToken sends the
                                // messaging token, and getMainMenu loads the tabs that
                                // setDefaultTab and the ad code need later.
                                buildViews();
                                updateDeviceToken();
                                getMainMenu();

                                // Profile screens reload the menu through these; an OnNextListener
                                // argument becomes getMainMenu's completion listener.
                                UserProfileSelectActivity.mnextlistener_getmainmenu = new OnNextListener() {
                                    public void onNext(Object any) {
                                        if (any instanceof OnNextListener)
                                            getMainMenu((OnNextListener) any);
                                        else
                                            getMainMenu();
                                    }
                                };

                                UserProfileEditUserActivity.mnextlistener_getmainmenu = new OnNextListener() {
                                    public void onNext(Object any) {
                                        getMainMenu();
                                    }
                                };

                                setOnWideModeChangeListener(new LGEBaseActivity.OnWideModeChangeListener() {
                                    @Override
                                    public void onChanged(boolean opened) {
                                        LOG.d("Wide Mode: " + opened);
                                        // Wide mode changes are broadcast under one of two action
                                        // names for other components.
                                        sendBroadcast(new Intent(opened ? "com.galvonex.ottplayer.action.wide_mode_on" : "com.galvonex.ottplayer.action.wide_mode_off"));
                                    }
                                });
                                // App.mainActivity exposes this instance app-wide.
                                App.mainActivity = MainActivity.this;
                                // Deep links are handled now unless profile selection was started
                                // above, in which case onActivityResult handles them.
                                if (!bDelayHandleDeeplink)
                                    handleDeepLink();
                                sendAAID();
                                OttService.checkRateAppConfig(MainActivity.this);
                                setupChangeAccountOption();
                                setupCallback();

                                // SetupAI and the notification permission request come last, after
                                // the views are bound.
                                SetupAI();
                                requestNotificationPermissionAsync();
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        LOG.d("MainActivity onDestroy()");
        // adMaglev may already be null; the catch covers that and clears the field either way.
        try {
            adMaglev.releaseAd();
            adMaglev = null;
        } catch (Exception e) {
            adMaglev = null;
            e.printStackTrace();
        }

        // Removing the rotation keeps mUpdateRunnable from touching views after destruction.
        mUpdater.removeCallbacks(mUpdateRunnable);
        // Static view fields are cleared only when the stored drawer is this instance's, so
        // destroying an older instance after a newer one has set up does not wipe the newer one's
        // references.
        if (mDrawerLayout != null && mDrawerLayout == findViewById(R.id.drawer_layout)) {
            mDrawerLayout = null;
            g_mNameTextView = null;
            g_mMemberImageView = null;
            ai_base = null;
            ai_widget = null;
            content_ai_widget_icon_normal = null;
            content_ai_widget_icon_small = null;
            g_content_ai_widget_msg = null;
            child_image = null;
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // mDrawerLayout is set only after the async setup in onCreate. When it exists, the intent
        // is handled after pending layout work, and a link in it (getIntent() now) as from a cold
        // start. Otherwise it is handled directly, and the setup handles the link.
        if (mDrawerLayout != null) {
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    handleFcmNavigationIntent(intent);
                    handleDeepLink();
                }
            });
        } else {
            handleFcmNavigationIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LOG.d("onPause()");
        mPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // mContext is set back to this instance on each resume.
        mContext = this;

        App.cacheManager.ClearTimeoutCache();

        try {
            // Child mode hides the tab bar; before setup the container is null and the exception
            // is only logged.
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1"))
                mTabsContainer.setVisibility(View.GONE);
            else
                mTabsContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LOG.d("onResume()");

            // The rest waits until a menu is in memory or has been fetched into the cache.
            getMainMenu_gothrough_static(mContext, new OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Only after a pause: a set force_update_tab flag is consumed and reloads the
                    // default tab, and a missing or hidden tab fragment also makes
                    // updateMemberState reselect the tab.
                    if (mPause) {
                        mPause = false;
                        boolean updated = false;
                        if (Prefs.hasKey(getContext(MainActivity.this), "force_update_tab")
                                && Prefs.getBoolean(getContext(MainActivity.this), "force_update_tab")) {
                            Prefs.put(getContext(MainActivity.this), "force_update_tab", Boolean.FALSE);
                            updateDefaultTab();
                            updated = true;
                        }

                        if (!isFragmentAttached())
                            updated = true;
                        updateMemberState(updated);
                    }

                    hamiVideoInitCheck();
                    // The counter changes only inside this branch, so after the first fetch it
                    // holds 1 and the check stays false for later resumes of this instance.
                    if (count_getHollyWoodCopywriteInfo % 5 == 0) {
                        getHollyWoodCopywriteInfo();
                        count_getHollyWoodCopywriteInfo++;
                    }

                    if (CustomRate.shouldShowRate(MainActivity.this)) {
                        CustomRate.showRateDialog(MainActivity.this);
                    }

                    // A positive skip count consumes one resume without querying billing;
                    // otherwise a logged-in user gets the billing client started and purchases
                    // queried.
                    if (SubscribeDialogFragment.skipbillingcount > 0) {
                        SubscribeDialogFragment.skipbillingcount--;
                        LOG.d("skip billing process " + SubscribeDialogFragment.skipbillingcount);
                    } else if (AccountManager.isLoggedIn(getContext(MainActivity.this))) {
                        SubscribeDialogFragment.initBillingClient((RxAppCompatActivity) MainActivity.getContext(MainActivity.this));
                        SubscribeDialogFragment.doQueryPurchases((RxAppCompatActivity) MainActivity.getContext(MainActivity.this), false);
                    }

                    if (!AccountManager.isLoggedIn(getContext(MainActivity.this))) {
                        CategoryAiFragment.CloseAiModule(MainActivity.this);
                    }
                    refreshAuthMemberDeviceTokenAsyncIfNeeded();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Starts widget rotation for a menu: it collects ads eligible now under the same rules as
     * updateWidgetAd, hides the button when none are, and otherwise resets the index, shows the
     * first ad at once and schedules the next step. mWidgetAd must not be null.
     */
    public void periodUpdateWidgetAd(String position) {

        if( Availability.isActivityAlive(this)) {
            ArrayList<Ads> mNewList = new ArrayList<>();
            mNewList.clear();

            for (int i = 0; i < mWidgetAd.getAdsList().size(); i++) {
                Ads sub_mAd = mWidgetAd.getAdsList().get(i);

                DateTime today = new DateTime();
                DateTime ShowDate = null;
                try {
                    // A missing or unparsable show date leaves ShowDate null, which disables the
                    // once-a-day skip.
                    if (!TextUtils.isEmpty(mWidgetAd.getShowDate()))
                        ShowDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mWidgetAd.getShowDate());
                } catch (Exception e) {

                }
                Date startDate = new Date();
                Date nowDate = new Date();
                Date endDate = new Date();
                try {
                    // Start and end are epoch seconds, so 90 becomes 90,000 ms. If the start fails
                    // to parse, all three keep the times taken above in start, now, end order, so
                    // the ad counts as current.
                    startDate = new Date(Long.parseLong(sub_mAd.startDate) * 1000L);
                    endDate = new Date(Long.parseLong(sub_mAd.endDate) * 1000L);
                    nowDate = new Date();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skip ads hidden by their child show type rule
                if ((sub_mAd.childShowType.equals("1") && !mWidgetAd.getShowDate().equals("")) ||
                        (sub_mAd.childShowType.equals("2") && (ShowDate != null && !today.isAfter(Utils.truncateToDay(ShowDate).plusDays(1))))) {
                    continue;
                }

                // Apply-user type 2 is skipped while ProductAuthorizationResult has any entry.
                if(sub_mAd.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0)
                {
                    continue;
                }

                // An empty menu id means the ad applies to every tab.
                if (sub_mAd.getMenuId().equals("") || sub_mAd.getMenuId().equals(position)) {
                    if ((startDate.getTime() <= nowDate.getTime()) && (nowDate.getTime() <= endDate.getTime())) {
                        mNewList.add(sub_mAd);
                    } else {
                        LOG.d("not time");
                    }
                }
            }
            try {
                if (mNewList.size() == 0) {
                    mBtnAd.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAdIndex = 0;

            if (mUpdater != null || mNewList.size() == 0) {
                mUpdater.removeCallbacks(mUpdateRunnable);
            }

            if (mNewList.size() > mAdIndex) {
                updateWidgetAd(position);
                // The next step comes in five seconds, the same delay as UPDATE_INTERVAL.
                mUpdater.postDelayed(mUpdateRunnable, 5000L);
            }
        }
    }

    /**
     * Asks the server which of the comma-joined product ids the session holds, then rebuilds
     * App.sessionCache per menu, the tab icons and the default tab. onComplete runs when offline,
     * without a session or live activity, after a non-session error, when session retries run out,
     * and on success.
     */
    public void queryAuthorization(String productId, boolean selectTab, Runnable onComplete) {

        String sessionId = AccountManager.getSessionId(mContext);

        if (!Availability.isNetworkAvailable(mContext)) {
            LOG.d("queryAuthorization: offline, skip network request");
            // Offline, the drawer is redrawn from local state and the tabs keep their current
            // icons.
            updateSideMenu(false);
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) {
            if (onComplete != null) {
                onComplete.run();
            }

            return;
        }


        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorization(mContext, sessionId, productId, "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", false) {

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);

                        LOG.d("queryAuthorization: " + ex.getMessage());


                        // Session errors refresh the session and retry: with the counter at 0 and
                        // 1 a retry starts, at 2 onComplete runs instead, so at most three
                        // attempts are made until a success resets it.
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

                            // Other errors redraw the drawer and tabs from current state, select
                            // the default tab when asked, and refresh widget data.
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
                        // Any returned product means the user is authorized for something.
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

                                // Cleared before refilling so menus no longer authorized do not
                                // keep stale true entries.
                                App.sessionCache.clear();
                                MainActivity.isSportsAuth = false;

                                int tabIndex = 0;
                                int getProductIdPosition = Integer.MAX_VALUE;
                                // mMenuMaps is iterated in insertion order, which matches
                                // mMenuArray and mTabMaps while menu ids are distinct, so tabIndex
                                // names the right tab.
                                for (MenuInfo tmpMenuInfo : mMenuMaps.values()) {
                                    String[] productIdArray = null;

                                    if (!TextUtils.isEmpty(tmpMenuInfo.getProductId())) {
                                        // A menu may list several products separated by commas and
                                        // counts as authorized when any is in the result; ids
                                        // P1,P2 with P2 authorized store true under the key P1,P2.
                                        productIdArray = tmpMenuInfo.getProductId().split(",");
                                    }

                                    boolean check = false;
                                    int matchedCount = 0;

                                    if (productIdArray != null) {
                                        for (String productId : productIdArray) {
                                            if (productIds.contains(productId)) {
                                                matchedCount++;
                                                // Tracks the authorized menu with the lowest display
                                                // sequence value: for authorized menus with values 5
                                                // and 2, the one with 2 sets mDefaultIndex2.
                                                if (tmpMenuInfo.getDisplaySequenceValue() < getProductIdPosition) {
                                                    getProductIdPosition = Math.min(tmpMenuInfo.getDisplaySequenceValue(), getProductIdPosition);
                                                    // The tab is applied only when the default is
                                                    // system-chosen. mDefaultIndex2 is set either
                                                    // way.
                                                    if (isSystemDefault())
                                                        mDefaultTab = tabIndex;
                                                    mDefaultIndex2 = tabIndex;
                                                }
                                            }
                                        }
                                    }

                                    check = (matchedCount > 0);

                                    if (!TextUtils.isEmpty(tmpMenuInfo.getProductId())) {
                                        App.sessionCache.put(tmpMenuInfo.getProductId(), check);
                                    }
                                    updateTabState(tabIndex, (tabIndex == mSelectedTabIndex));

                                    tabIndex++;
                                }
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
     * Passes the raw authorization list to listener on success only; a session error triggers a
     * refresh without retry, and without a session nothing is reported.
     */
    public void queryAuthorization_multiview(String productIds, final OnNextListener listener) {
        String sessionId = AccountManager.getSessionId(mContext);
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) {

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorization(mContext, sessionId, productIds, "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", false) {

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
     * Refreshes the session for a stored login. When the activity is gone or no login exists it
     * returns without calling listener, so callers waiting on it get no callback; on success the
     * listener runs at once.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this) || AccountManager.getLogin(mContext) == null) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false)

                {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        boolean isDelayed = false;
                        try {
                            // Any error that is not a ResponseException, or has a null body, ends
                            // up in the catch below. A body ending in "-997" calls the listener
                            // after 2000 ms. A body ending in "-101" logs out first. Every other
                            // failure calls the listener at once after the catch.
                            if (((ResponseException) ex).getResponseBody().endsWith("-997"))
                            {
                                isDelayed = true;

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
                        if (!isDelayed && listener != null) {
                            listener.onComplete();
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
     * Draws every tab with its unselected icon, where App.sessionCache, cleared by logout, decides
     * which icon set is used; then reapplies the sports tab rules, which hide it while logged out.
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
     * Applies the tab in mSelectedTabIndex and mDefaultMenuId: all icons are redrawn with only the
     * selected one highlighted, then the title, subscribe button and fragment come from that menu.
     * An unknown menu id stops after the icons.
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

            // Title colours: plain white for one fixed menu id, the second pattern for the id
            // 單次付費, and the first pattern for every other menu.
            if (tmpMenuInfo.getId().equals("HamiVideo")) {
                colorGradient = new int[]{ContextCompat.getColor(mContext, android.R.color.white), ContextCompat.getColor(mContext, android.R.color.white)};
            }
            else
                colorGradient = tmpMenuInfo.getId().equals("單次付費") ? new int[]{ContextCompat.getColor(mContext, R.color.color_pattern2_start), ContextCompat.getColor(mContext, R.color.color_pattern2_end)} : new int[]{ContextCompat.getColor(mContext, R.color.color_pattern1_start), ContextCompat.getColor(mContext, R.color.color_pattern1_end)};

            updateTitle(tmpMenuInfo.getName(), colorGradient);
            // Runs after updateAuthState(false), which may have shown the subscribe button for any
            // paid menu, and sets it again from the real session.
            updateSubscribeState();
            // The pay-per-view menu shows all items; the menu's id string is the fragment tag that
            // isFragmentAttached looks up.
            showFragment(tmpMenuInfo.getId().equals("單次付費"),
                    tmpMenuInfo,
                    tmpMenuInfo.getId());
        }

    }

    /**
     * Switches to the pay-per-view tab by menu id without a click: it marks that tab selected,
     * updates mDefaultTab and mDefaultMenuId, and shows or reuses its fragment, leaving
     * mSelectedTabIndex unchanged. It needs the menu loaded, since RENT_MOVIE_MENU_ID and tabs
     * come from buildTabs.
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


            mDefaultTab = RENT_MOVIE_INDEX;
            mDefaultMenuId = tmpMenuInfo.getMenuId();

            showFragment_rentmovie(true, tmpMenuInfo, tmpMenuInfo.getId());
        }

    }

    /**
     * Reads the advertising id on a background AsyncTask, or the device id when that is empty, and
     * sends a tracking request whose host label is the first 36 characters of Encoding.sha256 of
     * the id. It stores whether ad tracking is limited in App.sessionState as 1 or 0 and the raw
     * advertising id in App.accountId; any failure is only logged.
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

                        if (TextUtils.isEmpty(AAID))
                            AAID = OttService.getDeviceId(getContext(MainActivity.this));
                        String AAID_sha256 = Encoding.sha256(AAID).substring(0, 36);

                        Log.d("ct", AAID);

                        String url = "https://" + AAID_sha256 + ".t.ssp.example/dot?bd=" + AAID + "&t=TRACKER_ID";
                        HttpClient.get(MainActivity.this, url, null);


                        if (adInfo.isLimitAdTrackingEnabled())
                        {
                            App.sessionState = "1";
                        } else {
                            App.sessionState = "0";
                        }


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

    /**
     * Selects the default tab by clicking it, so the full click path runs; nothing happens before
     * buildTabs has put a tab at that index.
     */
    public void setDefaultTab() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (mTabMaps.containsKey(mDefaultTab)) {
            mTabMaps.get(mDefaultTab).performClick();

        }
    }

    /**
     * Saves a new nickname on the server and locally. Without a session it asks for login and
     * tries again once the login dialog reports a result; a session error only refreshes the
     * session, and the name is not resent.
     */
    public void setMyProfile(final String nickName) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId(mContext);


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
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.setProfile(mContext, sessionId, nickName)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "setMyProfile") {

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        if (OttResponse.Code.SESSION_ERROR.contains(ex.getMessage())) {
                            refreshDeviceSession(null);
                        }
                    }

                    @Override
                    public void onNext(final OttResponse result) {
                        super.onNext(result);
                        AccountManager.setNickName(getContext(MainActivity.this), nickName);
                        updateSideMenu(false);
                    }
                });
    }

    /**
     * Registers analytics bridges on three menu-module screens; their play callbacks do nothing
     * and their time offset is 0.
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

    /**
     * The switch-member button opens profile selection for logged-in users and the login dialog
     * otherwise; after a selection the header is redrawn and member state refreshed with tab
     * selection.
     */
    public void setupChangeAccountOption() {
        mChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn(MainActivity.this)) {
                    startActivity(UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {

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
                    overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                } else {
                    showLoginDialog();
                }
            }

        });
    }

    /**
     * Account dialog with three actions: login, logout through showLogoutDialog, and profile
     * selection, which redraws the header and member state afterwards.
     */
    public void showChangeAccountDialog() {
        AnalyticsHelper.sendEvent(mContext, "event_switchaccount", "側邊選單", "功能點擊", "切換帳號");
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

    /**
     * Account dialog with two actions: login opens the login dialog, and the change action only
     * refreshes member state.
     */
    public void showChangeAccountDialog_old() {
        AnalyticsHelper.sendEvent(mContext, "event_switchaccount", "側邊選單", "功能點擊", "切換帳號");

        if (mChangeAccountDialog_old != null && mChangeAccountDialog_old.isShowing()) {
            mChangeAccountDialog_old.dismiss();
        }
        mChangeAccountDialog_old = ChangeAccountFragment_old.newInstance(mContext);
        mChangeAccountDialog_old.setOnLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoginDialog();
            }
        });

        mChangeAccountDialog_old.setOnChangeLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMemberState(true);
            }
        });
        mChangeAccountDialog_old.showDialog(getSupportFragmentManager(), "mChangeAccountDialog_old");
    }

    /**
     * Bottom sheet with a single contact item whose content is App.chatUrl; choosing it opens that
     * URI with ACTION_VIEW.
     */
    public void showCustomerServiceDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mCustomerServiceFragment != null && mCustomerServiceFragment.isShowing())
                mCustomerServiceFragment.dismiss();
            ArrayList<ListItem> items = new ArrayList<>();
            ListItem lastItem = new ListItem("聯絡客服");
            lastItem.setContent(App.chatUrl);
            items.add(lastItem);


            mCustomerServiceFragment = BottomSheetFragment.newInstance(getString(R.string.customer_service), items);
            mCustomerServiceFragment.setOnItemClickListener(new BottomSheetFragment.OnItemClickListener() {
                @Override
                public void onItemClick(Parcelable item) {
                    ListItem customerServiceItem = (ListItem) item;
                    Uri uri = Uri.parse(customerServiceItem.getContent());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            mCustomerServiceFragment.show(getSupportFragmentManager(), "BottomSheetDialog");
        }
    }

    /**
     * Replaces the content area with a new Category2Fragment for the menu, tagged with url. The
     * back stack is emptied first only when state is not saved, since popping after
     * onSaveInstanceState throws; the replace is likewise skipped once state is saved.
     */
    public void showFragment(boolean displayAllItem, MenuInfo item, String url) {
        try {
            if (getSupportFragmentManager() != null && !getSupportFragmentManager().isStateSaved())
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            category2fragment = Category2Fragment.newInstance(item, displayAllItem);
            if (Availability.isActivityAlive(mContext) && !isStateSaved()) {
                AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "底部主選單", "功能點擊", item.getName());
                FragmentHelper.replaceFragmentWithTag(getSupportFragmentManager(), R.id.content, category2fragment, url);
                LOG.d("showFragment: " + url + ", fragment: " + category2fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses a fragment already tagged url instead of creating one; unlike showFragment it neither
     * pops the back stack nor checks saved state.
     */
    public void showFragment_rentmovie(boolean displayAllItem, MenuInfo item, String url) {
        Fragment newFragment;
        if (getSupportFragmentManager().findFragmentByTag(url) != null) {
            newFragment = getSupportFragmentManager().findFragmentByTag(url);
            LOG.d("restore fragment: " + newFragment);
        } else {
            newFragment = Category2Fragment.newInstance(item, displayAllItem);
        }
        if (Availability.isActivityAlive(mContext)) {
            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "底部主選單", "功能點擊", item.getName());
            FragmentHelper.replaceFragmentWithTag(getSupportFragmentManager(), R.id.content, newFragment, url);
            LOG.d("showFragment: " + url + ", fragment: " + newFragment);
        }
    }

    @Override
    public void updateAuthState(boolean isAuth) {
        // Shows the auth badge when isAuth is true and passes the flag to
        // updateSubscribeState(boolean), which reads it as login state.
        LOG.d("updateAuthState() isAuth: " + isAuth);
        if (mAuthImageView != null)
            mAuthImageView.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        updateSubscribeState(isAuth);
    }

    @OnClick(R.id.login)
    public void showLoginDialog() {
        // Login from the drawer button: a non-null result from the dialog refreshes member state
        // and selects the default tab.
        if (Availability.isActivityAlive(this)) {
            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "登入/註冊");
            if (mLoginDialog != null && mLoginDialog.isShowing())
                mLoginDialog.dismiss();
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(new OnNextListener() {
                @Override
                public void onNext(Object obj) {
                    if (obj != null) {
                        updateMemberState(true);
                    }
                }
            });
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    /**
     * Confirms logout naming the masked account, or the full one when no masked form exists;
     * AccountManager.getLogin must return a login here. Confirming removes this login from the
     * stored list, logs out, then reloads the menu.
     */
    public void showLogoutDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mLogoutDialog != null && mLogoutDialog.isShowing())
                mLogoutDialog.dismiss();
            AnalyticsHelper.sendEvent(mContext, "event_logout", "側邊選單", "功能點擊", "登出");


            final String message = String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
            final String sMessage = TextUtils.isEmpty(AccountManager.getLogin(mContext).authLoginAccountHidden) ? String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccount) : String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
            mLogoutDialog = MessageDialogFragment.newInstance(getString(R.string.logout_title), sMessage, getString(R.string.logout_confirm), getString(R.string.cancel));
            mLogoutDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountManager.removeFromLoginArray(getContext(MainActivity.this), new Login(AccountManager.getLoginId(getContext(MainActivity.this))));
                    AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo一般事件", "功能使用", "功能點擊", "切換帳號");
                    logout_HV20200313_001();


                    getMainMenu();
                }
            });
            mLogoutDialog.showDialog(getSupportFragmentManager(), "LOGOUT_DIALOG");
        }
    }

    public void showMessageDialog(String message, final OnCompleteListener listener) {
        // One-button dialog; the listener runs on confirm only.
        if (mMessageDialog != null && mMessageDialog.isShowing())
            mMessageDialog.dismiss();
        mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onComplete();
            }
        });
        mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
    }

    @OnClick(R.id.messages)
    public void showMessages() {
        // Messages need a login; logged-out users get the login dialog.
        if (AccountManager.isLoggedIn(mContext)) {
            startActivity(new Intent(mContext, MessageActivity.class));
        } else {
            showLoginDialog();
        }
    }

    public void showQaDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mQaDialogFragment != null && mQaDialogFragment.isShowing())
                mQaDialogFragment.dismiss();
            mQaDialogFragment = QaDialogFragment.newInstance();
            mQaDialogFragment.showDialog(getSupportFragmentManager(), "QA_DIALOG");
        }
    }

    @OnClick(R.id.sales_plan)
    public void showSalesPlan() {
        // An empty package type makes subscribe_packagepromote open the package list unless a sale
        // window is active.
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "更多訂閱方案");
        subscribe_packagepromote("");
    }

    /**
     * Opens the TV login page in a browser, with the QR token URL-encoded and the current session
     * id, which is empty for logged-out users.
     */
    public void showTVLoginDialog(String bundle2) {
        if (Availability.isActivityAlive(this)) {
            try {
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(OttService.buildLoginUrlTv(this, URLEncoder.encode(bundle2), AccountManager.getSessionId(mContext))));
                startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog from App.versionInfo with an update button that opens the
     * store page. Type 3 is skipped when the saved skipped date equals the current update date,
     * and any type is skipped once later was pressed in this instance; types 2 and 3 add a later
     * button, type 3 also a skip button that saves the date.
     */
    public void showUpgradeDialog() {
        if (!Availability.isActivityAlive(this)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(App.versionInfo.title);
        builder.setMessage(App.versionInfo.content);
        builder.setCancelable(false);
        try {
            if (App.versionInfo.is_force_update_type.equals("3")) {
                String update_date = Prefs.getString(this, "skip_app_update_version");
                if (update_date.equals(App.versionInfo.update_date)) {

                    return;
                }
            }

            if (laterupdatepressed) {
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                String url = "market://details?id=" + getPackageName();
                IntentBuilder.openUrl(getContext(MainActivity.this), url);
            }
        });
        if (App.versionInfo.is_force_update_type.equals("2") || App.versionInfo.is_force_update_type.equals("3")) {
            builder.setNegativeButton("稍後更新", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dlg, int which) {
                    laterupdatepressed = true;
                }
            });

        }
        if (App.versionInfo.is_force_update_type.equals("3")) {
            builder.setNeutralButton("跳過此版本", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dlg, int which) {
                    Prefs.put(MainActivity.this, "skip_app_update_version", App.versionInfo.update_date);

                }
            });

        }
        builder.show();

    }

    /**
     * Chooses between the package list and the subscribe dialog. A sale window is active strictly
     * between salePlanStartTime and salePlanEndTime, read as epoch seconds: start 100 and end 200
     * make 150 s active and 100 s not. An empty package type outside a window opens the package
     * list; otherwise a missing session gets login and a present one gets the subscribe dialog for
     * sPackageType.
     */
    public void subscribe_packagepromote(String sPackageType) {
        boolean isOnH_plan = false;
        try {
            Date nowtimne = new Date();
            Date startTime = new Date(Long.parseLong(salePlanStartTime) * 1000);
            Date endTime = new Date((Long.parseLong(salePlanEndTime) * 1000));
            if (nowtimne.getTime() > startTime.getTime() && nowtimne.getTime() < endTime.getTime()) {
                isOnH_plan = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sPackageType.equals("") && !isOnH_plan) {
            startActivity(CategoryActivity.buildIntent(MainActivity.this, "PackagePromote"));
        } else {
            if (TextUtils.isEmpty(AccountManager.getSessionId(mContext))) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        if (obj != null) {
                            updateMemberState(true);
                        }

                    }
                });
            } else {
                showSubscribeDialog(sPackageType, new OnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        if (obj != null) {
                            if (!TextUtils.isEmpty(sPackageType)) {
                                if (mMenuMaps.size() > 0) {
                                    if (mMenuMaps.containsKey(mDefaultMenuId)) {
                                        MenuInfo defaultItem = mMenuMaps.get(mDefaultMenuId);
                                        AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo一般事件", "訂閱", "訂閱", defaultItem.getName());
                                    }
                                }
                            }

                            updateMemberState(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Closes an open drawer at once; opening first refreshes authorization so the drawer shows
     * current member state. A worker thread runs updateMemberStateIfNeeded_2023, which posts its
     * work to the UI thread and ends in finalizeDrawerPreparation, which opens the drawer; taps
     * during that are ignored.
     */
    public void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
            return;
        }

        if (mIsPreparingDrawer) return;

        // The account is masked again every time the drawer opens.
        bAccountViewable = false;
        mIsPreparingDrawer = true;
        mShouldOpenDrawerAfterAuth = true;
        showDrawerLoadingOverlay(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateMemberStateIfNeeded_2023();
                } catch (Exception e) {
                    // If the worker throws, preparation is still finished on the UI thread so the
                    // overlay does not stay up and later taps are not blocked.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalizeDrawerPreparation();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reloads all four ad kinds from preferences and shows those that need showing for the current
     * tab's menu: text ads in the ad frame, widget ads through periodUpdateWidgetAd, and the
     * AdMaglev ad through the Ad Manager or AdMaglev path chosen by App.watermarkEnabled.
     */
    public void updateAdIfAvailable() {
        try {
            LOG.d("mIsAuthorization: " + mIsAuthorization);
            if (Availability.isActivityAlive(mContext)) {
                mFullCoverAd = Ad.getLatestAd(mContext, "latest_full_cover_ad_data");
                mTextAd = Ad.getLatestAd(mContext, "latest_text_ad_data");
                mWidgetAd = Ad.getLatestAd(mContext, "latest_widget_ad_data");
                mMeglevAd = Ad.getLatestAd(mContext, "latest_maglev_ad_data");
                String menuid = "";
                try {
                    menuid = mMenuArray.get(mSelectedTabIndex).getMenuId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mTextAd != null && mTextAd.needShow(mContext, menuid) && mTextAd.getAdsList() != null && mTextAd.getAdsList().size() > 0) {
                    if (mAdFrameView != null)
                        mAdFrameView.removeAllViews();
                    // An empty menu id keeps only text ads that have no menu id of their own.
                    updateTextAds("");
                    mTextAd.showad(mContext);
                } else {
                    if (mAdFrameView != null)
                        mAdFrameView.removeAllViews();
                }
                if (mWidgetAd != null && mWidgetAd.needShow(mContext, menuid) && mWidgetAd.getAdsList() != null && mWidgetAd.getAdsList().size() > 0) {
                    mBtnAd.setVisibility(View.VISIBLE);
                    periodUpdateWidgetAd(menuid);
                    mWidgetAd.showad(mContext);
                } else {
                    mBtnAd.setVisibility(View.GONE);
                }
                try {
                    // The Ad Manager path matches the current menu id; the AdMaglev path gets an
                    // empty id, which accepts the first entry.
                    if (mMeglevAd == null || mMeglevAd.needShow(mContext, menuid) == false || mMeglevAd.getAdsList().size() <= 0)
                        return;
                    if (App.watermarkEnabled)
                        showMeglevAdDialog_GAM(btn_ad_gam, btn_close_ad_gam, gam_meglev, (FragmentActivity) mContext, menuid);
                    else
                        showMeglevAdDialog((FragmentActivity) mContext, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets mDefaultTab from the saved home menu id, using the index of the last menu whose id
     * matches. No match leaves mDefaultTab as it was, and without a saved id nothing changes.
     */
    public void updateDefaultTab() {
        String defaultTabIndex = "";
        if (Prefs.hasKey(mContext, "my_home_id")) {

            for (int i = 0; i < mMenuArray.size(); i++) {
                if (Prefs.getString(mContext, "my_home_id").equals(mMenuArray.get(i).getId())) {
                    defaultTabIndex = Integer.toString(i);
                }
            }
            if (!TextUtils.isEmpty(defaultTabIndex)) {
                int i = ValueParser.parseInt(defaultTabIndex);
                if (-1 != i)
                    mDefaultTab = i;
                else
                    mDefaultTab = mIsAuthorization ? mDefaultIndex2 : mDefaultIndex;
            }
            LOG.d("load updateDefaultTab: " + mDefaultTab);
        }
    }

    // Get token
    public void updateDeviceToken() {
        // Fetches the messaging token asynchronously, keeps it in FirebaseMoutain and sends it
        // through OttService.setDeviceToken; a failed task is only logged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            try {
                if (!task.isSuccessful()) {
                    if (task.getException() != null)
                        task.getException().printStackTrace();
                    return;
                }

                String token = task.getResult();
                FirebaseMoutain = token;
                LOG.d("token: " + token);
                OttService.setDeviceToken(mContext, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Builds the comma-joined product ids, first HamiProductIDs in order and then every menu with
     * a product id, and stores them in allProductIds. With pids A and B plus menus holding C and
     * an empty id, the result is A,B,C, since the counter adds a comma only before later entries.
     * With a list and a session it runs queryAuthorization; otherwise it redraws the drawer,
     * selects the default tab if asked, and runs onUpdateFinished directly.
     */
    public void updateMemberState(boolean selectTab, Runnable onUpdateFinished) {
        LOG.d("updateMemberState() selectTab: " + selectTab);
        StringBuilder sb = new StringBuilder();
        if (mMenuMaps != null) {
            int i = 0;
            for (int j = 0; j < HamiProductIDs.size(); j++) {
                if (i > 0) sb.append(",");
                sb.append(HamiProductIDs.get(j).pid);
                i++;
            }

            for (MenuInfo item : mMenuMaps.values()) {
                LOG.d("MenuInfo: " + item);

                if (!TextUtils.isEmpty(item.getProductId())) {
                    if (i > 0) sb.append(",");
                    sb.append(item.getProductId());
                    i++;
                }
            }
        }
        allProductIds = sb.toString();

        String sessionId = AccountManager.getSessionId(mContext);

        if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(sessionId)) {
            queryAuthorization(sb.toString(), selectTab, onUpdateFinished);
        } else {
            updateSideMenu(false);

            if (selectTab) {
                setDefaultTab();
            }

            if (onUpdateFinished != null) {
                onUpdateFinished.run();
            }
        }
    }

    /**
     * Opens the side-menu target for the item's id, 1 to 12, after installing any listener that
     * screen needs through its static setter; an unknown id does nothing. The favorites and
     * history play listeners ask for the parental PIN on parental products, then choose a playback
     * path by the product's live type.
     */
    public void updateSection(SideMenu item) {
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "側邊選單", "功能點擊", item.getName());

        switch (item.getId()) {
            case 1:
                MyFavoriteActivity.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPlayProduct(Context c, String productJson) {
                        Gson gson = new Gson();
                        Product item = gson.fromJson(productJson, Product.class);
                        //  家長鎖
                        if (Utils.isParentalProductId(item.getProductId()))
                        {

                            // Parental products play only when the PIN dialog returns a map whose
                            // returnCode equals 1.
                            UserProfileEditUserActivity.popupCheckParentalPinDialog(c, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {
                                    if (result instanceof Map)
                                    {
                                        Map completeInfo = (Map) result;
                                        if (completeInfo.containsKey("returnCode"))
                                        {
                                            Object getPinRetCode = completeInfo.get("returnCode");

                                            if ("1".equals(getPinRetCode)) {

                                                // Favorites offers the VR path and the generic
                                                // handler; multiview is handled only in viewing
                                                // history.
                                                if (item.getliveType().equals("vr")) {
                                                    getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                } else {
                                                    ElementHandler.handle(getContext(MainActivity.this), item);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            return ;
                        }

                        if (item.getliveType().equals("vr")) {
                            getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            ElementHandler.handle(getContext(MainActivity.this), item);
                        }
                    }

                    @Override
                    public void sendLog(String title, String content) {
                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {

                        // Favorites and the parental list get App.lastClearTime as their time
                        // offset; history gets 0.
                        return App.lastClearTime;
                    }

                });
                startActivity(new Intent(mContext, MyFavoriteActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, ProgramReminderActivity.class));
                break;
            case 3:
                ViewHistoryActivity2.setOnPlayListener(new OnPlayListener() {

                    @Override
                    public void onPlayProduct(Context c, String productJson) {

                        Gson gson = new Gson();
                        Product item = gson.fromJson(productJson, Product.class);

                        //  家長鎖
                        if (Utils.isParentalProductId(item.getProductId()))
                        {
                            UserProfileEditUserActivity.popupCheckParentalPinDialog(c, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {

                                    if (result instanceof Map)
                                    {
                                        Map completeInfo = (Map) result;
                                        if (completeInfo.containsKey("returnCode")) {
                                            Object getPinRetCode = completeInfo.get("returnCode");
                                            if ("1".equals(getPinRetCode)) {
                                                if (item.getliveType().equals("vr")) {

                                                    getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });

                                                } else if (item.getliveType().equals("multiview")) {

                                                    // Multiview plays in two steps: the URL first, then
                                                    // the angle info, fetched only while a session
                                                    // exists.
                                                    getContentURL_multiview(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                            if (!TextUtils.isEmpty(com.galvonex.ottPlayer.util.AccountManager.getSessionId(MainActivity.this))) {

                                                                getMultiViewInfo_2401(item.getContentId());
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    ElementHandler.handle(getContext(MainActivity.this), item);
                                                }
                                            }
                                        }

                                    }
                                }
                            });
                            return;
                        }

                        if (item.getliveType().equals("vr")) {

                            getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                }
                            });


                        } else if (item.getliveType().equals("multiview")) {

                            getContentURL_multiview(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                    if (!TextUtils.isEmpty(com.galvonex.ottPlayer.util.AccountManager.getSessionId(MainActivity.this)))
                                    {
                                        getMultiViewInfo_2401(item.getContentId());
                                    }
                                }
                            });

                        } else {
                            ElementHandler.handle(getContext(MainActivity.this), item);
                        }
                    }

                    @Override
                    public void sendLog(String title, String content) {

                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {
                        return 0;
                    }

                });
                startActivity(new Intent(mContext, ViewHistoryActivity2.class));
                break;
            case 4:
                AnalyticsHelper.sendEvent(mContext, "event_subscribe_records", "側邊選單", "功能點擊", "訂閱紀錄");
                startActivity(new Intent(mContext, PurchaseRecordActivity.class));
                break;
            case 5:

                MyParentalActivity.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPlayProduct(Context c, String productJson) {
                        Gson gson = new Gson();
                        Product item = gson.fromJson(productJson, Product.class);
                        // Parental list items go straight to ElementHandler without a PIN check
                        // here.
                        ElementHandler.handle(c, item);
                    }

                    @Override
                    public void sendLog(String title, String content) {
                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {

                        return App.lastClearTime;
                    }
                });
                startActivity(new Intent(mContext, MyParentalActivity.class));
                break;
            case 6:
                RedeemActivity.setOnFirebaseListener(new OnFirebaseListener() {
                    @Override
                    public void sendEvent(Context c,
                                          String eventName,
                                          String param1_Label,
                                          String param2_Value,
                                          String param3_content) {
                        AnalyticsHelper.sendEvent(c, eventName, param1_Label, param2_Value, param3_content);
                    }
                });
                startActivity(new Intent(mContext, RedeemActivity.class));
                break;
            case 7:
                AnalyticsHelper.sendEvent(mContext, "event_moresetting", "側邊選單", "功能點擊", "設定");
                OtherSettingActivity.setOnFirebaseListener(new OnFirebaseListener() {
                    @Override
                    public void sendEvent(Context c,
                                          String eventName,
                                          String param1_Label,
                                          String param2_Value,
                                          String param3_content) {
                        AnalyticsHelper.sendEvent(c, eventName, param1_Label, param2_Value, param3_content);
                    }
                });
                OtherSettingActivity.setOnSelectListener(new OtherSettingActivity.OnSelectListener() {

                    @Override
                    public void setup(String item_name) {
                        if ("home_page".equals(item_name)) {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件", "功能使用", "功能點擊", "設定我的首頁");
                        } else if ("phone".equals(item_name)) {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件", "功能使用", "功能點擊", "設定聯絡手機號碼");
                        }

                    }

                });
                startActivity(OtherSettingActivity.buildIntent(mContext, new Gson().toJson(mMenuMaps)));
                break;
            case 8:
                showChangeAccountDialog();
                break;
            case 9:
                startActivity(new Intent(mContext, InfoActivity.class));
                break;
            case 10:
                showQaDialog();
                break;
            case 11:
                showCustomerServiceDialog();
                break;
            case 12:
                TicketActivity.setOnSelectListener(new TicketActivity.OnSelectListener() {
                                                       @Override
                                                       public void setup(String item_name) {

                                                           // A pick in the ticket screen closes the drawer and
                                                           // switches to the pay-per-view tab 500 ms later.
                                                           closeDrawer();
                                                           Runnable tab = new Runnable()
                                                           {
                                                               @Override
                                                               public void run() {

                                                                   try {
                                                                       selectTab_RentMovie();
                                                                   } catch (Exception e) {
                                                                       e.printStackTrace();
                                                                   }
                                                               }
                                                           };

                                                           samHandler.postDelayed(tab, 500);

                                                       }

                                                       @Override
                                                       public void godetail(final String productid) {

                                                           //  家長鎖
                                                           UserProfileEditUserActivity.CheckParentalPinProcedure(MainActivity.this, Utils.isParentalProductId(productid), new OnNextListener() {
                                                               @Override
                                                               public void onNext(Object result) {
                                                                   // Ticket details open with category style 1 after
                                                                   // the parental PIN step.
                                                                   startActivity(VideoDetailActivity.buildIntent(MainActivity.this, productid,"1"));
                                                               }
                                                           });
                                                       }
                                                   }
                );
                startActivity(new Intent(mContext, TicketActivity.class));
                break;
        }
    }

    /**
     * 依 sessionID 更新會員授權狀態
     */
    public void updateMemberStateIfNeeded()
    {
        // Rebuilds the same product-id list as updateMemberState and queries authorization without
        // selecting a tab. A session with an empty list is treated as broken: the user is logged
        // out and asked to log in; without a session nothing happens.
        LOG.d("updateMemberStateIfNeeded()");

        StringBuilder pids = new StringBuilder();
        int count = 0;

        if (mMenuMaps != null) {

            for(int i=0; i < HamiProductIDs.size(); i++)
            {
                if (count > 0) {
                    pids.append(",");
                }

                pids.append(HamiProductIDs.get(i).pid);
                count++;
            }

            for (MenuInfo info : mMenuMaps.values()) {
                if (!TextUtils.isEmpty(info.getProductId())) {
                    if (count > 0) {
                        pids.append(",");
                    }

                    pids.append(info.getProductId());
                    count++;
                }
            }
        }

        String sessionId2 = com.galvonex.ottPlayer.util.AccountManager.getSessionId(mContext);

        if (!TextUtils.isEmpty(pids.toString()) && !TextUtils.isEmpty(sessionId2)) {
            queryAuthorization(pids.toString(), false);
        }
        else
        {
            if (!TextUtils.isEmpty(sessionId2)) {
                logout();
                showLoginDialog();
            }
        }
    }

    /**
     * 依 sessionID 更新會員授權狀態
     */
    public void updateMemberStateIfNeeded_2023() {

        // Unlike updateMemberStateIfNeeded, this uses the prebuilt allProductIds. Every branch
        // posts to the UI thread and ends in finalizeDrawerPreparation. On the query branch that
        // call runs only from the query's completion callback.
        LOG.d("updateMemberStateIfNeeded()");

        // This runs on toggleDrawer's worker thread, so only the session read happens here;
        // everything touching views is posted to the UI thread.
        String sessionId2 = com.galvonex.ottPlayer.util.AccountManager.getSessionId(mContext);

        if (!TextUtils.isEmpty(allProductIds) && !TextUtils.isEmpty(sessionId2)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    queryAuthorization(MainActivity.allProductIds, false, new Runnable() {
                        @Override
                        public void run() {
                            finalizeDrawerPreparation();
                        }
                    });
                }
            });
        }
        else
        {
            // A session with no product ids ends it: logout, login prompt and an analytics event,
            // then drawer preparation finishes.
            if (!TextUtils.isEmpty(sessionId2)) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        logout();
                        showLoginDialog();

                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo登入登出事件", "帳號", "登出", "sidemenu no sessionid");

                        finalizeDrawerPreparation();
                    }
                });
            }
            else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        finalizeDrawerPreparation();

                    }
                });
            }
        }
    }

    /**
     * Redraws the drawer for the current login: header visibility and background, account text,
     * login type, name and photo, member label, and the section list. Ids, names and icons come
     * from one of three matching sets, logged out, child profile or normal, paired by position, so
     * each names and icons array must be at least as long as its ids array.
     */
    public void updateSideMenu(boolean isDarkMode) {
        LOG.d("updateSideMenu()");

        if (Availability.isActivityAlive(MainActivity.this)) {

            List<SideMenu> items = new ArrayList<>();

            boolean isLogin = AccountManager.isLoggedIn(mContext);

            if (isLogin) {
                // FireBase Tracking.
                try {
                    AnalyticsHelper.setUserId(mContext, AccountManager.getLoginId(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            mMemberContainerView.setVisibility(isLogin ? View.VISIBLE : View.GONE);

            // 兒童模式
            if (isLogin && Utils.getCurrentUserProfile()!=null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                mMemberContainerView.setBackgroundResource(R.drawable.repeatbg2);
            } else {
                mMemberContainerView.setBackgroundResource(R.drawable.round_card_background);
            }

            mLoginContainerView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
            mSubscribeImageView.setVisibility(View.GONE);

            int[] vip = {
                    ContextCompat.getColor(mContext, R.color.color_pattern1_start),
                    ContextCompat.getColor(mContext, R.color.color_pattern1_end),
            };

            if (bAccountViewable)
                btn_viewable.setImageResource(R.mipmap.ic_eye_open);
            else
                btn_viewable.setImageResource(R.mipmap.ic_eye_close);

            if (isLogin) {

                // The masked account is the default; the full account replaces it while viewable,
                // and an empty masked value shows as asterisks.
                String phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccountHidden;

                if (bAccountViewable)
                {
                    phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccount;
                }
                else
                {

                    phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccountHidden;
                    if (TextUtils.isEmpty(phone)) {
                        phone = "*****";
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    phone = "";
                }

                // A login type label is shown only when App.statusMap has an entry for the current
                // type.
                try {
                    // 顯示目前本次登入類型
                    if (!AccountManager.getLoginType(this).equals("") &&
                            com.galvonex.ottPlayer.App.statusMap.get(com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(this)) != null
                    ) {
                        String statusStr = com.galvonex.ottPlayer.App.statusMap.get(com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(this)) + "登入";
                        mAccountTextExtraView.setText(statusStr);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                mAccountTextView.setText(phone);

                String name = com.galvonex.ottPlayer.util.AccountManager.getNickName(mContext);//姓名
                mNameTextView.setText(name);
                // The default photo depends on VIP status; the profile icon loaded next replaces
                // it when a current profile exists.
                mMemberImageView.setImageResource(mIsVIPAuthorization ? R.mipmap.ic_my_photo_default_subs : R.mipmap.ic_my_photo_default_free);

                try {
                    mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);

                    String specification = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String imageUrl = OttService.getHamiVideoImage(mContext,specification, Utils.getCurrentUserProfile().userProfileIconImageId);

                    Picasso.get().load(imageUrl).into(mMemberImageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Without a current profile, profile selection is started, except on the
                    // eye-button redraw, which passes isDarkMode true.
                    if(!isDarkMode && Utils.getCurrentUserProfile()==null)
                    {
                        // 彈出個人帳號選擇
                        UserProfileSelectActivity.UserProfileHandler_007(this,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mIsVIPAuthorization) {
                    mMemberTextView.setText(getString(R.string.subscribe_member));

                    Utils.setTextGradient(
                            mMemberTextView,
                            getString(R.string.subscribe_member),
                            vip
                    );
                } else {

                    int[] nonVip = {
                            ContextCompat.getColor(mContext, android.R.color.white),
                            ContextCompat.getColor(mContext, android.R.color.white),
                    };

                    mMemberTextView.setText(getString(R.string.normal_member));                                 //非訂閱戶(一般會員)

                    Utils.setTextGradient(
                            mMemberTextView,
                            getString(R.string.normal_member),
                            nonVip
                    );
                }
            } else {
                mAccountTextView.setText("");
                mNameTextView.setText("");
                mMemberTextView.setText("");
            }

            // The sales plan button is hidden for child profiles.
            if (Utils.getCurrentUserProfile()!=null &&
                    Utils.getCurrentUserProfile().childMode.equals("1")) {
                mBtnSalesPlanTextView.setVisibility(View.GONE);
            }
            else {
                mBtnSalesPlanTextView.setVisibility(View.VISIBLE);
            }

            // 可显示项目 ID
            int[] ids =
                isLogin ?
                    (Utils.getCurrentUserProfile()!=null && Utils.getCurrentUserProfile().childMode.equals("1")
                        ? SideMenu.CHILD_ITEMS
                        : SideMenu.ITEMS
                    )
                    : SideMenu.BASE_ITEMS;

            // 可显示项目
            String[] names =
                    isLogin ?
                            (Utils.getCurrentUserProfile()!=null &&
                                    Utils.getCurrentUserProfile().childMode.equals("1") ?
                                        getResources().getStringArray(R.array.side_menu_items_child)
                                        : getResources().getStringArray(R.array.side_menu_items)
                                    )
                            : getResources().getStringArray(R.array.side_menu_base_items);

            // 可显示项目图示
            TypedArray icons =
                    isLogin ?
                            (Utils.getCurrentUserProfile()!=null &&
                                    Utils.getCurrentUserProfile().childMode.equals("1") ?
                                    getResources().obtainTypedArray(R.array.side_menu_icons_child)
                                    : getResources().obtainTypedArray(R.array.side_menu_icons)
                                )
                            : getResources().obtainTypedArray(R.array.side_menu_base_icons);

            SideMenu item;
            int index = 0;
            for (int id : ids) {
                item = new SideMenu();
                item.setId(id);
                item.setName(names[index]);
                item.setIconRes(icons.getResourceId(index, 0));
                items.add(item);

                index++;
            }


            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // The adapter is rebuilt on every call; a click refreshes it and opens the chosen
            // section.
            mAdapter = new ItemAdapter(1, items, new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Parcelable item) {
                    LOG.d("item: " + item);

                    mAdapter.notifyDataSetChanged();

                    // 開始導向選單頁面
                    updateSection((SideMenu) item);
                }
            });

            mRecyclerView.setAdapter(mAdapter);
            // false only refreshes widget data; the widget itself is not redrawn here.
            getWidgetAd(false);
        }
    }
    /**
     * Set by getContentURL(String, String, OnCompleteListener) before its listener runs.
     */
    ContentUrl contentUrl = null;

    /**
     * Keeps the sports tab in line with login and authorization: a saved home id of 運動 is removed,
     * the tab is hidden while logged out, and otherwise shown only when App.sessionCache holds
     * true for its product ids, with isSportsAuth set to that value. A missing cache entry hides
     * it, and only the first 運動 menu is handled.
     */
    public void updateSportsTabState() {
        try {
            if (Prefs.getObject(mContext, "my_home_id").equals("運動")) {
                Prefs.remove(mContext, "my_home_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            for (int idx = 0; idx < mMenuArray.size(); idx++) {
                if (mMenuArray.get(idx).getId().equals("運動")) {
                    if (!AccountManager.isLoggedIn(mContext)) {
                        mTabMaps.get(idx).setVisibility(View.GONE);

                        break;
                    }
                    if (App.sessionCache != null && mMenuArray != null && App.sessionCache.get(mMenuArray.get(idx).getProductId()) != null) {
                        isSportsAuth = (boolean) App.sessionCache.get(mMenuArray.get(idx).getProductId());
                        SettingMyHomeActivity.checkNoSport2SystemDefault(this, isSportsAuth);
                        if (!isSportsAuth) {
                            mTabMaps.get(idx).setVisibility(View.GONE);
                        } else {
                            mTabMaps.get(idx).setVisibility(View.VISIBLE);
                        }
                    } else
                        mTabMaps.get(idx).setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the subscribe button for the selected paid menu only when there is no session; free
     * menus and the 運動 menu never show it. Nothing happens when no menu is selected or the
     * activity is gone.
     */
    public void updateSubscribeState() {
        final MenuInfo menuInfo;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            menuInfo = mMenuMaps.get(mDefaultMenuId);
        } else {
            menuInfo = null;
        }

        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (menuInfo == null) {
            return;
        }

        final String sessionId = AccountManager.getSessionId(mContext);

        mBtnSubscribe.setText(String.format(getString(R.string.subscribe_pattern2), menuInfo.getName()));

        boolean isFreePackage = TextUtils.isEmpty(menuInfo.getProductId());

        int visibility = (!isFreePackage && TextUtils.isEmpty(sessionId)) ? View.VISIBLE : View.GONE;

        mBtnSubscribe.setVisibility(visibility);

        if (menuInfo.getId().equals("運動")) {
            mBtnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one of four icons for the tab at index: authorized and selected, authorized, selected,
     * or normal, with authorization read from App.sessionCache under the menu's full productId
     * string. Tablets lay icon and text side by side and phones stack them; an index without a tab
     * throws and is only logged.
     */
    public void updateTabState(int index, boolean isSelect) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }
            View view = mTabMaps.get(index);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.tab_ll);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);

            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";
            String imgUrl = "";

            boolean isLoggedIn = false;
            try {
                if (App.sessionCache != null && mMenuArray != null && App.sessionCache.get(mMenuArray.get(index).getProductId()) != null) {
                    isLoggedIn = (boolean) App.sessionCache.get(mMenuArray.get(index).getProductId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isLoggedIn) {
                if (isSelect) {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSubSelect);
                } else {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSub);
                }
            } else {
                if (isSelect) {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSelect);
                } else {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tab);
                }
            }

            //顯示選單icon
            Picasso.get().load(imgUrl).into(imageView);

            if (isTablet) {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows each text ad eligible now for menuId as its own frame. Show type 1 is skipped once it
     * has a show date, type 2 until one day past Utils.truncateToDay of it, apply-user type 2
     * while ProductAuthorizationResult has entries, and ads for another menu; these rules read
     * each ad's own show date.
     */
    public void updateTextAds(final String menuId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        ArrayList<Ads> adsArrayList = new ArrayList<>();
        adsArrayList.clear();

        for (int i = 0; i < mTextAd.getAdsList().size(); i++) {

            final Ads ad = mTextAd.getAdsList().get(i);

            DateTime now = new DateTime();
            DateTime startDateTime = null;

            try {
                startDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(ad.getShowDate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Date startTime = new Date();
            Date nowTime = new Date();
            Date endTime = new Date();
            try {
                startTime = new Date(Long.parseLong(ad.startDate) * 1000L);
                endTime = new Date(Long.parseLong(ad.endDate) * 1000L);
                nowTime = new Date();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ad.childShowType.equals("1") && !ad.getShowDate().equals(""))  //曝光一次
            {
                continue;
            }
            if (ad.childShowType.equals("2") && startDateTime != null && !now.isAfter(Utils.truncateToDay(startDateTime).plusDays(1))) //每日曝光一次
            {
                continue;
            }

            //略過未授權使用者廣告
            if (ad.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0) {
                continue;
            }

            //不是這個頻道的廣告
            if (!ad.getMenuId().equals("") && !ad.getMenuId().equals(menuId)) {
                continue;
            }

            //廣告時間
            if (startTime.getTime() <= nowTime.getTime() && nowTime.getTime() <= endTime.getTime()) {
                adsArrayList.add(ad);
            } else
                LOG.d("not time");
        }

        if (adsArrayList.size() == 0)
            return;

        // Reversed so the eligible ads are added to the frame in the opposite of their list order.
        Collections.reverse(adsArrayList);  //反轉廣告池

        for (int i = 0; i < adsArrayList.size(); i++) {
            final Ads ad = adsArrayList.get(i);
            DateTime now = new DateTime();

            LOG.d("ad: " + ad);
            final View frameView = inflater.inflate(R.layout.frame_ad, null);
            final TextView titleTextView = (TextView) frameView.findViewById(R.id.ad_title_text);
            final TextView subtitleTextView = (TextView) frameView.findViewById(R.id.ad_subtitle_text);
            final View closeBtnView = frameView.findViewById(R.id.btn_close_ad_frame);

            titleTextView.setText(ad.getTitle());
            subtitleTextView.setText(ad.getSubtitle());

            final int index = i;
            // Closing records the ad's close time and the container's show index and date, saves
            // them, and hides only this frame.
            closeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.setCloseDate(new DateTime());
                    // The saved index is the position in the reversed eligible list, not in the
                    // full list.
                    mTextAd.setShowIndex(index);
                    mTextAd.setShowDate(new DateTime());
                    mTextAd.save(getContext(MainActivity.this), "latest_text_ad_data");
                    frameView.setVisibility(View.GONE);
                }
            });

            // For any action type other than 0 the subtitle is underlined and opens the ad's
            // target through ElementHandler.
            if (!ad.getActionType().equals("0")) {
                subtitleTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                subtitleTextView.getPaint().setAntiAlias(true);//抗鋸齒

                subtitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件",
                                    mWidgetAd.getType(),
                                    "廣告點擊",
                                    ad.getTitle());

                            ElementHandler.handle(getContext(MainActivity.this), ad.getActionType(), ad.getLink(), ad.getCategoryStyle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            mAdFrameView.addView(frameView);
            mAdFrameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows text ads without any eligibility rule: all of them, or only those before the saved
     * show index once a show date is recorded.
     */
    public void updateTextAds_old() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        int adStopIndex = mTextAd.getAdsList().size();

        if (!TextUtils.isEmpty(mTextAd.getShowDate())) {
            adStopIndex = mTextAd.getShowIndex();
        }

        for (int i = 0; i < adStopIndex; i++) {

            final Ads ad = mTextAd.getAdsList().get(i);

            final View frameView = inflater.inflate(R.layout.frame_ad, null);
            final TextView titleTextView = (TextView) frameView.findViewById(R.id.ad_title_text);
            final TextView subtitleTextView = (TextView) frameView.findViewById(R.id.ad_subtitle_text);
            final View closeBtnView = frameView.findViewById(R.id.btn_close_ad_frame);

            titleTextView.setText(ad.getTitle());
            subtitleTextView.setText(ad.getSubtitle());

            final int index = i;
            closeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.setCloseDate(new DateTime());
                    mTextAd.setShowIndex(index);
                    mTextAd.setShowDate(new DateTime());
                    mTextAd.save(getContext(MainActivity.this), "latest_text_ad_data");
                    frameView.setVisibility(View.GONE);
                }
            });
            mAdFrameView.addView(frameView);
            mAdFrameView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Child profiles see the child image instead of a title and no notification button; others get
     * the title drawn in the given gradient. Nothing happens before the views are bound.
     */
    public void updateTitle(String title, int[] colorId) {
        if (mTitleTextView != null) {
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                mTitleTextView.setText("");
                findViewById(R.id.child_image).setVisibility(View.VISIBLE);
                mBtnNotification.setVisibility(View.GONE);
            } else {
                mTitleTextView.setText(title);
                Utils.setTextGradient(mTitleTextView, title, colorId);
                findViewById(R.id.child_image).setVisibility(View.GONE);
                mBtnNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows one widget ad for menuId: the list is filtered by the same rules as
     * periodUpdateWidgetAd, then mAdIndex modulo the number left picks one, so index 7 with 3
     * eligible ads shows the second. An ad without an image clears the click handler and leaves
     * the old image in place.
     */
    public void updateWidgetAd(final String menuId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (null == mWidgetAd || mWidgetAd.getAdsList() == null || mWidgetAd.getAdsList().size() <= 0)
            return;

        ArrayList<Ads> adsArrayList = new ArrayList<>();
        adsArrayList.clear();

        for (int i = 0; i < mWidgetAd.getAdsList().size(); i++) {

            final Ads ad = mWidgetAd.getAdsList().get(i);

            DateTime now = new DateTime();
            DateTime startDateTime = null;

            try {
                // Widget rules use the container's show date for every ad, not each ad's own.
                if (!TextUtils.isEmpty(mWidgetAd.getShowDate()))
                    startDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mWidgetAd.getShowDate());
            } catch (Exception e) {
            }

            Date startTime = new Date();
            Date nowTime = new Date();
            Date endTime = new Date();
            try {
                startTime = new Date(Long.parseLong(ad.startDate) * 1000L);
                endTime = new Date(Long.parseLong(ad.endDate) * 1000L);
                nowTime = new Date();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ad.childShowType.equals("1") && !mWidgetAd.getShowDate().equals(""))  //曝光一次
            {
                continue;
            }

            //每日曝光一次
            if (ad.childShowType.equals("2") && startDateTime != null && !now.isAfter(Utils.truncateToDay(startDateTime).plusDays(1)))
            {
                continue;
            }

            //略過未授權使用者廣告
            if (ad.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0) {
                continue;
            }

            //不是這個頻道的廣告
            if (!ad.getMenuId().equals("") && !ad.getMenuId().equals(menuId)) {
                continue;
            }

            //廣告時間
            if (startTime.getTime() <= nowTime.getTime() && nowTime.getTime() <= endTime.getTime()) {
                adsArrayList.add(ad);
            } else
                LOG.d("not time");
        }

        if (adsArrayList.size() == 0)
            return;

        int adIndex = mAdIndex % adsArrayList.size();

        final Ads ad = adsArrayList.get(adIndex);

        if (ad == null || TextUtils.isEmpty(ad.getImage())) {
            mAdImageView.setOnClickListener(null);
            return;
        }
        String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";
        String imgUrl = OttService.getHamiVideoImage(mContext, deviceType, ad.getImage());

        Picasso.get()
                .load(imgUrl)
                .into(mAdImageView);

        mAdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.sendEvent(
                        getContext(MainActivity.this),
                        "HamiVideo一般事件",
                        mWidgetAd.getType(),
                        "廣告點擊",
                        ad.getTitle());

                ElementHandler.handle(getContext(MainActivity.this), ad.getActionType(), ad.getLink(), ad.getCategoryStyle());
            }
        });
    }

    /**
     * Opens the menu subscribe dialog for menuId through the shared static field, dismissing any
     * still showing; the listener gets the dialog's result.
     */
    public void showSubscribeDialog(String menuId, final OnNextListener completeListener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }

        mSubscribeDialog = SubscribeDialogFragment.newInstance(menuId);
        mSubscribeDialog.setOnNextListener(completeListener);
        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    /**
     * MediaFeeds playback: fetches the VOD, keeps it in mVod for analytics and preferences, and
     * plays the first content whose id equals the link in mMediaActionParams; no match plays
     * nothing.
     */
    public void getVodInfoById(String vodId, String ContentInfoId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        mContext,
                        OttService.getVodInfoById(mContext, vodId, ContentInfoId))
                )
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {
                        super.onNext(vod);
                        if (vod != null) {
                            mVod = vod;

                            if (vod.getProduct() != null && vod.getProduct().getContentInfo() != null)
                                for (Content content : vod.getProduct().getContentInfo()) {
                                    if (content.getId() != null && content.getId().equals(mMediaActionParams.getLink())) {
                                        getContentURL(content);

                                        break;
                                    }
                                }
                        }

                    }
                });
    }


    /**
     * Login with a caller-supplied listener; callers treat a non-null result as a successful
     * login.
     */
    public void showLoginDialog(OnNextListener completeListener) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }

            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(completeListener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a content URL into the contentUrl field and then calls the listener. Its sessionId
     * argument goes into the content id position of OttService.requestFlowable, after the session
     * read from AccountManager.
     */
    public void getContentURL(String sessionId, String imgSize, OnCompleteListener completeListener) {
        String sessId = AccountManager.getSessionId(this);
        String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        this,
                        OttService.requestFlowable(
                                this,
                                sessId,
                                sessionId,
                                deviceType)
                ))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(
                        mProgressView,
                        "getContentURL", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        MainActivity.this.contentUrl = contentUrl;

                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                });

    }

    /**
     * Same as the gradient version but without applying a gradient to the title.
     */
    @Override
    public void updateTitle(String title) {
        if (mTitleTextView != null) {
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                mTitleTextView.setText("");
                findViewById(R.id.child_image).setVisibility(View.VISIBLE);
                mBtnNotification.setVisibility(View.GONE);
            } else {
                mTitleTextView.setText(title);
                findViewById(R.id.child_image).setVisibility(View.GONE);
                mBtnNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forwards both arguments to the three-argument queryAuthorization with no completion
     * callback; the first is used as the product-id list and the second as selectTab.
     */
    public void queryAuthorization(final String sessionId, boolean go2PackageList) {
        queryAuthorization(sessionId, go2PackageList, null);
    }

    /**
     * Takes login state from the argument rather than the session: the button shows for a paid
     * menu only when the argument is false, and the 運動 menu never shows it.
     */
    public void updateSubscribeState(boolean isLoggedIn) {
        final MenuInfo menuInfo;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            menuInfo = mMenuMaps.get(mDefaultMenuId);
        } else {
            menuInfo = null;
        }
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (menuInfo == null) {
            return;
        }

        mBtnSubscribe.setText(String.format(getString(R.string.subscribe_pattern2), menuInfo.getName()));

        boolean isFreePackage = TextUtils.isEmpty(menuInfo.getProductId());

        int visibility = (!isLoggedIn && !isFreePackage) ? View.VISIBLE : View.GONE;

        mBtnSubscribe.setVisibility(visibility);

        if (menuInfo.getId().equals("運動")) {
            mBtnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * The argument is passed on as selectTab, with no completion callback.
     */
    public void updateMemberState(boolean isLoggedIn) {
        updateMemberState(isLoggedIn, null);
    }

    /**
     * Loads the menu without a completion listener.
     */
    public void getMainMenu() {
        getMainMenu(null);
    }

}
