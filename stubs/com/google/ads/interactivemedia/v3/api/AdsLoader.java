/*
 * Stand-in for com.google.ads.interactivemedia.v3.api.AdsLoader (IMA SDK, not served: the real one
 * runs its ad logic as JavaScript in a WebView). It plays no ads, so it loads no ads manager:
 * requestAds fetches the request's ad tag URL (an HTTP GET, off the main thread) or takes the ads
 * response the request holds, reads the answer (a VMAP's ad tags are fetched in turn), and tells
 * the error listeners on the main looper why no ad plays: the fetch failed
 * (ADS_REQUEST_NETWORK_ERROR), the answer is no VAST or VMAP (VAST_MALFORMED_RESPONSE), the VAST
 * holds no ad (VAST_EMPTY_RESPONSE), or it holds ads, which the stand-in does not play
 * (VAST_LINEAR_ASSET_MISMATCH). After release nothing is told.
 */
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader() {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    /** No ads manager is ever loaded, so the listener is never called. */
    public void addAdsLoadedListener(AdsLoadedListener listener) {
    }

    public void requestAds(AdsRequest request) {
        new Thread(() -> {
            AdError error;
            try {
                error = read(request.adsResponse != null ? request.adsResponse : fetch(request.adTagUrl));
            } catch (IOException e) {
                error = new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR, "Ads request failed: " + e);
            }
            AdError result = error;
            handler.post(() -> {
                for (AdErrorEvent.AdErrorListener listener : errorListeners) {
                    listener.onAdError(() -> result);
                }
            });
        }, "AdsLoader").start();
    }

    /** No post-roll is scheduled, so the end of the content starts nothing. */
    public void contentComplete() {
    }

    public void release() {
        errorListeners.clear();
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Why the answer plays no ad; of a VMAP's ad tags, the first that is not an empty VAST decides. */
    private static AdError read(String answer) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(answer))).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_MALFORMED_RESPONSE, "Ads response is no XML: " + e.getMessage());
        }
        if ("VMAP".equals(root.getLocalName())) {
            NodeList adTags = root.getElementsByTagNameNS("*", "AdTagURI");
            for (int i = 0; i < adTags.getLength(); i++) {
                AdError error = read(fetch(adTags.item(i).getTextContent().trim()));
                if (error.getErrorCode() != AdError.AdErrorCode.VAST_EMPTY_RESPONSE) {
                    return error;
                }
            }
            return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ads in the VMAP's ad breaks");
        }
        if (!"VAST".equals(root.getLocalName())) {
            return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_MALFORMED_RESPONSE, "Ads response is no VAST or VMAP: " + root.getTagName());
        }
        if (root.getElementsByTagNameNS("*", "Ad").getLength() == 0) {
            return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "The VAST response document is empty");
        }
        return new AdError(AdError.AdErrorType.LOAD, AdError.AdErrorCode.VAST_LINEAR_ASSET_MISMATCH, "The stand-in plays no ads");
    }
}
