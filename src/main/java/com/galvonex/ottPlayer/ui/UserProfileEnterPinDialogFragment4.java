/*
 * Shows a PIN dialog that checks the typed PIN against a user profile through OttService before
 * reporting success. A newInstance overload fills static texts, length, listeners and the profile;
 * onCreateDialog builds the view from them. Commit sends the profile's userProfileId with the
 * trimmed PIN and calls the success listener with an empty string when the response code is "1".
 * Cancel reports "cancel", and the forget link hands off to a ResetPinDialogFragment for the same
 * profile. Since this state is static, the latest newInstance call decides the texts, listeners
 * and profile for every instance of the class.
 */
package com.galvonex.ottPlayer.ui;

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
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;

public class UserProfileEnterPinDialogFragment4 extends DialogFragment {

    private static final String TYPE = "type";
    private static final String ITEMS = "items";
    private static final String ITEMS2 = "items2";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    /**
     * Static state shared by all instances and overwritten by each newInstance call; nothing in
     * this class clears it.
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
     * Exact length commit accepts and the cap given to the edit field's LengthFilter.
     */
    public static int m_length;
    /**
     * Per-instance handle so a repeated forget request first closes the reset dialog this fragment
     * opened earlier.
     */
    private ResetPinDialogFragment mResetPinDialog;

    /**
     * Only overload that takes the profile. Commit and forget-PIN read its userProfileId; the
     * other overloads use the current profile.
     */
    public static UserProfileEnterPinDialogFragment4 newInstance(String title,String subtitle,String hint,UserProfileInfo updateitem, Boolean just_uino_check, int length,OnNextListener listener) {
        UserProfileEnterPinDialogFragment4 fragment = new UserProfileEnterPinDialogFragment4();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = null;
        m_userprofileinfo = updateitem;
        bJustUiNoCheck = just_uino_check;
        m_length = length;
        m_title = title;
        m_subtitle = subtitle;
        m_hint = hint;

        return fragment;
    }

    /**
     * Returns the static profile, so every instance sees whichever profile the latest newInstance
     * stored.
     */
    public static UserProfileInfo getUserProfileInfo() {
        return m_userprofileinfo;
    }

    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Takes the current profile from Utils at creation time and clears the cancel listener, so
     * cancel falls back to listener.
     */
    public static UserProfileEnterPinDialogFragment4 newInstance(String title,String subtitle,String hint,int len,OnNextListener listener) {
        UserProfileEnterPinDialogFragment4 fragment = new UserProfileEnterPinDialogFragment4();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = null;
        m_userprofileinfo = Utils.getCurrentUserProfile();
        m_title = title;
        m_subtitle = subtitle;
        m_hint = hint;
        m_length = len;

        return fragment;
    }

    /**
     * Like the previous overload, but with a separate listener for cancel.
     */
    public static UserProfileEnterPinDialogFragment4 newInstance(String title,String subtitle,String hint,int len,OnNextListener listener,OnNextListener listener_cancel) {
        UserProfileEnterPinDialogFragment4 fragment = new UserProfileEnterPinDialogFragment4();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = listener_cancel;
        m_userprofileinfo = Utils.getCurrentUserProfile();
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
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_userprofileenterpin4_dialog, null, false);

        TextView mainText = v.findViewById(R.id.tv_hint);
        mainText.setVisibility(View.GONE);

        TextView title = v.findViewById(R.id.tv_title);
        title.setText(m_title);

        TextView subtitle = v.findViewById(R.id.tv_subtitle);
        subtitle.setText(m_subtitle);

        mEditText = v.findViewById(R.id.et_edit);
        // The filter stops input beyond m_length, so the check in commit only rejects shorter
        // entries.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_length)});

        // Replaced by the identical close listener set below; either way close only dismisses and
        // calls no listener.
        v.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        v.findViewById(R.id.tv_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mEditText.getText().toString().length() != m_length) {
                    Toast.makeText(getActivity(), m_hint, Toast.LENGTH_SHORT).show();
                    return;
                }

                // The call hands back its response directly, so the handler reads the result right
                // here; the PIN is trimmed before being sent.
                OttResponse ottResponse = OttService.checkUserProfilePin(getActivity(), getUserProfileInfo().userProfileId, mEditText.getText().toString().trim());
                // No answer (null: the request failed) keeps the dialog open for another try.
                if (ottResponse == null) {
                    Toast.makeText(getActivity(), R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Code "1" means accepted and the listener gets an empty string; any other code
                // shows the server message, and the dialog closes in both cases, so another
                // attempt needs a new dialog.
                if (ottResponse.getCode().equals("1")) {
                    getNextListener().onNext("");
                } else {
                    v.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), ottResponse.getMessage(), Toast.LENGTH_SHORT).show();
                }

                dismiss();
            }
        });

        v.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends the literal "cancel" to the cancel listener, or to the success
                // listener when none was given.
                if (mnextlistener_cancel != null) {
                    mnextlistener_cancel.onNext("cancel");
                } else {
                    getNextListener().onNext("cancel");
                }
                dismiss();
            }
        });

        // The forget link stays visible here; it opens a reset flow of type "resetUserProfilePin"
        // whose listener ignores the result, then closes this dialog.
        TextView forget = v.findViewById(R.id.tv_forget);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.d("忘記PIN");
                resetPinDialog("resetUserProfilePin", new OnNextListener() {
                    @Override
                    public void onNext(Object ret_obj) {

                    }
                });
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
        // Back or a touch outside closes the dialog without calling either listener.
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
     * Closes a reset dialog this instance still shows, then opens a new one for the stored
     * profile's id with the given type, on the activity's fragment manager rather than this
     * fragment's.
     */
    public void resetPinDialog(String type, OnNextListener listener) {
        if (mResetPinDialog != null && mResetPinDialog.isShowing()) {
            mResetPinDialog.dismiss();
        }
        // getUserProfileInfo() reads the static profile, so the reset targets the profile set by
        // the latest newInstance.
        mResetPinDialog = ResetPinDialogFragment.newInstance(getUserProfileInfo().userProfileId, type);
        mResetPinDialog.setOnNextListener(listener);
        mResetPinDialog.showDialog(getActivity().getSupportFragmentManager(), "RESET_PIN_DIALOG");
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // Adds the fragment through FragmentHelper without a back-stack entry.
        FragmentHelper.addFragmentWithoutBackStack(fragmentManager, this, tag);
    }
}
