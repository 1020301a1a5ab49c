/*
 * Stand-in for the zenmetor SDK's advertising listener (see tv.zenmetor.smartlib.SmartLib).
 */
package tv.zenmetor.smartlib.ad;

public interface AdEventsListener {
    void onAdvertisingStarted();

    void onAdvertisingEnded();

    void onAdvertisingRequested();
}
