package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

/**
 * Factory for creating a new {@link MediaSession}.
 */
public abstract class MediaSessionFactory {

    /**
     * Creates and returns a new {@link MediaSession} instance.
     */
    public static MediaSession newMediaSession(Context context, String tag, Bundle sessionHints) {
        // All three arguments pass to the constructor unchanged; each call makes a new session.
        return new MediaSession(context, tag, sessionHints);
    }
}
