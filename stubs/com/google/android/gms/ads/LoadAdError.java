/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (play-services-ads, not served): why an ad
 * request failed.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Gives a one-line summary with no cause or response info, unlike the library, which
        // prints a JSON text.
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
