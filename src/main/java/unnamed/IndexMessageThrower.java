package unnamed;

/**
 * Thrower of IndexOutOfBoundsException with a message built from a prefix, an index and a value.
 */
public final class IndexMessageThrower {

    /**
     * Throws IndexOutOfBoundsException with a descriptive message.
     *
     * @param prefix The String prefix for the message.
     * @param index The index appended after the prefix.
     * @param intSize The value appended after the index.
     */
    public static void throwIndexOutOfBounds(String prefix, int index,
            Object intSize) {
        // Parts are joined with no separators, so the prefix must carry any spacing, e.g. "at ", 4
        // and "/3" give "at 4/3".
        throw new IndexOutOfBoundsException(new StringBuilder(prefix)
                .append(index).append(intSize).toString());
    }
}
