package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;

import java.net.URLDecoder;

/**
 * Full-screen WebView dialog (layout dialog_fragment) for the portal pages: login, account checks,
 * PIN reset, order changes, votes and Q&amp;A. The page reports its result through script alert():
 * an alert that starts with the subclass's prefix carries the URL-encoded result, which
 * parseResult turns into the value handed to the listener, and the dialog closes; any other alert
 * is shown as a message. The close button, or back on the first page, hands the listener null.
 */
public abstract class WebPageDialogFragment extends DialogFragment {

    private OnNextListener mOnNextListener;
    private WebView mWebView;

    /** The page to load. */
    protected abstract String getUrl();

    /** The alert prefix of the page's result, or null when the page reports none. */
    protected String getResultPrefix() {
        return null;
    }

    /** The value for the listener from the decoded text after the prefix; null ignores it. */
    protected Object parseResult(String decoded) {
        return decoded;
    }

    public void setOnNextListener(OnNextListener onNextListener) {
        mOnNextListener = onNextListener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    private void finish(Object result) {
        if (mOnNextListener != null) {
            mOnNextListener.onNext(result);
        }
        dismiss();
    }

    /**
     * "prefix%7B%22a%22%3A1%7D" gives parseResult("{\"a\":1}"). A result that cannot be decoded or
     * parsed is dropped and the dialog stays open.
     */
    void handleAlert(String message) {
        String prefix = getResultPrefix();
        if (prefix != null && message.startsWith(prefix)) {
            try {
                Object result = parseResult(URLDecoder.decode(message.substring(prefix.length()), "UTF-8"));
                if (result != null) {
                    finish(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton("確認", null)
                    .show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment, null, false);
        Button btnBack = (Button) view.findViewById(R.id.btn_close);
        mWebView = (WebView) view.findViewById(R.id.web_view);

        // Every opening starts without the cookies, cache and history of an earlier page.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setTextZoom(100);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                handleAlert(message);
                result.confirm();
                return true;
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(null);
            }
        });
        mWebView.loadUrl(getUrl());

        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish(null);
                }
                return true;
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
