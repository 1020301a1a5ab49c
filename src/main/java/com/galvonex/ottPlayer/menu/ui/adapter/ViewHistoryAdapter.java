/*
 * Lists playing-history records in a RecyclerView, one inflated row per record. onCreateViewHolder
 * builds a PlayingRecordChannelHolder that looks up its views once. onBindViewHolder passes the
 * record at that position through bindRecord to the holder's bind, which fills the title, poster
 * and episode text and installs the click handlers. Delete clicks report the record's content id
 * and type to the delete listener, and row clicks send the product serialized as JSON to the play
 * listener. getItemCount reads the caller's list directly, with no copy in between.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.listener.OnSetDeleteProductListener;
import com.galvonex.ottPlayer.menu.model.PlayingRecord;
import com.galvonex.ottPlayer.menu.model.VodLite;
import com.galvonex.ottPlayer.menu.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list as given; adapter positions index straight into it.
     */
    private List<PlayingRecord> records;
    /**
     * Either listener may be null, and a click on its view then does nothing.
     */
    private OnSetDeleteProductListener deleteListener;
    private OnPlayListener playListener;

    public ViewHistoryAdapter(List<PlayingRecord> datas, Context context, OnSetDeleteProductListener deleteListener, OnPlayListener playListener) {
        this.records = datas;
        this.context = context;
        this.deleteListener = deleteListener;
        this.playListener = playListener;
    }

    /**
     * Single binding path used by onBindViewHolder; all per-row work lives in the holder's bind.
     */
    void bindRecord(PlayingRecord record, PlayingRecordChannelHolder holder) { holder.bind(record); }

    public class PlayingRecordChannelHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public LinearLayout itemLayout;
        public TextView titleView;
        public TextView subtitleView;
        public TextView detailView;
        public TextView episodeView;
        public ImageView posterView;
        public ImageView secondPosterView;
        public ImageView deleteButton;

        public PlayingRecordChannelHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemLayout = itemView.findViewById(R.id.layout_item);
            titleView = itemView.findViewById(R.id.text_title);
            detailView = itemView.findViewById(R.id.text_detail);
            subtitleView = itemView.findViewById(R.id.text_subtitle);
            posterView = itemView.findViewById(R.id.image_poster);
            secondPosterView = itemView.findViewById(R.id.image_second_poster);
            deleteButton = itemView.findViewById(R.id.button_delete);
            episodeView = itemView.findViewById(R.id.text_episode);
        }

        /**
         * Rebinds every view and listener on each call, because RecyclerView reuses holders and
         * would otherwise show a previous record's poster, episode text or click target.
         */
        public void bind(PlayingRecord record){
            titleView.setText(record.getTitle());
            subtitleView.setText(record.getSubtitle());

            // The resource flag picks which image type is requested from the image URL builder:
            // "2" when use_alternate_image is true, otherwise "1".
            String imageType = context.getResources().getBoolean(R.bool.use_alternate_image) ? "2" : "1";

            // No product means no URL, so the row falls through to clearing the image below.
            String imageUrl = record.getProduct() != null
                    ? OttService.getImageUrl(context, imageType, record.getProduct().getImage()) : null;

            // Display type "3" uses the second poster view instead of the regular one
            if (record.getProduct() != null && ("3".equals(record.getProduct().getDisplayType()) || "3".equals(record.getProduct().getDisplayType()))) {
                secondPosterView.setVisibility(View.VISIBLE);
                posterView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    Picasso.get().load(imageUrl).into(secondPosterView);
                } else {
                    // Clearing the drawable keeps a recycled row from showing the previous
                    // record's poster.
                    secondPosterView.setImageDrawable(null);
                }
            } else {
                secondPosterView.setVisibility(View.GONE);
                posterView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(imageUrl)) {
                    Picasso.get().load(imageUrl).into(posterView);
                } else {
                    posterView.setImageDrawable(null);
                }
            }

            // Set on every bind so the callback captures this row's current record, not the one
            // the holder first showed.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        deleteListener.onSetDeleteProduct(record.getContentId(), record.getContentType());
                    }
                }
            });

            // Stays empty whenever any step below throws, and an empty value shows the bare
            // episode number without a suffix.
            String content = "";

            // A null product makes getProductType throw here; the outer catch swallows it and
            // leaves content empty.
            try {
                ArrayList<VodLite> incomingVodlites = new ArrayList<>();
                // Products whose type is not "1" use the totals stored on the product; type "1"
                // derives the text from its vod list instead.
                if (!(record.getProduct().getProductType().equals("1"))) {
                    if (record.getProduct().isCompleted()) {
                        content = String.format(context.getString(R.string.episodes_total_format), record.getProduct().getTotalEpisodes());
                    } else {
                        content = String.format(context.getString(R.string.episodes_latest_format), record.getProduct().getLatestEpisode());
                    }
                } else {
                    boolean isEnd = false;
                    // Only episodes already released count
                    for (int i = 0; i < record.getProduct().getVodList().size(); i++) {
                        // The current time is divided by 1000 so it is compared in seconds against
                        // each entry's releaseTime; entries released later are left out of the
                        // count.
                        if (Utils.getCurrentDate().getTime() / 1000 >= record.getProduct().getVodList().get(i).getReleaseTime()) {
                            incomingVodlites.add(record.getProduct().getVodList().get(i));
                            try {
                                // A null endFlag makes equals throw, and the catch then falls back
                                // to the title marker to decide whether the series has ended.
                                if (record.getProduct().getVodList().get(i).endFlag.equals("1")) {
                                    isEnd = true;
                                }
                            } catch (Exception e) {
                                if (record.getProduct().getVodList().get(i).title.contains("(完)")) {
                                    isEnd = true;
                                }
                                e.printStackTrace();
                            }
                        }
                    }
                    // Example: with four released entries and one flagged as the end, content
                    // becomes the total format filled with "4".
                    if (isEnd) {
                        content = String.format(context.getString(R.string.episodes_total_format), "" + incomingVodlites.size());
                    } else {
                        try {
                            // Uses the last released entry; if none is released, get(-1) throws
                            // and the catch leaves content empty.
                            String latestTitle = incomingVodlites.get(incomingVodlites.size() - 1).episodeName;
                            content = String.format(context.getString(R.string.episodes_latest_format), latestTitle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The episode line appears only for series products. For example, episode 5 with
            // content X reads "第5集 / X", and an empty content drops the " / X" part.
            if (record.getProduct() != null) {
                StringBuilder episodeText = new StringBuilder();
                if (record.getProduct().isSeries()) {
                    if (content != null && !content.equals("")) {
                        episodeText.append("第").append(record.getEpisode()).append("集").append(" / ").append(content);
                    } else {
                        episodeText.append("第").append(record.getEpisode()).append("集");
                    }
                    episodeView.setText(episodeText);
                    episodeView.setVisibility(View.VISIBLE);
                } else {
                    episodeView.setVisibility(View.GONE);
                }
            } else {
                episodeView.setVisibility(View.GONE);
            }

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (playListener != null) {
                        playListener.onPlay(new Gson().toJson(record.getProduct()));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PlayingRecordChannelHolder,
        // whatever the viewType.
        bindRecord(records.get(position), (PlayingRecordChannelHolder) holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new PlayingRecordChannelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_history, parent, false));
    }

}
