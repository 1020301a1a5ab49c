/*
 * Holds a Java copy of a JavaScript session report, filled once in the constructor and then read
 * through getters. Properties are read in a fixed sequence inside one try, so the first failing
 * read stops construction and leaves every later field at its default. Two parts are optional:
 * smartLibParameters is skipped when undefined, and adMetrics is read only when it is a JS array,
 * with one AdMetrics per element. The metrics value is passed to Metrics as a raw JSValue, and
 * networkTypeListStr comes from calling a JS method rather than reading a property.
 */
package tv.zenmetor.smartlib.session;

import com.hippo.quickjs.android.JSArray;
import com.hippo.quickjs.android.JSBoolean;
import com.hippo.quickjs.android.JSFunction;
import com.hippo.quickjs.android.JSNumber;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSString;
import com.hippo.quickjs.android.JSUndefined;
import com.hippo.quickjs.android.JSValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The SessionReport class is a data-storage class that gathers res about a session.
 * The structure serves as the central repository for diverse session-related properties, encompassing Metrics and
 * informative fields like NanoCDNStatus, CDNStatusCode, StatusCode, SessionRunning, and many others.
 */
public class SessionReport implements Serializable {

    /**
     * The URL fields are read from the href property of the corresponding JS objects, not from the
     * objects themselves.
     */
    public String requestedURL;
    public String redirectedURL;
    public boolean sessionRunning;
    public String sessionId;
    public boolean teardownActivated;
    /**
     * Non-null once construction gets past sessionRunning, sessionId and teardownActivated; it is
     * empty when the JS report has no smartLibParameters.
     */
    public HashMap<String, Object> smartLibParameters;
    public String playerName;
    public String playerVersion;
    public String osName;
    public String osVersion;
    public String deviceType;
    public String smartLibVersion;
    public int nanoCDNStatus;
    public int statusCode;
    public int cdnStatusCode;
    public int nanoCDNStatusCode;
    public Metrics metrics;
    /**
     * Empty when the JS adMetrics value is not an array; null only if an earlier read aborted
     * construction.
     */
    public ArrayList<AdMetrics> adMetrics;
    /**
     * The date fields hold JS numbers truncated toward zero to long.
     */
    public long teardownRequestDate;
    public long keepaliveRequestDate;
    public long endSessionDate;
    public long endSessionRequestDate;
    public String networkTypeListStr;

    public SessionReport(JSObject jsObject) {
        try {
            // If the requestedURL or redirectedURL read fails (say redirectedURL is undefined),
            // all later fields stay at defaults, including the smartLibParameters and adMetrics
            // collections, which remain null.
            requestedURL = jsObject.getProperty("requestedURL").cast(JSObject.class).getProperty("href").cast(JSString.class).getString();
            redirectedURL = jsObject.getProperty("redirectedURL").cast(JSObject.class).getProperty("href").cast(JSString.class).getString();
            sessionRunning = jsObject.getProperty("sessionRunning").cast(JSBoolean.class).getBoolean();
            sessionId = jsObject.getProperty("sessionId").cast(JSString.class).getString();
            teardownActivated = jsObject.getProperty("teardownActivated").cast(JSBoolean.class).getBoolean();
            smartLibParameters = new HashMap<>();
            JSValue smartLibParametersJSVal = jsObject.getProperty("smartLibParameters");
            // Only undefined skips this block; null or a non-object would make the cast throw and
            // abort construction.
            if (!(smartLibParametersJSVal instanceof JSUndefined)) {
                JSObject smartLibParametersJSObj = smartLibParametersJSVal.cast(JSObject.class);
                smartLibParameters.put("analyticsAddress", smartLibParametersJSObj.getProperty("analyticsAddress").cast(JSString.class).getString());
                smartLibParameters.put("nanoCDNHost", smartLibParametersJSObj.getProperty("nanoCDNHost").cast(JSString.class).getString());
                smartLibParameters.put("zenmetorDomainNames", smartLibParametersJSObj.getProperty("zenmetorDomainNames").cast(JSString.class).getString());
                // forceTeardown is stored as an Integer, while the other keys hold Strings, so
                // callers must cast by key.
                smartLibParameters.put("forceTeardown", smartLibParametersJSObj.getProperty("forceTeardown").cast(JSNumber.class).getInt());
                smartLibParameters.put("uuid", smartLibParametersJSObj.getProperty("uuid").cast(JSString.class).getString());
                smartLibParameters.put("deviceType", smartLibParametersJSObj.getProperty("deviceType").cast(JSString.class).getString());
            }
            playerName = jsObject.getProperty("playerName").cast(JSString.class).getString();
            playerVersion = jsObject.getProperty("playerVersion").cast(JSString.class).getString();
            osName = jsObject.getProperty("osName").cast(JSString.class).getString();
            osVersion = jsObject.getProperty("osVersion").cast(JSString.class).getString();
            deviceType = jsObject.getProperty("deviceType").cast(JSString.class).getString();
            smartLibVersion = jsObject.getProperty("smartLibVersion").cast(JSString.class).getString();
            JSFunction getNetworkTypeListStratFunc = jsObject.getProperty("getNetworkTypeListStr").cast(JSFunction.class);
            // Called with the report as `this` and no arguments; the result must be a JS string or
            // construction stops here.
            networkTypeListStr = getNetworkTypeListStratFunc.invoke(jsObject, new JSValue[0]).cast(JSString.class).getString();
            nanoCDNStatus = jsObject.getProperty("nanoCDNStatus").cast(JSNumber.class).getInt();
            statusCode = jsObject.getProperty("statusCode").cast(JSNumber.class).getInt();
            cdnStatusCode = jsObject.getProperty("cdnStatusCode").cast(JSNumber.class).getInt();
            nanoCDNStatusCode = jsObject.getProperty("nanoCDNStatusCode").cast(JSNumber.class).getInt();
            // Metrics receives the value uncast, so how an absent or odd metrics value is handled
            // is decided there.
            metrics = new Metrics(jsObject.getProperty("metrics"));
            adMetrics = new ArrayList<>();
            JSValue adMetricsJSVal = jsObject.getProperty("adMetrics");
            // Any non-array value, such as undefined or null, leaves the list empty and
            // construction continues.
            if (adMetricsJSVal instanceof JSArray) {
                JSArray adMetricsJSArr = adMetricsJSVal.cast(JSArray.class);
                // Each element must be an object; one that is not throws out of the loop, and the
                // four date fields that follow are not set.
                for (int i = 0; i < adMetricsJSArr.getLength(); i++) {
                    JSObject adMetricsJSObj = adMetricsJSArr.getProperty(i).cast(JSObject.class);
                    // AdMetrics catches its own read errors, so a partly filled entry is still
                    // added to the list.
                    adMetrics.add(new AdMetrics(adMetricsJSObj));
                }
            }
            // The (long) cast drops the fraction, so 1500.75 becomes 1500; a NaN would become 0.
            endSessionDate = (long) jsObject.getProperty("endSessionDate").cast(JSNumber.class).getDouble();
            keepaliveRequestDate = (long) jsObject.getProperty("keepaliveRequestDate").cast(JSNumber.class).getDouble();
            teardownRequestDate = (long) jsObject.getProperty("teardownRequestDate").cast(JSNumber.class).getDouble();
            endSessionRequestDate = (long) jsObject.getProperty("endSessionRequestDate").cast(JSNumber.class).getDouble();
        } catch (Exception e) {
            // The exception is only printed; the report is still returned with whatever fields
            // were set before the failure.
            e.printStackTrace();
        }
    }

    public ArrayList<AdMetrics> getAdMetrics() {
        return adMetrics;
    }

    public int getCDNStatusCode() {
        return cdnStatusCode;
    }

    /**
     * Returns the device type.
     *
     * @return The device type as a string.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Diversity information is not available.
     *
     * @return Always null.
     */
    public String getDiversity() {
        return null;
    }

    public long getEndSessionDate() {
        return endSessionDate;
    }

    public long getEndSessionRequestDate() {
        return endSessionRequestDate;
    }

    public long getKeepaliveRequestDate() {
        return keepaliveRequestDate;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public int getNanoCDNStatus() {
        return nanoCDNStatus;
    }

    public int getNanoCDNStatusCode() {
        return nanoCDNStatusCode;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerVersion() {
        return playerVersion;
    }

    /**
     * Get the redirected URL for the current session.
     *
     * @return The redirected URL as a string.
     * See {@link #getRequestedURL}
     */
    public String getRedirectedURL() {
        return redirectedURL;
    }

    /**
     * Returns the requested URL as a string.
     *
     * @return The requested URL.
     */
    public String getRequestedURL() {
        return requestedURL;
    }

    /**
     * Get the session ID for the current session.
     *
     * @return The session ID as a string.
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns the map held by this report, so changes made by the caller show up in later reads
     * and in toString.
     */
    public HashMap<String, Object> getSmartLibParameters() {
        return smartLibParameters;
    }

    public String getSmartLibVersion() {
        return smartLibVersion;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public long getTeardownRequestDate() {
        return teardownRequestDate;
    }

    /**
     * No timeline data is kept, so this always returns null and toString prints Timeline='null'.
     */
    public String getTimeline() {
        return null;
    }

    /**
     * Check if the session is currently running.
     *
     * @return true if a session is running, otherwise false.
     */
    public boolean isSessionRunning() {
        return sessionRunning;
    }

    public boolean isTeardownActivated() {
        return teardownActivated;
    }

    @Override
    public String toString() {
        // Produces one "Name=value" entry per line, with string fields in single quotes and
        // networkTypeListStr under the label NetworkType.
        return "SessionReport {" +
                "\nRequestedURL='" + requestedURL + '\'' +
                "\nRedirectedURL='" + redirectedURL + '\'' +
                "\nSessionRunning=" + sessionRunning +
                "\nSessionId='" + sessionId + '\'' +
                "\nTeardownActivated=" + teardownActivated +
                "\nSmartLibParameters=" + smartLibParameters +
                "\nPlayerName='" + playerName + '\'' +
                "\nPlayerVersion='" + playerVersion + '\'' +
                "\nOsName='" + osName + '\'' +
                "\nOsVersion='" + osVersion + '\'' +
                "\nDeviceType='" + deviceType + '\'' +
                "\nSmartLibVersion='" + smartLibVersion + '\'' +
                "\nNanoCDNStatus=" + nanoCDNStatus +
                "\nStatusCode=" + statusCode +
                "\nCDNStatusCode=" + cdnStatusCode +
                "\nNanoCDNStatusCode=" + nanoCDNStatusCode +
                "\nMetrics=" + metrics +
                "\nAdMetrics=" + adMetrics +
                "\nTimeline='" + getTimeline() + '\'' +
                "\nDiversity='" + getDiversity() + '\'' +
                "\nEndSessionRequestDate=" + endSessionRequestDate +
                "\nKeepaliveRequestDate=" + keepaliveRequestDate +
                "\nNetworkType=" + networkTypeListStr +
                "\n}";
    }
}
