package com.galvonex.ottPlayer.ui;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OlympicMessage;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.ProductLite;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.TimeSlot;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vote;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class Category2Fragment extends BaseFragment {

    private MenuInfo mMenuInfo;
    private BaseViewProvider mViewProvider;
    private String mMenuId;
    private Element mElement;
    private boolean mIsAuthorization = false;
    private String mFilterType = "";
    /**
     * Static, so it is shared by every instance of this fragment.
     */
    public static String mCurrentMenuId="";
    private int mTabIndex = 0;
    private int mSubTabIndex = 0;

    @BindView(R.id.progress)
    View mProgressView;

    public View rootview = null;

    public void getMyParentalProducts() {
        try {
            String sessionId = AccountManager.getSessionId2(getContext());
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
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(getContext(), OttService.getParentalProducts(getContext(), sessionId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<ParentalProductCategories>(mProgressView, "getMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false){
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

    /**
     * Static and shared by all instances, so the every-10th-call rule counts layout requests from
     * every Category2Fragment.
     */
    static int systimeupdatecount = 0;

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
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(getContext(), OttService.requestUILayout(getContext(), device, menuId, filterType, isfistpage)))
                    .x(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mProgressView,"getUILayoutById") {
                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);

                            // Cached recommendations are dropped on every new layout response, so
                            // getRecommendVod results from an earlier layout are not reused.
                            getRecommend3CacheMaps().clear();

                            // menuId、filterType 改變或為第一頁時，重設 filter item count
                            if (TextUtils.isEmpty(filterType) || !menuId.equals(getPreviousMenuId(Category2Fragment.this)) || filterType != getPreviousFilterType(Category2Fragment.this) || isfistpage==0)
                                setFilterItemCount(Category2Fragment.this,0);
                            setUIInfoResponse(Category2Fragment.this, response);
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
                                    if (!TextUtils.isEmpty(filterType) && !TextUtils.isEmpty(getPreviousMenuId(Category2Fragment.this)) && !TextUtils.isEmpty(getPreviousFilterType(Category2Fragment.this)) && menuId.equals(getPreviousMenuId(Category2Fragment.this)) && filterType == getPreviousFilterType(Category2Fragment.this) &&  isfistpage>0) {
                                        isresetuilayout = false;
                                    }
                                    // The filter item count adds up across pages. For example, 20
                                    // elements on the first page and 20 on the next give 40,
                                    // unless the reset above ran first.
                                    setFilterItemCount(Category2Fragment.this, getFilterItemCount(Category2Fragment.this) + info.getElements().size());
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
                            setPreviousMenuId(Category2Fragment.this,menuId);
                            setPreviousFilterType(Category2Fragment.this,filterType);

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

        String sessionId = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getMyPlayingRecord(getContext(), sessionId, limit, categoryId,"", "1",true)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR, false) {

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

        String sessionId = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getPlayingRecord(getContext(), sessionId, type, categoryId)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {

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

        String sessionId = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getMyRecommend(getContext(), sessionId, device, type)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<ProductLite>>(mProgressView, "getMyRecommend", OttResponse.Code.REDIRECT_ERROR, false) {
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
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getRecommendVod(getContext(), id)))
                .x(new RxHelper.ProgressDisposableSubscriber<RecommendVod>(mProgressView,"getRecommendListById") {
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
        String sessionId = AccountManager.getSessionId2(getContext());
        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getVotes(getContext(),sessionId,voteId)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<Vote>>(mProgressView, "getVoteList",  OttResponse.Code.REDIRECT_ERROR, false) {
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
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getOlympicMessages(getContext(), type)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<OlympicMessage>>(mProgressView, "getOlympicMsg") {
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
                                for (Category category1 : category.getCategoryInfo()) {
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
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(), OttService.getMultiViewInfo(getContext(), element.getCamFile())))
                .x(new RxHelper.ProgressDisposableSubscriber<TimeSlot.Data>(mProgressView, "getVodMultiViewInfo") {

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
}
