/*
 * Asks for a profile's parental PIN, checks it with OttService and reports the result to an
 * OnNextListener. Each newInstance overload writes the texts, required length, profile and
 * listeners into static fields, which onCreateDialog and its click handlers read later. A
 * newInstance call must therefore come before the dialog is built, and the dialog shows whatever
 * the latest call stored. Commit accepts only input of exactly m_length characters, calls the next
 * listener with "" when the service returns code "1", and closes the dialog after any service
 * answer. The forget link passes the stored profile id to a ResetPinDialogFragment and then closes
 * this dialog.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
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

public class UserProfileEnterPinDialogFragment_parental extends DialogFragment {
    private static final String TYPE = "type";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    private static final String ITEMS = "items";
    private static final String ITEMS2 = "items2";
    EditText mEditText;
    /**
     * These fields are static and shared by every instance, so each newInstance call overwrites
     * them for any dialog built after it, including one whose fragment came from an earlier call.
     */
    public static int m_length;
    public static String m_title = "";
    public static String m_subtitle = "";
    public static String m_hint = "";
    /**
     * This profile's id is sent with the PIN check and to the reset dialog. The first and third
     * overloads read it from Utils.getCurrentUserProfile() when the fragment is created, not when
     * the dialog opens.
     */
    private static UserProfileInfo m_userprofileinfo;
    private static OnNextListener mnextlistener;
    private static OnNextListener mnextlistener_cancel;
    private static boolean bJustUiNoCheck;


    public WarningInfo warninginfo;

    /**
     * This overload checks the PIN of the current profile and never sets bJustUiNoCheck, which
     * keeps whatever an earlier call stored. It is the only overload that takes a cancel listener.
     */
    public static UserProfileEnterPinDialogFragment_parental newInstance(String title,
                                                               String subtitle,
                                                               String hint,
                                                               int length,
                                                               OnNextListener nextListener,
                                                               OnNextListener  cancellistener) {
        UserProfileEnterPinDialogFragment_parental fragment = new UserProfileEnterPinDialogFragment_parental();
        fragment.setArguments(new Bundle());
        mnextlistener=nextListener;
        mnextlistener_cancel=cancellistener;
        m_userprofileinfo = Utils.getCurrentUserProfile();
        m_title=title;
        m_subtitle=subtitle;
        m_hint=hint;
        m_length=length;

        return fragment;
    }

    /**
     * This is the only overload that takes the profile, which the commit check and the reset-PIN
     * flow both read. JustUiNoCheck is unboxed on assignment, so a null Boolean throws
     * NullPointerException.
     */
    public static UserProfileEnterPinDialogFragment_parental newInstance(String title,
                                                               String subtitle,
                                                               String hint,
                                                               UserProfileInfo userprofileinfo,
                                                               Boolean JustUiNoCheck,
                                                               int length,
                                                               OnNextListener nextListener) {
        UserProfileEnterPinDialogFragment_parental fragment = new UserProfileEnterPinDialogFragment_parental();
        fragment.setArguments(new Bundle());
        mnextlistener=nextListener;
        mnextlistener_cancel=null;
        m_userprofileinfo = userprofileinfo;
        bJustUiNoCheck=JustUiNoCheck;
        m_length=length;
        m_title=title;
        m_subtitle=subtitle;
        m_hint=hint;
        return fragment;
    }

    /**
     * Same as the first overload, without a cancel listener.
     */
    public static UserProfileEnterPinDialogFragment_parental newInstance(String title,
                                                               String subtitle,
                                                               String hint,
                                                               int length,
                                                               OnNextListener nextListener) {
        UserProfileEnterPinDialogFragment_parental fragment = new UserProfileEnterPinDialogFragment_parental();
        fragment.setArguments(new Bundle());
        mnextlistener=nextListener;
        mnextlistener_cancel=null;
        m_userprofileinfo = Utils.getCurrentUserProfile();
        m_title=title;
        m_subtitle=subtitle;
        m_hint=hint;
        m_length=length;

        return fragment;
    }


    /**
     * These static accessors are what the click handlers call, so the handlers see the values from
     * the most recent newInstance call.
     */
    public static UserProfileInfo getUserProfileInfo() {
        return m_userprofileinfo;
    }

    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    /**
     * Returns false before onCreateDialog has run, because getDialog() is still null, and also
     * once the dialog is no longer showing.
     */
    public boolean isShowing() {
        return getDialog()!=null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_userprofileenterpin5_dialog, null, false);

        // The error hint starts hidden and is shown only when the service rejects the PIN.
        view.findViewById(R.id.tv_hint).setVisibility(View.GONE);

        // Clears PlayerActivity's stored parental-PIN id each time this dialog is built, before
        // any PIN is entered.
        PlayerActivity.ParentalPinCheckedId="";
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(m_title);
        TextView tv_subtitle = (TextView)view.findViewById(R.id.tv_subtitle);
        tv_subtitle.setText(m_subtitle);
        mEditText = (EditText)view.findViewById(R.id.et_edit);
        // Typing is capped at m_length characters, so the commit check below can only fail on
        // short input. With m_length 4, "123" is rejected and "12345" cannot be typed at all.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(m_length)});
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_commit).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This check uses the untrimmed length. A short entry shows m_hint as a
                        // toast and leaves the dialog open without contacting the service.
                        if(mEditText.getText().toString().length()!=m_length){
                            Toast.makeText(getActivity(), m_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Sends the profile id and the trimmed input. The returned response is
                        // read as soon as the call returns, inside this click handler.
                        OttResponse response= OttService.checkParentalPinSync(getActivity(),getUserProfileInfo().userProfileId,mEditText.getText().toString().trim());
                        // No answer (null: the request failed) keeps the dialog open for another try.
                        if (response == null) {
                            Toast.makeText(getActivity(), R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Code "1" counts as accepted. Any other code shows the service's message
                        // and calls no listener.
                        if(response.getCode().equals("1")){
                            getNextListener().onNext("");
                        }
                        else {
                            view.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
                            Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // Reached for both accepted and rejected answers, so a wrong PIN closes
                        // the dialog and another attempt needs a new dialog.
                        dismiss();
                    }
                });
        view.findViewById(R.id.tv_cancel).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel sends the string "cancel" to the cancel listener, or to the next
                        // listener when none was given, while success passes "".
                        (mnextlistener_cancel != null ? mnextlistener_cancel : getNextListener()).onNext("cancel");
                        dismiss();

                    }
                });
        view.findViewById(R.id.tv_forget).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception while opening the reset dialog is printed and swallowed,
                        // and this dialog still closes afterwards.
                        try {
                            LOG.d("忘記PIN");
                            // The reset flow gets a listener that does nothing, so its outcome
                            // reaches neither listener stored in this class.
                            resetPinDialog("resetParentalPin", new OnNextListener() {
                                @Override
                                public void onNext(Object object) {

                                }
                            });
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                        dismiss();
                    }
                });
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        // set dialog content view
        alertDialog.setContentView(view);
        // Back or a touch outside closes the dialog without calling either listener, unlike the
        // cancel button.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    // Workaround for bug 19917
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Puts one fixed entry into the state bundle before the superclass saves its own, so the
        // bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }


    /**
     * Holds only the most recently opened reset dialog.
     */
    private ResetPinDialogFragment mResetPinDialog;
    public void resetPinDialog(String operation,OnNextListener onNextListener) {
        // Closes a reset dialog opened earlier by this fragment if it is still showing, so two
        // never stack.
        if (mResetPinDialog != null && mResetPinDialog.isShowing()) {
            mResetPinDialog.dismiss();
        }
        // Needs getActivity() to be non-null, so the fragment must still be attached; the forget
        // handler calls this before its dismiss.
        mResetPinDialog = ResetPinDialogFragment.newInstance(m_userprofileinfo.userProfileId,operation);
        mResetPinDialog.setOnNextListener(onNextListener);
        mResetPinDialog.showDialog(getActivity().getSupportFragmentManager(), "RESET_PIN_DIALOG");
    }


////////////////////////////////////////////////////////////////////////////////////////////////////
// Public Functions
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void showDialog(FragmentManager fm, String simpleName) {
        // Adds this fragment through FragmentHelper under the given tag, with no back-stack entry.
        FragmentHelper.addFragmentWithoutBackStack(fm, this, simpleName);
    }



}
