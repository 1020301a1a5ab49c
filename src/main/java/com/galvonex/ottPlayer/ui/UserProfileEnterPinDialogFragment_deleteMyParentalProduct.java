/*
 * Shows a PIN dialog that, on commit, asks OttService to delete a parental product for the
 * logged-in session, passing the product id given to newInstance and the trimmed PIN. newInstance
 * stores texts, length, product id, listener and the current user profile in static fields that
 * onCreateDialog reads. Building the dialog clears PlayerActivity.ParentalPinCheckedId. A response
 * code "1" calls the listener with an empty string; any other code shows an alert, and either way
 * the dialog closes. Cancel sends "cancel" to the listener, and the forget link opens a
 * parental-PIN reset for the stored profile.
 */
package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;

public class UserProfileEnterPinDialogFragment_deleteMyParentalProduct extends DialogFragment {

    private static final String TYPE = "type";
    private static final String ITEMS = "items";
    private static final String ITEMS2 = "items2";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    /**
     * Static state shared by all instances; each newInstance call overwrites it.
     */
    private static OnNextListener mnextlistener;
    private static OnNextListener mnextlistener_cancel;
    private static UserProfileInfo m_userprofileinfo;
    private static boolean bJustUiNoCheck;
    EditText mEditText;
    public WarningInfo warninginfo;
    public static String m_title = "";
    public static String m_subtitle = "";
    public static String m_hint = "";
    /**
     * Product id sent with the PIN on commit; static, so the latest newInstance decides which
     * product is deleted.
     */
    public static String m_productid = "";
    /**
     * Exact length commit accepts and the cap for the edit field's LengthFilter.
     */
    public static int m_length;
    /**
     * Per-instance handle so a repeated forget request first closes the reset dialog opened
     * before.
     */
    private ResetPinDialogFragment mResetPinDialog;

    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Only creation path; it takes no cancel listener, and the profile is read from Utils at this
     * moment rather than when the dialog opens.
     */
    public static UserProfileEnterPinDialogFragment_deleteMyParentalProduct newInstance(String title,String subtitle,String hint,int len,String productid,OnNextListener listener) {
        UserProfileEnterPinDialogFragment_deleteMyParentalProduct fragment = new UserProfileEnterPinDialogFragment_deleteMyParentalProduct();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        m_userprofileinfo = Utils.getCurrentUserProfile();
        m_productid = productid;
        m_title = title;
        m_subtitle = subtitle;
        m_hint = hint;
        m_length = len;

        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_userprofileenterpin5_dialog, null, false);

        TextView mainText = v.findViewById(R.id.tv_hint);
        mainText.setVisibility(View.GONE);

        // Cleared every time the dialog is built, before any PIN for the delete has been checked.
        PlayerActivity.ParentalPinCheckedId = "";

        TextView title = v.findViewById(R.id.tv_title);
        title.setText(m_title);

        TextView subtitle = v.findViewById(R.id.tv_subtitle);
        subtitle.setText(m_subtitle);

        mEditText = v.findViewById(R.id.et_edit);
        // The filter stops typing past m_length, so commit only has to reject shorter input.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_length)});

        // Replaced by the identical close listener set below; close only dismisses and reports
        // nothing.
        v.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        v.findViewById(R.id.tv_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mEditText.getText().toString().length() != m_length) {
                    Toast.makeText(getActivity(), m_hint, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The session id comes from the stored login; the request hands back its response
                // directly, so the handler reads it at once.
                OttResponse ottResponse = OttService.deleteMyParentalProduct(getContext(), AccountManager.getLogin(getContext()).getSessionId(), m_productid, mEditText.getText().toString().trim());
                // No answer (null: the request failed) keeps the dialog open for another try.
                if (ottResponse == null) {
                    Toast.makeText(getActivity(), R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Code "1" means the delete went through; otherwise a plain alert is shown on the
                // activity, which stays up after this dialog is dismissed below.
                if (ottResponse.getCode().equals("1")) {
                    getNextListener().onNext("");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("密碼錯誤");
                    builder.setPositiveButton("確定", null);
                    builder.setCancelable(true);
                    builder.show();
                }

                dismiss();
            }
        });

        v.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel always reports through the success listener, since newInstance takes no
                // separate cancel listener.
                getNextListener().onNext("cancel");
                dismiss();
            }
        });

        TextView forget = v.findViewById(R.id.tv_forget);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while opening the reset dialog is printed, and this dialog still
                // closes.
                try {
                    LOG.d("忘記PIN");
                    // Type "resetParentalPin" asks for the parental reset; its result is ignored.
                    resetPinDialog("resetParentalPin", new OnNextListener() {
                        @Override
                        public void onNext(Object ret) {

                        }
                    });
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });

        v.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setContentView(v);
        // Back or a touch outside closes the dialog without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Puts a fixed entry into the bundle before the superclass saves its own state.
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }

    /**
     * Closes a reset dialog this instance still shows, then opens one for the profile captured in
     * newInstance, on the activity's fragment manager.
     */
    public void resetPinDialog(String type, OnNextListener listener) {
        if (mResetPinDialog != null && mResetPinDialog.isShowing()) {
            mResetPinDialog.dismiss();
        }
        mResetPinDialog = ResetPinDialogFragment.newInstance(m_userprofileinfo.userProfileId, type);
        mResetPinDialog.setOnNextListener(listener);
        mResetPinDialog.showDialog(getActivity().getSupportFragmentManager(), "RESET_PIN_DIALOG");
    }


    public void showDialog(FragmentManager fragmentManager, String tag) {
        // Adds the fragment through FragmentHelper without a back-stack entry.
        FragmentHelper.addFragmentWithoutBackStack(fragmentManager, this, tag);
    }
}
