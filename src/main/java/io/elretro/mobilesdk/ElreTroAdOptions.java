package io.elretro.mobilesdk;

/**
 * Marker type. T is the options type itself, as in ElreTroAbstractAdOptions<Self>.
 */
public interface ElreTroAdOptions<T> {
}
