/*
 * Shows a screen where the signed-in user edits a phone number, with an embedded web page below
 * the form. onCreate binds the views, wires the click handlers, prefills the field from the server
 * profile, then configures the WebView and loads the page. When a profile or phone request fails
 * with a session error, refreshDeviceSession renews the device session and later reruns the failed
 * call; one refresh result logs the user out instead. The page talks back through JavaScript
 * alerts: a message with the login prefix is parsed into a Login and stored, and any other text is
 * shown as a native dialog.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.model.Login;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.UserProfile;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Alert;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.OnNextListener;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.Utils;
import com.google.gson.Gson;

import io.reactivex.functions.Action;

import java.net.URLDecoder;
import java.util.List;

public class SetDeviceActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView bar_text_tv;
    ImageView back_arrow_imageView;
    LinearLayout edit_phone_no_linearlayout;
    Button submit_button;
    EditText phone_no_edittext;
    WebView mWebView;
    /**
     * Static, so one value is shared by every instance of this screen; onCreate appends it to the
     * web page address as the sessionId query parameter.
     */
    public static String sessionid = "";
    /**
     * Initialized to this at construction, so the anonymous listeners and subscribers below can
     * pass the activity without writing SetDeviceActivity.this.
     */
    private Activity mContext = this;
    /**
     * Read at the moment a login arrives from the page. Calls are skipped while it is null.
     */
    private OnNextListener mOnNextListener;
    /**
     * Created anew by each setMyPhone call and dismissed by that call's subscriber; onDestroy also
     * closes it if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Dereferences the view fields, so it must run after onCreate has bound them with
     * findViewById.
     */
    public void buildViews() {
        initStatusBar();
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Availability.activity(mContext)) {
                    String phone_no = phone_no_edittext.getText().toString().trim();
                    int length = phone_no.length();
                    // Only the length of the trimmed text is checked: "0912345678" (10 characters)
                    // is sent, "09123456789" (11) gets the format alert, and an empty field also
                    // passes and is sent.
                    if (length > 10) {
                        Alert.show(mContext, getString(R.string.alert_contact_phone_format));
                    } else {
                        setMyPhone(phone_no);
                    }
                }
            }
        });

    }


    /**
     * Prefills the phone field from the server profile. With no stored session id no request is
     * made and the field keeps whatever the layout gave it.
     */
    public void getMyProfile() {
        if (Availability.activity(mContext)) {
            String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.network(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.applyIfAvailable(mContext, OttService.getMyProfile(mContext, sessionId))
                        ).subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<UserProfile>>(mContext, OttResponse.Code.REDIRECT_ERROR) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The exception message is compared with the session error codes.
                                // On a match the session is refreshed, and when its listener fires
                                // the whole profile request runs again.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getMyProfile();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onNext(List<UserProfile> userProfiles) {
                                super.onNext(userProfiles);
                                UserProfile userProfile;
                                // An empty list leaves the field unchanged, and only the first
                                // profile is used. The availability check is repeated because this
                                // runs asynchronously, after the request was sent.
                                if (Availability.activity(mContext) && userProfiles.size() > 0) {
                                    userProfile = userProfiles.get(0);
                                    phone_no_edittext.setText(userProfile.getPhoneNumber());
                                }
                            }
                        });
            }
        }
    }


    /**
     * Clears the stored account at once, then again when the logout request ends by success, error
     * or disposal. Local state is therefore reset even if building the request throws.
     */
    public void logout(){
        // Read before the reset on the next line so the logout request still carries the current
        // session id.
        String sessionId = AccountManager.getSessionId(this);
        AccountManager.reset(getApplicationContext());
        try {
            // Local copy of the activity, captured by the doFinally action below.
            Activity mContext = this;
            RxHelper.network(this).compose(bindToLifecycle()).flatMap(RxHelper.applyIfAvailable(this, OttService.logout(this, sessionId))).
                    doFinally(new Action() {
                        @Override
                        public void run() throws Exception {

                            AccountManager.reset(mContext);
                        }
                    }).subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(this, "authMemberLogout", false));
        } catch (Exception e) {
            // An exception thrown while building the chain is only printed. The reset above has
            // already happened.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before buildViews and getMyProfile, which both use them; the WebView is
        // set up afterwards.
        setContentView(R.layout.activity_set_device);
        Utils.adjustStatusBarOverlay(this);
        mToolbar = findViewById(R.id.toolbar);
        bar_text_tv = findViewById(R.id.bar_text_tv);
        back_arrow_imageView = findViewById(R.id.back_arrow_imageView);
        edit_phone_no_linearlayout = findViewById(R.id.edit_phone_no_linearlayout);
        submit_button = findViewById(R.id.submit_button);
        phone_no_edittext = findViewById(R.id.phone_no_edittext);
        buildViews();
        getMyProfile();
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be on for the page to call alert(), which InternalWebChromeClient reads
        // to receive login data.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        // keep state
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // The fixed USER_AGENT string replaces the WebView's default for every request the page
        // makes.
        settings.setUserAgentString(USER_AGENT);
        // 100 keeps page text at its own size regardless of the system font scale.
        settings.setTextZoom(100);

        // Cache, including disk files, and history are cleared before loading, so the page is
        // fetched fresh and back navigation has no earlier pages.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.setWebChromeClient(new InternalWebChromeClient(new OnNextListener() {
            @Override
            public void onNext(Object data) {
                // The field is read on every message rather than captured once, so a listener
                // assigned after onCreate still receives later logins.
                OnNextListener target = mOnNextListener;
                if (target != null) {
                    target.onNext(data);
                }
            }

            @Override
            public void onNext(Object data0, Object data1) {

            }
        }));
        mWebView.setWebViewClient(new InternalWebViewClient(mContext));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new InternalWebViewClient(this));
        // Loaded last, after both clients are attached, so alerts raised during the first load
        // already reach InternalWebChromeClient.
        mWebView.loadUrl("https://video.example/app/personal/accountMgt.do?sessionId=" + sessionid);
    }

    @Override
    public void onDestroy() {
        // Closing a dialog that is still showing before the activity is destroyed keeps its window
        // from outliving the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /*刷新session*/
    public void refreshDeviceSession(final OnCompleteListener listener) {
        // Renews the device session for a caller whose request failed with a session error.
        // Nothing happens without a stored Login. Error result "01003-997" runs the listener after
        // 2 s, and "01003-101" logs the user out. Any other error ends here with no retry.
        if (Availability.activity(this)) {
            Login mLogin = AccountManager.getLogin(getApplicationContext());
            if (mLogin != null) {
                RxHelper.network(getApplicationContext()).compose(this.bindToLifecycle()).
                        flatMap(RxHelper.applyIfAvailable(getApplicationContext(), OttService.refreshDeviceSession(getApplicationContext()))).
                        subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only a ResponseException carries a result code that can be compared.
                                if (!(e instanceof ResponseException)) return;
                                ResponseException mException = (ResponseException) e;
                                if (mException.getResult().equals("01003-997")) {

                                    WeakHandler mHandler = new WeakHandler();

                                    // 2000 ms, a shorter wait than the one used after a successful
                                    // refresh.
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }

                                        }
                                    }, 2000);
                                } else if (mException.getResult().equals("01003-101")) {
                                    // This path does not call the listener, so the request that
                                    // triggered the refresh is not repeated.
                                    logout();
                                }
                            }

                            @Override
                            public void onNext(OttResponse response) {
                                // A successful refresh calls the listener 5 s later, which repeats the
                                // request that triggered the refresh.
                                super.onNext(response);
                                WeakHandler mHandler = new WeakHandler();

                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 5000);


                            }
                        });
            }
        }
    }

    public void setMyPhone(String phone) {
        // Sends the number only when a session id is stored. An empty id skips everything,
        // including the progress dialog.
        if (Availability.activity(this)) {
            String sessionId = AccountManager.getSessionId(getApplicationContext());
            if (!TextUtils.isEmpty(sessionId)) {
                // The dialog is kept in a field so the subscriber can dismiss it. Each call,
                // including a retry after a session refresh, replaces it with a new one.
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("設定中...");
                progressDialog.show();
                RxHelper.network(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.applyIfAvailable(mContext, OttService.setMyPhoneNumber(mContext, sessionId, phone))
                        ).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                // Reads the field when the callback runs, so it dismisses the
                                // dialog created by the latest setMyPhone call.
                                Dialog progressDialog = SetDeviceActivity.this.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // On a session error the refresh's listener calls setMyPhone again
                                // with the same number, which shows a new progress dialog and
                                // resends the request.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyPhone(phone);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onNext(OttResponse response) {
                                super.onNext(response);
                                Dialog progressDialog = SetDeviceActivity.this.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // mContext is this activity, which the dialog needs as its
                                // window context. Confirming closes the screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomDialog);
                                builder.setMessage("設定成功");
                                builder.setPositiveButton(getString(R.string.confirm),new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                builder.show();

                            }

                        });
            }
        }
    }

    /**
     * Static, so it holds no hidden reference to the activity. It knows only the listener it was
     * given and reaches the UI through the WebView's context.
     */
    public static class InternalWebChromeClient extends WebChromeClient {

        private OnNextListener mOnNextListener;

        public InternalWebChromeClient(OnNextListener l) {
            mOnNextListener = l;
        }

        /**
         * Cancelable dialog whose button has no listener, so pressing it just closes the dialog.
         */
        public void ShowAlertDialog(Context context, String message) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton("確認", null);
            builder.show();
        }

        /**
         * Splits page alerts into login handoffs and plain messages. The whole message is
         * URL-decoded, then every occurrence of the prefix is removed. The prefix followed by
         * %7B%7D decodes and leaves {}, which Gson turns into a Login with default fields; that
         * Login is stored and passed to the listener. A message that is only the prefix leaves an
         * empty string, for which Gson returns null, so nothing is stored.
         */
        public void handleMessage(Context context, String message) {
            String prefix = "exampleapp://login/";
            if (message.startsWith(prefix)) {
                try {
                    String json = URLDecoder.decode(message, "UTF-8").replace(prefix, "");
                    Login mLogin = new Gson().fromJson(json, Login.class);
                    if (mLogin != null) {
                        AccountManager.setLogin(context, mLogin);
                        if (mOnNextListener != null) {
                            mOnNextListener.onNext(mLogin);
                        }
                    }
                } catch (Exception mException) {
                    // Bad percent-encoding or JSON that does not fit Login is only printed. The
                    // page gets no dialog for a failed login message.
                    mException.printStackTrace();
                }
            } else {
                ShowAlertDialog(context, message);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            handleMessage(view.getContext(), message);
            result.confirm();
            return true;
        }
    }

    /**
     * Both shouldOverrideUrlLoading overloads go through handleUrl, which returns the base class
     * result.
     */
    public static class InternalWebViewClient extends WebViewClient {

        private Activity mContext;

        public InternalWebViewClient(Activity l) {
            mContext = l;
        }

        private boolean handleUrl(WebView view, String url) {
            // The base WebViewClient returns false, so the WebView loads every URL itself instead
            // of passing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView wView, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(wView, handler, host, realm);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }
    }

    /**
     * Set on the WebView settings in onCreate before the first page load.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36";
}
