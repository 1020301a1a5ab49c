/*
 * Shows the member's favourites as tabs in a ViewPager, one tab per top-level FavoriteCategory,
 * with the product count in each tab title. getMyFavorite fetches the categories for the current
 * session, and initData rebuilds the adapter from them. A category with subcategories becomes a
 * MyFavoriteSubFragment; any other category becomes a MyFavoriteFragment. Deletions return through
 * onDelete, which calls setMyFavorite and then refreshFavoriteTabs. When a request fails with a
 * session error, refreshDeviceSession renews the session and reruns the request after a delay,
 * while one specific result code logs the member out instead. The static OnPlayListener supplies
 * the time offset and is passed to every fragment.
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends BaseActivity implements OnDeleteProductListener{

    /**
     * Copied from the play listener in onCreate. It keeps its prior value, initially 0, if no
     * listener is set.
     */
    public static long systimeoffset = 0;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.bar_text_tv)
    TextView barTextTv;

    @BindView(R.id.back_arrow_imageView)
    ImageView back_arrow_imageView;

    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * True until the first onResume. That resume directly follows the fetch started in onCreate,
     * so skipping it avoids fetching twice.
     */
    private boolean mSkipNextResumeRefresh = true;
    private ProgressDialog mProgressDialog;
    private ViewPagerFragmentAdapter mViewPagerAdapter;

    /**
     * Static, so it is shared by every instance and outlives any one activity. It is set through
     * setOnPlayListener.
     */
    private static OnPlayListener mOnPlayListener = null;

    @BindView(com.galvonex.ottPlayer.menu.R.id.TabLayout)
    TabLayout mTabLayout;

    @BindView(com.galvonex.ottPlayer.menu.R.id.viewPager)
    ViewPager mViewPager;

    public static OnPlayListener getOnPlayListener() {
        return mOnPlayListener;
    }

    /**
     * Lighter than initData: it keeps the adapter and its category list, and forces the fragments
     * to be recreated because getItemPosition returns POSITION_NONE. Tab titles are recomputed
     * from whatever the adapter's list currently holds.
     */
    private void refreshFavoriteTabs() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (mViewPagerAdapter == null || mTabLayout == null) {
            return;
        }
        mViewPagerAdapter.notifyDataSetChanged();

        // Re-apply the counted titles to the tabs.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setText(mViewPagerAdapter.getPageTitle(i));
            }
        }
    }

    public static void setOnPlayListener(OnPlayListener OnPlayListener) {
        mOnPlayListener = OnPlayListener;
    }

    public void getMyFavorite() {

        if (!Availability.isActivityAlive(this)) {
            return;
        }

        // With no session there is nothing to fetch, so the dialog opened in onCreate is closed
        // here rather than in the subscriber.
        String sessionId = AccountManager.getSessionId(getApplicationContext());
        if (TextUtils.isEmpty(sessionId)) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            return;
        }

        // category_id stays null unless the current profile's childMode is "1". In that case the
        // fixed category path below is sent with the request.
        boolean hiddenAdult_flag = false;
        if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")) {
            hiddenAdult_flag = true;
        }

        String category_id = null;
        if (hiddenAdult_flag) {
            category_id = "/\u65b0\u7248UX/\u5f71\u5287/\u5152\u7ae5";// "/新版UX/影劇/兒童";
        }

        RxHelper.observeAvailability(getApplicationContext()).compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getApplicationContext(), OttService.getMyFavoritesByCategory(getApplicationContext(), sessionId, category_id)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(getApplicationContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        // A message listed in SESSION_ERROR triggers a session refresh, which
                        // calls getMyFavorite again when it completes. Any other error only closes
                        // the dialog.
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyFavorite();
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<FavoriteCategory> myFavoriteData) {
                        super.onNext(myFavoriteData);
                        try {
                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();

                            // Exceptions thrown while rebuilding the pager are printed here and
                            // are not passed to the subscriber's error path.
                            initData(myFavoriteData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Replaces the adapter wholesale, re-links the tabs and restores the previously selected page,
     * clamped to the new range. With page 3 selected and 2 categories returned, min(3, 1) gives
     * page 1. With no categories, no page is selected.
     */
    public void initData(List<FavoriteCategory> categories) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        int prevItem = mViewPager.getCurrentItem();
        // Keeps one page on each side of the current page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), categories, this, mOnPlayListener);
        mViewPager.setAdapter(mViewPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);
        if (mViewPagerAdapter.getCount() > 0) {
            final int restoreItem = Math.min(prevItem, mViewPagerAdapter.getCount() - 1);
            mViewPager.setCurrentItem(Math.max(restoreItem, 0), false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvonex.ottPlayer.menu.R.layout.activity_my_favorite);
        Utils.applyWindowInsetsPadding(this);

        ButterKnife.bind(this);

        try {
            // With no listener set, this throws a NullPointerException, which is caught so the
            // offset keeps its earlier value.
            systimeoffset = mOnPlayListener.getsystimeoffset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        barTextTv.setText(com.galvonex.ottPlayer.menu.R.string.my_favorite);

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Shown only here. getMyFavorite and its subscriber dismiss it, and later refetches from
        // onResume call dismiss on the same dialog without showing it again.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.download_message));
        mProgressDialog.show();

        getMyFavorite();
    }

    /**
     * The session id is read before clearLogin, so the logout request still carries it. The login
     * is cleared up front and again in doFinally once the request ends, whether it succeeds, fails
     * or is cancelled.
     */
    public void logout() {
        String sessionId = AccountManager.getSessionId(this);
        AccountManager.clearLogin(getApplicationContext());
        try {
            final Context mContext = this;
            RxHelper.observeAvailability(this).compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(this, OttService.logoutMember(this, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(mContext);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(this, "authMemberLogout", false));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after creation is skipped; every later resume refetches.
        if (mSkipNextResumeRefresh) {
            mSkipNextResumeRefresh = false;
            return;
        }
        getMyFavorite();
    }

    @Override
    public void onDestroy() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Renews the device session and, on success, calls the listener after 5000 ms; the callers
     * pass listeners that retry their failed request. For example, getMyFavorite fails with a
     * session error, the refresh succeeds, and five seconds later getMyFavorite runs again.
     * Without a live activity or a stored login, this does nothing.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this)) return;

        if (AccountManager.getLogin(getApplicationContext()) == null) {
            return;
        }
        RxHelper.observeAvailability(getApplicationContext()).compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getApplicationContext(), OttService.refreshDeviceSession(getApplicationContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // Only a ResponseException carries a result code here. Any other
                            // throwable fails the cast, and the empty catch ends handling with no
                            // retry.
                            if (((ResponseException) e).getResult().equals("01003-997")) {
                                WeakHandler mHandler = new WeakHandler();
                                // For this result code the listener still runs, but after 2000 ms
                                // instead of 5000.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (((ResponseException) e).getResult().equals("01003-101")) {
                                // For this result code the member is logged out and the code is
                                // forwarded to the play listener's sendLog. The listener is not
                                // called, so nothing is retried.
                                logout();
                                if (getOnPlayListener() != null) {
                                    getOnPlayListener().sendLog(((ResponseException) e).getResult(), "");
                                }
                            }
                        } catch (Exception e1) {
                        }
                    }

                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        final OnCompleteListener toLoadListener = listener;

                        WeakHandler mHandler = new WeakHandler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (toLoadListener != null) {
                                    toLoadListener.onComplete();
                                }
                            }
                        }, 5000);
                    }
                });
    }

    /**
     * Sends the favourite change for product_id with the given action, such as "delete" from
     * onDelete, and calls listener only after the server responds. On a session error, the same
     * call is rerun with the same arguments once refreshDeviceSession completes.
     */
    public void setMyFavorite(final String product_id, final String action, final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this)) return;

        String sessionId = AccountManager.getSessionId(getApplicationContext());
        if (TextUtils.isEmpty(sessionId)) return;

        RxHelper.observeAvailability(getApplicationContext()).compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getApplicationContext(), OttService.updateFavoriteCategory(getApplicationContext(), sessionId, product_id, action)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    setMyFavorite(product_id, action, listener);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });

    }

    @Override
    public void onDelete(String product_id, final OnCompleteListener listener) {
        setMyFavorite(product_id, "delete", new OnCompleteListener() {
            @Override
            public void onComplete() {
                if(listener != null){
                    listener.onComplete();
                }
                refreshFavoriteTabs();
            }
        });
    }

    /**
     * An inner class, so each adapter holds a reference to the enclosing activity.
     */
    public class ViewPagerFragmentAdapter extends FragmentStatePagerAdapter {
        private List<FavoriteCategory> mMyFavorites;
        private OnDeleteProductListener mListener;
        private OnPlayListener mOnPlayListener;

        public ViewPagerFragmentAdapter(FragmentManager fm, List<FavoriteCategory> categories, OnDeleteProductListener listener, OnPlayListener onPlayListener) {
            super(fm);
            this.mMyFavorites = categories;
            this.mListener = listener;
            this.mOnPlayListener = onPlayListener;
        }

        /**
         * Counts products only at the leaves, so a category with subcategories ignores its own
         * favoriteProductList. For example, child A with 2 products and child B whose own children
         * hold 1 and 3 give 2 + 4 = 6. A null category or a null product list counts 0.
         */
        private int getRecursiveProductCount(FavoriteCategory category) {
            if (category == null) {
                return 0;
            }

            // If it has child categories, only count from leaf nodes.
            if (category.subFavoriteCategoryList != null && category.subFavoriteCategoryList.size() > 0) {
                int sum = 0;
                for (FavoriteCategory child : category.subFavoriteCategoryList) {
                    sum += getRecursiveProductCount(child);
                }
                return sum;
            }

            if (category.favoriteProductList != null) {
                return category.favoriteProductList.size();
            }

            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the end of the list, or any position when the list is null, return
            // null.
            if (mMyFavorites == null || mMyFavorites.size() <= position) {
                return null;
            }
            FavoriteCategory category = mMyFavorites.get(position);
            // A non-empty subcategory list gets a sub fragment built from a copy of that list; any
            // other category gets a product fragment built from the category itself.
            if (category.subFavoriteCategoryList != null && category.subFavoriteCategoryList.size() != 0) {
                MyFavoriteSubFragment subFavoritesListFragment = MyFavoriteSubFragment.newInstance(new ArrayList<>(category.subFavoriteCategoryList));
                subFavoritesListFragment.setProductListener(mListener, mOnPlayListener);
                return subFavoritesListFragment;
            } else {
                MyFavoriteFragment favoritesListFragment = MyFavoriteFragment.newInstance(category);
                favoritesListFragment.setProductListener(mListener, mOnPlayListener);
                return favoritesListFragment;
            }
        }

        @Override
        public int getCount() {
            return mMyFavorites != null ? mMyFavorites.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which
            // refreshFavoriteTabs relies on.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mMyFavorites == null || mMyFavorites.size() <= position) {
                return "";
            }
            FavoriteCategory category = mMyFavorites.get(position);
            int count = getRecursiveProductCount(category);
            // A count of 6 gives "Name(6)", while a count of 0 gives the plain category name.
            if (count == 0) {
                return category.categoryName;
            }
            return category.categoryName +
                    "(" + count + ")";
        }
    }

}
