package cht.tle32.tlhwplayerv4lib;

/**
 * Callback notified when an API execution completes.
 */
public interface PlayerAPI$OnNextListener_init<T> {
    /**
     * T is unused here; onNext takes and returns untyped values.
     */
    String onNext(Object obj);
}
