/*
 * Two deployment environments, each fixed to a base server URL returned by getUrl.
 */
package io.elretro.mobilesdk;

enum ElreTroMobileSDKEnv {
    beta("https://beta-ssp.adnetwork.example"),
    production("https://ssp.adnetwork.example");

    private final String url;
    ElreTroMobileSDKEnv(String url) {
        this.url = url;
    }
    public String getUrl() { return this.url; }
}
