package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.menu.listener.OnFirebaseListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.ui.MyFavoriteActivity;
import com.galvonex.ottPlayer.menu.ui.MyParentalActivity;
import com.galvonex.ottPlayer.menu.ui.OtherSettingActivity;
import com.galvonex.ottPlayer.menu.ui.RedeemActivity;
import com.galvonex.ottPlayer.menu.ui.TicketActivity;
import com.galvonex.ottPlayer.menu.ui.ViewHistoryActivity2;
import com.galvonex.ottPlayer.model.HamiProductID;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.SideMenu;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends UpnpBaseActivity implements BaseViewProvider {

    /**
     * Comma-separated product ids read by updateMemberStateIfNeeded_2023. When this is null or
     * empty, the authorization query is skipped.
     */
    public static String allProductIds;
    /**
     * Chooses between the subscriber and free member icon and label in updateSideMenu.
     */
    public static boolean mIsVIPAuthorization;
    /**
     * Insertion-ordered, so the product id list in updateMemberStateIfNeeded and the JSON sent to
     * OtherSettingActivity keep the order in which entries were added.
     */
    public static Map<String, MenuInfo> mMenuMaps = new LinkedHashMap<>();
    public static ArrayList<HamiProductID> HamiProductIDs = new ArrayList<>();

    /**
     * The no-argument constructor binds to the looper of the thread that creates the activity,
     * which is the main thread.
     */
    Handler samHandler = new Handler();

    // view
    @BindView(R.id.btn_viewable)
    ImageView btn_viewable;
    @BindView(R.id.nav_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_sales_plan)
    TextView mBtnSalesPlanTextView;

    @BindView(R.id.member_container)
    View mMemberContainerView;
    @BindView(R.id.member_image)
    ImageView mMemberImageView;
    @BindView(R.id.member_text)
    TextView mMemberTextView;
    @BindView(R.id.name_text)
    TextView mNameTextView;
    @BindView(R.id.account_text)
    TextView mAccountTextView;
    @BindView(R.id.account_text_extra)
    TextView mAccountTextExtraView;

    @BindView(R.id.subscribe_image)
    View mSubscribeImageView;

    @BindView(R.id.login_container)
    View mLoginContainerView;

    private ItemAdapter mAdapter;
    private Activity mContext = this;

    /**
     * Dispatches a side-menu click by the item's id. Ids 1 to 12 each open one screen or dialog,
     * and any other id only sends the click event. Where a screen takes a static listener, the
     * listener is set before startActivity so the new screen finds it when it starts.
     */
    public void updateSection(SideMenu item) {
        // Every click is logged with the menu item's name. Ids 4 and 7 also send an event of their
        // own.
        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "側邊選單", "功能點擊", item.getName());

        switch (item.getId()) {
            case 1:
                MyFavoriteActivity.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPlayProduct(Context c, String productJson) {
                        Gson gson = new Gson();
                        // The Product is decoded from the JSON the calling screen passes in.
                        Product item = gson.fromJson(productJson, Product.class);
                        //  家長鎖
                        if (Utils.isParentalProductId(item.getProductId()))
                        {

                            UserProfileEditUserActivity.popupCheckParentalPinDialog(c, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {
                                    if (result instanceof Map)
                                    {
                                        Map completeInfo = (Map) result;
                                        if (completeInfo.containsKey("returnCode"))
                                        {
                                            Object getPinRetCode = completeInfo.get("returnCode");

                                            // Playback continues only when the dialog reports
                                            // returnCode as the string "1". A non-map result, a
                                            // missing key or any other value, including a
                                            // non-string 1, does nothing.
                                            if ("1".equals(getPinRetCode)) {

                                                if (item.getliveType().equals("vr")) {
                                                    // The completion callback is empty, so nothing
                                                    // further runs here after the vr request.
                                                    getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                                } else {
                                                    ElementHandler.handle(getContext(MainActivity.this), item);
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            // Returning here keeps a parental-locked item from also reaching the
                            // unchecked play path below, so it plays only from the PIN callback.
                            return ;
                        }

                        // Items without a parental lock play at once: "vr" through the content URL
                        // request, everything else through ElementHandler.
                        if (item.getliveType().equals("vr")) {
                            getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            ElementHandler.handle(getContext(MainActivity.this), item);
                        }
                    }

                    @Override
                    public void sendLog(String title, String content) {
                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {

                        // Favorites and the parental screen report App.lastClearTime as their time
                        // offset.
                        return App.lastClearTime;
                    }

                });
                // The listener was set above, so it is in place before MyFavoriteActivity starts.
                startActivity(new Intent(mContext, MyFavoriteActivity.class));
                break;
            case 2:
                startActivity(new Intent(mContext, ProgramReminderActivity.class));
                break;
            case 3:
                ViewHistoryActivity2.setOnPlayListener(new OnPlayListener() {

                    @Override
                    public void onPlayProduct(Context c, String productJson) {

                        Gson gson = new Gson();
                        Product item = gson.fromJson(productJson, Product.class);

                        //  家長鎖
                        if (Utils.isParentalProductId(item.getProductId()))
                        {
                            UserProfileEditUserActivity.popupCheckParentalPinDialog(c, new OnNextListener() {
                                @Override
                                public void onNext(Object result) {

                                    if (result instanceof Map)
                                    {
                                        Map completeInfo = (Map) result;
                                        if (completeInfo.containsKey("returnCode")) {
                                            Object getPinRetCode = completeInfo.get("returnCode");
                                            if ("1".equals(getPinRetCode)) {
                                                // Only the history listener branches on "multiview".
                                                // Favorites send such items to ElementHandler.
                                                if (item.getliveType().equals("vr")) {

                                                    getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });

                                                } else if (item.getliveType().equals("multiview")) {

                                                    getContentURL_multiview(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {

                                                            // Multiview info is fetched only when a session id
                                                            // is present once the content URL request completes.
                                                            if (!TextUtils.isEmpty(com.galvonex.ottPlayer.util.AccountManager.getSessionId2(MainActivity.this))) {

                                                                getMultiViewInfo_2401(item.getContentId());
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    ElementHandler.handle(getContext(MainActivity.this), item);
                                                }
                                            }
                                        }

                                    }
                                }
                            });
                            return;
                        }

                        if (item.getliveType().equals("vr")) {

                            getContentURL_830vr(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                }
                            });


                        } else if (item.getliveType().equals("multiview")) {

                            getContentURL_multiview(item.getContentPk(), item.getProductId(), new OnCompleteListener() {
                                @Override
                                public void onComplete() {

                                    if (!TextUtils.isEmpty(com.galvonex.ottPlayer.util.AccountManager.getSessionId2(MainActivity.this)))
                                    {
                                        getMultiViewInfo_2401(item.getContentId());
                                    }
                                }
                            });

                        } else {
                            ElementHandler.handle(getContext(MainActivity.this), item);
                        }
                    }

                    @Override
                    public void sendLog(String title, String content) {

                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {
                        // History always reports a zero offset.
                        return 0;
                    }

                });
                startActivity(new Intent(mContext, ViewHistoryActivity2.class));
                break;
            case 4:
                AnalyticsHelper.sendEvent(mContext, "event_subscribe_records", "側邊選單", "功能點擊", "訂閱紀錄");
                startActivity(new Intent(mContext, PurchaseRecordActivity.class));
                break;
            case 5:

                MyParentalActivity.setOnPlayListener(new OnPlayListener() {
                    @Override
                    public void onPlayProduct(Context c, String productJson) {
                        Gson gson = new Gson();
                        Product item = gson.fromJson(productJson, Product.class);
                        // Items from the parental screen go to ElementHandler with the caller's
                        // context. This listener shows no PIN dialog and has no vr or multiview
                        // branch.
                        ElementHandler.handle(c, item);
                    }

                    @Override
                    public void sendLog(String title, String content) {
                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                "HamiVideo登入登出事件", "帳號", "登出", title);
                    }

                    @Override
                    public long getsystimeoffset() {

                        return App.lastClearTime;
                    }
                });
                startActivity(new Intent(mContext, MyParentalActivity.class));
                break;
            case 6:
                // Analytics events from the redeem screen are forwarded unchanged to
                // AnalyticsHelper.
                RedeemActivity.setOnFirebaseListener(new OnFirebaseListener() {
                    @Override
                    public void sendEvent(Context c,
                                          String eventName,
                                          String param1_Label,
                                          String param2_Value,
                                          String param3_content) {
                        AnalyticsHelper.sendEvent(c, eventName, param1_Label, param2_Value, param3_content);
                    }
                });
                startActivity(new Intent(mContext, RedeemActivity.class));
                break;
            case 7:
                AnalyticsHelper.sendEvent(mContext, "event_moresetting", "側邊選單", "功能點擊", "設定");
                OtherSettingActivity.setOnFirebaseListener(new OnFirebaseListener() {
                    @Override
                    public void sendEvent(Context c,
                                          String eventName,
                                          String param1_Label,
                                          String param2_Value,
                                          String param3_content) {
                        AnalyticsHelper.sendEvent(c, eventName, param1_Label, param2_Value, param3_content);
                    }
                });
                // Only "home_page" and "phone" send an event. Any other item name is ignored.
                OtherSettingActivity.setOnSelectListener(new OtherSettingActivity.OnSelectListener() {

                    @Override
                    public void setup(String item_name) {
                        if ("home_page".equals(item_name)) {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件", "功能使用", "功能點擊", "設定我的首頁");
                        } else if ("phone".equals(item_name)) {
                            AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo一般事件", "功能使用", "功能點擊", "設定聯絡手機號碼");
                        }

                    }

                });
                // The menu map goes into the intent as JSON, so the settings screen gets the
                // entries as they are at this moment.
                startActivity(OtherSettingActivity.buildIntent(mContext, new Gson().toJson(mMenuMaps)));
                break;
            case 8:
                showChangeAccountDialog();
                break;
            case 9:
                startActivity(new Intent(mContext, InfoActivity.class));
                break;
            case 10:
                showQaDialog();
                break;
            case 11:
                showCustomerServiceDialog();
                break;
            case 12:
                TicketActivity.setOnSelectListener(new TicketActivity.OnSelectListener() {
                                                       @Override
                                                       public void setup(String item_name) {

                                                           closeDrawer();
                                                           Runnable tab = new Runnable()
                                                           {
                                                               @Override
                                                               public void run() {

                                                                   try {
                                                                       selectTab_RentMovie();
                                                                   } catch (Exception e) {
                                                                       e.printStackTrace();
                                                                   }
                                                               }
                                                           };

                                                           // The tab switch runs 500 ms after closeDrawer() on
                                                           // samHandler's thread. Any exception it throws is
                                                           // printed and swallowed.
                                                           samHandler.postDelayed(tab, 500);

                                                       }

                                                       @Override
                                                       public void godetail(final String productid) {

                                                           //  家長鎖
                                                           UserProfileEditUserActivity.CheckParentalPinProcedure(MainActivity.this, Utils.isParentalProductId(productid), new OnNextListener() {
                                                               @Override
                                                               public void onNext(Object result) {
                                                                   startActivity(VideoDetailActivity.buildIntent(MainActivity.this, productid,"1"));
                                                               }
                                                           });
                                                       }
                                                   }
                );
                startActivity(new Intent(mContext, TicketActivity.class));
                break;
        }
    }

    /**
     * 依 sessionID 更新會員授權狀態
     */
    public void updateMemberStateIfNeeded()
    {
        LOG.d("updateMemberStateIfNeeded()");

        // Builds one comma-separated id list: HamiProductIDs first, then each non-empty menu
        // product id in map order. For example, HamiProductIDs A and B plus menus with "C" and ""
        // give "A,B,C". count adds a comma only between entries.
        StringBuilder pids = new StringBuilder();
        int count = 0;

        // When mMenuMaps is null both loops are skipped, HamiProductIDs included, so the list
        // stays empty.
        if (mMenuMaps != null) {

            for(int i=0; i < HamiProductIDs.size(); i++)
            {
                if (count > 0) {
                    pids.append(",");
                }

                pids.append(HamiProductIDs.get(i).pid);
                count++;
            }

            for (MenuInfo info : mMenuMaps.values()) {
                if (!TextUtils.isEmpty(info.getProductId())) {
                    if (count > 0) {
                        pids.append(",");
                    }

                    pids.append(info.getProductId());
                    count++;
                }
            }
        }

        String sessionId2 = com.galvonex.ottPlayer.util.AccountManager.getSessionId2(mContext);

        // Authorization is queried only when there is at least one id and a session id.
        if (!TextUtils.isEmpty(pids.toString()) && !TextUtils.isEmpty(sessionId2)) {
            queryAuthorization(pids.toString(), false);
        }
        else
        {
            // A session with no product ids to check leads to logout and the login dialog. With no
            // session id, nothing happens.
            if (!TextUtils.isEmpty(sessionId2)) {
                logout();
                showLoginDialog();
            }
        }
    }

    /**
     * 依 sessionID 更新會員授權狀態
     */
    public void updateMemberStateIfNeeded_2023() {

        // Unlike updateMemberStateIfNeeded, this uses the prebuilt allProductIds. Every branch
        // posts to the UI thread and ends in finalizeDrawerPreparation2. On the query branch that
        // call runs only from the query's completion callback.
        LOG.d("updateMemberStateIfNeeded()");

        String sessionId2 = com.galvonex.ottPlayer.util.AccountManager.getSessionId2(mContext);

        if (!TextUtils.isEmpty(allProductIds) && !TextUtils.isEmpty(sessionId2)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    queryAuthorization(MainActivity.allProductIds, false, new Runnable() {
                        @Override
                        public void run() {
                            finalizeDrawerPreparation2(MainActivity.this);
                        }
                    });
                }
            });
        }
        else
        {
            if (!TextUtils.isEmpty(sessionId2)) {


                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        logout();
                        showLoginDialog();

                        AnalyticsHelper.sendEvent(getContext(MainActivity.this),
                                    "HamiVideo登入登出事件", "帳號", "登出", "sidemenu no sessionid");

                        finalizeDrawerPreparation2(MainActivity.this);
                    }
                });
            }
            else
            {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        finalizeDrawerPreparation2(MainActivity.this);

                    }
                });
            }
        }
    }

    boolean bAccountViewable = false;

    public void updateSideMenu(boolean isDarkMode) {
        LOG.d("updateSideMenu()");

        // Does nothing when Availability reports the activity is not alive.
        if (Availability.isActivityAlive(MainActivity.this)) {

            List<SideMenu> items = new ArrayList<>();

            boolean isLogin = AccountManager.isLoggedIn(mContext);

            // The analytics user id is set only for logged-in users. A failure is printed and the
            // menu update continues.
            if (isLogin) {
                // FireBase Tracking.
                try {
                    AnalyticsHelper.setUserId(mContext, AccountManager.getLoginId(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The member card and the login prompt are never shown together. The subscribe image
            // is always hidden here.
            mMemberContainerView.setVisibility(isLogin ? View.VISIBLE : View.GONE);

            // 兒童模式
            if (isLogin && Utils.getCurrentUserProfile()!=null && Utils.getCurrentUserProfile().childMode.equals("1")) {
                // A child-mode profile gets its own card background.
                mMemberContainerView.setBackgroundResource(R.drawable.repeatbg2);
            } else {
                mMemberContainerView.setBackgroundResource(R.drawable.round_card_background);
            }

            mLoginContainerView.setVisibility(isLogin ? View.GONE : View.VISIBLE);
            mSubscribeImageView.setVisibility(View.GONE);

            int[] vip = {
                    ContextCompat.getColor(mContext, R.color.color_pattern1_start),
                    ContextCompat.getColor(mContext, R.color.color_pattern1_end),
            };

            // The eye icon mirrors bAccountViewable, which also decides below whether the full
            // account is shown.
            if (bAccountViewable)
                btn_viewable.setImageResource(R.mipmap.ic_eye_open);
            else
                btn_viewable.setImageResource(R.mipmap.ic_eye_close);

            if (isLogin) {

                // bAccountViewable picks the full account over the hidden one. An empty hidden
                // value shows "*****", and an empty full value shows "".
                String phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccountHidden;

                if (bAccountViewable)
                {
                    phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccount;
                }
                else
                {

                    phone = com.galvonex.ottPlayer.util.AccountManager.getLogin(mContext).authLoginAccountHidden;
                    if (TextUtils.isEmpty(phone)) {
                        phone = "*****";
                    }
                }
                if (TextUtils.isEmpty(phone)) {
                    phone = "";
                }

                // The login-type label is set only when the type is non-empty and statusMap has an
                // entry for it. Otherwise the view keeps its earlier text. Failures are printed,
                // not thrown.
                try {
                    // 顯示目前本次登入類型
                    if (!AccountManager.getLoginType(this).equals("") &&
                            com.galvonex.ottPlayer.App.statusMap.get(com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(this)) != null
                    ) {
                        String statusStr = com.galvonex.ottPlayer.App.statusMap.get(com.galvonex.ottPlayer.menu.util.AccountManager.getLoginType(this)) + "登入";
                        mAccountTextExtraView.setText(statusStr);
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }

                mAccountTextView.setText(phone);

                // Nickname and default icon are set first. The profile name and image below
                // replace them, and when the profile lookup throws, these remain.
                String name = com.galvonex.ottPlayer.util.AccountManager.getNickName2(mContext);//姓名
                mNameTextView.setText(name);
                mMemberImageView.setImageResource(mIsVIPAuthorization ? R.mipmap.ic_my_photo_default_subs : R.mipmap.ic_my_photo_default_free);

                try {
                    mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);

                    // Image size code: "2" on tablets, "1" otherwise.
                    String specification = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String imageUrl = OttService.getHamiVideoImage(mContext,specification, Utils.getCurrentUserProfile().userProfileIconImageId);

                    Picasso.get().load(imageUrl).into(mMemberImageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The profile picker opens only when isDarkMode is false and no profile is
                    // selected.
                    if(!isDarkMode && Utils.getCurrentUserProfile()==null)
                    {
                        // 彈出個人帳號選擇
                        UserProfileSelectActivity.UserProfileHandler_007(this,false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mIsVIPAuthorization) {
                    mMemberTextView.setText(getString(R.string.subscribe_member));

                    Utils.setTextGradient(
                            mMemberTextView,
                            getString(R.string.subscribe_member),
                            vip
                    );
                } else {

                    // Both ends are white, so the free-member label gets flat white through the
                    // same gradient call the subscriber label uses with color_pattern1.
                    int[] nonVip = {
                            ContextCompat.getColor(mContext, android.R.color.white),
                            ContextCompat.getColor(mContext, android.R.color.white),
                    };

                    mMemberTextView.setText(getString(R.string.normal_member));                                 //非訂閱戶(一般會員)

                    Utils.setTextGradient(
                            mMemberTextView,
                            getString(R.string.normal_member),
                            nonVip
                    );
                }
            } else {
                mAccountTextView.setText("");
                mNameTextView.setText("");
                mMemberTextView.setText("");
            }

            // A child-mode profile hides the sales plan button. This check does not depend on
            // login state.
            if (Utils.getCurrentUserProfile()!=null &&
                    Utils.getCurrentUserProfile().childMode.equals("1")) {
                mBtnSalesPlanTextView.setVisibility(View.GONE);
            }
            else {
                mBtnSalesPlanTextView.setVisibility(View.VISIBLE);
            }

            // 可显示项目 ID
            int[] ids =
                isLogin ?
                    (Utils.getCurrentUserProfile()!=null && Utils.getCurrentUserProfile().childMode.equals("1")
                        ? SideMenu.CHILD_ITEMS
                        : SideMenu.ITEMS
                    )
                    : SideMenu.BASE_ITEMS;

            // 可显示项目
            String[] names =
                    isLogin ?
                            (Utils.getCurrentUserProfile()!=null &&
                                    Utils.getCurrentUserProfile().childMode.equals("1") ?
                                        getResources().getStringArray(R.array.side_menu_items_child)
                                        : getResources().getStringArray(R.array.side_menu_items)
                                    )
                            : getResources().getStringArray(R.array.side_menu_base_items);

            // 可显示项目图示
            TypedArray icons =
                    isLogin ?
                            (Utils.getCurrentUserProfile()!=null &&
                                    Utils.getCurrentUserProfile().childMode.equals("1") ?
                                    getResources().obtainTypedArray(R.array.side_menu_icons_child)
                                    : getResources().obtainTypedArray(R.array.side_menu_icons)
                                )
                            : getResources().obtainTypedArray(R.array.side_menu_base_icons);

            SideMenu item;
            int index = 0;
            // ids, names and icons are parallel arrays chosen by the same login and child-mode
            // test, so entry i of each describes one item. names and icons need at least as many
            // entries as ids, and a missing icon resolves to 0. The ids are the cases handled in
            // updateSection.
            for (int id : ids) {
                item = new SideMenu();
                item.setId(id);
                item.setName(names[index]);
                item.setIconRes(icons.getResourceId(index, 0));
                items.add(item);

                index++;
            }


            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // A new adapter replaces the old one on every call, so the list follows the current
            // login and profile state.
            mAdapter = new ItemAdapter(1, items, new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Parcelable item) {
                    LOG.d("item: " + item);

                    // Refreshes the adapter before navigating to the clicked section.
                    getAdapter(MainActivity.this).notifyDataSetChanged();

                    // 開始導向選單頁面
                    updateSection((SideMenu) item);
                }
            });

            mRecyclerView.setAdapter(mAdapter);
            getWidgetAd(false);
        }
    }
}
