/*
 * Shows the user's viewing history as tabs of playing-record categories. onCreate shows a progress
 * dialog and calls getMyFavorite, which fetches the categories from OttService with the stored
 * session id. initData then fills the ViewPager through ViewPagerFragmentAdapter. Each tab's
 * fragment reports deletes back through onDelete, which leads to deleteMyPlayingRecord. The
 * delete, load and session-refresh calls share one retry pattern: a session error calls
 * refreshDeviceSession, and its completion callback reruns the original call. The static
 * OnPlayListener is read in onCreate for a time offset, handed to every tab, and receives a log
 * entry when a refresh forces logout.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.DeleteMyPlayingRecord;
import com.galvonex.ottPlayer.menu.model.NewPlayingRecordCategory;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the OnDeleteProductListener for every tab fragment, so deletes made inside a tab all
 * reach deleteMyPlayingRecord here.
 */
public class ViewHistoryActivity2 extends BaseActivity implements OnDeleteProductListener {

    /**
     * Delay in milliseconds between a successful delete reply and the follow-up reload or listener
     * call.
     */
    private static final int DELAY_TIME = 500;

    /**
     * Set true in onCreate and onStart and cleared in onStop, so it is true only while this screen
     * is started.
     */
    public static boolean bScreenCaptureWarning = false;//防錄影警告

    /**
     * Static, so every instance shares it. onCreate copies it from the listener; if that fails, it
     * keeps its previous value.
     */
    public static long systimeoffset = 0;
    @BindView(R.id.right_tv)
    TextView delete_all_tv;


    /**
     * Posts the delayed follow-up after a delete. Being a WeakHandler, it holds its posted
     * Runnables weakly rather than through the activity.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Created and shown in onCreate. It is dismissed when a load finishes or fails, when there is
     * no session id, and in onDestroy.
     */
    private ProgressDialog mProgressDialog;

    @BindView(com.galvonex.ottPlayer.menu.R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(com.galvonex.ottPlayer.menu.R.id.viewPager)
    ViewPager mViewPager;
    @BindView(com.galvonex.ottPlayer.menu.R.id.progress)
    View mProgressView;
    @BindView(com.galvonex.ottPlayer.menu.R.id.no_view_record_tv)
    TextView no_view_record_tv;
    @BindView(R.id.back_arrow_imageView)
    ImageView back_arrow_imageView;

    @BindView(R.id.bar_text_tv)
    TextView barTextTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.galvonex.ottPlayer.menu.R.id.ic_drawar)
    ImageView ic_drawar;

    /**
     * Passed as recordId by the delete-all button; onNext compares recordId against this same
     * constant to choose a full reload.
     */
    private static final String DELETE_ALL = "all";

    private static final String DELETE_ALL_CHILDMODE = "all_childmode";
    /**
     * Static, so one listener serves all instances. It is passed into the adapter, and from there
     * into each tab fragment.
     */
    private static OnPlayListener mOnPlayListener;
    private Context mContext = this;


    public static OnPlayListener getOnPlayListener() {
        return mOnPlayListener;
    }

    public static void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    //刪除觀賞歷史紀錄
    public void deleteMyPlayingRecord(final String recordId, final String productId,
                                      final OnCompleteListener listener) {
        // True only when a current profile exists and its childMode is exactly "1"; a null profile
        // means false. The flag is forwarded to the delete request.
        boolean isChildMode = Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1");
        if (!Availability.activity(this)) {
            return;
        }
        final String sessionId = AccountManager.getSessionId(getApplicationContext());
        // With an empty or null session id no request is made and the listener is never called.
        if (!TextUtils.isEmpty(sessionId)) {
            // The request is bound to the activity lifecycle and shows mProgressView while
            // running. applyIfAvailable gates the service call on the context.
            RxHelper.network(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(mContext,
                            OttService.deleteMyPlayingRecord(mContext, sessionId, recordId, productId, isChildMode)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<DeleteMyPlayingRecord>(mProgressView) {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                            // On a session error the session is refreshed and the delete is
                            // retried with the same recordId, productId and listener.
                            if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                                // session error
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        deleteMyPlayingRecord(recordId, productId, listener);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(DeleteMyPlayingRecord deleteFavorite) {
                            super.onNext(deleteFavorite);
                            // The delayed Runnable reruns the availability-free branch below, so
                            // it runs even if the delete reply arrived just before the activity
                            // closed.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The delete-all button passes the DELETE_ALL constant itself,
                                    // so this branch reloads every tab. Per-item deletes pass an
                                    // empty recordId and only notify their listener, leaving the
                                    // tab to update itself.
                                    if (recordId == DELETE_ALL) {
                                        getMyFavorite();
                                    } else {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }
                            }, DELAY_TIME);
                        }
                    });
        }
    }

    //取得紀錄
    public void getMyFavorite() {
        // Does nothing when the activity is unavailable. Without a session id it only closes the
        // progress dialog shown in onCreate.
        if (!Availability.activity(this)) {
            return;
        }
        String sessionId = AccountManager.getSessionId(this.getApplicationContext());
        if (TextUtils.isEmpty(sessionId)) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            return;
        }

        boolean isChildMode = Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1");
        // In child mode a fixed category path is sent so the server filters records; otherwise the
        // empty string is sent.
        String tvChildCategory = isChildMode ? "/新版UX/影劇/兒童" : "";

        // This load uses the application context for its subscriber, not mProgressView, so the
        // ProgressDialog is managed by hand in the callbacks.
        RxHelper.network(this.getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.applyIfAvailable(this.getApplicationContext(),
                        OttService.getMyPlayingRecordFull(this.getApplicationContext(), sessionId, tvChildCategory)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<NewPlayingRecordCategory>>(this.getApplicationContext()) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        // The dialog is closed before any retry, so a session refresh and the
                        // reload that follows run without it.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                            // session error
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyFavorite();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<NewPlayingRecordCategory> myFavorites) {
                        super.onNext(myFavorites);
                        // Any exception thrown while building the tabs is caught and printed here,
                        // so a malformed reply leaves the screen as it was rather than crashing.
                        try {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            initData(myFavorites);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Only the first element of dataList is used: its playingRecordCategories become the tabs. For
     * example, a first element with three subcategories yields three tabs. An empty list throws
     * IndexOutOfBoundsException, which the catch below prints.
     */
    public void initData(final List<NewPlayingRecordCategory> dataList) {
        try {
            findViewById(com.galvonex.ottPlayer.menu.R.id.norecord).setVisibility(View.GONE);
            delete_all_tv.setTextColor(getResources().getColor(com.galvonex.ottPlayer.menu.R.color.white));
            // The empty-record view is shown only when the first element has neither subcategories
            // nor records. The delete-all text is then greyed, though its click listener stays
            // active.
            if (dataList.get(0).playingRecordCategories.size() == 0
                    && dataList.get(0).getPlayingRecords().size() == 0) {
                findViewById(com.galvonex.ottPlayer.menu.R.id.norecord).setVisibility(View.VISIBLE);
                delete_all_tv.setTextColor(getResources().getColor(com.galvonex.ottPlayer.menu.R.color.color_indicator_unselected));
            }
            // The views are reset above even when the activity is gone; the adapter is only built
            // while it is still available.
            if (Availability.activity(this)) {
                // Keeps one page on each side of the current tab alive.
                mViewPager.setOffscreenPageLimit(1);
                ViewPagerFragmentAdapter mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), dataList.get(0).playingRecordCategories, this, mOnPlayListener);
                mViewPager.setAdapter(mViewPagerFragmentAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Logs the session out on the server and clears the local account. It is called from
     * refreshDeviceSession when the refresh returns result 01003-101.
     */
    public void logout() {

        // The session id is read before AccountManager.reset, since it is needed for the logout
        // request.
        String sessionId = AccountManager.getSessionId(this);
        // The account is reset both here, before the request, and again in doFinally, so the local
        // state is cleared whether the request succeeds, fails or is disposed.
        AccountManager.reset(getApplicationContext());

        try {
            Context mContext = this;
            RxHelper.network(this)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(mContext,
                            OttService.logout(mContext, sessionId)))
                    .doFinally(new Action() {

                        @Override
                        public void run() throws Exception {
                            AccountManager.reset(mContext);
                        }

                    }).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "authMemberLogout",
                    false /*不帶出 progresssDialog*/));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvonex.ottPlayer.menu.R.layout.activity_viewhistory2);
        // Set here as well as in onStart, so the flag is already true while onCreate runs.
        bScreenCaptureWarning = true;
        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);
        try {
            // If no listener was set, the NullPointerException is caught and systimeoffset keeps
            // its previous value.
            systimeoffset = mOnPlayListener.getsystimeoffset();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        barTextTv.setText("觀看歷史");
        delete_all_tv.setText(getResources().getString(com.galvonex.ottPlayer.menu.R.string.delete_all));
        delete_all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete-all sends an empty productId and no listener. onNext then sees DELETE_ALL
                // and reloads the whole list.
                deleteMyPlayingRecord(DELETE_ALL, "", null);
                // The stored preference is cleared at once, before the server confirms the delete.
                Prefs.set(ViewHistoryActivity2.this, "PersonalVodPlayingRecord", "");
            }
        });
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.download_message));
        // The dialog is shown before loading starts. getMyFavorite dismisses it on success, on
        // error, or when there is no session.
        mProgressDialog.show();
        getMyFavorite();
    }

    @Override
    public void onDelete(String guid, OnCompleteListener onCompleteListener) {
        // A per-item delete: the guid is sent as productId with an empty recordId, so onNext calls
        // onCompleteListener rather than reloading.
        deleteMyPlayingRecord("", guid, onCompleteListener);
    }


    /**
     * Holds the list of tab categories. For each position it builds either a fragment for nested
     * subcategories or a plain record-list fragment.
     */
    public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
        private List<NewPlayingRecordCategory> mMyFavorites;
        private OnDeleteProductListener mListener;
        private OnPlayListener mOnPlayListener;

        public ViewPagerFragmentAdapter(FragmentManager fragmentManager, List<NewPlayingRecordCategory> dataList, OnDeleteProductListener mOnDeleteProductListener, OnPlayListener onPlayListener) {
            super(fragmentManager);
            mMyFavorites = dataList;
            this.mListener = mOnDeleteProductListener;
            this.mOnPlayListener = onPlayListener;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than failing.
            if (mMyFavorites != null) {
                return mMyFavorites.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int pos) {

            // Positions at or beyond the list size return null.
            if (mMyFavorites != null) {
                if (mMyFavorites.size() > pos) {
                    NewPlayingRecordCategory item = mMyFavorites.get(pos);
                    // A category that has its own subcategories gets ViewHistorySubFragment2,
                    // built from a new ArrayList copy of those subcategories. One with none gets
                    // ViewHistoryFragment2, which lists the category's records.
                    if (item.playingRecordCategories.size() > 0) {
                        ViewHistorySubFragment2 fragment = ViewHistorySubFragment2.newInstance(
                                new ArrayList<NewPlayingRecordCategory>(item.playingRecordCategories));
                        fragment.setProductListener(mListener, mOnPlayListener);
                        return fragment;
                    } else {
                        ViewHistoryFragment2 fragment = ViewHistoryFragment2.newInstance(item);
                        fragment.setProductListener(mListener, mOnPlayListener);
                        return fragment;
                    }

                }
            }


            return null;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            if (mMyFavorites != null) {
                if (mMyFavorites.size() > position) {
                    // The record count is appended only when it is non-zero. For example,
                    // categoryName "Drama" with allRecordsCount 0 gives "Drama", and with 12 gives
                    // "Drama(12)".
                    return (mMyFavorites.get(position).allRecordsCount == 0) ? mMyFavorites.get(position).categoryName : mMyFavorites.get(position).categoryName + "(" + mMyFavorites.get(position).allRecordsCount + ")";
                }
            }


            return "";

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        bScreenCaptureWarning = true;
    }

    @Override
    public void onDestroy() {
        // Closes the dialog in case the load has not finished, before the window is destroyed.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Cleared before the superclass call; per the field's comment, the flag stays true only
        // while the screen is started.
        bScreenCaptureWarning = false;
        super.onStop();
    }


    /**
     * Refreshes the device session, then calls listener. On success the call comes after 5000 ms.
     * If the activity is unavailable or there is no login, it returns without ever calling
     * listener.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.activity(this)) {
            return;
        }
        if (AccountManager.getLogin(this.getApplicationContext()) == null) {
            return;
        }

        RxHelper.network(this.getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.applyIfAvailable(this.getApplicationContext(),
                        OttService.refreshDeviceSession(this.getApplicationContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this.getApplicationContext(), false) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        try {
                            // Result 01003-997 still calls listener, after 2000 ms. If the error
                            // is not a ResponseException, the cast fails and the empty catch
                            // swallows it, so listener is not called.
                            if (((ResponseException) error).getResult().equals("01003-997")) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (((ResponseException) error).getResult().equals("01003-101")) {

                                // Result 01003-101 logs out instead of retrying, and passes the
                                // result code to the play listener as a log. Any other result ends
                                // here without calling listener.
                                logout();
                                if (getOnPlayListener() != null) {
                                    getOnPlayListener().sendLog(((ResponseException) error).getResult(), "");
                                }
                            }
                        } catch (Exception ex) {

                        }
                    }

                    @Override
                    public void onNext(OttResponse simpleMessage) {
                        super.onNext(simpleMessage);
                        // A fresh WeakHandler is created for each call, unlike the activity-wide
                        // mHandler used after deletes.
                        new WeakHandler().postDelayed(new Runnable() {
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
