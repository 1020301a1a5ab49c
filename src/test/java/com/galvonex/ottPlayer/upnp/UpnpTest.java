package com.galvonex.ottPlayer.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.ui.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen binds the UPnP service (Cling stand-in: no network) and releases it when it goes. */
@RunWith(RobolectricTestRunner.class)
public class UpnpTest {

    @After
    public void tearDown() {
        ServiceManager.getInstance().setUpnpService(null);
    }

    @Test
    public void homeBindsTheServiceAndReleasesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system would create the service named by the bind intent
        SafeAndroidUpnpServiceImpl service = Robolectric.buildService(SafeAndroidUpnpServiceImpl.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SafeAndroidUpnpServiceImpl.class), service.onBind(null));
        Activity home = AppDriver.launch();
        assertTrue(home instanceof MainActivity);
        assertTrue(ServiceManager.getInstance().hasUpnpService());
        ControlManager.searchDevices(new DeviceRegistryListener(new CopyOnWriteArrayList<>()));

        // A new home screen (as after turning the device) first lets the old one go: its search
        // listener leaves the registry and its connection is unbound.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServiceManager.getInstance().getRegistry().getListeners().isEmpty());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
