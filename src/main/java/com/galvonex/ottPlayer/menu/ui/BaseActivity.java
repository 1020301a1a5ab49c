package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.ActionBar;

import com.galvonex.ottPlayer.menu.R;

/**
 * Base of the menu screens: the main app's BaseActivity plus the status bar and action bar setup
 * the menu screens call after setContentView.
 */
public class BaseActivity extends com.galvonex.ottPlayer.ui.BaseActivity {

    /**
     * Lays the content out behind a transparent status bar.
     */
    public void initStatusBar() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The menu toolbars carry their own back arrow and title text, so the action bar set by
     * setSupportActionBar shows neither.
     */
    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * True on devices whose resources mark them as tablets (bool is_tablet).
     */
    public static boolean isTabletDevice(Activity activity) {
        return activity.getResources().getBoolean(R.bool.is_tablet);
    }
}
