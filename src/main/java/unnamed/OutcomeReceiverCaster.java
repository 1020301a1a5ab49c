/*
 * Casts object to OutcomeReceiver, throwing ClassCastException for other types and passing null
 * through.
 */
package unnamed;

import android.os.OutcomeReceiver;

public abstract class OutcomeReceiverCaster {
    public static OutcomeReceiver cast(Object object) {
        return (OutcomeReceiver) object;
    }
}
