/*
 * Shows a borderless dialog that lists the devices a channel or a title can play on. A factory
 * method packs the device text, a type string and the status-bar choice into the fragment
 * arguments, and onCreateDialog reads them back, sizes the window, can hide the system bars and
 * fills the text views. The caller must set the public warninginfo field before the dialog is
 * created, because onCreateDialog reads it once to decide whether the hint rows are shown.
 * showDialog attaches the fragment through FragmentHelper.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.Utils;

public class SupportDeviceDialogFragment extends DialogFragment {
    private static final String TYPE = "type";
    /**
     * Filled from the TYPE argument in onCreateDialog. The value "channel" picks the channel
     * heading and any other value picks the per-title heading.
     */
    String String_type;
    /**
     * Text for the tv_tq2 view, filled from the ITEMS2 argument.
     */
    String String_tq2;
    private static final String ITEMS2 = "items2";
    private static final String ITEMS = "items";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    public WarningInfo warninginfo;

    /**
     * Same as the four-argument factory with showStatusBar set to true.
     */
    public static SupportDeviceDialogFragment newInstance(CharSequence[] items,String items2,String type) {
        SupportDeviceDialogFragment fragment = new SupportDeviceDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean(SHOW_STATUS_BAR, true);
        args.putCharSequenceArray(ITEMS, items);
        args.putString(ITEMS2, items2);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public static SupportDeviceDialogFragment newInstance(
            boolean showStatusBar, CharSequence[] items,String items2,String type) {
        SupportDeviceDialogFragment fragment = new SupportDeviceDialogFragment();
        final Bundle args = new Bundle();
        args.putBoolean(SHOW_STATUS_BAR, showStatusBar);
        args.putCharSequenceArray(ITEMS, items);
        args.putString(ITEMS2, items2);
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * False while no dialog exists yet, so callers can test it before the fragment has been shown.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean showStatusBar = true;
        final Dialog dialog = new Dialog(
                getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final View view = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_support_device_dialog, null, false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            dismiss();
            }
        });

        // Both factories always store ITEMS and SHOW_STATUS_BAR, so this branch runs for any
        // fragment built through them. Otherwise String_tq2 and String_type keep their earlier
        // values and showStatusBar stays true.
        if (getArguments() != null
                && getArguments().containsKey(ITEMS)
                && getArguments().containsKey(SHOW_STATUS_BAR)) {
            showStatusBar = getArguments().containsKey(SHOW_STATUS_BAR)
                    ? getArguments().getBoolean(SHOW_STATUS_BAR) : true;
            String_tq2 = getArguments().getString(ITEMS2);
            String_type = getArguments().getString(TYPE);
        }

        dialog.setContentView(view);

        dialog.setCancelable(true);///////for back
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        final Point windowSize = Utils.getScreenSize(getActivity());
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values. Phones get a full-width
        // dialog and tablets get two thirds of the screen width, for example 1200 pixels on a
        // screen 1800 pixels wide.
        int width = -1;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            width = windowSize.x * 2 / 3;
        }
        window.setLayout(width, -2);

        // The window starts non-focusable so that showing it does not take focus and reset the
        // immersive flags set below.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        /////////// full screen mode ///////////////////////
        if(!showStatusBar) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        // Once the dialog is on screen the flag is cleared, so the dialog can take key input such
        // as the back press enabled above.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                                                                        }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_tq2);
        TextView titleTextView = (TextView) view.findViewById(R.id.title_text);

        textView.setText(String_tq2);

        // String_type must be non-null here, so the TYPE argument is required. The two headings
        // read "devices supported by this channel" and "devices supported by this title".
        if(String_type.equals("channel")){
            titleTextView.setText("此頻道支援的裝置");
        }else{
            titleTextView.setText("此片支援的裝置");
        }
        // When warninginfo is set, its app field must be non-null. An empty app string hides both
        // hint rows, the same as a null warninginfo. The local textView is reused for the hint
        // after tv_tq2 has been filled.
        if(warninginfo != null && !warninginfo.app.equals("")){
            TextView app_textView = (TextView) view.findViewById(R.id.tv_hint_title);
            app_textView.setText(warninginfo.title);
            textView = (TextView) view.findViewById(R.id.tv_hint);
            textView.setText(warninginfo.app);
            ((TextView) view.findViewById(R.id.tv_hint_title)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_hint)).setVisibility(View.VISIBLE);
        }else{
            ((TextView) view.findViewById(R.id.tv_hint_title)).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        }


        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds a fixed entry to the outgoing bundle before the superclass saves, so the saved
        // state always holds at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public void showDialog(final FragmentManager fm,
                           final String tag) {
        FragmentHelper.addFragmentWithoutBackStack(fm, this, tag);
    }
}
