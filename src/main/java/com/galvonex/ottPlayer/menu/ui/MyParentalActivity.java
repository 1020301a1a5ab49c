/*
 * Shows a user's parental-control product list as tabs. onCreate shows a progress dialog and calls
 * getMyFavorite. getMyFavorite fetches the parental product categories through OttService, stores
 * them in App.channelList and App.parentalCategories, and passes the child categories of the first
 * top-level category to initData. initData builds a ViewPagerFragmentAdapter, where each page is
 * either a nested tab fragment or a flat list; every page gets this activity as
 * OnDeleteProductListener and the static OnPlayListener. Unlocking one product (onDelete) or all
 * of them (the right toolbar text) opens a PIN dialog and reloads when the result is not "cancel".
 * A session error from the fetch triggers refreshDeviceSession, whose callback repeats the fetch.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.ui.UserProfileEnterPinDialogFragment_deleteMyParentalProduct;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MyParentalActivity extends BaseActivity implements OnDeleteProductListener {
    /**
     * Static, so it is shared by every instance and must be set through setOnPlayListener before
     * onCreate. If it is null, reading systimeoffset in onCreate throws, the exception is printed,
     * and the pages receive a null play listener.
     */
    private static OnPlayListener mOnPlayListener;
    /**
     * Public and static; it keeps the last value read in onCreate across instances and starts at
     * 0.
     */
    public static long systimeoffset = 0;
    /**
     * Created and shown in onCreate. It is dismissed when there is no session id, on fetch success
     * or error, and in onDestroy.
     */
    private ProgressDialog mProgressDialog;

    public static OnPlayListener getOnPlayListener() {
        return mOnPlayListener;
    }

    public static void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    /**
     * Returns without fetching when the activity is no longer alive. With an empty session id it
     * also dismisses the dialog, so the screen is not left waiting on a request that never starts.
     */
    public void getMyFavorite() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        String sessionId = AccountManager.getSessionId(getApplicationContext());
        if (TextUtils.isEmpty(sessionId)) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            return;
        }

        // The request runs behind RxHelper.observeAvailability and gateOnNetwork, and the chain is
        // tied to this activity with bindToLifecycle.
        RxHelper.observeAvailability(getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        getApplicationContext(), OttService.getParentalProducts(getApplicationContext(), sessionId)
                ))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ParentalProductCategories>(getApplicationContext()) {

                    @Override
                    public void onNext(ParentalProductCategories categories) {
                        super.onNext(categories);
                        try {
                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();
                            // Both globals are written before the UI is updated, because the
                            // unlock-all click handler and the empty check below read
                            // App.parentalCategories rather than the local value.
                            App.channelList = (ArrayList) CategoryUtils.flattenCategories(categories);
                            App.parentalCategories = categories;
                            // Only the first top-level category is used, and its children become
                            // the tabs. An empty top-level list throws here; the outer catch
                            // prints it, so the previous tabs and empty-view state stay as they
                            // were.
                            initData(categories.getParentalProductCategories().get(0).getParentalProductCategories());
                            try {
                                // With no child categories the "unlock all" button is hidden and
                                // the empty view shows.
                                if (App.parentalCategories.getParentalProductCategories().get(0).getParentalProductCategories().size() == 0) {
                                    rightTv.setVisibility(View.GONE);
                                    findViewById(com.galvonex.ottPlayer.menu.R.id.tv_empty).setVisibility(View.VISIBLE);
                                } else {
                                    rightTv.setVisibility(View.VISIBLE);
                                    findViewById(com.galvonex.ottPlayer.menu.R.id.tv_empty).setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        // Other errors only dismiss the dialog. When the message matches
                        // OttResponse.Code.SESSION_ERROR, the session is refreshed and its
                        // callback calls getMyFavorite again, so each session error leads to one
                        // refresh-then-fetch cycle.
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() { getMyFavorite(); }
                            });
                        }
                    }
                });
    }

    /**
     * Each call builds a new adapter that replaces all previous pages. setupWithViewPager then
     * rebuilds the tabs from getPageTitle, and an offscreen limit of 1 keeps one neighbouring page
     * on each side alive.
     */
    public void initData(List<ParentalProductCategories> categoriesList) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        mViewPager.setOffscreenPageLimit(1);
        ViewPagerFragmentAdapter adapter = new MyParentalActivity.ViewPagerFragmentAdapter(getSupportFragmentManager(), categoriesList, this, mOnPlayListener);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    // 會員登出呼叫authMemberLogout
    public void logout() {
        // The session id is read before the login is cleared. The Action passed further down
        // clears it a second time.
        String sessionId = AccountManager.getSessionId(MyParentalActivity.this);
        AccountManager.clearLogin(getApplicationContext());
        try {
            Context context = MyParentalActivity.this;
            RxHelper.observeAvailability(MyParentalActivity.this)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(MyParentalActivity.this, OttService.logoutMember(MyParentalActivity.this, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(context);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(MyParentalActivity.this, "authMemberLogout", false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * MyParentalActivity_ViewBinding and are set back to null when it unbinds.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.back_arrow_imageView)
    ImageView back_arrow_imageView;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.bar_text_tv)
    TextView barTextTv;
    @BindView(com.galvonex.ottPlayer.menu.R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(com.galvonex.ottPlayer.menu.R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvonex.ottPlayer.menu.R.layout.activity_my_parentalcontrol);
        Utils.applyWindowInsetsPadding(this);
        // Must come after setContentView so the views exist, and before any use of rightTv,
        // barTextTv or the pager.
        ButterKnife.bind(this);
        // 誤差時間
        try {
            // With no listener set, this throws; the exception is caught and systimeoffset keeps
            // its earlier value.
            systimeoffset = mOnPlayListener.getsystimeoffset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        barTextTv.setText("家長管控片單");
        rightTv.setText("\u5168\u90e8\u89e3\u7463");
        // The click does nothing when the first top-level category has no children. If
        // App.parentalCategories has not been stored yet, the lookup throws and the catch swallows
        // the click.
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (App.parentalCategories.getParentalProductCategories().get(0).getParentalProductCategories().size() == 0)
                        return;
                    // Passes the key "all" where onDelete passes a single product's parentalKey,
                    // with the same prompts and a length of 4.
                    UserProfileEnterPinDialogFragment_deleteMyParentalProduct mUserProfileEnterPinDialog = UserProfileEnterPinDialogFragment_deleteMyParentalProduct.newInstance("輸入分級密碼", "請輸入4位數字", "請輸入4位數字", 4, "all", new OnNextListener() {
                        @Override
                        public void onNext(Object result) {
                            String data = (String) result;
                            // A result of "cancel" leaves everything unchanged. Any other string
                            // shows the toast and reloads the whole list through getMyFavorite.
                            if (data.equals("cancel")) {
                                return;
                            } else {
                                Toast.makeText(MyParentalActivity.this, "已解除『家長管控片單』", Toast.LENGTH_SHORT).show();
                                getMyFavorite();
                            }
                        }
                    });
                    // Non-cancelable, so a back press or an outside touch does not dismiss the PIN
                    // dialog.
                    mUserProfileEnterPinDialog.setCancelable(false);
                    mUserProfileEnterPinDialog.showDialog(getSupportFragmentManager(),
                            "mUserProfileEnterPinDialog5");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown before the first fetch; getMyFavorite dismisses it on every path that ends the
        // load.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.download_message));
        mProgressDialog.show();
        getMyFavorite();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity when it is
        // destroyed mid-fetch.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onDelete(String parentalKey, OnCompleteListener onCompleteListener) {
        UserProfileEnterPinDialogFragment_deleteMyParentalProduct product = UserProfileEnterPinDialogFragment_deleteMyParentalProduct.newInstance("輸入分級密碼", "請輸入4位數字", "請輸入4位數字", 4, parentalKey, new OnNextListener() {
            @Override
            public void onNext(Object result) {
                String data = (String) result;
                if (data.equals("cancel")) {
                    return;
                } else {
                    getMyFavorite();
                    Toast.makeText(MyParentalActivity.this, "已解除『家長管控片單』", Toast.LENGTH_SHORT).show();
                }
            }
        });
        product.setCancelable(false);
        product.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_deleteMyParentalProduct");
    }

    /**
     * Refreshes the device session, but only while the activity is alive and a login exists. The
     * retry callback fires 5000 ms after a successful refresh, and 2000 ms after a "01003-997" error.
     */
    public void refreshDeviceSession(final OnCompleteListener onCompleteListener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        // Without a stored login there is nothing to refresh, so the callback is never invoked and
        // getMyFavorite is not retried.
        if (AccountManager.getLogin(getApplicationContext()) == null) {
            return;
        }

        RxHelper.observeAvailability(getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getApplicationContext(), OttService.refreshDeviceSession(getApplicationContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        // WeakHandler delays the retry callback; a null onCompleteListener makes
                        // the delay a no-op.
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (onCompleteListener != null) {
                                    onCompleteListener.onComplete();
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            // If t is not a ResponseException, or its body is null, the catch
                            // below swallows the failure silently, so there is neither a retry nor
                            // a logout.
                            String code = ((ResponseException) t).getResponseBody();
                            if (code.equals("01003-997")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (onCompleteListener != null) {
                                            onCompleteListener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (code.equals("01003-101")) {
                                // For this code the user is logged out and the response body is
                                // sent to the play listener's log, if a listener is set. Any other
                                // code does nothing.
                                logout();
                                if (getOnPlayListener() != null)
                                    getOnPlayListener().sendLog(((ResponseException) t).getResponseBody(), "");
                            }
                        } catch (Exception e) {}
                    }
                });
    }

    /**
     * Builds one page per child category. A FragmentStatePagerAdapter lets pages that are off
     * screen be destroyed, with their state saved.
     */
    public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
        private List<ParentalProductCategories> mMyFavorites;
        private OnDeleteProductListener mListener;
        /**
         * This field holds the listener passed to the constructor and shadows the activity's
         * static field of the same name.
         */
        private OnPlayListener mOnPlayListener;

        public ViewPagerFragmentAdapter(FragmentManager fm, List<ParentalProductCategories> myFavorites, OnDeleteProductListener onDeleteProductListener, OnPlayListener onPlayListener) {
            super(fm);
            mMyFavorites = myFavorites;
            mListener = onDeleteProductListener;
            mOnPlayListener = onPlayListener;
        }

        @Override
        public int getCount() {
            if (mMyFavorites != null)
                return mMyFavorites.size();
            else
                return 0;
        }


        @Override
        public Fragment getItem(int position) {
            // A category that has its own children becomes a MyParentalSubFragment with a second
            // tab row. Its children are copied into an ArrayList because newInstance stores them
            // with putParcelableArrayList. A category without children becomes a flat
            // MyParentalFragment.
            if (mMyFavorites != null && mMyFavorites.size() > position) {
                ParentalProductCategories myFavorite = mMyFavorites.get(position);
                if (myFavorite.getParentalProductCategories() != null && myFavorite.getParentalProductCategories().size() != 0) {
                    MyParentalSubFragment mMyFragment = MyParentalSubFragment.newInstance(new ArrayList<ParentalProductCategories>(myFavorite.getParentalProductCategories()));
                    mMyFragment.setProductListener(mListener, mOnPlayListener);
                    return mMyFragment;
                } else {
                    MyParentalFragment mMyFragment = MyParentalFragment.newInstance(myFavorite);
                    mMyFragment.setProductListener(mListener, mOnPlayListener);
                    return mMyFragment;
                }
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mMyFavorites != null && mMyFavorites.size() > position) {
                // For example, a name "A" with count "12" gives "A(12)"; an empty or null count
                // gives just "A".
                if (TextUtils.isEmpty(mMyFavorites.get(position).getAllParentalProductsCountUnique())) {
                    return mMyFavorites.get(position).getCategoryName();
                } else {
                    return mMyFavorites.get(position).getCategoryName() + "(" + mMyFavorites.get(position).getAllParentalProductsCountUnique() + ")";
                }
            } else {
                return "";
            }
        }
    }
}
