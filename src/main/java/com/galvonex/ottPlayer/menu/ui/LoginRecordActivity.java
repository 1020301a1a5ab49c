/*
 * Shows the signed-in account's label and the member's login history fetched from the server.
 * onCreate binds the views, builds the toolbar and the account label, and then starts the request.
 * The response list is reversed in place, filtered by ignoreOverThreemonth to records at most
 * three months old, and handed to a LoginRecordAdapter. A progress dialog spans the request and is
 * dismissed on success, on error, when no session exists and on destruction.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.LoginRecord;
import com.galvonex.ottPlayer.menu.ui.adapter.LoginRecordAdapter;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginRecordActivity extends BaseActivity {

    private Activity activity = this;
    private ProgressDialog progressDialog;
    /**
     * This static flag is true from onCreate or onStart until onStop.
     */
    public static boolean bScreenCaptureWarning = false;

    Toolbar mToolbar;
    TextView bar_text_tv;
    ImageView back_arrow_imageView;
    TextView login_acc_tv;
    RecyclerView login_info_recyclerView;


    /**
     * Static wrapper around the private instance filter. It returns a raw List holding the kept
     * LoginRecords.
     */
    public static List getRecentLoginRecords(LoginRecordActivity loginRecordActivity, List<LoginRecord> recrds) {
        return loginRecordActivity.ignoreOverThreemonth(recrds);
    }

    /**
     * Maps a login type from AccountManager.getLoginType to the wording appended after the account
     * label. A type with no entry in the map adds nothing.
     */
    public static Map<String,String> authLoginTypeWordingMaps = new HashMap<String,String>();

    /**
     * Keeps records whose "yyyy-MM-dd HH:mm:ss" login time lies within three months of now, as
     * measured by Utils.differenceInMonths; a difference of exactly 3 is still kept. Records whose
     * time cannot be parsed are skipped without notice. Input order is preserved, and an empty
     * input yields an empty list.
     */
    private List<LoginRecord> ignoreOverThreemonth(List<LoginRecord> recrds) {

        List<LoginRecord> recentLoginRecordList = new ArrayList<>();

        for(LoginRecord loginRecord : recrds){

            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date toDate = new Date();

                if(Utils.differenceInMonths(dateFormat.parse(loginRecord.getLoginTime()),toDate) <= 3){
                    recentLoginRecordList.add(loginRecord);
                }

            } catch (ParseException pe) {

            }

        }

        return recentLoginRecordList;
    }

    private void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        initStatusBar();

        bar_text_tv.setText(getResources().getString(R.string.loging_record_info));
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        login_info_recyclerView.setLayoutManager(linearLayoutManager);

        // The label is chosen in this order: the hidden account, then the plain account, then an
        // empty string. Login-type wording is added on a second line when the map has an entry for
        // the current type.
        if(AccountManager.hasLogin(activity)) {
            login_acc_tv.setText(AccountManager.getNickName(activity));
            String hidden_auth_login_account =  AccountManager.getLogin(activity).authLoginAccountHidden;
            if (TextUtils.isEmpty( hidden_auth_login_account))
                hidden_auth_login_account =  AccountManager.getLogin(activity).authLoginAccount;
            if(TextUtils.isEmpty(hidden_auth_login_account)){
                hidden_auth_login_account = "";
            }
            try {
                // If getLoginType returns null, the equals call throws, and the catch leaves the
                // label without the suffix.
                if(!AccountManager.getLoginType(activity).equals("") && authLoginTypeWordingMaps.get(AccountManager.getLoginType(activity)) != null){
                    hidden_auth_login_account = hidden_auth_login_account + " \n(" + authLoginTypeWordingMaps.get(AccountManager.getLoginType(activity)) + "登入)";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            login_acc_tv.setText(hidden_auth_login_account);
        }
    }


    public void getMemberLoginRecord(){

        // When Availability.activity returns false, this returns before any dialog is created.
        if(!Availability.activity(this)) return;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("下載中....");
        // The dialog is shown before the session check, so the empty-session branch below has to
        // dismiss it itself.
        progressDialog.show();
        String sessionId = AccountManager.getSessionId(getApplicationContext());
        if(TextUtils.isEmpty(sessionId)) {
            progressDialog.dismiss();
            return;
        }

        // bindToLifecycle ties the subscription to this activity's lifecycle. flatMap turns each
        // network emission into the login-record request wrapped by applyIfAvailable.
        RxHelper.network(activity).compose(bindToLifecycle())
                .flatMap(RxHelper.applyIfAvailable(activity, OttService.getMemberLoginRecord(activity, sessionId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<LoginRecord>>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(List<LoginRecord> recordLog) {
                        super.onNext(recordLog);
                        progressDialog.dismiss();
                        if(recordLog != null) {
                            // The reversal changes the received list in place before filtering, so
                            // the adapter shows the kept records in the reverse of the server's
                            // order.
                            Collections.reverse(recordLog);//列表反转
                            login_info_recyclerView.setAdapter(new LoginRecordAdapter(getRecentLoginRecords(LoginRecordActivity.this, recordLog)));
                        }
                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_record);

        Utils.adjustStatusBarOverlay(this);

        mToolbar = findViewById(R.id.toolbar);
        bar_text_tv = findViewById(R.id.bar_text_tv);
        back_arrow_imageView = findViewById(R.id.back_arrow_imageView);
        login_acc_tv = findViewById(R.id.login_acc_tv);
        login_info_recyclerView = findViewById(R.id.login_info_recyclerView);
        buildViews();

        // The fetch starts after buildViews, so the recycler view already has its layout manager
        // when the adapter is set.
        getMemberLoginRecord();

        bScreenCaptureWarning = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        bScreenCaptureWarning = true;
    }

    @Override
    public void onStop() {
        bScreenCaptureWarning = false;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the activity's
        // window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }

}
