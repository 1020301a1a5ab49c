package unnamed;

import java.util.Iterator;

/**
 * Joins the elements of the provided Iterable into a single String, separated by the given delimiter.
 */
public abstract class CharSequenceJoiner {

    /**
     * Joins the elements of {@code tokens} into a single String, separated by the given {@code delimiter}.
     */
    public static String joinWithDelimiter(CharSequence delimiter, Iterable tokens) {
        if (delimiter == null) {
            NullPointerRaiser.raise("delimiter");
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // A null tokens throws NullPointerException; an empty iterable yields "".
        Iterator it = tokens.iterator();
        // The first element goes before the loop so the delimiter appears only between elements,
        // e.g. "a" and "b" with "," give "a,b".
        if (it.hasNext()) {
            // Non-CharSequence elements throw ClassCastException; null elements print as "null".
            sb.append((CharSequence) it.next());
            while (it.hasNext()) {
                sb.append(delimiter);
                sb.append((CharSequence) it.next());
            }
        }
        return sb.toString();
    }
}
