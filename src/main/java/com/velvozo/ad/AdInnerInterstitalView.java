/*
 * Shows a full-screen ad inside a host app's scrolling list or page. getInnerFullScreenAd requests
 * an ad for a zone. setAd checks the result and, on AsyncTasks, preloads bitmaps or checks a GIF
 * URL; the listener then reports success or failure, and after success the host calls show to
 * build a type 6, 13 or 14 view. The ad sits in the middle of a three-screen layout inside this
 * one-screen ScrollView. Scrolling of the nearest ScrollView or ListView ancestor drives scrollTo,
 * so the ad stays pinned to the screen while its slot passes. Impression, click, error and
 * third-party URLs all leave through onTrackurl.
 */
package com.velvozo.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import com.velvozo.ad.GifView.GifDataDownloader;
import com.velvozo.ad.GifView.GifImageView;
import com.velvozo.ad.Listener.AdInnerInterstitalViewListener;
import com.velvozo.ad.Listener.AdManageListener;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Several fields are package-visible because ScrollCheckListener and ThisYScrollListener read and
 * write them directly.
 */
public class AdInnerInterstitalView extends ScrollView {
    /**
     * Reused buffer for getLocationOnScreen, allocated in getInnerFullScreenAd, so scroll handling
     * needs that call to have run first.
     */
    int[] localpoint;
    /**
     * Set by ckAdParentStep2; only the first ScrollView or ListView found above this view is kept
     * and listened to.
     */
    private ScrollView userscrollView;
    private ListView userlistView;
    private Activity mActivity;
    private AsyncTask mMyTask;
    /**
     * Captured in setInnerInterstitalView; its heightPixels (H below) sizes this view and drives
     * every scroll and visibility check.
     */
    DisplayMetrics metrics;
    private static final String TAG="AdInnerInterstitalView";

    private String adGifImageUrl;

    /**
     * Last result accepted by setAd; show, click handlers and tracking all read its item, so they
     * only work after a non-null result has arrived.
     */
    WebServiceDO.ResultDO rdo;
    private float density;
    private int Zone;
    /**
     * Built only for banner type 6 in setFullVideoAd; the scroll handlers start or pause it only
     * for that type.
     */
    VideoView ivVideo;
    /**
     * Added to the inner layout's Y after it is placed, letting the host shift the whole ad by a
     * fixed number of pixels.
     */
    public float AbsoluteErrorValueY;
    /**
     * Scroll target computed from the ad's position on each scroll event; tempint keeps a value
     * from the last handled event so repeated positions are skipped.
     */
    int viewsite;
    int tempint;

    /**
     * Ad id from the request callback; it stays "0" until then and goes into every tracking URL
     * and error report.
     */
    private String Andid = "0";

    /**
     * Set by init; check_init throws for banner type 14 while this is false.
     */
    private boolean isInit = false;
    public boolean outputDebugInfo;
    private ArrayList<String> clickTrackUrlArray = new ArrayList<>();
    /**
     * Arms the active-view ping: init sets it, it is cleared when a ping is scheduled, and
     * setActiveViewLog sets it again when the ad was not in view after the delay.
     */
    boolean checkActiveView;

    /**
     * Bitmaps from DownloadTask in request order (banner, left, right); a slot is null when its
     * URL was empty, failed after the first, or could not be decoded.
     */
    private List<Bitmap> bitmapList;

    public AdInnerInterstitalView(Context context) {
        super(context);
    }

    public AdInnerInterstitalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdInnerInterstitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Results come back through the listener. A result goes to setAd; a request error sends a type
     * 5 report when its URL is non-empty and then the failure callback. Third-party data is
     * ignored on this request.
     */
    private void requestAd(){
        AdManage.AdRequest AdReq = new AdManage.AdRequest(getContext());
        AdReq.setZoneId(String.valueOf(Zone));
        AdReq.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO resultDO, String andid) {
                // Stored before setAd so the reports that setAd and its tasks send carry the new
                // id.
                Andid = andid;
                setAd(resultDO);
            }

            @Override
            public void getOnRequestErrorURL(String s) {
                if(!"".equals(s))
                    setFeebackTrack(5,s);

                if(madinnerinterstitalviewlistener != null)
                    madinnerinterstitalviewlistener.onFailToInnerFullAd();
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem item) {

            }
        });
        AdReq.execute();
    }

    /**
     * Entry point for a new ad. Clearing the children drops any previous ad before the
     * asynchronous request starts, and localpoint must exist before any scroll handler runs.
     */
    public void getInnerFullScreenAd(int ZoneId){
        removeAllViews();
        Zone =ZoneId;
        localpoint = new int[2];
        requestAd();
    }

    /**
     * Must run after the listener reports success, because it reads rdo and, for image ads,
     * bitmapList. Banner types other than 6, 13 and 14 add nothing. For type 6 the main view and
     * the two side images are combined with the video by setFullVideoAd before being installed.
     */
    public void show(){
        WebServiceDO.ItemDO itemDO = rdo.item;
        View jsvideo = null;
        View gifImage = null;
        View showImageLeftView = null;
        View showImageRightView = null;
        if(itemDO.bannerType == 6) {

            boolean bGifImage = itemDO.bannerImage.toLowerCase().contains(".gif");
            if(bGifImage){
                // The GIF is fetched again by the view itself; the bitmap list still supplies the
                // side images at positions 1 and 2.
                gifImage = buildTypeGifView(adGifImageUrl);
                showImageLeftView = selectbuildTypeImageView(1);
                showImageRightView = selectbuildTypeImageView(2);
                jsvideo = setFullVideoAd(gifImage,showImageLeftView,showImageRightView);
            }else{
                gifImage = selectbuildTypeImageView(0);
                showImageLeftView = selectbuildTypeImageView(1);
                showImageRightView = selectbuildTypeImageView(2);
                jsvideo = setFullVideoAd(gifImage,showImageLeftView,showImageRightView);
            }
            setInnerInterstitalView(jsvideo);
            return;
        }

        if(itemDO.bannerType == 14) {
            View webViewAd = buildFullWebViewAd();
            setInnerInterstitalView(webViewAd);
            // Checked only after the web view is installed and tracked; without a prior init call
            // this throws NoInitException.
            check_init();

            return;
        }

        if(itemDO.bannerType == 13){
            boolean bGifImage = itemDO.bannerImage.toLowerCase().contains(".gif");
            if(bGifImage) {
                gifImage = buildTypeGifView(adGifImageUrl);
                setInnerInterstitalView(gifImage);
            } else {
                setInnerInterstitalView(selectbuildTypeImageView(0));
            }
        }
    }

    private AdInnerInterstitalViewListener madinnerinterstitalviewlistener;

    public void setOnAdInnerInterstitalViewListener(
            AdInnerInterstitalViewListener AdInnerInterstitalViewListener) {
        this.madinnerinterstitalviewlistener = AdInnerInterstitalViewListener;
    }

    /**
     * Decides whether the ad can be shown and preloads what show needs. Success or failure reaches
     * the host only through the listener, and for types 6 and 13 that call comes later from an
     * AsyncTask.
     */
    private void setAd(WebServiceDO.ResultDO resultDO){

            if (resultDO != null) {
                rdo = resultDO;

                if (outputDebugInfo) {
                    Log.d(TAG, AdManage.AdRequest.jsonValue);
                }
                // A result field of "0" is treated as failure before the item is looked at.
                if (rdo.result.equals("0")) {
                    if (madinnerinterstitalviewlistener != null)
                        madinnerinterstitalviewlistener.onFailToInnerFullAd();
                } else {
                    WebServiceDO.ItemDO itemDO = rdo.item;
                    // Type 6 needs three bitmaps; type 13 needs one bitmap or a GIF URL check;
                    // type 14 needs nothing here because show builds its HTML. Every other type
                    // fails at once.
                    switch (rdo.item.bannerType) {
                        case 6:
                            boolean bGifImage = itemDO.bannerImage.toLowerCase().contains(".gif");
                            if(bGifImage){
                                adGifImageUrl = itemDO.bannerImage;
                                // The GIF URL is still decoded as the first bitmap, so a failing
                                // first download fails the whole ad; slots 1 and 2 hold the side
                                // images.
                                mMyTask = new DownloadTask().execute(new String[]{adGifImageUrl,itemDO.leftImage,itemDO.rightImage});
                            }else{
                                mMyTask = new DownloadTask().execute(new String[]{itemDO.bannerImage,itemDO.leftImage,itemDO.rightImage});
                            }
                            break;
                        case 13:
                            // When mediaType is not "Image", this branch starts no task and makes
                            // no listener callback.
                            if (itemDO.mediaType.equals("Image")) {
                                bGifImage = itemDO.bannerImage.toLowerCase().contains(".gif");
                                if (bGifImage) {
                                    adGifImageUrl = itemDO.bannerImage;
                                    // Only the HTTP status is checked here; buildTypeGifView
                                    // downloads the GIF bytes later.
                                    mMyTask = new httpStatusCode().execute(new String[]{adGifImageUrl});
                                }else {
                                    mMyTask = new DownloadTask().execute(new String[]{itemDO.bannerImage});
                                }
                            }
                            break;
                        case 14:
                            if (madinnerinterstitalviewlistener != null)
                                madinnerinterstitalviewlistener.onSuccessToInnerFullAd();
                            break;
                        default:
                            if(madinnerinterstitalviewlistener != null)
                            madinnerinterstitalviewlistener.onFailToInnerFullAd();
                            break;
                    }
                }
            } else {
                // With no result there is no item to take p from, so the error URL carries p "0"
                // and error type 1.
                String errorMessage = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}","0","1");
                setFeebackTrack(5,errorMessage);
                if(madinnerinterstitalviewlistener != null)
                    madinnerinterstitalviewlistener.onFailToInnerFullAd();
            }

    }

    /**
     * Downloads and decodes each URL in order on a background thread. onPostExecute treats an
     * empty list as failure, so only the first URL decides success, while later failures just
     * leave null slots.
     */
    public class DownloadTask extends AsyncTask<String, Integer, List<Bitmap>> {

        String errorURL;

        private DownloadTask() {
        }

        @Override
        public void onPreExecute() {
        }


        @Override
        public List<Bitmap> doInBackground(String... strings) {

            int urlCnt = strings.length;
            List<Bitmap> bmps = new ArrayList<>();
            HttpURLConnection huc = null;
            // Example: banner loads, left throws, right loads; the result is [banner, null,
            // right], which still counts as success.
            for(int i = 0;i<urlCnt;i++) {
                try {
                    // an empty first URL ends the download; a later one leaves its slot empty
                    if (strings[i].length() == 0 || strings[i].length() < 1) {
                        if (i == 0)
                            return bmps;
                        bmps.add(null);
                        continue;
                    }
                    huc = (HttpURLConnection) (new URL(strings[i]).openConnection());
                    huc.setDoInput(true);
                    huc.connect();
                    // decodeStream returns null for data it cannot decode without throwing, so
                    // such a slot is null but still counts as an entry.
                    bmps.add(BitmapFactory.decodeStream(huc.getInputStream()));
                } catch (IOException e) {
                    // Kept for onPostExecute, which sends it only when the list ends empty; the
                    // exception report below is sent at once.
                    errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                    AdManage adManage = new AdManage();
                    if (String.valueOf(Zone).length() < 1)
                        Zone = 0;
                    if (Andid.length() < 1)
                        Andid = "0";

                    String devicevalue = DeviceInfo.getDeviceName();
                    if (devicevalue == null || devicevalue.length() < 1)
                        devicevalue = "No Data";

                    String androidvalue = Build.VERSION.RELEASE;
                    if (androidvalue == null || androidvalue.length() < 1)
                        androidvalue = "No Data";
                    CharArrayWriter c = new CharArrayWriter();
                    PrintWriter w = new PrintWriter(c);
                    e.printStackTrace(w);
                    w.close();
                    String allValue = c.toString();
                    // Report body: a header of ad id, p, SDK version, device name and OS version,
                    // a divider line, then the full stack trace.
                    adManage.sendException(String.valueOf(Zone), Andid,
                            String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                                    rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                            "IOException");
                    // A failure on the first URL stops the loop and leaves the list empty, so the
                    // ad fails.
                    if (i == 0)
                        return bmps;
                    bmps.add(null);
                } catch (Exception e) {

                    // Same handling as the IOException branch, sent under the label "Exception".
                    errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}",rdo.item.p.replace(":",","),"2");
                    AdManage adManage = new AdManage();
                    if (String.valueOf(Zone).length() < 1)
                        Zone = 0;
                    if (Andid.length() < 1)
                        Andid = "0";

                    String devicevalue = DeviceInfo.getDeviceName();
                    if (devicevalue == null || devicevalue.length() < 1)
                        devicevalue = "No Data";

                    String androidvalue = Build.VERSION.RELEASE;
                    if (androidvalue == null || androidvalue.length() < 1)
                        androidvalue = "No Data";
                    CharArrayWriter c = new CharArrayWriter();
                    PrintWriter w = new PrintWriter(c);
                    e.printStackTrace(w);
                    w.close();
                    String allValue = c.toString();
                    adManage.sendException(String.valueOf(Zone), Andid,
                            String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                                    rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                            "Exception");
                    if (i == 0)
                        return bmps;
                    bmps.add(null);
                } finally {
                    // Runs after each URL attempt; huc still refers to the last connection opened.
                    if (huc != null) {
                        huc.disconnect();
                    }
                }
            }
            return bmps;
        }

        @Override
        public void onPostExecute(List<Bitmap> result) {

            // An empty list means the first URL was empty or failed. A type 5 report goes out only
            // when an exception set errorURL.
            if (result.size() == 0 || result.size() < 1) {
                if (errorURL != null)
                    setFeebackTrack(5,errorURL);

                if(madinnerinterstitalviewlistener != null)
                    madinnerinterstitalviewlistener.onFailToInnerFullAd();
            } else {
                // Stored before the success callback so that show, if the host calls it from that
                // callback, finds the bitmaps.
                bitmapList = result;
                if (madinnerinterstitalviewlistener != null) {
                    madinnerinterstitalviewlistener.onSuccessToInnerFullAd();
                }
            }
        }
    }

    /**
     * Checks that the GIF URL answers with status 200 without reading its body; only that status
     * leads to success.
     */
    public class httpStatusCode extends AsyncTask<String,Integer,Integer>{

        private httpStatusCode() {
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Integer doInBackground(String... strings) {

            HttpURLConnection huc = null;
            // Stays -1 on any exception, and an empty URL returns 0; both end in the failure
            // callback.
            int statusCode = -1;
            try{
                if(strings[0].length()==0 || strings[0].length()<1){
                    return 0;
                }
                huc = (HttpURLConnection)(new URL(strings[0]).openConnection());

                huc.setDoInput(true);
                huc.connect();
                huc.connect();
                statusCode = huc.getResponseCode();
            } catch (IOException e) {
                // Unlike DownloadTask, no error tracking URL is built here, so failures reach the
                // server only as this exception report.
                AdManage adManage = new AdManage();
                if (String.valueOf(Zone).length() < 1)
                    Zone = 0;
                if (Andid.length() < 1)
                    Andid = "0";

                String devicevalue = DeviceInfo.getDeviceName();
                if (devicevalue == null || devicevalue.length() < 1)
                    devicevalue = "No Data";

                String androidvalue = Build.VERSION.RELEASE;
                if (androidvalue == null || androidvalue.length() < 1)
                    androidvalue = "No Data";

                CharArrayWriter c = new CharArrayWriter();
                PrintWriter w = new PrintWriter(c);
                e.printStackTrace(w);
                w.close();
                String allValue = c.toString();
                adManage.sendException(String.valueOf(Zone), Andid,
                        String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                                rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                        "IOException");
            } catch (Exception e) {
                AdManage adManage = new AdManage();
                if (String.valueOf(Zone).length() < 1)
                    Zone = 0;
                if (Andid.length() < 1)
                    Andid = "0";

                String devicevalue = DeviceInfo.getDeviceName();
                if (devicevalue == null || devicevalue.length() < 1)
                    devicevalue = "No Data";

                String androidvalue = Build.VERSION.RELEASE;
                if (androidvalue == null || androidvalue.length() < 1)
                    androidvalue = "No Data";
                CharArrayWriter c = new CharArrayWriter();
                PrintWriter w = new PrintWriter(c);
                e.printStackTrace(w);
                w.close();
                String allValue = c.toString();
                adManage.sendException(String.valueOf(Zone), Andid,
                        String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                                rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                        "Exception");
            } finally {
                if (huc != null) {
                    huc.disconnect();
                }
            }
            return statusCode;
        }

        @Override
        public void onPostExecute(Integer integer) {

            // The boxed status is unboxed for this comparison; 200 is the only value that
            // succeeds.
            if(integer == 200){
                if(madinnerinterstitalviewlistener != null)
                    madinnerinterstitalviewlistener.onSuccessToInnerFullAd();
            }else{
                if(madinnerinterstitalviewlistener != null)
                    madinnerinterstitalviewlistener.onFailToInnerFullAd();
            }
        }
    }

    /**
     * show calls this only for type 14.
     */
    private void check_init() throws NoInitException {
        if(!isInit)
            throw new NoInitException();
    }

    /**
     * Returns null for an empty URL or any failure; errors are only printed, not reported.
     */
    private static Bitmap loadImage(String urlLink) {

        Bitmap bitmap = null;
        HttpURLConnection blade_con = null;
        try {
            if(urlLink.length()!=0 && urlLink.length()>=1) {
                URL apk_url = new URL(urlLink);
                blade_con = (HttpURLConnection) apk_url.openConnection();
                blade_con.setDoInput(true);
                blade_con.connect();
                bitmap = BitmapFactory.decodeStream(blade_con.getInputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (blade_con != null) {
                blade_con.disconnect();
            }
        }
        return bitmap;
    }

    private void loadBitmapFromSrc(ImageView im, Bitmap bi) {
        im.setImageBitmap(bi);
    }

    /**
     * Fire-and-forget icon load: the ImageView is filled on the UI thread when the bitmap arrives
     * and left unchanged when it is null.
     */
    private void downloadAndDisplayImage(final String url, final ImageView imageView) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Bitmap doInBackground(String... params) {

                return url.length()==0||url.length()<1?null:loadImage(url);
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result == null) {
                    //could not load the image.
                    return;
                }
                imageView.setImageBitmap(result);
            }
        };

        task.execute();
    }

    /**
     * A click opens clickurl only when the item's bannerUrlType is "2" and the URL is not the
     * literal text "null".
     */
    private View buildTypeImageView(Bitmap bitmap, int id, final String clickurl) {

        final ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        // Ids 1 to 3 come from selectbuildTypeImageView; the icon's align rules refer to the main
        // view's id 1.
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(rdo.item.bannerUrlType!=null && rdo.item.bannerUrlType.equals("2") && !clickurl.equals("null")){
                    onClickAd(clickurl);
                }
            }
        });
        // FIT_XY stretches the bitmap to whatever size setFullVideoAd or setInnerInterstitalView
        // gives the view, ignoring aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    /**
     * Returns at once; the downloader fills the view and starts its animation when the bytes
     * arrive. Clicks follow the same rule as image views but always use bannerUrl.
     */
    private View buildTypeGifView(String gifImageUrl){
        final GifImageView gifView = new GifImageView(getContext());
        new GifDataDownloader() {
            @Override
            public void onPostExecute(byte[] result) {
                gifView.setBytes(result);
                gifView.startAnimation();
            }
        }.execute(new String[]{gifImageUrl});
        // Same id as the static main image, so the icon's align rules work for either.
        gifView.setId(1);
        gifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rdo.item.bannerUrlType!=null && rdo.item.bannerUrlType.equals("2") && !rdo.item.bannerUrl.equals("null")){
                    onClickAd(rdo.item.bannerUrl);
                }
            }
        });
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        return gifView;
    }

    /**
     * Builds the type 14 web ad. The item's bannerImage is markup placed into a bare HTML body,
     * and every navigation goes to onClickAd instead of loading inside the view.
     */
    private View buildFullWebViewAd() {

        WebView mWebView = new WebView(getContext());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDisplayZoomControls(false);

        // Remote debugging of web contents is turned on only on KitKat or later and only when the
        // app is debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // A wide viewport with overview mode fits the page to the view's width.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebViewClient(new WebViewClient() {


            // Returning true stops the WebView from loading the URL itself for every navigation.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (rdo.item.bannerType == 14) {

                    // clickMarco "0" sends every click to the item's bannerUrl; any other value
                    // opens the URL the page navigated to.
                    if (rdo.item.clickMarco.equals("0")) {
                        onClickAd(rdo.item.bannerUrl);
                        // mActivity comes from init; after each click the requested orientation is
                        // reset to unspecified.
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    } else {
                        onClickAd(url);
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                }

                return true;
            }
        });

        WebServiceDO.ItemDO itemDO = rdo.item;
        //dynamic data
        if (itemDO.bannerType == 14) {

            // The viewport tag and zero body margin let the markup fill the 320 by 480 dp area
            // that setInnerInterstitalView gives this view.
            String htmlData = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /> " +
                    " <style> body{ padding: 0; margin: 0; } " +
                    " </style></head><body>" +
                    itemDO.bannerImage + "</body></html>";
            mWebView.loadData(htmlData, "text/html; charset=utf-8", "UTF-8");

        }

        // Id 1 again lets the icon align to this view.
        mWebView.setId(1);
        return mWebView;
    }

    /**
     * Lays out the type 6 ad in screen pixels: a centred 2:3 main view, the video across its
     * middle, a mute button at the video's corner, the icon at the main view's bottom right, and
     * the two side images below the video. Any other type returns null.
     */
    private View setFullVideoAd(View adView, View adLeftView, View adRightView) {

        if(rdo.item.bannerType == 6) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int videoWidth = displayMetrics.widthPixels;
            int videoHeight = displayMetrics.heightPixels;

            //set adview;
            int adWidth = 0;
            int adHeight = 0;
            // Example portrait screen 1080x1920: adWidth = 864 and adHeight = 864*480/320 = 1296.
            // Landscape takes 80% of the height instead. A square screen matches neither branch
            // and leaves both sizes 0.
            if (videoWidth > videoHeight) {
                /** Orizontal State! */
                adHeight = (int)((float)videoHeight * 0.8);
                adWidth = adHeight * 320 / 480;
            } else if (videoWidth < videoHeight) {
                /** Vertical State! */
                adWidth = (int)((float)videoWidth * 0.8);
                adHeight = adWidth * 480 / 320;
            }

            RelativeLayout.LayoutParams rps_adwrapper = new RelativeLayout.LayoutParams(adWidth, adHeight);
            rps_adwrapper.addRule(RelativeLayout.CENTER_IN_PARENT,-1);

            RelativeLayout adWrapper = new RelativeLayout(getContext());
            adWrapper.addView(adView, rps_adwrapper);

            //Set ad Video View;
            ivVideo = new VideoView(getContext());

            // The video is 40% of the ad height: 518 in the example.
            int videoLifeHeight = (int)((float)adHeight * 0.4);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, videoLifeHeight);
            // Left margin is (1080-864)/2 = 108. Top margin is 1920 - 312 - 1036 = 572, which is
            // 20% of the ad height below a centred ad's top at 312.
            params.setMargins(((videoWidth - adWidth) / 2),videoHeight - ((videoHeight - adHeight) / 2) - (int)((float)adHeight * 0.8), ((videoWidth - adWidth) / 2), 0);
            adWrapper.addView(ivVideo, params);
            Uri vdouri = Uri.parse(rdo.item.videoUrl);
            ivVideo.setVideoURI(vdouri);

            ViewGroup.MarginLayoutParams millayout;

            AdVideoView adVideoView = new AdVideoView(getContext());
            adVideoView.setPlayVideoURL(ivVideo, rdo);
            // The mute button is inset 3% of adWidth from the video's top-left corner and is 13%
            // wide by 13.5% tall; for 864 that is an inset of 25 and a 112x116 button.
            int mutButtonoffset = (int) ((float) adWidth * 0.03);

            int mutButtonViewSize = (int) ((float) adWidth * 0.13);
            RelativeLayout.LayoutParams rps_muticon = new RelativeLayout.LayoutParams(mutButtonViewSize, (int) ((float) adWidth * 0.135));
            rps_muticon.setMargins((((videoWidth - adWidth) / 2) + mutButtonoffset), (videoHeight - ((videoHeight - adHeight) / 2) - (int) ((float) adHeight * 0.8))+mutButtonoffset, ((videoWidth - adWidth) / 2), 0);
            adWrapper.addView(adVideoView.setMutButton(), rps_muticon);
            //Set Ad Icon;
            View iconView = getFactoryIcon(rdo.item, adView);
            if (iconView != null) {

                int iconSize = (int) ((float) adWidth * 0.06);
                RelativeLayout.LayoutParams rps_iconSize = new RelativeLayout.LayoutParams(iconSize, iconSize);

                // Aligning to the main view's id puts the 6% icon (51 px for 864) in its
                // bottom-right corner.
                rps_iconSize.addRule(RelativeLayout.ALIGN_RIGHT, adView.getId());
                rps_iconSize.addRule(RelativeLayout.ALIGN_BOTTOM, adView.getId());

                adWrapper.addView(iconView, rps_iconSize);
            }

            //Set left ad Image;
            if (adLeftView != null) {
                // Side images are 40% by 12% of the ad (345x155 in the example). Both tops sit at
                // the ad bottom minus the video height: 1608 - 518 = 1090.
                millayout = new RelativeLayout.LayoutParams((int) ((float) adWidth * 0.4), (int) ((float) adHeight * 0.12));

                // x is the ad's right edge minus 93% of its width: 972 - 803 = 169, about 7% in
                // from the ad's left edge.
                int lifeAdViewOffsetx = (videoWidth - ((videoWidth - adWidth) / 2) - (int) ((float) adWidth * 0.93));
                int lifeAdViewOffsety = (videoHeight - ((videoHeight - adHeight) / 2) - videoLifeHeight);
                millayout.setMargins(lifeAdViewOffsetx, lifeAdViewOffsety, 0, 0);
                adWrapper.addView(adLeftView, millayout);
            }

            //Set right ad Image;
            if (adRightView != null) {
                millayout = new RelativeLayout.LayoutParams((int) ((float) adWidth * 0.4), (int) ((float) adHeight * 0.12));

                // The right image starts at 972 - 397 = 575, about 54% across the ad, after the
                // 345-wide left image.
                int lifeAdViewOffsetx = (videoWidth - ((videoWidth - adWidth) / 2) - (int) ((float) adWidth * 0.46));
                int lifeAdViewOffsety = (videoHeight - ((videoHeight - adHeight) / 2) - videoLifeHeight);
                millayout.setMargins(lifeAdViewOffsetx, lifeAdViewOffsety, 0, 0);
                adWrapper.addView(adRightView, millayout);
            }

            return adWrapper;
        }
        return null;
    }

    /**
     * Installs the built view. It sizes the view by banner type, adds the optional click overlay
     * and icon, wraps everything in the three-screen layout and starts parent detection. It then
     * fires the impression and third-party tracking, so each call sends one set of impression
     * pings.
     */
    private void setInnerInterstitalView(View view) {

        View adWidgetView = null;
        View adWidgetCursor = null;
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        if (rdo.item.bannerType == 14) {

            DisplayMetrics mMetrics = new DisplayMetrics();
            WindowManager mwm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            mwm.getDefaultDisplay().getMetrics(mMetrics);

            float density = mMetrics.density;

            // Type 14 has a fixed 320x480 dp size; at density 3 that is 960x1440 px.
            int videoWidth = (int) (320 * density);
            int videoHeight = (int) (480 * density);

            RelativeLayout.LayoutParams adWidget = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
            view.setLayoutParams(new ViewGroup.LayoutParams(videoWidth, videoHeight));
            // With clickMarco "1", a plain view of the same size is laid over the WebView and
            // takes its clicks, opening bannerUrl when bannerUrlType is "2".
            if (rdo.item.clickMarco.equals("1")) {
                adWidgetCursor = new View(getContext());
                adWidgetCursor.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2"))
                            onClickAd(rdo.item.bannerUrl);

                    }
                });
                adWidget.setMargins(0, 0, 0, 0);
                adWidgetCursor.setLayoutParams(adWidget);
            }

            //Set Ad Icon;
            adWidgetView = getFactoryIcon(rdo.item, view);
            if (adWidgetView != null) {
                // The icon is 6% of the width: 57 px at 960.
                RelativeLayout.LayoutParams rps_iconSize = new RelativeLayout.LayoutParams((int) ((float) videoWidth * 0.06), (int) ((float) videoWidth * 0.06));

                rps_iconSize.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
                rps_iconSize.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                adWidgetView.setLayoutParams(rps_iconSize);

            }

        } else if (rdo.item.bannerType == 13) {
            int videoWidth = 0;
            int videoHeight = 0;

            // Same 2:3 sizing as setFullVideoAd, based on the metrics just read.
            DisplayMetrics displayMetrics = this.metrics;
            videoWidth = displayMetrics.widthPixels;
            videoHeight = displayMetrics.heightPixels;

            //set adview;
            int adWidth = 0;
            int adHeight = 0;
            if (videoWidth > videoHeight) {
                /** Orizontal State! */
                adHeight = (int)((float)videoHeight * 0.8);
                adWidth = adHeight * 320 / 480;
            } else if (videoWidth < videoHeight) {
                /** Vertical State! */
                adWidth = (int)((float)videoWidth * 0.8);
                adHeight = adWidth * 480 / 320;
            }

            view.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));

            //Set Ad Icon;
            adWidgetView = getFactoryIcon(rdo.item, view);
            if (adWidgetView != null) {
                RelativeLayout.LayoutParams rps_iconSize = new RelativeLayout.LayoutParams((int) ((float) adWidth * 0.06), (int) ((float) adWidth * 0.06));

                rps_iconSize.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
                rps_iconSize.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                adWidgetView.setLayoutParams(rps_iconSize);

            }

        } else if (rdo.item.bannerType == 6) {
            // Focus is removed from the video; its size was already set by setFullVideoAd, so
            // nothing is resized here.
            ivVideo.setFocusable(false);
            ivVideo.setFocusableInTouchMode(false);
            ivVideo.clearFocus();
        } else {
            view = null;
        }

        Log.e("Density", metrics.density + "");
        density = metrics.density;

        // This ScrollView is one screen tall (H), and its only child is 3H tall with the ad
        // centred. Scrolling between 0 and 2H moves a one-screen window over the child, and y = H
        // shows the middle screen where an ad shorter than H lies.
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LP.height = metrics.heightPixels;

        setLayoutParams(LP);
        RelativeLayout rtline = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp;
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.height = metrics.heightPixels * 3;
        rtline.setLayoutParams(lp);
        rtline.setGravity(Gravity.CENTER);
        rtline.addView(view);
        if (adWidgetCursor != null)
            rtline.addView(adWidgetCursor);
        // The icon is added only when iconDisplay is "1". Adding it after the ad and overlay draws
        // it on top.
        if (adWidgetView != null && "1".equals(rdo.item.iconDisplay)) {
            adWidgetView.bringToFront();
            rtline.addView(adWidgetView);
        }
        setVerticalScrollBarEnabled(false);
        addView(rtline);
        // Applied after adding, so the offset is relative to the layout's placed position.
        rtline.setY(rtline.getY() + AbsoluteErrorValueY);

        // The ancestor lookup waits for the first scroll event after this view has a parent.
        ckAdParentStep1(this);

        // Impression tracking sends, in order: the item's impression URL, the DMP view URL, the
        // DMP impression, the hashed-host ping and then third-party impressions.
        setFeebackTrack(1,rdo.item.impTarck);
        setFeebackTrack(2, "");

        // DMP tracking
        velvozoDMP_URL(1);
        setFeebackTrack(6, "");
        setThirdPartyTrackUrl();
    }

    /**
     * Checks visibility one second later on the calling thread's Looper. If scrollY is still
     * within (H/2, 3H/2), type 4 is sent; otherwise checkActiveView is re-armed so a later scroll
     * can try again. Example H = 1920: scrollY must lie strictly between 960 and 2880.
     */
    final void setActiveViewLog() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                if (getScrollY() < metrics.heightPixels + (metrics.heightPixels/2) && getScrollY() > (metrics.heightPixels/2)) {
                    if(outputDebugInfo)
                    Log.d("ActiveViewLog", "ActiveView sent");
                    setFeebackTrack(4, "");
                    checkActiveView = false;
                } else {
                    checkActiveView = true;
                }

            }
        }, 1000);
    }

    /**
     * Builds the URL for one tracking type and sends it through onTrackurl. Type 1 appends "&d=2"
     * to the given impression URL, 2 and 3 are the DMP view and click URLs, and 4 is the
     * active-view URL. Type 5 appends zone, ad id, app id, SDK and OS query to the given error
     * URL, and 6 is a ping on a host derived from the ad id. Any other type sends errorMessage
     * unchanged.
     */
    private void setFeebackTrack(int feedbackTrack_Type, String errorMessage) {
        DeviceInfo devMessage = new DeviceInfo();

        String androidVer = Build.VERSION.RELEASE;
        String phoneType = Build.BRAND;
        // no ad result yet when the ad request itself failed
        String pValue = rdo != null && rdo.item != null ? rdo.item.p : "0";

        // In the DMP URLs, colons in p become commas, but type 4 sends p unchanged.
        if(feedbackTrack_Type==1)
            errorMessage=MessageFormat.format("{0}&d=2",errorMessage);
        else if(feedbackTrack_Type==2)
            errorMessage = MessageFormat.format("https://dmp.eland-tech.com/dmpreceiver/viewreceiver?DMP_SR=clickforce&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}",
                pValue.replace(":",","),Andid,"0,0",phoneType,androidVer, devMessage.getNetWork(getContext()),
                    devMessage.getConnectionPara(getContext()).strTcn);
        else if(feedbackTrack_Type==3)
            errorMessage = MessageFormat.format("https://dmp.eland-tech.com/dmpreceiver/clickreceiver?DMP_SR=clickforce&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}",
                pValue.replace(":",","),Andid,"0,0",phoneType,androidVer, devMessage.getNetWork(getContext()),
                    devMessage.getConnectionPara(getContext()).strTcn);
        else if(feedbackTrack_Type==4)
            errorMessage = MessageFormat.format("https://ad.adserver.example/adserver/av?p={0}&type=1",pValue);
        else if(feedbackTrack_Type==5)
            errorMessage = errorMessage+"&z="+String.valueOf(Zone)+"&anid="+Andid+"&"+devMessage.getConnectionPara(getContext()).appID+"&sdk=3.10.0_cht&"+devMessage.getConnectionPara(getContext()).osVer;
        else if (feedbackTrack_Type==6)
            errorMessage = MessageFormat.format("https://{0}.t.ssp.telecom.example/dot?bd={1}&t={2}", AdManage.setCHTHashid36(Andid),Andid,"YOUR_PARTNER_ID");

        onTrackurl(errorMessage);

        if(outputDebugInfo)
        Log.d("AdSdkAd", "FeebackTrack_Type(" + feedbackTrack_Type + ")");
    }

    /**
     * Sends a DMP impression URL when impcli is 1, and a click URL for any other value. It carries
     * p, ad id, location, OS, app id, SDK, brand, release, network and connection values in a
     * fixed order.
     */
    private void velvozoDMP_URL(int impcli){
        DeviceInfo devMessage = new DeviceInfo();
        // DMP tracking
        String pv=rdo.item.p;
        String dmpformat = "&DMP_TYPE=APP";
        String dmpinfo = "&p="+pv.replace(":",",");
        String dmpappid = "&adid="+Andid;
        String dmpgl ="&gl=";
        String dmpos = "&os=Android";
        String dmpsdk = "&sdk=3.10.0_cht";
        String dmpbrand = "&brand="+Build.BRAND;
        String dmprelease = "&release="+Build.VERSION.RELEASE;
        String dmpnt = "&nt="+devMessage.getNetWork(getContext());
        String dmptcn = "&"+devMessage.getConnectionPara(getContext()).strTcn;

        String GetLocationLat = devMessage.getConnectionPara(getContext()).lat;
        String GetLocationLon = devMessage.getConnectionPara(getContext()).lng;
        // Location is used only when both values are non-null and at least five characters long;
        // each then loses its first four characters. Otherwise gl is "0,0".
        if(GetLocationLat!=null && GetLocationLon!=null&&
                devMessage.getConnectionPara(getContext()).lat.length()>=5 &&
                devMessage.getConnectionPara(getContext()).lng.length()>=5){
            dmpgl = dmpgl+devMessage.getConnectionPara(getContext()).lat.substring(4)+","+devMessage.getConnectionPara(getContext()).lng.substring(4);
        } else {
            dmpgl = dmpgl+"0,0";
        }

        String dmpcontent = String.format("%s%s%s%s%s%s%s%s%s%s%s",dmpformat,dmpinfo,dmpappid,dmpgl,
                dmpos,"&"+devMessage.getConnectionPara(getContext()).appID,dmpsdk,dmpbrand,dmprelease,dmpnt,dmptcn);

        if(impcli==1)
            onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=imp"+dmpcontent);
        else
            onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=click"+dmpcontent);
    }

    /**
     * Asks the third-party tracking URL for its lists, and only the third-party callback is used:
     * impressions are sent now and click URLs are stored for onClickAd. Nothing is requested
     * unless thirdPartyTrack is "1" and the URL is non-empty.
     */
    private void setThirdPartyTrackUrl() {

        AdManage.AdRequest AdReq = new AdManage.AdRequest(getContext());
        AdReq.setZoneId(String.valueOf(Zone));
        AdReq.setValue_p(rdo.item.p);
        AdReq.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO resultDO, String s) {

            }

            @Override
            public void getOnRequestErrorURL(String s) {

            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem item) {
                if(item!=null){
                    getThirdPartyImp(item);
                    getThirdPartyClick(item);
                }
            }
        });

        WebServiceDO.ItemDO itemDO = rdo.item;
        if(itemDO.thirdPartyTrack.equals("1")) {
            String checkurl = itemDO.thirdPartyTrackUrl;
            if(checkurl.length() != 0 && checkurl.length() >= 1) {
                AdReq.webserviceConnect(checkurl,2);
            }
        }
    }

    /**
     * Sends each non-empty impression URL. A URL containing the measurement host below gets the
     * device query appended only when the text before that host matches one of two prefixes. With
     * any other prefix it becomes empty and is skipped.
     */
    private void getThirdPartyImp(WebServiceDO.thirdPartyItem item){
        if (item != null) {
            for (int i = 0; i < item.getImp().size(); i++) {//處理第幾個廣告追蹤
                if (item.getImp().get(i).length() != 0 && item.getImp().get(i).length() >= 1) {
                    String impthirdUrl = item.getImp().get(i);
                    String spiltString = ".imrworldwide.com";
                    int spiltIndex = impthirdUrl.indexOf(spiltString);
                    String urlForNielsen = "";

                    if (spiltIndex != -1) {
                        String titleUrlForNielsen = impthirdUrl.substring(0, spiltIndex);
                        if (titleUrlForNielsen.equals("https://secure-cert")) {
                            urlForNielsen = impthirdUrl + nielsenParameter();
                        } else if (titleUrlForNielsen.equals("https://secure-gl")) {
                            urlForNielsen = impthirdUrl + nielsenParameter();
                        }

                        impthirdUrl = urlForNielsen;
                    }

                    if (impthirdUrl.length() == 0 || impthirdUrl.length() < 1) {
                        continue;
                    } else {
                        onTrackurl(impthirdUrl);
                    }
                }
            }
        }
    }

    /**
     * Appends each non-empty click URL to clickTrackUrlArray; entries from every response are
     * added after the earlier ones.
     */
    private void getThirdPartyClick(WebServiceDO.thirdPartyItem item){
        if (item != null) {
            for (int i = 0; i < item.getClick().size(); i++) {
                if (item.getClick().get(i).length() == 0 || item.getClick().get(i).length() < 1) {
                    continue;
                }else{
                    String clickthirdUrl = item.getClick().get(i);
                    clickTrackUrlArray.add(clickthirdUrl);
                }
            }
        }
    }

    /**
     * Builds a query of OS group, device group (TAB for tablets, PHN otherwise), device id,
     * platform, app version, OS version, the uoo flag and the current Unix time in seconds. The
     * device id is the ad id when it is non-null; a null ad id uses ANDROID_ID with uoo=1.
     */
    private String nielsenParameter(){
        String nielsenDevGrp = "&c8=devgrp,PHN";
        if (AdManage.isTabletDevice(getContext())) {
            nielsenDevGrp = "&c8=devgrp,TAB";
        }else {
            nielsenDevGrp = "&c8=devgrp,PHN";
        }

        String uuid = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String nielsenDevId = "";
        String nielsenUoo = "";
        if (Andid == null) {
            nielsenDevId = "&c9=devid,"+uuid;
            nielsenUoo = "&uoo=1";
        }
        else {
            nielsenDevId = "&c9=devid,"+Andid;
            nielsenUoo = "&uoo=0";
        }

        String nielsenOsgrp = "&c7=osgrp,ANDROID";
        String nielsenPlt = "&c10=plt,MBL";
        String nielsenApv = "&c12=apv,3.10.0_cht";
        String nielsenOsVer = "&c14=osver,"+Build.VERSION.RELEASE;
        String nielsenR = "&r="+Long.valueOf(System.currentTimeMillis()/1000).toString();

        String nielsenParameterCat = String.format("%s%s%s%s%s%s%s%s", nielsenOsgrp, nielsenDevGrp, nielsenDevId ,nielsenPlt, nielsenApv ,nielsenOsVer, nielsenUoo, nielsenR);

        return nielsenParameterCat;
    }

    /**
     * Sends every stored third-party click URL, skipping empty ones; onClickAd calls it after a
     * click has opened.
     */
    private void setThirdPatryClickTrackUrl() {
        // 處理第三方廣告追蹤
        if (clickTrackUrlArray != null) {
            for (int i = 0; i < clickTrackUrlArray.size(); i++) {
                if (clickTrackUrlArray.get(i).length() == 0 || clickTrackUrlArray.get(i).length() < 1)
                    continue;
                else {
                    String thisURL = clickTrackUrlArray.get(i);
                    onTrackurl(thisURL);
                }
            }
        }
    }

    /**
     * Always returns a new ImageView. With iconDisplay "1" it shows the bundled AdImage bitmap
     * when icon is empty, and otherwise downloads icon in the background; with any other value it
     * stays empty. A click opens a fixed web address, and failures are reported instead of thrown.
     */
    private View getFactoryIcon(WebServiceDO.ItemDO itemDO, View view)
    {
        final ImageView imIcon = new ImageView(getContext());
        if (itemDO.iconDisplay.equals("1")) {
            if (itemDO.icon.equals(""))
            {
                Bitmap bi = AdImage.mfLogo();
                loadBitmapFromSrc(imIcon, bi);
            }else{
                downloadAndDisplayImage(itemDO.icon,imIcon);
            }
        }

        imIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try{
                    Intent goMark = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adnetwork.example"));
                    // FLAG_ACTIVITY_NEW_TASK is needed because getContext() is not required to be
                    // an Activity.
                    goMark.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(goMark);
                } catch (ActivityNotFoundException e) {
                    AdManage adManage = new AdManage();
                    if (String.valueOf(Zone).length() < 1)
                        Zone = 0;
                    if (Andid.length() < 1)
                        Andid = "0";
                    CharArrayWriter c = new CharArrayWriter();
                    PrintWriter w = new PrintWriter(c);
                    e.printStackTrace(w);
                    w.close();
                    String allValue = c.toString();
                    adManage.sendException(String.valueOf(Zone), Andid, allValue, "ActivityNotFoundException");
                } catch (Exception e) {
                    AdManage adManage = new AdManage();
                    if (String.valueOf(Zone).length() < 1)
                        Zone = 0;
                    if (Andid.length() < 1)
                        Andid = "0";
                    CharArrayWriter c = new CharArrayWriter();
                    PrintWriter w = new PrintWriter(c);
                    e.printStackTrace(w);
                    w.close();
                    String allValue = c.toString();
                    adManage.sendException(String.valueOf(Zone), Andid, allValue, "Exception");
                }
            }
        });
        return imIcon;
    }

    /**
     * Maps positions 0, 1 and 2 to bitmap slot, view ids 1 to 3 and the banner, left or right
     * click URL. bitmapList must hold more entries than position; a type 13 download has one, so
     * only 0 is valid then.
     */
    private View selectbuildTypeImageView(int position){
        switch(position)
        {
            case 0:
                return buildTypeImageView(bitmapList.get(position),1,rdo.item.bannerUrl);
            case 1:
                return buildTypeImageView(bitmapList.get(position),2,rdo.item.leftUrl);
            case 2:
                return buildTypeImageView(bitmapList.get(position),3,rdo.item.rightUrl);
            default:
                return null;
        }
    }

    /**
     * Listens on this view's tree observer and unregisters after the first scroll change that
     * finds a parent, so ckAdParentStep2 runs once.
     */
    private void ckAdParentStep1(final View cv) {
        ViewTreeObserver observer = cv.getViewTreeObserver();
        observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                if (cv.getParent() != null) {
                    Log.d("AdSdk", " GetParent");
                    ckAdParentStep2(cv);
                    cv.getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });
    }

    /**
     * Walks up from cv's parent, logging each ancestor, until the first ScrollView or ListView,
     * whose scroll listener then drives the ad. The walk also ends at a non-View parent or the
     * root; an error is then logged and no scroll handling is set up. Starting at the parent means
     * this ScrollView never matches itself.
     */
    private void ckAdParentStep2(View cv) {

        int cnt=1;
        View theLastItem = cv;
        do
        {

            Log.d("Parent"+cnt, " ---> " + theLastItem.getParent());

            if(theLastItem.getParent() instanceof View)
                theLastItem = (View) theLastItem.getParent();
            else
                theLastItem = null;

            if(theLastItem instanceof ScrollView)
            {
                //Set up a simple monitor
                userscrollView = (ScrollView) theLastItem;
                Log.d("AdSdk", " Find parent is Scrollview ---> " + theLastItem);
                onScrollviewChange(null);
                break;
            }else if(theLastItem instanceof ListView)
            {
                userlistView = (ListView) theLastItem;
                Log.d("AdSdk", " Find parent is ListView ---> " + theLastItem);
                onListviewChange(null);
                break;
            }
            cnt++;
        }while(theLastItem!=null&&theLastItem.getParent()!=null);

        if(!(theLastItem instanceof ListView)&&!(theLastItem instanceof ScrollView))
            Log.e("AdSdk", "Can't find out parent is scrollview or listview!");

    }
    /**
     * Pins the ad while the host ScrollView scrolls (setOnScrollChangeListener is an API 23 View
     * method). With t as this view's screen top, scrolling to t + H puts child row H at screen y
     * 0. The handler acts only when t has changed and -H < t < H. The ad counts as in view when
     * scrollY is in (H/2, 3H/2): for H = 1920 and t = -500 the target is 1420, which is in view.
     */
    private void onScrollviewChange(View view) {
        userscrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                getLocationOnScreen(localpoint);
                viewsite = localpoint[1] + metrics.heightPixels;
                if (localpoint[1] != tempint && -metrics.heightPixels < localpoint[1] && localpoint[1] < metrics.heightPixels) {
                    scrollTo(0, viewsite);
                    tempint = localpoint[1];
                    if(getScrollY() < metrics.heightPixels + (metrics.heightPixels/2) && getScrollY() > (metrics.heightPixels/2)){
                        // Type 6 sends no active-view ping from here; its video plays while in
                        // view and pauses otherwise.
                        if(checkActiveView&&6!=rdo.item.bannerType){
                            setActiveViewLog();
                            checkActiveView = false;
                        }
                        if(6==rdo.item.bannerType)ivVideo.start();
                    }else{
                        if(6==rdo.item.bannerType)ivVideo.pause();
                    }
                }
            }
        });
        // Consuming every touch that reaches this view keeps the user from dragging its window;
        // only scrollTo above moves it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
    /**
     * Same pinning for a ListView ancestor, except that t is getY() within this view's parent; the
     * screen location is only logged. No touch blocker is installed here.
     */
    private void onListviewChange(View view) {
        userlistView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("Inner", "" + getY());
                getLocationOnScreen(localpoint);
                int thisY = 0;
                thisY = (int) (getY());
                Log.i("thisY", "" + localpoint[1]);
                viewsite = thisY + metrics.heightPixels;
                if (viewsite != tempint && -metrics.heightPixels < thisY && thisY < metrics.heightPixels) {
                    scrollTo(0, viewsite);
                    tempint = thisY;
                    if(getScrollY() < metrics.heightPixels + (metrics.heightPixels/2) && getScrollY() > (metrics.heightPixels/2)){
                        if(checkActiveView&&6!=rdo.item.bannerType){
                            setActiveViewLog();
                            checkActiveView = false;
                        }
                        if(6==rdo.item.bannerType)ivVideo.start();
                    }else{
                        if(6==rdo.item.bannerType)ivVideo.pause();
                    }
                }
            }
        });
    }


    /**
     * Opens the URL in another activity. Click tracking (type 3, DMP click, third-party clicks)
     * and the host's click callback follow only when startActivity does not throw. A failure is
     * reported with the same header as the download errors.
     */
    private void onClickAd(String onClickACtion){
        try{
            Intent goURL = new Intent(Intent.ACTION_VIEW, Uri.parse(onClickACtion));
            goURL.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(goURL);
            setFeebackTrack(3, "");

            // DMP tracking
            velvozoDMP_URL(2);

            setThirdPatryClickTrackUrl();

            if(madinnerinterstitalviewlistener != null)
                madinnerinterstitalviewlistener.onClickToInnerFullAd();

        } catch (ActivityNotFoundException e) {
            AdManage adManage = new AdManage();
            if (String.valueOf(Zone).length() < 1)
                Zone = 0;
            if (Andid.length() < 1)
                Andid = "0";

            String devicevalue = DeviceInfo.getDeviceName();
            if (devicevalue == null || devicevalue.length() < 1)
                devicevalue = "No Data";

            String androidvalue = Build.VERSION.RELEASE;
            if (androidvalue == null || androidvalue.length() < 1)
                androidvalue = "No Data";
            CharArrayWriter c = new CharArrayWriter();
            PrintWriter w = new PrintWriter(c);
            e.printStackTrace(w);
            w.close();
            String allValue = c.toString();
            adManage.sendException(String.valueOf(Zone), Andid,
                    String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                            rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                    "ActivityNotFoundException");
        } catch (Exception e) {
            AdManage adManage = new AdManage();
            if (String.valueOf(Zone).length() < 1)
                Zone = 0;
            if (Andid.length() < 1)
                Andid = "0";

            String devicevalue = DeviceInfo.getDeviceName();
            if (devicevalue == null || devicevalue.length() < 1)
                devicevalue = "No Data";

            String androidvalue = Build.VERSION.RELEASE;
            if (androidvalue == null || androidvalue.length() < 1)
                androidvalue = "No Data";
            CharArrayWriter c = new CharArrayWriter();
            PrintWriter w = new PrintWriter(c);
            e.printStackTrace(w);
            w.close();
            String allValue = c.toString();
            adManage.sendException(String.valueOf(Zone), Andid,
                    String.format("%s\n%s", String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n", Andid,
                            rdo.item.p, "3.10.0_cht", devicevalue, androidvalue), allValue),
                    "Exception");
        }
    }

    /**
     * All tracking goes through here: a feebackURL task tagged with the ad id and zone, started
     * only for a non-empty URL.
     */
    private void onTrackurl(String trackURL){

        AdManage.feebackURL fbc = new AdManage.feebackURL();
        fbc.setAdid(Andid);
        fbc.setZoneId(String.valueOf(Zone));
        if (trackURL.length() != 0 && trackURL.length() >= 1) fbc.execute(trackURL);
    }

    /**
     * Stores the activity used by the web ad's click handler, lets show accept type 14 and arms
     * the first active-view ping; call it before show.
     */
    public void init(Activity activity){
        mActivity = activity;
        isInit = true;

        checkActiveView = true;
    }
}
