/*
 * Options for floating ads; self returns this, so the inherited setters chain with this type.
 */
package io.elretro.mobilesdk;

public class ElreTroFloatingAdOptions extends ElreTroAbstractAdOptions<ElreTroFloatingAdOptions> {

    @Override
    public ElreTroFloatingAdOptions self() {
        return this;
    }
}
