/*
 * Sends Firebase Analytics events and user properties for the app, and tags Crashlytics reports
 * with the app instance ID. A shared static FirebaseAnalytics instance and context are created
 * lazily by initialize. Each sending method calls initialize on demand and returns quietly if
 * setup still fails. sendApiResponseEvent normalizes its fields and hands them to sendEvent, which
 * refreshes the account-derived user properties before logging. sendStreamingErrorEvent builds its
 * own bundle from the stream URL, a DNS lookup and the error text, while GetPseudoID fills
 * App.pseudoId asynchronously for setupLogKey to copy into Crashlytics.
 */
package com.galvonex.ottPlayer.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Encoding;
import com.galvonex.ottPlayer.util.LOG;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnalyticsHelper {
    /**
     * Shared by every static method; it is null until initialize first runs and is never
     * reassigned after that.
     */
    private static FirebaseAnalytics mAnalytics;
    /**
     * Replaced on every initialize call and read only by isInitialized.
     */
    private static Context mContext;

    /**
     * Asks for the app instance ID asynchronously, so App.pseudoId keeps its earlier value until
     * the task succeeds, and a failed task leaves it untouched. On success the ID becomes both a
     * Crashlytics custom key and the Crashlytics user ID, each set in its own try so that one
     * failure does not skip the other.
     */
    public static void GetPseudoID(Context context){
        try {
            FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(Task task) {
                    try {
                        if (task.isSuccessful()){
                            App.pseudoId = (String) task.getResult();
                            try {
                                FirebaseCrashlytics.getInstance().setCustomKey("user.id",App.pseudoId);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                FirebaseCrashlytics.getInstance().setUserId(App.pseudoId);

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create the analytics instance only once.
     */
    public synchronized static void initialize(Context context) {
        mContext = context;
        // Obtain the FirebaseAnalytics instance.

        if (mAnalytics == null) {
            // Built from the application context so the shared instance does not hold on to the
            // caller's context.
            mAnalytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
        }

    }

    private static boolean isInitialized() {
        return mContext != null && mAnalytics != null;
    }

    /**
     * Cuts the string to at most length characters, so a 150-character string becomes its first
     * 100; str must be non-null because length() is called on it.
     */
    private static String limitStringLength(int length, String str) {
        if (str.length() > length) {
            return str.substring(0, length);
        }
        return str;
    }

    /**
     * Null or empty fields become "_" and the rest are cut to 100 characters before the event is
     * forwarded under the fixed name api_response.
     */
    public static void sendApiResponseEvent(Context context, String category, String action, String label) {
        if (TextUtils.isEmpty(category)) {
            category = "_";
        } else {
            category = limitStringLength(100, category);
        }
        if (TextUtils.isEmpty(action)) {
            action = "_";
        } else {
            action = limitStringLength(100, action);
        }
        if (TextUtils.isEmpty(label)) {
            label = "_";
        } else {
            label = limitStringLength(100, label);
        }
        // Only the single action value compared here logs at debug level; every other action is
        // logged as an error.
        if ("回傳成功".equals(action)) {
            LOG.d("api_response category: " + category + ", action: " + action + ", label: " + label);
        } else {
            LOG.e("api_response category: " + category + ", action: " + action + ", label: " + label);
        }
        sendEvent(context, "api_response", category, action, label);
    }

    public static void sendEvent(Context context, String name, String category, String action, String label) {
        try {
            LOG.d("sendEvent() name: " + name + ", category: " + category + ", action: " + action + ", label: " + label);

            // Initializes lazily with the given context; the second check returns silently if the
            // instance still could not be created.
            if (!isInitialized()) {
                initialize(context);
            }

            if (!isInitialized()) {
                return;
            }

            Bundle bundle = new Bundle();
            // Empty fields are left out of the bundle rather than sent as blanks.
            if (!TextUtils.isEmpty(category)) {
                bundle.putString("EventCategory", category);
            }

            if (!TextUtils.isEmpty(action)) {
                bundle.putString("EventAction", action);
            }

            if (!TextUtils.isEmpty(label)) {
                bundle.putString("EventLabel", label);
            }


            // If the device ID lookup fails, only that parameter is dropped and the event is still
            // sent.
            try {
                bundle.putString("DeviceId", OttService.getDeviceId(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each account-derived user property is reset to an empty string when its value is
            // missing, so a value from an earlier login is not carried into this event.
            String loginMethod = AccountManager.getLogin(context) != null ? AccountManager.getLogin(context).getLoginMethod() : null;
            if (!TextUtils.isEmpty(loginMethod)) {
                mAnalytics.setUserProperty("LoginMethod", loginMethod);
            } else {
                mAnalytics.setUserProperty("LoginMethod", "");
            }
            String authfor = App.joinProductIds();
            if (!TextUtils.isEmpty(authfor)) {
                mAnalytics.setUserProperty("Authfor", authfor);
            } else {
                mAnalytics.setUserProperty("Authfor", "");
            }
            String loginId = AccountManager.getLoginId(context);
            if (!TextUtils.isEmpty(loginId)) {
                mAnalytics.setUserProperty("AuthloginId", "ID" + loginId);
            } else {
                mAnalytics.setUserProperty("AuthloginId", "");
            }
            String sessionId = AccountManager.getSessionId(context);
            if (!TextUtils.isEmpty(sessionId)) {
                // Stores only the first 35 characters of the session ID.
                mAnalytics.setUserProperty("SessionID", sessionId.substring(0, 35));
            } else {
                // No session: clear the account-related user properties.
                try {
                    // These null assignments run after the empty-string ones above, so with no
                    // session those properties end up cleared rather than empty, and the analytics
                    // user ID is cleared as well.
                    mAnalytics.setUserProperty("SessionID", null);
                    mAnalytics.setUserId(null);
                    mAnalytics.setUserProperty("LoginMethod", null);
                    mAnalytics.setUserProperty("Authfor", null);
                    mAnalytics.setUserProperty("AuthloginId", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                mAnalytics.setUserProperty("DeviceId", OttService.getDeviceId(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (AccountManager.isLoggedIn(context)) {
                    String pid = null;
                    // The profile ID is the last 35 characters of App.userToken. A 50-character
                    // token gives agent 15 and characters 15 to 49. A 20-character token gives a
                    // negative agent and is used whole.
                    int agent = App.userToken.length() - 35;
                    if (agent < 0) {
                        pid = App.userToken.substring(0, App.userToken.length());
                    } else {
                        pid = App.userToken.substring(App.userToken.length() - 35, App.userToken.length());
                    }
                    mAnalytics.setUserProperty("userProfileId", pid);
                } else {
                    // Logged-out users get the placeholder "_".
                    String pid = "_";
                    mAnalytics.setUserProperty("userProfileId", pid);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Refreshes the Crashlytics key from App.pseudoId right before each event, which picks
            // up an ID that arrived after GetPseudoID was called.
            setupLogKey();
            mAnalytics.logEvent(name, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendStreamingErrorEvent(Context context, String eventName, String channelProgram,
                                               String streamingUrl, int resultCode, String errorMessage) {
        if (!isInitialized()) {
            initialize(context);
        }
        if (!isInitialized()) {
            return;
        }

        // Each streaming field falls back to "_" when the URL is empty or cannot be parsed or
        // resolved, so every event carries the same keys.
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", channelProgram);
        if (!TextUtils.isEmpty(streamingUrl)) {

            try {
                // Host and path come from Android's lenient Uri parser, each cut to 100
                // characters.
                Uri uri = Uri.parse(streamingUrl);
                if (uri.getHost() != null && !TextUtils.isEmpty(uri.getHost())) {
                    bundle.putString("streamingHost", limitStringLength(100, uri.getHost()));
                } else {
                    bundle.putString("streamingHost", "_");
                }
                if (uri.getPath() != null && !TextUtils.isEmpty(uri.getPath())) {
                    bundle.putString("streamingPath", limitStringLength(100, uri.getPath()));
                } else {
                    bundle.putString("streamingPath", "_");
                }
            } catch(Exception e) {
                bundle.putString("streamingHost", "_");
                bundle.putString("streamingPath", "_");
            }

            try {
                // InetAddress.getByName does a DNS lookup that can block the calling thread. The
                // resolved IP address and its canonical host name are recorded.
                InetAddress inetAddress = InetAddress.getByName(new URL(streamingUrl).getHost());
                if (inetAddress.getHostAddress() != null && !TextUtils.isEmpty(inetAddress.getHostAddress())) {
                    bundle.putString("streamingAddress", limitStringLength(100, inetAddress.getHostAddress()));
                } else {
                    bundle.putString("streamingAddress", "_");
                }
                if (inetAddress.getCanonicalHostName() != null && !TextUtils.isEmpty(inetAddress.getCanonicalHostName())) {
                    bundle.putString("dnsAddress", limitStringLength(100, inetAddress.getCanonicalHostName()));
                } else {
                    bundle.putString("dnsAddress", "_");
                }
            } catch (MalformedURLException e) {
                bundle.putString("streamingAddress", "_");
                bundle.putString("dnsAddress", "_");
            } catch (UnknownHostException e) {
                bundle.putString("streamingAddress", "_");
                bundle.putString("dnsAddress", "_");
            }
        } else {
            bundle.putString("streamingHost", "_");
            bundle.putString("streamingPath", "_");
            bundle.putString("streamingAddress", "_");
            bundle.putString("dnsAddress", "_");
        }

        try {
            // Hashes the login ID plus a fixed suffix through Encoding.md5; any exception from
            // this step yields "_".
            bundle.putString("LogSN", Encoding.md5(AccountManager.getLoginId(context)+"ottscccontentauthorizationgetcontenturl"));
        } catch (Exception e) {
            bundle.putString("LogSN", "_");
        }
        // Uses local device time in the default locale, formatted without a time zone.
        bundle.putString("errorTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        if (!TextUtils.isEmpty(errorMessage)) {
            // Splits the error text into 100-character slices and logs one event per slice,
            // reusing the bundle and overwriting errorMessage each time. A 250-character message
            // yields three events with slices 0–99, 100–199 and 200–249.
            for (int i = 0; i < errorMessage.length(); i += 100) {
                bundle.putString("errorMessage", i + 100 > errorMessage.length() ? errorMessage.substring(i) : errorMessage.substring(i, i + 100));
                mAnalytics.logEvent(eventName, bundle);
            }
        } else {
            bundle.putString("errorMessage", "_");
            mAnalytics.logEvent(eventName, bundle);
        }
    }


    /**
     * 設置firebase分析user ID.
     *
     * @param id user ID
     */
    public static void setUserId(Context context,String id) {
        try{
            if (!isInitialized()) {
                initialize(context);
            }

            // Null or empty IDs are ignored; others get the "ID" prefix, the same prefix sendEvent
            // gives the AuthloginId property.
            if (isInitialized() && id != null && !id.equals("")) {
                mAnalytics.setUserId("ID" + id);

            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Copies the current App.pseudoId into the Crashlytics user.id key; sendEvent calls this
     * before every logged event.
     */
    public static void setupLogKey() {
        FirebaseCrashlytics.getInstance().setCustomKey("user.id",App.pseudoId);
    }
}
