/*
 * Feeds a ViewPager with pages built from one of several data lists: banner elements, images,
 * poster image IDs, intro drawables or ad entries. instantiateItem inflates the same banner layout
 * for every page and takes the first non-null list in the order banners, images, posters, intros,
 * ads. getCount checks intros and ads first, and otherwise reports Integer.MAX_VALUE so the pages
 * can loop, with positions wrapped by modulo. Image pages are sized from the real screen width and
 * loaded through Picasso. Ad pages either load an Ad Manager view through SetupAD_GAM or an
 * interstitial, and destroyItem releases a page's AdView before removing the page.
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Ads;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Img;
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

public class BannerAdapter_type3424 extends PagerAdapter {
	private OnItemClickListener mOnItemClickListener;
	private Context mContext;
	private List<Element> mBanners;
	private List<Ads> mAds;
	private List<String> mPosters;
	private List<Img> mImages;
	private List<Integer> mIntros;
	/**
	 * Set to the inverse of the round-corner flag; in poster mode mask2 is shown only for
	 * square-cornered adapters.
	 */
	private boolean mAdjustAlpha;
	private boolean mIsRoundCorner;
	/**
	 * Decides whether the mask view is visible on poster pages.
	 */
	private boolean mShowContent;
	private OnBannerClickListener mListener;
    boolean showonce = true;
	public boolean bfullad = false;

	/**
	 * Only the banner list is supplied here, so pages come from the Element branch, and the
	 * listener receives the Element of a tapped banner.
	 */
	public BannerAdapter_type3424(Context context, boolean isRoundCorner, boolean showContent, List<Element> banners, OnBannerClickListener listener) {
		mContext = context;
		mBanners = banners;
		mIsRoundCorner = isRoundCorner;
		mShowContent = showContent;
		mListener = listener;
		mAdjustAlpha = !isRoundCorner;
	}

	/**
	 * Used whenever an item has no image, so the image view shows nothing.
	 */
	private static void clearImage(ImageView imageView) {
		imageView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
	/**
	 * Builds a new Ad Manager banner of i by j density-independent pixels for the given unit ID,
	 * replaces whatever the frame held, and starts loading. The listener callbacks are empty, so
	 * load results change nothing here. Any exception during setup is printed, and the frame may
	 * be left empty or only partly set up.
	 */
	public void SetupAD_GAM( String AdId,FrameLayout frameLayout,int i , int j){
		try{
		AdManagerAdView mAdManagerAdView = new AdManagerAdView(mContext);
		mAdManagerAdView.setAdUnitId( AdId );
		mAdManagerAdView.setAdSize(new AdSize(i, j));
          frameLayout.removeAllViews();
		frameLayout.addView(mAdManagerAdView);
		mAdManagerAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {}
			@Override
			public void onAdClosed() {}
			@Override
			public void onAdFailedToLoad(LoadAdError adError) {}
			@Override
			public void onAdImpression() {}
			@Override
			public void onAdLoaded() {}
			@Override
			public void onAdOpened() {}
		});
		mAdManagerAdView.loadAd(new AdManagerAdRequest.Builder().build() );
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Releases the ad held by the page's R.id.ad view before detaching the page. If the page has
	 * no such view, or it is not an AdView, the call throws inside the try, the exception is
	 * printed, and the page is still removed.
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		try {
          ((AdView)((View) object).findViewById(R.id.ad)).releaseAd();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		container.removeView((View) object);
	}

	/**
	 * Intro and ad lists report their exact size because their pages index the list directly.
	 * Banner, image or poster lists report Integer.MAX_VALUE so positions can keep growing while
	 * instantiateItem wraps them with modulo. With no list set, the pager is empty.
	 */
	@Override
	public int getCount() {
		if (mIntros != null) {
			return mIntros.size();
		} else if (mAds != null) {
			return mAds.size();
		} else if (mBanners != null || mImages != null || mPosters != null || mIntros != null) {
			return Integer.MAX_VALUE;
		} else {
			return 0;
		}
	}

	/**
	 * Every page has an empty title.
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_banner, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		View mask = view.findViewById(R.id.mask);
		View mask2 = view.findViewById(R.id.mask2);
		ImageView liveTagImage = (ImageView) view.findViewById(R.id.live_tag_image);
		ImageView freeTagImage = (ImageView) view.findViewById(R.id.free_tag_image);
		TextView subtitleText = (TextView) view.findViewById(R.id.subtitle_text);
		TextView titleText = (TextView) view.findViewById(R.id.title_text);
		TextView dateText = (TextView) view.findViewById(R.id.date_text);
		TextView descriptionText = (TextView) view.findViewById(R.id.description_text);
		String imageSize;
		String url;
		// Banner mode wraps the position, so with 3 banners position 7 shows banner 1. An empty
		// list leaves item null, and the page stays blank with no click handler.
		if (mBanners != null) {
			Element item = null;
			if (mBanners.size() > 0) {
				item = mBanners.get(position % mBanners.size());
			}
			if (item != null) {
				mask2.setVisibility(View.GONE);
				mask.setVisibility(View.GONE);
				// A resource flag picks the size code passed to the image URL builder: "2" on
				// tablets and "1" otherwise.
				imageSize = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
				Point point = Utils.getRealScreenSize(mContext);
				if (!TextUtils.isEmpty(item.getImageId())) {
					url = OttService.getHamiVideoImage(mContext, imageSize, item.getImageId());
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
					RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mask2.getLayoutParams();
					if (mIsRoundCorner) {
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// Rounded cards are inset 10dp per side and keep a fixed aspect. On a
						// 1080px screen where 10dp is 30px, width is 1020 and height (1020 / 3.55)
						// * 1.26 truncates to 362. Picasso resizes and center-crops to exactly
						// that box before rounding the corners by 10dp.
						int width = point.x - (2 * Utils.dpToPxInt(mContext, 10));
						layoutParams.height = (int) ((width / 3.55) * 1.26);

						Picasso.get().load(url).resize(width,layoutParams.height).centerCrop()
								.transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 10), 0)).into(image);
					} else {
						image.setScaleType(ImageView.ScaleType.FIT_XY);
						// For a full-bleed banner, height is 1.1 times half the screen width, so
						// 1080px wide gives 594px, and the side margins are cleared.
						layoutParams.height = (int) ((point.x / 2.) * 1.1);
						layoutParams.rightMargin = 0;
						layoutParams.leftMargin = 0;
						Picasso.get().load(url).into(image);
					}
				} else {
					clearImage(image);
				}
				// This effectively final copy lets the click callback report the Element rather
				// than the position.
				Element finalItem = item;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onItemClick(finalItem);
						}
					}
				});
			}
		} else if (mImages != null) {
			// Image mode wraps like banners. Height is screen width / 3.75 * 2.10, so 1080px gives
			// 604px. These pages get no click handler.
			Img item = null;
			if (mImages.size() > 0) {
				item = mImages.get(position % mImages.size());
			}
			if (item != null) {
				imageSize = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
				Point point = Utils.getRealScreenSize(mContext);
				if (!TextUtils.isEmpty(item.getImage())) {
					url = OttService.getHamiVideoImage(mContext, imageSize, item.getImage());
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
					layoutParams.height = (int) ((point.x / 3.75) * 2.10);
					layoutParams.rightMargin = 0;
					layoutParams.leftMargin = 0;
					Picasso.get().load(url).into(image);
				} else {
					clearImage(image);
				}
			}
		} else if (mPosters != null) {
			// Poster mode shows mask2 only when corners are square and shows mask only when
			// content display is on. Each entry is itself the image ID, and an empty entry clears
			// the image.
			mask2.setVisibility(mAdjustAlpha ? View.VISIBLE : View.GONE);
			mask.setVisibility(mShowContent ? View.VISIBLE : View.GONE);
			imageSize = "";
			if (mPosters.size() > 0) {
				imageSize = mPosters.get(position % mPosters.size());
			}
			String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
			Point point = Utils.getRealScreenSize(mContext);
			if (!TextUtils.isEmpty(imageSize)) {
				url = OttService.getHamiVideoImage(mContext, size, imageSize);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
				// This uses the same sizing as images with factor 2.11, so 1080px wide gives
				// 607px.
				layoutParams.height = (int) ((point.x / 3.75) * 2.11);
				layoutParams.rightMargin = 0;
				layoutParams.leftMargin = 0;
				Picasso.get().load(url).into(image);
			} else {
				clearImage(image);
			}
		} else if (mIntros != null) {
			// Intro mode indexes without wrapping, matching getCount's exact size. The page fills
			// the screen height, a drawable ID of 0 or below clears the image, and taps report the
			// position to mOnItemClickListener.
			int drawableId = 0;
			if (mIntros.size() > position) {
				drawableId = mIntros.get(position);
			}
			Point point = Utils.getRealScreenSize(mContext);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
			layoutParams.height = point.y;
			if (drawableId > 0) {
				Picasso.get().load(drawableId).into(image);
			} else {
				clearImage(image);
			}
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(position);
					}
				}
			});
		} else if (mAds != null) {
			// Ad mode also indexes directly. An item with a non-empty second ad ID and action type
			// "701" becomes an ad page; every other item, including a missing one, falls back to a
			// full-height image page.
			Ads item = null;
			if (mAds.size() > position) {
				item = mAds.get(position);
			}
			if (item!=null && (!TextUtils.isEmpty(item.getInternetAdId2App())&& item.getActionType().equals("701") )) {
				try {
					// With the app-wide watermark flag on, a 320 by 480 Ad Manager banner is
					// placed in gamAd using the second ID. Otherwise the first ID drives a
					// full-screen interstitial, which needs the context to be an Activity and the
					// ID to parse as an int. A ClassCastException or NumberFormatException from
					// either is caught and printed.
					if(App.watermarkEnabled){
						SetupAD_GAM(item.getInternetAdId2App(),  ((FrameLayout)view.findViewById(R.id.gamAd)), 320 ,480);
					}else{
					String internetAdid = item.getInternetAdIdApp();
					AdInterstitialView adInterstitial = view.findViewById(R.id.fullad);
					adInterstitial.init((Activity) mContext);
					adInterstitial.getFullScreenAd(Integer.parseInt(internetAdid));
					adInterstitial.setOnAdInterstitialListener(new AdInterstitialListener() {
						@Override
						public void onSuccessToFullAd() {
							// The interstitial is shown as soon as it reports a successful load.
							adInterstitial.show();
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
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}else {
				// On the fallback page the image fits inside the full screen height, and taps
				// report the position.
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				Point point = Utils.getRealScreenSize(mContext);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
				layoutParams.height = point.y;

				if(item!=null && !TextUtils.isEmpty(item.getImage()))
				{
					String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
					url = OttService.getHamiVideoImage(mContext, size, item.getImage());
					Picasso.get().load(url).into(image);
				}else {
					clearImage(image);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(position);
						}
					}
				});
			}
		}
		// The view is added before it is returned because isViewFromObject treats the returned
		// object as the page view itself.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	public interface OnBannerClickListener {
		void onItemClick(Element item);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * Only intro pages and fallback ad pages use this listener; banner pages use the constructor's
	 * OnBannerClickListener.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
}
