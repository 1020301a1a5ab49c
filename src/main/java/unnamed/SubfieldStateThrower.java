package unnamed;

/**
 * Thrower of IllegalStateException about a source subfield that is present but null.
 */
public final class SubfieldStateThrower {

    /** Throws the exception with the subfield number and the source's string form. */
    public static void throwSubfieldNull(Object subfield, int tsField) {
        // tsField prints first though passed second; a null subfield throws NullPointerException
        // from toString().
        throw new IllegalStateException(
                "Source subfield " + tsField + " is present but null: " + subfield.toString());
    }
}
