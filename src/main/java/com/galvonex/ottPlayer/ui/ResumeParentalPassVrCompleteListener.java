/*
 * Completion callback given to the VR content URL request by ResumeParentalPassListener, keeping a
 * reference to that listener.
 */
package com.galvonex.ottPlayer.ui;

import com.galvonex.ottPlayer.util.OnCompleteListener;

class ResumeParentalPassVrCompleteListener implements OnCompleteListener {
    final ResumeParentalPassListener outer;

    ResumeParentalPassVrCompleteListener(ResumeParentalPassListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {

    }
}
