/*
 * Shows a list of Element posters in a RecyclerView, one image per item, loaded with Picasso from
 * a URL that OttService.getImageUrl builds. A tap on a poster passes its element to the
 * OnClickListener. There is one view type, so every item goes through PosterViewHolder.bindItem,
 * and the list given to the constructor is kept by reference, not copied.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompleteVodPosterAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<Element> mRecommendVodList;

    private OnClickListener mListener;

    public CompleteVodPosterAdapter(Context context, List<Element> recommendVodList,
                                    OnClickListener listener) {
        mContext = context;
        mRecommendVodList = recommendVodList;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list held by reference, so changes made to that list
        // outside show up here.
        return mRecommendVodList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        Element element = mRecommendVodList.get(position);
        // The cast holds because onCreateViewHolder creates only PosterViewHolder instances.
        PosterViewHolder posterHolder = (PosterViewHolder) holder;
        posterHolder.bindItem(element);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_complete_vod_poster, parent, false);
        return new PosterViewHolder(view);
    }

    public class PosterViewHolder
            extends RecyclerView.ViewHolder {

        ImageView imgPoster;

        public PosterViewHolder(View itemView) {
            super(itemView);
            imgPoster = (ImageView) itemView.findViewById(R.id.imgPoster);
        }

        public void bindItem(final Element element) {
            // Visibility is reset on each bind because holders are recycled between positions.
            imgPoster.setVisibility(View.VISIBLE);
            // Elements with an empty image id get their image, pending request and click listener
            // cleared.
            if (!TextUtils.isEmpty(element.getImageId())) {
                // Tablets request image type "2", phones type "1"
                String imageType = "1";
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    imageType = "2";
                }
                String imageUrl = OttService.getImageUrl(mContext, imageType,
                        element.getImageId());
                Picasso.get().load(imageUrl).into(imgPoster);
                // The listener captures this bind's element; rebinding a recycled holder replaces
                // the listener.
                imgPoster.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onItemClick(element);
                        }
                    }
                });
            } else {
                // Cancelling stops a load started by an earlier bind of this recycled view from
                // landing and showing the wrong poster.
                Picasso.get().cancelRequest(imgPoster);
                imgPoster.setImageDrawable(null);
                imgPoster.setOnClickListener(null);
            }
        }
    }

    // --------------------------------------------------------------------------------------------
    // Listener
    // --------------------------------------------------------------------------------------------

    public interface OnClickListener {
        /**
         * Called only for elements with a non-empty image id, since others get no click listener.
         */
        void onItemClick(Element element);
    }
}
