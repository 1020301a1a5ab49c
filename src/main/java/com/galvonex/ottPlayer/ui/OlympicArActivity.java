/*
 * Shows a screen that loads a list for the static `item` key and fills a RecyclerView with it, and
 * also offers account helpers for logout, device-session refresh and the login dialog. onCreate
 * inflates the layout, binds the view fields through ButterKnife, sets up the toolbar and list in
 * buildViews, then starts getARMovieList. Every network call uses the same chain:
 * observeAvailability, bound to the activity lifecycle, gated on network by RxHelper, and consumed
 * by a ProgressDisposableSubscriber. The static `item` is read both as the title text and as the
 * request argument, so a caller sets it before this activity is created.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.items;
import com.galvonex.ottPlayer.ui.widget.DividerDecoration;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

import io.reactivex.functions.Action;

public class OlympicArActivity extends BaseActivity {

    /**
     * Holds the activity itself so the anonymous subscribers and listeners below can pass it where
     * a Context or Activity is required.
     */
    private Activity mContext = this;
    /**
     * Set in onPause and cleared again in onResume.
     */
    private boolean mPause = false;


    /**
     * Keeps the current login dialog so showLoginDialog can dismiss an open one before creating a
     * replacement.
     */
    private LoginDialogFragment mLoginDialog; // 登入Dialog


    /**
     * Replaced with a new adapter each time a load returns a non-empty list.
     */
    private ItemAdapter mItemAdapter;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Static, so its value is shared by every instance of this activity and stays in place between
     * launches.
     */
    public static String item ="";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private static final String BUNDLE = "bundle";

    //取得一內容
    public void getARMovieList() {

        // The request is only subscribed while the activity is alive, and bindToLifecycle ends the
        // subscription when the activity is destroyed.
        if (Availability.isActivityAlive(mContext)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getArMovie(mContext,item)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<items>(mContext, OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }

                        @Override
                        public void onNext(items ottResponse) {
                            super.onNext(ottResponse);
                            try {
                                // Any exception in this block, such as a null text view or a null
                                // gameList, is caught below and printed instead of reaching the
                                // subscriber's error path.
                                tv_subtitle.setText(ottResponse.text);



                                // 展示列表
                                if (Availability.isActivityAlive(mContext) && ottResponse.gameList.size() > 0) {
                                    // A new adapter is built only when gameList has at least one
                                    // entry, so an empty result leaves whatever adapter was set
                                    // before. Item clicks only log the clicked item.
                                    mItemAdapter = new ItemAdapter(
                                            3422,
                                            ottResponse.gameList,
                                            new ItemAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Parcelable item) {
                                                    LOG.d("item: " + item);
                                                }


                                            }
                                    );
                                    mRecyclerView.setAdapter(mItemAdapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }




                    });
        }
    }

    //登出,呼叫帳號/會員 authMemberLogout
    public void logout() {
        // Logout runs only while the activity is alive, and it reads the session id before the
        // request is built.
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .doFinally(new Action() {
                        // doFinally runs on completion, error or disposal, so the local login is
                        // cleared even when the logout request fails or is cancelled.
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(mContext);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext, "authMemberLogout", false));
        }
    }






    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife must bind before buildViews uses the fields, and buildViews
        // must give the RecyclerView its layout manager before getARMovieList sets an adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olympicar);

        ButterKnife.bind(this);

        buildViews();
        getARMovieList();

    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPause) {
            mPause = false;
        }
    }

    //呼叫refreshDeviceSession
    public void refreshDeviceSession(final OnCompleteListener listener) {
        // Runs only while the activity is alive and a login is stored. With no login, nothing is
        // sent and the listener is never called.
        if (Availability.isActivityAlive(this) && AccountManager.getLogin(mContext) != null) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, false) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Two result codes are handled. For "01003-997" the listener's
                            // onComplete runs after a 5000 ms delay through a WeakHandler. For
                            // "01003-101" the member is logged out, the login dialog is shown and
                            // an analytics event is sent with the response body. Any other error
                            // is handled only by super.onError.
                            if (t instanceof ResponseException && ((ResponseException) t).getResult().equals("01003-997")) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 1000 * 5);

                            } else if (t instanceof ResponseException && ((ResponseException) t).getResult().equals("01003-101")) {
                                // logout clears the stored login in doFinally, and
                                // showLoginDialog(null) opens a dialog with no next-step listener.
                                logout();
                                showLoginDialog(null);
                                //呼叫Event API
                                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "帳號", "登出", ((com.galvonex.ottPlayer.exception.ResponseException) t).getResponseBody());
                            }
                        }

                        @Override
                        public void onNext(OttResponse actiontime) {
                            super.onNext(actiontime);
                            final WeakHandler handler = new WeakHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                    }
                                }
                            }, 1000 * 5);

                        }
                    });
        }
    }

    //顯示登入資訊LoginDialog
    public void showLoginDialog(OnNextListener listener) {
        if (Availability.isActivityAlive(this)) {
            // Any dialog still showing is dismissed first, so at most one dialog opened through
            // this method is visible at a time.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            // The dialog is added to the support fragment manager under the tag "LOGIN_DIALOG".
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }


    public void buildViews() {

        // After setSupportActionBar, getSupportActionBar returns the bound toolbar's action bar.
        // The built-in title is hidden because tv_title shows the static item instead, and the up
        // arrow is enabled.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_title.setText(item);
        DividerDecoration divider = new DividerDecoration(mContext, R.drawable.divider);
        // A vertical LinearLayoutManager is used, and the divider drawable is drawn between rows
        // through DividerDecoration.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off, so the list does not pass scroll events to a scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.addItemDecoration(divider);





    }
}
