/*
 * Checked exception for a failed response that can carry the raw response body with its message;
 * the one-argument constructor leaves the body null.
 */
package com.galvonex.ottPlayer.exception;

public class ResponseException extends Exception {

    public String responseBody;

    public ResponseException(String responseBody, String message) {
        super(message);
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public ResponseException(String message) {
        super(message);
    }
}
