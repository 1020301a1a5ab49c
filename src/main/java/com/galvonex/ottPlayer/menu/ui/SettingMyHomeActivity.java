/*
 * Lets the user choose which menu entry opens as the home page, and saves the chosen id under
 * "my_home_id" in Prefs. onCreate builds two parallel lists of labels and ids from a JSON map
 * passed as an intent extra, and always puts a system-default entry first. buildViews then
 * inflates one radio row per entry, checks the row for the saved id, and saves a new id when the
 * user checks a row. The static checkNoSport2SystemDefault resets a saved "運動" home to the system
 * default when the device does not support it.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.model.MenuInfo;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingMyHomeActivity extends BaseActivity {
    public static final int TAB_SYSTEM_DEFAULT = -1;
    /**
     * Used as both the label and the id of the first row, and written back by
     * checkNoSport2SystemDefault.
     */
    public static final String SYSTEM_DEFAULT = "系統預設";
    /**
     * Static list of menu ids, filled outside this class; getMyHomePrefs matches the saved id
     * against this list, not against mMenuID.
     */
    public static ArrayList<String> mMenuIDArray = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar     mToolbar;
    @BindView(R.id.bar_text_tv)
    TextView    bar_text_tv;
    @BindView(R.id.back_arrow_imageView)
    ImageView   back_arrow_imageView;
    @BindView(com.galvonex.ottPlayer.menu.R.id.setting_my_home_radio_group)
    RadioGroup  setting_my_home_radio_group;


    private Activity    activity = this;

    /**
     * mMenu.get(i) is the label shown on row i and mMenuID.get(i) is the id saved when that row is
     * chosen; index 0 is always the system-default entry.
     */
    private List<String>        mMenu        = new ArrayList<>();
    private List<String>        mMenuID        = new ArrayList<>();
    private Map<String, MenuInfo> mMenuMaps;

    private List<RadioButton>   radioButtons_list    = new ArrayList<>();

    private String              myHomePage;
    private static final String MY_HOME_PAGE        = "myHomePage";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.galvonex.ottPlayer.menu.R.layout.activity_setting_my_home);
        Utils.applyWindowInsetsPadding(this);

        // 設定選單增加系統預設
        mMenu.add(SYSTEM_DEFAULT);
        mMenuID.add(SYSTEM_DEFAULT);

        // Without this extra only the system-default row is shown.
        if (getIntent().getExtras().getString(MY_HOME_PAGE) != null) {
            myHomePage = getIntent().getExtras().getString(MY_HOME_PAGE);

            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, MenuInfo>>(){}.getType();
            mMenuMaps = gson.fromJson(myHomePage, type);

            for (String key : mMenuMaps.keySet()) {
                MenuInfo menuInfo = mMenuMaps.get(key);

                // Entries whose id is "運動" are listed only when MainActivity.isSportsAuth is true;
                // every other entry is always listed.
                if (!menuInfo.getId().equals("運動")) {
                    mMenu.add(menuInfo.getName());
                    mMenuID.add(menuInfo.getId());
                }

                else if (MainActivity.isSportsAuth) {
                    mMenu.add(menuInfo.getName());
                    mMenuID.add(menuInfo.getId());
                }

            }

        }

        // Binding must follow setContentView and precede buildViews, which uses the bound toolbar,
        // title, back arrow and group.
        ButterKnife.bind(this);
        initStatusBar();
        buildViews();

    }

    private void buildViews() {
        setSupportActionBar(mToolbar);
        initActionBar();
        initStatusBar();
        bar_text_tv.setText(getResources().getString(com.galvonex.ottPlayer.menu.R.string.self_setting_my_home));
        back_arrow_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Row to pre-check, where 0 is the system-default row.
        int MY_HOME_INDEX = getMyHomePrefs();
        for (int i = 0; i < mMenu.size(); i++) {
            RadioButton radioButton;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(com.galvonex.ottPlayer.menu.R.layout.item_setting_my_home, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            radioButton = view.findViewById(com.galvonex.ottPlayer.menu.R.id.radio_button);

            // Each button sits inside its own inflated row rather than directly in the RadioGroup,
            // so the group does not keep them exclusive; this list lets the listener clear them by
            // hand.
            radioButtons_list.add(radioButton);
            if (i == MY_HOME_INDEX) {
                radioButton.setChecked(true);
            }
            // Effectively final copy of i that the listener can capture.
            int j = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // All buttons are cleared first and this one is then set back to isChecked; in
                    // the reverse order the clear would uncheck the button just chosen.
                    unCheckbox();
                    if (isChecked) {
                        saveMyHomePrefs(j);
                    }
                    buttonView.setChecked(isChecked);
                }
            });

            TextView textView = view.findViewById(com.galvonex.ottPlayer.menu.R.id.radio_text_view);
            textView.setText(mMenu.get(i));

            setting_my_home_radio_group.addView(view);
        }

    }

    /**
     * Sets force_update_tab in the same way saveMyHomePrefs does; any exception is printed and not
     * rethrown.
     */
    public static void checkNoSport2SystemDefault(Activity context, boolean deviceLevelSupport) {
        try {
            if (!deviceLevelSupport) {
                Object mHomeId = Prefs.get(context, "my_home_id");
                if (mHomeId.equals("運動")) {
                    Prefs.set(context, "my_home_id", SettingMyHomeActivity.SYSTEM_DEFAULT);
                    Prefs.set(context, "force_update_tab", Boolean.TRUE);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private int getMyHomePrefs() {
        int MY_HOME_INDEX = SettingMyHomeActivity.TAB_SYSTEM_DEFAULT;

        // If ids repeat, the last matching position wins.
        for (int i = 0; i < mMenuIDArray.size(); i++) {
            String MY_HOME_ID = Prefs.getString(activity, "my_home_id");
            if (MY_HOME_ID.equals(mMenuIDArray.get(i))) {
                MY_HOME_INDEX = i;
            }
        }

        // No match gives row 0. A match at position i gives row i+1, because row 0 is the
        // system-default entry; for example, a saved id at mMenuIDArray index 2 checks row 3. The
        // rows line up only if mMenuIDArray lists ids in the same order as mMenuID after its first
        // entry.
        if (MY_HOME_INDEX == SettingMyHomeActivity.TAB_SYSTEM_DEFAULT) {
            return 0;
        }
        else {
            return MY_HOME_INDEX+1;
        }

    }

    /**
     * Stores the row's id rather than its index, together with force_update_tab; the log line
     * reads the stored id back.
     */
    private void saveMyHomePrefs(int i) {
        Prefs.set(activity, "my_home_id", mMenuID.get(i));
        Prefs.set(activity, "force_update_tab", Boolean.TRUE);
        LOG.d("save MY_HOME_INDEX: " + Prefs.get(activity, "my_home_id"));
    }

    private void unCheckbox() {
        for (RadioButton radioButton : radioButtons_list) {
            radioButton.setChecked(false);
        }
    }

}
