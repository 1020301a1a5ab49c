package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.os.Bundle;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

/**
 * The login page, opened as a switch of account (with a stored login the page asks for an account
 * again). The page ends with alert("exampleapp://login/" + URL-encoded Login JSON), the same form
 * the device page of the settings uses; the Login is saved as the current login and handed to the
 * listener, and the member chooses a profile as at the home screen's start. Closing hands the
 * listener null.
 */
public class LoginDialogFragment extends WebPageDialogFragment {

    static final String LOGIN_PATTERN = "exampleapp://login/";
    /**
     * True while a login dialog is started, so screen-capture warnings and other blocking UI wait.
     */
    public static boolean bScreenCaptureWarning = false;

    public static LoginDialogFragment newInstance() {
        LoginDialogFragment mInstance = new LoginDialogFragment();
        mInstance.setArguments(new Bundle());
        return mInstance;
    }

    /**
     * The account page for the action, carrying the stored login's session and account when there
     * is one, else empty values.
     */
    static String buildLoginUrl(Context context, String userProfileId, String action) {
        Login login = AccountManager.getLogin(context);
        if (login == null) {
            return OttService.buildLoginUrl("", "", "", "", userProfileId, action);
        }
        return OttService.buildLoginUrl(login.getSessionId(), login.getLoginMethod(), login.getAuthLoginId(), login.authLoginAccount, userProfileId, action);
    }

    @Override
    protected String getUrl() {
        return buildLoginUrl(getContext(), "", "switch");
    }

    @Override
    protected String getResultPrefix() {
        return LOGIN_PATTERN;
    }

    @Override
    protected Object parseResult(String decoded) {
        Login login = new Gson().fromJson(decoded, Login.class);
        if (login != null) {
            AccountManager.saveLogin(getContext(), login);
            UserProfileSelectActivity.UserProfileHandler_007(getActivity(), false);
        }
        return login;
    }

    @Override
    public void onStart() {
        super.onStart();
        bScreenCaptureWarning = true;
    }

    @Override
    public void onStop() {
        bScreenCaptureWarning = false;
        super.onStop();
    }
}
