package unnamed;

/**
 * Called before a notification channel is made. Channels need nothing set up first, so this does
 * nothing.
 */
public abstract class NotificationChannelSupport {

    public static void ensureAvailable() {
    }
}
