/*
 * Reads an optional notification id from the launching intent, starts MainActivity, reports the
 * click to OttService and then closes itself.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;

import icepick.State;

public class GoMainActivity extends BaseActivity {

    @State
    String notification_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gomainactivity);
        if(getIntent().getExtras() != null){
            // The id is nested inside a "bundle" extra; when either is missing, notification_id
            // stays null and null is still reported.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                notification_id = bundle.getString("notification_id");
            }
        }

        startActivity(new Intent(this, MainActivity.class));
        OttService.reportNotificationClick(this,notification_id);
        // Finishing removes this screen from the back stack.
        finish();
    }
}
