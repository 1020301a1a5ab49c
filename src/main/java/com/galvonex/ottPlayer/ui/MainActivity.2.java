package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.ui.SettingMyHomeActivity;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.velvozo.ad.AdMaglev;
import com.velvozo.ad.Listener.AdMaglevListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelSupport;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    @BindView(R.id.progress)
    View mProgressView;

    private Activity mContext = MainActivity.this;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;

    /**
     * These dialog references are static, so they are shared by every MainActivity instance.
     */
    public static AdDialogFragment mAdDialog;
    public static LoginDialogFragment mLoginDialog;
    public static SubscribeDialogFragment mSubscribeDialog;

    private static int mDefaultTab = 0;
    /**
     * Keyed by tab index; the LinkedHashMap keeps tabs in insertion order.
     */
    private static Map<Integer, View> mTabMaps = new LinkedHashMap<>();

    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();
    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<>();

    public static View content_ai_widget_icon_small; //AI 浮動按鈕

    public static View content_ai_widget_icon_normal; //AI 浮動按鈕

    private ItemAdapter mAdapter;

    /**
     * Always calls the listener exactly once: on error, on a response, or at once when nobody is
     * logged in. The context must be a BaseActivity, because the request is bound to its
     * lifecycle. Results arrive on the main thread.
     */
    public static void refreshDeviceSession_gothrough_static(Context context, OnCompleteListener listener) {
        if (AccountManager.getLogin(context) != null) {
            RxHelper.observeAvailability(context)
                    .e(((BaseActivity) context).bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(context, OttService.refreshDeviceSession(context)))
                    .r(AndroidSchedulers.mainThread())
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "refreshDeviceSession", false) {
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
     * Unlike the method above, results are not moved to the main thread. listener runs only on
     * success and listenerOnNoNetWork only on error. When nobody is logged in, neither one is
     * called.
     */
    public static void refreshDeviceSession_static(Context context, OnCompleteListener listener, OnCompleteListener listenerOnNoNetWork) {
        if (AccountManager.getLogin(context) != null) {
            RxHelper.observeAvailability(context)
                    .e(((BaseActivity) context).bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(context,OttService.refreshDeviceSession(context)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "refreshDeviceSession", false) {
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
     * Rebuilds the tabs from the menu JSON cached under "main_menu", but only when the tabs
     * container is bound and no menu is loaded yet. Returns true only when at least one tab was
     * built; any exception is swallowed and gives false.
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

            // The three static collections and SettingMyHomeActivity.mMenuIDArray are cleared
            // together and then filled in the same order, so a position in mMenuArray matches the
            // same position in mMenuIDArray.
            mTabMaps.clear();
            mMenuMaps.clear();
            mMenuArray.clear();
            SettingMyHomeActivity.mMenuIDArray.clear();
            for (MenuInfo menuInfo : menuFromCache) {
                if (menuInfo == null) {
                    continue;
                }
                // A null id becomes "" so mMenuIDArray never holds null. Null entries were skipped
                // above and add nothing.
                if (menuInfo.getId() == null) {
                    menuInfo.setId("");
                }
                // With a duplicate menuId, the later entry replaces the earlier one in mMenuMaps,
                // but both stay in mMenuArray.
                mMenuMaps.put(menuInfo.getMenuId(), menuInfo);
                mMenuArray.add(menuInfo);
                SettingMyHomeActivity.mMenuIDArray.add(menuInfo.getId());
            }

            // When every cached entry was null, the collections stay cleared and false is
            // returned.
            if (mMenuArray.isEmpty()) {
                return false;
            }

            updateDefaultTab();
            // Passes a copy, so changes buildTabs makes to its list do not reach mMenuArray.
            buildTabs(new ArrayList<>(mMenuArray));
            mTabsContainer.setVisibility(View.VISIBLE);

            // In child mode ("1") the tabs are still built but the bar stays hidden.
            if (Utils.getCurrentUserProfile() != null && "1".equals(Utils.getCurrentUserProfile().childMode)) {
                mTabsContainer.setVisibility(View.GONE);
            }

            // Runs last, after the tab views exist and the default tab index was updated.
            setDefaultTab();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions and
     * already-granted cases return early. The request is posted 500 ms later on the main looper.
     */
    private void requestNotificationPermissionAsync() {
        try {
            if (Build.VERSION.SDK_INT <= 32) {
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
                        // 888 is the request code handed back in the permission result callback.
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
     * A null intent opens MainActivity. LauncherActivity is placed beneath the target in the back
     * stack, so Back from the notification returns into the app.
     */
    private void sendNotification(String title, String message, Intent intent, String imageURL) {
        Intent mIntent = intent;
        if (intent == null) {
            mIntent = new Intent(this, MainActivity.class);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.e(this);
        stackBuilder.b(new Intent(this, LauncherActivity.class));
        stackBuilder.a(mIntent);

        // Milliseconds modulo 10000 give a request code from 0 to 9999. For example, a time ending
        // in ...123456 gives 3456.
        int requestID = (int) (new Date().getTime() % 10000);

        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and up.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        String contentTitle = TextUtils.isEmpty(title) ? getString(R.string.app_name) : title;

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Text-only version of the notification, used when the image cannot be loaded.
        Runnable showNormal = () -> {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainActivity.this, channelId)
                    .E(R.mipmap.ic_notification)
                    .r(contentTitle)
                    .q(message)
                    .G(new NotificationCompat.BigTextStyle().h(message))
                    .j(true)
                    .setSound(defaultSoundUri)
                    .p(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
            // On API 26 and up, a notification on a channel that does not exist is not shown, so
            // the channel is created before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelSupport.ensureAvailable();
                NotificationChannel channel = NotificationChannelFactory.create(channelId
                        , MainActivity.this.getString(R.string.app_name)
                        , NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify(NotificationId.getID(), notificationBuilder.c());
        };

        // Kept in a field because Picasso holds a Target only weakly. A local Target could be
        // collected before the image arrives, and then no notification would be posted.
        notificationTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(MainActivity.this, channelId)
                        .E(R.mipmap.ic_notification)
                        .r(contentTitle)
                        .q(message)
                        .setLargeIcon(bitmap)
                        .G(new NotificationCompat.BigPictureStyle()
                                .j(bitmap)
                                .i(null))
                        .j(true)
                        .setSound(defaultSoundUri)
                        .p(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) MainActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannelSupport.ensureAvailable();
                    NotificationChannel channel = NotificationChannelFactory.create(channelId
                            , MainActivity.this.getString(R.string.app_name)
                            , NotificationManager.IMPORTANCE_DEFAULT);
                    notificationManager.createNotificationChannel(channel);
                }
                notificationManager.notify(NotificationId.getID(), notificationBuilder.c());
            }

            @Override
            public void onBitmapFailed(java.lang.Exception e, Drawable errorDrawable) {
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

    private Target notificationTarget;


    /**
     * Clicks the tab view stored for mDefaultTab. If that tab does not exist, nothing happens.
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
     * Shows the full-cover ad only when no AdDialogFragment exists yet, the activity is alive and
     * mFullCoverAd is loaded. Any dialog still showing is dismissed first, so mAdDialog refers to
     * a single dialog.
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


    public static AdManagerAdView gammaglev_adView;


    /**
     * Uses the first ad with action type "701", a non-empty internetAdId2App and a menuId equal to
     * menuIDPre. If none matches, the unit id stays "". Any exception, including a null mMeglevAd,
     * is swallowed after gam_meglev has already been made visible.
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
            // Fixed 100 x 100 size.
            AdSize adSize = new AdSize(100, 100);
            gammaglev_adView.setAdSize(adSize);

            adcontainer.removeAllViews();
            adcontainer.addView(gammaglev_adView);

            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            gammaglev_adView.loadAd(adRequest);

            // Closing removes the ad view and hides the wrapper. The close button is re-bound on
            // every call.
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


    public static AdMaglev adMaglev = null;
    public static Ad mMeglevAd = null;
    public static Ad mFullCoverAd = null;
    public static AlertDialog mReminderAlertDialog = null;

    /**
     * Set to 1 while an ad request is pending, so further calls return early. Every listener
     * callback resets it to 0.
     */
    static int waitformeglavinit = 0;

    /**
     * Does nothing while an ad is on screen or a request is pending.
     */
    public static void showMeglevAdDialog(FragmentActivity context, String menuIDPre) {
        try {
            if (adMaglev != null) {
                if (adMaglev.isShown()) return;

            }

            if (waitformeglavinit == 1) return;

            waitformeglavinit =1;
            adMaglev = new AdMaglev(context, 39);

            String InternetAdIdApp = "";
            // Uses the first ad whose menuId equals menuIDPre or is "". When menuIDPre is "", the
            // very first ad is used.
            for (int i = 0; i < mMeglevAd.getAdsList().size(); i++) {
                if (mMeglevAd.getAdsList().get(i).getMenuId().equals(menuIDPre) || mMeglevAd.getAdsList().get(i).getMenuId().equals("") || menuIDPre.equals("")) {
                    InternetAdIdApp = mMeglevAd.getAdsList().get(i).getInternetAdIdApp();
                    break;
                }
            }

            if (InternetAdIdApp.equals("")) {
                return;
            }

            if (!Availability.isActivityAlive(context)) {
                return;
            }

            // The id must parse as an int. Otherwise the NumberFormatException is swallowed by the
            // outer catch.
            adMaglev.getAdMaglev(Integer.parseInt(InternetAdIdApp));
            adMaglev.outputDebugInfo = true;

            adMaglev.setOnAdMaglevListener(new AdMaglevListener() {
                                               @Override
                                               public void onSuccessToAdMaglev() {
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

                                               // Releases the ad and clears the static reference,
                                               // so the next call creates a new AdMaglev.
                                               @Override
                                               public void onCloseToAdMaglev() {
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
            e.printStackTrace();
        }
    }

    /**
     * Dismisses any showing login dialog so only the newest one is kept. mContext must be a
     * BaseActivity.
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
     * Adds the fragment only once per tag; an existing fragment with that tag is left in place.
     * Nothing is added when the activity has no content_ai_core view.
     */
    public static void showFragment_ai(FragmentActivity context, String fragName) {
        try {
            if (context.getSupportFragmentManager().findFragmentByTag(fragName) != null) {
                LOG.d("restore fragment: " + context.getSupportFragmentManager().findFragmentByTag(fragName));
            } else {
                if (context.findViewById(R.id.content_ai_core) != null) {
                    CategoryAiFragment frag = CategoryAiFragment.newInstance();
                    FragmentTransaction ft = context.getSupportFragmentManager().m();
                    ft.c(R.id.content_ai_core, frag, fragName);
                    ft.y(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    ft.j();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the AI button to its small form. A view that is still null is skipped.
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

    private void showDrawerLoadingOverlay(boolean show) {
        if (mProgressView != null) {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The dialog appears only on API 31 and up, when exact alarms are not allowed and the
     * preference is not "1". "不再詢問" stores "1", so later calls skip the check.
     */
    public static void showReminderPermission(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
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
                                // Checks again at click time, since the permission may have been
                                // granted while the dialog was open. The package URI opens the
                                // setting for this app only.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    if (!alarmManager.canScheduleExactAlarms()) {
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                        intent.setData(uri);
                                        ((Context) context).startActivity(intent);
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
     * mContext must be a FragmentActivity. Any showing subscribe dialog is dismissed first.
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
     * Static accessors that read the instance fields of the given activity.
     */
    public static ItemAdapter getAdapter(MainActivity currentActivity) {
        return currentActivity.mAdapter;
    }

    public static Activity getContext(MainActivity currentActivity) {
        return currentActivity.mContext;
    }
}
