package com.velvozo.ad;

/**
 * Callback interfaces of the ad SDK.
 */
public class Listener {

    /** Reply of an ad request (AdManage.AdRequest). */
    public interface AdManageListener {
        void getJsonObj(WebServiceDO.ResultDO resultDO, String andid);

        void getOnRequestErrorURL(String errorURL);

        void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem thirdPartyItem);
    }

    /** Banner (AdView) events. */
    public interface AdViewListener {
        void OnAdViewLoadSuccess();

        void OnAdViewLoadFail();

        void OnAdViewClickToAd();
    }

    /** Pre-roll / mid-roll video ad (PreRollAdView) events. */
    public interface PreRollViewLinstener {
        void onFailedToPreRollAd();

        void onStartPlayVideo();

        void onMidRollPlayStartContentPause();
    }

    /** Floating banner (AdMaglev) events. */
    public interface AdMaglevListener {
        void onSuccessToAdMaglev();

        void onFailToAdMaglev();

        void onClickToAdMaglev();

        void onCloseToAdMaglev();
    }

    /** Full-screen ad (AdInterstitialView) events. */
    public interface AdInterstitialListener {
        void onSuccessToFullAd();

        void onFailToFullAd();

        void onClickToFullAd();

        void onCloseFullAd();
    }

    /** In-content full ad (AdInnerInterstitalView) events. */
    public interface AdInnerInterstitalViewListener {
        void onSuccessToInnerFullAd();

        void onFailToInnerFullAd();

        void onClickToInnerFullAd();
    }

    /** Hovering ad (AdFloatHover) events. */
    public interface AdFloatHoverListener {
        void onSuccessToAdFloatHover();

        void onFailToAdFloatHover();

        void onClickToAAdFloatHover();

        void onCloseToAdFloatHover();
    }

    /** Native ad (CFNativeAd) events. */
    public interface AdNativeListener {
        void onNativeAdResult(CFNativeAd nativeAd);

        void onNativeAdOnFailed();

        void onNativeAdClick();
    }

    /** Video ad view (AdVideoView) events. */
    public interface AdVideoViewListener {
    }

    /** Volume changes seen by VolumeContentObserver. */
    public interface VolumeCOListener {
        void getVolume(int volume);
    }
}
