/*
 * Shows a paged grid of elements for one block of UI info, with latest, popular and score filter
 * tabs, and loads further pages as the list scrolls to its end. Arguments or saved state supply
 * the menu, element or UI info. onActivityCreated shows only the filter tabs enabled by static
 * flags on Type19GetMoreActivity, then builds the first grid from the UI info that was passed in.
 * buildUis chooses one of two grid builders; each refills the shared elements list and creates the
 * ItemAdapter that is set on the RecyclerView. Reaching the end of the list posts mUpdater, which
 * appends the next page from the get-more URL while mFilterItemCount is below maxCount.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the arguments, the state saved in onPause, and the filter and paging counters that the tab
 * handlers, the scroll listener and the network callbacks all share.
 */
public class type19getmore_Category2Fragment extends BaseFragment {

    View mView;

    private String mMenuId;
    private MenuInfo mMenuInfo;
    private Element mElement;
    private UIInfo.Response mUIInfo;
    private UIInfo.Response mUIInfoResponse;
    /**
     * The current filter: empty, "new", "popular" or "score". When it is empty, applyFilter()
     * fills it from the first visible filter tab.
     */
    private String mFilterType = "";
    /**
     * These are the indices of the selected top tab and sub tab. init() may preset them from the
     * cached main menu, and updateTabs and updateSubTabs then click the views at these positions.
     */
    private int mTabIndex = 0;
    private int mSubTabIndex = 0;
    private boolean mIsChangeColor = false;
    /**
     * Its menu id is what the non-get-more filter path requests. It is set when a leaf tab or sub
     * tab is chosen.
     */
    private Category mSelectedCategory;
    /**
     * Menu id and filter of the last getUILayoutById response. The next response compares against
     * them to decide whether to restart the item count.
     */
    private String mPreviousMenuId;
    private String mPreviousFilterType;

    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;
    @BindView(R.id.sub_tabs)
    LinearLayout mSubTabsContainer;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    @BindViews({R.id.tab_latest, R.id.tab_popular,R.id.tab_score})
    View[] mFilterTabs;
    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_popular)
    View mFilterTabPopular;
    @BindView(R.id.tab_score)
    View mFilterTabScore;
    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.scrollview)
    RecyclerView mRecyclerView;

    /**
     * Builds the analytics label "name|type". The name is the menu name when menuinfo is present,
     * otherwise the activity's static title when that is non-empty, otherwise empty. For example,
     * a menu named "Movies" with block type "26" gives "Movies|26". uiinfo must be non-null.
     */
    public static String getCategoryName(MenuInfo menuinfo,UIInfo uiinfo) {
        String categoryName ="";
        if (menuinfo!=null){
            categoryName = menuinfo.getName();
        }
        if (menuinfo==null && !CategoryActivity.myCategoryTitle.equals("") ){
            categoryName = CategoryActivity.myCategoryTitle;
        }

        categoryName = categoryName + "|" + uiinfo.getType();
        return categoryName;
    }

    private BaseViewProvider mViewProvider;
    private ChannelReorderDialogFragment mChannelReorderDialog;

    private static final int DELAY_TIME = 1000;
    /**
     * Bundle keys shared by the factory methods, onCreate, onPause and onResume.
     */
    private static final String MENU_INFO = "menu_info";
    private static final String ELEMENT = "element";
    private static final String UI_INFO = "ui_info";
    private static final String MENU_ID = "menu_id";
    private static final String FILTER_TYPE = "filter_type";
    private static final String TAB_INDEX = "tab_index";
    private static final String SUB_TAB_INDEX = "sub_tab_index";
    private static final String IS_CHANGE_COLOR = "is_change_color";

    /**
     * Set in onCreate from the session cache and passed to the view provider in init().
     */
    private boolean mIsAuthorization = false;
    /**
     * True from onPause until the next onResume, so that saved state is reloaded and banners
     * restarted only on a resume that follows a pause.
     */
    private boolean mPause = false;
    private boolean mIsProcessing;
    /**
     * Both pagers are paused in onPause and restarted in onResume, each only when it is non-null.
     */
    private AutoScrollViewPager mMainBannerViewPager;
    private AutoScrollViewPager mSmallBannerViewPager;
    private UiInfoAdapter mUiInfoAdapter;

    LayoutInflater layoutInflater;
    private ItemAdapter mSeenChannelAdapter;
    private VoteDialogFragment mVoteDialog;

    /**
     * Count of items already taken for paging. getMoreResult writes it into the next-page URL in
     * place of getStr=0 and compares it with maxCount to stop loading.
     */
    private int mFilterItemCount;
    private long mMyFavoriteTimeStamp;
    private LinearLayout mTvCollectionContainer;
    private MessageDialogFragment mMessageDialog;

    /**
     * Posts the delayed next-page runnable mUpdater.
     */
    private WeakHandler mHandler = new WeakHandler();
    private LoginDialogFragment mLoginDialog;


    /**
     * Handles a filter tab click: resets the item count, marks only the clicked tab as selected,
     * and reloads from the first item. With a get-more URL, its filterType=new is rewritten to the
     * chosen filter, so ...filterType=new... becomes ...filterType=score... for the score tab.
     * Without one, the selected category's layout is requested by menu id with the filter name.
     */
    @OnClick({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    public void applyFilter(View view) {
        // Restarting at zero makes later page requests count from the first item of the new
        // filter.
        mFilterItemCount = 0;
        for (View tab : mFilterTabs) {
            tab.setSelected(false);
        }
        view.setSelected(true);
        // The URL path is taken only when the fragment was created with the get-more flag and a
        // non-empty URL.
        if (Type19==true && !Type19_getmoreid.equals("")){
            switch (view.getId()) {
                case R.id.tab_latest:
                    mFilterType = "new";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new", "filterType=new"));
                    break;
                case R.id.tab_popular:
                    mFilterType = "popular";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new", "filterType=popular"));
                    break;
                case R.id.tab_score:
                    mFilterType = "score";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new", "filterType=score"));
                    break;
                default:
                    break;
            }
        }else{
            // On this path mSelectedCategory must already have been set by a tab click, because
            // its menu id is read here.
            switch (view.getId()) {
                case R.id.tab_latest:
                    mFilterType = "new";
                    getUILayoutById(mSelectedCategory.getMenuId(), mFilterType);

                    break;
                case R.id.tab_popular:
                    mFilterType = "popular";
                    getUILayoutById(mSelectedCategory.getMenuId(), mFilterType);

                    break;
                case R.id.tab_score:
                    mFilterType = "score";
                    getUILayoutById(mSelectedCategory.getMenuId(), mFilterType);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Prevents a second mUpdater from being posted while one is pending. It is cleared when
     * mUpdater finishes, or at once when there is no handler.
     */
    private boolean mIsLoadingNextPage = false;

    // When the list reaches its end, the next page is requested after a short delay
    EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Repeated end-of-list callbacks during the wait are ignored.
            if (mIsLoadingNextPage) {
                return;
            }
            mIsLoadingNextPage = true;
            if (mHandler != null) {
                // The request runs 300 ms later, and mUpdater resets the flag in its finally
                // block.
                mHandler.postDelayed(mUpdater, 300L);
                return;
            }
            // When there is no handler nothing is scheduled, so the flag is reset now and a later
            // scroll can try again.
            mIsLoadingNextPage = false;
        }
    };

    /**
     * Fetches the next page from the get-more URL. If the filter or the URL is empty, the URL is
     * used as it is; otherwise filterType=new is replaced, so the filter "popular" turns
     * ...filterType=new... into ...filterType=popular.... getMoreResult then puts in the offset.
     */
    Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                getMoreResult(TextUtils.isEmpty(mFilterType) || TextUtils.isEmpty(Type19_getmoreid) ? Type19_getmoreid
                        : Type19_getmoreid.replace("filterType=new", "filterType=" + mFilterType));
            } finally {
                // The finally block clears the flag even if getMoreResult throws. This flag covers
                // only the scheduling; inProcessing covers the network call itself.
                mIsLoadingNextPage = false;
            }
        }
    };

    /**
     * Each factory puts its values in the argument bundle under the keys above, and onCreate
     * copies into fields whichever keys are present.
     */
    public static type19getmore_Category2Fragment newInstance(String menuId) {
        type19getmore_Category2Fragment fragment = new type19getmore_Category2Fragment();
        Bundle args = new Bundle();
        args.putString(MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isChangeColor selects the alternate underline colour for the tab rows.
     */
    public static type19getmore_Category2Fragment newInstance(MenuInfo menuInfo, boolean isChangeColor) {
        type19getmore_Category2Fragment fragment = new type19getmore_Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable(MENU_INFO, menuInfo);
        args.putBoolean(IS_CHANGE_COLOR, isChangeColor);
        fragment.setArguments(args);
        return fragment;
    }

    public static type19getmore_Category2Fragment newInstance(Element element) {
        type19getmore_Category2Fragment fragment = new type19getmore_Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable(ELEMENT, element);
        fragment.setArguments(args);
        return fragment;
    }

    public static type19getmore_Category2Fragment newInstance(UIInfo.Response uiInfo) {
        type19getmore_Category2Fragment fragment = new type19getmore_Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable(UI_INFO, uiInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This factory also stores the get-more flag and URL. onCreate reads them inside its UI_INFO
     * branch, which this bundle always enters because UI_INFO is always put.
     */
    public static type19getmore_Category2Fragment newInstance(UIInfo.Response uiInfo,Boolean Type19,String Type19_getmoreid) {
        type19getmore_Category2Fragment fragment = new type19getmore_Category2Fragment();
        Bundle args = new Bundle();
        args.putBoolean("Type19",Type19);
        args.putString("Type19_getmoreid",Type19_getmoreid);
        args.putParcelable(UI_INFO, uiInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides every filter tab, shows only those whose static flag on Type19GetMoreActivity is set,
     * selects the first enabled one in new, popular, score order, and builds the grid from the
     * argument UI info. mUIInfo must be non-null by this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        currentindex = 0;
        // Latest is marked selected first; the chain below then also selects the first enabled
        // filter.
        mFilterTabLatest.setSelected(true);
        mFilterTabLatest.setVisibility(View.GONE);
        mFilterTabLatest_divider.setVisibility(View.GONE);
        mFilterTabPopular.setVisibility(View.GONE);
        mFilterTabPopular_divider.setVisibility(View.GONE);
        mFilterTabScore.setVisibility(View.GONE);
        mFilterTabsContainer.setVisibility(View.VISIBLE);
        if (Type19GetMoreActivity.filter_isNew==true){
            mFilterTabLatest.setVisibility(View.VISIBLE);
            mFilterTabLatest_divider.setVisibility(View.VISIBLE);
        }
        if (Type19GetMoreActivity.filter_isPopular==true){
            mFilterTabPopular.setVisibility(View.VISIBLE);
            mFilterTabPopular_divider.setVisibility(View.VISIBLE);
        }
        if (Type19GetMoreActivity.filter_isScore==true){
            mFilterTabScore.setVisibility(View.VISIBLE);
        }
        if (Type19GetMoreActivity.filter_isNew) {
            mFilterTabLatest.setSelected(true);
        } else if (Type19GetMoreActivity.filter_isPopular) {
            mFilterTabPopular.setSelected(true);
        } else if (Type19GetMoreActivity.filter_isScore) {
            mFilterTabScore.setSelected(true);
        }
        // Builds only from the UI info passed in; no network request is made at this point.
        buildUis(mUIInfo.getUiInfoList(), true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BaseViewProvider, or this cast throws
        // ClassCastException.
        mViewProvider = (BaseViewProvider) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag starts false and becomes true only when the arguments carry UI_INFO together
        // with a true get-more flag.
        Type19 = false;

        // Saved state is read first and arguments second, so a key present in both takes its value
        // from the arguments.
        if (getState() != null) {
            if (getState().containsKey(MENU_INFO)) {
                mMenuInfo = getState().getParcelable(MENU_INFO);
            }
            if (getState().containsKey(ELEMENT)) {
                mElement = getState().getParcelable(ELEMENT);
            }
            if (getState().containsKey(UI_INFO)) {
                mUIInfo = getState().getParcelable(UI_INFO);
            }
            if (getState().containsKey(MENU_ID)) {
                mMenuId = getState().getString(MENU_ID);
            }
            if (getState().containsKey(FILTER_TYPE)) {
                mFilterType = getState().getString(FILTER_TYPE);
            }
            if (getState().containsKey(IS_CHANGE_COLOR)) {
                mIsChangeColor = getState().getBoolean(IS_CHANGE_COLOR);
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey(MENU_INFO)) {
                mMenuInfo = getArguments().getParcelable(MENU_INFO);
            }
            if (getArguments().containsKey(ELEMENT)) {
                mElement = getArguments().getParcelable(ELEMENT);
            }
            if (getArguments().containsKey(UI_INFO)) {
                mUIInfo = getArguments().getParcelable(UI_INFO);

                Type19 = getArguments().getBoolean("Type19");
                // getString returns null when the key is absent, which replaces the empty default.
                Type19_getmoreid = getArguments().getString("Type19_getmoreid");
            }
            if (getArguments().containsKey(MENU_ID)) {
                mMenuId = getArguments().getString(MENU_ID);
            }
            if (getArguments().containsKey(IS_CHANGE_COLOR)) {
                mIsChangeColor = getArguments().getBoolean(IS_CHANGE_COLOR);
            }
        }

        LOG.d("mMenuInfo: " + mMenuInfo);
        LOG.d("mElement: " + mElement);
        LOG.d("mUIInfo: " + mUIInfo);
        LOG.d("mMenuId: " + mMenuId);
        LOG.d("mFilterType: " + mFilterType);
        LOG.d("mIsChangeColor: " + mIsChangeColor);

        // The product id comes from the menu info, otherwise from the element, and stays empty
        // when neither is set.
        String productId = "";
        if (mMenuInfo != null) {
            productId = mMenuInfo.getProductId();
        } else if (mElement != null) {
            productId = mElement.getProductId();
        }

        // Authorization takes the cached value of the first session key, in iteration order, that
        // contains the product id. For example, id "P1" matches the key "user_P1". It stays false
        // when the id is empty, the cache is empty, or no key matches.
        if (!TextUtils.isEmpty(productId) && App.sessionCache.size() > 0) {
            for (String key : (Set<String>) App.sessionCache.keySet()) {
                if (key.contains(productId)) {
                    mIsAuthorization = (Boolean) App.sessionCache.get(key);
                    break;
                }
            }
        } else {
            mIsAuthorization = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        mView = inflater.inflate(R.layout.type19getmore_fragment_category2, container, false);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Saves the current fields into a state bundle via setState, so that onResume and a later
     * onCreate can restore them, then stops banner auto-scroll.
     */
    @Override
    public void onPause() {
        super.onPause();
        Bundle state = new Bundle();
        state.putParcelable(MENU_INFO, mMenuInfo);
        state.putParcelable(ELEMENT, mElement);
        state.putParcelable(UI_INFO, mUIInfo);
        state.putString(MENU_ID, mMenuId);
        state.putString(FILTER_TYPE, mFilterType);
        state.putBoolean(IS_CHANGE_COLOR, mIsChangeColor);
        setState(state);
        mPause = true;

        if (mMainBannerViewPager != null) {
            mMainBannerViewPager.stopAutoScroll();
        }
        if (mSmallBannerViewPager != null) {
            mSmallBannerViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause restores the saved state and restarts banners; the
        // item adapter below is refreshed on every resume.
        if (mPause) {
            mPause = false;

            if (getState() != null) {
                if (getState().containsKey(MENU_INFO)) {
                    mMenuInfo = getState().getParcelable(MENU_INFO);
                }
                if (getState().containsKey(ELEMENT)) {
                    mElement = getState().getParcelable(ELEMENT);
                }
                if (getState().containsKey(UI_INFO)) {
                    mUIInfo = getState().getParcelable(UI_INFO);
                }
                if (getState().containsKey(MENU_ID)) {
                    mMenuId = getState().getString(MENU_ID);
                }
                if (getState().containsKey(FILTER_TYPE)) {
                    mFilterType = getState().getString(FILTER_TYPE);
                }
                if (getState().containsKey(IS_CHANGE_COLOR)) {
                    mIsChangeColor = getState().getBoolean(IS_CHANGE_COLOR);
                }
            }

            // Auto-scroll is restarted only when a pager holds more than one child.
            if (mMainBannerViewPager != null && mMainBannerViewPager.getChildCount() > 1) {
                mMainBannerViewPager.startAutoScroll();
            }
            if (mSmallBannerViewPager != null && mSmallBannerViewPager.getChildCount() > 1) {
                mSmallBannerViewPager.startAutoScroll();
            }
            if (mUiInfoAdapter != null) {
                mUiInfoAdapter.notifyDataSetChanged();
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the list up as a grid with 2 columns, or 4 when the is_tablet resource is true, and 5
     * dp spacing. The linear layout manager set first is replaced by the grid manager below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener drives next-page loading.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The list stays without an adapter until buildUis sets one.
        mRecyclerView.setAdapter(null);
        int spanCount = 2;
        if (getActivity().getResources().getBoolean(R.bool.is_tablet)) {
            spanCount = 4;
        }
        GridItemDecoration decoration = new GridItemDecoration(Utils.dpToPx(getActivity(), 5.0f), spanCount);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.removeItemDecoration(decoration);
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Shows a go/cancel dialog, first dismissing any dialog still showing. The observer runs only
     * on the positive button, and any exception it throws is printed rather than passed on.
     * Nothing happens while the fragment is not ready.
     */
    public void showMessageDialog(String title, String desc,
                                  final OnCompleteListener observer) {
        if (Availability.isFragmentReady(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = MessageDialogFragment.newInstance(title, desc,
                    getString(R.string.go), getString(R.string.cancel));
            mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (observer != null) {
                            observer.onComplete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mMessageDialog.showDialog(getChildFragmentManager(),
                    "MESSAGE_DIALOG");
        }
    }

    /**
     * Returns the first of these that applies: the selected category's non-empty menu id, the
     * argument menu id, the menu info's id, the element's non-empty link. Returns an empty string
     * when none applies. The menu info's id is returned even when it is empty.
     */
    public String getMenuId() {
        if (mSelectedCategory != null && !TextUtils.isEmpty(mSelectedCategory.getMenuId())) {
            return mSelectedCategory.getMenuId();
        } else if (!TextUtils.isEmpty(mMenuId)) {
            return mMenuId;
        } else if (mMenuInfo != null) {
            return mMenuInfo.getMenuId();
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getLink())) {
            return mElement.getLink();
        }
        return "";
    }

    /**
     * Replaces the top tab row with one inflated tab per category. Clicking a tab clears the sub
     * tabs and the list, resets the filter tab visibility, highlights only that tab, and then
     * either builds sub tabs or loads the leaf category's content. After the row is built, the tab
     * at mTabIndex is clicked in code.
     */
    public void updateTabs(List<Category> list) {
        if (Availability.isFragmentReady(this)) {
            mTabsContainer.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            int length = list.size();
            final View[] views = new View[length];
            // These arrays let each click handler deselect all of its sibling tabs.
            final TextView[] names = new TextView[list.size()];
            final TextView[] underlines = new TextView[list.size()];
            int index = 0;
            for (final Category category : list) {
                View view = inflater.inflate(R.layout.tab_with_underline, null);
                TextView name = (TextView) view.findViewById(R.id.tab);
                final TextView underline = (TextView) view.findViewById(R.id.underline);

                underline.setBackgroundResource(mIsChangeColor?R.color.color_underline2:R.color.color_underline);
                name.setText(category.getName());
                final int finalIndex = index;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (!Availability.isFragmentReady(type19getmore_Category2Fragment.this)) {
                                return;
                            }
                            mTabIndex = finalIndex;
                            // Switching to another top tab always starts again at the first sub
                            // tab.
                            mSubTabIndex = 0;
                            if (mSubTabsContainer != null) {
                                mSubTabsContainer.removeAllViews();
                            }
                            if (mUiInfoAdapter != null) {
                                mUiInfoAdapter.clear();
                            }

                            // The filter row shows only when the category has a filter; the tabs
                            // inside it then follow the activity's static flags.
                            mFilterTabsContainer.setVisibility(category.hasFilter() ? View.VISIBLE : View.GONE);
                            mFilterTabLatest.setVisibility(View.GONE);
                            mFilterTabLatest_divider.setVisibility(View.GONE);
                            mFilterTabPopular.setVisibility(View.GONE);
                            mFilterTabPopular_divider.setVisibility(View.GONE);
                            mFilterTabScore.setVisibility(View.GONE);
                            if (Type19GetMoreActivity.filter_isNew==true){
                                mFilterTabLatest.setVisibility(View.VISIBLE);
                                mFilterTabLatest_divider.setVisibility(View.VISIBLE);
                            }
                            if (Type19GetMoreActivity.filter_isPopular==true){
                                mFilterTabPopular.setVisibility(View.VISIBLE);
                                mFilterTabPopular_divider.setVisibility(View.VISIBLE);
                            }
                            if (Type19GetMoreActivity.filter_isScore==true){
                                mFilterTabScore.setVisibility(View.VISIBLE);
                            }
                            for (TextView view : names) {
                                view.setSelected(false);
                            }
                            for (TextView view : underlines) {
                                view.setVisibility(View.GONE);
                            }

                            LOG.d("onTabSelected() tab: " + name.getText() + ", mTabIndex: " + mTabIndex);
                            name.setSelected(true);
                            underline.setVisibility(View.VISIBLE);

                            // A category with children leaves loading to updateSubTabs, which
                            // clicks a sub tab. Otherwise this category becomes the selected one
                            // and is loaded here.
                            if (category.getCategoryInfo() != null && category.getCategoryInfo().size() > 0) {
                                updateSubTabs(category.getCategoryInfo());
                            } else {
                                mSelectedCategory = category;
                                if (category.hasFilter()) {
                                    // Fills an empty mFilterType from the visible filter tabs and
                                    // clicks through applyFilter(View), which reloads with that
                                    // filter.
                                    applyFilter();
                                } else {
                                    getUILayoutById(category.getMenuId());
                                }
                            }

                        } catch (Exception e) {
                            // Any failure inside the handler is printed, and the rest of the click
                            // is dropped.
                            e.printStackTrace();
                        }
                    }
                });
                views[finalIndex] = view;
                names[finalIndex] = name;
                underlines[finalIndex] = underline;
                mTabsContainer.addView(view);
                index++;
            }

            // Selects the remembered tab. For example, with 3 tabs and mTabIndex 1, the second tab
            // is clicked. Nothing is selected when the list is empty or the index is past its end.
            if (length > mTabIndex) {
                views[mTabIndex].performClick();
            }
        }
    }

    /**
     * Works like updateTabs for the second row, except that a category with a warning first shows
     * a message dialog and applies the selection only after the user confirms.
     */
    public void updateSubTabs(List<Category> list) {
        if (Availability.isFragmentReady(this)) {
            mSubTabsContainer.removeAllViews();

            if (mUiInfoAdapter != null) {
                mUiInfoAdapter.clear();
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            int len = list.size();
            final View[] views = new View[len];
            final TextView[] names = new TextView[list.size()];
            final TextView[] underlines = new TextView[list.size()];
            int index = 0;
            for (final Category category : list) {
                View view = inflater.inflate(R.layout.sub_tab_with_underline, null);
                TextView name = (TextView) view.findViewById(R.id.tab);
                final TextView underline = (TextView) view.findViewById(R.id.underline);
                name.setText(category.getName());
                underline.setBackgroundResource(mIsChangeColor?R.color.color_underline2:R.color.color_underline);
                final int finalIndex = index;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With a warning, the selection steps run only from the dialog's
                            // positive button. Cancelling leaves the previous sub tab selection
                            // and mSubTabIndex unchanged.
                            if (category.hasWarning()) {
                                showMessageDialog(category.getWarning().getTitle(),
                                        category.getWarning().getDescription(), new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                mSubTabIndex = finalIndex;
                                                mFilterTabsContainer.setVisibility(category.hasFilter() ? View.VISIBLE : View.GONE);
                                                mFilterTabLatest.setVisibility(View.GONE);
                                                mFilterTabLatest_divider.setVisibility(View.GONE);
                                                mFilterTabPopular.setVisibility(View.GONE);
                                                mFilterTabPopular_divider.setVisibility(View.GONE);
                                                mFilterTabScore.setVisibility(View.GONE);
                                                if (Type19GetMoreActivity.filter_isNew==true){
                                                    mFilterTabLatest.setVisibility(View.VISIBLE);
                                                    mFilterTabLatest_divider.setVisibility(View.VISIBLE);
                                                }
                                                if (Type19GetMoreActivity.filter_isPopular==true){
                                                    mFilterTabPopular.setVisibility(View.VISIBLE);
                                                    mFilterTabPopular_divider.setVisibility(View.VISIBLE);
                                                }
                                                if (Type19GetMoreActivity.filter_isScore==true){
                                                    mFilterTabScore.setVisibility(View.VISIBLE);
                                                }
                                                for (TextView view : names) {
                                                    view.setSelected(false);
                                                }
                                                for (TextView view : underlines) {
                                                    view.setVisibility(View.GONE);
                                                }

                                                LOG.d("onTabSelected() tab: " + name.getText());
                                                name.setSelected(true);
                                                underline.setVisibility(View.VISIBLE);
                                                mSelectedCategory = category;
                                                if (category.hasFilter()) {
                                                    applyFilter();
                                                } else {
                                                    getUILayoutById(category.getMenuId());
                                                }
                                            }
                                        });
                            } else {
                                // Without a warning, the same steps run at once.
                                mSubTabIndex = finalIndex;
                                mFilterTabsContainer.setVisibility(category.hasFilter() ? View.VISIBLE : View.GONE);
                                mFilterTabLatest.setVisibility(View.GONE);
                                mFilterTabLatest_divider.setVisibility(View.GONE);
                                mFilterTabPopular.setVisibility(View.GONE);
                                mFilterTabPopular_divider.setVisibility(View.GONE);
                                mFilterTabScore.setVisibility(View.GONE);
                                if (Type19GetMoreActivity.filter_isNew==true){
                                    mFilterTabLatest.setVisibility(View.VISIBLE);
                                    mFilterTabLatest_divider.setVisibility(View.VISIBLE);
                                }
                                if (Type19GetMoreActivity.filter_isPopular==true){
                                    mFilterTabPopular.setVisibility(View.VISIBLE);
                                    mFilterTabPopular_divider.setVisibility(View.VISIBLE);
                                }
                                if (Type19GetMoreActivity.filter_isScore==true){
                                    mFilterTabScore.setVisibility(View.VISIBLE);
                                }
                                for (TextView view : names) {
                                    view.setSelected(false);
                                }
                                for (TextView view : underlines) {
                                    view.setVisibility(View.GONE);
                                }

                                LOG.d("onTabSelected() tab: " + name.getText());
                                name.setSelected(true);
                                underline.setVisibility(View.VISIBLE);
                                mSelectedCategory = category;
                                if (category.hasFilter()) {
                                    applyFilter();
                                } else {
                                    getUILayoutById(category.getMenuId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                views[finalIndex] = view;
                names[finalIndex] = name;
                underlines[finalIndex] = underline;
                mSubTabsContainer.addView(view);
                index++;
            }

            // A remembered sub tab that is out of range falls back to the first one. The filter is
            // also cleared, so applyFilter() picks a default. For example, 2 sub tabs with
            // mSubTabIndex 3 resets the index to 0.
            if (len <= mSubTabIndex) {
                mSubTabIndex = 0;
                mFilterType = "";
            }

            // Clicks the chosen sub tab; this is skipped only when the list is empty.
            if (len > mSubTabIndex) {
                views[mSubTabIndex].performClick();
            }
        }
    }


    /**
     * Picks a menu id from the argument id, the menu info or the element link, then searches the
     * cached main menu for a matching menu, top category or sub category to set mMenuInfo and the
     * tab indices. With a menu info it builds tabs, or loads the menu's layout directly, and
     * updates the title; without one it loads by the bare id.
     */
    public void init() {
        if (mViewProvider != null) {
            mViewProvider.updateAuthState(mIsAuthorization);
        }

        String menuId = "";

        if (!TextUtils.isEmpty(mMenuId)) {
            menuId = mMenuId;
        } else if (mMenuInfo != null) {
            menuId = mMenuInfo.getMenuId();
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getLink())) {
            menuId = mElement.getLink();
        }

        if (Prefs.hasKey(getContext(), "main_menu") && !TextUtils.isEmpty(menuId)) {
            try {
                // The cached menu JSON is parsed with Gson. A malformed cache is printed, and the
                // search is skipped.
                MenuInfo[] menuInfoArray = new Gson().fromJson(Prefs.getString(getContext(), "main_menu"), MenuInfo[].class);
                for (MenuInfo info : menuInfoArray) {
                    LOG.d("info: " + info.getMenuId());
                    // A match on a top-level menu stops the whole search.
                    if (info.getMenuId().equals(menuId)) {
                        mMenuInfo = info;
                        break;
                    } else if (info.getCategoryInfo() != null && info.getCategoryInfo().size() > 0) {
                        int i = 0;
                        for (Category category : info.getCategoryInfo()) {
                            if (category.getMenuId().equals(menuId)) {
                                mMenuInfo = info;
                                mTabIndex = i;
                                // This break ends only the category loop; later menus are still
                                // checked.
                                break;
                            } else {
                                int j = 0;
                                // A category whose child list is null is treated as having no
                                // children.
                                for (Category subCategory : category.getCategoryInfo() != null ? category.getCategoryInfo() : new ArrayList<Category>()) {
                                    if (subCategory.getMenuId().equals(menuId)) {
                                        mMenuInfo = info;
                                        mTabIndex = i;
                                        mSubTabIndex = j;
                                        // This break ends only the sub category loop, and i keeps
                                        // counting in the category loop.
                                        break;
                                    }
                                    j++;
                                }
                            }
                            i++;
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        LOG.d("mMenuInfo: " + mMenuInfo + ", mTabIndex: " + mTabIndex + ", mSubTabIndex: " + mSubTabIndex);

        if (mMenuInfo != null) {
            if (mMenuInfo.getCategoryInfo() != null && mMenuInfo.getCategoryInfo().size() > 0) {
                updateTabs(mMenuInfo.getCategoryInfo());
            } else {
                getUILayoutById(mMenuInfo.getMenuId());
            }

            if (mViewProvider != null) {
                mViewProvider.updateTitle(mMenuInfo.getName());
            }
        } else if (!TextUtils.isEmpty(menuId)) {
            getUILayoutById(menuId);
        }
    }
    /**
     * The get-more flag, set in onCreate. applyFilter(View) reads it to choose between reloading
     * by URL and reloading by menu id.
     */
    Boolean Type19;
    /**
     * The grid adapter, replaced on every build. getMoreResult appends to it and onResume
     * refreshes it.
     */
    ItemAdapter adapter;
    /**
     * Reads maxCount from the first UI info, resets currentindex, builds the grid with the
     * coming-up builder for type "2604" or the general builder for any other type, and sets the
     * resulting adapter on the list.
     */
    public void buildUis(List<UIInfo> uis,
                         boolean needRefresh) {
        try {
            // A missing or non-numeric max count is printed, and maxCount keeps its previous
            // value. With an empty list both lookups fail and are printed, and the previous
            // adapter is set again.
            maxCount = Integer.parseInt(uis.get(0).getmaxCount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentindex = 0;
        try {
            if (uis.get(0).getType().equals("2604")) {
                buildRentMovieGrid_ComingUp(getActivity(), mMenuInfo, uis.get(0));
            } else {
                buildRentMovieGrid(getActivity(), mMenuInfo, uis.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The get-more URL template. Its filterType=new and getStr=0 parameters are rewritten for the
     * chosen filter and the paging offset.
     */
    String Type19_getmoreid = "";

    /**
     * Requests the given URL once availability is observed, bound to the fragment lifecycle and
     * gated on the network, then rebuilds the whole grid from the response.
     */
    public void getMore_Type19_filter(String baseUrl) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.observeAvailability(getActivity())
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(
                            getActivity(), OttService.getMoreUiInfo(getActivity(), baseUrl)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(
                            getActivity(), "getMore", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);
                            buildUis(response.getUiInfoList(), true);

                        }
                    });
        }
    }

    /**
     * True while a next-page request is in flight. getMoreResult sets it, and its onError or
     * onComplete clears it.
     */
    public boolean inProcessing = false;
    /**
     * maxCount is read from the first UI info in buildUis and caps paging; currentindex is reset
     * on each build.
     */
    int maxCount = 0;
    int currentindex = 0;
    int fetcheditems = 0;

    /**
     * Refills the shared elements list from uiInfo and keeps only the elements for which
     * Utils.isExpired returns true. Each kept element is stamped with the block type, and their
     * count is added to mFilterItemCount. A new ItemAdapter is created over the list: type "3501"
     * uses view type 3501 and a click path that fetches card link info, and every other type uses
     * view type 9.
     */
    public void buildRentMovieGrid(final Context context,MenuInfo mMenuInfo,final UIInfo uiInfo) {
        Element element;
        // The list is reused across builds and is emptied first.
        elements.clear();
        for (int i = 0; i < uiInfo.getElements().size(); i++) {
            element = uiInfo.getElements().get(i);
              // Each element is tested with its coming-up time, start time and display-start
              // values.
              if  (!Utils.isExpired(uiInfo.getElements().get(i).comingupStime, uiInfo.getElements().get(i).getStartTime(),uiInfo.getElements().get(i).displayStart)){
                  continue;
              }

            try {
                element.setType(uiInfo.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOG.d("element: " + element);
            elements.add(element);
        }
        // getUILayoutById saves the count before calling buildUis and restores it afterwards,
        // which undoes this addition on that path.
        mFilterItemCount += elements.size();
        if (uiInfo.getType().equals("3501")){
            adapter = new ItemAdapter(3501, elements,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {
                            try {
                                if (item instanceof Element) {
                                    Element element = (Element) item;
                                    boolean isTablet =getResources().getBoolean(R.bool.is_tablet);
                                    String filterinfo = "";
                                    try {
                                        // Card link info is fetched when the card is clicked. The
                                        // filterInfo array of the first entry is attached to the
                                        // element as a JSON string only when returnCode is "1". On
                                        // any other code, or on any failure, the element's filter
                                        // info is set to empty.
                                        String cardLinkInfoStr = OttService.getCardLinkInfo(context,element.getLink(),"");
                                        JSONObject jobj = new JSONObject(cardLinkInfoStr);
                                        if (jobj.getString("returnCode").equals("1")) {
                                            JSONArray jarr = jobj.getJSONArray("cardLinkInfo");
                                            jobj = jarr.getJSONObject(0);
                                            filterinfo = jobj.getJSONArray("filterInfo").toString();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    element.filterinfo = filterinfo;


                                    // The element is handled before the analytics event is sent.
                                    ElementHandler.handle(getContext(), element);
                                    try {
                                        String Title = element.getTitle();
                                        // This uses the instance getCategoryName, which reads the
                                        // field mMenuInfo, not the menu info passed to this
                                        // method.
                                        AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", Title);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            adapter = new ItemAdapter(9, elements,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {
                            try{
                            if (item instanceof Element) {

                                Element element = (Element) item;

                                String Title = element.getTitle();
                                // The analytics event is sent before the element is handled, the
                                // reverse of the order in the 3501 branch, and it uses the menu
                                // info passed to this method.
                                AnalyticsHelper.sendEvent(context, "HamiVideo一般事件",  getCategoryName(mMenuInfo,uiInfo), "卡片點擊", Title);
                                ElementHandler.handle(context, element);
                            }
                        }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }


    /**
     * Works the same as buildRentMovieGrid, except that an element is kept when
     * Utils.isWithinValidPeriod returns true for it.
     */
    public void buildRentMovieGrid_ComingUp(final Context context,MenuInfo mMenuInfo,final UIInfo uiInfo) {
        Element element;
        elements.clear();
        for (int i = 0; i < uiInfo.getElements().size(); i++) {
            element = uiInfo.getElements().get(i);
            if  (!Utils.isWithinValidPeriod(uiInfo.getElements().get(i).comingupStime, uiInfo.getElements().get(i).getStartTime(),uiInfo.getElements().get(i).displayStart)){
                continue;
            }
            try {
                element.setType(uiInfo.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            LOG.d("element: " + element);
            elements.add(element);
        }
        mFilterItemCount += elements.size();
        if (uiInfo.getType().equals("3501")){
            adapter = new ItemAdapter(3501, elements,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {
                            try {
                                if (item instanceof Element) {
                                    Element element = (Element) item;
                                    boolean isTablet =getResources().getBoolean(R.bool.is_tablet);
                                    String filterinfo = "";
                                    try {
                                        String cardLinkInfoStr = OttService.getCardLinkInfo(context,element.getLink(),"");
                                        JSONObject jobj = new JSONObject(cardLinkInfoStr);
                                        if (jobj.getString("returnCode").equals("1")) {
                                            JSONArray jarr = jobj.getJSONArray("cardLinkInfo");
                                            jobj = jarr.getJSONObject(0);
                                            filterinfo = jobj.getJSONArray("filterInfo").toString();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    element.filterinfo = filterinfo;


                                    ElementHandler.handle(getContext(), element);
                                    try {
                                        String Title = element.getTitle();
                                        AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", Title);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }else{
            adapter = new ItemAdapter(9, elements,
                    new ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {

                            try{
                                if (item instanceof Element) {

                                    Element element = (Element) item;

                                    String Title = element.getTitle();
                                    AnalyticsHelper.sendEvent(context, "HamiVideo一般事件",  getCategoryName(mMenuInfo,uiInfo), "卡片點擊", Title);
                                    ElementHandler.handle(context, element);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
    /**
     * The shared list that both grid builders fill and pass to each new ItemAdapter.
     */
    List<Element> elements = new ArrayList<Element>();
    /**
     * Loads the next page only when the fragment is ready, no request is running, and fewer than
     * maxCount items have been counted. The count replaces getStr=0 in the URL; for example, a
     * count of 20 turns getStr=0 into getStr=20. Any exception is printed.
     */
    public void getMoreResult(String baseUrl) {
        try {
            if (Availability.isFragmentReady(this)){
                if (!inProcessing)
                    if (mFilterItemCount < maxCount) {
                        baseUrl = baseUrl.replace("getStr=0", "getStr=" + mFilterItemCount);
                        // Cleared in onComplete or onError below, so a second scroll-triggered call
                        // is ignored until the request ends.
                        inProcessing = true;
                        RxHelper.showViewOnSubscribe(mProgressView)
                                .compose(bindToLifecycle())
                                .flatMap(RxHelper.gateOnNetwork(
                                        getActivity(), OttService.getMoreUiInfo(getActivity(), baseUrl)))
                                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(
                                        mProgressView, "getMore", OttResponse.Code.REDIRECT_ERROR) {
                                    @Override
                                    public void onNext(UIInfo.Response response) {
                                        super.onNext(response);
                                        try {
                                        List<Element> ciplist = new ArrayList<Element>();
                                        // When App.pipSupported is true, only elements whose start
                                        // time in seconds is at or before the server time are
                                        // added. For example, at server time 1000 an element
                                        // starting at 900 is kept and one starting at 1100 is
                                        // dropped. A non-numeric start time throws, and the whole
                                        // page is dropped.
                                        if (App.pipSupported == true) {
                                            for (int i = 0; i < response.getUiInfoList().get(0).getElements().size(); i++) {
                                                if (Utils.getServerDate().getTime()/1000>=Long.parseLong(response.getUiInfoList().get(0).getElements().get(i).getStartTime())){
                                                    ciplist.add(response.getUiInfoList().get(0).getElements().get(i));
                                                }
                                            }

                                        } else{
                                            ciplist = response.getUiInfoList().get(0).getElements();
                                        }

                                        // The offset advances by the size of the page returned,
                                        // including elements that were not added.
                                        mFilterItemCount += response.getUiInfoList().get(0).getElements().size();
                                        // Appends to the adapter created by an earlier build.
                                        adapter.addAll(ciplist);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                    }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The flag is cleared before delegating, so that the next
                                        // scroll can retry after a failure.
                                        inProcessing = false;
                                        super.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        inProcessing = false;
                                        super.onComplete();
                                    }
                                });
                    }
                }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    public void getUILayoutById(String menuId, String filterType) {
        // A start index of 0 makes the response restart mFilterItemCount.
        getUILayoutById(menuId, filterType, 0);
    }

    /**
     * Requests the UI layout for a menu with device type "2" on tablets and "1" otherwise, plus
     * the filter and the start index. It then stamps element types, recounts the items and
     * rebuilds the grid.
     */
    public void getUILayoutById(String menuId, String filterType, int startIndex) {
        LOG.d("getUILayoutById() menuId: " + menuId + ", filterType: " + filterType + ", count: " + startIndex);
        if (Availability.isFragmentReady(this)) {
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(
                            getContext(), OttService.requestUILayout(getContext(), isTablet ? "2" : "1", menuId, filterType, startIndex)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView, "getUILayoutById") {
                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);
                            boolean needRefresh = true;

                            // The count restarts when there is no filter, when the menu or the
                            // filter changed, or on the first page. With startIndex 0, which both
                            // shorter overloads pass, it always restarts.
                            if (TextUtils.isEmpty(filterType) || !menuId.equals(mPreviousMenuId)
                                    || filterType != mPreviousFilterType || startIndex == 0) {
                                mFilterItemCount = 0;
                            }

                            mUIInfoResponse = response;

                            for (UIInfo uiInfo : response.getUiInfoList()) {

                                // A block without elements adds nothing to the count.
                                if (uiInfo.getElements() == null) {
                                    continue;
                                }

                                for (Element element : uiInfo.getElements()) {
                                    element.setType(uiInfo.getType());
                                }

                                // needRefresh becomes false only for a later page of the same menu
                                // and the same filter.
                                if (!TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(mPreviousMenuId) && !TextUtils.isEmpty(mPreviousFilterType)
                                        && menuId.equals(mPreviousMenuId) && filterType == mPreviousFilterType && startIndex > 0) {
                                    needRefresh = false;
                                }

                                mFilterItemCount += uiInfo.getElements().size();
                            }

                            mPreviousMenuId = menuId;
                            mPreviousFilterType = filterType;

                            LOG.d("getUILayoutById() needRefresh: " + needRefresh);
                            // buildUis adds the kept element count again, so the count worked out
                            // above is saved and restored around the call. For example, 12
                            // elements counted here stay 12 rather than 12 plus the kept ones.
                            int itemCount = mFilterItemCount;
                            buildUis(response.getUiInfoList(), needRefresh);
                            mFilterItemCount = itemCount;
                        }
                    });
        }
    }

    public void getUILayoutById(String menuId) {
        // Loads a menu with no filter, from the first item.
        getUILayoutById(menuId, "");
    }

    /**
     * Instance form of the analytics label, using this fragment's menu info and without the
     * fallback to the category title.
     */
    public String getCategoryName(UIInfo uiinfo) {
        String categoryName = "";
        if (mMenuInfo!=null){
            categoryName = mMenuInfo.getName();
        }

        categoryName = categoryName + "|" + uiinfo.getType();
        return categoryName;
    }


    /**
     * Picks a filter tab for mFilterType and clicks it through applyFilter(View). An empty filter
     * becomes the first visible tab in latest, popular, score order, or "new" when none is
     * visible.
     */
    public void applyFilter() {
        int index = 1;

        if (mFilterType.equals("")) {
            if (mFilterTabLatest.getVisibility() != View.GONE) {
                mFilterType = "new";
            } else if (mFilterTabPopular.getVisibility() != View.GONE) {
                mFilterType = "popular";
            } else if (mFilterTabScore.getVisibility() != View.GONE) {
                mFilterType = "score";
            } else {
                mFilterType = "new";
            }
        }

        // Maps the name to an index (new to 1, popular to 0, score to 2). Any other name maps to
        // -1, and then nothing is applied.
        switch (mFilterType) {
            case "new":
                index = 1;
                break;
            case "popular":
                index = 0;
                break;
            case "score":
                index = 2;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 1:
                applyFilter(mFilterTabLatest);
                break;
            case 0:
                applyFilter(mFilterTabPopular);
                break;
            case 2:
                applyFilter(mFilterTabScore);
                break;
            default:
                break;
        }
    }

    /**
     * Adapter in which each row renders one UIInfo into its own container. The lock serializes
     * addAll and clear on the item list.
     */
    public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Object mLock = new Object();
        private Context mContext;
        /**
         * getItem and getItemCount treat a null list as empty, while addAll and clear need a
         * non-null, mutable list.
         */
        private List<? extends Parcelable> mItems;

        public UiInfoAdapter(Context context, List<? extends Parcelable> items) {
            mContext = context;
            mItems = items;
        }

        private Parcelable getItem(int position) {
            return mItems != null ? mItems.get(position) : null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ui_info, parent, false);
            return new UiViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((UiViewHolder) holder).bindItem(getItem(position));
        }

        @Override
        public int getItemCount() {
            return mItems != null ? mItems.size() : 0;
        }

        /**
         * Appends the items and refreshes the whole list under the lock, returning the result of
         * the list's own addAll.
         */
        public boolean addAll(Collection collection) {
            synchronized (mLock) {
                boolean result = mItems.addAll(collection);
                notifyDataSetChanged();
                return result;
            }
        }

        public void clear() {
            synchronized (mLock) {
                mItems.clear();
                notifyDataSetChanged();
            }
        }

        public class UiViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.content_container)
            LinearLayout mContentContainer;

            public UiViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Rebuilds the container for UIInfo items: type "26" and type "2604" use the rent grid
             * builders, and any other type uses the general builder, all with the fragment's menu
             * info. Any other item leaves the row unchanged.
             */
            public void bindItem(Parcelable item) {
                if (item != null && item instanceof UIInfo) {
                    UIInfo uiInfo = (UIInfo) item;
                    LOG.d("info: " + uiInfo);

                    LOG.d("getChildCount: " + mContentContainer.getChildCount());
                    // Clearing first stops views from an earlier binding staying in place when
                    // RecyclerView reuses the holder.
                    mContentContainer.removeAllViews();

                    switch (uiInfo.getType()) {
                        case "26":
                            ElementBuilder.buildRentMovieGrid(mContext, mContentContainer, mMenuInfo, uiInfo);
                            break;
                        case "2604":
                            ElementBuilder.buildRentMovieGrid_ComingUp(mContext, mContentContainer, mMenuInfo, uiInfo);
                            break;
                        default:
                            ElementBuilder.buildUi(mContext, mContentContainer, mMenuInfo, uiInfo);
                            break;
                    }
                }
            }
        }
    }

}
