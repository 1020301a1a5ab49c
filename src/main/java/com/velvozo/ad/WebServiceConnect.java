/*
 * Posts form-encoded parameters to an ad web service on a background thread and hands the outcome
 * to a Handler as a Message. The constructor checks connectivity once. doInBackground then builds
 * a fresh HTTP client with 10-second timeouts and posts to the URL taken from the first
 * WebServiceFuncDO. For ad requests it turns the JSON reply into a ResultDO through parserAd. The
 * raw reply is also kept in a static field shared by all tasks, and onPostExecute delivers the
 * Message to the handler on the UI thread.
 */
package com.velvozo.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServiceConnect extends AsyncTask<WebServiceDO.WebServiceFuncDO, Void, Message> {
	/**
	 * Holds the latest non-null response body, overwritten by every later task and written from
	 * the background thread.
	 */
	public static String jsonValue;				// json 字串

	/**
	 * 取得網路狀態
	 * @return
	 */
	private boolean checkNetworkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing active network (null) counts as offline.
        if (null != networkInfo && networkInfo.isConnected()) {
                return true;
        } else {
                return false;
        }
	}

	/**
	 * Missing string keys become empty strings through optString, and a missing bannerType becomes
	 * 0, which falls to the plain image branch. If the reply has no item object, result.item stays
	 * null, so callers must check it.
	 */
	private WebServiceDO.ResultDO parserAd(String jsonData) {
		WebServiceDO ws = new WebServiceDO();
		// ResultDO and ItemDO are inner classes, so they are created through the enclosing ws
		// instance.
		WebServiceDO.ResultDO	result = ws.new ResultDO();
		JSONObject obj;
		try {
		   obj = new JSONObject(jsonData);
        } catch (JSONException e) {
           e.printStackTrace();
           obj=null;
        }

		result.result = obj.optString("result");
		result.error_msg = obj.optString("error_msg");
		result.p = obj.optString("p");
		JSONObject items = obj.optJSONObject("item");

		if(items == null) {
			Log.d("Adnova", "Json is null");
		}
		else
		{
			result.item = ws.new ItemDO();
			result.item.bannerUrlType = items.optString("bannerUrlType");		// banner URL 連結方式
			result.item.bannerUrl = items.optString("bannerUrl");				// banner URL 位置
			result.item.mediaType = items.optString("mediaType");				// 媒體類型
			result.item.impTarck = items.optString("impTarck");					// 曝光追蹤網址
			result.item.icon = items.optString("icon");							// icon 圖像
			result.item.iconDisplay = items.optString("iconDisplay");			// 是否顯示 icon
			result.item.iconUrl = items.optString("iconUrl");					// icon 網址
			result.item.bannerType = items.optInt("bannerType");				// banner 型態

			// The type picks how bannerContent is read: for 6 and 9 it is a nested object, for 8
			// it is kept as a raw string, and for any other value it is taken as the banner image.
			if(result.item.bannerType == 6)										// Video Banner
			{
				JSONObject bannerContent = items.optJSONObject("bannerContent");
				result.item.bannerImage = bannerContent.optString("background");	// Video Banner 背景
				result.item.videoUrl = bannerContent.optString("video");			// Video Banner 影片
				result.item.leftImage = bannerContent.optString("lBtnImg");		// Video Banner 左邊按鈕圖
				result.item.rightImage = bannerContent.optString("rBtnImg");		// Video Banner 右邊按鈕圖
				result.item.leftUrl = bannerContent.optString("lBtnUrl");			// Video Banner 左邊按鈕網址
				result.item.rightUrl = bannerContent.optString("rBtnUrl");		// Video Banner 右邊按鈕網址
				result.item.topUrl = bannerContent.optString("topUrl");			// Video Banner 整個 banner 的網址
				result.item.vTrack = bannerContent.optString("vTrack");			// Video Banner 影片觀看比率
				// For video banners the item-level bannerUrl read above is replaced; for example,
				// topUrl "t" makes bannerUrl "t" whatever it held before.
				result.item.bannerUrl = result.item.topUrl;						// 設定 banner 連結網址
			}
            else if(result.item.bannerType == 8) // FB Banner
            {
                // 設定 FB Banner 內容
                result.item.bannerFBContent = items.optString("bannerContent");
            }
			else if(result.item.bannerType == 9)  // GoogleNative Banner
			{
				JSONObject bannerContent = items.optJSONObject("bannerContent");
				result.item.tilte = bannerContent.optString("title");				// 廣告標題
				result.item.body = bannerContent.optString("content");			// 廣告內容
				result.item.advertiser = bannerContent.optString("advertiser");		// 廣告商
				result.item.buttonText = bannerContent.optString("button_text");		// 廣告按鈕文字
				result.item.imagURL = bannerContent.optString("image");			// 下載圖像位置
			}
			else
				result.item.bannerImage = items.optString("bannerContent");	// 設定 Banner 背景圖
    		// Only the line above belongs to the final else, so these tracking fields are read for
    		// every banner type.
    		result.item.hasTrack = items.optString("hasTrack");					// 是否使用第三方動作收取
    		result.item.trackUrl = items.optString("trackUrl");					// 使用第三方網址
            // hasAction is fixed to "0" rather than read from the reply.
            result.item.hasAction = "0";                      //是否使用第三方監測網址
    		// Reads key "P" inside the item, separate from the top-level "p" stored in result.p.
    		result.item.p = items.optString("P");								// 取得加密過程 P token
    	}

		return result;
	}

	private Context context;
	private Handler handler;

	private String	JSON_RETURN_DATA = "JSON's Data";
	/**
	 * Stays false with the no-argument constructor, so such a task never touches the network.
	 */
	private boolean	isConnect = false;

	public WebServiceConnect(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// Connectivity is checked once here, not when the task later runs.
		isConnect = checkNetworkStatus();
	}

	public WebServiceConnect() {}

	@Override
	public Message doInBackground(WebServiceDO.WebServiceFuncDO... params) {

		// Starts with what 0 and a null obj; only a successful ad or feedback parse sets what to
		// 1.
		Message message = new Message();
		try {
			String responseString = null;

			// Offline tasks skip straight to returning the empty Message.
			if(isConnect) {
				HttpClient httpClient = null;
				try {

					// URL and function name are joined with no separator, and only the first
					// params element is used.
					HttpPost request = new HttpPost(params[0].WebServiceUrl + params[0].FuncName);
		    			request.setEntity(new UrlEncodedFormEntity(params[0].lstParams,"UTF-8"));

					// Signals what 1 to the handler from the background thread before the request
					// is sent.
					if(handler != null)
						handler.sendEmptyMessage(1);

					HttpParams httpParameters = new BasicHttpParams();
				    // Connect and read timeouts are both 10 000 ms, so a server that sends nothing
				    // fails the call after about 10 seconds.
				    int timeoutConnection = 10000;
				    HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

				    int timeoutSocket = 10000;
				    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

					httpClient = new DefaultHttpClient(httpParameters);
					BasicHttpResponse response = (BasicHttpResponse) httpClient.execute(request);
					StatusLine status = response.getStatusLine();
					int code = status.getStatusCode();
					HttpEntity httpEntity = response.getEntity();
					responseString = EntityUtils.toString(httpEntity);
				}
				catch(Exception e) {
					e.printStackTrace();
					// Any network or read failure falls through as a null response, leaving the
					// Message empty.
					responseString=null;
				}
				finally {
					// A new client is built per call, so its connection manager is shut down each
					// time, on success or failure.
					if(httpClient != null)
						httpClient.getConnectionManager().shutdown();
				}
			}

			if(responseString != null) {
				jsonValue = responseString;
				// ParserAppTrack matches neither branch, so it still stores jsonValue but returns
				// what 0.
				if (params[0].ParserType == WebServiceDO.ParserType.ParserAd) {
					message.what = 1;
					message.obj = parserAd(responseString);
				}
				else if (params[0].ParserType == WebServiceDO.ParserType.ParserFeeBack)
				{
					message.what = 1;
					message.obj = responseString;
				}
			}
		} catch( Exception e ) {
			Log.d( "Adnova AD", String.valueOf(e.getMessage()) );
			// An unexpected failure makes the task return a new Message with what 0.
			message = new Message();
		}
		return message;
	}

	@Override
	public void onPostExecute(Message result) {
		super.onPostExecute(result);
		// dispatchMessage runs the handler's callback immediately on this thread instead of
		// queueing the Message.
		if(handler != null)
			handler.dispatchMessage(result);
	}
}
