/*
 * Supplies the shared immutable set from Collections.EMPTY_SET, the same instance on every get
 * call through Firebase's Provider interface.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return Collections.EMPTY_SET;
    }
}
