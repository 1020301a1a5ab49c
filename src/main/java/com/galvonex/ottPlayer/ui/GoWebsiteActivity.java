/*
 * A trampoline screen that opens a URL in whatever app handles it and then closes itself.
 * buildIntent packs the URL and an optional notification id into a nested Bundle, and onCreate
 * unpacks that same wrapper. When a notification id is present, the click is reported and the
 * device session refreshed before the URL is handed to an ACTION_VIEW intent.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.util.Utils;

public class GoWebsiteActivity extends BaseActivity {

    private static final String URL = "url";
    private static final String BUNDLE = "bundle";
    String mUrl;

    /**
     * Both values go into one Bundle stored under the BUNDLE key, so onCreate must read them back
     * from that wrapper and not from the top-level extras.
     */
    public static Intent buildIntent(Context context, String url,String notification_id) {
        Intent intent = new Intent(context, GoWebsiteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString("notification_id", notification_id);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gowebsite);
        Utils.applyWindowInsetsPadding(this);

        if (getIntent().getExtras() != null) {
            Bundle wrapper = getIntent().getBundleExtra(BUNDLE);
            // Sets the class loader the wrapper uses when it unparcels its values.
            wrapper.setClassLoader(Element.class.getClassLoader());
            mUrl = wrapper.getString(URL);
            // Only a non-null, non-empty id triggers the click report and the session refresh;
            // launches without an id skip both.
            if(wrapper.getString("notification_id")!=null&&!wrapper.getString("notification_id").equals("")){
                OttService.reportNotificationClick(GoWebsiteActivity.this,wrapper.getString("notification_id"));
                OttService.refreshDeviceSessionSync(GoWebsiteActivity.this);
            }
        }
        // A failed launch, such as no app being able to view the URL, is caught and printed, so
        // execution still reaches finish().
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(mUrl));
        try {
            startActivity(i);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The activity finishes right after the launch attempt, whether or not it succeeded.
        finish();
    }
}
