/*
 * Shows a two-tab screen of subscription terms, where each tab is a page in a pager whose paging
 * is turned off and whose list holds fixed sample entries, laid out as a two-column grid on
 * tablets. Tapping a tab recolors both tab labels and underlines and switches the pager page. A
 * test button asks the service for the displayable products, and only their product ids are
 * logged. If that request fails with a session error, the device session is refreshed and the
 * request is re-sent once the refresh calls back; one refresh result code instead logs the user
 * out and reports through the static play listener. The page constructors assign the recycler view
 * fields, so initPageView must run inside onCreate, before onWindowFocusChanged reads those
 * fields.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.AllDisplayProduct;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.Product;
import com.galvonex.ottPlayer.menu.model.SubscribeTerm;
import com.galvonex.ottPlayer.menu.ui.adapter.ContinueRentAdapter;
import com.galvonex.ottPlayer.menu.ui.adapter.DailyRentAdapter;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.SpacesItemDecoration;
import com.galvonex.ottPlayer.menu.util.Utils;
import com.galvonex.ottPlayer.menu.view.CustomViewPager;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class SubscribeTermActivity extends BaseActivity {


    Toolbar mToolbar;
    ImageView back_arrow_imageView;
    TextView bar_text_view;
    TextView continue_rent_tv;
    TextView daily_rent_tv;
    View continue_rent_view;
    View daily_rent_view;
    LinearLayout continue_rent_linearlayout;
    LinearLayout daily_rent_linearlayout;
    CustomViewPager pager;
    Button test_button;
    /**
     * Page views in tab order: index 0 is the continue-rent page and index 1 is the daily-rent
     * page, matching the setCurrentItem calls in tab1Click and tab2Click.
     */
    private List<PageView> pageList;
    private List<SubscribeTerm> subscribeTerms1 = new ArrayList<>();

    /**
     * Assigned by the PageOneView and PageTwoView constructors rather than in onCreate, so both
     * stay null until initPageView has run.
     */
    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;
    /**
     * Static, so one listener is shared by every instance of this activity; it is set from outside
     * through setOnPlayListener and is read when a refresh ends in logout.
     */
    private static OnPlayListener onPlayListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_term);

        Utils.adjustStatusBarOverlay(SubscribeTermActivity.this);
        mToolbar = findViewById(R.id.toolbar);
        back_arrow_imageView = findViewById(R.id.back_arrow_imageView);
        bar_text_view = findViewById(R.id.bar_text_tv);

        continue_rent_tv = findViewById(R.id.continue_rent_tv);
        daily_rent_tv = findViewById(R.id.daily_rent_tv);

        continue_rent_view = findViewById(R.id.continue_rent_view);
        daily_rent_view = findViewById(R.id.daily_rent_view);

        continue_rent_linearlayout = findViewById(R.id.continue_rent_linearlayout);
        daily_rent_linearlayout = findViewById(R.id.daily_rent_linearlayout);


        pager = findViewById(R.id.pager);

        test_button = findViewById(R.id.test_button);

        // Runs after every findViewById above, because buildViews wires listeners onto those
        // fields and builds the pages.
        buildViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The measured pager width stretches both lists to at least the full page width. If the
        // pager has not been laid out yet, the width is 0 and the minimum has no effect.
        int mRecyclerViewWidth = pager.getMeasuredWidth();

        recyclerView2.setMinimumWidth(mRecyclerViewWidth);
        recyclerView1.setMinimumWidth(mRecyclerViewWidth);
    }




    private void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();

        bar_text_view.setText(getResources().getString(R.string.subscribe_term));

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        continue_rent_linearlayout.setOnClickListener(tab1Click);
        daily_rent_linearlayout.setOnClickListener(tab2Click);

        initPageView();
        // Set after initPageView so that getCount and instantiateItem find both pages already in
        // pageList.
        pager.setAdapter(new SamplePagerAdapter());
        pager.setPagingEnabled(false);

        test_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes through the static wrapper, which forwards to getAllDisplayProduct on this
                // activity.
                fetchAllDisplayProduct(SubscribeTermActivity.this);

            }
        });

    }

    private void getAllDisplayProduct() {
        // Nothing is requested while the activity is unavailable or no session id is stored;
        // without a session the service call could not be made.
        if (!Availability.activity(this)
                || TextUtils.isEmpty(AccountManager.getSessionId(getApplicationContext()))) {
            return;
        }

        // The chain starts from a network source tied to the activity lifecycle and switches to
        // the product request through applyIfAvailable. Results and errors reach the progress
        // subscriber below.
        RxHelper.network(getApplicationContext())
                .compose(bindToLifecycle())
                .flatMap(RxHelper.applyIfAvailable(getApplicationContext(), OttService.getAllDisplayProduct(getApplicationContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<AllDisplayProduct>(getApplicationContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // device session 失效時先更新 session 再重新查詢
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    fetchAllDisplayProduct(SubscribeTermActivity.this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(AllDisplayProduct response) {
                        super.onNext(response);
                        // Activity 已無法使用時不處理
                        if (!Availability.activity(SubscribeTermActivity.this)) {
                            return;
                        }

                        // 若是收到空的資訊便略過不處理
                        if (response.getProductInfo() == null) {
                            return;
                        }

                        // The products are only logged by id here; the lists still show the sample
                        // data from initContinueRentMds and initDailyRentMds.
                        List<Product> subscribeTerms = response.getProductInfo();

                        for (int i = 0; i < subscribeTerms.size(); i ++) {
                            Log.d("Product id =", subscribeTerms.get(i).getProductId());
                        }


                    }
                });


    }

    private void initPageView() {
        pageList = new ArrayList<>();

        PageOneView pageView1 = new PageOneView(this);
        pageList.add(pageView1);

        PageTwoView pageView2 = new PageTwoView(this);
        pageList.add(pageView2);
    }

    /**
     * Uses the page views themselves as the pager's item keys, so each page is added once per
     * instantiation and removed again by destroyItem.
     */
    public class SamplePagerAdapter extends PagerAdapter {
        private SamplePagerAdapter() {
        }

        @Override
        public int getCount() {
            return pageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison works because instantiateItem returns the same view object it
            // adds to the container.
            return (o == view);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The two page instances in pageList are reused each time, so a page must be removed
            // by destroyItem before it is added again.
            container.addView((View) pageList.get(position));
            return pageList.get(position);
        }
    }

    /**
     * Builds the continue-rent page by inflating the shared recycler layout and adding it as this
     * layout's only child.
     */
    public class PageOneView extends PageView {
        public PageOneView(Context context) {
            super(context);

                View r = LayoutInflater.from(context).inflate(R.layout.pageview_recycler, null);

                // The field must be set before any recyclerView1 use below, because those lines
                // only read it back.
                recyclerView1 = (RecyclerView) r.findViewById(R.id.recyclerView);



            if (isTabletDevice(SubscribeTermActivity.this)) {


                // GridLayoutManager extends LinearLayoutManager, so the grid fits the same
                // variable type. With span count 2 a tablet shows two items per row, and a phone
                // shows a single column.
                LinearLayoutManager manager = new GridLayoutManager(context, 2);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView1.setLayoutManager(manager);

                // Both branches add the same spacing decoration with value 10. The constructor
                // runs once per page, so the decoration is added only once.
                recyclerView1.addItemDecoration(new SpacesItemDecoration(10));

            } else {

                LinearLayoutManager manager = new LinearLayoutManager(SubscribeTermActivity.this);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView1.setLayoutManager(manager);
                recyclerView1.addItemDecoration(new SpacesItemDecoration(10));

            }

            // Filled with the four sample continue-rent entries.
            recyclerView1.setAdapter(new ContinueRentAdapter(initContinueRentMds()));

            addView(r);

        }
    }

    /**
     * Builds the daily-rent page the same way as PageOneView, but with DailyRentAdapter and the
     * five-field sample entries.
     */
    public class PageTwoView extends PageView {
        public PageTwoView(Context context) {
            super(context);

            View r = LayoutInflater.from(context).inflate(R.layout.pageview_recycler, null);

            // Same order as PageOneView: the field is assigned before recyclerView2 is read.
            recyclerView2 = (RecyclerView) r.findViewById(R.id.recyclerView);

            if (isTabletDevice(SubscribeTermActivity.this)) {

                LinearLayoutManager manager = new GridLayoutManager(context, 2);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView2.setLayoutManager(manager);
                recyclerView2.addItemDecoration(new SpacesItemDecoration(10));

            } else {
                LinearLayoutManager manager = new LinearLayoutManager(SubscribeTermActivity.this);
                manager.setOrientation(RecyclerView.VERTICAL);
                recyclerView2.setLayoutManager(manager);
                recyclerView2.addItemDecoration(new SpacesItemDecoration(10));

            }

            recyclerView2.setAdapter(new DailyRentAdapter(initDailyRentMds()));

            addView(r);
        }
    }

    /**
     * Tab 1 takes the selected color on its label and underline, and tab 2 takes the divider
     * color. Then page 0 is shown. Because paging is turned off on the pager, these tab listeners
     * do the page switching.
     */
    private View.OnClickListener tab1Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            continue_rent_tv.setTextColor(getResources().getColor(R.color.indicator_selected));
            continue_rent_view.setBackgroundColor(getResources().getColor(R.color.indicator_selected));
            daily_rent_tv.setTextColor(getResources().getColor(R.color.color_divider_light));
            daily_rent_view.setBackgroundColor(getResources().getColor(R.color.color_divider_light));
            pager.setCurrentItem(0);
        }
    };

    /**
     * Mirror of tab1Click: tab 2 takes the selected color and page 1 is shown.
     */
    private View.OnClickListener tab2Click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            continue_rent_tv.setTextColor(getResources().getColor(R.color.color_divider_light));
            continue_rent_view.setBackgroundColor(getResources().getColor(R.color.color_divider_light));
            daily_rent_tv.setTextColor(getResources().getColor(R.color.indicator_selected));
            daily_rent_view.setBackgroundColor(getResources().getColor(R.color.indicator_selected));
            pager.setCurrentItem(1);
        }
    };

    /**
     * Plain RelativeLayout base, so pageList can hold both page types under one element type.
     */
    public class PageView extends RelativeLayout {
        public PageView(Context context) {
            super(context);
        }
    }

    /**
     * Returns four identical continue-rent entries, each built from the same fixed strings with
     * the four-argument constructor.
     */
    private List<SubscribeTerm> initContinueRentMds() {
        List<SubscribeTerm> dataList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            dataList.add(new SubscribeTerm("電視館", "299", "週年慶快閃優惠", "2018 10/23 22:45"));
        }
        return dataList;
    }

    /**
     * Same as initContinueRentMds but uses the five-argument constructor, which adds a second time
     * string to each entry.
     */
    private List<SubscribeTerm> initDailyRentMds() {
        List<SubscribeTerm> dataList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            dataList.add(new SubscribeTerm("電視館", "299", "週年慶快閃優惠", "2018 10/23 22:45", "2019 10/23 22:45"));
        }
        return dataList;
    }

    public void refreshDeviceSession(final OnCompleteListener listener) {
        // Skipped when the activity is unavailable or no login is stored. In that case the
        // listener is never called, so a pending retry is dropped.
        if (!Availability.activity(this)
                || AccountManager.getLogin(getApplicationContext()) == null) {
            return;
        }

        RxHelper.network(getApplicationContext()).compose(bindToLifecycle())
                .flatMap(RxHelper.applyIfAvailable(getApplicationContext(), OttService.refreshDeviceSession(getApplicationContext())))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getApplicationContext(), false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only a ResponseException carries a result code that can be compared.
                        if (!(e instanceof ResponseException)) {
                            return;
                        }
                        ResponseException exception = (ResponseException) e;
                        // Only this result code schedules the callback, two seconds later, so a
                        // caller such as getAllDisplayProduct retries when the refresh fails
                        // this way. A successful refresh also calls the listener.
                        if (exception.getResult().equals("01003-997")) {
                            WeakHandler handler = new WeakHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onComplete();
                                    }
                                }
                            }, 2000);
                        } else if (exception.getResult().equals("01003-101")) {

                            // Clears local account data and sends the logout request. The result
                            // code is then passed to the shared play listener with an empty second
                            // argument.
                            logout();
                            getOnPlayListener().sendLog(exception.getResult(), "");
                        }
                    }

                    @Override
                    public void onNext(OttResponse response) {
                        super.onNext(response);
                        // This posts a runnable that calls the listener after five seconds.
                        WeakHandler handler = new WeakHandler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Calls the listener once the refresh succeeds.
                                if (listener != null) {
                                    listener.onComplete();
                                }
                            }
                        }, 5000);
                    }
                });
    }

    /**
     * Static entry point used by the button and by the session retry. It just calls the private
     * fetch on the given activity.
     */
    public static void fetchAllDisplayProduct(SubscribeTermActivity activity) {
        activity.getAllDisplayProduct();
    }

    public static OnPlayListener getOnPlayListener() {
        return onPlayListener;
    }

    /**
     * Replaces the listener for every instance of this activity, because the field is static.
     */
    public static void setOnPlayListener(OnPlayListener onPlayListener) {
        SubscribeTermActivity.onPlayListener = onPlayListener;
    }

    public void logout() {
        // 先重置本地資訊再送出登出請求
        // The session id is read before AccountManager.reset runs.
        final String sessionId = AccountManager.getSessionId(this);
        // Local account data is reset before the logout request starts, and reset again in
        // doFinally.
        AccountManager.reset(getApplicationContext());
        try {
            RxHelper.network(this).compose(bindToLifecycle())
                    .flatMap(RxHelper.applyIfAvailable(this, OttService.logout(this, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.reset(SubscribeTermActivity.this);
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(this, "authMemberLogout", false));
        } catch (Exception e) {
            // Only exceptions thrown while building and subscribing the chain end up here. Errors
            // emitted by the stream go to the subscriber instead.
            e.printStackTrace();
        }
    }

}
