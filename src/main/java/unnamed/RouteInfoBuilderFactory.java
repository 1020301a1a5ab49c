package unnamed;

import android.media.MediaRoute2Info;

/**
 * Factory for creating a new {@link MediaRoute2Info.Builder}, given a route identifier and
 * user-visible name.
 */
public abstract class RouteInfoBuilderFactory {

    /**
     * Creates and returns a new {@link MediaRoute2Info.Builder} instance.
     */
    public static MediaRoute2Info.Builder newMediaRoute2InfoBuilder(String id, CharSequence name) {
        // id and name pass to the builder unchanged; no validation happens here.
        return new MediaRoute2Info.Builder(id, name);
    }
}
