/*
 * Lets the user turn a picture-in-picture preference on or off with two radio buttons. The
 * preference is stored in Prefs under "picture_in_picture_mode": "1" means on, and any other value
 * or no value means off. onCreate finds the views by id and calls buildViews, which wires the
 * buttons. Each tap writes the preference and then re-reads it through syncPictureInPictureBtn, so
 * the buttons show the stored value.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.menu.util.Utils;

public class PictureInPictureSettingActivity extends BaseActivity {

    ImageView back_arrow_imageView;
    TextView bar_text_tv;
    RadioButton disablePIPButton;
    RadioButton enablePIPButton;
    Toolbar mToolbar;
    private Activity mContext = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_in_picture_setting);
        Utils.adjustStatusBarOverlay(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        bar_text_tv = (TextView) findViewById(R.id.bar_text_tv);
        back_arrow_imageView = (ImageView) findViewById(R.id.back_arrow_imageView);

        disablePIPButton = (RadioButton) findViewById(R.id.disablePIPButton);
        enablePIPButton = (RadioButton) findViewById(R.id.enablePIPButton);

        bar_text_tv.setText(R.string.picture_in_picture_setting);

        buildViews();
    }

    private void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        initStatusBar();

        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        syncPictureInPictureBtn();

        enablePIPButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOG.d("enablePIPButton");

                Prefs.set(mContext, "picture_in_picture_mode", "1");
                syncPictureInPictureBtn();
            }
        });

        disablePIPButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOG.d("disablePIPButton");

                Prefs.set(mContext, "picture_in_picture_mode", "0");
                syncPictureInPictureBtn();
            }
        });
    }

    /**
     * Returns true only for the exact string "1"; for example "0", "true" or a missing key all
     * give false.
     */
    public boolean isEnablePictureInPictureMode() {
        if (Prefs.hasValue(mContext, "picture_in_picture_mode") == true)
        {
            String picture_in_picture_mode = Prefs.getString(mContext, "picture_in_picture_mode");

            if ("1".equals(picture_in_picture_mode))
                return true;
        }
        return false;
    }

    /**
     * Sets both buttons from a single read, so exactly one is checked whatever the previous UI
     * state was.
     */
    public void syncPictureInPictureBtn() {
        boolean bPIP = isEnablePictureInPictureMode();
        enablePIPButton.setChecked(bPIP);
        disablePIPButton.setChecked(!bPIP);

    }

    /**
     * Overrides the base version that buildViews calls: the layout flags let content extend under
     * the status bar, which is then made transparent.
     */
    @Override
    public void initStatusBar() {
        final Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
