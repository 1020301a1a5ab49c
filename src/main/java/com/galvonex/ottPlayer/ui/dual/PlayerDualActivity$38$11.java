/*
 * Dialog click listener that runs the activity's back navigation for whichever button was pressed.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.DialogInterface;

class PlayerDualActivity$38$11 implements DialogInterface.OnClickListener {
    final PlayerDualActivity$38 parent;

    public PlayerDualActivity$38$11(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.onBackPressed();
    }
}
