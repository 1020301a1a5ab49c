package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.Country;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;
import org.joda.time.DateTime;

/**
 * RecyclerView adapter whose row types are the nested view holders below.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bound element or product as a Parcelable when a row that is not a reminder row
     * is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable element);
    }


    public static class EventScheduleItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.vs_text)
        TextView mVsTextView;

        @BindView(R.id.home_image)
        ImageView mHomeImageView;

        @BindView(R.id.visitor_image)
        ImageView mVisitorImageView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        Context mContext;


        public EventScheduleItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * A null element returns at once, so the row keeps whatever was bound to it before.
         */
        public void bindItem(Element element, OnItemClickListener listener) {
            if (element == null) {
                return;
            }

            // 取得第一個節目, 以其名稱作為標題來顯示
            String elementType = null;
            // The title comes from the first program, else the element title, else an empty
            // string.
            Program program = element.getFirstProgram();
            if (program != null) {
                elementType = program.getName();
            }
            else {
                elementType = !TextUtils.isEmpty(element.getTitle())?
                    element.getTitle() : "";
            }

            // 顯示開始播放的時間
            DateTime startAt = program != null && program != null?
                program.getStartTimeAsDateTime() : null;

            // The start time is shown only when there is a program and its start time parses.
            mTimeTextView.setText(startAt != null && program != null ?
                program.getStartTime("HH:mm") : "");


            // Live is pink, not yet available is white, anything else is grey.
            mTimeTextView.setTextColor(
                program != null && program.isLive()? Color.parseColor("#f61d72") :
                program != null && program.noAvailable()? Color.WHITE : Color.parseColor("#666666"));

            // 顯示副標題
            mSubtitleTextView.setText(
                element.getSubTitle());
            mSubtitleTextView.setBackgroundResource(!TextUtils.isEmpty(element.getSubTitle())? R.drawable.border_gray : 0);
            mSubtitleTextView.setVisibility(!TextUtils.isEmpty(element.getSubTitle())? View.VISIBLE : View.INVISIBLE);

            // 顯示頻道名稱
            mChannelTextView.setText(
                element.getProductName());

            // 顯示標題
            mTitleTextView.setText(elementType);

            // Read once at bind time to pick the reminder icon and label; the click handler does
            // not rely on this value.
            boolean isPrltElement = AlarmScheduler.hasElement(mContext, element);

            // 顯示播放按鈕
            mBtnPlayView.setImageResource(program != null && program.isLive()?
                R.mipmap.image_play_now :
                    program != null && program.noAvailable()?
                        (isPrltElement ?
                            R.mipmap.button_notification_active :
                            R.mipmap.button_notification) :
                    R.mipmap.image_replay);


            // Without a program or a start time the button is hidden whatever image was set.
            mBtnPlayView.setVisibility(
                program != null && startAt != null? View.VISIBLE : View.GONE);

            boolean isLive = program != null && program.isLive();
            boolean isComingSoon = program != null && program.noAvailable();
            // Replay also needs a TS id; without one the label stays empty.
            boolean isReplayable = program != null && !isLive && !isComingSoon && program.hasTsId();

            mTvPlayView.setText(
                isLive? "現正播出":
                    program != null && program.noAvailable() ?
                        (isPrltElement? "已提醒" : "提醒我"):
                        isReplayable? "回看" : "");

            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(
                isLive? Color.parseColor("#f61d72"):
                program != null && program.noAvailable()?
                    Color.parseColor("#666666") : Color.parseColor("#666666"));

            // The live indicator needs both a program and a start time.
            mIndicatorView.setVisibility(
                program != null &&
                startAt != null &&
                program.isLive()? View.VISIBLE : View.GONE);

            // This uses program.isReplayable(), not the local isReplayable, so rows that are
            // neither live nor replayable toggle a reminder instead of reaching the listener. Rows
            // without a program always go to the listener.
            if (program != null && !program.isLive() && !program.isReplayable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reminder state is read again on click because an alarm may have been
                        // added or removed since this row was bound.
                        boolean isPrltElement = AlarmScheduler.hasElement(mContext, element);

                        if (isPrltElement) {
                            Alarm alarm = AlarmScheduler.getAlarm(mContext, element);
                            // The stored alarm is removed and the scheduled one is cancelled, so
                            // neither is left behind.
                            AlarmScheduler.deleteAlarm(mContext, alarm);
                            AlarmScheduler.cancel(mContext, alarm);

                            mBtnPlayView.setImageResource(R.mipmap.button_notification);
                        }
                        else {
                            int ID = NotificationId.getID(mContext);
                            DateTime endTime = program.getStartTimeAsDateTime();

                            if (endTime != null) {
                                // 於開始前 15 分鐘提醒, 若已來不及則於開始時提醒
                                endTime = endTime.minusMinutes(15);

                                if (!endTime.isAfter(new DateTime()))
                                    endTime = program.getStartTimeAsDateTime();

                                Alarm alarm = new Alarm(ID, endTime, element);
                                // The icon switches to active only when scheduling reports
                                // success.
                                if (AlarmScheduler.scheduleReminder(mContext, alarm)) {
                                    mBtnPlayView.setImageResource(R.mipmap.button_notification_active);
                                }
                            }
                        }
                    }
                });
            }
            else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(element);
                        }
                    }
                });
            }

            Country countryInfo = element.getCountryInfo();
            LOG.d("countryInfo: " + countryInfo);

            boolean visibleVSText = countryInfo != null &&
                !TextUtils.isEmpty(countryInfo.getHomeImageUrl())&&
                !TextUtils.isEmpty(countryInfo.getVisitorImageUrl());
            // The VS text needs both team image URLs, so one team image alone shows nothing.
            mVsTextView.setVisibility(visibleVSText? View.VISIBLE : View.GONE);

            if (visibleVSText && !TextUtils.isEmpty(countryInfo.getHomeImageUrl())) {
                // Image URLs use "1" for phone and "2" for tablet.
                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, countryInfo.getHomeImageUrl());
                Picasso.get()
                    .load(url)
                    .into(mHomeImageView);

                mHomeImageView.setVisibility(View.VISIBLE);
            }
            else {
                // Cleared and hidden so a recycled row does not keep the previous team image.
                mHomeImageView.setImageBitmap(null);
                mHomeImageView.setVisibility(View.GONE);
            }

            if (visibleVSText && !TextUtils.isEmpty(countryInfo.getVisitorImageUrl())) {
                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, countryInfo.getVisitorImageUrl());
                Picasso.get()
                    .load(url)
                    .into(mVisitorImageView);

                mVisitorImageView.setVisibility(View.VISIBLE);
            }
            else {
                mVisitorImageView.setImageBitmap(null);
                mVisitorImageView.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Full-width recommended VOD row with poster, favourite toggle and trailer button.
     */
    public static class RecommendVodFullItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;

        @BindView(R.id.series_text)
        TextView mSeriesTextView;

        @BindView(R.id.period_text)
        TextView mPeriodTextView;

        @BindView(R.id.btn_fav)
        ImageView btn_fav;

        @BindView(R.id.btn_play)
        ImageView btn_play;

        Context mContext;


        public RecommendVodFullItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();

        }

        /**
         * Converts dp to pixels, rounding half up: 20 dp at density 2.625 is 52.5 + 0.5, so 53.
         */
        public int DPPixels(int dps) {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            int pixels = (int) (dps * scale + 0.5f);

            return pixels;
        }

        public void bindItem(final Product product, OnItemClickListener listener) {
            if (product == null) {
                return;
            }

            // Hidden by default; only type "2" with a category style other than "1" shows the
            // series text.
            mSeriesTextView.setVisibility(View.INVISIBLE);
            boolean isTv = false;

            if (product != null) {
                try {
                    isTv = product.isSeriesDone();

                    String text = isTv? String.format(
                        mContext.getString(R.string.series_pattern), product.getContentCount()) :
                        String.format(
                            mContext.getString(R.string.series_pattern2), product.getDisplaySeries());
                    try {
                        // A null isSpeedup throws here and is caught, keeping the pattern text.
                        if (product.isSpeedup.equals("1")) {
                            text = "新集數即將更新";
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    String categoryStyle = String.format(
                        mContext.getString(R.string.period_time_pattern), product.getPeriodTime());
                    // Category style "1" or type "1" sets the period text but leaves it hidden.
                    if ("1".equals(product.getCategoryStyle())) {
                        mSeriesTextView.setVisibility(View.INVISIBLE);   //1.Show period time 2.show series

                        mSeriesTextView.setText(categoryStyle);
                    } else {
                        if ("1".equals(product.getType())) { //period time
                            mSeriesTextView.setVisibility(View.INVISIBLE);

                            mSeriesTextView.setText(categoryStyle);
                        } else if ("2".equals(product.getType())) { //series
                            mSeriesTextView.setVisibility(View.VISIBLE);
                            mSeriesTextView.setText(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            mTitleTextView.setText(product.getName());
            // Binding requires at least one content info whose metadata is VodMetaData; an empty
            // list or another type throws.
            mSubtitleTextView.setText(((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getSubcategory());
            mPeriodTextView.setText(((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getActors());

            // The favourite icon is refreshed on every bind from an asynchronous query.
            getMyFavorite(product.getProductId(), null);
            btn_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMyFavorite(product.getProductId());
                }
            });

            if (!TextUtils.isEmpty(product.getImageId())) {

                final float phoneMarginDp = 20;
                final float tabletMarginDp = 50;

                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, product.getImageId());
                Picasso.get()
                    .load(url)
                    .into(mImageView);

                Point point = Utils.getRealScreenSize(mContext);

                LinearLayout.LayoutParams rl_layout = (LinearLayout.LayoutParams) itemView.findViewById(R.id.rl_posterarea)
                    .getLayoutParams();
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    // Example: a tablet 1600 px wide at density 2 loses 100 px, 1500 / 4.8 =
                    // 312.5, times 2.8 gives 875.
                    rl_layout.height = (int) (((point.x - DPPixels((int) tabletMarginDp)) / 4.8) * 2.8);
                }else{
                    // Example: a phone 1080 px wide at density 3 loses 60 px, 1020 / 2.4 = 425,
                    // times 2.8 gives 1190.
                    rl_layout.height = (int) (((point.x - DPPixels((int) phoneMarginDp)) / 2.4) * 2.8);
                }


            }
            else {
                // Without an image id the poster is cleared and the height is left as it was.
                mImageView.setImageBitmap(null);
            }

            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElementHandler.handle(mContext, product);
                }
            });

            // Preview lookup uses "pad" or "phone", unlike the "1" or "2" used for image URLs.
            String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet)? "pad" : "phone";

            VodPreview preview = ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getVodPreviewsByDevice(deviceType);
            boolean hasTrailer = preview != null && !TextUtils.isEmpty(preview.getUrl());
            btn_play.setVisibility(!hasTrailer ? View.GONE : View.VISIBLE);
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The PIN dialog is shown when the profile has a non-empty parental PIN and
                    // isLevelAllowed returns true for its rating against the content rating.
                    if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("")
                        && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating
                        , ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getRating())) {
                        UserProfileEnterPinDialogFragment_parental dialog = UserProfileEnterPinDialogFragment_parental.newInstance(
                            "本片為" + ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getRating(mContext) + "影片",
                            "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4
                            , new OnNextListener() {
                            @Override
                            public void onNext(Object data) {
                                try {
                                    // The dialog reports "cancel" to abort; any other string is
                                    // treated as a passed check.
                                    if (((String) data).equals("cancel")) {
                                        return;
                                    }
                                    // The product id is set before the player is started.
                                    PlayerActivity.ParentalPinCheckedId = product.getProductId();

                                    // Analytics event tracking
                                    AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", product.getCategory(), "播放預告片", product.getName());

                                    Intent intent = PlayerActivity.buildIntent(mContext, ((Content) product.getContentInfo().get(0)), true);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Back press and outside taps do not dismiss the dialog.
                        dialog.setCancelable(false);
                        // This cast requires the row's context to be a FragmentActivity.
                        dialog.showDialog(((FragmentActivity) mContext).getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                    }else {
                        // Analytics event tracking
                        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", product.getCategory(), "播放預告片", product.getName());

                        Intent intent = PlayerActivity.buildIntent(mContext, ((Content) product.getContentInfo().get(0)), true);
                        mContext.startActivity(intent);
                    }

                }
            });
        }

        /**
         * Queries favourites filtered by this product; a non-empty result means it is a favourite.
         * Without a session the listener gets null. On error the listener is never called.
         */
        public void getMyFavorite(final String productId, final OnNextListener onNextListener) {
            final String sessionId2 = AccountManager.getSessionId2(mContext);
            if(!TextUtils.isEmpty(sessionId2)) {
                RxHelper.observeAvailability(mContext)
                        .m(
                                RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId2, "", productId))
                        )
                        .x(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mContext, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(List<FavoriteCategory> ottResponse) {
                                super.onNext(ottResponse);
                                if (onNextListener != null) {
                                    onNextListener.onNext(ottResponse.size() > 0);
                                }
                                btn_fav.setImageResource(ottResponse.size() > 0 ? R.mipmap.userprofile_ic_like_s : R.mipmap.userprofile_ic_like);
                            }

                        });
            }
            else {
                if (onNextListener != null) {
                    onNextListener.onNext(null);
                }
            }
        }

        /**
         * True removes the favourite and false adds it; both query again to refresh the icon.
         * Without a session nothing happens.
         */
        public void setMyFavorite(final boolean delete, final String productId) {
            final String sessionId2 = AccountManager.getSessionId2(mContext);
            if(!TextUtils.isEmpty(sessionId2)) {
                if (delete) {

                    RxHelper.observeAvailability(mContext)
                            .m(RxHelper.gateOnNetwork(mContext,
                                    OttService.delete(mContext, sessionId2, productId)))
                            .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);
                                    getMyFavorite(productId, null);
                                }
                            });

                } else {

                    RxHelper.observeAvailability(mContext)
                            .m(RxHelper.gateOnNetwork(mContext,
                                    OttService.setPersonalItem(mContext, sessionId2, productId)))
                            .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, OttResponse.Code.REDIRECT_ERROR) {

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);
                                    getMyFavorite(productId, null);
                                }

                            });
                }
            }
        }

        /**
         * Toggles the favourite by querying first: true means it is already a favourite, so it is
         * deleted.
         */
        public void setMyFavorite(final String productId) {
            LOG.d("setMyFavorite()");

            if (TextUtils.isEmpty(productId)) {
                return;
            }

            if(TextUtils.isEmpty(AccountManager.getSessionId2(mContext))) {
                return;
            }

            getMyFavorite(productId, new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    // Null, from a missing session, or any non-Boolean value leaves the favourite
                    // unchanged.
                    if (object == null || !(object instanceof Boolean)) {
                        return;
                    }
                    boolean delete = (boolean) object;
                    setMyFavorite(delete, productId);
                }
            });
        }

    }

}
