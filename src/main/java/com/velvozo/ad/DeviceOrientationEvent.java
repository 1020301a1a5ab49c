package com.velvozo.ad;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports the device orientation from the sensor, as one of four {@link Type}s.
 */
public class DeviceOrientationEvent extends OrientationEventListener {

    public enum Type {
        PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE
    }

    public interface Callback {
        void onChange(Type type);
    }

    private Callback callback;

    public DeviceOrientationEvent(Context context) {
        super(context);
    }

    public void setListener(Callback callback) {
        this.callback = callback;
    }

    /** Degrees clockwise from the natural position; flat or unknown is ignored. */
    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN || callback == null) {
            return;
        }
        Type type;
        if (orientation >= 315 || orientation < 45) {
            type = Type.PORTRAIT;
        } else if (orientation < 135) {
            type = Type.REVERSE_LANDSCAPE;
        } else if (orientation < 225) {
            type = Type.REVERSE_PORTRAIT;
        } else {
            type = Type.LANDSCAPE;
        }
        callback.onChange(type);
    }
}
