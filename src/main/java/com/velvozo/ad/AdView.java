/*
 * Turns a zone id and size into an on-screen ad inside this RelativeLayout. getAd records the zone
 * and size and calls requestAd, and the AdManage response reaches setAd. setAd preloads the
 * creative for the banner type and reports success or failure through AdViewListener. A host calls
 * show() only after success: a worker thread builds the type's view and passes it through
 * showHandler, so setBannerAd lays it out on the main thread and fires impression, DMP,
 * active-view and third-party tracking. The shared state rdo, bitmapResult, adGifImageUrl, Andid
 * and ad_W/ad_H links these steps, and releaseAd tears down views, callbacks and bitmaps.
 */
package com.velvozo.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velvozo.ad.GifView.GifDataDownloader;
import com.velvozo.ad.GifView.GifImageView;
import com.velvozo.ad.Listener.AdManageListener;
import com.velvozo.ad.Listener.AdViewListener;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * This class displays advertisement information.
 * {@link AdView}.
 */
public class AdView extends RelativeLayout {
    // log tag
    private static final String TAG = "AdSdk";
    // config debug mode
    public static final boolean DEVELOPER_MODE = BuildConfig.DEBUG;
    // AdViewListener
    private AdViewListener mAdViewListener;
    // line package name
    private final String LINE_PACKAGE_NAME = "jp.naver.line.android";
    // line class name
    private final String LINE_CLASS_NAME = "jp.naver.line.android.activity.selectchat.SelectChatActivity";
    // google map url
    private final String GOOGLE_MAP_URL = "geo:0,0?q=";
    // ad_H
    private int ad_H;
    // ad_W
    private int ad_W;
    // init_ad_W
    private int init_ad_W;
    // init_ad_H
    private int init_ad_H;
    // zone
    private int Zone;
    // width
    private int Width = LayoutParams.WRAP_CONTENT;
    // height
    private int Height = LayoutParams.WRAP_CONTENT;
    // refreshAdTime
    private int RefreshAdTime = 0;
    // ParentWidth
    private int ParentWidth = 0;
    // advertising id
    private String Andid = "0";
    // downloaded banner bitmap
    private Bitmap bitmapResult = null;
    // refreshAdHandle
    private Handler refreshAdHandler = new Handler();
    // activeViewHandler
    private Handler activeViewHandler = new Handler();
    // clickTrackUrlArray
    private ArrayList<String> clickTrackUrlArray = new ArrayList<String>();
    // refreshAdRunnable
    private Runnable refreshAdRunnable;
    // activeviewRunnable
    private Runnable activeViewRunnable;
    // ad response
    private WebServiceDO.ResultDO rdo;
    // mMyTask
    private AsyncTask mMyTask;
    // display debugger information
    public boolean outputDebugInfo;
    // display density
    private float dDensity = 1;
    // gif image URL
    private String adGifImageUrl;
    /**
     * Created anew by setVideo2Ad and setVideoBanner for each video layout. It receives the
     * VideoView with the response and supplies the mute button placed over the video.
     */
    private AdVideoView adVideoView;
    /**
     * Set by buildTypeGifView and set to null by getAd and releaseAd. The GIF download callback
     * reads this field when bytes arrive and does nothing if it is null, so a torn-down view gets
     * no bytes.
     */
    private GifImageView gifImageView = null;
    /**
     * Fetched from the audio system service only when a type 11 ad loads in setAd.
     */
    AudioManager mAlramMAnager;
    // active view state
    private boolean checkview1;
    /**
     * checkview2 becomes true when onWindowsChanged finds the ad overlapping the central screen
     * band. checkview1 (above) is set when the ad is inside a scrolling container or was measured
     * outside the band, which hands the active-view decision to the scroll listener.
     */
    private boolean checkview2;
    /**
     * Set only inside the delayed scroll runnable, after a second measurement one second later
     * still finds the ad in the band.
     */
    private boolean checkview3;
    /**
     * Armed by checkblean after an impression and cleared once an active-view ping is sent. Both
     * tree-observer listeners remove themselves when it is false, so at most one active-view ping
     * goes out per armed impression.
     */
    private boolean firstAdLocal;


    /**
     * None of the three constructors does any setup, which is left to getAd. showHandler is
     * assigned by the instance initializer, which runs before each constructor body finishes.
     */
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 傳遞Zone與AdSize兩個參數，請求廣告。
     *
     * @param zone   ad zone id
     * @param adSize 請在AdSize在設定廣告大小。
     */
    public void getAd(int zone, AdSize adSize) {
        // init_ad_W/init_ad_H keep the size as requested. ad_W/ad_H are the working size:
        // checkAdSize can shrink them to fit the screen, and setBannerSize can replace them when
        // the requested size is 0×0.
        this.Zone = zone;
        this.ad_W = adSize.getAdWidth();
        this.init_ad_W = adSize.getAdWidth();
        this.ad_H = adSize.getAdHeight();
        this.init_ad_H = adSize.getAdHeight();
        // Density is kept in dDensity so that adWidth/adHeight can convert dp to pixels. Until
        // getAd runs it stays at 1, so those methods return the raw dp values.
        DisplayMetrics dms = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);
        // device screen density
        dDensity = dms.density;
        // Set Status
        mMyTask = null;
        // Dropping the old GIF view means a GIF download still running from an earlier load finds
        // the field null in its callback and discards its bytes.
        if (gifImageView != null) {
            gifImageView = null;
        }
        // requestAd clears the current children right away, so the old ad disappears before the
        // new response arrives.
        requestAd();
    }

    /**
     * Get ad target,refresh ad in specified time,and all parameter will set
     * up.
     *
     * @param zone        ad zone id
     * @param adSize      This parameter defined ad size,All size are defined in {@link AdSize
     *                    AdSize}.
     * @param isRefreshAd Choose true will active refresh ad in 2 min,Otherwise
     *                    all active refresh ad setting will turn off.
     */
    public void getAd(int zone, AdSize adSize, boolean isRefreshAd) {
        // 120000 ms is two minutes between automatic re-requests. A value of 0 makes
        // setRefreshTime return without scheduling anything.
        if (isRefreshAd) {// Turn on refresh ad setting.
            RefreshAdTime = 120000;
        } else {
            RefreshAdTime = 0;
        }

        // The first request starts immediately through getAd, and setRefreshTime then posts the
        // refresh runnable for one interval later, so the two do not overlap at start.
        getAd(zone, adSize);
        setRefreshTime(RefreshAdTime);
    }

    /**
     * Ad width in pixels
     *
     * @return
     */
    public float adWidth() {
        // Working width in dp times screen density. For example, 320 dp at density 2.0 gives 640
        // px. Because checkAdSize may have shrunk ad_W, this can be smaller than the requested
        // size.
        return ad_W * dDensity;
    }

    /**
     * Ad height in pixels
     *
     * @return
     */
    public float adHeight() {
        // Same conversion for the height. For example, 50 dp at density 3.0 gives 150 px.
        return ad_H * dDensity;
    }

    /**
     * Show ad
     */
    public void show() {
        // A new worker thread is started for each call. The view is chosen by rdo.item.bannerType:
        // 1 and 9 give a GIF or a bitmap view, 3 and 7 give web views built on the main thread, 11
        // gives the cover image view, and 12 gives a placeholder VideoView. Anything other than 3
        // or 7 is passed to sendMessage. An unknown type passes null, and setBannerAd ignores
        // null.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This reads rdo.item.p, so calling show() before a response has been stored
                    // throws NullPointerException, which the catch below reports as an error.
                    velvozoDMP_URL(3);// type is ready imp
                    View view = null;
                    if (rdo.item.bannerType == 1) {
                        if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                            // The GIF branch prepares a Looper for this worker thread before
                            // building the view. Because each show() call starts a fresh thread,
                            // prepare runs at most once per thread.
                            Looper.prepare();
                            view = buildTypeGifView(adGifImageUrl);
                        } else {
                            view = buildTypeImageView(bitmapResult);
                        }
                    } else if (rdo.item.bannerType == 3 || rdo.item.bannerType == 7) {
                        // WebView must be created on the main thread, so construction is posted
                        // there and this thread returns without calling sendMessage itself.
                        runUIThreadForWebView(rdo.item);
                        return;
                    } else if (rdo.item.bannerType == 9) {
                        if (rdo.item.imagURL.toLowerCase().contains(".gif")) {
                            Looper.prepare();
                            view = buildTypeGifView(adGifImageUrl);
                        } else {
                            // Native ads use imagURL for the GIF test, unlike type 1, which uses
                            // bannerImage. A non-GIF image was already decoded into bitmapResult
                            // by DownloadTask.
                            view = buildTypeImageView(bitmapResult);
                        }
                    } else if (rdo.item.bannerType == 11) {
                        // Type 11 shows the cover image that setVideo2Image downloaded into
                        // bitmapResult. setVideo2Ad places it under the video.
                        view = buildTypeImageView(bitmapResult);
                    } else if (rdo.item.bannerType == 12) {
                        // The placeholder only makes the view non-null so setBannerAd proceeds.
                        // The type 12 branch there creates and adds its own VideoView instead.
                        view = new VideoView(getContext());
                    }
                    sendMessage(view);
                } catch (NullPointerException e) {
                    // Error type 7 with p fixed to "0". setFeebackTrack type 5 appends zone, ad
                    // id, app id, sdk and OS parameters before sending.
                    String errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "7") + "&lineNum=1&exception=NullPointerException";
                    setFeebackTrack(5, errorURL);
                }

            }
        });
        thread.start();
    }

    /**
     * Handler message to send view.
     *
     * @param view.
     */
    private void sendMessage(View view) {
        // what = 1 is the only code showCallBack acts on. obj carries the built view, which may be
        // null when a builder failed, and setBannerAd then adds nothing and sends no tracking.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = view;
        showHandler.sendMessage(msg);
    }

    /**
     * The web view is built inside a main-looper post and then sent through showHandler again, so
     * its layout runs in a later main-loop message.
     */
    private void runUIThreadForWebView(final WebServiceDO.ItemDO item) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sendMessage(buildTypeWebView(item));
            }
        });
    }

    /**
     * Used only by the backup ad's click. It opens the URL with a viewer activity in a new task
     * and ignores any failure, and it sends no click tracking, unlike onClickAd.
     */
    private void onClickCHTBackup(String chtURL) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chtURL));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.getStackTrace();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Tracking is tied to a successful launch: click feedback (type 3), the DMP click ping, the
     * stored third-party click URLs and the listener callback all run only after startActivity
     * returns. A failed launch jumps to a catch block that sends only an exception report.
     */
    private void onClickAd(String ClickJump) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ClickJump));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            setFeebackTrack(3, "");
            velvozoDMP_URL(2);//click
            setThirdPatryClickTrackUrl();

            if (mAdViewListener != null) {
                mAdViewListener.OnAdViewClickToAd();
            }

        } catch (ActivityNotFoundException e) {
            // The report is a header with ADID, P, SDK, Device and OS lines and a divider,
            // followed by the stack trace. It is sent with the zone, the ad id and a tag naming
            // the caught type.
            AdManage admanage = new AdManage();
            String exceptionTrace;
            String titleName = "No Data";
            String ERROR_Date = "No Data";
            if (String.valueOf(Zone).length() < 1) {
                Zone = 0;
            }
            if (Andid.length() < 1) {
                Andid = "0";
            }
            // "No Data" stays in the header whenever the device name or OS release is null or
            // empty.
            String deviceName = DeviceInfo.getDeviceName();
            if (deviceName != null && deviceName.length() >= 1) {
                titleName = deviceName;
            }
            String OS_VER = Build.VERSION.RELEASE;
            if (OS_VER != null && OS_VER.length() >= 1) {
                ERROR_Date = OS_VER;
            }

            String TitleInfo = String.format(
                    "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                    Andid, rdo.item.p,
                    "3.10.0_cht", titleName, ERROR_Date);
            // stack trace
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            // PrintWriter over a CharArrayWriter captures the stack trace as text. Closing the
            // writer flushes it before toString reads the buffer.
            PrintWriter printWarter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWarter);
            printWarter.close();
            String ExceptionContent = charArrayWriter.toString();
            exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);
            // exception tracking.
            admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "ActivityNotFoundException");
        } catch (Exception e) {
            // Any other failure to open the link produces the same report, tagged "Exception".
            AdManage admanage = new AdManage();
            String exceptionTrace;
            String titleName = "No Data";
            String ERROR_Date = "No Data";
            if (String.valueOf(Zone).length() < 1) {
                Zone = 0;
            }
            if (Andid.length() < 1) {
                Andid = "0";
            }
            String deviceName = DeviceInfo.getDeviceName();
            if (deviceName != null && deviceName.length() >= 1) {
                titleName = deviceName;
            }
            String OS_VER = Build.VERSION.RELEASE;
            if (OS_VER != null && OS_VER.length() >= 1) {
                ERROR_Date = OS_VER;
            }

            String TitleInfo = String.format(
                    "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                    Andid, rdo.item.p,
                    "3.10.0_cht", titleName, ERROR_Date);
            // stack trace
            CharArrayWriter charArrayWriter = new CharArrayWriter();
            PrintWriter printWarter = new PrintWriter(charArrayWriter);
            e.printStackTrace(printWarter);
            printWarter.close();
            String ExceptionContent = charArrayWriter.toString();
            exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);
            // exception tracking.
            admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "Exception");
        }
    }

    /**
     * Each call creates a new AdManage.feebackURL task tagged with the ad id and zone, because an
     * AsyncTask instance can be executed only once. Empty URLs are not sent.
     */
    private void onTrackurl(String trackName) {
        AdManage.feebackURL abc = new AdManage.feebackURL();
        abc.setAdid(Andid);
        abc.setZoneId(String.valueOf(Zone));
        if (trackName.length() != 0 && trackName.length() >= 1) {
            abc.execute(trackName);
        }
    }

    /**
     * Registers two listeners that decide a single active-view ping. The layout listener covers
     * ads that are not in a scrolling container: if the first measurement is in the band it pings
     * after one second ("W"). The scroll listener covers ads inside a container or first measured
     * outside the band: the ad must be in the band and still in it one second later ("S").
     */
    private void setActiveViewLog() {
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        // On the first layout passes, before any scroll, the ad is measured. The
                        // result sets either checkview2 (in the band) or checkview1 (out of the
                        // band or hidden).
                        if (firstAdLocal == true && checkview1 == false &&
                                checkview2 == false) {
                            onWindowsChanged(true);
                        }
                        // In the band on a layout pass: the ping is posted one second later,
                        // firstAdLocal is cleared so no second ping is scheduled, and this
                        // listener removes itself. The runnable is stored in the field so
                        // releaseAd can cancel it.
                        if (firstAdLocal == true && checkview1 == false &&
                                checkview2 == true) {
                            activeViewRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (outputDebugInfo) {
                                        Log.d("ActiveViewLog", "W-ActiveView sent");
                                    }
                                    setFeebackTrack(4, "");
                                }
                            };
                            activeViewHandler.postDelayed(activeViewRunnable, 1000);
                            firstAdLocal = false;
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Once checkview1 is set, the scroll listener owns the decision, so this
                        // layout listener stops.
                        if (checkview1 == true) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }


                    }
                });

        // The first scroll inside a NestedScrollView, RecyclerView, ViewPager or ListView sets
        // checkview1 and resets checkview2. Later scrolls measure the ad only while it is armed
        // and not yet seen in the band.
        getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {

                        // getParent here is this class's private walk up the ancestors looking for
                        // a scrolling container, not View.getParent.
                        if (getParent(AdView.this) == true && checkview1 == false) {
                            checkview1 = true;
                            checkview2 = false;

                        } else if (firstAdLocal == true &&
                                checkview1 == true && checkview2 == false) {
                            // A measurement that finds the ad in the band sets checkview2, so
                            // later scrolls skip measuring until the delayed re-check finds it out
                            // of the band and clears checkview2 again.
                            onWindowsChanged(true);
                            if (firstAdLocal == true &&
                                    checkview1 == true && checkview2 == true) {
                                activeViewRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The re-check one second later must still see the ad in
                                        // the band. Only then are checkview3 set, the ping sent
                                        // and firstAdLocal cleared.
                                        onWindowsChanged(true);
                                        if (checkview2 == true) {
                                            checkview3 = true;
                                            if (firstAdLocal == true &&
                                                    checkview1 == true && checkview2 == true
                                                    && checkview3 == true) {
                                                if (outputDebugInfo) {
                                                    Log.d("ActiveViewLog", "S-ActiveView sent");
                                                }
                                                setFeebackTrack(4, "");
                                                firstAdLocal = false;
                                            }
                                        }
                                    }
                                };
                                // Each post replaces activeViewRunnable, so releaseAd cancels only
                                // the most recent pending check.
                                activeViewHandler.postDelayed(activeViewRunnable, 1000);
                            }
                        }
                        // Once a ping has been sent from either listener, this scroll listener
                        // unregisters itself on its next callback.
                        if (firstAdLocal == false) {
                            getViewTreeObserver().removeOnScrollChangedListener(this);
                        }
                    }
                });
    }

    /**
     * Sizes are in pixels. A white background fills the ad, and the VideoView takes the top 68% of
     * the height. A transparent overlay over the video takes taps, and the mute button sits over
     * it. The cover image fills the remaining 32% below, and the trademark icon is a square 6% of
     * the width at the bottom-right. For example, 600×500 px gives a 340 px video, a 160 px image
     * and a 36 px icon at (564, 464).
     */
    private void setVideo2Ad(int adSizeW, int adSizeH, View view, VideoView videoView) {

        LayoutParams lp;
        lp = new LayoutParams(adSizeW, adSizeH);
        //init background
        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        // Children are added in back-to-front order: RelativeLayout draws later children on top,
        // so the overlay covers the video and the icon is drawn last.
        addView(rl, lp);


        int vh = 0;
        int vw = 0;
        vw = adSizeW;
        vh = (int) (adSizeH * 0.68);
        LayoutParams lp13 = new LayoutParams(vw, vh);
        //Set VideoRule
        int o1 = 0, o2 = 0, o3 = 0, o4 = 0;
        // o4 is 0, so the video sits flush at the top-left of the ad.
        lp13.setMargins(0, 0, 0, o4);
        addView(videoView, lp13);
        String videoUrl = rdo.item.v_videoUrl;
        // Playback starts as soon as the view is laid out, from the response's v_videoUrl.
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        adVideoView = new AdVideoView(getContext());
        adVideoView.setPlayVideoURL(videoView, rdo);

        LayoutParams lpT = new LayoutParams(vw, vh);
        // Taps on the video area reach this overlay instead of the VideoView. Like every click
        // handler in this class, it opens bannerUrl only when bannerUrlType is "2".
        View to = new View(getContext());
        to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (rdo.item.bannerUrlType != null) {
                    if (rdo.item.bannerUrlType.equals("2")) {
                        String clickUrl = rdo.item.bannerUrl;
                        onClickAd(clickUrl);
                    }
                }
            }


        });
        lpT.setMargins(o1, o2, o3, o4);
        addView(to, lpT);
        // The mute button is a fixed 100×100 pixels and does not scale with density or ad size.
        int bmh = 100;
        int bmw = 100;

        FrameLayout.LayoutParams lpLayout = new FrameLayout.LayoutParams(bmw, bmh);
        lpLayout.gravity = Gravity.LEFT;
        adVideoView.setMutButton().setLayoutParams(lpLayout);
        addView(adVideoView.setMutButton(), lpLayout);


        // The image height is what is left after the video. The top margin vh places it directly
        // under the video, so the two fill the ad without a gap.
        int imgH = adSizeH - vh;

        LayoutParams lp2 = new LayoutParams(adSizeW, imgH);
        lp2.setMargins(0, vh, o3, 0);
        addView(view, lp2);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rdo.item.bannerUrlType != null) {
                    if (rdo.item.bannerUrlType.equals("2")) {
                        String clickUrl = rdo.item.bannerUrl;
                        onClickAd(clickUrl);
                    }
                }
            }
        });

        // The icon is square with a side of 6% of the ad width in both directions.
        int tradeMarkWidth = (int) (adSizeW * 0.06);
        int tradeMarkHeight = (int) (adSizeW * 0.06);
        LayoutParams lpIcon = new LayoutParams(tradeMarkWidth, tradeMarkHeight);
        View factoryIcon = getFactoryIcon(rdo.item, rl);
        // Margins set the icon's top-left to (width − icon, height − icon), so its edges meet the
        // ad's bottom-right corner.
        lpIcon.setMargins(adSizeW - tradeMarkWidth, adSizeH - tradeMarkHeight, 0, 0);
        addView(factoryIcon, lpIcon);
    }

    /**
     * Same structure as setVideo2Ad but without the cover image. The background is black, and the
     * 68%-high video is centred vertically by a top margin of half the leftover height. For
     * example, 500 px tall gives a 340 px video with an 80 px top margin.
     */
    private void setVideoBanner(int adSizeW, int adSizeH, VideoView videoView) {

        LayoutParams lp;
        lp = new LayoutParams(adSizeW, adSizeH);
        //init background
        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setBackgroundColor(Color.parseColor("#000000"));
        addView(rl, lp);


        int vh = 0;
        int vw = 0;

        vw = adSizeW;
        vh = (int) (adSizeH * 0.68);
        LayoutParams lp13 = new LayoutParams(vw, vh);

        //Set VideoRule
        int o1 = 0, o2 = 0, o3 = 0, o4 = 0;
        // (adSizeH − vh) / 2 splits the remaining 32% of the height equally above and below the
        // video.
        lp13.setMargins(0, (adSizeH - vh) / 2, 0, 0);
        addView(videoView, lp13);
        String videoUrl = rdo.item.v_videoUrl;
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
        adVideoView = new AdVideoView(getContext());
        adVideoView.setPlayVideoURL(videoView, rdo);

        LayoutParams lpT = new LayoutParams(vw, vh);
        View to = new View(getContext());
        // Taps on the transparent overlay follow the usual rule and open bannerUrl only when
        // bannerUrlType is "2".
        to.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                if (rdo.item.bannerUrlType != null) {
                    if (rdo.item.bannerUrlType.equals("2")) {
                        String clickUrl = rdo.item.bannerUrl;
                        onClickAd(clickUrl);
                    }
                }
            }
        });
        lpT.setMargins(o1, o2, o3, o4);
        addView(to, lpT);

        int bmh = 100;
        int bmw = 100;

        FrameLayout.LayoutParams lpLayout = new FrameLayout.LayoutParams(bmw, bmh);
        lpLayout.gravity = Gravity.LEFT;
        adVideoView.setMutButton().setLayoutParams(lpLayout);
        addView(adVideoView.setMutButton(), lpLayout);

        // The trademark icon is sized and placed as in setVideo2Ad: a square 6% of the width at
        // the bottom-right corner.
        int tradeMarkWidth = (int) (adSizeW * 0.06);
        int tradeMarkHeight = (int) (adSizeW * 0.06);
        LayoutParams lpIcon = new LayoutParams(tradeMarkWidth, tradeMarkHeight);
        View factoryIcon = getFactoryIcon(rdo.item, rl);
        lpIcon.setMargins(adSizeW - tradeMarkWidth, adSizeH - tradeMarkHeight, 0, 0);
        addView(factoryIcon, lpIcon);


    }

    /**
     * Sends each non-empty third-party impression URL through onTrackurl. URLs containing the
     * measurement host named below are kept only when everything before the host equals one of two
     * allowed https prefixes, and those get nielsenParameter appended. Any other URL on that host
     * is emptied and skipped. URLs on other hosts are sent unchanged.
     */
    private void getThirdPartyImp(WebServiceDO.thirdPartyItem thirdPartyItem) {
        String sandedImpUrl = "";
        if (thirdPartyItem != null) {
            if (thirdPartyItem.getImp().size() < 1) {
                return;
            } else if (thirdPartyItem.getImp() == null) {
                return;
            } else {
                for (int i = 0; i < thirdPartyItem.getImp().size(); i++) {
                    if (thirdPartyItem.getImp().get(i).length() != 0 && thirdPartyItem.getImp().get(i).length() >= 1) {
                        sandedImpUrl = thirdPartyItem.getImp().get(i);
                        if (sandedImpUrl.indexOf(".imrworldwide.com") != -1) {
                            if (sandedImpUrl.substring(0, sandedImpUrl.indexOf(".imrworldwide.com")).equals("https://secure-cert")) {
                                sandedImpUrl += nielsenParameter();
                            } else if (sandedImpUrl.substring(0, sandedImpUrl.indexOf(".imrworldwide.com")).equals("https://secure-gl")) {
                                sandedImpUrl += nielsenParameter();
                            } else {
                                sandedImpUrl = "";
                            }
                        }

                        // An emptied URL, from a disallowed prefix, is not sent.
                        if (sandedImpUrl.length() != 0 && sandedImpUrl.length() >= 1) {
                            onTrackurl(sandedImpUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Click URLs are only collected here, not sent. setThirdPatryClickTrackUrl sends them after
     * each successful click, and setThirdPartyTrackUrl clears the list before each new fetch.
     */
    private void getThirdPartyClick(WebServiceDO.thirdPartyItem thirdPartyItem) {

        if (thirdPartyItem != null) {
            if (thirdPartyItem.getClick().size() < 1) {
                return;
            } else if (thirdPartyItem.getClick() == null) {
                return;
            } else {
                for (int i = 0; i < thirdPartyItem.getClick().size(); i++) {
                    if (thirdPartyItem.getClick().get(i).length() != 0 && thirdPartyItem.getClick().get(i).length() >= 1) {
                        String sandedClickUrl = thirdPartyItem.getClick().get(i);
                        clickTrackUrlArray.add(sandedClickUrl);
                    }
                }


            }

        }
    }

    /**
     * Lays out a native ad from pixel sizes, choosing positions by the dp size in ad_W/ad_H:
     * 300×250, 300×100 or 320×100. Any other size, including one checkAdSize has already shrunk,
     * matches no branch: only the background, the full-size overlay and the icon are added. Only
     * the 300×250 layout places the button.
     */
    private void setImageTextAd(int adSizeW, int adSizeH, View imgImage, View textTitle, View textContent, View textMsg, View buttonClick) {

        LayoutParams lp;
        lp = new LayoutParams(adSizeW, adSizeH);
        //init background
        RelativeLayout rl = new RelativeLayout(getContext());
        rl.setBackgroundColor(Color.parseColor("#ffffff"));
        addView(rl, lp);

        // For example, 300×250 at density 2 is 600×500 px. The image is 540×303 at (30, 15), the
        // title is 36 px at top 318, and the content is 100 px below it. The advertiser is 135×27
        // at top 464, and the button is 189×67 at (327, 440).
        if (ad_W == 300 && ad_H == 250) {
            // image
            double imgWidth = adSizeW * 0.9;
            int imgWidthTmp = (int) imgWidth;
            // A 16:9 image is fitted to 90% of the width. The text area is whatever height remains
            // below the image.
            int imgHeightTmp = (int) (9.0 * imgWidth / 16.0);
            LayoutParams lpImage = new LayoutParams(imgWidthTmp, imgHeightTmp);
            int marginTop = (int) (adSizeH * 0.03);
            int marginLeft = (adSizeW - imgWidthTmp) / 2;
            lpImage.setMargins(marginLeft, marginTop, marginLeft, 0);
            addView(imgImage, lpImage);
            // title
            int textTop = marginTop + imgHeightTmp;
            double textAreaHeight = adSizeH - textTop;
            int textTitleHeight = (int) (textAreaHeight * 0.2);
            LayoutParams lpText = new LayoutParams(imgWidthTmp, textTitleHeight);
            lpText.setMargins(marginLeft, textTop, marginLeft, 0);
            addView(textTitle, lpText);
            // content
            LayoutParams lpText2 = new LayoutParams(imgWidthTmp, (int) (textAreaHeight * 0.55));
            lpText2.setMargins(marginLeft, textTop + textTitleHeight, marginLeft, 0);
            addView(textContent, lpText2);
            //advertiser
            LayoutParams lpText3 = new LayoutParams((int) (imgWidth * 0.25), (int) (textAreaHeight * 0.15));
            marginTop = adSizeH - (int) (adSizeW * 0.06);
            lpText3.setMargins(marginLeft, marginTop, 0, 0);
            addView(textMsg, lpText3);
            //click button
            LayoutParams lpText4 = new LayoutParams((int) (imgWidth * 0.35), (int) (textAreaHeight * 0.37));
            // The button's top is placed 4% of the ad width above the advertiser line, and its
            // left edge is 55% of the image width past the left margin.
            marginTop -= (int) (adSizeW * 0.04);
            int marginRight = marginLeft + (int) (imgWidth * 0.55);
            lpText4.setMargins(marginRight, marginTop, 0, 0);
            addView(buttonClick, lpText4);
        } else if (ad_W == 300 && ad_H == 100) {
            //image
            double imgHeight = adSizeH * 0.8;
            // The image is 80% of the ad height and 16:9 wide. The text title fills the width to
            // its right.
            int imgWidthTmp = (int) (16.0 * imgHeight / 9.0);
            int imgHeightTmp = (int) imgHeight;
            LayoutParams lpImage = new LayoutParams(imgWidthTmp, imgHeightTmp);
            int marginTop = (adSizeH - imgHeightTmp) / 2;
            int marginLeft = (int) (adSizeW * 0.03);
            lpImage.setMargins(marginLeft, marginTop, 0, 0);
            addView(imgImage, lpImage);
            //text information
            LayoutParams lpText = new LayoutParams(adSizeW - imgWidthTmp - marginLeft, (int) (adSizeH * 0.5));
            marginLeft += imgWidthTmp;
            lpText.setMargins(marginLeft, marginTop, 0, 0);
            addView(textTitle, lpText);
            //advertiser
            LayoutParams lpText3 = new LayoutParams((int) (imgWidthTmp * 0.4), (int) (adSizeH * 0.15));
            marginTop = imgHeightTmp;
            marginLeft += (int) (imgWidthTmp * 0.05);
            lpText3.setMargins(marginLeft, marginTop, 0, 0);
            addView(textMsg, lpText3);

        } else if (ad_W == 320 && ad_H == 100) {
            //image
            double imgHeightTmp = adSizeH * 0.85;
            int imgWidthTmp = (int) (16.0 * imgHeightTmp / 9.0);
            int imgHeight = (int) imgHeightTmp;
            LayoutParams lpImage = new LayoutParams(imgWidthTmp, imgHeight);
            int marginTop = (adSizeH - imgHeight) / 2;
            int marginLeft = (int) (adSizeW * 0.03);
            lpImage.setMargins(marginLeft, marginTop, 0, marginTop);
            addView(imgImage, lpImage);
            //text information
            LayoutParams lpText = new LayoutParams(adSizeW - imgWidthTmp - marginLeft, (int) (adSizeH * 0.5));
            marginLeft += imgWidthTmp;
            lpText.setMargins(marginLeft, marginTop, 0, 0);
            addView(textTitle, lpText);
            //advertiser
            LayoutParams lpText3 = new LayoutParams((int) (imgWidthTmp * 0.6), (int) (adSizeH * 0.15));
            marginTop = imgHeight - marginTop;
            marginLeft += (int) (imgWidthTmp * 0.05);
            lpText3.setMargins(marginLeft, marginTop, 0, 0);
            addView(textMsg, lpText3);

        }
        // The full-size transparent overlay is added after the text and the button, so it is drawn
        // over them. Taps anywhere land on it and follow the bannerUrlType "2" rule.
        LayoutParams lpT;
        lpT = new LayoutParams(adSizeW, adSizeH);
        View to = new View(getContext());
        to.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if (rdo.item.bannerUrlType != null) {
                    if (rdo.item.bannerUrlType.equals("2")) {
                        String clickUrl = rdo.item.bannerUrl;
                        onClickAd(clickUrl);
                    }
                }
            }
        });
        lpT.setMargins(0, 0, 0, 0);
        addView(to, lpT);

        View factoryIcon = null;
        // The icon side is 6% of the ad width, pinned at the bottom-right corner as in the video
        // layouts.
        int tradeMarkWidth = (int) (adSizeW * 0.06);
        int tradeMarkHeight = tradeMarkWidth;
        LayoutParams lpIcon = new LayoutParams(tradeMarkWidth, tradeMarkHeight);
        factoryIcon = getFactoryIcon(rdo.item, rl);
        lpIcon.setMargins(adSizeW - tradeMarkWidth, adSizeH - tradeMarkHeight, 0, 0);
        addView(factoryIcon, lpIcon);

    }

    /**
     * SDK who manage ad view set
     *
     * @param _view the ad content view
     */
    private void setBannerAd(View _view) {
        // Runs on the main thread through showHandler. A null view adds nothing and sends no
        // tracking. checkAdSize may first shrink ad_W/ad_H to the screen, and every size is then
        // converted from dp to pixels. After the layout for the type, the sendImp DMP ping always
        // goes out. Impression, load, DMP impression and backup-impression pings, active-view
        // arming and third-party tracking follow only when impTarck is non-empty and p is set.
        View view = _view;
        int adSizeW, adSizeH;
        if (view != null) {
            DisplayMetrics dms = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);

            // After this call ad_W/ad_H may be smaller than the requested size. The branches below
            // use the shrunken values.
            checkAdSize(dms);
            LayoutParams lp;
            // SDK device density
            float displayDensity = dms.density;
            Log.d("density", String.valueOf(displayDensity));
            adSizeW = ad_W;
            adSizeH = ad_H;

            // Types 1 and 3 add the built view at full ad size. Each builder gives its view id 1,
            // which the icon's ALIGN_RIGHT and ALIGN_BOTTOM rules use to pin it to the view's
            // bottom-right corner.
            if (rdo.item.bannerType == 1 || rdo.item.bannerType == 3) {
                lp = new LayoutParams((int) (adSizeW * displayDensity), (int) (adSizeH * displayDensity));
                addView(view, lp);

                View factoryIcon = null;
                int tradeMarkWidth = (int) (adSizeW * displayDensity * 0.06);
                int tradeMarkHeight = tradeMarkWidth;
                LayoutParams lpIcon = new LayoutParams(tradeMarkWidth, tradeMarkHeight);
                factoryIcon = getFactoryIcon(rdo.item, view);

                if (factoryIcon != null) {
                    lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
                    lpIcon.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                    addView(factoryIcon, lpIcon);
                }
            } else if (rdo.item.bannerType == 7) {
                lp = new LayoutParams((int) (adSizeW * displayDensity), (int) (adSizeH * displayDensity));
                addView(view, lp);

                View to = new View(getContext());
                to.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (rdo.item.bannerUrlType != null) {
                            if (rdo.item.bannerUrlType.equals("2")) {
                                String clickUrl = rdo.item.bannerUrl;
                                onClickAd(clickUrl);
                            }
                        }
                    }
                });

                lp.setMargins(0, 0, 0, 0);
                addView(to, lp);

                View factoryIcon = null;
                int tradeMarkWidth = (int) (adSizeW * displayDensity * 0.06);
                int tradeMarkHeight = tradeMarkWidth;
                LayoutParams lpIcon = new LayoutParams(tradeMarkWidth, tradeMarkHeight);
                factoryIcon = getFactoryIcon(rdo.item, view);

                if (factoryIcon != null) {
                    lpIcon.addRule(RelativeLayout.ALIGN_RIGHT, view.getId());
                    lpIcon.addRule(RelativeLayout.ALIGN_BOTTOM, view.getId());
                    addView(factoryIcon, lpIcon);
                }
            } else if (rdo.item.bannerType == 9) {// Native AD
                // Native ads have a bold three-line title at 15sp and a three-line body at 12sp,
                // both ellipsized at the end. They also have an advertiser label with a fixed
                // sponsor prefix and a button using buttonText, with the same click rule as the
                // other handlers.
                TextView tw, tc, an;
                Button clickBtn;

                tw = new TextView(getContext());
                tw.setText(rdo.item.tilte);
                tw.setLines(3);
                tw.setEllipsize(TextUtils.TruncateAt.END);
                tw.setTextSize(15);
                tw.setTextColor(Color.parseColor("#000000"));
                tw.getPaint().setFakeBoldText(true);

                tc = new TextView(getContext());
                tc.setText(rdo.item.body);
                tc.setTextSize(12);
                tc.setLines(3);
                tc.setEllipsize(TextUtils.TruncateAt.END);
                tc.setTextColor(Color.parseColor("#000000"));

                an = new TextView(getContext());
                an.setText("贊助" + rdo.item.advertiser);
                an.setTextSize(11);

                clickBtn = new Button(getContext());
                clickBtn.setText(rdo.item.buttonText);
                clickBtn.setTextSize(12);
                clickBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (rdo.item.bannerUrlType != null) {
                            if (rdo.item.bannerUrlType.equals("2")) {
                                String clickUrl = rdo.item.bannerUrl;
                                onClickAd(clickUrl);
                            }
                        }
                    }
                });
                setImageTextAd((int) (adSizeW * displayDensity), (int) (adSizeH * displayDensity), view, tw, tc, an, clickBtn);
            } else if (rdo.item.bannerType == 11) {// Video2.0
                VideoView videoView = new VideoView(getContext());
                setVideo2Ad((int) (adSizeW * displayDensity), (int) (adSizeH * displayDensity), view, videoView);

            } else if (rdo.item.bannerType == 12) {// Video Banner
                VideoView videoView = new VideoView(getContext());
                setVideoBanner((int) (adSizeW * displayDensity), (int) (adSizeH * displayDensity), videoView);
            }
            // A transparent background with centred gravity lets the ad sit in the middle of a
            // wider parent.
            this.setBackgroundColor(Color.parseColor("#00000000"));
            invalidate();
            this.setGravity(Gravity.CENTER);
            velvozoDMP_URL(5);
            // The impression block runs once per laid-out ad. Each show() call on the same
            // response repeats it, because the view is rebuilt.
            if (!rdo.item.impTarck.equals("")) {
                if (rdo.item.p != null) {
                    setFeebackTrack(1, rdo.item.impTarck);
                    setFeebackTrack(2, "");
                    velvozoDMP_URL(1);
                    setFeebackTrack(6, "");
                    // checkblean arms the flags before setActiveViewLog registers its listeners,
                    // so the first layout pass sees firstAdLocal as true.
                    checkblean();
                    setActiveViewLog();
                    // This clears the click URLs left from the previous ad before the new
                    // third-party list is fetched.
                    setThirdPartyTrackUrl();
                }
            }
        }
    }

    /**
     * Called only on failure paths and only when a listener is set. The backup image is chosen
     * from the requested size (init_ad_W/init_ad_H). The 1200×400 size picks one of four images at
     * random (nextInt(4) + 1 gives 1 to 4). Any other size returns without adding a view.
     * Exceptions, including one from the DMP ping when no response is stored, are swallowed, so no
     * backup is shown.
     */
    private void setImageViewWithOnFail() {
        try {
            String ImageURL;
            int getRandom = 0;

            velvozoDMP_URL(6);//backup ad imp

            DisplayMetrics dms = new DisplayMetrics();
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);
            checkAdSize(dms);
            float deviceDencity = dms.density;
            if (init_ad_W == 336 && init_ad_H == 280) {
                ImageURL = "https://cdn.adnetwork.example/image/creative/Backup_Ad/video_336X280PX_s.jpg";
            } else if (init_ad_W == 1420 && init_ad_H == 880) {
                ImageURL = "https://cdn.adnetwork.example/image/creative/Backup_Ad/video_355X220PX_s.jpg";
            } else if (init_ad_W == 1200 && init_ad_H == 400) {
                Random random = new Random();
                getRandom = random.nextInt(4) + 1;
                ImageURL = "https://cdn.adnetwork.example/image/creative/Backup_Ad/video_1200X400PX-" + String.valueOf(getRandom) + "_s.jpg";
            } else if (init_ad_W == 1200 && init_ad_H == 676) {
                ImageURL = "https://cdn.adnetwork.example/image/creative/Backup_Ad/video_1200X676PX_s.jpg";
            } else {
                return;
            }

            // The click URL is fetched in the background. The tap handler reads it only when
            // tapped and uses the fixed home page when the result is empty.
            AdManage.getCHTClickUrl getCHTClickUrl = new AdManage.getCHTClickUrl();
            getCHTClickUrl.execute();

            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String clickURL = getCHTClickUrl.getReturnResult();
                    if (clickURL.equals("")) {
                        clickURL = "https://www.adcompany.example";
                    }
                    onClickCHTBackup(clickURL);
                }
            });
            // The ImageView is added at once at the fitted size, and DownloadImage fills it when
            // the image arrives. A failed download leaves it blank.
            DownloadImage downloadImage = new DownloadImage(imageView);
            downloadImage.execute(ImageURL);
            LayoutParams lp;
            lp = new LayoutParams((int) (ad_W * deviceDencity), (int) (ad_H * deviceDencity));
            addView(imageView, lp);
        } catch (Exception e) {
        }
    }

    /**
     * Third-party tracking runs only when thirdPartyTrack is "1" and the URL is non-empty. Mode 2
     * of webserviceConnect reports through getThirdPartyJsonObj, whose parameter rdo shadows the
     * field. It sends impressions at once and stores the click URLs.
     */
    private void setThirdPartyTrackUrl() {
        clickTrackUrlArray.clear();

        AdManage.AdRequest asdfe = new AdManage.AdRequest(getContext());
        asdfe.setZoneId(String.valueOf(Zone));
        asdfe.setValue_p(rdo.item.p);
        asdfe.setOnAdManageLoaded(new AdManageListener() {
            @Override
            public void getJsonObj(WebServiceDO.ResultDO mResultDO, String mAndid) {
            }

            @Override
            public void getOnRequestErrorURL(String impTrackError) {
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem rdo) {
                if (rdo != null) {
                    getThirdPartyImp(rdo);
                    getThirdPartyClick(rdo);
                }
            }
        });

        if (rdo.item.thirdPartyTrack.equals("1")) {
            String thirdPartyUrl = rdo.item.thirdPartyTrackUrl;
            if (thirdPartyUrl.length() != 0 && thirdPartyUrl.length() >= 1) {
                asdfe.webserviceConnect(thirdPartyUrl, 2);
            }
        }
    }

    /**
     * Sends every stored third-party click URL. The list is not cleared after sending, so each
     * successful click on the same ad sends the whole list again.
     */
    private void setThirdPatryClickTrackUrl() {
        if (clickTrackUrlArray != null || clickTrackUrlArray.size() > 0) {
            for (int i = 0; i < clickTrackUrlArray.size(); i++) {
                if (clickTrackUrlArray.get(i).length() != 0 && clickTrackUrlArray.get(i).length() >= 1) {
                    onTrackurl(clickTrackUrlArray.get(i));
                }
            }
        }

    }

    /**
     * Remove the ad views, cancel refresh and release bitmaps.
     */
    public void releaseAd() {
        // removeCallbacksAndMessages(null) on showHandler also drops a queued show message, so a
        // pending setBannerAd cannot re-add views after release. The bitmap is recycled only if it
        // is not recycled already, and the field is then set to null.
        this.removeAllViews();
        refreshAdHandler.removeCallbacks(refreshAdRunnable);
        activeViewHandler.removeCallbacks(activeViewRunnable);
        showHandler.removeCallbacksAndMessages(null);
        if (bitmapResult != null && !bitmapResult.isRecycled()) {
            bitmapResult.recycle();
            bitmapResult = null;
        }
        if (gifImageView != null) {
            gifImageView.clearBitmap();
            gifImageView = null;
        }
    }

    /**
     * 0 means refresh is off. Any other value replaces RefreshAdTime and reschedules through
     * refreshAD.
     */
    private void setRefreshTime(int time) {
        if (time == 0) {
            return;
        }
        RefreshAdTime = time;
        refreshAD();

    }

    /**
     * Load 後，收集廣告階段，設定Failed監聽器
     */
    private void requestAd() {
        // Clear all
        removeAllViews();

        // Create ad request
        AdManage.AdRequest adRequest = new AdManage.AdRequest(getContext());
        // Set ad zone id
        adRequest.setZoneId(String.valueOf(Zone));
        // Error callback: an error URL, when present, is sent as feedback type 5, the refresh
        // timer is cancelled, and the fail event and backup ad follow only when a listener exists.
        // Success callback: the ad id is stored first, because setAd and every tracking call read
        // Andid. The third-party callback is unused for ad requests.
        adRequest.setOnAdManageLoaded(new AdManageListener() {

            @Override
            public void getOnRequestErrorURL(String impTrackError) {


                if (!"".equals(impTrackError)) {
                    setFeebackTrack(5, impTrackError);
                }

                // Cancelling here stops periodic refresh after any failed request. It resumes only
                // when getAd is called again with refresh on.
                refreshAdHandler.removeCallbacks(refreshAdRunnable);
                if (mAdViewListener != null) {
                    //Excute event viewer loading fail listener.
                    mAdViewListener.OnAdViewLoadFail();
                    setImageViewWithOnFail();
                }
            }

            @Override
            public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem rdo) {
            }

            @Override
            public void getJsonObj(WebServiceDO.ResultDO rdo, String andid) {
                Andid = andid;
                setAd(rdo);
            }
        });
        // The request runs asynchronously, and the callbacks above fire once the server answers.
        adRequest.execute();

    }

    /**
     * A null response sends error type 1 feedback and fails. result "0" fails without feedback.
     * Otherwise the creative for the type is preloaded, and success or failure reaches the
     * listener, after which the host calls show(). Types 1 and 9 split on a case-insensitive
     * ".gif" substring: for example, "x.GIF?v=1" counts as a GIF. Types 3 and 12 succeed at once
     * with nothing preloaded.
     */
    private void setAd(WebServiceDO.ResultDO rdo) {
        if (rdo != null) {
            // Stored before branching, because the download tasks, show() and every tracking call
            // read this.rdo.
            this.rdo = rdo;
            if (outputDebugInfo) {
                Log.d(TAG, AdManage.AdRequest.jsonValue);
            }

            if (this.rdo.result.equals("0")) {
                if (mAdViewListener != null) {
                    mAdViewListener.OnAdViewLoadFail();
                    setImageViewWithOnFail();
                }
                return;
            } else {
                // Only has an effect when the requested size was 0×0. Otherwise ad_W/ad_H keep the
                // size given to getAd.
                setBannerSize(rdo);
                if (rdo.item.bannerType == 1) {
                    if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
                        adGifImageUrl = rdo.item.bannerImage;
                        // For a GIF only the HTTP status of the URL is checked now, and the bytes
                        // are downloaded later by buildTypeGifView. A 200 status counts as
                        // success.
                        mMyTask = new httpStatusCode().execute(adGifImageUrl);
                    } else {
                        try {
                            // DownloadTask decodes the bitmap into bitmapResult and reports
                            // success or failure from onPostExecute.
                            mMyTask = new DownloadTask().execute(rdo.item.bannerImage);
                        } catch (OutOfMemoryError e) {

                        } catch (Exception e) {

                        }
                    }
                } else if (rdo.item.bannerType == 3) {
                    if (mAdViewListener != null) {
                        mAdViewListener.OnAdViewLoadSuccess();
                    }
                } else if (rdo.item.bannerType == 7) {
                    // Type 7 checks only that the iframe source URL answers with 200. The page
                    // itself loads when show() builds the web view.
                    mMyTask = new httpStatusCode().execute(rdo.item.bannerImage);
                } else if (rdo.item.bannerType == 9) {// Native AD,
                    if (rdo.item.imagURL.toLowerCase().contains(".gif")) {
                        adGifImageUrl = rdo.item.imagURL;
                        mMyTask = new httpStatusCode().execute(adGifImageUrl);
                    } else {
                        try {
                            mMyTask = new DownloadTask().execute(rdo.item.imagURL);
                        } catch (OutOfMemoryError e) {

                        } catch (Exception e) {

                        }
                    }
                } else if (rdo.item.bannerType == 11) {
                    mAlramMAnager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    // The cover image for the video ad is downloaded through DownloadTask, so the
                    // video type uses the same success and failure path as an image banner.
                    setVideo2Image();
                } else if (rdo.item.bannerType == 12) {
                    if (mAdViewListener != null) {
                        mAdViewListener.OnAdViewLoadSuccess();
                    }
                } else {
                    // An unknown banner type stops the refresh timer and fails like a request
                    // error.
                    refreshAdHandler.removeCallbacks(refreshAdRunnable);
                    if (mAdViewListener != null) {
                        mAdViewListener.OnAdViewLoadFail();
                        setImageViewWithOnFail();
                    }
                }

            }

        } else {

            // Error type 1 marks an empty response. p is "0" because there is no item to read it
            // from.
            String impTrackError = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "1");

            setFeebackTrack(5, impTrackError);

            refreshAdHandler.removeCallbacks(refreshAdRunnable);
            if (mAdViewListener != null) {
                mAdViewListener.OnAdViewLoadFail();
                setImageViewWithOnFail();
            }
        }
    }

    /**
     * 設定回傳廣告loaded listener，回傳結果Success或Fail。
     *
     * @param adViewListener AdViewListener listener.
     */
    public void setOnAdViewLoaded(AdViewListener adViewListener) {
        // Many failure paths call setImageViewWithOnFail only inside the listener null check, so
        // without a listener no backup ad appears.
        mAdViewListener = adViewListener;
    }

    /**
     * The previous runnable is removed before a new one is created, so repeated calls keep just
     * one chain. Each run re-requests and re-posts itself: with 120000 ms it fires every two
     * minutes until cancelled. A refresh only reloads. The listener's success callback must call
     * show() again to display the new ad.
     */
    private void refreshAD() {
        refreshAdHandler.removeCallbacks(refreshAdRunnable);
        // Turn on refresh situations
        refreshAdRunnable = new Runnable() {
            @Override
            public void run() {
                requestAd();
                refreshAdHandler.postDelayed(refreshAdRunnable, RefreshAdTime);
            }
        };
        refreshAdHandler.postDelayed(refreshAdRunnable, RefreshAdTime);
    }

    /**
     * Bound to the main looper, so setBannerAd runs on the UI thread whichever thread sends the
     * message.
     */
    private final Handler showHandler;
    /**
     * Returning false lets Handler also call its own handleMessage, which does nothing for a plain
     * Handler.
     */
    private final Handler.Callback showCallBack = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                View v = (View) msg.obj;
                setBannerAd(v);
            }
            return false;
        }
    };

    {
        // Instance initializers run in textual order, so showCallBack above is already assigned.
        // Moving this block above that field would bind the handler to a null callback.
        this.showHandler = new Handler(Looper.getMainLooper(), showCallBack);
    }

    /**
     * Downloads and decodes the bitmap at the first URL. Only an HTTP 200 response is decoded, and
     * anything else yields null. A failure caught in doInBackground stores an error-feedback URL
     * in errorURL and sends an exception report. onPostExecute sends that feedback, or a default
     * with error type 2, on the main thread.
     */
    public class DownloadTask extends AsyncTask<String, Integer, Bitmap> {
        String errorURL;

        private DownloadTask() {
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Bitmap doInBackground(String... srcURL) {
            HttpURLConnection connection = null;
            Bitmap tmpImage = null;
            try {
                connection = (HttpURLConnection) new URL(srcURL[0]).openConnection();
                connection.setDoInput(true);
                connection.connect();
                // A non-200 status leaves the result null without setting errorURL. onPostExecute
                // then builds the default error type 2 URL.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Convert the input stream to a bitmap.
                    InputStream input = connection.getInputStream();
                    // purgeable bitmap to lower memory use
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // These options ask the decoder for a purgeable bitmap that can share the
                    // input data.
                    opt.inPurgeable = true;
                    opt.inInputShareable = true;
                    tmpImage = BitmapFactory.decodeStream(input, null, opt);
                    input.close();
                }
            } catch (IOException e) {
                // Colons in p become commas for the error URL, while the report header below keeps
                // p unchanged.
                errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                AdManage admanage = new AdManage();
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }

                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);
                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "IOException");

            } catch (OutOfMemoryError e) {
                // OutOfMemoryError while decoding is handled like the other failures: errorURL is
                // set and a report is sent, so the task returns null instead of crashing.
                errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                AdManage admanage = new AdManage();
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }

                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "OutOfMemoryError");

            } catch (RuntimeException e) {
                errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                AdManage admanage = new AdManage();
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }

                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "RuntimeException");

            } catch (Exception e) {
                errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                AdManage admanage = new AdManage();
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }

                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "Exception");

            } finally {
                // The connection is disconnected on every path, including after a failed decode.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return tmpImage;
        }


        @Override
        public void onPostExecute(Bitmap result) {
            try {
                if (result == null) {
                    if (errorURL == null) {
                        errorURL = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", rdo.item.p.replace(":", ","), "2");
                    }
                    setFeebackTrack(5, errorURL);
                    refreshAdHandler.removeCallbacks(refreshAdRunnable);
                    if (mAdViewListener != null) {
                        mAdViewListener.OnAdViewLoadFail();
                        setImageViewWithOnFail();
                    }

                } else {
                    bitmapResult = result;
                    if (mAdViewListener != null) {
                        mAdViewListener.OnAdViewLoadSuccess();
                    }
                }
            } catch (NullPointerException e) {
                AdManage admanage = new AdManage();
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String exceptionTrace = String.format(charArrayWriter.toString());

                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "NullPointerException");
                // Error type 7 with marker lineNum=3 tells this NullPointerException apart from
                // the one in show(), which uses lineNum=1.
                String impTrackError = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}", "0", "7") + "&lineNum=3&exception=NullPointerException";
                setFeebackTrack(5, impTrackError);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Builds and sends one feedback URL by type. Type 1 appends "&d=2" to the given impression
     * URL. Types 2 and 3 fill the DMP view or click receiver template, and type 4 builds the
     * active-view URL. Type 5 appends zone, ad id, app id, sdk and OS parameters to the given
     * error URL. Type 6 builds the backup impression URL, and other types send the given URL
     * unchanged.
     */
    private void setFeebackTrack(int type, String url) {
        DeviceInfo deviceInfo = new DeviceInfo();
        String os_version = Build.VERSION.RELEASE;
        String phoneModel = Build.BRAND;
        try {
            if (type == 1) {
                //Imp
                url += "&d=2";
            } else if (type == 2) {
                //Load
                url = MessageFormat.format("https://dmp.dmppartner.example/dmpreceiver/viewreceiver?DMP_SR=adcompany&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}"
                        , rdo.item.p.replace(":", ",")
                        , Andid
                        , "0,0"
                        , phoneModel
                        , os_version
                        , deviceInfo.getNetWork(getContext())
                        , deviceInfo.getConnectionPara(getContext()).strTcn);

            } else if (type == 3) {
                //ClickURL
                url = MessageFormat.format("https://dmp.dmppartner.example/dmpreceiver/clickreceiver?DMP_SR=adcompany&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}"
                        , rdo.item.p.replace(":", ",")
                        , Andid
                        , "0,0"
                        , phoneModel
                        , os_version
                        , deviceInfo.getNetWork(getContext())
                        , deviceInfo.getConnectionPara(getContext()).strTcn);
            } else if (type == 4) {
                // Only the active-view URL uses p without replacing colons with commas.
                url = MessageFormat.format("https://ad.adnetwork.example/adserver/av?p={0}&type=1"
                        , rdo.item.p);
            } else if (type == 5) {
                // The appID and osVer fields are appended after "&" as they are, so they must
                // already be key=value text.
                url += "&z=" + Zone + "&anid=" + Andid + "&" + deviceInfo.getConnectionPara(getContext()).appID + "&sdk=3.10.0_cht&" + deviceInfo.getConnectionPara(getContext()).osVer;
            } else if (type == 6) {
                // backup impTrackurl
                url = MessageFormat.format("https://{0}.t.ssp.telecom.example/dot?bd={1}&t={2}", AdManage.setCHTHashid36(Andid), Andid, "PLACEMENT_ID");
            }
            // A NullPointerException while building the URL, for example when no response is
            // stored for types 2 to 4, skips sending but still reaches the debug log below.
            onTrackurl(url);//send tracking

        } catch (NullPointerException ex2) {
        }
        if (outputDebugInfo) {
            Log.d(TAG, "FeebackTrack_Type(" + type + ")");
        }
    }


    /**
     * Applies only when getAd asked for 0×0 and the response names a size code. The code maps to
     * an AdSize whose width and height replace ad_W/ad_H. Codes 97 and 99 map to the same sizes as
     * 1 and 42, and an unknown code leaves the size unchanged.
     */
    private void setBannerSize(WebServiceDO.ResultDO rdo) {
        if (rdo.item.bannerSize != null && !rdo.item.bannerSize.equals("") && init_ad_W == 0 && init_ad_H == 0) {
            HashMap<String, AdSize> sizeMap = new HashMap<>();
            sizeMap.put("1", AdSize.MA300X250);
            sizeMap.put("2", AdSize.MA300X100);
            sizeMap.put("3", AdSize.MA320X50);
            sizeMap.put("5", AdSize.MA728X90);
            sizeMap.put("18", AdSize.MA320X100);
            sizeMap.put("42", AdSize.MA336X280);
            sizeMap.put("97", AdSize.MA300X250);
            sizeMap.put("99", AdSize.MA336X280);
            AdSize result = sizeMap.get(rdo.item.bannerSize);
            if (result != null) {
                this.ad_W = result.getAdWidth();
                this.ad_H = result.getAdHeight();
            }
        }
    }

    /**
     * Reads only the HTTP status of the first URL, with no body read. It returns 0 for a null or
     * empty URL and -1 if an exception is thrown before a status arrives, and also sends an
     * exception report.
     */
    public class httpStatusCode extends AsyncTask<String, Integer, Integer> {

        private httpStatusCode() {
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public Integer doInBackground(String... srcURL) {
            HttpURLConnection connection = null;
            int status = -1;
            try {
                if (srcURL[0] == null || srcURL[0].length() < 1) {
                    status = 0;
                } else {
                    connection = (HttpURLConnection) new URL(srcURL[0]).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    status = connection.getResponseCode();
                }
            } catch (IOException e) {
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                AdManage admanage = new AdManage();
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }
                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "IOException");
            } catch (Exception e) {
                AdManage admanage = new AdManage();
                String exceptionTrace;
                String titleName = "No Data";
                String ERROR_Date = "No Data";
                if (String.valueOf(Zone).length() < 1) {
                    Zone = 0;
                }
                if (Andid.length() < 1) {
                    Andid = "0";
                }
                String deviceName = DeviceInfo.getDeviceName();
                if (deviceName != null && deviceName.length() >= 1) {
                    titleName = deviceName;
                }
                String OS_VER = Build.VERSION.RELEASE;
                if (OS_VER != null && OS_VER.length() >= 1) {
                    ERROR_Date = OS_VER;
                }
                String TitleInfo = String.format(
                        "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                        Andid, rdo.item.p,
                        "3.10.0_cht", titleName, ERROR_Date);
                // stack trace
                CharArrayWriter charArrayWriter = new CharArrayWriter();
                PrintWriter printWarter = new PrintWriter(charArrayWriter);
                e.printStackTrace(printWarter);
                printWarter.close();
                String ExceptionContent = charArrayWriter.toString();
                exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                // exception tracking.
                admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "Exception");
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return status;
        }


        @Override
        public void onPostExecute(Integer result) {
            // Only 200 counts as success. Any other status, including 0 or -1, stops refresh and
            // fails with the backup ad when a listener exists.
            if (result == 200) {
                if (mAdViewListener != null) {
                    mAdViewListener.OnAdViewLoadSuccess();
                }
            } else {
                refreshAdHandler.removeCallbacks(refreshAdRunnable);
                if (mAdViewListener != null) {
                    mAdViewListener.OnAdViewLoadFail();
                    setImageViewWithOnFail();
                }
            }
        }

    }

    /**
     * Blocking download, so callers must run it off the main thread. An empty name or any
     * exception returns null. A body the decoder cannot read also yields null.
     */
    private static Bitmap loadImage(String imageName) {
        HttpURLConnection connection = null;
        Bitmap tmpImage = null;
        try {
            if (imageName.length() != 0 && imageName.length() >= 1) {
                connection = (HttpURLConnection) new URL(imageName).openConnection();
                connection.setDoInput(true);
                connection.connect();
                // Convert the input stream to a bitmap.
                InputStream input = connection.getInputStream();
                tmpImage = BitmapFactory.decodeStream(input);
            }

        } catch (Exception e) {
            e.printStackTrace();
            tmpImage = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return tmpImage;
    }

    /**
     * Used for the trademark icon. The name and view are captured by the anonymous task, so
     * execute() needs no arguments. A null bitmap leaves the view empty.
     */
    private void downloadAndDisplayImage(final String imageName, final ImageView imageView) {
        android.os.AsyncTask<String, Void, Bitmap> downloadImage = new android.os.AsyncTask<String, Void, Bitmap>() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public Bitmap doInBackground(String... params) {
                Bitmap result = null;
                if (imageName.length() == 0 || imageName.length() < 1) {
                    result = null;
                } else {
                    result = loadImage(imageName);
                }
                return result;
            }

            @Override
            public void onPostExecute(Bitmap result) {
                if (result == null) {
                    return;
                }
                imageView.setImageBitmap(result);
            }
        };

        downloadImage.execute();
    }

    private void loadBitmapFromSrc(ImageView view, Bitmap bm) {

        view.setImageBitmap(bm);
    }

    /**
     * Load a bitmap from a raw resource into the view.
     *
     * @param view
     * @param id
     */
    private void loadActionBitmapFromSrc(ImageView view, int id) {
        // Decodes the raw resource with the given id at its stored size and sets it on the view.
        Bitmap bm = BitmapFactory.decodeStream(this.getResources().openRawResource(id));
        view.setImageBitmap(bm);
    }

    /**
     * Used by the backup ad. It reads the first URL with openStream. A decode failure, an
     * OutOfMemoryError or any other exception returns null.
     */
    public class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public DownloadImage(ImageView _imageView) {
            this.imageView = _imageView;
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String imageURL = params[0];
            Bitmap tmpImage = null;
            try {
                InputStream inputStream = new URL(imageURL).openStream();
                tmpImage = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (OutOfMemoryError e) {
                return null;
            } catch (Exception e) {
                return null;
            }
            return tmpImage;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // On failure only the reference is dropped, and the view stays on screen with no
            // image.
            if (result == null) {
                imageView = null;
            } else {
                imageView.setImageBitmap(result);
            }
        }
    }

    /**
     * Always returns a new ImageView. When iconDisplay is "1" it shows the bundled logo if icon is
     * empty, or downloads icon in the background. Otherwise it has no image but still takes taps.
     * A tap opens the fixed company home page in a new task, and a failure sends an exception
     * report.
     */
    private View getFactoryIcon(final WebServiceDO.ItemDO item, View view) {
        String imagURL = item.icon;
        ImageView imageView;
        imageView = new ImageView(getContext());

        if (item.iconDisplay.equals("1")) {
            if (item.icon.equals("")) {
                loadBitmapFromSrc(imageView, AdImage.mfLogo());
            } else {
                downloadAndDisplayImage(imagURL, imageView);
            }
        }
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    String _url = "http://www.adcompany.example";
                    Intent browser = new Intent("android.intent.action.VIEW", Uri.parse(_url));//啟動瀏覽器
                    browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(browser);
                } catch (ActivityNotFoundException e) {
                    //sending Exception tracking
                    AdManage admanage = new AdManage();
                    String exceptionTrace;
                    String titleName = "No Data";
                    String ERROR_Date = "No Data";
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    String deviceName = DeviceInfo.getDeviceName();
                    if (deviceName != null && deviceName.length() >= 1) {
                        titleName = deviceName;
                    }
                    String OS_VER = Build.VERSION.RELEASE;
                    if (OS_VER != null && OS_VER.length() >= 1) {
                        ERROR_Date = OS_VER;
                    }
                    String TitleInfo = String.format(
                            "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                            Andid, rdo.item.p,
                            "3.10.0_cht", titleName, ERROR_Date);
                    // stack trace
                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWarter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWarter);
                    printWarter.close();
                    String ExceptionContent = charArrayWriter.toString();
                    exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                    // exception tracking.
                    admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "ActivityNotFoundException");
                } catch (Exception e) {
                    //sending Exception tracking
                    AdManage admanage = new AdManage();
                    String exceptionTrace;
                    String titleName = "No Data";
                    String ERROR_Date = "No Data";
                    if (String.valueOf(Zone).length() < 1) {
                        Zone = 0;
                    }
                    if (Andid.length() < 1) {
                        Andid = "0";
                    }
                    String deviceName = DeviceInfo.getDeviceName();
                    if (deviceName != null && deviceName.length() >= 1) {
                        titleName = deviceName;
                    }
                    String OS_VER = Build.VERSION.RELEASE;
                    if (OS_VER != null && OS_VER.length() >= 1) {
                        ERROR_Date = OS_VER;
                    }
                    String TitleInfo = String.format(
                            "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n",
                            Andid, rdo.item.p,
                            "3.10.0_cht", titleName, ERROR_Date);
                    // stack trace
                    CharArrayWriter charArrayWriter = new CharArrayWriter();
                    PrintWriter printWarter = new PrintWriter(charArrayWriter);
                    e.printStackTrace(printWarter);
                    printWarter.close();
                    String ExceptionContent = charArrayWriter.toString();
                    exceptionTrace = String.format("%s\n%s", TitleInfo, ExceptionContent);

                    // exception tracking.
                    admanage.sendException(String.valueOf(Zone), Andid, exceptionTrace, "Exception");
                }
            }

        });
        return imageView;
    }

    /**
     * The bitmap comes from bitmapResult. Id 1 lets setBannerAd align the icon to this view, and
     * FIT_XY stretches the image to the ad box whatever its aspect ratio.
     */
    private View buildTypeImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(bitmap);
        imageView.setId(1);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (rdo.item.bannerUrlType != null) {
                    if (rdo.item.bannerUrlType.equals("2")) {
                        String clickUrl = rdo.item.bannerUrl;
                        onClickAd(clickUrl);
                    }
                }
            }
        });
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    /**
     * The GIF bytes are downloaded asynchronously. Decoding and animation start on a new thread
     * once they arrive. The callback reads gifImageView when it runs, so after getAd or releaseAd
     * has set it to null the bytes are dropped. Any exception or OutOfMemoryError returns null,
     * and setBannerAd then adds nothing.
     */
    private View buildTypeGifView(String url) {
        try {
            gifImageView = new GifImageView(getContext());
            GifDataDownloader gifDataDownloader = new GifDataDownloader() {
                @Override
                public void onPostExecute(final byte[] bytes) {

                    if (gifImageView == null) {
                        return;
                    }
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("GifImageView", "Running");
                            gifImageView.setBytes(bytes);
                            gifImageView.startAnimation();
                        }
                    });
                    thread.start();
                }
            };
            gifDataDownloader.execute(url);
            gifImageView.setId(1);
            // The GIF view receives p with colons replaced by commas, the same form the tracking
            // URLs use.
            gifImageView.setP(rdo.item.p.replace(":", ","));
            gifImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rdo.item.bannerUrlType != null) {
                        if (rdo.item.bannerUrlType.equals("2")) {
                            String clickUrl = rdo.item.bannerUrl;
                            onClickAd(clickUrl);
                        }
                    }
                }
            });
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return gifImageView;

    }

    /**
     * Builds a shared query from twelve parts: ad p, ad id, location, OS, app id, sdk, brand,
     * release, network type, tcn and device id. Types 1, 2, 3, 5 and 6 pick the track_type and
     * send it. Any other type builds the query and sends nothing.
     */
    private void velvozoDMP_URL(int dmpType) {
        DeviceInfo deviceInfo = new DeviceInfo();
        String DMP_TYPE = "&DMP_TYPE=APP";
        String P_URL = "&p=" + rdo.item.p.replace(":", ",");
        String AD_ID = "&adid=" + Andid;
        String lat = deviceInfo.getConnectionPara(getContext()).lat;
        String lng = deviceInfo.getConnectionPara(getContext()).lng;
        String LAT_LNG;
        // The location is used only when both values exist and are at least five characters long.
        // substring(4) drops the first four characters, so a nine-character value keeps its last
        // five. Otherwise "&gl=0,0" is sent.
        if (lat == null || lng == null
                || deviceInfo.getConnectionPara(getContext()).lat.length() < 5
                || deviceInfo.getConnectionPara(getContext()).lng.length() < 5) {
            LAT_LNG = "&gl=0,0";
        } else {
            LAT_LNG = "&gl=" + deviceInfo.getConnectionPara(getContext()).lat.substring(4) + "," + deviceInfo.getConnectionPara(getContext()).lng.substring(4);
        }
        String OS_TYPE = "&os=Android";
        String APPID = "&" + deviceInfo.getConnectionPara(getContext()).appID;
        String SDK_VER = "&sdk=3.10.0_cht";
        String BRAND = "&brand=" + Build.BRAND;
        String RELEASE = "&release=" + Build.VERSION.RELEASE;
        String NT = "&nt=" + deviceInfo.getNetWork(getContext());
        String TCN = "&" + deviceInfo.getConnectionPara(getContext()).strTcn;
        String DEVICE_ID = "&" + deviceInfo.getConnectionPara(getContext()).deviceID;


        // Twelve %s slots match the twelve parts in order.
        String dmpParm = String.format("%s%s%s%s%s%s%s%s%s%s%s%s", DMP_TYPE, P_URL, AD_ID, LAT_LNG, OS_TYPE, APPID, SDK_VER, BRAND, RELEASE, NT, TCN, DEVICE_ID);
        if (dmpType == 1) {
            dmpParm = "https://cft.adnetwork.example/dmp/sdk?track_type=imp" + dmpParm;
            onTrackurl(dmpParm);
        } else if (dmpType == 2) {
            dmpParm = "https://cft.adnetwork.example/dmp/sdk?track_type=click" + dmpParm;
            onTrackurl(dmpParm);
        } else if (dmpType == 3) {
            dmpParm = "https://cft.adnetwork.example/dmp/sdk?track_type=readyImp" + dmpParm;
            onTrackurl(dmpParm);
        } else if (dmpType == 5) {
            dmpParm = "https://cft.adnetwork.example/dmp/sdk?track_type=sendImp" + dmpParm;
            onTrackurl(dmpParm);
        } else if (dmpType == 6) {
            dmpParm = "https://cft.adnetwork.example/dmp/sdk?track_type=backupImp" + dmpParm;
            onTrackurl(dmpParm);
        }

    }

    /**
     * The video ad's cover image goes through DownloadTask into bitmapResult. Its result, not the
     * video, decides success or failure.
     */
    private void setVideo2Image() {
        try {
            mMyTask = new DownloadTask().execute(rdo.item.v_imageUrl);

        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }
    }

    /**
     * Builds extra query parameters for allowed measurement URLs. They carry the OS group, a
     * device group (TAB or PHN by AdManage.isTabletDevice), a device id, the platform, the app and
     * OS versions, a uoo flag and the current Unix time in seconds. The device id is Andid with
     * uoo=0. Only when Andid is null is the ANDROID_ID setting used, with uoo=1.
     */
    private String nielsenParameter() {
        String c8 = "&c8=devgrp,";
        if (AdManage.isTabletDevice(getContext())) {
            c8 += "TAB";
        } else {
            c8 += "PHN";
        }

        String c9 = "&c9=devid,";
        final String android_id = Settings.Secure.getString(getContext().
                getContentResolver(), Settings.Secure.ANDROID_ID);
        String uoo = "uoo=1";
        if (Andid == null) {
            c9 += android_id;
            uoo = "&" + uoo;
        } else {
            c9 += Andid;
            uoo = "&uoo=0";
        }

        String result = String.format("%s%s%s%s%s%s%s%s"
                , "&c7=osgrp,ANDROID"
                , c8
                , c9
                , "&c10=plt,MBL"
                , "&c12=apv,3.10.0_cht"
                , "&c14=osver," + Build.VERSION.RELEASE
                , uoo
                , "&r=" + ((Long) (System.currentTimeMillis() / 1000)).toString());
        return result;
    }

    /**
     * Must run on the main thread, which runUIThreadForWebView ensures. shouldOverrideUrlLoading
     * returns true for every navigation, so the page never leaves its first content. For type 3,
     * clickMarco "0" opens the tapped URL and any other value opens bannerUrl. For other types a
     * tap on a link opens nothing here.
     */
    private View buildTypeWebView(final WebServiceDO.ItemDO Item) {
        WebView webView = new WebView(getContext());
        // transparent background
        webView.setBackgroundColor(0x00000000);
        webView.clearCache(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Display zoom control
        webView.getSettings().setDisplayZoomControls(false);
        // Enable debugger in debug builds.
        WebView.setWebContentsDebuggingEnabled(DEVELOPER_MODE);

        webView.getSettings().setUseWideViewPort(true);
        // Set Web loading mode.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() { // Clicked
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Item.bannerType == 3) {
                    if (rdo.item.clickMarco.equals("0")) {
                        onClickAd(url);
                    } else {
                        onClickAd(Item.bannerUrl);
                    }
                }
                return true;
            }
        });

        DisplayMetrics dms = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);
        // Fitting happens before the iframe size is read, so a type 7 iframe uses the shrunken
        // ad_W/ad_H when the screen is narrower than the ad.
        checkAdSize(dms);
        if (Item.bannerType != 7) {
            String bannerContent = "";
            bannerContent = Item.bannerImage;

            // HTML that already contains a meta tag loads as is. Otherwise it is wrapped in a
            // document that declares UTF-8 and a device-width viewport.
            if (bannerContent.contains("<meta")) {
                webView.loadDataWithBaseURL(null, bannerContent, "text/html; charset=utf-8", "UTF-8", null);
            } else {
                webView.loadDataWithBaseURL(null, MessageFormat.format("{0}", "<!DOCTYPE html> " +
                        "<html lang=\"en\">\n" +
                        "<head>\n" +
                        "<meta charset=\"UTF-8\">\n" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                        "<meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                        "</head>\n" + bannerContent +
                        "\n" + "</html>"), "text/html; charset=utf-8", "UTF-8", null);
            }
        } else {
            // Type 7 embeds the bannerImage URL in a borderless iframe sized ad_W×ad_H in CSS
            // pixels, with body margin and padding set to zero.
            StringBuffer sbData = new StringBuffer();
            String videoAdString = sbData.append("<html>")
                    .append("<head>")
                    .append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" />  ")
                    .append("<style> body{ padding: 0; margin: 0; } </style>")
                    .append("</head>")
                    .append("<body>")
                    .append(MessageFormat.format("<iframe width=\"{0}\" height=\"{1}\" src=\"{2}\" frameborder=\"0\"></iframe>", String.valueOf(ad_W), String.valueOf(ad_H), Item.bannerImage))
                    .append("</body>")
                    .append("</html>")
                    .toString();
            webView.loadDataWithBaseURL(null, videoAdString, "text/html; charset=utf-8", "UTF-8", null);
        }
        webView.setId(1);

        return webView;
    }

    private void onWindowsChanged(boolean coordsChanged) {

        DisplayMetrics dms = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dms);
        // The band runs from half the view height plus 50 px below the top of the screen to half
        // the view height above the bottom. For example, a 200 px view on a 1080×1920 screen gives
        // the band y 150 to 1820. The ad counts as in view when its visible rectangle overlaps the
        // band.
        Rect wblock = new Rect(0, (getHeight() / 2) + 50, dms.widthPixels, (dms.heightPixels) - (getHeight() / 2));
        Rect outRect = new Rect();
        getGlobalVisibleRect(outRect);

        // A hidden view, or one with a hidden ancestor, is treated like one outside the band:
        // checkview1 is set and checkview2 is cleared.
        if (getVisibility() == View.VISIBLE && isShown()) {
            if (Rect.intersects(wblock, outRect)) {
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


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width from the parent's measure spec is kept in ParentWidth on each measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        ParentWidth = widthSpecSize;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Shrinks ad_W/ad_H only when the ad at current density is wider than the screen, and keeps
     * the aspect ratio. The target is this view's own width when its layout width is MATCH_PARENT
     * (-1), or otherwise the screen width minus horizontal margins. For example, 728×90 dp at
     * density 2.0 on a 1080 px screen with no margins becomes 540×66 dp (90/728 × 1080 / 2 =
     * 66.76, truncated).
     */
    private void checkAdSize(DisplayMetrics dms) {
        int shouldWidth = 0;
        int lpSum = 0;
        try {
            if (this.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
                lpSum = lp.leftMargin + lp.rightMargin;
                // Before the first layout getWidth() is 0, which sends the computation to the
                // screen-width branch below.
                shouldWidth = (lp.width == -1) ? this.getWidth() : 0;
            } else if (this.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
                lpSum = lp.leftMargin + lp.rightMargin;
                shouldWidth = (lp.width == -1) ? this.getWidth() : 0;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }


        // The shrunken size stays in ad_W/ad_H until getAd sets them again. Later calls compare
        // against the already-fitted size and leave it unchanged.
        if (dms.widthPixels < ad_W * dms.density) {
            int needChangeAdH = ad_H;
            if (shouldWidth != 0) {
                this.ad_H = (int) (((float) needChangeAdH / ad_W) * shouldWidth / dms.density);
                this.ad_W = (int) ((float) shouldWidth / dms.density);
            } else {
                this.ad_H = (int) (((float) needChangeAdH / ad_W) * (dms.widthPixels - lpSum) / dms.density);
                this.ad_W = (int) ((float) (dms.widthPixels - lpSum) / dms.density);
            }
        }
    }

    /**
     * Walks up the ancestors and returns true at the first NestedScrollView, RecyclerView,
     * ViewPager or ListView. If one of these classes cannot be loaded at run time, the
     * NoClassDefFoundError is caught and the result is false.
     */
    private boolean getParent(View v) {
        try {
            ViewParent parent = v.getParent();
            while (parent != null) {
                if (parent instanceof NestedScrollView) {
                    return true;
                } else if (parent instanceof RecyclerView) {
                    return true;
                } else if (parent instanceof ViewPager) {
                    return true;
                } else if (parent instanceof ListView) {
                    return true;
                } else {
                    parent = parent.getParent();
                }
            }
        } catch (NoClassDefFoundError e) {
            if (outputDebugInfo) {
                Log.e(TAG, "Get parent layout fail, please check or feedback to SDK engineer.");
            }
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the active-view state for a new impression: the ad is armed and none of the three
     * visibility stages has been reached.
     */
    private void checkblean() {
        firstAdLocal = true;
        checkview1 = false;
        checkview2 = false;
        checkview3 = false;
    }
}
