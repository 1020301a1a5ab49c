/*
 * Shows a list of PlayingRecord entries in a RecyclerView, choosing one of two row layouts from
 * the product's type string. getItemViewType, onCreateViewHolder and onBindViewHolder must agree
 * on that mapping: types "1" and "2" get the vod row and FavoriteVodHolder, and every other type,
 * including the -1 returned for unknown codes, gets the channel row and FavoriteChannelHolder.
 * Each holder fills its views from the record, loads the product image with Picasso and wires two
 * clicks. A row click passes the product as JSON to the play listener, and the button asks the
 * delete listener to remove the record, then drops it from the shared list and redraws.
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

import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.PlayingRecord;
import com.galvonex.ottPlayer.menu.model.VodLite;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewHistory2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnPlayListener onPlayListener;

    /**
     * Held by reference from the caller, so a delete removes the record from the caller's own list
     * object, and getItemCount reads its live size.
     */
    private List<PlayingRecord> mDataSet;
    private Context context;
    private OnDeleteProductListener mDeleteListener;

    public ViewHistory2Adapter(List<PlayingRecord> mDataSet, Context context, OnDeleteProductListener deleteListener, OnPlayListener onPlayListener) {
        this.mDataSet = mDataSet;
        this.context = context;
        this.mDeleteListener = deleteListener;
        this.onPlayListener = onPlayListener;

    }

    public void bindFavoriteChannelHolder(final PlayingRecord favoriteProduct, FavoriteChannelHolder holder) {

        holder.bindItem(favoriteProduct);

    }

    public void bindFavoriteVodHolder(final PlayingRecord favoriteProduct, FavoriteVodHolder holder) {

        holder.bindItem(favoriteProduct);

    }

    @Override
    public int getItemCount() {
        return mDataSet.size();

    }

    @Override
    public int getItemViewType(int position) {
        PlayingRecord favoriteProduct = mDataSet.get(position);
        // A null type string throws here, just as it would in onBindViewHolder; codes other than
        // "1" to "4" fall through to -1, which onCreateViewHolder handles like any non-vod type.
        String type = favoriteProduct.getProduct().getType();
        if (type.equals("1"))
            return 1;
        if (type.equals("2"))
            return 2;
        if (type.equals("3"))
            return 3;
        if (type.equals("4"))
            return 4;
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayingRecord favoriteProduct = mDataSet.get(position);

        String type = favoriteProduct.getProduct().getType();

        // The cast must match the holder built for this position's view type; it holds because
        // this test splits on "1"/"2" exactly as onCreateViewHolder does.
        if (type.equals("1") || type.equals("2")) {
            bindFavoriteVodHolder(favoriteProduct, (FavoriteVodHolder) holder);
        } else {
            bindFavoriteChannelHolder(favoriteProduct, (FavoriteChannelHolder) holder);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;


        if (viewType == 1 || viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_viewhistory_vod, parent, false);
            return new FavoriteVodHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_viewhistory_channel, parent, false);
            return new FavoriteChannelHolder(view);

        }

    }

    /**
     * Row for types "1" and "2"; as an inner class it reads the adapter's context, listeners and
     * list directly.
     */
    public class FavoriteVodHolder extends RecyclerView.ViewHolder {
        RelativeLayout parentallockmask;
        public TextView program_name_text, volume_textView, off_sale_date_textview;
        public ImageView image, btn_favorite;
        public LinearLayout favorite_item_linearLayout;
        public View view;

        public FavoriteVodHolder(View view) {
            super(view);
            this.view = view;
            favorite_item_linearLayout = (LinearLayout) view.findViewById(R.id.favorite_item_linearLayout);
            program_name_text = (TextView) view.findViewById(R.id.program_name_text);
            volume_textView = (TextView) view.findViewById(R.id.volume_textView);
            off_sale_date_textview = (TextView) view.findViewById(R.id.off_sale_date_textview);
            image = (ImageView) view.findViewById(R.id.image);
            btn_favorite = (ImageView) view.findViewById(R.id.btn_favorite);
            parentallockmask = (RelativeLayout) view.findViewById(R.id.parentallockmask);
        }

        /**
         * Runs on every bind, including recycled rows, so each view it touches is set in every
         * branch, and click listeners are replaced so they capture the current record rather than
         * one shown earlier.
         */
        public void bindItem(final PlayingRecord favoriteProduct) {
            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(favoriteProduct.getProduct().getImageId())) {
                String size;
                // Tablets request image size "2" and other devices "1"; OttService combines that
                // with the image id to build the URL.
                boolean isTablet = context.getResources().getBoolean(com.galvonex.ottPlayer.R.bool.is_tablet);
                if (isTablet) {
                    size = "2";
                } else {
                    size = "1";
                }
                String url = OttService.buildHamiVideoImagePath(context, size, favoriteProduct.getProduct().getImageId());

                Picasso.get().load(url).into(image);
                // The lock mask is set the same way whether or not an image exists, so a reused
                // row never keeps the previous record's mask.
                boolean enableParentalControl = Utils.isParentalProductId(favoriteProduct.getProduct().getProductId());

                if (enableParentalControl) {
                    parentallockmask.setVisibility(View.VISIBLE);
                } else {
                    parentallockmask.setVisibility(View.GONE);
                }

            } else {
                // With no image id, any pending Picasso load for this view is cancelled so an
                // older request cannot fill it later, and the previous bitmap is cleared.
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
                if (Utils.isParentalProductId(favoriteProduct.getProduct().getProductId())) {
                    parentallockmask.setVisibility(View.VISIBLE);
                } else {
                    parentallockmask.setVisibility(View.GONE);
                }
            }

            program_name_text.setText(favoriteProduct.getProduct().getName());
            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // The listener receives the product serialized to JSON by Gson, not the
                        // object itself; any exception from serializing or playing is only
                        // printed.
                        onPlayListener.onPlayProduct(context, new Gson().toJson(favoriteProduct.getProduct()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        LOG.d("favoriteProduct: " + String.valueOf(favoriteProduct));
                        // Removal waits for the completion callback, so the row stays if the
                        // delete never completes; remove(Object) drops the first record equal to
                        // this one, then the whole list is redrawn.
                        mDeleteListener.onDelete(favoriteProduct.getProductId(), new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                mDataSet.remove(favoriteProduct);
                                ViewHistory2Adapter.this.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Built below and reused by the drama branch further down; it stays empty for type "1"
            // and whenever an exception cuts the series logic short.
            String seriesString = "";
            //Handle volume text
            if (favoriteProduct.getProduct().getType().equals("1")) {
                volume_textView.setText(seriesString);

            } else {


                try {
                    boolean contain = false;
                    // In this mode only episodes whose start time has passed by server time count
                    // as released.
                    if (favoriteProduct.getProduct().getSeriesClientUpdate().equals("1")) {
                        ArrayList<VodLite> updatedVodLiteList = new ArrayList<VodLite>();

                        for (int i = 0; i < favoriteProduct.getProduct().getVodLiteInfo().size(); i++) {
                            // Server time in milliseconds is divided by 1000 before comparing with
                            // startTime, so the comparison is in seconds; e.g. at 1000 s, entries
                            // starting at 500, 900 and 1500 leave the first two in the released
                            // list.
                            if (Utils.getServerDate().getTime() / 1000 >= (favoriteProduct.getProduct().getVodLiteInfo()).get(i).getStartTime()) {
                                updatedVodLiteList.add(favoriteProduct.getProduct().getVodLiteInfo().get(i));
                                if (favoriteProduct.getProduct().getVodLiteInfo().get(i).titleContainsDone.equals("1"))
                                    contain = true;

                            }
                        }

                        if (contain) {
                            // Any released episode marked done selects the complete pattern,
                            // filled with the size of the full unfiltered list rather than the
                            // released count.
                            seriesString = String.format(context.getString(R.string.series_pattern), "" + (favoriteProduct.getProduct().getVodLiteInfo().size()));
                        } else {
                            String lastVolume = "";
                            try {
                                // With no released episode the index is -1 and get throws; the
                                // catch leaves lastVolume empty, so pattern2 is filled with an
                                // empty string.
                                lastVolume = updatedVodLiteList.get(updatedVodLiteList.size() - 1).displayVolume;
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                            seriesString = String.format(context.getString(R.string.series_pattern2), lastVolume);
                        }
                    } else {
                        // Without client-side updating, the product's own done flag chooses
                        // between its content count and its display series.
                        seriesString = favoriteProduct.getProduct().isSeriesDone() ? String.format(context.getString(R.string.series_pattern), favoriteProduct.getProduct().getContentCount()) :
                                String.format(context.getString(R.string.series_pattern2), favoriteProduct.getProduct().getDisplaySeries());
                    }

                    // A finished series gets no "update soon" note
                    if (!contain) {
                        try {
                            // A null isSpeedup throws here and is only printed, keeping
                            // seriesString as already built.
                            if (favoriteProduct.getProduct().isSpeedup.equals("1"))
                                seriesString = "新集數即將更新";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // An exception anywhere above skips this call, leaving the field's earlier
                    // text for the drama branch below to overwrite or keep.
                    volume_textView.setText(seriesString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (favoriteProduct.getProduct() != null) {
                // Drama rows wrap the record's own display volume in fixed text, joined with " / "
                // to the series text when that is non-empty; non-drama rows hide the field.
                if (favoriteProduct.getProduct().isDrama()) {
                    if (seriesString.equals(""))
                        volume_textView.setText("第" + favoriteProduct.getDisplayVolume() + "集");
                    else
                        volume_textView.setText("第" + favoriteProduct.getDisplayVolume() + "集" + " / " + seriesString);
                    volume_textView.setVisibility(View.VISIBLE);
                } else {
                    volume_textView.setVisibility(View.GONE);
                }

            } else {
                volume_textView.setVisibility(View.GONE);
            }
            // The playing time is shown exactly as the record returns it, without formatting.
            off_sale_date_textview.setText(favoriteProduct.getPlayingTime());
            // Final guard: only the drama branch makes the field visible, and any row whose text
            // ended empty is hidden regardless.
            if (volume_textView.getText().toString().equals("")) {
                volume_textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row for every type other than "1" and "2"; it shows name, image and playing time, with no
     * volume text or parental lock mask.
     */
    public class FavoriteChannelHolder extends RecyclerView.ViewHolder {
        public TextView off_sale_date_textview, channel_name_text;
        public ImageView image, btn_favorite;
        public LinearLayout favorite_item_linearLayout;
        public View view;

        public FavoriteChannelHolder(View view) {
            super(view);
            this.view = view;
            off_sale_date_textview = (TextView) view.findViewById(R.id.off_sale_date_textview);
            favorite_item_linearLayout = (LinearLayout) view.findViewById(R.id.favorite_item_linearLayout);
            channel_name_text = (TextView) view.findViewById(R.id.channel_name_text);
            image = (ImageView) view.findViewById(R.id.image);
            btn_favorite = (ImageView) view.findViewById(R.id.btn_favorite);
        }

        /**
         * Same image, play and delete wiring as the vod row; listeners are replaced on each bind
         * so a recycled row acts on its current record.
         */
        public void bindItem(final PlayingRecord favoriteProduct) {
            image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(favoriteProduct.getProduct().getImageId())) {
                String size;
                boolean isTablet = context.getResources().getBoolean(com.galvonex.ottPlayer.R.bool.is_tablet);
                if (isTablet) {
                    size = "2";
                } else {
                    size = "1";
                }
                String url = OttService.buildHamiVideoImagePath(context, size, favoriteProduct.getProduct().getImageId());

                Picasso.get().load(url).into(image);
            } else {
                // Cancelling the pending load and clearing the bitmap stop a recycled row from
                // showing the previous channel's image.
                Picasso.get().cancelRequest(image);
                image.setImageBitmap(null);
            }

            channel_name_text.setText(favoriteProduct.getProduct().getName());
            favorite_item_linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        onPlayListener.onPlayProduct(context,new Gson().toJson(favoriteProduct.getProduct()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            });
            btn_favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        LOG.d("favoriteProduct: " + String.valueOf(favoriteProduct));
                        // As in the vod row, the record leaves the shared list only once the
                        // delete listener reports completion.
                        mDeleteListener.onDelete(favoriteProduct.getProductId(), new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                mDataSet.remove(favoriteProduct);
                                ViewHistory2Adapter.this.notifyDataSetChanged();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            off_sale_date_textview.setText(favoriteProduct.getPlayingTime());


        }
    }
}
