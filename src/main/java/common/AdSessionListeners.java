/*
 * Static default handlers for ad session events: each event method takes the listener that left
 * the event unhandled and writes one debug line naming the event, the session id and that
 * listener's class. empty() hands out a new empty listener on each call.
 */
package common;

import io.elretro.mobilesdk.ElreTroAdSession;
import io.elretro.mobilesdk.ElreTroAdSessionListener;
import io.elretro.mobilesdk.ElreTroAdSpace;

/**
 * The listener used when the app sets none, and the default handling of each session event:
 * the event is logged.
 */
public class AdSessionListeners {

    public static ElreTroAdSessionListener empty() {
        return new ElreTroAdSessionListener.EmptyElreTroAdSessionListener();
    }

    /**
     * The four session events share this line; a null session logs a null session id instead of
     * failing, and SdkLog builds and writes the line only when its tag is loggable at DEBUG.
     */
    private static void log(ElreTroAdSessionListener listener, String event, ElreTroAdSession session) {
        SdkLog.debug("%s (sessionId: %s) not handled by %s", event,
                session == null ? null : session.getSessionId(), listener.getClass().getSimpleName());
    }

    public static void onAdNoFill(ElreTroAdSessionListener listener, ElreTroAdSession session) {
        log(listener, "onAdNoFill", session);
    }

    public static void onAdLoadingStarted(ElreTroAdSessionListener listener, ElreTroAdSession session) {
        log(listener, "onAdLoadingStarted", session);
    }

    public static void onAdLoaded(ElreTroAdSessionListener listener, ElreTroAdSession session) {
        log(listener, "onAdLoaded", session);
    }

    public static void onAdViewable(ElreTroAdSessionListener listener, ElreTroAdSession session) {
        log(listener, "onAdViewable", session);
    }

    public static void onAdLoadingTimeout(ElreTroAdSessionListener listener, ElreTroAdSession session) {
        log(listener, "onAdLoadingTimeout", session);
    }

    /**
     * Size events carry no session, so the line names both sizes instead; both sizes are read
     * without a null check, so callers must pass non-null ones.
     */
    public static void onAdSizeChanged(ElreTroAdSessionListener listener, ElreTroAdSpace.Size oldSize, ElreTroAdSpace.Size newSize) {
        SdkLog.debug("onAdSizeChanged %d x %d -> %d x %d not handled by %s", oldSize.getWidth(), oldSize.getHeight(),
                newSize.getWidth(), newSize.getHeight(), listener.getClass().getSimpleName());
    }
}
