/*
 * Returns a new, unconfigured PictureInPictureParams.Builder for the caller to fill in.
 */
package unnamed;

import android.app.PictureInPictureParams;

public abstract class PictureInPictureBuilderFactory {
    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
