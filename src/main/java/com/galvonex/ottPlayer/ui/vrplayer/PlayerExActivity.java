package com.galvonex.ottPlayer.ui.vrplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingLicenseInfo;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.ui.BaseActivity;
import com.galvonex.ottPlayer.ui.LoginDialogFragment;
import com.galvonex.ottPlayer.ui.MessageDialogFragment;
import com.galvonex.ottPlayer.ui.PlayingLicenseController;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.functions.Action;

import java.net.URLDecoder;
import java.util.List;

public class PlayerExActivity extends BaseActivity {
    private WebView mWebView;
    /**
     * Static, so a caller sets it before starting the activity; onCreate reads its license data,
     * and if it is still null the resulting exception is caught there and no license controller is
     * created.
     */
    public static ContentUrl contentUrl_vr;
    private PlayingLicenseController mPlayingLicenseController;
    private String MediaURL;
    private String Start_pos;
    private String contentId;
    /**
     * Set by the bookmark callback from the page's close flag; nothing in this class reads it
     * back.
     */
    private boolean doClose;
    private Button mBtnBack;
    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;

    /**
     * Defaults to empty, which sends play into the MediaURL branch; onCreate overwrites it with
     * the "OlympicVrURL" extra, which can also be null.
     */
    private String OlympicVrURL = "";
    private final static String BOOKMARK_PATTERN =
            "vrplayer://setMyBookmark/";
    private final static String CLOSE =
            "vrplayer://close";
    private final static String SHOWCONTROL_PATTERN =
            "vrplayer://showControlBar";
    private final static String HIDECONTROL_PATTERN =
            "vrplayer://hideControlBar";
    private final static String QUERY_AUTHORIZATION =
            "vrplayer://queryAuthorization/";

    private final static String RELOADURL =
            "vrplayer://RELOADURL/";

    private final static String UHDDISABLE =
            "vrplayer://UHDDISABLE";

    /**
     * When true, onCreate plays straight from Start_pos and skips the resume dialog.
     */
    private boolean mNoResumeAlert = false;

    /**
     * INVISIBLE rather than GONE keeps the button's layout space when it is hidden. The page can
     * toggle it through the show and hide control-bar URLs.
     */
    public void ShowCloseButton(boolean doshow) {
        if (doshow)
            mBtnBack.setVisibility(View.VISIBLE);
        else
            mBtnBack.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns early if the activity is no longer alive. Otherwise it sends the logout request once
     * the network is available and binds it to the activity lifecycle.
     */
    public void logout() {
        if (!Availability.isActivityAlive(this)) return;
        String sessionID = AccountManager.getSessionId(mContext);
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        mContext, OttService.logoutMember(mContext, sessionID)))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        AccountManager.clearLogin(mContext);
                    }
                })
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mContext, "authMemberLogout", false
                ));
    }
    /**
     * The activity itself, set when the instance is built. It is read from inner and anonymous
     * classes and handed out through getHostContext.
     */
    private Activity mContext = this;

    @Override
    public void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);
        // The layout must be set before any findViewById call below, including the WebView restore
        // that follows.
        setContentView(R.layout.vrplayer_activity_video1);

        if (savedBundle != null) {
            WebView webview = (WebView) findViewById(R.id.web_view);
            webview.restoreState(savedBundle);
        }

        // Sticky immersive flags hide both the status and navigation bars. Swipes show them only
        // for a moment, so the player keeps the whole screen.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        Bundle extras = getIntent().getExtras();
        // These extras hold the player state for the rest of the activity: MediaURL and
        // OlympicVrURL choose what play loads, Start_pos is the resume offset and contentId is the
        // key for bookmarks.
        MediaURL = extras.getString("video_url");
        OlympicVrURL = extras.getString("OlympicVrURL");
        Start_pos = extras.getString("start_pos");
        contentId = extras.getString("content_id");
        mNoResumeAlert = extras.getBoolean("no_resume_alert");

        mBtnBack = (Button) findViewById(R.id.btn_close);
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(true);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);


        // Computes the physical diagonal from pixel size and dpi. The int divided by the float dpi
        // gives float inches. Example: 1080 by 2160 px at 400 dpi gives 2.7 and 5.4 inches, a
        // diagonal of about 6.04 inches or about 15.33 cm.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        DisplayMetrics dm2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm2);
        double x = Math.pow(width / dm2.xdpi, 2);
        double y = Math.pow(height / dm2.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        double screenInchescm = screenInches * 2.54d;

        Log.d("LogName", "Screen inches : " + screenInches);
        Log.d("LogName", "Screen CM : " + screenInchescm);

        // 13.8 cm
        if (screenInchescm< 13.8)
        {
            // The diagonal in cm picks one CBType value from six bands, each lower bound
            // inclusive: below 13.8, then steps of 0.925 cm up to 17.5, and the rest. The 15.33 cm
            // example falls in [14.725, 15.65) and gets "&CBType=114". The parameter is appended
            // with "&", so MediaURL is assumed to already have a query string.
            MediaURL= MediaURL + "&CBType=110";
        }
        else if (screenInchescm>= 13.8 && screenInchescm< 14.725)
        {
            MediaURL= MediaURL + "&CBType=112";
        }
        else if (screenInchescm>= 14.725 && screenInchescm< 15.65)
        {
            MediaURL= MediaURL + "&CBType=114";
        }
        else if (screenInchescm>= 15.65 && screenInchescm< 16.575)
        {
            MediaURL= MediaURL + "&CBType=116";
        }
        else if (screenInchescm>= 16.575 && screenInchescm< 17.5)
        {
            MediaURL= MediaURL + "&CBType=118";
        }
        else
        {
            MediaURL= MediaURL + "&CBType=120";
        }

        // Without the flag the dialog decides: its positive button plays from Start_pos and its
        // negative button plays from "0".
        if (mNoResumeAlert)
            play(Start_pos);
        else
            showResumePlaybackDialog();

        // This runs after playback starts. Any exception, including a null contentUrl_vr or a
        // non-numeric renew delay, is only printed, so the player keeps running without license
        // renewal.
        try {
            setupPlayingLicenseController(
                    contentUrl_vr.getPlayingLicense(),
                    contentUrl_vr.getPlayingLicenseInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Releasing the license and clearing mLicenseHandler together stops the renewal
            // runnable from firing after the activity is gone.
            if(mPlayingLicenseController != null) {
                mPlayingLicenseController.releasePlayingLicense();
                mLicenseHandler.removeCallbacksAndMessages(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedBundle) {
        super.onRestoreInstanceState(savedBundle);
        // WebView history is stored in the same Bundle as the activity state. saveState below
        // writes it and this call reads it back after recreation.
        mWebView.restoreState(savedBundle);
    }

    @Override
    public void onSaveInstanceState(Bundle savedBundle) {
        super.onSaveInstanceState(savedBundle);
        mWebView.saveState(savedBundle);
    }

    /**
     * Called from onCreate or from the resume dialog. It picks the page: a non-empty OlympicVrURL
     * wins over MediaURL.
     */
    public void play(String Start_pos) {
        if(OlympicVrURL!= null && !TextUtils.isEmpty(OlympicVrURL)) {
            mWebView.setWebViewClient(new InternalWebViewClient(PlayerExActivity.this));
            mWebView.setWebChromeClient(new InternalWebChromeClient(PlayerExActivity.this));
            // This branch installs both clients, so JavaScript alerts reach
            // InternalWebChromeClient. It also hides the close button and leaves orientation
            // unchanged.
            mWebView.loadUrl(Tool.Sfilter(OlympicVrURL));
            ShowCloseButton(false);
        }
        else {
            // The MediaURL branch forces landscape and installs only the WebViewClient, so page
            // alerts get the WebView's default handling.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The check reads the parameter, but the value appended is the field this.Start_pos.
            // play("0") therefore adds no seek, and any other argument appends the field's value.
            // Example: field "120" and play("120") gives MediaURL + "&time=120". Each call appends
            // again, because MediaURL is reassigned.
            if (!Start_pos.equals("0") && !Start_pos.equals(""))
            {
                MediaURL = MediaURL + "&time=" + this.Start_pos;

            }
            mWebView.setWebViewClient(new InternalWebViewClient(PlayerExActivity.this));
            mWebView.loadUrl(Tool.Sfilter(MediaURL));

        }

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes nothing itself. It calls the page's doClose function, and
                // the page decides what happens next.
                mWebView.loadUrl("javascript:doClose()");
            }
        });
    }

    /**
     * Holds the single pending license renewal. Every scheduling path calls
     * removeCallbacksAndMessages first, so at most one mrenewDelayUpdater post is waiting at a
     * time.
     */
    private WeakHandler mLicenseHandler = new WeakHandler();
    /**
     * Each run renews the license once, then schedules itself again. After success it waits
     * getRenewDelay seconds, after an error getRenewRetryInterval seconds, so "30" becomes 30000
     * ms. The loop stops once mPlayingLicense becomes an empty string. A non-numeric interval
     * makes parseInt throw inside the callback.
     */
    Runnable mrenewDelayUpdater = new Runnable() {

        @Override
        public void run() {

            if (mPlayingLicenseController != null) {
                if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                    mPlayingLicenseController.renewPlayingLicense(new PlayingLicenseController.PlayingLicenseListener() {

                        @Override
                        public void onSuccess(OttResponse response) {

                            mLicenseHandler.removeCallbacksAndMessages(null);

                            if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewDelay()) * 1000);
                            }
                        }

                        @Override
                        public void onError(OttResponse response) {

                            mLicenseHandler.removeCallbacksAndMessages(null);

                            if (!mPlayingLicenseController.mPlayingLicense.equals("")) {
                                mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(mPlayingLicenseController.mPlayingLicenseInfo.getRenewRetryInterval()) * 1000);
                            }
                        }
                    });
                }
            }
        }
    };


    /**
     * Static, so it keeps only the Activity it is given. It is installed only on the OlympicVrURL
     * path.
     */
    public static class InternalWebChromeClient extends WebChromeClient {
        private Activity mContext;

        public InternalWebChromeClient(Activity context) {
            mContext = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) { //警告
            // Confirming at once lets the page's script continue without waiting for the user. The
            // native dialog below only shows the message, and its button has no effect beyond
            // closing.
            result.confirm();
            AlertDialog.Builder bd = new AlertDialog.Builder(mContext);
            bd.setMessage(message);
            bd.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            bd.show();
            // Returning true tells the WebView the alert is handled, so its own dialog is not
            // shown as well.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Non-static so handleUrl can call the activity's methods and read its fields, such as
     * MediaURL and mWebView.
     */
    public class InternalWebViewClient extends WebViewClient {
        private Activity mContext;

        public InternalWebViewClient(Activity context) {
            mContext = context;
        }

        @Override
        public void onReceivedHttpAuthRequest(final WebView view,
                                              final HttpAuthHandler handler,
                                              final String host,
                                              final String realm) {

            super.onReceivedHttpAuthRequest(view, handler, host, realm);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads route to handleUrl, so the request-based and the string-based
            // callbacks behave the same.
            return handleUrl(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }
        
        private boolean handleUrl(WebView view, String url) {
            if (url.startsWith(BOOKMARK_PATTERN)) {
                try {
                    // The whole URL is decoded before the prefix is removed, so what remains is
                    // the JSON object that Gson parses into VRResponse.
                    url = URLDecoder.decode(url, "UTF-8");
                    url = url.replace(BOOKMARK_PATTERN, "");
                    Log.e("VRWebViewEx", "BOOKMARK:" + url);

                    Gson gson = new Gson();
                    VRResponse vrres = gson.fromJson(url, VRResponse.class);
                    if (vrres == null)
                        return true;

                    // time arrives as a string and is truncated, not rounded, to whole seconds.
                    // Example: "125.9" becomes 125. A null or non-numeric time, or a missing
                    // close, throws here, and the exception is caught below.
                    Float f_floatingPoint = Float.valueOf(vrres.time);
                    int i_round = (int) f_floatingPoint.floatValue();

                    // When close is "1" the activity starts closing first, and the bookmark is
                    // still saved after onBackPressed returns.
                    if (vrres.close.equals("1"))
                    {
                        doClose = true;
                        onBackPressed();
                    }
                    else
                    {
                        doClose = false;
                    }

                    setBookMark(i_round);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.startsWith(HIDECONTROL_PATTERN)) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    url = url.replace(HIDECONTROL_PATTERN, "");
                    Log.e("VRWebViewEx", "hideControlBar:" + url);
                    // Toggling the close button goes through runOnUiThread so the view is always
                    // touched on the main thread. The decoded remainder of the URL is only logged.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowCloseButton(false);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.startsWith(SHOWCONTROL_PATTERN)) {
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    url = url.replace(SHOWCONTROL_PATTERN, "");
                    Log.e("VRWebViewEx", "showControlBar:" + url);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowCloseButton(true);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.startsWith(CLOSE)) {
                // The page's own doClose runs before the activity starts closing, so the page can
                // react to the close.
                view.loadUrl("javascript:doClose()");
                onBackPressed();

            } else if (url.startsWith(QUERY_AUTHORIZATION)) {
                // Expects a JSON payload with productId. Every outcome replies to the page through
                // queryAuthorizationReturn(code, message, flag), where flag is "1" or "0".
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    url = url.replace(QUERY_AUTHORIZATION, "");

                    Log.e("VRWebViewEx", "productId:" + url);

                    Gson gson = new Gson();
                    VRResponse vrres = gson.fromJson(url, VRResponse.class);
                    if (vrres == null) {
                        // A null parse result or an empty productId gets a fixed reply with code
                        // '999' and flag '0', without any network call.
                        view.loadUrl("javascript:queryAuthorizationReturn('999','系統忙碌中','0')");
                        return true;
                    }

                    final String productId = vrres.productId;

                    String token = AccountManager.getSessionId(mContext);

                    if (TextUtils.isEmpty(productId))
                        view.loadUrl("javascript:queryAuthorizationReturn('999','系統忙碌中','0')");
                    else {
                        queryAuthorization(token, productId, new OnNextListener() {
                            @Override
                            public void onNext(Object obj) {
                                // res becomes "1" if the requested productId contains any returned
                                // product id as a substring. Example: a request for "A1,B2" with
                                // "B2" in the list gives "1", and an empty or null list leaves
                                // "0".
                                if (obj != null && obj instanceof ProductAuthorization.Response) {
                                    String res = "0";
                                    ProductAuthorization.Response authRes = (ProductAuthorization.Response) obj;
                                    if (authRes.getProductAuthorizationList() != null
                                            && authRes.getProductAuthorizationList().size() > 0) {
                                        List<ProductAuthorization> paa = authRes.getProductAuthorizationList();
                                        for (int i = 0; i < paa.size(); i++) {
                                            if (productId.contains(paa.get(i).getProductId())) {
                                                res = "1";
                                                break;
                                            }
                                        }
                                    }
                                    String authcode = authRes.getCode();
                                    String authmsg = authRes.getMessage();
                                    // The server's code and message are put inside single quotes
                                    // in the JavaScript call without escaping, so a quote in the
                                    // message changes the script.
                                    view.loadUrl("javascript:queryAuthorizationReturn('" + authcode + "','" + authmsg + "','" + res + "')");
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (url.contains("tokyo2020/mobileplayer")) {
                // Only an http or https URL containing this path is loaded, in landscape. Other
                // schemes with the same text are dropped.
                if (isWebUrl(url)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    view.loadUrl(url);
                }
            } else if (url.startsWith(RELOADURL)) {
                // The decoded remainder after the prefix is a full URL, loaded in place only when
                // its scheme is http or https.
                Log.d("TL", "(0)RELOADURL");
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                    url = url.replace(RELOADURL, "");
                    if (isWebUrl(url)) {
                        mWebView.loadUrl(url);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith(UHDDISABLE)) {
                // Reload the media URL with UHD turned off
                Log.d("TL", "UDHDISABLE");
                // Removing every existing "&UHDEnable=0" before appending one leaves exactly one
                // copy. Example: "...&CBType=114&UHDEnable=0" comes back unchanged instead of
                // growing. MediaURL itself is not changed.
                mWebView.loadUrl(MediaURL.replaceAll("&UHDEnable=0", "") + "&UHDEnable=0");
            }

            return true;
        }

        /**
         * The scheme check ignores case. A URL with no scheme parses to null and is rejected.
         */
        private boolean isWebUrl(String url) {
            String scheme = Uri.parse(url).getScheme();
            return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Checks the product authorization for the session. With no session it first shows the login
     * dialog, and a non-null login result repeats the query with the new session id.
     */
    public void queryAuthorization(final String sessionId, final String productId,
                                   final OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) return;

        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object o) {
                    if (o != null) {
                        queryAuthorization(AccountManager.getSessionId(getHostContext(PlayerExActivity.this)),
                                productId, listener);
                    }

                }
            });
        } else {
            // The request waits for network availability and is bound to the lifecycle, so a
            // destroyed activity gets no callback.
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorizationResponse(
                            mContext, sessionId, productId, ""
                    )))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ProductAuthorization.
                            Response>(mContext, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // A session error in the exception message refreshes the session and
                            // then repeats the query. Any other error gives the listener a made-up
                            // response with code "999", so the page still receives a reply.
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        queryAuthorization(AccountManager.getSessionId(mContext), productId, listener);
                                    }
                                });
                            } else {
                                ProductAuthorization.Response errorResponse = new ProductAuthorization.Response();
                                errorResponse.setCode("999");
                                errorResponse.setMessage("系統忙碌中");
                                listener.onNext(errorResponse);
                            }
                        }

                        @Override
                        public void onNext(ProductAuthorization.Response response) {
                            super.onNext(response);
                            if (listener != null) {
                                listener.onNext(response);
                            }
                        }
                    });
        }
    }

    /**
     * Gson fills these package-private fields by name from the page's JSON. Each vrplayer command
     * reads only the fields it needs, and missing ones stay null.
     */
    public static class VRResponse {
        String time;
        String close;
        String productId;
        String srcId;
    }

    /**
     * Does nothing when the activity is gone or there is no stored login, and then the listener is
     * never called. Callers retrying through onComplete therefore get no retry in that case.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this)) return;
        if (AccountManager.getLogin(mContext) == null) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!(e instanceof ResponseException)) return;
                        ResponseException re = (ResponseException) e;
                        // The response body picks the outcome. "01003-997" is handled like
                        // success, and the listener runs after 1000 ms. "01003-101" logs out, asks
                        // for login and sends an analytics event. Any other body or
                        // non-ResponseException stops here without calling the listener.
                        if (re.getResponseBody().equals("01003-997")) {
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, 1000);
                        } else if (re.getResponseBody().equals("01003-101")) {
                            logout();
                            showLoginDialog(null);

                            AnalyticsHelper.sendEvent(
                                    getHostContext(PlayerExActivity.this),
                                    "HamiVideo登入登出事件",
                                    "帳號",
                                    "登出",
                                    re.getResponseBody());
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        // After a successful refresh the listener also waits 1000 ms. Each
                        // retrying caller therefore resends its request about one second later.
                        new WeakHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onComplete();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Saves the bookmark for the contentId received in the intent, in whole seconds as computed by
     * handleUrl.
     */
    public void setBookMark(long bookmarktime) {
        Log.e("VRWebViewEx", "setBookMark:");
        setMyBookmark(contentId, bookmarktime);
    }

    /**
     * Skipped when there is no session. A response code other than "1" that is listed as a session
     * error refreshes the session and then calls this method again with the same content id and
     * time. Other codes, JSON parse errors and onError are only logged or ignored.
     */
    public void setMyBookmark(final String contentId, final long bookmarktime) {
        LOG.d("setMyBookmark contentId: " + contentId + ", time: " + bookmarktime);
        final String token = AccountManager.getSessionId(mContext);
        if (!TextUtils.isEmpty(token)) {
            OttService.setMyBookmark(mContext, token, contentId, bookmarktime, new HttpClient.HttpResponse() {
                @Override
                public void onSuccess(String result) {
                    Gson gson = new Gson();
                    OttResponse response = null;
                    try {
                        response = gson.fromJson(result, OttResponse.class);
                        if (response != null) {
                            String responseCode = response.getCode();
                            if (!"1".equals(responseCode)) {
                                if (OttResponse.Code.SESSION_ERROR.contains(responseCode)) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyBookmark(contentId, bookmarktime);
                                        }
                                    });
                                }
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    LOG.d("response: " + response);
                }

                @Override
                public void onError(String result) {

                }
            });
        }
    }

    /**
     * Reuses an existing controller and only updates its license data. Otherwise it creates one
     * whose listener handles renewal errors. In both cases it then restarts the renewal schedule.
     */
    public void setupPlayingLicenseController(String playingLicense, PlayingLicenseInfo playingLicenseInfo) {
        if (mPlayingLicenseController != null) {
            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);
        } else {
            mPlayingLicenseController = new PlayingLicenseController(this);
            mPlayingLicenseController.setPlayingLicenseController(playingLicense, playingLicenseInfo);
            mPlayingLicenseController.setPlayingLicenseListener(new PlayingLicenseController.PlayingLicenseListener() {
                @Override
                public void onSuccess(OttResponse response) {
                }

                @Override
                public void onError(OttResponse response) {
                    try {
                        if (response != null) {
                            String responseCode = response.getCode();

                            // A session error refreshes the session and then retries the license.
                            // If the listed code strings contain the response code, a dialog shows
                            // the server's message and its button closes the player.
                            if (OttResponse.Code.SESSION_ERROR.contains(responseCode)) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        try {
                                            if (mPlayingLicenseController != null) {
                                                mPlayingLicenseController.retryPlayingLicense();
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else if ("06001-112".contains(responseCode) || "06006-102".contains(responseCode)) {
                                new AlertDialog.Builder(PlayerExActivity.this)
                                        .setIcon(R.mipmap.hamivideo_icon)
                                        .setMessage(response.getMessage())
                                        .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                onBackPressed();
                                            }
                                        })
                                        .show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The first renewal waits getRenewDelay seconds. Example: "60" posts mrenewDelayUpdater
        // after 60000 ms, and an earlier pending post is removed first. A null playingLicense
        // throws here, and onCreate catches it.
        if (!playingLicense.equals("") && playingLicenseInfo != null) {
            mLicenseHandler.removeCallbacksAndMessages(null);
            mLicenseHandler.postDelayed(mrenewDelayUpdater, Integer.parseInt(playingLicenseInfo.getRenewDelay()) * 1000);
        }
    }
    
    /**
     * Any dialog still showing is dismissed before a new one replaces it, so only one login dialog
     * is on screen. The listener may be null, as in the logout path of refreshDeviceSession.
     */
    public void showLoginDialog(OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) return;
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }

        mLoginDialog = LoginDialogFragment.newInstance();
        mLoginDialog.setOnNextListener(listener);
        mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
    }

    /**
     * Builds a new resume-or-restart dialog each time, dismissing one still showing. Its two
     * buttons call play with the stored offset or with "0".
     */
    public void showResumePlaybackDialog() {
        if (!Availability.isActivityAlive(this)) return;
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = MessageDialogFragment.newInstance(getString(R.string.resume_playback_title), "",
                getString(R.string.resume_playback), getString(R.string.restart_playback));

        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play(Start_pos);
            }
        });

        mMessageDialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play("0");
            }
        });
        mMessageDialog.showDialog(getSupportFragmentManager(), "RESUME_DIALOG");
    }

    /**
     * These static accessors return the instance's context, license handler and controller.
     * Callers need a PlayerExActivity reference to use them.
     */
    public static Activity getHostContext(PlayerExActivity playerExActivity) {
        return playerExActivity.mContext;
    }

    public static WeakHandler getLicenseHandler(PlayerExActivity playerExActivity) {
        return playerExActivity.mLicenseHandler;
    }

    public static PlayingLicenseController getPlayingLicenseController(PlayerExActivity playerExActivity) {
        return playerExActivity.mPlayingLicenseController;
    }
}
