/*
 * Shows a screen where the user picks a category and then narrows its titles by subcategory,
 * publish year, country, language and sort order, with the matches in a paged list. onCreate reads
 * the preselected filter from saved state or the intent, sets up the views and fetches the filter
 * definitions. updateCategory builds the category row and clicks the preselected tab, which runs
 * updateTabs to build the option rows and click their preselected tabs. Each option click stores
 * an id in a field and calls searVodFilter, which resets paging and schedules one delayed
 * getSearchVodFilter. VodFilterSearchSubscriber fills the adapter, and scrolling to the end posts
 * mUpdater to fetch the next page.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.galvonex.ottPlayer.model.Filter;
import com.galvonex.ottPlayer.model.Item;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VodFilterActivity extends BaseActivity {
    /**
     * Key of the bundle extra that buildIntent puts on the intent and onCreate reads back.
     */
    private static final String BUNDLE = "bundle";
    /**
     * Keys used both inside the intent bundle and in the saved instance state.
     */
    private static final String FILTER = "filter";
    private static final String SUB_FILTER = "sub_filter";
    /**
     * Wait in milliseconds between the end-of-list trigger and running mUpdater.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Wait before a search runs. searVodFilter restarts this window on every call, so calls that
     * come less than 1000 ms apart end in a single request.
     */
    private static final int UPDATE_DELAY_TIME = 1000;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(android.R.id.empty)
    View mEmptyTextView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.filter_result_text)
    TextView mFilterResultTextView;
    @BindView(R.id.category_container)
    LinearLayout mCategoryContainer;
    @BindView(R.id.tabs_container)
    LinearLayout mTabsContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ItemAdapter mItemAdapter;
    /**
     * The activity itself, used wherever a Context is needed and handed to the subscriber through
     * getContext.
     */
    private Context mContext = VodFilterActivity.this;
    /**
     * Preselection from the launcher. updateCategory compares it with category ids and with
     * subcategory, publish year and country item ids to pick the first category tab.
     */
    private String mFilter;
    /**
     * Matched against item display names in every option row of updateTabs to pick which tab is
     * clicked first.
     */
    private String mSubFilter;
    /**
     * Current selection. The ids go to the search and the names build the summary text. updateTabs
     * sets a row's id and name to empty strings when that row has no items.
     */
    private String mCategory;
    private String mCategoryName;
    private String mSubcategory;
    private String mSubcategoryName;
    private String mLanguage;
    private String mLanguageName;
    private String mCountry;
    private String mCountryName;
    private String mPublishYear;
    /**
     * Upper end of the publish year range, taken from the selected item's subId.
     */
    private String mPublishYearTo;
    private String mPublishYearName;
    private String mSort;
    /**
     * Lookup maps from a tab's display name to its model, because the tab callbacks receive only
     * the name. When two items share a name, the later one replaces the earlier one.
     */
    private Map<String, Filter> mFilterMaps = new HashMap<>();
    private Map<String, Item> mSubcategoryMaps = new HashMap<>();
    private Map<String, Item> mLanguageMaps = new HashMap<>();
    private Map<String, Item> mPublishYearMaps = new HashMap<>();
    private Map<String, Item> mCountryMaps = new HashMap<>();
    private Map<String, Item> mSortMaps = new HashMap<>();

    /**
     * Runs the delayed search and next-page tasks. onDestroy removes the pending search task from
     * it.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Rows asked for in each request. getSearchVodFilter uses it to compute an inclusive end
     * index.
     */
    private int PAGE_SIZE = 20;
    /**
     * Zero means the first page. Above zero, getSearchStartIndex continues from the rows already
     * loaded, and the subscriber appends rows instead of replacing them.
     */
    private int mPageNo = 0;
    /**
     * Total result count reported by the server and stored by the subscriber. mUpdater asks for
     * another page only while the adapter holds fewer rows than this.
     */
    private int mMaxCount = 0;
    /**
     * Index of the category tab clicked when the category row is built. It keeps its last value
     * when no category matches mFilter.
     */
    private int mTabIndex = 0;
    /**
     * Set by a downward scroll and consumed when scrolling stops, so the filter rows collapse only
     * after the user scrolls down.
     */
    private boolean mNeedHide = false;
    private boolean mIsLoadingNextPage = false;
    /**
     * Calls onLoadNextPage when the list reaches its end, which schedules mUpdater after
     * DELAY_TIME.
     */
    EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The scroll listener can report the end of the list repeatedly. This flag allows only
            // one pending mUpdater post, and the page it asks for, at a time.
            if (mIsLoadingNextPage) {
                return;
            }
            mIsLoadingNextPage = true;
            if (mHandler != null) {
                mHandler.postDelayed(mUpdater, DELAY_TIME);
            } else {
                mIsLoadingNextPage = false;
            }
        }

    };
    /**
     * Asks for the next page when the server reports more rows than are shown. For example, with
     * mMaxCount 45 and 40 rows loaded, mPageNo goes up and getSearchStartIndex returns 40. With 45
     * rows loaded nothing is requested.
     */
    Runnable mUpdater = new Runnable() {

        public void run() {
            boolean requested = false;
            try {
                if (mItemAdapter != null) {
                    if (mMaxCount > mItemAdapter.getItemCount()) {
                        // mPageNo must be above zero before the call, so that the start index
                        // comes from the item count rather than 0.
                        mPageNo++;

                        LOG.d("onLoadNextPage() mPageNo: " + mPageNo);

                        getSearchVodFilter(
                                mSubcategory,
                                mLanguage,
                                mCountry,
                                mPublishYear,
                                mPublishYearTo,
                                mSort
                        );
                        requested = true;
                    }
                }
            } finally {
                // A page that is asked for clears the flag when its result arrives; a skipped one
                // clears it here.
                if (!requested) {
                    mIsLoadingNextPage = false;
                }
            }
        }
    };
    /**
     * Reads the selection fields when it runs, not when it is posted, so every row clicked during
     * the delay is included in the one search.
     */
    Runnable mSearchUpdater = new Runnable() {

        public void run() {
            getSearchVodFilter(
                    mSubcategory,
                    mLanguage,
                    mCountry,
                    mPublishYear,
                    mPublishYearTo,
                    mSort
            );
        }
    };

    /**
     * Static accessors through which VodFilterSearchSubscriber reads and writes this activity's
     * private paging and adapter state.
     */
    public static Context getContext(VodFilterActivity activity) {
        return activity.mContext;
    }

    public static ItemAdapter getItemAdapter(VodFilterActivity activity) {
        return activity.mItemAdapter;
    }

    public static void setItemAdapter(VodFilterActivity activity, ItemAdapter itemAdapter) {
        activity.mItemAdapter = itemAdapter;
    }

    public static void setMaxCount(VodFilterActivity activity, int maxCount) {
        activity.mMaxCount = maxCount;
    }

    public static int getPageNo(VodFilterActivity activity) {
        return activity.mPageNo;
    }

    /**
     * Start index of the next request: 0 for the first page, or for a page with no adapter yet;
     * otherwise the number of rows already shown. For example, 20 shown rows give start 20 and end
     * 39.
     */
    private int getSearchStartIndex() {
        if (mPageNo <= 0) {
            return 0;
        }
        if (mItemAdapter != null) {
            return mItemAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Sets up the toolbar with a close icon and no title, and configures the list. Scrolling down
     * and then stopping collapses the category and option rows into the one-line summary; tapping
     * the summary shows the rows again.
     */
    public void bindView() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.button_close);

        mTitleTextView.setText(R.string.filter_title);
        mFilterResultTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mFilterResultTextView.setVisibility(View.GONE);
                mCategoryContainer.setVisibility(View.VISIBLE);
                mTabsContainer.setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list scrolls only by its own gestures, not through nested scrolling with a parent
        // view.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    mNeedHide = true;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Collapsing waits for the idle state, so the layout does not change while a fling
                // is still in progress.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mNeedHide) {
                        mCategoryContainer.setVisibility(View.GONE);
                        mTabsContainer.setVisibility(View.GONE);
                        mFilterResultTextView.setVisibility(View.VISIBLE);
                        mNeedHide = false;
                    }
                }
            }

        });
    }

    /**
     * Builds the sort row from the tab_sort layout, one item per name. Each item after the first
     * shows a divider. A click clears the selected state on every text, selects the clicked one
     * and passes its name to the listener. The returned items follow the list order, so a caller
     * can click one by index.
     */
    public View[] buildSortTabs(LayoutInflater inflater, LinearLayout layout, List<String> list, final OnItemClickListener listener) {
        View item = inflater.inflate(R.layout.tabs, null);
        final LinearLayout tabs = (LinearLayout) item.findViewById(R.id.tabs);
        View[] tabItems = new View[list.size()];
        // Filled in the loop before any click can happen, so the click handlers below find every
        // entry set.
        final TextView[] textItems = new TextView[list.size()];
        int i = 0;
        for (final String name : list) {
            View tabItem = inflater.inflate(R.layout.tab_sort, null);
            TextView divider = (TextView) tabItem.findViewById(R.id.divider);
            TextView textView = (TextView) tabItem.findViewById(R.id.tab);
            divider.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            textView.setText(name);
            tabItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    for (TextView textItem : textItems) {
                        textItem.setSelected(false);
                    }
                    textView.setSelected(true);

                    LOG.d("onTabSelected() tab: " + name);

                    if (listener != null) {
                        listener.onItemClick(name);
                    }
                }
            });
            tabItems[i] = tabItem;
            textItems[i] = textView;
            tabs.addView(tabItem);
            i++;
        }
        layout.addView(item);
        return tabItems;
    }

    /**
     * Creates one filter tab with the configured text size and margins and 10dp by 2dp padding. It
     * starts with the unselected look: a transparent background and white text.
     */
    public TextView buildTab(String text, View.OnClickListener listener) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.filter_tab_size));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) getResources().getDimension(R.dimen.item_margin);
        layoutParams.setMargins((int) getResources().getDimension(R.dimen.tab_margin), margin, 0, margin);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(layoutParams);
        textView.setPadding(Utils.dpToPxInt(mContext, 10), Utils.dpToPxInt(mContext, 2), Utils.dpToPxInt(mContext, 10), Utils.dpToPxInt(mContext, 2));
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(android.R.color.transparent);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Builds an option row of buildTab tabs. A click first restores the unselected look on every
     * tab, then gives the clicked tab the selected background and colour, and then passes its name
     * to the listener. The returned array follows the list order so that callers can preselect a
     * tab by index.
     */
    public View[] buildTabs(LayoutInflater inflater, LinearLayout layout, List<String> list, final OnItemClickListener listener) {
        View item = inflater.inflate(R.layout.tabs, null);
        final LinearLayout tabs = (LinearLayout) item.findViewById(R.id.tabs);
        final View[] tabItems = new View[list.size()];
        int i = 0;
        for (final String name : list) {
            TextView textView = buildTab(name, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Every entry comes from buildTab, so the cast to TextView holds.
                    for (View textView : tabItems) {
                        textView.setBackgroundResource(android.R.color.transparent);
                        ((TextView) textView).setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    LOG.d("onTabSelected() tab: " + name);

                    view.setBackgroundResource(R.drawable.shape_filter_selected);
                    ((TextView) view).setTextColor(Color.parseColor("#00FFC4"));

                    if (listener != null) {
                        listener.onItemClick(name);
                    }
                }
            });
            tabItems[i] = textView;
            tabs.addView(textView);
            i++;
        }
        layout.addView(item);
        return tabItems;
    }

    /**
     * Requests one page of filtered titles for the given ids. The page range comes from
     * getSearchStartIndex and PAGE_SIZE. The subscriber gets the same arguments so that it can
     * repeat the request after a session refresh.
     */
    public void getSearchVodFilter(
            String subcategory,
            String language,
            String country,
            String publishYear,
            String publishYearTo,
            String sort
    ) {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            int start = getSearchStartIndex();
            // The end index is inclusive: start 0 gives end 19, a range of 20 rows.
            int end = start + PAGE_SIZE - 1;

            LOG.d("searVodFilter() mCategory: " + mCategory + ", mSubcategory: " + subcategory + ", mLanguage: " + language +
                    ", mCountry: " + country + ", mPublishYear: " + publishYear + ", mPublishYearTo: " + publishYearTo + ", mSort: " + sort + ", start: " + start + ", end: " + end);

            // The progress view is shown when the request is subscribed to. bindToLifecycle ties
            // the request to this activity's lifecycle, and gateOnNetwork makes the service call
            // wait on network availability.
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(
                            mContext,
                            OttService.searchVodFilter(
                                    mContext,
                                    sessionId,
                                    subcategory,
                                    language,
                                    country,
                                    publishYear,
                                    publishYearTo,
                                    sort,
                                    start,
                                    end
                            )
                    ))
                    // Any answer (rows, an error, or none when offline) lets the next page be asked
                    // for; until then a new trigger would repeat this start index.
                    .doOnEach(signal -> mIsLoadingNextPage = false)
                    .subscribeWith(new VodFilterSearchSubscriber(VodFilterActivity.this, mProgressView, "searchVodFilter", subcategory, language, country, publishYear, publishYearTo, sort));
        }
    }

    /**
     * Fetches the filter definitions once the network is available and hands them to
     * updateCategory, which builds the tab rows. onCreate calls it.
     */
    public void getVodFilterInfo() {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodFilters(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Filter>>(mContext, "getVodFilterInfo") {
                        @Override
                        public void onNext(List<Filter> list) {
                            super.onNext(list);
                            if (Availability.isActivityAlive(VodFilterActivity.this)) {
                                LOG.d("size: " + list.size());
                                for (Filter result : list) {
                                    LOG.d("result: " + result);
                                }
                                updateCategory(list);
                            }
                        }
                    });
        }
    }

    /**
     * Logs the member out on the server. clearLogin runs in doFinally, so the local login is
     * cleared whether the call completes or fails.
     */
    public void logout() {
        if (Availability.isActivityAlive(VodFilterActivity.this)) {
            String sessionId = AccountManager.getSessionId(mContext);

            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .doFinally(new Action() {

                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(VodFilterActivity.getContext(VodFilterActivity.this));
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext, "authMemberLogout", false));
        }
    }

    /**
     * ButterKnife must bind before bindView and getVodFilterInfo, because both use the bound
     * views. Saved state is read before the intent, so a recreated screen keeps its original
     * preselection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_filter);
        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            mFilter = savedInstanceState.getString(FILTER);
            mSubFilter = savedInstanceState.getString(SUB_FILTER);
        } else {
            Bundle bundle = getIntent().getBundleExtra(BUNDLE);
            if (bundle != null) {
                mFilter = bundle.getString(FILTER);
                mSubFilter = bundle.getString(SUB_FILTER);
            }
        }

        LOG.d("mFilter: " + mFilter + ", mSubFilter: " + mSubFilter);

        bindView();
        getVodFilterInfo();
    }

    /**
     * Intent with only a category-level preselection. mSubFilter stays null, so the first tab of
     * each option row is clicked.
     */
    public static Intent buildIntent(Context context, String filter) {
        LOG.d("buildIntent() filter: " + filter);
        Intent intent = new Intent(context, VodFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FILTER, filter);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    public static Intent buildIntent(Context context, String filter, String subFilter) {
        LOG.d("buildIntent() filter: " + filter);
        Intent intent = new Intent(context, VodFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(FILTER, filter);
        bundle.putString(SUB_FILTER, subFilter);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Only the launch preselection is saved. After recreation, the tabs picked later are rebuilt
     * from mFilter and mSubFilter rather than restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FILTER, mFilter);
        outState.putString(SUB_FILTER, mSubFilter);
    }

    /**
     * Removes a search that is still waiting in mHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSearchUpdater != null) {
            mHandler.removeCallbacks(mSearchUpdater);
        }
    }

    /**
     * Redraws the existing rows when the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mItemAdapter != null) {
            mItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server to refresh the device session and then calls listener. With no stored login
     * it returns and the listener is never called. On success the listener runs after 5000 ms.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (Availability.isActivityAlive(VodFilterActivity.this)) {
            if (AccountManager.getLogin(mContext) == null) {
                return;
            }
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            if (!(t instanceof ResponseException)) return;
                            ResponseException e = (ResponseException) t;
                            // Of the errors, only this result code calls the listener, after a
                            // 2-second delay. The other code below logs out and records an
                            // analytics event instead.
                            if (e.getResult().equals("01003-997")) {
                                new WeakHandler().postDelayed(new Runnable() {

                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (e.getResult().equals("01003-101")) {
                                logout();
                                AnalyticsHelper.sendEvent(VodFilterActivity.getContext(VodFilterActivity.this), "HamiVideo登入登出事件", "帳號", "登出", ((com.galvonex.ottPlayer.exception.ResponseException) t).getResponseBody());
                            }
                        }

                        @Override
                        public void onNext(OttResponse result) {
                            super.onNext(result);

                            new WeakHandler().postDelayed(new Runnable() {

                                public void run() {
                                    if (listener != null) listener.onComplete();
                                }
                            }, 5000);

                        }
                    });
        }
    }

    public void searVodFilter() {
        mPageNo = 0;
        if (Availability.isActivityAlive(VodFilterActivity.this)) {
            if (mItemAdapter != null) {
                mItemAdapter.clear();
            }
        }

        // 更新分類顯示
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(mCategoryName)) {
            stringBuilder.append(mCategoryName);
        }
        if (!TextUtils.isEmpty(mSubcategoryName)) {
            stringBuilder.append(" ‧ ");
            stringBuilder.append(mSubcategoryName);
        }
        if (!TextUtils.isEmpty(mPublishYearName)) {
            stringBuilder.append(" ‧ ");
            stringBuilder.append(mPublishYearName);
        }
        if (!TextUtils.isEmpty(mCountryName)) {
            stringBuilder.append(" ‧ ");
            stringBuilder.append(mCountryName);
        }
        if (!TextUtils.isEmpty(mLanguageName)) {
            stringBuilder.append(" ‧ ");
            stringBuilder.append(mLanguageName);
        }
        if (mFilterResultTextView != null) {
            mFilterResultTextView.setText(stringBuilder.toString());
        }

        mHandler.removeCallbacks(mSearchUpdater);
        mHandler.postDelayed(mSearchUpdater, UPDATE_DELAY_TIME);
    }

    /**
     * Rebuilds the category row from the fetched filters and clicks the preselected tab. A tab is
     * preselected when mFilter equals the category's id or the id of one of its subcategory,
     * publish year or country items. Later categories overwrite mTabIndex, so the last matching
     * category wins. When nothing matches, the earlier value is kept, which is 0 on the first
     * load.
     */
    public void updateCategory(List<Filter> list) {
        mCategoryContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        List<String> categoryNames = new ArrayList<String>();
        int index = 0;
        for (Filter filter : list) {
            categoryNames.add(filter.getCategoryName());
            // Keyed by display name, so categories with the same name end up as one map entry.
            mFilterMaps.put(filter.getCategoryName(), filter);
            // 判斷是否為上次點入的頻道
            if (!TextUtils.isEmpty(mFilter)) {
                if (mFilter.equals(filter.getCategoryId())) {
                    mTabIndex = index;
                }

                if (filter.getSubCategoryInfo() != null) {
                    for (Item item : filter.getSubCategoryInfo()) {
                        if (mFilter.equals(item.getId())) {
                            mTabIndex = index;
                        }
                    }
                }

                if (filter.getPublishYear() != null) {
                    for (Item item : filter.getPublishYear()) {
                        if (mFilter.equals(item.getId())) {
                            mTabIndex = index;
                        }
                    }
                }
                if (filter.getCountry() != null) {
                    for (Item item : filter.getCountry()) {
                        if (mFilter.equals(item.getId())) {
                            mTabIndex = index;
                        }
                    }
                }
            }
            index++;
        }

        LOG.d("mTabIndex: " + mTabIndex);

        if (categoryNames.size() > 0) {
            View[] views = buildTabs(inflater, mCategoryContainer, categoryNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mCategory = mFilterMaps.get(name).getCategoryId();
                    mCategoryName = name;
                    updateTabs(mFilterMaps.get(name));
                }
            });
            if (views != null) {
                // Skips preselection when the new list is shorter than the remembered index.
                if ((views.length > mTabIndex)) {
                    // performClick runs the same listener as a tap: it stores the category and
                    // calls updateTabs, which builds the option rows.
                    views[mTabIndex].performClick();
                }
            }
        }
    }

    /**
     * Rebuilds the option rows for one category. For each row it fills the name list and lookup
     * map and finds the tab whose name equals mSubFilter (index 0 if none does). It then builds
     * the rows in the order subcategory, publish year, country, language and sort, and clicks the
     * chosen tab in each. Each click calls searVodFilter, but the delay collapses these calls into
     * one search after the last click.
     */
    public void updateTabs(Filter result) {
        mTabsContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        List<String> subcategoryNames = new ArrayList<String>();
        List<String> languageNames = new ArrayList<String>();
        List<String> publishYearNames = new ArrayList<String>();
        List<String> countryNames = new ArrayList<String>();
        List<String> sortNames = new ArrayList<String>();
        int subcategoryIndex = 0;
        int languageIndex = 0;
        int publishYearIndex = 0;
        int countryIndex = 0;
        int sortIndex = 0;
        // 子分類
        if (result.getSubCategoryInfo() != null) {
            // A map is cleared only when its list is present. When the list is missing the old
            // entries stay, but no tab reads that map.
            mSubcategoryMaps.clear();
            int index = 0;
            for (Item item : result.getSubCategoryInfo()) {
                subcategoryNames.add(item.getName());
                mSubcategoryMaps.put(item.getName(), item);
                // mSubFilter is compared with names in every row, so a name that appears in
                // several rows is preselected in each of them.
                if (!TextUtils.isEmpty(mSubFilter)) {
                    if (mSubFilter.equals(item.getName())) {
                        subcategoryIndex = index;
                    }
                }
                index++;
            }
        }
        // 語系
        if (result.getLanguage() != null) {
            mLanguageMaps.clear();
            int index = 0;
            for (Item item : result.getLanguage()) {
                languageNames.add(item.getName());
                mLanguageMaps.put(item.getName(), item);
                if (!TextUtils.isEmpty(mSubFilter)) {
                    if (mSubFilter.equals(item.getName())) {
                        languageIndex = index;
                    }
                }
                index++;
            }
        }
        // 年份
        if (result.getPublishYear() != null) {
            mPublishYearMaps.clear();
            int index = 0;
            for (Item item : result.getPublishYear()) {
                publishYearNames.add(item.getName());
                mPublishYearMaps.put(item.getName(), item);
                if (!TextUtils.isEmpty(mSubFilter)) {
                    if (mSubFilter.equals(item.getName())) {
                        publishYearIndex = index;
                    }
                }
                index++;
            }
        }
        // 國家
        if (result.getCountry() != null) {
            mCountryMaps.clear();
            int index = 0;
            for (Item item : result.getCountry()) {
                countryNames.add(item.getName());
                mCountryMaps.put(item.getName(), item);
                if (!TextUtils.isEmpty(mSubFilter)) {
                    if (mSubFilter.equals(item.getName())) {
                        countryIndex = index;
                    }
                }
                index++;
            }
        }
        // 排序
        if (result.getSort() != null) {
            mSortMaps.clear();
            int index = 0;
            for (Item item : result.getSort()) {
                sortNames.add(item.getName());
                mSortMaps.put(item.getName(), item);
                if (!TextUtils.isEmpty(mSubFilter)) {
                    if (mSubFilter.equals(item.getName())) {
                        sortIndex = index;
                    }
                }
                index++;
            }
        }

        if (subcategoryNames.size() > 0) {
            View[] views = buildTabs(inflater, mTabsContainer, subcategoryNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mSubcategory = mSubcategoryMaps.get(name).getId();
                    mSubcategoryName = name;
                    searVodFilter();
                }
            });
            if ((views.length > subcategoryIndex)) {
                views[subcategoryIndex].performClick();
            }
        } else {
            // For an empty row the id and display name are cleared, which keeps the row out of the
            // search and the summary text.
            mSubcategory = "";
            mSubcategoryName = "";
        }

        if (publishYearNames.size() > 0) {
            View[] views = buildTabs(inflater, mTabsContainer, publishYearNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mPublishYear = mPublishYearMaps.get(name).getId();
                    // A year item gives a range: its id is the lower bound and its subId the upper
                    // bound. Both go to the search.
                    mPublishYearTo = mPublishYearMaps.get(name).getSubId();
                    mPublishYearName = name;
                    searVodFilter();
                }
            });
            if ((views.length > publishYearIndex)) {
                views[publishYearIndex].performClick();
            }
        } else {
            mPublishYear = "";
            mPublishYearTo = "";
            mPublishYearName = "";
        }

        if (countryNames.size() > 0) {
            View[] views = buildTabs(inflater, mTabsContainer, countryNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mCountry = mCountryMaps.get(name).getId();
                    mCountryName = name;
                    searVodFilter();
                }
            });
            if ((views.length > countryIndex)) {
                views[countryIndex].performClick();
            }
        } else {
            mCountry = "";
            mCountryName = "";
        }

        if (languageNames.size() > 0) {
            View[] views = buildTabs(inflater, mTabsContainer, languageNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mLanguage = mLanguageMaps.get(name).getId();
                    mLanguageName = name;
                    searVodFilter();
                }
            });
            if ((views.length > languageIndex)) {
                views[languageIndex].performClick();
            }
        } else {
            mLanguage = "";
            mLanguageName = "";
        }

        if (sortNames.size() > 0) {
            // Sort tabs use buildSortTabs styling and store no display name, so sort never appears
            // in the summary text.
            View[] views = buildSortTabs(inflater, mTabsContainer, sortNames, new OnItemClickListener() {
                @Override
                public void onItemClick(String name) {
                    mSort = mSortMaps.get(name).getId();
                    searVodFilter();
                }
            });
            if ((views.length > sortIndex)) {
                views[sortIndex].performClick();
            }
        } else {
            mSort = "";
        }
    }

    /**
     * Callback through which the tab builders report the clicked tab's display name.
     */
    public interface OnItemClickListener {
        void onItemClick(String name);
    }

}
