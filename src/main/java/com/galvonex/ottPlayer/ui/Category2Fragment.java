package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.util.LOG;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class Category2Fragment extends BaseFragment {
    private static final String MENU_ID = "menu_id";
    private static final String MENU_INFO = "menu_info";
    private static final String UI_INFO = "ui_info";
    private static final String IS_CHANGE_COLOR = "is_change_color";
    private static final String TAB_INDEX = "tab_index";
    private static final String SUB_TAB_INDEX = "sub_tab_index";
    private static final String FILTER_TYPE = "filter_type";
    private static final String ELEMENT = "element";
    private static final int DELAY_TIME = 1000;
    /**
     * These statics are shared by every instance and outlive any single fragment, so a new
     * fragment starts with whatever the previous one left.
     */
    public static FrameLayout fl_fullimage;
    public static RecyclerView g_mRecyclerView;
    static int systimeupdatecount = 0;
    public static UIInfo testuiinfo;
    /**
     * Static, so cached entries are shared by all instances for the life of the process.
     */
    private static Map<String, RecommendVod> Recommend3CacheMaps = new HashMap<>();
    public static int OlympicIndex = 0;
    public static String OlympicPGKEY = "";
    public static String OlympicFROMNOW = "fromNow=1";
    public static TimerTask olympiccountdowntask = null;
    public static String mCurrentMenuId = "";
    /**
     * Read by CheckInsideMainMenu together with mCurrentMenuId.
     */
    public static boolean isResumed = false;
    boolean bUserSelect = false;
    ContentUrl contenturl_2401 = null;
    private WeakHandler mHandler = new WeakHandler();
    ArrayList<String> UsedRecommendProductId = new ArrayList<String>();
    /**
     * Only schedules the load on the handler; mUpdater makes the actual request.
     */
    EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A page request is already queued or running, so this scroll event is dropped to keep
            // a second request for the same count from being posted.
            if (isLoadingNextPage(Category2Fragment.this)) {
                return;
            }
            // The flag goes up before posting so that scroll events arriving during the 300 ms
            // delay are ignored as well.
            setIsLoadingNextPage(Category2Fragment.this, true);
            if (getHandler(Category2Fragment.this) != null) {
                getHandler(Category2Fragment.this).postDelayed(mUpdater, 300);
            } else {
                // With no handler nothing would run mUpdater to clear the flag, so it is reset
                // here; otherwise paging would stay blocked for good.
                setIsLoadingNextPage(Category2Fragment.this, false);
            }

        }
    };
    // Loads the next page of the current menu while more items remain.
    Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Fetches only while the response's maximum record count exceeds the items loaded
                // so far. For example, a maximum of 120 with 40 loaded asks again passing 40,
                // while 120 of 120 requests nothing. A null response also stops paging.
                if (getUIInfoResponse(Category2Fragment.this) != null
                        && getUIInfoResponse(Category2Fragment.this).getMaxRecCountValue() > getFilterItemCount(Category2Fragment.this)) {
                    // The menu id comes from the first source that is set: the selected category,
                    // then getMenuId2, then the menu info, then the element link.
                    if (getSelectedCategory(Category2Fragment.this) != null) {
                        getUILayoutById(getSelectedCategory(Category2Fragment.this).getMenuId(),
                                getFilterType(Category2Fragment.this), getFilterItemCount(Category2Fragment.this));
                    } else if (!TextUtils.isEmpty(getMenuId2(Category2Fragment.this))) {
                        getUILayoutById(getMenuId2(Category2Fragment.this),
                                getFilterType(Category2Fragment.this), getFilterItemCount(Category2Fragment.this));
                    } else if (getMenuInfo(Category2Fragment.this) != null) {
                        getUILayoutById(getMenuInfo(Category2Fragment.this).getMenuId(),
                                getFilterType(Category2Fragment.this), getFilterItemCount(Category2Fragment.this));
                    } else {
                        // With no element or an empty link, the request still goes out with an
                        // empty menu id instead of being skipped.
                        getUILayoutById((getElement(Category2Fragment.this) != null
                                        && !TextUtils.isEmpty(getElement(Category2Fragment.this).getLink()))
                                        ? getElement(Category2Fragment.this).getLink() : "",
                                getFilterType(Category2Fragment.this), getFilterItemCount(Category2Fragment.this));
                    }
                }
            } finally {
                // Cleared in finally so that a thrown request, or a run that fetched nothing,
                // still lets the next scroll trigger loading again.
                setIsLoadingNextPage(Category2Fragment.this, false);
            }
        }
    };

    @BindView(R.id.btn_exitchildmode)
    Button btn_exitchildmode;
    AlertDialog alertDialog = null;
    public CategoryActivity parentactivity;
    private AutoScrollViewPager mMainBannerViewPager;
    private AutoScrollViewPager mArBannerViewPager;
    int fifa3412_selectedindex = 0;
    int wbc341201_selectedindex = 0;
    int fifa341202_selectedindex = 0;
    boolean bUserSelect_341202 = false;
    Boolean Type19;
    HashMap VarHashMap;
    String Type19_getmoreid = "";
    int retrycount = 0;

    public String Olympic3410_pgDate = "";  // 所選的日期
    public String Olympic3410_pgKey = "";   // 所選的中華隊
    public String Olympic3410_pgName = "";  // 所選的中華隊
    public String Olympic3410_pgKey_all = "";  // 全部賽事
    public String Olympic3410_pgName_all = "";  // 全部賽事
    public String Olympic3410_channelVoiceType = "0";  // 所選的播音語言
    public String WBC341001_pgDate = "";  // 所選的日期
    public String WBC341001_pgKey = "";   // 所選的中華隊
    public String WBC341001_pgName = "";  // 所選的中華隊
    public String WBC341001_pgKey_all = "";  // 全部賽事
    public String WBC341001_pgName_all = "";  // 全部賽事
    public String WBC341001_channelVoiceType = "0";  // 所選的播音語言
    public View rootview = null;
    public ArrayList<View> g_type3412views;
    public ArrayList<View> g_type341202views;
    public ArrayList<View> g_type341201views;
    private UIInfo.Response mUIInfo;
    private UIInfo.Response mUIInfoResponse;
    private boolean mIsAuthorization = false;
    private Category mSelectedCategory;
    private String mMenuId;
    private String mPreviousMenuId;
    public boolean mIsChangeColor = false;
    private BaseViewProvider mViewProvider;
    private MenuInfo mMenuInfo;
    private ArrayList<AutoScrollViewPager> mSmallBannerViewPager;
    private int mTabIndex = 0;
    private int mSubTabIndex = 0;
    private boolean mPause = false;
    private int mFilterItemCount;
    private String mFilterType = "";
    private String mPreviousFilterType;
    private boolean mIsProcessing;
    private boolean mIsLoadingNextPage = false;
    private UiInfoAdapter mUiInfoAdapter;
    private ItemAdapter mSeenChannelAdapter;
    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private VoteDialogFragment mVoteDialog;
    private AlertDialog mOlympicFilterDialog;
    private LinearLayout mTvCollectionContainer;
    private Element mElement;
    private ChannelReorderDialogFragment mChannelReorderDialog;
    private long mMyFavoriteTimeStamp;
    private WideModeReceiver mWideModeReceiver = new WideModeReceiver();
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.progress2)
    View mProgress2View;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    @BindView(R.id.scrollview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.sub_tabs)
    LinearLayout mSubTabsContainer;
    @BindViews({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    View[] mFilterTabs;
    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;
    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;
    @BindView(R.id.tab_popular)
    View mFilterTabPopular;
    @BindView(R.id.tab_score)
    View mFilterTabScore;
    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;
    private View[] mDateTabViews;

    private int SCHEDULEDAYS = 17;
    private int DEFAULT_TAB_INDEX = 0;


    /**
     * These static accessors take the fragment explicitly. The nested listener, the runnable and
     * other callers reach private state only through them.
     */
    public static Category getSelectedCategory(Category2Fragment category2Fragment) {
        return category2Fragment.mSelectedCategory;
    }

    public static LinearLayout getTvCollectionContainer(Category2Fragment category2Fragment) {
        return category2Fragment.mTvCollectionContainer;
    }

    public static ArrayList getSmallBannerViewPager(Category2Fragment category2Fragment) {
        return category2Fragment.mSmallBannerViewPager;
    }

    public static int getTabIndex(Category2Fragment category2Fragment) {
        return category2Fragment.mTabIndex;
    }

    /**
     * True only when the static mCurrentMenuId is a key of MainActivity.mMenuMaps and isResumed is
     * set. Both are static, so the answer reflects whichever instance wrote them last.
     */
    public static boolean CheckInsideMainMenu() {

        try {
            for (String s : MainActivity.mMenuMaps.keySet()) {
                if (s.equals(mCurrentMenuId) && isResumed) {
                    LOG.d("CheckInsideMainMenu= true");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LOG.d("CheckInsideMainMenu= false");
        return false;
    }

    public static UIInfo.Response getUIInfo(Category2Fragment category2Fragment) {
        return category2Fragment.mUIInfo;
    }

    public static UIInfo.Response getUIInfoResponse(Category2Fragment category2Fragment) {
        return category2Fragment.mUIInfoResponse;
    }

    public static UiInfoAdapter getUiInfoAdapter(Category2Fragment category2Fragment) {
        return category2Fragment.mUiInfoAdapter;
    }

    /**
     * DEFAULT_TAB_INDEX is a per-instance field despite its constant-style name, and it can be
     * changed here.
     */
    public static void setDefaultTabIndex(Category2Fragment category2Fragment, int i) {
        category2Fragment.DEFAULT_TAB_INDEX = i;
    }

    public static void setArBannerViewPager(Category2Fragment category2Fragment, AutoScrollViewPager autoScrollViewPager) {
        category2Fragment.mArBannerViewPager = autoScrollViewPager;
    }

    public static void setFilterItemCount(Category2Fragment category2Fragment, int i) {
        category2Fragment.mFilterItemCount = i;
    }

    public static void setFilterType(Category2Fragment category2Fragment, String str) {
        category2Fragment.mFilterType = str;
    }

    public static void setIsLoadingNextPage(Category2Fragment category2Fragment, boolean z) {
        category2Fragment.mIsLoadingNextPage = z;
    }

    public static void setIsProcessing(Category2Fragment category2Fragment, boolean z) {
        category2Fragment.mIsProcessing = z;
    }

    public static void setMainBannerViewPager(Category2Fragment category2Fragment, AutoScrollViewPager autoScrollViewPager) {
        category2Fragment.mMainBannerViewPager = autoScrollViewPager;
    }

    public static void setOlympicFilterDialog(Category2Fragment category2Fragment, AlertDialog alertDialog) {
        category2Fragment.mOlympicFilterDialog = alertDialog;
    }

    public static void setPreviousFilterType(Category2Fragment category2Fragment, String str) {
        category2Fragment.mPreviousFilterType = str;
    }

    public static void setPreviousMenuId(Category2Fragment category2Fragment, String str) {
        category2Fragment.mPreviousMenuId = str;
    }

    public static void setSeenChannelAdapter(Category2Fragment category2Fragment, ItemAdapter itemAdapter) {
        category2Fragment.mSeenChannelAdapter = itemAdapter;
    }

    public static void setSelectedCategory(Category2Fragment category2Fragment, Category category) {
        category2Fragment.mSelectedCategory = category;
    }

    public static void setSubTabIndex(Category2Fragment category2Fragment, int i) {
        category2Fragment.mSubTabIndex = i;
    }

    public static void setTabIndexValue(Category2Fragment category2Fragment, int i) {
        category2Fragment.mTabIndex = i;
    }

    public static void setTvCollectionContainer(Category2Fragment category2Fragment, LinearLayout linearLayout) {
        category2Fragment.mTvCollectionContainer = linearLayout;
    }

    public static void setUIInfoResponse(Category2Fragment category2Fragment, UIInfo.Response response) {
        category2Fragment.mUIInfoResponse = response;
    }

    public static void invokeBuildOlympicTVSchedule3409(Category2Fragment category2Fragment, Context context, LayoutInflater layoutInflater, LinearLayout linearLayout, MenuInfo menuInfo, UIInfo uIInfo) {
        category2Fragment.buildOlympicTVSchedule_3409(context, layoutInflater, linearLayout, menuInfo, uIInfo);
    }

    public static void invokeBuildOlympicTVSchedule340901(Category2Fragment category2Fragment, Context context, LayoutInflater layoutInflater, LinearLayout linearLayout, MenuInfo menuInfo, UIInfo uIInfo) {
        category2Fragment.buildOlympicTVSchedule_340901(context, layoutInflater, linearLayout, menuInfo, uIInfo);
    }

    public static void invokeBuildOlympicTWGameA(Category2Fragment category2Fragment, Context context, LayoutInflater layoutInflater, LinearLayout linearLayout, MenuInfo menuInfo, UIInfo uIInfo) {
        category2Fragment.buildOlympicTWGAME_A(context, layoutInflater, linearLayout, menuInfo, uIInfo);
    }

    public static void invokeBuildOlympicTWGameA340401(Category2Fragment category2Fragment, Context context, LayoutInflater layoutInflater, LinearLayout linearLayout, MenuInfo menuInfo, UIInfo uIInfo) {
        category2Fragment.buildOlympicTWGAME_A_340401(context, layoutInflater, linearLayout, menuInfo, uIInfo);
    }

    public static void invokeBuildOlympicTWGameB(Category2Fragment category2Fragment, Context context, LayoutInflater layoutInflater, LinearLayout linearLayout, MenuInfo menuInfo, UIInfo uIInfo) {
        category2Fragment.buildOlympicTWGAME_B(context, layoutInflater, linearLayout, menuInfo, uIInfo);
    }

    /**
     * Rebuilds the UI when wide mode is switched off; a wide-mode-on broadcast leaves everything
     * as it is.
     */
    public class WideModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The constant is compared first so an intent with a null action does not throw.
            if ("com.galvonex.ottplayer.action.wide_mode_on".equals(intent.getAction())) {
                // Nothing to rebuild when wide mode is turned on.
            } else if ("com.galvonex.ottplayer.action.wide_mode_off".equals(intent.getAction())) {
                // The layout is rebuilt only when LGEUtils.isLGEDualScreenOn reports the dual
                // screen as on; otherwise turning wide mode off changes nothing here.
                if (LGEUtils.isLGEDualScreenOn(context)) {
                    // Rebuilds from the last received UI info when there is one; init() is the
                    // fallback when nothing has been loaded yet.
                    if (mUIInfo != null) {
                        buildUis(mUIInfo.getUiInfoList(), true);
                    } else {
                        init();
                    }
                }
            }
        }
    }
}
