/*
 * Shows a list of favorite products in a RecyclerView with two row kinds: product types "1" and
 * "2" get a VOD row, and every other type, including the -1 that getItemViewType returns for
 * unknown or unreadable types, gets a channel row. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must keep that same split, because onBindViewHolder casts the holder by type.
 * Each row loads its image with Picasso from a URL built by OttService.generateImage. A tap on the
 * row sends the product, as Gson JSON, to the play listener. A tap on the favorite button goes to
 * the delete listener, and the item leaves the shared list only when that listener calls
 * onComplete. VOD rows also build an episode-progress label from the product's series fields and
 * the server time.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is held as given, not copied, so removals made after a delete change the
     * caller's list too.
     */
    private List<FavoriteProduct> mDataSet;
    private Context context;
    private OnDeleteProductListener mDeleteListener;
    private OnPlayListener onPlayListener;

    public MyFavoriteAdapter(List<FavoriteProduct> myDataSet, Context context, OnDeleteProductListener onDeleteProduct, OnPlayListener onPlayListener) {
        mDataSet = myDataSet;
        this.context = context;
        this.mDeleteListener = onDeleteProduct;
        this.onPlayListener = onPlayListener;
    }

    public void bindFavoriteChannelHolder(final FavoriteProduct favoriteProduct, FavoriteChannelHolder holder) {
        holder.bindItem(favoriteProduct);
    }

    public void bindFavoriteVodHolder(final FavoriteProduct favoriteProduct, FavoriteVodHolder holder) {
        holder.bindItem(favoriteProduct);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    /**
     * Maps the type strings "1" to "4" to the same ints. Any other string, or a null product or
     * type that throws inside the try, gives -1. For example, type "7" returns -1, and
     * onCreateViewHolder then builds a channel row for it.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            String type = mDataSet.get(position).getProduct().getType();
            if (type.equals("1"))
                return 1;
            else if (type.equals("2"))
                return 2;
            else if (type.equals("3"))
                return 3;
            else if (type.equals("4"))
                return 4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder here was created for this position's view type, so the casts below match
        // onCreateViewHolder's split.
        final FavoriteProduct favoriteProduct = mDataSet.get(position);
        String type = favoriteProduct.getProduct().getType();
        // A null type fails both equals checks and takes the channel branch, which matches
        // getItemViewType mapping it to -1 and onCreateViewHolder giving -1 a channel layout.
        if (!"1".equals(type) && !"2".equals(type)) {
            bindFavoriteChannelHolder(favoriteProduct, (FavoriteChannelHolder) holder);
            return;
        }
        bindFavoriteVodHolder(favoriteProduct, (FavoriteVodHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 3, 4 and -1 all share the channel layout; only 1 and 2 get the VOD layout.
        if (viewType != 1 && viewType != 2) {
            return new FavoriteChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorite_channel, parent, false));
        }
        return new FavoriteVodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorite_vod, parent, false));
    }

    public class FavoriteChannelHolder extends RecyclerView.ViewHolder {
        public View view;
        public LinearLayout favorite_item_linearLayout;
        public TextView channel_name_text;
        public ImageView image;
        public ImageView btn_favorite;

        /**
         * The view lookups run once per holder and are reused each time RecyclerView recycles the
         * holder for another item.
         */
        public FavoriteChannelHolder(View view) {
            super(view);
            this.view = view;
            favorite_item_linearLayout = view.findViewById(R.id.favorite_item_linearLayout);
            channel_name_text = view.findViewById(R.id.channel_name_text);
            image = view.findViewById(R.id.image);
            btn_favorite = view.findViewById(R.id.btn_favorite);
        }

        public void bindItem(final FavoriteProduct favoriteProduct) {
            // Holders are recycled, so every piece of visual state is set again on each bind
            // rather than assumed from a fresh layout.
            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(favoriteProduct.getProduct().getImageId())) {
                // The is_tablet boolean resource picks the width argument passed to generateImage:
                // "2" on tablets, "1" otherwise.
                boolean isTablet = context.getResources().getBoolean(com.galvonex.ottPlayer.R.bool.is_tablet);
                String width = isTablet ? "2" : "1";
                String url = OttService.generateImage(context, width, favoriteProduct.getProduct().getImageId());
                Picasso.get()
                    .load(url)
                    .into(image);
            } else {
                // Cancelling first stops a Picasso load that is still pending for the item this
                // view showed before from filling it later; the bitmap is then cleared.
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
            }
            channel_name_text.setText(favoriteProduct.getProduct().getName());
            // The listener is replaced on every bind so that the click captures the current item,
            // not one bound earlier to this recycled view.
            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A new Gson serializes the product on each click. Any exception from
                        // serialization or from the listener is printed and swallowed, so the tap
                        // does nothing visible.
                        onPlayListener.onPlayProduct(context, new Gson().toJson(favoriteProduct.getProduct()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LOG.d("favoriteProduct: " + favoriteProduct);
                        // Removal waits for the delete listener to call onComplete; if it never
                        // does, the row stays. remove drops the first element equal to this item,
                        // and notifyDataSetChanged then redraws every row.
                        mDeleteListener.onDelete(
                            favoriteProduct.getProductId(),
                            new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    mDataSet.remove(favoriteProduct);
                                    MyFavoriteAdapter.this.notifyDataSetChanged();
                                }
                            }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class FavoriteVodHolder extends RecyclerView.ViewHolder {
        public View view;
        public LinearLayout favorite_item_linearLayout;
        public TextView program_name_text;
        public TextView volume_textView;
        public TextView off_sale_date_textview;
        public ImageView image;
        public ImageView btn_favorite;
        RelativeLayout parentallockmask;
        public FavoriteVodHolder(View view) {
            super(view);
            this.view = view;
            favorite_item_linearLayout = view.findViewById(R.id.favorite_item_linearLayout);
            program_name_text = view.findViewById(R.id.program_name_text);
            volume_textView = view.findViewById(R.id.volume_textView);
            off_sale_date_textview = view.findViewById(R.id.off_sale_date_textview);
            image = view.findViewById(R.id.image);
            btn_favorite = view.findViewById(R.id.btn_favorite);
            parentallockmask = view.findViewById(R.id.parentallockmask);
        }

        public void bindItem(final FavoriteProduct favoriteProduct) {
            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(favoriteProduct.getProduct().getImageId())) {
                boolean isTablet = context.getResources().getBoolean(com.galvonex.ottPlayer.R.bool.is_tablet);
                String width = isTablet ? "2" : "1";
                String url = OttService.generateImage(context, width, favoriteProduct.getProduct().getImageId());
                Picasso.get()
                    .load(url)
                    .into(image);
                // The parental lock mask is shown only when an image id is present.
                if (Utils.isParentalProductId(favoriteProduct.getProduct().getProductId())) {
                    parentallockmask.setVisibility(View.VISIBLE);
                } else {
                    parentallockmask.setVisibility(View.GONE);
                }
            } else {
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
                // With no image id the mask is always hidden, which also clears a mask left
                // visible by an earlier item.
                parentallockmask.setVisibility(View.GONE);
            }
            program_name_text.setText(favoriteProduct.getProduct().getName());
            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        onPlayListener.onPlayProduct(context, new Gson().toJson(favoriteProduct.getProduct()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LOG.d("favoriteProduct: " + favoriteProduct);
                        mDeleteListener.onDelete(
                            favoriteProduct.getProductId(),
                            new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    mDataSet.remove(favoriteProduct);
                                    MyFavoriteAdapter.this.notifyDataSetChanged();
                                }
                            }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Type "1" gets an empty episode label. The other type that reaches this holder, "2",
            // computes one below.
            if (favoriteProduct.getProduct().getType().equals("1")) {
                volume_textView.setText("");
            } else {
                try {
                    String comingSoon = "新集數即將更新";
                    String display;
                    // When seriesClientUpdate is "1", the label is derived on the client from
                    // vodLiteInfo. Otherwise it comes from the product's own series fields in the
                    // else branch.
                    if (favoriteProduct.getProduct().getSeriesClientUpdate().equals("1")) {
                        List<VodLite> tmpList = new ArrayList<>();
                        boolean hasDone = false;
                        // Keeps only episodes whose startTime has been reached. Server time is
                        // converted from milliseconds to seconds by dividing by 1000, so
                        // 1,700,000,000,500 ms becomes 1,700,000,000 and an episode starting at
                        // 1,700,000,001 is left out.
                        for (int i = 0; i < favoriteProduct.getProduct().getVodLiteInfo().size(); i++) {
                            if ((Utils.getServerDate().getTime() / 1000L) >= (favoriteProduct.getProduct().getVodLiteInfo().get(i).getStartTime())) {
                                tmpList.add(favoriteProduct.getProduct().getVodLiteInfo().get(i));

                                // hasDone turns true if any started episode has titleContainsDone
                                // set to "1".
                                if (favoriteProduct.getProduct().getVodLiteInfo().get(i).titleContainsDone.equals("1")) {
                                    hasDone = true;
                                }
                            }
                        }

                        if (hasDone) {
                            // The count is the size of the whole vodLiteInfo list, not only the
                            // started ones. With 10 entries of which 8 have started, one of them
                            // marked done, the pattern gets "10".
                            display = String.format(context.getString(R.string.series_pattern), "" + favoriteProduct.getProduct().getVodLiteInfo().size());
                        } else {
                            String displayVolume;
                            try {
                                // This is the displayVolume of the last started episode in list
                                // order. If no episode has started, the index is -1, the get
                                // throws, and the volume falls back to "".
                                displayVolume = tmpList.get(tmpList.size() - 1).displayVolume;
                            } catch (Exception e) {
                                e.printStackTrace();
                                displayVolume = "";
                            }
                            display = String.format(context.getString(R.string.series_pattern2), displayVolume);

                            // a failed speed-up check keeps the series text and skips the coming-up check
                            try {
                                // The speed-up check runs before the coming-up check, so when both
                                // flags are "1" the label ends empty, not with the coming-soon
                                // text.
                                if (favoriteProduct.getProduct().isSpeedup.equals("1")) {
                                    display = comingSoon;
                                }

                                if (favoriteProduct.getProduct().isComingUp.equals("1")) {
                                    display = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        volume_textView.setText(display);
                    } else {
                        // A finished series shows the content count in the first pattern; an
                        // unfinished one shows getDisplaySeries in the second pattern. The same
                        // speed-up and coming-up overrides then follow in the same order.
                        display = favoriteProduct.getProduct().isSeriesDone() ? String.format(context.getString(R.string.series_pattern), favoriteProduct.getProduct().getContentCount()) : String.format(context.getString(R.string.series_pattern2), favoriteProduct.getProduct().getDisplaySeries());
                        try {
                            if (favoriteProduct.getProduct().isSpeedup.equals("1")) {
                                display = comingSoon;
                            }

                            if (favoriteProduct.getProduct().isComingUp.equals("1")) {
                                display = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        volume_textView.setText(display);
                    }

                    try {
                        // The label is cleared only when it is exactly this fixed text; any other
                        // result, including the coming-soon text, is kept.
                        if (volume_textView.getText().toString().equals("更新至第集"))
                            volume_textView.setText("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The end time is appended raw after a fixed prefix for every VOD row, whatever the
            // type and whether or not the label code above failed.
            off_sale_date_textview.setText("下架日期  " + favoriteProduct.getProduct().getEndTime());
        }
    }
}
