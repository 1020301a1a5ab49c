/*
 * Builds the other-settings screen, whose rows open further settings activities, report analytics
 * events or clear the app cache. onCreate sets the layout, binds the views, reads an optional
 * home-page extra and then calls buildViews. buildViews wires each row's click handler and decides
 * which rows are shown, using the GlobalData shared preferences and the device's
 * picture-in-picture support. Two static listeners, set by callers, are shared by all instances:
 * one is told which setting was chosen and the other receives analytics events. Both are checked
 * for null before use.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.listener.OnFirebaseListener;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.Alert;
import com.galvonex.ottPlayer.util.Utils;

public class OtherSettingActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous click handlers can pass the activity as the Context for
     * intents, preferences and alerts.
     */
    private Activity mContext = this;
    private String myHomePage;
    /**
     * Extra key used by buildIntent, by onCreate and when forwarding the value to
     * SettingMyHomeActivity, so all three stay in step.
     */
    private static final String MY_HOME_PAGE = "myHomePage";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.bar_text_tv)
    TextView bar_text_tv;
    @BindView(R.id.right_tv)
    TextView clear_tv;
    @BindView(R.id.back_arrow_imageView)
    ImageView back_arrow_imageView;
    @BindView(com.galvonex.ottPlayer.menu.R.id.setting_my_home_rl)
    RelativeLayout seting_my_home_rl;
    @BindView(com.galvonex.ottPlayer.menu.R.id.setting_my_phone_rl)
    RelativeLayout setting_my_phone_rl;
    @BindView(com.galvonex.ottPlayer.menu.R.id.login_record_rl)
    RelativeLayout login_record_rl;

    @BindView(com.galvonex.ottPlayer.menu.R.id.picture_in_picture_rl)
    RelativeLayout picture_in_picture_rl;

    @BindView(com.galvonex.ottPlayer.menu.R.id.llhls_rl)
    RelativeLayout llhls_rl;

    /**
     * Static, so one listener serves every instance of the screen; when it is null, no callback is
     * made and the target screen still opens.
     */
    public static OnSelectListener mOnSelectListener;
    private static OnFirebaseListener mOnFirebaseListener;

    /**
     * Keys passed to OnSelectListener.setup when the home-page or phone row is tapped.
     */
    public static final String HOME_PAGE = "home_page";
    public static final String PHONE = "phone";

    public static void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }


    public static void setOnFirebaseListener(OnFirebaseListener listener) {
        mOnFirebaseListener = listener;
    }

    /**
     * Pairs with onCreate, which reads the value back under MY_HOME_PAGE; a null argument is still
     * stored, so onCreate then sets myHomePage to null.
     */
    public static Intent buildIntent(Context context, String myHomePage) {
        Intent intent = new Intent(context, OtherSettingActivity.class);
        Bundle extras = new Bundle();
        extras.putString(MY_HOME_PAGE, myHomePage);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvonex.ottPlayer.menu.R.layout.activity_other_setting);
        Utils.applyWindowInsetsPadding(this);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must come before buildViews, which uses the bound fields.
        ButterKnife.bind(this);

        // The extra is optional; without it myHomePage stays null and the home row starts
        // SettingMyHomeActivity with no extras.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(MY_HOME_PAGE)) {
            myHomePage = getIntent().getExtras().getString(MY_HOME_PAGE);
        }

        buildViews();
    }

    private void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        initStatusBar();
        bar_text_tv.setText(getResources().getString(com.galvonex.ottPlayer.menu.R.string.other_setting));

        clear_tv.setText(getResources().getString(com.galvonex.ottPlayer.menu.R.string.clear));
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        seting_my_home_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, and the screen then opens whether or not a listener
                // is set.
                if (mOnSelectListener != null) {
                    mOnSelectListener.setup(HOME_PAGE);
                }

                Intent intent = new Intent(mContext, SettingMyHomeActivity.class);
                if (myHomePage != null) {
                    Bundle extras = new Bundle();
                    extras.putString(MY_HOME_PAGE, myHomePage);
                    intent.putExtras(extras);
                }
                startActivity(intent);
            }
        });
        setting_my_phone_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.setup(PHONE);
                }
                startActivity(new Intent(mContext, SetPhoneNoActivity.class));
            }
        });

        // This row is not a bound field, so it is looked up here; findViewById returns null for a
        // missing id, and the next line would then throw.
        RelativeLayout setting_my_device_rl = ((RelativeLayout) findViewById(com.galvonex.ottPlayer.menu.R.id.setting_my_device_rl));
        setting_my_device_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a logged-out user the tap does nothing, not even the analytics event.
                if (AccountManager.hasLogin(mContext)) {
                    if (getOnFirebaseListener() != null) {
                        getOnFirebaseListener().sendEvent(mContext, "event_managedevice", "功能使用", "功能點擊", "管理裝置");
                    }

                    // The session id reaches SetDeviceActivity through its static field, so it is
                    // set before startActivity.
                    SetDeviceActivity.sessionid = AccountManager.getSessionId(mContext);
                    startActivity(new Intent(mContext, SetDeviceActivity.class));
                }
            }
        });


        RelativeLayout setting_my_hollywooddevice_rl = ((RelativeLayout) findViewById(com.galvonex.ottPlayer.menu.R.id.setting_my_hollywooddevice_rl));
        boolean HollywoodSettingEnable = false;

        // Only the string "1" under HollywoodSettingEnable shows the row, and a missing key reads
        // as "" and hides it. If the read throws, the row keeps the visibility set in the layout.
        try {
            SharedPreferences pref = mContext.getSharedPreferences("GlobalData", MODE_PRIVATE);
            HollywoodSettingEnable = (pref.getString("HollywoodSettingEnable", "").equals("1"));
            if(HollywoodSettingEnable == false) {
                setting_my_hollywooddevice_rl.setVisibility(View.GONE);
            }
            else {
                setting_my_hollywooddevice_rl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached even when the row is hidden. Unlike the device row, the
        // analytics event is sent before the login check, so logged-out taps report it too.
        setting_my_hollywooddevice_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnFirebaseListener() != null) {
                    getOnFirebaseListener().sendEvent(mContext, "event_manageHollywood", "功能使用", "功能點擊", "管理好萊塢收視裝置");
                }

                if (AccountManager.hasLogin(mContext)) {
                    SetHollywoodDeviceActivity.sessionid = AccountManager.getSessionId(mContext);
                    startActivity(new Intent(mContext, SetHollywoodDeviceActivity.class));
                }
            }
        });

        login_record_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnFirebaseListener() != null) {
                    getOnFirebaseListener().sendEvent(mContext, "event_loginrecord", "功能使用", "功能點擊", "登入紀錄");
                }

                startActivity(new Intent(mContext, LoginRecordActivity.class));
            }
        });
        clear_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the cache held by App.cacheManager, then confirms with an alert.
                com.galvonex.ottPlayer.App.cacheManager.ClearCache();
                Alert.show(mContext, com.galvonex.ottPlayer.menu.R.string.clear_cache_completed);
            }
        });

        // Reads the same GlobalData file as above; only "1" marks the device as dual-screen, and a
        // failed read leaves the flag false.
        boolean LGEDualScreenDevice = false;
        try {
            SharedPreferences pref = mContext.getSharedPreferences("GlobalData", MODE_PRIVATE);
            LGEDualScreenDevice = (pref.getString("LGEDualScreenDevice", "").equals("1"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The row is shown only when all three hold: Android 8.0 (API 26) or later, system support
        // for picture-in-picture, and the dual-screen flag off. Example: an API 28 device with the
        // feature and no flag shows the row; the same device with the flag set to "1" hides it and
        // gets no click listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && (LGEDualScreenDevice == false)) {

            picture_in_picture_rl.setVisibility(View.VISIBLE);
            picture_in_picture_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, PictureInPictureSettingActivity.class));
                }
            });
        } else {
            picture_in_picture_rl.setVisibility(View.GONE);
        }

        llhls_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LLHLSSettingActivity.class));
            }
        });
    }

    /**
     * Callback that receives the key of the tapped setting row, HOME_PAGE or PHONE.
     */
    public interface OnSelectListener {
        void setup(String key);
    }

    /**
     * Read at each click, so a listener set after the screen is built is still used.
     */
    public static OnFirebaseListener getOnFirebaseListener() {
        return mOnFirebaseListener;
    }
}
