/*
 * Lets the user switch the LLHLS mode on or off with a pair of radio buttons. The stored
 * preference "llhls_mode_v2" is the state both buttons share. Each click writes "1" or "0" there
 * and then re-reads it through isEnableLLHLSMode, so the checked button always mirrors storage.
 * onCreate must bind every view before buildViews runs, since buildViews and syncLLHLSBtn
 * dereference them.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galvonex.ottPlayer.menu.App;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.menu.util.Utils;

public class LLHLSSettingActivity extends BaseActivity {

    Toolbar mToolbar;
    TextView bar_text_tv;
    ImageView back_arrow_imageView;
    RadioButton disableLLHLSButton;
    RadioButton enableLLHLSButton;

    private Activity mContext = this;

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
        // Sets the initial checked state before any click happens, taken from storage or, when
        // nothing is stored yet, from the app-wide value.
        syncLLHLSBtn();
        enableLLHLSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.d("enableLLHLSButton");
                Prefs.set(mContext, "llhls_mode_v2","1");
                syncLLHLSBtn();
            }
        });
        disableLLHLSButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.d("disableLLHLSButton");
                Prefs.set(mContext, "llhls_mode_v2","0");
                syncLLHLSBtn();
            }
        });

    }

    @Override
    public void initStatusBar() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
        // bar, which the transparent colour set below then leaves visible.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A stored value takes precedence over App.mLLHLSMODE. If the key exists with "0", the mode is
     * off even when App.mLLHLSMODE is "1". Only when no value was ever stored does the app-wide
     * value decide, and anything but "1" there, including null, means off.
     */
    public boolean isEnableLLHLSMode(){

        if(Prefs.hasValue(mContext,"llhls_mode_v2")){
            if("1".equals(Prefs.getString(mContext,"llhls_mode_v2"))){
                return true;
            }
        }else if(!TextUtils.isEmpty(App.mLLHLSMODE) && "1".equals(App.mLLHLSMODE)){
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llhls_setting);

        Utils.adjustStatusBarOverlay(this);

        mToolbar = findViewById(R.id.toolbar);
        bar_text_tv = findViewById(R.id.bar_text_tv);
        back_arrow_imageView = findViewById(R.id.back_arrow_imageView);
        disableLLHLSButton = findViewById(R.id.disableLLHLSButton);
        enableLLHLSButton = findViewById(R.id.enableLLHLSButton);
        bar_text_tv.setText(R.string.llhls_setting);

        // Runs after every findViewById above, because buildViews uses all of these fields.
        buildViews();

    }

    /**
     * Checks exactly one of the two buttons: the enable button when the mode is on, the disable
     * button otherwise.
     */
    public void syncLLHLSBtn() {
        boolean isEnableLLHLSMode = isEnableLLHLSMode();
        enableLLHLSButton.setChecked(isEnableLLHLSMode);
        disableLLHLSButton.setChecked(!isEnableLLHLSMode);
    }
}
