/*
 * Requests an ad from the ad server, turns its JSON reply into WebServiceDO objects, and posts
 * failure reports to a remote exception log. AdRequest first reads the advertising ID on a
 * background thread, then in onPostExecute builds a query URL from DeviceInfo values and starts
 * webserviceConnect. That method's inner task downloads the reply and passes it to the
 * AdManageListener, parsed by parserAd or parserThirdParty according to its flag. Each catch in
 * that download builds an error-tracking URL for the listener, and most also upload a stack trace
 * through sendException, which runs its own POST task. feebackURL sends a plain GET to a given
 * URL, and getCHTClickUrl fetches a JSON file and keeps its clickUrl field. AdRequest keeps
 * context and the last reply in static fields, so every instance shares them.
 */
package com.velvozo.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.velvozo.ad.Listener.AdManageListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManage {
    /**
     * These three values start as "0". parserThirdParty writes them into its diagnostic text and
     * passes zoneId and adID to sendException. setZoneId and setAdid store whatever they get,
     * including null.
     */
    private String zoneId = "0";
    private String adID = "0";
    private String p_Value = "0";

    public void setZoneId(String v){
        this.zoneId = v;
    }
    public void setAdid(String v){
        this.adID = v;
    }
    /**
     * A null argument is ignored, so the previous value (the "0" default at first) stays in place
     * and p_Value never becomes null through this setter.
     */
    public void setP_Value(String v) {
        if(v == null){
            return;
        }
        this.p_Value = v;
    }
    /**
     * Returns true only when both tests pass: the configuration's screen-size class is LARGE or
     * above, and densityDpi equals one of the listed constants. For example, a LARGE screen at 240
     * dpi (DENSITY_HIGH) gives true. A LARGE screen at 120 dpi gives false because that density is
     * not listed. A NORMAL-size screen gives false whatever its density.
     */
    public static boolean isTabletDevice(Context activityContext) {
        // Verifies if the Generalized Size of the device is at least LARGE to be considered a Tablet
        boolean large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        // The metrics are filled from the default display through the window service, so the
        // density checked below is the physical display's.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)activityContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // If Large, checks if the Generalized Density is one of the known densities
        if (large) {
            // MDPI=160, DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160, DENSITY_TV=213, DENSITY_XHIGH=320
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_280
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_400
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXHIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_560
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
                return true;
            }
        }

        return false;
    }

    //解析json
    public static WebServiceDO.ResultDO parserAd(String json){
        // Parses the text with JSONObject. If it is not valid JSON, the JSONException is only
        // printed and the method returns null, so callers must handle a null result. The top-level
        // fields are read with optString, so a missing key gives an empty string rather than an
        // exception.
        final WebServiceDO.ResultDO resultDO = new WebServiceDO().new ResultDO();
        JSONObject reader = null;
        try {
            reader = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject nameReader;
        if(reader == null){
            return null;
        }else{
            resultDO.result = reader.optString("result");
            resultDO.error_msg = reader.optString("error_msg");
            resultDO.p = reader.optString("p");

            // "item" is optional. Without it, only result, error_msg and p are filled, and
            // resultDO.item is left as the ResultDO constructor set it.
            nameReader = reader.optJSONObject("item");
            if(null != nameReader){
                final WebServiceDO.ItemDO itemDO = new WebServiceDO().new ItemDO();
                resultDO.item = itemDO;
                itemDO.bannerUrlType = nameReader.optString("bannerUrlType");
                itemDO.bannerUrl = nameReader.optString("bannerUrl");
                itemDO.mediaType = nameReader.optString("mediaType");
                itemDO.impTarck = nameReader.optString("impTarck");
                itemDO.icon = nameReader.optString("icon");
                itemDO.iconDisplay = nameReader.optString("iconDisplay");
                itemDO.iconUrl = nameReader.optString("iconUrl");
                // optInt gives 0 when bannerType is missing or not numeric. A 0 matches none of
                // the numbered branches below and falls to the final else.
                itemDO.bannerType = nameReader.optInt("bannerType");

                // Only types 4, 5, 6 and 9 read interstitial_ad, taken from the nested "zone"
                // object. For every other type the field keeps its default.
                if(itemDO.bannerType == 4 || itemDO.bannerType == 5 || itemDO.bannerType == 6 || itemDO.bannerType == 9) {
                    JSONObject zoneReader = nameReader.optJSONObject("zone");
                    itemDO.interstitial_ad = zoneReader.optString("interstitial_ad");
                }

                // For type 6, bannerContent is an object holding background, video, two button
                // images with their URLs, topUrl and vTrack. topUrl is then copied over bannerUrl,
                // so the bannerUrl read at the top is replaced for this type.
                if(itemDO.bannerType == 6){
                    JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent");
                    itemDO.bannerImage = bannerConteReader.optString("background");
                    itemDO.videoUrl = bannerConteReader.optString("video");
                    itemDO.leftImage = bannerConteReader.optString("lBtnImg");
                    itemDO.rightImage = bannerConteReader.optString("rBtnImg");
                    itemDO.leftUrl = bannerConteReader.optString("lBtnUrl");
                    itemDO.rightUrl = bannerConteReader.optString("rBtnUrl");
                    itemDO.topUrl = bannerConteReader.optString("topUrl");
                    itemDO.vTrack = bannerConteReader.optString("vTrack");

                    itemDO.bannerUrl = itemDO.topUrl ;

                }else if(itemDO.bannerType == 8){
                    // For type 8, bannerContent is kept as its raw string form in bannerFBContent,
                    // without being parsed.
                    itemDO.bannerFBContent = nameReader.optString("bannerContent");
                }else if(itemDO.bannerType == 9){
                    JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent");
                    itemDO.tilte = bannerConteReader.optString("title");
                    itemDO.body = bannerConteReader.optString("content");
                    itemDO.advertiser = bannerConteReader.optString("advertiser");
                    itemDO.buttonText = bannerConteReader.optString("button_text");
                    itemDO.imagURL = bannerConteReader.optString("image");
                }else if(itemDO.bannerType == 11 || itemDO.bannerType == 12){
                    JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent");
                    itemDO.v_videoUrl = bannerConteReader.optString("video");
                    itemDO.v_imageUrl = bannerConteReader.optString("image");
                }else if(itemDO.bannerType == 15){
                    JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent");
                    itemDO.fv_videoUrl = bannerConteReader.optString("video");
                    itemDO.fv_imageUrl = bannerConteReader.optString("image");
                    itemDO.fv_topBtnUrl = bannerConteReader.optString("topUrl");
                    itemDO.fv_bottomBtnUrl = bannerConteReader.optString("bottomUrl");
                    itemDO.fv_vTrack = bannerConteReader.optString("vTrack");
                }else{
                    // Any type not matched above, including 0 from a missing bannerType, treats
                    // bannerContent as a plain string and stores it as bannerImage.
                    itemDO.bannerImage = nameReader.optString("bannerContent");
                }

                itemDO.hasTrack = nameReader.optString("hasTrack");
                itemDO.trackUrl = nameReader.optString("trackUrl");
                itemDO.thirdPartyTrack = nameReader.optString("thirdPartyTrack");
                itemDO.thirdPartyTrackUrl = nameReader.optString("thirdPartyTrackUrl");
                itemDO.clickMarco = nameReader.optString("clickMarco");
                // hasAction is set to "0" whatever the reply contains.
                itemDO.hasAction = "0";
                // The item's own P uses an upper-case key, separate from the top-level lower-case
                // "p" stored on resultDO.
                itemDO.p = nameReader.optString("P");
            }

        }
        return resultDO;
    }

    // SHA-256 hex digest of the key, cut to 36 characters
    public static String setCHTHashid36(String key) {
        // The key is hashed as UTF-8 bytes. BigInteger with signum 1 reads the digest as unsigned,
        // and %064x left-pads with zeros, so the hex string always has 64 digits even when the
        // first byte is below 0x10. Taking the first 36 characters therefore always covers the
        // same 18 digest bytes.
        String hashID = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(key.getBytes("utf8"));
            hashID = String.format("%064x", new BigInteger(1, digest.digest()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hashID.substring(0, 36);
    }

    /**
     * Builds a thirdPartyItem from the "imp" and "click" string arrays. The returned object is
     * never null; after a parse failure it holds whatever was set before the failure. A failure is
     * reported through sendException under "JSONException" (for JSON errors) or "JSONException-01"
     * (for anything else), with a device header followed by the stack trace.
     */
    public WebServiceDO.thirdPartyItem parserThirdParty(String json){
        final WebServiceDO.thirdPartyItem thirdParty = new WebServiceDO().new thirdPartyItem();

        String p_value = this.p_Value;
        String model = DeviceInfo.getDeviceName();
        // A null or empty device name or OS release is replaced with "No Data", so every header
        // line has a value.
        if(model == null || model.length()<1){
            model = "No Data";
        }
        String deviceOS = android.os.Build.VERSION.RELEASE;
        if(deviceOS == null || deviceOS.length()<1){
            deviceOS = "No Data";
        }
        // The header is built before parsing so it can be put in front of a stack trace. With the
        // defaults it begins "ADID=0\nP=0\n", followed by SDK, Device and OS lines and a dashed
        // separator.
        String videoTrackMsg = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",this.adID, p_value, "3.10.0"+"_partner", model, deviceOS);

        try {
            JSONObject reader = null;
            reader = new JSONObject(json);
            JSONArray imp_arr;

            // getJSONArray throws JSONException when the key is missing or is not an array, unlike
            // the opt methods used in parserAd. A reply without "imp" therefore goes straight to
            // the catch.
            imp_arr = reader.getJSONArray("imp");
            ArrayList<String> list_imp = new ArrayList<String>();
            for (int i = 0; i < imp_arr.length(); i++) {
                list_imp.add(imp_arr.getString(i));
            }
            // imp is stored before click is read. A reply with a valid imp array but no click
            // array returns an item with imp set and click left unset.
            thirdParty.setImp(list_imp);

            JSONArray click_arr;

            click_arr = reader.getJSONArray("click");
            ArrayList<String> click_imp = new ArrayList<String>();
            for (int i = 0; i < click_arr.length(); i++) {
                click_imp.add(click_arr.getString(i));
            }
            thirdParty.setClick(click_imp);
        } catch (JSONException e) {
            //json 轉型例外
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            // The stack trace is printed into a CharArrayWriter through a PrintWriter. Closing the
            // PrintWriter flushes it, so toString then holds the full trace text.
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            String eString = charArrayWriter.toString();

            videoTrackMsg = String.format("%s\n%s",videoTrackMsg, eString);
            sendException(this.zoneId,this.adID,videoTrackMsg,"JSONException");
        }catch (Exception e) {
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWriter);
            printWriter.close();
            String eString = charArrayWriter.toString();
            videoTrackMsg = String.format("%s\n%s",videoTrackMsg, eString);
            sendException(this.zoneId,this.adID,videoTrackMsg,"JSONException-01");
        }

        return thirdParty;
    }

    /**
     * Two-stage request task. doInBackground only fetches the advertising ID, and onPostExecute on
     * the main thread builds the ad URL and starts a second task that does the HTTP work. The flow
     * needs setZoneId and setOnAdManageLoaded to be called before execute. The catch blocks call
     * zoneId.length(), and without a listener the reply is dropped.
     */
    public static class AdRequest extends AsyncTask<Void, Void, String> {
        final String requestURLFail = "requestURLFail";
        final String jsonValueFali = "jsonValueFali";

        String zoneId;
        String adID;
        String value_p;

        /**
         * Both fields are static. The constructor's assignment replaces context for all AdRequest
         * instances, and each finished download overwrites jsonValue for all of them.
         */
        public static Context context;
        public static String jsonValue;

        AdManageListener mAdManageListener;

        public AdRequest(Context context){
            this.context = context;
        }

        public void setZoneId(String v){
            this.zoneId = v;
        }
        public void setValue_p(String v){
            this.value_p = v;
        }

        /**
         * getAdvertisingIdInfo blocks, so it runs here on the worker thread. Any of the three
         * caught exceptions leaves adInfo null. The later getId call then throws
         * NullPointerException, which is caught, so the method returns "0" whenever no ID is
         * available and never returns null.
         */
        @Override
        protected String doInBackground( Void... params ) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String adId = "0";
            try {
                adId = adInfo.getId();
            } catch (NullPointerException e) {
                adId = "0";
                e.printStackTrace();
            }
            if (adId == null) {
                adId = "0";
            }
            return adId;
        }
        @Override
        protected void onPostExecute( String result ) {
            // adID is cleared first and set only to a non-empty result. getConnParameter, however,
            // is passed result itself, so the URL and adID can differ only when the ID was empty.
            adID = "";
            if (result != null && !"".equals(result) ) {
                adID = result;
            }
            //接收google廣告ＩＤ
            String urlStrApp = getConnParameter(context,result);
            //呼叫廣告服務
            if(!"".equals(urlStrApp)){
                if(urlStrApp.length()>0){
                    webserviceConnect(urlStrApp,1);
                }
            }

        }
        // builds the ad request URL with the device parameters
        private String getConnParameter(Context context, String adID){
            // Joins the base URL, zoneId, "adid=" plus the ID, and thirteen values from
            // DeviceInfo.getConnectionPara with '&'. The DeviceInfo values are inserted as given,
            // with no key added here. With zone "12" and ID "abc", the result starts with the base
            // URL, then "12&adid=abc&", then latitude, longitude and the rest in the order listed
            // below. getConnectionPara is called once per value, thirteen calls in all.
            String url_ad = "https://ad.adserver.example/adserver/app.json?z=";
            String connParameter = "";
            final DeviceInfo d_info = new DeviceInfo();
            // A null ID becomes "0" so the parameter reads "adid=0" instead of "adid=null". This
            // parameter shadows the adID field.
            if(adID == null ){
                adID = "0";
            }

            final String adid_paramater = String.format("adid=%s", adID);

            //帶入lat lng net
            String latitude = d_info.getConnectionPara(context).lat;
            String longitude = d_info.getConnectionPara(context).lng;
            String net_t = d_info.getConnectionPara(context).net;
            String app_id = d_info.getConnectionPara(context).appID;
            String os_id = d_info.getConnectionPara(context).osID;
            String brand_id = d_info.getConnectionPara(context).deviceID;
            String idsha1_id = d_info.getConnectionPara(context).ipsID;
            String version_id = d_info.getConnectionPara(context).versionNum;
            String producer_id = d_info.getConnectionPara(context).deviceBrand;
            String w_id = d_info.getConnectionPara(context).screenWidth;
            String h_id = d_info.getConnectionPara(context).screenHigh;
            String dpi_id = d_info.getConnectionPara(context).dpi;
            String osv_id = d_info.getConnectionPara(context).osVer;

            connParameter = String.format( "%s%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s&%s" ,
                    url_ad,
                    zoneId,
                    adid_paramater,
                    latitude,longitude,
                    net_t,
                    app_id,
                    os_id,
                    brand_id,
                    idsha1_id,
                    version_id,
                    producer_id,
                    w_id,
                    h_id,
                    dpi_id,
                    osv_id);
            return connParameter;
        }

        /**
         * Every callback in webserviceConnect checks the listener for null. Without a listener,
         * results and errors are silently dropped.
         */
        public void setOnAdManageLoaded(AdManageListener listener){
            this.mAdManageListener = listener;
        }
        /**
         * Starts an anonymous task that downloads url. The flag picks the parser in its
         * onPostExecute: 1 gives parserAd and getJsonObj, 2 gives parserThirdParty and
         * getThirdPartyJsonObj, and any other value delivers nothing. Error URLs built in
         * doInBackground reach the listener on the worker thread, while results from onPostExecute
         * arrive on the main thread.
         */
        public void webserviceConnect(String url,final int u_flag){

            new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground( String... params ) {
                    // lineNum records the last step reached, from 0 to 5, and is added to the
                    // error URL. For example, a failure inside connect() leaves it at 3, and a
                    // failure while reading the status leaves it at 4.
                    int lineNum=0;
                    HttpURLConnection con = null;
                    StringBuilder jsonBuff = new StringBuilder();
                    // responseCode stays -1 if the failure happens before getResponseCode returns,
                    // so error URLs from such failures carry statusCode=-1.
                    int responseCode = -1;
                    try {
                        // A null or empty URL returns "" without connecting. The finally block
                        // still runs, and onPostExecute then reports "" to the listener.
                        if(params[0] == null || params[0].length() < 1){
                            return "";
                        }
                        URL url = new URL( params[0] );
                        lineNum = 1;
                        con = (HttpURLConnection) url.openConnection();
                        lineNum = 2;
                        con.setDoInput(true);
                        con.setConnectTimeout(3000);  //毫秒
                        con.setReadTimeout(3000);
                        lineNum = 3;
                        con.connect();
                        lineNum = 4;
                        responseCode = con.getResponseCode();
                        lineNum = 5;
                        // Only a 200 reply is read. Its lines are joined without separators, which
                        // keeps JSON valid. Any other code leaves the buffer empty, so the method
                        // returns "" and onPostExecute also sends "" to the listener.
                        if (responseCode == HttpURLConnection.HTTP_OK) {  // 回應 200 OK
                            InputStream is = con.getInputStream();
                            InputStreamReader isr = new InputStreamReader(is);
                            BufferedReader br = new BufferedReader(isr);
                            String line;
                            while ((line = br.readLine()) != null) {
                                jsonBuff.append(line);
                            }
                        }
                        // 4xx codes use errorType "4" and codes of 500 and above use "5", each
                        // followed by the status. For example, a 404 gives errorType=4 and
                        // statusCode=404. Other non-200 codes send nothing here. MessageFormat
                        // fills {0} with "0".
                        if (responseCode >= 400 && responseCode < 500) {
                            DeviceInfo d_info = new DeviceInfo();
                            String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "4");
                            errorURL = errorURL+"&statusCode="+responseCode;
                            if(mAdManageListener != null) {
                                mAdManageListener.getOnRequestErrorURL(errorURL);
                            }
                        }else if (responseCode >= 500) {
                            DeviceInfo d_info = new DeviceInfo();
                            String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "5");
                            errorURL = errorURL+"&statusCode="+responseCode;
                            if(mAdManageListener != null) {
                                mAdManageListener.getOnRequestErrorURL(errorURL);
                            }
                        }
                    }catch (SSLHandshakeException e){
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=SSLHandshake";
                        //傳送給自己雲
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();

                        // The SSL failure goes to the exception log under "SSLHandshake" and to
                        // the listener with exception=SSLHandshake in its URL.
                        setSendException(zoneId,adID,eString,"SSLHandshake");
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (IllegalStateException e) {
                        //在這裡進行例外處理
                        e.printStackTrace();
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=IllegalState";
                        //傳送給自己雲
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();

                        setSendException(zoneId,adID,eString,"IllegalState");
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (SocketTimeoutException e) {
                        // A timeout is reported only through the listener URL. The stack trace is
                        // written into the writer, but no sendException call is made, which is
                        // also the case for the Protocol and Runtime handlers.
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=SocketTimeout";
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        charArrayWriter.toString();
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (SecurityException e){
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=Security";
                        //傳送給自己雲
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();

                        setSendException(zoneId,adID,eString,"Security");
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (ProtocolException e){
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=Protocol";
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        charArrayWriter.toString();
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (RuntimeException e){
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=Runtime";
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        charArrayWriter.toString();
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch (HttpRetryException e){
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=HttpRetry";
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();
                        //傳送給自己雲
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        setSendException(zoneId,adID,eString,"HttpRetry");
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    }catch(IOException e){
                        // The IOException handler returns "end" directly instead of falling
                        // through. The finally block still disconnects, and onPostExecute stops on
                        // "end" as it does on the error markers.
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();


                        setSendException(zoneId,adID,eString,"IO");
                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=IO";
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }

                        return "end";
                    }catch (Exception e) {
                        // Catches any remaining exception type not matched above. It is logged
                        // under "Exception", and the listener gets exception=Exception.
                        if(jsonBuff.length()==0){
                            jsonBuff.append("error");
                        }else {
                            jsonBuff.setLength(0);
                            jsonBuff.append("error1");
                        }

                        String errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "6");
                        errorURL = errorURL
                                +"&statusCode="+responseCode
                                +"&catch="+jsonBuff.toString()
                                +"&lineNum="+lineNum
                                +"&exception=Exception";
                        //傳送給自己雲
                        if(zoneId.length()<1){
                            zoneId = "0";
                        }
                        if(adID.length()<1){
                            adID = "0";
                        }
                        CharArrayWriter charArrayWriter = new CharArrayWriter();
                        PrintWriter printWriter = new PrintWriter(charArrayWriter);
                        e.printStackTrace(printWriter);
                        printWriter.close();
                        String eString = charArrayWriter.toString();

                        setSendException(zoneId,adID,eString,"Exception");
                        if(mAdManageListener != null) {
                            mAdManageListener.getOnRequestErrorURL(errorURL);
                        }
                    } finally {
                        // The connection is disconnected on every exit, including the early ""
                        // return and the "end" return.
                        if (con != null) {
                            con.disconnect();
                        }
                    }
                    return jsonBuff.toString();
                }

                protected void onPostExecute( String result ) {
                    // The reply is stored in the static jsonValue before any check, so it holds
                    // the last result even when that is an error marker.
                    jsonValue = result;
                    //呼叫adView的function
                    if ("".equals(jsonValue) || jsonValue.length() < 1) {
                        // An empty reply (no URL, or a non-200 status) sends "" to the listener as
                        // the error URL.
                        if(mAdManageListener != null && "".equals(jsonValue)) {
                            mAdManageListener.getOnRequestErrorURL("");
                        }
                        return;
                    }
                    // For error markers the listener was already given a detailed error URL in
                    // doInBackground, so nothing more is sent.
                    if("error".equals(jsonValue) || "error1".equals(jsonValue) || "end".equals(jsonValue)) {
                        return;
                    }

                    if(mAdManageListener != null){
                        if(u_flag == 1){
                            // parserAd resolves to AdRequest's own static version. For a 200 body
                            // that is not valid JSON it returns null, and getJsonObj receives that
                            // null together with adID.
                            WebServiceDO.ResultDO parser = parserAd(jsonValue);
                            mAdManageListener.getJsonObj(parser,adID);
                        }else if(u_flag == 2){
                            WebServiceDO.thirdPartyItem parser = parserThirdParty(jsonValue);
                            mAdManageListener.getThirdPartyJsonObj(parser);
                        }
                    }
                }
            }.execute(url);
        }

        //解析json
        private static WebServiceDO.ResultDO parserAd(String json){
            // Same parsing as the outer parserAd, with three differences. It also reads sizeId
            // into bannerSize and bluekaiValue. A missing "zone" object gives an empty
            // interstitial_ad. A missing bannerContent object is replaced by an empty JSONObject,
            // so its fields become empty strings.
            final WebServiceDO.ResultDO resultDO = new WebServiceDO().new ResultDO();
            JSONObject reader = null;
            try {
                reader = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject nameReader;
            if(reader == null){
                return null;
            }else{
                resultDO.result = reader.optString("result");
                resultDO.error_msg = reader.optString("error_msg");
                resultDO.p = reader.optString("p");

                nameReader = reader.optJSONObject("item");
                if(null != nameReader){
                    final WebServiceDO.ItemDO itemDO = new WebServiceDO().new ItemDO();
                    resultDO.item = itemDO;
                    itemDO.bannerUrlType = nameReader.optString("bannerUrlType");
                    itemDO.bannerUrl = nameReader.optString("bannerUrl");
                    itemDO.mediaType = nameReader.optString("mediaType");
                    itemDO.impTarck = nameReader.optString("impTarck");
                    itemDO.icon = nameReader.optString("icon");
                    itemDO.iconDisplay = nameReader.optString("iconDisplay");
                    itemDO.iconUrl = nameReader.optString("iconUrl");
                    itemDO.bannerType = nameReader.optInt("bannerType");
                    itemDO.bannerSize = nameReader.optString("sizeId");

                    if(itemDO.bannerType == 4 || itemDO.bannerType == 5 || itemDO.bannerType == 6 || itemDO.bannerType == 9) {
                        JSONObject zoneReader = nameReader.optJSONObject("zone");
                        // Without a zone object, interstitial_ad is "" rather than being read from
                        // null.
                        itemDO.interstitial_ad = zoneReader != null ? zoneReader.optString("interstitial_ad") : "";
                    }

                    if(itemDO.bannerType == 6){
                        // Calling optJSONObject twice lets a missing or non-object bannerContent
                        // fall back to an empty object. Each optString below then returns "".
                        JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent") != null ? nameReader.optJSONObject("bannerContent") : new JSONObject();
                        itemDO.bannerImage = bannerConteReader.optString("background");
                        itemDO.videoUrl = bannerConteReader.optString("video");
                        itemDO.leftImage = bannerConteReader.optString("lBtnImg");
                        itemDO.rightImage = bannerConteReader.optString("rBtnImg");
                        itemDO.leftUrl = bannerConteReader.optString("lBtnUrl");
                        itemDO.rightUrl = bannerConteReader.optString("rBtnUrl");
                        itemDO.topUrl = bannerConteReader.optString("topUrl");
                        itemDO.vTrack = bannerConteReader.optString("vTrack");

                        // As in the outer parser, type 6 replaces bannerUrl with the content's
                        // topUrl.
                        itemDO.bannerUrl = itemDO.topUrl ;

                    }else if(itemDO.bannerType == 8){
                        itemDO.bannerFBContent = nameReader.optString("bannerContent");
                    }else if(itemDO.bannerType == 9){
                        JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent") != null ? nameReader.optJSONObject("bannerContent") : new JSONObject();
                        itemDO.tilte = bannerConteReader.optString("title");
                        itemDO.body = bannerConteReader.optString("content");
                        itemDO.advertiser = bannerConteReader.optString("advertiser");
                        itemDO.buttonText = bannerConteReader.optString("button_text");
                        itemDO.imagURL = bannerConteReader.optString("image");
                    }else if(itemDO.bannerType == 11 || itemDO.bannerType == 12){
                        JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent") != null ? nameReader.optJSONObject("bannerContent") : new JSONObject();
                        itemDO.v_videoUrl = bannerConteReader.optString("video");
                        itemDO.v_imageUrl = bannerConteReader.optString("image");
                    }else if(itemDO.bannerType == 15){
                        JSONObject bannerConteReader = nameReader.optJSONObject("bannerContent") != null ? nameReader.optJSONObject("bannerContent") : new JSONObject();
                        itemDO.fv_videoUrl = bannerConteReader.optString("video");
                        itemDO.fv_imageUrl = bannerConteReader.optString("image");
                        itemDO.fv_topBtnUrl = bannerConteReader.optString("topUrl");
                        itemDO.fv_bottomBtnUrl = bannerConteReader.optString("bottomUrl");

                        itemDO.fv_vTrack = bannerConteReader.optString("vTrack");
                    }else{
                        itemDO.bannerImage = nameReader.optString("bannerContent");
                    }

                    itemDO.hasTrack = nameReader.optString("hasTrack");
                    itemDO.trackUrl = nameReader.optString("trackUrl");
                    itemDO.thirdPartyTrack = nameReader.optString("thirdPartyTrack");
                    itemDO.thirdPartyTrackUrl = nameReader.optString("thirdPartyTrackUrl");
                    // bluekaiValue is read only by this parser, not by the outer one.
                    itemDO.bluekaiValue = nameReader.optString("bluekaiValue");
                    itemDO.clickMarco = nameReader.optString("clickMarco");
                    itemDO.hasAction = "0";
                    itemDO.p = nameReader.optString("P");
                }

            }
            return resultDO;
        }

        private WebServiceDO.thirdPartyItem parserThirdParty(String json){
            // Same as the outer parserThirdParty, except that the header uses value_p and this
            // task's adID. Failures go through setSendException with this task's zoneId.
            final WebServiceDO.thirdPartyItem thirdParty = new WebServiceDO().new thirdPartyItem();

            String p_value = this.value_p;
            String model = DeviceInfo.getDeviceName();
            if(model == null || model.length()<1){
                model = "No Data";
            }
            String deviceOS = android.os.Build.VERSION.RELEASE;
            if(deviceOS == null || deviceOS.length()<1){
                deviceOS = "No Data";
            }
            String videoTrackMsg = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",this.adID, p_value, "3.10.0"+"_partner", model, deviceOS);

            try {
                JSONObject reader = null;
                reader = new JSONObject(json);
                JSONArray imp_arr;

                imp_arr = reader.getJSONArray("imp");
                ArrayList<String> list_imp = new ArrayList<String>();
                for (int i = 0; i < imp_arr.length(); i++) {
                    list_imp.add(imp_arr.getString(i));
                }
                thirdParty.setImp(list_imp);

                JSONArray click_arr;

                click_arr = reader.getJSONArray("click");
                ArrayList<String> click_imp = new ArrayList<String>();
                for (int i = 0; i < click_arr.length(); i++) {
                    click_imp.add(click_arr.getString(i));
                }
                thirdParty.setClick(click_imp);
            } catch (JSONException e) {
                //json 轉型例外
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();
                String eString = charArrayWriter.toString();

                videoTrackMsg = String.format("%s\n%s",videoTrackMsg, eString);
                setSendException(this.zoneId,this.adID,videoTrackMsg,"JSONException");
            }catch (Exception e) {
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();
                String eString = charArrayWriter.toString();
                videoTrackMsg = String.format("%s\n%s",videoTrackMsg, eString);
                setSendException(this.zoneId,this.adID,videoTrackMsg,"JSONException-01");
            }

            return thirdParty;
        }

        private void setSendException(String zoneId, String adid, String errorStr, String e_name){
            // A throwaway AdManage exists only to reach the instance method sendException, which
            // uses nothing but its arguments, so the new object's fields have no effect.
            new AdManage().sendException(zoneId, adid, errorStr, e_name);
        }
    }

    /**
     * Sends a GET to urls[0] and returns the HTTP status, or 0 for an empty URL or any failure.
     * Failures are uploaded through sendException with this task's zoneId and adID, which default
     * to "0".
     */
    public static class feebackURL extends AsyncTask<String, Integer, Integer> {

        private String zoneId = "0";
        private String adID = "0";

        @Override
        protected Integer doInBackground(String... urls) {
            HttpURLConnection connection = null;
            int urlType = 0;
            try {
                if(urls[0] == null || urls[0].length() < 1) {
                    return 0;
                }
                URL url = new URL(urls[0]);


                HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                connection = urlc;
                urlc.setDoInput(true);
                // The connect timeout is 10000 ms by default and 1500 ms for URLs on the
                // error-tracking path. Only those error URLs get a read timeout. For all other
                // URLs it stays at the HttpURLConnection default of 0, which waits indefinitely.
                int time_out = 10000;

                if(urls[0].contains("t.adserver.example/e")){
                    time_out = 1500;
                }
                urlc.setConnectTimeout(time_out);
                if(urls[0].contains("t.adserver.example/e")){
                    urlc.setReadTimeout(time_out);
                }

                // The User-Agent header is set to the system's http.agent property.
                urlc.setRequestProperty("User-Agent", System.getProperty("http.agent"));
                urlc.connect();
                urlType = urlc.getResponseCode();

            }catch(IOException e) {
                // Empty IDs are replaced with "0" before logging, so the exception path has no
                // empty segment. IOException and other exceptions are logged under different
                // names.
                if(zoneId.length()<1){
                    zoneId = "0";
                }
                if(adID.length()<1){
                    adID = "0";
                }
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();
                String eString = charArrayWriter.toString();

                setSendException(zoneId,adID,eString,"IOException");

            }catch(Exception e){
                if(zoneId.length()<1){
                    zoneId = "0";
                }
                if(adID.length()<1){
                    adID = "0";
                }
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWriter);
                printWriter.close();
                String eString = charArrayWriter.toString();
                //傳送給自己雲
                setSendException(zoneId,adID,eString,"Exception");
            }finally{
                if(connection != null) connection.disconnect();
            }
            return urlType;
        }

        @Override
        protected void onPreExecute() {

        }

        public void setZoneId(String v){
            this.zoneId = v;
        }
        //設定adid
        public void setAdid(String v){
            this.adID = v;
        }
        public void setSendException(String zoneId,String adid, String errorStr, String e_name){
            AdManage AM = new AdManage();
            AM.sendException(zoneId,adid,errorStr, e_name);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The status code is only unboxed here and is not passed on.
            result.intValue();
        }
    }
    /**
     * Fetches a JSON file with 1000 ms connect and read timeouts and caching turned off.
     * onPostExecute stores its clickUrl in returnResult. getReturnResult gives "" until that has
     * run, or when the fetch or parse failed, so callers must wait for the task to finish.
     */
    public static class getCHTClickUrl extends AsyncTask<Void, Void, String> {
        String returnResult = "";
        @Override
        protected String doInBackground( Void... params ) {
            HttpURLConnection con = null;
            BufferedReader reader = null;
            try {
                final String urlString = "https://cdn.adserver.example/image/creative/Partner_Backup_Ad/clickurl.json";
                URL url = new URL(urlString);
                //開啟連線
                con = (HttpURLConnection) url.openConnection();
                // Both timeouts are 1000 ms, so a slow reply ends in an exception and a null
                // result.
                con.setConnectTimeout(1000);  //毫秒
                con.setReadTimeout(1000);
                con.setRequestProperty("Cache-Control", "no-cache");
                con.setUseCaches(false);
                con.setDefaultUseCaches(false);
                //取得資料
                if(con.getResponseCode() == HttpURLConnection.HTTP_OK) {  // 回應 200 OK
                    InputStream inputStream = con.getInputStream();
                    //取得資料
                    StringBuffer buffer = new StringBuffer();
                    if (inputStream == null) {
                        return null;
                    }else{
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;

                        while ((line = reader.readLine()) != null) {
                            // Each line is followed by "\n", so the returned text keeps line
                            // breaks. An empty body returns null.
                            buffer.append(line + "\n");
                        }
                        if (buffer.length() == 0) {
                            return null;
                        }else {
                            return buffer.toString();
                        }
                    }
                }else {
                    return null;
                }
            } catch (IOException e) {
                // getStackTrace only returns the frames without printing them, so failures here
                // leave no trace. Control then falls through to return null.
                e.getStackTrace();
            } catch (Exception e){
                e.getStackTrace();
            } finally {
                if (con != null) {
                    con.disconnect();
                }
                // The reader is closed after the return value has been built, because finally runs
                // after the return expression is evaluated.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        e.getStackTrace();
                    }
                }
            }
            return null;
        }

        public String getReturnResult(){
            return returnResult;
        }
        @Override
        protected void onPostExecute( String result ) {
            if(result != null){
                try {
                    // getString throws when clickUrl is missing or null. The exception is printed
                    // and returnResult keeps its earlier value, which is "" unless a previous run
                    // set it.
                    JSONObject reader = new JSONObject(result);
                    returnResult = reader.getString("clickUrl");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    //錯誤log處理
    public void sendException(final String zoneId, final String adid,final String errorStr, final String exceptionName){
        // Uploads errorStr as UTF-8 text by POST on a new background task. The file name has seven
        // parts, joined with %2F (an encoded slash) so the whole name is one query value that
        // reads like a path: month, date, zone, exception name, adid, and Unix seconds joined to a
        // random UUID by "-". For example, zone "12", name "IO" and adid "0" give
        // <yyyy-MM>%2F<yyyy-MM-dd>%2F12%2FIO%2F0%2F<seconds>-<uuid>.
        new AsyncTask<String, Void, Integer>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected Integer doInBackground(String... params) {
                HttpURLConnection con = null;
                try {
                    // Both formatters use the device's default time zone. The month and date
                    // folders therefore follow local time, while the seconds value is taken from
                    // the epoch.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat df1 = new SimpleDateFormat("yyyy-MM");
                    Date today = new Date();
                    String date_str1 = df.format(today);
                    String date_str2 = df1.format(today);
                    String urlString = "https://exceptions.adserver.example/sdk_exception?bucket=example-sdk-exception&filename=";
                    // The UUID after the seconds keeps the names distinct even when two reports in
                    // the same second share every other part.
                    String e_path = String.format("%s%s%s%s%s%s%s%s%s%s%s", date_str2,"%2F",date_str1,"%2F",zoneId,"%2F",exceptionName,"%2F",adid,"%2F",String.valueOf(System.currentTimeMillis() / 1000)+"-"+UUID.randomUUID().toString());

                    String fullURL = urlString +e_path;
                    URL url = new URL(fullURL);

                    con = (HttpURLConnection) url.openConnection();
                    con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
                    con.setRequestMethod("POST");// 設定請求方式
                    con.setDoOutput(true);

                    // Setting doOutput before getOutputStream makes this a request with a body,
                    // and the method is set to POST. getResponseCode then completes the request
                    // and returns its status.
                    OutputStream os = con.getOutputStream();
                    DataOutputStream dos = new DataOutputStream(os);
                    dos.write(errorStr.getBytes("UTF-8"));
                    int errorResult= 0;
                    errorResult = con.getResponseCode();
                    return errorResult;
                } catch (Exception e) {
                    // a failed report is ignored; null is returned
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
                return null;
            }

            public void onPostExecute(int result) {
            }
        }.execute();
    }

}
