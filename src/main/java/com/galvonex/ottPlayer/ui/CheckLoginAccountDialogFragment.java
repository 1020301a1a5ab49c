package com.galvonex.ottPlayer.ui;

import android.os.Bundle;

import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.google.gson.Gson;

/**
 * Asks the member to log in again before the profile muserinfo is deleted. The page answers like
 * the login page; the listener gets the session id of that login, which the deletion uses, or
 * null when the dialog is closed.
 */
public class CheckLoginAccountDialogFragment extends WebPageDialogFragment {

    /** The profile to delete; set before showDialog. */
    public UserProfileInfo muserinfo;

    public static CheckLoginAccountDialogFragment newInstance() {
        CheckLoginAccountDialogFragment mInstance = new CheckLoginAccountDialogFragment();
        mInstance.setArguments(new Bundle());
        return mInstance;
    }

    @Override
    protected String getUrl() {
        return LoginDialogFragment.buildLoginUrl(getContext(), muserinfo == null ? "" : muserinfo.userProfileId, "checkLoginAccount");
    }

    @Override
    protected String getResultPrefix() {
        return LoginDialogFragment.LOGIN_PATTERN;
    }

    @Override
    protected Object parseResult(String decoded) {
        Login login = new Gson().fromJson(decoded, Login.class);
        return login == null ? null : login.getSessionId();
    }
}
