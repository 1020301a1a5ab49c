/*
 * Shows a dialog listing the accounts saved under the login_array preference, plus logout, close
 * and add-account controls. Tapping an account clears cached channel data, rebuilds a Login from
 * its stored JSON, resets home and tab preferences and calls refreshDeviceSession; success saves
 * the returned login and runs the change-login callback, while failure removes the entry and
 * offers a re-login alert. The login, change-login and logout callbacks are called without null
 * checks, so the host must set them before the dialog is shown. The static mContext is shared by
 * every instance.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;

import io.reactivex.Flowable;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeAccountFragment extends DialogFragment {

    private static final String ITEMS = "items";
    private static final String MESSAGE = "message";
    private static final String CONFIRM_MESSAGE = "confirm_message";
    private static final String CANCEL_MESSAGE = "cancel_message";
    private static final String TITLE = "title";
    private static final String EDIT = "edit";
    private static final String CANCELABLE = "cancelable";

    /**
     * Set through setOnNestListener and called with null after the logout button dismisses the
     * dialog.
     */
    private OnNextListener onnextlistener_logout;

    private boolean mCancelable = false;

    private View.OnClickListener mOnLoginClickListener;
    private View.OnClickListener mOnChangeLoginClickListener;
    private OnDismissListener mOnDismissListener;
    private EditText mEditText;

    /**
     * mContext is static, so every instance uses the context from the most recent newInstance
     * call, or its host when none is stored.
     */
    public static ChangeAccountFragment newInstance(Context context) {

        ChangeAccountFragment fragment = new ChangeAccountFragment();
        mContext = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only fills an empty mContext, so a context passed to newInstance takes precedence over
        // the host.
        if (mContext == null) {
            mContext = context;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String selectedItem);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String selectedItem);
    }

    public interface OnDismissListener {
        void onDismiss();
    }


    /**
     * Returns the empty string when the key is absent or its value cannot be read, printing the
     * stack trace; callers test for "" rather than null.
     */
    public String getJsonObjectString(JSONObject jsonObject, String key) {
        String data = "";
        try {
            data = jsonObject.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * False before the dialog is created and after it is gone.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Static, so it outlives any one fragment and is replaced by each newInstance call.
     */
    public static Context mContext;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity is used directly here, so the fragment must be attached when the dialog is
        // built.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.changeaccountlayout, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        // The dialog can be closed by back or a tap outside, which also reaches onDismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        ImageView img_close = (ImageView) view.findViewById(R.id.btn_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView btn_logout = (TextView) view.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog is dismissed before the logout callback runs.
                onnextlistener_logout.onNext(null);
            }
        });


        // Cells are inflated through mContext rather than the dialog's activity.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams lp_cell = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        LinearLayout ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        try {

            JSONArray jsonArry;
            // No stored array means an empty list, so only the add-account cell appears.
            if (Prefs.hasKey(mContext, "login_array")) {
                String login_array = Prefs.getString(mContext, "login_array");
                jsonArry = new JSONArray(login_array);
            } else {
                jsonArry = new JSONArray();
            }

            for (int i = 0; i < jsonArry.length(); i++) {
                final View cellView = inflater.inflate(R.layout.acccountfrag_cell_typea, null);
                // Each element is re-parsed from its string form; a non-object element throws, the
                // outer catch ends the loop, and cells added before it remain while later entries
                // are skipped.
                final JSONObject jsonObject = new JSONObject(jsonArry.get(i).toString());

                // Entries without an authLoginId get no cell.
                if (!getJsonObjectString(jsonObject, "authLoginId").equals("")) {
                    // The hidden account label is shown when present, otherwise authMemberAccount.
                    if(TextUtils.isEmpty(getJsonObjectString(jsonObject, "authLoginAccountHidden"))){
                        ((TextView) cellView.findViewById(R.id.tv1)).setText(getJsonObjectString(jsonObject, "authMemberAccount"));

                    }else{
                        ((TextView) cellView.findViewById(R.id.tv1)).setText(getJsonObjectString(jsonObject, "authLoginAccountHidden"));

                    }
                    // Marks the entry whose authLoginId matches the currently logged-in id.
                    if (getJsonObjectString(jsonObject, "authLoginId").equals(AccountManager.getLoginId(mContext))) {
                        ((TextView) cellView.findViewById(R.id.tv_current)).setVisibility(View.VISIBLE);
                    } else {
                        ((TextView) cellView.findViewById(R.id.tv_current)).setVisibility(View.GONE);
                    }

                    // The google_ check must come before the plain type "1" check because both
                    // share that type: for example type "1" with id "google_x" shows statusMap
                    // entry "6", type "1" with any other id shows "1", types "3" to "5" show their
                    // own key, and anything else shows an empty label.
                    if (getJsonObjectString(jsonObject, "authLoginType").equals("1") && getJsonObjectString(jsonObject, "authLoginId").contains("google_")) {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText((CharSequence) App.statusMap.get("6"));
                    } else if (getJsonObjectString(jsonObject, "authLoginType").equals("1")) {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText((CharSequence) App.statusMap.get("1"));
                    } else if (getJsonObjectString(jsonObject, "authLoginType").equals("3")) {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText((CharSequence) App.statusMap.get("3"));
                    } else if (getJsonObjectString(jsonObject, "authLoginType").equals("4")) {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText((CharSequence) App.statusMap.get("4"));
                    } else if (getJsonObjectString(jsonObject, "authLoginType").equals("5")) {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText((CharSequence) App.statusMap.get("5"));
                    } else {
                        ((TextView) cellView.findViewById(R.id.tv2)).setText("");
                    }


                    // Cells are added in stored array order, above the add-account cell appended
                    // later.
                    ll_root.addView(cellView, lp_cell);

                    cellView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Drops the cached channel list so the next account loads its own;
                                // parentalCategories is reset only when a channel list existed.
                                if(App.channelList !=null){
                                    App.channelList.clear();
                                    App.channelList = null;
                                    App.parentalCategories = null;
                                }
                                // Every field comes from the stored entry; any missing key becomes
                                // "" through getJsonObjectString.
                                Login loginobj = new Login();
                                loginobj.setSessionId(getJsonObjectString(jsonObject, "sessionId"));
                                loginobj.setSerialNo(getJsonObjectString(jsonObject, "serialNo"));
                                loginobj.setAuthLoginId(getJsonObjectString(jsonObject, "authLoginId"));
                                loginobj.setAuthLoginType(getJsonObjectString(jsonObject, "authLoginType"));
                                loginobj.setNickName(getJsonObjectString(jsonObject, "nickName"));
                                loginobj.setPhoneNumber(getJsonObjectString(jsonObject, "phoneNumber"));
                                loginobj.setEmail(getJsonObjectString(jsonObject, "email"));
                                loginobj.setPhoto(getJsonObjectString(jsonObject, "photo"));
                                loginobj.setAuthMemberAccount(getJsonObjectString(jsonObject, "authMemberAccount"));
                                loginobj.authLoginAccount = getJsonObjectString(jsonObject, "authLoginAccount");
                                loginobj.authLoginAccountType = getJsonObjectString(jsonObject, "authLoginAccountType");
                                loginobj.authLoginAccountHidden = getJsonObjectString(jsonObject, "authLoginAccountHidden");
                                // These preference writes happen before the refresh result is
                                // known, so they persist even if switching fails.
                                Prefs.put(getActivity(), "my_home_id", "系統預設");
                                Prefs.put(getActivity(), "force_update_tab", true);


                                // The first callback runs on success after the login is saved, the
                                // second on error; neither runs if refreshDeviceSession returns
                                // early.
                                refreshDeviceSession(loginobj, new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        mOnChangeLoginClickListener.onClick(null);
                                        dismiss();

                                    }
                                }, new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {

                                        // The failed account is removed from the saved list before
                                        // the user is asked to log in again.
                                        AccountManager.removeFromLoginArray(mContext,loginobj);

                                        // The alert is built on mContext, not this dialog, so it
                                        // stays up after the dismiss below.
                                        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext);
                                        alertDialog.setTitle("登入失敗");
                                        alertDialog.setMessage("此帳號的連線已過期或已被登出，請您重新登入。");
                                        alertDialog.setCancelable(true);
                                        alertDialog.setPositiveButton("前往登入", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mOnLoginClickListener.onClick(null);
                                            }
                                        });
                                        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                Log.d("ct", "取消");
                                            }
                                        });
                                        alertDialog.show();

                                        dismiss();

                                    }
                                });
                            } catch (Exception e) {
                                // Errors while building the Login or starting the refresh are only
                                // printed; the dialog stays open.
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        } catch (Exception e) {
            // A parse failure here still lets the add-account cell and the dialog be built below.
            e.printStackTrace();
        }

        // Extra cell that leads to logging in with another account
        View cell_addAccount = inflater.inflate(R.layout.acccountfrag_cell_typea, null);
        // The add-account cell reuses the account layout, hiding both text lines and showing tv3
        // instead; it is always the last child of ll_root.
        cell_addAccount.findViewById(R.id.tv1).setVisibility(View.GONE);
        cell_addAccount.findViewById(R.id.tv2).setVisibility(View.GONE);
        cell_addAccount.findViewById(R.id.tv3).setVisibility(View.VISIBLE);
        ((ImageView) cell_addAccount.findViewById(R.id.iv1)).setImageResource(R.mipmap.ic_changeaccount2);
        ll_root.addView(cell_addAccount, lp_cell);
        cell_addAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnLoginClickListener.onClick(null);
                dismiss();
            }
        });


        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The dismiss callback is optional, unlike the other listeners.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Adds the fragment with a fade; commitAllowingStateLoss lets this run after the host saved
     * its state, at the cost of the dialog not being restored, and any exception is only printed.
     */
    public void showDialog(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnEditListener {
        void onEdit(String message);
    }

    /**
     * Returns without calling either callback when the activity is not alive or login is null, so
     * the dialog stays open.
     */
    public void refreshDeviceSession(final Login login, final OnCompleteListener listener, final OnCompleteListener failureListener) {
        if (!Availability.isActivityAlive(getActivity())
                || login == null) {
            return;
        }

        // The refresh request is chained behind RxHelper's availability stream and its network
        // gate for mContext.
        Flowable ott = RxHelper.observeAvailability(mContext)
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(login, mContext)));
        ott.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {

            @Override
            public void onNext(OttResponse result) {
                super.onNext(result);
                // The result is cast to Login and saved only when a success listener was given;
                // without one the response is discarded.
                if (listener != null) {
                    AccountManager.saveLogin(mContext, (Login) result);
                    listener.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The superclass handler runs first, then the failure callback if one was given.
                super.onError(e);

                if (failureListener != null) {
                    failureListener.onComplete();
                }
            }
        });


    }

    public void setOnChangeLoginClickListener(View.OnClickListener mOnChangeLoginClickListener) {
        this.mOnChangeLoginClickListener = mOnChangeLoginClickListener;
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    public void setOnLoginClickListener(View.OnClickListener mOnLoginClickListener) {
        this.mOnLoginClickListener = mOnLoginClickListener;
    }

    /**
     * Sets the callback run by the logout button.
     */
    public void setOnNestListener(OnNextListener onnestListener) {
        this.onnextlistener_logout = onnestListener;
    }

}
