/*
 * Builds a floating, draggable ad on top of the host Activity. getAdMaglev stores the zone and
 * starts an AdRequest whose callback saves the ad id and the ResultDO in rdo; setAd accepts only
 * bannerType 18 and downloads its image with imgDownloadTask, which reports success or failure to
 * the AdMaglevListener. After success the host calls show, which wraps a GIF or bitmap view with a
 * bobbing hand image and a close button, places it in a PopupWindow at the spot chosen by
 * viewLocation and sends impression trackers. Clicks open the banner URL and send click trackers,
 * and failure paths with a listener set show a fixed backup ad instead.
 */
package com.velvozo.ad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velvozo.ad.AdManage.AdRequest;
import com.velvozo.ad.AdManage.feebackURL;
import com.velvozo.ad.DeviceOrientationEvent.Callback;
import com.velvozo.ad.DeviceOrientationEvent.Type;
import com.velvozo.ad.GifView.GifDataDownloader;
import com.velvozo.ad.GifView.GifImageView;
import com.velvozo.ad.Listener.AdMaglevListener;
import com.velvozo.ad.Listener.AdManageListener;
import com.velvozo.ad.WebServiceDO.ResultDO;
import com.velvozo.ad.WebServiceDO.thirdPartyItem;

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
 * AdMaglev Release version 3.10.0_cht
 */
public class AdMaglev extends RelativeLayout {
	/**
	 * Tag for Log calls from this class; the engineer-mode log in setFeebackTrack uses its own
	 * tag.
	 */
	private final static String TAG = "AdMaglev";
	
	private Context mContext;
	private Activity mActivity;
	/**
	 * Metrics of the default display; density converts the dp sizes of the popup to pixels, and
	 * updateWindowWH refills it when orientation changes.
	 */
	private DisplayMetrics dism;
	private AdMaglevListener madMaglevListener;
	private RelativeLayout mainContentView;
	/**
	 * Zone is the id passed to getAdMaglev and sent with every request and tracker; viewLocation
	 * holds the placement bit mask read by setAdInitLocation; statusBarHeight is measured when the
	 * popup is built and is the top limit for placing and dragging.
	 */
	private int Zone,statusBarHeight,viewLocation;
	/**
	 * Popup position in pixels, written by setAdInitLocation and used by showAtLocation and
	 * updateWindowWH.
	 */
	private int ad_x = 0;
	private int ad_y = 0;
	/**
	 * dwnX and dwnY are the touch-down point inside the view, popupWindowX and popupWindowY the
	 * last position set while dragging, and ckisClickCount the number of move events in the
	 * current gesture.
	 */
	private int dwnX,dwnY,popupWindowX,popupWindowY,ckisClickCount;
	/**
	 * Written only by initWithPosition.
	 */
	private int adX = -1;
	private int adY = -1;
	/**
	 * Engineer-mode switch; setFeebackTrack logs tracker URLs only when this equals its fixed
	 * string and outputDebugInfo is off.
	 */
	private String egModeDebugInfo;

	/**
	 * Last orientation seen; repeated events of the same type are ignored by the listener set in
	 * combinationAdViewtoPopContent.
	 */
	private Type currentType = null;	
	/**
	 * Third-party click URLs of the shown ad are kept here, cleared per show; every click resends all of
	 * them.
	 */
	private ArrayList<String> clickTrackUrlArray = new ArrayList<String>();
	/**
	 * Non-null once combinationAdViewtoPopContent has built popup content; releaseAd tests it to
	 * tell whether a popup exists.
	 */
	private RelativeLayout rlContent; 
	private PopupWindow popupWindow; 
	private DeviceOrientationEvent orientationEvent;
	private ImageView ivCancel,imageH,imageP;
	public boolean outputDebugInfo;
	
	/** android advertising id */
	private String Andid = "0";
	/** read and parse result to ResultDO object  */ 
	private ResultDO rdo;
	/**
	 * Bitmaps from imgDownloadTask, set only for non-GIF banners after a non-empty download; show
	 * reads the first one.
	 */
	private List<Bitmap> imgBitmapList;
	/**
	 * Screen size in pixels used to place the popup and to clamp it while dragging.
	 */
	private float windowW,windowH;
	/**
	 * Result of the last move event: true when the popup moved, false when either delta was zero;
	 * returned on touch up after a long gesture.
	 */
	private boolean ckisClick = true;
	
	/** middle */
	public static final int CENTER = 0x07;
	/** top & center */
	public static final int TOP = 0x01;
	/** bottom & center */
	public static final int BOTTOM = 0x05; 
	/** left */
	public static final int LEFT = 0x10; 
	/** right */
	public static final int RIGHT = 0x20; // 32
	
	/**
	 * Without a location viewLocation stays 0, which matches no branch in setAdInitLocation, so
	 * the popup opens at the left edge just below the status bar; no orientation listener is
	 * created, so rotation does not reposition it.
	 */
	public AdMaglev(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Constructor
	 *
	 * @param context
	 * @param viewLocation
	 * `LEFT|TOP` top & left,
	 * `RIGHT|TOP` top & right,
	 * `LEFT|CENTER` middle & left,
	 * `RIGHT|CENTER` middle & right,
	 * `LEFT|BOTTOM` bottom & left,
	 * `RIGHT|BOTTOM` bottom & right.
	 */
	public AdMaglev(Context context,int viewLocation) {
		super(context);
		init(context,viewLocation);
	}
	

	/**
	 * Besides the shared setup, stores the placement and enables a DeviceOrientationEvent whose
	 * listener is attached later, in combinationAdViewtoPopContent.
	 */
	private void init(Context context,int viewLocation) {
		init(context);
		this.viewLocation = viewLocation;
		orientationEvent = new DeviceOrientationEvent(context);
		orientationEvent.enable();
	}	
	
	/**
	 * Same setup as init(Context), plus the adX and adY coordinates.
	 */
	private void initWithPosition(Context context,int x,int y) {
		this.mContext = context;
		this.mActivity = (Activity) context;
		dism = new DisplayMetrics();
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getMetrics(dism);
		windowH = dism.heightPixels;
		windowW = dism.widthPixels;
		adX = x;
		adY = y;
		outputDebugInfo = false;			
	}

	
	/**
	 * Wrap the whole thing into one function.
	 */
	private void init(Context context) {
		this.mContext = context;
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here, inside the constructor.
		this.mActivity = (Activity) context;
		dism = new DisplayMetrics();
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		// Fills dism with the current display size and density; width and height are copied into
		// windowW and windowH.
		display.getMetrics(dism);
		windowH = dism.heightPixels;
		windowW = dism.widthPixels;
		outputDebugInfo = false;		
	}
	
	/**
	 * Builds and sends one tracker by type: 1 appends d=2 to the given impression URL, 2 and 4
	 * send the DMP impression or click URL through velvozoDMP_URL, 3 and 5 fill the view and click
	 * receiver templates, 6 builds the active-view URL, 7 appends zone, ad id, app, SDK and OS
	 * parameters to an error URL, and 8 builds a URL from AdManage.setCHTHashid36 of the ad id.
	 * Types 3, 5, 6 and 8 ignore the passed trackUrl, and types 2 to 6 read rdo, so they need a
	 * stored response.
	 */
	private void setFeebackTrack(int feebackTrackType,String trackUrl) {
		if (feebackTrackType == 1) {
			trackUrl = trackUrl+"&d=2";
		}else if (feebackTrackType == 2){
			velvozoDMP_URL(1);
		}else if (feebackTrackType == 3) {
			DeviceInfo devInfo = new DeviceInfo();
			String androidVer = Build.VERSION.RELEASE;
			String strBrand = Build.BRAND;
			// MessageFormat puts the seven arguments in order into {0} to {6}; colons in
			// rdo.item.p become commas, so a value "12:34" is sent as "12,34", and gl is always
			// "0,0" for this type.
			String dmpUrl_imp = "https://dmp.dmppartner.example/dmpreceiver/viewreceiver?DMP_SR=adcompany&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";
			String fmtStr = MessageFormat.format(dmpUrl_imp,
					rdo.item.p.replace(":", ","),
					Andid,
					"0,0",
					strBrand,
					androidVer,
					devInfo.getNetWork(getContext()),
					devInfo.getConnectionPara(getContext()).strTcn);
			trackUrl=fmtStr;
		}else if (feebackTrackType == 4){
			velvozoDMP_URL(2);
		}else if (feebackTrackType == 5){
			DeviceInfo devInfo = new DeviceInfo();
			String androidVer = Build.VERSION.RELEASE;
			String strBrand = Build.BRAND;
			String dmpUrl_imp = "https://dmp.dmppartner.example/dmpreceiver/clickreceiver?DMP_SR=adcompany&DMP_TYPE=APP&info={0}&appid={1}&gl={2}&os=Android&brand={3}&release={4}&nt={5}&tcn={6}";
			String fmtStr = MessageFormat.format(dmpUrl_imp,
					rdo.item.p.replace(":", ","),
					Andid,
					"0,0",
					strBrand,
					androidVer,
					devInfo.getNetWork(getContext()),
					devInfo.getConnectionPara(getContext()).strTcn);
			trackUrl=fmtStr;
		}else if (feebackTrackType == 6){
			String activeViewUrl = "https://ad.adnetwork.example/adserver/av?p={0}&type=1";
			String fmtStr = MessageFormat.format(activeViewUrl,
					rdo.item.p);
			trackUrl = fmtStr;
		}else if (feebackTrackType == 7){
			DeviceInfo devInfo = new DeviceInfo();
			// Example: with Zone 15 and Andid "abc" the URL gains "&z=15&anid=abc&", then the app
			// id fragment, "&sdk=3.10.0_cht&" and the OS version fragment, both fragments inserted
			// exactly as DeviceInfo returns them.
			trackUrl += "&z="+Zone+"&anid="+Andid+"&"+devInfo.getConnectionPara(getContext()).appID+ "&sdk=3.10.0_cht&"+devInfo.getConnectionPara(getContext()).osVer;
		}		
		else if (feebackTrackType == 8){
			// The subdomain comes from AdManage.setCHTHashid36 of Andid and bd from Andid itself;
			// t is a constant.
			String chtExtendThirdTrackURL = "https://{0}.t.ssp.telecom.example/dot?bd={1}&t={2}";
			String fmtStr = MessageFormat.format(chtExtendThirdTrackURL,
					AdManage.setCHTHashid36(Andid),
					Andid,
					"YOUR_IMP_SCRIPT_ID");
			trackUrl = fmtStr;
		}			
		// Callers pass an empty trackUrl for types 2 and 4, whose URLs velvozoDMP_URL has already
		// sent, so onTrackurl drops this call through its empty check.
		if ((feebackTrackType != 2) || feebackTrackType != 4) {
			onTrackurl(trackUrl);
		}
		//log
		if (outputDebugInfo) {
			Log.d(TAG, "FeebackTrack_Type("+feebackTrackType+")");
		}else if ("1688adcompany1688".equals(egModeDebugInfo)) {
			Log.w("Adcompany_ENGMode", "FeebackTrack_Type("+feebackTrackType+")" +trackUrl);
		}
	}	
	
	/**
	 * Builds the query suffix appended to matching third-party impression URLs: c7 fixed, c8
	 * tablet or phone from AdManage.isTabletDevice, c9 the device id, c10 and c12 constants, c14
	 * the OS release, uoo the id source flag and r the time in whole seconds; for example 5999 ms
	 * since the epoch gives r=5.
	 */
	private String nielsenParameter(){
		String str = null;
		//Nielsen
		String c8 = (AdManage.isTabletDevice(getContext())?"&c8=devgrp,TAB":"&c8=devgrp,PHN");
		String ANDROID_ID = Secure.getString(getContext().getContentResolver(),Secure.ANDROID_ID);
		String c9 = null;
		String uoo = null;				
		// Andid starts as "0" and is replaced by the request callback; only a null value from that
		// callback makes the suffix use ANDROID_ID with uoo=1.
		if (this.Andid == null) {
			c9 = "&c9=devid,"+ANDROID_ID;
			uoo = "&uoo=1";
		}else{
			c9 = "&c9=devid,"+this.Andid;
			uoo = "&uoo=0";
		}
		String c10 = "&c10=plt,MBL";
		String c12 = "&c12=apv,3.10.0_cht";
		String c14 = "&c14=osver,"+Build.VERSION.RELEASE;
		long timer = System.currentTimeMillis() / 1000;
		String r = "&r="+(Long.valueOf(timer)).toString(); 
		str = String.format("%s%s%s%s%s%s%s%s",
				"&c7=osgrp,ANDROID",
				c8,
				c9,
				c10,
				c12,
				c14,
				uoo,
				r);
		return str;
	}	
	
	/**
	 * Builds both DMP URLs from the same parameters and sends only the one chosen by
	 * imp_clickTpye: 1 sends the impression URL, any other value the click URL. rdo.item.p has
	 * colons turned into commas, and the app id and tcn fragments follow an ampersand exactly as
	 * DeviceInfo returns them.
	 */
	private void velvozoDMP_URL(int imp_clickTpye){
		DeviceInfo devInfo = new DeviceInfo();
		String DMP_TYPE = "&DMP_TYPE=APP";
		String _info = "&p="+rdo.item.p.replace(":", ",");
		String _adid = "&adid="+this.Andid;
		String c = devInfo.getConnectionPara(getContext()).lat;
		String _gl,_os,_appid,_sdk,_brand,_release,_nt,_tcn;
		if ((c != null) && (devInfo.getConnectionPara(getContext()).lng != null)) {
			String clre = devInfo.getConnectionPara(getContext()).lat;
			// Location is sent only when both lat and lng have at least five characters;
			// substring(4) drops the first four characters of each, so "xxxx25.03" yields "25.03".
			// Shorter or null values give gl=0,0.
			if ((clre.length() >=5) && (devInfo.getConnectionPara(getContext()).lng.length()>=5)){
				_gl = "&gl="+devInfo.getConnectionPara(getContext()).lat.substring(4)+","+devInfo.getConnectionPara(getContext()).lng.substring(4);
			}else{
				_gl = "&gl="+"0,0";
			}
		}else{
			_gl = "&gl="+"0,0";
		}
		_os = "&os=Android";
		_appid = "&"+devInfo.getConnectionPara(getContext()).appID;
		_sdk = "&sdk=3.10.0_cht";
		_brand = "&brand="+Build.BRAND;
		_release = "&release="+Build.VERSION.RELEASE;		
		_nt = "&nt="+devInfo.getNetWork(getContext());
		_tcn = "&"+devInfo.getConnectionPara(getContext()).strTcn;
		String dmpUrl_imp = "https://cft.adnetwork.example/dmp/sdk?track_type=imp";
		String  dmpUrl_click = "https://cft.adnetwork.example/dmp/sdk?track_type=click";
		String strDmpUrl_imp = String.format("%s%s%s%s%s%s%s%s%s%s%s%s",
				dmpUrl_imp,
				DMP_TYPE,_info,
				_adid,
				_gl,_os,
				_appid,
				_sdk,_brand,
				_release,_nt,
				_tcn); 
		
		String strDmpUrl_click = String.format("%s%s%s%s%s%s%s%s%s%s%s%s",
				dmpUrl_click,
				DMP_TYPE,_info,
				_adid,
				_gl,_os,
				_appid,
				_sdk,_brand,
				_release,_nt,
				_tcn);
		if (imp_clickTpye == 1) {
			onTrackurl(strDmpUrl_imp);
		}else{
			onTrackurl(strDmpUrl_click);
		}
	}
	
	/**
	 * Sends each non-empty impression URL from the third-party response. URLs containing the host
	 * marker searched below are kept only when the part before it equals one of two fixed
	 * prefixes, and then get the nielsenParameter suffix; other prefixes empty the URL so it is
	 * skipped. URLs without the marker are sent unchanged.
	 */
	private void getThirdPartyImp(thirdPartyItem td) {
		if (td != null) {
			for (int i = 0; i < td.getImp().size(); i++) {
				if ((td.getImp().get(i).length() == 0) || (td.getImp().get(i).length() < 1)) {
				} else {
					String splitURL = td.getImp().get(i);
					// indexOf returns -1 when the marker is absent, which leaves splitURL
					// untouched.
					int firstPoint  = splitURL.indexOf(".imrworldwide.com");
					if(firstPoint != -1){
						String certUrlPreFix = splitURL.substring(0, firstPoint);
						if(certUrlPreFix.equals("https://secure-cert")) {
							splitURL = splitURL + nielsenParameter();
						}else if(certUrlPreFix.equals("https://secure-gl")){
							splitURL = splitURL + nielsenParameter();
						}else{
							splitURL = "";
						}					
					}
					if ((splitURL.length() == 0) || (splitURL.length() < 1)) {
					} else {

						onTrackurl(splitURL);
					}
				}
			}
		}
	}
	/**
	 * Stores non-empty click URLs in clickTrackUrlArray without sending them;
	 * setThirdPatryClickTrackUrl sends them when the ad is clicked.
	 */
	private void getThirdPartyClick(thirdPartyItem td) {
		if (td != null) {
			for (int i = 0; i < td.getClick().size(); i++) {
				if ((td.getClick().get(i).length() == 0) || (td.getClick().get(i).length() < 1)) {
				} else {
					String splitURL = td.getClick().get(i);					
					clickTrackUrlArray.add(splitURL);
				}
			}
		}
	}
//----------------------------Third Party Track-------------------------------//	
	private void setThirdPartyTrackUrl() {
		// Requests the third-party tracker list for the shown ad and routes its impression and
		// click URLs to getThirdPartyImp and getThirdPartyClick.
		clickTrackUrlArray.clear();
		// A separate AdRequest carrying the zone and rdo.item.p; only getThirdPartyJsonObj does
		// work here, so the other callbacks are ignored.
		AdRequest request = new AdRequest(getContext());
		request.setZoneId(String.valueOf(Zone));
		request.setValue_p(rdo.item.p);
		request.setOnAdManageLoaded(new AdManageListener() {

			@Override
			public void getJsonObj(ResultDO resDO, String s_andID) {
			}

			@Override
			public void getOnRequestErrorURL(String trackUrl) {
			}

			@Override
			public void getThirdPartyJsonObj(thirdPartyItem td) {
				if (td != null) {
					getThirdPartyImp(td);
					getThirdPartyClick(td);
				}
			}
		});
		// Nothing is requested unless thirdPartyTrack is "1" and the tracker URL is non-empty;
		// otherwise the click list stays empty for this ad.
		if (rdo.item.thirdPartyTrack.equals("1")) {
			String thirdPartyURL = rdo.item.thirdPartyTrackUrl;
			if ((thirdPartyURL.length() == 0) || (thirdPartyURL.length() < 1)) {
			} else {
				request.webserviceConnect(thirdPartyURL, 2);
			}
		}		
	}	
	
	/*
	 * for cht fail error callback's backup ad
	 * */
	private void setAdMaglevWithOnFail(){
		// Backup ad: the image view gets id 5, which setClose uses to align the close button, and
		// its picture loads asynchronously from a fixed URL, staying blank if the download fails.
		// swOpen false sends no impression trackers and makes clicks open the fixed site via
		// onClickCHTBackup. Any exception while building is swallowed, so no backup appears then.
		try {		
			ImageView imageViewP = new ImageView(getContext());
			imageViewP.setId(5);
			imageViewP.setScaleType(ScaleType.FIT_XY);
			new DownloadImage(imageViewP).execute("https://cdn.adnetwork.example/image/creative/backup_ad/backup_100X100PX_s.jpg");			
			imageH = new ImageView(getContext());
			imageH.setId(1);
			imageH.setScaleType(ScaleType.FIT_XY);
			imageH.setImageBitmap(AdImage.up());
			combinationAdViewtoPopContent(imageViewP,imageH,false);			
		} catch (Exception e) {
					
		}		
	}
	
	/**
	 * Handles the parsed response: null sends a type 7 error tracker with p 0 and errorType 1 and
	 * then fails, result "0" fails, bannerType 18 starts the image download, and any other type
	 * fails. Each failure shows the backup ad only when a listener is set.
	 */
	private void setAd(ResultDO resDO) {
		if(resDO !=null){
			rdo = resDO;
			if (outputDebugInfo) {
				// AdRequest.jsonValue is a static field read here, not a value of resDO.
				Log.d(TAG, AdRequest.jsonValue);
			}
			if (rdo.result.equals("0")) {
				if (madMaglevListener != null) {
					madMaglevListener.onFailToAdMaglev();
					setAdMaglevWithOnFail();
				}				
				return;
			}else{
				if (rdo.item.bannerType == 18) {
					new imgDownloadTask().execute(rdo.item.bannerImage);
				}else {
					// With debug output off the logged message is empty.
					Log.d("Adcompany-debug", outputDebugInfo ? "Can't find effective bannertype" : "");
					if (madMaglevListener != null) {
						madMaglevListener.onFailToAdMaglev();
						setAdMaglevWithOnFail();
					}
					return;
				}
			}
		}else{
			String fmtStr = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}",
					"0",
					"1");
				setFeebackTrack(7, fmtStr);
				if (madMaglevListener != null) { 
					madMaglevListener.onFailToAdMaglev(); 
					setAdMaglevWithOnFail(); 
				}
		}		
	}
	
	/**
	 * Real-ad path: adds the bobbing hand image and builds the popup with swOpen true, so
	 * impression trackers fire and clicks go to the banner URL.
	 */
	private void setAdMaglev(View adView) {
		imageH = new ImageView(getContext());
		imageH.setId(1);
		imageH.setScaleType(ScaleType.FIT_XY);
		imageH.setImageBitmap(AdImage.up());
		combinationAdViewtoPopContent(adView,imageH,true);
	}
	
	/**
	 * Builds the content box and shows the popup. The box is 100 by 150 dp: the ad view fills the
	 * top 100 by 100, and the 50 dp hand sits centred below it at x = 50 - 25 = 25 dp, y = 100 dp;
	 * at density 2 that is a 200 by 300 px box with the hand at (50, 200). This layout itself
	 * becomes the popup content, so popup size follows the box.
	 */
	private void combinationAdViewtoPopContent(View adView,ImageView imgH,boolean swOpen){
		RelativeLayout.LayoutParams relParams = null;
		rlContent = new RelativeLayout(getContext()); 
		relParams = new RelativeLayout.LayoutParams(
				(int)(100 * dism.density), (int)(150 * dism.density));
		rlContent.setLayoutParams(relParams);

		relParams = new RelativeLayout.LayoutParams(
				(int) (100 * dism.density),
				(int) (100 * dism.density));            
		rlContent.addView(adView, relParams);	
		relParams = new RelativeLayout.LayoutParams(
				(int) (50 * dism.density),
				(int) (50 * dism.density));
		rlContent.addView(imgH, relParams); 
		imgH.setX((100 * dism.density)/2-(50 * dism.density)/2);
		imgH.setY((100 * dism.density));
		setHandUpDown(imgH);       
		setClose(rlContent,adView); 	

		rlContent.bringToFront();
		addView(rlContent);
		bringToFront();		
		// The popup wraps this view, not rlContent, which is why setAdViewTouch puts its touch and
		// click listeners on this.
		popupWindow = new PopupWindow(this,LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindowX = 0;
		popupWindowY = 0;
		statusBarHeight = 0;
		int result = 0;
		// The status bar height comes from the platform dimen resource; when it is not found the
		// height stays 0 and the popup may start at the top edge.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		statusBarHeight = result;
		// Starting point is x 0 and y the status bar height, which setAdInitLocation keeps or
		// replaces per viewLocation; NO_GRAVITY makes ad_x and ad_y offsets from the top-left of
		// the window.
		setAdInitLocation(popupWindowX, statusBarHeight);
		popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, ad_x, ad_y);
		// The fourth argument marks the backup case, so the click listener opens the fixed site
		// instead of the banner URL.
		setAdViewTouch(this, true, adView, !swOpen);
		// Trackers fire only for real ads, in this order; setActiveViewLog comes after
		// showAtLocation because it checks isShowing.
		if (swOpen){
			setFeebackTrack(1, rdo.item.impTarck);
			setFeebackTrack(2, "");
			setFeebackTrack(3, "");
			setFeebackTrack(8, "");
			setThirdPartyTrackUrl();//third party track		
			setActiveViewLog();
		}		
		// The listener is attached only when the location constructor created orientationEvent;
		// each new orientation type recomputes the popup position.
		if (orientationEvent != null) orientationEvent.setListener(new Callback() {
			
			@Override
			public void onChange(Type type) {
				if (currentType != null) {
					if (currentType == type) {						
						return;
					}
				}
				currentType = type;
				updateWindowWH();
			}
		});		
	}
	
	
	/**
	 * Re-reads the display size after rotation, recomputes the placement with the last dragged x
	 * and the status bar height, and moves the popup; -1 keeps its current width and height.
	 */
	private void updateWindowWH(){
		Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		display.getMetrics(dism);
		windowH = dism.heightPixels;
		windowW = dism.widthPixels;
		setAdInitLocation(popupWindowX, statusBarHeight);
		popupWindow.update(ad_x, ad_y, -1, -1);
	}
	/**
	 * Maps viewLocation to a popup position for a 100 by 150 dp box. Example: width 1080 px,
	 * density 3, RIGHT|TOP (0x21) gives ad_x = 1080 - 300 = 780 and ad_y = y; RIGHT|CENTER with
	 * height 1920 gives ad_y = 960 - 225 = 735. CENTER, LEFT|TOP (0x11) and any unmatched value
	 * keep x and y as given.
	 */
	private void setAdInitLocation(int x , int y){
		float w = windowW;
		float h = windowH;
		float rlW = (100 * dism.density);
		float rlH = (150 * dism.density);		
		if (this.viewLocation == CENTER) {
			this.ad_x = x;
			this.ad_y = y;
		}else if (this.viewLocation == TOP) {
			this.ad_x = (int) (w / 2 - rlW / 2);
			this.ad_y = y;
		}else if (this.viewLocation == (RIGHT | TOP)) {
			this.ad_x = (int) (w - rlW);
			this.ad_y = y;
		}else if (this.viewLocation == (LEFT | CENTER)) {
			this.ad_x = x;
			this.ad_y = (int) (h / 2 - rlH / 2);
		}else if (this.viewLocation == (RIGHT | CENTER)) {
			this.ad_x = (int) (w - rlW);
			this.ad_y = (int) (h / 2 - rlH / 2);
		}else if (this.viewLocation == (LEFT | BOTTOM)) {
			this.ad_x = x;
			this.ad_y = (int) (h - rlH);
		}else if (this.viewLocation == BOTTOM) {
			this.ad_x = (int) (w / 2 - rlW / 2);
			this.ad_y = (int) (h - rlH);
		}else if (this.viewLocation == (RIGHT | BOTTOM)) {
			this.ad_x = (int) (w - rlW);
			this.ad_y = (int) (h - rlH);
		}else{
			this.ad_x = x;
			this.ad_y = y;
		}
	}
	

	/**
	 * Adds a 25 dp close icon aligned to the top-right of the ad view by its id, so the ad view
	 * needs its id set before this call. Tapping it removes the content, dismisses the popup,
	 * stops orientation events and calls onCloseToAdMaglev.
	 */
	private void setClose(RelativeLayout relLay,View adView) {
		LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (25 * dism.density), // width
				(int) (25 * dism.density)); // height
		params.addRule(ALIGN_RIGHT, adView.getId());
		params.addRule(ALIGN_TOP, adView.getId());
		ivCancel = new ImageView(getContext());
		ivCancel.setImageBitmap(AdImage.dialogClose());
		relLay.addView(ivCancel, params);
		
		ivCancel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				removeAllViews();
				popupWindow.dismiss();
				if (orientationEvent != null) {
					orientationEvent.disable();
				}
				if (madMaglevListener != null) {					
					madMaglevListener.onCloseToAdMaglev();	
				}				
			}
		});
	}
	
	/**
	 * TranslateAnimation values here are pixels: the image moves 50 px up over 1000 ms, and a
	 * repeat count of -1 with REVERSE makes it move up and down without end.
	 */
	private void setHandUpDown(ImageView mImage){
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(0F, 0F, 0F, -50F);
		mTranslateAnimation.setDuration(1000);
		mTranslateAnimation.setRepeatCount(-1);
		mTranslateAnimation.setRepeatMode(Animation.REVERSE);
		mImage.setAnimation(mTranslateAnimation);
		mTranslateAnimation.start();
	}

	/**
	 * Lets the popup be dragged and tapped. On move, the new position is the raw screen point
	 * minus the touch-down point inside the view, so the grabbed spot stays under the finger: down
	 * at (40, 60) then raw (500, 900) moves the popup to (460, 840). Positions are clamped to 0 on
	 * the left and to statusBarHeight at the top; positions at or past the screen size are set
	 * back by the view's width or height.
	 */
	private void setAdViewTouch(ViewGroup viewGroup,final boolean isAdView , final View popuView, final boolean isCHTBackUp) {
		dwnX = 0;
		dwnY = 0;
		viewGroup.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (isAdView) {
					switch (event.getAction()) {
					// Falling out of the switch returns false, so the view's own handling still
					// sees the down event and can later report a click.
					case MotionEvent.ACTION_DOWN:
						dwnX = (int) event.getX();
						dwnY = (int) event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						ckisClickCount++;
						int movX = (int) (event.getRawX() - dwnX);
						int movY = (int) (event.getRawY() - dwnY);
						// A move with a zero delta on either axis is not applied and sets
						// ckisClick to false.
						if((movX != 0) && (movY != 0)){
							popupWindowX = movX;
							popupWindowY = movY;
							if (popupWindowX <= 0) {
								popupWindowX = 0;
							}else if ((float)popupWindowX >= windowW) {
								popupWindowX = (int) (windowW - getWidth());
							}
							if (popupWindowY <= statusBarHeight) {
								popupWindowY = statusBarHeight;
							}else if ((float)popupWindowY >= windowH) {
								popupWindowY = (int) (windowH - getHeight());
							}
							popupWindow.update(popupWindowX, popupWindowY, -1, -1);
							ckisClick = true;
						}else{
							ckisClick = false;
						}
						break;
					case MotionEvent.ACTION_UP:
						// Five or fewer move events count as a tap: returning false lets the click
						// listener run. After a longer gesture, true consumes the up event so a
						// drag does not open the ad, and false still lets the click through.
						if (ckisClickCount <= 5) {							
							ckisClickCount = 0;
							return false;
						}
						ckisClickCount = 0;
						return ckisClick;
					// Other actions, such as cancel, are consumed.
					default:
						return true;
					}					
				}
				return false;
			}
		});
		
		// Backup popups always open the fixed site. Real ads open only when bannerUrlType is "2"
		// and bannerUrl is not the text "null"; otherwise a tap does nothing.
		viewGroup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (isCHTBackUp) {
					onClickCHTBackup("https://www.adcompany.example");
					return;
				}
				if (rdo.item.bannerUrlType!=null) {
					if (rdo.item.bannerUrlType.equals("2")) {
						if (!rdo.item.bannerUrl.equals("null")) {
							onClickAd(rdo.item.bannerUrl); 
						}
					}
				}				
			}
		});
	}
	
	/**
	 * Hands each non-empty URL to a new AdManage.feebackURL tagged with the current ad id and
	 * zone; empty URLs are dropped.
	 */
	private void onTrackurl(String trackURL){
		feebackURL feebackURL;
		feebackURL = new feebackURL();
		feebackURL.setAdid(Andid);
		feebackURL.setZoneId(String.valueOf(Zone));
		if((trackURL.length() == 0) || (trackURL.length() < 1)){
		}else{
			feebackURL.execute(trackURL);
		}
	}
	
	/**
	 * Sends the active-view tracker one second after showing, only if the popup is showing when
	 * this runs; Handler() posts to the looper of the calling thread.
	 */
	private void setActiveViewLog(){
            if (popupWindow != null && popupWindow.isShowing()) {
                    new Handler().postDelayed(new Runnable() {
                            public void run() {
                                    setFeebackTrack(6, "");
                            }
                    }, 1000);
            }
	}	
	
	/**
	 * Opens the URI in a viewing activity; a missing handler or any other exception is swallowed
	 * and nothing is reported.
	 */
	private void onClickCHTBackup(String uri){
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.getStackTrace();
		}catch (Exception e){
			e.getStackTrace();
		}			
	}
	
	/**
	 * Opens the banner URL first; the click trackers (types 4 and 5, then the stored third-party
	 * URLs) and onClickToAdMaglev run only after startActivity returns, so a failed launch sends
	 * none of them. A failure instead sends a report through AdManage.sendException: a header with
	 * ad id, rdo.item.p, SDK tag, device model and OS release, using "No Data" for missing values,
	 * then the stack trace, labelled with the exception kind.
	 */
	private void onClickAd(String uri) {
		try {           
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
			setFeebackTrack(4, "");
			setFeebackTrack(5, "");
			setThirdPatryClickTrackUrl();//third party click track url
			if (madMaglevListener != null) {
				madMaglevListener.onClickToAdMaglev();
			}			
		} catch (ActivityNotFoundException e) {
			AdManage manage = new AdManage();
			if (String.valueOf(Zone).length() < 1) {
				Zone = 0;
			}
			if (Andid.length() < 1) {
				Andid = "0";
			}
			String statckTraceFormat = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
			String g_Model = DeviceInfo.getDeviceName();
			String g_OS = Build.VERSION.RELEASE;
			if ((g_Model == null) || (g_Model.length() < 1)) {
				g_Model="No Data";
			}
			if ((g_OS == null) || (g_OS.length() < 1)) {
				g_OS="No Data";
			}
			String fmtStr = String.format(statckTraceFormat,
					Andid,
					rdo.item.p,
					"3.10.0_cht",
					g_Model,
					g_OS);	
			CharArrayWriter charArrayWriter = new CharArrayWriter();
			PrintWriter printWriter = new PrintWriter(charArrayWriter);
			// The stack trace is printed into a CharArrayWriter so it can be sent as text.
			e.printStackTrace(printWriter);
			printWriter.close();
			String report = charArrayWriter.toString();		
			String exceptionString = String.format("%s\n%s", fmtStr,report);
			manage.sendException(String.valueOf(Zone),Andid,exceptionString, "ActivityNotFoundException");
		} catch (Exception e) {
			AdManage manage = new AdManage();
			if (String.valueOf(Zone).length() < 1) {
				Zone = 0;
			}
			if (Andid.length() < 1) {
				Andid = "0";
			}
			String statckTraceFormat = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
			String g_Model = DeviceInfo.getDeviceName();
			String g_OS = Build.VERSION.RELEASE;
			if ((g_Model == null) || (g_Model.length() < 1)) {
				g_Model="No Data";
			}
			if ((g_OS == null) || (g_OS.length() < 1)) {
				g_OS="No Data";
			}
			String fmtStr = String.format(statckTraceFormat,
					Andid,
					rdo.item.p,
					"3.10.0_cht",
					g_Model,
					g_OS);	
			CharArrayWriter charArrayWriter = new CharArrayWriter();
			PrintWriter printWriter = new PrintWriter(charArrayWriter);
			e.printStackTrace(printWriter);
			printWriter.close();
			String report = charArrayWriter.toString();		
			String exceptionString = String.format("%s\n%s", fmtStr,report);
			manage.sendException(String.valueOf(Zone),Andid,exceptionString, "Exception");
		}		
	}
	
	/**
	 * Skips empty entries; the list is the one getThirdPartyClick filled for the current ad.
	 */
	private void setThirdPatryClickTrackUrl(){
		if(clickTrackUrlArray != null){
			for (int i = 0; i < clickTrackUrlArray.size(); i++) {
				if ((clickTrackUrlArray.get(i).length() == 0) || (clickTrackUrlArray.get(i).length() < 1)) {
				} else {
					onTrackurl(clickTrackUrlArray.get(i));
				}
			}			
		}
	}
	/**
	 * Starts the ad request for Zone. On success the callback stores the returned ad id before
	 * setAd, so trackers fired later carry it; on error it sends a non-empty error URL as a type 7
	 * tracker and, with a listener set, shows the backup ad.
	 */
	private void requestAd() {
		AdRequest request = new AdRequest(getContext());
		request.setZoneId(String.valueOf(Zone));
		request.setOnAdManageLoaded(new AdManageListener() {
			@Override
			public void getThirdPartyJsonObj(thirdPartyItem td) {
			}
			@Override
			public void getJsonObj(ResultDO resDO, String s_andID) {				
				Andid = s_andID;
				setAd(resDO);
			}
			@Override
			public void getOnRequestErrorURL(String trackUrl) {				
				if (!"".equals(trackUrl)) {
					setFeebackTrack(7, trackUrl);
				}
				if (madMaglevListener != null) {
					madMaglevListener.onFailToAdMaglev();
					setAdMaglevWithOnFail();
				}				
			}
		});
		request.execute();	
	}
// -------------------------------Image download task--------------------------------//
	public class imgDownloadTask extends AsyncTask<String, Integer, List<Bitmap>> {
		/** imgdownTask error code url */
		String errorURL;
		/** imgdownTask status */
		int statusCode = -1;

		/**
		 * Private, so only AdMaglev creates this task, which it does from setAd.
		 */
		private imgDownloadTask() {
		}

		@Override
		protected void onPreExecute() {
		}
		
		@Override
		protected List<Bitmap> doInBackground(String... urls) {
			// Downloads each URL in order into a list. A null or empty URL records a type 2 error
			// URL and stops the loop, keeping bitmaps already fetched; an exception also records
			// it, sends an exception report and returns the partial list. statusCode holds the
			// response code of the last completed download and stays -1 if none finished.
			int len = urls.length;
			List<Bitmap> result = new ArrayList<Bitmap>();
			HttpURLConnection conn = null;
			for (int i = 0; i < len; i++) {
				try {							
					if(urls[i] !=null){
						if ((urls[i].length() >= 1)) {
							URL imgUrl = new URL(urls[i]);
							conn = (HttpURLConnection) imgUrl.openConnection();
							conn.setDoInput(true);
							conn.connect();
							// decodeStream returns null for data it cannot decode, and that null
							// is still added, so the list size counts downloads, not decoded
							// images.
							result.add(BitmapFactory.decodeStream(conn.getInputStream()));
							statusCode = conn.getResponseCode();
						}else{
							String fmtStr = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}",
									rdo.item.p.replace(":", ","),
									"2");														
							errorURL = fmtStr;
							break;
						}
					}else{
						String fmtStr = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}",
								rdo.item.p.replace(":", ","),
								"2");
						errorURL = fmtStr;
						break;
					}
				} catch (IOException e) {
					String fmtStr = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}",
							rdo.item.p.replace(":", ","),
							"2");								
					errorURL = fmtStr;
					
					AdManage manage = new AdManage();
					if (String.valueOf(Zone).length() < 1) {
						Zone = 0;
					}
					if (Andid.length() < 1) {
						Andid = "0";
					}
					String statckTraceFormat = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
					String g_Model = DeviceInfo.getDeviceName();
					String g_OS = Build.VERSION.RELEASE;
					if ((g_Model == null) || (g_Model.length() < 1)) {
						g_Model="No Data";
					}
					if ((g_OS == null) || (g_OS.length() < 1)) {
						g_OS="No Data";
					}
					String fmtStr_e = String.format(statckTraceFormat,
							Andid,
							rdo.item.p,
							"3.10.0_cht",
							g_Model,
							g_OS);			
					CharArrayWriter charArrayWriter = new CharArrayWriter();
					PrintWriter printWriter = new PrintWriter(charArrayWriter);
					e.printStackTrace(printWriter);
					printWriter.close();
					String report = charArrayWriter.toString();		
					String exceptionString = String.format("%s\n%s", fmtStr_e,report);
					manage.sendException(String.valueOf(Zone),Andid,exceptionString, "IOException");
					return result;
				} catch(Exception e){
					String fmtStr = MessageFormat.format("https://t.adnetwork.example/e?p={0}&errorType={1}",
							rdo.item.p.replace(":", ","),
							"2");														
					errorURL = fmtStr;
					AdManage manage = new AdManage();
					if (String.valueOf(Zone).length() < 1) {
						Zone = 0;
					}
					if (Andid.length() < 1) {
						Andid = "0";
					}
					String statckTraceFormat = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
					String g_Model = DeviceInfo.getDeviceName();
					String g_OS = Build.VERSION.RELEASE;
					if ((g_Model == null) || (g_Model.length() < 1)) {
						g_Model="No Data";
					}
					if ((g_OS == null) || (g_OS.length() < 1)) {
						g_OS="No Data";
					}
					String fmtStr_e = String.format(statckTraceFormat,
							Andid,
							rdo.item.p,
							"3.10.0_cht",
							g_Model,
							g_OS);				
					CharArrayWriter charArrayWriter = new CharArrayWriter();
					PrintWriter printWriter = new PrintWriter(charArrayWriter);
					e.printStackTrace(printWriter);
					printWriter.close();
					String report = charArrayWriter.toString();		
					String exceptionString = String.format("%s\n%s", fmtStr_e,report);
					manage.sendException(String.valueOf(Zone),Andid,exceptionString, "Exception");
					return result;
				} finally {
					// Runs after every attempt, including those that return from a catch block.
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<Bitmap> result) {
			// GIF banners are recognised by ".gif" in the URL in any case; their success depends
			// only on HTTP 200, since show downloads the GIF again and does not read the bitmap
			// list. Other banners succeed when at least one bitmap came back.
			if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
				if (statusCode == HttpURLConnection.HTTP_OK) {
					if (madMaglevListener != null) {
						madMaglevListener.onSuccessToAdMaglev();
					}
				} else { 
					if (madMaglevListener != null) {
						madMaglevListener.onFailToAdMaglev();
						setAdMaglevWithOnFail();
					}
				}				
			}else{
				if ((result == null) || (result.size() < 1)) {
					Log.e(TAG, "result = " + result + "\nresult.size = "
							+ result.size() + "\n");
					if (madMaglevListener != null) {
						madMaglevListener.onFailToAdMaglev();
						setAdMaglevWithOnFail();
					}
				} else {
					// Kept for show, which displays the first bitmap.
					imgBitmapList = result;
					if (madMaglevListener != null) {
						madMaglevListener.onSuccessToAdMaglev();
					}
				}				
			}
		}
	}
	
// ----------------------GifView-----------------------//
	private View buildTypeGifView(final String url) {
		// Downloads the GIF bytes asynchronously and starts the animation once they arrive, so the
		// view is shown empty until then. Id 2 lets setClose align the close button to it.
		final GifImageView gifImageView = new GifImageView(getContext());
		gifImageView.swtow = true;
		GifDataDownloader gifDataDownloader = new GifDataDownloader() {
			@Override
			protected void onPostExecute(final byte[] bytes) {
				gifImageView.setBytes(bytes);
				gifImageView.startAnimation();
			}
		};
		gifDataDownloader.execute(url);
		gifImageView.setId(2);
		gifImageView.setScaleType(ScaleType.FIT_XY);
		return gifImageView;
	}
	
	
	// ----------------------ImageView-----------------------//
	private View buildTypeImageView(Bitmap bitmap) {
		// Id 2 lets setClose align the close button; no scale type is set, so the ImageView
		// default applies.
		ImageView imageView = new ImageView(getContext());		
		imageView.setImageBitmap(bitmap);
		imageView.setId(2);
		return imageView;
	}	
	
	public class DownloadImage extends AsyncTask<String, Void, Bitmap> {
	    ImageView imageView = null;

	    /**
	     * Holds the view to fill once the download finishes.
	     */
	    public DownloadImage(ImageView imageView) {
	        this.imageView = imageView;
	    }

	    @Override
	    protected Bitmap doInBackground(String... URL) {
	        // Only the first URL is used. Any exception returns null, and the finally block closes
	        // the stream on every path.
	        String imageURL = URL[0];
	        Bitmap bitmap = null;
	        InputStream input = null;
	        try {
	            // Download Image from URL
	            input = new java.net.URL(imageURL).openStream();
	            // Decode Bitmap
	            bitmap = BitmapFactory.decodeStream(input);
	        } catch (Exception e) {
	            return null;
	        } finally {
	            if (input != null) {
	                try {
	                    input.close();
	                } catch (IOException e) {
	                }
	            }
	        }
	        return bitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap result) {
	        // Set the bitmap into ImageView
	        if (result == null) {
				// A failed download leaves the image view as it was.
				return;
			}
	        imageView.setImageBitmap(result);
	    }

	}	
	

	/**
	 * Stores the zone and starts the request; the outcome arrives through the listener, so
	 * setOnAdMaglevListener should be called first, or success is never reported and no backup ad
	 * is shown.
	 */
	public void getAdMaglev(int Zone) {
		this.Zone = Zone;
		requestAd();
	}
	
	/** AdMaglev OnLoadingAd Listener */
	public void setOnAdMaglevListener(AdMaglevListener listener) {
		// Also gates the backup ad: every failure path calls setAdMaglevWithOnFail only when this
		// listener is non-null.
		this.madMaglevListener = listener;
	}	

	/** AdMaglev Show ad banner call on (SuccessToAd) */
	public void show() {
		// Does nothing before a response is stored. For non-GIF banners imgBitmapList is set only
		// once the download succeeded, so this must run after onSuccessToAdMaglev.
		if (rdo != null) {
			if (rdo.item.bannerType == 18) {
				View child = null;
				if (rdo.item.bannerImage.toLowerCase().contains(".gif")) {
					child = buildTypeGifView(rdo.item.bannerImage);
				}else{
					child = buildTypeImageView(imgBitmapList.get(0));
				}
				setAdMaglev(child);
			}else{
				Log.e("Adcompany-debug","BannerType is fail NB!");
			}
		}
	}
	
	/** AdMaglevView will promptly release memory   */
	public void releaseAd(){
        // Before the popup content is built, only orientation events are stopped.
        if (rlContent != null) {
                // Same teardown as the close button, except that the listener is not notified.
                removeAllViews();
                if (popupWindow != null) {
                        popupWindow.dismiss();
                }
                if (orientationEvent != null) {
                        orientationEvent.disable();
                }
                Log.d(TAG, outputDebugInfo ? "AdMagle_RELEASEAD" : "");
        } else if (orientationEvent != null) {
                orientationEvent.disable();
        }
	}
	
	/**
	 * Engineer mode debug info is on must to input string "1688adcompany1688"
	 * @param egModeDebugInfo for"1688adcompany1688"
	 * */
	public void setEgModeDebugInfo(String egModeDebugInfo){
		// Only the exact engineer-mode string turns on the warning log in setFeebackTrack; any
		// other value, including null, leaves it off.
		this.egModeDebugInfo = egModeDebugInfo;
	}
		
}
