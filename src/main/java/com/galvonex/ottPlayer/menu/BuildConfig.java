package com.galvonex.ottPlayer.menu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.galvonex.ottPlayer.menu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String VERSION_NAME = "7.12.1017";
  public static final String BUILD_TIME = "202610211359";
  public static final String SOCIAL_URL = "https://social.example";
  public static final String SCC_URL = "https://scc.example";
  public static final String SCC_FAVORITE_URL = "https://favorite-scc.example";
  public static final String SCC_RATING_URL = "https://rating-scc.example";
  public static final String SCC_CONTENT_URL = "https://content-scc.example";
  public static final String SCC_LOG_URL = "https://log-scc.example";
  public static final String SCC_CDN_URL = "https://scc-cdn.example";
  public static final String API_URL = "https://api-cdn.example";
  public static final String VRPLAYER_URL = "https://portal.example/vrplayer/player.jsp?";
  public static final String MULTIVIEW_URL = "";
  public static final String SERVER_STATUS_URL = "https://static-cdn.example/server_status.json";
  public static final String PORTAL_URL = "https://portal.example/";
  public static final String DRM_URL = "https://drm.example:8063/";
  public static final String DRM_VERSION = "4.2.3.2";
  public static final String SOCIAL_API_VERSION = "1.0";
  public static final String OTT_API_VERSION = "1.0";
  public static final String CAST_APP_ID = "CAST_APP_ID_PLACEHOLDER";
  public static final String SCC_API_VERSION = "2.0";
}
