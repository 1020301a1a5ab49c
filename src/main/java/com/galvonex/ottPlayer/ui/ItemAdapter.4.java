package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.SideMenu;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Utils;
import com.rd.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import org.joda.time.DateTime;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Plain name row, reused for list items, side menu entries and chat messages.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) ImageView mIndicatorView;
        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.name) TextView mNameView;

        private Context mContext;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(ListItem item, OnItemClickListener listener) {
            // A null or empty name becomes "", so a recycled row never keeps an old name.
            mNameView.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is checked when clicked, not when bound. The captured item is the
                    // one from this bind.
                    if (listener != null) listener.onItemClick(item);
                }
            });
        }

        public void bindItem(boolean selected, SideMenu item, View.OnClickListener listener) {
            mNameView.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            // The icon goes in the end slot. Passing 0 for the other slots clears any drawable
            // there.
            mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getIconRes(), 0);
            // The selected row gets a solid color. Other rows get the selector back, which resets
            // a recycled row that was previously selected.
            itemView.setBackgroundResource(selected ? R.color.colorPrimaryDark : R.drawable.list_item_selector);
            itemView.setOnClickListener(listener);
        }

        public void bindItem(final ChatMessage message, OnItemClickListener listener) {
            // Java string concatenation renders a null nickname or content as "null".
            mNameView.setText(message.getNickname() + " - " + message.getMessageContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(message);
                }
            });
        }
    }

    public static class ProgramListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) View mIndicatorView;
        @BindView(R.id.content_container) View mContentContainerView;

        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.channel_text) TextView mChannelTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;

        Context mContext;

        public ProgramListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, OnItemClickListener listener) {
            // Non-live rows use this value to hide the live indicator.
            int visibility = View.GONE;

            // A null item returns before any view is touched, so a recycled row keeps its previous
            // content and click listener.
            if(item==null){
                return;
            }
            Program firstProgram = item.getFirstProgram();

            String programName = firstProgram != null ? firstProgram.getName() : "";
            DateTime startTimeReference = firstProgram != null ? firstProgram.getStartTimeAsDateTime() : null;
            boolean isLive = firstProgram != null && firstProgram.isLive();
            // Live programs get the live background color; every other state uses the normal
            // program color.
            mContentContainerView.setBackgroundColor(isLive ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));



            // The start time is formatted as HH:mm only when it parsed to a DateTime. Otherwise
            // the text is cleared.
            mTimeTextView.setText(startTimeReference != null && firstProgram != null ? (firstProgram.getStartTime("HH:mm") ) : "");
            // Time color: pink when live, white when not available yet, grey otherwise.
            mTimeTextView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#555555")));

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(!TextUtils.isEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
            mChannelTextView.setTextColor(isLive?Color.parseColor("#AAAAAA"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#AAAAAA") : Color.parseColor("#555555")));
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(isLive?Color.WHITE:(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#555555")));
            // Alarm state is read from AlarmScheduler on each bind, so a change appears after the
            // row is bound again.
            boolean hasAlarm = AlarmScheduler.hasElement(mContext, item);
            boolean hasReplay = firstProgram != null && (firstProgram.hasTsId());

            // The action icon follows a fixed priority. A live program shows play-now. An
            // unavailable program shows the alarm bell, active when an alarm exists for the
            // element. Otherwise replay is shown if a TS id exists, else 0, which clears the image
            // on a recycled row.
            mBtnPlayView.setImageResource(isLive ? R.mipmap.image_play_now : (firstProgram != null && firstProgram.noAvailable()) ? (hasAlarm ? R.mipmap.button_notification_active : R.mipmap.button_notification) : (hasReplay ? R.mipmap.image_replay : 0));
            // The label follows the same priority and branches as the icon above, so the two
            // change together.
            mTvPlayView.setText(isLive ? "現正播出" : (firstProgram != null && firstProgram.noAvailable() ? (hasAlarm ? "已提醒" : "提醒我") : (hasReplay ? "回看" : "")));
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#666666") : Color.parseColor("#666666")));

            // The indicator is visible only for a live program.
            mIndicatorView.setVisibility(isLive ? View.VISIBLE : visibility);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

        }
    }


    /**
     * Program row with home/visitor names and flags plus medal, flag and 4K badges.
     */
    public static class ProgramListItemViewHolder_3406 extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) View mIndicatorView;
        @BindView(R.id.content_container) View mContentContainerView;

        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.channel_text) TextView mChannelTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;


        @BindView(R.id.ll_left) View ll_left;
        @BindView(R.id.iv_left) ImageView iv_left;
        @BindView(R.id.tv_left) TextView tv_left;
        @BindView(R.id.iv1) ImageView iv1;
        @BindView(R.id.tv1) TextView tv1;
        @BindView(R.id.iv2) ImageView iv2;
        @BindView(R.id.tv2) TextView tv2;
        @BindView(R.id.tv_vs) TextView tv_vs;
        @BindView(R.id.iv_4k) ImageView iv_4k;
        @BindView(R.id.btn_metal) ImageView btn_metal;
        @BindView(R.id.btn_tw) ImageView btn_tw;


        Context mContext;

        public ProgramListItemViewHolder_3406(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, OnItemClickListener listener) {
            int visibility = View.GONE;

            if(item==null){
                return;
            }
            // The left block is always hidden in this layout.
            ll_left.setVisibility(View.GONE);
            Program firstProgram = item.getFirstProgram();

            String programName = firstProgram != null ? firstProgram.getName() : "";
            DateTime startTimeReference = firstProgram != null ? firstProgram.getStartTimeAsDateTime() : null;
            boolean isLive = firstProgram != null && firstProgram.isLive();
            if (firstProgram != null) {
                firstProgram.isExpire();
            }
            mContentContainerView.setBackgroundColor(isLive ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));


            mTimeTextView.setText(startTimeReference != null && firstProgram != null ? (firstProgram.getStartTime("HH:mm") ) : "");
            mTimeTextView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#666666")));

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(!TextUtils.isEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
            // Colors in #AARRGGBB form take alpha first, so "cc" is 204/255, about 80% opacity.
            mChannelTextView.setTextColor(isLive?Color.parseColor("#ccBBBBBB"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccBBBBBB") : Color.parseColor("#666666")));
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            // With no parsed start time, the title color is forced to #ccffffff, whatever the live
            // or available state.
            if(startTimeReference==null){
                try{
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            boolean hasAlarm = AlarmScheduler.hasElement(mContext, item);
            boolean hasReplay = firstProgram != null && (firstProgram.hasTsId());

            // The priority is the same as in ProgramListItemViewHolder: live, then alarm, then
            // replay, then empty.
            mBtnPlayView.setImageResource(isLive ? R.mipmap.image_play_now : (firstProgram != null && firstProgram.noAvailable()) ? (hasAlarm ? R.mipmap.button_notification_active : R.mipmap.button_notification) : (hasReplay ? R.mipmap.image_replay : 0));
            mTvPlayView.setText(isLive ? "現正播出" : (firstProgram != null && firstProgram.noAvailable() ? (hasAlarm ? "已提醒" : "提醒我") : (hasReplay ? "回看" : "")));
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#AAAAAA") : Color.parseColor("#AAAAAA")));

            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);
            String homeImageUrl;
            String vImageUrl;
            boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
            // Image size "2" is requested on tablets and "1" otherwise. The same rule is used by
            // every holder here.
            String imageSize = is_tablet?"2":"1";
            // This needs getProgramInfo() to have at least one entry, and that first entry must be
            // a Program with a countryInfo. Otherwise get(0), the cast or the field access throws
            // before anything below runs.
            homeImageUrl = OttService.getImageUrl(mContext, imageSize, ((Program) item.getProgramInfo().get(0)).countryInfo.getHomeImageUrl());
            Picasso.get().load(homeImageUrl).into(iv1);
            tv1.setText(((Program) item.getProgramInfo().get(0)).countryInfo.getHomeName());
            vImageUrl = OttService.getImageUrl(mContext, imageSize, ((Program) item.getProgramInfo().get(0)).countryInfo.getVisitorImageUrl());
            Picasso.get().load(vImageUrl).into(iv2);
            tv2.setText(((Program) item.getProgramInfo().get(0)).countryInfo.getVisitorName());
            tv1.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            tv2.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            try {
                // The "vs" label shows when either the home or the visitor name is non-empty.
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(((Program) item.getProgramInfo().get(0)).countryInfo.getHomeName())){
                    tv_vs.setVisibility(View.VISIBLE);
                }else if(!TextUtils.isEmpty(((Program) item.getProgramInfo().get(0)).countryInfo.getVisitorName())) {
                    tv_vs.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // Holders are recycled, so both badges are hidden first and only re-shown when this
            // program has an image for them.
            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);
            // firstProgram is dereferenced directly from here on, so this binding needs
            // getFirstProgram() to be non-null.
            if(!TextUtils.isEmpty(firstProgram.imageMedals)){
                String url;
                url = OttService.getImageUrl(mContext, imageSize, firstProgram.imageMedals);
                Picasso.get().load(url).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(firstProgram.imageCT)){
                String url;
                url = OttService.getImageUrl(mContext, imageSize, firstProgram.imageCT);
                Picasso.get().load(url).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }

            iv_4k.setVisibility(View.GONE);
            // getQuality() must be non-null here. The tag image is loaded only for "4K"
            // (case-insensitive) with a non-empty tag image id.
            if(item.getQuality().equalsIgnoreCase("4K")){
                if(!TextUtils.isEmpty(item.getTagImageId())) {
                    String url = OttService.getImageUrl(mContext, imageSize, item.getTagImageId());
                    Picasso.get().load(url).into(iv_4k);
                    iv_4k.setVisibility(View.VISIBLE);
                }
            }

            mIndicatorView.setVisibility(isLive ? View.VISIBLE : visibility);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

        }
    }


    public static class EventAreaItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) CircleImageView mImageView;
        @BindView(R.id.channel_name_text) TextView mChannelNameTextView;
        @BindView(R.id.period_text) TextView mPeriodTextView;
        @BindView(R.id.program_name_text) TextView mProgramNameTextView;
        @BindView(R.id.btn_more) View mBtnMoreView;

        Context mContext;

        public EventAreaItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, OnItemClickListener listener) {
            if(item==null){
                return;
            }

            mPeriodTextView.setText(item.getDescText());
            mChannelNameTextView.setText(item.getSubTitle());
            mProgramNameTextView.setText(item.getTitle());

            mBtnMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

            // An empty image id clears the image, so a recycled row does not show the previous
            // picture.
            if(!TextUtils.isEmpty(item.getImageId())){
                String url;
                boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                url = OttService.getImageUrl(mContext, is_tablet?"2":"1", item.getImageId());
                Picasso.get().load(url).into(mImageView);
            }else{
                // Clearing with a null bitmap leaves the CircleImageView empty until the next bind
                // with an image.
                mImageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Full-width banner whose height is derived from the screen width, not from the layout.
     */
    public static class BannerItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container) View mContainerView;
        @BindView(R.id.image) ImageView mImageView;
        Context mContext;

        public BannerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem_smartnotification(final Element item, OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: "+item);
            Point point = Utils.getRealScreenSize(mContext);

            // Container height is the screen width / 3.55 * 1.7. For example, a 1080 px wide
            // screen gives 1080 / 3.55 * 1.7 ≈ 517 px. It is set even when item is null.
            mContainerView.getLayoutParams().height = (int)(point.x / 3.55 * 1.7);
            if(item!=null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onItemClick(item);
                    }
                });
                String url;
                boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageSize = is_tablet?"2":"1";
                if (!TextUtils.isEmpty(item.getImageId())) {
                    url = OttService.getImageUrl(mContext, imageSize, item.getImageId());
                    // The bitmap is resized to the full screen width and width / 3.55 * 1.3 tall
                    // (1080 → about 395 px), so it sits inside the taller container. Only the top
                    // corners are rounded, by 5 dp.
                    Picasso.get().load(url)
                            .resize(point.x, (int) (point.x / 3.55 * 2 * 0.65f))
                            .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                            .into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }
            }
        }


    }

    public static class Banner3411ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        @BindView(R.id.tag_image) ImageView mTagImageView;

        Context mContext;
        View rootview;

        public Banner3411ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootview = itemView;
            mContext = rootview.getContext();
        }

        /**
         * element must be non-null; its fields are read without a check.
         */
        public void bindItem(final Element element, OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: "+element);

            mSubtitleTextView.setText(element.getSubTitle());
            mTitleTextView.setText(element.getTitle());

            String url;
            boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
            String imageSize = is_tablet?"2":"1";
            if (!TextUtils.isEmpty(element.getImageId())) {
                url = OttService.getImageUrl(mContext, imageSize, element.getImageId());
                Picasso.get().load(url)
                        .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(mImageView);
            } else {
                // An empty image id clears the image, so a recycled row does not show the previous
                // picture.
                mImageView.setImageBitmap(null);
            }

            // Tablet size and margins are applied only when a tag exists. They stay on the
            // recycled view, while phones keep the layout's own size.
            if (!TextUtils.isEmpty(element.getTagImageId())) {
                if (is_tablet) {
                    mTagImageView.getLayoutParams().width = DensityUtils.dpToPx(80);
                    mTagImageView.getLayoutParams().height = DensityUtils.dpToPx(28);
                    setMargins(mTagImageView, 0, DensityUtils.dpToPx(32), DensityUtils.dpToPx(12), 0);
                }
                // The tag URL also depends on the product type and category style, not just the
                // tag id.
                url = OttService.getTagImageUrl(mContext, imageSize,
                        element.getTagImageId(), element.getProductType(), element.getCategoryStyle());
                Picasso.get().load(url).into(mTagImageView);
            } else {
                mTagImageView.setImageBitmap(null);
            }
        }


    }

    /**
     * Every bound model (ListItem, ChatMessage, Element) is passed as a Parcelable, so each must
     * implement it for these calls to compile.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }
}
