/*
 * Dialog click listener that refreshes the activity's content and then starts playback;
 * updateContent() runs first, so play() runs after the content is updated.
 */
package com.galvonex.ottPlayer.ui.dual;

import android.content.DialogInterface;

class PlayerDualActivity$38$3 implements DialogInterface.OnClickListener {
    final PlayerDualActivity$38 parent;


    public PlayerDualActivity$38$3(PlayerDualActivity$38 parent) {
        this.parent = parent;
    }

    public void onClick(
            DialogInterface dialog,
            int which)
    {
        this.parent.activity.updateContent();
        this.parent.activity.play();
    }
}
