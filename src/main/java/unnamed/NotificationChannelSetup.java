package unnamed;

/**
 * No-op step run before the messaging service creates its channel.
 */
public abstract class NotificationChannelSetup {

    public static void prepare() {
    }
}
