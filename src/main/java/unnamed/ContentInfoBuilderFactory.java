package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Factory for creating a new {@link ContentInfo.Builder}.
 */
public abstract class ContentInfoBuilderFactory {

    /**
     * Creates and returns a new {@link ContentInfo.Builder} instance.
     */
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // clip and source pass unchanged; each call returns a new builder.
        return new ContentInfo.Builder(clip, source);
    }
}
