package com.galvonex.ottPlayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MarqueeText;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.OlympicMessage;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that renders a category page as a list of UIInfo rows. The static fields are shared by
 * every instance. OlympicPGKEY and OlympicFROMNOW feed the URL rewriting of types 3406 and 340601.
 * The Olympic3410 and WBC341001 fields feed the EPG queries of types 3410 and 341001.
 */
public class Category2Fragment extends BaseFragment {
    public static FrameLayout fl_fullimage;
    /**
     * Static, so it holds the last type "1" row bound by any instance of this fragment.
     */
    public static UIInfo testuiinfo;
    public static String OlympicPGKEY = "";
    /**
     * Default used in place of whichever fromNow parameter a 3406 or 340601 template carries.
     */
    public static String OlympicFROMNOW = "fromNow=1";
    Boolean Type19;
    String Type19_getmoreid = "";
    public String Olympic3410_pgDate = "";
    public String Olympic3410_pgKey = "";
    /**
     * Defaults to "0" until set, so unset 3410 queries go out with channelVoiceType=0.
     */
    public String Olympic3410_channelVoiceType = "0";
    public String WBC341001_pgDate = "";
    public String WBC341001_pgKey = "";
    public String WBC341001_channelVoiceType = "0";

    /**
     * Adapter whose holders build each row's views on bind, choosing the layout by UIInfo type.
     */
    public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

        /**
         * The holder owns one content container. Each bind clears it and rebuilds it for the new
         * row.
         */
        public class UiViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.content_container) LinearLayout mContentContainer;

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
                            AutoScrollViewPager mainBannerViewPager = ElementBuilder.buildMainBanner(getContext2(UiInfoAdapter.this), mContentContainer, info,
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
                            setMainBannerViewPager(getOuterFragment(), mainBannerViewPager);
                            return;
                        }
                        case "2": {
                            AutoScrollViewPager smallBannerViewPager = ElementBuilder.buildSmallBanner(getContext2(UiInfoAdapter.this), mContentContainer, info,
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
                            getSmallBannerViewPager(Category2Fragment.this).add(smallBannerViewPager);
                            return;
                        }
                        case "3": {
                            // The whole row is built only when isAuthorization returns false.
                            // Otherwise the container stays empty.
                            if(!isAuthorization(Category2Fragment.this)) {
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ItemAdapter itemAdapter = ElementBuilder.buildProgramList(getContext2(UiInfoAdapter.this), mContentContainer, info,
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
                                            AnalyticsHelper.sendEvent(getContext2(UiInfoAdapter.this), "HamiVideo一般事件", category, action, label);

                                            // Order of checks: live goes straight to the element
                                            // handler, then replayable, and anything else is
                                            // treated as upcoming and toggles a reminder. A null
                                            // first programme skips both analytics and action.
                                            if (program.isLive()) {
                                                ElementHandler.handle(getContext2(UiInfoAdapter.this), element);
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
                                                        intent = PlayerDualActivity.buildIntent(getContext2(getOuterAdapter()), element, true);
                                                    } else {
                                                        intent = PlayerActivity.buildIntent(getContext2(getOuterAdapter()), element, true, program.getStartTime("yyyy-MM-dd"));
                                                    }
                                                    startActivity(intent);
                                                }
                                            } else {
                                                // A second tap on a future programme is a toggle. An
                                                // existing alarm is removed from storage and
                                                // cancelled, otherwise a new one is scheduled. Both
                                                // steps are needed so the stored list and the system
                                                // alarm agree.
                                                if (AlarmScheduler.hasElement(getContext2(UiInfoAdapter.this), element)) {
                                                    Alarm alarm = AlarmScheduler.getAlarm(getContext2(getOuterAdapter()), element);
                                                    AlarmScheduler.deleteAlarm(getContext2(UiInfoAdapter.this), alarm);
                                                    AlarmScheduler.cancel(getContext2(UiInfoAdapter.this), alarm);
                                                } else {
                                                    int id = NotificationId.getID(getContext2(getOuterAdapter()));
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
                                                        AlarmScheduler.scheduleReminder(getContext2(UiInfoAdapter.this), alarm);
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
                            ItemAdapter itemAdapter = ElementBuilder.buildChannel(getContext2(UiInfoAdapter.this), mContentContainer, info);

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

                                            AnalyticsHelper.sendEvent(getContext2(UiInfoAdapter.this), "HamiVideo一般事件", category, action, query);

                                            ElementHandler.handle(getContext2(UiInfoAdapter.this), element, getMenuId());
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout container) {
                                    // The container is registered with the outer fragment before
                                    // favourites load, so the fragment already holds it when the
                                    // result arrives.
                                    setTvCollectionContainer(Category2Fragment.this, container);
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                        getMyFavorite(container, info, moreId, "");
                                    }
                                }
                            });
                            return;
                        }
                        case "19": {
                            ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildSmallBannerClipType(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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

                            ElementBuilder.buildMultiView(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info, new ElementBuilder.OnItemClickListener() {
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

                                                        Intent intent = PlayerActivity.buildIntent(getContext2(UiInfoAdapter.this), element, true);
                                                        getContext2(UiInfoAdapter.this).startActivity(intent);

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
                                ElementBuilder.buildRentMovieGrid(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info);
                            }



                            return;
                        }
                        case "27": {
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                                                String json = OttService.getCardLinkInfo(getContext2(UiInfoAdapter.this), element.getLink(), "");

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
                            if (AccountManager.isLoggedIn(getContext2(UiInfoAdapter.this))) {
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                            getOuterFragment().buildFifaType38(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
                            return;
                        }
                        case "102": {
                            AutoScrollViewPager arBannerViewPager = ElementBuilder.buildARBanner(getContext2(UiInfoAdapter.this), mContentContainer, info,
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
                            setArBannerViewPager(getOuterFragment(), arBannerViewPager);
                            return;
                        }
                        case "203": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                            String moreid = info.getMoreId();
                            // Logged-in users get their favourites in place of the static banner.
                            // moreid may be empty here because, unlike other favourite rows, it is
                            // not checked.
                            if (AccountManager.isLoggedIn(getContext2(UiInfoAdapter.this))) {//有登入才抓
                                getMyFavorite(mContentContainer, info, moreid, "");
                            } else {//沒登入
                                ElementBuilder.buildSingleBanner_203(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            }
                            return;
                        }
                        case "204": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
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
                                ElementBuilder.buildSingleBanner_204(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            }

                            return;
                        }
                        case "205": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                            // Same gate as type 204: for applyUser "2" the banner shows only after
                            // authorization was queried and returned no results.
                            if (info.getElements().get(0).applyUser.equals("2") && MainActivity.ProductAuthorizationResult.size() > 0 ||
                                    info.getElements().get(0).applyUser.equals("2") && MainActivity.queryAuthorization_called == false
                            ) {
                                return;
                            } else {
                                ElementBuilder.buildSingleBanner_205(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            }
                            return;
                        }
                        case "206": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                            ElementBuilder.buildSingleBanner_206(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info, null, null);
                            return;
                        }
                        case "207": {//AD banner
                            {
                                AutoScrollViewPager smallBannerViewPager = ElementBuilder.buildADBanner207(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                                getSmallBannerViewPager(Category2Fragment.this).add(smallBannerViewPager);
                            }
                            return;
                        }

                        case "702": {
                            ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildSmallBannerRecentGameType_703(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                                ElementBuilder.buildSmallBannerRecentGameType_10041(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info,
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

                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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

                                                        AnalyticsHelper.sendEvent(getContext2(UiInfoAdapter.this), "HamiVideo一般事件", category, action, query);

                                                        ElementHandler.handle(getContext2(UiInfoAdapter.this), element, getMenuId());
                                                    }

                                                }
                                            }
                                        });
                            }
                            return;


                        }
                        case "1004": {
                            LayoutInflater inflater = LayoutInflater.from(getContext());
                            ElementBuilder.buildSmallBannerRecentGameType(getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            LinearLayout mtype1005 = new LinearLayout(getContext2(UiInfoAdapter.this));
                            mtype1005.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mContentContainer.addView(mtype1005,params1);

                            buildCPBL_TYPE1005(getContext(), mtype1005, info, null);
                            return;
                        }
                        case "1007": {

                            LinearLayout mtype1007 = new LinearLayout(getContext2(UiInfoAdapter.this));
                            mtype1007.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params1 =  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            mContentContainer.addView(mtype1007,params1);

                            buildCPBL_TYPE1007(getContext(), mtype1007, info, null);
                            return;
                        }

                        case "1901": {
                            {
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
                                        new ElementBuilder.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Parcelable data) {
                                                if (data instanceof Element) {
                                                    Element element = (Element) data;
                                                    ElementHandler.handle(getContext2(UiInfoAdapter.this), element);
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
                            ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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
                            ElementBuilder.buildMultiView(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info,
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

                                                        Intent intent = PlayerActivity.buildIntent(getContext2(UiInfoAdapter.this), element, true);
                                                        getContext2(UiInfoAdapter.this).startActivity(intent);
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
                                ElementBuilder.buildRentMovieGrid_ComingUp(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info);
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
                                                    olyMsgLayout.setBackground(ContextCompat.f(getContext2(UiInfoAdapter.this), R.drawable.paris_olympic_msg_background));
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
                                    medalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext2(UiInfoAdapter.this)));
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

                                    medalRecyclerView.l(onScrollListener);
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
                                            medalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext2(UiInfoAdapter.this)));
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

                                            medalRecyclerView.l(onScrollListener);
                                            medalRecyclerView.setAdapter(adapter);


                                        }
                                    });


                                }
                            });
                        }
                        //接續執行 340201
                        case "340201": {

                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                            ElementBuilder.buildTitle(getContext2(UiInfoAdapter.this), inflater, mContentContainer, info, null);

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
                                        medalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext2(UiInfoAdapter.this)));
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

                                        medalRecyclerView.l(onScrollListener);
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
                                                medalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext2(UiInfoAdapter.this)));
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

                                                medalRecyclerView.l(onScrollListener);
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
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                // Builders for the Olympic game rows live on the outer fragment
                                // and receive the container and menu info.
                                invokeBuildOlympicTWGameA(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
                            }



                        }
                        return;
                        case "3405": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                invokeBuildOlympicTWGameB(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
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

                            String baSeballGame = OttService.fetchHamiVideoText(getContext2(UiInfoAdapter.this), url);
                            LOG.d(baSeballGame);

                            // The fetched EPG text is logged and then given as is to the outer
                            // fragment's builder. Any parsing happens there.
                            getOuterFragment().buildOlympicTWGAME_C(getContext2(UiInfoAdapter.this), mContentContainer, baSeballGame);
                        }


                        return;
                        case "3409": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                invokeBuildOlympicTVSchedule3409(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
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
                            String baSeballGame = OttService.fetchHamiVideoText(getContext2(UiInfoAdapter.this), url);
                            LOG.d(baSeballGame);

                            getOuterFragment().buildOlympicTWGAME_C(getContext2(UiInfoAdapter.this), mContentContainer, baSeballGame);

                        }
                        return;
                        case "3411": {
                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                ElementBuilder.buildFeatureBanner(getContext2(UiInfoAdapter.this), inflater, mContentContainer, info, null);
                            }
                            return;

                        }
                        case "3412": {
                            // Score types "1" to "4" are requested before the layout exists, and
                            // the FIFA builder then fills a fresh vertical child layout.
                            String type1_1 = "1";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_1);

                            String type1_2 = "2";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_2);

                            String type1_3 = "3";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_3);

                            String type1_4 = "4";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_4);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(getContext2(UiInfoAdapter.this));
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildFIFA_TYPE3412(getContext(), mtype1_layout, info, null);
                        }
                        return;
                        case "3416": {

                            buildFIFA_Type3416(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                        }
                        return;
                        case "3417": {

                            buildFIFA_Type3417(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                        }
                        return;
                        case "3419": {

                            buildFIFA_Type3419(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                        }
                        return;
                        case "3420": {

                            buildFIFA_Type3420(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                        }
                        return;
                        case "3421": {
                            {
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info, null);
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
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info, null);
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
                                ElementBuilder.buildUiByType(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info, null);
                            }
                            return;
                        }
                        case "3424": {
                            {
                                ElementBuilder.buildBanner3424(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                            }

                        }
                        return;
                        case "3425": {
                            {
                                ElementBuilder.buildBanner3425(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                            }

                        }
                        return;
                        case "3426": {
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, info, new ElementBuilder.Callback() {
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
                                buildType_3427(getContext2(UiInfoAdapter.this), mContentContainer, info, null);
                            }
                        }
                        return;
                        case "93412": {

                            ImageView img = new ImageView(getContext2(UiInfoAdapter.this));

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

                            String imageUrl = OttService.getHamiVideoImage(getContext2(UiInfoAdapter.this), deviceType, info.getElements().get(0).getImageId());
                            Picasso.get().load(imageUrl).into(img);


                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    // The tap plays the first element's link in the intro video
                                    // activity, passed under the "videourl" extra.
                                    Intent intent = new Intent(getContext2(UiInfoAdapter.this), FifaIntroVideoActivity.class);
                                    intent.putExtra("videourl", info.getElements().get(0).getLink());
                                    startActivity(intent);

                                }
                            });


                        }
                        return;
                        case "340401": {

                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                invokeBuildOlympicTWGameA340401(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
                            }



                            return;
                        }
                        case "340501": {

                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                invokeBuildOlympicTWGameB(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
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

                            String baSeballGame = OttService.fetchHamiVideoText(getContext2(UiInfoAdapter.this), url);
                            LOG.d(baSeballGame);

                            getOuterFragment().buildOlympicTWGAME_C(getContext2(UiInfoAdapter.this), mContentContainer, baSeballGame);


                            return;
                        }
                        case "340901": {

                            LayoutInflater inflater = LayoutInflater.from(getContext2(UiInfoAdapter.this));
                             {
                                invokeBuildOlympicTVSchedule340901(getOuterFragment(), getContext2(UiInfoAdapter.this), inflater, mContentContainer, getMenuInfo(Category2Fragment.this), info);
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


                            String baSeballGame = OttService.fetchHamiVideoText(getContext2(UiInfoAdapter.this), url);
                            LOG.d(baSeballGame);

                            // WBC rows use buildWBCGAME_C on the outer fragment rather than the
                            // Olympic builder.
                            getOuterFragment().buildWBCGAME_C(getContext2(UiInfoAdapter.this), mContentContainer, baSeballGame);
                            return;
                        }
                        case "341201": {
                            // The WBC row requests WBC score types "1" to "4" and then builds into
                            // its own vertical child layout.
                            String type1_1 = "1";
                            OttService.getWbcScore(getContext2(UiInfoAdapter.this), type1_1);

                            String type1_2 = "2";
                            OttService.getWbcScore(getContext2(UiInfoAdapter.this), type1_2);

                            String type1_3 = "3";
                            OttService.getWbcScore(getContext2(UiInfoAdapter.this), type1_3);

                            String type1_4 = "4";
                            OttService.getWbcScore(getContext2(UiInfoAdapter.this), type1_4);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(getContext2(UiInfoAdapter.this));
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildWBC_TYPE341201(getContext(), mtype1_layout, info, null);
                        }
                        return;

                        case "341202": {

                            String type1_1 = "1";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_1);

                            String type1_2 = "2";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_2);

                            String type1_3 = "3";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_3);

                            String type1_4 = "4";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_4);

                            // Unlike 3412, this row requests five score types, "1" to "5", before
                            // building.
                            String type1_5 = "5";
                            OttService.getFifaScore(getContext2(UiInfoAdapter.this), type1_5);


                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            LinearLayout mtype1_layout = new LinearLayout(getContext2(UiInfoAdapter.this));
                            mtype1_layout.setOrientation(LinearLayout.VERTICAL);
                            mContentContainer.addView(mtype1_layout, params);


                            buildFIFA_TYPE341202(getContext(), mtype1_layout, info, null);
                        }
                        return;

                        // Any type not listed falls back to the generic builder with menu info,
                        // and there is no click handling of its own here.
                        default: {
                            ElementBuilder.buildUi(getContext2(UiInfoAdapter.this), mContentContainer, getMenuInfo(Category2Fragment.this), info);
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
                                                            String category = getMenuInfo(Category2Fragment.this).getName() + "|" + element.getTitle() + "|31";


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
    }
}
