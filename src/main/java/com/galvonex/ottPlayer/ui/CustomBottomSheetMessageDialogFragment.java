/*
 * Shows a message in a Material bottom sheet that opens at full height and fully expanded. The
 * factory methods store title, message, optional time, confirm text and optional image id in the
 * arguments Bundle, and onViewCreated reads them back to fill the layout. Title and message pass
 * through parseDisplayText so spacing and line breaks render as HTML, while empty time, image id
 * or confirm text hides the matching view. The confirm button runs the positive listener and then
 * dismisses, and every dismissal reaches the dismiss listener through onDismiss. showDialog adds
 * the fragment with its own transaction.
 */
package com.galvonex.ottPlayer.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

public class CustomBottomSheetMessageDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set through setOnPositiveButtonClickListener and called from the confirm click just before
     * dismiss(); it may stay null, and the click then only dismisses.
     */
    private View.OnClickListener mOnPositiveButtonClickListener;
    private View.OnClickListener mOnNegativeButtonClickListener;
    /**
     * Called from onDismiss after the superclass has run, so it fires on every close path: the
     * confirm button, the close button, or a swipe or back press.
     */
    private OnDismissListener mOnDismissListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnEditListener mOnEditListener;

    /**
     * Argument keys: each key newInstance writes is read back by onViewCreated under the same
     * constant, so a renamed key must change on both sides.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String TIME = "time";
    private static final String ITEMS = "items";
    private static final String CONFIRM_MESSAGE = "confirm_message";
    private static final String CANCEL_MESSAGE = "cancel_message";
    private static final String EDIT = "edit";
    private static final String CANCELABLE = "cancelable";
    private static final String ICON_IMAGE_ID = "icon_image_id";

    private EditText mEditText;
    /**
     * Default used when the arguments lack CANCELABLE; the five-argument factory, which every
     * other factory reaches, always stores true.
     */
    private boolean mCancelable = true;

    /**
     * Values are stored as CharSequence so spans in the inputs reach the Bundle. A null time or
     * icon id is allowed and later hides the time view or the banner.
     */
    public static CustomBottomSheetMessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence time, CharSequence confirm_message, CharSequence iconImageId) {

        CustomBottomSheetMessageDialogFragment msgDialogFragment = new CustomBottomSheetMessageDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(MESSAGE, message);
        args.putCharSequence(TIME, time);
        args.putCharSequence(CONFIRM_MESSAGE, confirm_message);
        args.putCharSequence(ICON_IMAGE_ID, iconImageId);
        args.putBoolean(CANCELABLE, true);
        msgDialogFragment.setArguments(args);
        return msgDialogFragment;
    }

    public static CustomBottomSheetMessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence time, CharSequence confirm_message) {
        // Delegates with a null icon id, so the banner is hidden.
        return newInstance(title, message, time, confirm_message, null);
    }

    public static CustomBottomSheetMessageDialogFragment newInstance(CharSequence title, CharSequence message, CharSequence confirm_message) {
        // Delegates with a null time, so the time view is hidden as well as the banner.
        return newInstance(title, message, null, confirm_message);
    }

    /**
     * 將原始公告內容轉為適合 HTML 顯示格式：
     * 1. 空白轉為 &nbsp;
     * 2. 換行轉為 <br/>
     * 3. 支援跳脫字元 \n 與 <br> 標籤
     */
    private CharSequence parseDisplayText(CharSequence input) {
        // Null and "" both return "", so the TextView is cleared instead of showing "null".
        if (TextUtils.isEmpty(input)) return "";

        // Only the plain characters are kept from here on; any spans on the input are dropped.
        String raw = input.toString();

        // 將 HTML 中常見的 <br> 統一轉成換行符號 \n（避免原始資料已有）
        raw = raw.replace("\r\n", "\n") // 處理 Windows 換行
                .replace("\r", "\n")     // 處理舊 Mac 換行
                .replace("\\n", "\n")    // 支援字串中明確寫入 \n
                .replaceAll("(?i)<br\\s*/?>", "\n"); // 將 <br>, <br/>, <BR > 都轉為換行

        // The capacity is only a starting guess; each space grows to six characters, and the
        // builder expands on its own when the text has many spaces.
        StringBuilder sb = new StringBuilder(raw.length() * 2);

        // Each space becomes &nbsp; so runs of spaces survive HTML whitespace collapsing. For
        // example, "a  b\nc" becomes "a&nbsp;&nbsp;b<br/>c".
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == ' ') {
                sb.append("&nbsp;");
            } else if (c == '\n') {
                sb.append("<br/>");
            } else {
                sb.append(c);
            }
        }

        // Only <br> tags were rewritten, so any other tags or entities in the input are still
        // interpreted by the legacy HTML parser.
        return HtmlCompat.fromHtml(sb.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * Returns false before the dialog exists and after it is gone, not only while it is hidden.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, for the bottom-sheet theme to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the returned view into the
        // sheet itself.
        return inflater.inflate(R.layout.layout_bottom_sheet_message, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // full screen
        View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // MATCH_PARENT height together with skipCollapsed and STATE_EXPANDED opens the sheet
            // at full height, and a downward drag hides it instead of stopping at a peek height.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setHideable(true);
            behavior.setDraggable(true);
            behavior.setFitToContents(true);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView titleTextView = view.findViewById(R.id.tv_title);
        final TextView messageTextView = view.findViewById(R.id.tv_message);
        final TextView timeTextView = view.findViewById(R.id.tv_time);
        final TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        final ImageView bannerImageView = view.findViewById(R.id.iv_banner);
        final View closeBtn = view.findViewById(R.id.btn_close);
        final String deviceType;

        // With no arguments, nothing is filled in and mCancelable keeps its default of true.
        Bundle arguments = getArguments();
        if (arguments != null) {

            titleTextView.setText(parseDisplayText(arguments.getCharSequence(TITLE)));
            messageTextView.setText(parseDisplayText(arguments.getCharSequence(MESSAGE)));
            CharSequence confirmMessage = arguments.getCharSequence(CONFIRM_MESSAGE);
            CharSequence time = arguments.getCharSequence(TIME);
            // Time is shown as given and does not pass through parseDisplayText, so its spaces and
            // <br> tags are not converted.
            if (time != null && time.length() > 0) {
                timeTextView.setVisibility(View.VISIBLE);
                timeTextView.setText(time);
            }else{
                timeTextView.setVisibility(View.GONE);
            }

            CharSequence iconImageId = arguments.getCharSequence(ICON_IMAGE_ID);
            // findViewById returns null when the inflated layout has no iv_banner, and the banner
            // step is then skipped.
            if(bannerImageView != null) {
                if (!TextUtils.isEmpty(iconImageId)) {
                    // The tablet boolean resource selects the device-type code "2" or "1", which
                    // OttService.getImageUrl combines with the icon id to build the image URL.
                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

                    if(isTablet){
                        deviceType = "2";
                    }else{
                        deviceType = "1";
                    }

                    String imageUrl = OttService.getImageUrl(requireContext(), deviceType, iconImageId.toString());

                    bannerImageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(imageUrl).into(bannerImageView);
                } else{
                    // Cancels any pending Picasso load first, so a late result cannot put an
                    // earlier image back into the view after it is cleared.
                    Picasso.get().cancelRequest(bannerImageView);
                    bannerImageView.setImageDrawable(null); // <--- 清掉舊圖片
                    bannerImageView.setVisibility(View.GONE);
                }
            }
            // An empty confirm text hides the button, leaving the close button and sheet gestures
            // as the ways out.
            if (!TextUtils.isEmpty(confirmMessage)) {
                confirmTextView.setVisibility(View.VISIBLE);
                confirmTextView.setText(confirmMessage);
                confirmTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before dismiss(), while the fragment is still
                        // attached.
                        if (mOnPositiveButtonClickListener != null) {
                            mOnPositiveButtonClickListener.onClick(view);
                        }
                        dismiss();
                    }
                });
            } else {
                confirmTextView.setVisibility(View.GONE);
            }

            if(closeBtn != null){
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }

            // containsKey keeps the field default when the key is absent, rather than reading
            // false from getBoolean.
            if (arguments.containsKey(CANCELABLE)) {
                mCancelable = arguments.getBoolean(CANCELABLE);
            }
        }
        // Applied even when there are no arguments, so the dialog always follows mCancelable.
        setCancelable(mCancelable);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public void setOnPositiveButtonClickListener(View.OnClickListener listener) {
        this.mOnPositiveButtonClickListener = listener;
    }

    /**
     * Uses its own transaction instead of show(). commitAllowingStateLoss lets this run after the
     * host has saved state without an IllegalStateException, but the dialog is then not restored.
     * Any exception is printed and swallowed, so the dialog simply does not appear.
     */
    public void showDialog(FragmentManager manager, String tag) {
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

    /**
     * A callback with no arguments, invoked from onDismiss once the dialog has closed.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    public interface OnEditListener {
        public void onEdit(String input);
    }
}
