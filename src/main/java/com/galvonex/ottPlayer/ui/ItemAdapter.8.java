package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;

/**
 * Holds the row view holders for rent and movie items, celebrities and resume-to-watch records,
 * plus the click callback they share.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binds either an Element or a Product into the same poster layout. Every field is rewritten
     * on each bind, so a recycled row never keeps the previous item's text, images or click
     * target.
     */
    public static class RentMovieItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.tag_image) ImageView mTagImageView;
        @BindView(R.id.tag_image_RD) ImageView mTagImageView_RD;
        @BindView(R.id.type_text) ImageView mTypeTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.score_text) TextView mScoreTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        /**
         * Both default to empty and are passed unchanged to unifyPosterTags on every bind.
         */
        public String filterTagRDProductIdV2="";
        public String filterTagRDImgV2="";
        Context mContext;

        public RentMovieItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
        public void bindItem(Element item, OnItemClickListener listener) {
            if (item == null)
                return;

            // Image size spec passed to getHamiVideoImage: "2" on tablets, "1" otherwise.
            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

            mTitleTextView.setText(item.getTitle());

            String score = item.isPackage() ?
                    (TextUtils.isEmpty(item.getScore()) ? "" : "★ " + item.getScore()) :
                    (TextUtils.isEmpty(item.getImdbRating()) ? "" : item.getImdbRating());
            // Any score carrying the star prefix is cleared, so for packages the score text always
            // ends up empty and only the IMDb rating of non-packages is shown.
            if(score.contains("★"))
                score = "";
            mScoreTextView.setText(score);
            mScoreTextView.setTextColor(item.isPackage() ? Color.parseColor("#62e4c3") : Color.parseColor("#fff646"));

            String seriesText;
            // With pipSupported and a client-update flag of "1", the episode summary is worked out
            // here from the VOD list. Otherwise it comes straight from the server's done flag,
            // content count and display series.
            if (App.pipSupported)
            {
                if(item.getSeriesClientUpdate().equals("1")){

                    // Only episodes whose start time has passed (by server time) are counted
                    ArrayList<VodLite> final_vodlite = new ArrayList<>();
                    boolean hasDone = false;
                    for(int i= 0 ; i< item.getVodLiteInfo().size(); i++){
                        // getTime() is in milliseconds, and integer division turns it into whole
                        // seconds to match getStartTime. For example, 1700000000999 ms becomes
                        // 1700000000 s. An episode starting exactly at that second counts as
                        // released.
                        if(Utils.getServerDate().getTime()/1000 >= item.getVodLiteInfo().get(i).getStartTime()){

                            final_vodlite.add(item.getVodLiteInfo().get(i));

                            // The titleContainsDone flag decides completion when it can be read.
                            // If reading it throws, as a null field would, the title is checked
                            // for "(完)" instead.
                            try{
                                if(item.getVodLiteInfo().get(i).titleContainsDone.equals("1")){
                                    hasDone = true;
                                }
                            }
                            catch (Exception e) {
                                if(item.getVodLiteInfo().get(i).contentTitle.contains("(完)")){
                                    hasDone = true;
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    // A finished series shows the number of released episodes. For example, 3 of 5
                    // entries already started gives 3.
                    if(hasDone==true){
                        seriesText = String.format(mContext.getString(R.string.series_pattern), final_vodlite.size()+"");
                    }
                    else{
                        String volume;
                        try {
                            // Takes the displayVolume of the last released entry in list order.
                            // With no released entries, get(-1) throws and the volume falls back
                            // to "".
                            volume = final_vodlite.get(final_vodlite.size()-1).displayVolume;
                        } catch (Exception e) {
                            volume = "";
                            try{
                                e.printStackTrace();
                            }
                            catch (Exception ee){
                                ee.printStackTrace();
                            }

                        }
                        seriesText = String.format(mContext.getString(R.string.series_pattern2), volume);

                        try{
                            // An isSpeedup of "1" replaces the summary with the upcoming-episodes
                            // text. On the client-update path this applies only when the series is
                            // not finished. A null isSpeedup throws, which is caught, and the
                            // computed text stays.
                            seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                else{
                    seriesText = item.isSeriesDone() ?
                            String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                            String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                    try{
                        seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                seriesText = item.isSeriesDone() ?
                        String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                        String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                try{
                    seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Only packages get a series subtitle, and multi-view items hide it entirely below.
            mSubtitleTextView.setText(item.isPackage() ? seriesText : "");
            // Clears the subtitle when the formatted text is exactly this literal, which carries
            // no episode number.
            if(mSubtitleTextView.getText().toString().equals("更新至第集"))
                mSubtitleTextView.setText("");

            mSubtitleTextView.setVisibility(item.isMultiView() ? View.GONE : View.VISIBLE);
            mTypeTextView.setVisibility(item.isRentMovie() ? View.VISIBLE : View.GONE);

            // Empty image ids clear the view, so a recycled row does not show the previous item's
            // picture.
            if (!TextUtils.isEmpty(item.getTagImageId()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId());
                Picasso.get().load(url).into(mTagImageView);
            }
            else
            {
                mTagImageView.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(item.getTagImageId_RD()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId_RD());
                Picasso.get().load(url).into(mTagImageView_RD);
            }
            else
            {
                mTagImageView_RD.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(item.getImageId()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
                Picasso.get().load(url).into(mImageView);
            }
            else
            {
                mImageView.setImageBitmap(null);
            }
            try
            {
                // If the layout has no parentallockmask view, findViewById returns null and the
                // resulting exception is caught, leaving the row otherwise bound.
                if(Utils.isParentalProductId(item.getProductId()))
                itemView.findViewById(R.id.parentallockmask).setVisibility(View.VISIBLE);
                else
                itemView.findViewById(R.id.parentallockmask).setVisibility(View.GONE);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // The listener captures this bind's item and is replaced on each bind. A null listener
            // makes clicks do nothing, and exceptions thrown by the callback are swallowed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Runs last and receives the views filled above, so whatever it sets on the tags, type
            // icon or subtitle is what remains shown.
            ElementBuilder.unifyPosterTags(mContext, item.getAdditionalTag(), mTagImageView, mTagImageView_RD, mTypeTextView, mSubtitleTextView, item.allCategory, filterTagRDImgV2,filterTagRDProductIdV2, "", "", item.getCategoryStyle(),item.relativeSalesProductGroupInfo,"");
        }
        /**
         * Product variant of the Element bind. It keys on isDrama instead of isPackage, leaves the
         * tag images to unifyPosterTags, never hides the subtitle, and passes the product's data
         * source and category id.
         */
        public void bindItem(Product item, OnItemClickListener listener) {
            if (item == null)
                return;
            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            mTitleTextView.setText(item.getName());

            String score = item.isDrama() ?
                    (TextUtils.isEmpty(item.getScore()) ? "" : "★ " + item.getScore()) :
                    (TextUtils.isEmpty(item.getImdbRating()) ? "" : item.getImdbRating());
            if(score.contains("★"))
                score = "";
            mScoreTextView.setText(score);
            mScoreTextView.setTextColor(item.isDrama() ? Color.parseColor("#62e4c3"): Color.parseColor("#fff646"));

            String seriesText ;

            if (App.pipSupported)
            {
                if(item.getSeriesClientUpdate().equals("1")){

                    // Only episodes whose start time has passed (by server time) are counted
                    ArrayList<VodLite> final_vodlite = new ArrayList<>();
                    boolean hasDone = false;
                    for(int i= 0 ; i< item.getVodLiteInfo().size(); i++){
                        if(Utils.getServerDate().getTime()/1000 >= item.getVodLiteInfo().get(i).getStartTime()){

                            final_vodlite.add(item.getVodLiteInfo().get(i));

                            try{
                                if(item.getVodLiteInfo().get(i).titleContainsDone.equals("1")){
                                    hasDone = true;
                                }
                            }
                            catch (Exception e) {
                                if(item.getVodLiteInfo().get(i).contentTitle.contains("(完)")){
                                    hasDone = true;
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    if(hasDone==true){
                        seriesText = String.format(mContext.getString(R.string.series_pattern), final_vodlite.size()+"");
                    }
                    else{
                        String volume;
                        try {
                            // Empty list of released entries: get(-1) throws and the volume
                            // becomes "".
                            volume = final_vodlite.get(final_vodlite.size()-1).displayVolume;
                        } catch (Exception e) {
                            volume = "";
                            e.printStackTrace();
                        }
                        seriesText = String.format(mContext.getString(R.string.series_pattern2), volume);

                        try{
                            seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                else{
                    seriesText = item.isSeriesDone() ?
                            String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                            String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                    try{
                        seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                seriesText = item.isSeriesDone() ?
                        String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                        String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                try{
                    seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            mSubtitleTextView.setText(item.isDrama() ? seriesText : "");
            mTypeTextView.setVisibility(item.isRentMovie() ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(item.getImageId())) {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
                Picasso.get().load(url).into(mImageView);
            } else {
                mImageView.setImageBitmap(null);
            }
            try
            {
                if(Utils.isParentalProductId(item.getProductId()))
                    itemView.findViewById(R.id.parentallockmask).setVisibility(View.VISIBLE);
                else
                    itemView.findViewById(R.id.parentallockmask).setVisibility(View.GONE);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            // Runs last so its changes to the tag views, type icon and subtitle take precedence.
            ElementBuilder.unifyPosterTags(mContext, item.getAdditionalTag(), mTagImageView, mTagImageView_RD, mTypeTextView, mSubtitleTextView, item.allCategory, filterTagRDImgV2,filterTagRDProductIdV2, item.unifyposter_dataSource, item.unifyposter_categoryId, "",item.relativeSalesProductGroupInfo,"");
        }
    }
    /**
     * Binds a person entry into a circular image with name, sub-name and an optional tag image.
     */
    public static class CelebrityItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) CircleImageView imageView;
        @BindView(R.id.name_text) TextView nameTextView;
        @BindView(R.id.sub_name_text) TextView subnameTextView;
        @BindView(R.id.tag_image) ImageView tagImageView;
        public String filterTagRDProductIdV2="";
        public String filterTagRDImgV2="";

        Context mContext;

        public CelebrityItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
        public void bindItem(Element item, OnItemClickListener listener) {
            if (item == null)
                return;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(item);
                }
            });
            nameTextView.setText(item.getTitle());
            subnameTextView.setText(item.getSubTitle());
            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

            // Loaded whatever the image id is, while the tag image below is cleared when its id is
            // empty.
            String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
            Picasso.get().load(url).into(imageView);

            if (!TextUtils.isEmpty(item.getTagImageId()))
            {
                url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId());
                Picasso.get().load(url).into(tagImageView);
            }
            else
            {
                tagImageView.setImageBitmap(null);
            }
        }
    }
    public static class ResumeToWatchItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.progress) ProgressBar mProgressBar;
        @BindView(R.id.series_text) TextView mSeriesTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        Context mContext;

        public ResumeToWatchItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * Shows a playback record's title, episode label and watched progress. A record without a
         * product gets an empty title, no label, 0% progress and a cleared image.
         */
        public void bindItem(PlayingRecord item, OnItemClickListener listener) {
            if (item == null)
                return;
            Product product = item.getProduct() != null ? item.getProduct() : null;
            String name = product != null ? product.getName() : "";
            // The episode label appears only when displayVolume is non-empty and parses above
            // zero, so "0" or "" yields no label.
            String seriesText = product != null && !TextUtils.isEmpty(item.getDisplayVolume())  && ValueParser.parseInt(item.getDisplayVolume()) > 0 ?
                    String.format(mContext.getString(R.string.volume_pattern), item.getDisplayVolume()) :"";
            String imageId = product != null ? product.getImageId() : "";
            // The fraction is scaled to a whole percent and truncated. For example, 0.456 becomes
            // 45.
            int percentage = product != null ? Double.valueOf(product.getPercentage() * 100.0).intValue() : 0;
            mTitleTextView.setText(name);
            mSeriesTextView.setText(seriesText);
            mProgressBar.setProgress(percentage);
            if (!TextUtils.isEmpty(imageId))
            {
                String imageSize = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getHamiVideoImage(mContext, imageSize, imageId);
                Picasso.get().load(url).into(mImageView);
            }
            else
            {
                mImageView.setImageBitmap(null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(item);
                }
            });
        }
    }
    /**
     * Receives the bound Element, Product or PlayingRecord itself. The listener has to check the
     * concrete type to tell them apart.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }
}
