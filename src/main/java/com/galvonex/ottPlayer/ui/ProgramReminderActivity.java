/*
 * Shows the user's scheduled program reminders as a list grouped by date, and lets each row be
 * toggled as a favorite on the server. loadReminder reads and sorts the stored alarms and builds
 * the adapter; getMyFavorite then fetches the favorites and rewrites every row's favorite flag. A
 * click runs setMyFavorite, which deletes or adds the favorite and then fetches the list again.
 * Session errors from these calls go through refreshDeviceSession, which repeats the original call
 * after a delay. One result code instead logs the user out and asks them to sign in again.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.ui.widget.DividerDecoration;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProgramReminderActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.title_text) TextView mTitleTextView;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    private LoginDialogFragment mLoginDialog;
    private ItemAdapter mItemAdapter;
    /**
     * Alias for this activity, used as the Context and Activity in the calls below.
     */
    private Activity mContext = this;
    /**
     * Set on every pause so that returning to the screen reloads the reminders; it starts false
     * because onCreate already loads them once.
     */
    private boolean mPause = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_reminder);

        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);
        buildViews();
        // Views must be bound and set up before loading, because loadReminder puts its adapter on
        // mRecyclerView.
        loadReminder();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPause) {
            mPause = false;
            loadReminder();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;
    }

    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTitleTextView.setText(R.string.program_reminder_title);

        DividerDecoration dividerDecoration = new DividerDecoration(mContext, R.drawable.divider);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.removeItemDecoration(dividerDecoration);
        mRecyclerView.addItemDecoration(dividerDecoration);
    }

    public void loadReminder() {
        // Outdated alarms are cleaned before the alarms are read, so the list holds only what the
        // scheduler keeps after cleaning.
        AlarmScheduler.cleanOutDatedAlarm(mContext);
        // A copy is sorted, so the list returned by getAlarms keeps its own order.
        List<Alarm> list = new ArrayList<>(AlarmScheduler.getAlarms(this));
        LOG.d("alarm size: " + list.size());
        // Sorts by alarm time, earliest first; comparing the long millis directly avoids the
        // overflow that subtracting them and casting to int could cause.
        Collections.sort(list, new Comparator<Alarm>() {
            @Override
            public int compare(Alarm lhs, Alarm rhs) {
                if (lhs.getDateTime().getMillis() > rhs.getDateTime().getMillis()) {
                    return 1;
                } else if (lhs.getDateTime().getMillis() == rhs.getDateTime().getMillis()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        final List<Element> elements = new ArrayList<>();
        // Holds the previous alarm's month/day label; starting empty makes the first alarm always
        // show its date.
        String ymd = "";
        for (Alarm alarm : list) {
            LOG.d("alarm: " + org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(alarm.getDateTime()));
            String _ymd = org.joda.time.format.DateTimeFormat.forPattern("M/d").print(alarm.getDateTime());
            // Only the first alarm of each day in sorted order shows the date: labels 3/5, 3/5,
            // 3/6 give true, false, true. The flag is set on the element the alarm holds, which is
            // the same object handed to the adapter.
            alarm.getElement().setShowDate(!ymd.equals(_ymd));
            ymd = _ymd;
            elements.add(alarm.getElement());
        }

        // elements is captured by the click listener and by getMyFavorite, so favorite toggles and
        // refreshes work on this one list until the next reload.
        mItemAdapter = new ItemAdapter(15, elements, new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable parcelable) {
                LOG.d("item: " + parcelable);
                if (parcelable instanceof Element) {
                    Element element = (Element) parcelable;
                    // The element's current flag picks the request: a favorite row is removed, any
                    // other row is added. mItemAdapter is read when the click happens, so it is
                    // the adapter from the latest reload.
                    setMyFavorite(element.isFavorite(), element.getProductId(), elements, mItemAdapter);
                }
            }
        });
        mRecyclerView.setAdapter(mItemAdapter);

        // The list is shown first with whatever favorite flags the elements hold, and the server
        // result rewrites them later.
        getMyFavorite(elements, mItemAdapter);
    }

    public void getMyFavorite(final List<Element> elements, final ItemAdapter adapter) {
        if (!Availability.isActivityAlive(this))
            return;

        // Without a session id nothing is fetched and the rows keep their current flags.
        final String sessionId = com.galvonex.ottPlayer.util.AccountManager.getSessionId(mContext);
        if (!TextUtils.isEmpty(sessionId)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavorites(mContext, sessionId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mContext,
                            OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onError(final Throwable e) {
                            super.onError(e);
                            // A session error refreshes the device session and then repeats this
                            // fetch with the same list and adapter; any other error ends after the
                            // base handling.
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyFavorite(elements, adapter);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(List<FavoriteCategory> response) {
                            super.onNext(response);
                            // The activity may have closed while the request ran; in that case the
                            // adapter is left alone.
                            if (!Availability.isActivityAlive(mContext)) {
                                return;
                            }
                            // An empty favorites result clears every flag and refills the adapter.
                            if (response != null) {
                                // A shallow copy: the element objects are shared, so flags set
                                // here also change the elements in the captured list.
                                List<Element> list = new ArrayList<>(elements);
                                List<String> productIdList = new ArrayList<>();
                                for (FavoriteCategory category : response) {
                                    for (FavoriteProduct item : category.favoriteProductList) {
                                        LOG.d("favorite product: " + item.getProduct().getName());
                                        productIdList.add(item.getProductId());
                                    }
                                    // A failure while reading subcategories is caught per
                                    // category, so ids already collected are kept and the next
                                    // top-level category is still read.
                                    try {
                                        if (category.subFavoriteCategoryList != null) {
                                            for (FavoriteCategory sub : category.subFavoriteCategoryList) {
                                                for (FavoriteProduct item : sub.favoriteProductList) {
                                                    LOG.d("favorite product: " + item.getProduct().getName());
                                                    productIdList.add(item.getProductId());
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // All flags are cleared first so that a product no longer among
                                // the favorites loses its mark; then each element whose id appears
                                // in the response is set.
                                for (Element element : list) {
                                    element.setFavorite(false);
                                }

                                for (Element element : list) {
                                    if (productIdList.contains(element.getProductId())) {
                                        element.setFavorite(true);
                                        LOG.d("setFavorite: " + element.getProductId() + ", name: " + element.getTitle());
                                    }
                                }

                                LOG.d("getMyFavorite() records: " + list.size());
                                // The adapter is cleared and refilled with the same elements so
                                // that every row redraws with its new flag.
                                adapter.clear();
                                LOG.d("getMyFavorite() addAll: " + adapter.addAll(list));
                            }
                        }
                    });
        }
    }

    public void setMyFavorite(final boolean isFavorite, final String productId, final List<Element> elements, final ItemAdapter adapter) {
        LOG.d("setMyFavorite() isFavorite: " + isFavorite + ", productId: " + productId);
        if (!Availability.isActivityAlive(this))
            return;

        // Without a session the login dialog is shown; if it reports a non-null result, the same
        // toggle is tried again, and a null result drops it.
        String sessionId = AccountManager.getSessionId(mContext);
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object o) {
                    if (o != null) {
                        setMyFavorite(isFavorite, productId, elements, adapter);
                    }
                }
            });
            return;
        }

        // isFavorite is the value at click time: true sends a delete and false adds the product.
        // Both branches fetch the favorites again on success, so the flags follow the server.
        if (isFavorite) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.delete(mContext, sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext,
                            OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onError(final Throwable e) {
                            super.onError(e);
                            // A session error refreshes the session and retries the whole toggle
                            // with the same arguments.
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId, elements, adapter);
                                    }
                                });
                                return;
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            getMyFavorite(elements, adapter);
                        }
                    });
        } else {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.setPersonalItem(mContext, sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext,
                            OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onError(final Throwable e) {
                            super.onError(e);
                            // The error message is tested as a substring of this fixed result
                            // code; on a match the favorites are fetched again instead of retrying
                            // the add.
                            if ("07003-103".contains(e.getMessage())) {
                                getMyFavorite(elements, adapter);
                                return;
                            }
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavorite(isFavorite, productId, elements, adapter);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(OttResponse response) {
                            super.onNext(response);
                            getMyFavorite(elements, adapter);
                        }
                    });
        }
    }

    public void showLoginDialog(OnNextListener listener) {
        if (!Availability.isActivityAlive(this))
            return;

        // Any dialog still showing is dismissed first, so only the newest one, with the newest
        // listener, stays on screen; the listener may be null, as when refreshDeviceSession sends
        // the user to log in.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = LoginDialogFragment.newInstance();
        mLoginDialog.setOnNextListener(listener);
        mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
    }

    /**
     * Refreshes the device session and, on success or result 01003-997, calls the listener 5000 ms
     * later. On any other outcome, or when not logged in, the listener is never called.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this))
            return;

        if (AccountManager.getLogin(mContext) == null) {
            /** 未登入狀態 */
            return;
        }
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, false) {

                    @Override
                    public void onError(final Throwable t) {
                        super.onError(t);
                        // Only a ResponseException carries a result code; any other error stops
                        // here without calling the listener.
                        if (!(t instanceof ResponseException)) return;
                        ResponseException e = (ResponseException) t;
                        if (e.getResult().equals("01003-997")) {
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null)
                                        listener.onComplete();
                                }
                            }, 5000);
                        }
                        // This result code logs the user out, prompts for login with no follow-up
                        // action and sends a logout analytics event carrying the response body;
                        // the pending call is not repeated.
                        if (e.getResult().equals("01003-101")) {
                            logout();
                            showLoginDialog(null);
                            AnalyticsHelper.sendEvent(mContext,
                                    "HamiVideo\u767b\u5165\u767b\u51fa\u4e8b\u4ef6", "\u5e33\u865f", "\u767b\u51fa",
                                    ((com.galvonex.ottPlayer.exception.ResponseException) t).getResponseBody());
                        }
                    }

                    @Override
                    public void onNext(OttResponse obj) {
                        super.onNext(obj);
                        new WeakHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delayed run checks the listener for null, so callers may
                                // pass none and still trigger the refresh.
                                if (listener != null)
                                    listener.onComplete();
                            }
                        }, 5000);
                    }
                });
    }


    public void logout() {

        if (!Availability.isActivityAlive(this))
            return;

        // The session id is read before the request, so it is sent even though the login is
        // cleared at the end.
        String sessionId = AccountManager.getSessionId(mContext);

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        AccountManager.clearLogin(mContext);
                    }
                })
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext, "authMemberLogout", false));
    }
}
