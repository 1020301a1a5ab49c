package com.galvonex.ottPlayer.ui.vrplayer;

/**
 * Helpers of the VR player page.
 */
public class Tool {

    /**
     * The URL the VR WebView loads, with every character that may not stand in a URL dropped
     * (spaces, quotes, angle brackets, line breaks, non-ASCII). Letters, digits, the RFC 3986
     * reserved and unreserved characters and '%' of already encoded parts stay, so
     * "https://h/p.jsp?a=1&b=x y\n" becomes "https://h/p.jsp?a=1&b=xy". Null stays null.
     */
    public static String Sfilter(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url.length());
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~:/?#[]@!$&'()*+,;=%".indexOf(c) >= 0) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
