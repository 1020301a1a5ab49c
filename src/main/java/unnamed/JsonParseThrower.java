package unnamed;

import com.google.gson.JsonSyntaxException;

/**
 * Thrower of JsonSyntaxException with a "Failed parsing '" message and a Throwable cause.
 */
public final class JsonParseThrower {

    /**
     * Throws JsonSyntaxException with a message built from the three values and the cause.
     */
    public static void throwJsonSyntax(Object json, Object occuredAt, Object detailMessage,
            Throwable cause) {
        // Concatenation prints nulls as "null"; the three values have no separators and the cause
        // is chained.
        throw new JsonSyntaxException(
                "Failed parsing '" + json + occuredAt + detailMessage, cause);
    }
}
