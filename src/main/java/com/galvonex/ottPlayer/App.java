/*
 * Application subclass that sets up process-wide services at launch and keeps app state in public
 * static fields that other classes read and write. A static initializer puts the org.spongycastle
 * BouncyCastleProvider first in the JCA provider list when the class is loaded. onCreate then runs
 * these steps in order: update the Play Services security provider on older Android, record the
 * app version name, turn off ButterKnife debugging, and initialize Joda-Time and analytics. It
 * then starts two self-repeating cache-clearing tasks and registers per-activity screen-capture
 * callbacks. On API 34 and above, these callbacks can show a single warning dialog through
 * showScreenCaptureWarning.
 */
package com.galvonex.ottPlayer;

import android.app.Activity;
import android.app.Activity.ScreenCaptureCallback;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.multidex.MultiDex;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.AdDisplayMapping;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.ServerStatus;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.model.VersionInfo;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OttCacheManager;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import java.security.Security;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.danlew.android.joda.JodaTimeAndroid;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class App extends Application {
    static {
        try {
            // Position 1 is the highest priority, so lookups that name no provider try this one
            // first; a failure is only printed and class loading continues.
            Security.insertProviderAt(new BouncyCastleProvider(), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static boolean screenCaptureWarned = false;


    /**
     * Created in registerScreenCaptureCallbacks only on API 34 and above, so it stays null on
     * older devices.
     */
    public ScreenCaptureCallback screenCaptureCallback;

    public static boolean initialized = false;

    public static ServerStatus serverStatus = null;

    public static Map<String, Boolean> sessionCache = new HashMap<>();
    public static List<UserProfileInfo> productList;
    public static ArrayList<ParentalProductCategories> channelList;
    public static ParentalProductCategories parentalCategories;
    public static AdDisplayMapping adMapping;
    public static boolean autoPlayEnabled = true; // default is on
    public static boolean adsEnabled = true;
    public static boolean watermarkEnabled = true;
    public static boolean castEnabled = true;
    public static int maxRetries = 5;
    public static String deviceToken;
    public static String userToken = "";
    public static String accountId = "";
    public static String sessionState = "0";
    public static int screenWidth;
    public static boolean isWideMode = false;
    public static ArrayList recentItems = new ArrayList<>();
    public static MainActivity mainActivity = null;
    public static OttCacheManager cacheManager;
    public static long lastClearTime = 0;
    public static VersionInfo versionInfo = new VersionInfo();
    public static boolean pipSupported = true;
    public static boolean isPlaying = false;
    public static Map statusMap = new HashMap<>();
    public static boolean isCasting = false;
    public static Date lastSyncDate = new Date();
    public static Date lastRefreshDate = new Date();
    public static Date launchDate;
    public static String chatUrl = "https://chat.support.example/?b=FixedLine&s=video&f=CSAPP";
    public static String chatRoomId = "";
    public static String chatUserId = "";
    public static String chatSubject = "";
    public static String drmToken = "";
    public static String llhlsFlag = "";
    public static String sourceTag = "";
    public static String pseudoId = "";
    public static String watermarkText = "";
    public static String watermarkUrl = "";
    public static String staticDataUrl = "";
    /**
     * Holds the one warning dialog from showScreenCaptureWarning, so further captures do not stack
     * more dialogs while it is showing.
     */
    public static AlertDialog screenCaptureDialog=null;

    /**
     * Both handlers use the no-argument constructor, so they bind to the Looper of the thread that
     * constructs the Application, and their tasks run there.
     */
    public Handler cacheHandler = new Handler();
    public Handler timeoutHandler = new Handler();
    /**
     * Clears the cache, then reposts itself on cacheHandler after 60 * 60 * 1000 ms, one hour, so
     * it repeats for the life of the process once posted; it reads the static cacheManager, which
     * must be set before the first run.
     */
    public final Runnable clearCacheTask = new Runnable() {
        @Override
        public void run() {
            cacheManager.ClearCache();
            cacheHandler.postDelayed(this, 60 * 60 * 1000);
        }
    };
    /**
     * Same self-rescheduling pattern as clearCacheTask, but for the timeout cache and every 60 *
     * 1000 ms, one minute.
     */
    public final Runnable clearTimeoutTask = new Runnable() {
        @Override
        public void run() {
            cacheManager.ClearTimeoutCache();
            timeoutHandler.postDelayed(this, 60 * 1000);
        }
    };
    public static Point screenSize;

    /**
     * 錄影中秀警告
     */
    public static void showScreenCaptureWarning(Context context) {
        try {
            Log.d("ct","ShowScreenCaptureWarning");
            // A dialog built on another context is dismissed but the field is not cleared; the
            // dismissed dialog then reports not showing, so the next check falls through and a new
            // dialog is built on the current context.
            if(screenCaptureDialog!=null&&screenCaptureDialog.getContext()!=context){
                if(screenCaptureDialog!=null)
                    screenCaptureDialog.dismiss();
                Log.d("ct","dialog_warning.getContext()!=context");
            }
            // While a warning is on screen, further captures return here, so repeated captures
            // show at most one dialog.
            if(screenCaptureDialog!=null && screenCaptureDialog.isShowing() == true){
                Log.d("ct","dialog_warning.isShowing() == true");

                return;
            }

            // The positive button has no listener, so pressing it just closes the dialog;
            // setCancelable(true) also lets back dismiss it. Any exception while building or
            // showing the dialog is printed and swallowed.
            screenCaptureDialog  = new AlertDialog.Builder(context)
                    .setCancelable(true)
                    .setTitle("提醒")
                    .setMessage("為了保護您的個資，請避免在此畫面截圖、錄影並傳送給其他人")
                    .setPositiveButton("確認", null)
                    .create();
            screenCaptureDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 將 DisplayCutout 的 insets 套用到指定 view 的 padding 上
     *
     * @param targetView 要套用 padding 的 view
     */
    public static void applyCutoutPadding(View targetView) {
        if (targetView == null) return;
        // Each time insets are dispatched, the view's padding is replaced by the cutout's safe
        // insets; with no cutout, the padding is left as it was. The insets are returned unchanged
        // rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(targetView, (v, windowInsets) -> {
            DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
            if (cutout != null) {
                v.setPadding(
                        cutout.getSafeInsetLeft(),
                        cutout.getSafeInsetTop(),
                        cutout.getSafeInsetRight(),
                        cutout.getSafeInsetBottom()
                );
            }
            return windowInsets;
        });
    }

    /**
     * Joins the product IDs of MainActivity.ProductAuthorizationResult in list order with "|"
     * before every item after the first, tracked by count. For example, IDs A, B and C give
     * "A|B|C", and an empty list gives "".
     */
    public static String joinProductIds() {
        int count = 0;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < MainActivity.ProductAuthorizationResult.size(); i++) {
            if (count > 0)
                result.append("|");

            result.append(MainActivity.ProductAuthorizationResult.get(i).getProductId());
            count++;
        }

        return result.toString();
    }



    public static boolean isPreAndroid9() {
        // True below API 28, Android 9; installSecurityProvider does its work only when this is
        // true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, right after the base context is attached and before
        // classes from secondary dex files are needed.
        MultiDex.install(this);
    }

    public void disableButterKnifeDebug() {
        ButterKnife.setDebug(false);
    }

    public void initJodaTime() {
        JodaTimeAndroid.init(this);
    }

    public void initAnalytics() {
        AnalyticsHelper.initialize(getApplicationContext());
    }

    public void startCacheTimers() {
        // cacheManager is assigned before either task is posted because both runnables use it.
        // Each task first runs after 1000 ms and then reschedules itself, so calling this twice
        // would post a second copy of each and double the clearing rate.
        cacheManager = new OttCacheManager(this);
        cacheHandler.postDelayed(clearCacheTask, 1000);
        timeoutHandler.postDelayed(clearTimeoutTask, 1000);
    }

    public final void registerScreenCaptureCallbacks() {
        // This callback's onScreenCaptured is empty; the warnings come from the per-activity
        // callbacks registered below.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            screenCaptureCallback = new ScreenCaptureCallback() {
                @Override
                public void onScreenCaptured() {
                }
            };
        }

        // On API 34 and above, each started activity gets a capture callback, removed again when
        // it stops. The warning appears only when Utils.isBlockingDialogOpen() returns true.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Maps each started activity to its own callback, so onActivityStopped can unregister
            // the exact instance that was registered.
            private final Map<Activity, ScreenCaptureCallback> captureCallbacks = new HashMap<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
               if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                   // The started activity is held here, so the warning dialog is built on the
                   // activity that was on screen when the capture happened.
                   Activity ac = activity;
                    ScreenCaptureCallback callback = new ScreenCaptureCallback() {
                        @Override
                        public void onScreenCaptured() {
                            if (Utils.isBlockingDialogOpen())
                                showScreenCaptureWarning(ac);
                        }
                    };
                    captureCallbacks.put(activity, callback);
                    // Delivered on the activity's main executor, so showScreenCaptureWarning runs
                    // on the UI thread, as dialogs require.
                    activity.registerScreenCaptureCallback(activity.getMainExecutor(), callback);
               }

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // remove returns null for an activity that was never recorded, and then
                    // nothing is unregistered.
                    ScreenCaptureCallback callback = captureCallbacks.remove(activity);
                    if (callback != null)
                        activity.unregisterScreenCaptureCallback(callback);
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            } });
    }

    public final void installSecurityProvider() {
        // On Android 9 and later this returns at once; only older devices ask Play Services to
        // update the security provider.
        if (!isPreAndroid9()) {
            LOG.d("Skip security provider update on modern Android: " + Build.VERSION.SDK_INT);
            return;
        }

        try {
            // installIfNeeded runs synchronously, so here it blocks the main thread during
            // onCreate until it finishes or throws.
            ProviderInstaller.installIfNeeded(this);
            LOG.d("Security Provider installed successfully");
        } catch (GooglePlayServicesRepairableException e) {
            // A repairable error posts a system notification for the user to resolve Play
            // Services. The other failures are only logged, and startup goes on.
            GoogleApiAvailability.getInstance().showErrorNotification(this, e.getConnectionStatusCode());
            LOG.e("Google Play Services repairable error: " + e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            LOG.e("Security Provider not available");
        } catch (SecurityException e) {
            LOG.e("Security Provider update skipped due to security exception: " + e.getMessage());
        } catch (Exception e) {
            LOG.e("Unknown error updating security provider");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        installSecurityProvider();

        StrictMode.ThreadPolicy policy = (new StrictMode.ThreadPolicy.Builder()).permitAll().build();
        deviceToken = Utils.getAppVersionName(this);
        disableButterKnifeDebug();
        initJodaTime();
        initAnalytics();
        // startCacheTimers creates cacheManager, which the posted tasks need. The screen-capture
        // callbacks are registered last and apply to activities started after registration.
        startCacheTimers();
        registerScreenCaptureCallbacks();
    }
}
