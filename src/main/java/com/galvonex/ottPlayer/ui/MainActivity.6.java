package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.ui.dual.LGEBaseActivity;
import com.galvonex.ottPlayer.upnp.ServiceManager;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.velvozo.ad.AdMaglev;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Many fields are static and are shared with other screens. They point at the views and state of
 * the most recently created instance.
 */
public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {
    public static ImageView child_image;
    public static DrawerLayout mDrawerLayout;
    public static Ad mWidgetAd;
    public static ImageView g_mMemberImageView;
    public static TextView g_mNameTextView;
    public static View content_ai_widget_icon_normal, content_ai_widget_icon_small;
    public static AdMaglev adMaglev = null;
    public static int mAdIndex = 0;
    /**
     * When this list is non-empty, widget ads with childApplyUser "2" are not shown.
     */
    public static ArrayList<ProductAuthorization> ProductAuthorizationResult = new ArrayList<ProductAuthorization>();
    public static boolean isSportsAuth;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    @BindView(R.id.btn_switch_account)
    View mChangeAccount;
    @BindView(R.id.member_image)
    ImageView mMemberImageView;
    @BindView(R.id.name_text)
    TextView mNameTextView;
    CheckLoginAccountDialogFragment mCheckDialog;

    @BindView(R.id.btn_viewable)
    ImageView btn_viewable;

    @BindView(R.id.btn_ad)
    View mBtnAd;

    private Activity mContext = this;
    private boolean mPause = false;
    boolean bDelayHandleDeeplink = false;

    private WeakHandler mUpdater = new WeakHandler();

    boolean bAccountViewable = false;
    int count_getHollyWoodCopywriteInfo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bAccountViewable = true;
        isSportsAuth = false;

        // Lifts all StrictMode thread checks on the calling (main) thread, so disk or network work
        // started from here is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Everything after this call, including setContentView and ButterKnife binding, runs only
        // once the session refresh completes. Until then the bound views and the static view
        // fields are still null.
        refreshDeviceSession_gothrough_static(mContext, new OnCompleteListener() {
            @Override
            public void onComplete() {
                MainActivity.refreshAuthMemberDeviceTokenAsyncIfNeeded2(MainActivity.this);
                setServiceConnectionListener(new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

                    }

                    @Override
                    public void onServiceDisconnected(ComponentName componentName) {
                        ServiceManager.getInstance().setConnectedDevice(null);
                    }
                });
                AnalyticsHelper.GetPseudoID(MainActivity.this);

                setContentView(getResources().getBoolean(R.bool.is_tablet)
                        ? R.layout.activity_main_tablet
                        : R.layout.activity_main);
                ButterKnife.bind(MainActivity.this);
                getOnBackPressedDispatcher().addCallback(MainActivity.this,
                        new OnBackPressedCallback(true) {
                            @Override
                            public void handleOnBackPressed() {
                                // Fall back to the default back behaviour when the activity does not consume it
                                if (!MainActivity.handleMainBackPressed2(MainActivity.this)) {
                                    // Disabling this callback before re-dispatching lets the
                                    // dispatcher fall through to the next callback or the default
                                    // finish. Without it, onBackPressed would call straight back
                                    // into this handler.
                                    setEnabled(false);
                                    try {
                                        getOnBackPressedDispatcher().onBackPressed();
                                    } finally {
                                        // Re-enabled in finally, so the next back press reaches
                                        // this handler again even if the default handling throws.
                                        setEnabled(true);
                                    }
                                }
                            }
                        });

                // Post the intent to handle FCM message at startup
                mDrawerLayout = findViewById(R.id.drawer_layout);
                // Posted so the FCM intent is handled only after the layout just set has been
                // attached and laid out.
                mDrawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.handleFcmNavigationIntent2(MainActivity.this, getIntent());
                    }
                });
                content_ai_widget_icon_normal = MainActivity.this.findViewById(R.id.content_ai_widget_icon_normal);
                content_ai_widget_icon_small = MainActivity.this.findViewById(R.id.content_ai_widget_icon_small);
                child_image = MainActivity.this.findViewById(R.id.child_image);
                ((TextView) mChangeAccount).setText("切換成員");
                MainActivity.this.findViewById(R.id.btn_edit).setVisibility(View.GONE);

                // Toggles account visibility and redraws the side menu with the new state.
                btn_viewable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(bAccountViewable == false)
                            bAccountViewable = true;
                        else
                            bAccountViewable = false;

                        updateSideMenu(true);

                    }
                });

                // These static hooks on the menu OttService are replaced on every creation of this
                // activity, so they call into the latest instance's setup.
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
                // its second a List of UserProfileInfo.
                com.galvonex.ottPlayer.menu.OttService.UserProfileHandler_010 = new com.galvonex.ottPlayer.menu.util.OnNextListener() {
                    public void onNext(Object any) {
                        return;
                    }

                    public void onNext(Object any, Object any1) {
                        UserProfileSelectActivity.UserProfileHandler_010((Context) any, "此家庭成員已在其他裝置變更設定，將回到「選擇成員頁」後再繼續使用", (List<UserProfileInfo>) any1);
                    }

                };


                UserProfileSelectActivity.setNextListener_defaulttab(new OnNextListener() {
                    public void onNext(Object any) {
                        setDefaultTab();
                    }
                });

                OttService.getProfileIconListAsync(getContext(MainActivity.this), new OnNextListener<List<UserProfileInfo>>() {
                            @Override
                            public void onNext(List<UserProfileInfo> userProfileInfos) {
                                if (AccountManager.isLoggedIn(MainActivity.this)) {
                                    if (App.productList.size() > 1) {
                                        // Set before the profile picker opens, so the
                                        // handleDeepLink call near the end of this callback is
                                        // skipped for this launch.
                                        bDelayHandleDeeplink = true;
                                        // All three profile picker launches use the same request
                                        // code 9455.
                                        startActivityForResult(
                                                UserProfileSelectActivity.buildIntent(MainActivity.this, new OnNextListener<String>() {
                                                    public void onNext(String tag) {
                                                        try {
                                                            mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                                            // Image type "2" is requested on tablets, "1" on
                                                            // phones.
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

                                mMemberImageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(@SuppressWarnings("UnusedParameters") View v) {
                                        // The edit screen opens only for a logged-in account.
                                        if (!AccountManager.isLoggedIn(MainActivity.this))
                                            return;

                                        try {
                                            // A failure here is ignored so the edit screen still
                                            // opens.
                                            UserProfileEditUserActivity.finishSelf();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(UserProfileEditUserActivity.buildIntent(MainActivity.this, Utils.getCurrentUserProfile(),
                                                new OnNextListener<String>() {
                                                    public void onNext(String tag) {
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
                                                    public void onNext(UserProfileInfo userinfo) {
                                                        // Any earlier dialog is dismissed so two
                                                        // confirmation dialogs never stack.
                                                        if (mCheckDialog != null && mCheckDialog.isShowing()) {
                                                            mCheckDialog.dismiss();
                                                        }

                                                        mCheckDialog = CheckLoginAccountDialogFragment.newInstance();
                                                        mCheckDialog.muserinfo = userinfo;
                                                        mCheckDialog.setOnNextListener(new OnNextListener() {
                                                            public void onNext(Object any) {
                                                                // A null result means the dialog ended without a
                                                                // value. A non-null string is passed to the delete
                                                                // process, and the profile picker is then reopened.
                                                                if(any != null)
                                                                {
                                                                    UserProfileSelectActivity.DeleteUserProcess2(MainActivity.this, userinfo, (String)any);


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
                                                            // Shown on the edit activity's fragment manager
                                                            // because that screen is on top. If it is gone, the
                                                            // exception is caught and no dialog appears.
                                                            mCheckDialog.showDialog(((BaseActivity) UserProfileEditUserActivity.mActivity).getSupportFragmentManager(), "LOGIN_DIALOG");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                }));
                                    }
                                });
                                // Static copies let other screens update the header name and
                                // image.
                                g_mNameTextView = mNameTextView;
                                g_mMemberImageView = mMemberImageView;

                                buildViews();
                                updateDeviceToken();
                                getMainMenu();

                                // A listener passed as the argument is forwarded to getMainMenu.
                                // Any other value triggers a plain menu refresh.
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
                                        sendBroadcast(new Intent(opened ? "com.galvonex.ottplayer.action.wide_mode_on" : "com.galvonex.ottplayer.action.wide_mode_off"));
                                    }
                                });
                                // Published only after all views and hooks are set up.
                                App.mainActivity = MainActivity.this;
                                if (!bDelayHandleDeeplink)
                                    handleDeepLink();
                                sendAAID();
                                OttService.checkRateAppConfig(MainActivity.this);
                                setupChangeAccountOption();
                                setupCallback();

                                SetupAI();
                                requestNotificationPermissionAsync2(MainActivity.this);
                            }
                        });
            }
        });
    }

    @Override
    public void onDestroy() {
        LOG.d("MainActivity onDestroy()");
        try {
            // adMaglev is static and may never have been created. The call on null throws, and the
            // catch still clears the field.
            adMaglev.releaseAd();
            adMaglev = null;
        } catch (Exception e) {
            adMaglev = null;
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // mDrawerLayout is set only after the async setup in onCreate. When it exists, the intent
        // is handled after pending layout work. Otherwise it is handled directly.
        if (mDrawerLayout != null) {
            mDrawerLayout.post(new Runnable() {
                @Override
                public void run() {
                    MainActivity.handleFcmNavigationIntent2(MainActivity.this, intent);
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

        // Re-pointed at this instance on every resume.
        mContext = this;

        App.cacheManager.ClearTimeoutCache();

        try {
            // childMode "1" hides the tab strip. The try also covers a resume that arrives before
            // the async setup in onCreate has bound mTabsContainer.
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1"))
                mTabsContainer.setVisibility(View.GONE);
            else
                mTabsContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LOG.d("onResume()");

            getMainMenu_gothrough_static(mContext, new OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Runs once per return from a pause; the flag is cleared first so a second
                    // completion does not repeat the work.
                    if (isPaused(MainActivity.this)) {
                        setPause(MainActivity.this, false);
                        boolean updated = false;
                        // "force_update_tab" is a one-shot flag. It is cleared before the tab
                        // update, so the update happens on only one resume.
                        if (Prefs.hasKey(getContext(MainActivity.this), "force_update_tab")
                                && Prefs.getBoolean(getContext(MainActivity.this), "force_update_tab")) {
                            Prefs.put(getContext(MainActivity.this), "force_update_tab", Boolean.FALSE);
                            updateDefaultTab();
                            updated = true;
                        }

                        // With no fragment attached, the member state is refreshed as if the tab
                        // had been updated.
                        if (!isFragmentAttached())
                            updated = true;
                        updateMemberState(updated);
                    }

                    hamiVideoInitCheck();
                    // The counter is bumped only inside this branch. It starts at 0, so the first
                    // resume fetches and moves it to 1. Every later resume of this instance sees 1
                    // % 5 != 0 and skips the fetch.
                    if (count_getHollyWoodCopywriteInfo % 5 == 0) {
                        getHollyWoodCopywriteInfo();
                        count_getHollyWoodCopywriteInfo++;
                    }

                    if (CustomRate.shouldShowRate(MainActivity.this)) {
                        CustomRate.showRateDialog(MainActivity.this);
                    }

                    // Each pending skip suppresses the purchase query on one resume. For example,
                    // a count of 2 skips the next two resumes and queries on the third.
                    if (SubscribeDialogFragment.skipbillingcount > 0) {
                        SubscribeDialogFragment.skipbillingcount--;
                        LOG.d("skip billing process " + SubscribeDialogFragment.skipbillingcount);
                    } else if (AccountManager.isLoggedIn(getContext(MainActivity.this))) {
                        SubscribeDialogFragment.initBillingClient((RxAppCompatActivity) MainActivity.getContext(MainActivity.this));
                        SubscribeDialogFragment.doQueryPurchases((RxAppCompatActivity) MainActivity.getContext(MainActivity.this), false);
                    }

                    // The AI module is closed whenever the account is logged out.
                    if (!AccountManager.isLoggedIn(getContext(MainActivity.this))) {
                        CategoryAiFragment.CloseAiModule(MainActivity.this);
                    }
                    refreshAuthMemberDeviceTokenAsyncIfNeeded2(MainActivity.this);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Keeps the widget ads whose child rules, user rule, menu position and time window all match.
     * The button is hidden when none match. Otherwise the first ad is shown and the rotation is
     * rescheduled every 5 seconds. Requires mWidgetAd to be set.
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
                    if (!TextUtils.isEmpty(mWidgetAd.getShowDate()))
                        ShowDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mWidgetAd.getShowDate());
                } catch (Exception e) {

                }
                Date startDate = new Date();
                Date nowDate = new Date();
                Date endDate = new Date();
                try {
                    // Both timestamps are in seconds and are scaled to milliseconds, for example
                    // 90 becomes 90000. A field that fails to parse keeps the time taken above
                    // (start, now, end were created in that order), so that field does not exclude
                    // the ad.
                    startDate = new Date(Long.parseLong(sub_mAd.startDate) * 1000L);
                    endDate = new Date(Long.parseLong(sub_mAd.endDate) * 1000L);
                    nowDate = new Date();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skip ads hidden by their child show type rule
                if ((sub_mAd.childShowType.equals("1") && !mWidgetAd.getShowDate().equals("")) ||
                        (sub_mAd.childShowType.equals("2") && (ShowDate != null && !today.isAfter(Utils.truncateToDay(ShowDate).plusDays(1))))) {
                    // Type "1" hides the ad whenever any show date is recorded. Type "2" hides it
                    // until today is after the show date's truncated day plus one day. An
                    // unparsable show date leaves ShowDate null, which turns the type "2" rule
                    // off.
                    continue;
                }

                // Ads for childApplyUser "2" are dropped as soon as any product authorization is
                // present.
                if(sub_mAd.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0)
                {
                    continue;
                }

                // An empty menu id matches every position.
                if (sub_mAd.getMenuId().equals("") || sub_mAd.getMenuId().equals(position)) {
                    if ((startDate.getTime() <= nowDate.getTime()) && (nowDate.getTime() <= endDate.getTime())) {
                        mNewList.add(sub_mAd);
                    } else {
                        LOG.d("not time");
                    }
                }
            }
            try {
                // With no matching ad, the button is hidden and nothing is scheduled.
                if (mNewList.size() == 0) {
                    mBtnAd.setVisibility(View.GONE);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rotation always restarts from the first matching ad.
            mAdIndex = 0;

            if (mUpdater != null || mNewList.size() == 0) {
                // Drops any pending rotation step so only one chain of updates runs.
                mUpdater.removeCallbacks(mUpdateRunnable);
            }

            if (mNewList.size() > mAdIndex) {
                updateWidgetAd(position);
                // The next rotation step runs in 5000 ms.
                mUpdater.postDelayed(mUpdateRunnable, 5000L);
            }
        }
    }


}
