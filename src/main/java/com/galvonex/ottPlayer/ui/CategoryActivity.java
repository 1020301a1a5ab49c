/*
 * Shows one category screen and the ad banners that go with it. A caller builds a launch Intent
 * with one of the buildIntent overloads, which nest a menu id, an Element or a UIInfo in an inner
 * bundle. onCreate reads that bundle back and either puts a Category2Fragment into R.id.content
 * or, for a UIInfo, fetches "more" data in getMore. That data drives either a selector with a
 * scrolling list or a replacement fragment. In parallel, getWidgetAd stores fresh ad data, and
 * updateAdIfAvailable reloads it into static fields of MainActivity. It then rotates the eligible
 * widget ads every five seconds through mUpdater, mUpdateRunnable and the shared
 * MainActivity.mAdIndex.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CategoryActivity extends BaseActivity implements BaseViewProvider {

    /**
     * ButterKnife.bind in onCreate fills these views, so nothing may use them before that call.
     */
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.selector_text) TextView mSelectorTextView;
    @BindView(R.id.title_text) TextView mTitleTextView;
    @BindView(R.id.scrollview) View mScrollView;
    @BindView(R.id.scrollview_content) LinearLayout mScrollViewContainer;
    @BindView(R.id.btn_ad) View mBtnAd;
    @BindView(R.id.ad_image) ImageView mAdImageView;
    @BindView(R.id.btn_ad_gam) RelativeLayout btn_ad_gam;
    @BindView(R.id.btn_close_ad_gam) ImageView btn_close_ad_gam;
    @BindView(R.id.gam_meglev) RelativeLayout gam_meglev;
    /**
     * Holds the selector dialog that is open now, so showDialog can dismiss it before it opens a
     * new one.
     */
    private MessageDialogFragment mMatchDialog;
    /**
     * Each buildIntent overload puts its extras into a nested Bundle under this key, and onCreate
     * reads only that nested bundle.
     */
    private static final String BUNDLE = "bundle";
    private static final String MENU_ID = "menu_id";
    private static final String ELEMENT = "element";
    private static final String UI_INFO = "ui_info";
    /**
     * At most one of mElement and mUIInfo comes from the intent, and both survive recreation
     * through onSaveInstanceState.
     */
    private Element mElement;
    private UIInfo mUIInfo;
    private Activity mContext = CategoryActivity.this;
    /**
     * The menu id used to filter widget ads and passed to needShow. It stays "" when the screen
     * starts from a UIInfo.
     */
    private String mMenuId = "";
    Category2Fragment category2fragment;
    /**
     * Read from the "Type19" extra. It swaps the home icon to the back icon and is passed on to
     * the fragment that getMore builds.
     */
    boolean Type19 = false;
    /**
     * Static, so all instances share one value. onCreate sets it from an Element's title, and both
     * onCreate and onDestroy reset it to "".
     */
    public static String myCategoryTitle= "";
    boolean ischangecolor = false;

    /**
     * Stamps the shared widget ad with the current time and saves it under the same key that
     * updateAdIfAvailable reloads. This lets the childShowType filters see the close. It then
     * hides the banner and cancels any pending rotation.
     */
    @OnClick(R.id.btn_close_ad)
    public void closeWidgetAd() {
        if (MainActivity.mWidgetAd != null) {
            MainActivity.mWidgetAd.setShowDate(new DateTime());
            MainActivity.mWidgetAd.save(mContext, "latest_widget_ad_data");
        }
        mBtnAd.setVisibility(View.GONE);
        mUpdater.removeCallbacks(mUpdateRunnable);
    }

    /**
     * Runs mUpdateRunnable. Removing its callbacks before each new post keeps at most one rotation
     * chain pending.
     */
    private WeakHandler mUpdater = new WeakHandler();
    // Rotates to the next widget ad every 5 seconds
    private final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the shared index that updateWidgetAd reduces modulo the eligible count.
            // With 3 eligible ads, index 5 shows the third ad, since 5 % 3 = 2. The runnable then
            // posts itself again, so the loop only stops through removeCallbacks.
            MainActivity.mAdIndex++;
            updateWidgetAd(mMenuId);
            mUpdater.postDelayed(this, 5000);
        }
    };

    /**
     * onCreate reports the click and refreshes the device session when "notification_id" is
     * non-null and non-empty.
     */
    public static Intent buildIntent(Context context, String menuId, String notification_id) {
        LOG.d("buildIntent() menuId: " + menuId);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MENU_ID, menuId);
        intent.putExtra(BUNDLE, bundle);
        bundle.putString("notification_id", notification_id);
        return intent;
    }

    /**
     * The menu id path: onCreate creates Category2Fragment.newInstance(menuId) straight away.
     */
    public static Intent buildIntent(Context context, String menuId) {
        LOG.d("buildIntent() menuId: " + menuId);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MENU_ID, menuId);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * The Element path: onCreate takes the title and the function id from the element and builds
     * the fragment from it.
     */
    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ELEMENT, element);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Like the Element overload, but the flag is passed on to the fragment's mIsChangeColor.
     */
    public static Intent buildIntent(Context context, Element element, boolean ischangecolor) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ELEMENT, element);
        bundle.putBoolean("IS_CHANGE_COLOR", ischangecolor);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * The UIInfo path: onCreate adds no fragment, and the content comes only from getMore.
     */
    public static Intent buildIntent(Context context, UIInfo info) {
        LOG.d("buildIntent() info: " + info);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(UI_INFO, info);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Like the UIInfo overload, but the Type19 flag changes the toolbar icon and is handed to the
     * fragment that getMore creates.
     */
    public static Intent buildIntent(Context context, UIInfo info, boolean Type19) {
        LOG.d("buildIntent() info: " + info);
        Intent intent = new Intent(context, CategoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(UI_INFO, info);
        bundle.putBoolean("Type19", Type19);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        Utils.applyWindowInsetsPadding(this);

        // Must come before buildViews and any other access to a bound view.
        ButterKnife.bind(this);

        myCategoryTitle = "";

        // On recreation only the three saved fields come back. Type19 and ischangecolor keep their
        // false defaults, and category2fragment stays null.
        if (savedInstanceState != null) {
            mElement = savedInstanceState.getParcelable(ELEMENT);
            mMenuId = savedInstanceState.getString(MENU_ID);
            mUIInfo = savedInstanceState.getParcelable(UI_INFO);
        } else {
            // The activity must be started through a buildIntent overload. Without the nested
            // bundle, the getBoolean call below would throw.
            final Bundle bundle = getIntent().getBundleExtra(BUNDLE);
            Type19 = bundle.getBoolean("Type19");
            ischangecolor = bundle.getBoolean("IS_CHANGE_COLOR",false);
            if (bundle.getString("notification_id")!=null && !bundle.getString("notification_id").equals("")) {
                OttService.reportNotificationClick(CategoryActivity.this, bundle.getString("notification_id"));
                OttService.refreshDeviceSessionSync(CategoryActivity.this);
            }
            // Checked in this order: menu id, then UI_INFO, then ELEMENT. Each overload sets only
            // one of these keys.
            if (bundle.containsKey(MENU_ID)) {
                mMenuId = bundle.getString(MENU_ID);
                category2fragment = Category2Fragment.newInstance(mMenuId);
                category2fragment.parentactivity=this;
                FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.content, category2fragment);
            } else if (bundle.containsKey(UI_INFO)) {
                // Sets the app's class loader so the Parcelable can be unmarshalled from the
                // bundle.
                bundle.setClassLoader(UIInfo.class.getClassLoader());
                mUIInfo = bundle.getParcelable(UI_INFO);
            } else if (bundle.containsKey(ELEMENT)) {
                bundle.setClassLoader(Element.class.getClassLoader());
                mElement = bundle.getParcelable(ELEMENT);
                myCategoryTitle = mElement.getTitle();
                // The function id stands in as the menu id, so widget ad filtering and needShow
                // work on the Element path too.
                mMenuId = mElement.getFunctionId();
                category2fragment = Category2Fragment.newInstance(mElement);
                category2fragment.parentactivity=this;
                if (ischangecolor)
                category2fragment.mIsChangeColor = true;
                FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.content, category2fragment);

            }
        }

        LOG.d("mMenuId: " + mMenuId);
        LOG.d("mUIInfo: " + mUIInfo);
        LOG.d("mElement: " + mElement);

        // buildViews needs the fields restored above. getMore does nothing unless mUIInfo is set.
        // getWidgetAd(true) starts ad loading that ends in updateAdIfAvailable.
        buildViews();
        getMore();
        getWidgetAd(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myCategoryTitle = "";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ELEMENT, mElement);
        outState.putString(MENU_ID, mMenuId);
        outState.putParcelable(UI_INFO, mUIInfo);
    }

    /**
     * Shows the close icon unless Type19 is set. The title comes from the Element first, then from
     * the UIInfo. On the menu id path the title is left unchanged here, and updateTitle can set it
     * later.
     */
    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.button_close);
        if(Type19)
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);

        if (mElement != null) {
            mTitleTextView.setText(mElement.getTitle());
        } else if (mUIInfo != null) {
            mTitleTextView.setText(mUIInfo.getTitle());
        }
    }

    /**
     * Returns early unless the activity is alive, mUIInfo is set and its more id is non-empty. The
     * response is then handled in one of two ways, chosen by the UIInfo's type.
     */
    public void getMore() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (mUIInfo == null) {
            return;
        }
        final String moreId = mUIInfo.getMoreId();
        if (TextUtils.isEmpty(moreId)) {
            return;
        }

        // bindToLifecycle ties the request to this activity's lifecycle. The alive check in onNext
        // also covers a response that arrives while the activity is finishing.
        RxHelper.observeAvailability(mContext)
            .compose(bindToLifecycle())
            .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMoreUiInfo(mContext, moreId)))
            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mContext, "getMore", OttResponse.Code.REDIRECT_ERROR) {

                @Override
                public void onNext(UIInfo.Response response) {
                    super.onNext(response);
                    if (!Availability.isActivityAlive(mContext)) {
                        return;
                    }
                    // A null or empty list changes nothing, so neither the scroll view nor the
                    // fragment is touched.
                    if (response.getUiInfoList() == null || response.getUiInfoList().size() <= 0) {
                        return;
                    }
                    // Type "8" uses the selector and scroll list. Every info that has elements
                    // resets the selector text and its click listener and starts its own getMore
                    // request, so the selector ends up showing the last such info.
                    if ("8".equals(mUIInfo.getType())) {
                        mScrollView.setVisibility(View.VISIBLE);
                        for (UIInfo info : response.getUiInfoList()) {
                            LOG.d("info: " + info);
                            if (info.getElements() != null && info.getElements().size() > 0) {
                                mSelectorTextView.setText(info.getElements().get(0).getTitle());
                                mSelectorTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showDialog(info.getElements());
                                    }
                                });
                                getMore(mUIInfo.getMoreId(), info.getElements().get(0).getTitle());
                            }
                        }
                    } else {
                        // For any other type, the fragment built from the whole response replaces
                        // the current content and the scroll view is hidden.
                        mScrollView.setVisibility(View.GONE);
                        category2fragment = Category2Fragment.newInstance(response, Type19, mUIInfo.getMoreId());
                        FragmentHelper.replaceFragment(getSupportFragmentManager(), R.id.content, category2fragment);
                    }
                }
            });
    }

    /**
     * Dismisses any open selector, then lists the element titles in order. Choosing one loads that
     * title's content and shows it on the selector.
     */
    public void showDialog(final List<Element> elements) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (mMatchDialog != null && mMatchDialog.isShowing()) {
            mMatchDialog.dismiss();
        }

        // Keyed by title, so with duplicate titles the later element wins. Only the title is used
        // afterwards, so both entries load the same content.
        final Map<String, Element> maps = new HashMap<>();
        final CharSequence[] items = new CharSequence[elements.size()];
        int i = 0;
        for (Element element : elements) {
            items[i] = element.getTitle();
            maps.put(element.getTitle(), element);
            i++;
        }

        mMatchDialog = MessageDialogFragment.newInstance("", items);
        mMatchDialog.setOnItemSelectedListener(new MessageDialogFragment.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String message) {
                final Element element = maps.get(message);
                getMore(mUIInfo.getMoreId(), element.getTitle());
                mSelectorTextView.setText(element.getTitle());
            }
        });
        mMatchDialog.showDialog(getSupportFragmentManager(), "MATCH_DIALOG");
    }

    // Filters the widget ads for this menu and starts rotating them
    public void periodUpdateWidgetAd(final String menuId) {
        // The caller must make sure MainActivity.mWidgetAd and its ads list are non-null, because
        // they are read without checks here.
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        ArrayList<Ads> AdList = new ArrayList<Ads>();
        AdList.clear();
        for (int i = 0; i < MainActivity.mWidgetAd.getAdsList().size(); i++) {
            Ads ad = MainActivity.mWidgetAd.getAdsList().get(i);
            DateTime now = new DateTime();
            DateTime latestDate = null;

            try {
                // The show date uses the pattern "yyyy-MM-dd HH:mm:ss". If parsing fails,
                // latestDate stays null, so type "2" ads are not skipped.
                if (!TextUtils.isEmpty(MainActivity.mWidgetAd.getShowDate()))
                    latestDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(MainActivity.mWidgetAd.getShowDate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Date startdate = new Date();
            Date enddate = new Date();
            Date now2 = new Date();
            try {
                // startDate and endDate are epoch seconds, turned into milliseconds. For example,
                // "100" becomes 100000 ms.
                startdate = new Date(Long.parseLong(ad.startDate) * 1000);
                enddate = new Date(Long.parseLong(ad.endDate) * 1000);
                now2 = new Date();

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Skip ads already shown once, or shown within the last day
            if (ad.childShowType.equals("1") && !MainActivity.mWidgetAd.getShowDate().equals("")) {
                continue;
            } else if (ad.childShowType.equals("2") && latestDate != null && !now.isAfter(Utils.truncateToDay(latestDate).plusDays(1))) {
                continue;
            }

            // Ads with childApplyUser "2" are dropped whenever ProductAuthorizationResult has any
            // entry.
            if (ad.childApplyUser.equals("2") && MainActivity.ProductAuthorizationResult.size() > 0) {
                continue;
            }

            // An ad with an empty menu id matches every menu. Otherwise it must equal this menu,
            // and now must lie inside its inclusive start–end window.
            if (ad.getMenuId().equals("") || ad.getMenuId().equals(menuId)) {
                if (startdate.getTime() <= now2.getTime() && now2.getTime() <= enddate.getTime()) {
                    AdList.add(ad);
                } else {
                    LOG.d("not time");
                }
            }
        }

        try {
            // With no eligible ad the banner is hidden and the method returns before any rotation
            // is scheduled.
            if (AdList.size() == 0) {
                mBtnAd.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Resets the shared index so rotation starts at the first eligible ad. It then shows that
        // ad at once and schedules the next change 5 seconds later.
        MainActivity.mAdIndex = 0;
        if (mUpdater != null || AdList.size() == 0) {
            mUpdater.removeCallbacks(mUpdateRunnable);
        }
        if (AdList.size() > MainActivity.mAdIndex) {
            updateWidgetAd(menuId);
            mUpdater.postDelayed(mUpdateRunnable, 5000);
        }
    }

    /**
     * Rebuilds the same filtered list on every call, so the current time and any new show date
     * count each time. It then takes the ad at mAdIndex modulo the list size.
     */
    public void updateWidgetAd(final String menuId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (MainActivity.mWidgetAd != null && MainActivity.mWidgetAd.getAdsList() != null && MainActivity.mWidgetAd.getAdsList().size() > 0) {
            ArrayList<Ads> AdList = new ArrayList<Ads>();
            AdList.clear();
            for (int i = 0; i < MainActivity.mWidgetAd.getAdsList().size(); i++) {
                Ads ad = MainActivity.mWidgetAd.getAdsList().get(i);
                DateTime now = new DateTime();
                DateTime latestDate = null;

                try {
                    if (!MainActivity.mWidgetAd.getShowDate().equals(""))
                        latestDate = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(MainActivity.mWidgetAd.getShowDate());
                } catch (Exception e) {
                }

                Date startdate = new Date();
                Date enddate = new Date();
                Date now2 = new Date();
                try {
                    startdate = new Date(Long.parseLong(ad.startDate) * 1000);
                    enddate = new Date(Long.parseLong(ad.endDate) * 1000);
                    now2 = new Date();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Skip ads already shown once, or shown within the last day
                if (ad.childShowType.equals("1") && !MainActivity.mWidgetAd.getShowDate().equals("")) {
                    continue;
                } else if (ad.childShowType.equals("2") && latestDate != null && !now.isAfter(Utils.truncateToDay(latestDate).plusDays(1))) {
                    continue;
                }

                if (ad.childApplyUser.equals("2") && MainActivity.ProductAuthorizationResult.size() > 0) {
                    continue;
                }

                if (ad.getMenuId().equals("") || ad.getMenuId().equals(menuId)) {
                    if (startdate.getTime() <= now2.getTime() && now2.getTime() <= enddate.getTime()) {
                        AdList.add(ad);
                    } else {
                        LOG.d("not time");
                    }
                }
            }


            // With no eligible ad it returns, and whatever image was loaded before stays on
            // screen.
            if (AdList.size() == 0) {
                return;
            }

            final Ads ad = AdList.get(MainActivity.mAdIndex % AdList.size());


            // An ad without an image only loses its click handler, and the earlier image stays
            // visible.
            if (ad == null || TextUtils.isEmpty(ad.getImage())) {
                mAdImageView.setOnClickListener(null);
                return;
            }


            // Asks for display type "2" on tablets and "1" otherwise when building the image URL.
            // Picasso then loads the URL into the view asynchronously.
            Boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            String displayType = "1";
            if (isTablet) displayType = "2";

            final String url = OttService.getHamiVideoImage(mContext, displayType, ad.getImage());
            Picasso.get().load(url).into(mAdImageView);

            // A tap logs an analytics event with the widget ad's type and the ad title. It then
            // passes the ad's action type, link and category style to ElementHandler.
            mAdImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsHelper.sendEvent(CategoryActivity.this, "HamiVideo\u4e00\u822c\u4e8b\u4ef6", MainActivity.mWidgetAd.getType(), "\u5ee3\u544a\u9ede\u64ca", ad.getTitle());
                    ElementHandler.handle(CategoryActivity.this, ad.getActionType(), ad.getLink(), ad.getCategoryStyle());
                }
            });

        }
    }

    /**
     * Adds the title as a query parameter encoded with Uri.encode, so "A B" is sent as
     * "&title=A%20B". The response replaces the scroll list content.
     */
    public void getMore(String moreUrl, String title) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        moreUrl = moreUrl + "&title=" + Uri.encode(title);

        RxHelper.observeAvailability(mContext)
            .compose(bindToLifecycle())
            .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMoreUiInfo(mContext, moreUrl)))
            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mContext, "getMore", OttResponse.Code.REDIRECT_ERROR) {

                @Override
                public void onNext(UIInfo.Response response) {
                    super.onNext(response);
                    if (!Availability.isActivityAlive(mContext)) {
                        return;
                    }
                    // A null list keeps the old rows. An empty list clears the container and adds
                    // nothing.
                    if (response.getUiInfoList() == null) {
                        return;
                    }
                    // Clears first, so repeated selections replace the rows rather than adding to
                    // them. ElementBuilder then adds one block per info.
                    mScrollViewContainer.removeAllViews();
                    for (UIInfo info : response.getUiInfoList()) {
                        LOG.d("info: " + info);
                        ElementBuilder.buildUi(mContext, mScrollViewContainer, info);
                    }
                }
            });
    }

    /**
     * On success the response is saved before updateAdIfAvailable runs, so that method reads the
     * fresh data. On error it still runs with whatever was saved before.
     */
    public void getWidgetAd(final boolean updateAd) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getWidgetAd(mContext)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Ad.Response>(mContext, "getWidgetAd", false) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(updateAd) {
                            updateAdIfAvailable();
                        }
                    }

                    @Override
                    public void onNext(Ad.Response response) {
                        super.onNext(response);
                        response.save(mContext);

                        if(updateAd) {
                            updateAdIfAvailable();
                        }
                    }
                });
    }

    /**
     * Reloads the four stored ads into MainActivity's static fields, which other screens share. It
     * then decides whether the widget banner and the maglev ad appear for mMenuId.
     */
    public void updateAdIfAvailable(){
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        MainActivity.mFullCoverAd = Ad.getLatestAd(mContext, "latest_full_cover_ad_data");
        MainActivity.mTextAd = Ad.getLatestAd(mContext, "latest_text_ad_data");

        MainActivity.mWidgetAd = Ad.getLatestAd(mContext, "latest_widget_ad_data");
        MainActivity.mMeglevAd = Ad.getLatestAd(mContext, "latest_maglev_ad_data");


        // The widget banner is shown and rotation started only when needShow allows this menu and
        // there is at least one ad.
        if (MainActivity.mWidgetAd != null && MainActivity.mWidgetAd.needShow(CategoryActivity.this, mMenuId) && MainActivity.mWidgetAd.getAdsList() != null && MainActivity.mWidgetAd.getAdsList().size() > 0) {
            mBtnAd.setVisibility(View.VISIBLE);
            periodUpdateWidgetAd(mMenuId);
            // Called only after the banner is visible and rotation has started.
            MainActivity.mWidgetAd.showad(this);
        } else {
            mBtnAd.setVisibility(View.GONE);
        }


        try {
            // getAdsList is not null-checked here, so the surrounding try only logs a failure and
            // no ad is shown.
            if (MainActivity.mMeglevAd != null && MainActivity.mMeglevAd.needShow(CategoryActivity.this, mMenuId) && MainActivity.mMeglevAd.getAdsList().size() > 0) {
                // App.watermarkEnabled chooses between the in-layout GAM views and the dialog.
                if (App.watermarkEnabled){
                    MainActivity.showMeglevAdDialog_GAM(btn_ad_gam, btn_close_ad_gam,gam_meglev, CategoryActivity.this, mMenuId);
                }else
                    MainActivity.showMeglevAdDialog(this, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTitle(String title) {
        // Guards against a call that comes before ButterKnife has bound the views.
        if (mTitleTextView != null)
            mTitleTextView.setText(title);
    }

    @Override
    public void updateAuthState(boolean isLoggedIn) {

    }

    /**
     * doFinally clears the stored login once the request completes, fails or is disposed. The try
     * only catches exceptions thrown while the chain is being built, not errors that arrive later.
     */
    @Override
    public void logout() {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
