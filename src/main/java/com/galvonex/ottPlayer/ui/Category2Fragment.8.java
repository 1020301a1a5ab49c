package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class Category2Fragment extends BaseFragment {

    private boolean mIsAuthorization = false;

    public static int OlympicIndex = 0;
    public static TimerTask olympiccountdowntask = null;

    private AutoScrollViewPager mMainBannerViewPager;
    private ArrayList<AutoScrollViewPager> mSmallBannerViewPager;
    public static FrameLayout fl_fullimage;

    private MenuInfo mMenuInfo;
    private Element mElement;
    private UIInfo.Response mUIInfo;
    private UiInfoAdapter mUiInfoAdapter;

    private BaseViewProvider mViewProvider;
    private boolean mPause = false;

    private String mMenuId;
    private String mFilterType = "";
    public boolean mIsChangeColor = false;

    /*
     *  Widgets
     */
    @BindView(R.id.progress2)
    View mProgress2View;

    @BindView(R.id.scrollview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;

    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;

    @BindView(R.id.tab_popular)
    View mFilterTabPopular;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;

    @BindView(R.id.tab_score)
    View mFilterTabScore;

    public static RecyclerView g_mRecyclerView;

    public static String mCurrentMenuId = "";
    public static boolean isResumed = false;
    Boolean Type19 ;
    String Type19_getmoreid = "";
    HashMap  VarHashMap  ;
    public String Olympic3410_pgDate = "";
    public String Olympic3410_pgKey = "";
    public String Olympic3410_pgName = "";
    public String Olympic3410_pgKey_all = "";
    public String Olympic3410_pgName_all = "";
    public String Olympic3410_channelVoiceType = "0";
    public View rootview = null;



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
                    if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter,i)).getType().equals("3") || ((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter,i)).getType().equals("19") || ((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter,i)).getType().equals("3424") ||
                            ((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter,i)).getType().equals("206") || ((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter,i)).getType().equals("1")) {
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
            if (MainActivity.mFullCoverAd != null && MainActivity.mFullCoverAd.needShow2(getActivity(), getMenuId()) && MainActivity.mFullCoverAd.getAdsList().size() > 0) {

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
                            if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i)).getType().equals("10")) {
                                mUiInfoAdapter.notifyItemChanged(i);
                            }
                            if (isNetworkConnected()) {
                                if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i)).getType().equals("14")) {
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
                    if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i)).getType().equals("16")) {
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
                    if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i)).getType().equals("203")) {
                        mUiInfoAdapter.notifyItemChanged(i);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            for (int i =0; i<mUiInfoAdapter.getItemCount(); i++) {
                if (((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i)).getType().equals("38")) {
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

                    OttService.prefetchFavoriteList(getContext(), AccountManager.getSessionId2(getContext()), "", "", new OnNextListener() {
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

        mRecyclerView.l(mOnScrollListener);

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
                    PingResult pingResult = Ping.b(host).e(1000).f(3).a();
                    LOG.d("ping host: " + pingResult.a().getHostAddress());
                    return pingResult.b;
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

            if (!TextUtils.isEmpty(AccountManager.getSessionId2(getContext()))) {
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
}
