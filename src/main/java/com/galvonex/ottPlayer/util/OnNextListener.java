package com.galvonex.ottPlayer.util;

/**
 * Callback handed one value per step, typed as Object whatever T is.
 */
public interface OnNextListener<T> {
    void onNext(Object any);
}
