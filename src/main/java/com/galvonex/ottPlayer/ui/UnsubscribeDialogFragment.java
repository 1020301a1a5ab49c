package com.galvonex.ottPlayer.ui;

import android.net.Uri;
import android.os.Bundle;

import com.galvonex.ottPlayer.BuildConfig;

/**
 * The portal page that ends a monthly order. The page ends with
 * alert("hamivideoapp://unsubscribe/" + URL-encoded {"returnCode","returnMessage"}); the listener
 * gets that JSON text, or null when the dialog is closed.
 */
public class UnsubscribeDialogFragment extends WebPageDialogFragment {

    static final String SESSION_ID = "session_id";
    static final String ORDER_NO = "order_no";
    static final String AUTH_NO = "auth_no";

    public static UnsubscribeDialogFragment newInstance(String sessionId, String orderNo, String authNo) {
        UnsubscribeDialogFragment mInstance = new UnsubscribeDialogFragment();
        mInstance.setArguments(orderArgs(sessionId, orderNo, authNo));
        return mInstance;
    }

    static Bundle orderArgs(String sessionId, String orderNo, String authNo) {
        Bundle args = new Bundle();
        args.putString(SESSION_ID, sessionId);
        args.putString(ORDER_NO, orderNo);
        args.putString(AUTH_NO, authNo);
        return args;
    }

    /** The portal page of the order in the arguments, e.g. "unsubscribe.do". */
    static String orderUrl(Bundle args, String page) {
        return Uri.parse(BuildConfig.PORTAL_URL + page).buildUpon()
                .appendQueryParameter("sessionId", args.getString(SESSION_ID, ""))
                .appendQueryParameter("orderNo", args.getString(ORDER_NO, ""))
                .appendQueryParameter("authNo", args.getString(AUTH_NO, ""))
                .build().toString();
    }

    @Override
    protected String getUrl() {
        return orderUrl(getArguments(), "unsubscribe.do");
    }

    @Override
    protected String getResultPrefix() {
        return "hamivideoapp://unsubscribe/";
    }
}
