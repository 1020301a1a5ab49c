/*
 * Loads one native ad for a zone, exposes its text and image fields, and reports impressions,
 * viewability and clicks to tracking endpoints. setAdID stores the zone and starts an
 * AdManage.AdRequest, whose callback passes the result to setAd. setAd accepts only a result that
 * is not "0" and whose item has banner type 9; setNativeAD then copies the item's fields, and
 * checkNativeWithData fires impression tracking before calling onNativeAdResult, or calls
 * onNativeAdOnFailed instead. registerViewForInteraction wires click views to onClickAd and
 * installs layout and scroll listeners that judge visibility through the shared flags firstAdLocal
 * and checkview1 to checkview3. Tracking calls funnel through setFeebackTrack or onTrackurl into
 * AdManage.feebackURL.
 */
package com.velvozo.ad;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.velvozo.ad.Listener.AdManageListener;
import com.velvozo.ad.Listener.AdNativeListener;
import com.koushikdutta.ion.Ion;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one loaded ad at a time; a later successful load overwrites the copied fields and re-arms
 * the visibility flags.
 */
public class CFNativeAd {
    private final static String TAG = "CFNativeAd";
    private String adButtonText, adContent, advertiser;
    /**
     * adImpTarck is sent as the impression URL, and adClickTarck is the URL opened when a
     * registered click view is tapped.
     */
    private String adCoverImage, adImpTarck, adClickTarck, adTitle;
    public Context context;
    /**
     * Set by setAd from a non-null result; type 4 tracking, the DMP URLs, the third-party fetch
     * and the click error report all read rdo.item.p from it, so they need an ad to have loaded
     * first.
     */
    private WebServiceDO.ResultDO rdo;
    /**
     * for ActiveViewLog
     */
    private boolean checkview1, checkview2, firstAdLocal;
    /**
     * Set only by the delayed recheck in the scroll listener, when the view is still in the
     * viewport one second after entering it.
     */
    private boolean checkview3;
    /**
     * Copied from the item; its colons become commas in the type 1 and 2 DMP URLs, and it fills
     * the p parameter of the invalid-data error URL.
     */
    private String p;

    /**
     * Sent with every request and tracking call; the click error report rewrites it to "0" when it
     * is empty.
     */
    private String zone;
    /**
     * When true, the raw JSON response and active-view events are written with Log.d.
     */
    public boolean outputDebugInfo;
    /**
     * Optional; every callback site checks for null, so with no listener the results go
     * unreported.
     */
    private AdNativeListener mAdNativeListener;

    /**
     * for AdManage --- ThirdPartyTrack
     */

    private ArrayList<String> clickTrackUrlArray = new ArrayList<>();
    /**
     * Ad id from the request callback; it starts as "0" so tracking sent before a load still
     * carries a value, and it is passed to AdManage.setCHTHashid36 to build the type 6 host.
     */
    String Andid = "0";

    /**
     * Stores only the context; nothing is requested until setAdID. Because firstAdLocal starts
     * false, visibility listeners installed before an ad loads do nothing.
     */
    public CFNativeAd(Context context) {
        firstAdLocal = false;
        this.context = context;
        outputDebugInfo = false;
    }

    public void setOnNativeListener(AdNativeListener AdNativeListener) {
        mAdNativeListener = AdNativeListener;

    }

    /**
     * Each view in clickView gets a listener that reads adClickTarck at click time, so
     * registration may happen before the ad loads; setOnClickListener replaces any listener those
     * views already had. The view argument is the one measured for viewability.
     */
    public void registerViewForInteraction(final View view, List<View> clickView) {
        for (int i = 0; i < clickView.size(); i++) {
            clickView.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAd(adClickTarck);
                }
            });
        }
        setActiveViewLog(view);

    }

    /**
     * Starts a network request at once; calling it again issues a new request, and the ad fields
     * are replaced when that result passes validation.
     */
    public void setAdID(String adZone) {
        zone = adZone;
        requestAd();
    }

    /**
     * Only the main and error callbacks are used here; third-party data is fetched by a separate
     * request in setThirdPartyTrackUrl, so that callback is left empty.
     */
    private void requestAd() {
        AdManage.AdRequest mAdRequest = new AdManage.AdRequest(context);
        mAdRequest.setZoneId(String.valueOf(zone));
        mAdRequest.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO resultDO, String adid) {
                Andid = adid;
                setAd(resultDO);
            }

            @Override
            public void getOnRequestErrorURL(String URL) {
                // An empty error URL skips the type 5 report, but the listener is still told of
                // the failure.
                if (!"".equals(URL)) {
                    setFeebackTrack(5, URL);
                }
                if (mAdNativeListener != null) {
                    mAdNativeListener.onNativeAdOnFailed();
                }
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem thirdPartyItem) {

            }

        });
        mAdRequest.execute();
    }

    /**
     * Three cases reach onNativeAdOnFailed: a null result, a result field equal to "0", or an item
     * whose bannerType is not 9. Only the remaining case reaches setNativeAD.
     */
    private void setAd(WebServiceDO.ResultDO rdo) {
        if (rdo != null) {
            this.rdo = rdo;
            if (outputDebugInfo) {
                Log.d(TAG, AdManage.AdRequest.jsonValue);
            }
            if (this.rdo.result.equals("0")) {
                if (mAdNativeListener != null) {
                    mAdNativeListener.onNativeAdOnFailed();
                }
            } else {
                if (this.rdo.item.bannerType == 9) {
                    setNativeAD(this.rdo.item);
                } else {
                    if (mAdNativeListener != null) {
                        mAdNativeListener.onNativeAdOnFailed();
                    }
                }
            }
        } else {
            // The p parameter is "0" here because there is no item to take it from.
            setFeebackTrack(5, MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "1"));
            if (mAdNativeListener != null) {
                mAdNativeListener.onNativeAdOnFailed();
            }
        }
    }

    /**
     * Copies seven display and tracking fields plus p from the item, then validates them.
     */
    private void setNativeAD(WebServiceDO.ItemDO itemObj) {
        adTitle = itemObj.tilte;
        adContent = itemObj.body;
        advertiser = itemObj.advertiser;
        adButtonText = itemObj.buttonText;
        adCoverImage = itemObj.imagURL;
        adImpTarck = itemObj.impTarck;
        adClickTarck = itemObj.bannerUrl;
        p = itemObj.p;
        checkNativeWithData();
    }

    /**
     * All seven fields must be non-empty. On success the order is the type 1 DMP URL, the type 3
     * impression URL, the DMP imp URL, the type 6 URL, re-arming of the visibility flags, the
     * third-party fetch and finally onNativeAdResult; the flags are reset before the callback so a
     * view registered inside it starts from a clean state. On failure an error URL with errorType
     * 2 and the ad's p is reported.
     */
    private void checkNativeWithData() {
        if (!"".equals(adTitle) && !"".equals(adContent) && !"".equals(advertiser) && !"".equals(adButtonText)
                && !"".equals(adCoverImage) && !"".equals(adImpTarck) && !"".equals(adClickTarck)) {
            setFeebackTrack(1, "");
            setFeebackTrack(3, "");
            velvozoDMP_URL(1);
            setFeebackTrack(6, "");
            checkblean();
            setThirdPartyTrackUrl();
            if (mAdNativeListener != null) {
                mAdNativeListener.onNativeAdResult(this);
            }
        } else {
            setFeebackTrack(5, MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", p, "2"));
            if (mAdNativeListener != null) {
                mAdNativeListener.onNativeAdOnFailed();
            }
        }
    }

    /**
     * firstAdLocal true lets the visibility listeners run, and the three checkview flags start
     * false so the next layout pass measures the view.
     */
    private void checkblean() {
        firstAdLocal = true;
        checkview1 = false;
        checkview2 = false;
        checkview3 = false;
    }


    /**
     * Builds the URL for one tracking type and hands it to onTrackurl: types 1 and 2 build DMP
     * receiver URLs, 3 uses the stored impression URL, 4 the active-view URL for rdo.item.p, 5
     * extends the URL passed in, and 6 a URL whose host starts with the hashed ad id. Any other
     * type sends URL as given. A new DeviceInfo is created on every call.
     */
    private void setFeebackTrack(int type, String URL) {
        String tempUrl = URL;
        DeviceInfo deviceInfo = new DeviceInfo();
        String osver = Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        if (type == 1) {
            // The gl value is fixed at "0,0" here, unlike velvozoDMP_URL, which can send real
            // coordinates.
            tempUrl = MessageFormat.format("https://dmp.dmpvendor.example/dmpreceiver/viewreceiver?DMP_SR=adnetwork&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}", p.replace(":", ","), Andid, "0,0", brand, osver, deviceInfo.getNetWork(context), deviceInfo.getConnectionPara(context).strTcn);

        } else if (type == 2) {
            tempUrl = MessageFormat.format("https://dmp.dmpvendor.example/dmpreceiver/clickreceiver?DMP_SR=adnetwork&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}", p.replace(":", ","), Andid, "0,0", brand, osver, deviceInfo.getNetWork(context), deviceInfo.getConnectionPara(context).strTcn);
        } else if (type == 3) {
            tempUrl = adImpTarck;
        } else if (type == 4) {
            tempUrl = MessageFormat.format("https://ad.adserver.example/adserver/av?p={0}&type=1", rdo.item.p);
        } else if (type == 5) {
            // Appends with "&", so URL must already carry a query string; an error URL ending in
            // errorType=1 gets the zone, ad id, app id, SDK version and OS version parameters
            // after it.
            tempUrl += "&z=" + zone + "&anid=" + Andid + "&" + deviceInfo.getConnectionPara(context).appID + "&sdk=3.10.0_cht&" + deviceInfo.getConnectionPara(context).osVer;
        } else if (type == 6) {
            String hashedNumber = AdManage.setCHTHashid36(Andid);
            tempUrl = MessageFormat.format("https://{0}.t.ssp.telecom.example/dot?bd={1}&t={2}", hashedNumber, Andid, "YOUR_SSP_TAG_ID");

        }
        onTrackurl(tempUrl);

    }

    /**
     * The task is built and given the ad id and zone before the check, but it runs only for a
     * non-null, non-empty URL, so a null from getThirdPartyImp is dropped here.
     */
    private void onTrackurl(String URL) {
        AdManage.feebackURL mfeebackURL = new AdManage.feebackURL();
        mfeebackURL.setAdid(Andid);
        mfeebackURL.setZoneId(String.valueOf(zone));
        if (URL == null || URL.length() == 0 || URL.length() < 1)
            return;
        mfeebackURL.execute(URL);
    }
    /**
     * Clears the previous click URLs first, so a new ad never fires an earlier ad's click
     * trackers. The request is sent only when the item's thirdPartyTrack is "1" and its URL is
     * non-empty. The list fills only when the third-party callback delivers an item, so a click
     * before then sends no third-party click URLs.
     */
    private void setThirdPartyTrackUrl() {
        clickTrackUrlArray.clear();
        AdManage.AdRequest mAdRequest = new AdManage.AdRequest(context);
        mAdRequest.setZoneId(String.valueOf(zone));
        mAdRequest.setValue_p(rdo.item.p);
        mAdRequest.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO resultObj, String deviceId) {

            }

            @Override
            public void getOnRequestErrorURL(String URL) {

            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem mthirdPartyItem) {
                // The impression URLs are sent at once, while the click URLs are stored for later
                // clicks.
                if (mthirdPartyItem != null) {
                    getThirdPartyImp(mthirdPartyItem);
                    getThirdPartyClick(mthirdPartyItem);
                }
            }
        });
        String aTUrl = "";
        if (rdo.item.thirdPartyTrack.equals("1")) {
            aTUrl = rdo.item.thirdPartyTrackUrl;
            if (aTUrl.length() == 0 || aTUrl.length() < 1)
                return;
            mAdRequest.webserviceConnect(aTUrl, 2);

        }

    }
    /**
     * Appends each non-empty click URL in order; duplicates are kept, and each one fires on every
     * click.
     */
    private void getThirdPartyClick(WebServiceDO.thirdPartyItem thirdPartyItem) {
        if (thirdPartyItem != null) {
            for (int i = 0; i < thirdPartyItem.getClick().size(); i++) {
                if (thirdPartyItem.getClick().get(i).length() == 0 || thirdPartyItem.getClick().get(i).length() < 1)
                    continue;
                String clickURL = String.valueOf(thirdPartyItem.getClick().get(i));
                clickTrackUrlArray.add(clickURL);
            }
        }
    }
    /**
     * Each non-empty impression URL is sent at once. A URL containing the fixed measurement host
     * suffix is sent only if the text before the suffix exactly equals one of the two accepted
     * prefixes, and then nielsenParameter is appended. Any other prefix sets impURL to null, so
     * onTrackurl drops it. URLs without the suffix are sent unchanged.
     */
    private void getThirdPartyImp(WebServiceDO.thirdPartyItem thirdPartyItem) {
        if (thirdPartyItem != null) {
            for (int i = 0; i < thirdPartyItem.getImp().size(); i++) {
                if (thirdPartyItem.getImp().get(i).length() == 0 || thirdPartyItem.getImp().get(i).length() < 1)
                    continue;
                String impURL = String.valueOf(thirdPartyItem.getImp().get(i));

                String impCompStr = ".imrworldwide.com";
                int impIndex = impURL.indexOf(impCompStr);
                String nieseCertStr = "https://secure-cert";
                String nieseGlStr = "https://secure-gl";
                String nieseThirdPartyURL;
                if (impIndex != -1) {

                    // substring(0, impIndex) is everything before the first occurrence of the
                    // suffix, so an extra host segment between the prefix and the suffix makes the
                    // match fail.
                    if (impURL.substring(0, impIndex).equals(nieseCertStr)) {

                        nieseThirdPartyURL = impURL + nielsenParameter();
                        impURL = nieseThirdPartyURL;

                    } else if (impURL.substring(0, impIndex).equals(nieseGlStr)) {

                        nieseThirdPartyURL = impURL + nielsenParameter();
                        impURL = nieseThirdPartyURL;
                    } else {
                        impURL = null;
                    }
                }
                onTrackurl(impURL);
            }
        }
    }
    /**
     * Builds a suffix of eight "&" parameters in fixed order: OS group, device group (TAB when
     * AdManage.isTabletDevice is true, else PHN), device id, platform, app version, OS release,
     * the uoo flag and r. The device id is Andid with uoo=0, or the Android ID with uoo=1 when
     * Andid is null. r is whole seconds, so 12345 ms gives 12.
     */
    private String nielsenParameter() {
        String uooStr;
        String devGroupStr = null;
        String devIDStr = "";
        ContentResolver contentResolver = context.getContentResolver();
        String androId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);

        if (AdManage.isTabletDevice(context) == true) {
            devGroupStr = "&c8=devgrp,TAB";
        } else {
            devGroupStr = "&c8=devgrp,PHN";
        }
        if (Andid == null) {
            devIDStr = "&c9=devid,"
                    + androId;
            uooStr = "&uoo=1";
        } else {
            devIDStr = "&c9=devid," + Andid;
            uooStr = "&uoo=0";
        }
        String osgrpStr = "&c7=osgrp,ANDROID";

        String pltStr = "&c10=plt,MBL";

        String clientStr = "&c12=apv,3.10.0_cht";
        String osverStr = "&c14=osver," + Build.VERSION.RELEASE;

        String timeStr = "&r=" + String.valueOf(System.currentTimeMillis() / 1000);

        String n = String.format("%s%s%s%s%s%s%s%s", osgrpStr, devGroupStr, devIDStr, pltStr, clientStr, osverStr, uooStr, timeStr);

        return n;

    }

    /**
     * Fires each stored non-empty click URL on every click; the list is not cleared afterward, so
     * repeated clicks repeat the calls.
     */
    private void setThirdPatryClickTrackUrl() {
        if (clickTrackUrlArray != null) {
            for (int i = 0; i < clickTrackUrlArray.size(); i++) {
                if (clickTrackUrlArray.get(i).length() == 0 || clickTrackUrlArray.get(i).length() < 1)
                    continue;
                onTrackurl(clickTrackUrlArray.get(i));

            }
        }
    }

    /**
     * Builds one query string for both types and sends it to the imp endpoint for type 1 or to the
     * click endpoint for any other type.
     */
    private void velvozoDMP_URL(int type) {
        DeviceInfo deviceInfo = new DeviceInfo();
        String strP = "&p=" + rdo.item.p.replace(":", ",");
        String strAdid = "&adid=" + Andid;
        String strGeolocation;
        // Coordinates are sent only when lat and lng are both non-null and at least five
        // characters long; substring(4) drops the first four characters, so a 9-character value
        // sends its last 5. Otherwise gl is 0,0.
        if (deviceInfo.getConnectionPara(context).lat == null || deviceInfo.getConnectionPara(context).lng == null || deviceInfo.getConnectionPara(context).lat.length() < 5 || deviceInfo.getConnectionPara(context).lng.length() < 5) {
            strGeolocation = "&gl=0,0";
        } else {
            strGeolocation = "&gl=" + deviceInfo.getConnectionPara(context).lat.substring(4) + "," + deviceInfo.getConnectionPara(context).lng.substring(4);
        }
        String strOS = "&os=Android";
        // appID and strTcn are inserted after "&" without a parameter name of their own, the same
        // way setFeebackTrack uses them.
        String strSDK = "&" + deviceInfo.getConnectionPara(context).appID;
        String strSDKVer = "&sdk=3.10.0_cht";
        String strBrand = "&brand=" + android.os.Build.BRAND;
        String strRelease = "&release=" + android.os.Build.VERSION.RELEASE;
        String strNetwork = "&nt=" + deviceInfo.getNetWork(context);
        String strTCN = "&" + deviceInfo.getConnectionPara(context).strTcn;
        String strAll = String.format("%s%s%s%s%s%s%s%s%s%s%s", "&DMP_TYPE=APP", strP, strAdid, strGeolocation, strOS, strSDK, strSDKVer, strBrand, strRelease, strNetwork, strTCN);
        if (type == 1) {
            onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=imp" + strAll);
        } else {
            onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=click" + strAll);
        }

    }
    /**
     * Opens URL in whichever app handles ACTION_VIEW; FLAG_ACTIVITY_NEW_TASK is needed because
     * context may not be an Activity. Click tracking and onNativeAdClick run only after
     * startActivity returns, so a failed launch sends an exception report instead of a click.
     */
    private void onClickAd(String URL) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            setFeebackTrack(2, ""); // Click
            velvozoDMP_URL(2);
            setThirdPatryClickTrackUrl();
            if (mAdNativeListener != null) {
                mAdNativeListener.onNativeAdClick();
            }

        } catch (ActivityNotFoundException aNFE) {
            // Builds a report of ad id, p, SDK version, device name and OS version, with "0" or
            // "No Data" for empty values, followed by the stack trace, and sends it labelled
            // ActivityNotFoundException. The zone and Andid fields themselves are rewritten to "0"
            // when empty, so later tracking uses "0" as well.
            AdManage sendException = new AdManage();
            String exce;
            String androidVer = DeviceInfo.getDeviceName();
            String UnKnown = "No Data";
            String errorMessage;
            if (zone.length() < 1)
                zone = "0";
            if (Andid.length() < 1)
                Andid = "0";
            if (androidVer != null && androidVer.length() >= 1) {
                UnKnown = androidVer;
            }
            String OSV = Build.VERSION.RELEASE;
            String OSversion = "No Data";
            if (OSV != null && OSV.length() >= 1) {
                OSversion = OSV;
            }
            errorMessage = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid, rdo.item.p, "3.10.0_cht", UnKnown, OSversion);
            // The stack trace is printed into an in-memory buffer so it can be appended to the
            // message text.
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            aNFE.printStackTrace(printWriter);
            printWriter.close();
            exce = String.format("%s\n%s", errorMessage, charArrayWriter.toString());
            sendException.sendException(zone, Andid, exce, "ActivityNotFoundException");
        } catch (Exception e) {
            // Same report for any other failure, labelled Exception; reading rdo.item.p here
            // requires that an ad has loaded.
            AdManage sendException = new AdManage();
            String exce;
            String androidVer = DeviceInfo.getDeviceName();
            String UnKnown = "No Data";
            String errorMessage;
            if (zone.length() < 1)
                zone = "0";
            if (Andid.length() < 1)
                Andid = "0";
            if (androidVer != null && androidVer.length() >= 1) {
                UnKnown = androidVer;
            }
            String OSV = Build.VERSION.RELEASE;
            String OSversion = "No Data";
            if (OSV != null && OSV.length() >= 1) {
                OSversion = OSV;
            }
            errorMessage = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid, rdo.item.p, "3.10.0_cht", UnKnown, OSversion);
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            exce = String.format("%s\n%s", errorMessage, charArrayWriter.toString());
            sendException.sendException(zone, Andid, exce, "Exception");
        }


    }

    /**
     * A blocking HTTP fetch and decode, so it must run off the main thread, as downloadImage does.
     * It returns null for an empty source, on IOException, or when BitmapFactory cannot decode the
     * stream; the finally block closes the stream and disconnects even when decoding fails.
     */
    private static Bitmap getBitmapFromURL(String src) {
        try {
            if (src.length() == 0 || src.length() < 1)
                return null;
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
                connection.disconnect();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getAdButtonText() {
        return adButtonText;
    }

    public String getAdContent() {
        return adContent;
    }

    public String getAdCoverImage() {
        return adCoverImage;
    }

    /**
     * The fetch runs in doInBackground, and onPostExecute sets the bitmap on the main thread; a
     * null bitmap leaves the ImageView unchanged. The task reads coverImg directly instead of
     * execute arguments.
     */
    public void downloadImage(final String coverImg, final ImageView imageView) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Bitmap doInBackground(String... params) {
                if (coverImg.length() == 0 || coverImg.length() < 1)
                    return null;
                return getBitmapFromURL(coverImg);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null)
                    return;
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    /**
     * The two listeners share the checkview flags. The layout listener measures the view while no
     * scroll or off-screen result has marked it; if it is in the viewport, type 4 is sent after
     * one second and the layout listener removes itself. On scroll, a view whose parent is a
     * ListView is only marked on the first scroll; later scrolls measure it, and once it enters
     * the viewport, a recheck one second later sends type 4 only if it is still inside.
     */
    private void setActiveViewLog(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // onWindowsChanged may set checkview2 here, and the next condition sees that
                // change in the same pass.
                if (firstAdLocal && checkview1 == false && checkview2 == false) {
                    onWindowsChanged(view);
                }
                if (firstAdLocal && checkview1 == false && checkview2 == true) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFeebackTrack(4, "");
                        }
                    }, 1000);
                    if (outputDebugInfo) {
                        Log.d("ActiveViewLog", "W-ActiveView sent");
                    }
                    // Clearing firstAdLocal before the delayed send stops any other path from
                    // sending type 4 again for this ad.
                    firstAdLocal = false;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        view.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // In a ListView, the first scroll sets checkview1 without measuring the view,
                // which also ends the layout listener's checks, since they need checkview1 false.
                if (view.getParent() instanceof ListView && checkview1 == false) {
                    checkview1 = true;
                    checkview2 = false;
                } else {
                    if (firstAdLocal && checkview1 == true && checkview2 == false) {
                        onWindowsChanged(view);
                        if (firstAdLocal && checkview1 == true && checkview2 == true) {
                            Handler mHandler1 = new Handler();
                            mHandler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onWindowsChanged(view);
                                    if (checkview2 == true) {
                                        checkview3 = true;
                                        if (firstAdLocal && checkview1 == true && checkview2 == true && checkview3 == true) {
                                            if (outputDebugInfo) {
                                                Log.d("ActiveViewLog", "S-ActiveView sent");
                                            }
                                            setFeebackTrack(4, "");
                                            firstAdLocal = false;
                                        }
                                    }
                                }
                            }, 1000);
                        }
                    }
                }
                // The scroll listener removes itself on the first scroll after firstAdLocal is
                // cleared, including when the layout listener cleared it.
                if (!firstAdLocal)
                    view.getViewTreeObserver().removeOnScrollChangedListener(this);
            }
        });
    }
    /**
     * The viewport is the screen minus half the view's height at the bottom and half the height
     * plus 50 at the top: for a 200-pixel view on a 1080x1920 display the rectangle is (0,150) to
     * (1080,1820). A shown view whose global visible rectangle intersects it sets checkview2;
     * otherwise checkview1 is set and checkview2 cleared.
     */
    private void onWindowsChanged(View view) {
        DisplayMetrics dis = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dis);
        Rect rect = new Rect(0, (view.getHeight() / 2) + 50, dis.widthPixels, dis.heightPixels - (view.getHeight() / 2));
        Rect viewrect = new Rect();
        view.getGlobalVisibleRect(viewrect);
        if (view.getVisibility() == View.VISIBLE && view.isShown() == true) {
            if (Rect.intersects(rect, viewrect)) {
                checkview2 = true;

            } else {
                checkview1 = true;
                checkview2 = false;

            }

        } else {
            checkview1 = true;
            checkview2 = false;
        }

    }

    /**
     * A URL containing ".gif" anywhere, in any letter case, is loaded into the ImageView by Ion;
     * any other URL goes through downloadImage. Exceptions thrown while starting either load are
     * caught here.
     */
    public void downloadAndDisplayImage(String URL,ImageView image) {
        try {
            if (URL.toLowerCase().contains(".gif")) {
                Ion.with(image).load(URL);
            }else{
                downloadImage(URL,image);
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

}
