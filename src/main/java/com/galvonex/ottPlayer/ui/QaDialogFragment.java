/*
 * Shows the portal's Q&A page in the shared WebView dialog. There is no result prefix, so its
 * alerts appear as messages and the listener only gets null on close.
 */
package com.galvonex.ottPlayer.ui;

import android.os.Bundle;

import com.galvonex.ottPlayer.BuildConfig;

/**
 * The portal's questions-and-answers page, opened from the side menu.
 */
public class QaDialogFragment extends WebPageDialogFragment {

    public static QaDialogFragment newInstance() {
        QaDialogFragment mInstance = new QaDialogFragment();
        mInstance.setArguments(new Bundle());
        return mInstance;
    }

    @Override
    protected String getUrl() {
        // The page name is added straight onto PORTAL_URL, with no separator inserted.
        return BuildConfig.PORTAL_URL + "qa.do";
    }
}
