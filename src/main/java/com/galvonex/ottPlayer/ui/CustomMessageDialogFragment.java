/*
 * Shows a centered AlertDialog with a title, a message and a confirm text that closes it.
 * newInstance puts the three CharSequences into the arguments, and onCreateDialog inflates the
 * custom layout and fills it from them. onStart then widens the window to 80% of the real screen
 * width, and onDismiss forwards to an optional listener. showDialog adds the fragment through a
 * transaction committed with state loss allowed.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.Utils;

public class CustomMessageDialogFragment extends DialogFragment {

    private View.OnClickListener mOnPositiveButtonClickListener;
    private View.OnClickListener mOnNegativeButtonClickListener;
    private OnDismissListener mOnDismissListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnEditListener mOnEditListener;

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ITEMS = "items";
    private static final String CONFIRM_MESSAGE = "confirm_message";
    private static final String CANCEL_MESSAGE = "cancel_message";
    private static final String EDIT = "edit";
    private static final String CANCELABLE = "cancelable";

    private EditText mEditText;
    private boolean mCancelable = false;

    /**
     * Unlike the bottom-sheet version, this stores no CANCELABLE entry; only the three texts are
     * written.
     */
    public static CustomMessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence confirm_message) {
        CustomMessageDialogFragment msgDialogFragment = new CustomMessageDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(MESSAGE, message);
        args.putCharSequence(CONFIRM_MESSAGE, confirm_message);
        msgDialogFragment.setArguments(args);
        return msgDialogFragment;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity() is non-null here because onCreateDialog runs while the fragment is
        // attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The root is null because the AlertDialog supplies the parent, so layout parameters on
        // the XML root are not applied.
        View view = inflater.inflate(R.layout.custommessagelayout, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        TextView titleTextView, messageTextView,confirmTextView;
        titleTextView = (TextView) view.findViewById(R.id.tv_title);
        messageTextView = (TextView) view.findViewById(R.id.tv_message);
        confirmTextView = (TextView) view.findViewById(R.id.tv_confirm);

        // Without arguments the views keep their layout text and the confirm view gets no click
        // handler.
        if(getArguments()!= null) {
            // Values are read as the CharSequences that newInstance stores.
            titleTextView.setText(getArguments().getCharSequence(TITLE));
            messageTextView.setText(getArguments().getCharSequence(MESSAGE));
            confirmTextView.setText(getArguments().getCharSequence(CONFIRM_MESSAGE));
            // The confirm tap only dismisses; no positive callback is invoked, and the dismiss
            // listener still fires through onDismiss.
            confirmTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

        return dialog;
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs after the superclass has torn the dialog down, for any dismissal path.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed entry to the saved state before the superclass writes its own.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public void onStart() {
        super.onStart();
        // Edited after super.onStart(), which shows the dialog and gives it a window. Only gravity
        // and width change, and the height stays as the dialog set it.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // The int cast truncates: a real width of 1081 px gives 864.8, which becomes 864 px.
        params.width = (int) (Utils.getRealScreenSize(getContext()).x*0.8);
        getDialog().getWindow().setAttributes(params);
    }


    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        // Committing with state loss allowed avoids the IllegalStateException after
        // onSaveInstanceState. Failures are printed, and the dialog then simply does not show.
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commitAllowingStateLoss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(String item);
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position, String item);
    }

    public interface OnDismissListener {
        public void onDismiss();
    }

    public interface OnEditListener {
        public void onEdit(String input);
    }
}
