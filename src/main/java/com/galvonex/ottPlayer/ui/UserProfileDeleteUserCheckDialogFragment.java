/*
 * Shows a full-screen, non-cancelable dialog holding a WebView. The WebView loads a URL that
 * OttService builds from the stored login, a profile id and an action. buildViews first wipes
 * cookies, cache and history, then sets up the WebView and its two clients. The profile id and
 * action come from the arguments when present, and otherwise from static copies left by the last
 * two-argument newInstance. The close button, and the Back key once the WebView history runs out,
 * both report null to the listener set through setOnNextListener and dismiss the dialog.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;

public class UserProfileDeleteUserCheckDialogFragment extends DialogFragment {
	
	/**
	 * Static fallbacks, shared by all instances, used only when the arguments lack the matching
	 * key.
	 */
	private static String m_action;
    private static String m_userProfileId;

    private static final String ARG_ACTION = "action";
    private static final String ARG_USER_PROFILE_ID = "userProfileId";
	
    private OnNextListener mOnNextListener;
    private WebView mWebView;
    private Button mBtnBack;

    /**
     * Stores the values both in the arguments and in the static fallbacks.
     */
    public static UserProfileDeleteUserCheckDialogFragment newInstance(String userProfileId, String action) {
    	UserProfileDeleteUserCheckDialogFragment mfragment = new UserProfileDeleteUserCheckDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_PROFILE_ID, userProfileId);
        args.putString(ARG_ACTION, action);
        mfragment.setArguments(args);
        m_action = action;
        m_userProfileId = userProfileId;
        return mfragment;
    }

    /**
     * The empty arguments make onCreateDialog use the values from the last two-argument call, or
     * null if there was none.
     */
    public static UserProfileDeleteUserCheckDialogFragment newInstance() {
        UserProfileDeleteUserCheckDialogFragment mfragment = new UserProfileDeleteUserCheckDialogFragment();
        Bundle args = new Bundle();
        mfragment.setArguments(args);
        return mfragment;
    }

    /**
     * mWebView must already be assigned. onCreateDialog calls this after findViewById and before
     * loadUrl. Clearing cookies, cache and history first means each dialog starts without the
     * session state of earlier pages.
     */
    public void buildViews() {
        clearCookies(getContext());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // Sets text size to 100 percent in the WebView settings.
        settings.setTextZoom(100);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        // The wrapper passes any result to mOnNextListener when one is set, and always dismisses
        // the dialog afterwards.
        mWebView.setWebChromeClient(new InternalWebChromeClient(new OnNextListener() {
            @Override
            public void onNext(Object object) {
                if (mOnNextListener != null) {
                    mOnNextListener.onNext(object);
                }
                dismiss();
            }
        }));

        // Both WebView callbacks are set before the page starts loading in onCreateDialog.
        mWebView.setWebViewClient(new InternalWebViewClient(getActivity()));
    }

    public void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // Removal with a null callback happens asynchronously; flush then writes the cookie store
        // to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 得到加载view
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment, null /* Root */, false);

        mBtnBack = (Button)view.findViewById(R.id.btn_close);
        mWebView = (WebView)view.findViewById(R.id.web_view);
        // Both views must be looked up before buildViews runs, because it configures mWebView.
        buildViews();

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNextListener != null) {
                    mOnNextListener.onNext(null);
                }
                dismiss();
            }
        });
        // The stored login must not be null, because its fields are read directly.
        Login login = AccountManager.getLogin(getContext());
        Bundle args = getArguments();
        // An arguments entry wins even when its value is null. The static copy is used only when
        // the key is absent.
        String userProfileId = args != null && args.containsKey(ARG_USER_PROFILE_ID) ? args.getString(ARG_USER_PROFILE_ID) : m_userProfileId;
        String action = args != null && args.containsKey(ARG_ACTION) ? args.getString(ARG_ACTION) : m_action;
        String url_series = OttService.buildLoginUrl(login.getSessionId(), login.getLoginMethod(), login.getAuthLoginId(), login.authLoginAccount, userProfileId, action);
        mWebView.loadUrl(url_series);

        dialog.setContentView(view);
        // Neither Back nor an outside touch cancels the dialog, so only the close button and the
        // key listener below end it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back first steps back through the WebView history and consumes the key. With no
                // history left, the listener gets null and the dialog is dismissed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The key-down event is consumed without any action, so the dialog's own Back
                    // handling never runs. All the work happens on key-up.
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    } else {
                        if (mOnNextListener != null) {
                            mOnNextListener.onNext(null);
                        }
                        dismiss();
                        return true;
                    }
                }
                // Any other key is left to the dialog's normal handling.
                return false;
            }
        });

        // Called after setContentView so that the window fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed entry so the saved bundle is never empty, then lets the superclass save its
        // own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * This is an instance field outside the arguments, so a dialog that the framework recreates
     * has no listener until this is called again.
     */
    public void setOnNextListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }

    /**
     * Shows JavaScript alerts as toast messages.
     */
    public static class InternalWebChromeClient extends WebChromeClient {

        private OnNextListener mListener;

        public InternalWebChromeClient(OnNextListener listener) {
            mListener = listener;
        }

        public void handleMessage(Context context, String message) {
            Alert.showToastMessage(context, message);
        }
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            handleMessage(view.getContext(), message);

            // Confirming releases the page's waiting alert() call. Returning true keeps the
            // WebView from showing its own alert dialog.
            result.confirm();
            return true;
        }

    }

    /**
     * Every override here delegates to WebViewClient, so page loading behaves as it does by
     * default.
     */
    public static class InternalWebViewClient extends WebViewClient {

        private Activity mContext;

        public InternalWebViewClient(Activity context) {
            mContext = context;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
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
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            return handleUrl(view, url);
        }

        /**
         * Both shouldOverrideUrlLoading variants end up here. The superclass's String version
         * returns false, so the WebView loads the URL itself.
         */
        private boolean handleUrl(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
