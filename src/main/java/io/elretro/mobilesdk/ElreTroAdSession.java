package io.elretro.mobilesdk;

/**
 * Represents an AD session which is identified by the {@code sessionId}
 * and belongs to the request for the specified {@code adSpace}.
 */
public class ElreTroAdSession {

    private final String sessionId;

    private final ElreTroAdSpace adSpace;

    /**
     * Constructs by the {@code sessionId} and {@code adSpace}
     * @param sessionId the sessionId for the AD session
     * @param adSpace the AD space for the AD request
     */
    public ElreTroAdSession(String sessionId, ElreTroAdSpace adSpace) {
        // Neither value is checked for null. The presenter builds a new session for every event
        // and equals is not overridden, so compare sessions by getSessionId().
        this.sessionId = sessionId;
        this.adSpace = adSpace;
    }

    /**
     * Returns the identifier of this {@code ElreTroAdSession} object.
     * @return the identifier of this {@code ElreTroAdSession} object.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the AD space which is used to request an ad.
     * @return the AD space which is used to request an ad.
     */
    public ElreTroAdSpace getAdSpace() {
        return adSpace;
    }
}
