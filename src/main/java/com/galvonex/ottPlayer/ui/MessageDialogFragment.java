/*
 * Builds a configurable alert dialog from an argument bundle. Each static factory records which
 * parts to include: title, message, a text field, an item list, confirm and cancel buttons, and a
 * cancelable flag. onCreateDialog adds each part only when its key is present. Callers attach
 * listeners through the setters after creating the fragment; the button and item handlers dismiss
 * the dialog first and then report to whichever listener is set. onStart centers the window at 80%
 * of the screen width, and showDialog adds the fragment through a fading transaction.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Utils;

public class MessageDialogFragment extends DialogFragment {

  /**
   * The presence of a key decides whether onCreateDialog adds the matching part. EDIT is only
   * tested with containsKey, so its boolean value is never read.
   */
  private static final String TITLE = "title";
  private static final String MESSAGE = "message";
  private static final String CANCELABLE = "cancelable";
  private static final String ITEMS = "items";
  private static final String EDIT = "edit";
  private static final String CONFIRM_MESSAGE = "confirm_message";
  private static final String CANCEL_MESSAGE = "cancel_message";

  /**
   * Stays false unless a factory stored CANCELABLE, so most dialogs cannot be closed with back or
   * an outside touch.
   */
  private boolean mCancelable = false;
  /**
   * Created only when EDIT is present; non-null marks edit mode for both positive-button handlers.
   */
  private EditText mEditText;
  private OnDismissListener mOnDismissListener;
  private OnEditListener mOnEditListener;
  private OnItemClickListener mOnItemClickListener;
  private OnItemSelectedListener mOnItemSelectedListener;
  private View.OnClickListener mOnNegativeButtonClickListener;
  private View.OnClickListener mOnPositiveButtonClickListener;

  /**
   * Confirm and cancel are stored even when null, so both keys exist and onCreateDialog adds both
   * buttons.
   */
  public static MessageDialogFragment newEditInstance(CharSequence title, CharSequence message, CharSequence confirm, CharSequence cancel) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequence(MESSAGE, message);
    bundle.putBoolean(EDIT, true);
    bundle.putCharSequence(CONFIRM_MESSAGE, confirm);
    bundle.putCharSequence(CANCEL_MESSAGE, cancel);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  public static MessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence confirmMessage) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequence(MESSAGE, message);
    bundle.putCharSequence(CONFIRM_MESSAGE, confirmMessage);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  /**
   * An empty confirm text means no positive button. The cancel key is always stored, so a negative
   * button always appears; a null cancelMessage is labelled with R.string.cancel.
   */
  public static MessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence confirmMessage, CharSequence cancelMessage) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequence(MESSAGE, message);
    if (!TextUtils.isEmpty(confirmMessage)) {
      bundle.putCharSequence(CONFIRM_MESSAGE, confirmMessage);
    }
    bundle.putCharSequence(CANCEL_MESSAGE, cancelMessage);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  public static MessageDialogFragment newInstance(CharSequence title, CharSequence[] items) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequenceArray(ITEMS, items);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  /**
   * Unlike the factory above, an empty cancel text here drops the negative button as well.
   */
  public static MessageDialogFragment newInstance(CharSequence title, CharSequence confirmMessage, CharSequence cancelMessage, CharSequence[] items) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequenceArray(ITEMS, items);
    if (!TextUtils.isEmpty(confirmMessage)) {
      bundle.putCharSequence(CONFIRM_MESSAGE, confirmMessage);
    }
    if (!TextUtils.isEmpty(cancelMessage)) {
      bundle.putCharSequence(CANCEL_MESSAGE, cancelMessage);
    }
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  public static MessageDialogFragment newInstance(CharSequence title, CharSequence[] items, boolean cancelable) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequenceArray(ITEMS, items);
    bundle.putBoolean(CANCELABLE, cancelable);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  public static MessageDialogFragment newInstance(CharSequence title, CharSequence confirmMessage, CharSequence[] items) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequenceArray(ITEMS, items);
    bundle.putCharSequence(CONFIRM_MESSAGE, confirmMessage);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  public static MessageDialogFragment newInstance(CharSequence title, CharSequence message) {

    MessageDialogFragment msgFragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putCharSequence(TITLE, title);
    bundle.putCharSequence(MESSAGE, message);
    msgFragment.setArguments(bundle);
    return msgFragment;
  }

  /**
   * Before onCreateDialog has run getDialog() is null, so this reports false.
   */
  public boolean isShowing() {

    return getDialog() != null && getDialog().isShowing();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
    if (getArguments() != null) {
      if (getArguments().containsKey(TITLE)) {
        builder.setTitle(getArguments().getCharSequence(TITLE));
      }

      if (getArguments().containsKey(MESSAGE)) {
        builder.setMessage(getArguments().getCharSequence(MESSAGE));
      }

      if (getArguments().containsKey(EDIT)) {
        mEditText = new EditText(getActivity());
        mEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        mEditText.setLines(1);
        mEditText.setSingleLine();
        builder.setView(mEditText);
      }

      if (getArguments().containsKey(ITEMS)) {
        // A tap on item i dismisses the dialog, then calls both item listeners if set, the click
        // listener first. Each gets the adapter's text for that row. Example: tapping index 2 of
        // {"A","B","C"} sends "C" to onItemClick and (2, "C") to onItemSelected.
        builder.setItems(getArguments().getCharSequenceArray(ITEMS), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int i) {

            dismiss();

            if (mOnItemClickListener != null) {
              ListView listView = ((AlertDialog) dialog).getListView();
              listView.setSelection(i);
              mOnItemClickListener.onItemClick(listView.getAdapter().getItem(i).toString());
            }

            if (mOnItemSelectedListener != null) {
              ListView listView = ((AlertDialog) dialog).getListView();
              listView.setSelection(i);
              mOnItemSelectedListener.onItemSelected(i, listView.getAdapter().getItem(i).toString());
            }
          }
        });
      }

      if (getArguments().containsKey(CONFIRM_MESSAGE)) {
        builder.setPositiveButton(getArguments().getCharSequence(CONFIRM_MESSAGE).toString(), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int i) {

            if (mEditText != null) {
              // Trimmed, so text made only of spaces counts as empty and keeps the toast path.
              final String name = mEditText.getText().toString().trim();
              if (TextUtils.isEmpty(name)) {
                Alert.showToastMessage(getContext(), getString(R.string.alert_name_empty));
                return;
              }
              dismiss();
              if (mOnEditListener != null) {
                mOnEditListener.onEdit(name);
                return;
              }
            } else {
              dismiss();
              if (mOnPositiveButtonClickListener != null) {
                // Here i is the button constant passed by the dialog, which getButton maps back to
                // the button view handed to the listener.
                mOnPositiveButtonClickListener.onClick(((AlertDialog) dialog).getButton(i));
              }
            }
          }
        });
      }

      if (getArguments().containsKey(CANCEL_MESSAGE)) {
        // A key stored with a null value still passes containsKey, so the label falls back to
        // R.string.cancel.
        builder.setNegativeButton(getArguments().get(CANCEL_MESSAGE) != null ? getArguments().getCharSequence(CANCEL_MESSAGE).toString() : getString(R.string.cancel), new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int i) {

            dismiss();
            if (mOnNegativeButtonClickListener != null) {
              mOnNegativeButtonClickListener.onClick(((AlertDialog) dialog).getButton(i));
            }
          }
        });
      }
    }

    AlertDialog alertDialog = builder.create();
    // Item lists get 1-pixel light gray dividers, and the decor padding is removed so the rows
    // reach the window edges.
    if (getArguments().containsKey(ITEMS)) {
      ListView listView = alertDialog.getListView();
      listView.setDivider(new ColorDrawable(Color.LTGRAY));
      listView.setDividerHeight(1);
      alertDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    if (getArguments().containsKey(CANCELABLE)) {
      mCancelable = getArguments().getBoolean(CANCELABLE);
    }
    // The same flag controls both back-press cancel and outside-touch cancel.
    alertDialog.setCancelable(mCancelable);
    alertDialog.setCanceledOnTouchOutside(mCancelable);
    if (mEditText != null) {
      mEditText.requestFocus();
      // The positive button handles edit mode itself so a blank entry keeps the dialog open.
      alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

        @Override
        public void onShow(DialogInterface dialog) {

          // Null when no positive button was added; in that case the builder's handler is left as
          // it is.
          Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
          if (positive == null) {
            return;
          }
          positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

              // Applies the same empty-name rule as the builder's handler. dismiss() runs only for
              // a non-blank name.
              final String name = mEditText.getText().toString().trim();
              if (TextUtils.isEmpty(name)) {
                Alert.showToastMessage(getContext(), getString(R.string.alert_name_empty));
                return;
              }
              dismiss();
              if (mOnEditListener != null) {
                mOnEditListener.onEdit(name);
              }
            }
          });
        }
      });
    }

    return alertDialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {

    // Runs on every dismissal, including the ones started by the button and item handlers, so the
    // dismiss listener fires after those callbacks are requested.
    super.onDismiss(dialog);

    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {

    // Bug at 19917
    outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();

    // The dialog exists by onStart. Example: a real screen width of 1920 px gives a window width
    // of 1536 px.
    WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
    layoutParams.gravity = Gravity.CENTER;
    layoutParams.width = (int) (Utils.getRealScreenSize(getContext()).x * 0.8);
    getDialog().getWindow().setAttributes(layoutParams);
  }

  public void setOnDismissListener(OnDismissListener listener) {

    mOnDismissListener = listener;
  }

  public void setOnEditListener(OnEditListener listener) {

    mOnEditListener = listener;
  }

  public void setOnItemClickListener(OnItemClickListener listener) {

    mOnItemClickListener = listener;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {

    mOnItemSelectedListener = listener;
  }

  public void setOnNegativeButtonClickListener(View.OnClickListener listener) {

    mOnNegativeButtonClickListener = listener;
  }

  public void setOnPositiveButtonClickListener(View.OnClickListener listener) {

    mOnPositiveButtonClickListener = listener;
  }

  /**
   * Adds the fragment with a fade transition instead of calling show(). Any exception from
   * building or committing the transaction, such as committing after state is saved, is printed
   * and swallowed, so the dialog simply does not appear.
   */
  public void showDialog(FragmentManager manager, String tag) {

    try {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
      transaction.commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface OnDismissListener {

    public void onDismiss();
  }

  public interface OnEditListener {

    public void onEdit(String name);
  }

  /**
   * Receives only the tapped row's text.
   */
  public interface OnItemClickListener {

    public void onItemClick(String item);
  }

  /**
   * Receives the tapped row's index and its text.
   */
  public interface OnItemSelectedListener {

    public void onItemSelected(int position, String item);
  }
}
