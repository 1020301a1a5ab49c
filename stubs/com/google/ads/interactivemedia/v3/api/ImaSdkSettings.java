/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.ImaSdkSettings (IMA SDK, not served): the
 * stand-in has no ad UI, so the language it would be shown in changes nothing.
 */
package com.google.ads.interactivemedia.v3.api;

public final class ImaSdkSettings {

    ImaSdkSettings() {
    }

    public void setLanguage(String language) {
    }
}
