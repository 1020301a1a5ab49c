/*
 * Returns a new HttpEngine.Builder for the given Context, leaving configuration and build to the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.net.http.HttpEngine;

public abstract class HttpEngineBuilderFactory {
    public static HttpEngine.Builder newBuilder(Context context) {
        return new HttpEngine.Builder(context);
    }
}
