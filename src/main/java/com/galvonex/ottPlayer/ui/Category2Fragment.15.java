package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.MessageTag;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import org.json.JSONObject;

public class Category2Fragment extends BaseFragment {

    @BindView(R.id.progress)
    View mProgressView;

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
                            .m(RxHelper.gateOnNetwork(mContext,
                                    OttService.deleteMessageSubscriptionWithDelay(mContext, AccountManager.getSessionId2(mContext),messageTag.messageTagId)
                                    )
                            )
                            .x(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyMessageSubscription") {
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
                        .m(RxHelper.gateOnNetwork(mContext,OttService.setMessageSubscription(mContext,
                        AccountManager.getSessionId2(mContext),"2",messageTag.messageTagId,"2")))
                        .x(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyMessageSubscription") {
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
