package unnamed;

import android.media.session.MediaSessionManager;

/**
 * Factory for creating a new {@link MediaSessionManager.RemoteUserInfo}.
 */
public abstract class RemoteUserInfoFactory {

    /**
     * Creates and returns a new {@link MediaSessionManager.RemoteUserInfo} instance.
     */
    public static MediaSessionManager.RemoteUserInfo newRemoteUserInfo(String packageName, int pid, int uid) {
        // packageName, pid and uid pass unchanged in that order; no validation happens here.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
