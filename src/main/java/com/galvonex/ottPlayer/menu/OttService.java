/*
 * Builds and sends requests to the OTT backend's account, playback-history, message, ticket,
 * coupon, profile and device endpoints, and turns their JSON replies into model objects. Each
 * request method fills an insertion-ordered LinkedHashMap with a "version", usually a session id,
 * call-specific fields and a "chsm" value. That value is the MD5 of selected parameter values
 * joined with a fixed per-endpoint suffix. Most methods return a Flowable from RxHelper.post that
 * moves to the Android main thread and parses the body with Gson, throwing ResponseException when
 * the reply is empty or its code is not "1". The device-list methods instead hand the raw body to
 * an HttpClient callback. The static handler fields and AccountManager's stored login hold state
 * shared across calls: refreshDeviceSession reads the stored login and writes the new session id
 * back.
 */
package com.galvonex.ottPlayer.menu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.galvonex.ottPlayer.menu.exception.ResponseException;
import com.galvonex.ottPlayer.menu.model.AllDisplayProduct;
import com.galvonex.ottPlayer.menu.model.DeleteMyPlayingRecord;
import com.galvonex.ottPlayer.menu.model.Login;
import com.galvonex.ottPlayer.menu.model.LoginRecord;
import com.galvonex.ottPlayer.menu.model.Message;
import com.galvonex.ottPlayer.menu.model.NewPlayingRecordCategory;
import com.galvonex.ottPlayer.menu.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.menu.model.RedeemInfo;
import com.galvonex.ottPlayer.menu.model.UserProfile;
import com.galvonex.ottPlayer.menu.model.WrapTicketDetail;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Encoding;
import com.galvonex.ottPlayer.menu.util.HttpClient;
import com.galvonex.ottPlayer.menu.util.OnNextListener;
import com.galvonex.ottPlayer.menu.util.RxHelper;
import com.galvonex.ottPlayer.menu.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

/**
 * @desc: OTT API interface
 */

public class OttService {
    /**
     * Full endpoint URLs for three hosts. The base strings are compile-time constants of the
     * enclosing class, so each URL here is itself a constant fixed at compile time, even though
     * the bases are declared further down. SCC paths bring their own leading slash, while the CDN
     * base already ends in one; for example, BASE_URL + "getEpgLite.php" yields the base followed
     * directly by getEpgLite.php.
     */
    public interface Method {
        String AUTH_MEMBER_LOGIN = BASE_SCC_URL + "/api/auth/authMemberLogin.php";
        String AUTH_MEMBER_OTP = BASE_SCC_URL + "/api/auth/authMemberOTP.php";
        String AUTH_MEMBER_LOGOUT = BASE_SCC_URL + "/api/auth/authMemberLogout.php";
        String REFRESH_DEVICE_SESSION = BASE_SCC_URL + "/api/auth/refreshDeviceSession.php";
        String CHECK_DEVICE_BY_SESSION_ID = BASE_SCC_URL + "/api/auth/checkDeviceBySessionId.php";

        String GET_DEVICE_LOGIN_INFO = BASE_SCC_URL + "/api/auth/getDeviceLoginInfo.php";
        String GET_MEMBER_LOGIN_RECORD = BASE_SCC_URL + "/api/auth/getMemberLoginRecord.php";
        String GET_MEMBER_LOGIN_DEVICE = BASE_SCC_URL + "/api/auth/getMemberLoginDevice.php";


        /**
         * The only endpoint on the social host; it is built from BASE_SOCIAL_URL rather than the
         * SCC or CDN base.
         */
        String GET_VOTE_LIST = BASE_SOCIAL_URL + "/social/vote/getVoteList.php";

        String GET_ALL_AUTH_PLAN = BASE_SCC_URL + "/api/content/getAllAuthPlan.php";
        String GET_ALL_DISPLAY_PRODUCT = BASE_SCC_URL + "/api/content/getAllDisplayProduct.php";
        String GET_PRODUCT_BY_CONTENT_ID = BASE_SCC_URL + "/api/content/getProductByContentId.php";
        String GET_EPG= BASE_SCC_URL + "/api/content/getEPG.php";
        /**
         * The EPG endpoints are split across hosts: GET_EPG is on the SCC host, while the lite and
         * by-date variants sit on the CDN base.
         */
        String GET_EPG_LITE = BASE_URL + "getEpgLite.php";
        String GET_EPG_BY_CONTENT_ID_AND_DATE = BASE_URL + "getEpgByContentIdAndDate.php";
        String GET_PRODUCT_BY_PRODUCT_ID = BASE_SCC_URL + "/api/content/getProductByProductId.php";
        String GET_ALL_PLAN = BASE_SCC_URL + "/api/content/getAllPlan.php";
        String GET_CONTENT_BY_CONTENT_ID = BASE_SCC_URL + "/api/content/getContentByContentId.php";

        String GET_SEARCH_KEYWORD = BASE_SCC_URL + "/api/keyword/searchKeyword.php";

        String GET_HOLLYWOOD_DEVICE = BASE_SCC_URL + "/api/content_authorization/getHollywoodDevice.php";
        String SET_HOLLYWOOD_DEVICE = BASE_SCC_URL + "/api/content_authorization/setHollywoodDevice.php";
        String DELETE_HOLLYWOOD_DEVICE = BASE_SCC_URL + "/api/content_authorization/deleteHollywoodDevice.php";
        String QUERY_AUTHORIZATION = BASE_SCC_URL + "/api/content_authorization/queryAuthorization.php";
        String GET_CONTENT_URL = BASE_SCC_URL + "/api/content_authorization/getContentURL.php";

        String GET_TICKET = BASE_SCC_URL + "/api/ticket/getMyTicket.php";
        String GET_COUPON_REDEEM_HISTORY = BASE_SCC_URL + "/api/coupon/getCouponRedeemHistory.php";
        String REDEEM_COUPON_CODE= BASE_SCC_URL + "/api/coupon/redeemCouponCode.php";
        String QUERY_ORDER_HISTORY= BASE_SCC_URL + "/api/payment/queryOrderHistory.php";

        String DELETE_MY_PLAYING_RECORD= BASE_SCC_URL + "/api/personal/deleteMyPlayingRecord.php";
        String GET_MY_PLAYING_RECORD= BASE_SCC_URL + "/api/personal/getMyPlayingRecord.php";
        String GET_MY_BOOKMARK= BASE_SCC_URL + "/api/personal/getMyBookmark.php";
        String SET_MY_BOOKMARK= BASE_SCC_URL + "/api/personal/setMyBookmark.php";
        String GET_MY_PROFILE = BASE_SCC_URL + "/api/personal/getMyProfile.php";
        String SET_MY_PROFILE = BASE_SCC_URL + "/api/personal/setMyProfile.php";
        String GET_ALL_CATEGORY = BASE_SCC_URL + "/api/category/getAllCategory.php";
        String GET_MY_MESSAGE = BASE_SCC_URL + "/api/message/getMyMessage.php";
        String SET_MY_MESSAGE_STATUS = BASE_SCC_URL + "/api/message/setMyMessageStatus.php";

        String GET_ALL_NEWS_INFO = BASE_URL + "getAllNewsInfo.php";
        String GET_AUTO_COMPLETE_FILE = BASE_URL + "getAutoCompleteFile.php";
        String GET_CHANNEL_INFO_BY_ID = BASE_URL + "getChannelInfoById.php";
        String GET_EPG_BY_CATEGORY = BASE_URL + "getEpgByCategory.php";
        String GET_HAMI_VIDEO_IMG = BASE_URL + "getHamiVideoImg.php";
        String GET_MAIN_MENU = BASE_URL + "getMainMenu.php";
        String GET_MENU_ID_BY_ID = BASE_URL + "getMenuIdById.php";
        String GET_MY_FAVORITE_CATEGORY = BASE_URL + "getMyFavoriteCategory.php";
        String GET_NEWS_INFO = BASE_URL + "getNewsInfo.php";
        String GET_QA_INFO = BASE_URL + "getQAInfo.php";
        String GET_RELATED_VOD_BY_ID = BASE_URL + "getRelatedVodById.php";
        String GET_UI_LAYOUT_BY_ID = BASE_URL + "getUILayoutById.php";
        String GET_VOD_FILTER_INFO = BASE_URL + "getVodFilterInfo.php";
        String GET_VOD_INFO_BY_ID = BASE_URL + "getVodInfoById.php";
        String GET_VOD_VOL_BY_ID = BASE_URL + "getVodVolById.php";
        String GET_WIDGET_BY_ID = BASE_URL + "getWidgetById.php";
        String GET_VOD_LIST_BY_ID = BASE_URL + "getVodListById.php";

    }
    /**
     * Bare method-name strings, separate from the URL constants in Method. A name here does not
     * imply a matching URL constant: VOTE and GET_MORE, for instance, have no entry in Method.
     */
    public interface MethodName {
        String AUTH_MEMBER_LOGIN = "authMemberLogin";
        String AUTH_MEMBER_OTP = "authMemberOTP";
        String AUTH_MEMBER_LOGOUT = "authMemberLogout";
        String REFRESH_DEVICE_SESSION = "refreshDeviceSession";
        String CHECK_DEVICE_BY_SESSION_ID = "checkDeviceBySessionId";

        String GET_DEVICE_LOGIN_INFO = "getDeviceLoginInfo";

        String GET_MEMBER_LOGIN_RECORD = "getMemberLoginRecord";

        String SET_DEVICE_TOOKEN = "setDeviceToken";
        String GET_VOTE_LIST = "getVoteList";
        String VOTE = "vote";

        String GET_ALL_AUTH_PLAN = "getAllAuthPlan";
        String GET_ALL_DISPLAY_PRODUCT = "getAllDisplayProduct";

        String GET_PRODUCT_BY_CONTENT_ID = "getProductByContentId";

        String GET_SEARCH_KEYWORD = "getSearchKeyword";
        String SEARCH_KEYWORD_PRODUCT = "searchKeyword";
        String HAS_RATED_PRODUCT = "hasRatedProduct";
        String RATE_PRODUCT = "rateProduct";
        String GET_PRODUCT_RATING = "getProductRating";
        String GET_MY_FAVORITE = "getMyFavorite";
        String SET_MY_FAVORITE_ORDER = "setMyFavoriteOrder";
        String SET_MY_FAVORITE = "setMyFavorite";

        String QUERY_AUTHORIZATION = "queryAuthorization";
        String QUERY_ORDER_HISTORY = "queryOrderHistory";

        String GET_MY_PLAYING_RECORD= "getMyPlayingRecord";
        String GET_MY_BOOKMARK= "getMyBookmark";
        String SET_MY_BOOKMARK= "setMyBookmark";
        String SET_MY_PROFILE = "setMyProfile";
        String SEARCH_VOD_FILTER = "searchVodFilter";
        String GET_MY_MESSAGE = "getMyMessage";
        String SET_MY_MESSAGE_STATUS = "setMyMessageStatus";

        String GET_ALL_NEWS_INFO = "getAllNewsInfo";
        String GET_AUTO_COMPLETE_FILE = "getAutoCompleteFile";
        String GET_CHANNEL_INFO_BY_ID = "getChannelInfoById";
        String GET_EPG_BY_CATEGORY = "getEpgByCategory";
        String GET_EPG_BY_CONTENT_ID_AND_DATE = "getEpgByContentIdAndDate";
        String GET_EPG_LITE = "getEpgLite";
        String GET_HAMI_VIDEO_IMG = "getHamiVideoImg";
        String HAMI_VIDEO_INIT_CHECK = "hamiVideoInitCheck";
        String GET_MAIN_MENU = "getMainMenu";
        String GET_MORE = "getMore";
        String GET_MY_FAVORITE_CATEGORY = "getMyFavoriteCategory";
        String GET_NEWS_INFO = "getNewsInfo";
        String GET_QA_INFO = "getQAInfo";
        String GET_RELATED_VOD_BY_ID = "getRelatedVodById";
        String GET_UI_LAYOUT_BY_ID = "getUILayoutById";
        String GET_VOD_FILTER_INFO = "getVodFilterInfo";
        String GET_VOD_INFO_BY_ID = "getVodInfoById";
        String GET_VOD_VOL_BY_ID = "getVodVolById";
        String GET_WIDGET_AD = "getWidgetAd";
        String GET_EPG_CATEGORY_BY_CONTENT_ID = "getEpgCategoryByContentId";
        String GET_CONTENT_URL = "getContentURL";

    }
    /**
     * Prefixes the platform release with "android_", so a device reporting release "13" sends
     * "android_13" as device_os in refreshDeviceSession.
     */
    private static String getDeviceOS() {
        return "android_" + Build.VERSION.RELEASE;
    }

    /**
     * Fixed version string for the social API; none of the request builders shown here put it into
     * a request.
     */
    private static String getSocialApiVersion() {
        return "1.0";
    }

    /**
     * Version "2.0" sent as the "version" parameter of every SCC request built here. It is also
     * the first piece of every checksum string, so changing it changes every chsm value.
     */
    private static String getSccApiVersion() {
        return "2.0";

    }

    /**
     * Host bases used by the Method constants. The SCC and social bases have no trailing slash,
     * while BASE_URL ends with one.
     */
    private static final String BASE_SCC_URL = "https://scc.ott-provider.example";
    private static final String BASE_SOCIAL_URL = "https://social.ott-provider.example";
    private static final String BASE_URL = "https://apl-video.cdn.ott-provider.example/HamiVideo/";
    /**
     * Message for the ResponseException thrown when Gson yields null. Gson returns null for an
     * empty body, so an empty reply surfaces as this message rather than as a parse error.
     */
    private static final String NO_RESPONSE_MESSAGE = "Server no response";
    /**
     * A settings key name and a content URI for a Google services provider, kept as constants next
     * to getDeviceId.
     */
    private static final String GSF_ID_KEY = "android_id";
    private static final Uri GSF_URI = Uri.parse("content://com.google.android.gsf.gservices");

    /**
     * Fixed version string for the OTT API; the SCC builders use getSccApiVersion instead.
     */
    private static String getOttApiVersion() {
        return "1.0";
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through the context's content resolver. On Android 8.0 and
     * later this value is scoped to the app signing key and the user, so it is not the same across
     * every app on a device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }








    /**
     * @param contextConn     活動上下文
     * @param session_id    已登入系統取得的 session id
     * @param categoryID
     * @desc OTT - getMyPlayingRecord
     */
    public static Flowable<List<PlayingRecordCategory>> getMyPlayingRecord(Context contextConn
            , String session_id, String categoryID ) {
        // Delegates to the three-argument overload with the fixed filter tag
        // "noPromote,noChildren". The result is the older PlayingRecordCategory list, not the
        // new-category model.
        return getMyPlayingRecord("noPromote,noChildren",contextConn,session_id);
    }
    /**
     * Variant that requests the new category format. It sends an empty filter tag, "1" as
     * new_playing_record_category and the given category, then returns NewPlayingRecordCategory
     * items.
     */
    public static Flowable<List<NewPlayingRecordCategory>> getMyPlayingRecordFull(Context contextConn
            , String session_id, String categoryID ) {
        return getMyPlayingRecord("",contextConn,session_id,"1",categoryID);
    }




    /**
     * @desc OTT - getMyPlayingRecord
     * @param listType
     * @param contextConn     活動上下文
     * @param session_id    已登入系統取得的 session id
     * @param is_new
     * @param categoryID
     */
    public static Flowable<List<NewPlayingRecordCategory>> getMyPlayingRecord(
            String listType, Context contextConn,  String session_id, String is_new
            ,String categoryID) {
        Utils.HoldSccCall("getMyPlayingRecord");
        // Parameter order matters only for readability of the encoded body. The chsm value is
        // computed from its own concatenation below, not from this map.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        // The tested literal is never empty, so is_adult is sent as "2" on every call. The
        // checksum below appends the same "2", so the two must change together.
        if (!TextUtils.isEmpty("2")) {
            paramsJson.put("is_adult", "2");
        }
        // A null or empty category becomes "" so that the checksum concatenation contains nothing
        // for it. In that case the category_id key is left out of the request.
        if (TextUtils.isEmpty(categoryID)) {
            categoryID = "";
        } else {
            paramsJson.put("category_id", categoryID);
        }
        // new_playing_record_category is sent only when non-empty and is not part of the checksum,
        // so the server cannot tie it to chsm.
        if (!TextUtils.isEmpty(is_new)) {
            paramsJson.put("new_playing_record_category", is_new);
        }
        // filter_tag is always sent, even when empty, and is also outside the checksum.
        paramsJson.put("filter_tag", listType);

        // Like is_adult, the literal test always passes. The page size is therefore fixed at "50",
        // and "50" is repeated in the checksum.
        if (!TextUtils.isEmpty("50")) {
            paramsJson.put("page_row_count", "50");
        }
        try {
            // The checksum order must match the server's: version, session, "2", category, "50",
            // then the suffix. Example: version "2.0", session "s1" and an empty category give the
            // MD5 of "2.0s1250ottpersonalgetmyplayingrecord". With category "c" it becomes the MD5
            // of "2.0s12c50ottpersonalgetmyplayingrecord".
            String chSum = Encoding.md5(version + session_id + "2"+  categoryID + "50" + "ottpersonalgetmyplayingrecord");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // observeOn comes before map, so JSON parsing, the handler callbacks and the session
        // checks all run on the Android main thread.
        return post(contextConn, Method.GET_MY_PLAYING_RECORD, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<NewPlayingRecordCategory>>() {
                    @Override
                    public List<NewPlayingRecordCategory> apply(String response) throws Exception {
                        PlayingRecordCategory.Response responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            // A null result, such as one produced by an empty body, is turned into
                            // a ResponseException carrying NO_RESPONSE_MESSAGE.
                            responseRtn = gson.fromJson(response, PlayingRecordCategory.Response.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            // Non-success codes are matched by substring, in order: "-003",
                            // "-007", "-008", "-010", then the SESSION_ERROR set, and finally the
                            // generic case carrying the server message. A "-003" code passes the
                            // literal "-003" as the second argument instead of the server message.
                            if (!"1".equals(responseRtn.getCode())) {
                                if (responseRtn.getCode().contains("-003")) {
                                    throw new ResponseException(responseRtn.getCode(), "-003");
                                } else if (responseRtn.getCode().contains("-007")) {
                                    // The matching handler field must be assigned before a "-007"
                                    // code can arrive, because it is called directly. After the
                                    // handler runs, the exception is still thrown, so the
                                    // subscriber also receives an error.
                                    UserProfileHandler_007.onNext(contextConn);
                                    throw new ResponseException(responseRtn.getCode());
                                } else if (responseRtn.getCode().contains("-008")) {
                                    UserProfileHandler_008.onNext(contextConn);
                                    throw new ResponseException(responseRtn.getCode());
                                }else if (responseRtn.getCode().contains("-010")) {
                                    // The "-010" handler also receives the reply's action list.
                                    // The other handlers get only the context.
                                    UserProfileHandler_010.onNext(contextConn,responseRtn.getActionList());
                                    throw new ResponseException(responseRtn.getCode());
                                }
                                else if (OttResponse.Code.SESSION_ERROR.contains(responseRtn.getCode())) {
                                    // For codes in SESSION_ERROR, the code itself is passed as
                                    // both arguments in place of the server message.
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getCode());
                                } else {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            throw e;
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        // By this point responseRtn is non-null, since a null reply threw earlier.
                        // The list comes from getPlayingRecordCategories.
                        return responseRtn != null ? responseRtn.getPlayingRecordCategories() : null;
                    }
                });
    }
    /**
     * Public static callbacks shared by the whole app. Callers assign them, and only the
     * playing-record methods invoke them, on the main thread, when the server code contains
     * "-007", "-008" or "-010" respectively.
     */
    public static OnNextListener UserProfileHandler_007=null;
    public static OnNextListener UserProfileHandler_008=null;
    public static OnNextListener UserProfileHandler_010=null;
    /**
     * @desc OTT - getMyMessage
     * @param contextConn     活動上下文
     * @param session_id    已登入系統取得的 session id
     * @param message_type
     */
    public static Flowable<List<Message>> getMyMessage(Context contextConn,
                                                       String session_id, String message_type) {
        // Requests the caller's messages of the given message_type and returns the parsed Message
        // list.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        paramsJson.put("message_type", message_type);
        try {
            // The checksum covers only the version and session, not message_type. Example: "2.0",
            // "s1" gives the MD5 of "2.0s1ottsccmessagegetmymessage".
            String chSum = Encoding.md5(version + session_id +"ottsccmessagegetmymessage");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(contextConn, Method.GET_MY_MESSAGE, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<Message>>() {
                    @Override
                    public List<Message> apply(String response) throws Exception {
                        Message.Response responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            responseRtn = gson.fromJson(response, Message.Response.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            // Only "-003" and the SESSION_ERROR codes get special arguments; every
                            // other non-"1" code is thrown with the server message.
                            if (!"1".equals(responseRtn.getCode())) {
                                if (responseRtn.getCode().contains("-003")) {
                                    throw new ResponseException(responseRtn.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRtn.getCode())) {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getCode());
                                } else {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRtn != null ? responseRtn.getMessages() : null;
                    }
                });
    }


    /**
     * @param conn
     * @param sessionId
     * @desc OTT - logout
     */
    public static Flowable<OttResponse> logout(Context conn, String sessionId) {
        // Ends the given session on the server. Any code other than "1" is thrown as a
        // ResponseException.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        // The Unix time in seconds goes into both the stime parameter and the checksum, so both
        // must be taken from this single value.
        String sTime = getSTime();
        paramsJson.put("stime", sTime);
        try {
            // Checksum order: version, session, stime, endpoint suffix, then a fixed trailing
            // string. Example: "2.0", "s1", "12345" gives the MD5 of
            // "2.0s112345ottsccauthauthmemberlogout" followed by that trailing string.
            String chSum = Encoding.md5(version + sessionId + sTime + "ottsccauthauthmemberlogout" + "@LOGOUT_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.AUTH_MEMBER_LOGOUT, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, OttResponse>() {
                    @Override
                    public OttResponse apply(String response) throws Exception {
                        OttResponse responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, OttResponse.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            // This endpoint does not map "-003" or session codes specially; every
                            // non-success code carries the server message.
                            if (!"1".equals(responseRTN.getCode())) {
                                throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN;
                    }
                });
    }

    /**
     * @param conn
     * @desc OTT - getAllDisplayProduct
     */
    public static Flowable<AllDisplayProduct> getAllDisplayProduct(Context conn) {
        // Fetches the displayable product list. It needs no session, so the request holds only the
        // version and chsm.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        try {
            // The checksum input is just the version plus a fixed suffix, so chsm is identical on
            // every call with the same version.
            String chSum = Encoding.md5(version + "hichottproduct");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.GET_ALL_DISPLAY_PRODUCT, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, AllDisplayProduct>() {
                    @Override
                    public AllDisplayProduct apply(String response) throws Exception {
                        AllDisplayProduct responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, AllDisplayProduct.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN;
                    }
                });
    }

    public static Flowable<OttResponse> setMyMessageStatus(Context conn, String sessionId, String msgid, String action) {
        // Applies an action to one message. Only the version, session and msg_id enter the
        // checksum; the action parameter does not.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        paramsJson.put("msg_id", msgid);
        paramsJson.put("action", action);
        try {
            String chSum = Encoding.md5(version + sessionId + msgid +"ottsccmessagegetmymessage");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, OttService.Method.SET_MY_MESSAGE_STATUS, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, OttResponse>() {
                    @Override
                    public OttResponse apply(String response) throws Exception {
                        OttResponse responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            // The body is parsed as Message.Response and stored in an OttResponse
                            // variable. That compiles only because Message.Response is an
                            // OttResponse subtype, and callers see only the base type.
                            responseRTN = gson.fromJson(response, Message.Response.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                if (responseRTN.getCode().contains("-003")) {
                                    throw new ResponseException(responseRTN.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRTN.getCode())) {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getCode());
                                } else {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN;
                    }
                });
    }
    public static Flowable<OttResponse> setMyPhoneNumber(Context conn, String sessionId, String phoneNumber) {
        // Sets the phone number through the profile endpoint, using the fixed action "set".
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        paramsJson.put("phone_number", phoneNumber);
        paramsJson.put("action", "set");

        try {
            // "set" appears both as the action parameter and inside the checksum, between the
            // phone number and the suffix. If one is changed, the other must change too.
            String chSum = Encoding.md5(version + sessionId + phoneNumber+ "set" + "ottsccpersonalsetmyprofile");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, OttService.Method.SET_MY_PROFILE, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, OttResponse>() {
                    @Override
                    public OttResponse apply(String response) throws Exception {
                        OttResponse responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, Message.Response.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                if (responseRTN.getCode().contains("-003")) {
                                    throw new ResponseException(responseRTN.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRTN.getCode())) {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getCode());
                                } else {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN;
                    }
                });
    }

    public static Flowable<List<UserProfile>> getMyProfile(Context contextConn, String sessionId) {
        // Fetches the caller's profile list.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        try {
            String chSum = Encoding.md5(version + sessionId +"ottpersonalgetmyprofile");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(contextConn, Method.GET_MY_PROFILE, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<UserProfile>>() {
                    @Override
                    public List<UserProfile> apply(String response) throws Exception {
                        UserProfile.Response responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            responseRtn = gson.fromJson(response, UserProfile.Response.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRtn.getCode())) {
                                // This endpoint checks the REDIRECT_ERROR set rather than "-003"
                                // or SESSION_ERROR. Codes in that set pass the code itself in
                                // place of the server message.
                                if (OttResponse.Code.REDIRECT_ERROR.contains(responseRtn.getCode())) {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getCode());
                                } else {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRtn != null ? responseRtn.getProfiles() : null;
                    }
                });
    }

    /**
     * Every Flowable request in this class goes through here. It forwards the context, the full
     * URL and the parameter map to RxHelper.post and returns its body stream.
     */
    private static Flowable<String> post(Context conn, String urlString, LinkedHashMap<String, Object> paramsJson) {
        return RxHelper.post(conn, urlString, paramsJson);
    }

    /**
     * GET counterpart taking only a complete URL, such as one built by toUrl.
     */
    private static Flowable<String> get(Context conn, String urlString) {
        return RxHelper.get(conn, urlString);
    }

    /**
     * Current time truncated to whole seconds. For example, 12345678 ms becomes "12345". It is
     * used as stime by logout, getMemberLoginDevice and refreshDeviceSession.
     */
    private static String getSTime() {
        DateTime date = new DateTime();
        return Long.valueOf(date.getMillis() / 1000L).toString();
    }





    /**
     * @param conn
     * @param session_id
     * @desc OTT - getMemberLoginRecord
     */
    public static Flowable<List<LoginRecord>> getMemberLoginRecord(Context conn, String session_id) {
        // Fetches the member's login history as LoginRecord items.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        try {
            // The checksum ends with the endpoint suffix followed by a fixed trailing string. No
            // stime is included here, unlike logout.
            String chSum = Encoding.md5(version + session_id + "ottsccauthgetmemberloginrecord" + "@LOGIN_RECORD_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, OttService.Method.GET_MEMBER_LOGIN_RECORD, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<LoginRecord>>() {
                    @Override
                    public List<LoginRecord> apply(String response) throws Exception {
                        LoginRecord.Response responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            responseRtn = gson.fromJson(response, LoginRecord.Response.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRtn.getCode())) {
                                if (responseRtn.getCode().contains("-003")) {
                                    throw new ResponseException(responseRtn.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRtn.getCode())) {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getCode());
                                } else {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // The list is read from getRecord on the parsed response. null is returned
                        // only when parsing failed and was swallowed above.
                        return responseRtn != null ? responseRtn.getRecord() : null;
                    }
                });
    }

    /**
     * @param conn
     * @param session_id
     * @desc OTT - getMemberLoginDevice
     */
    public static void getMemberLoginDevice(Context conn, String session_id, final HttpClient.HttpResponse httpResponse) {
        // Callback-based rather than Flowable-based. The raw reply string goes to the caller with
        // no code check and no parsing.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        // hollywood_nobiding is sent as "1" but is not part of the checksum.
        paramsJson.put("hollywood_nobiding", "1");
        String sTime = getSTime();
        paramsJson.put("stime", sTime);
        try {
            // Checksum order: version, session, stime, suffix, then the trailing string.
            String chSum = Encoding.md5(version + session_id + sTime + "ottsccauthgetmemberlogindevice" + "@LOGIN_DEVICE_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlString = Method.GET_MEMBER_LOGIN_DEVICE;
        // The wrapping callback lets a null httpResponse be passed safely: both success and error
        // are dropped in that case. Which thread the callbacks run on is decided by HttpClient.
        HttpClient.post(conn, urlString, paramsJson, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                if (httpResponse != null)
                    httpResponse.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                if (httpResponse != null)
                    httpResponse.onError(message);
            }
        });
    }



    /**
     * @param conn
     * @desc OTT - refreshDeviceSession
     */
    public static Flowable<Login> refreshDeviceSession(final Context conn) {
        // Renews the device session from the login kept by AccountManager. A stored login must
        // exist, because its session id and serial number are read directly.
        Utils.HoldSccCall("refreshDeviceSession");
        Login login = AccountManager.getLogin(conn);

        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        String sessionId = login.getSessionId();
        paramsJson.put("session_id", sessionId);
        String serialNo = login.getSerialNo();
        paramsJson.put("serial_no", serialNo);
        paramsJson.put("device_os", getDeviceOS());
        // device_os and device_nickname come from the platform (release string and Build.MODEL)
        // and are not in the checksum.
        paramsJson.put("device_nickname", Build.MODEL);
        String connType = "device";
        paramsJson.put("conn_type", connType);

        // app_version is a fixed string and is also outside the checksum.
        paramsJson.put("app_version",  "7.12.1017");
        String sTime = getSTime();
        paramsJson.put("stime", sTime);
        try {
            // Order: version, session, serial, "device", stime, suffix, trailing string. Example:
            // "2.0", "s1", "n9", "device", "12345" gives the MD5 of
            // "2.0s1n9device12345ottsccauthrefreshdevicesession" plus that trailing string.
            String chSum = Encoding.md5(version + sessionId + serialNo + connType + sTime + "ottsccauthrefreshdevicesession" + "@REFRESH_SESSION_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.REFRESH_DEVICE_SESSION, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, Login>() {
                    @Override
                    public Login apply(String response) throws Exception {
                        Login responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, Login.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                            } else {
                                // On success, the new session id and the hidden-account value are
                                // written back to AccountManager. Later calls that read the stored
                                // login will then use the renewed session. On failure the stored
                                // values stay unchanged.
                                AccountManager.updateSessionId(conn, responseRTN.getSessionId());
                                AccountManager.updateAccountHidden(conn, responseRTN.authLoginAccountHidden);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN;
                    }
                });
    }
    /**
     * 把一個Map物件轉成JSON格式
     */
    private static String toJson(LinkedHashMap<String, Object> _LinkedHashMap) {
        // Shorthand for the two-argument form with the flag false.
        return toJson(_LinkedHashMap, false);
    }

    /**
     * 把一個Map物件轉成JSON格式
     */
    private static String toJson(LinkedHashMap<String, Object> _LinkedHashMap, boolean disableHtmlEscaping) {
        // Shorthand for the three-argument form without pretty printing.
        return toJson(_LinkedHashMap, disableHtmlEscaping, false);
    }

    /**
     * 把一個Map物件轉成JSON格式
     */
    private static String toJson(LinkedHashMap<String, Object> _LinkedHashMap, boolean disableHtmlEscaping, boolean prettyPrint) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        if (!disableHtmlEscaping) {
            gsonBuilder.disableHtmlEscaping();
        }
        if (prettyPrint) {
            gsonBuilder.setPrettyPrinting();
        }
        Gson gson = gsonBuilder.create();
        return gson.toJson(_LinkedHashMap);
    }

    /**
     * Appends the map as a query string in insertion order: "?" before the first key and "&"
     * before the rest. Keys are added raw and values are URL-encoded. Example: {a:"1", b:"x y"} on
     * base B gives B?a=1&b=x+y.
     */
    private static String toUrl(String _BaseURL, LinkedHashMap<String, Object> _LinkedHashMap) {
        StringBuilder params = new StringBuilder();
        try {
            Set<String> set = _LinkedHashMap.keySet();
            Iterator<String> i = set.iterator();
            int n = 0;
            while (i.hasNext()) {
                String key = i.next();
                if (n == 0) {
                    params.append("?");
                } else {
                    params.append("&");
                }
                params.append(key);
                params.append("=");
                // URLEncoder uses form encoding, so a space becomes "+" and '&' becomes "%26".
                // Each value is converted with toString first.
                params.append(URLEncoder.encode(_LinkedHashMap.get(key).toString(), "UTF-8"));
                n++;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If encoding throws partway, the catch keeps the pairs already appended, and the base is
        // returned with that partial query.
        return _BaseURL + params.toString();
    }

    /**
     * @desc Hamivideo - getHamiVideoImg
     */
    public static String buildHamiVideoImagePath(Context conn,String origSerial, String imageId) {
        // Builds an image URL locally, without any request. Only imageId goes into the query:
        // imageId "42" yields the image endpoint followed by "?imageId=42".
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        paramsJson.put("imageId", imageId);
        return toUrl(Method.GET_HAMI_VIDEO_IMG, paramsJson);
    }

    /**
     * @param conn
     * @param sessionId
     */
    public static Flowable<List<WrapTicketDetail>> getMyTicket(Context conn, String sessionId, String action) {
        // Fetches the caller's tickets for the given action. The action is part of both the
        // request and the checksum.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        paramsJson.put("action", action);
        try {
            // Order: version, session, action, suffix, trailing string. Example: "2.0", "s1", "a"
            // gives the MD5 of "2.0s1aottsccticketgetmyticket" plus that trailing string.
            String chSum = Encoding.md5(version + sessionId + action + "ottsccticketgetmyticket" + "@TICKET_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.GET_TICKET, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<WrapTicketDetail>>() {
                    @Override
                    public List<WrapTicketDetail> apply(String response) throws Exception {
                        WrapTicketDetail.Response responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, WrapTicketDetail.Response.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                if (responseRTN.getCode().contains("-003")) {
                                    throw new ResponseException(responseRTN.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRTN.getCode())) {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getCode());
                                } else {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN != null ? responseRTN.getWrapTicketDetail() : null;
                    }
                });
    }

    /**
     * @param conn
     * @param sessionId
     */
    public static Flowable<List<RedeemInfo>> getCouponRedeemHistory(Context conn, String sessionId) {
        // Fetches the caller's coupon redemption history as RedeemInfo items.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        try {
            // The checksum covers only the version and session plus the suffix, with no trailing
            // string.
            String chSum = Encoding.md5(version + sessionId  + "ottscccoupongetcouponredeemhistory" );
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.GET_COUPON_REDEEM_HISTORY, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<RedeemInfo>>() {
                    @Override
                    public List<RedeemInfo> apply(String response) throws Exception {
                        RedeemInfo.Response responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, RedeemInfo.Response.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRTN.getCode())) {
                                if (responseRTN.getCode().contains("-003")) {
                                    throw new ResponseException(responseRTN.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRTN.getCode())) {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getCode());
                                } else {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return responseRTN != null ? responseRTN.getRedeemInfo() : null;
                    }
                });
    }


    /**
     * @param conn
     * @param sessionId
     */
    public static Flowable<RedeemInfo.CouponResponse> redeemCouponCode(Context conn, String sessionId, String redeem_code) {
        // Submits a redeem code and returns the whole coupon response, not just a list.
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", sessionId);
        paramsJson.put("redeem_code", redeem_code);
        // stime here comes from Utils.getCurrentTimeStamp rather than getSTime. The same value
        // feeds the parameter and the checksum.
        String sTime = Utils.getCurrentTimeStamp();
        paramsJson.put("stime", sTime);
        try {
            // Order: version, session, code, stime, suffix, trailing string.
            String chSum = Encoding.md5(version + sessionId + redeem_code + sTime + "ottscccouponredeemcouponcode" + "@COUPON_SALT");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(conn, Method.REDEEM_COUPON_CODE, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, RedeemInfo.CouponResponse>() {
                    @Override
                    public RedeemInfo.CouponResponse apply(String response) throws Exception {
                        RedeemInfo.CouponResponse responseRTN = null;
                        try {
                            Gson gson = new Gson();
                            responseRTN = gson.fromJson(response, RedeemInfo.CouponResponse.class);
                            if (responseRTN == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            // Only "-003" and SESSION_ERROR codes are thrown. Any other non-"1"
                            // code is returned as a normal result, so callers must check getCode
                            // themselves.
                            if (!"1".equals(responseRTN.getCode())) {
                                if (responseRTN.getCode().contains("-003")) {
                                    throw new ResponseException(responseRTN.getCode(), "-003");
                                } else if (OttResponse.Code.SESSION_ERROR.contains(responseRTN.getCode())) {
                                    throw new ResponseException(responseRTN.getCode(), responseRTN.getCode());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (responseRTN != null) {
                                showAlert(conn, responseRTN.getMessage());
                            }
                        }
                        return responseRTN;
                    }
                });
    }

    /**
     * Shows a one-button dialog with the given message. It must run on the main thread with a
     * context that can host a dialog, such as an Activity. The button is labelled 確定; its listener
     * does nothing, and the dialog closes when it is tapped.
     */
    public static void showAlert(Context conn, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(conn);
        builder.setMessage(message);
        builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.show();
    }
    /**
     * @param contextConn 活動上下文
     */
    public static Flowable<List<PlayingRecordCategory>> getMyPlayingRecord(
            String listType, Context contextConn,  String session_id) {
        // Older playing-record request: it sends no category and no new-category flag, and parses
        // into PlayingRecordCategory.
        Utils.HoldSccCall("getMyPlayingRecord");
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        if (!TextUtils.isEmpty("2")) {
            paramsJson.put("is_adult", "2");
        }
        paramsJson.put("filter_tag", listType);

        if (!TextUtils.isEmpty("50")) {
            paramsJson.put("page_row_count", "50");
        }
        try {
            // The literal "250" is the is_adult "2" followed by the page size "50". With version
            // "2.0" and session "s1", the input is "2.0s1250ottpersonalgetmyplayingrecord", which
            // matches the five-argument form with an empty category.
            String chSum = Encoding.md5(version + session_id + "250" +"ottpersonalgetmyplayingrecord");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return post(contextConn, Method.GET_MY_PLAYING_RECORD, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<PlayingRecordCategory>>() {
                    @Override
                    public List<PlayingRecordCategory> apply(String response) throws Exception {
                        PlayingRecordCategory.Response responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            responseRtn = gson.fromJson(response, PlayingRecordCategory.Response.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            if (!"1".equals(responseRtn.getCode())) {
                                if (responseRtn.getCode().contains("-003")) {
                                    throw new ResponseException(responseRtn.getCode(), "-003");
                                } else if (responseRtn.getCode().contains("-007")) {
                                    // As in the five-argument form, the handler field must be set
                                    // before such a code arrives. The exception is still thrown
                                    // after the handler runs.
                                    UserProfileHandler_007.onNext(contextConn);
                                    throw new ResponseException(responseRtn.getCode());
                                } else if (responseRtn.getCode().contains("-008")) {
                                    UserProfileHandler_008.onNext(contextConn);
                                    throw new ResponseException(responseRtn.getCode());
                                }else if (responseRtn.getCode().contains("-010")) {
                                    UserProfileHandler_010.onNext(contextConn,responseRtn.getActionList());
                                    throw new ResponseException(responseRtn.getCode());
                                }
                                else if (OttResponse.Code.SESSION_ERROR.contains(responseRtn.getCode())) {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getCode());
                                } else {
                                    throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // This form reads getPlayingRecordCategory, whereas the five-argument form
                        // reads getPlayingRecordCategories.
                        return responseRtn != null ? responseRtn.getPlayingRecordCategory() : null;
                    }
                });
    }

    /**
     * Deletes one or all playing records. session_id, record_id and product_id are sent only when
     * non-empty.
     */
    public static Flowable<DeleteMyPlayingRecord> deleteMyPlayingRecord(Context contextConn
            , String session_id, String recordId, String productID, boolean isall) {
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        if (!TextUtils.isEmpty(session_id)) {
            paramsJson.put("session_id", session_id);
        }
        // The isall flag is tested first, so recordId is dereferenced only when it is true, and it
        // must then be non-null. With isall true and recordId "all", a fixed category path is
        // added as category_id.
        if(isall&&recordId.equals("all")){
            paramsJson.put("category_id", "/新版UX/影劇/兒童");
        }

        if (!TextUtils.isEmpty(recordId)) {
            paramsJson.put("record_id", recordId);
        }
        if (!TextUtils.isEmpty(productID)) {
            paramsJson.put("product_id", productID);
        }

        try {
            // The checksum covers the version, session and record id only. product_id and
            // category_id are not included.
            String chSum = Encoding.md5(version + session_id + recordId + "ottsccpersonaldeletemyplayingrecord");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return post(contextConn, Method.DELETE_MY_PLAYING_RECORD, paramsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, DeleteMyPlayingRecord>() {
                    @Override
                    public DeleteMyPlayingRecord apply(String response) throws Exception {
                        DeleteMyPlayingRecord responseRtn = null;
                        try {
                            Gson gson = new Gson();
                            responseRtn = gson.fromJson(response, DeleteMyPlayingRecord.class);
                            if (responseRtn == null) {
                                throw new ResponseException(NO_RESPONSE_MESSAGE);
                            }
                            // Any non-success code carries the server message; "-003" and session
                            // codes get no special mapping here.
                            if (!"1".equals(responseRtn.getCode())) {
                                throw new ResponseException(responseRtn.getCode(), responseRtn.getMessage());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                        return responseRtn;
                    }
                });
    }
    /**
     * Callback-based fetch from the content-authorization device endpoint. The raw body is passed
     * to httpResponse without parsing, and a null callback is ignored.
     */
    public static void getHollywoodDevice(Context conn, String session_id, final HttpClient.HttpResponse httpResponse) {
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        try {
            // Order: version, session, suffix. Example: "2.0", "s1" gives the MD5 of
            // "2.0s1ottscccontentauthorizationgethollywooddevice".
            String chSum = Encoding.md5(version + session_id + "ottscccontentauthorizationgethollywooddevice");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlString = Method.GET_HOLLYWOOD_DEVICE;
        HttpClient.post(conn, urlString, paramsJson, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                if (httpResponse != null)
                    httpResponse.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                if (httpResponse != null)
                    httpResponse.onError(message);
            }
        });
    }
    /**
     * Sets a device entry for the session through the same callback pattern as getHollywoodDevice.
     */
    public static void setHollywoodDevice(Context conn, String session_id,String product_id, String device_idx, final HttpClient.HttpResponse httpResponse) {
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        // The product_id argument is sent under the device_id key. It also sits in the checksum
        // between the session and device_idx.
        paramsJson.put("device_id", product_id);
        paramsJson.put("device_idx", device_idx);
        try {
            String chSum = Encoding.md5(version + session_id + product_id + device_idx + "ottscccontentauthorizationsethollywooddevice");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlString = Method.SET_HOLLYWOOD_DEVICE;
        HttpClient.post(conn, urlString, paramsJson, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                if (httpResponse != null)
                    httpResponse.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                if (httpResponse != null)
                    httpResponse.onError(message);
            }
        });
    }
    /**
     * Removes the device entry at device_idx. Its checksum covers the version, session and
     * device_idx, and its callback wrapping is the same as in the other two device calls.
     */
    public static void deleteHollywoodDevice(Context conn, String session_id, String device_idx, final HttpClient.HttpResponse httpResponse) {
        LinkedHashMap<String, Object> paramsJson = new LinkedHashMap<>();
        String version = getSccApiVersion();
        paramsJson.put("version", version);
        paramsJson.put("session_id", session_id);
        paramsJson.put("device_idx", device_idx);
        try {
            String chSum = Encoding.md5(version + session_id + device_idx + "ottscccontentauthorizationdeletehollywooddevice");
            paramsJson.put("chsm", chSum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlString = Method.DELETE_HOLLYWOOD_DEVICE;
        HttpClient.post(conn, urlString, paramsJson, new HttpClient.HttpResponse() {
            @Override
            public void onSuccess(String response) {
                if (httpResponse != null)
                    httpResponse.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                if (httpResponse != null)
                    httpResponse.onError(message);
            }
        });
    }
}
