/*
 * Lazily builds one full-size FrameLayout over the activity's content view and returns that same
 * layer on every later getView call, so all floating ads share one layer.
 */
package io.elretro.mobilesdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Supplies a full-size layer over the activity's content for floating ads; made on first use.
 */
class ElreTroFloatingAdContainer implements ElreTroDuplicatedOccurrence.ViewSupplier {

    private final Activity activity;

    private FrameLayout layer;

    ElreTroFloatingAdContainer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView() {
        // The null check adds the layer to android.R.id.content at most once per container.
        if (layer == null) {
            layer = new FrameLayout(activity);
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layer;
    }
}
