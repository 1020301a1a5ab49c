package com.galvonex.tl852.exoplayer2;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.RenderersFactory;

import cht.tle32.tlhwplayerv4lib.DownloadUtil;

/**
 * The data sources and renderers of the multi-view players: the ones the v4 player library
 * builds, so both share the download cache and the HTTP stack.
 */
public class PlayerUtil {

    /** Cache-backed source for media, reading through to HTTP. */
    public static DataSource.Factory getDataSourceFactory(Context context) {
        return DownloadUtil.getCacheDataSourceFactory(context);
    }

    /** Plain HTTP source, as DRM license requests need. */
    public static DataSource.Factory getHttpDataSourceFactory(Context context) {
        return DownloadUtil.getHttpDataSourceFactory(context);
    }

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return DownloadUtil.createRenderersFactory(context, preferExtensionRenderer);
    }
}
