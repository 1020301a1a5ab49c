/*
 * Shows a dialog that lists the accounts stored under the "login_array" preference, marks the one
 * whose login ID matches the current login, and ends with one extra row for signing in. Tapping an
 * account row builds a Login from that row's stored JSON and passes it to refreshDeviceSession. On
 * success the change-login listener runs. On failure the entry is removed from the stored array
 * and an alert offers to sign in. Row taps call the change-login and login listeners without a
 * null check, so the host sets both before showing the dialog.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;

import io.reactivex.Flowable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeAccountFragment_old extends DialogFragment {

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    public interface OnEditListener {
        void onEdit(String content);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String ITEMS = "items";
    private static final String EDIT = "edit";
    private static final String CONFIRM_MESSAGE = "confirm_message";
    private static final String CANCEL_MESSAGE = "cancel_message";
    private static final String CANCELABLE = "cancelable";

    private boolean mCancelable = false;

    private View.OnClickListener mOnChangeLoginClickListener;
    private View.OnClickListener mOnLoginClickListener;

    private EditText mEditText;
    private OnDismissListener mOnDismissListener;

    /**
     * Static, so every instance shares it. The account cells, preference reads, session refresh
     * and failure alert all use this context rather than the fragment's own.
     */
    public static Context mContext;

    /**
     * The context goes into a static field, not into the arguments. A fragment that is recreated
     * through the empty constructor uses the context stored last, or its host when none is stored.
     */
    public static ChangeAccountFragment_old newInstance(Context context) {
        ChangeAccountFragment_old fragment = new ChangeAccountFragment_old();
        mContext = context;
        return fragment;
    }

    public ChangeAccountFragment_old() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context already set by newInstance; the host is stored only when nothing was
        // stored before.
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Returns the member's value as a string, or an empty string when the member is absent or the
     * lookup throws for any other reason. Callers compare against the empty string instead of
     * catching.
     */
    public String getJsonObjectString(JSONObject jsonobj, String member) {
        try {
            return jsonobj.getString(member);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * False before onCreateDialog has built the dialog, and once it is no longer on screen.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater_l = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View rootView = inflater_l.inflate(R.layout.changeaccountlayout_old, null);
        builder.setView(rootView);

        final Dialog dialog = builder.create();

        // Back and outside taps close the dialog; the close image does the same through dismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView btn_close = rootView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Account cells are inflated from the static context, not from the activity used for the
        // root layout. Each cell gets full width and its own height.
        LayoutInflater inflater2 = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_root = rootView.findViewById(R.id.ll_root);


        // One try covers the parse and the whole loop. A bad stored array or entry stops any
        // further account rows, but the sign-in row below is still appended.
        try {

            final JSONArray jsonarray;
            // With no stored key the array is empty, and the dialog holds only the sign-in row.
            if (Prefs.hasKey(mContext, "login_array")) {
                String jsonarrstr = Prefs.getString(mContext, "login_array");
                jsonarray = new JSONArray(jsonarrstr);
            } else {
                jsonarray = new JSONArray();
            }


            // Example: an array of three entries where the second has no authLoginId gives two
            // account rows, followed by the sign-in row.
            for (int i = 0; i < jsonarray.length(); i++) {
                View subrootView = inflater2.inflate(R.layout.acccountfrag_cell_typea, null);
                // Each element is re-parsed from its string form, so the click listener below
                // captures its own JSONObject.
                final JSONObject jsonobj = new JSONObject(jsonarray.get(i).toString());

                if (!getJsonObjectString(jsonobj, "authLoginId").equals("")) {
                    TextView tv1 = subrootView.findViewById(R.id.tv1);
                    tv1.setText(getJsonObjectString(jsonobj, "authMemberAccount"));

                    // Only the entry whose login ID equals the current login shows the current
                    // marker. Every other row hides it explicitly, since each cell is freshly
                    // inflated.
                    if (getJsonObjectString(jsonobj, "authLoginId").equals(AccountManager.getLoginId(mContext))) {
                        TextView current = subrootView.findViewById(R.id.tv_current);
                        current.setVisibility(View.VISIBLE);
                    } else {
                        TextView current = subrootView.findViewById(R.id.tv_current);
                        current.setVisibility(View.GONE);
                    }

                    // The google_ check must come before the plain type "1" branch, which would
                    // otherwise catch it. Example: type "1" with ID "google_42" shows statusMap
                    // entry "6", type "1" with ID "abc" shows entry "1", and type "2" or a missing
                    // type leaves the text blank.
                    if (getJsonObjectString(jsonobj, "authLoginType").equals("1") && getJsonObjectString(jsonobj, "authLoginId").contains("google_")) {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText((CharSequence) App.statusMap.get("6"));
                    } else if (getJsonObjectString(jsonobj, "authLoginType").equals("1")) {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText((CharSequence) App.statusMap.get("1"));
                    } else if (getJsonObjectString(jsonobj, "authLoginType").equals("3")) {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText((CharSequence) App.statusMap.get("3"));
                    } else if (getJsonObjectString(jsonobj, "authLoginType").equals("4")) {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText((CharSequence) App.statusMap.get("4"));
                    } else if (getJsonObjectString(jsonobj, "authLoginType").equals("5")) {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText((CharSequence) App.statusMap.get("5"));
                    } else {
                        TextView tv2 = subrootView.findViewById(R.id.tv2);
                        tv2.setText("");
                    }

                    ll_root.addView(subrootView, layoutParams);

                    subrootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Fields missing from the stored entry come through as empty
                                // strings, since every read goes through getJsonObjectString.
                                Login loginobj = new Login();
                                loginobj.setSessionId(getJsonObjectString(jsonobj, "sessionId"));
                                loginobj.setSerialNo(getJsonObjectString(jsonobj, "serialNo"));
                                loginobj.setAuthLoginId(getJsonObjectString(jsonobj, "authLoginId"));
                                loginobj.setAuthLoginType(getJsonObjectString(jsonobj, "authLoginType"));

                                loginobj.setNickName(getJsonObjectString(jsonobj, "nickName"));
                                loginobj.setPhoneNumber(getJsonObjectString(jsonobj, "phoneNumber"));
                                loginobj.setEmail(getJsonObjectString(jsonobj, "email"));
                                loginobj.setPhoto(getJsonObjectString(jsonobj, "photo"));
                                loginobj.setAuthMemberAccount(getJsonObjectString(jsonobj, "authMemberAccount"));
                                loginobj.authLoginAccount = getJsonObjectString(jsonobj, "authLoginAccount");
                                loginobj.authLoginAccountType = getJsonObjectString(jsonobj, "authLoginAccountType");

                                // The first callback runs after a successful refresh has saved the
                                // returned login. The second runs after an error.
                                refreshDeviceSession(loginobj, new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        mOnChangeLoginClickListener.onClick(null);
                                        ChangeAccountFragment_old.this.dismiss();
                                    }
                                }, new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {

                                        // Removes the failed account from the stored array before
                                        // the user is told, so a later list no longer shows it.
                                        AccountManager.removeFromLoginArray(mContext, loginobj);

                                        // Built on the static context, so this alert stays up
                                        // after the fragment is dismissed right after it. The
                                        // positive button runs the login listener; the negative
                                        // one only logs.
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);

                                        // 設置標題與內容
                                        builder.setTitle("登入失敗");
                                        builder.setMessage("此帳號的連線已過期或已被登出，請您重新登入。");

                                        // 設置是否可以按返回鍵關閉對話框
                                        builder.setCancelable(true);

                                        // 設置確定按鈕以及處理點擊的事件，不想要事件處理可以傳入null
                                        builder.setPositiveButton("前往登入", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mOnLoginClickListener.onClick(null);
                                            }
                                        });

                                        // 設置取消按鈕以及處理點擊的事件，不想要事件處理可以傳入null
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.d("ct", "取消");
                                            }
                                        });
                                        // 顯示對話框
                                        builder.show();
                                        ChangeAccountFragment_old.this.dismiss();
                                    }
                                });

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Always appended after the account rows, even when none were added. It reuses the same
        // cell layout with both text fields hidden, tv3 shown and a different icon.
        View subrootView = inflater2.inflate(R.layout.acccountfrag_cell_typea, null);
        subrootView.findViewById(R.id.tv1).setVisibility(View.GONE);
        subrootView.findViewById(R.id.tv2).setVisibility(View.GONE);
        subrootView.findViewById(R.id.tv3).setVisibility(View.VISIBLE);

        ImageView iv1 = subrootView.findViewById(R.id.iv1);

        iv1.setImageResource(R.mipmap.ic_changeaccount2);

        ll_root.addView(subrootView, layoutParams);

        subrootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login listener first, then dismiss, the same order as on a successful switch.
                mOnLoginClickListener.onClick(null);
                ChangeAccountFragment_old.this.dismiss();
            }
        });


        return dialog;
    }



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwarded only when a listener was set.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Does nothing, and calls neither listener, when the activity is gone or loginobj is null.
     * Otherwise the availability stream is flat-mapped through RxHelper.gateOnNetwork into the
     * refresh request, and the subscriber, created with the context and the request name, receives
     * the result.
     */
    public void refreshDeviceSession(Login loginobj, final OnCompleteListener onCompleteListener, final OnCompleteListener failureListener) {

        if (!Availability.isActivityAlive(getActivity())|| loginobj == null) {
            return;
        }

        Flowable observable = RxHelper.observeAvailability(mContext);

        observable
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(loginobj, mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        OnCompleteListener onComplete = onCompleteListener;

                        if (onComplete != null) {
                            // The response is cast to Login and saved as the current login before
                            // the success listener runs. With no success listener, nothing is
                            // saved.
                            AccountManager.saveLogin(mContext, (Login) ottResponse);
                            onComplete.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Errors reach only the failure listener; the stored login is left
                        // unchanged here.
                        OnCompleteListener onComplete = failureListener;
                        if (onComplete != null) {
                            onComplete.onComplete();
                        }

                    }
                });
    }


    public void setOnChangeLoginClickListener(View.OnClickListener onChangeLoginClickListener) {
        this.mOnChangeLoginClickListener = onChangeLoginClickListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }


    public void setOnLoginClickListener(View.OnClickListener onLoginListener) {
        this.mOnLoginClickListener = onLoginListener;
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved,
     * at the price of losing it if that state is restored. Any exception is printed, and the
     * dialog is simply not shown.
     */
    public void showDialog(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
