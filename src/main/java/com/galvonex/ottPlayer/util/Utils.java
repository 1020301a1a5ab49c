/*
 * Static helpers shared across the player's screens: time-window and age checks on timestamps,
 * parental-level and category tests, view styling and span wiring, screen and window size queries,
 * and two network calls routed through RxHelper and OttService. The time checks share one piece of
 * offset state: syncServerTime stores App.lastClearTime, and getServerDate subtracts it from the
 * device clock, so the period checks see corrected time only after syncServerTime has run. Several
 * lookups read static state held by other classes, such as App.channelList, App.productList,
 * App.userToken, App.screenSize, MainActivity's favourite set and various dialog flags. When that
 * state is absent they fall back to a negative result, null, or a freshly computed value. Many
 * methods catch exceptions, print the trace and return a fixed default instead of throwing.
 */
package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.ui.LoginRecordActivity;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.InfoActivity;
import com.galvonex.ottPlayer.ui.LoginDialogFragment;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.ui.PurchaseRecordActivity;
import com.galvonex.ottPlayer.ui.SubscribeDialogFragment;
import com.galvonex.ottPlayer.ui.UserProfileSelectActivity;
import com.galvonex.ottPlayer.ui.widget.ClickSpan;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Utils {
    /**
     * 目前時間是否在開始與結束時間之間
     **/
    public static boolean isWithinValidPeriod(String mId, String mStartTime, String mEndTime) {
        long currentTime;
        long startTime;
        long endTime;
        try {
            // Server time is cut to whole seconds, while start and end are raw longs parsed from
            // the strings and compared unchanged. A null or non-numeric bound lands in the catch
            // and counts as within the period. Both comparisons are strict, so a current time
            // equal to either bound is outside.
            currentTime = getServerDate().getTime() / 1000;
            Date start = new Date(Long.parseLong(mStartTime));
            startTime = start.getTime();
            Date end = new Date(Long.parseLong(mEndTime));
            endTime = end.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
        return currentTime > startTime && currentTime < endTime;
    }

    public static boolean isExpired(String mId, String mStartTime, String mEndTime) {
        long currentTime = 0;
        long startTime = 0;
        long endTime = 0;

        try {
            // Parsing matches isWithinValidPeriod. Unparseable bounds also return true here,
            // meaning expired. The result is true only when server seconds are strictly past both
            // the end value and the start value.
            currentTime = getServerDate().getTime() / 1000;
            Date start = new Date(Long.parseLong(mStartTime));
            startTime = start.getTime();
            Date end = new Date(Long.parseLong(mEndTime));
            endTime = end.getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        }
        return currentTime > endTime && currentTime > startTime;
    }

    public static boolean isNotYetStarted(String mId, String mStartTime, String mEndTime) {
        try {
            long currentTime = getServerDate().getTime() / 1000;
            // Unlike the two checks above, the start here is a text date read in the device's
            // default time zone and converted to seconds. Any parse failure returns false, so
            // malformed input is treated as already started.
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
            DateTime start = formatter.parseDateTime(mStartTime);
            long startTime = start.getMillis() / 1000;
            return currentTime < startTime;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 是否屬於兒童分類
     **/
    public static boolean isKidsVod(Vod vod) {
        boolean isKids = false;
        if (vod != null) {
            try {
                // A null category list means not kids. Any exception, such as from a null product,
                // is swallowed and leaves the result false. A single category whose string
                // contains the fixed path anywhere is enough, although the loop keeps scanning
                // after a match.
                if (vod.getProduct().getAllCategory() == null) {
                    return false;
                }
                for (int i = 0; i < vod.getProduct().getAllCategory().size(); ++i) {
                    if (vod.getProduct().getAllCategory().get(i).contains("/新版UX/影劇/兒童")) {
                        isKids = true;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return isKids;
    }

    public static boolean isParentalProductId(String arg1) {
        try {
            if (App.channelList != null) {
                // App.channelList is walked as raw objects, each cast to
                // ParentalProductCategories. A different element type or a null productId throws
                // into the catch and yields false. The first equal product id returns true.
                for (Object o : App.channelList) {
                    ParentalProductCategories item = (ParentalProductCategories) o;
                    if (item.getParentalProducts() != null) {
                        for (int i = 0; i < item.getParentalProducts().size(); ++i) {
                            if (item.getParentalProducts().get(i).getProductId().equals(arg1)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isFavoriteProduct(String arg1) {
        try {
            // Reads the favourite id set held statically on MainActivity; until that set exists,
            // every id reports as not favourite.
            Set<String> mMyFavoriteProductIdSet = MainActivity.mMyFavoriteProductIdSet;
            if (mMyFavoriteProductIdSet != null && mMyFavoriteProductIdSet.contains(arg1)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isAutoRotateEnabled(Context arg1) {
        int autoRotate = 0;
        try {
            // The system setting is 1 when rotation follows the sensor; a missing setting leaves 0
            // and reads as disabled.
            autoRotate = Settings.System.getInt(arg1.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return autoRotate == 1;
    }

    /**
     * 簡易移除標記
     **/
    public static void hideWithAnimation(View view) {
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_gone);
        view.setAnimation(fadeOut);
        view.setVisibility(View.GONE);
    }

    /**
     * 簡易顯示標記
     **/
    public static void showWithAnimation(View view) {
        // Mirror of hideWithAnimation using alpha_visible. The view becomes visible and takes
        // layout space at once, because a view animation changes only how it is drawn.
        Animation fadeOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_visible);
        view.setAnimation(fadeOut);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 檢查硬體是否支援UHD
     **/
    public static boolean isUhdSupported() {
        try {
            // Queries the first non-secure, non-tunneling H.264 decoder and asks whether it
            // handles 3840x2160 at 30 frames per second. No decoder, or a failed query, means
            // unsupported.
            MediaCodecInfo avcDecoderInfo =
                    MediaCodecUtil.getDecoderInfo("video/avc", false, false);
            if (avcDecoderInfo != null) {
                return avcDecoderInfo.isVideoSizeAndRateSupportedV21(3840, 2160, 30);
            } else {
                return false;
            }
        } catch (MediaCodecUtil.DecoderQueryException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void setClickableSpans(TextView view, String text, List<String> list, OnSpanClickListener listener) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // The text must be the list items in the same order, joined by exactly one character each,
        // because offsets come only from item lengths. Example: items "AB" and "C" in "AB,C" give
        // spans [0,2) and then [3,4). A text shorter than the items plus separators makes setSpan
        // throw.
        int index = 0;
        int chapterIndex = 0;
        // one separator character between consecutive items
        int separatorCount = 0;
        for (String item : list) {
            index += item.length();
            ssb.setSpan(new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(item);
                    }
                }
            }, chapterIndex, index + separatorCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            separatorCount++;
            chapterIndex = index + separatorCount;
        }
        view.setOnTouchListener(new ClickableSpanTouchListener());
        view.setText(ssb);
    }

    public static boolean isLevelAllowed(String mProductLevel, String mUserProfileLevel) {
        // Levels are strings ranked in the order 2, 3, 6, 4, 5. A product at level 2, 3, 6 or 4
        // admits a profile at that level or any later one in the order. Product level 0, 5 or any
        // other value always denies. Example: product "6" with profile "4" is allowed, with
        // profile "3" denied. A null product level throws NullPointerException.
        if (mProductLevel.equals("0")) {
            return false;
        } else if (mProductLevel.equals("2")) {
            if (mUserProfileLevel.equals("2") || mUserProfileLevel.equals("3") || mUserProfileLevel.equals("6") || mUserProfileLevel.equals("4") || mUserProfileLevel.equals("5")) {
                return true;
            } else {
                return false;
            }
        } else if (mProductLevel.equals("3")) {
            if (mUserProfileLevel.equals("3") || mUserProfileLevel.equals("6") || mUserProfileLevel.equals("4") || mUserProfileLevel.equals("5")) {
                return true;
            } else {
                return false;
            }
        } else if (mProductLevel.equals("6")) {
            if (mUserProfileLevel.equals("6") || mUserProfileLevel.equals("4") || mUserProfileLevel.equals("5")) {
                return true;
            } else {
                return false;
            }
        } else if (mProductLevel.equals("4")) {
            if (mUserProfileLevel.equals("4") || mUserProfileLevel.equals("5")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static List[] partition(List list, int maxLength) {
        // The array length is the ceiling of size divided by maxLength, and item i goes to list i
        // / maxLength, keeping order. Example: 7 items with maxLength 3 give lists of 3, 3 and 1.
        // An empty list gives an empty array, and maxLength 0 throws ArithmeticException.
        int length = list.size();
        int outputLength = length / maxLength;
        if (length % maxLength != 0) {
            outputLength++;
        }

        List[] output = new ArrayList[outputLength];
        for (int i = 0; i < outputLength; i++) {
            output[i] = new ArrayList<>();
        }

        for (int i = 0; i < length; i++) {
            output[i / maxLength].add(list.get(i));
        }

        return output;
    }

    public static void setTextGradient(TextView view, String text, int colors[]) {
        // The gradient runs diagonally from the origin to the point (measured text width, text
        // size). Colors are spread evenly because the positions argument is null, and the end
        // colors are clamped. The text is only measured here, not set into the view.
        float width = view.getPaint().measureText(text);
        float height = view.getTextSize();
        Shader textShader = new LinearGradient(0, 0, width, height, colors, null, Shader.TileMode.CLAMP);
        view.getPaint().setShader(textShader);
    }

    public static void setGradientBackground(View view, GradientDrawable.Orientation g, int[] colors) {
        setBackgroundDrawable(view, new GradientDrawable(g, colors));
    }

    public static void setRatingColor(RatingBar view, int color) {
        // Tints only the layer at index 2 with SRC_ATOP. A progress drawable that is not a
        // LayerDrawable, or that has fewer than three layers, throws.
        LayerDrawable stars = (LayerDrawable) view.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setBackgroundDrawable(View view, Drawable d) {
        view.setBackground(d);
    }

    /**
     * 呼叫網路API, 要確認有登入態
     **/
    public static void postOttAction(Context context, String type, String param, OnCompleteListener listener) {
        // Without a session id nothing is sent and the listener is never called. Otherwise the
        // request waits on network availability through RxHelper, then sends type and param via
        // OttService.updateFavoriteCategory. The listener runs for each emitted response; errors
        // go only to the base subscriber and never reach the listener.
        String sessionId = AccountManager.getSessionId(context);
        if (!TextUtils.isEmpty(sessionId)) {
            RxHelper.observeAvailability(context).flatMap(RxHelper.gateOnNetwork(context, OttService.updateFavoriteCategory(context, sessionId, type, param))).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }

                @Override
                public void onNext(OttResponse ottResponse) {
                    super.onNext(ottResponse);
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
    }

    public static String getChineseMonthName(Context arg1, int arg2) {
        // Maps 1 to 12 to fixed month names; any other number, including 0, returns an empty
        // string.
        switch (arg2) {
            case 1: {
                return "一月";
            }
            case 2: {
                return "二月";
            }
            case 3: {
                return "三月";
            }
            case 4: {
                return "四月";
            }
            case 5: {
                return "五月";
            }
            case 6: {
                return "六月";
            }
            case 7: {
                return "七月";
            }
            case 8: {
                return "八月";
            }
            case 9: {
                return "九月";
            }
            case 10: {
                return "十月";
            }
            case 11: {
                return "十一月";
            }
            case 12: {
                return "十二月";
            }
        }
        return "";
    }

    public static String getWeekdayName(Context context, int arg2) {
        // Numbering is Monday-first, from 1 for Monday to 7 for Sunday, with names read from
        // string resources; other values give an empty string.
        switch (arg2) {
            case 1: {
                return context.getString(R.string.MONDAY);
            }
            case 2: {
                return context.getString(R.string.TUESDAY);
            }
            case 3: {
                return context.getString(R.string.WEDNESDAY);
            }
            case 4: {
                return context.getString(R.string.THURSDAY);
            }
            case 5: {
                return context.getString(R.string.FRIDAY);
            }
            case 6: {
                return context.getString(R.string.SATURDAY);
            }
            case 7: {
                return context.getString(R.string.SUNDAY);
            }
        }
        return "";
    }

    public static boolean isLandscape(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Rotation is measured from the device's natural orientation, so only 90 or 270 degrees
        // counts as landscape, independent of the configuration's orientation value.
        int displayRotation = windowManager.getDefaultDisplay().getRotation();
        return displayRotation == Surface.ROTATION_90 ||
                displayRotation == Surface.ROTATION_270;
    }

    /**
     * 是否有擋住使用者操作的dialog或抽屜開啟
     **/
    public static boolean isBlockingDialogOpen() {
        // Checks static flags and dialogs owned by other screens. The first one set returns true,
        // so the order only decides which checks still run.
        if (LoginDialogFragment.bScreenCaptureWarning) {
            return true;
        }
        if (PurchaseRecordActivity.bScreenCaptureWarning) {
            return true;
        }
        if (LoginRecordActivity.bScreenCaptureWarning) {
            return true;
        }
        if (MainActivity.isDrawerOpen()) {
            return true;
        }

        if ((MainActivity.mLogoutDialog != null && MainActivity.mLogoutDialog.isShowing()) || (UserProfileSelectActivity.mLogoutDialog != null && UserProfileSelectActivity.mLogoutDialog.isShowing())) {
            return true;
        }

        if (InfoActivity.bScreenCaptureWarning) {
            return true;
        }

        if (SubscribeDialogFragment.bScreenCaptureWarning) {
            return true;
        }
        return false;
    }

    /**
     * 是否有可用網路
     **/
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or an active one that is not yet connected, both give false.
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnected();
    }

    public static void syncServerTime() {
        try {
            // The elapsed value from OttService becomes the offset that getServerDate subtracts
            // from the device clock. An exception leaves the previous offset in place.
            App.lastClearTime = OttService.getElapsedMillis();
            Log.d("ct","●●●●●"+App.lastClearTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 目前時間扣除與伺服器的時間差
     **/
    public static Date getServerDate() {
        Date now = new Date();
        // Example: with an offset of 5000 the returned date is five seconds behind the device
        // clock.
        return new Date(now.getTime() - App.lastClearTime);
    }

    public static Point getOrientedSize(Context context, int width, int height) {
        // Orders the two sides by the current rotation, whatever order they were passed in:
        // landscape puts the larger first, portrait the smaller first. Example: 1080 and 1920 give
        // (1920, 1080) in landscape and (1080, 1920) in portrait.
        Point point = new Point();
        if (isLandscape(context)) {
            if (height > width) {
                point.set(height, width);
            } else {
                point.set(width, height);
            }
        } else {
            if (height > width) {
                point.set(width, height);
            } else {
                point.set(height, width);
            }
        }
        return point;
    }

    public static String getAppVersionName(Context context) {
        // An unknown package leaves the empty string.
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    public static UserProfileInfo getCurrentUserProfile() {
        UserProfileInfo current = null;
        // Returns the first profile whose userProfileId equals App.userToken. It returns null when
        // the list is absent or nothing matches, and a null userProfileId in the list throws.
        if (App.productList != null) {
            for (int i = 0; i < App.productList.size(); ++i) {
                if (App.productList.get(i).userProfileId.equals(App.userToken)) {
                    current = App.productList.get(i);
                    break;
                }
            }
        }
        return current;
    }

    public static String[] toStringArray(List categories) {
        // Every element must be a String; any other type makes toArray throw ArrayStoreException.
        return (String[]) categories.toArray(new String[0]);
    }

    public static void showKeyboard(View v) {
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null view is ignored; SHOW_FORCED asks the input method to show even when the user
            // did not request it.
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }

    public static void hideKeyboard(View v) {
        if (v != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 是否已超過1天
     **/
    public static boolean isOlderThanOneDay(String timestamp) {
        // The timestamp is in seconds and is compared with the device clock, not getServerDate.
        // The difference must exceed 86400 strictly: a timestamp of 100000 against a current time
        // of 200000 differs by 100000, so the result is true. Non-numeric input throws
        // NumberFormatException.
        long currentTime = Long.parseLong(getCurrentTimeSeconds());
        long param = Long.parseLong(timestamp);
        long seconds = 24 * 60 * 60;
        return currentTime - param > seconds;
    }

    /**
     * dp轉pixel, 四捨五入
     **/
    public static int dpToPx(Context context, float dp) {
        float scale = 0;
        try {
            // Adding 0.5 before the int cast rounds positive results to the nearest pixel; density
            // 2.75 with 10 dp gives 27.5 + 0.5, which casts to 28. If resources cannot be read,
            // the dp value is returned truncated, as if density were 1.
            scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return (int) dp;
    }

    /**
     * dp轉pixel, 四捨五入
     **/
    public static int dpToPxInt(Context context, int dp) {
        // Same rounding as dpToPx but without the fallback, so a failure to read resources
        // propagates to the caller.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 去掉時間部分, 只保留日期
     **/
    public static DateTime truncateToDay(DateTime target) {
        try {
            // Formats the date in the default time zone and reparses it with Joda in the same
            // zone, which leaves the start of that day. Any failure returns the input unchanged.
            String dateTime = new SimpleDateFormat("yyyy/MM/dd").format(target.toDate());
            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy/MM/dd");
            DateTime returnDt = formatter.parseDateTime(dateTime);
            return returnDt;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return target;
    }

    /**
     * 目前時間(秒)
     **/
    public static String getCurrentTimeSeconds() {
        DateTime dt = new DateTime();
        // Device clock in truncated whole seconds, as a decimal string; isOlderThanOneDay parses
        // it back.
        long lseconds = dt.getMillis() / 1000;
        return String.valueOf(lseconds);
    }

    /**
     * 抓取android id
     **/
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void fetchVodInfo(Context context, String productId, String userProfileId, OnNextListener listener) {
        // Waits on network availability, then calls OttService.getVodInfoById, with the subscriber
        // labelled getVodInfoById. The listener receives only non-null results; errors and
        // completion are left to the base subscriber.
        RxHelper.observeAvailability(context).flatMap(RxHelper.gateOnNetwork(context, OttService.getVodInfoById(context, productId, userProfileId))).subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(context, "getVodInfoById") {
            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onNext(Vod vod) {
                super.onNext(vod);
                if (vod != null) {
                    if (listener != null) {
                        listener.onNext(vod);
                    }
                }
            }
        });
    }

    /**
     * App內線上文字, 以Base64儲存
     **/
    public static String getCopywrite(Context context, String key1, String key2) {
        // The stored preference must be JSON nested as copywrite, then key1, then key2, with the
        // leaf a Base64 string. A missing key or malformed JSON returns the empty string. The
        // decoded bytes become a String in the platform default charset.
        String copywrite = (String) com.galvonex.ottPlayer.menu.util.Prefs.get(context, "HollywoodCopywrite");
        try {
            JSONObject json = new JSONObject(copywrite);
            json = json.getJSONObject("copywrite");
            json = json.getJSONObject(key1);
            String value2encoded = json.getString(key2);
            byte[] bseconds = Base64.decode(value2encoded, Base64.DEFAULT);
            return new String(bseconds);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 依系統列insets設定根view的上下padding
     **/
    public static void applyWindowInsetsPadding(Activity activity) {
        try {
            // Pads the first child of the content frame: the top by the status bar inset and the
            // bottom by the system bars inset, with left and right forced to 0. The insets are
            // returned unconsumed, so dispatch continues. A missing child or any failure is
            // printed and leaves the padding unchanged.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            View child = rootView.getChildAt(0);

            ViewCompat.setOnApplyWindowInsetsListener(child, (v, insets) -> {
                try {
                    Insets bottomInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    Insets topInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    v.setPadding(0, topInsets.top, 0, bottomInsets.bottom);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return insets;
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取得螢幕實際尺寸
     **/
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        // On API 30 and later the size comes from the resource display metrics, reordered by
        // getOrientedSize. Earlier versions read the display's real metrics, which include system
        // decoration, in the order the display reports them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return getOrientedSize(context, displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenSize.set(metrics.widthPixels, metrics.heightPixels);
        }
        return screenSize;
    }

    /**
     * 取得視窗尺寸
     **/
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screenSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later the context must be an Activity, or the cast throws
            // ClassCastException. The size then comes from the current window rather than the
            // physical display.
            Activity activity = (Activity) context;
            return getOrientedSize(context, getWindowWidth(activity), getWindowHeight(activity));
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            screenSize.set(metrics.widthPixels, metrics.heightPixels);
        }
        return screenSize;
    }

    public static Point getCachedScreenSize(Context context) {
        Point size = new Point();
        // A stored App.screenSize is reordered for the current rotation, so it may be held in
        // either orientation; without it, the real size is computed again on each call.
        if (App.screenSize != null) {
            size = getOrientedSize(context, App.screenSize.x, App.screenSize.y);
        } else {
            size = getRealScreenSize(context);
        }
        return size;
    }

    public static int getWindowWidth(Activity context) {
        // On API 30 and later the width is the full window bounds, except in landscape on devices
        // under 600 dp smallest width. There the left and right system bar insets are subtracted,
        // even while the bars are hidden, because visibility is ignored. Example: bounds of 2400
        // with a 100 px side bar give 2300. Before API 30 the display metrics for the app area are
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            android.graphics.Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    && context.getResources().getConfiguration().smallestScreenWidthDp < 600) {
                int insetsWidth = insets.right + insets.left;
                return bounds.width() - insetsWidth;
            }
            return bounds.width();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels;
        }
    }

    public static int getWindowHeight(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Height is the full window bounds on API 30 and later, with no inset removed in any
            // orientation, unlike the landscape width rule in getWindowWidth.
            WindowMetrics windowMetrics = context.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            android.graphics.Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return bounds.height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        }
    }

    public static final Uri GSF_SERVICES_URI = Uri.parse( "content://com.google.android.gsf.gservices" );

    public static String getLocalIpAddress() {
        try {
            // Walks the interfaces and their addresses in the order the system reports them and
            // returns the first IPv4 address that is not loopback. IPv6 addresses are skipped, and
            // no match or any error returns an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
