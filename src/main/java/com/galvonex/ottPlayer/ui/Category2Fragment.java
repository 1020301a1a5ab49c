package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.CameraInfo;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.MarqueeText;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.MessageTag;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
import com.galvonex.ottPlayer.model.OlympicMessage;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.ProductLite;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.TimeSlot;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vote;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import javax.net.ssl.HttpsURLConnection;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONObject;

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
    public ContentUrl contentUrl;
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
            if (mIsLoadingNextPage) {
                return;
            }
            // The flag goes up before posting so that scroll events arriving during the 300 ms
            // delay are ignored as well.
            mIsLoadingNextPage = true;
            if (mHandler != null) {
                mHandler.postDelayed(mUpdater, 300);
            } else {
                // With no handler nothing would run mUpdater to clear the flag, so it is reset
                // here; otherwise paging would stay blocked for good.
                mIsLoadingNextPage = false;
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
                if (mUIInfoResponse != null
                        && mUIInfoResponse.getMaxRecCountValue() > mFilterItemCount) {
                    // The menu id comes from the first source that is set: the selected category,
                    // then mMenuId, then the menu info, then the element link.
                    if (mSelectedCategory != null) {
                        getUILayoutById(mSelectedCategory.getMenuId(),
                                mFilterType, mFilterItemCount);
                    } else if (!TextUtils.isEmpty(mMenuId)) {
                        getUILayoutById(mMenuId,
                                mFilterType, mFilterItemCount);
                    } else if (mMenuInfo != null) {
                        getUILayoutById(mMenuInfo.getMenuId(),
                                mFilterType, mFilterItemCount);
                    } else {
                        // With no element or an empty link, the request still goes out with an
                        // empty menu id instead of being skipped.
                        getUILayoutById((mElement != null
                                        && !TextUtils.isEmpty(mElement.getLink()))
                                        ? mElement.getLink() : "",
                                mFilterType, mFilterItemCount);
                    }
                }
            } finally {
                // Cleared in finally so that a thrown request, or a run that fetched nothing,
                // still lets the next scroll trigger loading again.
                mIsLoadingNextPage = false;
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

    public static void setSeenChannelAdapter(Category2Fragment category2Fragment, ItemAdapter seenChannelAdapter) {
        category2Fragment.mSeenChannelAdapter = seenChannelAdapter;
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

	/**
	 * Adds the 3410 schedule frame to parentView: one tab per day from uiInfo.startDate to
	 * uiInfo.endDate, a filter dialog over uiInfo's elements, and voice radio buttons. It ends by
	 * clicking the default tab, which triggers the first card load.
	 */
	private void buildOlympicTVSchedule_3409(final Context mContext, LayoutInflater inflater, LinearLayout parentView, MenuInfo menuInfo, UIInfo uiInfo){		
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Both dates go into the shared App fields. If parsing throws, those fields keep
			// whatever they held before, and the day count below uses those values.
			App.lastSyncDate = sdf.parse(uiInfo.startDate);
			App.lastRefreshDate = sdf.parse(uiInfo.endDate);
		} catch (Exception e2) {
			e2.printStackTrace();
		}	
		// Inclusive day count of the schedule; the same date for start and end gives 1 tab. Dates
		// two days apart give 172800000 / 86400000 = 2, plus 1 = 3 tabs. endDate must not be
		// earlier than startDate, or the tab arrays below get a size of zero or less.
		SCHEDULEDAYS = (int)((App.lastRefreshDate.getTime()-App.lastSyncDate.getTime())/(24*3600*1000))+1;
		
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);

		View view = inflater.inflate(R.layout.frame_olympic_tvschedule, null);
		parentView.addView(view, mLayoutParams);
	
		((TextView)view.findViewById(R.id.tv_title)).setText(uiInfo.getTitle());		
		final TextView tv_filter = (TextView)view.findViewById(R.id.tv_filter);
		// The filter is seeded from element 0 (the "all" entry) only while no key is chosen yet.
		// These are instance fields, so a choice made earlier survives rebuilding the view.
		if(Olympic3410_pgKey.equals("")){
			if(uiInfo.getElements().size()>0){				
				Olympic3410_pgKey = uiInfo.getElements().get(0).getSubTitle();
				Olympic3410_pgKey_all = uiInfo.getElements().get(0).getSubTitle();
				Olympic3410_pgName_all = uiInfo.getElements().get(0).getProductName();
			}
			// If element 0 has no subtitle or there are no elements, these fallbacks apply.
			if(TextUtils.isEmpty(Olympic3410_pgKey)){
				Olympic3410_pgKey = "LIVE";
			}
			if(TextUtils.isEmpty(Olympic3410_pgName_all)){
				Olympic3410_pgName_all = "所有競賽項目";
			}
		}
		final LinearLayout ll_filter = (LinearLayout)view.findViewById(R.id.ll_filter);
		final LinearLayout ll_language = (LinearLayout)view.findViewById(R.id.ll_language);
			
		((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(false);
		
		// Only "0", "1" or "2" check a button; any other value leaves all three unchecked.
		if(Olympic3410_channelVoiceType.equals("0")){
			((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(true);
		}
		if(Olympic3410_channelVoiceType.equals("1")){
			((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(true);
		}
		if(Olympic3410_channelVoiceType.equals("2")){
			((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(true);
		}
		
		((RadioButton)view.findViewById(R.id.rbtn_0)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="0";
				updateCardModule("3410", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_1)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="1";
				updateCardModule("3410", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_2)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="2";
				updateCardModule("3410", tv_filter);
			}
		});
		
		ll_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// A second tap while the filter dialog is open must not stack another dialog.
				if(mOlympicFilterDialog != null &&
						mOlympicFilterDialog.isShowing()){
			         return;
			    }
				AlertDialog.Builder b=new AlertDialog.Builder(mContext);
				View dlgView = getLayoutInflater().inflate(R.layout.layout_olympic_tvschedule_filter, null);
				b.setView(dlgView);
				mOlympicFilterDialog = b.create();

				dlgView.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						if(mOlympicFilterDialog != null)
							mOlympicFilterDialog.dismiss();
					}
				});		
				((TextView)dlgView.findViewById(R.id.tv_dlg_title)).setText(uiInfo.subTitle);
				((TextView)dlgView.findViewById(R.id.tv_desc)).setText(uiInfo.getDesc());
				
				boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
				
				 dlgView.findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						updateCardModule("3410", tv_filter);
					}
				});
				ExpandedGridView glist1=(ExpandedGridView)dlgView.findViewById(R.id.glist1);
				ArrayList<Element> elements = new ArrayList<Element>();
				// the first element is the "all" entry, the rest go into the grid
				for(int i=0; i<uiInfo.getElements().size(); i++){
					if(i==0){
						String is_tablet_str = "1";
						if(is_tablet){ is_tablet_str="2"; }
						// Image variant "2" is requested on tablets, "1" otherwise.
						String url = OttService.getImageUrl(mContext, is_tablet_str, uiInfo.getElements().get(0).getTagImageId());
						Picasso.get().load(url).into(((ImageView)dlgView.findViewById(R.id.iv_all)));
						((TextView)dlgView.findViewById(R.id.tv_all)).setText(uiInfo.getElements().get(0).getProductName());
					}else{
						elements.add(uiInfo.getElements().get(i));
					}
				}
				
				final TYPE3410_FilterListViewAdapter adapter=new TYPE3410_FilterListViewAdapter(mContext, elements, 0, tv_filter, (RelativeLayout)dlgView.findViewById(R.id.rl_mask));
				// The grid shows 8 columns on tablets and 4 on phones.
				if(is_tablet)
					glist1.setNumColumns(8);
				else
					glist1.setNumColumns(4);
				glist1.setExpanded(true);
				glist1.setAdapter(adapter);	
				
				try{
					// The mask shows on the "all" tile when nothing is chosen yet or the chosen
					// name equals the "all" name.
					if(!Olympic3410_pgName.equals("")){
						if(Olympic3410_pgName.equals(Olympic3410_pgName_all))
							dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
					}
					else{
						dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
					}
				}catch(Exception et){et.printStackTrace();}
		
				dlgView.findViewById(R.id.rl_all).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {		
						// Choosing "all" restores the key and name taken from element 0.
						Olympic3410_pgKey = Olympic3410_pgKey_all;
						Olympic3410_pgName = Olympic3410_pgName_all;
						
						updateCardModule("3410", tv_filter);						
						try{
							dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						}catch(Exception et){et.printStackTrace();}
		
					}
				});

				// Setting this listener on btn_query replaces the earlier one. A query click
				// dismisses the dialog first, which also clears the stored reference, then reloads
				// the cards.
				dlgView.findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						if(mOlympicFilterDialog != null)
							mOlympicFilterDialog.dismiss();
						updateCardModule("3410", tv_filter);
					}
				});
				
				// Clearing the stored dialog on dismiss lets the next tap on ll_filter build a
				// fresh dialog. The isShowing guard above relies on this.
				mOlympicFilterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {         
				    @Override
				    public void onDismiss(DialogInterface dialog) {
				    	mOlympicFilterDialog = null;
				    }
			    });
				mOlympicFilterDialog.show();
			}
		});
		
		// add tabs
		LinearLayout tabHost = (LinearLayout) view.findViewById(R.id.date_tabs);
		// Tabs are rebuilt from scratch each time, so old tabs are cleared before adding.
		tabHost.removeAllViews();
	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext,75), Utils.dpToPxInt(mContext,80));
		
		// mDateTabViews is replaced on every build and always matches the current tab count.
		mDateTabViews = new View[SCHEDULEDAYS];
		
		final TextView[] tabTexts = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts02 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts03 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts04 = new TextView[SCHEDULEDAYS];
		
		// Tabs start at the schedule start date, not at the device's current date.
		DateTime today = new DateTime(App.lastSyncDate.getTime());
		LOG.d("today: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(today));
	
		for (int i = 0; i < SCHEDULEDAYS; i++) {
			DateTime tab = today.plusDays(i);
			final String tabString = DateTimeFormat.forPattern("yyyy-MM-dd").print(tab);
			final String dayString = Utils.getWeekdayName(mContext, tab.getDayOfWeek());
			// For month 7 and day 5 this gives "7月" and "5". The 341001 builder instead pads the
			// day as "05" and takes the month name from Utils.getChineseMonthName.
			String monthString = tab.getMonthOfYear() + "月";
			String dayTimeString = DateTimeFormat.forPattern("d").print(tab);			
			
			View tabView = inflater.inflate(R.layout.tab_weekday_olympic, null);		
			final TextView mdt = (TextView) tabView.findViewById(R.id.month_day_text);	        
	        final TextView wdt = (TextView) tabView.findViewById(R.id.week_day_text);
	        final TextView tdt = (TextView) tabView.findViewById(R.id.today_text);
	        final TextView ute = (TextView) tabView.findViewById(R.id.underline) ;
	        mdt.setText(dayTimeString);
	        wdt.setText(dayString);
	        tdt.setText(monthString);
	        
	    	//mark today's tab as default
					int defaultTabIndex = 0;
					// Compared with the device clock by month and day only, not year. When no tab
					// matches, the earlier DEFAULT_TAB_INDEX stays in effect.
					DateTime today1 = new DateTime();
					if(today1.getMonthOfYear() == tab.getMonthOfYear() &&
						today1.getDayOfMonth() == tab.getDayOfMonth()){
						defaultTabIndex = i;
						DEFAULT_TAB_INDEX = defaultTabIndex;
					}
					final int currentIndex = i;
					
					final TextView[] todayTexts = tabTexts;
					final TextView[] monthDayTexts = tabTexts02;
					final TextView[] weekDayTexts = tabTexts03;
					final TextView[] underlineText = tabTexts04;

			  tabView.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						// The chosen date is stored before updateCardModule so the reload reads
						// the new date.
						Olympic3410_pgDate = tabString;	
	            		DEFAULT_TAB_INDEX = currentIndex;
				
	            		for (TextView i : todayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : monthDayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : weekDayTexts) {	      
		            		i.setSelected(false);
		        		}

						for (TextView i : underlineText) {	        	
		            		i.setVisibility(View.INVISIBLE);        		
				        }
	        		
		        		LOG.d("onTabSelected() tab: " + tabString);		        		
		        		mdt.setSelected(true);
		        		wdt.setSelected(true);
		        		tdt.setSelected(true);
		        		ute.setVisibility(View.VISIBLE);
		        		updateCardModule("3410", tv_filter);
					}
				});
			
	        // The tab arrays are filled after each listener is created. The first click happens at
	        // the performClick below, after the loop, so the reset loops never meet an empty slot.
	        mDateTabViews[i] = tabView;
	        tabTexts[currentIndex] = tdt;
	        tabTexts02[currentIndex] = mdt;
	        tabTexts03[currentIndex] = wdt;
	        tabTexts04[currentIndex] = ute;
	       
			tabHost.addView(tabView, layoutParams);
		}

		// DEFAULT_TAB_INDEX is a field that is never reset here, so it can hold an index from an
		// earlier build with more tabs; this check keeps the click inside the new array.
		if (mDateTabViews.length > DEFAULT_TAB_INDEX) {
			mDateTabViews[DEFAULT_TAB_INDEX].performClick();
			HorizontalScrollView hsv = ((HorizontalScrollView) view.findViewById(R.id.hsv));
			scrollToSecondPosition(hsv, DEFAULT_TAB_INDEX);
		}
	}
	
	/**
	 * Adds the 341001 schedule frame, with 60 dp date tabs and no filter or language rows. It ends
	 * by clicking the default tab and scrolling it into view.
	 */
	private void buildOlympicTVSchedule_340901(final Context mContext, LayoutInflater inflater, LinearLayout parentView, MenuInfo menuInfo, UIInfo uiInfo){
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			App.lastSyncDate = sdf.parse(uiInfo.startDate);
			App.lastRefreshDate = sdf.parse(uiInfo.endDate);
		} catch (Exception e2) {
			e2.printStackTrace();
		}	
		SCHEDULEDAYS = (int)((App.lastRefreshDate.getTime()-App.lastSyncDate.getTime())/(24*3600*1000))+1;
		
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);

		View view = inflater.inflate(R.layout.frame_olympic_tvschedule, null);
		parentView.addView(view, mLayoutParams);
	
		((TextView)view.findViewById(R.id.tv_title)).setText(uiInfo.getTitle());	
		final TextView tv_filter = (TextView)view.findViewById(R.id.tv_filter);
		if(WBC341001_pgKey.equals("")){
			if(uiInfo.getElements().size()>0){				
				WBC341001_pgKey = uiInfo.getElements().get(0).getSubTitle();
				WBC341001_pgKey_all = uiInfo.getElements().get(0).getSubTitle();
				WBC341001_pgName_all = uiInfo.getElements().get(0).getProductName();
			}
		}

		final LinearLayout ll_filter = (LinearLayout)view.findViewById(R.id.ll_filter);
		final LinearLayout ll_language = (LinearLayout)view.findViewById(R.id.ll_language);
		// Filter and language rows are hidden for 341001. The radio buttons below still get their
		// state and listeners.
		ll_filter.setVisibility(View.GONE);
		ll_language.setVisibility(View.GONE);		

		tv_filter.setText(WBC341001_pgName_all);
		((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(false);
		
		if(WBC341001_channelVoiceType.equals("0")){
			((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(true);
		}
		if(WBC341001_channelVoiceType.equals("1")){
			((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(true);
		}
		if(WBC341001_channelVoiceType.equals("2")){
			((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(true);
		}
		
		((RadioButton)view.findViewById(R.id.rbtn_0)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="0";
				updateCardModule("341001", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_1)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="1";
				updateCardModule("341001", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_2)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="2";
				updateCardModule("341001", tv_filter);
			}
		});
		
		// add tabs
		LinearLayout tabHost = (LinearLayout) view.findViewById(R.id.date_tabs);
		tabHost.removeAllViews();
	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext,60), Utils.dpToPxInt(mContext,80));
	
		mDateTabViews = new View[SCHEDULEDAYS];
		
		final TextView[] tabTexts = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts02 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts03 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts04 = new TextView[SCHEDULEDAYS];
		
		DateTime today = new DateTime(App.lastSyncDate.getTime());
		LOG.d("today: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(today));
	
		for (int i = 0; i < SCHEDULEDAYS; i++) {
			DateTime tab = today.plusDays(i);
			final String tabString = DateTimeFormat.forPattern("yyyy-MM-dd").print(tab);
			final String dayString = Utils.getWeekdayName(mContext, tab.getDayOfWeek());
			String monthString = Utils.getChineseMonthName(mContext,tab.getMonthOfYear());
			String weekString = DateTimeFormat.forPattern("dd").print(tab);			
			
			View tabView = inflater.inflate(R.layout.tab_weekday_olympic, null);		
			final TextView mdt = (TextView) tabView.findViewById(R.id.month_day_text);	        
	        final TextView wdt = (TextView) tabView.findViewById(R.id.week_day_text);
	        final TextView tdt = (TextView) tabView.findViewById(R.id.today_text);
	        final TextView ute = (TextView) tabView.findViewById(R.id.underline) ;
	        mdt.setText(weekString);
	        wdt.setText(dayString);
	        tdt.setText(monthString);
	        
	        //mark today's tab as default, unless a default is already set
				int defaultTabIndex = 0;
				DateTime today1 = new DateTime();
				// Unlike the 3410 builder, an index already set (non-zero) is kept. A match on tab
				// 0 leaves the index at 0 either way.
				if(DEFAULT_TAB_INDEX == 0 && today1.getMonthOfYear() == tab.getMonthOfYear() &&
						today1.getDayOfMonth() == tab.getDayOfMonth()){
					defaultTabIndex = i;
					DEFAULT_TAB_INDEX = defaultTabIndex;
				}
				final int currentIndex = i;
				
				final TextView[] todayTexts = tabTexts;
				final TextView[] monthDayTexts = tabTexts02;
				final TextView[] weekDayTexts = tabTexts03;
				final TextView[] underlineText = tabTexts04;
			
			  tabView.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						WBC341001_pgDate = tabString;	
	            		DEFAULT_TAB_INDEX = currentIndex;
				
	            		for (TextView i : todayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : monthDayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : weekDayTexts) {	      
		            		i.setSelected(false);
		        		}
	
						for (TextView i : underlineText) {	        	
		            		i.setVisibility(View.INVISIBLE);        		
				        }
	        		
		        		LOG.d("onTabSelected() tab: " + tabString);
		        		mdt.setSelected(true);
		        		wdt.setSelected(true);
		        		tdt.setSelected(true);
		        		ute.setVisibility(View.VISIBLE);
		        		updateCardModule("341001", tv_filter);
					}
				});        
			
	        mDateTabViews[i] = tabView;
	        tabTexts[currentIndex] = tdt;
	        tabTexts02[currentIndex] = mdt;
	        tabTexts03[currentIndex] = wdt;
	        tabTexts04[currentIndex] = ute;

			tabHost.addView(tabView, layoutParams);
		}
	
		if (mDateTabViews.length > DEFAULT_TAB_INDEX) {
			mDateTabViews[DEFAULT_TAB_INDEX].performClick();
			final HorizontalScrollView hsv = ((HorizontalScrollView) view.findViewById(R.id.hsv));
			hsv.post(new Runnable() {
		        @Override
		        public void run() {
		        	// keep two tabs visible before the selected one
		        	int n = DEFAULT_TAB_INDEX-2; if(n<0) n=0;
		            hsv.smoothScrollTo(Utils.dpToPxInt(mContext,60)*n, 0);
		        }
		    });
		}
	}

    private void buildOlympicTWGAME_A(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout's root attributes are dropped. The
        // match-parent/wrap-content params are supplied when adding instead.
        final View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_a, null);
        container_uis.addView(view_twgame, _param1);
        ((TextView) view_twgame.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view_twgame.findViewById(R.id.tv_desc)).setText(info.getDesc());
        TabLayout tabLayout = view_twgame.findViewById(R.id.tablayout);
       for (int i = 0; i < info.getElements().size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setCustomView(R.layout.olympic_tabcustomview);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setText(info.getElements().get(i).getProductName());
            // Image size "2" is requested on tablets, "1" otherwise.
            String url = OttService.getImageUrl(context, context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1"
                    , info.getElements().get(i).getTagImageId());
            ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.8f);
            Picasso.get().load(url).into((ImageView) tab.getCustomView().findViewById(R.id.iv));

            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LOG.d("onTabSelected: " + tab.getPosition());
                // Selected tabs get the brighter background and full opacity. onTabUnselected
                // restores the darker background and 0.8 alpha.
                tab.getCustomView().setBackgroundColor(Color.parseColor("#B22D3C"));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(1f);
                String imageSize = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(context, imageSize, info.getElements().get(tab.getPosition()).getAdditionalTag());
                Picasso.get().load(url).into((ImageView) view_twgame.findViewById(R.id.iv_sub_additionaltag));
                ((TextView) view_twgame.findViewById(R.id.tv_sub_title)).setText(info.getElements().get(tab.getPosition()).getTitle());
                ((TextView) view_twgame.findViewById(R.id.tv_sub_desc)).setText(info.getElements().get(tab.getPosition()).getDescription());
                // These values are static, so they outlive this fragment and are shared by every
                // instance. Choosing a tab always resets the flag to "fromNow=1".
                OlympicPGKEY = info.getElements().get(tab.getPosition()).getSubTitle();
                OlympicFROMNOW = "fromNow=1";
                try {
                    int i = 0;
                    // Rebinds every row of type "3406" so it picks up the new static values. Any
                    // exception, such as a row whose getType() is null, is printed and ends the
                    // loop, leaving later rows unrefreshed.
                    while (i < mUiInfoAdapter.getItemCount()) {

                        if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("3406"))
                            mUiInfoAdapter.notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().setBackgroundColor(Color.parseColor("#851B20"));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.8f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reapplies the selected styling and refreshes dependent rows, which
                // is also the path taken by the initial select() below.
                onTabSelected(tab);
            }
        });
        // Tabs were added before the listener was attached, so the first added tab is already
        // selected and no callback fired; select() on it fires onTabReselected, which forwards
        // here to fill in the first element's details. Needs at least one element, since
        // getTabAt(0) returns null on an empty TabLayout.
        tabLayout.getTabAt(0).select();
    }
    private void buildOlympicTWGAME_A_340401(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_a_340401, null);
        container_uis.addView(view_twgame, _param1);
        ((TextView) view_twgame.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) view_twgame.findViewById(R.id.tv_desc)).setText(info.getDesc());
        TabLayout tabLayout = view_twgame.findViewById(R.id.tablayout);
        for (int i = 0; i < info.getElements().size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();

            tab.setCustomView(R.layout.olympic_tabcustomview2);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setText(info.getElements().get(i).getProductName());
            String url = OttService.getImageUrl(context, context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1"
                    , info.getElements().get(i).getTagImageId());

            ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.5f);
            ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(0.6f);
            Picasso.get().load(url).into((ImageView) tab.getCustomView().findViewById(R.id.iv));
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LOG.d("onTabSelected: " + tab.getPosition());

                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(1f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(1f);
                String imageSize = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(context, imageSize, info.getElements().get(tab.getPosition()).getAdditionalTag());
                Picasso.get().load(url).into((ImageView) view_twgame.findViewById(R.id.iv_sub_additionaltag));
                ((TextView) view_twgame.findViewById(R.id.tv_sub_title)).setText(info.getElements().get(tab.getPosition()).getTitle());
                ((TextView) view_twgame.findViewById(R.id.tv_sub_desc)).setText(info.getElements().get(tab.getPosition()).getDescription());

                OlympicPGKEY = info.getElements().get(tab.getPosition()).getSubTitle();
                OlympicFROMNOW = "fromNow=1";
                try {
                    int i = 0;
                    while (i < mUiInfoAdapter.getItemCount()) {

                        // This variant refreshes rows of type "340601", not "3406".
                        if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("340601"))
                            mUiInfoAdapter.notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                ((ImageView) tab.getCustomView().findViewById(R.id.iv)).setAlpha(0.5f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv)).setAlpha(0.6f);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                onTabSelected(tab);
            }
        });
        tabLayout.getTabAt(0).select();
    }

    private void buildOlympicTWGAME_B(Context context, LayoutInflater inflater, LinearLayout container_uis
            , MenuInfo menuInfo, UIInfo info) {
        LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View view_twgame = inflater.inflate(R.layout.frame_olympic_twgame_b, null);
        container_uis.addView(view_twgame, _param1);
        final TextView tv_title = ((TextView) view_twgame.findViewById(R.id.tv_title));
        final Button btn_more = view_twgame.findViewById(R.id.btn_more);
        tv_title.setText(info.getTitle());
        // The button icon mirrors the current static flag, because that flag survives from earlier
        // views: close for "fromNow=0", open otherwise.
        if (OlympicFROMNOW.equals("fromNow=0"))btn_more.setBackgroundResource(R.mipmap.button_aw_close);
        else btn_more.setBackgroundResource(R.mipmap.button_aw_open);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_more.setBackgroundResource(R.mipmap.button_aw_close);
                // Toggles between "fromNow=0" and "fromNow=1". The icon set just above is always
                // replaced in one of these branches.
                if (OlympicFROMNOW.equals("fromNow=0"))
                {OlympicFROMNOW = "fromNow=1"; btn_more.setBackgroundResource(R.mipmap.button_aw_open);}
                else
                {OlympicFROMNOW = "fromNow=0"; btn_more.setBackgroundResource(R.mipmap.button_aw_close);}
                try {
                    int i = 0;
                    while (i < mUiInfoAdapter.getItemCount()) {
                        if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("340601"))
                        mUiInfoAdapter.notifyItemChanged(i);
                        i++;
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }



    /**
     * Blocking network read. Android rejects it on the main thread. The cast means a non-https URL
     * throws ClassCastException. If the stream cannot be decoded, a fully transparent
     * ColorDrawable is returned instead of null.
     */
    public static Drawable drawableFromUrl(String url) throws IOException {
        Bitmap bitmap;

        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.connect();
        InputStream input = connection.getInputStream();
        bitmap = BitmapFactory.decodeStream(input);
        input.close();


        if(bitmap==null)
        return new ColorDrawable(0);


        // Uses system resources, so the bitmap's density comes from the system, not from this
        // app's configuration.
        return new BitmapDrawable(Resources.getSystem(), bitmap);

    }

    public static Map getRecommend3CacheMaps()
    {
        return Recommend3CacheMaps;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo() returns null when no network is active. Requires the fragment to
        // be attached, since getActivity() is null otherwise.
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    /**
     * putBoolean unboxes Type19, so a null argument throws here.
     */
    public static Category2Fragment newInstance(UIInfo.Response layoutResponse, Boolean Type19, String getmoreid) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Type19", Type19);
        bundle.putString("Type19_getmoreid", getmoreid);
        bundle.putParcelable("ui_info" , layoutResponse);
        fragment.setArguments(bundle);
        return fragment;
    }



    public static boolean isAuthorization(Category2Fragment fragment) {
        return fragment.mIsAuthorization;
    }

    /**
     * Order matters: the filter tabs are rebuilt for the new category before the content loads.
     * Every root tab and target is reset before the chosen pair is marked.
     */
    private void selectSubCategory(Category category, int index, TextView[] rootTabs, TextView[] subTabTargets, TextView selectedTab, TextView selectedTabTarget) {
        this.mSubTabIndex = index;
        updateFilterTabs(category);

        // Update host tab views

        for (TextView tab : rootTabs) {
            tab.setSelected(false);
        }

        for (TextView target : subTabTargets) {
            target.setVisibility(View.GONE);
        }

        selectedTab.setSelected(true);
        selectedTabTarget.setVisibility(View.VISIBLE);
        this.mSelectedCategory = category;

        if (category.hasFilter()) {
            applyFilter();
        } else {
            getUILayoutById(category.getMenuId());
        }
    }


    /**
     * Everything is made visible first, so a category without a filter leaves the tabs in a known
     * state while their container is hidden.
     */
    private void updateFilterTabs(Category category) {
        // first, show all
        mFilterTabLatest.setVisibility(View.VISIBLE);
        mFilterTabLatest_divider.setVisibility(View.VISIBLE);
        mFilterTabPopular.setVisibility(View.VISIBLE);
        mFilterTabPopular_divider.setVisibility(View.VISIBLE);
        mFilterTabScore.setVisibility(View.VISIBLE);

        mFilterTabsContainer.setVisibility(category.hasFilter() ? View.VISIBLE : View.GONE);
        if (category.hasFilter()) {
            // hide all and show only tabs that have a matching filter
            mFilterTabLatest.setVisibility(View.GONE);
            mFilterTabLatest_divider.setVisibility(View.GONE);
            mFilterTabPopular.setVisibility(View.GONE);
            mFilterTabPopular_divider.setVisibility(View.GONE);
            mFilterTabScore.setVisibility(View.GONE);

            // Only "new", "popular" and "score" are recognised. Order and duplicates in filterInfo
            // do not matter, and other values are ignored. If none match, the container is shown
            // with no tabs. The score tab has no divider.
            for (int i = 0; i < category.filterInfo.size(); i++) {
                if ("new".equals(category.filterInfo.get(i))) {
                    mFilterTabLatest.setVisibility(View.VISIBLE);
                    mFilterTabLatest_divider.setVisibility(View.VISIBLE);
                }
                if ("popular".equals(category.filterInfo.get(i))) {
                    mFilterTabPopular.setVisibility(View.VISIBLE);
                    mFilterTabPopular_divider.setVisibility(View.VISIBLE);
                }
                if ("score".equals(category.filterInfo.get(i))) {
                    mFilterTabScore.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static MenuInfo getMenuInfo(Category2Fragment fragment) {
        return fragment.mMenuInfo;
    }

    public static ItemAdapter getSeenChannelAdapter(Category2Fragment fragment) {
        return fragment.mSeenChannelAdapter;
    }

    /**
     * Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int DPPixels(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @OnClick({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    public void applyFilter(View view) {
        // The filtered item count restarts at zero for each new filter choice.
        mFilterItemCount = 0;
        // Clears all three tabs first so that exactly one stays selected.
        for (View v : this.mFilterTabs) {
            v.setSelected(false);
        }
        view.setSelected(true);

        // Type19 is a Boolean, so it must be assigned before a filter tab is clicked or this
        // unboxing throws. In this mode the query comes from the stored id by swapping
        // "filterType=new". The latest tab leaves it unchanged, and an id without that text is
        // sent unchanged for all three tabs.
        if (Type19 && !Type19_getmoreid.equals("")) {
            switch (view.getId()) {
                case R.id.tab_latest:
                    mFilterType = "new";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=new"));
                    return;
                case R.id.tab_popular:
                    mFilterType = "popular";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=popular"));
                    return;
                case R.id.tab_score:
                    mFilterType = "score";
                    getMore_Type19_filter(Type19_getmoreid.replace("filterType=new","filterType=score"));
                    return;
                default:
                    return;
            }
        }

        switch (view.getId()) {
            case R.id.tab_latest:
                mFilterType = "new";
                break;
            case R.id.tab_popular:
                mFilterType = "popular";
                break;
            case R.id.tab_score:
                mFilterType = "score";
                break;
            default:
                break;
        }
        try {
            // Elements of type "35" or "3501" reload from their own link, all others from the
            // selected category's menu id. A null mSelectedCategory is caught and printed, and
            // nothing loads.
            if (mElement != null && (mElement.getType() != null &&
                    (mElement.getType().equals("35") ||
                            mElement.getType().equals("3501")))) {
                getUILayoutById(mElement.getLink(), mFilterType);
            } else getUILayoutById(mSelectedCategory.getMenuId(), mFilterType);
        }catch (Exception e){e.printStackTrace();}
    }




    public void buildCPBL_TYPE1005(final Context context, LinearLayout container_uis
            , final UIInfo info, ElementBuilder.OnItemClickListener_Element listener) {
        // Item views are kept in element order, so a view's position equals the element index
        // passed to updateType1005Tabs.
        final ArrayList g_type1005views = new ArrayList();
        LayoutInflater inflater = LayoutInflater.from(context);

        ElementBuilder.buildTitle(context, inflater, container_uis, info, new ElementBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable item) {
                // The title only opens more content when a more-id is present.
                if (!TextUtils.isEmpty(info.getMoreId())) {
                    getMore_CPBL(info.getMoreId());}
            }
        });

        if (info.getElements().size() > 0) {
            LOG.d("buildTvCollection: " + info.getType());
            LinearLayout.LayoutParams _param1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View view_type1005 = inflater.inflate(R.layout.cpbl_type1005, null);
            container_uis.addView(view_type1005, _param1);

            final LinearLayout container_type1005 = view_type1005.findViewById(R.id.container);
            final LinearLayout container_cpbl_contents = view_type1005.findViewById(R.id.container_content);

            // WRAP_CONTENT for both width and height, with a 2 dp gap before each item.
            LinearLayout.LayoutParams _param_single_cpbl_1005 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            _param_single_cpbl_1005.leftMargin = Utils.dpToPxInt(context, 2);

            int index2 = 0;
            for (final Element _temp : info.getElements()) {
                View view_single_cpbl_1005 = inflater.inflate(R.layout.list_item_cpbl1005, null);
                final TextView tv = view_single_cpbl_1005.findViewById(R.id.name_text);
                container_type1005.addView(view_single_cpbl_1005, _param_single_cpbl_1005);

                final int index = index2;
                view_single_cpbl_1005.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Remembers the tapped index under the block's title, then refreshes every
                        // "1005" and "1006" row so the rebuild reads it back. Blocks with equal
                        // titles share one stored index.
                        VarHashMap.put(info.getTitle(), index);
                        try {
                            int i = 0;
                            while (i < mUiInfoAdapter.getItemCount()) {
                                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("1005") ||
                                        ((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("1006"))
                                    mUiInfoAdapter.notifyItemChanged(i);
                                i++;
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });

                tv.setText(_temp.getTitle());

                g_type1005views.add(view_single_cpbl_1005);
                index2++;
            }
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int defaultIndex = 0;
                    // Falls back to the first element when nothing is stored for this title.
                    if (VarHashMap.get(info.getTitle()) != null)
                        defaultIndex = (Integer) VarHashMap.get(info.getTitle());

                    String srTemp = OttService.getCpblRecordInfo(context, info.getElements().get(defaultIndex).getFunctionId(),
                            info.getElements().get(defaultIndex).getSubTitle(), info.getElements().get(defaultIndex).getDescText());

                    updateType1005Tabs(g_type1005views, context, defaultIndex);


                    // A fresh vertical container is added on each run to hold the cards for the
                    // chosen element.
                    final LinearLayout container3 = new LinearLayout(context);
                    container3.setOrientation(LinearLayout.VERTICAL);
                    container_cpbl_contents.addView(container3, _param1);

                    updateType1005Cards(context, srTemp, container3, info.getElements().get(defaultIndex).getTitle());
                }
            });
        }
    }

	public void buildCPBL_TYPE1007(final Context context, LinearLayout layout,
			final UIInfo info, ElementBuilder.OnItemClickListener_Element listener_Element) {
		final UIInfo tempFinalUIInfo = info;
		final ArrayList<View> g_views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ElementBuilder.buildTitle(context, inflater, layout, info, new ElementBuilder.OnItemClickListener() {
			@Override
			public void onItemClick(Parcelable item) {
				String moreId = info.getMoreId();
				if (!TextUtils.isEmpty(moreId)) {
					getMore_CPBL(moreId);
				}
			}
		});

		if (info.getElements().size() > 0) {
			LOG.d("buildTvCollection: " + info.getType());

			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.cpbl_type1005,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			for (int iii = 0; iii < info.getElements().size(); iii++) {
				View view = inflater.inflate(R.layout.list_item_cpbl1005,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);
				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Keyed by title, so 1007 blocks sharing a title also share one selection.
						VarHashMap.put(tempFinalUIInfo.getTitle(), final_iii);

						// refresh every 1007 item so it picks up the new selection
						try {
							// Rebinding makes the adapter call this builder again, which rereads
							// the stored index and rebuilds the tabs and cards. Any failure while
							// walking the adapter is only logged, and the selection then stays
							// stored but unrendered.
							for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
								UIInfo data = (UIInfo) mUiInfoAdapter.getItem(i);
								if (data.getType().equals("1007")) {
									mUiInfoAdapter.notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_views.add(view);
			}

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Defaults to the first tab when nothing was stored for this title. A stored
					// index is used as is, so it must still be below the element count, or get()
					// throws.
					int selected = 0;

					if (VarHashMap.get(info.getTitle()) != null) {
						selected = (int) VarHashMap.get(info.getTitle());
					}

					String favUrl = OttService.getCpblRecordInfo(context, info
							.getElements().get(selected).getFunctionId(),
							info.getElements().get(selected).getSubTitle(),
							info.getElements().get(selected).getDescText());

					updateType1005Tabs(g_views, context, selected);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					updateType1007Cards(context, favUrl, tempCtrlLayout,
							info.getElements().get(selected).getTitle());
				}
			});
		}
	}

	public void buildFIFA_TYPE3412(final Context context, LinearLayout layout,
			final UIInfo info, ElementBuilder.OnItemClickListener_Element listener_Element) {
		g_type3412views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (info.getElements().size() > 0) {
			LOG.d("buildTvCollection: " + info.getType());
			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.fifa_type3412,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			int iii = 0;
			for (Element element : info.getElements()) {
				View view = inflater.inflate(R.layout.list_item_fifa3412,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);

				Date now = new Date();

				// startDate and endDate are compared in seconds. For example, 1,700,000,000,500 ms
				// becomes 1,700,000,000 s. A non-numeric or null date makes parseLong throw, which
				// aborts the whole build.
				long nowtime = now.getTime() / 1000;
				long starttime = Long.parseLong(element.startDate);
				long endtime = Long.parseLong(element.endDate);

				// without a selection, pick the tab whose period contains now
				if (fifa3412_selectedindex == -1) {
					if (nowtime > starttime && nowtime < endtime) {
						fifa3412_selectedindex = iii;
					}
				}
				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The stored index outlives the rebind, and every 3412 item is refreshed
						// to show it.
						fifa3412_selectedindex = final_iii;
						try {
							for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
								UIInfo data = (UIInfo) mUiInfoAdapter.getItem(i);
								if (data.getType().equals("3412")) {
									mUiInfoAdapter.notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_type3412views.add(view);
				iii++;
			}

			// Falls back to the first tab when no period contains now.
			if (fifa3412_selectedindex == -1) {
				fifa3412_selectedindex = 0;
			}

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String fifaColumn = OttService.getFifaScore(context, info
							.getElements().get(fifa3412_selectedindex)
							.getSubTitle());
					updateType3412Tabs(context, fifa3412_selectedindex);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					// the selected element's subtitle decides the card layout
					if (info.getElements().get(fifa3412_selectedindex)
							.getSubTitle().equals("4")) {
						updateType3413Cards_16(context, fifaColumn,
								tempCtrlLayout);
					} else {
						updateType3413Cards_842(context, fifaColumn,
								tempCtrlLayout);
					}
				}
			});
		}
	}

	public void buildFIFA_TYPE341202(final Context context,
			LinearLayout layout, final UIInfo info,
			ElementBuilder.OnItemClickListener_Element listener_Element) {
		g_type341202views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (info.getElements().size() > 0) {
			ElementBuilder.buildTitle(context, inflater, layout, info, null);

			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.fifa_type341202,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			int iii = 0;
			for (Element element : info.getElements()) {
				View view = inflater.inflate(R.layout.list_item_fifa341202,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);

				Date now = new Date();

				long nowtime = now.getTime() / 1000;
				long starttime = Long.parseLong(element.startDate);
				long endtime = Long.parseLong(element.endDate);

				// unless the user picked a tab, select the last one that has started
				if (nowtime > starttime) {
					if (!bUserSelect_341202) {
						fifa341202_selectedindex = iii;
					}
				}

				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Setting the index alone is enough: the flag is already true after the
						// first render, so the rebuilt loop will not override it.
						fifa341202_selectedindex = final_iii;
						try {
							for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
								UIInfo data = (UIInfo) mUiInfoAdapter.getItem(i);
								if (data.getType().equals("341202")) {
									mUiInfoAdapter.notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_type341202views.add(view);
				iii++;
			}

			// This reset is undone by the runnable below, which sets the flag to true. Once the
			// first render has run, later rebuilds skip the auto-pick, so a clicked tab survives
			// the rebind.
			bUserSelect_341202 = false;
			if (fifa341202_selectedindex == -1) {
				fifa341202_selectedindex = 0;
			}
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {

					bUserSelect_341202 = true;
					String fifaColumn = OttService.getFifaScore(context, info
							.getElements().get(fifa341202_selectedindex)
							.getSubTitle());
					updateType341202Tabs(context, fifa341202_selectedindex);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					// the selected element's subtitle decides the card layout
					if (info.getElements().get(fifa341202_selectedindex)
							.getSubTitle().equals("5")) {
						updateType341302Cards_16(context, fifaColumn,
								tempCtrlLayout);
					} else {
						updateType341302Cards_842(context, fifaColumn,
								tempCtrlLayout);
					}
				}
			});
		}
	}

	/**
	 * Static info page: a centered title and subtitle, then for each element a title and a
	 * subtitle line ending in a tappable link.
	 */
	public void buildFIFA_Type3416(Context context, LinearLayout layout,
			UIInfo info, ElementBuilder.OnItemClickListener listener) {

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = DPPixels(50);

		// add title
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setText(info.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(llp);
		layout.addView(tv, llp);

		// add subtitle
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.gravity = Gravity.CENTER_HORIZONTAL;
		TextView tv2 = new TextView(context);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
		tv2.setTextColor(Color.parseColor("#FFFFFF"));
		tv2.setText(info.subTitle);
		llp2.topMargin = DPPixels(20);
		tv2.setGravity(Gravity.CENTER);
		tv2.setLayoutParams(llp2);
		layout.addView(tv2, llp2);

		for (int iii = 0; iii < info.getElements().size(); iii++) {
			// element title
			LinearLayout.LayoutParams llp21 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp21.gravity = Gravity.CENTER_HORIZONTAL;
			TextView tv21 = new TextView(context);
			tv21.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
			tv21.setTextColor(Color.parseColor("#FFFFFF"));
			tv21.setText(info.getElements().get(iii).getTitle());
			llp21.width = DPPixels(300);
			tv21.setGravity(Gravity.CENTER);
			llp21.setMargins(0, DPPixels(40), 0, 0);
			tv21.setLayoutParams(llp21);
			layout.addView(tv21, llp21);

			// element subtitle followed by a link
			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.gravity = Gravity.CENTER_HORIZONTAL;
			llp3.width = DPPixels(300);
			TextView tv3 = new TextView(context);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tv3.setTextColor(Color.parseColor("#FFFFFF"));
			tv3.setGravity(Gravity.CENTER);
			llp3.setMargins(0, DPPixels(20), 0, DPPixels(20));
			tv3.setLayoutParams(llp3);
			layout.addView(tv3, llp3);

			SpannableStringBuilder content = new SpannableStringBuilder(info
					.getElements().get(iii).getSubTitle());
			String linkName = info.getElements().get(iii).getDescText();
			SpannableString linkSpannableString = new SpannableString(linkName);
			// Both spans cover the whole link text, which is appended after the subtitle. Only
			// that tail is colored and clickable.
			linkSpannableString.setSpan(new ForegroundColorSpan(
					Color.parseColor("#00FFC4")), 0, linkName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkSpannableString.setSpan(new URLSpan(info.getElements().get(
					iii).getLink()), 0, linkName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.append(linkSpannableString);

			tv3.setText(content);
			// Without LinkMovementMethod the URLSpan is drawn but taps do nothing.
			tv3.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Each element becomes one inflated item with three images. Only the first two items get click
	 * handlers.
	 */
	public void buildFIFA_Type3417(final Context mContext,
			LinearLayout layout, final UIInfo info,
			ElementBuilder.OnItemClickListener listener) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = DPPixels(50);

		// add title
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setText(info.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(llp);
		layout.addView(tv, llp);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// add view
		for (int iii = 0; iii < info.getElements().size(); iii++) {
			final Element element = info.getElements().get(iii);
			final View view = inflater.inflate(R.layout.fifa_type3417_item,
					null);
			TextView tv1 = (TextView) view.findViewById(R.id.tv1);
			tv1.setText(element.getTitle());
			TextView tv4 = (TextView) view.findViewById(R.id.tv4);
			tv4.setText(element.getSubTitle());
			TextView tv2 = (TextView) view.findViewById(R.id.tv2);
			tv2.setText(element.getDescText());
			TextView tv3 = (TextView) view.findViewById(R.id.tv3);
			tv3.setText(element.getDescription());
			// The first item's button checks authorization, then the sale window, then either
			// offers the purchase record or starts subscribing.
			if (iii == 0) {
				tv2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// check whether any of the product ids is already authorized
						boolean bAlreadyPurchased = false;
						// Already purchased if any comma-separated product id matches an
						// authorization result. Any exception leaves the flag false, so the user
						// is sent down the subscribe path.
						try {
							String[] prodIds = ElementBuilder.g_type102element
									.getProductId().split(",");
							for (int iiii = 0; iiii < prodIds.length; iiii++) {
								String prodId = prodIds[iiii];
								for (int li = 0; li < MainActivity.ProductAuthorizationResult
										.size(); li++) {
									if (MainActivity.ProductAuthorizationResult
											.get(li).getProductId()
											.equals(prodId)) {
										bAlreadyPurchased = true;
									}
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}

						// check time
						try {
							// Start and end are in seconds and are multiplied to milliseconds:
							// "1700000000" becomes 1,700,000,000,000 ms. Both bounds are
							// inclusive.
							boolean bTimeExists = false;
							Date cur = new Date();
							Date startTime = new Date(
									Long.parseLong(ElementBuilder.g_type102element
											.getStartTime()) * 1000);
							Date endTime = new Date(
									Long.parseLong(ElementBuilder.g_type102element
											.getEndTime()) * 1000);
							if (cur.getTime() >= startTime.getTime()
									&& cur.getTime() <= endTime.getTime()) bTimeExists = true;

							// Outside the window, the dialog is shown and the handler returns
							// before any purchase branch. If parsing throws, it is only logged and
							// the flow continues as if inside the window.
							if (!bTimeExists) {
								AlertDialog.Builder builder;
								builder = new AlertDialog.Builder(mContext);
								builder.setTitle(ElementBuilder.g_type102element
										.getCategory());
								builder.setMessage(ElementBuilder.g_type102element
										.getSubCategory());
								// Not cancelable, so the dialog closes only through its button. A
								// button with an empty listener still dismisses it.
								builder.setCancelable(false);
								builder.setPositiveButton(
										"確認",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								builder.show();
								return;
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}

						// Authorized users are not offered a new subscription, only a link to
						// their purchase records.
						if (bAlreadyPurchased == true) // already purchased
						{
							AlertDialog.Builder builder;
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle(ElementBuilder.g_type102element
									.getDescription());
							builder.setMessage(ElementBuilder.g_type102element
									.getDisplaySeries());
							builder.setCancelable(false);
							builder.setPositiveButton("訂閱紀錄",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											mContext.startActivity(new Intent(
													mContext,
													PurchaseRecordActivity.class));
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										}
									});
							builder.show();
						} else // not purchase
						{

							if (AccountManager.isLoggedIn(mContext) == false) {
								try {
									// After a successful login, the listener continues straight
									// into the subscribe dialog for this element's function id.
									OnNextListener listener = new OnNextListener() {
										@Override
										public void onNext(Object object) {
											showSubscribeDialog("", element
													.getFunctionId(), "", "",
													null);
										}
									};

									showLoginDialog(listener);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								showSubscribeDialog("", element.getFunctionId(),
										"", "", null);
							}
						}
					}
				});
			} else if (iii == 1) {
				// The second item's buttons open an external page through ACTION_VIEW.
				// Fragment.startActivity requires the fragment to still be attached when tapped.
				tv2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = null;
						if ("Production".contains("STG")) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://stg.portal.video.example/app/openVideoApp.do"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://video.example/app/openVideoApp.do"));
						}

						startActivity(intent);
					}
				});
				tv3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://video.example/app/openVideoApp.do"));
						startActivity(intent);
					}
				});
			}

			layout.addView(view);
			String url_main;
            String url_tag;
            String url_image;

			// image size "2" for tablets, "1" for phones
			if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                url_main = OttService.getHamiVideoImage(mContext, "2",
                        element.getAdditionalTag());
                url_tag = OttService.getHamiVideoImage(mContext, "2",
                        element.getTagImageId());
                url_image = OttService.getHamiVideoImage(mContext, "2",
                        element.getImageId());
            } else {
                url_main = OttService.getHamiVideoImage(mContext, "1",
                        element.getAdditionalTag());
                url_tag = OttService.getHamiVideoImage(mContext, "1",
                        element.getTagImageId());
                url_image = OttService.getHamiVideoImage(mContext, "1",
                        element.getImageId());
            }

            // Picasso loads asynchronously, so the images appear after the item is already in the
            // layout.
            Picasso.get().load(url_main)
                    .into((ImageView) view.findViewById(R.id.iv1));
            Picasso.get().load(url_tag)
                    .into((ImageView) view.findViewById(R.id.iv2));
            Picasso.get().load(url_image)
                    .into((ImageView) view.findViewById(R.id.iv3));
        }
    }

    /**
     * Adds a centred title and subtitle. Then, for each element, it adds a title line and an
     * answer line of the form "A: " + subtitle + linked description.
     */
    public void buildFIFA_Type3419(final Context mContext, LinearLayout container, final UIInfo info, ElementBuilder.OnItemClickListener listener){
        LinearLayout.LayoutParams layoutParams;
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = DPPixels(50);
        TextView tv = new TextView(mContext);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,32);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setText(info.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(layoutParams);
        container.addView(tv, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView tvDecs = new TextView(mContext);
        tvDecs.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
        tvDecs.setTextColor(Color.parseColor("#FFFFFF"));
        tvDecs.setText(info.subTitle);
        layoutParams.topMargin = DPPixels(20);

        tvDecs.setGravity(Gravity.CENTER);
        tvDecs.setLayoutParams(layoutParams);
        container.addView(tvDecs, layoutParams);

        for(int i=0;i<info.getElements().size();i++){
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            TextView tvTitle = new TextView(mContext);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
            tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            tvTitle.setText(info.getElements().get(i).getTitle());


            layoutParams.width =DPPixels(300);
            layoutParams.setMargins(0,DPPixels(40),0,0);
            tvTitle.setLayoutParams(layoutParams);
            container.addView(tvTitle, layoutParams);

            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.width =DPPixels(300);
            tvDecs = new TextView(mContext);
            tvDecs.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            tvDecs.setTextColor(Color.parseColor("#AAAAAA"));
            layoutParams.setMargins(0,DPPixels(20),0,DPPixels(20)); //left, top, right, bottom
            tvDecs.setLayoutParams(layoutParams);
            container.addView(tvDecs, layoutParams);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString content = new SpannableString(info.getElements().get(i).getSubTitle());
            SpannableString labelA = new SpannableString(""+"A: ");
            // The span 0..3 covers exactly the three characters of "A: ".
            labelA.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFC4")),0,3,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String tempStr = info.getElements().get(i).getDescText();
            SpannableString descStr = new SpannableString(tempStr);
            descStr.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFC4")), 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The whole description text is coloured and linked. The link opens only because
            // LinkMovementMethod is set below.
            descStr.setSpan(new URLSpan(info.getElements().get(i).getLink()), 0, tempStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(labelA);
            sb.append(content);
            sb.append(descStr);
            tvDecs.setText(sb);
            tvDecs.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Adds one full-width banner image taken from the first element.
     */
    public void buildFIFA_Type3420(final Context mContext, LinearLayout container, final UIInfo info, ElementBuilder.OnItemClickListener listener){
        LinearLayout.LayoutParams layoutParams;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = inflater.inflate(R.layout.fifa_type3420, null);
        ImageView image1_1 = (ImageView) itemView.findViewById(R.id.iv1);
        String imageUrl = "";
        if(mContext.getResources().getBoolean(R.bool.is_tablet)){
            // Tablets ask for image variant "2" and phones for "1". Only the first element is
            // shown, so the list must not be empty.
            imageUrl = OttService.getHamiVideoImage(mContext, "2", info.getElements().get(0).getImageId());
        }else{
            imageUrl = OttService.getHamiVideoImage(mContext, "1", info.getElements().get(0).getImageId());
        }
        Picasso.get().load(imageUrl).into(image1_1);
        container.addView(itemView,layoutParams);
    }

    /**
     * Reads group_name, trending_keyword and limit_n from the subtitle query string, falling back
     * to defaults. It then adds a titled horizontal row of message tags.
     */
    public void buildFifaType38(
            final Context mContext
            , LayoutInflater inflater
            , LinearLayout container
            , MenuInfo menuInfo
            , UIInfo uiInfo)
    {
        // Returns early so that no request is started for a fragment that is not ready.
        if(Availability.isFragmentReady(Category2Fragment.this)==false){
            return ;
        }

        /* 需要從 uiInfo 的 Sub_title，解析出 group_name */
        final String group_name;
        final String trending_keyword;
        final int limitN;
        {
            String tempGroupName = "2026fifa";
            String tempTrendingKeyword = "FIFA";
            int tempLimitN = 99999; // 取 API response 中的項目數量，最多顯示 tempLimitN 個
            try{
                // The dummy URL prefix lets the subtitle, a string like "group_name=x&limit_n=5",
                // be read as a query string.
                Uri uri = Uri.parse ("https://dummy.com/?" + uiInfo.subTitle);
                String s1 = uri.getQueryParameter("group_name");
                String s2 = uri.getQueryParameter("trending_keyword");
                String s3 = uri.getQueryParameter("limit_n");
                if(s1!=null && s1.isEmpty()==false){
                    tempGroupName = s1;
                }
                if(s2!=null && s2.isEmpty()==false){
                    tempTrendingKeyword = s2;
                }
                // An empty or non-numeric limit_n throws and keeps the default of 99999. The group
                // and keyword were already taken before that.
                if(s3!=null){
                    tempLimitN = Integer.parseInt(s3);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            group_name=tempGroupName;
            trending_keyword=tempTrendingKeyword;
            limitN=tempLimitN;
        }


        final int LAYOUT_XML = R.layout.frame_fifa_type_38;
        // The row is built only in onNext, so a failed request adds nothing to the container. The
        // subscription is bound to the fragment lifecycle.
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(
                        mContext
                        ,OttService.getMessageTagList(mContext, group_name,trending_keyword)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "GET_MESSAGE_TAG_LIST") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);

                        // Assumes the tag-list request always answers with a MessageTag.Response.
                        MessageTag.Response _response = (MessageTag.Response)response;

                        final LinearLayout.LayoutParams paramsForCard = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        final View rowView = inflater.inflate(LAYOUT_XML, null);

                        final TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
                        tvTitle.setText(uiInfo.getTitle());

                        final RecyclerView hscrollView = (RecyclerView) rowView.findViewById(R.id.hscroll);

                        container.addView(rowView, paramsForCard);
                        rowView.findViewById(R.id.tv_more).setOnClickListener(
                                new View.OnClickListener() {
                                    public void onClick(View v)
                                    {
                                        // The "more" link opens the notification screen for the
                                        // same group_name that was used for the request.
                                        Intent i = SmartNotificationActivity.buildIntent(mContext, group_name);
                                        mContext.startActivity(i);
                                    }
                                }
                        );

                        /* 處理 Subscription 狀態 */
                        SmartNotificationActivity.UpdateMessageSubscrionStatusSync(mContext, null);

                        /* 處理 UI List */
                        {
                            final List<MessageTag> messageTags = new ArrayList<MessageTag>();
                            {
                                /* rowView: 依據 List 的內容，找出滿足顯示條件的 UI 項目，再加入到 martRecycleView 中。 */
                                for(int i=0, count=0; i<_response.messageTagList.size(); i++)
                                {
                                    // The loop still walks the whole list but keeps only the first
                                    // limitN tags. A limit of zero or less gives an empty row.
                                    if(count < limitN)
                                    {
                                        messageTags.add(_response.messageTagList.get(i));
                                        count++;
                                    }
                                }
                            }

                            SubscribeRecyclerAdapter martRecycleView = new SubscribeRecyclerAdapter(mContext, (ArrayList<MessageTag>) messageTags);
                            martRecycleView.uiinfo = uiInfo;
                            hscrollView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                            hscrollView.setAdapter(martRecycleView);
                        }
                    }
                });
    }

    /**
     * Adds a card with the info title and the first element's title as its body text.
     */
    public void buildType_3427(final Context context, LinearLayout container, final UIInfo info, ElementBuilder.OnItemClickListener listener) {

        LinearLayout.LayoutParams layoutParams;
        LayoutInflater inflater = LayoutInflater.from(context);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View itemView = inflater.inflate(R.layout.card_type3427, null);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.title);
        TextView tvContent = (TextView) itemView.findViewById(R.id.content);
        String content = "";
        if(info.getElements().size() > 0){
            // Turns literal backslash-n sequences from the title into real line breaks. With no
            // elements, the content stays blank.
            content = info.getElements().get(0).getTitle().replace("\\n", "\n");
        }
        tvTitle.setText(info.getTitle());
        tvContent.setText(content);
        container.addView(itemView,layoutParams);
    }

    /**
     * Builds a new adapter when there is none or when a reload is forced. Otherwise it appends,
     * first filling the last row of all-type-26 pages. It then shows or hides the AI widget.
     */
    public void buildUis(List<UIInfo> uiInfos, boolean forceReloadUis) {
        LOG.d("buildUis()  needRefresh: " + forceReloadUis + ", infoList: " + uiInfos);
        if(Availability.isFragmentReady(Category2Fragment.this)==false){
            return ;
        }

        if(mUiInfoAdapter!=null) {
            if (forceReloadUis) {
                // The adapter is detached from the view before it is cleared, so the view never
                // binds against an emptied adapter.
                mRecyclerView.setAdapter(null);
                mUiInfoAdapter.clear();
                mUiInfoAdapter = null;
            }
        }

        if (mUiInfoAdapter == null) {
            mUiInfoAdapter = new UiInfoAdapter(getContext(), uiInfos);
            mRecyclerView.setAdapter(null);
            mRecyclerView.setAdapter(mUiInfoAdapter);
            // Keeps up to 50 off-screen rows built, so they are not inflated again on scroll-back.
            mRecyclerView.setItemViewCacheSize(50);
        } else {
            // Without PiP support, new infos are simply appended.
            if(! App.pipSupported){
                mUiInfoAdapter.addAll(uiInfos);
            }
            else{
                try{
                    int count =0;
                    boolean existsAllType26 =  true;
                    // Row filling applies only when every existing item is of type "26" and the
                    // filter tabs are shown.
                    for (; count < mUiInfoAdapter.getItemCount(); count++) {
                        if (!((UIInfo) mUiInfoAdapter.getItem(count)).getType().equals("26")) {
                            existsAllType26 = false;
                        }
                    }
                    if(mFilterTabsContainer.getVisibility() == View.VISIBLE && existsAllType26 == true){

                        int curNum = 0;
                        List<Element> futureElements = new ArrayList<>();
                        // Collects elements of the first incoming UIInfo whose start time, in
                        // epoch seconds, is at or before the server time.
                        for(int i=0;i<uiInfos.get(0).getElements().size();i++){
                            if(Utils.getServerDate().getTime()/1000 >= Long.parseLong(uiInfos.get(0).getElements().get(i).getStartTime())){
                                futureElements.add(uiInfos.get(0).getElements().get(i));
                            }
                        }
                        // Counts the cards of the last existing item that are airing now, meaning
                        // start <= server time <= end, both in epoch seconds.
                        for(int i=0;i<((UIInfo) mUiInfoAdapter.getItem(mUiInfoAdapter.getItemCount()-1)).getElements().size();i++){
                            if(Utils.getServerDate().getTime()/1000 >= Long.parseLong(((UIInfo) mUiInfoAdapter.getItem(mUiInfoAdapter.getItemCount()-1)).getElements().get(i).getStartTime())
                                    && Utils.getServerDate().getTime()/1000 <= Long.parseLong(((UIInfo) mUiInfoAdapter.getItem(mUiInfoAdapter.getItemCount()-1)).getElements().get(i).getEndTime())){
                                curNum++;
                            }
                        }
                        // Pads the last existing row up to a multiple of four cards; for example
                        // curNum 6 gives 6 % 4 = 2, so 4 - 2 = 2 to fill, while curNum 8 gives (4
                        // - 0) % 4 = 0.
                        int numberNeedToFill = (4 - (curNum % 4)) % 4;
                        int numberCreated=0;
                        // The last item's element list is changed under the adapter lock, and the
                        // adapter is told before the lock is released.
                        synchronized (mUiInfoAdapter.mLock) {
                            for(int j =0; j<numberNeedToFill; j++){
                                if(j < futureElements.size()) {
                                    ((UIInfo) mUiInfoAdapter.getItem(mUiInfoAdapter.getItemCount() - 1)).getElements().add(futureElements.get(j));
                                    numberCreated = j+1;
                                }
                            }
                            mUiInfoAdapter.notifyDataSetChanged();
                        }

                        // Elements not moved into the last row stay with the incoming first
                        // UIInfo, so no element is added twice.
                        ArrayList<Element> elementList = new ArrayList<>();
                        for(int k=numberCreated;k<futureElements.size();k++) {
                            elementList.add(futureElements.get(k));
                        }

                        uiInfos.get(0).setElements(elementList);
                        mUiInfoAdapter.addAll(uiInfos);
                    }
                    else {
                        mUiInfoAdapter.addAll(uiInfos);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        }
        // Runs only for logged-in users. Any exception from the static MainActivity views is only
        // logged.
        try {
            if (AccountManager.isLoggedIn(this.getContext())) {
                boolean is36Exists = false;
                for (int i = 0; i < uiInfos.size(); i++) {
                    if (uiInfos.get(i).getType().equals("36") && MainActivity.ai_widget.getVisibility() != View.VISIBLE) {
                        is36Exists = true;
                        MainActivity.ai_widget.setVisibility(View.VISIBLE);
                        MainActivity.g_content_ai_widget_msg.setText("AI找劇");
                        MainActivity.showAiWidgetSmallOnly();
                    }
                }
                if (!is36Exists) {
                    MainActivity.ai_widget.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one program list per UIInfo in the JSON, with click handling for live play, replay,
     * or a reminder toggle.
     */
    public void buildWBCGAME_C(final Context context, LinearLayout container, String jsonString){
        try{
            UIInfo.Response uiInfoResponse = new Gson().fromJson(jsonString, UIInfo.Response.class);
            // Cards are built only when the response code is "1".
            if(uiInfoResponse.getCode().equals("1")){
                for(int i = 0; i < uiInfoResponse.getUiInfoList().size() ; i++) {
                    final UIInfo info = uiInfoResponse.getUiInfoList().get(i);
                    // An empty listener is passed here because the real click handling is set on
                    // the returned adapter below.
                    final ItemAdapter adapter = ElementBuilder.buildProgramList_3406(context, container, info, new ElementBuilder.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable parcelable) { }
                    });

                    adapter.setListener(new  ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {
                            if (item instanceof Element) {
                                Element element = (Element) item;
                                Program program = element.getFirstProgram();
                                if (program != null) {
                                    String labelName=element.getTitle()+"|"+program.getName();
                                    AnalyticsHelper.sendEvent(context, "HamiVideo一般事件", getCategoryName(info), "卡片點擊", labelName);
                                    if(program.isLive()){
                                        ElementHandler.handle(context, element);
                                    }else if(program.isReplayable()){
                                        // A replayable program without a TS id does nothing on
                                        // click.
                                        if(program.hasTsId()) {
                                            try{
                                                AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", element.getCategory()+"|"+element.getSubCategory(), "播放VOD", element.getTitle());
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            // 判斷是否為雙螢幕 LGE 裝置
                                            boolean isLgeDual = LGEUtils.LGEDualScreenDevice();
                                            Intent intent = isLgeDual ? PlayerDualActivity.buildIntent(context, element, true) : PlayerActivity.buildIntent(context, element, true);
                                            startActivity(intent);
                                        }
                                    }else{
                                        // A program that is neither live nor replayable toggles a
                                        // reminder: an existing alarm is deleted and cancelled,
                                        // otherwise one is scheduled.
                                        boolean isContained = AlarmScheduler.hasElement(context, element);
                                        if (isContained) {
                                            Alarm alarm = AlarmScheduler.getAlarm(context, element);
                                            AlarmScheduler.deleteAlarm(context, alarm);
                                            AlarmScheduler.cancel(context, alarm);
                                        } else {
                                            DateTime startTime;
                                            int id = NotificationId.getID(context);
                                            DateTime now = new DateTime();
                                            startTime = program.getStartTimeAsDateTime();
                                            if (startTime != null) {
                                                startTime = startTime.minusMinutes(15); // 15 mins before
                                                // The reminder fires 15 minutes before the start, or
                                                // at the start itself if that earlier time has
                                                // passed. For example, with a start at 20:00 and now
                                                // 19:50, 19:45 is past, so the alarm is set for
                                                // 20:00.
                                                startTime = startTime.isAfter(now) ? startTime : program.getStartTimeAsDateTime();
                                                Alarm alarm = new Alarm(id, startTime, element);
                                                AlarmScheduler.scheduleReminder(context, alarm);
                                            }
                                        }
                                        // Redraws the list after the reminder has been added or
                                        // removed.
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }catch(Exception ex){
            // Malformed JSON or a missing code ends up here and is only logged. Cards added before
            // the failure stay in the container.
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as buildWBCGAME_C, but the lists are built with buildProgramList_3410.
     */
    public void buildOlympicTWGAME_C(final Context context, LinearLayout container, String jsonString){
        try{
            UIInfo.Response uiInfoResponse = new Gson().fromJson(jsonString, UIInfo.Response.class);
            if(uiInfoResponse.getCode().equals("1")){
                for(int i = 0; i < uiInfoResponse.getUiInfoList().size() ; i++) {
                    final UIInfo info = uiInfoResponse.getUiInfoList().get(i);
                    final ItemAdapter adapter = ElementBuilder.buildProgramList_3410(context, container, info, new ElementBuilder.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable parcelable) { }
                    });

                    adapter.setListener(new  ItemAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Parcelable item) {
                            if (item instanceof Element) {
                                Element element = (Element) item;
                                Program program = element.getFirstProgram();
                                if (program != null) {
                                    String labelName=element.getTitle()+"|"+program.getName();
                                    AnalyticsHelper.sendEvent(context, "HamiVideo一般事件", getCategoryName(info), "卡片點擊", labelName);
                                    if(program.isLive()){
                                        ElementHandler.handle(context, element);
                                    }else if(program.isReplayable()){
                                        if(program.hasTsId()) {
                                            try{
                                                AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", element.getCategory()+"|"+element.getSubCategory(), "播放VOD", element.getTitle());
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            // 判斷是否為雙螢幕 LGE 裝置
                                            boolean isLgeDual = LGEUtils.LGEDualScreenDevice();
                                            Intent intent = isLgeDual ? PlayerDualActivity.buildIntent(context, element, true) : PlayerActivity.buildIntent(context, element, true);
                                            startActivity(intent);
                                        }
                                    }else{
                                        boolean isContained = AlarmScheduler.hasElement(context, element);
                                        if (isContained) {
                                            Alarm alarm = AlarmScheduler.getAlarm(context, element);
                                            AlarmScheduler.deleteAlarm(context, alarm);
                                            AlarmScheduler.cancel(context, alarm);
                                        } else {
                                            DateTime startTime;
                                            int id = NotificationId.getID(context);
                                            DateTime now = new DateTime();
                                            startTime = program.getStartTimeAsDateTime();
                                            if (startTime != null) {
                                                startTime = startTime.minusMinutes(15); // 15 mins before
                                                startTime = startTime.isAfter(now) ? startTime : program.getStartTimeAsDateTime();
                                                Alarm alarm = new Alarm(id, startTime, element);
                                                AlarmScheduler.scheduleReminder(context, alarm);
                                            }
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /* build type_341201 wbc Title only -- */
    public void buildWBC_TYPE341201(final Context context, LinearLayout parent, final UIInfo info, ElementBuilder.OnItemClickListener_Element callback) {

        // Reset before the empty check, so an empty row leaves an empty list rather than the
        // previous row's views.
        g_type341201views = new ArrayList<View>();

        final List<Element> elements = info.getElements();
        // No elements means no wrapper view is added and no score request is made.
        if (elements.size() <= 0) { return; }
        LOG.d("buildTvCollection: " + info.getType());

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // insert hlist wrapper -- //
        View wrapperView = inflater.inflate(R.layout.wbc_type341201, null);


        parent.addView(wrapperView, layoutParams);

        // insert item -- //
        final ViewGroup itemWrapper           = (LinearLayout) wrapperView.findViewById(R.id.container);
        final LinearLayout content_listitem   = (LinearLayout) wrapperView.findViewById(R.id.container_content);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.leftMargin = Utils.dpToPxInt(context, 2);


        int _count = 0;
        for (Element element : info.getElements()) {

            // One tab view per element, added to the row in list order. The loop index _count is
            // the tab's index.
            final View itemview = inflater.inflate(R.layout.list_item_wbc341201, null);

            ((TextView) itemview.findViewById(R.id.name_text)).setText(element.getTitle());		// 元素名

            itemWrapper.addView(itemview, itemParams);

            // find matched time -- //
            long now_time = new Date().getTime() / 1000; // SECOND
            // Both values are parsed as whole seconds. A null or non-numeric startDate or endDate
            // throws NumberFormatException and aborts the build.
            long st = Long.parseLong(element.startDate);
            long et = Long.parseLong(element.endDate);
            // Strict comparison, so a tab that starts exactly at now_time is not picked. Later
            // elements overwrite earlier ones, so the last element whose start has passed wins.
            // Example: starts 100, 200, 300 with now 250 select index 1.
            if (now_time > st && bUserSelect == false) {
                wbc341201_selectedindex = _count;
            }

            // Final copy of the loop index so the click listener captures this tab's index, not
            // the counter's final value.
            final int _tempindex = _count;

            // set tab selection behavior -- //
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab only stores the index. Notifying every adapter item of type
                    // "341201" makes those rows rebuild and pick this index up. Any failure while
                    // walking the adapter is printed and ignored.
                    wbc341201_selectedindex = _tempindex;

                    // 全部佈局重來
                    try {
                        for(int wi=0; wi< mUiInfoAdapter.getItemCount(); wi++) {
                            UIInfo uiInfo_ = (UIInfo) mUiInfoAdapter.getItem(wi);
                            if (uiInfo_.getType().equals("341201")) {
                                mUiInfoAdapter.notifyItemChanged(wi);
                            }
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });

            g_type341201views.add(itemview);

            _count += 1;  // increase
        } // end-of-loop

        // Reset for next build use
        bUserSelect = false;
        // If the index was left at -1, fall back to the first tab.
        if (wbc341201_selectedindex == -1) {
            wbc341201_selectedindex = 0;
        }

        // for user selecting -- //
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // From here on, rebuilds keep the selected index instead of re-deriving it from
                // time. The flag is reset to false at the end of each loop and set back to true
                // here.
                bUserSelect = true;

                // wbc341201_selectedindex is one field shared by all 341201 rows. It must stay
                // below this row's elements.size(), or get throws IndexOutOfBoundsException.
                final String scores = OttService.getWbcScore(context, elements.get(wbc341201_selectedindex).getSubTitle());

                updateType341201Tabs(context, wbc341201_selectedindex);

                // reset cell -- //
                LinearLayout cardsHostView = new LinearLayout(context);
                cardsHostView.setOrientation(LinearLayout.VERTICAL);
                // content_listitem comes from the wrapper inflated in this call, so each build
                // holds one host for its cards.
                content_listitem.addView(cardsHostView, layoutParams);

                // A subtitle of "4" uses the 1/6 card layout, and any other value uses the 8/4/2
                // layout. A null subtitle throws NullPointerException here.
                if (elements.get(wbc341201_selectedindex).getSubTitle().equals("4")) {
                    // 1/6
                    updateType341301Cards_16(context, scores, cardsHostView);
                }
                else {
                    // 8/4/2
                    updateType341301Cards_842(context, scores, cardsHostView);
                }
            }
        });
    }

    /**
     * Returns the analytics category as "name|type". Example: menu name "Sports" with type 341201
     * gives "Sports|341201". With no menu and an empty title it gives "|341201".
     */
    public String getCategoryName(UIInfo info) {
        String categoryName = "";
        if (mMenuInfo != null) {
            categoryName = mMenuInfo.getName();
        }
        else if (!CategoryActivity.myCategoryTitle.equals("")) {
            categoryName = CategoryActivity.myCategoryTitle;
        }
        categoryName += "|" + info.getType();
        return categoryName;
    }

    public void getContentURL(String contentId, String productId, OnCompleteListener onCompleteListener) {
        if (Availability.isFragmentReady(this)) {
            String sessionId = AccountManager.getSessionId(getContext());
            // Device type sent to the service: "2" for tablet resources, "1" otherwise.
            String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.requestFlowable(getContext(), sessionId, contentId, deviceType)))
                    .subscribe(new ContentUrlSubscriber(this, mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR, onCompleteListener, sessionId, contentId, productId));
        }
    }

    /**
     * Requests a VR content URL and starts PlayerExActivity on a vrplayer page that wraps the
     * source URL. All exceptions thrown while setting up the request are printed and ignored.
     */
    public void getContentURL_830vr(final String contentId, final String productId, final OnCompleteListener onCompleteListener) {
        try {
            if (Availability.isFragmentReady(this)) {
                final String sessionId = AccountManager.getSessionId(getContext());
                String deviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

                // release old data
                PlayerExActivity.contentUrl_vr = null;

                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.requestFlowable(getContext(), sessionId, contentId, deviceType)))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onNext(ContentUrl contenturl_vr) {
                                super.onNext(contenturl_vr);

                                // PlayerExActivity reads the response through this static field as
                                // well as through the intent extras.
                                PlayerExActivity.contentUrl_vr = contenturl_vr;
                                // contentURLInfo must hold at least one entry. If encoding fails,
                                // the raw URL is used as the fallback.
                                String url = contenturl_vr.contentURLInfo.get(0).url;
                                try {
                                    // Encoded because the source URL is passed as one query value.
                                    // Its own "?" and "&" would otherwise split the player's query
                                    // string.
                                    url = URLEncoder.encode(contenturl_vr.contentURLInfo.get(0).url, "utf-8");
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                                // url of vrplayer -- //
                                String playback_url = "https://vrplayer.example/vrplayer/player.jsp?" +
                                        "vrType=" + contenturl_vr.contentURLInfo.get(0).vrType +
                                        "&srcType=" + contenturl_vr.contentURLInfo.get(0).vrSrc +
                                        "&srcURL=" + url +
                                        "&srcId=" + contentId;

                                Intent intent = new Intent();
                                intent.setClass(getActivity(), PlayerExActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("video_url", playback_url);
                                // Playback starts at the server bookmark, and no_resume_alert
                                // suppresses the resume prompt.
                                bundle.putString("start_pos", contenturl_vr.getBookmark());
                                bundle.putString("content_id", contentId);
                                bundle.putBoolean("no_resume_alert", true);

                                intent.putExtras(bundle);

                                startActivity(intent);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    // A throwable that is not a ResponseException fails the cast.
                                    // The catch below prints it, and no dialog is shown.
                                    if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                        // With a session, a session error triggers a
                                        // device-session refresh and the login dialog is skipped.
                                        // Without a session, the user is asked to log in.
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                    new WeakHandler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                        }
                                                    }, 1000);
                                                }
                                            });
                                            return;
                                        }

                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object result) {

                                            }
                                        });
                                    } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                                        // With a session, an authorization error offers the
                                        // product subscription. Without a session, login comes
                                        // first.
                                        if (!TextUtils.isEmpty(sessionId)) {
                                            showSubscribeDialog(productId, "", contentId, "", new OnNextListener() {
                                                @Override
                                                public void onNext(Object result) {
                                                    if (result instanceof OttResponse) {
                                                        if ("1".equals(((OttResponse) result).getCode())) {
                                                        }
                                                    }
                                                }
                                            });
                                            return;
                                        }

                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object result) {

                                            }
                                        });
                                        return;
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Does nothing when no login is stored, so onNextListener is never called in that case.
     */
    public void getEpgLite(final OnNextListener<EpgLite> onNextListener) {
        if (Availability.isFragmentReady(this)) {
            if (AccountManager.getLogin(getContext()) != null) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getEpgLite(getContext(), "")))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mProgressView, "getEpgLite") {

                            @Override
                            public void onNext(EpgLite result) {
                                super.onNext(result);
                                if (onNextListener != null) {
                                    onNextListener.onNext(result);
                                }
                            }

                        });
            }
        }
    }

    public void getMedalInfo(String url, final OnNextListener onNextListener) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.getMedals(getContext(), url)))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<List<Medal>>(mProgressView, "getMedalInfo") {
                        @Override
                        public void onNext(List<Medal> result) {
                            super.onNext(result);
                            if (onNextListener != null) {
                                onNextListener.onNext(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });
        }
    }

    /**
     * Returns the first non-empty menu id from the selected category, mMenuId, mMenuInfo, and
     * finally the element link, or "" if none is found. mMenuInfo's id is returned without an
     * emptiness check, so mElement is not consulted whenever mMenuInfo is set.
     */
    public String getMenuId() {
        if (mSelectedCategory != null && !TextUtils.isEmpty(mSelectedCategory.getMenuId())) {
            return mSelectedCategory.getMenuId();
        }
        else if (!TextUtils.isEmpty(mMenuId)) {
            return mMenuId;
        }
        else if (mMenuInfo != null) {
            return mMenuInfo.getMenuId();
        }
        else if (mElement != null && !TextUtils.isEmpty(mElement.getLink())) {
            return mElement.getLink();
        }
        return "";
    }

    public void getMore(UIInfo uiInfo) {
        if (Availability.isFragmentReady(this)) {
            startActivity(CategoryActivity.buildIntent(getContext(), uiInfo));
        }
    }

    /**
     * Not gated on isFragmentReady. startActivity needs an attached fragment and an installed app
     * that can open the URL, or it throws.
     */
    public void getMore_CPBL(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    public void getMore_Type19(UIInfo uiInfo) {
        if (Availability.isFragmentReady(this)) {
            startActivity(Type19GetMoreActivity.buildIntent(getContext(), uiInfo, true));
        }
    }

    public void getMore_Type19_filter(String moreUrl) {
        // Gated on the host activity rather than the fragment. The returned UI infos go to
        // buildUis with true as the second argument.
        RxHelper.observeAvailability(getActivity())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getActivity(), OttService.getMoreUiInfo(getActivity(), moreUrl)))
                .subscribe(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(getActivity(), "getMore", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onNext(UIInfo.Response result) {
                        super.onNext(result);
                        buildUis(result.getUiInfoList(), true);
                    }
                });
    }

    public void getMultiViewInfo(final Element element) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.getMultiViewInfo2(getContext(), element.getLocationId())))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<CameraInfo.Response>(mProgressView, "getMultiViewInfo") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(CameraInfo.Response result) {
                            super.onNext(result);
                            // Opens the multi-view screen only when the response carries data.
                            if (result.getData() != null) {
                                LOG.d("getMultiViewInfo() " + result.getData().getDomain());
                                startActivity(MultiViewOffFieldActivity.buildIntent(getContext(), element.getAllAngleConfId(), result));
                            }
                        }
                    });
        }
    }

    // 2401 only
    public void getMultiViewInfo_2401(final Element element, final ContentUrl contenturl) {
        if (Availability.isFragmentReady(this)) {
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getMultiAngleInfo(getContext(), element.getContentId())))
                    .subscribe(new RxHelper.ProgressDisposableSubscriber<MultiAngleInfo.Response>(mProgressView, "getMultiViewInfo") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(MultiAngleInfo.Response result) {
                            super.onNext(result);
                            LOG.d("getMultiViewInfo: " + result);
                            // The activity reads its content URL from this static field, so the
                            // field must be set before startActivity.
                            MultiViewOffField2401Activity.contentUrl_2401 = contenturl_2401;
                            startActivity(MultiViewOffField2401Activity.buildIntent(getContext(), result));
                        }
                    });
        }
    }

    public void getMyFavorite(final LinearLayout parent, final UIInfo info, final String categoryId) {
        if (Availability.isFragmentReady(this)) {
            final String sessionId = AccountManager.getSessionId(getContext());
            // Without a session id no request is made and parent is left unchanged.
            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getMyFavoritesByType(getContext(), sessionId, categoryId, "")))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    // After a session error, the device session is refreshed and
                                    // the same request is repeated with the same arguments.
                                    if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                getMyFavorite(parent, info, categoryId);
                                            }
                                        });
                                    }
                                }
                                catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(final List<FavoriteCategory> result) {
                                super.onNext(result);
                                // Checked again because the response can arrive after the fragment
                                // has detached.
                                if (Availability.isFragmentReady(Category2Fragment.this)) {
                                    // An empty result leaves parent unchanged.
                                    if (result.size() > 0) {
                                        List alist = new ArrayList<>();
                                        for (FavoriteCategory fc: result) {
                                            if (fc.favoriteProductList != null) {
                                                for (FavoriteProduct fp: fc.favoriteProductList) {
                                                    if (fp.getProduct() != null) {
                                                        alist.add(fp.getProduct());
                                                    }
                                                }
                                            }
                                        }

                                        // Cleared first so that repeated loads replace the
                                        // collection instead of stacking copies.
                                        parent.removeAllViews();
                                        ElementBuilder.buildTvCollection(getContext(), parent, getMenuId(), info, result, new OnNextListener() {
                                            @Override
                                            public void onNext(Object o) {
                                                showChannelReorderDialog(info, categoryId, result);
                                            }
                                        }, new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable parcelable) {
                                                if (parcelable instanceof FavoriteProduct) {
                                                    FavoriteProduct favoriteProduct = (FavoriteProduct) parcelable;
                                                    String favoriteProductName = "";
                                                    if (favoriteProduct != null && favoriteProduct.getProduct() != null) {
                                                        favoriteProductName = favoriteProduct.getProduct().getName();
                                                    }
                                                    // Card taps are logged with the category name from
                                                    // getCategoryName and the product name, or "" when
                                                    // there is no product.
                                                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(info), "卡片點擊", favoriteProductName);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
            }
        }
    }

    public void getMyFavorite2(final OnNextListener onNextListener, final boolean forceRefresh) {
        if (Availability.isFragmentReady(this)) {
            final String sessionId = AccountManager.getSessionId(getContext());
            if (!TextUtils.isEmpty(sessionId)) {
                // Marks the load as in progress and records its start time in milliseconds. Both
                // the success and error paths clear the flag.
                mIsProcessing = true;
                mMyFavoriteTimeStamp = new DateTime().getMillis();
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(getContext(),
                                OttService.getMyFavorites(getContext(), sessionId)))
                        .subscribe(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                try {
                                    mIsProcessing = false;
                                    // After a session error the session is refreshed, and after
                                    // this error code the call is repeated after 1000 ms. Both
                                    // retries go through getMyFavorite(onNextListener,
                                    // forceRefresh), not this method.
                                    if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                getMyFavorite(onNextListener, forceRefresh);
                                            }
                                        });
                                    }
                                    else if ("00000-997".equals(e.getMessage())) {
                                        // retry once after a delay
                                        final WeakHandler weakHandler = new WeakHandler();
                                        weakHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getMyFavorite(onNextListener, forceRefresh);
                                            }
                                        }, 1000);
                                    }
                                }
                                catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(final List<FavoriteCategory> mMyFavoriteList) {
                                super.onNext(mMyFavoriteList);
                                mIsProcessing = false;
                                // Stored in the shared MainActivity field before the listener
                                // runs, so the listener can already read the new list there.
                                MainActivity.mMyFavoriteList = mMyFavoriteList;
                                if (onNextListener != null) {
                                    onNextListener.onNext(mMyFavoriteList);
                                }
                            }
                        });
            }
        }
    }

    public void getMyParentalProducts() {
        try {
            String sessionId = AccountManager.getSessionId(getContext());
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }
            // With no current profile, or with child mode "0", no parental request is made. The
            // shared channel list and parental categories are cleared, but only when a channel
            // list exists.
            if (Utils.getCurrentUserProfile() == null || Utils.getCurrentUserProfile().childMode.equals("0")) {
                if (App.channelList != null) {
                    App.channelList.clear();
                    App.channelList = null;
                    App.parentalCategories = null;
                }
                return;
            }
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getParentalProducts(getContext(), sessionId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ParentalProductCategories>(mProgressView, "getMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false){
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            try {
                                // A session error only triggers a device session refresh. The
                                // request is not retried here.
                                if(OttResponse.Code.SESSION_ERROR.contains(t.getMessage()))
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(ParentalProductCategories response) {
                            super.onNext(response);
                            // The flattened list and the raw response are both kept in App
                            // statics, so other screens can read them after this call.
                            App.channelList = (ArrayList) CategoryUtils.flattenCategories(response);
                            App.parentalCategories = response;

                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUILayoutById(final String menuId, final String filterType, final int isfistpage) {
        // Parental products are refreshed before every layout request, including PackagePromote.
        getMyParentalProducts();
        // PackagePromote is read directly from OttService with no network gate or readiness check,
        // and the layout is built without a reset.
        if (menuId.equals("PackagePromote")) {
            UIInfo.Response response = OttService.getPackagePromote(getActivity());

            try {
                buildUis(response.getUiInfoList(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The background is set to black first, so if bgHex is missing or does not parse, the
            // background stays black.
            rootview.findViewById(R.id.scrollview).setBackgroundColor(Color.parseColor("#000000"));
            try {

                String bgColor = response.bgHex;
                // A leading "#" is removed and then added again, so both "#FF0000" and "FF0000"
                // are accepted.
                bgColor = bgColor.replace("#","");
                rootview.findViewById(R.id.scrollview).setBackgroundColor(Color.parseColor("#"+bgColor));
            }catch (Exception ex){
                ex.printStackTrace();
            }

        } else if (Availability.isFragmentReady(this)) {
            // The device code is "2" on tablets and "1" otherwise.
            String device = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.requestUILayout(getContext(), device, menuId, filterType, isfistpage)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView,"getUILayoutById") {
                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);

                            // Cached recommendations are dropped on every new layout response, so
                            // getRecommendVod results from an earlier layout are not reused.
                            getRecommend3CacheMaps().clear();

                            // menuId、filterType 改變或為第一頁時，重設 filter item count
                            if (TextUtils.isEmpty(filterType) || !menuId.equals(mPreviousMenuId) || filterType != mPreviousFilterType || isfistpage==0)
                                mFilterItemCount = 0;
                            mUIInfoResponse = response;
                            boolean isresetuilayout = true;
                            String playingrecordsid = "";
                            boolean myplayingrecord = false;
                            boolean recommendvod = false;
                            for (UIInfo info : response.getUiInfoList()) {
                                if (info.getElements() != null) {
                                    for (Element element : info.getElements()) {
                                        element.setType(info.getType());
                                    }
                                    // A later page (isfistpage greater than 0) of the menu and
                                    // filter type stored from the previous response keeps the
                                    // current layout, so the new elements are added to it. Any
                                    // other response rebuilds the layout.
                                    if (!TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(mPreviousMenuId) && !TextUtils.isEmpty(mPreviousFilterType) && menuId.equals(mPreviousMenuId) && filterType == mPreviousFilterType &&  isfistpage>0) {
                                        isresetuilayout = false;
                                    }
                                    // The filter item count adds up across pages. For example, 20
                                    // elements on the first page and 20 on the next give 40,
                                    // unless the reset above ran first.
                                    mFilterItemCount = mFilterItemCount + info.getElements().size();
                                }
                                // If both a type "14" and a type "31" block appear,
                                // playingrecordsid holds the more id of whichever came last in the
                                // list.
                                if (info.getType().equals("14"))
                                {
                                    myplayingrecord = true;
                                    playingrecordsid = info.getMoreId();
                                }
                                if (info.getType().equals("31"))
                                {
                                    recommendvod = true;
                                    playingrecordsid = info.getMoreId();
                                }
                            }
                            // The lite playing record is fetched only when a type "31" block is
                            // present without a type "14" block, and only for a logged-in user.
                            if (!myplayingrecord && recommendvod && AccountManager.isLoggedIn(getContext())) {
                                getMyPlayingRecordLite("vod", playingrecordsid);
                            }
                            // The previous menu id and filter type are stored only after the loop,
                            // because the loop compares against the values from the previous
                            // response.
                            mPreviousMenuId = menuId;
                            mPreviousFilterType = filterType;

                            buildUis(response.getUiInfoList(), isresetuilayout);

                        }




                    });
        }
        // The count starts at 0, so the first call syncs server time, and after that calls 10, 20
        // and so on do.
        try {
            //每10次呼叫更新系統時間一次
            if (systimeupdatecount % 10 == 0)
                Utils.syncServerTime();
            systimeupdatecount++;
            Utils.getServerDate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void getMyPlayingRecord(final LinearLayout brn_layout, final UIInfo uiInfo,String limit, final String categoryId) {
        if (!Availability.isFragmentReady(this)) return;

        String sessionId = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getMyPlayingRecord(getContext(), sessionId, limit, categoryId,"", "1",true)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR, false) {

                    @Override
                    public void onNext(List<PlayingRecordCategory> response) {
                        super.onNext(response);
                        // Readiness is checked again when the response arrives, because the
                        // fragment may have stopped being ready while the request was running.
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }
                        // A successful playing record response leads only to the recommendation
                        // request, with device "30" and an empty type. The records themselves are
                        // not used here.
                        getMyRecommend(brn_layout,uiInfo,"30","");
                    }
                });

    }


    public void getMyPlayingRecordLite(String type,final String categoryId) {
        if (!Availability.isFragmentReady(this)) return;

        String sessionId = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getPlayingRecord(getContext(), sessionId, type, categoryId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onNext(List<PlayingRecordCategory> response) {
                        super.onNext(response);
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }

                        // An empty response leaves the stored playing records unchanged.
                        if (response.size() > 0) {
                            // These lists are created outside the category loop, so each
                            // category's stored entry holds the ids of that category and of every
                            // category before it in the response.
                            ArrayList<String> productIds = new ArrayList<>();
                            ArrayList<String> gaCategories = new ArrayList<>();
                            for (PlayingRecordCategory playingRecordCategory : response) {

                                for (PlayingRecord record : playingRecordCategory.getPlayingRecords()) {
                                    String contentId = record.getContentId();
                                    productIds.add(record.getProductId());
                                    gaCategories.add(record.getProductId());
                                }
                                if (type.equals("vod")) {

                                    try {
                                        // An empty preference is seeded with "[]" so that the
                                        // JSONArray parse below gets a valid array.
                                        if (Prefs.getString(getContext(), "PersonalVodPlayingRecord").equals(""))
                                        {
                                            Prefs.put(getContext(), "PersonalVodPlayingRecord","[]");
                                        }
                                        JSONArray jsonArray = new JSONArray(Prefs.getString(getContext(), "PersonalVodPlayingRecord"));
                                        JSONArray newJsonArray = new JSONArray();
                                        // The stored entry for the same categoryId is removed and
                                        // a new one is added at the end, so the preference keeps
                                        // at most one entry per categoryId.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            if (jsonArray.getJSONObject(i).getString("categoryId").equals(categoryId) == false)
                                                newJsonArray.put(jsonArray.getJSONObject(i));
                                        }

                                        JSONObject Category = new JSONObject();
                                        Category.put("categoryId", categoryId);
                                        Category.put("productids", new JSONArray(productIds));
                                        Category.put("productnames", new JSONArray(gaCategories));
                                        newJsonArray.put(Category);
                                        Prefs.put(getContext(), "PersonalVodPlayingRecord", newJsonArray.toString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                }
                            }

                        }
                    }
                });

    }

    public void getMyRecommend(final LinearLayout brn_layout,final UIInfo uiInfo, String device, String type) {
        if (!Availability.isFragmentReady(this)) return;

        String sessionId = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getMyRecommend(getContext(), sessionId, device, type)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductLite>>(mProgressView, "getMyRecommend", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage()))
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {

                                    }
                                });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<ProductLite> response) {
                        super.onNext(response);
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }
                        // With an empty list, nothing is built into brn_layout.
                        if (response.size()>0) {
                            ElementBuilder.buildMyRecommend(getContext(), brn_layout, uiInfo, response, new ElementBuilder.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable item) {
                                    if (item instanceof ProductLite) {
                                        try {
                                            String productName = ((ProductLite) item).productName;
                                            // Each card tap sends an analytics event with the
                                            // product name. A failure while sending is caught, so
                                            // the tap still completes.
                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }

                    }
                });
    }

    public void getRecommendVod(final String id, final OnNextListener<RecommendVod> listener) {
        if (!Availability.isFragmentReady(this)) return;
        // No request is made without a stored login.
        if (AccountManager.getLogin(getContext()) == null) {
            return;
        }
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getRecommendVod(getContext(), id)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<RecommendVod>(mProgressView,"getRecommendListById") {
                    @Override
                    public void onNext(RecommendVod response) {
                        super.onNext(response);
                   // Only non-empty recommendations are cached, but the listener is called for
                   // empty ones too.
                   if (response.getRecommendVod().size() > 0)
                   {
                       getRecommend3CacheMaps().put(id, response);
                   }
                        if (listener != null) {
                            listener.onNext(response);
                        }
                    }
                });
    }

    public void getVoteList(final LinearLayout brn_layout, final UIInfo uiInfo, final String voteId) {
        if (!Availability.isFragmentReady(this)) return;
        String sessionId = AccountManager.getSessionId(getContext());
        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getVotes(getContext(),sessionId,voteId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Vote>>(mProgressView, "getVoteList",  OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage()))
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        // Unlike the other requests, the vote list is requested
                                        // again once the session refresh completes.
                                        getVoteList(brn_layout, uiInfo, voteId);
                                    }
                                });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onNext(List<Vote> response) {
                        super.onNext(response);
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }
                        if(response.size()>0) {
                            // The first listener only opens the vote dialog. The second one also
                            // sends a click event labelled "我要投票".
                            ElementBuilder.buildVote(getContext(), brn_layout, response, new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable item) {
                                          showVoteDialog(voteId);
                                        }
                                    },
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable item) {
                                            String productName = "我要投票";
                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);
                                            showVoteDialog(voteId);
                                        }
                                    });

                        }

                    }
                });
    }

    public void getOlympicMsgType(String type, final OnNextListener listener) {
        if (!Availability.isFragmentReady(this)) return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getOlympicMessages(getContext(), type)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<OlympicMessage>>(mProgressView, "getOlympicMsg") {
                    @Override
                    public void onNext(List<OlympicMessage> response) {
                        super.onNext(response);
                        if (listener != null)
                        {
                            listener.onNext(response);
                        }
                    }
                });
    }

    public void init() {
        if (mViewProvider != null) {
            mViewProvider.updateAuthState(mIsAuthorization);
        }
        // The menu id is taken from mMenuId first, then from mMenuInfo, then from the element
        // link. If none of these is set, it stays empty and no layout is requested.
        String menuId = "";
        if (!TextUtils.isEmpty(mMenuId)) {
            menuId = mMenuId;
        } else {
            if (mMenuInfo != null) {
                menuId = mMenuInfo.getMenuId();
            } else {
                if (mElement != null && !TextUtils.isEmpty(mElement.getLink())) {
                    menuId = mElement.getLink();
                }
            }
        }
        // Event menus are searched after the main menus, so for the same id a main menu entry is
        // found first.
        if (Prefs.hasKey(getContext(), "main_menu") && !TextUtils.isEmpty(menuId)) {
            try {
                MenuInfo[] menus = new Gson().fromJson(Prefs.getString(getContext(), "main_menu"), MenuInfo[].class);
                MenuInfo[] menus2 = new Gson().fromJson(Prefs.getString(getContext(), "event_menu"), MenuInfo[].class);
                ArrayList<MenuInfo> infos = new ArrayList<>();
                for (int i = 0; i < menus.length; i++) {
                    infos.add(menus[i]);
                }
                for (int i = 0; i < menus2.length; i++) {
                    infos.add(menus2[i]);
                }

                // A top-level menu id match ends the search. A tab or sub-tab match only leaves
                // its own loop, so the search goes on, and a later match can overwrite mMenuInfo
                // and the tab indexes.
                for (MenuInfo menuinfo : infos) {
                    if (menuinfo.getMenuId().equals(menuId)) {
                        mMenuInfo = menuinfo;
                        break;
                    }
                    if (menuinfo.getCategoryInfo() != null && menuinfo.getCategoryInfo().size() > 0) {
                        int tabIndex = 0;
                        for (Category category : menuinfo.getCategoryInfo()) {
                            if (category.getMenuId().equals(menuId)) {
                                mMenuInfo = menuinfo;
                                mTabIndex = tabIndex;
                                break;
                            } else {
                                int subTabIndex = 0;
                                for (Category category1 : category.getCategoryInfo() != null ? category.getCategoryInfo() : new ArrayList<Category>()) {
                                    if (category1.getMenuId().equals(menuId)) {
                                        mMenuInfo = menuinfo;
                                        mTabIndex = tabIndex;
                                        mSubTabIndex = subTabIndex;
                                        break;
                                    }
                                    subTabIndex++;
                                }
                            }
                            tabIndex++;
                        }
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // With the constant string comparisons as written, only menu id "705" is kept out of this
        // branch. Menu "618" still enters it.
        if (mMenuInfo != null && (menuId != null && !((menuId.equals("618") && "Production".equals("STG")))) && (menuId != null && !(menuId.equals("705") && "Production".equals("Production")))) {
            if (mMenuInfo.getCategoryInfo() != null && mMenuInfo.getCategoryInfo().size() > 0) {
                updateTabs(mMenuInfo.getCategoryInfo());
            } else {
                getUILayoutById(mMenuInfo.getMenuId());
            }
            if (mViewProvider != null) {
                mViewProvider.updateTitle(mMenuInfo.getName());
            }

        } else {
            if (!TextUtils.isEmpty(menuId)) {
                // For element types "35" and "3501", the filter type is taken from filterinfo,
                // checked in the order new, popular, score. For example, "popular,new" gives
                // "new". A failure while reading filterinfo leaves the filter type empty.
                if (mElement != null && mElement.getType() != null && (mElement.getType().equals("35") || mElement.getType().equals("3501"))) {
                    mFilterType = "";
                    try {
                        if (mElement.filterinfo.contains("new")) {
                            mFilterType = "new";
                        } else if (mElement.filterinfo.contains("popular")) {
                            mFilterType = "popular";
                        } else if (mElement.filterinfo.contains("score")) {
                            mFilterType = "score";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getUILayoutById(menuId, mFilterType);
                } else {
                    getUILayoutById(menuId);
                }
            }
        }
        // This is static, so it holds the menu id of the last fragment that ran init, even when
        // that id is empty.
        mCurrentMenuId = menuId;
        LOG.d("mCurrentMenuId= "+ mCurrentMenuId);
    }

    /**
     * exitValue throws IllegalThreadStateException while the process is still running, so that
     * exception means the process is alive.
     */
    public boolean isAlive(Process process) {
        try {
            process.exitValue();
            return false;
        } catch(IllegalThreadStateException e) {
            return true;
        }
    }

    public void goOlympicVR(String olympicVrURL, String token, final OnCompleteListener listener) {

        try {
            URLEncoder.encode(olympicVrURL, "utf-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The intent carries the URL exactly as it was passed in.
        String url = olympicVrURL;
        Intent VrIntent = new Intent();

        VrIntent.setClass(getActivity(), PlayerExActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OlympicVrURL", url);
        // An empty start position and content id, together with no_resume_alert set to true, tell
        // the player to start without a resume prompt.
        bundle.putString("start_pos", "");
        bundle.putString("content_id", "");
        bundle.putBoolean("no_resume_alert", true);
        VrIntent.putExtras(bundle);
        startActivity(VrIntent);
    }

    public void getVodMultiViewInfo(final Element element) {
        if (!Availability.isFragmentReady(this)) return;

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(), OttService.getMultiViewInfo(getContext(), element.getCamFile())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<TimeSlot.Data>(mProgressView, "getVodMultiViewInfo") {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(TimeSlot.Data response) {
                        super.onNext(response);
                        // The response is replaced by the result of populateUrl for this element
                        // before the multi-view intent is built from it.
                        response = response.populateUrl(element);
                        for (TimeSlot timeSlot : response.getTimeSlots()) {
                        }
                        startActivity(MultiViewVodActivity.buildIntent(getContext(), response));
                    }
                });
    }



    /**
     * Runs the system ping with one packet and a 1 second wait, then polls every 10 ms until the
     * process ends or now + 1000 ms passes. waitFor() still blocks until the process exits. Only
     * exit code 0 counts as reachable, and any exception returns false. This call blocks, so keep
     * it off the main thread.
     */
    public boolean isConnectedToThisServer(String host){
        /* ping最多等待一秒 */
        long checkTime = new DateTime().plusSeconds(1).getMillis();

        Runtime runtime = Runtime.getRuntime();
        try{
            Process ping = runtime.exec("/system/bin/ping -c 1 -W 1 " + host);
            while(isAlive(ping) && System.currentTimeMillis() < checkTime) {
                Thread.sleep(10);
            }
            int ret = ping.waitFor();
            return ret == 0;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Linear scan of the shared subscription list by targetId. An empty list, a null list or a
     * null id all yield false, because any exception is swallowed.
     */
    public boolean isMessageSubscribed(String CategoryId) {
        try {
            for (int i = 0; i < SmartNotificationActivity.MessageSubscriptionList.size(); i++) {
                if (CategoryId.equals(SmartNotificationActivity.MessageSubscriptionList.get(i).targetId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Clears the local flag and forwards the logout to the host when one is attached.
     */
    public void logout() {
        mIsAuthorization = false;
        if (mViewProvider != null) {
            mViewProvider.logout();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // When ui_info was supplied, the rows are built from it directly. Otherwise init() loads
        // them. Parental products are fetched on both paths.
        if (mUIInfo != null) {

            // Unboxing Type19 is safe here only because onCreate sets it to false before it reads
            // any arguments.
            if (this.Type19) {
                /*
                 *  Add filters
                 */
                mFilterTabLatest.setVisibility(View.VISIBLE);
                mFilterTabLatest_divider.setVisibility(View.VISIBLE);

                mFilterTabPopular.setVisibility(View.VISIBLE);
                mFilterTabPopular_divider.setVisibility(View.VISIBLE);

                mFilterTabScore.setVisibility(View.VISIBLE);

                mFilterTabLatest.setSelected(false);
                mFilterTabPopular.setSelected(false);
                mFilterTabScore.setSelected(false);

                // Priority is new, then popular, then score. All tabs were deselected above, so at
                // most one ends up selected. If no flag is set, mFilterType keeps its restored
                // value or "".
                if (Type19GetMoreActivity.filter_isNew) {
                    mFilterType = "new";
                    mFilterTabLatest.setSelected(true);
                } else if (Type19GetMoreActivity.filter_isPopular) {
                    mFilterType = "popular";
                    mFilterTabPopular.setSelected(true);
                } else if (Type19GetMoreActivity.filter_isScore) {
                    mFilterType = "score";
                    mFilterTabScore.setSelected(true);
                }

                mFilterTabsContainer.setVisibility(View.VISIBLE);

            } else {
                mFilterTabsContainer.setVisibility(View.GONE);
            }

            buildUis(mUIInfo.getUiInfoList(), true);
        } else {
            try {
                // Types "35" and "3501" set up their filter container before init() loads the
                // content.
                if (mElement != null && mElement.getType() != null && (mElement.getType().equals("35") || mElement.getType().equals("3501"))) {
                    updateFilterContainer_type35_type3501();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            init();
        }
        getMyParentalProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BaseViewProvider, or attaching throws
        // ClassCastException.
        mViewProvider = (BaseViewProvider) context;
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {

            /*
             *  Refresh items of type 3, 19, 3424, 206 and 1
             */
            if (mUiInfoAdapter != null) {

                // A row with a null type throws, and the catch below then stops refreshing the
                // rows after it.
                for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                    if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("3") || ((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("19") || ((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("3424") ||
                            ((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("206") || ((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("1")) {
                        mUiInfoAdapter.notifyItemChanged(i);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSmallBannerViewPager = new ArrayList<>();

        // OlympicIndex is static, so every new instance resets the shared value.
        VarHashMap       = new HashMap();
        OlympicIndex     = 0;
        Olympic3410_pgDate         = "";
        Olympic3410_pgKey          = "";
        Olympic3410_pgName         = "";
        Olympic3410_pgKey_all      = "";
        Olympic3410_pgName_all     = "";
        Olympic3410_channelVoiceType  = "0";
        Type19 = false;
        // Saved state is read first and arguments are read after, so for the same key the argument
        // wins. filter_type is only ever restored from state.
        if (getState() != null) {
            if (getState().containsKey("menu_info")) {
                mMenuInfo = getState().getParcelable("menu_info");
            }
            if (getState().containsKey("element")) {
                mElement = getState().getParcelable("element");
            }
            if (getState().containsKey("ui_info")) {
                mUIInfo = getState().getParcelable("ui_info");
            }
            if (getState().containsKey("menu_id")) {
                mMenuId = getState().getString("menu_id");
            }
            if (getState().containsKey("filter_type")) {
                mFilterType = getState().getString("filter_type");
            }
            if (getState().containsKey("is_change_color")) {
                mIsChangeColor = getState().getBoolean("is_change_color");
            }
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("menu_info")) {
                mMenuInfo = getArguments().getParcelable("menu_info");
            }
            if (getArguments().containsKey("element")) {
                mElement = getArguments().getParcelable("element");
            }
            if (getArguments().containsKey("ui_info")) {
                mUIInfo = getArguments().getParcelable("ui_info");
                // Type19 and its get-more id are read only when ui_info is passed. getBoolean
                // gives false when the key is absent.
                Type19  = getArguments().getBoolean("Type19");
                Type19_getmoreid = getArguments().getString("Type19_getmoreid");
            }

            if (getArguments().containsKey("menu_id")) {
                mMenuId = getArguments().getString("menu_id");
            }
            if (getArguments().containsKey("is_change_color")) {
                mIsChangeColor = getArguments().getBoolean("is_change_color");
            }
        }

        // If this category needs authorization
        String productId = "";
        // MenuInfo takes priority over Element for the product id. The authorization flag comes
        // from the first sessionCache key that contains the id as a substring, so id "12" also
        // matches a key such as "A123". Its value must be a Boolean. If no key matches, the flag
        // stays false.
        if (mMenuInfo != null) {
            productId = mMenuInfo.getProductId();
        } else if (mElement != null) {
            productId = mElement.getProductId();
        }

        if (!TextUtils.isEmpty(productId) && App.sessionCache.size() > 0) {
            Iterator iterator = App.sessionCache.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();

                if (key.contains(productId)) {
                    mIsAuthorization = (boolean) App.sessionCache.get(key);
                    break;
                }
            }
        } else {
            mIsAuthorization = false;
        }

        // 顯示Widget廣告
        try {
            // A host that is not MainActivity just skips the widget ad.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.getWidgetAd(true);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        try {
            // 顯示全屏廣告
            if (MainActivity.mFullCoverAd != null && MainActivity.mFullCoverAd.needShow(getActivity(), getMenuId()) && MainActivity.mFullCoverAd.getAdsList().size() > 0) {

                MainActivity.showAdDialog(getActivity(), getMenuId());
                MainActivity.mFullCoverAd.showad(getActivity());
            } else {
                if (MainActivity.mAdDialog != null && MainActivity.mAdDialog.isShowing()) MainActivity.mAdDialog.dismiss(); // 若沒有廣告開啟則將原有dialog移除畫面
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_category2, container, false);
        // fl_fullimage and mCurrentMenuId are static, so all instances share them and the most
        // recently created view wins.
        rootview = view;
        fl_fullimage = (FrameLayout) view.findViewById(R.id.fl_fullimage);
        mCurrentMenuId = "";
        return view;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver();
        mCurrentMenuId = "";
        isResumed = false;
        try {
            // The countdown task is static, so destroying this fragment also cancels a task
            // started by another instance.
            if (olympiccountdowntask != null) {
                olympiccountdowntask.cancel();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // Auto-scroll is stopped before the list is cleared so no pager keeps scrolling after
            // destroy.
            for (int i = 0; i < mSmallBannerViewPager.size(); i++) {
                mSmallBannerViewPager.get(i).stopAutoScroll();
            }
            mSmallBannerViewPager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

        isResumed = false;

        try {
            // This snapshot is what onResume and a later onCreate read back through getState().
            Bundle state = new Bundle();
            state.putParcelable("menu_info", mMenuInfo);
            state.putParcelable("element", mElement);
            state.putParcelable("ui_info", mUIInfo);
            state.putString("menu_id", mMenuId);
            state.putString("filter_type", mFilterType);
            state.putBoolean("is_change_color", mIsChangeColor);
            setState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPause = true;
        if (mMainBannerViewPager != null) {
            mMainBannerViewPager.stopAutoScroll();
        }
        if (mSmallBannerViewPager != null) {
            try {
                for (int i = 0; i < mSmallBannerViewPager.size(); i++) {
                    mSmallBannerViewPager.get(i).stopAutoScroll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;

        // State restore, banner restart and item refresh run only after a pause. The first resume
        // after creation skips them.
        if (mPause) {
            mPause = false;
            if (getState() != null) {
                if (getState().containsKey("menu_info")) {
                    mMenuInfo = getState().getParcelable("menu_info");
                }
                if (getState().containsKey("element")) {
                    mElement = getState().getParcelable("element");
                }
                if (getState().containsKey("ui_info")) {
                    mUIInfo = getState().getParcelable("ui_info");
                }
                if (getState().containsKey("menu_id")) {
                    mMenuId = getState().getString("menu_id");
                }
                if (getState().containsKey("filter_type")) {
                    mFilterType = getState().getString("filter_type");
                }
                if (getState().containsKey("is_change_color")) {
                    mIsChangeColor = getState().getBoolean("is_change_color");
                }
            }

            // Auto-scroll starts only when the pager has more than one child, so a single banner
            // stays still.
            if (mMainBannerViewPager != null && mMainBannerViewPager.getChildCount() > 1) {
                mMainBannerViewPager.startAutoScroll();
            }

            if (mSmallBannerViewPager != null) {
                try {
                    for (int i = 0; i < mSmallBannerViewPager.size(); i++) {
                        // banner多於一個時才自動輪播
                        if (mSmallBannerViewPager.get(i).getChildCount() > 1) {
                            mSmallBannerViewPager.get(i).startAutoScroll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // In child mode "1" every item is rebound. Otherwise only type 10 items are
                // rebound, plus type 14 items while the network is connected. A null childMode
                // throws and is caught, which skips the refresh.
                if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")){
                    if (mUiInfoAdapter!=null){
                        mUiInfoAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (mUiInfoAdapter!=null){
                        for (int i =0; i<mUiInfoAdapter.getItemCount(); i++){
                            if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("10")) {
                                mUiInfoAdapter.notifyItemChanged(i);
                            }
                            if (isNetworkConnected()) {
                                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("14")) {
                                    mUiInfoAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // 已登入時更新type 16
        if (AccountManager.isLoggedIn(getContext())) {
            try {
                // There is no null check on the adapter here. If it is null, the
                // NullPointerException is caught and the refresh is skipped.
                for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                    if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("16")) {
                        mUiInfoAdapter.notifyItemChanged(i);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // 已登入時更新type 203
        if (AccountManager.isLoggedIn(getContext())) {
            try {
                for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                    if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("203")) {
                        mUiInfoAdapter.notifyItemChanged(i);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            for (int i =0; i<mUiInfoAdapter.getItemCount(); i++) {
                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("38")) {
                    mUiInfoAdapter.notifyItemChanged(i);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // The favorite list is prefetched 2000 ms after resume and its result is ignored. Any
        // failure, including a detached fragment, is caught.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    OttService.prefetchFavoriteList(getContext(), AccountManager.getSessionId(getContext()), "", "", new OnNextListener() {
                        @Override
                        public void onNext(Object obj) {

                        }
                    }, true);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 2000);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceiver();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Extra layout space of DPPixels(300) lays out rows beyond the visible area before
                // they scroll in.
                return DPPixels(300);
            }
        });
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // This static handle always points at the list of the most recently created view.
        g_mRecyclerView = mRecyclerView;
    }

    /**
     * The progress view is shown before the ping and hidden after it. The listener runs on the
     * main thread and gets null when the ping throws.
     */
    public void ping(String host, OnNextListener<Boolean> listener) {
        new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                String host = strings[0];
                try {
                    PingResult pingResult = Ping.onAddress(host).setTimeOutMillis(1000).setTimes(3).doPing();
                    LOG.d("ping host: " + pingResult.getAddress().getHostAddress());
                    return pingResult.isReachable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (mProgress2View != null) {
                    mProgress2View.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onNext(result);
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (mProgress2View != null) {
                    mProgress2View.setVisibility(View.VISIBLE);
                }
            }
        }.execute(host);
    }

    /**
     * The check runs on a background thread, but get() makes the caller wait for it. The result is
     * null when the check throws or the wait is interrupted, so callers must tell null apart from
     * false.
     */
    public Boolean ping2(String host) {
        AsyncTask<String, Void, Boolean> asyncTask = new AsyncTask<String, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(String... strings) {
                String host = strings[0];

                try {
                    return isConnectedToThisServer(host);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        };

        try {
            Boolean result = asyncTask.execute(host).get();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Multi-angle content needs a session and an authorization for the first program's multi-angle
     * product. An empty result shows a message instead. With no first program nothing happens.
     */
    public void processMultiView(final Element element) {
        if (element.isMultiAngle()) {

            if (!TextUtils.isEmpty(AccountManager.getSessionId(getContext()))) {
                // Check authorization
                Program program = element.getFirstProgram();

                if (program != null) {
                    String productId = program.getMultiAngleProductId();

                    queryAuthorization(productId, new OnNextListener<List<ProductAuthorization>>() {
                        @Override
                        public void onNext(List<ProductAuthorization> productAuthorizationList) {
                            if (productAuthorizationList != null && productAuthorizationList.size() > 0) {
                                getMultiViewInfo(element);
                            } else {
                                showMessageDialog(getString(R.string.alert_multiview_5g_type24), null);
                            }
                        }
                    });
                }
            } else {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        // After a successful login (non-null result) the whole check runs again. A
                        // cancelled login ends it.
                        if (obj != null) {
                            processMultiView(element);
                        }
                    }
                });
            }
        } else {
            // Other content fetches its content URL first and then hands the element to
            // ElementHandler.
            getContentURL(element.getContentPk(), element.getProductId(), new OnCompleteListener() {

                @Override
                public void onComplete() {
                    ElementHandler.handle(getContext(), element);
                }
            });
        }
    }
    public void processMultiView_2401(@NonNull Element element) {

        // Cleared at the start of every call so the completion never works with the value an
        // earlier element left behind.
        contenturl_2401 = null;
        contentUrl = null;

        getContentURL(element.getLink(), element.getProductId(), new OnCompleteListener() {
            @Override
            public void onComplete() {
                //實際執行區段
                contenturl_2401 = contentUrl; // ContentUrlSubscriber keeps the answer in contentUrl

                if(element.isMultiAngle()){

                    // With no session, this asks for login and re-runs the whole method, URL fetch
                    // included, only when the dialog reports a non-null result.
                    if (!TextUtils.isEmpty(AccountManager.getSessionId(getContext()))){

                        // Without a first program, or a content URL, nothing is shown and no
                        // message is given.
                        if(element.getFirstProgram()!=null && contenturl_2401!=null){
                            getMultiViewInfo_2401(element,contenturl_2401);
                        }
                    }
                    else{
                        showLoginDialog(new OnNextListener() {
                            @Override
                            public void onNext(@Nullable Object obj) {
                                if (obj != null) {
                                    processMultiView_2401(element);
                                }
                            }
                        });
                    }
                }

            }
        });



    }

    /**
     * The listener is called only on success. A session error refreshes the device session and
     * re-runs this query with the same arguments.
     */
    public void queryAuthorization(String productId,OnNextListener<List<ProductAuthorization>> listener) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId2 = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId2)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        queryAuthorization(productId,listener);
                    }
                }
            });

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(),
                        OttService.queryAuthorization(getContext(), sessionId2,productId,"")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(
                        mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onNext(List<ProductAuthorization> productAuthorizations) {
                        super.onNext(productAuthorizations);
                        if(listener!=null){
                            listener.onNext(productAuthorizations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Session errors are matched against the exception message. The retry only
                        // happens if refreshDeviceSession later calls onComplete.
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    queryAuthorization(productId,listener);
                                }
                            });
                        }
                    }
                });
    }







    /**
     * Returns without calling the listener when the fragment is not ready or nobody is logged in,
     * so callers waiting for a retry get nothing. The listener runs after a successful refresh
     * and from the "01003-997" error path below, while the shared count is below five.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this) || AccountManager.getLogin(getContext()) == null) {
            return;
        }

        RxHelper.observeAvailability(getContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(),
                        OttService.refreshDeviceSession(getContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        getContext(), "refreshDeviceSession", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);

                        // retrycount is one field shared by every refresh in this fragment. Each
                        // response, success or error, adds one. Once it reaches 5, no later
                        // refresh posts the delayed callback.
                        if (retrycount < 5) {
                            final WeakHandler mWeakHandler = new WeakHandler();
                            mWeakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, 5 * 1000);
                        }
                        retrycount++;

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // The cast assumes a ResponseException. Any other throwable, or a null
                            // response body, throws inside this try, and the catch below ignores
                            // it, so no retry or logout follows.
                            if (((ResponseException) e).getResponseBody().equals("01003-997")) {

                                // Retries the caller after 2 s, at most while the shared count is
                                // below five.
                                if (retrycount < 5) {
                                    final WeakHandler mWeakHandler = new WeakHandler();
                                    mWeakHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }
                                        }
                                    }, 2 * 1000);
                                }
                                retrycount++;
                            } else {

                                // Any other body is dropped except this one, which logs out. The
                                // login dialog gets a null listener, so nothing is retried after
                                // signing in again.
                                if (((ResponseException) e).getResponseBody().equals("01003-101")) {
                                    //登出
                                    logout();
                                    //重屎登入頁
                                    showLoginDialog(null);

                                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo登入登出事件", "帳號", "登出", ((ResponseException) e).getResponseBody());
                                }
                            }
                        } catch (Exception emsg) {
                            emsg.printStackTrace();
                        }
                    }
                });

    }


    /**
     * The receiver is registered on the application context, so it outlives this fragment until
     * unregisterReceiver is called. Every call must be paired with that. From Android 13, runtime
     * registration takes an export flag. Registration failures are only printed.
     */
    public void registerReceiver() {
        //register receiver

        if (mWideModeReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.galvonex.ottplayer.action.wide_mode_on");
            intentFilter.addAction("com.galvonex.ottplayer.action.wide_mode_off");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().getApplicationContext().registerReceiver(mWideModeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    getActivity().getApplicationContext().registerReceiver(mWideModeReceiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first child of the scroll view must be a LinearLayout. Posting waits until layout has
     * run, so positions and widths are measured.
     */
    public void scrollToSecondPosition(HorizontalScrollView horizontalScrollView, int targetIndex) {
        LinearLayout container = (LinearLayout) horizontalScrollView.getChildAt(0);
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Ensure the index is within range
                if (targetIndex >= 0 && targetIndex < container.getChildCount()) {
                    View targetChild = container.getChildAt(targetIndex);
                    int scrollToX =0;
                    if(targetIndex>0){
                        View firstChild =  container.getChildAt(targetIndex-1);
                        // This leaves the previous tab's width showing before the target. For
                        // example, a target left of 300 and a previous width of 120 scroll to 180.
                        // Index 0 scrolls to 0, and an out-of-range index does nothing.
                        scrollToX =targetChild.getLeft() -firstChild.getWidth();
                    }


                    // Scroll to the calculated position
                    horizontalScrollView.smoothScrollTo(scrollToX, 0);
                }
            }
        });
    }

    /**
     * The first category whose menu id matches becomes the tab, and the sub-tab and filter are
     * reset.
     */
    public void selectTab(String id) {
        if (TextUtils.isEmpty(id) || !Availability.isFragmentReady(this)) {
            return;
        }

        List<Category> categories = null;

        if (mMenuInfo != null) {
            categories = mMenuInfo.getCategoryInfo();
        }

        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);

                if (id.equals(category.getMenuId())) {
                    mTabIndex = i;
                    mSubTabIndex = 0;
                    mFilterType = "";
                    updateTabs(categories);
                    return;
                }
            }
        }

        // If no category matches, or there is no menu info, the id is opened as a link through an
        // element with action type "4".
        Element element = new Element();
        element.setActionType("4");
        element.setTitle(mMenuInfo != null ? mMenuInfo.getName() : "");
        element.setLink(id);
        ElementHandler.handle(getContext(), element);
    }






    /**
     * isFavorite is the current state, so true deletes the item and false adds it. Either success
     * reloads the favorites with the refresh flag set.
     */
    public void setMyFavorite(boolean isFavorite, String productId, UIInfo uiInfo, ItemAdapter adapter) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        setMyFavorite(isFavorite, productId, uiInfo, adapter);
                    }
                }
            });

            return;
        }

        if (isFavorite) {
            // Delete my favorite.
            RxHelper.showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.delete(getContext(), sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                            mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Reload my favorite.
                            getMyFavorite(uiInfo, adapter, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try {
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId, uiInfo, adapter);
                                        }
                                    });
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } else {
            // Set my favorite.
            RxHelper.observeAvailability(getContext())
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(getContext(),
                            OttService.setPersonalItem(getContext(), sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                            getContext(), OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Reload my favorite.
                            getMyFavorite(uiInfo, adapter, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            try {
                                // The test asks whether the message is contained in this code
                                // string, not the reverse. On a match the list is reloaded as if
                                // the add had worked. A null message throws here and the catch
                                // below absorbs it.
                                if ("07003-103".contains(e.getMessage())) {
                                    getMyFavorite(uiInfo, adapter, true);
                                } else if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId, uiInfo, adapter);
                                        }
                                    });
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

    public void setMyFavoriteOrder(UIInfo uiInfo, String productId, String myOrder, String mainKey) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId(getContext());


        // An empty product, order or key makes this a silent no-op.
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        if (TextUtils.isEmpty(myOrder)) {
            return;
        }

        if (TextUtils.isEmpty(mainKey)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(getContext(),
                        OttService.setFavoriteOrder(getContext(), sessionId, productId, myOrder, mainKey)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mProgressView, "setMyFavoriteOrder", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);

                        // The fragment may have been detached while the request ran.
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }

                        getMyFavorite(mTvCollectionContainer, uiInfo, mainKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavoriteOrder(uiInfo, productId, myOrder, mainKey);
                                    }
                                });
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    public void showChannelReorderDialog(UIInfo uiInfo, String mainKey, List<FavoriteCategory> favoriteCategories) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        // Only one reorder dialog is kept; an open one is closed before a new one is made.
        if (mChannelReorderDialog != null && mChannelReorderDialog.isShowing()) {
            mChannelReorderDialog.dismiss();
        }

        // The dialog gets its own copy of the list, so reordering inside it does not change the
        // caller's list.
        mChannelReorderDialog = ChannelReorderDialogFragment.newInstance(mainKey, new ArrayList<>(favoriteCategories));

        mChannelReorderDialog.setCallback(new ChannelReorderDialogFragment.Callback() {
            @Override
            public void onCall(String productId, String myOrder, String mainKey) {
                setMyFavoriteOrder(uiInfo, productId, myOrder, mainKey);
            }
        });
        mChannelReorderDialog.showDialog(getChildFragmentManager(), "REORDER_DIALOG");
    }

    public void showLoginDialog(OnNextListener listener) {

        try {
            if (!Availability.isFragmentReady(this)) {
                return;
            }

            // A fresh login dialog replaces any one still showing. Its listener may be null, and
            // errors while showing are only printed.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getChildFragmentManager(), "LOGIN_DIALOG");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showMessageDialog(String title, String message, final OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        // Only the positive button reaches the listener; cancel just closes the dialog.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = MessageDialogFragment.newInstance(title, message, getString(R.string.go), getString(R.string.cancel));
        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
    }

    /**
     * Both buttons dismiss whatever dialog the alertDialog field holds when clicked. The field is
     * set before show, so it is never null by the time a click arrives.
     */
    public void showMessageDialog1(String title, String message, String msgyes, final OnNextListener listener, String msgno, final OnNextListener listener2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.smartnotification_dialog, null);
        builder.setView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(message);
        ((TextView) view.findViewById(R.id.tv_ok)).setText(msgyes);

        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNext(null);
                }

                alertDialog.dismiss();
            }
        });

        // Without a cancel label, the cancel button is hidden and only OK remains.
        if (!TextUtils.isEmpty(msgno)) {
            ((TextView) view.findViewById(R.id.tv_cancel)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_cancel)).setText(msgno);
            ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener2 != null) {
                        listener2.onNext(null);
                    }
                    alertDialog.dismiss();
                }
            });
        } else {
            ((TextView) view.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);
        }


        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * This checks the activity rather than the fragment and shows on the activity's fragment
     * manager, so the dialog is not tied to this fragment.
     */
    public void showSubscribeDialog(String link, OnNextListener listener) {
        if (!Availability.isActivityAlive(getActivity())) {
            return;
        }

        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }
        mSubscribeDialog = SubscribeDialogFragment.newInstance(link);
        mSubscribeDialog.setOnNextListener(listener);
        mSubscribeDialog.showDialog(getActivity().getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    /**
     * The session check comes first, so a missing login prompts even before the fragment's
     * readiness is tested.
     */
    public void showVoteDialog(String voteId) {
        String sessionId = AccountManager.getSessionId(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        showVoteDialog(voteId);
                    }
                }
            });

            return;
        }

        if (!Availability.isFragmentReady(this)) {
            return;
        }

        if (mVoteDialog != null && mVoteDialog.isShowing()) {
            mVoteDialog.dismiss();
        }
        mVoteDialog = VoteDialogFragment.newInstance(voteId);
        mVoteDialog.showDialog(getChildFragmentManager(), "VOTE_DIALOG");
    }

    public void unregisterReceiver() {
        //unregister receiver

        if (mWideModeReceiver != null) {
            // Must follow a successful registerReceiver, because the context throws
            // IllegalArgumentException for a receiver it does not hold.
            getActivity().getApplicationContext().unregisterReceiver(mWideModeReceiver);
        }

    }



    /**
     * type must be non-null. An empty specific program name falls back to the "_all" name.
     */
    public void updateCardModule(String type,TextView title){
        if(type.equals("3410")){
            title.setText(Olympic3410_pgName);
            if(Olympic3410_pgName.equals("")){
                title.setText(Olympic3410_pgName_all);
            }

        }
        else if(type.equals("341001")){
            title.setText(WBC341001_pgName);
            if(WBC341001_pgName.equals("")){
                title.setText(WBC341001_pgName_all);
            }
        }

        try{
            // Every adapter row of the matching type is redrawn. A null adapter or row type
            // throws, and the catch only prints it.
            for(int i = 0;i< mUiInfoAdapter.getItemCount();i++){
                UIInfo uiInfo = (UIInfo) mUiInfoAdapter.getItem(i);
                if(uiInfo.getType().equals(type)){
                    mUiInfoAdapter.notifyItemChanged(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The filter flags live as static fields on Type19GetMoreActivity. This method only ever sets
     * them to true, so a flag left true earlier still selects its tab. Priority is new, then
     * popular, then score. mElement and its filterinfo must be non-null.
     */
    public void updateFilterContainer_type35_type3501() {
        mFilterTabLatest.setVisibility(View.VISIBLE);
        mFilterTabLatest_divider.setVisibility(View.VISIBLE);
        mFilterTabPopular.setVisibility(View.VISIBLE);
        mFilterTabPopular_divider.setVisibility(View.VISIBLE);

        mFilterTabScore.setVisibility(View.VISIBLE);


        mFilterTabLatest.setSelected(false);
        mFilterTabPopular.setSelected(false);
        mFilterTabScore.setSelected(false);

        if(mElement.filterinfo.contains("new")){
            Type19GetMoreActivity.filter_isNew = true;

        }
        if(mElement.filterinfo.contains("popular")){
            Type19GetMoreActivity.filter_isPopular = true;

        }
        if(mElement.filterinfo.contains("score")){
            Type19GetMoreActivity.filter_isScore = true;

        }

        if(Type19GetMoreActivity.filter_isNew){
            mFilterType = "new";
            mFilterTabLatest.setSelected(true);
        }
        else if(Type19GetMoreActivity.filter_isPopular){
            mFilterType = "popular";
            mFilterTabPopular.setSelected(true);
        }
        else if(Type19GetMoreActivity.filter_isScore){
            mFilterType = "score";
            mFilterTabScore.setSelected(true);
        }



        // With no filter info, the whole tab row is hidden, even though the tabs above were made
        // visible.
        if(mElement.filterinfo.equals("")){
            mFilterTabsContainer.setVisibility(View.GONE);

        }
        else{
            mFilterTabsContainer.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the top tabs from scratch, then clicks the remembered tab so its content loads.
     * Each click listener captures the full tabs and underlines arrays, so it can deselect every
     * sibling before selecting itself.
     */
    public void updateTabs(List<Category> categoryList) {
        if (Availability.isFragmentReady(this)) {
            // Clearing first keeps repeated calls from stacking duplicate tabs.
            this.mTabsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            View[] tabViews = new View[categoryList.size()];
            TextView[] tabs = new TextView[categoryList.size()];
            TextView[] underlines = new TextView[categoryList.size()];
            int index = 0;
            for (final Category category : categoryList) {
                View tabView = inflater.inflate(R.layout.tab_with_underline, null);
                final TextView tab = tabView.findViewById(R.id.tab);
                final ImageView check = tabView.findViewById(R.id.iv_check);
                final TextView underline = tabView.findViewById(R.id.underline);
                underline.setBackgroundResource(mIsChangeColor ? R.color.color_underline2 : R.color.color_underline);
                tab.setText(category.getName());
                check.setVisibility(View.GONE);
                // Show the check mark when one of the category's products is authorized
                try {
                    // The product ids are comma separated, for example "a,b" becomes ["a", "b"].
                    // The break only leaves the inner loop, but once the check is shown nothing
                    // hides it again. Any exception, such as a null authorization list, leaves the
                    // check hidden.
                    for (int k = 0; k < MainActivity.ProductAuthorizationResult.size(); k++) {
                        String[] AllowProductId = category.getProductId().split(",");
                        for (int l = 0; l < AllowProductId.length; l++) {
                            if (MainActivity.ProductAuthorizationResult.get(k).getProductId().equals(AllowProductId[l])) {
                                check.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The "STG" comparison is always false here, so only menu "705" gets the highlight
                // color. The same condition recurs in the click handler and in the restore step
                // below, and all three must stay in agreement.
                if (category.getMenuId().equals("618") && "Production".equals("STG") ||
                        category.getMenuId().equals("705") && "Production".equals("Production")) {
                    tab.setTextColor(Color.parseColor("#FFC058"));
                }
                final int finalIndex = index;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Availability.isFragmentReady(Category2Fragment.this)) {
                            try {
                                String firstCategory = mMenuInfo != null ? mMenuInfo.getName() : "";
                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo_TabEvent", firstCategory, "選單點擊", category.getName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if ((category.getMenuId().equals("618") && "Production".equals("STG")) ||
                                    (category.getMenuId().equals("705") && "Production".equals("Production"))) {
                                // A special tab opens through ElementHandler as action type "4",
                                // with the menu id as the link. Tab selection and content are left
                                // unchanged.
                                Element t = new Element();
                                t.setActionType("4");
                                t.setTitle(category.getName());
                                t.setLink(category.getMenuId());

                                ElementHandler.handle(getContext(), t);
                            } else {
                                if (category.hasLink()) {
                                    // External-link tabs open a VIEW intent and leave the current
                                    // selection and content in place.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(category.getLink()));
                                    startActivity(i);
                                } else {
                                    // Reset the sub-tab index and filter before building sub-tabs,
                                    // so a new category starts on its first sub-tab with no
                                    // filter.
                                    mTabIndex = finalIndex;
                                    mSubTabIndex = 0;
                                    mFilterType = "";

                                    // Clear the old sub-tabs and cards before updateFilterTabs
                                    // and the content load, so results from the previous category
                                    // never mix with the new ones.
                                    if (mSubTabsContainer != null) {
                                        mSubTabsContainer.removeAllViews();
                                    }
                                    if (mUiInfoAdapter != null)
                                        mUiInfoAdapter.clear();

                                    updateFilterTabs(category);

                                    for (TextView v : tabs) {
                                        v.setSelected(false);
                                    }
                                    for (TextView v : underlines) {
                                        v.setVisibility(View.GONE);
                                    }

                                    // Categories with children show sub-tabs, and updateSubTabs
                                    // clicks one of them to load content. A leaf category becomes
                                    // the selected category and loads either its filter or its
                                    // layout by menu id.
                                    if (category.getCategoryInfo() != null && category.getCategoryInfo().size() > 0) {
                                        updateSubTabs(category.getCategoryInfo());
                                    } else {
                                        mSelectedCategory = category;
                                        if (category.hasFilter()) {
                                            applyFilter();
                                        } else {
                                            getUILayoutById(category.getMenuId());
                                        }
                                    }
                                    // Selection is applied last because everything was deselected
                                    // above.
                                    tab.setSelected(true);
                                    underline.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
                tabViews[index] = tabView;
                tabs[index] = tab;
                underlines[index] = underline;
                mTabsContainer.addView(tabView);
                index++;
            }

            // If the remembered index is past the end of the list, nothing is auto-selected. The
            // special-menu check reads mMenuInfo, not categoryList. If it throws, for example
            // because mMenuInfo is null, the click still happens.
            if (categoryList.size() > mTabIndex) {
                try {
                    if (mMenuInfo.getCategoryInfo().get(mTabIndex).getMenuId().equals("618") && "Production".equals("STG")) {
                        return;
                    }
                    if (mMenuInfo.getCategoryInfo().get(mTabIndex).getMenuId().equals("705") && "Production".equals("Production")) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A programmatic click goes through the same listener as a tap, including the
                // analytics event.
                tabViews[mTabIndex].performClick();
            }
        }
    }

    /**
     * Rebuilds the sub-tabs for the chosen top tab, then clicks the remembered sub-tab.
     */
    public void updateSubTabs(List<Category> categoryList) {
        if (Availability.isFragmentReady(this)) {
            mSubTabsContainer.removeAllViews();
            if (mUiInfoAdapter != null) {
                mUiInfoAdapter.clear();
            }

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View[] tabViews = new View[categoryList.size()];
            TextView[] tabs = new TextView[categoryList.size()];
            TextView[] underlines = new TextView[categoryList.size()];
            int index = 0;
            for (final Category category : categoryList) {
                View tabView = inflater.inflate(R.layout.sub_tab_with_underline, null);
                final TextView tab = tabView.findViewById(R.id.tab);
                final TextView underline = tabView.findViewById(R.id.underline);

                tab.setText(category.getName());
                underline.setBackgroundResource(mIsChangeColor ? R.color.color_underline2 : R.color.color_underline);
                final int finalIndex = index;
                tabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String firstCategory = mMenuInfo != null ? mMenuInfo.getName() : "";
                            // The label joins the top-tab and sub-tab names with "|", so "Movies"
                            // and "Action" become "Movies|Action".
                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo_TabEvent",
                                    firstCategory, "選單點擊",
                                    mMenuInfo.getCategoryInfo().get(mTabIndex).getName() + "|" + category.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Categories with a warning must pass the parental PIN check first. The
                        // selection happens only when onNext fires. isLust is true only when a
                        // profile exists, its parentalRating is not "0", and the category's isLust
                        // is "1".
                        if (category.hasWarning()) {
                            boolean isLust = false;
                            if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalRating.equals("0") && "1".equals(category.isLust))
                                isLust = true;
                            UserProfileEditUserActivity.CheckParentalPinProcedure(getContext(), isLust, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {
                                    selectSubCategory(category, finalIndex, tabs, underlines, tab, underline);
                                }
                            });
                        } else {
                            selectSubCategory(category, finalIndex, tabs, underlines, tab, underline);
                        }
                    }
                });

                // Hidden adult sub-tabs are still stored and still advance index, so array
                // positions match categoryList positions. The restore click below can therefore
                // still select a hidden sub-tab.
                tabViews[index] = tabView;
                tabs[index] = tab;
                underlines[index] = underline;
                // Adult categories stay hidden for child profiles and for guests
                if ((category.isLust.equals("1") && Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().noChildren.equals("0")) || (!AccountManager.isLoggedIn(getContext()) && category.isLust.equals("1"))) {
                } else
                    mSubTabsContainer.addView(tabView);
                index++;
            }

            // An out-of-range sub index, for example 3 with two sub-tabs, falls back to 0 and
            // drops the filter. After this, only an empty list skips the click.
            if (categoryList.size() <= mSubTabIndex) {
                mSubTabIndex = 0;
                mFilterType = "";
            }

            if (categoryList.size() > mSubTabIndex) {
                tabViews[mSubTabIndex].performClick();
            }
        }
    }

    /**
     * Adds a header row showing cat, then one row per record. Rows are numbered from 1. Tablets
     * request image size "2", phones "1". A failure partway through leaves the rows already added
     * in place.
     */
    public void updateType1005Cards(Context context, String response, LinearLayout layout, String cat) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = inflater.inflate(R.layout.item_type1005_group, null);
            TextView text = v.findViewById(R.id.tv_cat);
            text.setText(cat);
            layout.addView(v, layoutParams);
            for (int i = 0; i < result.cpblrecordinfo.size(); i++) {
                v = inflater.inflate(R.layout.item_type1005_group_content, null);

                String imgsize = "1";
                if (context.getResources().getBoolean(R.bool.is_tablet))
                    imgsize = "2";

                ((TextView) v.findViewById(R.id.tv0)).setText(Integer.toString(i + 1));

                String url = OttService.getHamiVideoImage(context, imgsize, result.cpblrecordinfo.get(i).playerImage);
                Picasso.get().load(url).into(((ImageView) v.findViewById(R.id.iv1)));

                ((TextView) v.findViewById(R.id.tv1)).setText(result.cpblrecordinfo.get(i).playerName);
                ((TextView) v.findViewById(R.id.tv2)).setText("(" + result.cpblrecordinfo.get(i).teamName + ")");
                ((TextView) v.findViewById(R.id.tv3)).setText(result.cpblrecordinfo.get(i).r1);
                layout.addView(v, layoutParams);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Highlights only the view at selindex and resets the others. An index outside the list, such
     * as -1, leaves every tab unhighlighted.
     */
    public void updateType1005Tabs(ArrayList<View> views, Context context, int selindex) {
        try {
            for (int i = 0; i < views.size(); i++) {
                if (selindex == i) {
                    views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type1005));
                    ((TextView) views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#000000"));
                } else {
                    views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#AAAAAA"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout flow as the 1005 cards, but with no category title and five stat columns (r1 to
     * r5).
     */
    public void updateType1007Cards(Context context, String response, LinearLayout layout, String cat) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);

            LayoutInflater inflater = LayoutInflater.from(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View v = inflater.inflate(R.layout.item_type1007_group, null);
            layout.addView(v, layoutParams);
            for (int i = 0; i < result.cpblrecordinfo.size(); i++) {
                v = inflater.inflate(R.layout.item_type1007_group_content, null);

                String imgsize = "1";
                if (context.getResources().getBoolean(R.bool.is_tablet))
                    imgsize = "2";

                ((TextView) v.findViewById(R.id.tv0)).setText(Integer.toString(i + 1));

                String url = OttService.getHamiVideoImage(context, imgsize, result.cpblrecordinfo.get(i).playerImage);
                Picasso.get().load(url).into(((ImageView) v.findViewById(R.id.iv1)));
                ((TextView) v.findViewById(R.id.tv1)).setText(result.cpblrecordinfo.get(i).playerName);
                ((TextView) v.findViewById(R.id.tv2)).setText(result.cpblrecordinfo.get(i).r1);
                ((TextView) v.findViewById(R.id.tv3)).setText(result.cpblrecordinfo.get(i).r2);
                ((TextView) v.findViewById(R.id.tv4)).setText(result.cpblrecordinfo.get(i).r3);
                ((TextView) v.findViewById(R.id.tv5)).setText(result.cpblrecordinfo.get(i).r4);
                ((TextView) v.findViewById(R.id.tv6)).setText(result.cpblrecordinfo.get(i).r5);
                layout.addView(v, layoutParams);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * The list must be filled before this call. A null list is caught and nothing changes.
     */
    public void updateType341201Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type341201views.size(); i++) {
                if (selindex == i) {
                    g_type341201views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type341201views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#8a1538"));
                } else {
                    g_type341201views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type341201views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateType341202Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type341202views.size(); i++) {
                if (selindex == i) {
                    g_type341202views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type341202views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#303030"));
                } else {
                    g_type341202views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type341202views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateType3412Tabs(Context context, int selindex) {
        try {
            for (int i = 0; i < g_type3412views.size(); i++) {
                if (selindex == i) {
                    g_type3412views.get(i).findViewById(R.id.name_text).setBackground(ContextCompat.getDrawable(context, R.drawable.round_button_type3412));
                    ((TextView) g_type3412views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#8a1538"));
                } else {
                    g_type3412views.get(i).findViewById(R.id.name_text).setBackground(null);
                    ((TextView) g_type3412views.get(i).findViewById(R.id.name_text)).setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each UI info, adds a title row followed by one row per element. Only elements with
     * isPlay "1" get a border, and only when rank is "1" or "2". Any other rank keeps the layout's
     * default background.
     */
    public void updateType341301Cards_16(Context context, String response, LinearLayout layout) {
        try {
            UIInfo.Response result = new Gson().fromJson(response, UIInfo.Response.class);
            for (int i = 0; i < result.getUiInfoList().size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                View v = inflater.inflate(R.layout.item_type341201_group16, null);

                TextView atext1 = (TextView) v.findViewById(R.id.tv_title);
                atext1.setText(result.getUiInfoList().get(i).getTitle());
                layout.addView(v, layoutParams);
                for (int j = 0; j < result.getUiInfoList().get(i).getElements().size(); j++) {
                    v = inflater.inflate(R.layout.item_type341201_group16_content, null);
                    String imgsize = "1";
                    if (context.getResources().getBoolean(R.bool.is_tablet))
                        imgsize = "2";
                    String aimage = OttService.getHamiVideoImage(context, imgsize, result.getUiInfoList().get(i).getElements().get(j).getImageId());
                    Picasso.get().load(aimage).into(((ImageView) v.findViewById(R.id.iv)));
                    ((TextView) v.findViewById(R.id.tv_title)).setText(result.getUiInfoList().get(i).getElements().get(j).getTitle());
                    ((TextView) v.findViewById(R.id.tv1)).setText(result.getUiInfoList().get(i).getElements().get(j).getDisplaySeries());
                    ((TextView) v.findViewById(R.id.tv2)).setText("");
                    ((TextView) v.findViewById(R.id.tv3)).setText(result.getUiInfoList().get(i).getElements().get(j).getImdbRating());
                    ((TextView) v.findViewById(R.id.tv4)).setText(result.getUiInfoList().get(i).getElements().get(j).rank);
                    ((TextView) v.findViewById(R.id.tv5)).setText("");
                    if (result.getUiInfoList().get(i).getElements().get(j).getIsPlay() != null) {
                        if (result.getUiInfoList().get(i).getElements().get(j).getIsPlay().equals("1")) {
                            if (result.getUiInfoList().get(i).getElements().get(j).rank.equals("1"))
                                v.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));
                            else if (result.getUiInfoList().get(i).getElements().get(j).rank.equals("2"))
                                v.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));
                        }
                    }
                    layout.addView(v, layoutParams);
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Each factory stores only its own argument key, so an instance made here carries "menu_id"
     * and none of the other keys.
     */
    public static Category2Fragment newInstance(String menuId) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putString("menu_id", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    public static Category2Fragment newInstance(Element element) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("element", element);
        fragment.setArguments(args);
        return fragment;
    }

    public static Category2Fragment newInstance(UIInfo.Response response) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("ui_info", response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that stores two arguments; "is_change_color" travels with "menu_info".
     */
    public static Category2Fragment newInstance(MenuInfo menuInfo, boolean isChangeColor) {
        Category2Fragment fragment = new Category2Fragment();
        Bundle args = new Bundle();
        args.putParcelable("menu_info", menuInfo);
        args.putBoolean("is_change_color", isChangeColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing unless Availability accepts this fragment. A dialog that is still showing is
     * dismissed before its reference is replaced, so at most one subscribe dialog is tracked at a
     * time.
     */
    public void showSubscribeDialog(String channelId, String channelName, final String strActionType, String linkUrl, OnNextListener onNextListener) {
        if (Availability.isFragmentReady(Category2Fragment.this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(channelId, channelName, strActionType, linkUrl);
            mSubscribeDialog.setOnNextListener(onNextListener);
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            mSubscribeDialog.showDialog(getChildFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    /**
     * Shows a message dialog with an empty title and a confirm button. A previous dialog that is
     * still showing is dismissed first, as in showSubscribeDialog.
     */
    public void showMessageDialog(String message, OnCompleteListener listener) {
        if (Availability.isFragmentReady(Category2Fragment.this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }
            mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
            mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener may be null; the button then only does whatever the dialog does
                    // by default.
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
        }
    }

    /**
     * Builds one header and two cards (A and B) per group from the first element of that group
     * only; further elements are ignored. Any exception aborts the remaining groups, but views
     * already added stay in the container.
     */
    public void updateType341301Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            // Gson returns null for null input, so the getUiInfoList call below then throws and is
            // absorbed by the outer catch.
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inflating with a null root drops the layout_ attributes of the root tag, which
                // is why explicit LayoutParams are passed to addView.
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341201_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                // Starts as the current time, so a missing or unparseable startDate, or an empty
                // element list, shows the current date and time in the header instead of failing.
                Date tempDate = new Date();
                // Parsing and the two formatters below all use the device default time zone, so
                // the header shows the same wall-clock day and time written in startDate. For
                // example, "yyyy-MM-dd HH:mm" input becomes "MM月dd日" in the title and "HH:mm" in
                // the time view.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty element list is caught by the inner try above, but element A below
                // indexes element 0 again outside it and ends the whole method there.
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                llContainer.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type341201_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    // The R.bool.is_tablet resource picks "2" on tablets and "1" otherwise as the
                    // first argument to getImageUrl; the same choice is repeated for every image
                    // in this class.
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    llContainer.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    // Card B is built from the same element 0 as card A, using its tag image and
                    // subtitle in place of its image and title.
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type341201_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    llContainer.addView(itemTypeB, layoutParams);
                }

                // functionId "0" marks element A as the winner, "1" marks element B
                itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                // Both cards are reset to the default background first, so a functionId other than
                // "0" or "1", or a null one, leaves neither marked. The two checks are independent
                // and at most one can match.
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
            }

        } catch (Exception e) {
            // The exception is only printed, and the caller is not told that rendering stopped.
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Renders each group as a white bordered box holding a title row followed by one row per
     * element. Unlike the 842 builders, every element of the group is shown.
     */
    public void updateType341302Cards_16(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                //最外層LinearLayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are given in dp and converted with DPPixels: 5 above and
                // below each box, and 20 at its bottom inside the border.
                layoutParams1.setMargins(0, DPPixels(5), 0, DPPixels(5));
                LinearLayout ll1 = new LinearLayout(context);
                ll1.setOrientation(LinearLayout.VERTICAL);
                ll1.setBackgroundResource(R.drawable.border_playback_2dp_fifa_white);
                ll1.setPadding(0, 0, 0, DPPixels(20));
                // The box is attached before it is filled, so an exception partway through a group
                // leaves a partly filled box in the container.
                llContainer.addView(ll1, layoutParams1);

                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341202_group16, null);
                TextView tv_titleJ = itemTypeJ.findViewById(R.id.tv_title);
                tv_titleJ.setText(data.getUiInfoList().get(j).getTitle());
                ll1.addView(itemTypeJ, layoutParamsJ);

                // A group with no elements still produces its box and title row.
                for (int i = 0; i < data.getUiInfoList().get(j).getElements().size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    @SuppressLint("InflateParams")
                    View itemType = inflater.inflate(R.layout.item_type341202_group16_content, null);
                    ImageView iv = itemType.findViewById(R.id.iv);
                    TextView tv_title = itemType.findViewById(R.id.tv_title);
                    TextView tv1 = itemType.findViewById(R.id.tv1);
                    TextView tv2 = itemType.findViewById(R.id.tv2);
                    TextView tv3 = itemType.findViewById(R.id.tv3);
                    TextView tv4 = itemType.findViewById(R.id.tv4);
                    TextView tv5 = itemType.findViewById(R.id.tv5);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(i).getTitle());

                    tv1.setText(data.getUiInfoList().get(j).getElements().get(i).getDisplaySeries());
                    tv2.setText(data.getUiInfoList().get(j).getElements().get(i).getPercent());
                    tv3.setText(data.getUiInfoList().get(j).getElements().get(i).getImdbRating());
                    tv4.setText(data.getUiInfoList().get(j).getElements().get(i).getScore());
                    // Shows functionId as plain text in the fifth column; this table does not use
                    // it to mark a winner.
                    tv5.setText(data.getUiInfoList().get(j).getElements().get(i).getFunctionId());
                    // Only an isPlay of exactly "1" highlights the row in light yellow; null or
                    // any other value keeps the background from the layout.
                    if (data.getUiInfoList().get(j).getElements().get(i).getIsPlay() != null &&
                            data.getUiInfoList().get(j).getElements().get(i).getIsPlay().equals("1")) {
                        itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));//LightYellow
                    }
                    ll1.addView(itemType, layoutParams);

                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same header and A/B pair as updateType341301Cards_842, but each group is wrapped in a white
     * bordered box like the _16 table, and the winner is shown with a yellow border instead of the
     * mipmap backgrounds.
     */
    public void updateType341302Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                //最外層LinearLayout
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.setMargins(0, DPPixels(5), 0, DPPixels(5));
                LinearLayout ll1 = new LinearLayout(context);
                ll1.setOrientation(LinearLayout.VERTICAL);
                ll1.setBackgroundResource(R.drawable.border_playback_2dp_fifa_white);
                ll1.setPadding(0, 0, 0, DPPixels(20));
                llContainer.addView(ll1, layoutParams1);

                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type341202_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                Date tempDate = new Date();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // Falls back to the current time on a parse failure, like the other 842
                    // builders.
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                ll1.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type341202_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    // Cards go into the group box, not straight into llContainer.
                    ll1.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type341202_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    ll1.addView(itemTypeB, layoutParams);
                }

                // There is no reset to a default background here. The card that does not match
                // keeps the background from its layout, and a functionId other than "0" or "1"
                // leaves both cards unchanged.
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Ranking table like updateType341302Cards_16, but without the wrapper box. Title rows and
     * element rows are appended straight to llContainer, and the highlight colour depends on rank.
     */
    public void updateType3413Cards_16(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type3412_group16, null);
                TextView tv_titleJ = itemTypeJ.findViewById(R.id.tv_title);
                tv_titleJ.setText(data.getUiInfoList().get(j).getTitle());
                llContainer.addView(itemTypeJ, layoutParamsJ);

                for (int i = 0; i < data.getUiInfoList().get(j).getElements().size(); i++) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    @SuppressLint("InflateParams")
                    View itemType = inflater.inflate(R.layout.item_type3412_group16_content, null);
                    ImageView iv = itemType.findViewById(R.id.iv);
                    TextView tv_title = itemType.findViewById(R.id.tv_title);
                    TextView tv1 = itemType.findViewById(R.id.tv1);
                    TextView tv2 = itemType.findViewById(R.id.tv2);
                    TextView tv3 = itemType.findViewById(R.id.tv3);
                    TextView tv4 = itemType.findViewById(R.id.tv4);
                    TextView tv5 = itemType.findViewById(R.id.tv5);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(i).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(i).getTitle());

                    tv1.setText(data.getUiInfoList().get(j).getElements().get(i).getDisplaySeries());
                    tv2.setText(data.getUiInfoList().get(j).getElements().get(i).getPercent());
                    tv3.setText(data.getUiInfoList().get(j).getElements().get(i).getImdbRating());
                    tv4.setText(data.getUiInfoList().get(j).getElements().get(i).getScore());
                    tv5.setText(data.getUiInfoList().get(j).getElements().get(i).getFunctionId());
                    // The highlight applies only when isPlay is "1". Within that, rank "1" gets
                    // yellow and rank "2" gets light yellow, and any other rank keeps the layout
                    // background.
                    if (data.getUiInfoList().get(j).getElements().get(i).getIsPlay() != null &&
                            data.getUiInfoList().get(j).getElements().get(i).getIsPlay().equals("1")) {
                        if (data.getUiInfoList().get(j).getElements().get(i).rank.equals("1")) {
                            itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_yellow));//Yellow
                        } else if (data.getUiInfoList().get(j).getElements().get(i).rank.equals("2")) {
                            itemType.findViewById(R.id.ll).setBackground(ContextCompat.getDrawable(context, R.drawable.border_playback_2dp_fifa_lightyellow));//LightYellow
                        }
                    }
                    // Rows are added in list order, so the on-screen order follows the order of
                    // the JSON elements, not their rank.
                    llContainer.addView(itemType, layoutParams);

                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same flow as updateType341301Cards_842, using the item_type3412 layouts: one header per
     * group, then cards A and B from element 0, added directly to llContainer.
     */
    public void updateType3413Cards_842(Context context, String resultStr, LinearLayout llContainer) {
        try {
            Gson gson = new Gson();
            UIInfo.Response data = gson.fromJson(resultStr, UIInfo.Response.class);

            for (int j = 0; j < data.getUiInfoList().size(); j++) {
                LayoutInflater inflaterJ = LayoutInflater.from(context);
                LinearLayout.LayoutParams layoutParamsJ = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                @SuppressLint("InflateParams")
                View itemTypeJ = inflaterJ.inflate(R.layout.item_type3412_group842, null);
                TextView tv_ui_info_title = itemTypeJ.findViewById(R.id.tv_title);

                Date tempDate = new Date();
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    // As in the other 842 builders, a missing startDate or an empty element list
                    // leaves the current time in the header.
                    tempDate = formatter.parse(data.getUiInfoList().get(j).getElements().get(0).startDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_ui_info_title.setText(new SimpleDateFormat("MM月dd日").format(tempDate));
                TextView tv_ui_info_time = itemTypeJ.findViewById(R.id.tv_time);
                tv_ui_info_time.setText(new SimpleDateFormat("HH:mm").format(tempDate));
                llContainer.addView(itemTypeJ, layoutParamsJ);

                //element A
                View itemTypeA;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeA = inflater.inflate(R.layout.item_type3412_group842_content, null);
                    ImageView iv = itemTypeA.findViewById(R.id.iv);
                    TextView tv_title = itemTypeA.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getTitle());
                    llContainer.addView(itemTypeA, layoutParams);
                }

                //element B
                View itemTypeB;
                {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemTypeB = inflater.inflate(R.layout.item_type3412_group842_content, null);
                    ImageView iv = itemTypeB.findViewById(R.id.iv);
                    TextView tv_title = itemTypeB.findViewById(R.id.tv_title);

                    String uriStr;
                    if (context.getResources().getBoolean(R.bool.is_tablet)) {
                        uriStr = OttService.getImageUrl(context, "2",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    } else {
                        uriStr = OttService.getImageUrl(context, "1",
                                data.getUiInfoList().get(j).getElements().get(0).getTagImageId());
                    }
                    Picasso p = Picasso.get();
                    p.load(uriStr).into(iv);

                    tv_title.setText(data.getUiInfoList().get(j).getElements().get(0).getSubTitle());
                    llContainer.addView(itemTypeB, layoutParams);
                }

                // functionId "0" marks element A as the winner, "1" marks element B
                itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                // This reset is needed so that an unmatched functionId leaves both cards on the
                // default background, as in updateType341301Cards_842.
                itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_default);
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("0")) {
                    itemTypeA.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
                if (data.getUiInfoList().get(j).getElements().get(0).getFunctionId() != null
                        && data.getUiInfoList().get(j).getElements().get(0).getFunctionId().equals("1")) {
                    itemTypeB.findViewById(R.id.ll).setBackgroundResource(R.mipmap.fifa22_country_win);
                }
            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

	public void getMyFavorite(final LinearLayout contentContainer, final UIInfo uiInfo,
							  final String menuId, final String categoryName)
	{
		// Skips silently when the fragment is not ready or there is no session.
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		RxHelper.showViewOnSubscribe(mProgressView)
				.compose(bindToLifecycle())
				.flatMap(RxHelper.gateOnNetwork(getContext(),
						OttService.getMyFavoritesByType(getContext(), sessionId, menuId, categoryName)))
				.subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);

						// A session error refreshes the device session and then repeats this whole
						// request with the same arguments. Other errors get only the base
						// handling.
						try {
							if(OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
								refreshDeviceSession(new OnCompleteListener() {
									@Override
									public void onComplete() {
										getMyFavorite(contentContainer, uiInfo, menuId, categoryName);
									}
								});
							}
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}


					@Override
					public void onNext(List<FavoriteCategory> favoriteList)
					{
						super.onNext(favoriteList);

						// The response arrives asynchronously, so the fragment may no longer be
						// usable by now.
						if (!Availability.isFragmentReady(Category2Fragment.this)) {
							return;
						}

						// "203" builds a banner whatever the list holds. "16" and "17" build only
						// for a non-empty list. "18" always builds the TV collection. Any other
						// type adds nothing.
						String uiType = uiInfo.getType();
						switch (uiType) {
							case "203":
								LayoutInflater inflater = LayoutInflater.from(Category2Fragment.this.getContext());
								ElementBuilder.buildSingleBanner_203(Category2Fragment.this.getContext(), inflater, contentContainer, mMenuInfo, uiInfo, null, null);
								break;

							case "16":
								if (favoriteList.size() > 0) {
									ElementBuilder.buildVodCollection(Category2Fragment.this.getContext(), contentContainer, uiInfo, favoriteList, new ElementBuilder.OnItemClickListener() {
										@Override
										public void onItemClick(Parcelable item) {
											if (item instanceof FavoriteProduct) {
												FavoriteProduct selectedItem = (FavoriteProduct) item;

												// A missing product yields an empty name for the
												// analytics event.
												String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
												AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);
											}
										}
									});
								}
								break;

							case "17":
								if (favoriteList.size() > 0) {
									ElementBuilder.buildRentMovieCollection(Category2Fragment.this.getContext(), contentContainer, uiInfo, favoriteList, new ElementBuilder.OnItemClickListener() {
										@Override
										public void onItemClick(Parcelable item) {
											if (item instanceof FavoriteProduct) {
												FavoriteProduct selectedItem = (FavoriteProduct) item;

												String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
												AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);

												// Only items whose liveType is "vr" request a
												// content URL, and the completion callback does
												// nothing.
												if(selectedItem.getProduct().getliveType().equals("vr")){
													// VR 內容
													getContentURL_830vr(selectedItem.getProduct().getContentPk(), selectedItem.getProduct().getProductId(),
															new OnCompleteListener() {
																@Override
																public void onComplete(){
																}
															});
												}
											}
										}
									});
								}
								break;

							case "18":
								ElementBuilder.buildTvCollection(Category2Fragment.this.getContext(), contentContainer, getMenuId(), uiInfo, favoriteList, new OnNextListener() {
									@Override
									public void onNext(Object o)
									{
										// Asking for reorder opens the channel reorder dialog with
										// the list that built this collection.
										showChannelReorderDialog(uiInfo, menuId, favoriteList);
									}
								}, new ElementBuilder.OnItemClickListener() {
									@Override
									public void onItemClick(Parcelable item) {
										if (item instanceof FavoriteProduct) {
											FavoriteProduct selectedItem = (FavoriteProduct) item;

											String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
											AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);

											if(selectedItem.getProduct().getliveType().equals("vr")){
												// VR 內容
												getContentURL_830vr(selectedItem.getProduct().getContentPk(), selectedItem.getProduct().getProductId(),
														new OnCompleteListener() {
															@Override
															public void onComplete(){
															}
														});
											}
										}
									}
								});
								break;
						}
					}
				});
	}

	public void getMyFavorite(final UIInfo uiInfo, final ItemAdapter adapter, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		getMyFavorite(new OnNextListener() {
			@Override
			public void onNext(Object o)
			{
				if (o == null) {
					return;
				}

				List<FavoriteCategory> favoriteList = (List<FavoriteCategory>) o;

				// An empty favorites list returns early, so the adapter and the existing flags
				// stay as they were.
				if (!Availability.isFragmentReady(Category2Fragment.this) || favoriteList.size() <= 0) {
					return;
				}

				// The copy is what the adapter receives after clear(), so clearing the adapter
				// cannot empty uiInfo's own list.
				List<Element> elements = new ArrayList<>(uiInfo.getElements());
				List<String> myFavoriteList = new ArrayList<>();
				for(FavoriteCategory category: favoriteList) {
					for(FavoriteProduct favoriteProduct: category.favoriteProductList) {
						myFavoriteList.add(favoriteProduct.getProductId());
					}

					// A failure while reading sub-categories is only printed. It skips the rest of
					// that category's sub-lists, but the outer loop carries on.
					try {
						List<FavoriteCategory> subCategoryList = category.subFavoriteCategoryList;
						if (subCategoryList != null) {
							for (FavoriteCategory subCategory: subCategoryList) {
								for (FavoriteProduct favoriteProduct: subCategory.favoriteProductList) {
									myFavoriteList.add(favoriteProduct.getProductId());
								}
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				// All flags are cleared before matching so that items dropped from favorites lose
				// their mark. Both passes run on the same element objects held by uiInfo, since
				// the ArrayList copy shares them.
				for (Element element: elements) {
					element.setFavorite(false);
				}

				for (Element element: elements) {
					if (myFavoriteList.contains(element.getProductId())) {
						element.setFavorite(true);
					}
				}

				adapter.clear();
				adapter.addAll(elements);
			}
		}, reload);
	}

	/**
	 * Static and tied to a Context rather than the fragment lifecycle. onNext is run without the
	 * fetched list, so the caller must read results elsewhere.
	 */
	public static void getMyFavorite(final Context context, final Runnable onNext)
	{
		String sessionId = AccountManager.getSessionId(context);
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		// A category path is sent only when the current profile's childMode is "1"; otherwise the
		// category is null.
		boolean isInSPUserProfile = (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1"));

		String typeName = isInSPUserProfile ? "/新版UX/影劇/兒童" : null;
		RxHelper.observeAvailability(context)
				.flatMap(RxHelper.gateOnNetwork(context,
						OttService.getMyFavoritesByCategory(context, sessionId, typeName)))
				.subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(context)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);
					}


					@Override
					public void onNext(List<FavoriteCategory> favoriteList)
					{
						super.onNext(favoriteList);

						if (onNext != null) {
							onNext.run();
						}
					}
				});
	}

	public void queryAuthorization(final LinearLayout contentContainer, final UIInfo uiInfo, final String categoryName)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		RxHelper.showViewOnSubscribe(mProgressView)
				.compose(bindToLifecycle())
				.flatMap(RxHelper.gateOnNetwork(getContext(),
						OttService.queryAuthorization(getContext(), sessionId, "", categoryName)))
				.subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR, false)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);

						try {
							if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
								refreshDeviceSession(new OnCompleteListener() {
									@Override
									public void onComplete()
									{
										queryAuthorization(contentContainer, uiInfo, categoryName);
									}
								});
							}
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}


					@Override
					public void onNext(List<ProductAuthorization> authorizationList)
					{
						super.onNext(authorizationList);

						// An empty authorization list builds nothing.
						if (!Availability.isFragmentReady(Category2Fragment.this) || authorizationList.size() <= 0) {
							return;
						}

						ElementBuilder.buildRentMovie(Category2Fragment.this.getContext(), contentContainer, uiInfo, authorizationList);
					}
				});
	}

	public void getMyFavorite(final List<PlayingRecord> playingRecordList, final ItemAdapter adapter, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		getMyFavorite(new OnNextListener() {
			@Override
			public void onNext(Object o)
			{
				if (o == null) {
					return;
				}

				List<FavoriteCategory> favoriteList = (List<FavoriteCategory>) o;

				if (!Availability.isFragmentReady(Category2Fragment.this) || favoriteList.size() <= 0) {
					return;
				}

				List<PlayingRecord> elements = new ArrayList<>(playingRecordList);
				List<String> myFavoriteList = new ArrayList<>();
				// Only top-level products are matched here; sub-category favorites are not
				// collected for playing records.
				for(FavoriteCategory category: favoriteList) {
					for(FavoriteProduct favoriteProduct: category.favoriteProductList) {
						myFavoriteList.add(favoriteProduct.getProductId());
					}
				}

				for (PlayingRecord element: elements) {
					element.setFavorite(false);
				}

				for (PlayingRecord element: elements) {
					if (myFavoriteList.contains(element.getProductId())) {
						element.setFavorite(true);
					}
				}

				adapter.clear();
				adapter.addAll(elements);
			}
		}, reload);
	}

	/**
	 * Serves favorites from the shared MainActivity.mMyFavoriteList when it is non-null, reload is
	 * false and less than 10000 ms have passed since mMyFavoriteTimeStamp. With a stamp of 50,000
	 * ms, a call at 59,999 reuses the cache and one at 60,000 fetches again. Only getMyFavorite2
	 * fetches.
	 */
	public void getMyFavorite(final OnNextListener onNextListener, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		DateTime now = new DateTime();
		List<FavoriteCategory> myFavoriteList = MainActivity.mMyFavoriteList;
		// Reuse the cached favorites for up to 10 seconds unless a refresh is forced
		if (myFavoriteList != null &&
				(now.getMillis() - mMyFavoriteTimeStamp) < 10000L &&
				!reload)
		{
			if (onNextListener != null) {
				// The cached list goes to the listener as it is, so callers that mutate it change
				// the shared copy.
				onNextListener.onNext(myFavoriteList);
			}
		}
		else {
			// While mIsProcessing is set, no new fetch starts here. The same call is posted again
			// every 1000 ms until the flag clears, so the listener may fire much later than the
			// call.
			if (mIsProcessing) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getMyFavorite(onNextListener, reload);
					}
				}, 1000);
			}
			else {
				getMyFavorite2(onNextListener, reload);
			}
		}
	}

	/**
	 * isFavorite is the current state: true deletes the product, false adds it. Either way success
	 * reloads with reload=true so the 10 s cache is bypassed.
	 */
	public void setMyFavorite(final boolean isFavorite, final String productId, final List<PlayingRecord> playingRecordList, final ItemAdapter adapter)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			// Without a session a login dialog is shown, and the toggle is retried only if the
			// dialog reports a non-null result.
			OnNextListener onNextListener = new OnNextListener() {
				@Override
				public void onNext(Object object) {
					if (object != null) setMyFavorite(isFavorite, productId, playingRecordList, adapter);
				}
			};

			showLoginDialog(onNextListener);
			return;
		}

		if (isFavorite) {
			RxHelper.showViewOnSubscribe(mProgressView)
					.compose(bindToLifecycle())
					.flatMap(RxHelper.gateOnNetwork(getContext(),
							OttService.delete(getContext(), sessionId, productId)))
					.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR, false)
					{
						@Override
						public void onError(Throwable e)
						{
							super.onError(e);

							try {
								if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
									refreshDeviceSession(new OnCompleteListener() {
										@Override
										public void onComplete()
										{
											setMyFavorite(isFavorite, productId, playingRecordList, adapter);
										}
									});
								}
							}
							catch (Exception e1) {
								e1.printStackTrace();
							}
						}


						@Override
						public void onNext(OttResponse response)
						{
							super.onNext(response);

							getMyFavorite(playingRecordList, adapter, true);
						}
					});
		}
		else {
			// Adding has no progress view, unlike deleting.
			RxHelper.observeAvailability(getContext())
					.compose(bindToLifecycle())
					.flatMap(RxHelper.gateOnNetwork(getContext(),
							OttService.setPersonalItem(getContext(), sessionId, productId)))
					.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getContext(), OttResponse.Code.REDIRECT_ERROR, false)
					{
						@Override
						public void onError(Throwable e)
						{
							super.onError(e);

							try {
								if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
									refreshDeviceSession(new OnCompleteListener() {
										@Override
										public void onComplete()
										{
											setMyFavorite(isFavorite, productId, playingRecordList, adapter);
										}
									});
								}
							}
							catch (Exception e1) {
								e1.printStackTrace();
							}
						}


						@Override
						public void onNext(OttResponse response)
						{
							super.onNext(response);

							getMyFavorite(playingRecordList, adapter, true);
						}
					});
		}
	}

	/**
	 * Always starts from 0.
	 */
	public void getUILayoutById(String keyId, String filterType)
	{
		getUILayoutById(keyId, filterType, 0);
	}

	public void getUILayoutById(String keyId)
	{
		getUILayoutById(keyId, "");
	}

	/**
	 * With no filter chosen yet, the first tab that is not GONE wins, in the order latest,
	 * popular, score. If all are GONE, "new" is used. A value outside the three cases applies no
	 * tab.
	 */
	public void applyFilter()
	{
		if (mFilterType.equals("")) {
			if (mFilterTabLatest.getVisibility() != View.GONE) {
				mFilterType = "new";
			}
			else if (mFilterTabPopular.getVisibility() != View.GONE) {
				mFilterType = "popular";
			}
			else if (mFilterTabScore.getVisibility() != View.GONE) {
				mFilterType = "score";
			}
			else {
				mFilterType = "new";
			}
		}

		switch (mFilterType) {
			case "new":
				applyFilter(mFilterTabLatest);
				break;

			case "popular":
				applyFilter(mFilterTabPopular);
				break;

			case "score":
				applyFilter(mFilterTabScore);
				break;
		}
	}


	/**
	 * Holds the caller's list by reference, so addAll and clear change that list itself. Both run
	 * under mLock.
	 */
	public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private Context mContext;
		private List<? extends Parcelable> mItems;

		public Object mLock = new Object();


		public UiInfoAdapter(Context context, List<? extends Parcelable> items) {
			mContext = context;
			mItems = items;
		}


		private Parcelable getItem(int position) {
			return ( mItems != null) ? mItems.get(position) : null;
		}


		/**
		 * Returns the result of List.addAll, which is false when nothing was added.
		 */
		public boolean addAll(Collection items) {
			synchronized (mLock) {
				boolean result = mItems.addAll(items);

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

		@Override
		public int getItemCount() {
			return mItems != null ? mItems.size() : 0;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			UiViewHolder viewHolder = (UiViewHolder) holder;
			final Parcelable item = getItem(position);
			viewHolder.bindItem(item);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ui_info, parent, false);
			return new UiViewHolder(view);
		}

		public class UiViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.content_container)
			LinearLayout mContentContainer;

			public UiViewHolder(View itemView) {
				super(itemView);

				ButterKnife.bind(this, itemView);
			}

            /**
             * Renders one UIInfo row into mContentContainer by its type string. A null or
             * non-UIInfo parcel leaves the container untouched, old views included. Every case
             * returns except 31, 3402 and 340201, which reach the playing-record block after the
             * switch. Unknown types use the generic buildUi.
             */
            public void bindItem(Parcelable parcel) {
                if (parcel != null && parcel instanceof UIInfo) {
                    UIInfo info = (UIInfo) parcel;
                    // Holders are recycled, so the previous row's views are removed before
                    // building. Without this a rebound holder would stack the old row under the
                    // new one.
                    mContentContainer.removeAllViews();

                    switch (info.getType()) {
                        case "1": {
                            testuiinfo = info;
                            AutoScrollViewPager mainBannerViewPager = ElementBuilder.buildMainBanner(mContext, mContentContainer, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;
                                                // The VR check comes first and the tokyo2020 check
                                                // is an else-if, so a VR element never also opens
                                                // the Olympic VR path. The analytics event below is
                                                // sent for every element tap either way.
                                                if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")){
                                                    getContentURL_830vr(element.getLink(),element.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                }
                                                else if (element.getLink().contains("/tokyo2020")) {
                                                    // Only this banner wraps goOlympicVR in a try, so a
                                                    // failure there still lets the analytics event below
                                                    // go out.
                                                    try {
                                                        goOlympicVR(element.getLink(),element.getProductId(),new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();

                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                            }
                                        }
                                    });

                            // The main banner pager is handed to the outer fragment so it can
                            // control auto-scroll from there.
                            getCategoryFragment().mMainBannerViewPager = mainBannerViewPager;
                            return;
                        }
                        case "2": {
                            AutoScrollViewPager smallBannerViewPager = ElementBuilder.buildSmallBanner(mContext, mContentContainer, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;

                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();
                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);

                                                // Here analytics is sent before the VR and tokyo2020
                                                // routing, so the event goes out even if routing
                                                // throws.
                                                if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")){
                                                    getContentURL_830vr(element.getLink(),element.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                }
                                                else if (element.getLink().contains("/tokyo2020")) {
                                                    goOlympicVR(element.getLink(),element.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    });
                            // Small banner pagers are collected in a list on the fragment, one per
                            // bound row, including the AD banners of type 207.
                            mSmallBannerViewPager.add(smallBannerViewPager);
                            return;
                        }
                        case "3": {
                            // The whole row is built only when isAuthorization returns false.
                            // Otherwise the container stays empty.
                            if(!isAuthorization(Category2Fragment.this)) {
                                ElementBuilder.buildUiByType(mContext, mContentContainer, getMenuInfo(Category2Fragment.this), info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                {
                                                    if (data instanceof Element) {
                                                        Element element = (Element) data;


                                                        if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")) {
                                                            getContentURL_830vr(element.getLink(), element.getProductId(), new OnCompleteListener() {
                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                        } else if (element.getLink().contains("/tokyo2020")) {
                                                            goOlympicVR(element.getLink(), element.getProductId(), new OnCompleteListener() {
                                                                @Override
                                                                public void onComplete() {

                                                                }
                                                            });
                                                        }
                                                        String category = getCategoryName(info);


                                                        String action = "卡片點擊";
                                                        String label = element.getTitle();
                                                        AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);


                                                        try {


                                                            // The overlay is looked up from the activity on each
                                                            // tap and kept in the static field that the close
                                                            // listeners below use.
                                                            fl_fullimage = (FrameLayout) getActivity().findViewById(R.id.fl_fullimage);


                                                            // The full-screen image opens only for elements with
                                                            // actionType "0", an empty link and type "1" or "3".
                                                            // Every other tap only routes and logs above.
                                                            if (element.getActionType().equals("0") && TextUtils.isEmpty(element.getLink()) && (element.getType().equals("1") || element.getType().equals("3"))) {

                                                                // Tablets ask for image variant "2" and phones for
                                                                // "1". The same rule is used for every image URL and
                                                                // EPG query in this adapter.
                                                                String deviceType = "1";
                                                                boolean isTablet = getActivity().getResources().getBoolean(R.bool.is_tablet);
                                                                if (isTablet) {
                                                                    deviceType = "2";
                                                                }

                                                                String imageUrl = OttService.getHamiVideoImage(getActivity(), deviceType, element.getImageId());
                                                                fl_fullimage.setVisibility(View.VISIBLE);

                                                                Picasso.get().load(imageUrl).into((ImageView) fl_fullimage.findViewById(R.id.fullimage));

                                                                // Both the close button and a tap anywhere on the
                                                                // overlay hide it. The new listeners replace those
                                                                // set on the previous tap.
                                                                fl_fullimage.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        fl_fullimage.setVisibility(View.GONE);
                                                                    }
                                                                });

                                                                fl_fullimage.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        fl_fullimage.setVisibility(View.GONE);
                                                                    }
                                                                });
                                                            }


                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            }
                            return;
                        }
                        case "6":
                        case "8": {
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            // A tap on any card opens the "more" page for the
                                            // whole row, not the tapped element. Nothing happens
                                            // when moreId is empty.
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore(info);
                                            }
                                        }
                                    });
                            return;
                        }
                        case "7": {
                            ItemAdapter itemAdapter = ElementBuilder.buildProgramList(mContext, mContentContainer, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            // In list type 7 the builder's listener is the "more"
                                            // action. Taps on individual programmes are handled by
                                            // the item adapter listener set below.
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore(info);
                                            }
                                        }
                                    });
                            itemAdapter.setListener(new ItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable data) {
                                    if (data instanceof Element) {
                                        Element element = (Element) data;
                                        Program program = element.getFirstProgram();

                                        if (program != null) {
                                            String category = getCategoryName(info);
                                            String action = "卡片點擊";
                                            String label = element.getTitle() + "|" + program.getName();
                                            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", category, action, label);

                                            // Order of checks: live goes straight to the element
                                            // handler, then replayable, and anything else is
                                            // treated as upcoming and toggles a reminder. A null
                                            // first programme skips both analytics and action.
                                            if (program.isLive()) {
                                                ElementHandler.handle(mContext, element);
                                            } else if (program.isReplayable()) {
                                                // Replay starts only when the programme has a tsId.
                                                // A replayable programme without one ignores the tap
                                                // after the analytics event.
                                                if (program.hasTsId()) {
                                                    try {
                                                        String query1 = element.getCategory() + "|" + element.getSubCategory();

                                                        AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", query1, "播放VOD", element.getTitle());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Dual-screen devices get PlayerDualActivity, which
                                                    // is not given the programme's start date. Other
                                                    // devices pass the start date as yyyy-MM-dd.
                                                    boolean isDual = LGEUtils.LGEDualScreenDevice();
                                                    Intent intent = null;
                                                    if (isDual) {
                                                        intent = PlayerDualActivity.buildIntent(mContext, element, true);
                                                    } else {
                                                        intent = PlayerActivity.buildIntent(mContext, element, true, program.getStartTime("yyyy-MM-dd"));
                                                    }
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // A second tap on a future programme is a toggle. An
                                                // existing alarm is removed from storage and
                                                // cancelled, otherwise a new one is scheduled. Both
                                                // steps are needed so the stored list and the system
                                                // alarm agree.
                                                if (AlarmScheduler.hasElement(mContext, element)) {
                                                    Alarm alarm = AlarmScheduler.getAlarm(mContext, element);
                                                    AlarmScheduler.deleteAlarm(mContext, alarm);
                                                    AlarmScheduler.cancel(mContext, alarm);
                                                } else {
                                                    int id = NotificationId.getID(mContext);
                                                    DateTime startTime = program.getStartTimeAsDateTime();

                                                    // Without a parsable start time no alarm is
                                                    // scheduled, but the list is still refreshed below.
                                                    if (startTime != null) {
                                                        // The reminder fires 15 minutes before start, or at
                                                        // start if that moment has already passed. Start
                                                        // 20:00 at 19:00 gives 19:45. Start 20:00 at 19:50
                                                        // gives 20:00.
                                                        DateTime reminderTiming = startTime.minusMinutes(15);
                                                        reminderTiming = reminderTiming.isAfter(new DateTime()) ? reminderTiming : startTime;

                                                        Alarm alarm = new Alarm(id, reminderTiming, element);
                                                        AlarmScheduler.scheduleReminder(mContext, alarm);
                                                    }
                                                }
                                                // Rebinding the list lets the item reflect the
                                                // reminder state just added or removed.
                                                itemAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            });
                            return;
                        }
                        case "10": {
                            ItemAdapter itemAdapter = ElementBuilder.buildChannel(mContext, mContentContainer, info);

                            itemAdapter.setListeners(new ItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable data) {
                                    if (data instanceof Element) {
                                        Element element = (Element) data;

                                        // For channels only liveType is checked, and the VR path
                                        // takes the content primary key rather than the link. The
                                        // other taps log the title, plus the first programme's
                                        // name when present, then hand off with the menu id.
                                        if(element.getLiveType().equals("vr")){
                                            getContentURL_830vr(element.getContentPk(),element.getProductId(), new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                        }else {

                                            Program program = element.getFirstProgram();


                                            // Example labels: "Channel A|Evening News" when a
                                            // first programme exists, "Channel A" when it does
                                            // not.
                                            String query = program != null ? element.getTitle() + "|" + program.getName() : element.getTitle();
                                            String category = getCategoryName(info);
                                            String action = "卡片點擊";

                                            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", category, action, query);

                                            ElementHandler.handle(mContext, element, getMenuId());
                                        }

                                    }
                                }
                            }, new ItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable data) {
                                    if (data instanceof Element) {
                                        Element element = (Element) data;
                                        // The second listener toggles the favourite using the
                                        // element's current isFavorite value and refreshes the
                                        // same adapter.
                                        setMyFavorite(element.isFavorite(), element.getProductId(), info, itemAdapter);
                                    }
                                }
                            });
                            // Favourites are loaded after both listeners are attached, so items
                            // built from the result already respond to taps.
                            getMyFavorite(info, itemAdapter, true);
                            return;
                        }
                        case "11": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        // Rows 11 and 14 both show playing records, differing only
                                        // in the "live_channel" or "vod" record kind. An empty
                                        // moreId leaves the built frame without records.
                                        getMyPlayingRecord(container, info, "live_channel", moreId);
                                    }
                                }
                            });
                            return;
                        }
                        case "14": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyPlayingRecord(container, info, "vod", moreId);
                                    }
                                }
                            });
                            return;
                        }
                        case "15": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        queryAuthorization(container, info, moreId);
                                    }
                                }
                            });
                            return;
                        }
                        case "16": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyFavorite(container, info, moreId, "");
                                    }
                                }
                            });
                            return;
                        }
                        case "17": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyFavorite(container, info, moreId, "");
                                    }
                                }
                            });
                            return;
                        }
                        case "18": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    // The container is registered with the outer fragment before
                                    // favourites load, so the fragment already holds it when the
                                    // result arrives.
                                    mTvCollectionContainer = container;
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyFavorite(container, info, moreId, "");
                                    }
                                }
                            });
                            return;
                        }
                        case "19": {
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore_Type19(info);
                                            }
                                        }
                                    });
                            return;
                        }
                        case "20": {//小 banner
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            ElementBuilder.buildSmallBannerClipType(mContext, inflater, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;

                                                if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")) {
                                                    getContentURL_830vr(element.getLink(), element.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                }
                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();
                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                            }
                                        }
                                    });
                            return;
                        }

                        case "22": {//投票
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getVoteList(container, info, moreId);
                                    }
                                }
                            });
                            return;
                        }
                        case "24": {

                            ElementBuilder.buildMultiView(mContext, mContentContainer, mMenuInfo, info, new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;
                                                processMultiView(element);
                                            }
                                        }
                                    },
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;

                                                // Needs a first programme. getFirstProgram()
                                                // returning null throws here before any URL request.
                                                // Analytics and player launch run only in the
                                                // completion callback.
                                                getContentURL(element.getFirstProgram().getTsId(), element.getProductId(), new OnCompleteListener() {
                                                    @Override
                                                    public void onComplete() {

                                                        try {
                                                            String query1 = element.getCategory() + "|" + element.getSubCategory();
                                                            AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", query1, "播放VOD", element.getTitle());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        Intent intent = PlayerActivity.buildIntent(mContext, element, true);
                                                        mContext.startActivity(intent);

                                                    }
                                                });

                                            }
                                        }
                                    });
                            return;
                        }
                        case "26": {
                            // Type19 is a boxed Boolean, so it must be assigned before a type 26
                            // row binds, since unboxing null throws. The flag is set before the
                            // builder runs so the call below can see it.
                            if(Type19 && !Type19_getmoreid.equals("")){
                                ElementBuilder.buildRentMovieGrid_hidetitle_once = true;
                            }

                             {
                                ElementBuilder.buildRentMovieGrid(mContext, mContentContainer, mMenuInfo, info);
                            }



                            return;
                        }
                        case "27": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    ElementBuilder.buildMultiEntryCollection(getContext(), container, info, new ElementBuilder.OnItemClickListener_Element() {
                                        @Override
                                        public void onItemClick(Element element) {
                                            // The element is handled before analytics, and
                                            // analytics sits in its own try, so a logging failure
                                            // cannot block navigation.
                                            ElementHandler.handle(getContext(), element);
                                            try {
                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();
                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        case "30": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyRecommend(container, info, "5", moreId);
                                    }
                                }
                            });
                            return;
                        }
                        case "31": {//由下方依個人播放紀錄建立推薦影片
                            // Leaves the switch on purpose so the playing-record block below
                            // builds this row.
                            break;
                        }
                        case "35": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    ElementBuilder.buildMultiEntryCollectionCelebrity(getContext(), container, info, new ElementBuilder.OnItemClickListener_Element() {
                                        @Override
                                        public void onItemClick(Element element) {
                                            String filterinfo = "";

                                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

                                            try {

                                                // The card link is resolved to its filterInfo. From
                                                // {"returnCode":"1","cardLinkInfo":[{"filterInfo":[...]}]}
                                                // only the first card's array is kept, as its JSON
                                                // text. Any other returnCode or a parse error leaves
                                                // filterinfo "", and the element is still handled.
                                                String json = OttService.getCardLinkInfo(mContext, element.getLink(), "");

                                                JSONObject jsonObject = new JSONObject(json);
                                                String returnCode = jsonObject.getString("returnCode");
                                                if (returnCode.equals("1")) {

                                                    JSONArray cardLinkInfo = jsonObject.getJSONArray("cardLinkInfo");

                                                    filterinfo = cardLinkInfo.getJSONObject(0).getJSONArray("filterInfo").toString();

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            // filterinfo is set before handle so the handler sees
                                            // it. An empty string means no filter was found.
                                            element.filterinfo = filterinfo;
                                            ElementHandler.handle(getContext(), element);
                                            try {
                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();
                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore_Type19(info);
                                            }
                                        }
                                    });
                                }
                            });
                            return;
                        }
                        case "36": {
                            // The AI entry row is built only for logged-in users. For guests the
                            // container stays empty.
                            if (AccountManager.isLoggedIn(mContext)) {
                                ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                MainActivity.ai_base.setVisibility(View.VISIBLE);
                                                MainActivity.ai_widget.setVisibility(View.GONE);
                                                MainActivity.ai_widget.clearAnimation();
                                                MainActivity.showFragment_ai(getActivity(), "aifragment");
                                                // Any fade still running is cancelled before alpha
                                                // is reset to 0, so a quick second tap restarts the
                                                // 160 ms fade from invisible instead of being
                                                // overridden by the old one.
                                                MainActivity.ai_base.animate().cancel();
                                                MainActivity.ai_base.setAlpha(0f);
                                                MainActivity.ai_base.animate()
                                                        .alpha(1f)
                                                        .setDuration(160L)
                                                        .setListener(new AnimatorListenerAdapter() {
                                                            @Override
                                                            public void onAnimationEnd(Animator animation) {
                                                                super.onAnimationEnd(animation);
                                                            }
                                                        });
                                            }
                                        });
                            }
                            return;
                        }
                        case "38": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            getCategoryFragment().buildFifaType38(mContext, inflater, mContentContainer, mMenuInfo, info);
                            return;
                        }
                        case "102": {
                            AutoScrollViewPager arBannerViewPager = ElementBuilder.buildARBanner(mContext, mContentContainer, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;
                                                // AR banner taps go straight to the subscribe dialog
                                                // keyed by the element's function id.
                                                showSubscribeDialog("", element.getFunctionId(), "", "", null);
                                            }
                                        }
                                    });
                            getCategoryFragment().mArBannerViewPager = arBannerViewPager;
                            return;
                        }
                        case "203": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            String moreid = info.getMoreId();
                            // Logged-in users get their favourites in place of the static banner.
                            // moreid may be empty here because, unlike other favourite rows, it is
                            // not checked.
                            if (AccountManager.isLoggedIn(mContext)) {//有登入才抓
                                getMyFavorite(mContentContainer, info, moreid, "");
                            } else {//沒登入
                                ElementBuilder.buildSingleBanner_203(mContext, inflater, mContentContainer, mMenuInfo, info, null, null);
                            }
                            return;
                        }
                        case "204": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            // && binds tighter than ||, so this reads applyUser "2" AND
                            // (authorization results non-empty OR authorization not yet queried).
                            // Example: applyUser "2", empty results, query already called → the
                            // banner is built. Any applyUser other than "2" → always built. The
                            // row needs at least one element, since get(0) on an empty list
                            // throws.
                            if (info.getElements().get(0).applyUser.equals("2") && MainActivity.ProductAuthorizationResult.size() > 0 ||
                                    info.getElements().get(0).applyUser.equals("2") && MainActivity.queryAuthorization_called == false
                            ) {
                                return;
                            } else {
                                ElementBuilder.buildSingleBanner_204(mContext, inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            }

                            return;
                        }
                        case "205": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            // Same gate as type 204: for applyUser "2" the banner shows only after
                            // authorization was queried and returned no results.
                            if (info.getElements().get(0).applyUser.equals("2") && MainActivity.ProductAuthorizationResult.size() > 0 ||
                                    info.getElements().get(0).applyUser.equals("2") && MainActivity.queryAuthorization_called == false
                            ) {
                                return;
                            } else {
                                ElementBuilder.buildSingleBanner_205(mContext, inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            }
                            return;
                        }
                        case "206": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            ElementBuilder.buildSingleBanner_206(mContext, inflater, mContentContainer, mMenuInfo, info, null, null);
                            return;
                        }
                        case "207": {//AD banner
                            {
                                AutoScrollViewPager smallBannerViewPager = ElementBuilder.buildADBanner207(mContext, mContentContainer, info, null);
                                mSmallBannerViewPager.add(smallBannerViewPager);
                            }
                            return;
                        }

                        case "702": {
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore_Type19(info);
                                            }
                                        }
                                    });
                            return;
                        }
                        case "703": {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            ElementBuilder.buildSmallBannerRecentGameType_703(mContext, inflater, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                // The moreId is used as a tab key, so a tap switches
                                                // tabs instead of opening a "more" page.
                                                selectTab(info.getMoreId());

                                            }
                                        }
                                    });
                            return;
                        }
                        case "10041": {
                            // With casting disabled, type 10041 builds nothing and the row stays
                            // empty.
                            if (!App.castEnabled) {

                            } else {
                                LayoutInflater inflater = LayoutInflater.from(getContext());
                                ElementBuilder.buildSmallBannerRecentGameType_10041(mContext, inflater, mContentContainer, mMenuInfo, info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                if (data instanceof Element) {
                                                    Element element = (Element) data;

                                                    if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")) {
                                                        getContentURL_830vr(element.getLink(), element.getProductId(), new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                                    }
                                                    String category = getCategoryName(info);
                                                    String action = "卡片點擊";
                                                    String label = element.getTitle();
                                                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                                }
                                            }
                                        });
                            }
                            return;

                        }

                        case "1001": {
                            // Type 1001 builds only when casting is enabled and isAuthorization
                            // returns false. Its taps follow the same routing as channel type 10.
                            if (!App.castEnabled) {

                            } else if (!isAuthorization(Category2Fragment.this)) {

                                ElementBuilder.buildUiByType(mContext, mContentContainer, getMenuInfo(Category2Fragment.this), info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                if (data instanceof Element) {
                                                    Element element = (Element) data;

                                                    if (element.getLiveType().equals("vr")) {
                                                        getContentURL_830vr(element.getContentPk(), element.getProductId(), new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                                    } else {

                                                        Program program = element.getFirstProgram();


                                                        String query = program != null ? element.getTitle() + "|" + program.getName() : element.getTitle();
                                                        String category = getCategoryName(info);
                                                        String action = "卡片點擊";

                                                        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", category, action, query);

                                                        ElementHandler.handle(mContext, element, getMenuId());
                                                    }

                                                }
                                            }
                                        });
                            }
                            return;


                        }
                        case "1004": {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            ElementBuilder.buildSmallBannerRecentGameType(mContext, inflater, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;

                                                if (element.getLiveType().equals("vr") || element.getVodType().equals("vr")) {
                                                    getContentURL_830vr(element.getLink(), element.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                }
                                                String category = getCategoryName(info);
                                                String action = "卡片點擊";
                                                String label = element.getTitle();
                                                AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                            }
                                        }
                                    });
                            return;
                        }
                        case "1005":
                        case "1006": {

                            // Types 1005 and 1006 get their own full-width vertical child layout,
                            // so the CPBL builder fills that child and not the shared container.
                            LinearLayout mtype1005 = new LinearLayout(mContext);
                            mtype1005.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mContentContainer.addView(mtype1005,params1);

                            buildCPBL_TYPE1005(getContext(), mtype1005, info, null);
                            return;
                        }
                        case "1007": {

                            LinearLayout mtype1007 = new LinearLayout(mContext);
                            mtype1007.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mContentContainer.addView(mtype1007,params1);

                            buildCPBL_TYPE1007(getContext(), mtype1007, info, null);
                            return;
                        }

                        case "1901": {
                            {
                                ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                if (data instanceof Element) {
                                                    Element element = (Element) data;
                                                    ElementHandler.handle(mContext, element);
                                                }
                                            }
                                        },
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                if (!TextUtils.isEmpty(info.getMoreId())) {
                                                    getMore_Type19(info);
                                                }
                                            }
                                        }
                                );
                            }
                            return;
                        }
                        case "1903": {
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore_Type19(info);
                                            }
                                        }
                                    });
                            return;
                        }
                        case "1904": {
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (!TextUtils.isEmpty(info.getMoreId())) {
                                                getMore_Type19(info);
                                            }
                                        }
                                    });
                            return;
                        }

                        case "2401": {
                            ElementBuilder.buildMultiView(mContext, mContentContainer, mMenuInfo, info,
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;
                                                processMultiView_2401(element);
                                            }
                                        }
                                    },
                                    new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable data) {
                                            if (data instanceof Element) {
                                                Element element = (Element) data;
                                                // Same as type 24: a first programme is required,
                                                // and the player opens only after getContentURL
                                                // completes.
                                                getContentURL(element.getFirstProgram().getTsId(), element.getProductId(), new OnCompleteListener() {
                                                    @Override
                                                    public void onComplete() {
                                                        try {
                                                            String category = element.getCategory() + "|" + element.getSubCategory();
                                                            AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", category, "播放VOD", element.getTitle());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        Intent intent = PlayerActivity.buildIntent(mContext, element, true);
                                                        mContext.startActivity(intent);
                                                    }
                                                });

                                            }
                                        }
                                    });


                            return;
                        }
                        case "2604":
                        {

                            // Same flag as type 26, set before buildRentMovieGrid_ComingUp so the
                            // call can see it. Type19 must be non-null here for the same reason.
                            if(Type19 && !Type19_getmoreid.equals("")){
                                ElementBuilder.buildRentMovieGrid_hidetitle_once = true;
                            }

                             {
                                ElementBuilder.buildRentMovieGrid_ComingUp(mContext, mContentContainer, mMenuInfo, info);
                            }


                        }
                        return;
                        case "3301": {
                            getOlympicMsgType(info.getMoreId(), new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    // This cast is unchecked and there is no try block, so data
                                    // must be a List of OlympicMessage. An empty list adds nothing
                                    // to the row.
                                    List<OlympicMessage> messageList = (List<OlympicMessage>) data;
                                    if (!messageList.isEmpty()) {
                                        // With attachToRoot true, inflate returns
                                        // mContentContainer itself, not the inflated layout. Every
                                        // findViewById on v therefore searches the whole container
                                        // and returns the first match in tree order.
                                        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_view_wbcmsg, mContentContainer, true);
                                        MarqueeText olyMsgTv = v.findViewById(R.id.wbcMsgTv);
                                        olyMsgTv.setSelected(true);
                                        StringBuilder olyMsgStr = new StringBuilder();
                                        for (int j = 0; j < messageList.size(); j++) {
                                            olyMsgStr.append(messageList.get(j).getTitle());
                                            // Titles are joined in order, each followed by a run
                                            // of spaces that separates them in the scrolling text.
                                            // The trailing run after the last title is kept.
                                            olyMsgStr.append("             ");
                                        }
                                        olyMsgTv.setText(olyMsgStr.toString());
                                    }
                                }
                            });
                            return;
                        }
                        case "3302":
                        case "3303":
                        case "3304": {
                            getOlympicMsgType(info.getMoreId(), new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    try {
                                        // Unlike 3301, the payload is type-checked and every
                                        // failure is caught, so a bad response leaves the row
                                        // empty.
                                        if (data instanceof List<?>) {
                                            List<OlympicMessage> messageList = (List<OlympicMessage>) data;
                                            if (!messageList.isEmpty()) {
                                                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_view_olymsg, mContentContainer, true);
                                                MarqueeText olyMsgTv = null;
                                                // 3302 and 3303 restyle the default message strip
                                                // with their own background and tag icon. 3304
                                                // reveals the second strip and writes into its text
                                                // view instead. Any other type leaves olyMsgTv null
                                                // and no text is set.
                                                if (info.getType().equals("3302")) {
                                                    LinearLayout olyMsgLayout = v.findViewById(R.id.olyMsgLayout);
                                                    olyMsgLayout.setBackgroundColor(Color.parseColor("#00487D"));
                                                    ImageView iconMsgImg = v.findViewById(R.id.imIconMsg);
                                                    iconMsgImg.setImageResource(R.mipmap.asiad_msg_tag);
                                                    olyMsgTv = v.findViewById(R.id.olyMsgTv);
                                                } else if (info.getType().equals("3303")) {
                                                    LinearLayout olyMsgLayout = v.findViewById(R.id.olyMsgLayout);
                                                    // Paris style uses a drawable background resolved
                                                    // through ContextCompat, while 3302 uses a flat
                                                    // colour.
                                                    olyMsgLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.paris_olympic_msg_background));
                                                    ImageView iconMsgImg = v.findViewById(R.id.imIconMsg);
                                                    iconMsgImg.setImageResource(R.mipmap.paris_olympic_msg_tag);
                                                    olyMsgTv = v.findViewById(R.id.olyMsgTv);
                                                } else if (info.getType().equals("3304")) {
                                                    LinearLayout type2Layout = v.findViewById(R.id.msgLayoutType2);
                                                    type2Layout.setVisibility(View.VISIBLE);
                                                    olyMsgTv = v.findViewById(R.id.msgTvType2);
                                                }

                                                if (olyMsgTv != null) {
                                                    olyMsgTv.setSelected(true);
                                                    StringBuilder olyMsgStr = new StringBuilder();
                                                    for (int j = 0; j < messageList.size(); j++) {
                                                        olyMsgStr.append(messageList.get(j).getTitle());
                                                        olyMsgStr.append("                   ");
                                                    }
                                                    olyMsgTv.setText(olyMsgStr.toString());
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                        return;
                        case "3402": {

                            // This case ends with neither return nor break, so after issuing the
                            // two medal requests it falls into case 340201. Through 340201's break
                            // it then also reaches the playing-record recommendation block after
                            // the switch. Moving either case or adding a return here changes what
                            // a 3402 row shows.
                            getMedalInfo("1", new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    List<Medal> medals = (List<Medal>) data;
                                    // inflate with attachToRoot true returns the container, so
                                    // vv.findViewById searches all of its children. Two copies of
                                    // this layout in one container resolve to the first.
                                    View vv = LayoutInflater.from(getContext()).inflate(R.layout.frame_olympic_medallist1, mContentContainer, true);
                                    RecyclerView medalRecyclerView = vv.findViewById(R.id.rvMedalOnly);
                                    medalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                    ItemAdapter adapter = new ItemAdapter(21, medals);
                                    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                                        @Override
                                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                            super.onScrollStateChanged(recyclerView, newState);
                                        }

                                        @Override
                                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                            super.onScrolled(recyclerView, dx, dy);

                                        }
                                    };

                                    medalRecyclerView.addOnScrollListener(onScrollListener);
                                    medalRecyclerView.setAdapter(adapter);


                                    getMedalInfo("0", new OnNextListener() {
                                        @Override
                                        public void onNext(Object data) {
                                            List<Medal> medals = new ArrayList<>();
                                            List<Medal> allmedals = (List<Medal>) data;
                                            // Index 0 of the "0" response is skipped, so the table
                                            // starts at the second entry. A list of 5 medals shows
                                            // 4 rows, and a single-entry list shows an empty
                                            // table.
                                            for (int i = 1; i < allmedals.size(); i++) {
                                                Medal m = allmedals.get(i);
                                                medals.add(m);
                                            }
                                            View v = LayoutInflater.from(getContext()).inflate(R.layout.frame_olympic_medallist, mContentContainer, true);
                                            RecyclerView medalRecyclerView = v.findViewById(R.id.rvMedal);
                                            medalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                            ItemAdapter adapter = new ItemAdapter(20, medals);
                                            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                                                @Override
                                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                    super.onScrollStateChanged(recyclerView, newState);
                                                }

                                                @Override
                                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                    super.onScrolled(recyclerView, dx, dy);

                                                }
                                            };

                                            medalRecyclerView.addOnScrollListener(onScrollListener);
                                            medalRecyclerView.setAdapter(adapter);


                                        }
                                    });


                                }
                            });
                        }
                        //接續執行 340201
                        case "340201": {

                            LayoutInflater inflater = LayoutInflater.from(mContext);
                            ElementBuilder.buildTitle(mContext, inflater, mContentContainer, info, null);

                            getMedalInfo("1", new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    try {
                                        List<Medal> medals = new ArrayList<>();

                                        try {
                                            List<Medal> allmedals = (List<Medal>) data;
                                            // Only the first entry of the "1" response is shown,
                                            // with adapter type 340201. An empty or failed
                                            // response is caught, and an empty single-row list is
                                            // still built.
                                            Medal m0 = allmedals.get(0);
                                            medals.add(m0);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        View vv = LayoutInflater.from(getContext()).inflate(R.layout.frame_olympic_medallist1, mContentContainer, true);
                                        RecyclerView medalRecyclerView = vv.findViewById(R.id.rvMedalOnly);
                                        medalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                        ItemAdapter adapter = new ItemAdapter(340201, medals);
                                        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                super.onScrollStateChanged(recyclerView, newState);
                                            }

                                            @Override
                                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                super.onScrolled(recyclerView, dx, dy);

                                            }
                                        };

                                        medalRecyclerView.addOnScrollListener(onScrollListener);
                                        medalRecyclerView.setAdapter(adapter);



                                        getMedalInfo("0", new OnNextListener() {
                                            @Override
                                            public void onNext(Object data) {
                                                List<Medal> medals = new ArrayList<>();
                                                List<Medal> allmedals = (List<Medal>) data;
                                                // As in 3402, the table drops index 0 of the "0"
                                                // response.
                                                for (int i = 1; i < allmedals.size(); i++) {
                                                    Medal m = allmedals.get(i);
                                                    medals.add(m);
                                                }
                                                View v = LayoutInflater.from(getContext()).inflate(R.layout.frame_olympic_medallist, mContentContainer, true);
                                                RecyclerView medalRecyclerView = v.findViewById(R.id.rvMedal);
                                                medalRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                                ItemAdapter adapter = new ItemAdapter(20, medals);
                                                RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                                                    @Override
                                                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                                        super.onScrollStateChanged(recyclerView, newState);
                                                    }

                                                    @Override
                                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                                        super.onScrolled(recyclerView, dx, dy);

                                                    }
                                                };

                                                medalRecyclerView.addOnScrollListener(onScrollListener);
                                                medalRecyclerView.setAdapter(adapter);


                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }
                        // This is a break, not a return, so 340201 rows (and 3402 rows falling
                        // through) go on to the playing-record recommendation block after the
                        // switch. Only these two cases and case 31 ever get there.
                        break;
                        case "3404": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                // Builders for the Olympic game rows live on the outer fragment
                                // and receive the container and menu info.
                                getCategoryFragment().buildOlympicTWGAME_A(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                        }
                        return;
                        case "3405": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                getCategoryFragment().buildOlympicTWGAME_B(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                        }
                        return;
                        case "3406": {
                            String url = info.getMoreId();

                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            String deviceType = "1";
                            if (isTablet) {
                                deviceType = "2";
                            }

                            // String.replace swaps every literal occurrence, so the moreId
                            // template must carry empty parameters. "deviceType=&pgKey=&fromNow=0"
                            // on a tablet with key K becomes "deviceType=2&pgKey=K&fromNow=1"
                            // under the default OlympicFROMNOW. A preset value would be prefixed
                            // instead: deviceType=1 becomes deviceType=21.
                            url = url.replace("deviceType=", "deviceType=" + deviceType);
                            url = url.replace("pgKey=", "pgKey=" + OlympicPGKEY);
                            // Both fromNow forms are rewritten, so whichever the template carries
                            // ends up as OlympicFROMNOW. With "fromNow=1" the first line turns 0
                            // into 1 and the second leaves it. With "fromNow=0" the second turns 1
                            // into 0.
                            url = url.replace("fromNow=0", OlympicFROMNOW);
                            url = url.replace("fromNow=1", OlympicFROMNOW);

                            String baSeballGame = OttService.fetchHamiVideoText(mContext, url);
                            LOG.d(baSeballGame);

                            // The fetched EPG text is logged and then given as is to the outer
                            // fragment's builder. Any parsing happens there.
                            getCategoryFragment().buildOlympicTWGAME_C(mContext, mContentContainer, baSeballGame);
                        }


                        return;
                        case "3409": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                getCategoryFragment().buildOlympicTVSchedule_3409(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                        }
                        return;
                        case "3410": {
                            String linkOfCommon3410 = info.getMoreId();


                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            String deviceType = "1";
                            if (isTablet) {
                                deviceType = "2";
                            }

                            // The 3410 query is built from the instance fields rather than from
                            // moreId. With the defaults on a phone it is
                            // "getEpgByKey.php?deviceType=1&pgDate=&pgKey=&channelVoiceType=0&fromNow=0&isCT=0".
                            // The fields must be set before this row binds to query a real
                            // programme.
                            String url = "getEpgByKey.php?deviceType=" + deviceType + "&pgDate=" + Olympic3410_pgDate;
                            url = url + "&pgKey=" + Olympic3410_pgKey;

                            url = url + "&channelVoiceType=" + Olympic3410_channelVoiceType;
                            url = url + "&fromNow=0";
                            url = url + "&isCT=0";


                            // The response is logged and then passed whole to the outer fragment,
                            // which builds the game list.
                            String baSeballGame = OttService.fetchHamiVideoText(mContext, url);
                            LOG.d(baSeballGame);

                            getCategoryFragment().buildOlympicTWGAME_C(mContext, mContentContainer, baSeballGame);

                        }
                        return;
                        case "3411": {
                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                ElementBuilder.buildFeatureBanner(mContext, inflater, mContentContainer, info, null);
                            }
                            return;

                        }
                        case "3412": {
                            // Score types "1" to "4" are requested before the layout exists, and
                            // the FIFA builder then fills a fresh vertical child layout.
                            String type1_1 = "1";
                            OttService.getFifaScore(mContext, type1_1);

                            String type1_2 = "2";
                            OttService.getFifaScore(mContext, type1_2);

                            String type1_3 = "3";
                            OttService.getFifaScore(mContext, type1_3);

                            String type1_4 = "4";
                            OttService.getFifaScore(mContext, type1_4);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(mContext);
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildFIFA_TYPE3412(getContext(), mtype1_layout, info, null);
                        }
                        return;
                        case "3416": {

                            buildFIFA_Type3416(mContext, mContentContainer, info, null);
                        }
                        return;
                        case "3417": {

                            buildFIFA_Type3417(mContext, mContentContainer, info, null);
                        }
                        return;
                        case "3419": {

                            buildFIFA_Type3419(mContext, mContentContainer, info, null);
                        }
                        return;
                        case "3420": {

                            buildFIFA_Type3420(mContext, mContentContainer, info, null);
                        }
                        return;
                        case "3421": {
                            {
                                ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info, null);
                                new ElementBuilder.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Parcelable data) {
                                        if (data instanceof Element) {
                                            Element element = (Element) data;
                                            String categoryname = getCategoryName(info);
                                            String action = "卡片點擊";
                                            String label = element.getTitle();
                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", categoryname, action, label);
                                        }
                                    }
                                };
                            }
                        }
                        return;
                        case "3422": {
                            {
                                ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info, null);
                                new ElementBuilder.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Parcelable data) {
                                        if (data instanceof Element) {
                                            Element element = (Element) data;
                                            String categoryname = getCategoryName(info);
                                            String action = "卡片點擊";
                                            String label = element.getTitle();
                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", categoryname, action, label);
                                        }
                                    }
                                };
                            }
                            return;
                        }
                        case "3423": {
                            {
                                // A null listener is passed, so this row has no click handling of
                                // its own here.
                                ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info, null);
                            }
                            return;
                        }
                        case "3424": {
                            {
                                ElementBuilder.buildBanner3424(mContext, mContentContainer, info, null);
                            }

                        }
                        return;
                        case "3425": {
                            {
                                ElementBuilder.buildBanner3425(mContext, mContentContainer, info, null);
                            }

                        }
                        return;
                        case "3426": {
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    ElementBuilder.buildPackagePromotion3426(getContext(), container, info, new ElementBuilder.OnItemClickListener_Element() {
                                        @Override
                                        public void onItemClick(Element element) {

                                            ElementHandler.handle(getContext(), element);

                                        }
                                    });
                                }
                            });

                        }
                        return;
                        case "3427": {
                            {
                                buildType_3427(mContext, mContentContainer, info, null);
                            }
                        }
                        return;
                        case "93412": {

                            ImageView img = new ImageView(mContext);

                            // Fixed 280 by 150 dp thumbnail, centred, stretched with FIT_XY over a
                            // white background. The row needs at least one element for both the
                            // image and the link.
                            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DPPixels(280), DPPixels(150));
                            params1.gravity = Gravity.CENTER_HORIZONTAL;
                            img.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            img.setScaleType(ImageView.ScaleType.FIT_XY);

                            mContentContainer.addView(img, params1);


                            String deviceType = "1";
                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            if (isTablet) {
                                deviceType = "2";
                            }

                            String imageUrl = OttService.getHamiVideoImage(mContext, deviceType, info.getElements().get(0).getImageId());
                            Picasso.get().load(imageUrl).into(img);


                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // The tap plays the first element's link in the intro video
                                    // activity, passed under the "videourl" extra.
                                    Intent intent = new Intent(mContext, FifaIntroVideoActivity.class);
                                    intent.putExtra("videourl", info.getElements().get(0).getLink());
                                    startActivity(intent);

                                }
                            });


                        }
                        return;
                        case "340401": {

                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                getCategoryFragment().buildOlympicTWGAME_A_340401(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                            return;
                        }
                        case "340501": {

                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                getCategoryFragment().buildOlympicTWGAME_B(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                            return;
                        }
                        case "340601": {

                            String url = info.getMoreId();

                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            String deviceType = "1";
                            if (isTablet) {
                                deviceType = "2";
                            }

                            // Same rewriting as type 3406: empty deviceType and pgKey are filled
                            // in, and either fromNow form becomes OlympicFROMNOW.
                            url = url.replace("deviceType=", "deviceType=" + deviceType);
                            url = url.replace("pgKey=", "pgKey=" + OlympicPGKEY);
                            url = url.replace("fromNow=0", OlympicFROMNOW);
                            url = url.replace("fromNow=1", OlympicFROMNOW);

                            String baSeballGame = OttService.fetchHamiVideoText(mContext, url);
                            LOG.d(baSeballGame);

                            getCategoryFragment().buildOlympicTWGAME_C(mContext, mContentContainer, baSeballGame);


                            return;
                        }
                        case "340901": {

                            LayoutInflater inflater = LayoutInflater.from(mContext);
                             {
                                getCategoryFragment().buildOlympicTVSchedule_340901(mContext, inflater, mContentContainer, mMenuInfo, info);
                            }



                            return;
                        }
                        case "341001": {

                            String linkOfCommonWBC = info.getMoreId();

                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            String deviceType = "1";
                            if (isTablet) {
                                deviceType = "2";
                            }

                            // Same shape as the 3410 query plus "&type=1&epgUiType=7001", fed by
                            // the WBC341001 fields. With the defaults on a tablet:
                            // "getEpgByKey.php?deviceType=2&pgDate=&pgKey=&channelVoiceType=0&fromNow=0&isCT=0&type=1&epgUiType=7001".
                            String url = "getEpgByKey.php?deviceType=" + deviceType + "&pgDate=" + WBC341001_pgDate;

                            url = url + "&pgKey=" + WBC341001_pgKey;

                            url = url + "&channelVoiceType=" + WBC341001_channelVoiceType;
                            url = url + "&fromNow=0";
                            url = url + "&isCT=0";
                            url = url + "&type=1";
                            url = url + "&epgUiType=7001";


                            String baSeballGame = OttService.fetchHamiVideoText(mContext, url);
                            LOG.d(baSeballGame);

                            // WBC rows use buildWBCGAME_C on the outer fragment rather than the
                            // Olympic builder.
                            getCategoryFragment().buildWBCGAME_C(mContext, mContentContainer, baSeballGame);
                            return;
                        }
                        case "341201": {
                            // The WBC row requests WBC score types "1" to "4" and then builds into
                            // its own vertical child layout.
                            String type1_1 = "1";
                            OttService.getWbcScore(mContext, type1_1);

                            String type1_2 = "2";
                            OttService.getWbcScore(mContext, type1_2);

                            String type1_3 = "3";
                            OttService.getWbcScore(mContext, type1_3);

                            String type1_4 = "4";
                            OttService.getWbcScore(mContext, type1_4);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(mContext);
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildWBC_TYPE341201(getContext(), mtype1_layout, info, null);
                        }
                        return;

                        case "341202": {

                            String type1_1 = "1";
                            OttService.getFifaScore(mContext, type1_1);

                            String type1_2 = "2";
                            OttService.getFifaScore(mContext, type1_2);

                            String type1_3 = "3";
                            OttService.getFifaScore(mContext, type1_3);

                            String type1_4 = "4";
                            OttService.getFifaScore(mContext, type1_4);

                            // Unlike 3412, this row requests five score types, "1" to "5", before
                            // building.
                            String type1_5 = "5";
                            OttService.getFifaScore(mContext, type1_5);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(mContext);
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildFIFA_TYPE341202(getContext(), mtype1_layout, info, null);
                        }
                        return;

                        // Any type not listed falls back to the generic builder with menu info,
                        // and there is no click handling of its own here.
                        default: {
                            ElementBuilder.buildUi(mContext, mContentContainer, mMenuInfo, info);
                            return;
                        }
                    }

                    //依個人播放紀錄顯示推薦影片
                    try {
                        // The recommendation block reads a JSON array from prefs, one object per
                        // category with "categoryId", "productids" and "productnames". A missing
                        // or malformed record throws and is caught at the bottom, so the row stays
                        // empty instead of crashing the bind.
                        String recordjson = Prefs.getString(getContext(), "PersonalVodPlayingRecord");


                        JSONArray jsonArr = new JSONArray(recordjson);

                        for (int ii = 0; ii < jsonArr.length(); ii++) {
                            JSONObject jsonarr1 = jsonArr.getJSONObject(ii);
                            String CategoryName = jsonarr1.getString("categoryId");

                            // The row's moreId selects the record entry. Only the first entry
                            // whose categoryId matches is used, because both the success path and
                            // the catch below break out of the loop.
                            if (CategoryName.equals(info.getMoreId())) {

                                try {
                                    // cardIndex is the position inside productids and
                                    // productnames, so the two arrays must be parallel. For
                                    // example, cardIndex "1" with productids ["a","b"] and
                                    // productnames ["A","B"] picks "b" and "B". A non-numeric or
                                    // out-of-range index throws, and the catch below ends the
                                    // loop.
                                    String productId = jsonArr.getJSONObject(ii).getJSONArray("productids").getString(Integer.parseInt(info.cardIndex));

                                    String productname = jsonArr.getJSONObject(ii).getJSONArray("productnames").getString(Integer.parseInt(info.cardIndex));

                                    // A cached RecommendVod for this product is rendered straight
                                    // away. Otherwise it is fetched and rendered in the callback.
                                    // The cached branch labels analytics with the menu name and
                                    // the fetched branch with the element's category.
                                    if (getRecommend3CacheMaps().containsKey(productId)) {
                                        try {
                                            //有請求過, 用快取資料
                                            RecommendVod data = (RecommendVod) getRecommend3CacheMaps().get(productId);
                                            String title = info.getTitle();
                                            // "●" in the row title is a placeholder for the
                                            // product name. A title "More like ●" with product "B"
                                            // becomes "More like B". Every occurrence is replaced.
                                            title = title.replace("●",productname);

                                            // Both branches pass 20 and false to
                                            // buildVodCollection, so a cached and a fetched result
                                            // render with the same settings.
                                            ElementBuilder.buildVodCollection(getContext(), mContentContainer, title, data.getRecommendVod(), 20, false, new ElementBuilder.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Parcelable data) {
                                                    try {
                                                        if (data instanceof Element) {
                                                            Element element = (Element) data;
                                                            String category = mMenuInfo.getName() + "|" + element.getTitle() + "|31";


                                                            String action = "卡片點擊";
                                                            String label = element.getTitle() ;
                                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    else {
                                        getRecommendVod(productId, new OnNextListener<RecommendVod>() {
                                            @Override
                                            public void onNext(RecommendVod data) {
                                                try {
                                                    // An empty recommendation list adds nothing. The
                                                    // fragment-ready check keeps a late response from
                                                    // building views once the fragment can no longer
                                                    // show them.
                                                    if (data.getRecommendVod().size() > 0) {

                                                        if (Availability.isFragmentReady(Category2Fragment.this)) {
                                                            String title = info.getTitle();
                                                            title = title.replace("●",productname);
                                                            ElementBuilder.buildVodCollection(getContext(), mContentContainer, title, data.getRecommendVod(), 20, false, new ElementBuilder.OnItemClickListener() {
                                                                @Override
                                                                public void onItemClick(Parcelable data) {
                                                                    try {
                                                                        if (data instanceof Element) {
                                                                            Element element = (Element) data;
                                                                            String category = element.getCategory() + "|" + element.getTitle() + "|31";

                                                                            String action = "卡片點擊";
                                                                            String label = element.getTitle();
                                                                            AnalyticsHelper.sendEvent(getContext(), "HamiVideo一般事件", category, action, label);
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });


                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                    }

                                    break; //productids拿到後立即 break;
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // A failure on this entry also stops the loop, so later
                                    // entries with the same categoryId are never tried.
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
		}

        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }

	}
    /**
     * Adapter over the 3410 filter items. Selection lives in the fragment's Olympic3410_* fields,
     * not here, so every adapter of this fragment sees the same picks.
     */
    public class TYPE3410_FilterListViewAdapter extends BaseAdapter {
        int adaptertype = 0;
        Context mContext;
        LayoutInflater inflater;
        ArrayList<Element> elementlist;
        TextView tv_filter;
        RelativeLayout rl_mask_all;

        public TYPE3410_FilterListViewAdapter(Context c, ArrayList<Element> _elementlist, int adap_type, TextView t, RelativeLayout rl_all){
            mContext = c;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            elementlist = _elementlist;
            tv_filter=t;
            rl_mask_all=rl_all;
        }

        public int getCount() {
            return elementlist.size();
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }
        public class ListviewItemHolder
        {
            TextView tv;
            ImageView iv,iv_icon;
            RelativeLayout rl_mask;
        }

        /**
         * Rows are recycled, so every visibility here (icon and mask) is set on each bind; leaving
         * one out would keep the previous row's state.
         */
        public View getView(final int pos, View v, ViewGroup parent){
            ListviewItemHolder ViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_olympicgame2, null);
                ViewHolder = new ListviewItemHolder();
                ViewHolder.tv= (TextView)v.findViewById(R.id.tv);
                ViewHolder.iv= (ImageView)v.findViewById(R.id.iv);
                ViewHolder.iv_icon= (ImageView)v.findViewById(R.id.iv_icon);
                ViewHolder.rl_mask= (RelativeLayout)v.findViewById(R.id.rl_mask);
                v.setTag(ViewHolder);
            }
            else{
                ViewHolder = (ListviewItemHolder) v.getTag();
            }

            ListviewItemHolder h = ViewHolder;

            ViewHolder.tv.setText(elementlist.get(pos).getProductName());

            String size="1";
            // Tablets ask OttService for image size "2", phones for "1".
            boolean isTabletSize=mContext.getResources().getBoolean(R.bool.is_tablet);
            if(isTabletSize)
                size="2";

            String url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getTagImageId());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv);

            // An empty additional tag hides the icon, but the icon load below still runs.
            if(!elementlist.get(pos).getAdditionalTag().equals(""))
                ViewHolder.iv_icon.setVisibility(View.VISIBLE);
            else
                ViewHolder.iv_icon.setVisibility(View.GONE);

            url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getAdditionalTag());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv_icon);

            // The listener is replaced on each bind so it captures the current pos and holder h
            // rather than those of the row the view last showed.
            v.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //toggles this item in the filter keys and in the displayed filter names
                    if(getCategoryFragment().Olympic3410_pgKey.contains(elementlist.get(pos).getSubTitle())){
                        //previous select ,so do unselect
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey.replace(","+elementlist.get(pos).getSubTitle(), "");
                        // Removes the subtitle when it has no leading comma; the comma-prefixed
                        // form is removed first so ",a,b" minus a becomes ",b" and not ",,b".
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey.replace(elementlist.get(pos).getSubTitle(), "");

                        getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName.replace("、"+elementlist.get(pos).getProductName(), "");
                        // Same two-step removal for names joined by "、".
                        getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName.replace(elementlist.get(pos).getProductName(), "");
                        if(getCategoryFragment().Olympic3410_pgName.equals(""))
                        {
                            getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName_all;
                        }
                        h.rl_mask.setVisibility(View.GONE);

                    }else{
                        //do select
                        getCategoryFragment().Olympic3410_pgKey=getCategoryFragment().Olympic3410_pgKey+","+elementlist.get(pos).getSubTitle();

                        // While the name is empty or still the "all" label, the picked name
                        // replaces it instead of being appended, so the label never appears inside
                        // a list.
                        if(getCategoryFragment().Olympic3410_pgName.equals(getCategoryFragment().Olympic3410_pgName_all)==false && getCategoryFragment().Olympic3410_pgName.equals("")==false){
                            getCategoryFragment().Olympic3410_pgName=getCategoryFragment().Olympic3410_pgName+"、"+elementlist.get(pos).getProductName();
                        }else{
                            getCategoryFragment().Olympic3410_pgName=elementlist.get(pos).getProductName();
                        }
                        h.rl_mask.setVisibility(View.VISIBLE);

                    }
                    //Reset ALL
                    rl_mask_all.setVisibility(View.GONE);
                    //Reset All rl_mask if the mask list shows nothing
                    try{
                        // The "all" row's mask shows when nothing is picked, either because the
                        // name is empty or because it equals the "all" label.
                        if(getCategoryFragment().Olympic3410_pgName.equals("")==false){
                            if(getCategoryFragment().Olympic3410_pgName.equals(getCategoryFragment().Olympic3410_pgName_all))
                                rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }else{
                            rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Runs after the key and name are final, because the card module and tv_filter
                    // are refreshed from them.
                    getCategoryFragment().updateCardModule("3410",tv_filter);
                }
            });

            // Recomputes the mask from the shared key string on each bind, since the toggle in
            // onClick only touches the holder that was clicked.
            boolean isSelect=getCategoryFragment().Olympic3410_pgKey.contains(elementlist.get(pos).getSubTitle());

            if(isSelect){
                ViewHolder.rl_mask.setVisibility(View.VISIBLE);
            }else{
                ViewHolder.rl_mask.setVisibility(View.GONE);
            }

            return v;
        }
        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }
    }
    /**
     * Copy of the 3410 adapter bound to the WBC341001_* fields and the "341001" module; changes to
     * one usually belong in both.
     */
    public class WBC_FilterListViewAdapter extends BaseAdapter {
        int adaptertype = 0;
        Context mContext;
        LayoutInflater inflater;
        ArrayList<Element> elementlist;
        TextView tv_filter;
        RelativeLayout rl_mask_all;
        public WBC_FilterListViewAdapter(Context c, ArrayList<Element> _elementlist, int adap_type, TextView t, RelativeLayout rl_all){
            mContext = c;
            inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            elementlist = _elementlist;
            tv_filter=t;
            rl_mask_all=rl_all;
        }

        public int getCount() {
            return elementlist.size();
        }

        public Object getItem(int i)
        {
            return i;
        }

        public long getItemId(int i)
        {
            return i;
        }
        public class ListviewItemHolder
        {
            TextView tv;
            ImageView iv,iv_icon;
            RelativeLayout rl_mask;
        }

        public View getView(final int pos, View v, ViewGroup parent){
            ListviewItemHolder ViewHolder;
            if (v == null) {
                v = inflater.inflate(R.layout.list_item_olympicgame2, null);
                ViewHolder = new ListviewItemHolder();
                ViewHolder.tv= (TextView)v.findViewById(R.id.tv);
                ViewHolder.iv= (ImageView)v.findViewById(R.id.iv);
                ViewHolder.iv_icon= (ImageView)v.findViewById(R.id.iv_icon);
                ViewHolder.rl_mask= (RelativeLayout)v.findViewById(R.id.rl_mask);
                v.setTag(ViewHolder);
            }
            else{
                ViewHolder = (ListviewItemHolder) v.getTag();
            }

            ListviewItemHolder h = ViewHolder;

            ViewHolder.tv.setText(elementlist.get(pos).getProductName());

            String size="1";
            boolean isTabletSize=mContext.getResources().getBoolean(R.bool.is_tablet);
            if(isTabletSize)
                size="2";

            String url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getTagImageId());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv);

            if(!elementlist.get(pos).getAdditionalTag().equals(""))
                ViewHolder.iv_icon.setVisibility(View.VISIBLE);
            else
                ViewHolder.iv_icon.setVisibility(View.GONE);

            url=OttService.getImageUrl(mContext,size,elementlist.get(pos).getAdditionalTag());

            Picasso.get()
                    .load(url)
                    .into(ViewHolder.iv_icon);

            v.setOnClickListener(new RelativeLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //toggles this item in the filter keys and in the displayed filter names
                    if(getCategoryFragment().WBC341001_pgKey.contains(elementlist.get(pos).getSubTitle())){
                        //previous select ,so do unselect
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey.replace(","+elementlist.get(pos).getSubTitle(), "");
                        // Strips the subtitle without a leading comma after the comma-prefixed
                        // form has been removed.
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey.replace(elementlist.get(pos).getSubTitle(), "");

                        getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName.replace("、"+elementlist.get(pos).getProductName(), "");
                        getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName.replace(elementlist.get(pos).getProductName(), "");
                        if(getCategoryFragment().WBC341001_pgName.equals(""))
                        {
                            getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName_all;
                        }
                        h.rl_mask.setVisibility(View.GONE);

                    }else{
                        //do select
                        getCategoryFragment().WBC341001_pgKey=getCategoryFragment().WBC341001_pgKey+","+elementlist.get(pos).getSubTitle();

                        if(getCategoryFragment().WBC341001_pgName.equals(getCategoryFragment().WBC341001_pgName_all)==false && getCategoryFragment().WBC341001_pgName.equals("")==false){
                            getCategoryFragment().WBC341001_pgName=getCategoryFragment().WBC341001_pgName+"、"+elementlist.get(pos).getProductName();
                        }else{
                            getCategoryFragment().WBC341001_pgName=elementlist.get(pos).getProductName();
                        }
                        h.rl_mask.setVisibility(View.VISIBLE);

                    }
                    //Reset ALL
                    rl_mask_all.setVisibility(View.GONE);
                    //Reset All rl_mask if the mask list shows nothing
                    try{
                        if(getCategoryFragment().WBC341001_pgName.equals("")==false){
                            if(getCategoryFragment().WBC341001_pgName.equals(getCategoryFragment().WBC341001_pgName_all))
                                rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }else{
                            rl_mask_all.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // Called only after the WBC341001 key and name are updated.
                    getCategoryFragment().updateCardModule("341001",tv_filter);
                }
            });

            boolean isSelect=getCategoryFragment().WBC341001_pgKey.contains(elementlist.get(pos).getSubTitle());

            if(isSelect){
                ViewHolder.rl_mask.setVisibility(View.VISIBLE);
            }else{
                ViewHolder.rl_mask.setVisibility(View.GONE);
            }

            return v;
        }
        final Category2Fragment getCategoryFragment() {
            return Category2Fragment.this;
        }
    }

    /**
     * Each row shows a rank, a keyword, an icon that opens search, and a label that follows or
     * unfollows the tag.
     */
    public class SubscribeRecyclerAdapter extends RecyclerView.Adapter<SubscribeRecyclerAdapter.ViewHolder> {
        Context mContext;
        ArrayList<MessageTag> elementlist;
        /**
         * Clicks read getMoreId() and the category name from this object, so it has to be filled
         * in before the user taps.
         */
        public UIInfo uiinfo = new UIInfo();
        LayoutInflater inflater;

        public SubscribeRecyclerAdapter(Context context,ArrayList<MessageTag> dataList) {
            this.mContext = context;
            this.elementlist = dataList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.list_item_olympicgame3, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MessageTag item = elementlist.get(position);
            holder.tv1.setText(item.keyword);
            holder.tvindex.setVisibility(View.VISIBLE);
            // The rank is one-based and zero-padded to two digits: position 0 shows "01", position
            // 9 shows "10", and position 99 shows "100" without truncation.
            String index = String.format("%02d",position+1);
            holder.tvindex.setText(index);

            // Every bind sets both text and styling, so a recycled holder never keeps the previous
            // row's followed look.
            if (isMessageSubscribed(item.messageTagId))
            {
                holder.tv2.setText("已追蹤");
                holder.tv2.setTextColor(Color.parseColor("#00FFC4"));
                holder.tv2.setBackgroundResource(R.drawable.border_olymtag_select);

            } else {
                holder.tv2.setText("+追蹤");
                holder.tv2.setTextColor(Color.parseColor("#FFFFFF"));
                holder.tv2.setBackgroundResource(R.drawable.border_olymtag_noselect);
            }
            // Phones request image size "1" and tablets (R.bool.is_tablet) request "2".
            String imageSize ="1";
            if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                imageSize ="2";
            }
            String uri = OttService.getHamiVideoImage(mContext,imageSize,item.iconImageId);
            Picasso.get()
                    .load(uri)
                    .into(holder.iv);

            // Listeners are replaced on every bind, so a recycled holder opens the search for its
            // current keyword.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(SearchActivity.buildIntent(mContext,uiinfo.getMoreId(), item.keyword));
                    AnalyticsHelper.sendEvent(getContext(),"HamiVideo\u4e00\u822c\u4e8b\u4ef6",getCategoryName(uiinfo),"\u5361\u7247\u9ede\u64ca",uiinfo.getMoreId()+" "+item.keyword);
                }
            });

            holder.tv2.setOnClickListener(v -> {
                // Read the position at click time, not at bind time. A recycled holder may have
                // moved, and NO_POSITION means the row is pending removal or rebinding, so the tap
                // is dropped.
                int pos = holder.getAdapterPosition();
                if ( pos == RecyclerView.NO_POSITION ) {
                    return;
                }

                AnalyticsHelper.sendEvent(getContext(),"HamiVideo\u4e00\u822c\u4e8b\u4ef6",getCategoryName(uiinfo),"\u5361\u7247\u9ede\u64ca",item.keyword);
                // The toggle uses the row at the current position. The analytics call above still
                // uses the item captured at bind time.
                handleClick(elementlist.get(pos));

            });


        }

        @Override
        public int getItemCount() {
            return elementlist.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv1;
            TextView tv2;
            TextView tvindex;
            ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);

                tv1 = (TextView) itemView.findViewById(R.id.tv1);
                tv2 = (TextView) itemView.findViewById(R.id.tv2);
                tvindex = (TextView) itemView.findViewById(R.id.tvindex);
                iv = (ImageView) itemView.findViewById(R.id.iv);

            }
        }

        private void handleClick(MessageTag item) {
            // A guest tap only shows the login dialog and never toggles. After login it refreshes
            // the subscription status and rebinds every row, so the user must tap again.
            if (!AccountManager.isLoggedIn(mContext)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        try {
                            SmartNotificationActivity.UpdateMessageSubscrionStatusSync(mContext,null);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }

            // The current subscription state decides the action: a subscribed tag is deleted, any
            // other tag is subscribed.
            boolean isItemSubscribed = isMessageSubscribed(item.messageTagId);
            if (isItemSubscribed) {
                try {

                    final MessageTag messageTag = item;

                    // mContext must be a BaseActivity, or this cast throws. Binding to its
                    // lifecycle stops callbacks from arriving after the activity is gone.
                    RxHelper.showViewOnSubscribe(mProgressView)
                            .compose(((BaseActivity) mContext).bindToLifecycle())
                            .flatMap(RxHelper.gateOnNetwork(mContext,
                                    OttService.deleteMessageSubscriptionWithDelay(mContext, AccountManager.getSessionId(mContext),messageTag.messageTagId)
                                    )
                            )
                            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyMessageSubscription") {
                                @Override
                                public void onError(Throwable e) {
                                    // This flag is set before super.onError, so it is already in
                                    // place when the base subscriber handles the error.
                                    SetShowAlert(false);

                                    super.onError(e);
                                }

                                @Override
                                public void onNext(MessageSubscription.Response response) {
                                    super.onNext(response);

                                    // The status is refreshed before notifyDataSetChanged, so the
                                    // rebind's isMessageSubscribed calls see the new state.
                                    SmartNotificationActivity.UpdateMessageSubscrionStatusSync(mContext,null);
                                    notifyDataSetChanged();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                final MessageTag messageTag = item;

                // mContext must be a BaseActivity here too. Unlike the delete branch, no try/catch
                // surrounds this chain.
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(((BaseActivity) mContext).bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext,OttService.setMessageSubscription(mContext,
                        AccountManager.getSessionId(mContext),"2",messageTag.messageTagId,"2")))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyMessageSubscription") {
                            @Override
                            public void onError(Throwable e) {
                                SetShowAlert(false);

                                super.onError(e);
                            }

                            @Override

                            public void onNext(MessageSubscription.Response result) {
                                super.onNext(result);

                                SmartNotificationActivity.UpdateMessageSubscrionStatusSync(mContext,null);
                                notifyDataSetChanged();
                                // Only this result code shows the extra dialog. The list is
                                // refreshed first, whatever the code.
                                if (result.getCode().equals("09005-102"))
                                {
                                    try {
                                        // Title, message and both button labels come from
                                        // textInfo.message.alert1 in the static "gameRemind" JSON.
                                        // A missing key throws, the catch below logs it, and no
                                        // dialog appears.
                                        String fileName = "gameRemind";
                                        String s = OttService.getStaticJson(mContext,fileName);

                                        JSONObject mainObject = new JSONObject(s);
                                        // The button2 label goes with the listener that opens the
                                        // subscribe dialog for result.requireProduct. The button1
                                        // label goes with a listener that does nothing.
                                        showMessageDialog1(mainObject.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("title")
                                                ,mainObject.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("message")
                                                ,mainObject.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("button2")
                                                ,new OnNextListener() {
                                                    @Override
                                                    public void onNext(Object o) {
                                                        showSubscribeDialog(result.requireProduct,null);
                                                    }
                                                }
                                                ,mainObject.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("button1")
                                                ,new OnNextListener() {
                                                    @Override
                                                    public void onNext(Object o) {
                                                    }
                                                });
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });
            }
        }
    }
}
