package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.MessageTag;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment that builds category pages: a recycler of UI infos plus hand-built event sections added
 * to a given container.
 */
public class Category2Fragment extends BaseFragment{
    @BindView(R.id.scrollview)
    public RecyclerView mRecyclerView;
    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;

    private UiInfoAdapter mUiInfoAdapter;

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
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(
                        mContext
                        ,OttService.getMessageTagList(mContext, group_name,trending_keyword)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "GET_MESSAGE_TAG_LIST") {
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

                            SubscribeRecyclerAdapter martRecycleView = new SubscribeRecyclerAdapter(mContext, messageTags);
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
                        if (!((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, count)).getType().equals("26")) {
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
                        for(int i=0;i<((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, mUiInfoAdapter.getItemCount()-1)).getElements().size();i++){
                            if(Utils.getServerDate().getTime()/1000 >= Long.parseLong(((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, mUiInfoAdapter.getItemCount()-1)).getElements().get(i).getStartTime())
                                    && Utils.getServerDate().getTime()/1000 <= Long.parseLong(((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, mUiInfoAdapter.getItemCount()-1)).getElements().get(i).getEndTime())){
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
                                    ((UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, mUiInfoAdapter.getItemCount() - 1)).getElements().add(futureElements.get(j));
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
}
