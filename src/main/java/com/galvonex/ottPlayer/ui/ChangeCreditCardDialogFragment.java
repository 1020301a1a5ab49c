package com.galvonex.ottPlayer.ui;

/**
 * The portal page that changes the credit card of a monthly order. The page ends with
 * alert("hamivideoapp://changeCreditCard/" + URL-encoded {"returnCode","returnMessage"}); the
 * listener gets that JSON text, or null when the dialog is closed.
 */
public class ChangeCreditCardDialogFragment extends WebPageDialogFragment {

    public static ChangeCreditCardDialogFragment newInstance(String sessionId, String orderNo, String authNo) {
        ChangeCreditCardDialogFragment mInstance = new ChangeCreditCardDialogFragment();
        mInstance.setArguments(UnsubscribeDialogFragment.orderArgs(sessionId, orderNo, authNo));
        return mInstance;
    }

    @Override
    protected String getUrl() {
        return UnsubscribeDialogFragment.orderUrl(getArguments(), "changeCreditCard.do");
    }

    @Override
    protected String getResultPrefix() {
        return "hamivideoapp://changeCreditCard/";
    }
}
