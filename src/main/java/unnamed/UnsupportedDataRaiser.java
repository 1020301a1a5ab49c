/*
 * Throws cling's UnsupportedDataException whose message is prefix directly followed by value.
 */
package unnamed;

import org.fourthline.cling.model.UnsupportedDataException;

public final class UnsupportedDataRaiser {
    public static void raise(String prefix, Object value) {
        throw new UnsupportedDataException(new StringBuilder(prefix).append(value).toString());
    }
}
