package com.galvonex.ottPlayer.ui.dual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.ui.ChannelDetailActivity;

/**
 * ChannelDetailActivity on LG dual-screen devices, as PlayerDualActivity is PlayerActivity's form:
 * in wide mode (the app spanning both screens) the video takes one screen and the programme and
 * channel lists the other, each App.screenWidth wide.
 */
public class ChannelDetailDualActivity extends ChannelDetailActivity {

    public static Intent buildIntent(Context context, Element element) {
        return intentFor(context, ChannelDetailDualActivity.class, element, null, null, null, null);
    }

    public static Intent buildIntent(Context context, Product product) {
        return intentFor(context, ChannelDetailDualActivity.class, null, product, null, null, null);
    }

    public static Intent buildIntent(Context context, Product product, String filterInfo) {
        return intentFor(context, ChannelDetailDualActivity.class, null, product, null, filterInfo, null);
    }

    public static Intent buildIntent(Context context, String contentPk) {
        return intentFor(context, ChannelDetailDualActivity.class, null, null, contentPk, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait size change calls the listener before App.isWideMode follows it.
        setOnWideModeChangeListener(wideMode -> {
            App.isWideMode = wideMode;
            updateLayout();
        });
    }

    /**
     * Outside wide mode the single-screen layout applies.
     */
    @Override
    public void updateLayout() {
        super.updateLayout();
        if (!App.isWideMode) {
            return;
        }
        View content = findViewById(R.id.content_container);
        for (View half : new View[]{findViewById(R.id.video_view_frame), content}) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) half.getLayoutParams();
            lp.width = App.screenWidth;
            lp.height = 0;
            lp.weight = 1f;
            half.setLayoutParams(lp);
        }
        content.setVisibility(View.VISIBLE);
    }
}
