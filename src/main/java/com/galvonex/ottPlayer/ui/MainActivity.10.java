package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.menu.ui.SettingMyHomeActivity;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.MediaActionParams;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Main screen holding the menu tabs, the title bar, the text and widget ad areas, and the login
 * and subscribe dialogs. Menu, ad and authorization data sit in static fields shared across
 * instances.
 */
public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    public static Ad mTextAd;

    public static Ad mWidgetAd;

    public static LoginDialogFragment mLoginDialog;
    public static SubscribeDialogFragment mSubscribeDialog;

    private Activity mContext = this;

    /**
     * Static, so the tab views outlive a recreated activity and are shared by every instance.
     */
    private static Map<Integer, View> mTabMaps = new LinkedHashMap<>();

    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();

    private static ArrayList<MenuInfo> mMenuArray = new ArrayList<>();

    public static ArrayList<ProductAuthorization> ProductAuthorizationResult = new ArrayList<>();

    /**
     * Static rotation counter read by updateWidgetAd.
     */
    public static int mAdIndex = 0;
    @BindView(R.id.ad_frame)
    FrameLayout mAdFrameView;
    @BindView(R.id.ad_image)
    ImageView mAdImageView;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.btn_notification)
    ImageView mBtnNotification;
    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.btn_subscribe)
    TextView mBtnSubscribe;
    MediaActionParams mMediaActionParams;
    private String mDefaultMenuId = "";
    public static boolean isSportsAuth = false;
    ContentUrl contentUrl = null;

    /**
     * Shows the 運動 tab only for a logged-in user whose session cache marks its product as
     * authorized; also clears a saved home of 運動.
     */
    public void updateSportsTabState() {
        try {
            // A null preference throws here and is caught, so the tab loop below still runs. A
            // saved home of 運動 is cleared before visibility is decided.
            if (Prefs.getObject(mContext, "my_home_id").equals("運動")) {
                Prefs.remove2(mContext, "my_home_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Tab views in mTabMaps are keyed by the same index as mMenuArray, so both must be
            // filled in the same order.
            for (int idx = 0; idx < mMenuArray.size(); idx++) {
                if (mMenuArray.get(idx).getId().equals("運動")) {
                    // Logged-out users never see this tab, whatever the cache holds.
                    if (!AccountManager.isLoggedIn(mContext)) {
                        mTabMaps.get(idx).setVisibility(View.GONE);

                        break;
                    }
                    // The cache holds a Boolean per product id; a missing entry hides the tab, and
                    // a non-Boolean value throws and is caught below.
                    if (App.sessionCache != null && mMenuArray != null && App.sessionCache.get(mMenuArray.get(idx).getProductId()) != null) {
                        isSportsAuth = (boolean) App.sessionCache.get(mMenuArray.get(idx).getProductId());
                        SettingMyHomeActivity.checkNoSport2SystemDefault(this, isSportsAuth);
                        if (!isSportsAuth) {
                            mTabMaps.get(idx).setVisibility(View.GONE);
                        } else {
                            mTabMaps.get(idx).setVisibility(View.VISIBLE);
                        }
                    } else
                        mTabMaps.get(idx).setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSubscribeState() {
        final MenuInfo menuInfo;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            menuInfo = mMenuMaps.get(mDefaultMenuId);
        } else {
            menuInfo = null;
        }

        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (menuInfo == null) {
            return;
        }

        final String sessionId = AccountManager.getSessionId2(mContext);

        mBtnSubscribe.setText(String.format(getString(R.string.subscribe_pattern2), menuInfo.getName()));

        boolean isFreePackage = TextUtils.isEmpty(menuInfo.getProductId());

        // Visible only for a paid package (non-empty product id) while no session id is stored.
        int visibility = (!isFreePackage && TextUtils.isEmpty(sessionId)) ? View.VISIBLE : View.GONE;

        mBtnSubscribe.setVisibility(visibility);

        // The 運動 menu never shows the subscribe button, overriding the rule above.
        if (menuInfo.getId().equals("運動")) {
            mBtnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the tab icon for the selected or unselected state and lays the tab out horizontally on
     * tablets, vertically on phones.
     */
    public void updateTabState(int index, boolean isSelect) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }
            View view = mTabMaps.get(index);

            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.tab_ll);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);

            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";
            String imgUrl = "";

            boolean isLoggedIn = false;
            try {
                // True only when App.sessionCache holds true for this tab's product id; that picks
                // the tabSub icon set instead of the tab set.
                if (App.sessionCache != null && mMenuArray != null && App.sessionCache.get(mMenuArray.get(index).getProductId()) != null) {
                    isLoggedIn = (boolean) App.sessionCache.get(mMenuArray.get(index).getProductId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isLoggedIn) {
                if (isSelect) {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSubSelect);
                } else {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSub);
                }
            } else {
                if (isSelect) {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tabSelect);
                } else {
                    imgUrl = OttService.getHamiVideoImage(mContext, deviceType, mMenuArray.get(index).menuIcon.tab);
                }
            }

            //顯示選單icon
            Picasso.get().load(imgUrl).into(imageView);

            if (isTablet) {
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            } else {
                linearLayout.setOrientation(LinearLayout.VERTICAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one closable frame per text ad that passes the show, user, menu and time filters for
     * menuId.
     */
    public void updateTextAds(final String menuId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        ArrayList<Ads> adsArrayList = new ArrayList<>();
        adsArrayList.clear();

        // Precondition: mTextAd and its ads list are non-null; nothing here checks them.
        for (int i = 0; i < mTextAd.getAdsList().size(); i++) {

            final Ads ad = (Ads) mTextAd.getAdsList().get(i);

            DateTime now = new DateTime();
            DateTime startDateTime = null;

            try {
                startDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(ad.getShowDate());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These defaults are made in start, now, end order. If a stamp fails to parse, the
            // default kept for it passes the window check below. An unparsable start or end date
            // therefore does not hide the ad.
            Date startTime = new Date();
            Date nowTime = new Date();
            Date endTime = new Date();
            try {
                // The stamps are in seconds and are scaled to milliseconds; a value of 1000
                // becomes 1,000,000 ms.
                startTime = new Date(Long.parseLong(ad.startDate) * 1000L);
                endTime = new Date(Long.parseLong(ad.endDate) * 1000L);
                nowTime = new Date();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checks this ad's own show date; updateWidgetAd checks the shared date on mWidgetAd
            // instead.
            if (ad.childShowType.equals("1") && !ad.getShowDate().equals(""))  //曝光一次
            {
                continue;
            }
            // Once a show date is set, the ad stays skipped until now passes
            // Utils.truncateToDay(show date) plus one day. If that truncates to midnight, an ad
            // shown at 15:00 returns after 00:00 the next day.
            if (ad.childShowType.equals("2") && startDateTime != null && !now.isAfter(Utils.truncateToDay(startDateTime).plusDays(1))) //每日曝光一次
            {
                continue;
            }

            //略過未授權使用者廣告
            if (ad.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0) {
                continue;
            }

            //不是這個頻道的廣告
            if (!ad.getMenuId().equals("") && !ad.getMenuId().equals(menuId)) {
                continue;
            }

            //廣告時間
            if (startTime.getTime() <= nowTime.getTime() && nowTime.getTime() <= endTime.getTime()) {
                adsArrayList.add(ad);
            } else
                LOG.d("not time");
        }

        if (adsArrayList.size() == 0)
            return;

        // Reversing before adding matters because a FrameLayout draws later children on top, so
        // the first ad of the filtered list ends up as the topmost frame.
        Collections.reverse(adsArrayList);  //反轉廣告池

        for (int i = 0; i < adsArrayList.size(); i++) {
            final Ads ad = adsArrayList.get(i);
            DateTime now = new DateTime();

            LOG.d("ad: " + ad);
            final View frameView = inflater.inflate(R.layout.frame_ad, null);
            final TextView titleTextView = (TextView) frameView.findViewById(R.id.ad_title_text);
            final TextView subtitleTextView = (TextView) frameView.findViewById(R.id.ad_subtitle_text);
            final View closeBtnView = frameView.findViewById(R.id.btn_close_ad_frame);

            titleTextView.setText(ad.getTitle());
            subtitleTextView.setText(ad.getSubtitle());

            final int index = i;
            closeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.setCloseDate(new DateTime());
                    // The saved show index is the position in this filtered, reversed list, not in
                    // mTextAd.getAdsList(), so it only lines up with the raw list when no ad was
                    // filtered out.
                    mTextAd.setShowIndex(index);
                    mTextAd.setShowDate(new DateTime());
                    mTextAd.save(getContext(MainActivity.this), "latest_text_ad_data");
                    frameView.setVisibility(View.GONE);
                }
            });

            if (!ad.getActionType().equals("0")) {
                subtitleTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                subtitleTextView.getPaint().setAntiAlias(true);//抗鋸齒

                subtitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件",
                                    mWidgetAd.getType(),
                                    "廣告點擊",
                                    ad.getTitle());

                            ElementHandler.handle(getContext(MainActivity.this), ad.getActionType(), ad.getLink(), ad.getCategoryStyle());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            mAdFrameView.addView(frameView);
            mAdFrameView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTextAds_old() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final LayoutInflater inflater = LayoutInflater.from(mContext);

        int adStopIndex = mTextAd.getAdsList().size();

        // A recorded show date limits the loop to the ads before the saved show index; a show
        // index of 2 shows ads 0 and 1 only.
        if (!TextUtils.isEmpty(mTextAd.getShowDate())) {
            adStopIndex = mTextAd.getShowIndex();
        }

        for (int i = 0; i < adStopIndex; i++) {

            final Ads ad = (Ads) mTextAd.getAdsList().get(i);

            final View frameView = inflater.inflate(R.layout.frame_ad, null);
            final TextView titleTextView = (TextView) frameView.findViewById(R.id.ad_title_text);
            final TextView subtitleTextView = (TextView) frameView.findViewById(R.id.ad_subtitle_text);
            final View closeBtnView = frameView.findViewById(R.id.btn_close_ad_frame);

            titleTextView.setText(ad.getTitle());
            subtitleTextView.setText(ad.getSubtitle());

            final int index = i;
            closeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.setCloseDate(new DateTime());
                    mTextAd.setShowIndex(index);
                    mTextAd.setShowDate(new DateTime());
                    mTextAd.save(getContext(MainActivity.this), "latest_text_ad_data");
                    frameView.setVisibility(View.GONE);
                }
            });
            mAdFrameView.addView(frameView);
            mAdFrameView.setVisibility(View.VISIBLE);
        }
    }

    public void updateTitle(String title, int[] colorId) {
        if (mTitleTextView != null) {
            // Child mode "1" hides the title text and the notification button and shows the child
            // image instead.
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                mTitleTextView.setText("");
                findViewById(R.id.child_image).setVisibility(View.VISIBLE);
                mBtnNotification.setVisibility(View.GONE);
            } else {
                mTitleTextView.setText(title);
                // Only this overload applies a gradient; updateTitle(String) sets plain text.
                Utils.setTextGradient(mTitleTextView, title, colorId);
                findViewById(R.id.child_image).setVisibility(View.GONE);
                mBtnNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows one image ad picked from the widget ads that pass the filters for menuId.
     */
    public void updateWidgetAd(final String menuId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (null == mWidgetAd || mWidgetAd.getAdsList() == null || mWidgetAd.getAdsList().size() <= 0)
            return;

        ArrayList<Ads> adsArrayList = new ArrayList<>();
        adsArrayList.clear();

        for (int i = 0; i < mWidgetAd.getAdsList().size(); i++) {

            final Ads ad = (Ads) mWidgetAd.getAdsList().get(i);

            DateTime now = new DateTime();
            DateTime startDateTime = null;

            try {
                if (!TextUtils.isEmpty(mWidgetAd.getShowDate()))
                    startDateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mWidgetAd.getShowDate());
            } catch (Exception e) {
            }

            Date startTime = new Date();
            Date nowTime = new Date();
            Date endTime = new Date();
            try {
                startTime = new Date(Long.parseLong(ad.startDate) * 1000L);
                endTime = new Date(Long.parseLong(ad.endDate) * 1000L);
                nowTime = new Date();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (ad.childShowType.equals("1") && !mWidgetAd.getShowDate().equals(""))  //曝光一次
            {
                continue;
            }

            //每日曝光一次
            if (ad.childShowType.equals("2") && startDateTime != null && !now.isAfter(Utils.truncateToDay(startDateTime).plusDays(1)))
            {
                continue;
            }

            //略過未授權使用者廣告
            if (ad.childApplyUser.equals("2") && ProductAuthorizationResult.size() > 0) {
                continue;
            }

            //不是這個頻道的廣告
            if (!ad.getMenuId().equals("") && !ad.getMenuId().equals(menuId)) {
                continue;
            }

            //廣告時間
            if (startTime.getTime() <= nowTime.getTime() && nowTime.getTime() <= endTime.getTime()) {
                adsArrayList.add(ad);
            } else
                LOG.d("not time");
        }

        if (adsArrayList.size() == 0)
            return;

        // mAdIndex is static and only read here, so the choice rotates only when other code
        // changes it; with mAdIndex 7 and 3 candidates the ad at position 1 is shown.
        int adIndex = mAdIndex % adsArrayList.size();

        final Ads ad = adsArrayList.get(adIndex);

        // With no image, the last loaded picture stays in the view but clicking it does nothing.
        if (ad == null || TextUtils.isEmpty(ad.getImage())) {
            mAdImageView.setOnClickListener(null);
            return;
        }
        String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";
        String imgUrl = OttService.getHamiVideoImage(mContext, deviceType, ad.getImage());

        Picasso.get()
                .load(imgUrl)
                .into(mAdImageView);

        mAdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.sendEvent(
                        getContext(MainActivity.this),
                        "HamiVideo一般事件",
                        mWidgetAd.getType(),
                        "廣告點擊",
                        ad.getTitle());

                ElementHandler.handle(getContext(MainActivity.this), ad.getActionType(), ad.getLink(), ad.getCategoryStyle());
            }
        });
    }

    public void showSubscribeDialog(String menuId, final OnNextListener completeListener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        // The dialog is kept in a static field, so any earlier one is dismissed first to keep a
        // single dialog shown.
        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }

        mSubscribeDialog = SubscribeDialogFragment.newInstance(menuId);
        mSubscribeDialog.setOnNextListener(completeListener);
        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    public void getVodInfoById(String vodId, String ContentInfoId) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }
        // Bound to the lifecycle, so the request is dropped once the activity reaches the matching
        // lifecycle event.
        RxHelper.observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(
                        mContext,
                        OttService.getVodInfoById(mContext, vodId, ContentInfoId))
                )
                .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {
                        super.onNext(vod);
                        if (vod != null) {
                            setVod(MainActivity.this, vod);

                            if (vod.getProduct() != null && vod.getProduct().getContentInfo() != null)
                                for (Content content : vod.getProduct().getContentInfo()) {
                                    // mMediaActionParams must be set before this reply arrives;
                                    // only the first content whose id equals its link is
                                    // requested.
                                    if (content.getId() != null && content.getId().equals(mMediaActionParams.getLink())) {
                                        getContentURL(content);

                                        break;
                                    }
                                }
                        }

                    }
                });
    }


    public void showLoginDialog(OnNextListener completeListener) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }

            // Same single-instance rule as the subscribe dialog; any failure while showing is
            // caught and only logged.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(completeListener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The session id from AccountManager is sent first and the sessionId argument second; the
     * tablet flag picks device type "2", phones "1".
     */
    public void getContentURL(String sessionId, String imgSize, OnCompleteListener completeListener) {
        String sessId = AccountManager.getSessionId2(this);
        String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";

        RxHelper.defer(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(
                        this,
                        OttService.requestFlowable(
                                this,
                                sessId,
                                sessionId,
                                deviceType)
                ))
                .x(new RxHelper.ProgressDisposableSubscriber<ContentUrl>(
                        mProgressView,
                        "getContentURL", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                    @Override
                    public void onNext(ContentUrl contentUrl) {
                        super.onNext(contentUrl);
                        // Stored before the listener runs so onComplete can read the new
                        // contentUrl.
                        MainActivity.this.contentUrl = contentUrl;

                        if (completeListener != null) {
                            completeListener.onComplete();
                        }
                    }
                });

    }

    @Override
    public void updateTitle(String title) {
        if (mTitleTextView != null) {
            if (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                mTitleTextView.setText("");
                findViewById(R.id.child_image).setVisibility(View.VISIBLE);
                mBtnNotification.setVisibility(View.GONE);
            } else {
                mTitleTextView.setText(title);
                findViewById(R.id.child_image).setVisibility(View.GONE);
                mBtnNotification.setVisibility(View.VISIBLE);
            }
        }
    }

    public void queryAuthorization(final String sessionId, boolean go2PackageList) {
        queryAuthorization(sessionId, go2PackageList, null);
    }

    public void updateSubscribeState(boolean isLoggedIn) {
        final MenuInfo menuInfo;

        if (mMenuMaps.size() > 0 && mMenuMaps.containsKey(mDefaultMenuId)) {
            menuInfo = mMenuMaps.get(mDefaultMenuId);
        } else {
            menuInfo = null;
        }
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        if (menuInfo == null) {
            return;
        }

        mBtnSubscribe.setText(String.format(getString(R.string.subscribe_pattern2), menuInfo.getName()));

        boolean isFreePackage = TextUtils.isEmpty(menuInfo.getProductId());

        // Same rule as updateSubscribeState(), but taking the login state from the caller instead
        // of the stored session id.
        int visibility = (!isLoggedIn && !isFreePackage) ? View.VISIBLE : View.GONE;

        mBtnSubscribe.setVisibility(visibility);

        if (menuInfo.getId().equals("運動")) {
            mBtnSubscribe.setVisibility(View.GONE);
        }
    }

    public void updateMemberState(boolean isLoggedIn) {
        updateMemberState(isLoggedIn, null);
    }

    public void getMainMenu() {
        getMainMenu(null);
    }
}
