/*
 * Plays a single pre-roll, a mid-roll or a multi-break VMAP ad inside this RelativeLayout by
 * connecting the IMA SDK to a VideoView. A caller first sets tag URLs with setAdTagUrl or
 * setVMAPAdPlay, then calls one of setAdPlay, setMidRollAdPlay or setVMAPAdPlay. Each of these
 * sets the play mode and builds the views and AdsLoader in setupAdsLoader. It then fetches the
 * advertising ID off the main thread and, once the ID arrives, appends it to the tag URLs and
 * sends the ad request. The SDK drives playback through the anonymous VideoAdPlayer, which
 * forwards VideoView state to the registered callbacks while a 250 ms timer reports progress. Ad
 * events and errors come back to onAdEvent and onAdError, which tear down views and notify the
 * PreRollViewLinstener.
 */
package com.velvozo.ad;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as both the error listener and the event listener, on the AdsLoader and on each
 * AdsManager that setupAdsLoader receives.
 */
public class PreRollAdView extends RelativeLayout implements
        AdEvent.AdEventListener,
        AdErrorEvent.AdErrorListener {
    int currentVolume;
    private static final String TAG = "CFPreRoll";
    private ViewGroup showAdInfo;
    private VideoView adPlayerView;
    private String adTagUrl;
    private AsyncTask xmlTask;
    private ImaSdkFactory mSdkFactory;
    private AdsLoader mAdsLoader;
    private AdsManager mAdsManager;
    private List impList;
    /**
     * Becomes true on the first playAd and false on ALL_ADS_COMPLETED; it gates progress reporting
     * in getAdProgress and the seek in restorePosition.
     */
    private boolean isAdDisplayed;
    /**
     * Starts true and is flipped by pause, resume and the TV pause toggle; CONTENT_PAUSE_REQUESTED
     * sets it and CONTENT_RESUME_REQUESTED clears it, so repeated pause or resume calls do
     * nothing.
     */
    private boolean mIsAdDisplayed = true;
    private AdMediaInfo mAdMediaInfo;
    /**
     * Callbacks the SDK registers through addCallback; every player event and every timer tick is
     * sent to each of them, from the main thread and from the Timer thread.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> adCallbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);
    /**
     * Non-null only while progress tracking runs; startTracking returns early when it is set, so
     * at most one timer runs at a time.
     */
    private Timer mTimer;
    private int savedAdPosition;
    private PlaybackState mPlaybackState;
    private VideoAdPlayer mVideoAdPlayer;
    private PreRollViewLinstener mPreRollListener;
    /**
     * Only when this, isClick and isTVMode are all true does pauseAd take its toggling branch.
     */
    private boolean enableVideoPause = false;
    /**
     * Set by the CLICKED ad event; cleared after a TV pause toggle and by pause() and resume().
     */
    boolean isClick = false;
    /**
     * Once isAdFail is true, CONTENT_RESUME_REQUESTED no longer calls onStartPlayVideo; only
     * setMidRollAdPlay resets it.
     */
    boolean isMidRoll, isAdFail;
    boolean isTVMode;
    /**
     * Full tag URLs. In PREROLL and MIDROLL mode only index 0 is requested; in VMAP mode every
     * entry becomes a break.
     */
    private ArrayList<String> adUrlList;
    private String strAndid;
    AudioManager mAlramMAnager;
    private VolumeContentObserver mVolumeContentObserver;
    private boolean mVolumeObserverRegistered;
    private String adUrlResponse;
    boolean tagStart = false;
    String xml_tag = "";
    boolean inTargetImpression = false;
    public enum PlayMode {
        PREROLL,
        MIDROLL,
        VMAP
    }
    /**
     * Read only when the ID lookup finishes, so the mode in effect at that moment decides which
     * kind of request is sent.
     */
    private PlayMode currentPlayMode = PlayMode.PREROLL;

    /**
     * Resolves the advertising ID on a background thread and then, back on the main thread, stores
     * it and starts the request. If Play services is unavailable or repairable, or an IO error
     * occurs, adIdInfo stays null and the ID falls back to "0".
     */
    @SuppressLint("StaticFieldLeak")
    public void getAndid(){
        new AsyncTask<Void, Void, String>(){

            @Override
            protected String doInBackground(Void... params) {
                AdvertisingIdClient.Info adIdInfo = null;
                try {
                    adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // When the lookup threw, adIdInfo is null, and the resulting NullPointerException
                // is caught so that adId stays null.
                String adId = null;
                try {
                    adId = adIdInfo.getId();
                }
                catch (java.lang.NullPointerException e){
                    e.printStackTrace();
                }
                if (adId == null)
                {
                    adId= "0";
                }
                return adId;
            }

            @Override
            protected void onPostExecute(String andid) {
                PreRollAdView.this.strAndid = andid;
                // doInBackground never returns null, so this yields e.g. "&adid=0" after a failed
                // lookup, or "&adid=" plus the real ID.
                String adId2Parm = PreRollAdView.this.strAndid == null ? String.format("&adid=%s" , "0" ) : String.format("&adid=%s" , PreRollAdView.this.strAndid);
                doAddAdid2Url(adId2Parm);
            }
        }.execute();
    }
    /**
     * Builds the final request from adUrlList. If no tag was set, the list from init is empty and
     * nothing is requested at all.
     */
    private void doAddAdid2Url(String adidText) {
        if (adUrlList == null || adUrlList.size() <= 0)
        {
            return;
        }

        if (currentPlayMode == PlayMode.PREROLL || currentPlayMode == PlayMode.MIDROLL)
        {
            // The suffix is appended raw, which works because TagUrl ends with a query parameter:
            // the tag "123" becomes TagUrl + "123&adid=0".
            requestAds(adUrlList.get(0) +  adidText);
        }
        else if (currentPlayMode == PlayMode.VMAP)
        {
            // Adds one AdBreak per non-null URL, numbered from 1. With two URLs, the source ids
            // end in 1 and 2 and the template types are vast1 and vast2. Every break uses
            // timeOffset "start".
            StringBuilder innerTags = new StringBuilder();
            for (int i=0; i<adUrlList.size(); i++)
            {
                try
                {
                    if (adUrlList.get(i) != null)
                    {
                        innerTags.append(String.format(
                                VMAPMultipleInnerTag,
                                (i + 1) ,
                                (i + 1) ,
                                (adUrlList.get(i) +  adidText)
                        ));
                    }
                }
                catch (Exception ee)
                {

                }

            }
            // The whole VMAP document is passed as an inline ads response, not as a URL.
            requestVMAPAds(String.format(VMAPMultipleOuterTag ,innerTags));
        }
    }
    /**
     * Returns true only for the television UI mode type; pauseAd branches on this result.
     */
    private boolean checkDevice(Context context){
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            return  true;
        else
            return false;
    }

    /**
     * Called by both constructors. It resets the play state and registers the volume observer on
     * the application context's resolver, for all of Settings.System including descendants. The
     * registered flag then lets detach and attach pair up without registering twice.
     */
    public void init(Context context)
    {
        isTVMode = checkDevice(context);
        mAlramMAnager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        impList = new ArrayList();
        isAdDisplayed = false;
        mPlaybackState = PlaybackState.STOPPED;
        savedAdPosition = 0;
        isMidRoll =false;
        isAdFail = false;
        adUrlList = new ArrayList<String>();
        mVolumeContentObserver = new VolumeContentObserver(context, new Handler());
        context.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeContentObserver);
        mVolumeObserverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        // On the first attach the flag set by init is already true, so the observer is registered
        // again only after a detach has unregistered it.
        super.onAttachedToWindow();
        if (!mVolumeObserverRegistered && mVolumeContentObserver != null) {
            getContext().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mVolumeContentObserver);
            mVolumeObserverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mVolumeObserverRegistered) {
            getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mVolumeContentObserver);
            mVolumeObserverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Returns the music stream volume as a truncated percentage, e.g. level 7 of max 15 gives
     * 7/15*100 = 46.67, so 46. It returns 0 when there is no AudioManager or the maximum is 0 or
     * less.
     */
    private int getUserNowVolume(){
        int volume = 0;
        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null){
            double maxVolume = (double)mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if (maxVolume <= 0)
                return 0;
            //音量(0~100％)
            volume = (int)((double)mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume * 100);
        }
        return volume;
    }

    /**
     * STOPPED makes getAdProgress report a duration of 0.
     */
    public enum PlaybackState{
        STOPPED,
        PAUSED,
        PLAYING
    }

    public PreRollAdView(Context context) {
        super(context);
        init(context);
    }

    public PreRollAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private static String LOGTAG = "ImaMessage";

    /**
     * Prefix that setAdTagUrl and setVMAPAdPlay put in front of each zone value.
     */
    private static String TagUrl = "https://vast.adserver.example/adserver/vast.xml?z=";

    public void setOnPreRollViewLoaded(PreRollViewLinstener event){
        mPreRollListener = event;
    }

    public void enableVideoPauseForTv(boolean enable){
        enableVideoPause = enable;
    }

    /** AdError. */
    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {
        Log.e(LOGTAG, "Ad_Error_Code: \" " + adErrorEvent.getError().getErrorCode() + " \"");
        Log.e(LOGTAG, "Ad_Error_Message: \" " + adErrorEvent.getError().getMessage() + " \"");
        if (mPreRollListener != null){
            isAdFail = true;
            mPreRollListener.onFailedToPreRollAd();
            removeAllViews();
            setVisibility(GONE);
        }
    }
    /**
     * mSdkFactory and mAdsLoader are created in setupAdsLoader, so that method must run before any
     * request.
     */
    private void requestAds(String adTagUrl) {
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(adTagUrl);
        mAdsLoader.requestAds(request);
    }
    private void requestVMAPAds(String adTagResponse) {
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdsResponse(adTagResponse);
        mAdsLoader.requestAds(request);
    }
    /**
     * setupAdsLoader must come first because getAndid's onPostExecute sends the request through
     * the loader it creates. isMidRoll and isAdFail keep their earlier values here.
     */
    public void setAdPlay(Context context){
        currentPlayMode = PlayMode.PREROLL;
        setupAdsLoader(context);
        getAndid();
    }
    /**
     * Setting isMidRoll makes CONTENT_PAUSE_REQUESTED call onMidRollPlayStartContentPause.
     * Clearing isAdFail lets the next resume request call onStartPlayVideo again.
     */
    public void setMidRollAdPlay(Context context){
        currentPlayMode = PlayMode.MIDROLL;
        isMidRoll = true;
        isAdFail = false;
        isTVMode = checkDevice(context);
        setupAdsLoader(context);
        getAndid();
    }

    /**
     * Replaces the tag list with one prefixed URL per entry, so adUrls must not be null. An empty
     * list makes doAddAdid2Url return without sending a request.
     */
    public void setVMAPAdPlay(Context context, List<String> adUrls)
    {
        currentPlayMode = PlayMode.VMAP;
        if (adUrlList != null)
        {
            adUrlList.clear();
        }
        else
        {
            adUrlList = new ArrayList<>();
        }
        for (String adUrl : adUrls)
        {
            adUrlList.add(TagUrl + adUrl);
        }
        setupAdsLoader(context);
        getAndid();
    }
    /**
     * Replaces any earlier tags with this single prefixed URL. It must be set before the ID lookup
     * started by setAdPlay or setMidRollAdPlay finishes.
     */
    public void setAdTagUrl(String adtag) {
        this.adTagUrl = TagUrl + adtag;
        if (adUrlList != null)
        {
            adUrlList.clear();
            adUrlList.add(this.adTagUrl);
        }
        else
        {
            adUrlList = new ArrayList<>();
            adUrlList.add(this.adTagUrl);
        }
    }

    /**
     * Each call adds a new VideoView and ad UI container on a black background. Earlier views are
     * removed only by removeAllViews in the completion, error and close paths. Bringing showAdInfo
     * to the front last keeps the SDK's ad UI above the video.
     */
    public void setupAdsLoader(Context context) {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams videoPlayerParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        videoPlayerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adPlayerView = new VideoView(context);
        showAdInfo = new RelativeLayout(context);
        this.setBackgroundColor(0xff000000);
        this.addView(showAdInfo, params);
        this.addView(adPlayerView, videoPlayerParams);
        this.bringToFront();
        adPlayerView.bringToFront();
        showAdInfo.bringToFront();
        // Create the video player used by the IMA SDK.
        mVideoAdPlayer = new VideoAdPlayer() {
            @Override
            public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                adCallbacks.add(videoAdPlayerCallback);
            }

            @Override
            public VideoProgressUpdate getAdProgress() {
                try {
                    // Until the first playAd, or while the VideoView has no known duration, the
                    // player reports not ready instead of a position.
                    if (!isAdDisplayed || adPlayerView.getDuration() <= 0) {
                        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                    }

                    // For example, at 5000 ms into a 30000 ms ad it reports (5000, 30000); after
                    // stopAd it reports a duration of 0.
                    return new VideoProgressUpdate(adPlayerView.getCurrentPosition(),
                            mPlaybackState == PlaybackState.STOPPED ?
                                    0 : adPlayerView.getDuration());
                } catch (Exception ex) {
                    Log.d(TAG, "Exception");
                    ex.printStackTrace();
                    return null;
                }
            }

            @Override
            public int getVolume() {
                return getUserNowVolume();
            }

            @Override
            public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
                mAdMediaInfo = adMediaInfo;
                // Only sets the source; playback starts when the SDK calls playAd.
                adPlayerView.setVideoPath(adMediaInfo.getUrl());
            }

            @Override
            public void pauseAd(AdMediaInfo adMediaInfo) {
                // On TV with pause enabled and after a click, each request toggles between pause
                // and resume, and isClick is cleared so the next toggle needs another click. Off
                // TV every request pauses. On TV without both conditions, the request does
                // nothing.
                if (enableVideoPause == true && isClick == true && isTVMode==true){
                    if (mIsAdDisplayed) {
                        mIsAdDisplayed = false;
                        stopTracking();
                        adPlayerView.pause();
                        mPlaybackState = PlaybackState.PAUSED;
                        for (VideoAdPlayerCallback callback : adCallbacks) {
                            callback.onPause(mAdMediaInfo);
                        }

                    } else {
                        mIsAdDisplayed = true;
                        startTracking();
                        adPlayerView.start();
                        mPlaybackState = PlaybackState.PLAYING;
                        for (VideoAdPlayerCallback callback : adCallbacks) {
                            callback.onResume(mAdMediaInfo);
                        }

                    }
                    isClick = false;
                }
                else if (isTVMode==false){
                    stopTracking();
                    adPlayerView.pause();
                    mPlaybackState = PlaybackState.PAUSED;
                    for (VideoAdPlayerCallback callback : adCallbacks) {
                        callback.onPause(mAdMediaInfo);
                    }
                }

            }

            @Override
            public void playAd(AdMediaInfo adMediaInfo) {
                // The timer starts before playback, and ticks are skipped until the VideoView
                // reports that it is playing.
                startTracking();
                if (!isAdDisplayed) {
                    isAdDisplayed = true;
                }
                adPlayerView.start();
                for (VideoAdPlayerCallback callback : adCallbacks) {
                    callback.onPlay(mAdMediaInfo);
                }
                mPlaybackState = PlaybackState.PLAYING;
            }

            @Override
            public void release() {
            }

            @Override
            public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
                adCallbacks.remove(videoAdPlayerCallback);
            }

            @Override
            public void stopAd(AdMediaInfo adMediaInfo) {
                stopTracking();
                adPlayerView.stopPlayback();
                mPlaybackState = PlaybackState.STOPPED;
            }
        };
        // Resets the MediaPlayer and reattaches the VideoView surface before reporting onEnded to
        // each callback.
        adPlayerView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
               mp.reset();
               mp.setDisplay(adPlayerView.getHolder());
                mPlaybackState = PlaybackState.STOPPED;
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                    callback.onEnded(mAdMediaInfo);
                }

            }
        });
        // Returning true marks the error as handled, so the VideoView neither shows its own error
        // dialog nor calls the completion listener.
        adPlayerView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mPlaybackState = PlaybackState.STOPPED;
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                    callback.onError(mAdMediaInfo);
                }
                return true;
            }
        });

        // Create an AdDisplayContainer.
        AdDisplayContainer container =
                ImaSdkFactory.createAdDisplayContainer(showAdInfo, mVideoAdPlayer);

        // Create the AdsLoader.
        mSdkFactory = ImaSdkFactory.getInstance();
        ImaSdkSettings settings = mSdkFactory.createImaSdkSettings();
        // Sets the language of the SDK's ad UI text.
        settings.setLanguage("zh_tw");
        mAdsLoader = mSdkFactory.createAdsLoader(context,settings, container);

        // Add listeners.
        mAdsLoader.addAdErrorListener(this);
        mAdsLoader.addAdsLoadedListener(
                new AdsLoader.AdsLoadedListener() {
                    @Override
                    public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
                        // The manager arrives asynchronously. init() leads to the LOADED event,
                        // and onAdEvent then starts playback.
                        mAdsManager = adsManagerLoadedEvent.getAdsManager();
                        mAdsManager.addAdErrorListener(PreRollAdView.this);
                        mAdsManager.addAdEventListener(PreRollAdView.this);
                        mAdsManager.init();
                    }
                });
    }

    /**
     * Host lifecycle hook. It saves the VideoView position and forwards the pause to the manager
     * only when the flag shows an ad is on screen.
     */
    public void pause() {
        isClick = false;
        savePosition();
        if (mIsAdDisplayed) {
            mIsAdDisplayed = false;
            if (mAdsManager != null) {
                mAdsManager.pause();
            }
        }
    }

    /**
     * Seeks back to the saved position only once an ad has played, then resumes the manager if
     * pause() had cleared the flag.
     */
    public void resume() {
        isClick = false;
        restorePosition();
        if (!mIsAdDisplayed) {
            mIsAdDisplayed = true;
            if (mAdsManager != null) {
                mAdsManager.resume();
            }
        }
    }
    /**
     * Placeholders: 1 is the source index, 2 is the template type suffix, and 3 is the full tag
     * URL inside CDATA.
     */
    private static String VMAPMultipleInnerTag = "<vmap:AdBreak timeOffset=\"start\" breakType=\"linear\" breakId=\"preroll\">"
            +"<vmap:AdSource id=\"preroll-ad-%1$s\" allowMultipleAds=\"false\" followRedirects=\"true\"><vmap:AdTagURI templateType=\"vast%2$s\"><![CDATA[ %3$s ]]></vmap:AdTagURI></vmap:AdSource>"
            +"</vmap:AdBreak>";
    private static String VMAPMultipleOuterTag = "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">%s</vmap:VMAP>";
    private void savePosition() {
        if (adPlayerView != null) {
            savedAdPosition = adPlayerView.getCurrentPosition();
        }
    }
    private void restorePosition() {
        if (isAdDisplayed) {
            adPlayerView.seekTo(savedAdPosition);
        }
    }
    /**
     * After a 250 ms delay and every 250 ms after that, on the Timer thread, pushes progress to
     * each callback while the VideoView is playing. A null progress or an exception stops the
     * timer, marks the state STOPPED and reports an error.
     */
    private void startTracking() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                for (VideoAdPlayer.VideoAdPlayerCallback callback : adCallbacks) {
                    try {
                        if (adPlayerView != null && adPlayerView.isPlaying()) {
                            VideoProgressUpdate progressUpdate = mVideoAdPlayer.getAdProgress();
                            if (progressUpdate != null) {
                                callback.onAdProgress(mAdMediaInfo, progressUpdate);
                            } else {
                                stopTracking();
                                mPlaybackState = PlaybackState.STOPPED;
                                callback.onError(mAdMediaInfo);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        stopTracking();
                        mPlaybackState = PlaybackState.STOPPED;
                        callback.onError(mAdMediaInfo);
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 250, 250);
    }
    /**
     * Cancelling and clearing the field lets the next startTracking create a new timer.
     */
    private void stopTracking() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    /** AdEvent. */
    @Override
    public void onAdEvent(AdEvent adEvent) {

        try {
            switch (adEvent.getType()) {
                case LOADED:
                    setVisibility(VISIBLE);
                    feebackChungHwa();
                    if (mAdsManager != null) {
                        mAdsManager.start();
                    } else {
                        if (mPreRollListener != null) {
                            closePrerollVideo();
                            isAdFail = true;
                            mPreRollListener.onFailedToPreRollAd();
                        }
                    }
                    break;
                case CONTENT_PAUSE_REQUESTED:
                    // The mid-roll host is told to pause its content only when setMidRollAdPlay
                    // set isMidRoll.
                    if (isMidRoll == true) {
                        if (mPreRollListener != null) {
                            mPreRollListener.onMidRollPlayStartContentPause();
                        }
                    }
                    mIsAdDisplayed = true;
                    break;
                case CONTENT_RESUME_REQUESTED:
                    // The host gets onStartPlayVideo here unless an earlier error set isAdFail.
                    mIsAdDisplayed = false;
                    if (mPreRollListener != null) {
                        if (isAdFail == false) {
                            mPreRollListener.onStartPlayVideo();
                        }
                    }
                    break;
                case ALL_ADS_COMPLETED:
                    // Destroys the manager and releases the loader, so a later ad needs
                    // setupAdsLoader again; each play method calls it.
                    isAdDisplayed = false;
                    if (mAdsManager != null) {
                        mAdsManager.destroy();
                        mAdsManager = null;
                    }
                    mAdsLoader.release();
                    removeAllViews();
                    setVisibility(GONE);
                    break;
                case CLICKED:
                    isClick = true;
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            closePrerollVideo();
            if (mPreRollListener != null) {
                isAdFail = true;
                mPreRollListener.onFailedToPreRollAd();
            }
        }
    }
    /**
     * Fires a tracking request through AdManage.feebackURL for the current ad ID, using "0" when
     * the lookup has not finished. The host label comes from AdManage.setCHTHashid36 applied to
     * the same ID.
     */
    private void feebackChungHwa(){
        if (strAndid == null)
        {
            strAndid ="0";
        }
        AdManage.feebackURL feebackURL = new AdManage.feebackURL();
        feebackURL.setAdid(strAndid);
        feebackURL.execute((MessageFormat.format("https://{0}.t.ssp.partner.example/dot?bd={1}&t={2}",AdManage.setCHTHashid36(strAndid),strAndid,"PARTNER_TRACKING_ID")));
    }
    /**
     * Releases the loader only when a manager still exists. It leaves visibility unchanged, so
     * callers that need the view hidden must do that themselves.
     */
    public void closePrerollVideo() {
        if (mAdsManager != null) {
            mAdsManager.destroy();
            mAdsManager = null;
            mAdsLoader.release();
        }
        if (mVideoAdPlayer != null) {
            mVideoAdPlayer.release();
        }
        removeAllViews();
    }
    /**
     * Hides both the status and navigation bars and the action bar if there is one.
     */
    private void hideStatusBar(AppCompatActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().hide();
        }

    }
    /**
     * Landscape hides the system bars and portrait shows them; any other orientation value leaves
     * them as they are.
     */
    public void fullScreen (AppCompatActivity activity ){
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStatusBar(activity);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showStatusBar(activity);

        }
    }
    private void showStatusBar(AppCompatActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().show();
        }

    }

}
