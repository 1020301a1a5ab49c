package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.GoogleMobileAdsConsentManager;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.ViewRating;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ChromecastUtils;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ViewRatingManager;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends FullscreenBaseActivity
	implements View.OnClickListener, OnTimeoutListener,
        RemoteMediaClient.ProgressListener,
        FullscreenBaseActivity.FullscreenBaseActivityEventListener {

	private Activity mContext = this;
	private Content mContent;
	private ContentUrl mContentUrl;
	private boolean mTrial = false;
    private boolean mHotPointReplay = false;
	private Map<Integer, Content> mContentMaps = new HashMap<>();
	private Element mElement;
	private String mCategoryStyle;
	private String mProductId;


	@BindView(R.id.rewind_container) View mRewindView;
	@BindView(R.id.rewind_text) TextView mRewindTextView;
	@BindView(R.id.control2_container) View mControl2View;
	@BindView(R.id.volume_container) View mVolumeView;
	@BindView(R.id.control3_container) View mControl3View;
	@BindView(R.id.forward_container) View mForwardView;
	@BindView(R.id.forward_text) TextView mForwardTextView;
	@BindView(R.id.brightness_container) View mBrightnessView;
	@BindView(R.id.top_notice_view) TextView mTopNoticeView;
	@BindView(R.id.btn_hot_point) RelativeLayout mBtnHotPoint;
	@BindView(R.id.hot_point_setting_layout) RelativeLayout mHotPointSettingLayout;
	@BindView(R.id.btn_controller_lock_on) RelativeLayout mBtnControllerLockOn;
	@BindView(R.id.btn_controller_lock_off) RelativeLayout mBtnControllerLockOff;
    @BindView(R.id.episode_container) LinearLayout mEpisodeContainerView;
    @BindView(R.id.multi_setting_layout) RelativeLayout mMultiSettingLayout;

    @BindView(R.id.ad) AdView adView;

	private WeakHandler mHideControlHandler = new WeakHandler();
	private int mRewindOffset = 0;
	private int mForwardOffset = 0;

	private boolean hasAutoSyncCastTracks;
	private PlayingLicenseController mPlayingLicenseController;
	private ViewRatingManager viewratingmanager;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
	
	private final Runnable mHideTopNoticeRunnable;

    public void getMyBookmark(String productId, OnNextListener msg) {

        String sessionToken = AccountManager.getSessionId2(mContext);

        // With no live activity or no session token, nothing is requested and the listener is
        // never called.
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionToken)) {
            return;
        }

        RxHelper.observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext,
                        OttService.getMyBookmarks(mContext, sessionToken, "", productId)))
                .x(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mContext,
                        "getMyBookmark",
                        OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // session error
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {

                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyBookmark(productId);
                                }
                            });
                        }

                        if (msg != null)
                            msg.onNext(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Bookmark> bookmarks) {
                        super.onNext(bookmarks);
                        try {
                            // The map is cleared and refilled so it mirrors only the latest server
                            // list. If two bookmarks share a content id, the later one wins.
                            getBookmarkMaps(PlayerActivity.this).clear();

                            for (Bookmark item : bookmarks) {
                                getBookmarkMaps(PlayerActivity.this).put(item.getContentId(), item);
                            }

                            updateEpisodeView();
                            // The listener gets "1" on success and the exception message on error.
                            if (msg != null)
                                msg.onNext("1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public String getProductId() {

	    // The content's product id wins over the element's. The result is "" when neither is set.
	    if (mContent != null) {
	        return mContent.getProductId();
        } else if (mElement != null) {
	        return mElement.getProductId();
        } else {
	        return "";
        }
    }

	/**
	 * get title text
	 */
	public String getTitleText() {

		if (mVod != null && mVod.getProduct() != null) {
			String vodTitle = mVod.getProduct().getName();

			// For product type "2" with a current content, the content's display volume is
			// appended as an episode suffix.
			if ("2".equals(mVod.getProduct().getType()) && mContent != null) {
				return vodTitle + " | " + "第 " + mContent.getDisplayVolume() + " 集";
			} else {
				return vodTitle;
			}
		} else if (mElement != null) {
			// The product name is used, falling back to the element title when it is empty. The
			// first program's name is added after " | " only when it is non-empty.
			String elementTitle = TextUtils.isEmpty(mElement.getProductName()) ? mElement.getTitle() : mElement.getProductName();
			String programName = mElement.getFirstProgram() != null && mElement.getFirstProgram().getName() != null
					&& !TextUtils.isEmpty(mElement.getFirstProgram().getName())
					? " | " + mElement.getFirstProgram().getName() : "";

			String titleText = elementTitle + programName;
			// Titles over 25 characters are cut to the first 25 plus "...". For example, a
			// 30-character title becomes 28 characters.
			if (titleText.length() > 25)
				return titleText.substring(0, 25).concat("...");
			else
				return titleText;

		} else {
			return "";
		}
	}

	public String getTrialUrl( boolean isTable){

	    if( mContent.getMetaDataObject() != null){
            Object object = mContent.getMetaDataObject();
            LOG.d("object: "+object);
            if(object instanceof VodMetaData){
                VodMetaData vodMetaData =
                        ((VodMetaData) object);

                VodPreview vodPreview =
                        vodMetaData.getVodPreviewsByDevice("all");

                // The "all" preview is tried first. If it is missing, "tv" is used when isTable is
                // true, otherwise "pad" or "phone" per the is_tablet resource.
                if( vodPreview == null) {
                    if (isTable) {
                        vodPreview = vodMetaData.getVodPreviewsByDevice("tv");
                    } else {
                        vodPreview = vodMetaData.getVodPreviewsByDevice(
                                mContext.getResources().getBoolean(R.bool.is_tablet) ?
                                        "pad" : "phone");
                    }
                }

                if( vodPreview != null && !TextUtils.isEmpty(vodPreview.getUrl())){
                    return vodPreview.getUrl();
                }
            }
        }

	    // An empty string means no trial URL. gotoChromeCast tests for this with
	    // TextUtils.isEmpty.
	    return "";
    }

    public VodPreview getTrialVodPreviewInfo(){

        if( mContent != null && mContent.getMetaDataObject() != null) {
            Object object =
                    mContent.getMetaDataObject();

            if (object instanceof VodMetaData) {

                VodMetaData vodMetaData =
                        ((VodMetaData) object);

                VodPreview vodPreview =
                        vodMetaData.getVodPreviewsByParams("all", "jpg");

                // This is the same fallback for jpg previews, but with no "tv" choice. The result
                // is null when neither entry exists or the metadata is not VodMetaData.
                if( vodPreview == null) {
                    vodPreview = vodMetaData.getVodPreviewsByParams(
                            mContext.getResources().getBoolean(R.bool.is_tablet) ?
                                    "pad" : "phone",
                            "jpg");
                }

                return vodPreview;
            }
        }

        return null;
    }

    private Vod mVod;

	public void getVodInfoById(String defaultProductID,
                               String defaultContentId, String providerCode) {

        LOG.d("getVodInfoById() productId: "+defaultProductID+", contentId: "+defaultContentId);

        if (!Availability.isActivityAlive(this))
            return;

        RxHelper.observeAvailability(mContext)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext,
                        OttService.getVodInfoById(mContext, defaultProductID, providerCode)))
                .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mContext, "getVodInfoById") {
                    @Override
                    public void onNext(Vod vod) {

                        super.onNext(vod);

                        setVod(PlayerActivity.this, vod);

                        // get content_id first from product
						if( getVod(PlayerActivity.this).getProduct() != null
								&& getVod(PlayerActivity.this).getProduct().getContentInfo() != null) {

							// The content matching defaultContentId is picked. If none matches,
							// the first content is used. An empty content list leaves the content
							// unset.
							for (Content content : getVod(PlayerActivity.this).getProduct()
									.getContentInfo()) {
								if (defaultContentId.equals(content.getId())) {
									setContent(PlayerActivity.this, content);
									break;
								}
							}

							if (getContent2(PlayerActivity.this) == null
									&& !getVod(PlayerActivity.this).getProduct().getContentInfo().isEmpty())
								setContent(PlayerActivity.this,
										getVod(PlayerActivity.this).getProduct().getContentInfo().get(0));
						}

						// Analytics errors, including a missing product or content, are caught so
						// they cannot stop the steps below.
						try {
							AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "EVENT_PLAY_VOD",
									getVod(PlayerActivity.this).getProduct().getCategory() + "|" +
									getVod(PlayerActivity.this).getProduct().getSubcategory(),
									"播放VOD",
									getContent2(PlayerActivity.this).getTitle());
						}catch (Exception ex){
							ex.printStackTrace();
						}

                        // Bookmarks arrive asynchronously, and the episode view is refreshed when
                        // they do.
                        getMyBookmark(getALLEpisodesProductId());

						updateContent();
                        updateControlState();
                        getContentURL(getContent2(PlayerActivity.this).getId(),
                                getContent2(PlayerActivity.this).getProductId());
                    }
                });
    }

	public String getVodTitle() {
		if (mContent != null) {
			return mContent.getTitle();
		} else if (mElement != null) {
			return TextUtils.isEmpty(mElement.getProductName()) ? mElement.getTitle() : mElement.getProductName();
		} else {
			return "";
		}
	}

	public void gotoChromeCast(ContentUrl contentUrl, boolean needResume) {

	    // In trial mode the passed ContentUrl is changed in place to the trial preview URL, when
	    // one exists.
	    if( mTrial && !TextUtils.isEmpty(getTrialUrl(true))) {
	        contentUrl.setUrl(getTrialUrl(true));
        }

		MediaInfo mediaInfo = null;
		if (mContent != null)
			mediaInfo = ChromecastUtils.buildContentMediaInfo(mContext, mContent, contentUrl);
		else if (mElement != null)
			mediaInfo = ChromecastUtils.buildElementMediaInfo(mContext, mElement, contentUrl);
		else
			mediaInfo = ChromecastUtils.buildDefaultMediaInfo(mContext, contentUrl);

		long startPos = 0;
		// Hot-point replay starts at the first program's time and takes precedence over resuming.
		// Otherwise the start is the previous session position when needResume is set, else 0.
		if (mHotPointReplay && mElement != null && mElement.getProgramInfo().size() > 0)
			startPos = ((Program) mElement.getProgramInfo().get(0)).getTimeMsAsLong();
		else
			startPos = needResume ? contentUrl.getPreviousSession() : 0L;

		if (mediaInfo != null) {
			// This flag is cleared before each remote load, so the new media starts with no
			// auto-synced cast tracks.
			hasAutoSyncCastTracks = false;
			loadRemoteMedia(mediaInfo, startPos, true);
		}
	}

	public void hideControl2() {
		if (mControl3View != null)
			mControl3View.setVisibility(View.GONE);
		if (mRewindView != null)
			mRewindView.setVisibility(View.INVISIBLE);
		if (mForwardView != null)
			mForwardView.setVisibility(View.INVISIBLE);
		if (mRewindTextView != null)
			mRewindTextView.setText("");
		if (mForwardTextView != null)
			mForwardTextView.setText("");
		// Offsets reset so the next rewind or forward gesture starts from zero.
		mRewindOffset = 0;
		mForwardOffset = 0;

		// Removing the pending runnable before posting restarts the hide timer rather than
		// stacking timers. The delay is 3000 ms while casting and 1500 ms otherwise.
		mHideControlHandler.removeCallbacks(mHideControl2Runnable);
		mHideControlHandler.postDelayed(mHideControl2Runnable,
                isCastSessionConnected()? 3000L : 1500L);
	}

	public void hideControl3() {
		if (mControl2View != null)
			mControl2View.setVisibility(View.GONE);
		if (mVolumeView != null)
			mVolumeView.setVisibility(View.INVISIBLE);
		if (mBrightnessView != null)
			mBrightnessView.setVisibility(View.INVISIBLE);

		// Same restart-the-timer pattern, with a fixed 1500 ms delay.
		mHideControlHandler.removeCallbacks(mHideControl3Runnable);
		mHideControlHandler.postDelayed(mHideControl3Runnable, 1500L);
	}

    @OnClick(2131361998)
    public void hideEpisodeView() {

        if( mEpisodeContainerView != null
                && mEpisodeContainerView.getVisibility() == View.VISIBLE){

            // Playback resumes only if the episode view was visible, so a tap while it is hidden
            // changes nothing.
            Utils.hideWithAnimation(mEpisodeContainerView);

            playback();
        }
    }

	public void hideHotPointView() {
		if (mHotPointSettingLayout != null)
			mHotPointSettingLayout.setVisibility(View.GONE);
	}

	public boolean hasNextEpisode() {
        // The next episode is the entry keyed by the current display order plus one. A gap in the
        // ordering means there is no next episode.
        return mContent != null
                && mContentMaps != null
                && mContentMaps.containsKey(mContent.getDisplayOrderValue()+1);
    }

    public boolean hasNextProgramReturn(){
        return mElement != null
                && mElement.getFirstProgram() != null
                && mElement.getFirstProgram().getTsId() != null;
    }

	@OnClick(2131362040)
	public void hideMultiSettingView() {
        if( mMultiSettingLayout != null
                && mMultiSettingLayout.getVisibility() == View.VISIBLE){
            // Playback resumes only when this layout was actually visible.
            mMultiSettingLayout.setVisibility(View.GONE);
            playback();
        }
    }

    public void hideTopNotice() {

	    if (mTopNoticeView == null)
            return;

		// The pending auto-hide is cancelled so it cannot fire after the notice is hidden here.
		mHideControlHandler.removeCallbacks(mHideTopNoticeRunnable);

		mTopNoticeView.setVisibility(View.GONE);
	}

	public void init() {

	    try {

            // Branch order is: trial, then content with its URL and category style, then a fetch
            // by product id, then a direct content URL fetch. Any exception is printed and
            // swallowed.
            setPreRollSubscribeViewVisibility( View.GONE);

            if (mTrial){

                playTrial(false);

            } else if (mContent != null && mContentUrl != null && mCategoryStyle != null) {

                updateContent();

                if (Prefs.hasKey(mContext, "vod")) {
                    try {

                        // Any earlier playing license is released before one is set up from the
                        // current content URL.
                        if(mPlayingLicenseController != null)
                            mPlayingLicenseController.releasePlayingLicense();

                        setupPlayingLicenseController(mContentUrl.getPlayingLicense(),
                                mContentUrl.getPlayingLicenseInfo());

                        // The VOD is read back from JSON stored under "vod". Malformed JSON skips
                        // bookmarks, playback and the rating record. Without a "vod" key, this
                        // branch only calls updateContent.
                        mVod = new Gson().fromJson(Prefs.getString(mContext, "vod"), Vod.class);
                        getMyBookmark(getALLEpisodesProductId());
                        updateControlState();
                        play();

                        // The rating record's start and end times are both set to now.
                        Long currentTime = new Date().getTime();
                        ViewRating viewRating = new ViewRating("",
                                "",
                                mContent.getTitle(),
                                currentTime,
                                currentTime,
                                "",
                                "",
                                "",
                                "",
                                mContentUrl.getUrl());

                        viewratingmanager.startRecord(viewRating);
                    } catch (JsonSyntaxException ex) {
                        ex.printStackTrace();
                    }
                }
            } else if (mElement != null && mElement.isVod() && !TextUtils.isEmpty(mElement.getProductId())
                    || !TextUtils.isEmpty(mProductId)) {
                getVodInfoById();
            } else {
                getContentURL();
            }
        }catch (Exception ex){
	        ex.printStackTrace();
        }
	}

	public void initADView() {
		if (adView != null) {
			adView.setOnAdViewLoaded(new AdViewListener() {
				@Override
				public void OnAdViewLoadSuccess() {

					// The availability flag is set before the ad is shown, and a load failure sets
					// it to false.
					setADAvail(PlayerActivity.this, true);

					adView.show();
				}

				@Override
				public void OnAdViewLoadFail() {
					setADAvail(PlayerActivity.this,false);
				}

				@Override
				public void OnAdViewClickToAd() {
				}
			});
		}
	}

    /**
     * init ad tag
     */
	public void initAdID(){

	    // Without an ad mapping, ad setup is skipped and init runs directly.
	    if( App.adMapping != null) {
            getAdInfo();
            registerViewAdID();
        }else{
            init();
        }
    }

	public void initControllerLock() {
		// Lock state starts at "0". The off button sets it to "1" and the on button sets it back
		// to "0".
		setControllerLockData("0");
		mBtnControllerLockOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateControllerLockView("1");
				setControllerLockData("1");
			}
		});

		mBtnControllerLockOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateControllerLockView("0");
				setControllerLockData("0");
			}
		});
	}

    public void initGooglePauseAdview() {

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        googleMobileAdsConsentManager.gatherConsent(
                this,
                consentError -> {
                    // initializeMobileAdsSdk can be reached both from this callback and from the
                    // check below.
                    if (googleMobileAdsConsentManager.canRequestAds()) {
                        initializeMobileAdsSdk();
                    }

                    if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                        // Regenerate the options menu to include a privacy setting.
                        invalidateOptionsMenu();
                    }
                });

        // Load ads right away if consent is already available.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

	public void initHotPointBtn() {
		if (mContentUrl == null || mContentUrl.getTimeShiftHotPointInfo() == null)
			return;

		int hotPointCount = mContentUrl.getTimeShiftHotPointInfo().size();
		// The button shows only when at least one hot point exists. A null URL or hot-point list
		// returns early and leaves the button as it was.
		if (hotPointCount > 0) {
			mBtnHotPoint.setVisibility(View.VISIBLE);
			setupHotPointView(mHotPointSettingLayout);
		}
		else
			mBtnHotPoint.setVisibility(View.GONE);
	}
}
