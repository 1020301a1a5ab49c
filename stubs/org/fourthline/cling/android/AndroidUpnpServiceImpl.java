/*
 * Stand-in for org.fourthline.cling.android.AndroidUpnpServiceImpl (cling-core 2.1.2, not
 * served): a bindable Android service holding a registry and a control point. It has no network
 * transport, so its registry never finds a device.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.controlpoint.ControlPointImpl;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryImpl;

public class AndroidUpnpServiceImpl extends Service {

    private final Registry registry = new RegistryImpl();
    private final ControlPoint controlPoint = new ControlPointImpl();
    protected Binder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
