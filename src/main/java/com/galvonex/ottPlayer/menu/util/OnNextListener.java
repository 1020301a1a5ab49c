package com.galvonex.ottPlayer.menu.util;

/**
 * The interface helps notify when something new is ready or being updated.
 */
public interface OnNextListener<T> {
    /**
     * Receives both the previous and the new value so implementers can compare them.
     */
    void onNext(T older, T newer);

    void onNext(T data);
}
