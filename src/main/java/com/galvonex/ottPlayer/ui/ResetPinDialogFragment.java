package com.galvonex.ottPlayer.ui;

import android.os.Bundle;

/**
 * The account page that resets a profile's PIN; the purpose ("resetUserProfilePin",
 * "resetParentalPin") picks which one. The page shows its own outcome, so the listener only hears
 * null when the dialog is closed.
 */
public class ResetPinDialogFragment extends WebPageDialogFragment {

    private static final String USER_PROFILE_ID = "user_profile_id";
    private static final String PURPOSE = "purpose";

    public static ResetPinDialogFragment newInstance(String userProfileId, String purpose) {
        ResetPinDialogFragment mInstance = new ResetPinDialogFragment();
        Bundle args = new Bundle();
        args.putString(USER_PROFILE_ID, userProfileId);
        args.putString(PURPOSE, purpose);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected String getUrl() {
        return LoginDialogFragment.buildLoginUrl(getContext(), getArguments().getString(USER_PROFILE_ID, ""), getArguments().getString(PURPOSE, ""));
    }
}
