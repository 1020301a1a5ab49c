package com.galvonex.ottPlayer.menu.exception;

/**
 * Extends the app's ResponseException, so an error thrown here can be cast to either class. The
 * response string is kept as the parent's responseBody.
 */
public class ResponseException extends com.galvonex.ottPlayer.exception.ResponseException {

    public ResponseException() {
        super("Parse Response Error Or Empty Response");
    }

    public ResponseException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Keeps the response string. The other constructors leave getResult returning null.
     */
    public ResponseException(String response, String detailMessage) {
        super(response, detailMessage);
    }

    public String getResult() {
        return getResponseBody();
    }
}
