package com.velvozo.ad;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Web Service參數
 * 
 */
public class WebServiceDO {

    /**
     * In WebServiceConnect, ParserAd puts a ResultDO in Message.obj, and ParserFeeBack puts the
     * raw response string there. ParserAppTrack gets no what 1 message.
     */
    public enum ParserType{
        /**
         * 廣告
         */
        ParserAd, 
        /**
         * 回饋
         */
        ParserFeeBack,
        /**
         * apptrack
         */
        ParserAppTrack
    } 

    /**
     * WebService參數
     * 
     */
    public class WebServiceFuncDO {
        /**
         * 網址
         */
        public String WebServiceUrl;

        /**
         * 方法名稱
         */
        public String FuncName;

        /**
         * HttpPost參數
         */
        public List<BasicNameValuePair> lstParams;

        /**
         * 是否存cache key 
         */
        public boolean IsKeepCacheKey;

        /**
         * 解析類別
         */
        public ParserType ParserType;

        /**
         * 建構子
         */
        public WebServiceFuncDO() {
            // This is a non-static inner class, so it needs an enclosing instance, e.g. new
            // WebServiceDO().new WebServiceFuncDO(). The same applies to ItemDO, thirdPartyItem
            // and ResultDO.
            IsKeepCacheKey = false;
            // Starts empty so callers can add pairs directly. An empty list posts an empty form
            // body.
            lstParams = new ArrayList<BasicNameValuePair>();
        }
    }

    /**
     * item 資料結構
     * 
     */
    public class ItemDO {

        /**
         * banner URL 連結類型
         */
        public String bannerUrlType;
        
        /**
         * banner URL 連結
         */
        public String bannerUrl;
        
        /**
         * 連結影像
         */
        public String bannerImage;
        
        /**
         * 媒體類型
         */
        public String mediaType;
        
        /**
         * 曝光追蹤網址
         */
        public String impTarck;
        
        /**
         * 是否使用 icon 影像
         */
        public String icon;
        
        /**
         * 是否使用內容使用 icon 顯示
         */
        public String iconDisplay;
        
        /**
         * icon 連結網址
         */
        public String iconUrl;
        
        /**
         * banner 型態：6=videoBanner 8=FB Banner 9=GoogleNative Banner
         */
        public int bannerType;
        
        /**
         * Video Banner 左邊按鈕圖
         */
        public String leftImage;
        
        /**
         * Video Banner 右邊按鈕圖
         */
        public String rightImage;
        
        /**
         * Video Banner 影片網址
         */
        public String videoUrl;
        
        /**
         * Video Banner 左邊按鈕網址
         */
        public String leftUrl;
        
        /**
         * Video Banner 右邊按鈕網址
         */
        public String rightUrl;
        
        /**
         * Video Banner 整個 Banner 的網址
         */
        public String topUrl;
        
        /**
         * Video Banner 影片觀看收取網址
         */
        public String vTrack;
        
        /**
         * GoogleNative 廣告標題
         */
        public String tilte;

        /**
         * GoogleNative 廣告內容
         */
        public String body;

        /**
         * GoogleNative 廣告的廣告商
         */
        public String advertiser;

        /**
         * 按鈕文字
         */
        public String buttonText;

        /**
         * GoogleNative 圖片網址
         */
        public String imagURL;

        /**
         * FB Banner 內容
         */
        public String bannerFBContent;
        
        /**
         * 是否收取第三方動作
         */        
        public String hasTrack;

        /**
         * 第三方連結網址
         */
        public String trackUrl;

        /**
         * 是否呼叫第三方監測網址 
         */
        public String hasAction;
        
        /**
         * 呼叫的網址
        */        
        public String actionIcon;
        
        /**
         * action icon name
         */
        public String actionName;
        
        /**
         * action 文字
         */
        public String actionText;
        
        /**
         * action 文字
         */
        public String actionText2;
        
        /**
         * 開始時間
         */
        public String actionStartDate;
        
        /**
         * 結束時間
         */
        public String actionEndDate;

        /**
         * 加密 token
         */
        public String p;
        
        //first view vast ad start
        /**
         * first view 影片網址
         */
        public String fv_videoUrl;
        
        /**
         * first view 影片圖像網址
         */
        public String fv_imageUrl;
        
        /**
         * first view top 連結網址
         */
        public String fv_topBtnUrl;
        
        /**
         * first view bottom 連結網址
         */
        public String fv_bottomBtnUrl;
        
        /**
         * first view 觀看 vTrack 收取網址
         */
        public String fv_vTrack;
        //first view vast ad end
        
        //video ad start
        /**
         * 影片網址
         */
        public String v_videoUrl;
        
        /**
         * 影片圖像網址
         */
        public String v_imageUrl;
        //video ad end
        
        /**
         * 是否使用第三方資料收取
         */
        public String thirdPartyTrack;
        
        /**
         * 第三方資料收取回傳網址
         */
        public String thirdPartyTrackUrl;
        /**
         * interstitial
         */
        public String interstitial_ad;
        /**
         *
         * bannerCode
         */
        public String bannerCode;
        /**
         *
         * bluekaiValue
         */
        public String bluekaiValue;
        /**
         *
         *bannerName
         */
        public String bannerName;

        /**
         *
         *bannerSize
         */
        public String bannerSize;

        /**
         *
         *appID
         */
        public String appID;
        /**
         *
         *bannerText
         */
        public String bannerText;
        /**
         *
         *bannerHtmlUrl
         */
        public  String bannerHtmlUrl;
        /**
         *
         * clickMarco
         */
        public String clickMarco;
    }
    
    /**
     * 第三方追蹤資料結構
     * 
     */
    public class thirdPartyItem {

        /**
         * 曝光連結
         */
        private ArrayList<String> imp = new ArrayList<String>();
        
        /**
         * 點擊連結
         */
        private ArrayList<String> click = new ArrayList<String>();
        
        /**
         * 取得曝光連結
         * @return
         */
        public ArrayList<String> getImp() {
            // Returns the stored list itself, so changes the caller makes are seen by this item.
            return imp;
        }
        
        /**
         * 設定曝光連結
         * @param impList
         */
        public void setImp(ArrayList<String> impList) {
            // A null argument is ignored and the current list is kept. A non-null list is stored
            // by reference, not copied.
            if(impList == null) return;
            this.imp = impList;
        }
        
        /**
         * 取得點擊連結
         * @return
         */
        public ArrayList<String> getClick() {
            // Returns the stored list itself, so changes the caller makes are seen by this item.
            return click;
        }
        
        /**
         * 設定點擊連結
         * @param clickList
         */
        public void setClick(ArrayList<String> clickList) {
            // A null argument is ignored and the current list is kept. A non-null list is stored
            // by reference, not copied.
            if(clickList == null) return;
            this.click = clickList;
        }
    }
    
    /**
     * 回傳資料結構
     * 
     */
    public class ResultDO {
        /**
         * 傳回結果
         */
        public String result;
        
        /**
         * 錯誤訊息
         */
        public String error_msg;
        
        /**
         * item 內容
         */
        public ItemDO item;
        
        /**
         * 加密 token
         */
        public String p;
    }
    
    /**
     * 廣告串接網址
     */
    public static final String SERVER_URL = "https://ad.adnova.example/adserver/app.json?z=";
    
    /**
     * 回饋串接網址
     */
    public static final String SERVER_FEEBACK_URL = "http://cf.adrelay.example/delivery/?{0}&p={1}&device=android";
    
    /**
     * 電信回饋串接網址
     */
    public static final String SERVER_FEEBACK_CHNGHWA_URL = "https://{0}.t.ssp.telco.example/dot?bd={1}&t={2}";

    /**
     * 回送錯誤訊息網址
     */
    public static final String SERVER_Error_URL = "https://t.adnova.example/e?p={0}&errorType={1}";
    
    /**
     * 備用點擊網址
     */
    public static final String CHNGHWA_BACKUP_CLICK_URL = "https://www.adnova.example";
    
    /**
     * 備用點擊 JSON 網址
     */
    public static final String CHNGHWA_BACKUP_CLICK_JSON = "https://cdn.adnova.example/image/creative/Telco_Backup_Ad/clickurl.json";

    /**
     * SDK 回饋
     */
    public static final String SERVER_FEEBACK_VELVOZO_URL = "https://cft.adnova.example/dmp/sdk?";
    
    /**
     * Takes seven positional arguments, {0} to {6}, in the same order as
     * SERVER_FEEBACK_ELAND_2_URL. The two templates differ only in the receiver path.
     */
    public static final String SERVER_FEEBACK_ELAND_1_URL = "https://dmp.datapartner.example/dmpreceiver/viewreceiver?DMP_SR=adnova&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";
    
    /**
     * Keep the argument order identical to SERVER_FEEBACK_ELAND_1_URL so callers can fill either
     * template with the same values.
     */
    public static final String SERVER_FEEBACK_ELAND_2_URL = "https://dmp.datapartner.example/dmpreceiver/clickreceiver?DMP_SR=adnova&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";

    /**
     * apptrack
     */
    public static final String SERVER_FEEBACK_APP_TRACK_URL = "http://cf.adrelay.example/delivery/?apptrack&p={0}&deviceId={2}&plat=Android&v={1}";

    public static final String VERSION = "3.10.0_tcx";

    /**
     * action_click
     */
    public static final String FEEBACK_ACTION_CLICK = "actionclick";
    
    /**
     * click
     */
    public static final String FEEBACK_CLICK = "click";

    /**
     * apptrack
     */
    public static final String FEEBACK_APP_TRACK = "apptrack";
    
    /**
     * impre
     */
    public static final String FEEBACK_IMPRE = "impre";
}
