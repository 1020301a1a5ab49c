/*
 * Stand-in for the SmartLib entry point of the zenmetor streaming SDK. The SDK's engine
 * (src/main/java/tv/zenmetor/**) runs a JS core on QuickJS, which is not served, and its script
 * asset is missing, so it is not built: sessions made here answer the content URL they are given,
 * with no ad breaks and no analytics.
 */
package tv.zenmetor.smartlib;

import tv.zenmetor.smartlib.session.streaming.StreamingSession;

public class SmartLib {
    private static final SmartLib instance = new SmartLib();

    public static SmartLib getInstance() {
        return instance;
    }

    public StreamingSession createStreamingSession() {
        return new StreamingSession();
    }

    /** No analytics session is ever started by this stand-in. */
    public boolean isAnalyticsInitialized() {
        return false;
    }
}
