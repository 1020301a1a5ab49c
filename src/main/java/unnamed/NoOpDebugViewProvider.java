package unnamed;

import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;

/**
 * Provides no debug preview surface, as DebugViewProvider.NONE does.
 */
public final class NoOpDebugViewProvider implements DebugViewProvider {
    @Override
    public SurfaceView getDebugPreviewSurfaceView(int width, int height) {
        return null;
    }
}
