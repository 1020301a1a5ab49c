/*
 * Runs a search screen: typed text is matched against a cached keyword list to offer suggestions,
 * and a suggestion, keyword chip, search button, keyboard action or voice result sets mKeyword and
 * calls search(keyword). That call queries all sources, and updateTabs builds one tab per source;
 * a tab click runs search(keyword, dataType, dataSource) for one page, which updateSearchResult
 * renders as merged EPG rows, a channel list or a poster grid. More pages go through
 * requestLoadNextPage, which posts mUpdater to search again from the loaded count. A keyword from
 * the intent is searched once views are bound and, when logged in, favorites have answered.
 */
package com.galvonex.ottPlayer.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Condition;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.Keywords;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductLite;
import com.galvonex.ottPlayer.model.SearchSourceResult;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.ui.widget.MaxLinesFlexboxLayout;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Action;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.base.BaseDateTime;

public class SearchActivity extends BaseActivity {

    /**
     * Rows asked for per request: search(keyword, dataType, dataSource) asks for start through
     * start + PAGE_SIZE - 1, so a second page that starts at 36 ends at 71.
     */
    private static final int PAGE_SIZE = 36;
    /**
     * Key of the nested bundle that buildIntent puts in the intent and onCreate reads back when
     * there is no saved state.
     */
    private static final String BUNDLE = "bundle";
    /**
     * Used as a key both inside that bundle and in the saved instance state, so a recreated screen
     * gets the same keyword; USAGE below is used the same way.
     */
    private static final String KEYWORD = "keyword";
    private static final String USAGE = "usage";
    /**
     * Request code of the speech recognizer activity; onActivityResult reads only results that
     * carry it together with RESULT_OK.
     */
    private static final int SPEECH_REQUEST_CODE = 0;
    /**
     * Milliseconds between a page trigger in requestLoadNextPage and mUpdater running the search.
     */
    private static final int DELAY_TIME = 500;

    /**
     * Section dataType values inside an EPG result. updateSearchResult builds a now card for
     * epg_now, a TSID card for epg_tsid and an unshow card for any other type, and only the first
     * two get horizontal paging.
     */
    private static final String EPG_SECTION_NOW = "epg_now";
    private static final String EPG_SECTION_TSID = "epg_tsid";
    private static final String EPG_SECTION_UNSHOW = "epg_unshow";
    /**
     * Vertical paging fires when the bottom of the EPG scroll view's content is this many pixels
     * or fewer below the visible area.
     */
    private static final int EPG_SCROLL_BOTTOM_THRESHOLD_PX = 120;
    /**
     * Horizontal paging fires when a now or TSID row's content right edge is within this many
     * pixels of the row's visible right edge.
     */
    private static final int EPG_HORIZONTAL_END_THRESHOLD_PX = 80;
    /**
     * Null EPG pages retried in a row before updateSearchResult stops and clamps mMaxCount to what
     * is loaded; a non-null EPG page resets the count.
     */
    private static final int EPG_NULL_PAGE_AUTO_RETRY_MAX = 2;
    /**
     * Cap compared with mEpgUnshowAutoTopUpCount in shouldAutoTopUpUnshow and printed by
     * buildEpgAutoLoadReason.
     */
    private static final int EPG_UNSHOW_AUTO_TOP_UP_MAX_PAGES = 2;

    @BindView(R.id.search_result_container)
    View mSearchResultContainerView;
    @BindView(R.id.search_result_recycler_view)
    RecyclerView mSearchResultRecyclerView;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.btn_close)
    TextView mBtnClose;
    @BindView(R.id.btn_clear_record)
    TextView mBtnClearRecord;
    @BindView(R.id.btn_search)
    ImageView mBtnSearch;
    @BindView(R.id.btn_voicesearch)
    ImageView mBtnVoiceSearch;
    @BindView(R.id.btn_clear)
    ImageView mBtnClear;
    @BindView(R.id.keyword_recycler_view)
    RecyclerView mKeywordRecyclerView;
    @BindView(R.id.search_edit_text)
    EditText mSearchEditText;
    /**
     * Area of the EPG rows, shown only while EPG data is on screen; the paging listeners check its
     * visibility before requesting pages.
     */
    @BindView(R.id.epgresultlayout)
    RelativeLayout mEpgresultlayout;
    /**
     * Empty-result view, shown by search(keyword) when no source returns results and hidden by the
     * watcher and the clear button.
     */
    @BindView(R.id.emptyresultlayout)
    RelativeLayout mEmptyView;
    @BindView(R.id.epgresult_container)
    LinearLayout mEpgresult_container;
    @BindView(R.id.epg_scroll_view)
    NestedScrollView mEpgScrollView;
    @BindView(R.id.usage_chip_container)
    View mUsageChipContainer;
    @BindView(R.id.usage_chip_text)
    TextView mUsageChipText;
    /**
     * Order matters: index 0 is the relevant tab, which updateTabs selects again whenever a source
     * tab is clicked.
     */
    @BindViews({R.id.tab_relevant, R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    View[] mSortingTabs;
    @BindView(R.id.tab_relevant)
    View mSortingTabRelevant;
    @BindView(R.id.tab_latest)
    View mSortingTabLatest;
    @BindView(R.id.tab_popular)
    View mSortingTabPopular;
    @BindView(R.id.tab_score)
    View mSortingTabScore;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    /**
     * Sort tab bar, made visible only for poster-grid results in updateSearchResult.
     */
    @BindView(R.id.sorting_tabs)
    View mSortingTabsContainer;

    @BindView(R.id.search_flexbox)
    FlexboxLayout mSearchFlexbox;
    /**
     * Record chips; addRecordToRecordList empties and redraws them on each new keyword.
     */
    @BindView(R.id.record_flexbox)
    MaxLinesFlexboxLayout mRecordFlexbox;
    @BindView(R.id.record_container)
    View mSearchRecordContainerView;
    @BindView(R.id.result_container)
    View mResultContainerView;
    /**
     * Static, so it outlives this activity: while true, the next keyword search from a suggestion,
     * chip, keyboard action or the search button is not recorded and the flag turns false; after
     * that each such search is recorded.
     */
    public static boolean skiprecordonce = true;
    /**
     * Static current keyword. onCreate fills it from saved state or the intent, every search entry
     * point sets it, and onDestroy and the clear button empty it.
     */
    public static String mKeyword = "";
    /**
     * Static usage value sent with every search request and shown in the usage chip; cleared by
     * the chip's close button, the clear button and onDestroy.
     */
    public static String mUsage = "";

    private Context mContext = SearchActivity.this;
    /**
     * Recorded keywords in the order they were added; persisted as JSON under search_record by
     * saveRecordToPrefs.
     */
    private List<String> mSearchRecord = new ArrayList<>();
    /**
     * Autocomplete titles that the text watcher filters; filled only by dataConvertToSearchList.
     */
    private List<String> mSearchResultKeywords = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    /**
     * Sort value sent with non-EPG source searches; "3" is what the relevant tab sets, and
     * search(keyword) resets to it.
     */
    private String mSorting = "3";
    /**
     * Position of the source tab that updateTabs clicks after rebuilding the tab bar;
     * search(keyword) sets it back to 0.
     */
    private int mTabIndex = 0;
    /**
     * Source of the results on screen. search(keyword, dataType, dataSource) compares it with the
     * requested source, and a change drops both adapters and all EPG paging state.
     */
    private String mDataSource = "";
    private String mDataType = "";
    /**
     * Adapter for liveChannel results, built on its first page and appended to later; set to null
     * when the source changes.
     */
    private ItemAdapter mItemAdapter;
    /**
     * Adapter for the poster grid of other non-EPG results; set to null on a source change or a
     * sort tab click so the next answer rebuilds the grid.
     */
    private ItemAdapter mVodItemAdapter;
    /**
     * Posts mUpdater for delayed paging; requestLoadNextPage treats a null handler as no paging
     * and clears its loading flag.
     */
    private WeakHandler mHandler = new WeakHandler();
    /**
     * Page counter: 0 makes getSearchStartIndex return 0 and makes the adapters and the EPG merge
     * replace instead of append. mUpdater raises it, tab and sort clicks reset it.
     */
    private int mPageNo = 0;
    /**
     * Total rows the server reports for the current source; for EPG the sum of section max counts,
     * lowered to the loaded count when paging should stop.
     */
    private int mMaxCount = 0;
    /**
     * EPG sections merged across pages; updateSearchResult redraws every row from it after each
     * page.
     */
    private SearchSourceResult mMergedEpgResult;
    /**
     * These three flags are the conditions of triggerInitialKeywordSearchIfReady: views bound, the
     * favorites request answered, and an intent or saved keyword waiting.
     */
    private boolean mIsSearchUiReady = false;
    private boolean mIsWaitingFavoriteLoad = false;
    private boolean mHasPendingInitialKeywordSearch = false;
    /**
     * Product count across all merged EPG sections; it is both the progress measure against
     * mMaxCount and the start index of the next EPG page.
     */
    private int mLoadedEpgCount = 0;
    private int mEpgUnshowAutoTopUpCount = 0;
    /**
     * Null EPG pages retried in a row, capped by EPG_NULL_PAGE_AUTO_RETRY_MAX.
     */
    private int mEpgNullPageAutoRetryCount = 0;
    /**
     * Horizontal scroll offset of each EPG row, keyed by buildEpgSectionKey, saved before rows are
     * rebuilt and applied again after.
     */
    private final Map<String, Integer> mEpgHorizontalScrollPositions = new HashMap<>();

    /**
     * Shows and filters the suggestion list while text is typed; the chip click handler detaches
     * it around setText so picking a chip does not reopen the list.
     */
    TextWatcher mSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text hides the result and empty views and builds a new suggestion
            // adapter on each keystroke.
            if (s.length() > 0) {
                mResultContainerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mEpgresultlayout.setVisibility(View.GONE);
                mSearchResultContainerView.setVisibility(View.INVISIBLE);
                mBtnClear.setVisibility(View.VISIBLE);
                mKeywordRecyclerView.setVisibility(View.VISIBLE);
                final String criteria = mSearchEditText.getText().toString();
                // Case-sensitive substring match over the autocomplete titles, keeping their
                // order.
                List<String> filteredKeywords = getSearchResultList(criteria, mSearchResultKeywords);
                SearchResultAdapter adapter =
                        new SearchResultAdapter(filteredKeywords, mContext);
                mKeywordRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, String data) {
                        LOG.d("onItemClick() view: " + view + ", data: " + data);
                        Utils.hideKeyboard(mSearchEditText);
                        // setText re-enters onTextChanged and shows the list again with the picked
                        // word, which is why the list is hidden only after it.
                        mSearchEditText.setText(data);
                        mKeywordRecyclerView.setVisibility(View.INVISIBLE);
                        mKeywordRecyclerView.setAdapter(null);
                        mKeyword = data;
                        if (skiprecordonce == false) {
                            addRecordToRecordList(criteria);
                        } else {
                            skiprecordonce = false;
                        }
                        search(data);
                    }
                });
            } else {
                // Empty text hides the clear button and the suggestions but leaves any shown
                // results in place.
                mBtnClear.setVisibility(View.INVISIBLE);
                mKeywordRecyclerView.setVisibility(View.INVISIBLE);
                mKeywordRecyclerView.setAdapter(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private boolean mIsLoadingNextPage = false;
    /**
     * Scroll listener on the result recycler; its next-page callback goes through
     * requestLoadNextPage, so recycler, EPG scroll and row triggers share one gate.
     */
    EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            requestLoadNextPage();
        }
    };


    /**
     * Runs after the delay posted by requestLoadNextPage. For EPG it pages while fewer rows are
     * loaded than the summed max; otherwise while the max exceeds the adapter's item count.
     * mPageNo moves before the search so that getSearchStartIndex uses the loaded count as the
     * offset. A search that is asked for clears mIsLoadingNextPage when its answer arrives.
     */
    Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            boolean requested = false;
            try {
                if (Availability.isActivityAlive(SearchActivity.this)) {
                // Example: 36 rows loaded of a summed max of 80, so mPageNo goes from 0 to 1 and
                // the next search starts at index 36.
                if ("epg".equals(mDataType) && mLoadedEpgCount < mMaxCount) {
                    mPageNo++;

                    LOG.d("onLoadNextPage() EPG mPageNo: " + mPageNo
                            + ", loaded=" + mLoadedEpgCount
                            + ", max=" + mMaxCount);

                    search(mKeyword, mDataType, mDataSource);
                    requested = true;
                } else {
                    if (mItemAdapter != null && mMaxCount > mItemAdapter.getItemCount()) {
                        mPageNo++;

                        LOG.d("onLoadNextPage() mPageNo: " + mPageNo);

                        search(mKeyword, mDataType, mDataSource);
                        requested = true;

                    }
                    if (mVodItemAdapter != null && mMaxCount > mVodItemAdapter.getItemCount()) {
                        mPageNo++;

                        LOG.d("onLoadNextPage() mPageNo: " + mPageNo);

                        search(mKeyword, mDataType, mDataSource);
                        requested = true;

                    }
                }
            }
            } finally {
                // Cleared here when no page was asked for (the activity is unavailable, no page is
                // left or the search throws), so the next trigger is not blocked for good.
                if (!requested) {
                    mIsLoadingNextPage = false;
                }
            }

        }
    };


    /**
     * Builds the intent that opens this screen and searches keyword at once; onCreate reads it
     * from the nested bundle.
     */
    public static Intent buildIntent(Context context, String keyword) {
        LOG.d("buildIntent() keyword: " + keyword);
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);

        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Same as above, adding a usage value that is shown as a chip and sent with every search.
     */
    public static Intent buildIntent(Context context, String usage, String keyword) {
        LOG.d("buildIntent() keyword: " + keyword);
        Intent intent = new Intent(context, SearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEYWORD, keyword);
        bundle.putString(USAGE, usage);

        intent.putExtra(BUNDLE, bundle);
        return intent;
    }


    /**
     * Adds a tappable keyword chip to the given flexbox; tapping it puts its text in the search
     * box and runs search(str) with the same record rule as the search button.
     */
    public void addKeywordsToFlex(FlexboxLayout flexboxLayout, String value) {
        if (Availability.isActivityAlive(this)) {
            TextView textView = new TextView(mContext);
            textView.setText(value);
            textView.setTextSize(getResources().getDimension(R.dimen.serach_keyword_size));
            FlexboxLayoutManager.LayoutParams lp = new FlexboxLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int keywordMarginTop = (int) getResources().getDimension(R.dimen.serach_keyword_margin_top);
            int horizontalMargin = (int) getResources().getDimension(R.dimen.horizontal_margin);
            lp.setMargins(0, keywordMarginTop, horizontalMargin, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            textView.setTextSize(17);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.white_rectagle_border);
            textView.setOnClickListener(v -> {
                String str = ((TextView) v).getText().toString();
                // The watcher is detached around setText so a chip tap does not rebuild and show
                // the suggestion list.
                mSearchEditText.removeTextChangedListener(mSearchTextWatcher);
                mSearchEditText.setText(str);
                mSearchEditText.addTextChangedListener(mSearchTextWatcher);
                mBtnClear.setVisibility(View.VISIBLE);
                Utils.hideKeyboard(mSearchEditText);
                mKeyword = str;
                if (skiprecordonce == false) {
                    addRecordToRecordList(str);
                }
                else {
                    skiprecordonce = false;
                }
                search(str);
            });
            flexboxLayout.addView(textView);
        }
    }

    /**
     * Draws the stored record as chips in stored order and shows its container only when there is
     * at least one entry, hiding it for a child profile; does nothing when no record is stored.
     */
    public void addRecordKeyword() {
        if (!Availability.isActivityAlive(this) || !Prefs.hasKey(mContext, "search_record")) {
            return;
        }
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        Gson gson = new Gson();
        // The parsed list replaces mSearchRecord, so later additions extend what was stored.
        mSearchRecord = (gson.fromJson(Prefs.getString(mContext, "search_record"), type));

        for (String s : mSearchRecord) {

            addKeywordsToFlex(mRecordFlexbox, s);
        }

        mSearchRecordContainerView.setVisibility(mSearchRecord.size() > 0 ? View.VISIBLE : View.GONE);
        mRecordFlexbox.setVisibility(mSearchRecord.size() > 0 ? View.VISIBLE : View.GONE);
        if (Utils.getCurrentUserProfile() != null) {
            if (Utils.getCurrentUserProfile().childMode.equals("1")) {
                mSearchRecordContainerView.setVisibility(View.GONE);
                mRecordFlexbox.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adds a keyword once: an exact duplicate returns early. Otherwise it appends, redraws all
     * chips newest first and saves at once. Example: record [a, b] plus c draws c, b, a.
     */
    public void addRecordToRecordList(String keyword) {
        if (Availability.isActivityAlive(this)) {
            for (String s : mSearchRecord) {
                if (s.equals(keyword)) {
                    return;
                }
            }
            mSearchRecord.add(keyword);
            mRecordFlexbox.removeAllViews();
            for (int i = mSearchRecord.size() - 1; i >= 0; i--) {
                addKeywordsToFlex(mRecordFlexbox, mSearchRecord.get(i));
            }

            // Same visibility rule as addRecordKeyword: shown when non-empty, hidden for a child
            // profile.
            mSearchRecordContainerView.setVisibility(mSearchRecord.size() > 0 ? View.VISIBLE : View.GONE);
            mRecordFlexbox.setVisibility(mSearchRecord.size() > 0 ? View.VISIBLE : View.GONE);
            if (Utils.getCurrentUserProfile() != null) {
                if (Utils.getCurrentUserProfile().childMode.equals("1")) {
                    mSearchRecordContainerView.setVisibility(View.GONE);
                    mRecordFlexbox.setVisibility(View.GONE);
                }
            }
            saveRecordToPrefs();
        }
    }

    /**
     * Wires every control once, from onCreate after binding; getSearchKeywords starts the hot
     * keyword and autocomplete loads, and addRecordKeyword draws the stored record.
     */
    public void bindView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mKeywordRecyclerView.setLayoutManager(layoutManager);

        // Reflects mUsage as onCreate read it.
        updateUsageChipState();

        // Closing the chip clears mUsage, so later requests go out without a usage value.
        findViewById(R.id.usage_chip_close).setOnClickListener(v -> {
            mUsage = "";
            updateUsageChipState();
        });

        mBtnClose.setOnClickListener(v -> {
            finish();
        });

        // Clears the record in memory, on screen and in prefs together.
        mBtnClearRecord.setOnClickListener(v -> {

            mSearchResultContainerView.setVisibility(View.INVISIBLE);
            mRecordFlexbox.removeAllViews();
            Prefs.put(mContext, "search_record", "");
            mSearchRecord.clear();
            mSearchRecordContainerView.setVisibility(View.GONE);
            mRecordFlexbox.setVisibility(View.GONE);


        });

        getSearchKeywords();
        mSearchEditText.addTextChangedListener(mSearchTextWatcher);
        mSearchEditText.setImeActionLabel("Search Model", KeyEvent.KEYCODE_ENTER);
        // Only the done action searches, and only for non-empty text; returning false leaves the
        // action unconsumed.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String keyword = mSearchEditText.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    mKeyword = keyword;
                    if (skiprecordonce == false) {
                        addRecordToRecordList(keyword);
                    }
                    else {
                        skiprecordonce = false;
                    }
                    search(keyword);

                    // Keyboard searches send this event in addition to the one search(keyword)
                    // sends.
                    AnalyticsHelper.sendEvent(mContext, "APP搜尋事件_關鍵字搜尋", "用戶輸入", "搜尋", mKeyword);

                }
                return false;
            }

            return false;
        });

        // Resets the screen to the suggestion state and clears keyword and usage; setText("") then
        // runs the watcher's empty branch.
        mBtnClear.setOnClickListener(v -> {
            mResultContainerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mEpgresultlayout.setVisibility(View.GONE);
            mSearchResultContainerView.setVisibility(View.INVISIBLE);
            mKeyword = "";
            mUsage = "";
            updateUsageChipState();
            mSearchEditText.setText("");
        });

        addRecordKeyword();

        mBtnVoiceSearch.setOnClickListener(v -> {
            displaySpeechRecognizer();
        });

        // Shared path for the button, the enter key, voice results and the initial keyword, each
        // reaching it through performClick.
        mBtnSearch.setOnClickListener(v -> {
            String keyword = mSearchEditText.getText().toString();
            if (!TextUtils.isEmpty(keyword)) {
                Utils.hideKeyboard(mSearchEditText);
                mKeyword = keyword;
                if (skiprecordonce == false) {
                    addRecordToRecordList(keyword);
                }
                else {
                    skiprecordonce = false;
                }
                search(keyword);
            }
        });

        mSearchResultRecyclerView.addOnScrollListener(mOnScrollListener);

        // Vertical EPG paging. Example: content bottom 3000, view height 1800 and scrollY 1100
        // leave 100 px, within the 120 px threshold, so a page is requested.
        mEpgScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only downward scrolls count, so scrolling back up does not trigger a load.
            if (scrollY > oldScrollY){   // down
                if ("epg".equals(mDataType) && mEpgresultlayout.getVisibility() == View.VISIBLE) {
                    View child = v.getChildAt(0);
                    if (child != null) {
                        int restToBottom = child.getBottom() - (v.getHeight() + scrollY);
                        if (restToBottom <= EPG_SCROLL_BOTTOM_THRESHOLD_PX) {
                            requestLoadNextPage();
                        }
                    }
                }
            }
        });

    }

    /**
     * Shows the chip with the current usage text, or hides it and clears its text when usage is
     * empty or null.
     */
    private void updateUsageChipState() {
        if (TextUtils.isEmpty(mUsage)) {
            mUsageChipContainer.setVisibility(View.GONE);
            mUsageChipText.setText("");
            return;
        }
        mUsageChipContainer.setVisibility(View.VISIBLE);
        mUsageChipText.setText(mUsage);
    }

    /**
     * Parses a Keywords JSON string and appends each condition's title to the autocomplete list.
     */
    public void dataConvertToSearchList(String json) {
        Gson gson = new Gson();
        Keywords response = gson.fromJson(json, Keywords.class);
        for (Condition condition : response.getConditions()) {
            mSearchResultKeywords.add(condition.getTitle());
        }
    }

    /**
     * Downloads the autocomplete keywords; success caches the JSON and the time in seconds, then
     * fills the list, and failure falls back to the cached JSON when one exists.
     */
    public void getAutoCompleteFile() {
        if (Availability.isActivityAlive(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService
                            .getAutoCompleteKeywords(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Keywords>(
                            mProgressView, "getAutoCompleteFile") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (Prefs.hasKey(mContext, "auto_complete_date")) {
                                String keywordSearch =
                                        Prefs.getString(mContext, "auto_complete_date");
                                dataConvertToSearchList(keywordSearch);
                            }
                        }

                        @Override
                        public void onNext(Keywords keywords) {
                            super.onNext(keywords);
                            if (Availability.isActivityAlive(SearchActivity.this)) {
                                Gson gson = new Gson();
                                String json = gson.toJson(keywords);
                                // This timestamp is what shouldUpdateAutoComplete compares against
                                // one day.
                                String unixTimestampInSeconds = Utils.getCurrentTimeSeconds();
                                Prefs.put(
                                        mContext,
                                        "auto_complete_update_timestamp",
                                        unixTimestampInSeconds);
                                Prefs.put(mContext, "auto_complete_date", json);
                                dataConvertToSearchList(json);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the content URL of a VR item and opens PlayerExActivity with a page address built
     * from the first content URL entry; session and authorization errors lead to login, session
     * refresh or subscribe dialogs.
     */
    public void getContentURL_830vr(Context context, String sourceID, String productId,
                                    OnCompleteListener listener) {
        String sessionId = AccountManager.getSessionId(context);
        // Device type sent with the request: "2" on tablets, "1" otherwise.
        String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(context, OttService.requestFlowable(context, sessionId, sourceID, deviceType)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL",
                        OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onNext(ContentUrl response) {
                        super.onNext(response);

                        // If encoding throws, the raw first URL is used as is.
                        String encodedURL = response.contentURLInfo.get(0).url;
                        try {
                            encodedURL = URLEncoder.encode(response.contentURLInfo.get(0).url, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The page address carries the VR type, source type, encoded URL and
                        // source id as query values.
                        String vrtype = "https://video.example/vrplayer/player.jsp?vrType=" + response.contentURLInfo.get(0).vrType + "&srcType=" + response.contentURLInfo.get(0).vrSrc + "&srcURL=" + encodedURL + "&srcId=" + sourceID;
                        Intent intent = new Intent();
                        intent.setClass(context, PlayerExActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("video_url", vrtype);
                        // The bookmark becomes the start position and the resume prompt is turned
                        // off.
                        bundle.putString("start_pos", response.getBookmark());
                        bundle.putString("content_id", sourceID);
                        bundle.putBoolean("no_resume_alert", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The casts assume a ResponseException; any other error throws here and is
                        // caught below, so no dialog is shown.
                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                // No session means no login, so the login dialog is shown instead
                                // of a refresh.
                                if (TextUtils.isEmpty(sessionId)) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            // DO NOTHING
                                        }
                                    });
                                } else {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            int delay = 500;
                                            WeakHandler handler = new WeakHandler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {

                                                }
                                            }, delay);
                                        }
                                    });
                                }
                            } else if (OttResponse.Code.AUTHORIZATION_ERROR
                                    .contains(((ResponseException) e).getResponseBody())) {

                                // Authorization failure: without a session the user is asked to
                                // log in, with one the subscribe dialog opens for this product and
                                // source.
                                if (TextUtils.isEmpty(sessionId)) {
                                    showLoginDialog(new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            // DO NOTHING
                                        }
                                    });
                                } else {
                                    showSubscribeDialog(productId, "", sourceID, "",
                                            new OnNextListener() {
                                                @Override
                                                public void onNext(Object object) {
                                                    if (object instanceof OttResponse) {
                                                        OttResponse ottResponse =
                                                                (OttResponse) object;
                                                        "1".equals(ottResponse.getCode());
                                                    }
                                                }
                                            });
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the logged-in user's favorites, passing a fixed category path for a child profile and
     * null otherwise, and runs onComplete on success, on error or at once when there is no
     * session; nothing runs when the activity is not alive.
     */
    public void getMyFavorite(final Runnable onComplete) {
        if (Availability.isActivityAlive(this)) {
            String sessionId =  AccountManager.getSessionId(getApplicationContext());
            if (!TextUtils.isEmpty(sessionId)) {
                boolean isChild = Utils.getCurrentUserProfile() != null
                        && Utils.getCurrentUserProfile().childMode.equals("1");
                RxHelper.observeAvailability(getApplicationContext())
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getApplicationContext(), OttService
                                .getMyFavoritesByCategory(getApplicationContext(), sessionId, isChild ? "/新版UX/影劇/兒童" : null)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(getApplicationContext()) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (mProgressDialog != null) {
                                    mProgressDialog.dismiss();
                                }
                                // A session error refreshes the session and then retries without a
                                // callback, while onComplete below still runs now.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getMyFavorite();
                                        }
                                    });
                                }
                                if (onComplete != null) {
                                    onComplete.run();
                                }
                            }

                            @Override
                            public void onNext(List<FavoriteCategory> response) {
                                super.onNext(response);
                                try {
                                    if(mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (onComplete != null) {
                                    onComplete.run();
                                }

                            }
                        });
            } else if (onComplete != null) {
                onComplete.run();
            }
        }
    }

    /**
     * Favorites load with no completion callback.
     */
    public void getMyFavorite() {
        getMyFavorite(null);
    }

    /**
     * Loads the hot keywords as chips; after success or failure it checks whether the autocomplete
     * cache needs refreshing.
     */
    public void getSearchKeywords() {
        if (Availability.isActivityAlive(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService
                            .getSearchKeywords(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Keywords>(mProgressView,
                            "getSearchKeyword") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            shouldUpdateAutoComplete();
                        }

                        @Override
                        public void onNext(Keywords keywords) {
                            super.onNext(keywords);

                            if (Availability.isActivityAlive(SearchActivity.this)) {
                                if (keywords.getConditions() != null) {
                                    for (Condition condition : keywords.getConditions()) {
                                        addKeywordsToFlex(
                                                mSearchFlexbox, condition.getKey());
                                    }
                                }
                            }
                            shouldUpdateAutoComplete();
                        }
                    });
        }
    }

    /**
     * Returns the keywords containing criteria, in input order; an empty criteria matches every
     * keyword.
     */
    public List<String> getSearchResultList(String criteria, List<String> allKeywords) {
        List<String> searchResultKeywords = new ArrayList<>();
        for (String keyword : allKeywords) {
            if (keyword.contains(criteria)) {
                searchResultKeywords.add(keyword);
            }
        }
        return searchResultKeywords;
    }

    /**
     * Logs out on the server; doFinally clears the local login whether the call succeeds, fails or
     * is cancelled.
     */
    public void logout() {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(mContext);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext, "authMemberLogout", false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The first recognized phrase goes into the search box and the button is clicked, so voice
        // searches follow the same record and search path as typed ones.
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String spokenText = results.get(0);

            mSearchEditText.setText(spokenText);
            mBtnSearch.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            LinearLayout container = findViewById(R.id.empltyresult_container);
            container.notify();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Ordering for the initial search: the favorites request starts first with
     * mIsWaitingFavoriteLoad set, and both its callback and the end of setup call
     * triggerInitialKeywordSearchIfReady, so the search runs from whichever comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (AccountManager.isLoggedIn(getApplicationContext())) {
            mIsWaitingFavoriteLoad = true;
            getMyFavorite(new Runnable() {
                @Override
                public void run() {
                    mIsWaitingFavoriteLoad = false;
                    triggerInitialKeywordSearchIfReady();
                }
            });
        }

        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);

        // Saved state wins over the intent, so a recreated screen restores the keyword and usage
        // it had.
        if (savedInstanceState != null) {
            mKeyword = savedInstanceState.getString(KEYWORD);
            mUsage = savedInstanceState.getString(USAGE);
        } else {
            Bundle bundle = getIntent().getBundleExtra(BUNDLE);
            if (bundle != null) {
                mKeyword = bundle.getString(KEYWORD);
                mUsage = bundle.getString(USAGE);
            }
        }
        LOG.d("mKeyword: " + mKeyword);
        LOG.d("mUsage: " + mUsage);

        bindView();
        mIsSearchUiReady = true;
        // Example: logged in with keyword "x", the favorites flag is still true here, so nothing
        // runs until the favorites callback clears it; logged out, the flag was never set and the
        // search runs now.
        if (!TextUtils.isEmpty(mKeyword)) {
            mHasPendingInitialKeywordSearch = true;
            triggerInitialKeywordSearchIfReady();
        }

        try {
            mSearchEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    try {
                        // A hardware enter key is handled on key down only and consumed,
                        // forwarding to the search button.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                            mBtnSearch.performClick();
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the static keyword and usage so onCreate can restore them after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEYWORD, mKeyword);
        outState.putString(USAGE, mUsage);
    }

    /**
     * The static keyword and usage are emptied when this screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        mUsage = "";
        mKeyword = "";
    }

    /**
     * Persists the record whenever the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        saveRecordToPrefs();
    }

    /**
     * Rebinds the poster grid on return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mVodItemAdapter != null) {
            mVodItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Does nothing when the activity is unavailable or no login is stored. On error result
     * "01003-997" the listener runs after 2 seconds, and after a successful refresh after 5 seconds.
     * On "01003-101" the user is logged out and asked to log in again.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if (Availability.isActivityAlive(this) && (AccountManager.getLogin(mContext) != null)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                            mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors of any other type end here with no callback.
                            if (!(e instanceof com.galvonex.ottPlayer.menu.exception.ResponseException)) return;
                            com.galvonex.ottPlayer.menu.exception.ResponseException responseException =
                                    ((com.galvonex.ottPlayer.menu.exception.ResponseException) e);
                            if (responseException.getResult().equals("01003-997")) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        OnCompleteListener closeActivityListener = listener;
                                        if (closeActivityListener != null) {
                                            closeActivityListener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (responseException.getResult().equals("01003-101")) {
                                // For this result code the local login is cleared through logout
                                // and the login dialog opens.
                                logout();
                                showLoginDialog(null);

                                AnalyticsHelper.sendEvent(mContext, "HamiVideo登入登出事件", "帳號", "登出", ((ResponseException) e).getResponseBody());

                            }
                        }

                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            WeakHandler handler = new WeakHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OnCompleteListener closeActivityListener = listener;
                                    if (closeActivityListener != null) closeActivityListener.onComplete();
                                }
                            }, 5000);
                        }
                    });
        }
    }

    /**
     * Serializes the record list to a JSON array string under search_record; addRecordKeyword
     * reads it back.
     */
    public void saveRecordToPrefs() {
        Type type = new TypeToken<List<String>>(){}.getType();
        Gson gson = new Gson();
        String json = gson.toJson(mSearchRecord, type);
        Prefs.put(mContext, "search_record", json);
    }

    /**
     * All-source search: resets the source tab and sorting, asks every source for its first
     * PAGE_SIZE rows with sort "3", and hands the answer to updateTabs, which clicks a tab to load
     * that source's page.
     */
    public void search(final String keyword) {
        if (Availability.isActivityAlive(this)) {
            mTabIndex = 0;
            mSorting = "3";
            String sessionId = AccountManager.getSessionId(mContext);
            AnalyticsHelper.sendEvent(mContext, "Keyword_Search", "搜尋", "搜尋關鍵字", keyword);

            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService
                            .searchAllSources(mContext, sessionId, mUsage, keyword, PAGE_SIZE, mSorting)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<SearchSourceResult.Response>(
                            mProgressView, "searchKeyword") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            // On a session error the same search is repeated once the session
                            // refresh calls back.
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        search(keyword);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(SearchSourceResult.Response response) {
                            super.onNext(response);
                            if (Availability.isActivityAlive(SearchActivity.this)) {
                                // Old rows are cleared first so nothing stale shows while the tab
                                // reload runs.
                                if (mItemAdapter != null) {
                                    mItemAdapter.clear();
                                }
                                if (mVodItemAdapter != null) {
                                    mVodItemAdapter.clear();
                                }
                                boolean hasResults = response.getResults() != null
                                        && response.getResults().size() > 0;
                                mResultContainerView.setVisibility(hasResults ? View.VISIBLE : View.GONE);
                                mEpgresultlayout.setVisibility(View.GONE);
                                if (hasResults) {
                                    mEmptyView.setVisibility(View.GONE);
                                    LOG.d("size: " + response.getResults().size());
                                    // Each source result is stamped with the keyword that produced
                                    // it.
                                    for (SearchSourceResult result : response.getResults()) {
                                        result.sourcerequeststring = keyword;
                                        LOG.d("result: " + result);
                                    }
                                    updateTabs(keyword, response.getResults());
                                    return;
                                }
                                // No source returned results: the empty view, an empty tab bar and
                                // the recommendation blocks are shown.
                                mEmptyView.setVisibility(View.VISIBLE);
                                updateTabs(keyword, new ArrayList<>());
                                updateEmptySearchResultPage();
                                if (Utils.getCurrentUserProfile() != null) {
                                    Utils.getCurrentUserProfile().childMode.equals("1");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Loads one page of one source. The start index comes from what is loaded, so page 0 replaces
     * the view and later pages append; the answer sets mMaxCount and goes to updateSearchResult.
     */
    public void search(final String keyword, final String dataType, final String dataSource) {

        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);

            // Switching source drops both adapters and all EPG state, so the new source starts
            // from an empty screen.
            if (!mDataSource.equals(dataSource)) {
                mDataSource = dataSource;
                mItemAdapter = null;
                mVodItemAdapter = null;
                resetEpgPagingState();
            }
            // mDataType is set before the request, so paging triggers and mUpdater already see the
            // new type while the answer is pending.
            mDataType = dataType;
            int startIndex = getSearchStartIndex(dataType);
            int endIndex = startIndex + PAGE_SIZE - 1;
            // EPG requests always use sort "3"; the sort tabs only change other sources.
            String sportingOption = "epg".equals(dataType) ? "3" : mSorting;

            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService
                            .searchKeyword(mContext, sessionId, mUsage, keyword,
                                    startIndex, endIndex, dataSource, sportingOption)))
                    // Any answer (a page, an error, or none when offline) lets the next page be
                    // asked for; until then a new trigger would repeat this start index.
                    .doOnEach(signal -> mIsLoadingNextPage = false)
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<SearchSourceResult.Response>(
                            mProgressView, "searchKeyword") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        search(keyword, dataType, dataSource);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(SearchSourceResult.Response response) {
                            super.onNext(response);
                            if (Availability.isActivityAlive(SearchActivity.this)) {

                                List<SearchSourceResult> results = response.getResults();
                                SearchSourceResult data = null;

                                if (results != null) {
                                    LOG.d("size: " + response.getResults().size());

                                    // Only the result whose data source equals the requested one
                                    // is used; if none matches, data stays null and
                                    // updateSearchResult takes its null path.
                                    for (SearchSourceResult result : response.getResults()) {
                                        if (result.getDataSource().equals(dataSource)) {
                                            data = result;
                                            break;
                                        }
                                    }

                                    if (data != null) {
                                        LOG.d("result: " + data);
                                        LOG.d("product size: " + (data.getResult() != null ? data.getResult().size() : 0));
                                        // EPG totals are summed over sections. Example: sections
                                        // with max 20, 10 and 50 give mMaxCount 80.
                                        if ("epg".equals(dataType) && data.getSections() != null) {
                                            int totalMaxCount = 0;
                                            for (SearchSourceResult section : data.getSections()) {
                                                if (section != null) {
                                                    totalMaxCount += section.getMaxCount();
                                                }
                                            }
                                            mMaxCount = totalMaxCount;
                                            LOG.d("EPG mMaxCount from sections sum: " + mMaxCount);
                                        } else {
                                            mMaxCount = data.getMaxCount();
                                        }
                                    }

                                }

                                updateSearchResult(data);
                            }
                        }
                    });
        }

    }

    /**
     * True only when an end time is known and lies before currentTimeMillis; the second end time
     * field is preferred with the first as fallback, and a null product or unknown end gives
     * false.
     */
    public static boolean isProductEndedBeforeNow(Product product, long currentTimeMillis) {
        if (product == null) {
            return false;
        }
        BaseDateTime endTime = product.getFirstProgram().getEndTimeAsDateTime2();
        if (endTime == null) {
            endTime = product.getFirstProgram().getEndTimeAsDateTime();
        }
        if (endTime == null) {
            return false;
        }
        return endTime.getMillis() < currentTimeMillis;
    }

    /**
     * Inclusive range test on the first program's times, each taken from the second field with the
     * first as fallback. A missing start or end counts as in range. Example: start 1000, end 2000
     * and now 2000 gives true.
     */
    public static boolean isProductInCurrentTimeRange(Product product, long currentTimeMillis) {
        if (product == null) {
            return false;
        }
        BaseDateTime startTime = product.getFirstProgram().getStartTimeAsDateTime2();
        if (startTime == null) {
            startTime = product.getFirstProgram().getStartTimeAsDateTime();
        }
        BaseDateTime endTime = product.getFirstProgram().getEndTimeAsDateTime2();
        if (endTime == null) {
            endTime = product.getFirstProgram().getEndTimeAsDateTime();
        }
        if (startTime == null || endTime == null) {
            return true;
        }
        long startTimeMillis = startTime.getMillis();
        long endTimeMillis = endTime.getMillis();
        return currentTimeMillis >= startTimeMillis
                && currentTimeMillis <= endTimeMillis;
    }

    /**
     * Gives a now or TSID row horizontal paging and restores its saved scroll offset; other rows
     * and views that are not a HorizontalScrollView are left alone.
     */
    private void bindHorizontalPaginationIfNeeded(View rowView, final SearchSourceResult sectionData) {
        if (!(rowView instanceof HorizontalScrollView) || sectionData == null) {
            return;
        }
        final String dataType = sectionData.getDataType();
        if (!EPG_SECTION_NOW.equals(dataType) && !EPG_SECTION_TSID.equals(dataType)) {
            return;
        }

        final HorizontalScrollView horizontalScrollView = (HorizontalScrollView) rowView;
        final String sectionKey = buildEpgSectionKey(sectionData);
        // The tag lets captureEpgHorizontalScrollPositions find this row by key before the next
        // rebuild.
        horizontalScrollView.setTag(sectionKey);

        Integer savedScrollX = mEpgHorizontalScrollPositions.get(sectionKey);
        final int lastScrollX = savedScrollX != null ? savedScrollX : 0;
        // One-element array so the listener can update it; a load fires only when the row is
        // scrolled further right than the last trigger's offset, starting from the restored
        // offset.
        final int[] lastTriggeredScrollX = {lastScrollX};
        horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View child = horizontalScrollView.getChildAt(0);
                if (child == null) {
                    return;
                }
                // The tree observer can report scrolls anywhere in the tree, so it acts only while
                // EPG results are shown.
                if (!"epg".equals(mDataType) || mEpgresultlayout.getVisibility() != View.VISIBLE) {
                    return;
                }

                int currentScrollX = horizontalScrollView.getScrollX();
                int rightDistance = child.getRight() - (horizontalScrollView.getWidth() + currentScrollX);
                // Example: content right 2000, row width 1080 and scrollX 850 leave 70 px, within
                // 80, so a page is requested if 850 is past the last trigger.
                if (rightDistance <= EPG_HORIZONTAL_END_THRESHOLD_PX
                        && currentScrollX > lastTriggeredScrollX[0]) {
                    if (hasMoreEpgPages()) {
                        lastTriggeredScrollX[0] = currentScrollX;
                        requestLoadNextPage();
                    }
                }
            }
        });

        // A saved offset is applied once, just before the row is next drawn; the listener removes
        // itself first.
        if (lastScrollX > 0) {
            final int restoredScrollX = lastScrollX;
            horizontalScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver observer = horizontalScrollView.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    }
                    horizontalScrollView.scrollTo(restoredScrollX, 0);
                    return true;
                }
            });
        }
    }

    /**
     * Refreshes autocomplete when its timestamp is absent or older than one day, otherwise
     * rebuilds the list from the cached JSON.
     */
    public void shouldUpdateAutoComplete() {
        if (Prefs.hasKey(mContext, "auto_complete_update_timestamp")) {
            String unixTime =
                    Prefs.getString(mContext, "auto_complete_update_timestamp");
            boolean isOlderThanOneDay =
                    Utils.isOlderThanOneDay(unixTime);

            if (isOlderThanOneDay) {
                getAutoCompleteFile();
            } else {
                String keywordSearch = Prefs.getString(mContext, "auto_complete_date");
                dataConvertToSearchList(keywordSearch);
            }
        } else {
            getAutoCompleteFile();
        }
    }

    /**
     * Shows the login dialog and hands it the listener, which may be null as refreshDeviceSession
     * passes.
     */
    public void showLoginDialog(OnNextListener listener) {
        LoginDialogFragment fragment = LoginDialogFragment.newInstance();
        fragment.setOnNextListener(listener);
        fragment.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
    }

    /**
     * Opens the subscribe dialog with the given product values and hands it the listener.
     */
    public void showSubscribeDialog(String productPk,
                                    String productGroupType,
                                    String relativeSalesProductGroupId,
                                    String packageName,
                                    OnNextListener listener) {
        SubscribeDialogFragment fragment =
                SubscribeDialogFragment.newInstance(productPk, productGroupType,
                        relativeSalesProductGroupId, packageName);
        fragment.setOnNextListener(listener);
        fragment.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    /**
     * Sort tab handler: highlights only the tapped tab, restarts from page 0, drops the poster
     * grid adapter so it is rebuilt, and reloads the current source with the new sort value.
     */
    @OnClick({R.id.tab_relevant, R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    public void sorting(View view) {
        for (View sortingTab : mSortingTabs) {
            sortingTab.setSelected(false);
        }

        view.setSelected(true);
        // The keyword comes from the search box, not from mKeyword.
        final String keyword = mSearchEditText.getText().toString();
        mPageNo = 0;
        mVodItemAdapter = null;
        switch (view.getId()) {
            case R.id.tab_relevant:
                // Sort values: relevant "3", latest "1", popular "0", score "2".
                mSorting = "3";

                // No reload until a source tab has set the data type and source.
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(mDataType) && !TextUtils.isEmpty(mDataSource)) {
                    search(keyword, mDataType, mDataSource);
                }
                break;
            case R.id.tab_latest:
                mSorting = "1";

                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(mDataType) && !TextUtils.isEmpty(mDataSource)) {
                    search(keyword, mDataType, mDataSource);
                }
                break;
            case R.id.tab_popular:
                mSorting = "0";

                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(mDataType) && !TextUtils.isEmpty(mDataSource)) {
                    search(keyword, mDataType, mDataSource);
                }
                break;
            case R.id.tab_score:
                mSorting = "2";

                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(mDataType) && !TextUtils.isEmpty(mDataSource)) {
                    search(keyword, mDataType, mDataSource);
                }
                break;
        }
    }

    /**
     * Fills the empty-result area with recommendation blocks: type "30" builds a grid from a
     * further recommend request, "19" a grid from the block itself and "2901" a banner; other
     * types add nothing.
     */
    public void updateEmptySearchResultPage() {

        if (Availability.isActivityAlive(this)) {
            try {

                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getSearchEmptyRecommend(mContext)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView, "getSearchEmptyRecommend") {
                            // An error empties the area so old recommendations do not stay.
                            @Override
                            public void onError(Throwable e) {

                                super.onError(e);

                                LinearLayout layout = findViewById(R.id.empltyresult_container);
                                layout.removeAllViews();
                            }


                            @Override
                            public void onNext(UIInfo.Response response) {
                                super.onNext(response);

                                if (Availability.isActivityAlive(SearchActivity.this)) {

                                    LinearLayout layout = findViewById(R.id.empltyresult_container);
                                    // Cleared before building, so each answer replaces the
                                    // previous blocks.
                                    layout.removeAllViews();

                                    LayoutInflater inflater = LayoutInflater.from(mContext);

                                    for (int i = 0; i < response.getUiInfoList().size(); i++) {
                                        if (response.getUiInfoList().get(i).getType().equals("30")) {

                                            String token = response.getUiInfoList().get(i).getMoreId();
                                            String sortingOption = "5";


                                            String sessionID = AccountManager.getSessionId(mContext);
                                            // Blocking request that uses the block's more id as
                                            // token and sort value "5".
                                            List<ProductLite> re = OttService.getMyRecommendBlocking(SearchActivity.this, sessionID, sortingOption, token);

                                            ArrayList<Element> array = new ArrayList<>();
                                            // j counts only elements that pass the Utils.isExpired
                                            // check, so at most 8 are kept. The loop still walks
                                            // the rest of the list but adds nothing more. A failed
                                            // fetch (null) builds the grid empty, as an empty list does.
                                            int j = 0;
                                            for (int m = 0; re != null && m < re.size(); m++) {
                                                if (j < 8) {
                                                    Element element = new Element();
                                                    element.setAdditionalTag(re.get(m).additionalTag);
                                                    element.allCategory = re.get(m).allCategory;
                                                    element.setCategory(re.get(m).category);
                                                    element.setCategoryStyle(re.get(m).categoryStyle);
                                                    element.setContentCount(re.get(m).contentCount);
                                                    element.setContentId(re.get(m).contentId);
                                                    element.setContentPk(re.get(m).contentPk);
                                                    element.setDescription(re.get(m).description);
                                                    element.setDisplaySeries(re.get(m).displaySeries);
                                                    element.endTime = re.get(m).endTime;
                                                    element.startTime = re.get(m).startTime;
                                                    element.setFreeProduct(re.get(m).freeProduct);
                                                    element.setImageId(re.get(m).imageId);
                                                    element.setImdbRating(re.get(m).imdbRating);
                                                    element.setIsAdult(re.get(m).isAdult);
                                                    element.isSpeedup = re.get(m).isSpeedup;
                                                    element.setLength(re.get(m).length);
                                                    element.setListPrice(re.get(m).listPrice);
                                                    element.liveType = re.get(m).liveType;
                                                    element.setPlayingTimes(re.get(m).playingTimes);
                                                    element.setProductId(re.get(m).productId);
                                                    element.setProductName(re.get(m).productName);
                                                    element.setTitle(re.get(m).productName);
                                                    element.productNameEn = re.get(m).productNameEn;
                                                    element.setProductType(re.get(m).productType);
                                                    element.relativeSalesProductGroupInfo = re.get(m).relativeSalesProductGroupInfo;
                                                    element.setScore(re.get(m).score);
                                                    element.setSeriesDone(re.get(m).seriesDone);
                                                    element.setSubCategory(re.get(m).subcategory);
                                                    element.setTagImageId(re.get(m).tagImageId);
                                                    element.setVodType(re.get(m).vodType);
                                                    element.setActionType("2");

                                                    if (Utils.isExpired(element.comingupStime,element.getStartTime(), element.displayStart)) {
                                                        j++;
                                                        array.add(element);
                                                    }

                                                }

                                            }

                                            UIInfo rel30info = new UIInfo();
                                            rel30info.setElements(array);
                                            // The kept elements are drawn with the same grid
                                            // builder as type "19".
                                            ElementBuilder.buildRentMovieGrid(mContext, inflater, layout, null, rel30info, false);
                                        } else if (response.getUiInfoList().get(i).getType().equals("19")) {
                                            ElementBuilder.buildRentMovieGrid(mContext, inflater, layout, null, response.getUiInfoList().get(i), false);
                                        } else if (response.getUiInfoList().get(i).getType().equals("2901")) {
                                            ElementBuilder.buildSingleBanner_2901(mContext, inflater, layout, null, response.getUiInfoList().get(i),null);
                                        }


                                    }

                                }


                            }

                        });


            } catch (Exception e) {

                e.printStackTrace();

            }
        }


    }

    /**
     * Renders one page by data type. EPG pages merge into mMergedEpgResult and every row is
     * rebuilt; liveChannel and other pages create their adapter on the first answer and afterwards
     * replace on page 0 or append. A null result, meaning no entry for the requested source, is
     * handled first.
     */
    public void updateSearchResult(SearchSourceResult result) {

        if (Availability.isActivityAlive(this)) {
            for (int i = 0; i < mSearchResultRecyclerView.getItemDecorationCount(); i++) {
                mSearchResultRecyclerView.removeItemDecorationAt(i);
            }
            if (result == null) {
                // Null EPG page with pages left: retried up to EPG_NULL_PAGE_AUTO_RETRY_MAX times,
                // then mMaxCount is clamped so hasMoreEpgPages turns false. Example: 72 loaded of
                // 80 gives two retries, and a third null sets max to 72.
                if ("epg".equals(mDataType)) {
                    mEpgresultlayout.setVisibility(View.VISIBLE);
                    if (hasMoreEpgPages() && mEpgNullPageAutoRetryCount < EPG_NULL_PAGE_AUTO_RETRY_MAX) {
                        mEpgNullPageAutoRetryCount++;
                        LOG.d("updateSearchResult() null EPG page, auto retry "
                                + mEpgNullPageAutoRetryCount + "/" + EPG_NULL_PAGE_AUTO_RETRY_MAX
                                + ", loaded=" + mLoadedEpgCount
                                + ", max=" + mMaxCount);
                        requestLoadNextPage();
                    } else {
                        mMaxCount = mLoadedEpgCount;
                        LOG.d("updateSearchResult() null EPG page stop auto retry, clamp max to loaded=" + mLoadedEpgCount);
                    }
                } else {
                    // Other data types with no result hide the sort tabs and the EPG area.
                    mSortingTabsContainer.setVisibility(View.GONE);
                    mEpgresultlayout.setVisibility(View.GONE);
                }

                return;
            }

            mSortingTabsContainer.setVisibility(View.GONE);
            mEpgresultlayout.setVisibility(View.GONE);

            if ("epg".equals(result.getDataType())) {
                mEpgNullPageAutoRetryCount = 0;
                mSortingTabsContainer.setVisibility(View.GONE);
                mEpgresultlayout.setVisibility(View.VISIBLE);
                // Offsets are saved before removeAllViews destroys the rows.
                captureEpgHorizontalScrollPositions();
                int previousLoadedEpgCount = mLoadedEpgCount;
                mergeEpgPageResult(result);
                boolean hasUnfilledEpgRow = false;
                // A row counts as unfilled when its section type is present but the first section
                // of that type has no products.
                if (mMergedEpgResult != null && mMergedEpgResult.getSections() != null) {
                    List<SearchSourceResult> mergedSections = mMergedEpgResult.getSections();
                    for (SearchSourceResult mergedSection : mergedSections) {
                        if (mergedSection == null) {
                            continue;
                        }
                        if (!hasSectionWithRows(mergedSections, mergedSection.getDataType())
                                && hasSectionDeclared(mergedSections, mergedSection.getDataType())) {
                            hasUnfilledEpgRow = true;
                            break;
                        }
                    }
                }
                // Stops paging when a later page added nothing and no declared section is empty.
                // Example: 72 loaded both before and after page 2 sets mMaxCount to 72.
                if (mPageNo > 0
                        && mLoadedEpgCount <= previousLoadedEpgCount
                        && !hasUnfilledEpgRow) {
                    mMaxCount = mLoadedEpgCount;
                }
                LayoutInflater inflater = LayoutInflater.from(mContext);

                mEpgresult_container.removeAllViews();
                List<SearchSourceResult> epgResults =
                        mMergedEpgResult != null ? mMergedEpgResult.getSections() : null;
                if (epgResults != null) {
                    for (int i = 0; i < epgResults.size(); i++) {
                        // A builder may add no view, so the child count shows whether this section
                        // got a row, and the last child is taken as that row.
                        int childCountBefore = mEpgresult_container.getChildCount();
                        if (epgResults.get(i).getDataType().equals(EPG_SECTION_NOW)) {
                            ElementBuilder.buildSearchEpgNowCard(mContext, inflater, mEpgresult_container, epgResults.get(i), null);
                        } else if (epgResults.get(i).getDataType().equals(EPG_SECTION_TSID)) {
                            ElementBuilder.buildSearchEpgTSIDCard(mContext, inflater, mEpgresult_container, epgResults.get(i), null);
                        } else {
                            ElementBuilder.buildSearchEpgUNSHOWCard(mContext, inflater, mEpgresult_container, epgResults.get(i), null);
                        }
                        if (mEpgresult_container.getChildCount() > childCountBefore) {
                            View rowView = mEpgresult_container.getChildAt(mEpgresult_container.getChildCount() - 1);
                            bindHorizontalPaginationIfNeeded(rowView, epgResults.get(i));
                        }
                    }

                    // Absent or empty sections request another page at once; the top-up counter is
                    // zeroed either way.
                    if (shouldAutoLoadForEmptyEpgCards(epgResults)) {
                        mEpgUnshowAutoTopUpCount = 0;
                        LOG.d("EPG auto paging triggered: " + buildEpgAutoLoadReason(epgResults));
                        requestLoadNextPage();
                    } else {
                        mEpgUnshowAutoTopUpCount = 0;
                    }
                }
            } else if ("liveChannel".equals(result.getDataType())) {
                resetEpgPagingState();
                mSortingTabsContainer.setVisibility(View.GONE);
                mEpgresultlayout.setVisibility(View.GONE);
                mEpgresult_container.removeAllViews();
                List<Product> products = new ArrayList<>();
                long date = System.currentTimeMillis();
                // liveChannel rows go to the channel adapter, which is built once with its click
                // handler.
                for(Product product : result.getResult()) {
                    products.add(product);
                }
                if (mItemAdapter == null) {
                    mItemAdapter =
                            ElementBuilder.buildSearchChannel(mContext, mSearchResultRecyclerView,
                                    products, new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            Product product = (Product) data;
                                            // Items whose live or VOD type is "vr" open through
                                            // getContentURL_830vr, others through ElementHandler.
                                            if (product.getliveType().equals("vr") || product.getvodType().equals("vr")) {
                                                getContentURL_830vr(SearchActivity.this, product.getContentPk(), product.getProductId(), new OnCompleteListener() {
                                                    @Override
                                                    public void onComplete() {

                                                    }
                                                });
                                            } else {
                                                ElementHandler.handle(mContext, product);
                                            }

                                        }
                                    });
                } else {
                    // Page 0 replaces the rows, later pages append.
                    if (mPageNo == 0) {
                        mItemAdapter.clear();
                    }
                    mItemAdapter.addAll(products);
                }
            } else {
                // Any other data type is shown as a poster grid with the sort tabs.
                resetEpgPagingState();
                mSortingTabsContainer.setVisibility(View.VISIBLE);
                mEpgresultlayout.setVisibility(View.GONE);
                mEpgresult_container.removeAllViews();

                // Each product is stamped with the current keyword before it reaches the grid.
                for (int i = 0; i < result.getResult().size(); i++) {
                    result.getResult().get(i).unifyposter_dataSource = mKeyword;
                }
                if (mVodItemAdapter == null) {
                    mVodItemAdapter =
                            ElementBuilder.buildRentMovieGrid_searchresult(mContext, mSearchResultRecyclerView, result, mKeyword);
                } else {
                    if (mPageNo == 0) {
                        mVodItemAdapter.clear();
                    }
                    mVodItemAdapter.addAll(result.getResult());
                }
            }
        }
    }

    /**
     * Single gate for every page-load trigger. For EPG it refuses once no page is left. The flag
     * blocks repeat triggers until the search that mUpdater runs DELAY_TIME (500 ms) later gets
     * its answer, or until mUpdater finds no page to ask for.
     */
    private void requestLoadNextPage() {
        if ("epg".equals(mDataType) && !hasMoreEpgPages()) {
            return;
        }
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

    /**
     * Forgets merged sections, counters and saved row offsets; called on a source change, a source
     * tab click and any non-EPG result.
     */
    private void resetEpgPagingState() {
        mMergedEpgResult = null;
        mLoadedEpgCount = 0;
        mEpgUnshowAutoTopUpCount = 0;
        mEpgNullPageAutoRetryCount = 0;
        (mEpgHorizontalScrollPositions).clear();
    }

    /**
     * Records the horizontal offset of each tagged scrolling row under its section key, replacing
     * earlier entries.
     */
    private void captureEpgHorizontalScrollPositions() {
        (mEpgHorizontalScrollPositions).clear();
        for (int i = 0; i < mEpgresult_container.getChildCount(); i++) {
            View child = mEpgresult_container.getChildAt(i);
            if (child instanceof HorizontalScrollView && child.getTag() instanceof String) {
                mEpgHorizontalScrollPositions.put((String) child.getTag(), child.getScrollX());
            }
        }
    }

    /**
     * Key "dataType|title" with null parts as empty strings, so epg_tsid with title A gives
     * "epg_tsid|A"; sections with equal type and title share one entry.
     */
    private String buildEpgSectionKey(SearchSourceResult section) {
        if (section == null) {
            return "";
        }
        String dataType = section.getDataType() != null ? section.getDataType() : "";
        String title = section.title != null ? section.title : "";
        return dataType + "|" + title;
    }

    /**
     * Start index for the next request: 0 on page 0, the loaded count for EPG, the channel adapter
     * size for liveChannel, else the poster adapter size. Example: 36 poster rows loaded gives
     * start 36 and end 71.
     */
    private int getSearchStartIndex(String dataType) {
        if (mPageNo <= 0) {
            return 0;
        }
        if ("epg".equals(dataType)) {
            return mLoadedEpgCount;
        }
        if (mItemAdapter != null && "liveChannel".equals(dataType)) {
            return mItemAdapter.getItemCount();
        }
        if (mVodItemAdapter != null) {
            return mVodItemAdapter.getItemCount();
        }
        return 0;
    }

    /**
     * Sum of product counts over sections; null sections and null product lists count as 0.
     */
    private int getLoadedEpgCount(SearchSourceResult result) {
        if (result == null || result.getSections() == null) {
            return 0;
        }
        int total = 0;
        for (SearchSourceResult section : result.getSections()) {
            if (section != null && section.getResult() != null) {
                total += section.getResult().size();
            }
        }
        return total;
    }

    /**
     * On page 0 or with no merged result the page becomes the merged result; later pages append
     * products by section type and add new types. Example: merged now 5, tsid 10 plus page now 3,
     * unshow 4 gives now 8, tsid 10, unshow 4 and loaded 22.
     */
    private void mergeEpgPageResult(SearchSourceResult result) {
        if (result == null) {
            return;
        }
        if (mMergedEpgResult == null || mPageNo == 0) {
            mMergedEpgResult = result;
            mLoadedEpgCount = getLoadedEpgCount(result);
            return;
        }

        List<SearchSourceResult> currentSections = mMergedEpgResult.getSections();
        List<SearchSourceResult> newSections = result.getSections();
        // A page without sections keeps the merged result and only recounts.
        if (newSections == null) {
            mLoadedEpgCount = getLoadedEpgCount(mMergedEpgResult);
            return;
        }
        if (currentSections == null) {
            currentSections = new ArrayList<>();
            mMergedEpgResult.setSections(currentSections);
        }

        for (SearchSourceResult newSection : newSections) {
            if (newSection == null) {
                continue;
            }
            // Sections are matched by data type alone, so the first matching section collects all
            // later products of that type.
            SearchSourceResult existingSection = findSectionByDataType(currentSections, newSection.getDataType());
            if (existingSection == null) {
                currentSections.add(newSection);
                continue;
            }
            List<Product> newProducts = newSection.getResult();
            if (newProducts == null || newProducts.isEmpty()) {
                continue;
            }
            if (existingSection.getResult() == null) {
                existingSection.setResult(new ArrayList<Product>());
            }
            existingSection.getResult().addAll(newProducts);
        }

        mLoadedEpgCount = getLoadedEpgCount(mMergedEpgResult);
    }

    /**
     * First non-null section with an equal data type, compared null-safely, or null when none
     * matches.
     */
    private SearchSourceResult findSectionByDataType(List<SearchSourceResult> sections, String dataType) {
        for (SearchSourceResult section : sections) {
            if (section != null && TextUtils.equals(section.getDataType(), dataType)) {
                return section;
            }
        }
        return null;
    }

    /**
     * Decides auto paging: false with no pages left; true on page 0 when any of the three section
     * types is absent; otherwise true when a present section has no rows. Example: page 0 with now
     * and tsid but no unshow returns true.
     */
    private boolean shouldAutoLoadForEmptyEpgCards(List<SearchSourceResult> epgResults) {
        if (epgResults == null || !hasMoreEpgPages()) {
            return false;
        }
        boolean hasNow = hasSectionDeclared(epgResults, EPG_SECTION_NOW);
        boolean hasTsid = hasSectionDeclared(epgResults, EPG_SECTION_TSID);
        boolean hasUnshow = hasSectionDeclared(epgResults, EPG_SECTION_UNSHOW);
        boolean nowHasRows = !hasNow || hasSectionWithRows(epgResults, EPG_SECTION_NOW);
        boolean tsidHasRows = !hasTsid || hasSectionWithRows(epgResults, EPG_SECTION_TSID);
        boolean unshowHasRows = !hasUnshow || hasSectionWithRows(epgResults, EPG_SECTION_UNSHOW);
        if (mPageNo == 0 && (!hasNow || !hasTsid || !hasUnshow)) {
            return true;
        }
        return !nowHasRows || !tsidHasRows || !unshowHasRows;
    }

    /**
     * Builds the log text for an auto-load, for example "emptyCards=[epg_tsid, epg_unshow],
     * loaded=36/80, page=1"; it does not change paging.
     */
    private String buildEpgAutoLoadReason(List<SearchSourceResult> epgResults) {
        if (epgResults == null) {
            return "sections=null";
        }
        boolean hasNowSection = hasSectionDeclared(epgResults, EPG_SECTION_NOW);
        boolean hasTsidSection = hasSectionDeclared(epgResults, EPG_SECTION_TSID);
        boolean hasUnshowSection = hasSectionDeclared(epgResults, EPG_SECTION_UNSHOW);
        boolean nowHasRows = hasSectionWithRows(epgResults, EPG_SECTION_NOW);
        boolean tsidHasRows = hasSectionWithRows(epgResults, EPG_SECTION_TSID);
        boolean unshowHasRows = hasSectionWithRows(epgResults, EPG_SECTION_UNSHOW);
        boolean unshowTopUpEligible = hasUnshowSection
                && unshowHasRows
                && mLoadedEpgCount < mMaxCount;

        List<String> emptyCards = new ArrayList<>();
        if (hasNowSection && !nowHasRows) {
            emptyCards.add(EPG_SECTION_NOW);
        }
        if (hasTsidSection && !tsidHasRows) {
            emptyCards.add(EPG_SECTION_TSID);
        }
        if (hasUnshowSection && !unshowHasRows) {
            emptyCards.add(EPG_SECTION_UNSHOW);
        }

        List<String> pendingCards = new ArrayList<>();
        if (mPageNo == 0) {
            if (!hasNowSection) {
                pendingCards.add(EPG_SECTION_NOW);
            }
            if (!hasTsidSection) {
                pendingCards.add(EPG_SECTION_TSID);
            }
            if (!hasUnshowSection) {
                pendingCards.add(EPG_SECTION_UNSHOW);
            }
        }

        StringBuilder builder = new StringBuilder();
        if (!emptyCards.isEmpty()) {
            builder.append("emptyCards=").append(emptyCards);
        }
        if (!pendingCards.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("pendingSections=").append(pendingCards);
        }
        if (unshowTopUpEligible) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("unshowTopUp=").append(mEpgUnshowAutoTopUpCount).append("/").append(EPG_UNSHOW_AUTO_TOP_UP_MAX_PAGES);
        }
        if (builder.length() > 0) {
            builder.append(", ");
        }
        builder.append("loaded=").append(mLoadedEpgCount)
                .append("/").append(mMaxCount)
                .append(", page=").append(mPageNo);
        return builder.toString();
    }

    /**
     * True while pages remain, the unshow section is present with rows and the top-up count is
     * under its cap.
     */
    private boolean shouldAutoTopUpUnshow(List<SearchSourceResult> epgResults) {
        return epgResults != null
                && hasMoreEpgPages()
                && hasSectionDeclared(epgResults, EPG_SECTION_UNSHOW)
                && hasSectionWithRows(epgResults, EPG_SECTION_UNSHOW)
                && mEpgUnshowAutoTopUpCount < EPG_UNSHOW_AUTO_TOP_UP_MAX_PAGES;
    }

    /**
     * Looks only at the first section of the type: true when it has at least one product, false
     * when the type is absent.
     */
    private boolean hasSectionWithRows(List<SearchSourceResult> epgResults, String dataType) {
        if (epgResults == null) {
            return false;
        }
        for (SearchSourceResult sectionResult : epgResults) {
            if (sectionResult != null && TextUtils.equals(sectionResult.getDataType(), dataType)) {
                List<Product> products = sectionResult.getResult();
                return products != null && !products.isEmpty();
            }
        }
        return false;
    }

    /**
     * False until a positive max is known, so EPG paging stays off until a page has set mMaxCount.
     */
    private boolean hasMoreEpgPages() {
        return mMaxCount > 0 && mLoadedEpgCount < mMaxCount;
    }

    /**
     * True when any section has the data type, whether or not it has products.
     */
    private boolean hasSectionDeclared(List<SearchSourceResult> epgResults, String dataType) {
        if (epgResults == null) {
            return false;
        }
        for (SearchSourceResult sectionResult : epgResults) {
            if (sectionResult != null && TextUtils.equals(sectionResult.getDataType(), dataType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the pending intent keyword search once every condition holds, through the search button
     * so it records and searches like a tap, then clears the pending flag so it runs once.
     */
    private void triggerInitialKeywordSearchIfReady() {
        if (mHasPendingInitialKeywordSearch
                && mIsSearchUiReady
                && !mIsWaitingFavoriteLoad
                && !TextUtils.isEmpty(mKeyword)) {
            mSearchEditText.setText(mKeyword);
            mBtnSearch.performClick();
            mHasPendingInitialKeywordSearch = false;
        }
    }

    /**
     * Without microphone permission, a toast is shown and the permission requested with code 777,
     * and no recognizer starts on this call.
     */
    private void displaySpeechRecognizer() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "語音輸入需要麥克風權限(可在手機設定頁面開啟)", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(this , new String[]{Manifest.permission.RECORD_AUDIO} , 777);
            return;
        }

        // Free-form recognizer whose result returns to onActivityResult under SPEECH_REQUEST_CODE.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        startActivityForResult(intent, SPEECH_REQUEST_CODE);
    }

    /**
     * Selects only the given sort tab.
     */
    public void updateSortingState(View view) {
        if (Availability.isActivityAlive(this)) {
            for (View sortingTab : mSortingTabs) {
                sortingTab.setSelected(false);
            }
            view.setSelected(true);
        }
    }
    /**
     * Rebuilds the source tab bar with one tab per result labeled with its data source; each tab
     * resets paging, sort and EPG state before searching its source. After building, the tab at
     * mTabIndex is clicked so its first page loads.
     */
    public void updateTabs(final String keyword, final List<SearchSourceResult> results) {
        if (Availability.isActivityAlive(this)) {
            mSearchResultContainerView.setVisibility(View.VISIBLE);
            mTabsContainer.removeAllViews();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            // An empty list leaves the bar empty and loads nothing.
            if (results.size() > 0) {
                final View[] tabs = new View[results.size()];
                final TextView[] tabTitles = new TextView[results.size()];
                final TextView[] underlines = new TextView[results.size()];

                int index = 0;
                for (final SearchSourceResult result : results) {
                    final View tab = inflater.inflate(R.layout.tab_search, null);
                    final TextView tabTitle = tab.findViewById(R.id.tab);
                    final TextView underline = tab.findViewById(R.id.underline);
                    tabTitle.setText(result.getDataSource());
                    final int tabIndex = index;
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTabIndex = tabIndex;
                            mPageNo = 0;

                            mSorting = "3";
                            resetEpgPagingState();
                            // The relevant sort tab is highlighted again to match mSorting "3".
                            updateSortingState(mSortingTabs[0]);

                            for (TextView tabTitle : tabTitles) {
                                tabTitle.setSelected(false);
                            }
                            for (TextView underline : underlines) {
                                underline.setVisibility(View.GONE);
                            }
                            LOG.d("onTabSelected() tab: " + tabTitle.getText());
                            tabTitle.setSelected(true);
                            underline.setVisibility(View.VISIBLE);
                            search(keyword, result.getDataType(), result.getDataSource());
                        }
                    });
                    tabs[index] = tab;
                    tabTitles[index] = tabTitle;
                    underlines[index] = underline;
                    mTabsContainer.addView(tab);
                    index++;
                }
                // Guards against mTabIndex reaching past the new tab count.
                if (tabs.length > mTabIndex) {
                    tabs[mTabIndex].performClick();
                }
            }
        }
    }

}
