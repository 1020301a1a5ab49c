/*
 * Screen that shows the user's viewing history in a list, or in a two-column grid on tablets, with
 * a "delete all" action. onCreate sets the layout, binds the views and calls initViews, which sets
 * up the toolbar, the click handlers and the layout manager, then calls refresh. A deletion is
 * sent with the stored access token, and on success refresh runs after a short delay. When the
 * server answers with an authentication error, checkAuthAndRetry asks for a refreshed login and
 * then either retries the deletion or logs the user out, depending on the error code it gets back.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.R2;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.DeleteMyPlayingRecord;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.menu.util.RxHelper;

import io.reactivex.functions.Action;

public class ViewHistoryActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.bar_text_tv)
    TextView bar_text_tv;
    @BindView(R2.id.right_tv)
    TextView delete_all_tv;
    @BindView(R2.id.back_arrow_imageView)
    ImageView back_arrow_imageView;
    @BindView(R2.id.no_view_record_tv)
    TextView no_view_record_tv;
    @BindView(R2.id.history_recyclerview)
    RecyclerView history_recyclerview;
    @BindView(R2.id.ic_drawar)
    ImageView ic_drawar;

    @BindView(R2.id.progress)
    View mProgressView;

    /**
     * Refers to this activity and is used wherever a Context is needed for service calls and
     * layout managers.
     */
    private Context context = this;

    /**
     * Static, so it is shared by every instance; it is told about the error code only when the
     * auth refresh ends in logout, and only if it is non-null.
     */
    private static OnPlayListener playListener;

    /**
     * Used to post the delayed refresh after a successful deletion.
     */
    WeakHandler handler = new WeakHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        bar_text_tv.setText(getResources().getString(R.string.view_history));
        delete_all_tv.setText(getResources().getString(R.string.delete_all));
        // INVISIBLE keeps the button's space in the toolbar while it is hidden, so the title does
        // not shift when it is shown.
        delete_all_tv.setVisibility(View.INVISIBLE);

        delete_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type "all" with an empty ID asks the server to delete every record, and the
                // locally stored "PersonalVodPlayingRecord" preference is cleared at once, without
                // waiting for the reply.
                deleteRecords("all", "");
                Prefs.putString(ViewHistoryActivity.this, "PersonalVodPlayingRecord", "");
            }
        });

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One column by default; tablets, as flagged by R.bool.is_tablet, get a two-column grid
        // spaced by item_margin.
        int spanCount = 1;
        if (getResources().getBoolean(R.bool.is_tablet)) {
            spanCount = 2;
            GridItemDecoration itemDecoration = new GridItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin), spanCount);
            history_recyclerview.setLayoutManager(new GridLayoutManager(context, spanCount));
            history_recyclerview.removeItemDecoration(itemDecoration);
            history_recyclerview.addItemDecoration(itemDecoration);
        } else {
            LinearLayoutManager ll = new LinearLayoutManager(this);
            ll.setOrientation(LinearLayoutManager.VERTICAL);
            history_recyclerview.setLayoutManager(ll);
        }

        refresh();
    }

    /**
     * Returns silently if the activity is unavailable or no access token is stored. The request
     * starts after the progress view is shown and is tied to the activity lifecycle.
     */
    void deleteRecords(String delType, String vodID) {
        if (!Availability.isActivityAvailable(this)) return;
        String token = AccountManager.getAccessToken(getApplicationContext());
        if (TextUtils.isEmpty(token)) return;
        RxHelper.startWithProgress(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.request(context, OttService.deleteMyPlayingRecord(context,token,delType,vodID)))
                .subscribe(new RxHelper.ProgressDisposableSubscriber<DeleteMyPlayingRecord>(mProgressView) {
                    @Override
                    public void onNext(DeleteMyPlayingRecord deleteMyPlayingRecord) {
                        super.onNext(deleteMyPlayingRecord);
                        // Waits 500 ms after a successful deletion before reloading the list.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refresh();
                            }
                        }, 500);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Re-authenticate, then retry the deletion
                        if (OttResponse.Code.AUTH_ERROR_CODES.contains(e.getMessage())) {
                            checkAuthAndRetry(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    deleteRecords(delType, vodID);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The access token is read before the account is cleared so the logout request can still send
     * it. The account is cleared again in doFinally, so it ends up cleared whether the request
     * succeeds or fails; any exception while starting the request is only printed.
     */
    void logout() {
        final ViewHistoryActivity activity = this;

        String accessToken = AccountManager.getAccessToken(activity);
        AccountManager.clearAccount(getApplicationContext());
        try {
            RxHelper.start(activity)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.request(activity, OttService.authMemberLogout(activity, accessToken)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearAccount(activity);
                        }
                    })
                    .subscribe(new RxHelper.ProgressDisposableSubscriber(activity, "authMemberLogout", false));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without an available activity and a stored account. On error the throwable is
     * cast to ResponseException: code "01003-997" calls the listener after 2 s, so a deletion can
     * be retried; code "01003-101" logs out and reports that code to playListener; any other code
     * is ignored.
     */
    void checkAuthAndRetry(final OnCompleteListener onCompleteListener) {
        if (!Availability.isActivityAvailable(this)) return;
        if (AccountManager.getAccount(getApplicationContext()) == null) return;
        RxHelper.start(getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.request(getApplicationContext(), OttService.refreshAuth(getApplicationContext())))
                .subscribe(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 5000);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        ResponseException responseException = (ResponseException) throwable;
                        if (responseException.getCode().equals("01003-997")) {
                            WeakHandler handler = new WeakHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (onCompleteListener != null) {
                                        onCompleteListener.onComplete();
                                    }
                                }
                            }, 2000);

                        } else if (responseException.getCode().equals("01003-101")) {
                            logout();
                            if (playListener != null) {
                                playListener.onError(responseException.getCode(), "");
                            }
                        }
                    }
                });

    }

    void refresh() {
    }
}
