package com.galvonex.ottPlayer.menu.util;

/**
 * The interface helps notify when some flow is complete.
 */
public interface OnCompleteListener {
    /**
     * Only signals that the flow finished; carries no result or error.
     */
    void onComplete();
}
