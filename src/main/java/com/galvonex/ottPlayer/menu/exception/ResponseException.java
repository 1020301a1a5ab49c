package com.galvonex.ottPlayer.menu.exception;

public class ResponseException extends Exception {
    private String result;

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
        super(detailMessage);
        result = response;
    }

    public String getResult() {
        return result;
    }
}
