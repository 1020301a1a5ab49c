/*
 * Lets a signed-in user enter a promo code and shows the codes already redeemed. onCreate finds
 * the views, starts the history load, shows a progress dialog and then wires listeners in
 * buildViews. History and redeem requests run through RxHelper network chains bound to the
 * activity lifecycle, and both need a stored session id. A successful redeem shows the server
 * message, reshows the dialog and reloads the history, which fills the list through
 * setRecyclerView. On a session error the history load calls refreshDeviceSession, whose listener
 * retries the load, while some refresh results log the user out instead.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnFirebaseListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.RedeemInfo;
import com.galvonex.ottPlayer.menu.ui.adapter.PromoCodeAdapter;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Alert;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.SpacesItemDecoration;
import com.galvonex.ottPlayer.menu.util.Utils;

import io.reactivex.functions.Action;

import java.util.List;

public class RedeemActivity extends BaseActivity {

    Button submit_button;
    TextView cancel_tv, bar_text_tv;
    Toolbar mToolbar;
    EditText code_edit_tv;
    RecyclerView discount_recyclerview;
    ImageView back_arrow_imageView;
    View mBtnClearText;
    /**
     * Holds this instance so that anonymous inner classes can pass it as the context for network
     * chains and colour lookups through getHostActivity.
     */
    private Activity activity = this;
    /**
     * Assigned in onCreate only after initData has started the history request, which is why the
     * history callbacks check it for null before dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Both listeners are static, so one value set through the static setters is shared by every
     * instance of this screen.
     */
    private static OnFirebaseListener mOnFirebaseListener;
    private static OnPlayListener onPlayListener;

    /**
     * Static accessors let the anonymous callbacks below reach instance fields through an explicit
     * RedeemActivity argument.
     */
    public static Activity getHostActivity(RedeemActivity hostActivity) {
        return hostActivity.activity;
    }

    public static ProgressDialog getProgressDialog(RedeemActivity hostActivity) {
        return hostActivity.progressDialog;
    }

    public static OnFirebaseListener getOnFirebaseListener() {
        return mOnFirebaseListener;
    }

    public static OnPlayListener getOnPlayListener() {
        return onPlayListener;
    }

    public static void setOnFirebaseListener(OnFirebaseListener onFirebaseListener) {
        mOnFirebaseListener = onFirebaseListener;
    }

    public static void setOnPlayListener(OnPlayListener listener) {

        onPlayListener = listener;
    }
    /**
     * Every view field used here is assigned in onCreate, so this must run after those
     * findViewById calls.
     */
    public void buildViews() {

        setSupportActionBar(mToolbar);
        initActionBar();

        initStatusBar();

        bar_text_tv.setText(getResources().getString(R.string.discount_exchange));

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Clearing the text fires the TextWatcher below, which returns the submit button to its
        // idle colours.
        mBtnClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                code_edit_tv.setText("");
            }
        });

        code_edit_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the callback arguments; typing "A" gives
                // length 1 and the highlighted colours, and deleting it gives 0 and the idle
                // colours.
                int length = code_edit_tv.getText().toString().length();
                if (length > 0) {
                    submit_button.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(RedeemActivity.this), R.color.indicator_selected));
                    submit_button.setTextColor(androidx.core.content.ContextCompat.getColor(getHostActivity(RedeemActivity.this), R.color.cell_background));
                } else {
                    submit_button.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getHostActivity(RedeemActivity.this), R.color.cell_background));
                    submit_button.setTextColor(androidx.core.content.ContextCompat.getColor(getHostActivity(RedeemActivity.this), R.color.indicator_unselected));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input does nothing, so no request is ever sent with an empty code.
                if (code_edit_tv.getText().toString().length() > 0) {
                    redeemCouponCode(code_edit_tv.getText().toString());
                }
            }
        });

    }

    /**
     * Returns without any request when Availability.activity fails or no session id is stored.
     */
    public void getCouponRedeemHistory() {
        if (Availability.activity(this)) {
            String sessionId = AccountManager.getSessionId(getApplicationContext());
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            RxHelper.network(activity).compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(activity, OttService.getCouponRedeemHistory(activity, sessionId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<RedeemInfo>>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            // The error message is matched against the session-error codes; on a
                            // match the session is refreshed and this method runs again from the
                            // completion listener, so each failed load can lead to one refresh and
                            // one retry.
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getCouponRedeemHistory();
                                    }
                                });
                            }else {
                                // Any other error only hides the progress dialog; the list keeps
                                // whatever it showed before.
                                Dialog dialog = getProgressDialog(RedeemActivity.this);
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNext(List<RedeemInfo> redeemInfos) {
                            super.onNext(redeemInfos);
                            // Each successful load rebuilds the list through setRecyclerView
                            // before the dialog is dismissed.
                            setRecyclerView(redeemInfos);
                            Dialog dialog = getProgressDialog(RedeemActivity.this);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
        }
    }

    public void initData() {
        getCouponRedeemHistory();
    }

    public void logout() {
        // The session id is read before reset so the logout request still carries it.
        String sessionId = AccountManager.getSessionId(this);
        // The account is reset up front and again in doFinally, which runs whether the request
        // completes or fails.
        AccountManager.reset(getApplicationContext());
        try {
            final Context mContext = this;
            RxHelper.network(this).compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(this, OttService.logout(this, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.reset(mContext);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(this, "authMemberLogout", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below can find its views.
        setContentView(R.layout.activity_redeem);

        Utils.adjustStatusBarOverlay(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        bar_text_tv = (TextView) findViewById(R.id.bar_text_tv);
        cancel_tv = (TextView) findViewById(R.id.right_tv);
        back_arrow_imageView = (ImageView) findViewById(R.id.back_arrow_imageView);
        discount_recyclerview = (RecyclerView) findViewById(R.id.discount_recyclerview);
        code_edit_tv = (EditText) findViewById(R.id.code_edit_tv);
        submit_button = (Button) findViewById(R.id.submit_button);
        mBtnClearText = findViewById(R.id.btn_clear_text);
        TextView desc_url = (TextView) findViewById(R.id.descurl);
        // OR-ing in the underline flag keeps the view's existing paint flags.
        desc_url.setPaintFlags(desc_url.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        desc_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the promotion page in whatever app handles the VIEW action.
                Intent viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("https://promo.example/promote/couponPromote.do"));
                startActivity(viewIntent);
            }
        });

        // The history request starts before the progress dialog exists and before buildViews
        // attaches the listeners.
        initData();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.download_message));
        progressDialog.show();

        buildViews();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed here so its window is not left attached after the activity is
        // destroyed.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

    public void redeemCouponCode(String redeemCode) {
        // Applies the same availability and session-id checks as the history load and silently
        // skips the request if either fails.
        if (Availability.activity(this)) {
            String sessionId = AccountManager.getSessionId(getApplicationContext());
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            RxHelper.network(activity).compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(activity, OttService.redeemCouponCode(activity, sessionId, redeemCode)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<RedeemInfo.CouponResponse>(activity) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }

                        @Override
                        public void onNext(RedeemInfo.CouponResponse couponResponse) {
                            super.onNext(couponResponse);
                            // An empty server message shows no alert.
                            if (!TextUtils.isEmpty(couponResponse.getMessage())) {
                                Alert.show(getHostActivity(RedeemActivity.this), couponResponse.getMessage());
                            }
                            // No null check is needed because progressDialog is assigned in
                            // onCreate, before any button click can reach this; the history reload
                            // started next is what dismisses it again.
                            getProgressDialog(RedeemActivity.this).show();
                            getCouponRedeemHistory();

                            try {
                                // Only code "1" sends REDEEM_SUCCESS with the redeemed code; a
                                // null code, a missing listener or missing redeem info throws
                                // inside this try and is only printed.
                                if (couponResponse.getCode().equals("1")) {
                                    getOnFirebaseListener().sendEvent(getHostActivity(RedeemActivity.this), "REDEEM_SUCCESS", "成功", "兌換序號", couponResponse.getRedeemInfo().getRedeemCode());

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Uses the application context throughout; with no stored login it returns without calling the
     * listener, so the caller's retry never runs.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (Availability.activity(this)) {
            if (AccountManager.getLogin(getApplicationContext()) == null) {
                return;
            }
            RxHelper.network(getApplicationContext()).compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(getApplicationContext(),
                            OttService.refreshDeviceSession(getApplicationContext())))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors that are not ResponseException stop here without calling the
                            // listener.
                            if (!(e instanceof ResponseException)) return;
                            ResponseException resp = (ResponseException) e;
                            // Result "01003-997" calls the listener after 2000 ms; "01003-101"
                            // logs out and reports that result to the play listener if one is set;
                            // any other result does nothing further.
                            if (resp.getResult().equals("01003-997")) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null)
                                            listener.onComplete();
                                    }
                                }, 2000);
                            } else if (resp.getResult().equals("01003-101")) {
                                // logout
                                logout();

                                OnPlayListener onPlayListener = getOnPlayListener();
                                if (onPlayListener != null) {
                                    onPlayListener.sendLog(resp.getResult(), "");
                                }
                            }
                        }

                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Success waits 5000 ms before calling the listener, so a retried
                            // history load starts five seconds after the refresh returns.
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onComplete();
                                }
                            }, 5000);
                        }
                    });
        }
    }


    public void setRecyclerView(List<RedeemInfo> promoCodeList) {

        // Every history load calls this method, so decorations already attached are removed by
        // index before a new one is added for the chosen layout.
        for (int i = 0; i < discount_recyclerview.getItemDecorationCount(); i++) {
            discount_recyclerview.removeItemDecoration(discount_recyclerview.getItemDecorationAt(i));
        }

        // The is_tablet resource chooses a two-column grid or a single-column list, and both
        // layouts use the item_margin spacing.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            discount_recyclerview.setLayoutManager(layoutManager);
            GridItemDecoration gridItemDecoration = new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin), 2);
            discount_recyclerview.addItemDecoration(gridItemDecoration);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            discount_recyclerview.setLayoutManager(layoutManager);
            SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin));
            discount_recyclerview.addItemDecoration(spacesItemDecoration);
        }

        // A new adapter is built from the list on each call and replaces the previous one.
        PromoCodeAdapter adapter = new PromoCodeAdapter(this, promoCodeList);

        discount_recyclerview.setAdapter(adapter);

    }
}
