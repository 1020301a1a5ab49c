/*
 * Lists orders in a RecyclerView with one cell per Order. Each cell shows the name, price,
 * pay-type and status texts, the purchase and expiry dates, and an image. Pay-type and status
 * labels are looked up in the JSON text held in App.staticDataUrl. Tapping a cell checks the
 * expiry and whether the product can still be bought, then builds a Product, serialises it with
 * Gson and hands it to the OnPlayListener; product types "3" and "4" first fetch channel info to
 * fill in contentPk and elements. The static helpers let the anonymous listeners reach the
 * adapter's private state.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.Order;
import com.galvonex.ottPlayer.menu.model.OrderitemInfo;
import com.galvonex.ottPlayer.model.EpgLite;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OneTimeMovieAdpter extends RecyclerView.Adapter<OneTimeMovieAdpter.ViewHolder> {

    /**
     * Used for resources, Toasts and playback. getChannelInfo casts it to RxAppCompatActivity, so
     * it must be one for channel products.
     */
    private Context mContext; //宣告一個Activity Context
    /**
     * Kept exactly as passed in, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    private List<Order> mDataSet;
    private OnPlayListener onPlayListener;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView tv_status,title_tv, price_tv, price_unit_tv, tv_paytype, price_unit_tv_extra, expire_date_tv, buy_date_tv;
        public ImageView img;


        /**
         * Looks up each sub-view once per inflated cell, so later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            tv_status = (TextView) view.findViewById(R.id.tv_status);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            tv_paytype = (TextView) view.findViewById(R.id.tv_paytype);
            price_tv = (TextView) view.findViewById(R.id.price_tv);
            price_unit_tv = (TextView) view.findViewById(R.id.price_unit_tv);
            price_unit_tv_extra = (TextView) view.findViewById(R.id.price_unit_tv_extra);


            expire_date_tv = (TextView) view.findViewById(R.id.expire_date_tv);
            buy_date_tv = (TextView) view.findViewById(R.id.buy_date_tv);
            img = (ImageView) view.findViewById(R.id.imageView);


        }
    }

    public OneTimeMovieAdpter(List<Order> DataSet, Context pContext, OnPlayListener onPlayListener) {

        mDataSet = DataSet;
        mContext = pContext;

        this.onPlayListener = onPlayListener;



    }


    @Override
    public OneTimeMovieAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.one_time_movie_cell, parent, false);


        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Order order = mDataSet.get(position);

        // Only the first OrderitemInfo is shown. If the list is null or empty this is null, and
        // the title and price are set to empty text.
        final OrderitemInfo orderitemInfo = (order.getOrderitemInfo() != null && order.getOrderitemInfo().size() > 0) ? order.getOrderitemInfo().get(0) : null;

        holder.title_tv.setText(orderitemInfo != null ? orderitemInfo.getProductName() : "");

        String price = orderitemInfo != null ? orderitemInfo.getFee() : "";

        holder.price_tv.setText(price);
        holder.price_unit_tv.setVisibility(View.VISIBLE);



        try{

            // Cleared first so that a recycled cell does not keep the previous order's pay type
            // when the lookup below throws.
            holder.tv_paytype.setText("");

            JSONObject obj = new JSONObject(App.staticDataUrl);

            // The label is looked up at staticData.data.authority, keyed by the order's authority.
            // A missing key or bad JSON throws, the exception is caught, and the text stays blank.
            holder.tv_paytype.setText(obj.getJSONObject("staticData").getJSONObject("data").getJSONObject("authority").getString(order.getAuthority()));
        }catch(Exception e){
            e.printStackTrace();
        }

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            Date date1 = myFormat.parse(order.getEtime());
            Date date2 = new Date();
            long diff = date1.getTime() - date2.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try{

            // Reset for the same reason as the pay type. With a null orderitemInfo, reading
            // authStatus throws inside the try, so the status stays blank.
            holder.tv_status.setText("");

            JSONObject obj = new JSONObject(App.staticDataUrl);

            holder.tv_status.setText(obj.getJSONObject("staticData").getJSONObject("orderitemInfo").getJSONObject("authStatus").getString(orderitemInfo.authStatus));
        }catch(Exception e){
            e.printStackTrace();
        }


        if (orderitemInfo != null) {
            // The colour is chosen by authStatus "0", "1" or "2"; any other value leaves the
            // colour the text view already had.
            if(orderitemInfo.authStatus.equals("0")){
                holder.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
            }else if(orderitemInfo.authStatus.equals("1")){

                holder.tv_status.setTextColor(Color.parseColor("#00FFC4"));
            }else if(orderitemInfo.authStatus.equals("2")){

                holder.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }


        holder.buy_date_tv.setText(order.getDisplayStime());
        holder.expire_date_tv.setText(order.getDisplayEtime());
        holder.expire_date_tv.setTextColor(Color.parseColor("#AAAAAA"));


        // The click listener captures this row's final order and orderitemInfo. When orderitemInfo
        // is null, a tap does nothing.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (orderitemInfo != null) {

                    SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {

                        // Playback is refused only when both conditions hold: the current time is
                        // after etime and the item is not purchasable. An etime still in the
                        // future, or a purchasable item, goes on to playback. If etime cannot be
                        // parsed, the exception is caught and playback also goes ahead.
                        Date date1 = myFormat.parse(order.getEtime());
                        Date date2 = new Date();
                        // 授權期限已過且產品已下架時不提供收視
                        if (date2.getTime() > date1.getTime() && !orderitemInfo.isPurchasable()) {
                            Toast.makeText(getAdapterContext(OneTimeMovieAdpter.this), "[" + orderitemInfo.getProductName() + "] 產品已下架，不再提供收視", Toast.LENGTH_SHORT).show();
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                    // Types "3" and "4" need channel info before playing. All other types build
                    // the Product straight from the order item.
                    if (orderitemInfo.getProductType().equals("3") || orderitemInfo.getProductType().equals("4")) {

                        // If getChannelInfo does not subscribe, because the context is not alive
                        // or no login is stored, this listener never fires and the tap has no
                        // effect.
                        fetchChannelInfo(OneTimeMovieAdpter.this, orderitemInfo.getProductId(), new OnNextListener<EpgLite>() {
                            @Override
                            public void onNext(EpgLite epgLite) {
                                try {

                                    Product product = new Product();
                                    product.setProductId(orderitemInfo.getProductId());
                                    // contentPk comes from the first element. Empty elements throw
                                    // here, the exception is caught, and nothing is played.
                                    product.setContentPk(epgLite.getUiInfo().getElements().get(0).getContentPk());
                                    product.setType(orderitemInfo.getProductType());
                                    product.setName(orderitemInfo.getProductName());
                                    product.setListPrice(orderitemInfo.getListPrice());
                                    product.setCategoryStyle(orderitemInfo.getCategoryStyle());
                                    product.setElements(epgLite.getUiInfo().getElements());
                                    getOnPlayListener(OneTimeMovieAdpter.this).onPlayProduct(getAdapterContext(OneTimeMovieAdpter.this), new Gson().toJson(product));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }else{




                        try {


                            // This Product carries no contentPk and no elements, only fields
                            // copied from the order item.
                            Product product = new Product();
                            product.setProductId(orderitemInfo.getProductId());
                            product.setType(orderitemInfo.getProductType());
                            product.setName(orderitemInfo.getProductName());
                            product.setListPrice(orderitemInfo.getListPrice());
                            product.setCategoryStyle(orderitemInfo.getCategoryStyle());
                            getOnPlayListener(OneTimeMovieAdpter.this).onPlayProduct(getAdapterContext(OneTimeMovieAdpter.this), new Gson().toJson(product));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }


                }


            }
        });

        if (orderitemInfo != null && !TextUtils.isEmpty(orderitemInfo.getImageId())) {


            // The is_tablet resource picks "2" or "1", and that value is passed as the first
            // argument to getHamiVideoImage.
            String imgUrl = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

            imgUrl = OttService.getHamiVideoImage(mContext, imgUrl, orderitemInfo.getImageId());
            Picasso.get().load(imgUrl).into(holder.img);
        } else {
            // Resource 0 clears the image, so a recycled cell does not keep the previous row's
            // picture when there is no image id.
            holder.img.setImageResource(0);
        }


    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Used by fetchChannelInfo. The request is bound to the activity lifecycle, so it is dropped
     * when the activity is destroyed. The listener receives the EpgLite after the progress
     * subscriber's own onNext.
     */
    private void getChannelInfo(String channelId, final OnNextListener<EpgLite> listener) {
        final RxAppCompatActivity activity = (RxAppCompatActivity) mContext;
        if (Availability.isActivityAlive(activity) && AccountManager.getLogin(mContext) != null) {
            RxHelper.observeAvailability(mContext)
                    .compose(activity.bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getChannelInfo(mContext, channelId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<EpgLite>(mContext, "getEpgLite") {
                        @Override
                        public void onNext(EpgLite epgLite) {
                            super.onNext(epgLite);
                            if (listener != null) {
                                listener.onNext(epgLite);
                            }
                        }
                    });
        }
    }

    /**
     * Static accessor so the anonymous click and Rx listeners can reach the private context
     * through an explicit adapter reference.
     */
    public static Context getAdapterContext(OneTimeMovieAdpter pAdpter) {
        return pAdpter.mContext;
    }

    public static void fetchChannelInfo(OneTimeMovieAdpter pAdpter, String channelId, OnNextListener listener) {
        pAdpter.getChannelInfo(channelId, listener);
    }

    public static OnPlayListener getOnPlayListener(OneTimeMovieAdpter pAdpter) {
        return pAdpter.onPlayListener;
    }
}
