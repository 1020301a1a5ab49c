package com.galvonex.ottPlayer.util;

/**
 * Callback handed one value per step, typed as T.
 */
public interface OnNextListener<T> {
    void onNext(T any);
}
