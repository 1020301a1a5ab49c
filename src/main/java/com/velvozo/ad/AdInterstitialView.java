/*
 * Loads, lays out and tracks full-screen advertisements in a RelativeLayout subclass. A caller
 * passes the host Activity to init, sets a listener, then calls getFullScreenAd; requestAd fetches
 * the ad description, and setAd stores it in rdo, prepares its assets (inline HTML, bitmaps
 * through DownloadTask, or a GIF reachability check through httpStatusCode) and reports success or
 * failure to the listener. show() then builds views for bannerType 4, 5, 6 or 9 and either adds
 * them to this layout when interstitial_ad is "0" or places them on a translucent Dialog. Each
 * displayed ad fires impression, DMP and third-party URLs through setFeebackTrack and onTrackurl,
 * and each click goes through onClickAd, which opens the target and fires the click trackers. The
 * fields rdo, Andid, Zone, bitmapList and the checkview flags carry state between these steps, so
 * show() must follow a success callback.
 */
package com.velvozo.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvozo.ad.GifView.GifDataDownloader;
import com.velvozo.ad.GifView.GifImageView;
import com.velvozo.ad.Listener.AdInterstitialListener;
import com.velvozo.ad.Listener.AdManageListener;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Holds one ad at a time: getFullScreenAd clears the child views, and rdo is replaced when the new
 * response arrives. The dialog branches cast getContext() to Activity, so the view must be created
 * with an Activity context.
 */
public class AdInterstitialView extends RelativeLayout {
    private static final String TAG = "AdInterstitialView";
    /**
     * Set only by init; the type 4 paths and the type 4 close button change its requested
     * orientation. check_init guards this only for bannerType 4.
     */
    private Activity mActivity;
    /**
     * A new Dialog is created by each dialog branch of the layout methods; click and close
     * handlers dismiss it, and pauseAd dismisses it while it is showing.
     */
    private Dialog customDialog;
    /**
     * Assigned only in the bannerType 4 dialog branch, so pauseAd can tear the WebView down; it is
     * set to null after destroy so that it is never used again.
     */
    private WebView wvDialog;
    private VideoView ivVideo;
    private AdInterstitialListener mAdInterstitialListener;
    /**
     * Holds the most recent asset task started by setAd, whether a reachability check or a bitmap
     * download.
     */
    private AsyncTask mMyTask;
    /**
     * True from checkblean until the first active-view report is sent; both viewability listeners
     * stop reporting once it turns false.
     */
    private boolean firstAdLocal;
    /**
     * -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, the same value getFullScreenAd
     * assigns again.
     */
    private int Width = -2, Height = -2;
    private int Zone;
    private List<BasicNameValuePair> lstParams = new ArrayList<>();
    /**
     * The current ad response, set by setAd. Every builder, click handler and most tracking types
     * read rdo.item, so calling show() before a success callback throws a NullPointerException
     * that show() turns into an error report.
     */
    private WebServiceDO.ResultDO rdo;
    /**
     * Starts as "0" and is replaced by the id delivered with each ad response; it is sent with
     * every tracking and exception report.
     */
    private String Andid = "0";
    private String adGifImageUrl;
    /**
     * Filled by DownloadTask.onPostExecute in request order: index 0 is the main image, 1 the left
     * image and 2 the right image, with null entries keeping later positions aligned.
     */
    private List<Bitmap> bitmapList;
    public boolean outputDebugInfo;
    /**
     * Viewability state: checkview1 means scroll-based measuring has started (or the ad was hidden
     * or off the band), checkview2 that the last measurement found the ad inside the on-screen
     * band, and checkview3 that it was still there one second later.
     */
    private boolean checkview1, checkview2, checkview3;
    /**
     * Only the most recently scheduled active-view task is kept here, so pauseAd can cancel just
     * that one.
     */
    private Runnable activeViewRunnable;
    boolean running = false;
    private String zone;
    private ArrayList<String> clickTrackUrlArray = new ArrayList<>();
    private boolean isInit = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view, so the view
     * must be constructed on a thread with a Looper, normally the main thread.
     */
    private Handler activeViewHandler = new Handler();

    public AdInterstitialView(Context context) {
        super(context);
    }

    public AdInterstitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before show() for bannerType 4, which calls check_init; the Activity is also needed
     * later for orientation changes.
     */
    public void init(Activity mActivity) {

        this.isInit = true;
        this.mActivity = mActivity;
    }

    /**
     * Builds the HTML ad for bannerType 4. JavaScript and DOM storage are enabled, wide viewport
     * plus overview mode scale the page to fit the view, and the background is transparent so the
     * dialog backdrop shows through. The view gets id 1 so that the factory icon and close button
     * can align to its edges.
     */
    private View buildFullWebViewAd() {
        WebView wv = new WebView(getContext());
        wv.setBackgroundColor(0x00000000);
        wv.setVerticalScrollBarEnabled(false);
        wv.setHorizontalScrollBarEnabled(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDisplayZoomControls(false);
        // setWebContentsDebuggingEnabled is a static, process-wide switch, so turning it on here
        // also affects every other WebView in the app.
        if (outputDebugInfo) {
            wv.setWebContentsDebuggingEnabled(true);
        }

        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (rdo.item.bannerType == 4) {
                    // With clickMarco "1" the fixed bannerUrl is opened whatever link was tapped;
                    // otherwise the URL the page tried to load is opened.
                    if (rdo.item.clickMarco.equals("1")) {
                        onClickAd(rdo.item.bannerUrl);
                        // show() locks bannerType 4 ads to portrait, so the orientation is
                        // released again once the user leaves through a click.
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    } else {
                        onClickAd(url);
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    }
                }
                return true;
            }
        });

        // Only bannerType 4 carries HTML in bannerImage; for other types the WebView stays empty.
        if (rdo.item.bannerType == 4) {
            String data = rdo.item.bannerImage;
            // Markup that already has a meta tag is loaded unchanged; anything else is wrapped in
            // a page with a device-width viewport and zero body margin, so that a bare fragment
            // fills the 320x480 frame edge to edge.
            if (data.contains("<meta")) {
                wv.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "UTF-8", null);
            } else {
                String dataHeader = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" />" +
                        "  <style> body{ padding: 0; margin: 0; } " +
                        " </style></head><body>";
                String dataEnd = "</body></html>";
                String cdata = dataHeader + data + dataEnd;
                wv.loadDataWithBaseURL(null, cdata, "text/html; charset=utf-8", "UTF-8", null);
            }
        }
        wv.setId(1);
        return wv;
    }

    /**
     * Static image view for the main creative. FIT_XY stretches the bitmap to the exact frame set
     * later by the layout code, ignoring its aspect ratio. Taps open bannerUrl only when
     * bannerUrlType is "2" and bannerUrl is not the literal text "null", and they close the dialog
     * when the ad is an interstitial.
     */
    private View buildTypeImageView(final Bitmap bitmap) {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(1);
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {

                    if (!rdo.item.bannerUrl.equals("null")) {
                        onClickAd(rdo.item.bannerUrl);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return adImageView;
    }

    /**
     * Animated variant of the main creative. The GIF bytes are fetched by GifDataDownloader, and
     * the animation starts only when they arrive, so the view is laid out empty at first. Click
     * handling matches buildTypeImageView.
     */
    private View buildTypeGifView(String url) {

        final com.velvozo.ad.GifView.GifImageView gifImageView = new com.velvozo.ad.GifView.GifImageView(getContext());

        new com.velvozo.ad.GifView.GifDataDownloader() {

            @Override
            public void onPostExecute(byte[] bytes) {
                gifImageView.setBytes(bytes);
                gifImageView.startAnimation();
            }

        }.execute(url);

        gifImageView.setId(1);
        gifImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {

                    if (!rdo.item.bannerUrl.equals("null")) {
                        onClickAd(rdo.item.bannerUrl);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return gifImageView;
    }


    /**
     * Builds the small badge placed in the ad's bottom-right corner. When iconDisplay is "1" it
     * shows the built-in AdImage.mfLogo() bitmap if icon is empty, or else downloads icon;
     * otherwise the view stays blank but is still returned and clickable, so callers' null checks
     * always pass. A tap opens a fixed site, and a failure is sent through AdManage.sendException
     * with the stack trace as text.
     */
    private View getFactoryIcon(WebServiceDO.ItemDO item, final View root_view) {
        ImageView iv = new ImageView(getContext());
        if (item.iconDisplay.equals("1")) {
            if (item.icon.equals("")) {
                loadBitmapFromSrc(iv, AdImage.mfLogo());
            } else {
                downloadAndDisplayImage(item.icon, iv);
            }
        }
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.adnetwork.example"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e1) {

                    AdManage act = new AdManage();
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    // The stack trace is printed into an in-memory writer so it can be sent as a
                    // string rather than logged.
                    Writer writer = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e1.printStackTrace(printWriter);
                    printWriter.close();
                    String cause = writer.toString();
                    act.sendException(String.valueOf(Zone), Andid, cause, "ActivityNotFoundException");

                } catch (Exception exc) {

                    AdManage act = new AdManage();
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    Writer writer = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    exc.printStackTrace(printWriter);
                    printWriter.close();
                    String cause = writer.toString();
                    act.sendException(String.valueOf(Zone), Andid, cause, "Exception");

                }
            }
        });
        return iv;
    }

    /**
     * Left companion button under the video of a bannerType 6 ad; id 2 keeps it distinct from the
     * main view's id 1. Taps open leftUrl under the same conditions as the main image.
     */
    private View buildLeftImageView(final Bitmap bitmap) {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(2);
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                    if (!rdo.item.leftUrl.equals("null")) {
                        onClickAd(rdo.item.leftUrl);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return adImageView;
    }

    /**
     * Right companion button, id 3, opening rightUrl under the same conditions.
     */
    private View buildRightImageView(final Bitmap bitmap) {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(3);
        adImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                    if (!rdo.item.rightUrl.equals("null")) {
                        onClickAd(rdo.item.rightUrl);
                        if (rdo.item.interstitial_ad.equals("1")) {
                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return adImageView;
    }

    private void loadBitmapFromSrc(ImageView mImageView, Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * Throws NoInitException when init has not run; show() catches only NullPointerException, so
     * this exception propagates to the caller of show().
     */
    private void check_init() throws NoInitException {
        if (!this.isInit) {
            throw new NoInitException();
        }
    }

    /**
     * Blocking download of one bitmap, meant for a background thread. It returns null for an empty
     * URL, for any exception, or when BitmapFactory cannot decode the stream; the connection is
     * disconnected in every case.
     */
    private static Bitmap loadImage(String url) {

        Bitmap bitmap = null;
        HttpURLConnection oConnection = null;
        try {
            if (url.length() == 0 || url.length() < 1) {
                return null;
            }

            URL oURL = new URL(url);
            oConnection = (HttpURLConnection) oURL.openConnection();
            oConnection.setDoInput(true);
            oConnection.connect();

            bitmap = BitmapFactory.decodeStream(oConnection.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (oConnection != null) {
                oConnection.disconnect();
            }
        }

        return bitmap;
    }

    /**
     * Fills the image view asynchronously through loadImage; on a null result the view keeps
     * whatever image it already had.
     */
    private void downloadAndDisplayImage(String url, final ImageView imageview) {
        AsyncTask<String, Void, Bitmap> task = new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected Bitmap doInBackground(String... params) {
                if (url.length() == 0 || url.length() < 1) {
                    return null;
                }
                return loadImage(url);
            }

            @Override
            protected void onPostExecute(Bitmap result) {
                if (result == null) {
                    return;
                }

                imageview.setImageBitmap(result);
            }
        };
        task.execute();

    }

    /**
     * Sends a DMP impression (dmpType 1) or click (any other value) beacon. The query string
     * carries the ad's p value with ':' turned into ',', the ad id, a location pair, OS, app id,
     * SDK tag, brand, release, network type and a carrier field.
     */
    private void velvozoDMP_URL(int dmpType) {
        DeviceInfo act = new DeviceInfo();

        String url = "";
        StringBuilder stb = new StringBuilder();
        String gl = "";

        String info = "&p=" + rdo.item.p.replace(":", ",");
        String adid = "&adid=" + this.Andid;

        String latituda = act.getConnectionPara(this.getContext()).lat;
        String longitude = act.getConnectionPara(this.getContext()).lng;

        // Either coordinate being null or shorter than 5 characters sends "0,0"; otherwise the
        // first four characters of each are dropped, so a 9-character value keeps its last 5
        // characters.
        if (latituda == null || longitude == null || act.getConnectionPara(this.getContext()).lat.length() < 5 || act.getConnectionPara(this.getContext()).lng.length() < 5) {
            gl = "&gl=" + "0,0";
        } else {
            latituda = act.getConnectionPara(this.getContext()).lat.substring(4);
            longitude = act.getConnectionPara(this.getContext()).lng.substring(4);
            gl = "&gl=" + latituda + "," + longitude;
        }
        String os = "&os=Android";
        // appID and strTcn are appended after a bare '&', so getConnectionPara must supply them
        // already in key=value form.
        String appid = "&" + act.getConnectionPara(this.getContext()).appID;
        String brand = "&brand=" + Build.BRAND;
        String release = "&release=" + Build.VERSION.RELEASE;
        String tcn = "&" + act.getConnectionPara(getContext()).strTcn;
        String nt = "&nt=" + act.getNetWork(getContext());

        stb.append("&DMP_TYPE=APP")
                .append(info)
                .append(adid)
                .append(gl)
                .append(os)
                .append(appid)
                .append("&sdk=3.10.0_cht").append(brand)
                .append(release)
                .append(nt)
                .append(tcn);

        // Both URLs share the same query built above; only track_type differs, so the impression
        // and click beacons are directly comparable.
        url = String.format("%s%s", "https://cft.adserver.example/dmp/sdk?track_type=imp", stb.toString());

        if (dmpType == 1) {
            onTrackurl(url);
        } else {
            url = String.format("%s%s", "https://cft.adserver.example/dmp/sdk?track_type=click", stb.toString());
            onTrackurl(url);
        }
    }

    /**
     * Public entry point: drops any previous ad views, records the zone and starts the request.
     * Results arrive asynchronously through the listener set with setOnAdInterstitialListener.
     */
    public void getFullScreenAd(int zone_id) {
        removeAllViews();
        this.Zone = zone_id;
        this.Width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.Height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestAd();
    }

    /**
     * Issues the ad request for the current Zone. A response goes to setAd together with the ad
     * id. A request error sends its error URL as a type 5 report when non-empty, and shows the
     * backup image only when a listener is registered.
     */
    private void requestAd() {
        AdManage.AdRequest ar = new AdManage.AdRequest(getContext());
        ar.setZoneId(String.valueOf(Zone));

        ar.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO rdo, String Andid) {
                AdInterstitialView.this.Andid = Andid;
                setAd(rdo);
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem itp) {
            }

            @Override
            public void getOnRequestErrorURL(String errorURL) {
                if (!"".equals(errorURL)) {
                    setFeebackTrack(5, errorURL);
                }

                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onFailToFullAd();
                    setImageViewWithOnFail();
                }
            }
        });

        ar.execute();
    }

    /**
     * Dialog ads skip the scroll-based viewability check and report active view once, one second
     * after the dialog is shown.
     */
    private void setDialogActiveViewLog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setFeebackTrack(4, "");
            }
        }, 1000);
    }

    /**
     * Lays out bannerType 4 (fixed 320x480 dp frame) and bannerType 5 (screen-relative frame),
     * either inline in this layout or on a full-screen translucent dialog. A BadTokenException,
     * thrown when the dialog's window can no longer be attached, is reported instead of crashing.
     */
    private void setFullBannerAd(View adView) {

        try {

            if (rdo.item.bannerType == 4) {
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // The frame is 320x480 density-independent pixels; for example, density 2.0 gives
                // 640x960 pixels.
                int FullAd_Width = (int) (density * 320);
                int FullAd_Height = (int) (density * 480);
                if (rdo.item.interstitial_ad.equals("0")) {
                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(FullAd_Width, FullAd_Height);
                    addView(adView, rlParam);
                    View factoryicon = getFactoryIcon(rdo.item, adView);
                    if (factoryicon != null) {
                        // The badge is 6% of the frame width, so a 640-pixel frame gives a
                        // 38-pixel square.
                        int factory_icon_width = (int) (FullAd_Width * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, adView.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, adView.getId());
                        addView(factoryicon, factoryParam);
                    }

                    // With clickMarco "1" a transparent view with the same layout params is
                    // stacked on top of the ad, so every tap goes to bannerUrl instead of to the
                    // page content.
                    if (rdo.item.clickMarco.equals("1")) {
                        View transparentUIView = new View(getContext());
                        transparentUIView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                                    onClickAd(rdo.item.bannerUrl);
                                }
                            }
                        });
                        rlParam.setMargins(0, 0, 0, 0);
                        addView(transparentUIView, rlParam);
                    }

                    // Tracking order on display: impression (type 1), DMP view (type 2), DMP
                    // impression, SSP beacon (type 6), then third-party trackers. checkblean must
                    // run before setActiveViewLog so that the listeners start from a clean state.
                    setFeebackTrack(1, rdo.item.impTarck);
                    setFeebackTrack(2, "");
                    velvozoDMP_URL(1);
                    setFeebackTrack(6, "");

                    setThirdPartyTrackUrl();
                    checkblean();
                    setActiveViewLog();

                } else {

                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(FullAd_Width, FullAd_Height);
                    // CENTER_IN_PARENT centres the frame in the dialog's backdrop layout; the
                    // overlay below reuses the same params object, so it covers exactly the same
                    // centred rectangle.
                    rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    final RelativeLayout rlDialog = new RelativeLayout(getContext());

                    rlDialog.setBackgroundColor(Color.parseColor("#9f000000"));
                    rlDialog.addView(adView, rlParam);

                    View factoryicon = getFactoryIcon(rdo.item, adView);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (FullAd_Width * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, adView.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, adView.getId());
                        rlDialog.addView(factoryicon, factoryParam);
                    }

                    // Kept so pauseAd can blank and destroy the WebView; the cast holds because
                    // bannerType 4 always receives buildFullWebViewAd's WebView from show().
                    wvDialog = (WebView) adView;

                    if (rdo.item.clickMarco.equals("1")) {
                        View transparentUIView = new View(getContext());
                        transparentUIView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                                    onClickAd(rdo.item.bannerUrl);
                                }
                                customDialog.dismiss();
                                ((ViewGroup) rlDialog.getParent()).removeView(rlDialog);
                            }
                        });
                        rlParam.setMargins(0, 0, 0, 0);
                        rlDialog.addView(transparentUIView, rlParam);
                    }

                    // The close button is 12% of the frame width and aligned to the ad's top-left
                    // corner through the id-based rules.
                    int dialog_close_width = (int) (FullAd_Width * 0.12);
                    RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(dialog_close_width, dialog_close_width);
                    rlCloseParam.addRule(ALIGN_LEFT, adView.getId());
                    rlCloseParam.addRule(ALIGN_TOP, adView.getId());

                    ImageView mImageView = new ImageView(getContext());
                    loadBitmapFromSrc(mImageView, AdImage.dialogClose());
                    rlDialog.addView(mImageView, rlCloseParam);

                    customDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    mImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            if (mAdInterstitialListener != null) {
                                mAdInterstitialListener.onCloseFullAd();
                            }
                            customDialog.dismiss();
                            ((ViewGroup) rlDialog.getParent()).removeView(rlDialog);
                        }
                    });
                    customDialog.setContentView(rlDialog);

                    // Showing a dialog for a finishing Activity would fail to attach its window,
                    // so neither display nor tracking happens in that case.
                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        customDialog.show();

                        setFeebackTrack(1, rdo.item.impTarck);
                        setFeebackTrack(2, "");
                        velvozoDMP_URL(1);
                        setFeebackTrack(6, "");

                        setThirdPartyTrackUrl();
                        setDialogActiveViewLog();

                    }
                }

            } else if (rdo.item.bannerType == 5) {
                int imageWidth = 0;
                int imageHeight = 0;
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

                int imgWidth = dm.widthPixels;
                int imgHeight = dm.heightPixels;

                // The frame keeps a 320:480 aspect at 80% of the shorter screen side. Landscape
                // 1920x1080 gives height 864 and width 864*320/480 = 576; portrait 1080x1920 gives
                // width 864 and height 1296. On a square screen neither branch runs and both sizes
                // stay 0.
                if (imgWidth > imgHeight) {

                    imageWidth = (int) (imgHeight * 0.8) * 320 / 480;
                    imageHeight = (int) (imgHeight * 0.8);

                } else if (imgWidth < imgHeight) {

                    imageHeight = (int) (imgWidth * 0.8) * 480 / 320;
                    imageWidth = (int) (imgWidth * 0.8);

                }

                if (rdo.item.interstitial_ad.equals("0")) {

                    RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    addView(adView, imgParam);
                    View factoryicon = getFactoryIcon(rdo.item, adView);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (imageWidth * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, adView.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, adView.getId());
                        addView(factoryicon, factoryParam);
                    }
                    setFeebackTrack(1, rdo.item.impTarck);
                    setFeebackTrack(2, "");
                    velvozoDMP_URL(1);
                    setFeebackTrack(6, "");

                    setThirdPartyTrackUrl();
                    checkblean();
                    setActiveViewLog();

                } else {

                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    final RelativeLayout rlDialog = new RelativeLayout(getContext());

                    rlDialog.setBackgroundColor(Color.parseColor("#9f000000"));
                    rlDialog.addView(adView, rlParam);

                    View factoryicon = getFactoryIcon(rdo.item, adView);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (imageWidth * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, adView.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, adView.getId());
                        rlDialog.addView(factoryicon, factoryParam);
                    }

                    int dialog_close_width = (int) (imageWidth * 0.12);
                    RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(dialog_close_width, dialog_close_width);
                    rlCloseParam.addRule(ALIGN_LEFT, adView.getId());
                    rlCloseParam.addRule(ALIGN_TOP, adView.getId());

                    ImageView mImageView = new ImageView(getContext());
                    loadBitmapFromSrc(mImageView, AdImage.dialogClose());
                    rlDialog.addView(mImageView, rlCloseParam);

                    customDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    // Unlike bannerType 4, this close button leaves the requested orientation
                    // unchanged, because bannerType 5 never locked it.
                    mImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdInterstitialListener != null) {
                                mAdInterstitialListener.onCloseFullAd();
                            }
                            customDialog.dismiss();
                            ((ViewGroup) rlDialog.getParent()).removeView(rlDialog);

                        }
                    });
                    customDialog.setContentView(rlDialog);

                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        customDialog.show();

                        setFeebackTrack(1, rdo.item.impTarck);
                        setFeebackTrack(2, "");
                        velvozoDMP_URL(1);
                        setFeebackTrack(6, "");

                        setThirdPartyTrackUrl();
                        setDialogActiveViewLog();
                    }
                }
            }


        } catch (WindowManager.BadTokenException e) {
            AdManage act = new AdManage();
            Writer writer = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            String cause = String.format(writer.toString());
            act.sendException(String.valueOf(Zone), Andid, cause, "BadTokenException");

            // The fixed lineNum value lets the report identify which layout method failed;
            // setFullVideoAd and setBannerTextAd both send "2".
            String ip = "0", lineNum = "1", failType = "8";
            String failReason = "BadTokenException";
            String url = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", ip, failType);
            url += "&lineNum=" + lineNum + "&exception=" + failReason;
            setFeebackTrack(5, url);
        }

    }

    /**
     * Lays out bannerType 6: the main image as a frame with a video playing across its middle, a
     * mute button, and optional left and right companion buttons below the video. Sizing follows
     * the same 80% rule as bannerType 5, and the inline and dialog branches position the same
     * pieces in different coordinate spaces.
     */
    private void setFullVideoAd(View view, View left, View right) {
        try {
            if (rdo.item.bannerType == 6) {
                int imageWidth = 0;
                int imageHeight = 0;
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

                int imgWidth = dm.widthPixels;
                int imgHeight = dm.heightPixels;

                if (imgWidth > imgHeight) {

                    imageWidth = (int) (imgHeight * 0.8) * 320 / 480;
                    imageHeight = (int) (imgHeight * 0.8);

                } else if (imgWidth < imgHeight) {

                    imageHeight = (int) (imgWidth * 0.8) * 480 / 320;
                    imageWidth = (int) (imgWidth * 0.8);

                }

                if (rdo.item.interstitial_ad.equals("0")) {

                    RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);

                    final RelativeLayout rlDialog = new RelativeLayout(getContext());

                    rlDialog.setBackgroundColor(Color.parseColor("#ff0000"));
                    rlDialog.addView(view, imgParam);

                    // The same imgParam instance is used for the main view inside rlDialog and for
                    // rlDialog inside this layout, so both share one size.
                    addView(rlDialog, imgParam);

                    ivVideo = new VideoView(getContext());

                    RelativeLayout.LayoutParams rlVideoParam = new RelativeLayout.LayoutParams(imageWidth, (int) (imageHeight * 0.4));
                    // The video starts 3/7 of the way down the frame and is 40% of its height; a
                    // 1296-pixel frame gives a top of 555 and a height of 518.
                    int y = imageHeight * 3 / 7;
                    rlVideoParam.setMargins(0, y, 0, 0);
                    addView(ivVideo, rlVideoParam);

                    Uri uri = Uri.parse(rdo.item.videoUrl);

                    ivVideo.setVideoURI(uri);
                    ivVideo.start();

                    AdVideoView act = new AdVideoView(getContext());
                    // The VideoView and the ad data are handed to AdVideoView, which also provides
                    // the mute button added below.
                    act.setPlayVideoURL(ivVideo, rdo);

                    int vol = (int) (imageWidth * 0.13);
                    int margen_vol = (int) (imageWidth * 0.03);
                    RelativeLayout.LayoutParams mutParam = new RelativeLayout.LayoutParams(vol, vol);
                    mutParam.setMargins(margen_vol, y + margen_vol, 0, 0);
                    addView(act.setMutButton(), mutParam);

                    View factoryicon = getFactoryIcon(rdo.item, view);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (imageWidth * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, view.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, view.getId());
                        rlDialog.addView(factoryicon, factoryParam);
                    }

                    if (left != null) {

                        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams((int) (imageWidth * 0.4), (int) (imageHeight * 0.12));
                        // The left button starts at 7% of the frame width and the right one at
                        // 53%, both 42% of the frame height below the video's top; with width 864
                        // and height 1296 that gives x = 61 and 458, y = 555 + 544 = 1099.
                        leftParam.setMargins(imageWidth - (int) (imageWidth * 0.93), y + (int) (imageHeight * 0.42), 0, 0);

                        addView(left, leftParam);
                    }

                    if (right != null) {

                        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams((int) (imageWidth * 0.4), (int) (imageHeight * 0.12));
                        rightParam.setMargins(imageWidth - (int) (imageWidth * 0.47), y + (int) (imageHeight * 0.42), 0, 0);

                        addView(right, rightParam);
                    }

                    setFeebackTrack(1, rdo.item.impTarck);
                    setFeebackTrack(2, "");
                    velvozoDMP_URL(1);
                    setFeebackTrack(6, "");

                    setThirdPartyTrackUrl();
                    checkblean();
                    setActiveViewLog();

                } else {

                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    final RelativeLayout rlDialog = new RelativeLayout(getContext());

                    rlDialog.setBackgroundColor(Color.parseColor("#9f000000"));
                    rlDialog.addView(view, rlParam);

                    ivVideo = new VideoView(getContext());

                    RelativeLayout.LayoutParams rlVideoParam = new RelativeLayout.LayoutParams(imageWidth, (int) (imageHeight * 0.4));
                    // In the dialog the ad is centred, so positions are computed from the screen:
                    // the ad's bottom edge is height - (height - imageHeight) / 2, and subtracting
                    // 60% of the frame puts the video 40% down. On a 1080x1920 screen with an
                    // 864x1296 frame this gives y1 = 1608 - 777 = 831 and margin = 108. These
                    // absolute margins assume rlDialog spans the full display.
                    int y1 = dm.heightPixels - ((dm.heightPixels - imageHeight) / 2) - (int) (imageHeight * 0.6);
                    int margin = (dm.widthPixels - imageWidth) / 2;
                    rlVideoParam.setMargins(margin, y1, margin, 0);
                    rlDialog.addView(ivVideo, rlVideoParam);

                    Uri uri = Uri.parse(rdo.item.videoUrl);

                    ivVideo.setVideoURI(uri);
                    ivVideo.start();

                    AdVideoView act = new AdVideoView(getContext());
                    act.setPlayVideoURL(ivVideo, rdo);

                    int vol = (int) (imageWidth * 0.13);
                    int margen_vol = (int) (imageWidth * 0.03);
                    RelativeLayout.LayoutParams mutParam = new RelativeLayout.LayoutParams(vol, vol);
                    mutParam.setMargins(margin + margen_vol, y1 + margen_vol, margin, 0);
                    rlDialog.addView(act.setMutButton(), mutParam);

                    View factoryicon = getFactoryIcon(rdo.item, view);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (imageWidth * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, view.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, view.getId());
                        rlDialog.addView(factoryicon, factoryParam);
                    }

                    if (left != null) {

                        RelativeLayout.LayoutParams leftParam = new RelativeLayout.LayoutParams((int) (imageWidth * 0.4), (int) (imageHeight * 0.12));
                        // Both buttons sit 20% of the frame height above its bottom edge, that is
                        // 1608 - 259 = 1349 in the example; x is measured from the right edge,
                        // giving 169 for the left button and 575 for the right.
                        int y2 = dm.heightPixels - ((dm.heightPixels - imageHeight) / 2) - (int) (imageHeight * 0.2);
                        leftParam.setMargins(dm.widthPixels - margin - (int) (imageWidth * 0.93), y2, 0, 0);

                        rlDialog.addView(left, leftParam);
                    }

                    if (right != null) {

                        RelativeLayout.LayoutParams rightParam = new RelativeLayout.LayoutParams((int) (imageWidth * 0.4), (int) (imageHeight * 0.12));
                        int y3 = dm.heightPixels - ((dm.heightPixels - imageHeight) / 2) - (int) (imageHeight * 0.2);
                        rightParam.setMargins(dm.widthPixels - margin - (int) (imageWidth * 0.46), y3, 0, 0);

                        rlDialog.addView(right, rightParam);
                    }

                    int dialog_close_width = (int) (imageWidth * 0.12);
                    RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(dialog_close_width, dialog_close_width);
                    rlCloseParam.addRule(ALIGN_LEFT, view.getId());
                    rlCloseParam.addRule(ALIGN_TOP, view.getId());

                    ImageView mImageView = new ImageView(getContext());
                    loadBitmapFromSrc(mImageView, AdImage.dialogClose());
                    rlDialog.addView(mImageView, rlCloseParam);

                    customDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);

                    mImageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdInterstitialListener != null) {
                                mAdInterstitialListener.onCloseFullAd();
                            }
                            // The close handler dismisses the dialog but does not remove rlDialog
                            // from its parent, unlike the bannerType 4 and 5 handlers.
                            running = false;
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setContentView(rlDialog);

                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        customDialog.show();

                        setFeebackTrack(1, rdo.item.impTarck);
                        setFeebackTrack(2, "");
                        velvozoDMP_URL(1);
                        setFeebackTrack(6, "");

                        setThirdPartyTrackUrl();
                        setDialogActiveViewLog();
                    }

                }
            }


        } catch (WindowManager.BadTokenException e) {
            AdManage act = new AdManage();
            Writer writer = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            String cause = String.format(writer.toString());
            act.sendException(String.valueOf(Zone), Andid, cause, "BadTokenException");

            String ip = "0", lineNum = "2", failType = "8";
            String failReason = "BadTokenException";
            String url = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", ip, failType);
            url += "&lineNum=" + lineNum + "&exception=" + failReason;
            setFeebackTrack(5, url);
        }

    }

    /**
     * Installs the inline viewability check. The layout listener handles an ad that is already
     * inside the on-screen band at layout time and reports one second later. The scroll listener
     * handles ads inside a ViewPager, RecyclerView or ListView: the first scroll only switches to
     * scroll mode, later scrolls measure again, and an ad still in the band one second after
     * entering it is reported. Each listener removes itself once firstAdLocal turns false.
     */
    private void setActiveViewLog() {

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (firstAdLocal) {
                    // A measurement is taken only while no earlier result exists; once
                    // onWindowsChanged sets checkview1, this listener stops acting and the scroll
                    // path takes over.
                    if (!checkview1 && !checkview2) {
                        onWindowsChanged(true);
                    }
                }

                if (firstAdLocal) {
                    if (!checkview1) {
                        if (checkview2) {

                            activeViewRunnable = new Runnable() {
                                @Override
                                public void run() {

                                    if (outputDebugInfo) {
                                        Log.d("ActiveViewLog", "W-ActiveView sent");
                                    }
                                    setFeebackTrack(4, "");

                                }
                            };

                            // The report is delayed one second, but firstAdLocal is cleared at
                            // once, so this path sends at most one report without re-checking
                            // visibility at fire time.
                            activeViewHandler.postDelayed(activeViewRunnable, 1000);

                            firstAdLocal = false;
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
            }
        });

        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // Inside a scrolling container the first scroll event only marks scroll mode,
                // resetting checkview2 so the next branch measures on the following scroll.
                if (getParent(AdInterstitialView.this) && !checkview1) {

                    checkview1 = true;
                    checkview2 = false;

                } else if (firstAdLocal && checkview1 && !checkview2) {

                    onWindowsChanged(true);

                    if (firstAdLocal) {
                        if (checkview1) {
                            if (checkview2) {

                                // The runnable measures again after one second; the report is sent
                                // only if the ad is still inside the band, and otherwise a later
                                // scroll can schedule another attempt.
                                activeViewRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        onWindowsChanged(true);

                                        if (checkview2) {
                                            checkview3 = true;
                                            if (firstAdLocal) {
                                                if (checkview1 && checkview2 && checkview3) {

                                                    if (outputDebugInfo) {
                                                        Log.d("ActiveViewLog", "S-ActiveView sent");
                                                    }
                                                    setFeebackTrack(4, "");
                                                    firstAdLocal = false;

                                                }
                                            }
                                        }
                                    }
                                };

                                activeViewHandler.postDelayed(activeViewRunnable, 1000);
                            }
                        }
                    }

                }

                if (!firstAdLocal) {
                    getViewTreeObserver().removeOnScrollChangedListener(this);
                }
            }
        });

    }

    /**
     * Measures the ad against a horizontal band of the screen. The band runs from 50 + h/2 to
     * screenHeight - h/2, where h is this view's height; a 960-pixel ad on a 1920-pixel screen
     * must overlap rows 530 to 1440. Inside the band sets checkview2; hidden or outside sets
     * checkview1 and clears checkview2.
     */
    private void onWindowsChanged(boolean coordsChanged) {

        WindowManager window = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getDefaultDisplay().getMetrics(outMetrics);

        int offsetY = 50;
        int adViewHeight = this.getHeight();

        Rect rtTop = new Rect(0, offsetY + adViewHeight / 2, outMetrics.widthPixels, outMetrics.heightPixels - adViewHeight / 2);

        Rect mAdView = new Rect();
        AdInterstitialView.this.getGlobalVisibleRect(mAdView);

        // An invisible view, or one with a hidden ancestor, counts as out of view regardless of
        // its rectangle.
        if (getVisibility() != View.VISIBLE || !AdInterstitialView.this.isShown()) {
            checkview1 = true;
            checkview2 = false;
            return;
        }

        if (Rect.intersects(rtTop, mAdView)) {
            checkview2 = true;
        } else {
            checkview1 = true;
            checkview2 = false;
        }

    }

    /**
     * Walks up the whole parent chain and reports whether any ancestor is a ViewPager,
     * RecyclerView or ListView, that is, whether the ad can scroll into and out of view.
     */
    private boolean getParent(View v) {
        ViewParent check = v.getParent();
        while (check != null) {
            if (check instanceof ViewPager) {
                return true;
            } else if (check instanceof RecyclerView) {
                return true;
            } else if (check instanceof ListView) {
                return true;
            }
            check = check.getParent();
        }
        return false;
    }

    /**
     * Resets the viewability state for a newly displayed inline ad; it must run before
     * setActiveViewLog, whose listeners act only while firstAdLocal is true.
     */
    private void checkblean() {
        firstAdLocal = true;
        checkview1 = false;
        checkview2 = false;
        checkview3 = false;
    }

    /**
     * Clears the click trackers of any previous ad, then requests the third-party tracker list for
     * this ad's p value. The response fires impression trackers at once and stores click trackers
     * for setThirdPatryClickTrackUrl. No request is made unless thirdPartyTrack is "1" and
     * thirdPartyTrackUrl is non-empty.
     */
    private void setThirdPartyTrackUrl() {
        clickTrackUrlArray.clear();
        AdManage.AdRequest ar = new AdManage.AdRequest(getContext());
        ar.setZoneId(String.valueOf(Zone));
        ar.setValue_p(rdo.item.p);
        ar.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO rdo, String Andid) {
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem itp) {
                if (itp != null) {
                    getThirdPartyImp(itp);
                    getThirdPartyClick(itp);
                }
            }

            @Override
            public void getOnRequestErrorURL(String errorURL) {
            }
        });

        if (rdo.item.thirdPartyTrack.equals("1")) {
            String url = rdo.item.thirdPartyTrackUrl;
            if (url.length() == 0 || url.length() < 1) {
                return;
            }

            ar.webserviceConnect(url, 2);
        }
    }

    /**
     * Fires each non-empty impression tracker. A URL containing the domain marker searched below
     * is kept only when its prefix equals one of the two accepted forms, and then gets the
     * parameters from nielsenParameter appended; other prefixes are dropped. URLs without the
     * marker are fired unchanged.
     */
    private void getThirdPartyImp(WebServiceDO.thirdPartyItem itp) {
        if (itp != null) {
            for (int i = 0; i < itp.getImp().size(); i++) {
                if (itp.getImp().get(i).length() == 0 || itp.getImp().get(i).length() < 1) {
                    continue;
                } else {
                    String url = itp.getImp().get(i);
                    String urlStr = itp.getImp().get(i);
                    int toFirstLevelDomainIndex = urlStr.indexOf(".imrworldwide.com");

                    if (toFirstLevelDomainIndex != -1 /* 找到包含.imrworldwide.com */) {
                        String mStr = urlStr.substring(0, toFirstLevelDomainIndex);

                        if (mStr.equals("https://secure-cert")) {
                            url = itp.getImp().get(i) + nielsenParameter();
                        } else if (mStr.equals("https://secure-gl")) {
                            url = itp.getImp().get(i) + nielsenParameter();
                        } else {
                            url = "";
                        }

                    }

                    if (url.length() == 0 || url.length() < 1) {
                        continue;
                    } else {
                        onTrackurl(url);
                    }
                }
            }
        }
    }

    /**
     * Only collects the click trackers; they are fired later, on each ad click, by
     * setThirdPatryClickTrackUrl.
     */
    private void getThirdPartyClick(WebServiceDO.thirdPartyItem itp) {
        if (itp != null) {
            for (int i = 0; i < itp.getClick().size(); i++) {
                if (itp.getClick().get(i).length() == 0 || itp.getClick().get(i).length() < 1) {
                    continue;
                }

                String url = itp.getClick().get(i);
                clickTrackUrlArray.add(url);
            }
        }
    }
    /**
     * Called from onClickAd after the target has opened, so every click re-fires all stored
     * trackers.
     */
    private void setThirdPatryClickTrackUrl() {
        if (clickTrackUrlArray != null) {
            for (int i = 0; i < clickTrackUrlArray.size(); i++) {
                if (clickTrackUrlArray.get(i).length() == 0 || clickTrackUrlArray.get(i).length() < 1) {
                    continue;
                }
                onTrackurl(clickTrackUrlArray.get(i));
            }
        }
    }

    /**
     * Handles an ad response. A null response is reported with errorType 1, and result "0" counts
     * as no fill; both go to onFailToFullAd. bannerType 4 succeeds at once because its HTML is
     * inline, while types 5, 6 and 9 start a task whose onPostExecute decides success. Unknown
     * types fail immediately.
     */
    private void setAd(WebServiceDO.ResultDO rdo) {
        if (rdo != null) {
            this.rdo = rdo;
            if (outputDebugInfo) {
                if (rdo != null) {
                    Log.d(TAG, AdManage.AdRequest.jsonValue);
                }
            }
            if (this.rdo.result.equals("0")) {
                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onFailToFullAd();
                    setImageViewWithOnFail();
                }
            } else {
                if (rdo.item.bannerType == 4) {
                    if (mAdInterstitialListener != null) {
                        mAdInterstitialListener.onSuccessToFullAd();
                    }
                } else if (rdo.item.bannerType == 5) {
                    // For bannerType 5 only mediaType "Image" starts asset preparation; a GIF is
                    // only checked for reachability because buildTypeGifView downloads it again at
                    // show time.
                    if (rdo.item.mediaType.equals("Image")) {
                        if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                            adGifImageUrl = rdo.item.bannerImage;
                            mMyTask = new httpStatusCode().execute(adGifImageUrl);
                        } else {
                            try {
                                mMyTask = new DownloadTask().execute(rdo.item.bannerImage);
                            } catch (OutOfMemoryError oome) {
                            } catch (Exception e) {
                            }
                        }
                    }
                } else if (rdo.item.bannerType == 6) {
                    // Both branches download main, left and right, so that the companion bitmaps
                    // exist; for a GIF only the left and right entries are used later, and the
                    // main view is built from adGifImageUrl instead.
                    if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                        String mainImage = rdo.item.bannerImage;
                        adGifImageUrl = rdo.item.bannerImage;
                        String leftImage = rdo.item.leftImage;
                        String rightImage = rdo.item.rightImage;
                        try {
                            mMyTask = new DownloadTask().execute(mainImage, leftImage, rightImage);
                        } catch (OutOfMemoryError oome) {
                        } catch (Exception e) {
                        }
                    } else {
                        String mainImage = rdo.item.bannerImage;
                        String leftImage = rdo.item.leftImage;
                        String rightImage = rdo.item.rightImage;
                        try {
                            mMyTask = new DownloadTask().execute(mainImage, leftImage, rightImage);
                        } catch (OutOfMemoryError oome) {
                        } catch (Exception e) {
                        }

                    }
                } else if (rdo.item.bannerType == 9) {
                    if (rdo.item.imagURL.toLowerCase().contains(".gif")) {
                        adGifImageUrl = rdo.item.imagURL;
                        mMyTask = new httpStatusCode().execute(adGifImageUrl);
                    } else {
                        try {
                            mMyTask = new DownloadTask().execute(rdo.item.imagURL);
                        } catch (OutOfMemoryError oome) {
                        } catch (Exception e) {
                        }
                    }
                } else {
                    if (mAdInterstitialListener != null) {
                        mAdInterstitialListener.onFailToFullAd();
                        setImageViewWithOnFail();
                    }
                }
            }
        } else {
            String urlDemo = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "1"); // 無資料
            setFeebackTrack(5, urlDemo);

            if (mAdInterstitialListener != null) {
                mAdInterstitialListener.onFailToFullAd();
                setImageViewWithOnFail();
            }
        }
    }

    /**
     * Builds and displays the prepared ad by bannerType. It relies on setAd and, for types 5, 6
     * and 9, on a download that filled bitmapList or adGifImageUrl. Any NullPointerException from
     * missing data is reported as errorType 7 instead of being thrown.
     */
    public void show() {
        try {
            if (rdo.item.bannerType == 4) {
                check_init();
                setFullBannerAd(buildFullWebViewAd());
                // The orientation is locked after layout and released again by clicks or the close
                // button.
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (rdo.item.bannerType == 5) {
                if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                    setFullBannerAd(buildTypeGifView(adGifImageUrl));
                } else {
                    setFullBannerAd(buildTypeImageView(bitmapList.get(0)));
                }
            } else if (rdo.item.bannerType == 6) {
                View main_image = null;
                View left_image = null;
                View right_image = null;
                if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                    main_image = buildTypeGifView(adGifImageUrl);
                    // A companion view is built only when its bitmap exists, so an empty left or
                    // right URL, which ends DownloadTask early, simply omits that button.
                    left_image = bitmapList.size() > 1 && bitmapList.get(1) != null ? buildLeftImageView(bitmapList.get(1)) : null;
                    right_image = bitmapList.size() > 2 && bitmapList.get(2) != null ? buildRightImageView(bitmapList.get(2)) : null;
                } else {
                    main_image = buildTypeImageView(bitmapList.get(0));
                    left_image = bitmapList.size() > 1 && bitmapList.get(1) != null ? buildLeftImageView(bitmapList.get(1)) : null;
                    right_image = bitmapList.size() > 2 && bitmapList.get(2) != null ? buildRightImageView(bitmapList.get(2)) : null;
                }
                setFullVideoAd(main_image, left_image, right_image);
            } else if (rdo.item.bannerType == 9) {
                View bannerImage = null;
                if (rdo.item.imagURL.toLowerCase().contains(".gif")) {
                    bannerImage = buildTypeGifView(adGifImageUrl);
                } else {
                    bannerImage = buildTypeImageView(bitmapList.get(0));
                }
                setBannerTextAd(bannerImage);
            }
        } catch (NullPointerException e) {
            Log.e("DDD", ">>>>>>> " + e.getStackTrace()[0]);

            String url_demo = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", "0", "7");
            String line_number = "1";
            String fail_reason = "NullPointerException";
            url_demo += "&lineNum=" + line_number + "&exception=" + fail_reason;

            setFeebackTrack(5, url_demo); //data不完整
        }

    }


    //文字型廣告 ：
    private void setBannerTextAd(View view) {
        try {
            if (rdo.item.bannerType == 9) {

                int ad_width = 0;
                int ad_height = 0;
                DisplayMetrics dm = new DisplayMetrics();
                ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

                int imgWidth = dm.widthPixels;
                int imgHeight = dm.heightPixels;

                if (imgWidth > imgHeight) {

                    ad_width = (int) (imgHeight * 0.8) * 320 / 480;
                    ad_height = (int) (imgHeight * 0.8);

                } else if (imgWidth < imgHeight) {

                    ad_height = (int) (imgWidth * 0.8) * 480 / 320;
                    ad_width = (int) (imgWidth * 0.8);

                }

                int amount_top = (int) (ad_height * 0.03);

                //廣告圖片
                int image_height = (int) (ad_height * 0.8 * 9.0 / 16.0);
                int image_width = ad_width;
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(image_width, image_height);
                // image_width equals ad_width, so these side margins are 0; they keep the layout
                // expressions uniform.
                int image_left_right_margen = (ad_width - image_width) / 2;
                imgParam.setMargins(image_left_right_margen, 0, image_left_right_margen, 0);


                //標題區域
                TextView tvTitle = new TextView(getContext());
                tvTitle.setText(rdo.item.tilte);
                tvTitle.setLines(3);
                tvTitle.setEllipsize(TextUtils.TruncateAt.END);
                tvTitle.setTextSize(20);
                tvTitle.setGravity(Gravity.CENTER);
                tvTitle.setTextColor(Color.parseColor("#000000"));
                tvTitle.getPaint().setFakeBoldText(true);

                // body區域
                int body_height = ad_height - (int) (ad_width * 0.9 * 9.0 / 16.0);

                //標題
                int title_height = (int) (body_height * 0.2);
                RelativeLayout.LayoutParams tvTitleParam = new RelativeLayout.LayoutParams(image_width, title_height);
                tvTitleParam.setMargins(image_left_right_margen, amount_top + image_height, image_left_right_margen, 0);

                //body 標題
                TextView tvbody = new TextView(getContext());
                tvbody.setText(rdo.item.body);
                tvbody.setTextSize(15);
                tvbody.setLines(3);
                tvbody.setEllipsize(TextUtils.TruncateAt.END);
                tvbody.setTextColor(Color.parseColor("#000000"));
                RelativeLayout.LayoutParams tvbodyParam = new RelativeLayout.LayoutParams(image_width, (int) (body_height * 0.4));
                tvbodyParam.setMargins(image_left_right_margen, amount_top + image_height + title_height, image_left_right_margen, 0);


                // 贊助商

                TextView tvSponsor = new TextView(getContext());
                tvSponsor.setText("贊助" + rdo.item.advertiser);
                tvSponsor.setTextSize(11);
                tvSponsor.setGravity(Gravity.RIGHT);
                RelativeLayout.LayoutParams tvSponsorParam = new RelativeLayout.LayoutParams((int) (ad_width * 0.80 * 0.60), (int) (body_height * 0.075));
                int tvSponsor_Bottom_Margen = (int) (ad_width * 0.125);
                // The sponsor line is 414 wide and starts 70% across at x = 483; its top is
                // ad_height - 12.5% of the width, 1296 - 108 = 1188.
                tvSponsorParam.setMargins(image_left_right_margen + (int) (ad_width * 0.8 * 0.7), ad_height - tvSponsor_Bottom_Margen, 0, 0);


                Button btn = new Button(getContext());
                btn.setText(rdo.item.buttonText);
                btn.setTextSize(18);
                btn.setTypeface(null, Typeface.BOLD);
                btn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                            onClickAd(rdo.item.bannerUrl);
                            if (!rdo.item.interstitial_ad.equals("0")) {
                                if (customDialog != null) {
                                    customDialog.dismiss();
                                }
                            }
                        }
                    }
                });
                btn.setTextColor(Color.WHITE);
                btn.setBackgroundColor(Color.parseColor("#326BC8"));

                // The button is 414x128, placed 5% in (x = 34) and 17.5% of the width above the
                // bottom (y = 1296 - 151 = 1145), so it ends just above the sponsor line.
                RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams((int) (ad_width * 0.8 * 0.6), (int) (body_height * 0.15));
                btnParam.setMargins(image_left_right_margen + (int) (ad_width * 0.8 * 0.05),
                        ad_height - (int) (ad_width * 0.175),
                        0,
                        0);
                // 設置 展示內容
                RelativeLayout mRelativeLayout = new RelativeLayout(getContext());
                // Id 6 lets the badge and close button align to the card through ALIGN_RIGHT,
                // ALIGN_BOTTOM, ALIGN_LEFT and ALIGN_TOP.
                mRelativeLayout.setId(6);

                if (rdo.item.interstitial_ad.equals("0")) {
                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ad_width, ad_height);
                    mRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    if (view != null) {
                        mRelativeLayout.addView(view, imgParam);
                    }
                    mRelativeLayout.addView(tvTitle, tvTitleParam);
                    mRelativeLayout.addView(tvbody, tvbodyParam);
                    mRelativeLayout.addView(tvSponsor, tvSponsorParam);
                    mRelativeLayout.addView(btn, btnParam);

                    addView(mRelativeLayout, rlParam);
                    // 設置透明層

                    View transparentUIView = new View(getContext());
                    transparentUIView.setOnClickListener(new OnClickListener() { // 點廣告
                        @Override
                        public void onClick(View v) {
                            if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                                onClickAd(rdo.item.bannerUrl);
                            }
                        }
                    });
                    rlParam.setMargins(0, 0, 0, 0);
                    // Added after the card with the same params, so the overlay lies above the
                    // whole card and receives taps over its area, including the button's.
                    addView(transparentUIView, rlParam);

                    View factoryicon = getFactoryIcon(rdo.item, mRelativeLayout);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (ad_width * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, mRelativeLayout.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, mRelativeLayout.getId());
                        addView(factoryicon, factoryParam);
                    }

                    setFeebackTrack(1, rdo.item.impTarck);
                    setFeebackTrack(2, "");
                    velvozoDMP_URL(1);
                    setFeebackTrack(6, "");

                    setThirdPartyTrackUrl();
                    checkblean();
                    setActiveViewLog();

                } else {

                    RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(ad_width, ad_height);
                    rlParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);


                    final RelativeLayout rlDialog = new RelativeLayout(getContext());
                    rlDialog.setBackgroundColor(Color.parseColor("#9f000000"));

                    mRelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    rlDialog.addView(mRelativeLayout, rlParam);

                    if (view != null) {
                        mRelativeLayout.addView(view, imgParam);
                    }
                    mRelativeLayout.addView(tvTitle, tvTitleParam);
                    mRelativeLayout.addView(tvbody, tvbodyParam);
                    mRelativeLayout.addView(tvSponsor, tvSponsorParam);
                    mRelativeLayout.addView(btn, btnParam);

                    // 設置透明層
                    View transparentUIView = new View(getContext());

                    RelativeLayout.LayoutParams rlChildParam = new RelativeLayout.LayoutParams(ad_width, ad_height);
                    transparentUIView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rdo.item.bannerUrlType != null && rdo.item.bannerUrlType.equals("2")) {
                                onClickAd(rdo.item.bannerUrl);
                                running = false;
                                customDialog.dismiss();
                            }
                        }
                    });
                    rlChildParam.setMargins(0, 0, 0, 0);
                    // In the dialog the overlay lives inside the card, and it dismisses the dialog
                    // only when the click is handled (bannerUrlType "2").
                    mRelativeLayout.addView(transparentUIView, rlChildParam);

                    View factoryicon = getFactoryIcon(rdo.item, mRelativeLayout);
                    if (factoryicon != null) {
                        int factory_icon_width = (int) (ad_width * 0.06);
                        RelativeLayout.LayoutParams factoryParam = new RelativeLayout.LayoutParams(factory_icon_width, factory_icon_width);
                        factoryParam.addRule(ALIGN_RIGHT, mRelativeLayout.getId());
                        factoryParam.addRule(ALIGN_BOTTOM, mRelativeLayout.getId());
                        rlDialog.addView(factoryicon, factoryParam);
                    }


                    int dialog_close_width = (int) (ad_width * 0.12);
                    RelativeLayout.LayoutParams rlCloseParam = new RelativeLayout.LayoutParams(dialog_close_width, dialog_close_width);
                    rlCloseParam.addRule(ALIGN_LEFT, mRelativeLayout.getId());
                    rlCloseParam.addRule(ALIGN_TOP, mRelativeLayout.getId());
                    ImageView mImageView__ = new ImageView(getContext());
                    loadBitmapFromSrc(mImageView__, AdImage.dialogClose());
                    rlDialog.addView(mImageView__, rlCloseParam);

                    customDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
                    mImageView__.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mAdInterstitialListener != null) {
                                mAdInterstitialListener.onCloseFullAd();
                            }
                            running = false;
                            customDialog.dismiss();
                        }
                    });
                    customDialog.setContentView(rlDialog);

                    if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                        customDialog.show();

                        setFeebackTrack(1, rdo.item.impTarck);
                        setFeebackTrack(2, "");
                        velvozoDMP_URL(1);
                        setFeebackTrack(6, "");

                        setThirdPartyTrackUrl();
                        setDialogActiveViewLog();
                    }
                }
            }
        } catch (WindowManager.BadTokenException e) {
            AdManage act = new AdManage();
            Writer writer = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            String cause = String.format(writer.toString());
            act.sendException(String.valueOf(Zone), Andid, cause, "BadTokenException");

            String ip = "0", lineNum = "2", failType = "8";
            String failReason = "BadTokenException";
            String url = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", ip, failType);
            url += "&lineNum=" + lineNum + "&exception=" + failReason;
            setFeebackTrack(5, url);
        }
    }

    /**
     * Builds the query suffix for the matching impression trackers: OS group, tablet or phone
     * group, a device id, platform, SDK version, OS version, an opt-out flag and a Unix timestamp
     * in seconds. With no ad id the Android ID is sent and uoo is 1; otherwise the ad id is sent
     * with uoo 0.
     */
    private String nielsenParameter() {
        String s1 = "&c7=osgrp,ANDROID";
        String s2 = AdManage.isTabletDevice(getContext()) ? "&c8=devgrp,TAB" : "&c8=devgrp,PHN";
        String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        String s4 = "&c9=devid,";

        String s10 = "&c10=plt,MBL";
        String s12 = "&c12=apv,3.10.0_cht";
        String s14 = "&c14=osver," + android.os.Build.VERSION.RELEASE;
        String s4_;
        if (Andid == null) {
            s4_ = "&uoo=1";
            s4 += androidId;
        } else {
            s4_ = "&uoo=0";
            s4 += Andid;
        }

        long mill = System.currentTimeMillis() / 1000;
        Long unix_ts = mill;
        String s_r = "&r=" + unix_ts.toString();

        String nielsenURL = String.format("%s%s%s%s%s%s%s%s",
                s1, s2, s4, s10, s12, s14, s4_, s_r);
        return nielsenURL;
    }

    // 影片追蹤網址：取前 35 個字元後接上 id、duration 與 track 參數
    private String getVideoFullAdVtrack(String url, String id, String duration) {
        // url must be at least 35 characters long, or substring throws
        // StringIndexOutOfBoundsException; with id "A", Zone 12 and duration "30" the result is
        // the first 35 characters followed by "id=A-12&duration=30&track=".
        return url.substring(0, 35) + "id=" + id + "-" + Zone + "&duration=" + duration + "&track=";
    }

    /**
     * Opens the click target in a new task (needed because getContext() need not be an Activity),
     * then fires the DMP click (type 3), the DMP click beacon and the stored third-party trackers,
     * and notifies the listener. If the activity start throws, none of the tracking runs; instead
     * the exception is sent with the ad id, p, SDK tag, device and OS.
     */
    private void onClickAd(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);

            setFeebackTrack(3, "");
            velvozoDMP_URL(2);

            // 第三方點擊追串
            setThirdPatryClickTrackUrl();

            if (mAdInterstitialListener != null) {
                mAdInterstitialListener.onClickToFullAd();
            }
        } catch (ActivityNotFoundException e) {
            AdManage act = new AdManage();
            if (String.valueOf(Zone).length() < 1) {
                Zone = 0;
            }
            if (Andid.length() < 1) {
                Andid = "0";
            }
            // device
            String device = DeviceInfo.getDeviceName();
            if (device == null || device.length() < 1) {
                device = "No Data";
            }
            // os
            String osVer = android.os.Build.VERSION.RELEASE;
            if (osVer == null || osVer.length() < 1) {
                osVer = "No Data";
            }

            // The header block with ad id, p, SDK, device and OS precedes the stack trace so the
            // report can be matched to an ad and device.
            String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                    Andid, rdo.item.p, "3.10.0_cht", device, osVer);
            Writer writer = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            String cause = writer.toString();
            cause = String.format("%s\n%s", para, cause);
            act.sendException(String.valueOf(Zone), Andid, cause, "ActivityNotFoundException");
        } catch (Exception exc) {
            AdManage act = new AdManage();
            if (String.valueOf(Zone).length() < 1) {
                Zone = 0;
            }
            if (Andid.length() < 1) {
                Andid = "0";
            }
            // device
            String device = DeviceInfo.getDeviceName();
            if (device == null || device.length() < 1) {
                device = "No Data";
            }
            // os
            String osVer = android.os.Build.VERSION.RELEASE;
            if (osVer == null || osVer.length() < 1) {
                osVer = "No Data";
            }

            String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                    Andid, rdo.item.p, "3.10.0_cht", device, osVer);
            Writer writer = new CharArrayWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            exc.printStackTrace(printWriter);
            printWriter.close();
            String cause = writer.toString();
            cause = String.format("%s\n%s", para, cause);
            act.sendException(String.valueOf(Zone), Andid, cause, "Exception");
        }
    }

    /**
     * Turns a tracking type into a URL and sends it. Type 1 appends "&d=2" to the given impression
     * URL, 2 and 3 build DMP view and click URLs, 4 builds the active-view URL, 5 appends zone, ad
     * id, app id, SDK and OS to an error URL, and 6 builds the SSP beacon. Any other type sends
     * url unchanged, and an empty result is dropped by onTrackurl.
     */
    private void setFeebackTrack(int i_type, String url) {

        DeviceInfo act = new DeviceInfo();
        String url_demo = "";
        String strOS = android.os.Build.VERSION.RELEASE;
        String strBrand = android.os.Build.BRAND;

        if (i_type == 1) {

            url += "&d=2";
        } else if (i_type == 2) {

            url_demo = "https://dmp.dmppartner.example/dmpreceiver/viewreceiver?DMP_SR=adnetwork&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";
            String velvozo_p = rdo.item.p.replace(":", ",");
            // MessageFormat receives only strings here, so no number grouping is applied; a single
            // quote inside a value would still be read as MessageFormat quoting.
            url = MessageFormat.format(url_demo, velvozo_p, Andid, "0,0", strBrand, strOS, act.getNetWork(getContext()), act.getConnectionPara(getContext()).strTcn);

        } else if (i_type == 3) {

            url_demo = "https://dmp.dmppartner.example/dmpreceiver/clickreceiver?DMP_SR=adnetwork&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";
            String velvozo_p = rdo.item.p.replace(":", ",");
            url = MessageFormat.format(url_demo, velvozo_p, Andid, "0,0", strBrand, strOS, act.getNetWork(getContext()), act.getConnectionPara(getContext()).strTcn);

        } else if (i_type == 4) {

            url_demo = "https://ad.adserver.example/adserver/av?p={0}&type=1";
            String velvozo_p = rdo.item.p;
            url = MessageFormat.format(url_demo, velvozo_p);

        } else if (i_type == 5) {

            String para = "&z=" + Zone + "&anid=" + Andid + "&" + act.getConnectionPara(getContext()).appID + "&sdk=3.10.0_cht&" + act.getConnectionPara(getContext()).osVer;
            url += para;

        } else if (i_type == 6) {

            url_demo = "https://{0}.t.ssp.telecom.example/dot?bd={1}&t={2}";
            // The subdomain is derived from the ad id by AdManage.setCHTHashid36, and the raw id
            // goes in the bd parameter.
            url = MessageFormat.format(url_demo, AdManage.setCHTHashid36(Andid), Andid, "YOUR_SSP_TAG_ID");
        }

        onTrackurl(url);

        if (outputDebugInfo) {
            Log.d("AdNetworkAd", "FeebackTrack_Type(" + i_type + ")");
        }
    }

    /**
     * Each beacon goes through a fresh AdManage.feebackURL carrying the ad id and zone; an empty
     * URL is dropped before execute.
     */
    private void onTrackurl(String url) {
        AdManage.feebackURL furl = new AdManage.feebackURL();
        furl.setAdid(Andid);
        furl.setZoneId(String.valueOf(Zone));

        if (url.length() == 0 || url.length() < 1) {
            return;
        }

        furl.execute(url);
    }

    /**
     * Fallback shown after a failed load when a listener is registered: a 320x480 dp image fetched
     * asynchronously by DownloadImage, which opens a fixed site on tap. Any exception during setup
     * is swallowed, so the fallback may simply not appear.
     */
    private void setImageViewWithOnFail() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            ImageView backupImageView = new ImageView(getContext());
            backupImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            backupImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickCHTBackup("https://www.adnetwork.example");
                }
            });
            new DownloadImage(backupImageView).execute("https://cdn.adserver.example/image/creative/backup/backup_320x480.jpg");
            addView(backupImageView, new RelativeLayout.LayoutParams((int) (density * 320), (int) (density * 480)));
        } catch (Exception e) {
        }
    }


    /**
     * Failures are swallowed: getStackTrace only reads the trace, so nothing is logged or
     * reported.
     */
    private void onClickCHTBackup(String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.getStackTrace();
        } catch (Exception exc) {
            exc.getStackTrace();
        }
    }

    /**
     * Meant for the host's pause path: cancels the pending active-view report and, if a dialog is
     * up, blanks and destroys the bannerType 4 WebView before dismissing it. The WebView is
     * released in this order so that page content stops before destroy, and the reference is
     * cleared so it is never touched again.
     */
    public void pauseAd() {
        if (activeViewRunnable != null) {
            activeViewHandler.removeCallbacks(activeViewRunnable);
        }

        if (customDialog != null && customDialog.isShowing()) {

            if (wvDialog != null) {
                wvDialog.loadUrl("about:blank");
                wvDialog.setWebViewClient(null);
                wvDialog.onPause();
                wvDialog.stopLoading();
                wvDialog.destroy();
                wvDialog = null;
            }
            customDialog.dismiss();
        }
    }

    public void setOnAdInterstitialListener(AdInterstitialListener l) {
        mAdInterstitialListener = l;
    }

    /**
     * Checks that the GIF URL answers before reporting success. Status 200 means success; anything
     * else, including 0 for an empty URL and -1 after an exception, means failure and the backup
     * image.
     */
    public class httpStatusCode extends AsyncTask<String, Integer, Integer> {

        private httpStatusCode() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(String... param) {

            int status = -1;
            HttpURLConnection oConnection = null;
            try {
                if (param[0].length() == 0 || param[0].length() < 1) {
                    return 0;
                }

                URL oURL = new URL(param[0]);
                oConnection = (HttpURLConnection) oURL.openConnection();
                oConnection.setDoInput(true);
                oConnection.connect();
                status = oConnection.getResponseCode();
            } catch (IOException e1) {
                AdManage act = new AdManage();
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                // device
                String device = DeviceInfo.getDeviceName();
                if (device == null || device.length() < 1) {
                    device = "No Data";
                }
                // os
                String osVer = android.os.Build.VERSION.RELEASE;
                if (osVer == null || osVer.length() < 1) {
                    osVer = "No Data";
                }

                String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p, "3.10.0_cht", device, osVer);
                Writer writer = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e1.printStackTrace(printWriter);
                printWriter.close();
                String cause = writer.toString();
                cause = String.format("%s\n%s", para, cause);

                // Besides the exception report, the status stays -1, which onPostExecute treats as
                // a failure.
                act.sendException(String.valueOf(Zone), Andid, cause, "IOException");

            } catch (Exception exc) {
                AdManage act = new AdManage();
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                // device
                String device = DeviceInfo.getDeviceName();
                if (device == null || device.length() < 1) {
                    device = "No Data";
                }
                // os
                String osVer = android.os.Build.VERSION.RELEASE;
                if (osVer == null || osVer.length() < 1) {
                    osVer = "No Data";
                }

                String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p, "3.10.0_cht", device, osVer);
                Writer writer = new CharArrayWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                exc.printStackTrace(printWriter);
                printWriter.close();
                String cause = writer.toString();
                cause = String.format("%s\n%s", para, cause);

                act.sendException(String.valueOf(Zone), Andid, cause, "Exception");
            } finally {
                if (oConnection != null) {
                    oConnection.disconnect();
                }
            }

            return status;
        }

        @Override
        protected void onPostExecute(Integer result) {

            if (result == 200) {
                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onSuccessToFullAd();
                }
            } else {
                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onFailToFullAd();
                    setImageViewWithOnFail();
                }
            }
        }
    }

    /**
     * Downloads one or more bitmaps in argument order. It stops and returns what it has at the
     * first empty URL, records an error URL on failure, and pads with null so positions stay
     * aligned: main ok, left failed, right ok gives [main, null, right]. Only an empty list counts
     * as failure.
     */
    public class DownloadTask extends AsyncTask<String, Integer, List<Bitmap>> {
        String errorURL;

        private DownloadTask() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<Bitmap> doInBackground(String... param) {
            int count = param.length;
            List<Bitmap> bitmap = new ArrayList<Bitmap>();
            HttpURLConnection oConnection = null;

            for (int i = 0; i < count; i++) {
                try {
                    // 遇到空網址就停止下載
                    if (param[i].length() == 0 || param[i].length() < 1) {
                        return bitmap;
                    }

                    URL oURL = new URL(param[i]);
                    oConnection = (HttpURLConnection) oURL.openConnection();
                    oConnection.setDoInput(true);
                    oConnection.connect();
                    // decodeStream returns null when the data is not an image, and that null is
                    // stored like a failed download.
                    bitmap.add(BitmapFactory.decodeStream(oConnection.getInputStream()));
                } catch (IOException e1) {
                    String ip = rdo.item.p.replace(":", ","), failType = "2";
                    errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", ip, failType);

                    AdManage act = new AdManage();
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    // device
                    String device = DeviceInfo.getDeviceName();
                    if (device == null || device.length() < 1) {
                        device = "No Data";
                    }
                    // os
                    String osVer = android.os.Build.VERSION.RELEASE;
                    if (osVer == null || osVer.length() < 1) {
                        osVer = "No Data";
                    }

                    String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                            Andid, rdo.item.p, "3.10.0_cht", device, osVer);
                    Writer writer = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e1.printStackTrace(printWriter);
                    printWriter.close();
                    String cause = writer.toString();
                    cause = String.format("%s\n%s", para, cause);

                    act.sendException(String.valueOf(Zone), Andid, cause, "IOException");
                } catch (Exception exc) {
                    errorURL = MessageFormat.format("https://t.adserver.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                    AdManage act = new AdManage();
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    // device
                    String device = DeviceInfo.getDeviceName();
                    if (device == null || device.length() < 1) {
                        device = "No Data";
                    }
                    // os
                    String osVer = android.os.Build.VERSION.RELEASE;
                    if (osVer == null || osVer.length() < 1) {
                        osVer = "No Data";
                    }

                    String para = String.format("ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                            Andid, rdo.item.p, "3.10.0_cht", device, osVer);
                    Writer writer = new CharArrayWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    exc.printStackTrace(printWriter);
                    printWriter.close();
                    String cause = writer.toString();
                    cause = String.format("%s\n%s", para, cause);

                    act.sendException(String.valueOf(Zone), Andid, cause, "Exception");
                } finally {
                    if (oConnection != null) {
                        oConnection.disconnect();
                    }
                    // A failure at index i > 0 leaves size equal to i, so one null is added; a
                    // failure at index 0 adds nothing.
                    if (i > 0 && bitmap.size() == i) {
                        bitmap.add(null);
                    }
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            if (result.size() == 0 || result.size() < 1) {

                // errorURL stays null when the list is empty only because the first URL was empty,
                // so no error report is sent in that case.
                if (errorURL != null) {
                    setFeebackTrack(5, errorURL);
                }

                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onFailToFullAd();
                    setImageViewWithOnFail();
                }

            } else {

                // Stored before the success callback so that a show() triggered from
                // onSuccessToFullAd finds the bitmaps.
                bitmapList = result;

                if (mAdInterstitialListener != null) {
                    mAdInterstitialListener.onSuccessToFullAd();
                }
            }
        }
    }

    /**
     * Downloads the backup image and sets it on the given view; a null result drops the view
     * reference and leaves the view blank.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public DownloadImage(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected android.graphics.Bitmap doInBackground(String... URL) {

            String imageURL = URL[0];

            Bitmap bitmap = null;
            InputStream in = null;
            try {
                in = new java.net.URL(imageURL).openStream();
                bitmap = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            return bitmap;

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                imageView = null;
                return;
            }

            imageView.setImageBitmap(result);
        }
    }

    /**
     * Returns null instead of throwing when the text is not a valid URL.
     */
    public URL stringToURL(String url) {
        try {
            URL myURL = new URL(url);
            return myURL;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
