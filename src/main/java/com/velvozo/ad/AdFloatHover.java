/*
 * Shows a floating HTML ad for a zone and sends the tracking requests tied to it. getAd stores the
 * zone id and starts an async request. The callback sets Andid and hands the response to setAd,
 * which stores rdo and tells the listener whether it succeeded. show reads rdo, so a response must
 * reach setAd first. show builds the WebView, and setBannerAd places it with a close button, links
 * it to the host's scroll view and fires the impression-side tracking; clicks go through
 * onClickAd, which opens the browser and fires click tracking, including third-party click URLs
 * stored in clickTrackUrlArray.
 */
package com.velvozo.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.velvozo.ad.Listener.AdFloatHoverListener;
import com.velvozo.ad.Listener.AdManageListener;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;

public class AdFloatHover extends RelativeLayout {
	// sdk參數
	private int bannerLayoutWidth, bannerLayoutHeight,actionBarHeight; //screen height & width
	/**
	 * Starts as "0" and is replaced by the value from the ad response callback; every tracking
	 * request carries it through onTrackurl.
	 */
	private String Andid = "0";
	/**
	 * Latest ad response, stored by setAd and read by show, the click path and every tracking
	 * builder.
	 */
	private WebServiceDO.ResultDO rdo;
	private int BannerId;
	//-----------------------------
	private AdFloatHoverListener mfloatHoverListener;
	public boolean outputDebugInfo;					//Log show
	/**
	 * Running state for getListScrollY: the accumulated height of rows scrolled above, the last
	 * measured top-row height and the last seen first visible position.
	 */
	private int tempresult,tempViewH,tempfirstVisiblePosition;
	/**
	 * Appended after a "/" to the WebView's default user agent string.
	 */
	private final String webUserAgentCF = "AdVendor SDK Dev";
	/**
	 * Third-party click URLs from the third-party response; they are cleared on each requestAd and
	 * sent again on every click.
	 */
	private	ArrayList<String> clickTrackUrlArray = new ArrayList<>();
	public AdFloatHover(Context context) {
		super(context);
	}

	public AdFloatHover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdFloatHover(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The result is not returned; it arrives later through the listener set by
	 * setOnAdFloatHoverListener.
	 */
	public void getAd(int bannerId) {
		BannerId=bannerId;
		requestAd();
	}
	
	/**
	 * Removing the children triggers onViewRemoved, which unhooks the scroll listener and destroys
	 * the WebView.
	 */
	public void releaseAd() {
		removeAllViews();
	}
	
	public void setOnAdFloatHoverListener(AdFloatHoverListener listener) {
		mfloatHoverListener = listener;
	}

	/**
	 * Only bannerType 3 builds a view; for any other type mainView stays null and setBannerAd does
	 * nothing.
	 */
	public void show() {
		View mainView= null;
			if ( rdo.item.bannerType==3) {				// 3 show HTML
				mainView= buildTypeWebView(rdo.item);
			}
		setBannerAd(mainView);
	}


	private View buildTypeWebView(final WebServiceDO.ItemDO Item) {
		WebView adView = new WebView(getContext());

		// Id 1 is the anchor that setCloseButton's ALIGN_RIGHT and ALIGN_TOP rules use to put the
		// close button in the ad's top-right corner.
		adView.setId(1);
		adView.setBackgroundColor(0x00000000);				//background color transparent
		adView.setVerticalScrollBarEnabled(false);			//close webview vertical scrollbar
		adView.setHorizontalScrollBarEnabled(false);		//close webview horizontal scrollbar

		adView.getSettings().setJavaScriptEnabled(true);
		adView.getSettings().setDomStorageEnabled(true);	//打開localstorage标签
		//调整手势功能
		adView.getSettings().setDisplayZoomControls(false);	//不顯示縮放控制按鈕
		adView.clearCache(true);
		// Remote debugging of the WebView is switched on only when the host app is a debuggable
		// build.
		if ((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		adView.getSettings().setUseWideViewPort(true);		//调整到适合webview的大小
		adView.getSettings().setLoadWithOverviewMode(true);	//content縮放至屏幕的大小

		adView.getSettings().setUserAgentString(adView.getSettings().getUserAgentString()+"/"+webUserAgentCF); //UserAgent
		String newHeadString = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" />"+
				"  <style> body{ padding: 0; margin: 0; }  </style>"+"</head><body>";
		// bannerImage goes inside a script element, so it runs as script in a minimal page with
		// zero padding and margin.
		adView.loadData(newHeadString+"<script>"+ Item.bannerImage+"</script>" +"</body></html>", "text/html;charset=utf-8", "UTF-8");
		adView.setWebViewClient(new WebViewClient() {
			// Returning true stops the WebView from loading any navigation itself; if clickMarco
			// is "0" the clicked URL is opened, otherwise the item's bannerUrl.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if ( Item.bannerType == 3) {
					if ( rdo.item.clickMarco.equals("0")) {
						onClickAd(url);
					} else {
						onClickAd( Item.bannerUrl);
					}
				}
				return true;
			}
		});

		return adView;
	}

	/**
	 * Starts from the framework's config_showNavigationBar resource, then reads a system property
	 * by reflection: "1" forces false, "0" forces true, and any other value or a reflection
	 * failure keeps the resource answer.
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}

	/** DMP回傳 **/
	private void velvozoDMP_URL(int type) {
		
		DeviceInfo di = new DeviceInfo();
		String DMP_SR = "&DMP_TYPE=APP";
		// Colons in p become commas before it goes into the query string.
		String info = "&p=" + rdo.item.p.replace(":", ",");
		String appid = "&adid=" + Andid;
		String strGL = "&gl=";
		String strOS = "&os=Android";
		String strAppID = "&" + di.getConnectionPara(getContext()).appID;
		String strSDK = "&sdk="+"3.10.0_cht";
		String strModel = "&brand="+android.os.Build.BRAND;
		String strVer = "&release="+android.os.Build.VERSION.RELEASE;
		String strTCN = "&";
		String strNetType= "&nt="+di.getNetWork(this.getContext());			//網路連線類型

		// Location is used only if lat and lng are both non-null and at least five characters
		// long; substring(4) then drops their first four characters, so a nine-character value
		// sends its last five.
		if (di.getConnectionPara(getContext()).lat == null || di.getConnectionPara(getContext()).lng == null || (di.getConnectionPara(getContext()).lat).length() < 5 || (di.getConnectionPara(getContext()).lng).length() < 5) {
            strGL += "0,0";
        } else {
            strGL += di.getConnectionPara(getContext()).lat.substring(4) + "," + di.getConnectionPara(getContext()).lng.substring(4);
        }

		strTCN += di.getConnectionPara(getContext()).strTcn;
		// The eleven pieces are joined in order; strAppID and strTCN are "&" followed by
		// connection parameters taken as they are.
		String strComposition = String.format("%s%s%s%s%s%s%s%s%s%s%s", DMP_SR, info, appid, strGL, strOS, strAppID, strSDK, strModel, strVer, strNetType, strTCN);
        
		// Type 1 sends to the impression endpoint, any other value to the click endpoint.
		if (type == 1) {
			this.onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=imp" + strComposition);

		} else {
			this.onTrackurl("https://cft.adserver.example/dmp/sdk?track_type=click" + strComposition);
		}
	}

	/** 捲動第三外掛 **/

	public void setScrollview(View Scrollview) {
		// Must be called before show, because setScrollviewMove reads these fields when the ad is
		// placed; any other kind of view clears both.
		if (Scrollview instanceof ScrollView) {
			userScrollview = (ScrollView) Scrollview;
		} else if (Scrollview instanceof ListView) {
			userListview = (ListView) Scrollview;
		} else {
			userListview = null;
			userScrollview = null;
		}
	}
	ScrollView userScrollview;
	ListView  userListview;
	

	
	/**
	 * Estimates a ListView's pixel offset, which the list does not report directly. The estimate
	 * is the accumulated height of rows that left the top, minus the top of the first child.
	 * Example: rows 100 high; at position 0 with top -60 it remembers height 100 and returns 60.
	 * When position 1 becomes first with top -20, it adds 100 and returns 120. Moving back up
	 * subtracts the new top row's height.
	 */
	final int getListScrollY (ListView listView) {
		if (listView.getChildAt(0) == null) {
            return 0;
        }
		int tempfirstVisible = listView.getFirstVisiblePosition();                // 获取第一个显示的项目的索引值
		int scrollY = listView.getChildAt(0).getTop();

		if (tempfirstVisible > tempfirstVisiblePosition) {
			// 可以肯定，可视项作为前一项正处于隐藏中的过程
			// height=0 && temp += 前一项的高度
			// 后一项比前一项的firstvisible大，
			// 前一项的tempheight就可以得到一个前一项的viewheight
			tempfirstVisiblePosition = tempfirstVisible;
			tempresult += tempViewH;
		} else if (tempfirstVisible < tempfirstVisiblePosition) {
			tempfirstVisiblePosition = tempfirstVisible;
			tempresult -= listView.getChildAt(0).getHeight();
		} else {
			tempViewH = listView.getChildAt(0).getHeight();        // 得到可视项
		}
		return -scrollY + tempresult;
	}

	/** 撥放外掛Action **/
	private void onClickAd(String urlClick) {
		// Doubles as the fallback device name before it is reused for the OS version.
		String strException="No Data";
		String strVersionCode="No Data";
		String strExepion="";
		try {
			/* 點擊Action */
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlClick));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing component and selector leaves the choice of handler to the system, by
			// action, category and URL.
			intent.setComponent(null);
			intent.setSelector(null);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);		// 呼叫外部browser必須設置
			getContext().startActivity(intent);
			// Tracking runs only after startActivity returns; if it throws, a catch sends an
			// exception report instead and neither tracking nor the listener runs.
			this.setFeebackTrack(3,"");							// 點擊追蹤
			this.velvozoDMP_URL(2);						    // 點擊bi追蹤
            this.setThirdPatryClickTrackUrl();                  // 三方點擊

			/* 通知點擊 */
			if (mfloatHoverListener != null) mfloatHoverListener.onClickToAAdFloatHover();
		}
		catch (ActivityNotFoundException e) {
			AdManage adGo = new AdManage();
			if (String.valueOf(BannerId).length()<1) {
				BannerId=0;				//empty BannerID, set 0.
			}

			if (Andid.length()<1) {
				Andid="0";				//empty ADID, set 0.
			}

			//抓設備型號
			strVersionCode= DeviceInfo.getDeviceName();
			if (strVersionCode== null ||  (strVersionCode).length()<1) {
				strVersionCode= strException;	//no device name, set No Data.
			}

			//OS版本
			strException=android.os.Build.VERSION.RELEASE;
			if (strException== null ||  (strException).length()<1) {
				strException= "No Data";		//no OS version, set No Data.
			}

			// Report body: ADID, p, SDK version, device name, OS version, a separator line, then
			// the stack trace.
			String strFmtExp = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
			strFmtExp = String.format(strFmtExp, Andid, rdo.item.p , "3.10.0_cht", strVersionCode, strException);
			Writer mWriter = new CharArrayWriter();
			PrintWriter mPrinter = new PrintWriter(mWriter);
			e.printStackTrace(mPrinter);
			mPrinter.close();
			strFmtExp += "\n" + mWriter.toString();

			strExepion=String.valueOf(BannerId);
			adGo.sendException(strExepion,Andid,strFmtExp,"ActivityNotFoundException");
		}
		catch (Exception e) {
			AdManage adGo = new AdManage();
			if (String.valueOf(BannerId).length()<1) {
				BannerId=0;				//empty BannerID, set 0.
			}

			if (Andid.length()<1) {
				Andid="0";				//empty ADID, set 0.
			}

			//抓設備型號
			strVersionCode= DeviceInfo.getDeviceName();
			if (strVersionCode== null ||  (strVersionCode).length()<1) {
				strVersionCode= strException;	//no device name, set No Data.
			}

			//OS版本
			strException=android.os.Build.VERSION.RELEASE;
			if (strException== null ||  (strException).length()<1) {
				strException= "No Data";		//no OS version, set No Data.
			}

			String strFmtExp = "ADID=%s\nP=%s\nSDK=%s\nDevice=%s\nOS=%s\n<-------------------->\n";
			strFmtExp = String.format(strFmtExp, Andid, rdo.item.p , "3.10.0_cht", strVersionCode, strException);
			Writer mWriter = new CharArrayWriter();
			PrintWriter mPrinter = new PrintWriter(mWriter);
			e.printStackTrace(mPrinter);
			mPrinter.close();
			strFmtExp += "\n" + mWriter.toString();

			strExepion=String.valueOf(BannerId);
			adGo.sendException(strExepion,Andid,strFmtExp,"Exception");
		}
	}

	/**
	 * Each call starts a new feebackURL task tagged with Andid and the zone id; empty URLs are not
	 * sent.
	 */
	private void onTrackurl(String url) {
		AdManage.feebackURL Click = new AdManage.feebackURL();
		Click.setAdid(Andid);
		Click.setZoneId(String.valueOf(BannerId));
		if ((url).length() != 0 && (url).length() >= 1) {
			Click.execute(url);
		}
	}

	/**
	 * Clears old ad views and stored third-party click URLs before a new request, so values from
	 * the previous ad are not reused.
	 */
	private void requestAd() {
		removeAllViews();
		clickTrackUrlArray.clear();
		AdManage.AdRequest adRequestObj = new AdManage.AdRequest(getContext());	   // 建物件
        /* 設定zondid */
		adRequestObj.setZoneId(String.valueOf(BannerId));

		//回傳值
		adRequestObj.setOnAdManageLoaded(new AdManageListener() {
			public void getJsonObj(WebServiceDO.ResultDO rdo, String rdAndid) {
				// Andid is set before setAd, so a listener that calls show from the success
				// callback already sees the new id.
				Andid = rdAndid;
				setAd(rdo);
			}

			public void getOnRequestErrorURL(String ErrorURL) {	 //取得adRequest的error tack(type 5)
				// A non-empty error URL is sent as type 5 with zone and device parameters added;
				// the failure callback runs either way.
				if (!"".equals(ErrorURL)) {
					setFeebackTrack(5, ErrorURL);
				}
				if (mfloatHoverListener != null) {
					mfloatHoverListener.onFailToAdFloatHover();
				}
			}

			@Override
			public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem thirdPartyitem) {
			}
		});
		adRequestObj.execute();	   // 發送adRequest
	}
	
	
	/**
	 * Visibility is tested once, when the ad is placed; if it is visible and shown, the type 4
	 * active-view track is sent one second later without a second test.
	 */
	private void setActiveViewLog() {
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {
		    public void run() {
		    	showLog("ActiveView sent");
				setFeebackTrack(4,"");
			}
		};
		
		/* 停留計算 */
		if ((this.getVisibility()== VISIBLE) && (this.isShown()) == true) {
			handler.postDelayed(runnable, 1000);
		} else {
			handler.removeCallbacks(runnable);
		}

	}
	
	/**
	 * Success is reported only when result is not "0" and bannerType is 3. A null response, a "0"
	 * result or another type reports failure; rdo is stored even when the result is "0".
	 */
	private void setAd(WebServiceDO.ResultDO rdo)  {
		if (rdo != null)  {
			if (outputDebugInfo) {
				showLog("requestAd result >>> "+ AdManage.AdRequest.jsonValue);
			}
			this.rdo =  rdo;
			if ("0".equals(rdo.result))  {
				showLog("setAd_rdo.result is zero,because is no Ad resource!");
				if (mfloatHoverListener != null) {
					mfloatHoverListener.onFailToAdFloatHover();
				}
			} else if (this.rdo.item.bannerType==3) {
				if (mfloatHoverListener != null) {
					mfloatHoverListener.onSuccessToAdFloatHover();
				}
			} else {
                if (mfloatHoverListener != null) {
                    mfloatHoverListener.onFailToAdFloatHover();
                }
			}
		} else {
			if (mfloatHoverListener != null) {
				mfloatHoverListener.onFailToAdFloatHover();
			}
		}
	}
	
	private void setBannerAd(View adResource) {
		if (adResource != null) {
			//	抓螢幕高度及長度
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			actionBarHeight = 0;
			// The bar height is added only when the dimension resource exists and
			// checkDeviceHasNavigationBar says the bar is present.
			int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			if (id > 0) {
				if (checkDeviceHasNavigationBar(this.getContext())){
					actionBarHeight = getResources().getDimensionPixelSize(id);
				}
			}

			bannerLayoutWidth = metrics.widthPixels ;
			// Example: 1920 px screen plus a 144 px bar gives 2064 * 0.3 = 619.2, cut to 619.
			bannerLayoutHeight = (int)(((metrics.heightPixels + actionBarHeight)) * 0.3);
			
			LayoutParams adLp = new LayoutParams(bannerLayoutWidth , bannerLayoutHeight);

			// The ad is added before the close button, so the button draws above it; bringToFront
			// raises this layout above its siblings.
			addView(adResource,adLp);
			this.bringToFront();

			setCloseButton(adResource);

			// The cast holds because show builds only WebViews.
			setScrollviewMove((WebView) adResource);

			// impTarck is the base URL, and type 1 appends "&d=2".
			setFeebackTrack(1, rdo.item.impTarck) ;		//曝光追蹤

			setFeebackTrack(2, "") ;					//DMPBI

			velvozoDMP_URL(1);						//為DMP專用

			setFeebackTrack(6, "") ;					//ssp追蹤

			setActiveViewLog();					//停留時間

			setThirdPartyTrackUrl();			//第三方imp追蹤
		}
	}

	private void setCloseButton(final View adResource) {
		
		// The close button is a square 10% of the banner width, e.g. 108 px on a 1080 px screen.
		LayoutParams ImageparamsClose = new LayoutParams((int)(bannerLayoutWidth *0.1), (int)(bannerLayoutWidth *0.1));
		ImageparamsClose.addRule(RelativeLayout.ALIGN_RIGHT,adResource.getId());	// 根據adresource
		ImageparamsClose.addRule(RelativeLayout.ALIGN_TOP,adResource.getId());
		
		ImageView closeButton = new ImageView(getContext());
		loadBitmapFromSrc(closeButton, AdImage.dialogClose());
		addView(closeButton,ImageparamsClose);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing removes the WebView too, so onViewRemoved also destroys it and detaches
				// the scroll listener.
				removeAllViews();
				if (mfloatHoverListener != null) {
					mfloatHoverListener.onCloseToAdFloatHover();
				}
			}
		});
	}

	private void loadBitmapFromSrc(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (child instanceof WebView) {
			if (userScrollview != null) {
				userScrollview.setOnScrollChangeListener(null);
			} else if (userListview != null) {
				userListview.setOnScrollListener(null);
			}
			((WebView) child).destroy();
		}
	}
	
	/**
	 * Type picks the URL: 1 impression (given URL + "&d=2"), 2 view receiver, 3 click receiver, 4
	 * active view, 5 error (given URL + zone and device parameters), 6 SSP. Any other type sends
	 * track_url unchanged.
	 */
	private void setFeebackTrack(int Type_id, String track_url) {
		String feedbackURL = track_url;
		
		DeviceInfo di = new DeviceInfo();
		String strOS=android.os.Build.VERSION.RELEASE;
		String strModel=android.os.Build.BRAND;
		try {
		if (Type_id == 1) {			//type=1曝光追蹤
			feedbackURL= feedbackURL + "&d=2";
			
		} else if (Type_id == 2) {	//type=2BI-dmp
			String clickreceiver = 
		            	"https://dmp.analytics.example/dmpreceiver/viewreceiver" +
		            			"?DMP_SR=advendor" +
		            			"&DMP_TYPE=APP" +
		            			"&info={0}" +
		            			"&appid={1}" +
		            			"&gl={2}" +
		            			"&os=Android"+
		            			"&brand={3}" +
		            			"&release={4}" +
		            			"&nt={5}" +
		            			"&tcn={6}";
		            // MessageFormat fills {0}..{6}; gl is always "0,0" here, unlike the
		            // location-based value in velvozoDMP_URL.
		            feedbackURL = MessageFormat.format(clickreceiver,
		            rdo.item.p.replace(":", ","),
		            		Andid,
		            		"0,0",
		            		strModel,
		            		strOS,
		            		di.getNetWork(this.getContext()),
		            		di.getConnectionPara(getContext()).strTcn);
		} else if (Type_id == 3) {	//type=3BI-dmp
			String clickreceiver = 
	            	"https://dmp.analytics.example/dmpreceiver/clickreceiver" +
	            			"?DMP_SR=advendor" +
	            			"&DMP_TYPE=APP" +
	            			"&info={0}" +
	            			"&appid={1}" +
	            			"&gl={2}" +
	            			"&os=Android"+
	            			"&brand={3}" +
	            			"&release={4}" +
	            			"&nt={5}" +
	            			"&tcn={6}";
	            feedbackURL = MessageFormat.format(clickreceiver,
	            rdo.item.p.replace(":", ","),
	            		Andid,
	            		"0,0",
	            		strModel,
	            		strOS,
	            		di.getNetWork(this.getContext()),
	            		di.getConnectionPara(getContext()).strTcn);
            
		} else if (Type_id == 4) {
			//type=4Active View
			String ActiveViewURL =
					"https://ad.adserver.example/adserver/av" +
							"?p={0}" +
							"&type=1";
	            feedbackURL = MessageFormat.format(ActiveViewURL, rdo.item.p);
			
		}  else if (Type_id == 5) {	//type=5request error
			feedbackURL= feedbackURL + "&z=" + BannerId +
										"&anid=" + Andid +
										"&" + di.getConnectionPara(getContext()).appID +
										"&sdk=3.10.0_cht" +
										"&" + di.getConnectionPara(getContext()).osVer;
			
		} else if  (Type_id == 6)	{ //發送ssp追蹤
			String ActiveViewURL =
					"https://{0}.t.ssp.telecom.example/dot" +
					"?bd={1}"+
					"&t={2}";
			// The host label comes from AdManage.setCHTHashid36 applied to Andid.
			feedbackURL = MessageFormat.format(ActiveViewURL, AdManage.setCHTHashid36(Andid), Andid, "953616");

		}
		/* send track */
			onTrackurl(feedbackURL);
		} catch (NullPointerException e) {
            String errorUrl = "https://t.adserver.example/e?p={0}&errorType={1}";
            errorUrl = MessageFormat.format(errorUrl,"0", "7");
            errorUrl = errorUrl + "&lineNum=2&exception=NullPointerException";
		    setFeebackTrack(5,errorUrl) ;
        }

		/* debug show */
		showLog("FeebackTrack_Type(" + Type_id + ")");
	}

	/**
	 * Mirrors host scrolling into the ad: the WebView content scrolls to the ScrollView's offset,
	 * or to the ListView estimate from getListScrollY. Setting these listeners replaces any the
	 * host had set.
	 */
	private void  setScrollviewMove(final WebView adView) {

		if (userScrollview != null) {
			userScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					adView.scrollTo(0, userScrollview.getScrollY());
				}
			});
		} else if (userListview != null) {
			userListview.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					adView.scrollTo(0, getListScrollY(userListview));
				}
			});
		} else {
			showLog("Can't use setScrollview function.");
		}
	   }

	/**
	 * The third-party request is sent only when thirdPartyTrack is "1" and the URL is non-empty.
	 * Its response fires the impression URLs at once and stores the click URLs for later clicks.
	 */
	private void  setThirdPartyTrackUrl() {
		AdManage.AdRequest adRequestObj = new AdManage.AdRequest(getContext());	   // 建物件
        /* 設定zondid */
		adRequestObj.setZoneId(String.valueOf(BannerId));
        /* 設定PARAM=P */
		adRequestObj.setValue_p(rdo.item.p);

		//回傳值
		adRequestObj.setOnAdManageLoaded(new AdManageListener() {
			public void getJsonObj(WebServiceDO.ResultDO rdo, String Andid) {
			}

			public void getOnRequestErrorURL(String ErrorURL) {
			}

			@Override
			public void getThirdPartyJsonObj(WebServiceDO.thirdPartyItem thirdPartyitem) {
				if (thirdPartyitem != null) {
					getThirdPartyImp(thirdPartyitem);
					getThirdPartyClick(thirdPartyitem);
				}
			}
		});

		/* 判斷是否需要發第三方連結 */
		if (rdo.item.thirdPartyTrack.equals("1")) {
			String url = rdo.item.thirdPartyTrackUrl;
			if (((url).length() != 0) && ((url).length() >= 1) ) {
				adRequestObj.webserviceConnect(url, 2);
			}
		}
    }

    /**
     * A URL containing the checked measurement domain is kept only when the text before that
     * domain is one of the two accepted https prefixes, and then gets device parameters appended;
     * with any other prefix it is dropped. URLs without that domain are sent unchanged.
     */
    private void getThirdPartyImp(WebServiceDO.thirdPartyItem Item) {
        if (Item != null) {
            if (Item.getImp() != null && Item.getImp().size() >= 1 ) {
                for (int impCount = 0; impCount < Item.getImp().size(); impCount++) {
                    if ((Item.getImp().get(impCount)).length() != 0 && (Item.getImp().get(impCount)).length() >= 1) {
						String impURL = Item.getImp().get(impCount);
						int HttpIndex = impURL.indexOf(".imrworldwide.com");
						if (HttpIndex != -1) {
							String  HttpsString = impURL.substring(0,HttpIndex);
							if (HttpsString.equals("https://secure-cert")) {
								impURL = impURL + nielsenParameter();
							} else if (HttpsString.equals("https://secure-gl")) {
								impURL = impURL + nielsenParameter();
							} else {
								impURL = "";
							}
						}
						if (impURL.length() != 0 && impURL.length() >= 1) {
							this.onTrackurl(impURL);
						}

					}
			     }
		    }
        }
	}

	/**
	 * Builds device parameters in fixed order: c7 OS group, c8 TAB or PHN, c9 device id, c10
	 * platform, c12 app version, c14 OS release, uoo, then r. The device id is Andid with uoo=0
	 * when Andid is non-null, otherwise android_id with uoo=1.
	 */
	private String nielsenParameter() {
		String nielsenParameterStr = "";
		String  strOSgrp = "&c7="+"osgrp,ANDROID";
		String  strDevicegrp = "&c8="+"devgrp,";
		String  strDevID = "&c9="+"devid,";
		String  strMBL = "&c10="+"plt,MBL";
		String  strVersion = "&c12="+"apv,3.10.0_cht";
		String  strOSver = "&c14="+"osver,"+android.os.Build.VERSION.RELEASE;
		String  strUoo = "&uoo=";
        if (AdManage.isTabletDevice(getContext())) {
            strDevicegrp =strDevicegrp + "TAB";
        } else {
			strDevicegrp =strDevicegrp + "PHN";
		}

		String strPTDid = android.provider.Settings.Secure.getString(getContext().getContentResolver(), "android_id");
		if (Andid == null)	{
			strDevID = strDevID +strPTDid;
			strUoo = strUoo + "1";
		} else {
            strDevID = strDevID + Andid;
			strUoo = strUoo + "0";
        }

		// Whole seconds since the epoch, e.g. 12345678 ms gives 12345.
		Long tsLong = System.currentTimeMillis()/1000;
		String strMLHur = "&r=" +tsLong.toString();
		nielsenParameterStr = String.format("%s%s%s%s%s%s%s%s", strOSgrp, strDevicegrp, strDevID, strMBL,
				strVersion, strOSver, strUoo, strMLHur);
		return nielsenParameterStr;
	}

	/**
	 * Appends every non-empty click URL; duplicates are kept.
	 */
	private void getThirdPartyClick(WebServiceDO.thirdPartyItem Item) {
		if (Item != null) {
			if (Item.getClick() != null && Item.getClick().size() >= 1) {
				for (int i = 0; i < Item.getClick().size(); i++) {
					if (Item.getClick().get(i).length() != 0 && Item.getClick().get(i).length() >= 1) {
						String clickUrl = Item.getClick().get(i);
						clickTrackUrlArray.add(clickUrl);
					}
				}
			}
		}
	}

	/**
	 * Every successful click sends all stored URLs again, so repeated clicks repeat the tracks.
	 */
	private void setThirdPatryClickTrackUrl() {
		if (clickTrackUrlArray != null || clickTrackUrlArray.size() > 0) {
			for (int i = 0; i < clickTrackUrlArray.size(); i++) {
				if (clickTrackUrlArray.get(i).length() != 0 && clickTrackUrlArray.get(i).length() >= 1) {
					this.onTrackurl(clickTrackUrlArray.get(i));
				}
			}
		}
	}
	/** DEBUG **/
	private void showLog(String msg) {
		// Logs only when the public outputDebugInfo field is set by the host.
		if (outputDebugInfo) {
			Log.d("AdVendor-Log", "******* AdFloatHover-Debug ****** >>> " + msg);
		}
	}
}
