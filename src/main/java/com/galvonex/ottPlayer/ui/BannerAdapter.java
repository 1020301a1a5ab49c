/*
 * Supplies the pages of a ViewPager from one of five sources, chosen by the constructor used:
 * program banners, image records, poster id strings, intro drawable resource ids, or ad entries.
 * Each constructor fills exactly one list, and getCount and instantiateItem branch on whichever
 * list is non-null. The banner, image and poster sources report Integer.MAX_VALUE pages and wrap
 * the position with a modulo, so the pager can scroll without end. instantiateItem inflates one
 * page layout, fills its text and masks, sizes the image from the real screen size and loads it
 * with Picasso. Ad pages may instead host a Google Ad Manager view or an interstitial view, which
 * destroyItem tears down before removing the page.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Img;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.util.Utils;
import com.velvozo.ad.AdInterstitialView;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.squareup.picasso.Picasso;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class BannerAdapter extends PagerAdapter {

    /**
     * Used to inflate pages and read resources; the interstitial path also casts it to Activity,
     * so that path needs an Activity context.
     */
    private Context mContext;
    /**
     * Each constructor sets exactly one of the five lists below and leaves the others null, which
     * is how getCount and instantiateItem pick the page source.
     */
    private List<Ads> mAds;
    private List<Integer> mIntros;
    private List<String> mPosters;
    private List<Img> mImages;
    private List<Element> mBanners;
    /**
     * When true, banner images get a 10 dp inset on each side, a rounded-corner transform, and a
     * height from ratiox and ratioy or from the default 3.55 to 1.26 shape.
     */
    private boolean mIsRoundCorner;
    /**
     * Shows the mask overlay and, for banners, fills the title, subtitle, date and tag views.
     */
    private boolean mShowContent;
    /**
     * Controls the mask2 overlay on banner and poster pages; the banner constructors set it to the
     * opposite of the round-corner flag.
     */
    private boolean mAdjustAlpha;
    /**
     * Position-based callback, used by intro pages and by ad pages that are not ad-network slots.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Element-based callback for banner pages; when it is null, clicks on banners do nothing.
     */
    private OnBannerClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnBannerClickListener {
        void onItemClick(Element element);
    }

    /**
     * Ad source, so the page count equals the list size and positions are not wrapped.
     */
    public BannerAdapter(Context mContext, List<Ads> mAds) {
        this.mContext = mContext;
        this.mAds = mAds;
        this.mIsRoundCorner = false;
        this.mShowContent = false;
    }
    /**
     * Without a ratio, ratiox and ratioy stay -1, so round-corner banners fall back to the default
     * 3.55 to 1.26 shape.
     */
    public  BannerAdapter(Context mContext, boolean IsRoundCorner, boolean ShowContent, List<Element> mAds, OnBannerClickListener listener) {
        this.mContext = mContext;
        this.mBanners = mAds;
        this.mIsRoundCorner = IsRoundCorner;
        this.mShowContent = ShowContent;
        this.mListener = listener;
        this.mAdjustAlpha = !IsRoundCorner;
    }
    /**
     * -1 means no ratio was given; the custom ratio is used only when both values differ from -1.
     */
    public double ratiox=-1;
    public double ratioy=-1;
    /**
     * With ratiox 16 and ratioy 9 and an image width of 1020 px, the page height becomes 1020 / 16
     * * 9 = 573.75, truncated to 573.
     */
    public BannerAdapter(Context mContext, boolean IsRoundCorner, boolean ShowContent, List<Element> mAds, double ratiox , double ratioy, OnBannerClickListener listener) {
        this.mContext = mContext;
        this.mBanners = mAds;
        this.mIsRoundCorner = IsRoundCorner;
        this.mShowContent = ShowContent;
        this.mListener = listener;
        this.mAdjustAlpha = !IsRoundCorner;
        this.ratiox = ratiox;
        this.ratioy = ratioy;
    }
    /**
     * Intro source: pages are drawable resource ids, shown at full screen height, with clicks
     * reporting the page position.
     */
    public BannerAdapter(Context mContext, List<Integer> mIntros, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mIntros = mIntros;
        this.mIsRoundCorner = false;
        this.mShowContent = false;
        this.mOnItemClickListener = listener;
    }
    /**
     * mAdjustAlpha stays false here, so mask2 is hidden on every poster page.
     */
    public BannerAdapter(Context mContext, List<String> mPosters, boolean ShowContent) {
        this.mContext = mContext;
        this.mPosters = mPosters;
        this.mIsRoundCorner = false;
        this.mShowContent = ShowContent;
    }

    public BannerAdapter(Context mContext, List<String> mPosters, boolean ShowContent, boolean adjustAlpha) {
        this.mContext = mContext;
        this.mPosters = mPosters;
        this.mIsRoundCorner = false;
        this.mShowContent = ShowContent;
        this.mAdjustAlpha = adjustAlpha;
    }

    /**
     * Image-record source: pages show only the loaded image, with no masks or text set.
     */
    public BannerAdapter(Context mContext, List<Img> mPosters, OnBannerClickListener listener) {
        this.mContext = mContext;
        this.mImages = mPosters;
        this.mIsRoundCorner = false;
        this.mShowContent = false;
        this.mListener = listener;
    }

    /**
     * Replaces any position-based listener given to a constructor.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        if(mIntros != null)
        {
            return mIntros.size();
        }
        else if(mAds != null)
        {
            return mAds.size();
        }
        else if(mBanners != null || mImages != null || mPosters != null || mIntros != null)
        {
            // Looping pagers report an effectively unbounded count
            return Integer.MAX_VALUE;
        }

        return 0;

    }

    public boolean showonce = true;
    public boolean bfullad = false;
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the page is added to the container by hand at the end of
        // this method.
        View item = LayoutInflater.from(mContext).inflate(R.layout.pager_item_banner, container, false);
        ImageView imageView = (ImageView) item.findViewById(R.id.image);
        View mask = item.findViewById(R.id.mask);
        View mask2 = item.findViewById(R.id.mask2);
        ImageView liveTagImage = (ImageView) item.findViewById(R.id.live_tag_image);
        ImageView freeTagImage = (ImageView) item.findViewById(R.id.free_tag_image);

        TextView subtitle = (TextView) item.findViewById(R.id.subtitle_text);
        TextView title = (TextView) item.findViewById(R.id.title_text);
        TextView date = (TextView) item.findViewById(R.id.date_text);
        TextView description = (TextView) item.findViewById(R.id.description_text);


        // The branches are tried in a fixed order and the first non-null list wins; since each
        // constructor sets one list, only one branch runs.
        if(mBanners != null)
        {
            Element banner = null;
            if(mBanners.size() > 0)
            {
                // Wraps the unbounded pager position onto the list, for example position 7 with 3
                // banners shows index 1. An empty list leaves banner null and the page blank.
                banner = mBanners.get(position%mBanners.size());
            }

            if(banner != null) {
                mask2.setVisibility(mAdjustAlpha ? View.VISIBLE : View.GONE);

                // Banners with action type "701" and a non-empty ad id skip all text and image
                // setup and keep the layout defaults, though they still get the click handler
                // below.
                if (!"701".equals(banner.getActionType()) || TextUtils.isEmpty(banner.getInternetAdId2App())) {
                    if (mShowContent) {
                        mask.setVisibility(View.VISIBLE);
                        // Type "2" banners keep the mask hidden even when content is shown.
                        if (banner.getType() != null && banner.getType().equals("2")) {
                            mask.setVisibility(View.GONE);
                        }

                        // Subtype "1" banners derive the subtitle text and its gradient from the
                        // state of the first program.
                        if ("1".equals(banner.getSubType())) {
                            // Default gradient, kept when no state below picks other colors.
                            int[] gradientColors = new int[]{Color.LTGRAY, Color.DKGRAY};

                            Program program = banner.getFirstProgram();
                            // A null program makes every flag false and the start time null, so
                            // the subtitle and date come out empty.
                            boolean LocalLive = program != null ? program.isLive() : false;
                            boolean insideBuffer = program != null ? program.isInsideBuffer() : false;
                            boolean LocalReplayable = program != null ? program.isReplayable() : false;
                            boolean noavailable = program != null ? program.noAvailable() : false;
                            Object dt = program != null ? program.getStartTimeAsDateTime() : null;
                            String text = "";

                            // The states are checked in order and the first match wins: live,
                            // inside buffer, replayable, then not available.
                            if (LocalLive) {
                                gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.color_pattern3_start), ContextCompat.getColor(mContext, R.color.color_pattern3_end)};

                                // The pattern receives the start time as HH:mm, or an empty string
                                // when the program has no start date.
                                text = String.format(mContext.getString(R.string.is_live_pattern), dt != null ? program.getStartTime("HH:mm") : "");
                            }
                            else if (insideBuffer) {
                                // Programs inside the buffer show no subtitle
                            } else if (LocalReplayable) {
                                gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.color_pattern3_start), ContextCompat.getColor(mContext, R.color.color_pattern3_end)};
                                text = mContext.getString(R.string.replay);
                            }
                            else if (noavailable) {
                                if (!TextUtils.isEmpty(banner.getDescText())) {
                                    String value = banner.getDescText();

                                    // Only "1", "2" and "3" choose colors; any other description
                                    // text keeps the default gradient.
                                    switch (value) {
                                        case "1":
                                            gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.color_description_type1_start), ContextCompat.getColor(mContext, R.color.color_description_type1_end)};
                                            break;
                                        case "2":
                                            gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.color_description_type2_start), ContextCompat.getColor(mContext, R.color.color_description_type2_end)};
                                            break;
                                        case "3":
                                            gradientColors = new int[]{ContextCompat.getColor(mContext, R.color.color_description_type3_start), ContextCompat.getColor(mContext, R.color.color_description_type3_end)};
                                            break;
                                    }
                                }
                                text = String.format(mContext.getString(R.string.no_available_pattern), dt != null ? program.getStartTime("HH:mm") : "");
                            }





                            // The gradient is applied only to non-empty text; an empty text simply
                            // clears the subtitle on the next line.
                            if (!TextUtils.isEmpty(text)) {
                                Utils.setTextGradient(subtitle, text, gradientColors);
                            }
                            subtitle.setText(text);

                            title.setText(banner.getTitle());

                            description.setText(banner.getSubTitle());

                            String startDate = dt != null ? program.getStartTime("M/d") : "";
                            date.setText(startDate);
                            // The date view is hidden whenever there is no program start date.
                            date.setVisibility(!TextUtils.isEmpty(startDate) ? View.VISIBLE : View.GONE);

                            liveTagImage.setVisibility(LocalLive ? View.VISIBLE : View.GONE);

                            // The catch covers a null icon type, whose equals call would throw;
                            // the tag image then keeps the layout's drawable.
                            try {
                                if (banner.getIconType().equals("live")) {
                                    liveTagImage.setImageResource(R.mipmap.ic_live);
                                } else if (banner.getIconType().equals("playing")) {
                                    liveTagImage.setImageResource(R.mipmap.ic_live_now);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }

                            freeTagImage.setVisibility(banner.isFree() ? View.VISIBLE : View.GONE);

                        } else {
                            // Non-"1" banners fill text only for subtype "2"; other subtypes leave
                            // the layout's text.
                            if ("2".equals(banner.getSubType())) {
                                subtitle.setText(banner.getSubTitle());
                                title.setText(banner.getTitle());
                            }
                        }
                    } else {
                        mask.setVisibility(View.GONE);
                    }

                    // Tablets request image size "2", phones size "1".
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    Point ScreenSize = Utils.getRealScreenSize(mContext);
                    if (!TextUtils.isEmpty(banner.getImageId())) {
                        String url = OttService.getImageUrl(mContext, size, banner.getImageId());
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mask2.getLayoutParams();

                        if (mIsRoundCorner) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // With a 1080 px screen and 10 dp converting to 30 px, width = 1080 -
                            // 60 = 1020.
                            int width = ScreenSize.x - (Utils.dpToPxInt(mContext, 10) * 2);

                            if(ratiox!=-1 && ratioy!=-1) {
                                params.height = (int) (width/ratiox*ratioy);
                                Picasso.get().load(url).resize(width, (int) (width/ratiox*ratioy)).centerCrop()
                                        .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 10), 0)).into(imageView);
                            }
                            else {
                                // Default shape: 1020 / 3.55 * 1.26 = 362.03, truncated to 362 px,
                                // and the same size is passed to Picasso so the crop matches the
                                // view.
                                params.height = (int) (width /3.55 * 1.26);
                                Picasso.get().load(url).resize(width, (int) (width /3.55 * 1.26)).centerCrop().transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 10), 0)).into(imageView);
                            }

                        } else {
                            // Full-width banners on a 1080 px screen get 1080 / 3.75 * 2.1 =
                            // 604.8, truncated to 604 px, and lose their side margins.
                            params.height = (int) (ScreenSize.x / 3.75 * 2.1);
                            params.rightMargin = 0;
                            params.leftMargin = 0;
                            // The mask2 strip scales the same way: 1080 / 26.25 * 2.1 = 86.4, so
                            // 86 px.
                            params2.height = (int) (ScreenSize.x / 26.25 * 2.1);
                            Picasso.get().load(url).into(imageView);
                        }
                    } else {
                        // A blank image id clears the view to transparent, so no image from
                        // earlier shows through.
                        clearImage(imageView);
                    }
                }

                // A final copy lets the anonymous click handler capture this page's banner.
                final Element clickedBanner = banner;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (mListener != null) {
                            mListener.onItemClick(clickedBanner);
                        }
                    }
                });
            }
        }
        else if(mImages != null)
        {
            Img image = null;
            if(mImages.size() > 0)
            {
                // Same wrapping as the banner branch; an empty list shows nothing.
                image = mImages.get(position%mImages.size());
            }

            if(image != null)
            {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                Point ScreenSize = Utils.getRealScreenSize(mContext);
                if (!TextUtils.isEmpty(image.getImage())) {
                    String url = OttService.getImageUrl(mContext, size, image.getImage());
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    // Same full-width height as plain banners, for example 604 px on a 1080 px
                    // screen.
                    params.height = (int) (ScreenSize.x / 3.75 * 2.1);
                    params.rightMargin = 0;
                    params.leftMargin = 0;
                    Picasso.get().load(url).into(imageView);

                } else {
                    clearImage(imageView);
                }
            }
        }
        else if(mPosters != null) {
            mask2.setVisibility(mAdjustAlpha ? View.VISIBLE : View.GONE);

            mask.setVisibility(mShowContent ? View.VISIBLE : View.GONE);

            String url = "";
            // An empty list leaves the url empty, so the image is cleared below.
            if(mPosters.size() > 0){
                url = mPosters.get(position%mPosters.size());
            }

            String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            Point ScreenSize = Utils.getRealScreenSize(mContext);
            if (!TextUtils.isEmpty(url)) {
                String posterUrl = OttService.getImageUrl(mContext, size, url);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // A slightly taller shape than banners: 1080 / 3.75 * 2.11 = 607.68, so 607 px.
                params.height = (int) (ScreenSize.x / 3.75 * 2.11);
                params.rightMargin = 0;
                params.leftMargin = 0;
                Picasso.get().load(posterUrl).into(imageView);
            } else {
                clearImage(imageView);
            }
        }
        else if(mIntros != null)
        {
            int id = 0;
            // Positions past the list end leave id at 0, which clears the image.
            if(mIntros.size() > position)
            {
               id = mIntros.get(position);
            }
            Point ScreenSize = Utils.getRealScreenSize(mContext);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Intro images fill the full real screen height.
            params.height = ScreenSize.y;

            // Only positive values are loaded as drawable resource ids; 0 or less clears the view.
            if(id > 0)
            {
                Picasso.get().load(id).into(imageView);
            }
            else
            {
                clearImage(imageView);
            }

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null)
                    {
                        // Intro pages don't loop, so the reported position equals the list index.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        else if(mAds != null)
        {
            Ads ads = null;
            if(mAds.size() > position)
            {
                ads = mAds.get(position);
            }
            // An entry is shown as an ad-network slot only when it has a non-empty ad id and
            // action type "701"; every other entry is shown as an image.
            if (ads != null && !TextUtils.isEmpty(ads.getInternetAdId2App()) && "701".equals(ads.getActionType())) {
                try {
                    // The watermark flag selects an Ad Manager banner in place of the interstitial
                    // view.
                    if (App.watermarkEnabled) {
                        FrameLayout gamAd = item.findViewById(R.id.gamAd);
                        // Requests a 320 by 480 ad inside the page's gamAd frame.
                        SetupAD_GAM(ads.getInternetAdId2App(), gamAd, 320, 480);
                    } else {
                        final String channel_floatAD_id = ads.getInternetAdIdApp();
                        final AdInterstitialView fullad = (AdInterstitialView) item.findViewById(R.id.fullad);
                        // A non-Activity context, a missing view or a non-numeric ad id throws
                        // here, and the catch below leaves the page without an ad.
                        fullad.init((Activity) mContext);
                        fullad.getFullScreenAd(Integer.parseInt(channel_floatAD_id));
                        fullad.setOnAdInterstitialListener(new AdInterstitialListener() {
                            @Override
                            public void onSuccessToFullAd() {
                                // The interstitial is shown as soon as it reports a successful
                                // load; failure, click and close need no handling.
                                fullad.show();
                            }

                            @Override
                            public void onFailToFullAd() {

                            }

                            @Override
                            public void onClickToFullAd() {

                            }

                            @Override
                            public void onCloseFullAd() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Image-style ad pages fill the screen height and keep the whole image visible.
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Point ScreenSize = Utils.getRealScreenSize(mContext);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.height = ScreenSize.y;

                if (ads != null && !TextUtils.isEmpty(ads.getImage())) {
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, ads.getImage());
                    Picasso.get().load(url).into(imageView);

                } else {
                    clearImage(imageView);
                }

                // Only image-style ad pages report clicks; ad-network slots set no click handler.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(position);
                        }
                    }
                });
            }
        }

        // The page must be added to the container before it is returned, because ViewPager only
        // shows views the adapter has attached.
        container.addView(item);
        return item;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages carry no titles.
        return "";
    }

    private static void clearImage(ImageView imageView)
    {
        // A transparent drawable replaces whatever image the view held.
        imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Ad cleanup errors, such as a page without an ad view, are caught so that the page is
        // still removed below.
        try {
            View view = (View) object;
            FrameLayout gamAd = view.findViewById(R.id.gamAd);
            // Child 0 is the ad view that SetupAD_GAM placed after clearing the frame; destroying
            // it ends its ad loading.
            if (gamAd != null && gamAd.getChildCount() > 0 && gamAd.getChildAt(0) instanceof AdManagerAdView) {
                ((AdManagerAdView) gamAd.getChildAt(0)).destroy();
            }
            AdView ad = (AdView) view.findViewById(R.id.ad);
            ad.releaseAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the page leaves the container even when ad cleanup fails.
        container.removeView((View) object);
    }


    /**
     * Builds an Ad Manager view for the given ad unit at w by h, puts it in the frame and starts
     * loading; any exception is printed and the frame may stay empty.
     */
    public void SetupAD_GAM(String channel_id ,FrameLayout GamFrame,int w,int h) {
        try {
            final AdManagerAdView mAdView = new AdManagerAdView(mContext);
            mAdView.setAdUnitId(channel_id);
            mAdView.setAdSize(new AdSize(w, h));
            // Clearing the frame keeps a single ad view at child 0, which destroyItem relies on.
            GamFrame.removeAllViews();
            GamFrame.addView(mAdView);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdImpression() {
                    // Code to be executed when an impression is recorded
                    // for an ad.
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }
            });
            // A default request with no targeting, sent once the view is in the frame.
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
