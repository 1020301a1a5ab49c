package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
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
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.squareup.picasso.Picasso;
import org.joda.time.DateTime;

/**
 * Adapter whose two view holders bind an Element into a program row with a time, a channel, a
 * title, a play or reminder button, home and visitor images, and medal, CT and 4K badges.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives the Element bound to the tapped row; Element is passed here as a Parcelable.
         */
        void onItemClick(Parcelable element);
    }

    /**
     * Binds the same view ids as ProgramListItemViewHolder_3410. It differs in the channel, title
     * and play-label colours, and in leaving the medal and CT badges INVISIBLE rather than GONE
     * when they have no image.
     */
    public static class ProgramListItemViewHolder_10041 extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        View mContentContainerView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;


        @BindView(R.id.btn_tw)
        ImageView btn_tw;

        @BindView(R.id.btn_metal)
        ImageView btn_metal;

        @BindView(R.id.iv_4k)
        ImageView iv_4k;

        @BindView(R.id.iv_left)
        ImageView iv_left;

        @BindView(R.id.iv1)
        ImageView iv1;

        @BindView(R.id.iv2)
        ImageView iv2;

        @BindView(R.id.tv1)
        TextView tv1;

        @BindView(R.id.tv2)
        TextView tv2;

        @BindView(R.id.tv_left)
        TextView tv_left;

        @BindView(R.id.tv_vs)
        TextView tv_vs;

        @BindView(R.id.ll_left)
        View ll_left;

        Context mContext;

        public ProgramListItemViewHolder_10041(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }


        /**
         * A null item returns before any view is touched, so a recycled row keeps the previous
         * item's content. A null program is handled for the name, time and colours. From the team
         * images on, program must be non-null and getProgramInfo() must have a first entry whose
         * countryInfo is set.
         */
        public void bindItem(final Element item, final OnItemClickListener listener) {

            if(item == null) return;

            // Reset on every bind because holders are recycled across items.
            ll_left.setVisibility(View.GONE);

            Program program = item.getFirstProgram();
            // 內容
            String programName = program !=null ? program.getName() : "";
            DateTime programStartTime = program != null ? program.getStartTimeAsDateTime() : null;
            String programStartFormatTime = "";

            // In every colour, icon and label choice below, live is checked before noAvailable, so
            // a live program never shows the reminder state.
            boolean uix_is_live =  (program != null) ? program.isLive() : false;
            // check expire
            boolean mIsExpire = (program != null) ? program.isExpire() : false;

            // 背景顏色
            mContentContainerView.setBackgroundColor(uix_is_live ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));


            // 播出時間
            if (programStartTime != null && (program != null)) {
                programStartFormatTime = program.getStartTime("HH:mm");
            }
            mTimeTextView.setText(programStartFormatTime);
            // Three states: live, noAvailable (white), or neither (grey).
            mTimeTextView.setTextColor(uix_is_live ? Color.parseColor("#f61d72") :  (program != null && program.noAvailable()) ? Color.WHITE :  Color.parseColor("#666666"));

            // 頻道名稱

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            mChannelTextView.setTextColor(uix_is_live ? Color.parseColor("#ccBBBBBB") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccBBBBBB") :  Color.parseColor("#666666"));

            // 節目名稱
            mTitleTextView.setText(programName);
            // This state-based colour must run before the check below, which overrides it whenever
            // there is no start time.
            mTitleTextView.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            if (programStartTime == null) {
                try {
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Queried on each bind, so the reminder icon and label follow the current alarms when
            // rows are rebound.
            boolean hasNotificationSetting = AlarmScheduler.hasElement(mContext, item);
            boolean canReplay = program != null && program.hasTsId();

            // Live shows the play-now image. Otherwise noAvailable shows the reminder icon, active
            // when an alarm exists. Otherwise a TS id shows replay. Resource id 0 leaves the
            // button without an image.
            mBtnPlayView.setImageResource(uix_is_live ? R.mipmap.image_play_now :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? R.mipmap.button_notification_active : R.mipmap.button_notification) :
                            canReplay ? R.mipmap.image_replay : 0));

            // Uses the same conditions as the icon above, so the two must be changed together to
            // keep the label matching the image.
            mTvPlayView.setText(uix_is_live ? "現正播出" :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? "已提醒" : "提醒我") :
                            canReplay ? "回看" : ""));

            // Overwritten by the next call; only the live or non-live colour below takes effect.
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            mTvPlayView.setTextColor( uix_is_live ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable() ?
                            Color.parseColor("#666666") :
                                     Color.parseColor("#666666")));


            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);

            // Tablets, per the is_tablet resource, request image type "2"; other devices request
            // "1". The same type is used for every image in the row.
            String imgType = "1";
            if(mContext.getResources().getBoolean(R.bool.is_tablet))
                imgType = "2";

            String newUrl_1 = OttService.getVideoImageUrl(mContext, imgType, ((Program)item.getProgramInfo().get(0)).countryInfo.getHomeImageUrl());
            Picasso.get().load(newUrl_1).into(iv1);
            tv1.setText(((Program)item.getProgramInfo().get(0)).countryInfo.getHomeName());

            String newUrl_2 = OttService.getVideoImageUrl(mContext, imgType, ((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorImageUrl());
            Picasso.get().load(newUrl_2).into(iv2);
            tv2.setText(((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorName());

            tv1.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            tv2.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));

            // Reset to GONE first so a recycled row does not keep the separator. It is shown when
            // either team name is non-empty. Exceptions from the team-name lookups are caught only
            // within this block.
            try {
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(((Program)item.getProgramInfo().get(0)).countryInfo.getHomeName()))
                    tv_vs.setVisibility(View.VISIBLE);
                else if(!TextUtils.isEmpty(((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorName()))
                    tv_vs.setVisibility(View.VISIBLE);

            }catch (Exception e){
                e.printStackTrace();
            }

            // INVISIBLE keeps the badge slots' space in the layout, so rows without medals or CT
            // images stay aligned.
            btn_metal.setVisibility(View.INVISIBLE);
            btn_tw.setVisibility(View.INVISIBLE);

            if(!TextUtils.isEmpty(program.imageMedals)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageMedals);
                Picasso.get().load(newUrl).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(program.imageCT)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageCT);
                Picasso.get().load(newUrl).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }


            // Hidden by default, so a recycled row does not keep a previous item's 4K badge. It is
            // shown only when the quality equals "4K" ignoring case and a tag image id is present.
            // getQuality() must not return null.
            iv_4k.setVisibility(View.GONE);

            if(item.getQuality().equalsIgnoreCase("4K") && !TextUtils.isEmpty(item.getTagImageId())) {
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, item.getTagImageId());
                Picasso.get().load(newUrl).into(iv_4k);
                iv_4k.setVisibility(View.VISIBLE);
            }

            // 正在收看紅點
            mIndicatorView.setVisibility(uix_is_live ? View.VISIBLE : View.GONE);

            // Replaced on each bind so the click reports the item currently bound, not the one
            // this holder showed before. A null listener makes the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Binds the same view ids as ProgramListItemViewHolder_10041. Its channel and title use opaque
     * colours, and its play label stays #AAAAAA unless the program is live.
     */
    public static class ProgramListItemViewHolder_3410 extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        View mContentContainerView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;


        @BindView(R.id.btn_tw)
        ImageView btn_tw;

        @BindView(R.id.btn_metal)
        ImageView btn_metal;

        @BindView(R.id.iv_4k)
        ImageView iv_4k;

        @BindView(R.id.iv_left)
        ImageView iv_left;

        @BindView(R.id.iv1)
        ImageView iv1;

        @BindView(R.id.iv2)
        ImageView iv2;

        @BindView(R.id.tv1)
        TextView tv1;

        @BindView(R.id.tv2)
        TextView tv2;

        @BindView(R.id.tv_left)
        TextView tv_left;

        @BindView(R.id.tv_vs)
        TextView tv_vs;

        @BindView(R.id.ll_left)
        View ll_left;

        Context mContext;

        public ProgramListItemViewHolder_3410(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }


        public void bindItem(final Element item, final OnItemClickListener listener) {

            // A null item returns before any view is touched, so a recycled row keeps the previous
            // item's content. The team and badge steps below need a non-null program and a first
            // getProgramInfo() entry with countryInfo set.
            if(item == null) return;

            ll_left.setVisibility(View.GONE);

            Program program = item.getFirstProgram();
            // 內容
            String programName = program !=null ? program.getName() : "";
            DateTime programStartTime = program != null ? program.getStartTimeAsDateTime() : null;
            String programStartFormatTime = "";

            boolean uix_is_live =  (program != null) ? program.isLive() : false;
            // check expire
            boolean mIsExpire = (program != null) ? program.isExpire() : false;

            // 背景顏色
            mContentContainerView.setBackgroundColor(uix_is_live ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));

            // 播出時間
            if (programStartTime != null && (program != null)) {
                programStartFormatTime = program.getStartTime("HH:mm");
            }
            mTimeTextView.setText(programStartFormatTime);
            mTimeTextView.setTextColor(uix_is_live ? Color.parseColor("#f61d72") :  (program != null && program.noAvailable()) ? Color.WHITE :  Color.parseColor("#666666"));

            // 頻道名稱

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            mChannelTextView.setTextColor(uix_is_live ? Color.parseColor("#DCDCDC") :  (program != null && program.noAvailable()) ? Color.parseColor("#DCDCDC") :  Color.parseColor("#666666"));

            // 節目名稱
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(uix_is_live ? Color.parseColor("#ffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ffffff") :  Color.parseColor("#666666"));
            // Runs after the state-based colour above so a missing start time always wins.
            if (programStartTime == null) {
                try {
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean hasNotificationSetting = AlarmScheduler.hasElement(mContext, item);
            boolean canReplay = program != null && program.hasTsId();

            // The same selection as in ProgramListItemViewHolder_10041. A result of 0 leaves the
            // button without an image.
            mBtnPlayView.setImageResource(uix_is_live ? R.mipmap.image_play_now :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? R.mipmap.button_notification_active : R.mipmap.button_notification) :
                            canReplay ? R.mipmap.image_replay : 0));

            mTvPlayView.setText(uix_is_live ? "現正播出" :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? "已提醒" : "提醒我") :
                            canReplay ? "回看" : ""));

            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            // Both non-live branches give #AAAAAA, so only a live program changes the label
            // colour.
            mTvPlayView.setTextColor( uix_is_live ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable() ?
                            Color.parseColor("#AAAAAA") :
                            Color.parseColor("#AAAAAA")));


            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);

            String imgType = "1";
            if(mContext.getResources().getBoolean(R.bool.is_tablet))
                imgType = "2";

            String newUrl_1 = OttService.getVideoImageUrl(mContext, imgType, ((Program)item.getProgramInfo().get(0)).countryInfo.getHomeImageUrl());
            Picasso.get().load(newUrl_1).into(iv1);
            tv1.setText(((Program)item.getProgramInfo().get(0)).countryInfo.getHomeName());

            String newUrl_2 = OttService.getVideoImageUrl(mContext, imgType, ((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorImageUrl());
            Picasso.get().load(newUrl_2).into(iv2);
            tv2.setText(((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorName());

            tv1.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            tv2.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));

            try {
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(((Program)item.getProgramInfo().get(0)).countryInfo.getHomeName()))
                    tv_vs.setVisibility(View.VISIBLE);
                else if(!TextUtils.isEmpty(((Program)item.getProgramInfo().get(0)).countryInfo.getVisitorName()))
                    tv_vs.setVisibility(View.VISIBLE);

            }catch (Exception e){
                e.printStackTrace();
            }

                // GONE here, unlike ProgramListItemViewHolder_10041, so rows without medal or CT
                // images give up the badge space.
                btn_metal.setVisibility(View.GONE);
                btn_tw.setVisibility(View.GONE);


            if(!TextUtils.isEmpty(program.imageMedals)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageMedals);
                Picasso.get().load(newUrl).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(program.imageCT)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageCT);
                Picasso.get().load(newUrl).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }


            iv_4k.setVisibility(View.GONE);

            // getQuality() must not return null. The badge needs "4K", ignoring case, and a
            // non-empty tag image id.
            if(item.getQuality().equalsIgnoreCase("4K") && !TextUtils.isEmpty(item.getTagImageId())) {
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, item.getTagImageId());
                Picasso.get().load(newUrl).into(iv_4k);
                iv_4k.setVisibility(View.VISIBLE);
            }

            // 正在收看紅點
            mIndicatorView.setVisibility(uix_is_live ? View.VISIBLE : View.GONE);

            // Rebound each time so a recycled holder reports its current item. A null listener is
            // ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }


}
