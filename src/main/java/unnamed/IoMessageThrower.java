package unnamed;

import java.io.IOException;

/**
 * Thrower of IOException with a given prefix and the concatenation of two operands.
 */
public final class IoMessageThrower {

    /** Throws IOException with the given prefix and two operands. */
    public static void throwIoException(String message0, Object operand0, Object operand1) throws IOException {
        // Declares the checked IOException; the two operands follow the prefix with no separators.
        throw new IOException(new StringBuilder(message0).append(operand0).append(operand1).toString());
    }
}
