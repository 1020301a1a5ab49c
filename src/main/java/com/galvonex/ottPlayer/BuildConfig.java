package com.galvonex.ottPlayer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galvonex.ottPlayer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final boolean IS_DEBUG = false;
  public static final int VERSION_CODE = 1017;
  public static final String VERSION_NAME = "7.12.1017";
  public static final String BASE_VIDEOCHAT_URL = "https://ai.ott.example";
  public static final String SERVER_STATUS_URL = "https://static-video.cdn.ott.example/server_status.json";
  public static final String WATERMARK_STATUS_URL = "https://static-video.cdn.ott.example/watermark.json";
  public static final String API_STATICDATA_URL = "https://scc-video.cdn.ott.example/api/static_data/getApiStaticData.php";
  public static final String BUILD_TIME = "202610211359";
  public static final String SCC_URL = "https://scc.ott.example";
  public static final String SCC_CDN_URL = "https://scc-video.cdn.ott.example";
  public static final String SCC_CHAT_URL = "https://chatscc-video2.cdn.ott.example";
  public static final String SOCIAL_URL = "https://social.ott.example";
  public static final String SOCIAL_CDN_URL = "https://social-video.cdn.ott.example";
  public static final String DRM_URL = "https://widevine.ott.example:8063/";
  public static final String SCC_CONTENT_URL = "https://contentscc-video2.cdn.ott.example";
  public static final String SCC_FAVORITE_URL = "https://favoritescc-video2.cdn.ott.example";
  public static final String SCC_LOG_URL = "https://lgcscc-video2.cdn.ott.example";
  public static final String SCC_RATING_URL = "https://ratingscc-video2.cdn.ott.example";
  public static final String CAST_APP_ID = "CAST_APP_ID_PLACEHOLDER";
  public static final String MULTIVIEW_URL = "";
  public static final String VRPLAYER_URL = "https://portal.ott.example/vrplayer/player.jsp?";
  public static final String API_URL = "https://apl-video.cdn.ott.example";
  public static final String SCC_API_VERSION = "2.0";
  public static final String SOCIAL_API_VERSION = "1.0";
  public static final String OTT_API_VERSION = "1.0";
  public static final String DRM_VERSION = "4.2.3.2";
  public static final String PORTAL_URL = "https://portal.ott.example/";
  public static final boolean ENABLE_MULTIVIEW_TEST_URL = false;
  public static final boolean ENABLE_DEBUG_MODE = false;
  public static final boolean ENABLE_MULTIVIEW_DEBUG_MODE = false;
}
