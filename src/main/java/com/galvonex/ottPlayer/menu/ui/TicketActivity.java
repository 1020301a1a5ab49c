/*
 * Shows the signed-in user's voucher tickets in three groups chosen by list position: index 0
 * unused, index 1 used and index 2 expired, going by their header labels. onCreate shows a
 * progress dialog, then getTicket requests the list through OttService wrapped in RxHelper. The
 * subscriber's callbacks dismiss the dialog and pass the result to setRecyclerView, which fills
 * phone list views or two-column tablet grids with one ListViewAdapter per group. Row taps go to
 * the static OnSelectListener, which callers register through setOnSelectListener.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.WrapTicketDetail;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.menu.util.ExpandedListView;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TicketActivity extends BaseActivity {

    private Activity activity = this;

    Toolbar mToolbar;
    TextView bar_text_tv;
    TextView cancel_tv;
    ImageView back_arrow_imageView;
    RecyclerView discount_recyclerview;

    private ProgressDialog progressDialog;
    /**
     * Held statically, so it is shared by every instance of the activity. Row clicks in groups 0
     * and 1 call it directly, so it has to be registered before the list is shown, or a tap throws
     * NullPointerException.
     */
    public static OnSelectListener mOnSelectListener;

    public static void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * setup receives an empty string when an unused ticket is tapped, just before the activity
     * finishes. godetail receives the productId of a tapped used ticket.
     */
    public interface OnSelectListener {
        void setup(String s);
        void godetail(String productid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        Utils.adjustStatusBarOverlay(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        bar_text_tv = (TextView) findViewById(R.id.bar_text_tv);
        cancel_tv = (TextView) findViewById(R.id.right_tv);
        back_arrow_imageView = (ImageView) findViewById(R.id.back_arrow_imageView);
        discount_recyclerview = (RecyclerView) findViewById(R.id.discount_recyclerview);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.download_message));
        progressDialog.show();

        // initData starts the ticket request, whose callbacks dismiss the progress dialog created
        // just above.
        initData();
        buildViews();
    }

    @Override
    public void onDestroy() {
        // The request may still be running when the activity closes, so the dialog is dismissed
        // here to keep it from outliving its window.
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    public void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        initStatusBar();
        bar_text_tv.setText("單片抵用券");

        // The flag comes from a boolean resource, so it follows the resource qualifiers. With
        // is_tablet false the type is "1", the phone image is shown and the pad image is hidden.
        String mDeviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";//1=phone, 2=pad 根據不同的螢幕尺寸的判斷

        ImageView imageView_phone = (ImageView)findViewById(R.id.imageView_phone);
        ImageView imageView_pad = (ImageView)findViewById(R.id.imageView_pad);

        if(mDeviceType.equals("1")){
            imageView_phone.setVisibility(View.VISIBLE);
            imageView_pad.setVisibility(View.GONE);
        }else{
            imageView_phone.setVisibility(View.GONE);
            imageView_pad.setVisibility(View.VISIBLE);
        }

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Hides the ticket scroll view first, so it reappears only after setRecyclerView fills it. The
     * request runs only when Availability.activity passes and a non-empty session id is stored.
     * Otherwise control reaches the final dismiss, so the dialog from onCreate does not stay up.
     */
    public void getTicket(){
        (findViewById(R.id.svticket)).setVisibility(View.GONE);
        if (Availability.activity(this)) {
            final String sessionId = AccountManager.getSessionId(getApplicationContext());
            if (! TextUtils.isEmpty(sessionId)) {
                // The kind string is passed unchanged to OttService.getMyTicket as one
                // comma-separated value.
                final String kind = "8,81,84";
                // bindToLifecycle ties the subscription to this activity's lifecycle, so callbacks
                // stop once the activity is destroyed. applyIfAvailable decides whether the ticket
                // request follows the network check.
                RxHelper.network(activity)
                        .compose(this.bindToLifecycle())
                        .flatMap(RxHelper.applyIfAvailable(activity, OttService.getMyTicket(activity, sessionId, kind)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<WrapTicketDetail>>(activity) {
                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Without a network no request is made and only this callback runs.
                                Dialog p = progressDialog;
                                if (p != null) p.dismiss();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // setRecyclerView is not reached on error, so the scroll view
                                // hidden at the start of getTicket stays hidden.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onNext(List<WrapTicketDetail> wrapticketdetailList) {
                                super.onNext(wrapticketdetailList);

                                // The list is rendered before the dialog closes. setRecyclerView
                                // catches its own exceptions, so a malformed list still reaches
                                // the dismiss below.
                                setRecyclerView(wrapticketdetailList);

                                Dialog p = progressDialog;
                                if (p != null) p.dismiss();
                            }
                        });
                // Returning here leaves dismissal to the subscriber callbacks, so the dialog is
                // not closed before the response arrives.
                return;
            }
        }
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void initData() {
        getTicket();
    }

    /**
     * Expects at least three WrapTicketDetail entries, read at index 0, 1 and 2. A shorter list
     * makes get throw IndexOutOfBoundsException, and the catch then keeps the scroll view hidden.
     * If all three detail lists are empty, it returns early and the scroll view stays hidden from
     * getTicket.
     */
    public void setRecyclerView(List<WrapTicketDetail> wrapticketdetailList){

        LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll2);
        LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll3);

        ExpandedListView mListView1 = (ExpandedListView) findViewById(R.id.list1);
        ExpandedListView mListView2 = (ExpandedListView) findViewById(R.id.list2);
        ExpandedListView mListView3 = (ExpandedListView) findViewById(R.id.list3);

        ExpandedGridView egv1 = (ExpandedGridView) findViewById(R.id.glist1);
        ExpandedGridView egv2 = (ExpandedGridView) findViewById(R.id.glist2);
        ExpandedGridView egv3 = (ExpandedGridView) findViewById(R.id.glist3);

        try {
            if(wrapticketdetailList.get(0).details.size() <= 0 && wrapticketdetailList.get(1).details.size() <= 0 && wrapticketdetailList.get(2).details.size() <= 0){
                return;
            }else{
                ListViewAdapter listViewAdapter1 = new ListViewAdapter(TicketActivity.this, wrapticketdetailList.get(0), 0);
                ListViewAdapter listViewAdapter2 = new ListViewAdapter(TicketActivity.this, wrapticketdetailList.get(1), 1);
                ListViewAdapter listViewAdapter3 = new ListViewAdapter(TicketActivity.this, wrapticketdetailList.get(2), 2);

                // Each group's section shows only when its details list is non-empty. Its header
                // prints the counts field, which is a separate value from that size; counts 3
                // gives the label 未使用(3).
                if(wrapticketdetailList.get(0).details.size() > 0) ll1.setVisibility(View.VISIBLE);
                else  ll1.setVisibility(View.GONE);
                TextView tv1_1 = (TextView) findViewById(R.id.tv1_1);
                tv1_1.setText("未使用(" + wrapticketdetailList.get(0).counts + ")");

                if(wrapticketdetailList.get(1).details.size() > 0) ll2.setVisibility(View.VISIBLE);
                else  ll2.setVisibility(View.GONE);
                TextView tv2_1 = (TextView) findViewById(R.id.tv2_1);
                tv2_1.setText("已使用(" + wrapticketdetailList.get(1).counts + ")");


                if(wrapticketdetailList.get(2).details.size() > 0) ll3.setVisibility(View.VISIBLE);
                else  ll3.setVisibility(View.GONE);
                TextView tv3_1 = (TextView) findViewById(R.id.tv3_1);
                tv3_1.setText("已過期(" + wrapticketdetailList.get(2).counts + ")");

                // The same resource check as in buildViews picks the widget set. Phones use the
                // expanded list views without dividers, tablets use the expanded grids with two
                // columns, and the other set is hidden. Both sets get the same adapters, so the
                // row layout is shared.
                String mDeviceType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";//1=phone, 2=pad

                if(mDeviceType.equals("1")){
                    //EXPANDED GRIDVIEW
                    egv1.setVisibility(View.GONE);
                    egv2.setVisibility(View.GONE);
                    egv3.setVisibility(View.GONE);

                    //NORMAL LISTVIEW
                    mListView1.setDivider(null);
                    mListView2.setDivider(null);
                    mListView3.setDivider(null);
                    mListView1.setDividerHeight(0);
                    mListView2.setDividerHeight(0);
                    mListView3.setDividerHeight(0);

                    mListView1.setAdapter(listViewAdapter1);
                    mListView2.setAdapter(listViewAdapter2);
                    mListView3.setAdapter(listViewAdapter3);

                }else{
                    //NORMAL LISTVIEW
                    mListView1.setVisibility(View.GONE);
                    mListView2.setVisibility(View.GONE);
                    mListView3.setVisibility(View.GONE);

                    //EXPANDED GRIDVIEW
                    egv1.setNumColumns(2);
                    egv2.setNumColumns(2);
                    egv3.setNumColumns(2);
                    egv1.setExpanded(true);
                    egv2.setExpanded(true);
                    egv3.setExpanded(true);

                    egv1.setAdapter(listViewAdapter1);
                    egv2.setAdapter(listViewAdapter2);
                    egv3.setAdapter(listViewAdapter3);

                }

                (findViewById(R.id.svticket)).setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            (findViewById(R.id.svticket)).setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Binds one group's details to rows. adaptertype is the group index from setRecyclerView and
     * selects labels and click behaviour in getView; 0 and 1 have their own branches, and any
     * other value falls into the last one.
     */
    public class ListViewAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        WrapTicketDetail wrapticketdetail;
        int adaptertype = 0;

        public ListViewAdapter(Context context, WrapTicketDetail wrapticketdetail, int adaptertype) {
            mContext = context;
            inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.wrapticketdetail = wrapticketdetail;
            this.adaptertype = adaptertype;
        }

        @Override
        public int getCount() {
            return wrapticketdetail.details.size();
        }

        /**
         * Rows are bound by position in getView, so the position itself serves as both item and
         * id.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            final ListviewItemHolder holder;

            // Rows are recycled through a ListviewItemHolder stored in the view tag, so the five
            // TextView lookups happen only when a new row is inflated.
            if (view == null) {
                view = inflater.inflate(
                        R.layout.list_item_ticketdetail, null
                );

                holder = new ListviewItemHolder();

                holder.tv1 = (TextView) view
                        .findViewById(R.id.tv1);
                holder.tv2 = (TextView) view
                        .findViewById(R.id.tv2);

                holder.tv3 = (TextView) view
                        .findViewById(R.id.tv3);

                holder.tv4 = (TextView) view
                        .findViewById(R.id.tv4);

                holder.tv5 = (TextView) view
                        .findViewById(R.id.tv5);

                view.setTag(holder);

            } else {

                holder = (ListviewItemHolder) view.getTag();
            }

            // Defaults are written first and then partly overwritten for each group. tv3 keeps
            // projectName and tv2 stays invisible in every group. Recycled rows keep their old
            // listener, so each branch sets or clears the click listener itself.
            holder.tv1.setText("單片抵用券" + wrapticketdetail.details.get(pos).productName);
            holder.tv2.setText("優惠代碼");
            holder.tv2.setVisibility(View.INVISIBLE);
            holder.tv3.setText(wrapticketdetail.details.get(pos).projectName);
            holder.tv4.setText("有效期至：" + wrapticketdetail.details.get(pos).consumptionTime);

            // Unused tickets show endTime. A tap reports setup with an empty string and then
            // closes the activity.
            if(adaptertype == 0) {
                holder.tv1.setText("單片抵用券");
                holder.tv4.setText("有效期至：" + wrapticketdetail.details.get(pos).endTime);
                holder.tv5.setText("立\n即\n使\n用");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mOnSelectListener.setup("");
                        finish();
                    }
                });
            }else if(adaptertype == 1){
                // Used tickets show authEndTime, and a tap opens the product's detail through
                // godetail with its productId.
                holder.tv1.setText(wrapticketdetail.details.get(pos).productName);
                holder.tv4.setText("觀賞到期期限：" + wrapticketdetail.details.get(pos).authEndTime);
                holder.tv5.setText("繼\n續\n觀\n看");
                holder.tv5.setTextColor(Color.parseColor("#000000"));

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        mOnSelectListener.godetail(wrapticketdetail.details.get(pos).productId);
                    }
                });

                // Both times are parsed with the same pattern in the default time zone. When
                // currentTime is strictly later than authEndTime, the row is marked used in grey
                // and loses its listener; for example, authEndTime one second before currentTime
                // gives date2 greater than date1, so the click is removed. Equal times keep the
                // row clickable. A parse failure leaves the earlier label and listener in place.
                DateFormat mdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try{
                    Date date1 = mdf.parse(wrapticketdetail.details.get(pos).authEndTime);
                    Date date2 = mdf.parse(wrapticketdetail.details.get(pos).currentTime);
                    if (date2.getTime() > date1.getTime()) {
                        holder.tv5.setText("已\n使\n用");
                        holder.tv5.setTextColor(Color.parseColor("#666666"));
                        view.setOnClickListener(null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // Every group index other than 0 and 1 is shown as expired: endTime is displayed
                // and the row has no click action.
                holder.tv1.setText("單片抵用券");
                holder.tv4.setText("有效期至：" + wrapticketdetail.details.get(pos).endTime);
                holder.tv5.setText("已\n過\n期");
                view.setOnClickListener(null);
            }

            return view;
        }

        public class ListviewItemHolder {

            TextView tv1;
            TextView tv2;
            TextView tv3;
            TextView tv4;
            TextView tv5;
        }
    }
}
