/*
 * Holds a Java copy of one ad's playback figures, read once from a JavaScript object in the
 * constructor and then served by plain getters. The properties are read one by one in a fixed
 * order inside a single try. The first missing or wrongly typed property throws, the exception is
 * printed, and every field not yet reached keeps its Java default of false, 0 or null.
 * SessionReport builds one of these for each element of its adMetrics array.
 */
package tv.zenmetor.smartlib.session;

import com.hippo.quickjs.android.JSBoolean;
import com.hippo.quickjs.android.JSNumber;
import com.hippo.quickjs.android.JSObject;
import com.hippo.quickjs.android.JSString;

import java.io.Serializable;

/**
 * The AdMetrics class is a data-storage class that gathers res about an ad.
 * The structure gives access to properties like AdSkippable, AdSkipped, AdDuration and more.
 */
public class AdMetrics implements Serializable {

    public boolean adSkippable;
    public boolean adSkipped;
    /**
     * Integer fields come from JSNumber.getInt on the JS value.
     */
    public int adProgress;
    public int adDuration;
    public int stallsNumber;
    public int stallsDuration;
    public int layerSwitchesNumber;
    public int averageBitrate;
    public String creativeId;
    public String adId;

    public AdMetrics(JSObject jsObject) {
        // If, for example, adDuration is not a number, then adSkippable, adSkipped and adProgress
        // are set, and the remaining seven fields stay 0 or null.
        try {
            adSkippable = jsObject.getProperty("adSkippable").cast(JSBoolean.class).getBoolean();
            adSkipped = jsObject.getProperty("adSkipped").cast(JSBoolean.class).getBoolean();
            adProgress = jsObject.getProperty("adProgress").cast(JSNumber.class).getInt();
            adDuration = jsObject.getProperty("adDuration").cast(JSNumber.class).getInt();
            stallsNumber = jsObject.getProperty("stallsNumber").cast(JSNumber.class).getInt();
            stallsDuration = jsObject.getProperty("stallsDuration").cast(JSNumber.class).getInt();
            layerSwitchesNumber = jsObject.getProperty("layerSwitchesNumber").cast(JSNumber.class).getInt();
            averageBitrate = jsObject.getProperty("averageBitrate").cast(JSNumber.class).getInt();
            creativeId = jsObject.getProperty("creativeId").cast(JSString.class).getString();
            adId = jsObject.getProperty("adId").cast(JSString.class).getString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAdDuration() {
        return adDuration;
    }

    public String getAdId() {
        return adId;
    }

    public int getAdProgress() {
        return adProgress;
    }

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public int getLayerSwitchesNumber() {
        return layerSwitchesNumber;
    }

    public int getStallsDuration() {
        return stallsDuration;
    }

    public int getStallsNumber() {
        return stallsNumber;
    }

    public boolean isAdSkippable() {
        return adSkippable;
    }

    public boolean isAdSkipped() {
        return adSkipped;
    }

    @Override
    public String toString() {
        // Labels carry an "m" prefix that the field names lack; the two string fields are wrapped
        // in single quotes, and a null prints as 'null'.
        return "AdMetrics{" +
                "mAdSkippable=" + adSkippable +
                ", mAdSkipped=" + adSkipped +
                ", mAdProgress=" + adProgress +
                ", mAdDuration=" + adDuration +
                ", mStallsNumber=" + stallsNumber +
                ", mStallsDuration=" + stallsDuration +
                ", mLayerSwitchesNumber=" + layerSwitchesNumber +
                ", mAverageBitrate=" + averageBitrate +
                ", mCreativeId='" + creativeId + '\'' +
                ", mAdId='" + adId + '\'' +
                '}';
    }
}
