/*
 * Throws IllegalStateException joining prefix, name, args, retType and returnType in that order,
 * with nothing inserted between them.
 */
package unnamed;

public final class IllegalStateFourRaiser {
    public static void raise(String prefix, Object name, Object args, Object retType, Object returnType) {
        throw new IllegalStateException(new StringBuilder(prefix).append(name).append(args).append(retType).append(returnType).toString());
    }
}
