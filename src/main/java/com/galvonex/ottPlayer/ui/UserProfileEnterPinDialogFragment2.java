/*
 * Shows a no-title PIN entry dialog whose title, subtitle, hint text and required length come from
 * static fields that a newInstance overload fills before the fragment is shown. onCreateDialog
 * reads those statics to build the view. Commit passes the typed text to the static success
 * listener once it has exactly the required length, while cancel and the close button report the
 * string "cancel" through notifyCancel. Because the listeners and texts are static, creating a
 * second instance before the first one is shown changes what the first displays and whom it calls.
 * onDestroy clears the listeners unless a newer instance has replaced them.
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

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;

public class UserProfileEnterPinDialogFragment2 extends DialogFragment {

    private static final String TYPE = "type";
    private static final String ITEMS = "items";
    private static final String ITEMS2 = "items2";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    /**
     * Shared by every instance: each newInstance overload overwrites them, and onDestroy may set
     * them back to null.
     */
    private static OnNextListener mnextlistener;
    private static OnNextListener mnextlistener_cancel;
    private static UserProfileInfo m_userprofileinfo;
    private static boolean bJustUiNoCheck;
    EditText mEditText;
    /**
     * Copy of mnextlistener taken in onCreateDialog; onDestroy compares the static against it to
     * tell whether a later newInstance has since installed a different listener.
     */
    private OnNextListener mownlistener;
    public WarningInfo warninginfo;
    public static String m_title;
    public static String m_subtitle;
    public static String m_hint;
    /**
     * Exact input length commit accepts and the cap for the edit field; with 4, a three-digit
     * entry shows m_hint as a toast and keeps the dialog open.
     */
    public static int m_length;

    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Sets the profile and the flag, and asks for the profile's 4-digit PIN.
     */
    public static UserProfileEnterPinDialogFragment2 newInstance(UserProfileInfo updateitem, Boolean just_uino_check, OnNextListener listener) {
        UserProfileEnterPinDialogFragment2 fragment = new UserProfileEnterPinDialogFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = null;
        m_userprofileinfo = updateitem;
        bJustUiNoCheck = just_uino_check;
        m_title = "輸入隱私保護密碼(PIN碼)";
        m_subtitle = "請輸入4位數字";
        m_hint = "請輸入4位數字";
        m_length = 4;

        return fragment;
    }

    /**
     * Caller supplies texts and length; any cancel listener left from an earlier instance is
     * cleared, so cancel and close fall back to listener with "cancel".
     */
    public static UserProfileEnterPinDialogFragment2 newInstance(String title,String subtitle,String hint,int len,OnNextListener listener) {
        UserProfileEnterPinDialogFragment2 fragment = new UserProfileEnterPinDialogFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = null;
        m_title = title;
        m_subtitle = subtitle;
        m_hint = hint;
        m_length = len;

        return fragment;
    }

    /**
     * Same as the previous overload, but cancel and close report to listener_cancel instead of
     * listener.
     */
    public static UserProfileEnterPinDialogFragment2 newInstance(String title,String subtitle,String hint,int len,OnNextListener listener,OnNextListener listener_cancel) {
        UserProfileEnterPinDialogFragment2 fragment = new UserProfileEnterPinDialogFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        mnextlistener = listener;
        mnextlistener_cancel = listener_cancel;
        m_title = title;
        m_subtitle = subtitle;
        m_hint = hint;
        m_length = len;

        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Snapshot taken at creation, before any later newInstance call can replace the static.
        mownlistener = mnextlistener;
        Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_userprofileenterpin2_dialog, null, false);

        TextView mainText = v.findViewById(R.id.tv_hint);
        mainText.setVisibility(View.GONE);

        TextView title = v.findViewById(R.id.tv_title);
        title.setText(m_title);

        TextView subtitle = v.findViewById(R.id.tv_subtitle);
        subtitle.setText(m_subtitle);

        mEditText = v.findViewById(R.id.et_edit);
        // The filter stops typing past m_length, so commit only has to turn away shorter input.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_length)});

        // The later listener on btn_close replaces this one, so close ends up notifying cancel
        // before dismissing.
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

                if (getNextListener() != null) {
                    // The entered text itself is the result here; nothing in this class compares
                    // it with a stored PIN.
                    getNextListener().onNext(mEditText.getText().toString());
                }

                dismiss();
            }
        });

        // Cancel goes to the cancel listener if one was given; otherwise it goes through the same
        // listener and sends the literal "cancel" in place of a PIN.
        v.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCancel();
                dismiss();
            }
        });

        // The forget link is hidden, and its handler only dismisses.
        TextView forget = v.findViewById(R.id.tv_forget);
        forget.setVisibility(View.GONE);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        v.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyCancel();
                dismiss();
            }
        });

        dialog.setContentView(v);
        // Back or a tap outside dismisses the dialog without calling either listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Prefers the dedicated cancel listener; with neither listener set, cancel only dismisses.
     */
    private void notifyCancel() {
        if (mnextlistener_cancel != null) {
            mnextlistener_cancel.onNext("cancel");
        } else if (getNextListener() != null) {
            getNextListener().onNext("cancel");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // During a configuration change the fragment is recreated and the new dialog still needs
        // the static listeners, so they are kept.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            return;
        }
        // Clears only if no newer instance has replaced mnextlistener since this one's
        // onCreateDialog; without that check, closing an old dialog would wipe the listeners of
        // one shown after it.
        if (mnextlistener == mownlistener) {
            mnextlistener = null;
            mnextlistener_cancel = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Puts a fixed entry into the bundle before the superclass saves its own state.
        bundle.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(bundle);
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // Adds the fragment through FragmentHelper without a back-stack entry, so back does not
        // reopen it.
        FragmentHelper.addFragmentWithoutBackStack(fragmentManager, this, tag);
    }
}
