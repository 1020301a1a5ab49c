/*
 * Shows one vote page in the shared WebView dialog. Its URL is built from the social site, the
 * stored session id and the vote id given to newInstance. It sets no result prefix, so page alerts
 * appear as messages.
 */
package com.galvonex.ottPlayer.ui;

import android.net.Uri;
import android.os.Bundle;

import com.galvonex.ottPlayer.BuildConfig;
import com.galvonex.ottPlayer.util.AccountManager;

/**
 * The social vote page of one vote, for the logged-in member; the page shows its own outcome.
 */
public class VoteDialogFragment extends WebPageDialogFragment {

    private static final String VOTE_ID = "vote_id";

    public static VoteDialogFragment newInstance(String voteId) {
        VoteDialogFragment mInstance = new VoteDialogFragment();
        Bundle args = new Bundle();
        args.putString(VOTE_ID, voteId);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    protected String getUrl() {
        // The session id is read each time the URL is built, not when the fragment is created.
        // appendQueryParameter encodes both values, and a missing vote id becomes an empty
        // parameter.
        return Uri.parse(BuildConfig.SOCIAL_URL + "/social/vote/vote.do").buildUpon()
                .appendQueryParameter("sessionId", AccountManager.getSessionId(getContext()))
                .appendQueryParameter("voteId", getArguments().getString(VOTE_ID, ""))
                .build().toString();
    }
}
