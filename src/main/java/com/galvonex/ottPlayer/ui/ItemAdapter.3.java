package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Utils;
import com.velvozo.ad.AdManage;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import com.google.android.gms.ads.AdSize;
import com.rd.utils.DensityUtils;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * RecyclerView adapter for home-page rows. Only the banner-style view holder and its bind methods
 * appear in this file.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bound Element, so Element must be Parcelable.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable clickedItem);
    }

    /**
     * One holder serves the banner, 203, 204, 205 and 2901 rows. ButterKnife needs every bound id
     * in the inflated layout and throws when a required view is missing, so each row layout must
     * carry all of them.
     */
    public static class BannerItemViewHolder extends RecyclerView.ViewHolder {

        Context mContext;

        @BindView(R.id.gamAd) FrameLayout adContainerView;
        @BindView(R.id.ad) AdView adview;
        @BindView(R.id.inlineAdarea) FrameLayout inlineAdarea;

        @BindView(R.id.container) View mContainerView;
        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.mask) View mMaskView;
        @BindView(R.id.live_tag_image) ImageView mLiveTagImageView;
        @BindView(R.id.tag_image) ImageView mTagImageView;
        @BindView(R.id.free_tag_image) ImageView mFreeTagImageView;
        @BindView(R.id.content_container) View mContentContainerView;
        @BindView(R.id.indicator) View mIndicatorView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_favorite) ImageView btn_favorite;
        @BindView(R.id.btn_share) ImageView btn_share;
        @BindView(R.id.btn_submit) TextView btn_submit;

        public BannerItemViewHolder(View itemView) {
            super(itemView);
            // bindItem casts this context to Activity, so the view must be inflated with an
            // Activity context.
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds a banner row, or an ad slot when the action type is "7". The height comes from the
         * real screen width. On a phone 1080 px wide, type "36" gives 1080 * 0.34 = 367 px and
         * other types give 1080 / 3.55 * 2.2 = 669 px.
         */
        public void bindItem(final Element item, final OnItemClickListener listener) {

            Point point = Utils.getRealScreenSize(mContext);

            RecyclerView.LayoutParams containerLayoutParams = (RecyclerView.LayoutParams) mContainerView.getLayoutParams();
            RelativeLayout.LayoutParams contentContainerLayoutParams = (RelativeLayout.LayoutParams) mContentContainerView.getLayoutParams();
            RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) mMaskView.getLayoutParams();

            // Type "36" uses the same ratio on tablets and phones. getType() must not be null,
            // because equals is called on it.
            if(mContext.getResources().getBoolean(R.bool.is_tablet)){

                if (item.getType().equals("36")){
                    containerLayoutParams.height = (int) (point.x * 0.34);
                }else{
                    // Tablets divide by 7.1 instead of 3.55, so the row is about half as tall. At
                    // 1600 px wide this gives 1600 / 7.1 * 2.2 = 495 px.
                    containerLayoutParams.height = (int) ((point.x / 7.1) * 2.2);
                }
                // Only tablets set this margin. Phones keep the margin from the layout.
                contentContainerLayoutParams.leftMargin = Utils.dpToPxInt(mContext, 5);
            }else{
                if (item.getType().equals("36")){
                    containerLayoutParams.height = (int) (point.x * 0.34);
                }else{
                    containerLayoutParams.height = (int) ((point.x / 3.55) * 2.2);
                }
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            // action type "7" marks an ad slot
            if(!"7".equals(item.getActionType())){
                // A null action type is treated as a normal banner and not as an ad.
                this.adview.setVisibility(View.GONE);
                maskLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
                // Only subtype "1" fills the tags, texts and gradient. Other subtypes leave those
                // views as they are.
                if("1".equals(item.getSubType())){
                    boolean hasLiveProgram = item.hasLiveProgram();
                    mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                    // A null icon type throws here. The exception is only logged and the live tag
                    // keeps its previous image.
                    try {
                        if (item.getIconType().equals("live")) {
                            mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                        } else if (item.getIconType().equals("playing")) {
                            mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                    // The text block shows if any of subtitle, product name or title is non-empty.
                    // Product name counts even though this method never displays it.
                    boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                    mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                    String descTextType = item.getDescText();
                    // Light gray to dark gray is the fallback when the description type is empty
                    // or not "1", "2" or "3".
                    int[] colors = new int[] {Color.LTGRAY, Color.DKGRAY};
                    if (!TextUtils.isEmpty(descTextType)) {
                        switch (descTextType) {
                            case "1":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type1_start), ContextCompat.getColor(mContext, R.color.color_description_type1_end)};
                                break;
                            case "2":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type2_start), ContextCompat.getColor(mContext, R.color.color_description_type2_end)};
                                break;
                            case "3":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type3_start), ContextCompat.getColor(mContext, R.color.color_description_type3_end)};
                                break;
                        }
                    }

                    // The same two colors paint the indicator and, below, the subtitle text.
                    Utils.setGradientBackground(mIndicatorView, GradientDrawable.Orientation.TOP_BOTTOM, colors);

                    if (!TextUtils.isEmpty(item.getSubTitle())) {
                        Utils.setTextGradient(mSubtitleTextView, item.getSubTitle(), colors);
                    }

                    mSubtitleTextView.setText(item.getSubTitle());
                    mTitleTextView.setText(item.getTitle());
                }

                //Set onclick to itemView
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener, clicks do nothing.
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                // Tablets request images with ratio "2", phones with "1". The same value is used
                // for the tag image.
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    // The bitmap width is the screen minus 10 dp on each side. At density 3 on
                    // 1080 px this is 1080 - 60 = 1020 px. The height is then 1020 * 0.34 = 346 px
                    // for type "36", or 1020 / 3.55 * 2.0 = 574 px otherwise.
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    int height = (item.getType().equals("36")) ? (int) (width * 0.34) : (int) ((width / 3.55) * 2.0);
                    // GIF URLs go through Glide, since Picasso does not animate GIFs. Any other
                    // URL gets the resized, top-rounded Picasso load.
                    if (!previewImage.endsWith(".gif")){
                        Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                    }else{
                        try {
                            Glide.with(mContext).l().load(previewImage).d().into(mImageView);
                        } catch (Exception e) {
                            // If Glide throws, the GIF falls back to Picasso with the same size
                            // and corners.
                            Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Clears the image so a recycled row does not keep the previous item's
                    // picture.
                    mImageView.setImageBitmap(null);
                }

                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        // On tablets the tag is fixed at 80 x 28 dp and offset by 32 dp and 12 dp
                        // before its image loads.
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,(int)0,(int)DensityUtils.dpToPx(32),(int)DensityUtils.dpToPx(12),(int)0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    // Cleared for the same recycling reason as the main image.
                    mTagImageView.setImageBitmap(null);
                }
            }else{
                    // App.watermarkEnabled picks a 300 x 250 GAM ad in adContainerView. Otherwise
                    // a VelvoZo ad loads in adview. Both paths hide adview and inlineAdarea
                    // first.
                    if(App.watermarkEnabled){
                        this.adview.setVisibility(View.GONE);
                        this.inlineAdarea.setVisibility(View.GONE);
                        ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(300,250),adContainerView);
                    }else{
                        this.adview.setVisibility(View.GONE);
                        this.inlineAdarea.setVisibility(View.GONE);

                        try {
                            // adview is made visible before the request. A null or non-numeric ad
                            // id makes parseInt throw, and that is only logged.
                            adview.setVisibility(View.VISIBLE);
                            adview.getAd(Integer.parseInt(item.getInternetAdIdApp()), com.velvozo.ad.AdSize.SOGMA355x220,true);
                        } catch (Exception e) {
                            try {

                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        adview.outputDebugInfo=true;
                        adview.setOnAdViewLoaded(new AdViewListener() {
                            @Override
                            public void OnAdViewClickToAd() {

                            }

                            @Override
                            public void OnAdViewLoadSuccess() {
                                Log.d("Ad Response Result","成功請求廣告");
                                // The ad is shown only after a successful load. A failure just
                                // writes a log line.
                                adview.show();
                            }

                            @Override
                            public void OnAdViewLoadFail() {
                                Log.d("Ad Response Result","請求廣告失敗");
                            }
                        });

                    }
            }
        }

        /**
         * Binds a 203 row: banner image, texts, submit, share and favorite buttons. Container
         * height at 1080 px is 1080 / 3.55 * 1.7 = 517 px. The image is 1020 x 608 px, because its
         * height uses the full screen width.
         */
        public void bindItem_203(final Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            mContainerView.getLayoutParams().height = (int) ((point.x / 3.55) * 1.7);

            if (item != null) {

                boolean hasLiveProgram = item.hasLiveProgram();
                mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                try {
                    if (item.getIconType().equals("live")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                    } else if (item.getIconType().equals("playing")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                mSubtitleTextView.setText(item.getSubTitle());
                // An empty subtitle hides its view. This method never makes it visible again.
                if(TextUtils.isEmpty(item.getSubTitle())){
                    mSubtitleTextView.setVisibility(View.GONE);
                }
                mTitleTextView.setText(item.getTitle());

                // The submit button, the image and the whole row all send the same item to the
                // listener.
                try {
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                  btn_share.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          try {
                              // The message pattern gets the product name and a share link built
                              // from the product id and category style.
                              String shareMessage = String.format(mContext.getString(R.string.share_message_pattern), item.getProductName(), OttService.buildShareLink("2", item.getProductId(), item.getCategoryStyle()));
                              IntentBuilder.shareText(mContext, shareMessage);
                          } catch (Exception ex) {
                            ex.printStackTrace();
                          }
                      }
                  });
                } catch (Exception e) {
                  e.printStackTrace();
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    int height = (int) ((point.x / 3.55) * 2.0);
                    Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }

                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,(int)0,(int)DensityUtils.dpToPx(32),(int)DensityUtils.dpToPx(12),(int)0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    mTagImageView.setImageBitmap(null);
                }
            }
            // The icon reflects the favorite state at bind time. Each click calls isMyfavorite
            // again, so the toggle acts on the current state rather than the one seen at bind.
            if (isMyfavorite(item.getProductId())) {
                btn_favorite.setImageResource(R.mipmap.fav203_set);
                btn_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setMyFavorite_TYPE203(mContext,isMyfavorite(item.getProductId()),item.getProductId(),btn_favorite);
                    }
                });
            } else {
                btn_favorite.setImageResource(R.mipmap.fav203);
                btn_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       setMyFavorite_TYPE203(mContext,isMyfavorite(item.getProductId()),item.getProductId(),btn_favorite);
                    }
                });
            }

        }

        /**
         * Binds a 204 row: a 250 dp container holding a 300 x 250 GAM ad. A null item leaves the
         * container empty.
         */
        public void bindItem_204(Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            ViewGroup.LayoutParams containerLayoutParams = mContainerView.getLayoutParams();
            containerLayoutParams.height =Utils.dpToPx(mContext,250f);

            if (item != null) {
                ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(300,250),adContainerView);
            }
        }
        /**
         * Binds a 205 row: a 60 dp container holding a 320 x 50 GAM banner.
         */
        public void bindItem_205(Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            ViewGroup.LayoutParams containerLayoutParams = mContainerView.getLayoutParams();
            containerLayoutParams.height =Utils.dpToPx(mContext,60f);

            if (item != null) {
                ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(320,50),adContainerView);
            }
        }

        /**
         * Binds a 2901 row. It matches 203 in size, texts, clicks and share, but has no favorite
         * button.
         */
        public void bindItem_2901(final Element item, final OnItemClickListener listener){
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            mContainerView.getLayoutParams().height = (int) ((point.x / 3.55) * 1.7);

            if (item != null) {

                boolean hasLiveProgram = item.hasLiveProgram();
                mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                try {
                    if (item.getIconType().equals("live")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                    } else if (item.getIconType().equals("playing")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                mSubtitleTextView.setText(item.getSubTitle());
                if(TextUtils.isEmpty(item.getSubTitle())){
                    mSubtitleTextView.setVisibility(View.GONE);
                }
                mTitleTextView.setText(item.getTitle());

                try {
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    btn_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The pattern string is read through AdManage.AdRequest.context,
                                // while the share intent starts from mContext.
                                String shareMessage = String.format(AdManage.AdRequest.context.getString(R.string.share_message_pattern), item.getProductName(), OttService.buildShareLink("2", item.getProductId(), item.getCategoryStyle()));
                                IntentBuilder.shareText(mContext, shareMessage);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    // As in 203, the height uses the full screen width while the width is inset by
                    // 20 dp.
                    int height = (int) ((point.x / 3.55) * 2.0);
                    Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }

                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,(int)0,(int)DensityUtils.dpToPx(32),(int)DensityUtils.dpToPx(12),(int)0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    mTagImageView.setImageBitmap(null);
                }
            }
        }
    }


}
