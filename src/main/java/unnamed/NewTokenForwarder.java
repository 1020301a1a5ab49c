/*
 * Keeps the FirebaseMessaging passed to its constructor in a public final field and is typed as a
 * FirebaseInstanceIdInternal.NewTokenListener.
 */
package unnamed;

import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;

public final class NewTokenForwarder implements FirebaseInstanceIdInternal.NewTokenListener {
    public final FirebaseMessaging firebaseMessaging;

    public NewTokenForwarder(FirebaseMessaging firebaseMessaging) {
        this.firebaseMessaging = firebaseMessaging;
    }
}
