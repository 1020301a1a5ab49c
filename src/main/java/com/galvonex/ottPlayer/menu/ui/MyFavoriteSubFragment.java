/*
 * Shows several favorite categories as swipeable pages under a tab strip, one page per category,
 * each holding a vertical product list. newInstance stores the categories in the arguments,
 * onCreate reads them and onViewCreated passes them to initData. initData attaches a
 * SubViewPagerFragmentAdapter to the pager and links the tab strip to it. The inner adapter
 * inflates each page when the pager asks for it and gives it a MyFavoriteAdapter built from the
 * outer fragment's delete and play listeners as they stand at that moment. Tab titles come from
 * each category's categoryName.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.ui.adapter.MyFavoriteAdapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的觀看 Fragment
 *
 */

public class MyFavoriteSubFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read by onCreate.
     */
    private static final String ITEMS = "items";
    private SubViewPagerFragmentAdapter mAdapter;

    @BindView(R.id.sub_tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.sub_viewPager)
    ViewPager mViewPager;

    /**
     * Null when no argument was given, which makes the pager show zero pages.
     */
    List<FavoriteCategory> mMyFavorites;

    private OnDeleteProductListener mOnDeleteProductListener;
    private OnPlayListener mOnPlayListener;

    public MyFavoriteSubFragment() {
        // Required empty public constructor
    }

    public static MyFavoriteSubFragment newInstance(ArrayList<FavoriteCategory> FavoriteCategory) {
        MyFavoriteSubFragment fragment = new MyFavoriteSubFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ITEMS, FavoriteCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A failure while reading the list is printed and leaves mMyFavorites null, so the screen
        // opens with no pages.
        try {
            if (getArguments() != null && getArguments().containsKey(ITEMS)) {
                mMyFavorites = getArguments().getParcelableArrayList(ITEMS);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_sub_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(mMyFavorites);
    }
    /**
     * Builds a fresh pager adapter on each call, so it can be called again with another list to
     * replace every page.
     */
    public void initData(List<FavoriteCategory> items) {
        if(Availability.fragment(this)) {
            mAdapter = new SubViewPagerFragmentAdapter(items);
            mViewPager.setAdapter(mAdapter);

            // setupWithViewPager creates one tab per page from getCount and getPageTitle, so it
            // has to come after setAdapter; the loop below relies on the resulting tab count.
            mTabLayout.setupWithViewPager(mViewPager);
            try {
                // Casts the tab strip's first child and each of its children to LinearLayout and
                // sets weight 0 and wrap-content width, so each tab sizes to its title instead of
                // sharing the width equally. Any cast or layout mismatch is caught and printed,
                // leaving the default widths.
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    LinearLayout mTabsCount = (LinearLayout) mTabLayout.getChildAt(0);
                    LinearLayout mTabsLayout = (LinearLayout) mTabsCount.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabsLayout.getLayoutParams();
                    lp.weight = 0;
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mTabsLayout.setLayoutParams(lp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    public void setProductListener(OnDeleteProductListener onDeleteProductListener, OnPlayListener onPlayListener) {
        mOnDeleteProductListener = onDeleteProductListener;
        mOnPlayListener = onPlayListener;
    }

    public class SubViewPagerFragmentAdapter extends PagerAdapter {
        /**
         * Shadows the outer field and keeps the list passed to the constructor.
         */
        private List<FavoriteCategory> mMyFavorites;

        public SubViewPagerFragmentAdapter(List<FavoriteCategory> myFavorites) {
            mMyFavorites = myFavorites;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than an exception.
            return mMyFavorites != null ? mMyFavorites.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so a view matches its page object only
            // by identity.
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // An out-of-range position yields an empty title; for example, with two categories,
            // position 2 returns "".
            if(mMyFavorites != null && mMyFavorites.size() > position)
                return mMyFavorites.get(position).categoryName;
            else
                return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflates without attaching and then adds the view explicitly, so the pager owns it
            // and destroyItem can remove the same view.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_my_favorite, container, false);
            RecyclerView recyclerView = layout.findViewById(com.galvonex.ottPlayer.R.id.recyclerView);
            container.addView(layout);

            List<FavoriteProduct> items = null;

            if(mMyFavorites != null && mMyFavorites.size() > position)
                items = mMyFavorites.get(position).favoriteProductList;
            else
                items = new ArrayList<>();

            // getContext here belongs to the outer fragment, which also supplies both listeners.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new MyFavoriteAdapter(items, getContext(),mOnDeleteProductListener,mOnPlayListener));

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact view that instantiateItem added and returned for this page.
            container.removeView((View) object);
        }
    }
}
