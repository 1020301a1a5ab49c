package com.galvonex.ottPlayer.menu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.galvonex.ottPlayer.menu.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains methods for various operations
 */
public class Utils {

    /**
     * Spaces out repeated calls of the same type so that they start at least 1000 ms apart, and
     * blocks the calling thread for the wait. For example, if the last call of the same type was
     * 400 ms ago, this one sleeps 600 ms. Unknown types return false at once and do not touch any
     * timestamp. Returns true only when it slept.
     */
    public static boolean HoldSccCall(String jsonType){
        boolean sleep = false;
        try {
            Date last = App.ts_caller_getMyFavorite;
            if(jsonType.equals("getMyFavorite")){
                last = App.ts_caller_getMyFavorite;
            }else if(jsonType.equals("getUserProfileList")){
                last = App.ts_caller_getUserProfileList;
            }else if(jsonType.equals("queryAuthorization")){
                last = App.ts_caller_queryAuthorization;
            }else if(jsonType.equals("refreshDeviceSession")){
                last = App.ts_caller_refreshDeviceSession;
            }else if(jsonType.equals("getMyPlayingRecord")){
                last = App.ts_caller_getMyPlayingRecord;
            } else{
                return false;
            }

            if(last!=null){
                try{
                    Date now = new Date();
                    long diff = now.getTime()-last.getTime();
                    long ms = 1000;
                    if(diff<1000){
                        // 1s內有多次被呼叫時，睡個覺
                        ms = 1000-(now.getTime()-last.getTime());
                        // A clock set backwards makes diff negative, which pushes ms above 1000,
                        // so ms is capped at one full interval.
                        if(ms<0){ms=0;}
                        else if(ms>1000){ms=1000;}
                        Log.d("ct", "HoldSccCall "+jsonType+" [sleep] now: "+now.getTime()+" caller:"+last.getTime()+" sleep:"+ms);
                        Thread.sleep(ms);
                        sleep = true;
                    }else{
                        Log.d("ct", "HoldSccCall "+jsonType+" [     ] now: "+now.getTime()+" caller: "+last.getTime());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if(jsonType.equals("getMyFavorite")){
                App.ts_caller_getMyFavorite = new Date();
            }else if(jsonType.equals("getUserProfileList")){
                App.ts_caller_getUserProfileList = new Date();
            }else if(jsonType.equals("refreshDeviceSession")){
                App.ts_caller_refreshDeviceSession = new Date();
            }else if(jsonType.equals("getMyPlayingRecord")){
                App.ts_caller_getMyPlayingRecord = new Date();
            } else if(jsonType.equals("queryAuthorization")){
                App.ts_caller_queryAuthorization = new Date();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return sleep;
    }

    private static final Uri GSF_URI = Uri.parse("content://com.google.android.gsf.gservices");
    private static final String GSF_ID_KEY = "android_id";

    private static String MD5(String md5){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(md5.getBytes(), 0, md5.length());
            // BigInteger drops leading zero digits, so a digest that starts with 0x0a gives only
            // 31 hex characters until it is padded below.
            String result = new BigInteger(1, md.digest()).toString(16);
            while ( result.length() < 32 ) {
                result = "0" + result;    // pad with leading zero if needed.
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null ;
    }

    /**
     * Detect if API is >= 23
     * @return always true
     */
    public static boolean hasM() {
        return true;
    }

    /**
     * Adjust status bar overlay height
     * @param activity target activity
     */
    public static void adjustStatusBarOverlay(Activity activity) {
        try {
            ViewGroup ctnView = activity.findViewById(android.R.id.content);
            View iconView = ctnView.getChildAt(0);
            // Only top and bottom padding follow the insets, and left and right are forced to 0.
            // The insets are returned unchanged, so child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(iconView, (v, insets) -> {
                try {
                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                    v.setPadding(0, statusInsets.top, 0, systemInsets.bottom);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return insets;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set view background
     * @param view target view
     * @param background background drawable
     */
    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Set different text style
     * @param context target context
     * @param view target TextView
     * @param resId target style resource id
     */
    public static void setTextStyle(Context context, TextView view, int resId) {
        view.setTextAppearance(resId);
    }

    /**
     * Set TextView with html string
     * @param view target TextView
     * @param string target html string
     */
    public static void setTextHtml(TextView view, String string) {
        view.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
    }

    /**
     * Apply gradient background to target view
     * @param view target view
     * @param colors target color array
     */
    public static void applyGradientBackground(View view, int[] colors) {
        Drawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        setBackground(view, gradientDrawable);
    }

    /**
     * Apply gradient text color to target view
     * @param view target view
     * @param string target text string
     * @param colors target color array
     */
    public static void applyGradientTextColor(TextView view, String string, int[] colors) {
        Paint paint = view.getPaint();
        // The gradient runs from the top-left to (text width, text size), so the string passed in
        // should be the text the view shows. The shader stays on the view's paint until it is
        // replaced.
        float width = paint.measureText(string);
        Shader textShader = new LinearGradient(0, 0, width, view.getTextSize(), colors,  null, Shader.TileMode.CLAMP);
        paint.setShader(textShader);
    }

    /**
     * Convert int color to hex string
     * @param context target context
     * @param id resource attribute id
     * @return converted hex string like '#FF00FF'
     */
    public static String getColorAsString(Context context, int id) {
        String color = Integer.toHexString(ContextCompat.getColor(context, id));
        // toHexString gives AARRGGBB, and the first two digits (alpha) are dropped. For example,
        // 0xFFFF00FF becomes "ffff00ff", then "#ff00ff". This holds only while alpha is at least
        // 0x10, so that eight digits come out.
        return "#" + color.substring(2);
    }

    /**
     * Get current timestamp with unit of second
     * @return converted timestamp in second
     */
    public static String getCurrentTimeStamp() {
        // Milliseconds are truncated, not rounded, to whole seconds.
        return String.valueOf(new DateTime().getMillis() / 1000);
    }

    /**
     * Get package version name
     * @param context target context
     * @return version name string
     */
    public static String getVersionName(Context context) {
        try {
            // An unknown package yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get IP address of current device
     * @return current IP address
     */
    public static String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, or "" when there
            // is none or when the lookup throws.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface inetAddress : interfaces) {
                List<InetAddress> inetAddresses = Collections.list(inetAddress.getInetAddresses());
                for (InetAddress address : inetAddresses) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Get Android ID of current device
     * @param context target context
     * @return current device id
     */
    public static String getDeviceId(Context context) {
        // Reads the Settings.Secure value stored under "android_id".
        return Settings.Secure.getString(context.getContentResolver(), GSF_ID_KEY);
    }

    /**
     * Get current device model
     * @return current device model
     */
    public static String getDeviceModel() {
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        return manufacturer + " " + model;
    }

    /**
     * Detect if date is over 1 day from today
     * @param date target date string
     * @return if target date is over 1 day from today
     */
    public static boolean isOverDayInterval(String date) {
        // date must be epoch seconds in decimal text. Exactly 86400 seconds still counts as within
        // the day. Non-numeric input throws NumberFormatException.
        return Long.parseLong(getCurrentTimeStamp()) - Long.parseLong(date) > 24 * 60 * 60;
    }

    /**
     * Split a list into consecutive sub lists of the given size
     * @param list source list
     * @param size maximum size of each sub list
     * @return array of sub lists
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T>[] partition(List<T> list, int size) {
        // The count rounds up. For example, 10 items with size 3 give 4 lists of 3, 3, 3 and 1. An
        // empty list gives an empty array, and a size of 0 throws ArithmeticException.
        int total = list.size();
        int count = total / size;
        if (total % size != 0) {
            count++;
        }
        List<T>[] lists = new ArrayList[count];
        for (int i = 0; i < count; i++) {
            lists[i] = new ArrayList<>();
        }
        for (int i = 0; i < total; i++) {
            lists[i / size].add(list.get(i));
        }
        return lists;
    }

    /**
     * Read raw text file
     * @param context target context
     * @param id raw text file id
     * @return text file content in string format
     */
    public static String readRawTextFile(Context context, int id) {
        InputStream inputStream = context.getResources().openRawResource(id);
        InputStreamReader inputreader = new InputStreamReader(inputStream);
        BufferedReader buffreader = new BufferedReader(inputreader);
        final StringBuilder text = new StringBuilder();
        String line;
        try {
            // Every line, including the last, gets a trailing '\n'. An IOException while reading
            // returns null rather than partial text.
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                buffreader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text.toString();
    }

    /**
     * Convert dp value into px
     * @param context target context
     * @param dp dp value
     * @return px value
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float px = dp * metrics.density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 1.5 is 4.5, which gives 5.
        return (int) (px + 0.5f);
    }

    /**
     * Get screen size
     * @param context target context
     * @return screen size
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include areas taken by system bars, so the result can exceed the app window
        // size.
        display.getRealMetrics(metrics);
        size.set(metrics.widthPixels, metrics.heightPixels);
        return size;
    }

    /**
     * Hide soft input keyboard
     * @param view current focused view
     */
    public static void hideSoftInput(View view) {
        // A null view is ignored.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Set view background with default gradient drawable
     * @param view target view
     */
    public static void setDefaultGradientBackground(View view) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, getDefaultGradientColor());
        // The radius is in pixels, 8 here against 24 in the two-color overload.
        gradientDrawable.setCornerRadius(8);
        setBackground(view, gradientDrawable);
    }

    /**
     * Set view background with default gradient drawable
     * @param view target view
     * @param orientation gradient drawable orientation
     */
    public static void setDefaultGradientBackground(View view, GradientDrawable.Orientation orientation) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, getDefaultGradientColor());
        gradientDrawable.setCornerRadius(8);
        setBackground(view, gradientDrawable);
    }

    /**
     * Get default theme gradient color
     * @return default theme gradient color
     */
    public static int[] getDefaultGradientColor() {
        int color1 = Color.rgb(237, 73, 151);
        int color2 = Color.rgb(200, 43, 68);
        return new int[]{color1, color2};
    }

    /**
     * Set default view background to gradient color background
     * @param view target view
     * @param colors gradient color array
     */
    public static void setGradientBackground(View view, int[] colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
        gradientDrawable.setCornerRadius(8);
        setBackground(view, gradientDrawable);
    }

    public static void setGradientBackground(View view, int color1, int color2) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,  new int[] {color1,color2});
        gradientDrawable.setCornerRadius(24);
        setBackground(view, gradientDrawable);
    }

    /**
     * Check if text string contains any non-CJK characters
     * @param text text string
     * @return if the string contains non-CJK chars
     */
    public static boolean isCJK(String text) {
        int cjkNum = 0;
        int len = text.length();
        // Walks by code point so that a surrogate pair, such as an Extension B ideograph, is
        // tested once as one character. Despite the name, the result is true when any code point
        // falls outside the CJK blocks. Empty text gives false.
        for (int offset = 0; offset < len; ) {
            final int codePoint = Character.codePointAt(text, offset);
            cjkNum += isCJK(codePoint) ? 0 : 1;
            offset += Character.charCount(codePoint);
        }
        return cjkNum > 0;
    }

    /**
     * Check if a Unicode code point is CJK character
     * @param codePoint Unicode code point
     * @return if the code point is CJK char
     */
    private static boolean isCJK(int codePoint) {
        return isCJK_API19(codePoint);
    }

    /**
     * Check if a Unicode code point is CJK character on API 19 or later
     * @param codePoint Unicode code point
     * @return if the code point is CJK char
     */
    private static boolean isCJK_API19(int codePoint) {
        Character.UnicodeBlock unicodeBlock = Character.UnicodeBlock.of(codePoint);
        return Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_RADICALS_SUPPLEMENT.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_STROKES.equals(unicodeBlock) ||
                Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION.equals(unicodeBlock) ||
                Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS.equals(unicodeBlock) ||
                Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT.equals(unicodeBlock) ||
                Character.UnicodeBlock.KANGXI_RADICALS.equals(unicodeBlock) ||
                Character.UnicodeBlock.IDEOGRAPHIC_DESCRIPTION_CHARACTERS.equals(unicodeBlock);
    }

    /**
     * Get number format
     * @param digit target number in int format
     * @return number with ',' separator
     */
    public static String getCurrencyFormat(int digit) {
        // The grouping separator comes from the default locale. For example, 1234567 becomes
        // "1,234,567" in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,###");
        return decimalFormat.format(digit);
    }

    /**
     * Get how many months between first and second date given
     * @param start first date
     * @param end second date
     * @return relative months
     */
    public static int differenceInMonths(Date start, Date end)
    {
        // Steps the start date forward (or back) one month at a time and counts only the steps
        // that stay strictly before (or after) the end. Jan 15 to Mar 20 gives 2, and Jan 15 to
        // Feb 15 gives 0. Calendar clamps the day, so steps from Jan 31 go to Feb 28, then to Mar
        // 28.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(start);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(end);
        if(c2.after(c1)) {
            int months=0;
            while(c2.after(c1)) {
                c1.add(Calendar.MONTH, 1);

                if(c2.after(c1)) {
                    months++;
                }
            }
            return months;
        }

        // A start after the end counts down and gives a negative result. Equal dates give 0.
        if(c2.before(c1)) {
            int months=0;
            while(c2.before(c1)) {
                c1.add(Calendar.MONTH, -1);

                if(c2.before(c1)) {
                    months--;
                }
            }
            return months;
        } else {
            return 0;
        }
    }

    /**
     * Check if string contains html format
     * @param string target string
     * @return if  string contains html format
     */
    public static boolean containsHtml(String string) {
        // matches() tests the whole string, so it is true only when the entire text is one tag,
        // such as "<b>". Mixed text such as "a <b>x</b>" is caught only by the "<font color"
        // check.
        boolean containsHtml = !TextUtils.isEmpty(string)
                && (string.matches("<(\"[^\"]*\"|\'[^\']*\'|[^\'\">])*>") || string.contains("<font color"));
        LOG.d("containsHtml: " + containsHtml + ", text: " + string);
        return containsHtml;
    }

    /**
     * Take screenshot of specified view
     * @param view target view
     * @return view screenshot
     */
    public static Bitmap takeScreenshot(View view) {
        // The drawing cache is read while it is enabled, and the bitmap is built before the cache
        // is turned off again.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Get decoded copywrite string stored in preferences
     * @param context target context
     * @param category copywrite category
     * @param key entry key within the category
     * @return Base64-decoded string, or empty string on JSON error
     */
    public static String getHS(Context context, String category, String key){
        // Expects JSON shaped as {"copywrite":{category:{key:base64}}}. A missing category or key
        // raises JSONException and yields "". Malformed Base64 throws IllegalArgumentException,
        // which is not caught here.
        String hw = (String) Prefs.get(context, "HollywoodCopywrite");
        try {
            JSONObject jObject = new JSONObject(hw);
            JSONObject copywrite = jObject.getJSONObject("copywrite");
            JSONObject cat = copywrite.getJSONObject(category);
            String str = cat.getString(key);
            // Decodes the bytes with the platform default charset.
            return new String(Base64.decode(str,Base64.DEFAULT));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Save UUID
     * @param context target context
     * @param uuid UUID to store
     */
    private static void saveUUID(Context context, String uuid) {
        Prefs.set(context, "MdbsUUID", uuid);
    }

}
