package unnamed;

import android.app.NotificationChannel;

/**
 * Factory for creating a new {@link NotificationChannel} (API 26 and up).
 */
public abstract class NotificationChannelFactory {

    /**
     * Creates and returns a new {@link NotificationChannel} instance.
     */
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        // The arguments pass to the constructor unchanged; each call makes a new channel.
        return new NotificationChannel(id, name, importance);
    }

    /**
     * Same as {@link #create}.
     */
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return create(id, name, importance);
    }
}
