/*
 * Lets the signed-in user view and change a contact phone number. onCreate binds the views, then
 * buildViews sets the title and click handlers, and getMyProfile prefills the field from the
 * server. Submit passes the trimmed number to setMyPhone. That method shows a progress dialog and
 * reports success with a dialog that closes the screen. On a session error it refreshes the device
 * session and resends the same number. refreshDeviceSession calls its listener after a delay to
 * retry the caller, or logs out for one result code.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.model.Login;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.UserProfile;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Alert;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.Utils;

import io.reactivex.functions.Action;

import java.util.List;

public class SetPhoneNoActivity extends BaseActivity {
    Toolbar mToolbar;
    TextView bar_text_tv;
    ImageView back_arrow_imageView;
    LinearLayout edit_phone_no_linearlayout;
    Button submit_button;
    EditText phone_no_edittext;
    /**
     * The activity itself, used as context for requests and dialogs inside the anonymous classes
     * below.
     */
    private Activity mContext = this;
    /**
     * Replaced on each setMyPhone call and read back by its subscriber to dismiss it; onDestroy
     * closes it too if it is still showing.
     */
    private ProgressDialog progressDialog;

    /**
     * Needs the fields bound in onCreate. It also sets the toolbar title from a string resource.
     */
    public void buildViews() {
        initStatusBar();
        bar_text_tv.setText(R.string.contact_phone_no);
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Availability.activity(mContext)) {
                    String phone_no = phone_no_edittext.getText().toString().trim();
                    int length = phone_no.length();
                    // Only an upper bound is enforced on the trimmed text. 11 characters shows the
                    // format alert, while 10 or fewer, even zero, are sent to the server.
                    if (length > 10) {
                        Alert.show(mContext, getString(R.string.alert_contact_phone_format));
                    } else {
                        setMyPhone(phone_no);
                    }
                }
            }
        });

    }

    /**
     * Requests the user's profiles to fill the field. Without a stored session id no request is
     * made.
     */
    public void getMyProfile() {
        if (Availability.activity(mContext)) {
            String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.network(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.applyIfAvailable(mContext, OttService.getMyProfile(mContext, sessionId))
                        ).subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<UserProfile>>(mContext, OttResponse.Code.REDIRECT_ERROR) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A session-error message triggers a refresh whose listener
                                // repeats this profile request.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getMyProfile();
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onNext(List<UserProfile> userProfiles) {
                                super.onNext(userProfiles);
                                UserProfile userProfile;
                                // Only the first profile fills the field; an empty list changes
                                // nothing.
                                if (Availability.activity(mContext) && userProfiles.size() > 0) {
                                    userProfile = userProfiles.get(0);
                                    phone_no_edittext.setText(userProfile.getPhoneNumber());
                                }
                            }
                        });
            }
        }
    }


    /**
     * Local account data is reset before the request and again in doFinally, once the logout call
     * ends by success, error or disposal.
     */
    public void logout(){
        // Taken before the reset so the logout request carries the current id.
        String sessionId = AccountManager.getSessionId(this);
        AccountManager.reset(getApplicationContext());
        try {
            Activity mContext = this;
            RxHelper.network(this).compose(bindToLifecycle()).flatMap(RxHelper.applyIfAvailable(this, OttService.logout(this, sessionId))).
                    doFinally(new Action() {
                        @Override
                        public void run() throws Exception {

                            AccountManager.reset(mContext);
                        }
                    }).subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(this, "authMemberLogout", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone_no);
        Utils.adjustStatusBarOverlay(this);
        // Fields must be bound before buildViews and getMyProfile dereference them.
        mToolbar = findViewById(R.id.toolbar);
        bar_text_tv = findViewById(R.id.bar_text_tv);
        back_arrow_imageView = findViewById(R.id.back_arrow_imageView);
        edit_phone_no_linearlayout = findViewById(R.id.edit_phone_no_linearlayout);
        submit_button = findViewById(R.id.submit_button);
        phone_no_edittext = findViewById(R.id.phone_no_edittext);
        buildViews();
        getMyProfile();
    }

    @Override
    public void onDestroy() {
        // Dismisses a progress dialog left showing so it does not outlive the activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /*刷新session*/
    public void refreshDeviceSession(final OnCompleteListener  listener) {
        // Called after a session error and needs a stored Login. Error result "01003-997" runs the
        // listener after 2000 ms, and "01003-101" calls logout and skips the listener. Any other
        // failure stops without a retry.
        if (Availability.activity(this)) {
            Login mLogin = AccountManager.getLogin(getApplicationContext());
            if (mLogin != null) {
                RxHelper.network(getApplicationContext()).compose(this.bindToLifecycle()).
                        flatMap(RxHelper.applyIfAvailable(getApplicationContext(), OttService.refreshDeviceSession(getApplicationContext()))).
                        subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Only a ResponseException carries a result code that can be compared.
                                if (!(e instanceof ResponseException)) {
                                    return;
                                }
                                ResponseException mException = (ResponseException) e;
                                if (mException.getResult().equals("01003-997")) {

                                    WeakHandler mHandler = new WeakHandler();

                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }

                                        }
                                    }, 2000);
                                } else if (mException.getResult().equals("01003-101")) {
                                    // The listener is not called, so the failed request is
                                    // dropped.
                                    logout();
                                }
                            }

                            @Override
                            public void onNext(OttResponse response) {
                                // A successful refresh calls the listener 5 s later, which repeats the
                                // request that triggered the refresh.
                                super.onNext(response);
                                WeakHandler mHandler = new WeakHandler();

                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 5000);
                            }
                        });
            }
        }
    }

    /**
     * Sends the number when a session id is stored. Each call shows its own progress dialog,
     * stored in the field so the callbacks can dismiss it.
     */
    public void setMyPhone(String phone) {
        if (Availability.activity(this)) {
            String sessionId = AccountManager.getSessionId(getApplicationContext());
            if (!TextUtils.isEmpty(sessionId)) {
                progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("設定中...");
                progressDialog.show();
                RxHelper.network(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.applyIfAvailable(mContext, OttService.setMyPhoneNumber(mContext, sessionId, phone))
                        ).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                // The field is read now, not when the request started, so after a
                                // retry the newest dialog is the one dismissed.
                                Dialog progressDialog = SetPhoneNoActivity.this.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }

                                // The retry resends this call's phone parameter, so the number is
                                // the one first submitted even if the field was edited meanwhile.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyPhone(phone);
                                        }
                                    });
                                }

                            }

                            @Override
                            public void onNext(OttResponse response) {
                                super.onNext(response);
                                Dialog progressDialog = SetPhoneNoActivity.this.progressDialog;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // mContext is this activity, which the dialog needs as its
                                // window context. Confirming closes the screen.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.CustomDialog);
                                builder.setMessage("設定成功");
                                builder.setPositiveButton(getString(R.string.confirm),new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                    }
                                });
                                builder.show();

                            }

                        });
            }
        }
    }


}
