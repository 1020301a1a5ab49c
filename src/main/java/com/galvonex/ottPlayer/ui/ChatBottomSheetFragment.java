/*
 * Runs a bottom sheet for writing a chat message, with an optional sender title and an optional
 * list of tag names shown beforehand as coloured "@name " mentions. The layout is inflated in
 * onCreateView and wired in onViewCreated. The keyboard Done action and the submit button share
 * one send path: empty text is ignored, only the given tags that ChatMessage.isTagNameSave accepts
 * for the final text are kept, a ChatMessage goes to the OnNextListener, and then the input and
 * tag list are cleared, the keyboard is hidden and the sheet is dismissed. A text watcher must be
 * set before onViewCreated to be attached, while the send and change-name listeners are read when
 * their events fire.
 */
package com.galvonex.ottPlayer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatBottomSheetFragment extends BottomSheetDialogFragment {

    private static final String       TITLE = "title";
    private static final String       TAG   = "tag";
    private              TextView     mSenderTextView;
    private              EditText     mMessageTextView;
    private              TextWatcher  mTextWatcher;
    private              View         mBtnSubmitView;
    private              TextView     mEditSenderTextView;
    private              OnNextListener
                                      mOnMessageSendListener;
    private              BottomSheetBehavior
                                      mBehavior;
    private              OnChangeNameCallback
                                      mOnChangeNameCallback;
    public               ArrayList<String>
                                      fullTagNameList       = new ArrayList<>();

    public ChatBottomSheetFragment() {
    }

    /**
     * Returns an empty string until the view exists, since mMessageTextView is still null then.
     */
    public String getInputMessage() {
        if (mMessageTextView != null) {
            return mMessageTextView.getText().toString();
        }
        return "";
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetChatDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bottom_sheet_chat, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a fixed entry into the state bundle before the superclass saves its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSenderTextView = (TextView) view.findViewById(R.id.sender_text);
        mMessageTextView = (EditText) view.findViewById(R.id.message_text);
        mBtnSubmitView = view.findViewById(R.id.btn_submit);
        mEditSenderTextView = (TextView) view.findViewById(R.id.edit_sender_text);

        if (getArguments() != null) {
            if (getArguments().containsKey(TAG)) {
                fullTagNameList = getArguments().getStringArrayList(TAG);
                // Tags ["ann", "bob"] produce "@ann @bob " with a trailing space, and the colour
                // covers the whole run. INCLUSIVE_EXCLUSIVE means text typed at the start takes
                // the colour, but text typed after the end does not.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                for (String tag : fullTagNameList) {
                    ssb.append("@").append(tag).append(" ");
                }
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#35BBFF")), 0,
                        ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mMessageTextView.setText(ssb);
                // Puts the cursor after the mentions so the user types after them.
                mMessageTextView.setSelection(mMessageTextView.length());
            }
            // Any newInstance call stores the TITLE key, so a null title still counts as present:
            // the sender view shows, with no text.
            boolean containsTitle = getArguments().containsKey(TITLE);
            if (containsTitle) {
                CharSequence title = getArguments().getCharSequence(TITLE);
                mSenderTextView.setText(title);
            }
            mSenderTextView.setVisibility(containsTitle ? View.VISIBLE : View.GONE);
        }

        mEditSenderTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChangeNameCallback != null) {
                    mOnChangeNameCallback.onChangeName(mEditSenderTextView);
                }
            }
        });

        // Only a watcher set before this point is attached; calling setTextWatcher later does not
        // affect this view.
        mMessageTextView.addTextChangedListener(mTextWatcher);
        mMessageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is handled; other actions return false so default handling
                // goes on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String message = mMessageTextView.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        if (mOnMessageSendListener != null) {
                            List<String> tagNameList = new ArrayList<>();
                            // Each given tag is tested against the final message, so the tags sent
                            // can be fewer than the tags passed in.
                            if (!fullTagNameList.isEmpty()) {
                                for (String tagName : fullTagNameList) {
                                    if (ChatMessage.isTagNameSave(message, tagName)) {
                                        tagNameList.add(tagName);
                                    }
                                }
                            }
                            mOnMessageSendListener
                                    .onNext(new ChatMessage(mSenderTextView.getText().toString(),
                                            message, Utils.toStringArray(tagNameList)));
                        }
                        // The input and tags are cleared even when no send listener is set, so the
                        // message is then discarded.
                        mMessageTextView.setText("");
                        fullTagNameList.clear();
                        Utils.hideKeyboard(v);
                        dismiss();
                        // Returning true stops the IME from handling Done any further.
                        handled = true;
                    }
                }
                return handled;
            }
        });
        // The same send path as the Done action, minus the return value.
        mBtnSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = mMessageTextView.getText().toString();
                if (!TextUtils.isEmpty(message)) {
                    if (mOnMessageSendListener != null) {
                        List<String> tagNameList = new ArrayList<>();
                        if (!fullTagNameList.isEmpty()) {
                            for (String tagName : fullTagNameList) {
                                if (ChatMessage.isTagNameSave(message, tagName)) {
                                    tagNameList.add(tagName);
                                }
                            }
                        }
                        mOnMessageSendListener
                                .onNext(new ChatMessage(mSenderTextView.getText().toString(),
                                        message, Utils.toStringArray(tagNameList)));
                    }
                    mMessageTextView.setText("");
                    fullTagNameList.clear();
                    Utils.hideKeyboard(v);
                    dismiss();
                }
            }
        });
    }

    public void setOnChangeNameListener(OnChangeNameCallback onChangeNameListener) {
        mOnChangeNameCallback = onChangeNameListener;
    }

    public void setOnMessageSendListener(OnNextListener onMessageSendListener) {
        mOnMessageSendListener = onMessageSendListener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        FragmentHelper.addFragment(fragmentManager, this, tag);
    }

    /**
     * No TAG key is stored, so no mentions are shown and fullTagNameList stays empty.
     */
    public static ChatBottomSheetFragment newInstance(CharSequence title) {
        ChatBottomSheetFragment fragment = new ChatBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The tag list goes under TAG, which onViewCreated turns into coloured mentions and keeps for
     * filtering on send.
     */
    public static ChatBottomSheetFragment newInstance(CharSequence title,
            ArrayList<String> tagNameList) {
        ChatBottomSheetFragment fragment = new ChatBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(TITLE, title);
        bundle.putStringArrayList(TAG, tagNameList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface OnChangeNameCallback {
        /**
         * Gets the edit-sender view that was tapped, so the callback can act on that view
         * directly.
         */
        void onChangeName(TextView view);
    }
}
