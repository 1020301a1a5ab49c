/*
 * Shows the child categories of one category as a second row of tabs, with each page holding a
 * product list. newInstance stores the children as a Parcelable ArrayList and onCreate reads them
 * back. onViewCreated passes them to initData, which attaches a SubViewPagerFragmentAdapter and
 * sets each tab to the width of its title. The pages are plain views, not fragments:
 * instantiateItem inflates the list layout and gives each RecyclerView a MyParentalControlAdapter
 * using the listeners from setProductListener.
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
import com.galvonex.ottPlayer.menu.ui.adapter.MyParentalControlAdapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyParentalSubFragment extends BaseFragment {

    private static final String ITEMS = "items";
    /**
     * Stays null if the arguments lack "items" or reading them fails; the adapter then reports 0
     * pages.
     */
    List<ParentalProductCategories> mMyFavorites;

    @BindView(com.galvonex.ottPlayer.menu.R.id.sub_viewPager)
    ViewPager mViewPager;
    @BindView(com.galvonex.ottPlayer.menu.R.id.sub_tabLayout)
    TabLayout mTabLayout;

    private SubViewPagerFragmentAdapter mAdapter;

    private OnDeleteProductListener mOnDeleteProductListener;

    private OnPlayListener mOnPlayListener;

    public MyParentalSubFragment() {
    }

    public static MyParentalSubFragment newInstance(ArrayList<ParentalProductCategories> categories) {
        MyParentalSubFragment fragment = new MyParentalSubFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ITEMS, categories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure while reading the arguments is printed and leaves mMyFavorites null, so no
            // tabs are shown.
            if (getArguments() != null && getArguments().containsKey(ITEMS)) {
                mMyFavorites = getArguments().getParcelableArrayList(ITEMS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_sub_favorite, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(mMyFavorites);
    }

    public void initData(List<ParentalProductCategories> categoriesList) {
        if (!Availability.fragment(this)) {
            return;
        }

        // A new adapter on each call replaces every earlier page.
        mAdapter = new SubViewPagerFragmentAdapter(categoriesList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        try {
            // Assumes that TabLayout's first child is a LinearLayout strip holding one
            // LinearLayout per tab. Weight 0 with WRAP_CONTENT makes each tab as wide as its title
            // instead of sharing the width equally. If the structure differs, the cast throws, the
            // catch prints it, and the tabs keep their default widths.
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                LinearLayout linearLayout = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                params.weight = 0;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * instantiateItem reads these fields each time it creates a page, so only pages created after
     * this call get the listeners.
     */
    public void setProductListener(OnDeleteProductListener listener, OnPlayListener onPlayListener) {
        mOnDeleteProductListener = listener;
        mOnPlayListener = onPlayListener;
    }

    /**
     * A view-based PagerAdapter: every page is a plain inflated layout, added to and removed from
     * the pager directly.
     */
    public class SubViewPagerFragmentAdapter extends PagerAdapter {
        private List<ParentalProductCategories> mMyFavorites;

        public SubViewPagerFragmentAdapter(List<ParentalProductCategories> myFavorites) {
            mMyFavorites = myFavorites;
        }

        @Override
        public int getCount() {
            if (mMyFavorites != null)
                return mMyFavorites.size();
            else
                return 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (mMyFavorites != null && mMyFavorites.size() > position) {
                return mMyFavorites.get(position).getCategoryName();
            } else {
                return "";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the flat list layout; the RecyclerView id comes from com.galvonex.ottPlayer.R.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_my_favorite, container, false);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(com.galvonex.ottPlayer.R.id.recyclerView);
            // The view is added to the container here and also returned as the page key.
            // destroyItem removes that same view, and isViewFromObject matches by identity.
            container.addView(layout);

            List productList = null;
            // A position outside the list gets an empty product list rather than null.
            if (mMyFavorites != null && mMyFavorites.size() > position) {
                productList = mMyFavorites.get(position).getParentalProducts();
            } else {
                productList = new ArrayList<>();
            }
            // getContext() here is the enclosing fragment's context, the same one passed
            // explicitly on the next line.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new MyParentalControlAdapter(productList, MyParentalSubFragment.this.getContext(), mOnDeleteProductListener, mOnPlayListener));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
