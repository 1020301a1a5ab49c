/*
 * Stand-in for the zenmetor streaming session result (see tv.zenmetor.smartlib.SmartLib): the
 * URL to play and, on failure, the error message.
 */
package tv.zenmetor.smartlib.session.streaming;

public class StreamingSessionResult {
    private final String url;
    private final String errorMessage;

    StreamingSessionResult(String url, String errorMessage) {
        this.url = url;
        this.errorMessage = errorMessage;
    }

    public boolean isError() {
        return errorMessage != null;
    }

    public String getDetailedErrorMessage() {
        return errorMessage;
    }

    public String getURL() {
        return url;
    }

    @Override
    public String toString() {
        return isError() ? "StreamingSessionResult{error=" + errorMessage + ", url=" + url + "}"
                : "StreamingSessionResult{url=" + url + "}";
    }
}
