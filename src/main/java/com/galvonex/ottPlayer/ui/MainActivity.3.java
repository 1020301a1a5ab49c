package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.MediaActionParams;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    private static int RENT_MOVIE_INDEX = 4;

    private Activity mContext = MainActivity.this;

    private static int mDefaultTab = 0;
    private int mDefaultIndex = 0;
    public int mSelectedTabIndex = 0;

    public static LinearLayout ai_widget;
    public static RelativeLayout ai_base;

    View[] tabs;

    private static Map<Integer, View> mTabMaps = new LinkedHashMap<Integer, View>();
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<String, MenuInfo>();
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<MenuInfo>();
    public static Map<String, MenuInfo> mEventMenuMaps = new LinkedHashMap<String, MenuInfo>();
    MediaActionParams mMediaActionParams;
    public static String vipAllProductIds;
    public static boolean mIsVIPAuthorization = false;
    public static TextView g_content_ai_widget_msg;
    public static DrawerLayout mDrawerLayout;
    public static Ad mWidgetAd;
    private ActionBarDrawerToggle mDrawerToggle;

    @BindView(R.id.content_ai_widget_msg)
    TextView content_ai_widget_msg;

    @BindView(R.id.btn_ad)
    View mBtnAd;

    @BindView(R.id.btn_subscribe)
    TextView mBtnSubscribe;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;

    @BindView(R.id.progress)
    View mProgressView;

    /**
     * The default selected tab menu id.
     */
    private String mDefaultMenuId = "";

    private MessageDialogFragment mUpdateNameDialog;

    private boolean mPause = false;
    private boolean mPendingWidgetAdUpdate = false;
    private WeakHandler mUpdater = new WeakHandler();
    String RENT_MOVIE_MENU_ID = "";

    /**
     * Sets the VIP authorization flag when any authorized product is one of the VIP products.
     */
    public static void updateVip5Gauth(List<ProductAuthorization> list) {
        // Cleared first so a list with no VIP match also revokes an earlier grant. After that the
        // flag can only turn true, and a single match is enough. A null list ends in the outer
        // catch with the flag false.
        mIsVIPAuthorization = false;
        try {
            for (int i = 0; i < list.size(); i++) {
                // Kept in its own try so a failure on the comma list, such as a null
                // vipAllProductIds, still lets the menu checks run for the same product.
                try {
                    String[] productIds = vipAllProductIds.split(",");
                    for (int j = 0; j < productIds.length; j++) {
                        // Matching is exact and case-sensitive, with no trimming. With
                        // vipAllProductIds "A,B", product "B" matches, but with "A, B" the entry
                        // is " B" and does not.
                        if (productIds[j].equals(list.get(i).getProductId())) {
                            mIsVIPAuthorization = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    for (Map.Entry<String, MenuInfo> entry : mMenuMaps.entrySet()) {
                        // Menus count only when isVipProduct is exactly "1" and their product id
                        // equals the authorized one. Both the tab menus and the event menus are
                        // searched.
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
     * Runs the Play services provider install only when App asks for it. Repairable or unavailable
     * errors leave the provider unchanged, and a SecurityException is only printed.
     */
    private final void upgradeSecurityProvider() {
        if (App.shouldUpgradeSecurityProvider()) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                // The security provider stays as it is.
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getDefaultMenuId(MainActivity activity) {
        return activity.mDefaultMenuId;
    }

    public static boolean isPaused(MainActivity activity) {
        return activity.mPause;
    }

    public static boolean isPendingWidgetAdUpdate(MainActivity activity) {
        return activity.mPendingWidgetAdUpdate;
    }

    public static WeakHandler getUpdater(MainActivity activity) {
        return activity.mUpdater;
    }

    /**
     * Rebuilds every tab from menuItems and selects the one with the lowest display sequence
     * value. The strict comparison keeps the first of equal values, so values 3, 1, 1 select index
     * 1. An empty list leaves no tabs and keeps the previous indices.
     */
    public void buildTabs(final List<MenuInfo> menuItems) {
        mTabsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Zero width with weight 1 gives every tab an equal share of the container width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tabs = new View[menuItems.size()];
        int sequenceValue = Integer.MAX_VALUE;
        int index = 0;
        for (final MenuInfo info : menuItems) {
            if (info.getDisplaySequenceValue() < sequenceValue) {
                // mDefaultTab is static and changes only when isSystemDefault() is true.
                // mDefaultIndex and mSelectedTabIndex always follow the lowest value.
                if (isSystemDefault()) {
                    mDefaultTab = index;
                }
                mDefaultIndex = index;
                mSelectedTabIndex = index;
                sequenceValue = Math.min(info.getDisplaySequenceValue(), sequenceValue);
            }
            View tab = inflater.inflate(R.layout.tab, null);
            TextView textView = (TextView) tab.findViewById(R.id.tab_text);
            textView.setText(info.getName());
            // Only the fifth item (index 4) supplies RENT_MOVIE_MENU_ID. With fewer items the
            // field keeps whatever it held before.
            if (RENT_MOVIE_INDEX == index) {
                RENT_MOVIE_MENU_ID = info.getMenuId();
            }
            // A final copy of the current position for the click listener, since index keeps
            // changing through the loop.
            final int i = index;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tab is deselected before the tapped one is selected, so at most one
                    // tab shows as selected.
                    for (View c : tabs) {
                        c.setSelected(false);
                    }
                    v.setSelected(true);
                    setDefaultTab2(i);
                    setDefaultMenuId(MainActivity.this, info.getMenuId());
                    // The assignment sets mSelectedTabIndex before updateTabState runs. The menu
                    // id has already been stored before the auth and tab updates that follow.
                    updateTabState(mSelectedTabIndex = i, true);
                    updateAuthState(false);
                    selectTab();
                    updateSportsTabState();
                }
            });
            tab.setTag(index);
            tabs[index] = tab;
            // mTabMaps is static and keyed by position. A rebuild overwrites only the positions it
            // creates.
            mTabMaps.put(index, tab);
            mTabsContainer.addView(tab, params);
            index++;
        }
        // At this point index equals the number of tabs built. The extra state update runs only
        // when mMenuArray holds more entries than that.
        if (index < mMenuArray.size()) {
            updateTabState(index, index == mSelectedTabIndex);
        }
        updateSportsTabState();
    }

    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().t(false);
        getSupportActionBar().s(true);

        // The toggle uses the static mDrawerLayout, which must be assigned before buildViews runs.
        mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, mToolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawerLayout.a(mDrawerToggle);
        mDrawerToggle.i(false);
        mDrawerToggle.j(R.mipmap.button_menu);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
        mDrawerToggle.n();
        mBtnSubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuInfo menuInfo = null;
                // The subscribe button acts on the menu of the current default menu id. When no
                // menu matches, nothing happens.
                if (mMenuMaps.size() > 0) {
                    if (mMenuMaps.containsKey(getDefaultMenuId(MainActivity.this))) {
                        menuInfo = mMenuMaps.get(getDefaultMenuId(MainActivity.this));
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

    public void closeDrawer() {
        if (MainActivity.mDrawerLayout.C(Gravity.START)) {
            MainActivity.mDrawerLayout.d(Gravity.START);
        } else if (MainActivity.mDrawerLayout.C(Gravity.END)) {
            MainActivity.mDrawerLayout.d(Gravity.END);
        }
    }

    @OnClick(2131361995)
    public void closeWidgetAd() {
        if (mWidgetAd != null) {
            // The close time is stored with the ad under "latest_widget_ad_data". The pending
            // mUpdateRunnable is then removed so it does not run after the ad is closed.
            mWidgetAd.setShowDate(new DateTime());
            mWidgetAd.save(mContext, "latest_widget_ad_data");
        }
        mBtnAd.setVisibility(View.GONE);
        mUpdater.removeCallbacks(mUpdateRunnable);
    }

    public void SetupAI() {
        // The bound view is copied to a static field so static code can reach it. The AI base and
        // widget both start hidden.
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
                ai_base.setVisibility(View.VISIBLE);
                ai_widget.setVisibility(View.GONE);
                ai_widget.clearAnimation();
                showFragment_ai(MainActivity.this, "aifragment");
                // Any running fade is cancelled before alpha is reset to 0, so an older animation
                // can't override the new 160 ms fade-in.
                ai_base.animate().cancel();
                ai_base.setAlpha(0f);
                ai_base.animate().alpha(1f)
                        .setDuration(160)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Hides the tapped widget again once the fade ends.
                                v.setVisibility(View.GONE);
                            }
                        });
            }
        });
    }

    @OnClick(R.id.edit_nickname)
    public void editNickname() {
        // No dialog is opened for an activity that is no longer alive.
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        //log : 編輯帳號
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "編輯帳號");
        // A dialog still on screen is dismissed first, so only one edit dialog shows at a time.
        if (mUpdateNameDialog != null && mUpdateNameDialog.isShowing()) {
            mUpdateNameDialog.dismiss();
        }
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

    private Vod mVod;

    /**
     * Builds "category|subcategory", with an empty part for a blank field. "Movie" and "Action"
     * give "Movie|Action", both blank give "|", and no Vod gives "". mVod.getProduct() must not be
     * null.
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

    public void getContentURL(final Content content) {

        String sessionId = AccountManager.getSessionId2(this);
        // Tablets request definition "2" and other devices "1".
        String definitionId = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, content.getId(), definitionId)))
                .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Toast.makeText(getContext(MainActivity.this), e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        //log : 播放
                        if (getVod(MainActivity.this) != null) {
                            Prefs.put(getContext(MainActivity.this), "vod", new Gson().u(getVod(MainActivity.this)));
                        }
                        // An analytics failure is caught so it never stops playback from starting.
                        try {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this), "EVENT_PLAY_VOD", getCategory(), "播放VOD", content.getTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // LG dual-screen devices open PlayerDualActivity, which also takes the
                        // product id. Both branches need mMediaActionParams to be set.
                        Intent intent = LGEUtils.LGEDualScreenDevice() ?
                                PlayerDualActivity.buildIntent(getContext(MainActivity.this), mMediaActionParams.getProductId(), content, contentUrl, mMediaActionParams.getCategoryStyle()) :
                                PlayerActivity.buildIntent(getContext(MainActivity.this), content, contentUrl, mMediaActionParams.getCategoryStyle());
                        startActivity(intent);
                    }
                });
    }


    public void getContentURL_830vr(final String contentId, final String productId,
                                    OnCompleteListener listener) {
        final String sessionId = AccountManager.getSessionId2(this);
        String definitionId = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, contentId, definitionId)))
                .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        // Only the first contentURLInfo entry is read, so an empty list fails here
                        // before any player starts.
                        String type = contentUrl.contentURLInfo.get(0).vrType;
                        String src = contentUrl.contentURLInfo.get(0).vrSrc;
                        String url = contentUrl.contentURLInfo.get(0).url;
                        // The stream url is encoded so its own ? and & characters can't split the
                        // outer query. If encoding throws, the raw url is used.
                        try {
                            url = contentUrl.contentURLInfo.get(0).url;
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
                        bundle.putString("start_pos", contentUrl.getBookmark());
                        bundle.putString("content_id", contentId);
                        // The player is told not to show a resume prompt. The bookmark is passed
                        // as the start position instead.
                        bundle.putBoolean("no_resume_alert", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // Both branches cast the error to ResponseException. Any other error
                            // type lands in the catch below and is only printed.
                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                // Without a session id the user is asked to log in. With one, the
                                // device session is refreshed instead.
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
                                // On an authorization error, a logged-in user gets the subscribe
                                // dialog for productId.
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
                                            // A non-null result counts as a subscription. The
                                            // analytics event names the current default menu, not
                                            // productId, and member state is then refreshed.
                                            if (value != null) {
                                                if (!TextUtils.isEmpty(productId)) {
                                                    if (mMenuMaps.size() > 0) {
                                                        if (mMenuMaps.containsKey(getDefaultMenuId(MainActivity.this))) {
                                                            MenuInfo menuInfo = mMenuMaps.get(getDefaultMenuId(MainActivity.this));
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

}
