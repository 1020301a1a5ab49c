/*
 * Collects a new four-character PIN in a dialog and hands the entered text to an OnNextListener.
 * The newInstance factories store the mode, length and listener in static fields that
 * onCreateDialog and the commit handler read later. As a result, the latest factory call decides
 * how every dialog built afterwards behaves. Mode "0" (USER_PROFILE) selects one title and prompt,
 * and any other mode selects the other. Commit acts only when a listener is set and the input
 * reaches textLength characters; it then passes the text on and closes the dialog.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;

public class UserProfilePinDialogFragment extends DialogFragment {
    /**
     * These fields are static and shared by all instances; each factory call overwrites them.
     */
    public static String dialogMode="";
    public static int textLength;
    public static int showIndex;

    /**
     * These values are compared with dialogMode using equals, so a null mode throws
     * NullPointerException in the factories.
     */
    public interface UserProfileMode{
        String USER_PROFILE = "0";
        String PARENTAL = "1";
    }

    public static String firstPinn="";

    private static OnNextListener mnextlistener;

    public static UserProfilePinDialogFragment newInstance(int index,String firstPin,String modestr,OnNextListener nextListener) {
        UserProfilePinDialogFragment fragment = new UserProfilePinDialogFragment();
        fragment.setArguments(new Bundle());
        mnextlistener=nextListener;
        showIndex=index;
        firstPinn = firstPin;
        dialogMode = modestr;
        // Both branches set 4, so every mode requires four characters.
        if(dialogMode.equals(UserProfileMode.USER_PROFILE)){
            textLength = 4;
        }
        else {
            textLength = 4;
        }
        return fragment;
    }
    /**
     * This overload leaves showIndex and firstPinn at whatever an earlier call stored.
     */
    public static UserProfilePinDialogFragment newInstance(String modestr,OnNextListener nextListener) {
        UserProfilePinDialogFragment fragment = new UserProfilePinDialogFragment();
        fragment.setArguments(new Bundle());
        mnextlistener=nextListener;
        dialogMode = modestr;
        if(dialogMode.equals(UserProfileMode.USER_PROFILE)){
            textLength = 4;
        }
        else {
            textLength = 4;
        }
        return fragment;
    }

    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    public boolean isShowing() {
        return getDialog()!=null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_userprofile_pin_dialog, null, false);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView tv_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        TextView tv_warning = (TextView) view.findViewById(R.id.tv_warning);
        EditText editText=(EditText) view.findViewById(R.id.et_edit);
        // Input is capped at textLength, so together with the commit check only exactly textLength
        // characters get through.
        setEditTextMaxLength(editText, textLength);
        Button btn_close = (Button) view.findViewById(R.id.btn_close);
        // Any mode other than USER_PROFILE takes the else branch.
        if(dialogMode.equals(UserProfilePinDialogFragment.UserProfileMode.USER_PROFILE)) {
            tv_title.setText("設定成員PIN碼");
            tv_content.setText("請輸入4位數字");

        }
        else {
            tv_title.setText("輸入新分級密碼");
            tv_content.setText("請輸4位數字");
        }

        tv_commit.setText("確認");
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing and the dialog stays open.
                if(getNextListener()!=null){
                    // With textLength 4, "12" shows a warning built from textLength and keeps the
                    // dialog open. "1234" hides the warning, is passed to the listener and closes
                    // the dialog.
                    if(editText.getText().toString().length()<textLength){
                        tv_warning.setVisibility(View.VISIBLE);
                        tv_warning.setText(String.format("請輸入%d位數字",textLength));
                        return;
                    }
                    else {
                        tv_warning.setVisibility(View.INVISIBLE);
                    }
                    if(getNextListener() != null) {
                        getNextListener().onNext(editText.getText().toString());
                    }
                    dismiss();
                }
            }
        });
        // INVISIBLE rather than GONE keeps the warning's space in the layout, so showing it later
        // does not shift the other views.
        tv_warning.setVisibility(View.INVISIBLE);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // set dialog content view
        alertDialog.setContentView(view);
        // Back or an outside touch closes the dialog without calling the listener.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces every filter on the EditText with a single LengthFilter.
     */
    public void setEditTextMaxLength(EditText editText, int length) {
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(length);
        editText.setFilters(filterArray);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// Public Functions
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void showDialog(FragmentManager fm, String simpleName) {
        // Adds this fragment through FragmentHelper under the given tag, with no back-stack entry.
        FragmentHelper.addFragmentWithoutBackStack(fm, this, simpleName);
    }

}
