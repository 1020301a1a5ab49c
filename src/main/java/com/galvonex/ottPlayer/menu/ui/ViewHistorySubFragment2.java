/*
 * Shows playing-record categories as tabs over a ViewPager, one page per category, and each page
 * lists that category's records in a vertical RecyclerView. The category list goes in through
 * newInstance as a parcelable argument, is read back in onCreate, and reaches initData in
 * onViewCreated once the bound views exist. Delete and play listeners from setProductListener are
 * read only when a page is instantiated. initData can also be called later with a new list; it
 * builds a fresh pager adapter and re-links the tabs.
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
import com.galvonex.ottPlayer.menu.model.NewPlayingRecordCategory;
import com.galvonex.ottPlayer.menu.ui.adapter.ViewHistory2Adapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewHistorySubFragment2 extends BaseFragment{

    /**
     * Bundle key shared by newInstance, which writes the list, and onCreate, which reads it back.
     */
    private static final String ITEMS = "items";
    private SubViewPagerFragmentAdapter mAdapter;
    /**
     * Stays null when the fragment has no arguments or no ITEMS key; the pager adapter then
     * reports zero pages and no tabs appear.
     */
    List<NewPlayingRecordCategory> mMyFavorites;
    private OnDeleteProductListener mOnDeleteProductListener;
    private OnPlayListener mOnPlayListener;
    /**
     * Assigned by ViewHistorySubFragment2_ViewBinding from the inflated layout and set back to
     * null on unbind, so it is only usable between those two calls.
     */
    @BindView(R.id.sub_tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.sub_viewPager)
    ViewPager mViewPager;

    /**
     * The list travels in the arguments Bundle, which lets it survive the system re-creating the
     * fragment; putParcelableArrayList needs an ArrayList, hence the parameter type.
     */
    public static ViewHistorySubFragment2 newInstance(ArrayList<NewPlayingRecordCategory> some) {
        ViewHistorySubFragment2 fragment = new ViewHistorySubFragment2();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ITEMS, some);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns without touching views when Availability.fragment rejects this fragment. A null list
     * is allowed and yields an empty pager.
     */
    public void initData(List<NewPlayingRecordCategory> myFavorites) {
        if (!Availability.fragment(this)) {
            return;
        }

        mAdapter = new SubViewPagerFragmentAdapter(myFavorites);

        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per page, titled through getPageTitle, so the width
        // loop below only finds tabs after this call.
        mTabLayout.setupWithViewPager(mViewPager);

        // The loop assumes the TabLayout's first child is a LinearLayout strip holding one
        // LinearLayout per tab; if a cast fails the exception is printed and tabs keep their
        // default widths.
        try {

            // Let each tab wrap its content instead of sharing the width equally
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                LinearLayout tab = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // A non-zero weight would still stretch the tab into spare space, so weight must
                // be cleared as well as the width changed.
                layoutParams.weight = 0;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Setting the params again makes the tab request a new layout with the changed
                // values.
                tab.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((getArguments() != null) && getArguments().containsKey(ITEMS)) {
            mMyFavorites = getArguments().getParcelableArrayList(ITEMS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_sub_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every view creation, so a re-created view gets a new adapter built from the list
        // kept in mMyFavorites.
        initData(mMyFavorites);
    }

    /**
     * Pages already instantiated keep the listeners they were built with; only pages created after
     * this call get the new ones.
     */
    public void setProductListener(OnDeleteProductListener onDeleteProductListener, OnPlayListener onPlayListener) {
        mOnDeleteProductListener = onDeleteProductListener;
        mOnPlayListener = onPlayListener;
    }

    /**
     * Declared as an inner class so instantiateItem can read the fragment's current listeners and
     * getContext().
     */
    public class SubViewPagerFragmentAdapter extends PagerAdapter {

        private List<NewPlayingRecordCategory> mMyFavorites;

        public SubViewPagerFragmentAdapter(List<NewPlayingRecordCategory> myFavorites) {
            mMyFavorites = myFavorites;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page view that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return mMyFavorites != null ? mMyFavorites.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions at or past the list size, or a null list, get an empty title instead of an
            // index error.
            if (mMyFavorites != null && mMyFavorites.size() > position){
                return mMyFavorites.get(position).categoryName;
            }

            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            // Inflated with attachToRoot false and then added explicitly, so the same view can be
            // returned as the page key.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_my_favorite, container, false);
            // The RecyclerView id comes from com.galvonex.ottPlayer.R, not from this module's R.
            RecyclerView recyclerView = (RecyclerView) viewGroup.findViewById(com.galvonex.ottPlayer.R.id.recyclerView);

            container.addView(viewGroup);

            List myFavorite;

            // A category missing for this position shows an empty list rather than failing.
            if (mMyFavorites != null && mMyFavorites.size() > position){
                myFavorite = mMyFavorites.get(position).getPlayingRecords();
            } else {
                myFavorite = new ArrayList<>();
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new ViewHistory2Adapter(myFavorite, getContext(), mOnDeleteProductListener, mOnPlayListener));

            return viewGroup;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as the key object.
            return view == object;
        }
    }
}
