/*
 * Shows a RecyclerView list of ParentalProduct items, using a VOD row layout for product types "1"
 * and "2" and a channel row layout for every other type. getItemViewType turns the type string
 * into the viewType that onCreateViewHolder uses to pick a holder, and onBindViewHolder reads the
 * same string again to choose its cast, so the two mappings must stay in step. Each holder loads
 * an image with Picasso. A row tap sends the product info to onPlayListener as Gson JSON. The
 * button asks mDeleteListener to delete the product, and its completion callback removes the item
 * from the list this adapter shares with its caller. VOD rows also compute an episode-progress
 * text and an off-sale date label.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.model.ParentalProduct;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyParentalControlAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Holds the caller's list by reference, since the constructor only assigns it. Deletions made
     * here change the caller's list, and changes the caller makes need a notify call before the
     * view reflects them.
     */
    private List<ParentalProduct> mDataSet;
    private OnPlayListener onPlayListener;

    private OnDeleteProductListener mDeleteListener;

    public MyParentalControlAdapter(List<ParentalProduct> favoriteProducts, Context context, OnDeleteProductListener mDeleteListener, OnPlayListener onPlayListener) {
        mDataSet = favoriteProducts;
        this.context = context;
        this.mDeleteListener = mDeleteListener;
        this.onPlayListener = onPlayListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getType() is dereferenced without a check, so a product whose info or type is null
        // throws here.
        ParentalProduct favoriteProduct = mDataSet.get(position);
        String type = favoriteProduct.getProductInfo().getType();

        // Types "1" and "2" get the VOD cast, and everything else gets the channel cast. This
        // matches onCreateViewHolder, where viewTypes 1 and 2 build a FavoriteVodHolder. If the
        // two tests drift apart, the cast throws ClassCastException.
        if (type.equals("1") || type.equals("2"))
            bindFavoriteVodHolder(favoriteProduct, (FavoriteVodHolder) holder);
        else
            bindFavoriteChannelHolder(favoriteProduct, (FavoriteChannelHolder) holder);
    }

    public void bindFavoriteVodHolder(ParentalProduct favoriteProduct, FavoriteVodHolder holder) {
        holder.bindItem(favoriteProduct);
    }

    public void bindFavoriteChannelHolder(ParentalProduct favoriteProduct, FavoriteChannelHolder holder) {
        holder.bindItem(favoriteProduct);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewTypes 3, 4 and the -1 fallback all share the channel layout.
        if (viewType == 1 || viewType == 2)
            return new FavoriteVodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_parental_vod, parent, false));
        else
            return new FavoriteChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorite_channel, parent, false));
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Maps "1" to "4" onto the same integers and any other string onto -1. For example, type
        // "3" gives 3, which onCreateViewHolder turns into a channel holder.
        String type = mDataSet.get(position).getProductInfo().getType();
        if (type.equals("1"))
            return 1;
        else if (type.equals("2"))
            return 2;
        else if (type.equals("3"))
            return 3;
        else if (type.equals("4"))
            return 4;
        else
            return -1;
    }

    public class FavoriteChannelHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView channel_name_text;
        public ImageView image;
        public LinearLayout favorite_item_linearLayout;
        public ImageView btn_favorite;

        public FavoriteChannelHolder(View v) {
            super(v);

            view = v;

            favorite_item_linearLayout = (LinearLayout) view.findViewById(com.galvonex.ottPlayer.menu.R.id.favorite_item_linearLayout);

            channel_name_text = (TextView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.channel_name_text);

            image = (ImageView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.image);

            btn_favorite = (ImageView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.btn_favorite);

        }

        public void bindItem(final ParentalProduct favoriteProduct) {


            image.setVisibility(View.VISIBLE);
            // A non-empty image id builds a URL through OttService. The size argument is "2" when
            // the is_tablet resource flag is true and "1" otherwise.
            if (!TextUtils.isEmpty(favoriteProduct.getProductInfo().getImageId())) {

                String imageSize = null;
                boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
                if (isTablet) {
                    imageSize = "2";
                } else {
                    imageSize = "1";
                }
                String imagePath = OttService.buildHamiVideoImagePath(context, imageSize, favoriteProduct.getProductInfo().getImageId());
                Picasso.get().load(imagePath).into(image);
            } else {
                // With no image id, the pending Picasso request on this recycled ImageView is
                // cancelled so an earlier row's image cannot arrive late, and the bitmap is
                // cleared.
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
            }

            channel_name_text.setText(favoriteProduct.getProductInfo().getName());

            // The listener is replaced on every bind and captures this bind's product, so a
            // recycled row always plays its current item. Any exception from the play call is
            // printed and swallowed.
            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        onPlayListener.onPlayProduct(context, new Gson().toJson(favoriteProduct.getProductInfo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btn_favorite.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                        LOG.d("favoriteProduct: " + favoriteProduct);


                        // Deletion is keyed by product id. The row disappears only when the
                        // listener calls onComplete, and List.remove(Object) then drops the first
                        // element equal to the captured product. notifyDataSetChanged redraws the
                        // whole list rather than one position.
                        mDeleteListener.onDelete(favoriteProduct.getProductId(), new OnCompleteListener() {

                            @Override
                            public void onComplete() {

                                mDataSet.remove(favoriteProduct);
                                notifyDataSetChanged();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Row for type "1" and "2" products. It adds episode-progress and off-sale labels to the
     * image, name and delete behaviour that the channel row also has.
     */
    public class FavoriteVodHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView program_name_text;
        public TextView off_sale_date_textview;
        public TextView volume_textView;
        public ImageView image;
        public LinearLayout favorite_item_linearLayout;
        public ImageView btn_favorite;

        public FavoriteVodHolder(View v) {
            super(v);

            view = v;
            favorite_item_linearLayout = (LinearLayout) view.findViewById(com.galvonex.ottPlayer.menu.R.id.favorite_item_linearLayout);
            program_name_text = (TextView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.program_name_text);
            volume_textView = (TextView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.volume_textView);
            off_sale_date_textview = (TextView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.off_sale_date_textview);
            image = (ImageView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.image);
            btn_favorite = (ImageView) view.findViewById(com.galvonex.ottPlayer.menu.R.id.btn_favorite);

        }

        public void bindItem(final ParentalProduct favoriteProduct) {

            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(favoriteProduct.getProductInfo().getImageId())) {

                String imageSize = null;
                boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
                if (isTablet) {
                    imageSize = "2";
                } else {
                    imageSize = "1";
                }
                String imagePath = OttService.buildHamiVideoImagePath(context, imageSize, favoriteProduct.getProductInfo().getImageId());
                Picasso.get().load(imagePath).into(image);
            } else {
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
            }

            program_name_text.setText(favoriteProduct.getProductInfo().getName());

            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {
                        onPlayListener.onPlayProduct(context, new Gson().toJson(favoriteProduct.getProductInfo()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            btn_favorite.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    try {

                        LOG.d("favoriteProduct: " + favoriteProduct);


                        // Same removal path as the channel row: the item is removed from the
                        // shared list only inside onComplete, followed by a full redraw.
                        mDeleteListener.onDelete(favoriteProduct.getProductId(), new OnCompleteListener() {

                            @Override
                            public void onComplete() {

                                mDataSet.remove(favoriteProduct);
                                notifyDataSetChanged();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Type "1" clears the volume label. Given how holders are chosen in onBindViewHolder,
            // the else branch only runs for type "2".
            if (favoriteProduct.getProductInfo().getType().equals("1"))
                volume_textView.setText("");
            else {
                try {

                    // A series client-update flag of "1" computes progress from the episode list
                    // here; any other value uses the counts the server already provides. Any
                    // exception inside this try skips the setText below and leaves the label as
                    // the previous bind left it.
                    boolean clientUpdate = favoriteProduct.getProductInfo().getSeriesClientUpdate().equals("1");
                    // This placeholder survives only when isSpeedup is "1" and isComingUp is not
                    // "1".
                    String volumeText = "新集數即將更新";

                    if (clientUpdate) {

                        int formatSeriesDoneCount = 0;
                        List<VodLite> availableItems = new ArrayList<>();
                        // An episode counts as available when its startTime, in seconds, is at or
                        // before server time, which is converted from milliseconds. For example, a
                        // server time of 1,700,000,000,500 ms gives 1,700,000,000 s, so an episode
                        // starting at 1,700,000,000 counts. Any available episode whose
                        // titleContainsDone is "1" sets the flag.
                        for (int i = 0; i < favoriteProduct.getProductInfo().getVodLiteInfo().size(); i++) {

                            if (Utils.getServerDate().getTime() / 1000 >= favoriteProduct.getProductInfo().getVodLiteInfo().get(i).getStartTime()) {
                                availableItems.add(favoriteProduct.getProductInfo().getVodLiteInfo().get(i));
                                if (favoriteProduct.getProductInfo().getVodLiteInfo().get(i).titleContainsDone.equals("1")) {
                                    formatSeriesDoneCount = 1;
                                }
                            }
                        }

                        if (formatSeriesDoneCount == 1) {
                            // The count comes from every entry in the episode list, not only the
                            // available ones. With 20 entries of which 18 are available, the text
                            // is formatted with 20.
                            volumeText = String.format(context.getString(com.galvonex.ottPlayer.menu.R.string.series_pattern), favoriteProduct.getProductInfo().getVodLiteInfo().size() + "");
                        } else {
                            String displaySeries = "";
                            try {
                                // Takes the displayVolume of the last available episode. When none
                                // are available, get(-1) throws, the exception is caught, and
                                // displaySeries stays empty.
                                displaySeries = availableItems.get(availableItems.size() - 1).displayVolume;
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            String seriesText = String.format(context.getString(com.galvonex.ottPlayer.menu.R.string.series_pattern2), displaySeries);

                            // a failing speed-up check falls back to the series text and skips the coming-up check
                            try {
                                // If isSpeedup is not "1", the series text replaces the
                                // placeholder.
                                if (!favoriteProduct.getProductInfo().isSpeedup.equals("1"))
                                    volumeText = seriesText;

                                // isComingUp "1" blanks the label and overrides whichever text was
                                // chosen above.
                                try {
                                    //同集但尚未上架的
                                    if (favoriteProduct.getProductInfo().isComingUp.equals("1"))
                                        volumeText = "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                volumeText = seriesText;
                                e.printStackTrace();
                            }

                        }

                    } else {
                        String seriesText;
                        // With server-side counts, a finished series shows the content count and
                        // an ongoing one shows the display series, through the same two format
                        // patterns as the client branch.
                        if (favoriteProduct.getProductInfo().isSeriesDone())
                            seriesText = String.format(context.getString(com.galvonex.ottPlayer.menu.R.string.series_pattern), favoriteProduct.getProductInfo().getContentCount());
                        else
                            seriesText = String.format(context.getString(com.galvonex.ottPlayer.menu.R.string.series_pattern2), favoriteProduct.getProductInfo().getDisplaySeries());

                        // a failing speed-up check falls back to the series text and skips the coming-up check
                        try {
                            if (!favoriteProduct.getProductInfo().isSpeedup.equals("1"))
                                volumeText = seriesText;

                            try {
                                //同集但尚未上架的
                                if (favoriteProduct.getProductInfo().isComingUp.equals("1"))
                                    volumeText = "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            volumeText = seriesText;
                            e.printStackTrace();
                        }
                    }

                    volume_textView.setText(volumeText);


                    // The rendered text, not volumeText, is compared with a fixed literal, and the
                    // label is cleared on an exact match.
                    if (volume_textView.getText().toString().equals("更新至第集"))
                        volume_textView.setText("");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Runs for every VOD row, including type "1" and rows where the volume block threw.
            // getEndTime() is concatenated as returned.
            off_sale_date_textview.setText("下架日期  " + favoriteProduct.getProductInfo().getEndTime());
        }
    }
}
