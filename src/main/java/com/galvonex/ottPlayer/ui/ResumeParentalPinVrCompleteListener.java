/*
 * Completion callback given to the VR content URL request by ResumeParentalPinListener, keeping a
 * reference to that listener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnCompleteListener;

class ResumeParentalPinVrCompleteListener implements OnCompleteListener {
    final ResumeParentalPinListener outer;

    ResumeParentalPinVrCompleteListener(ResumeParentalPinListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {

    }
}
