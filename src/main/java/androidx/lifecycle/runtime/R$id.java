/*
 * Declares one integer resource ID constant, view_tree_lifecycle_owner, for this package.
 */
package androidx.lifecycle.runtime;

public abstract class R$id {
    public static final int view_tree_lifecycle_owner = 0x7f0a066f;
}
