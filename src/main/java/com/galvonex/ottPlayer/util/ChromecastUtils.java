/*
 * Builds Google Cast MediaInfo objects for a content item, an element, a product or a bare URL,
 * and also provides an MD5 hex helper. Each builder fills MediaMetadata with titles and an
 * optional poster WebImage, and picks a live or buffered stream type from its source object. It
 * then sets the stream URL with a fixed video/mp4 content type and an empty track list. When the
 * ContentUrl carries encryption info, a JSON object is attached as custom data; it holds the DRM
 * license URL and a nested logInfo block of account, session, device and category fields. These
 * fields are read from App statics and AccountManager at call time, so they reflect the login
 * state at the moment of the call.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so callers use it without creating instances.
 */
public abstract class ChromecastUtils {
    /**
     * Returns the lowercase 32-character hex MD5 of s, encoded with the platform default charset.
     * Returns null if the MD5 algorithm is unavailable; a null s throws NullPointerException.
     */
    public static String md5(String s) {
        String hashtext = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = s.getBytes();
            digest.update(bytes, 0, bytes.length);
            // Signum 1 makes the 16 digest bytes read as a non-negative number, so a first byte of
            // 0x80 or more does not produce a minus sign in the hex text.
            BigInteger i = new BigInteger(1, digest.digest());
            // toString(16) drops leading zeros: a digest starting with byte 0x0a gives 31 digits
            // and one starting with 0x00 gives at most 30, so the loop pads the front back to 32.
            hashtext = i.toString(16);
            while(hashtext.length() < 32 ) hashtext = "0"+hashtext;
        } catch (java.security.NoSuchAlgorithmException ex) {
            // On failure hashtext stays null, and that null is what the method returns.
            ex.printStackTrace();
        }
        return hashtext;
    }

    /**
     * Builds the cast description for a Content item played from contentUrl. The poster is added
     * only when the content's metadata object is a VodMetaData with a non-empty post image id.
     */
    public static MediaInfo contentMediaInfo(Context context, Content content, ContentUrl contentUrl) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, content.getTitle());                                    // 標題
        metadata.putString(MediaMetadata.KEY_SUBTITLE, content.getTitleEn());                               // 副標題
        if(content.getMetaDataObject() != null) {
            Object meta = content.getMetaDataObject();
            if(meta instanceof VodMetaData) {
                VodMetaData vodMeta = (VodMetaData) meta;

                // Image size code "2" is requested when the is_tablet resource is true and "1"
                // otherwise. The code is passed to OttService.getImageUrl together with the image
                // id.
                String size = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                if(!TextUtils.isEmpty(vodMeta.getPostImageId())) {
                    String url = OttService.getImageUrl(context, size, vodMeta.getPostImageId());
                    metadata.addImage(new WebImage(Uri.parse(url)));                                       // 大圖URL
                }
            }
        }

        // An empty track list is given to the builder, so the receiver is offered no separate text
        // or audio tracks.
        ArrayList tracks = new ArrayList<>();

        // Calling equals on the constant makes a null content type map to buffered. Only the exact
        // string live_channel yields a live stream.
        int streamType = "live_channel".equals(content.getType()) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;  // 播放類型
        MediaInfo.Builder builder = new MediaInfo.Builder(contentUrl.getUrl())           // 播放URL
                .setStreamType(streamType)                  // STREAM_TYPE_BUFFERED | STREAM_TYPE_LIVE
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setMediaTracks(tracks);

        // Custom data is attached only for URLs with encryption info; unencrypted URLs are built
        // from the URL and metadata alone.
        if(contentUrl.getEncryptInfo() != null) {
            JSONObject drmInfo = new JSONObject();
            try {
                // If getting the license URL or this put throws, the outer catch skips
                // setCustomData, and the returned MediaInfo carries no custom data at all.
                drmInfo.put("LicenseURL", API.getDrmLicenseUrl(context, contentUrl));

                // Any exception while filling logInfo is caught by this inner try. drmInfo then
                // holds only LicenseURL and is still attached; partial logInfo is dropped because
                // it is added to drmInfo only at the end.
                try {

                    JSONObject logInfo = new JSONObject();
                    try {
                        // streamType is always one of the two constants chosen above, so
                        // contentType is always set to either live_channel or vod.
                        if(streamType == MediaInfo.STREAM_TYPE_LIVE) {
                            logInfo.put("contentType", "live_channel");
                        }
                        else if(streamType == MediaInfo.STREAM_TYPE_BUFFERED) {
                            logInfo.put("contentType", "vod");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // gaLogSN is Encoding.md5 of the auth login id joined to a fixed suffix; it
                    // does not use this class's md5.
                    logInfo.put("gaLogSN"           , Encoding.md5(AccountManager.getLogin(context).getAuthLoginId() + "ottscccontentauthorizationgetcontenturl"));
                    logInfo.put("gaUser_id"         , App.drmToken);
                    logInfo.put("gaSessionId"       , AccountManager.getSessionId(context));
                    logInfo.put("gaAuthloginId"     , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("gaLoginMethod"     , AccountManager.getLogin(context).getLoginMethod());
                    logInfo.put("gaAuthfor"         , App.joinProductIds());
                    // For plain content, category and subcategory are sent as empty strings.
                    // elementMediaInfo and productMediaInfo fill them from their source objects.
                    logInfo.put("category"          , "");
                    try {
                        // last 36 characters of the token (before its final one); the result is not used
                        int end = App.userToken.length()-1;
                        // Clamps the start at 0 for short tokens: length 20 gives end 19 and begin
                        // 0. An empty token gives end -1 and a null token cannot be read; either
                        // makes this block throw, and the catch lets logInfo building continue.
                        int begin = end-35<0 ? 0 : end-35;
                        App.userToken.substring(begin, end);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The full user token, not the substring above, is sent as the profile id.
                        logInfo.put("gaUserProfileId", App.userToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("subcategory", "");

                    logInfo.put("deviceId"          , OttService.getDeviceId(context));
                    // Each of these lines calls AccountManager.getLogin(context) again. An
                    // exception from any of them reaches the inner catch and discards the whole
                    // logInfo.
                    logInfo.put("authLoginType"     , AccountManager.getLogin(context).getAuthLoginType());
                    logInfo.put("authLoginId"       , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("authLoginAccountType"  , AccountManager.getLogin(context).authLoginAccountType);
                    logInfo.put("authLoginAccount"      , AccountManager.getLogin(context).authLoginAccount);
                    drmInfo.put("logInfo", logInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setCustomData(drmInfo);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo mediaInfo = builder.build();
        return mediaInfo;
    }

    /**
     * Uses the same title, poster and stream type rules as contentMediaInfo, but plays a
     * caller-supplied URL string. DRM custom data is never attached, whatever the content.
     */
    public static MediaInfo contentMediaInfoForUrl(Context context, Content content, String url) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, content.getTitle());                                    // 標題
        metadata.putString(MediaMetadata.KEY_SUBTITLE, content.getTitleEn());                               // 副標題
        if(content.getMetaDataObject() != null) {
            Object meta = content.getMetaDataObject();
            if(meta instanceof VodMetaData) {
                VodMetaData vodMeta = (VodMetaData) meta;

                String size = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                if(!TextUtils.isEmpty(vodMeta.getPostImageId())) {
                    String postUrl = OttService.getImageUrl(context, size, vodMeta.getPostImageId());
                    metadata.addImage(new WebImage(Uri.parse(postUrl)));                                       // 大圖URL
                }
            }
        }

        ArrayList tracks = new ArrayList<>();

        // As in contentMediaInfo, only a content type of exactly live_channel gives a live stream;
        // anything else, including null, is buffered.
        int streamType = "live_channel".equals(content.getType()) ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;  // 播放類型
        MediaInfo.Builder builder = new MediaInfo.Builder(url)           // 播放URL
                .setStreamType(streamType)                  // STREAM_TYPE_BUFFERED | STREAM_TYPE_LIVE
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setMediaTracks(tracks);

        MediaInfo mediaInfo = builder.build();
        return mediaInfo;
    }

    /**
     * Builds a bare cast description from a ContentUrl with no content object. The title and
     * subtitle are empty, no image is added, and the stream is always buffered.
     */
    public static MediaInfo buildUrlMediaInfo(Context context, ContentUrl contentUrl) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, "");                                    // 標題
        metadata.putString(MediaMetadata.KEY_SUBTITLE, "");                               // 副標題

        ArrayList tracks = new ArrayList<>();

        // Because the type is fixed to buffered, the logInfo below always reports contentType vod.
        int streamType = MediaInfo.STREAM_TYPE_BUFFERED;    // 播放類型
        MediaInfo.Builder builder = new MediaInfo.Builder(contentUrl.getUrl())           // 播放URL
                .setStreamType(streamType)                  // STREAM_TYPE_BUFFERED | STREAM_TYPE_LIVE
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setMediaTracks(tracks);

        // The DRM block matches contentMediaInfo, except for the fixed vod type and the empty
        // category fields.
        if(contentUrl.getEncryptInfo() != null) {
            JSONObject drmInfo = new JSONObject();
            try {
                drmInfo.put("LicenseURL", API.getDrmLicenseUrl(context, contentUrl));

                try {

                    JSONObject logInfo = new JSONObject();
                    try {
                        logInfo.put("contentType", "vod");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("gaLogSN", Encoding.md5(AccountManager.getLogin(context).getAuthLoginId() + "ottscccontentauthorizationgetcontenturl"));
                    logInfo.put("gaUser_id", App.drmToken);
                    logInfo.put("gaSessionId", AccountManager.getSessionId(context));
                    logInfo.put("gaAuthloginId", AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("gaLoginMethod", AccountManager.getLogin(context).getLoginMethod());
                    logInfo.put("gaAuthfor", App.joinProductIds());
                    logInfo.put("category", "");
                    try {
                        // last 36 characters of the token (before its final one); the result is not used
                        int end = App.userToken.length()-1;
                        // Same clamp as in contentMediaInfo; an empty or null token throws here
                        // and is caught without stopping logInfo.
                        int begin = end-35<0 ? 0 : end-35;
                        App.userToken.substring(begin, end);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        logInfo.put("gaUserProfileId", App.userToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("subcategory", "");

                    logInfo.put("deviceId", OttService.getDeviceId(context));
                    logInfo.put("authLoginType", AccountManager.getLogin(context).getAuthLoginType());
                    logInfo.put("authLoginId", AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("authLoginAccountType", AccountManager.getLogin(context).authLoginAccountType);
                    logInfo.put("authLoginAccount", AccountManager.getLogin(context).authLoginAccount);
                    drmInfo.put("logInfo", logInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setCustomData(drmInfo);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo mediaInfo = builder.build();
        return mediaInfo;
    }

    /**
     * Builds the cast description for an Element. Only a title is set, with no subtitle, and the
     * image comes straight from the element's image id.
     */
    public static MediaInfo elementMediaInfo(Context context, Element element, ContentUrl contentUrl) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, element.getTitle());                                    // 標題

        String size = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        if(!TextUtils.isEmpty(element.getImageId())) {
            String url = OttService.getImageUrl(context, size, element.getImageId());
            metadata.addImage(new WebImage(Uri.parse(url)));                                       // 大圖URL
        }

        ArrayList tracks = new ArrayList<>();

        // Live or buffered follows the element's first program. This call sits outside any try, so
        // an exception from it leaves the method.
        int streamType = element.getFirstProgram().isLive() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;  // 播放類型
        MediaInfo.Builder builder = new MediaInfo.Builder(contentUrl.getUrl())           // 播放URL
                .setStreamType(streamType)                  // STREAM_TYPE_BUFFERED | STREAM_TYPE_LIVE
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setMediaTracks(tracks);

        if(contentUrl.getEncryptInfo() != null) {
            JSONObject drmInfo = new JSONObject();
            try {
                drmInfo.put("LicenseURL", API.getDrmLicenseUrl(context, contentUrl));

                try {

                    JSONObject logInfo = new JSONObject();
                    try {
                        if(streamType == MediaInfo.STREAM_TYPE_LIVE) {
                            logInfo.put("contentType", "live_channel");
                        }
                        else if(streamType == MediaInfo.STREAM_TYPE_BUFFERED) {
                            logInfo.put("contentType", "vod");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("gaLogSN"           , Encoding.md5(AccountManager.getLogin(context).getAuthLoginId() + "ottscccontentauthorizationgetcontenturl"));
                    logInfo.put("gaUser_id"         , App.drmToken);
                    logInfo.put("gaSessionId"       , AccountManager.getSessionId(context));
                    logInfo.put("gaAuthloginId"     , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("gaLoginMethod"     , AccountManager.getLogin(context).getLoginMethod());
                    logInfo.put("gaAuthfor"         , App.joinProductIds());
                    // Unlike contentMediaInfo, category and subcategory here come from the element
                    // itself.
                    logInfo.put("category"          , element.getCategory());
                    try {
                        // last 36 characters of the token (before its final one); the result is not used
                        int end = App.userToken.length()-1;
                        // For a 40-character token, end is 39 and begin is 4, so the substring
                        // spans indexes 4 to 38.
                        int begin = end-35<0 ? 0 : end-35;
                        App.userToken.substring(begin, end);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        logInfo.put("gaUserProfileId", App.userToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("subcategory", element.getSubCategory());

                    logInfo.put("deviceId"          , OttService.getDeviceId(context));
                    logInfo.put("authLoginType"     , AccountManager.getLogin(context).getAuthLoginType());
                    logInfo.put("authLoginId"       , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("authLoginAccountType"  , AccountManager.getLogin(context).authLoginAccountType);
                    logInfo.put("authLoginAccount"      , AccountManager.getLogin(context).authLoginAccount);
                    drmInfo.put("logInfo", logInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setCustomData(drmInfo);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo mediaInfo = builder.build();
        return mediaInfo;
    }

    /**
     * Builds the cast description for a Product. It uses the name and English name as title and
     * subtitle, takes the image from the product's image id, and streams live when the product is
     * a channel.
     */
    public static MediaInfo productMediaInfo(Context context, Product product, ContentUrl contentUrl) {
        MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        metadata.putString(MediaMetadata.KEY_TITLE, product.getName());                                    // 標題
        metadata.putString(MediaMetadata.KEY_SUBTITLE, product.getNameEn());                               // 副標題

        String size = context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        if(!TextUtils.isEmpty(product.getImageId())) {
            String url = OttService.getImageUrl(context, size, product.getImageId());
            metadata.addImage(new WebImage(Uri.parse(url)));                                       // 大圖URL
        }

        ArrayList tracks = new ArrayList<>();

        int streamType = product.isChannel() ? MediaInfo.STREAM_TYPE_LIVE : MediaInfo.STREAM_TYPE_BUFFERED;  // 播放類型
        MediaInfo.Builder builder = new MediaInfo.Builder(contentUrl.getUrl())           // 播放URL
                .setStreamType(streamType)                  // STREAM_TYPE_BUFFERED | STREAM_TYPE_LIVE
                .setContentType("video/mp4")
                .setMetadata(metadata)
                .setMediaTracks(tracks);

        if(contentUrl.getEncryptInfo() != null) {
            JSONObject drmInfo = new JSONObject();
            try {
                drmInfo.put("LicenseURL", API.getDrmLicenseUrl(context, contentUrl));

                try {

                    JSONObject logInfo = new JSONObject();
                    try {
                        if(streamType == MediaInfo.STREAM_TYPE_LIVE) {
                            logInfo.put("contentType", "live_channel");
                        }
                        else if(streamType == MediaInfo.STREAM_TYPE_BUFFERED) {
                            logInfo.put("contentType", "vod");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logInfo.put("gaLogSN"           , Encoding.md5(AccountManager.getLogin(context).getAuthLoginId() + "ottscccontentauthorizationgetcontenturl"));
                    logInfo.put("gaUser_id"         , App.drmToken);
                    logInfo.put("gaSessionId"       , AccountManager.getSessionId(context));
                    logInfo.put("gaAuthloginId"     , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("gaLoginMethod"     , AccountManager.getLogin(context).getLoginMethod());
                    logInfo.put("gaAuthfor"         , App.joinProductIds());
                    // Category comes from the product itself.
                    logInfo.put("category"          , product.getCategory());
                    try {
                        // last 36 characters of the token (before its final one); the result is not used
                        int end = App.userToken.length()-1;
                        int begin = end-35<0 ? 0 : end-35;
                        App.userToken.substring(begin, end);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        logInfo.put("gaUserProfileId", App.userToken);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Subcategory is read from the first element. If get(0) throws, for example on
                    // an empty list, the inner catch discards logInfo and leaves only LicenseURL.
                    logInfo.put("subcategory", product.getElements().get(0).getSubCategory());

                    logInfo.put("deviceId"          , OttService.getDeviceId(context));
                    logInfo.put("authLoginType"     , AccountManager.getLogin(context).getAuthLoginType());
                    logInfo.put("authLoginId"       , AccountManager.getLogin(context).getAuthLoginId());
                    logInfo.put("authLoginAccountType"  , AccountManager.getLogin(context).authLoginAccountType);
                    logInfo.put("authLoginAccount"      , AccountManager.getLogin(context).authLoginAccount);
                    drmInfo.put("logInfo", logInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                builder.setCustomData(drmInfo);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        MediaInfo mediaInfo = builder.build();
        return mediaInfo;
    }
}
