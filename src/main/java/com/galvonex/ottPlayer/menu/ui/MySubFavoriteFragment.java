/*
 * Shows a list of favorite groups as swipeable tabs, one page per group, where each page is a
 * vertical list of that group's items. newInstance stores the groups in the arguments under
 * "items", onCreate reads them back into mMyFavorites, and onViewCreated passes them to setupTabs.
 * setupTabs builds the pager adapter, links the tab strip to the pager and then shrinks each tab
 * to the width of its content. Each page is built on demand and receives the delete and play
 * listeners held at that moment, so setListeners has to be called before pages are created.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.R2;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.MyFavorite;
import com.galvonex.ottPlayer.menu.ui.adapter.MyFavoriteAdapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.google.android.material.tabs.TabLayout;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

public class MySubFavoriteFragment extends BaseFragment {

    @BindView(R2.id.sub_tabLayout)
    TabLayout mTabLayout;
    @BindView(R2.id.sub_viewPager)
    ViewPager mViewPager;
    @State
    List<MyFavorite> mMyFavorites;

    private SubViewPagerFragmentAdapter adapter;

    /**
     * Uses each page's root view as its own key: instantiateItem returns the layout it added, and
     * isViewFromObject matches by identity.
     */
    public class SubViewPagerFragmentAdapter extends PagerAdapter{
        private List<MyFavorite> items;

        public SubViewPagerFragmentAdapter(List<MyFavorite> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // A null group list gives zero pages rather than failing, so the pager stays empty
            // when no arguments were supplied.
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The layout is inflated without attaching and then added explicitly, because the
            // pager expects instantiateItem to place the page in the container itself.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_my_favorite, container, false);
            RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.recyclerView);
            container.addView(layout);

            // Starts from an empty list, so a null group list or a position past its end shows an
            // empty page instead of throwing.
            List favoriteList = new ArrayList<>();
            if (items != null && items.size() > position) {
                favoriteList = items.get(position).getItems();
            }

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The listeners are read only when the page is built; changing them later through
            // setListeners does not update pages that already exist.
            recyclerView.setAdapter(new MyFavoriteAdapter(favoriteList, getContext(), deleteListener, playListener));

            return layout;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Gives an empty title for positions the list does not cover, mirroring the empty-page
            // fallback in instantiateItem.
            return items != null && items.size() > position ? items.get(position).getTitle() : "";
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same layout that instantiateItem added, since that layout is also the
            // key passed back here.
            container.removeView((View) object);
        }
    }

    /**
     * Puts the groups in the arguments under "items", which onCreate looks up with the same key.
     */
    public static MySubFavoriteFragment newInstance(ArrayList<MyFavorite> items) {
        MySubFavoriteFragment fragment = new MySubFavoriteFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("items", items);

        fragment.setArguments(args);

        return fragment;
    }

    private OnDeleteProductListener deleteListener;
    private OnPlayListener playListener;
    /**
     * Does nothing when Availability.isFragmentAvailable reports the fragment unavailable, so no
     * adapter is set in that case.
     */
    void setupTabs(@NonNull List<MyFavorite> items) {
        if (Availability.isFragmentAvailable(this)) {
            {
                adapter = new SubViewPagerFragmentAdapter(items);
                mViewPager.setAdapter(adapter);
                mTabLayout.setupWithViewPager(mViewPager);

                // Let every tab take only the width of its content
                try {
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        // Assumes the tab strip's first child is a LinearLayout with one
                        // LinearLayout per tab; a different structure raises an exception that the
                        // catch prints, leaving the default tab widths.
                        LinearLayout tab = (LinearLayout) (((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i));
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
                        // The weight is zeroed because a non-zero weight would share out the spare
                        // width and override WRAP_CONTENT.
                        linearLayoutParams.weight = 0;
                        linearLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                        tab.setLayoutParams(linearLayoutParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before the pager builds its pages, because each page copies these references when
     * it is created.
     */
    public void setListeners(OnDeleteProductListener deleteListener, OnPlayListener playListener) {
        this.deleteListener = deleteListener;
        this.playListener = playListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves mMyFavorites unchanged when there are no arguments or no "items" key, so
        // setupTabs may then receive null, which the adapter treats as zero pages.
        if (getArguments() != null && getArguments().containsKey("items")) {
            mMyFavorites = getArguments().getParcelableArrayList("items");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_sub_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setupTabs(mMyFavorites);
    }

}
