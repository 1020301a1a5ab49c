/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdError (IMA SDK, not served): why no ad
 * plays, with the codes that the stand-in's loader reports.
 */
package com.google.ads.interactivemedia.v3.api;

public final class AdError extends Exception {

    public enum AdErrorType {
        LOAD
    }

    public enum AdErrorCode {
        VAST_MALFORMED_RESPONSE,
        VAST_LINEAR_ASSET_MISMATCH,
        VAST_EMPTY_RESPONSE,
        ADS_REQUEST_NETWORK_ERROR
    }

    private final AdErrorCode errorCode;

    public AdError(AdErrorType errorType, AdErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AdErrorCode getErrorCode() {
        return errorCode;
    }
}
