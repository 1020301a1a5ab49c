package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.HamiProductID;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.firebase.messaging.FirebaseMessaging;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {
    public static Ad mFullCoverAd;
    public static Ad mTextAd;
    public static Ad mWidgetAd;
    public static Ad mMeglevAd;
    private static int mDefaultTab = 0;
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<>();
    public static ArrayList<HamiProductID> HamiProductIDs = new ArrayList<HamiProductID>();
    public static String FirebaseMoutain = "";
    Category2Fragment category2fragment;

    private Activity mContext = this;
    private int mDefaultIndex = 0;
    private int mDefaultIndex2 = 0;
    public int mSelectedTabIndex = 0;
    public boolean mIsAuthorization = false;
    public static ChangeAccountFragment_old mChangeAccountDialog_old;
    public static LoginDialogFragment mLoginDialog;
    public static MessageDialogFragment mLogoutDialog;
    private BottomSheetFragment mCustomerServiceFragment;
    @BindView(R.id.btn_ad_gam)
    RelativeLayout btn_ad_gam;
    @BindView(R.id.btn_close_ad_gam)
    ImageView btn_close_ad_gam;
    @BindView(R.id.gam_meglev)
    RelativeLayout gam_meglev;
    @BindView(R.id.ad_frame)
    FrameLayout mAdFrameView;
    @BindView(R.id.auth_image)
    ImageView mAuthImageView;
    @BindView(R.id.btn_ad)
    View mBtnAd;
    private MessageDialogFragment mMessageDialog;
    private QaDialogFragment mQaDialogFragment;

    public boolean laterupdatepressed = false;
    boolean bAccountViewable = false;
    public static String salePlanStartTime = ""; //優惠方案開始時間(秒)
    public static String salePlanEndTime = "";  //優惠方案結束時間(秒)
    /**
     * These flags are written on the UI thread and read by drawer preparation code, so they are
     * volatile.
     */
    private volatile boolean mIsPreparingDrawer = false;
    private volatile boolean mShouldOpenDrawerAfterAuth = false;

    public void showChangeAccountDialog_old() {
        AnalyticsHelper.sendEvent(mContext, "event_switchaccount", "側邊選單", "功能點擊", "切換帳號");

        // Any dialog still showing is dismissed before a new one is made, so at most one of each
        // exists. The dialog references are static and shared across instances.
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

    public void showCustomerServiceDialog() {
        // The sheet has a single entry holding App.chatUrl, which opens through ACTION_VIEW when
        // tapped.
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
     * The fragment transaction is skipped once state is saved, because FragmentManager rejects
     * commits after onSaveInstanceState. Any other failure is only logged.
     */
    public void showFragment(boolean displayAllItem, MenuInfo item, String url) {
        try {
            if (getSupportFragmentManager() != null && !getSupportFragmentManager().L0())
                getSupportFragmentManager().Z0(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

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
     * A fragment already registered under this url tag is reused instead of rebuilt, so it keeps
     * its state. The url doubles as the fragment tag.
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
        LOG.d("updateAuthState() isAuth: " + isAuth);
        // The view is null-checked before use, and the subscribe state is updated in either case.
        if (mAuthImageView != null)
            mAuthImageView.setVisibility(isAuth ? View.VISIBLE : View.GONE);
        updateSubscribeState(isAuth);
    }

    @OnClick(R.id.login)
    public void showLoginDialog() {
        if (Availability.isActivityAlive(this)) {
            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "登入/註冊");
            if (mLoginDialog != null && mLoginDialog.isShowing())
                mLoginDialog.dismiss();
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(new OnNextListener() {
                @Override
                public void onNext(Object obj) {
                    // A null result means login did not complete, so member state is refreshed
                    // only on a non-null result.
                    if (obj != null) {
                        updateMemberState(true);
                    }
                }
            });
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    public void showLogoutDialog() {
        if (Availability.isActivityAlive(this)) {
            if (mLogoutDialog != null && mLogoutDialog.isShowing())
                mLogoutDialog.dismiss();
            AnalyticsHelper.sendEvent(mContext, "event_logout", "側邊選單", "功能點擊", "登出");


            final String message = String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
            // Uses the full account name when no hidden form of the account is stored.
            final String sMessage = TextUtils.isEmpty(AccountManager.getLogin(mContext).authLoginAccountHidden) ? String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccount) : String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
            mLogoutDialog = MessageDialogFragment.newInstance(getString(R.string.logout_title), sMessage, getString(R.string.logout_confirm), getString(R.string.cancel));
            mLogoutDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current login is removed from the stored login list before logging out.
                    // The main menu is then reloaded for the new state.
                    AccountManager.removeFromLoginArray(getContext(MainActivity.this), new Login(AccountManager.getLoginId(getContext(MainActivity.this))));
                    AnalyticsHelper.sendEvent(getContext(MainActivity.this), "HamiVideo一般事件", "功能使用", "功能點擊", "切換帳號");
                    logout_HV20200313_001();


                    getMainMenu();
                }
            });
            mLogoutDialog.showDialog(getSupportFragmentManager(), "LOGOUT_DIALOG");
        }
    }

    /**
     * The listener may be null. In that case the confirm button only closes the dialog.
     */
    public void showMessageDialog(String message, final OnCompleteListener listener) {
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
        // Messages require a login. Guests get the login dialog instead.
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
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "更多訂閱方案");
        subscribe_packagepromote("");
    }

    public void showTVLoginDialog(String bundle2) {
        if (Availability.isActivityAlive(this)) {
            try {
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                // The bundle is URL-encoded before being placed into the TV login URL together
                // with the session id.
                intent1.setData(Uri.parse(OttService.buildLoginUrlTv(this, URLEncoder.encode(bundle2), AccountManager.getSessionId2(mContext))));
                startActivity(intent1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type "3" can be skipped per version by remembering its update_date. "Later" suppresses the
     * dialog only for this activity instance. With any type other than "2" or "3", the only button
     * is the update button and the dialog is not cancelable.
     */
    public void showUpgradeDialog2() {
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
     * The sale plan times are epoch seconds and are multiplied by 1000 to get milliseconds. For
     * example, "1700000000" becomes 1700000000000. Empty or non-numeric values throw inside the
     * try, and the plan then counts as inactive. Both bounds are exclusive.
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
        // Only an empty package type outside the sale window opens the PackagePromote category.
        // Every other case needs a session, so a user without one is sent to login first.
        if (sPackageType.equals("") && !isOnH_plan) {
            startActivity(CategoryActivity.buildIntent(MainActivity.this, "PackagePromote"));
        } else {
            if (TextUtils.isEmpty(AccountManager.getSessionId2(mContext))) {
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
                            // The subscribe event is logged only for an explicit package type, and
                            // only when the default menu exists in the loaded map.
                            if (!TextUtils.isEmpty(sPackageType)) {
                                if (mMenuMaps.size() > 0) {
                                    if (mMenuMaps.containsKey(getDefaultMenuId(MainActivity.this))) {
                                        MenuInfo defaultItem = mMenuMaps.get(getDefaultMenuId(MainActivity.this));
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
     * A tap on an open drawer closes it. Otherwise the member state is refreshed on a worker
     * thread while a loading overlay is shown.
     */
    public void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
            return;
        }

        // Ignores taps while a preparation is already running, so only one worker thread exists at
        // a time.
        if (mIsPreparingDrawer) return;

        bAccountViewable = false;
        mIsPreparingDrawer = true;
        mShouldOpenDrawerAfterAuth = true;
        showDrawerLoadingOverlay(true);

        new Thread(new Runnable() {
            // The refresh runs off the UI thread. On failure, work is posted back with
            // runOnUiThread, because views may only be touched on the UI thread.
            @Override
            public void run() {
                try {
                    updateMemberStateIfNeeded_2023();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finalizeDrawerPreparation2(MainActivity.this);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Ads are read from their stored "latest_*" entries each time. They are kept in static fields,
     * so every MainActivity instance sees the same ads.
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
                // If no menu exists at the selected tab index, menuid stays "" and the ads are
                // checked against an empty menu id.
                try {
                    menuid = mMenuArray.get(mSelectedTabIndex).getMenuId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mTextAd != null && mTextAd.needShow2(mContext, menuid) && mTextAd.getAdsList() != null && mTextAd.getAdsList().size() > 0) {
                    // The text ad frame is cleared in both branches, so an old text ad never stays
                    // on screen.
                    if (mAdFrameView != null)
                        mAdFrameView.removeAllViews();
                    updateTextAds("");
                    mTextAd.showad(mContext);
                } else {
                    if (mAdFrameView != null)
                        mAdFrameView.removeAllViews();
                }
                if (mWidgetAd != null && mWidgetAd.needShow2(mContext, menuid) && mWidgetAd.getAdsList() != null && mWidgetAd.getAdsList().size() > 0) {
                    mBtnAd.setVisibility(View.VISIBLE);
                    periodUpdateWidgetAd(menuid);
                    mWidgetAd.showad(mContext);
                } else {
                    mBtnAd.setVisibility(View.GONE);
                }
                try {
                    // The maglev ad is skipped when it is missing, not meant for this menu, or has
                    // no entries. App.watermarkEnabled selects the GAM layout variant.
                    if (mMeglevAd == null || mMeglevAd.needShow2(mContext, menuid) == false || mMeglevAd.getAdsList().size() <= 0)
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
     * The stored home id is matched against menu ids. If several menus match, the last one wins.
     * When nothing matches, mDefaultTab keeps its previous value, and because it is static that
     * value outlives this activity.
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
                // A -1 from the parser falls back to the default index for the current
                // authorization state.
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
        // The token arrives asynchronously. On failure only the exception is printed, and neither
        // FirebaseMoutain nor the server token changes.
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
     * Builds one comma-separated product list: the Hami product IDs first, then the non-empty
     * product ID of each menu in map order. For example, pids "A" and "B" plus one menu with "C"
     * give "A,B,C". Duplicates are kept as they are.
     */
    public void updateMemberState(boolean selectTab, Runnable onUpdateFinished) {
        LOG.d("updateMemberState() selectTab: " + selectTab);
        StringBuilder sb = new StringBuilder();
        if (mMenuMaps != null) {
            int i = 0;
            for (int j = 0; j < HamiProductIDs.size(); j++) {
                // The counter i is shared by both loops, so a comma goes before every entry except
                // the very first one overall.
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

        String sessionId = AccountManager.getSessionId2(mContext);

        // Authorization is queried only when there is at least one product ID and a session.
        // Otherwise the side menu is drawn as not authorized and the caller's callback runs here,
        // since no query will run it.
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
}
