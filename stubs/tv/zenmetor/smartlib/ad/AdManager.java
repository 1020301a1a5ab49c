/*
 * Stand-in for the zenmetor SDK's ad manager (see tv.zenmetor.smartlib.SmartLib): only its
 * per-ad listener type is used.
 */
package tv.zenmetor.smartlib.ad;

public class AdManager {
    public interface AdEventsListener {
        void onAdBegin(AdData adData, AdBreakData adBreakData);

        void onAdBreakBegin(AdBreakData adBreakData);

        void onAdBreakEnd(AdBreakData adBreakData);

        void onAdEnd(AdData adData, AdBreakData adBreakData);

        void onAdSkippable(AdData adData, AdBreakData adBreakData, long skippablePosition, long adDuration, long adPosition);
    }
}
