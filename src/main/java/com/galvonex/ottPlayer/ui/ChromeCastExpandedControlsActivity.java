package com.galvonex.ottPlayer.ui;

import android.view.Menu;

import com.galvonex.ottPlayer.util.CastHelper;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The Cast framework's full-screen controller (named by CastOptionsProvider for the expanded
 * controller and the media notification), with the route button in its toolbar.
 */
public class ChromeCastExpandedControlsActivity extends ExpandedControllerActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        CastHelper.setUpCastButton(this, menu);
        return true;
    }
}
