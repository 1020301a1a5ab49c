package com.galvonex.ottPlayer.ui.dual;

import android.content.DialogInterface;

class PlayerDualActivity$38$2 implements DialogInterface.OnClickListener {
    final PlayerDualActivity$38 outer;

    public PlayerDualActivity$38$2(PlayerDualActivity$38 parent) {
        this.outer = parent;
    }

    /**
     * Any button acts like the Back key; the clicked button is not checked.
     */
    public void onClick(
            DialogInterface dialog,
            int which){

        this.outer.activity.onBackPressed();
    }
}
