package cht.tle32.tlhwplayerv3lib;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Data source and renderer factories of the player. The HTTP factory is built once and shared by
 * media and DRM requests.
 */
public abstract class TLHWPlayerV3libUtil {

    public static DataSource.Factory httpDataSourceFactory;

    public static synchronized DataSource.Factory getDrmHttpDataSourceFactory(Context context) {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }
        return httpDataSourceFactory;
    }

    /**
     * File, asset and content URIs are read directly; http(s) goes through the HTTP factory.
     */
    public static DataSource.Factory getDataSourceFactory(Context context) {
        return new DefaultDataSource.Factory(context.getApplicationContext(),
                getDrmHttpDataSourceFactory(context));
    }

    /**
     * The build bundles no extension decoders, so the extension mode stays OFF whatever is asked.
     */
    public static RenderersFactory buildRenderersFactory(Context context,
                                                         boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
    }
}
