package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class MultiViewItemViewHolder extends RecyclerView.ViewHolder {

        public MultiViewItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        /**
         * Returns the context captured at construction, used by the click handler for alarms and
         * URL opening.
         */
        public static Context getContext(ItemAdapter.MultiViewItemViewHolder holder) {
            return holder.mContext;
        }

        /**
         * Listener slot 0 handles live items and multi-angle replays; slot 1 handles single-angle
         * replays. A null slot, or a missing slot 1, makes that click do nothing. Flags are
         * computed once here and captured by the click handler.
         */
        public void bindItem(final Element item, final OnItemClickListener ... listener) {
            // Measure with unspecified specs so the item has a measured height before layout; the
            // 5G tag container is then stretched to that height.
            itemView.measure(0, 0);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTag5GTextContainerView.getLayoutParams();
            lp.height = itemView.getMeasuredHeight();

            // Tablets request resolution "2", phones "1"; an empty image id shows the white circle
            // instead of loading.
            if (!TextUtils.isEmpty(item.getImageId())) {
                String resolution;
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    resolution = "2";
                } else {
                    resolution = "1";
                }
                String imageUrl = OttService.getImageUrl(mContext, resolution, item.getImageId());
                Picasso.get().load(imageUrl).d(R.drawable.circle_white).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.circle_white);
            }

            // INVISIBLE rather than GONE keeps the layout space when the item is not multi-angle.
            mLocationContainerView.setVisibility(item.isMultiAngle() ? View.VISIBLE : View.INVISIBLE);
            mLocationTextView.setText(item.getLocation());
            mTitleTextView.setText(item.getFirstProgram() != null ? item.getFirstProgram().getProgramName() : "");
            // If formatting the start time throws, the error is only printed and the recycled view
            // keeps whatever time text it had.
            try {
                mTimeTextView.setText(item.getFirstProgram() != null ? item.getFirstProgram().getStartTime("HH:mm") : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSubtitleTextView.setText(mContext.getString(R.string.simultaneous_broadcast));

            Program program = item.getFirstProgram();
            final boolean isLive = (program != null && program.isLive());
            final boolean noAvailable = (program != null && program.noAvailable());
            // Replay is offered only when the program is neither live nor unavailable, so the
            // three states never overlap.
            final boolean hasReplay = (program != null && !isLive && !noAvailable && program.hasTsId());
            boolean hasElement = AlarmScheduler.hasElement(mContext, item);
            // A custom button needs both text and URL; either one empty means the reminder path is
            // used instead.
            final boolean hasCustomButton = (!TextUtils.isEmpty(item.getButtonText()) && !TextUtils.isEmpty(item.getButtonUrl()));

            // Any failure building or loading the additionalTag_RU image is printed and leaves the
            // view as it was.
            try {
                String resolution;
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    resolution = "2";
                } else {
                    resolution = "1";
                }
                String imageUrl = OttService.getImageUrl(mContext, resolution, item.additionalTag_RU);
                Picasso.get().load(imageUrl).into(iv_additionalTag_RU);
            }catch (Exception e) {
                e.printStackTrace();
            }

            mTag5GTextContainerView.setVisibility(item.isMultiAngle() ? View.VISIBLE : View.INVISIBLE);
            mTag5GTextContainerView.setBackgroundResource(isLive ? R.drawable.multi_view_5g_tag_background : R.color.color_5g_text);

            // Live items take their tag image from the tag image id, others from the additional
            // tag; an empty id clears the bitmap so a recycled view does not keep the previous
            // image.
            if (isLive) {
                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, item.getTagImageId());
                    Picasso.get().load(imageUrl).into(mTag5GTextView);
                } else {
                    mTag5GTextView.setImageBitmap(null);
                }
            } else {
                if (!TextUtils.isEmpty(item.getAdditionalTag())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, item.getAdditionalTag());
                    Picasso.get().load(imageUrl).into(mTag5GTextView);
                } else {
                    mTag5GTextView.setImageBitmap(null);
                }
            }

            // Icon precedence is live, then replay, then reminder. The reminder icon shows only
            // for unavailable items without a custom button; otherwise 0 leaves the button with no
            // image.
            final int buttonImageId;
            if (isLive) {
                buttonImageId = R.mipmap.image_play_now;
            } else if (hasReplay){
                buttonImageId = R.mipmap.image_replay;
            } else if (noAvailable && !hasCustomButton) {
                buttonImageId = hasElement ? R.mipmap.button_notification_active : R.mipmap.button_notification;
            } else {
                buttonImageId = 0;
            }

            mBtnPlayView.setImageResource(buttonImageId);
            mBtnPlayView.setVisibility(noAvailable && hasCustomButton ? View.GONE : View.VISIBLE);
            mTvPlayView.setVisibility(noAvailable && hasCustomButton ? View.GONE : View.VISIBLE);
            // The label follows the same state order as the icon: live, then reminder state, then
            // replay, else empty.
            final String centText = isLive ? "現正播出" :
                    (program != null && program.noAvailable()) ? (hasElement ? "已提醒" : "提醒我") :
                            hasReplay ? "回看" :  "";
            mTvPlayView.setText(centText);
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            // Live text is pink; every other state ends up grey.
            mTvPlayView.setTextColor(isLive ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable()) ? Color.parseColor("#666666") :
                            Color.parseColor("#666666"));
            mBtnCustomView.setText(item.getButtonText());
            mBtnCustomView.setVisibility(noAvailable && hasCustomButton ? View.VISIBLE : View.GONE);


            mTagContainerView.setVisibility(View.GONE);

            // The second display line prefers the channel name, then the title, and stays empty if
            // both are null or empty.
            String textTitle ="";
            if(item.getChannelName() != null && !item.getChannelName().equals(""))
                textTitle = item.getChannelName();
            else if(item.getTitle() != null && !item.getTitle().equals(""))
                textTitle = item.getTitle();

            tv_display_p1.setText(program != null ? program.getStartTime("HH:mm") : "");
            tv_display_p2.setText(textTitle);
            tv_display_t.setVisibility(View.GONE);

            final Element finalItem = item;
            final Program finalProgram = program;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLive) {
                        LOG.d("isLive: " + isLive + ", item: " + finalItem);
                        if (listener != null && listener[0] != null) {
                            listener[0].onItemClick(finalItem);
                        }
                    } else if (noAvailable) {
                        if (hasCustomButton) {
                            LOG.d("url: " + finalItem.getButtonUrl());
                            IntentBuilder.openUrl(getContext(MultiViewItemViewHolder.this), finalItem.getButtonUrl());
                        } else {
                            // Re-query the alarm store instead of using the bind-time hasElement,
                            // because toggling the reminder only swaps the icon and does not
                            // rebind, so the captured flag goes stale after the first tap.
                            boolean hasElement = AlarmScheduler.hasElement(getContext(MultiViewItemViewHolder.this), finalItem);
                            if (hasElement) {
                                Alarm alarm = AlarmScheduler.getAlarm(getContext(MultiViewItemViewHolder.this), finalItem);
                                AlarmScheduler.deleteAlarm(getContext(MultiViewItemViewHolder.this), alarm);
                                AlarmScheduler.cancel(getContext(MultiViewItemViewHolder.this), alarm);
                                mBtnPlayView.setImageResource(R.mipmap.button_notification);
                            } else {
                                int id = NotificationId.getID(getContext(MultiViewItemViewHolder.this));
                                DateTime startTime = finalProgram.getStartTimeAsDateTime();
                                // Without a parseable start time no reminder is scheduled and the
                                // icon stays unchanged.
                                if (startTime != null) {
                                    LOG.d("alarm startTime: " + finalProgram.getStartTime("yyyy-MM-dd HH:mm:ss"));
                                    // For a 20:00 start the reminder is 19:45; tapped at 19:50,
                                    // laterTime is past, so the alarm falls back to 20:00.
                                    DateTime laterTime = startTime.minusMinutes(15);
                                    LOG.d("later alarm startTime: " + DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(laterTime));
                                    // remind 15 minutes ahead, or at the start time if that moment has already passed
                                    DateTime alarmTime = laterTime.isAfter(new DateTime()) ? laterTime : startTime;
                                    Alarm alarm = new Alarm(id, alarmTime, finalItem);
                                    boolean result = AlarmScheduler.scheduleReminder(getContext(MultiViewItemViewHolder.this), alarm);
                                    // The icon turns active only if scheduling succeeded; on
                                    // failure it keeps the inactive image.
                                    if (result) {
                                        mBtnPlayView.setImageResource(R.mipmap.button_notification_active);
                                    }
                                }
                            }
                            LOG.d("active alarm: " + AlarmScheduler.getAlarms(getContext(MultiViewItemViewHolder.this)).size());
                        }
                    } else if (hasReplay) {
                        LOG.d("hasReplay: " + hasReplay+ ", item: " + finalItem);
                        if (finalItem.isMultiAngle()) {
                            if (listener != null && listener[0] != null) {
                                listener[0].onItemClick(finalItem);
                            }
                        } else {
                            if (listener != null && listener.length > 1 && listener[1] != null) {
                                listener[1].onItemClick(finalItem);
                            }
                        }
                    }
                }
            });
        }

        @BindView(R.id.container) View mContainerView;
        @BindView(R.id.image) CircleImageView mImageView;
        @BindView(R.id.additionalTag_RU) ImageView iv_additionalTag_RU;
        @BindView(R.id.location_container) View mLocationContainerView;
        @BindView(R.id.location_text) TextView mLocationTextView;
        @BindView(R.id.tag_5g_text_container) View mTag5GTextContainerView;
        @BindView(R.id.tag_5g_text) ImageView mTag5GTextView;
        @BindView(R.id.tag_container) View mTagContainerView;
        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;
        @BindView(R.id.btn_custom) TextView mBtnCustomView;
        @BindView(R.id.tag_text) TextView mTagTextView;
        @BindView(R.id.tag_image) ImageView mTagImageView;
        @BindView(R.id.tv_display_p1) TextView tv_display_p1;
        @BindView(R.id.tv_display_p2) TextView tv_display_p2;
        @BindView(R.id.tv_display_t) TextView tv_display_t;


        private Context mContext;
    }

    /**
     * Receives the clicked element as a Parcelable.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }

    /**
     * Medal row with two layouts: a picture layout for the first three positions and a text layout
     * for the rest.
     */
    public static class MedalItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_pic)
        RelativeLayout rl_pic;
        @BindView(R.id.rl_text)
        RelativeLayout rl_text;
        @BindView(R.id.tv1)
        TextView ftv1;
        @BindView(R.id.tv123)
        TextView ftv123;
        @BindView(R.id.tv2)
        TextView ftv2;
        @BindView(R.id.tv3)
        TextView ftv3;
        @BindView(R.id.tv4)
        TextView ftv4;
        @BindView(R.id.tv5)
        TextView ftv5;
        @BindView(R.id.tv6)
        TextView ftv6;
        @BindView(R.id.ivLogo)
        ImageView imageView;

        public MedalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bindItem(final Medal medal, final OnItemClickListener listener, final int position) {

            // A null medal leaves every field as the recycled view last showed it.
            if (medal != null) {
                // Ranking must be an integer string, else parseInt throws NumberFormatException;
                // it is zero-padded to two digits, so "7" shows as "07" and "12" as "12".
                ftv1.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv123.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv2.setText(medal.getName());
                ftv3.setText(medal.getGold());
                ftv4.setText(medal.getSilver());
                ftv5.setText(medal.getBronze());
                ftv6.setText(medal.getTotal());
                // Positions 0, 1 and 2 use the picture layout; all others use the text layout.
                if (position< 3){
                    rl_pic.setVisibility(View.VISIBLE);
                    rl_text.setVisibility(View.GONE);
                }else {
                    rl_pic.setVisibility(View.GONE);
                    rl_text.setVisibility(View.VISIBLE);
                }

                // An empty image id clears the logo so a recycled row does not show another
                // medal's image.
                if (!TextUtils.isEmpty(medal.getImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, medal.getImageId());
                    Picasso.get().load(imageUrl).into(imageView);
                } else {
                    imageView.setImageBitmap(null);
                }

            }

        }

        Context mContext;

    }

    /**
     * Medal row with a single layout; ranking is parsed and padded the same way, so it needs an
     * integer string too.
     */
    public static class MedalOnlyItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv11)
        TextView ftv11;
        @BindView(R.id.tv22)
        TextView ftv22;
        @BindView(R.id.tv33)
        TextView ftv33;
        @BindView(R.id.tv44)
        TextView ftv44;
        @BindView(R.id.tv55)
        TextView ftv55;
        @BindView(R.id.tv66)
        TextView ftv66;
        @BindView(R.id.ivLogo1)
        ImageView imageView1;

        Context mContext;

        public MedalOnlyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bindItem(final Medal medal, final OnItemClickListener listener) {
            if (medal != null) {
                ftv11.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv22.setText(medal.getName());
                ftv33.setText(medal.getGold());
                ftv44.setText(medal.getSilver());
                ftv55.setText(medal.getBronze());
                ftv66.setText(medal.getTotal());

                if (!TextUtils.isEmpty(medal.getImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, medal.getImageId());
                    Picasso.get().load(imageUrl).into(imageView1);
                } else {
                    imageView1.setImageBitmap(null);
                }
            }

        }


    }

}
