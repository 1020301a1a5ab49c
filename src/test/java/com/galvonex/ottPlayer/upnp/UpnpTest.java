package com.galvonex.ottPlayer.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.ui.MainActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen binds the UPnP service (Cling stand-in: no network), whose search finds no renderer. */
@RunWith(RobolectricTestRunner.class)
public class UpnpTest {

    @After
    public void tearDown() {
        ServiceManager.getInstance().setUpnpService(null);
    }

    @Test
    public void homeBindsTheServiceAndFindsNoRenderer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the system would create the service named by the bind intent
        SafeAndroidUpnpServiceImpl service = Robolectric.buildService(SafeAndroidUpnpServiceImpl.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SafeAndroidUpnpServiceImpl.class), service.onBind(null));
        assertTrue(AppDriver.launch() instanceof MainActivity);
        assertTrue(ServiceManager.getInstance().hasUpnpService());

        List<RemoteDevice> devices = new CopyOnWriteArrayList<>();
        ControlManager.searchDevices(new DeviceRegistryListener(devices));
        assertTrue(devices.isEmpty());
        assertEquals(1, ServiceManager.getInstance().getRegistry().getListeners().size());

        AtomicBoolean failed = new AtomicBoolean();
        ControlManager.playAction(new ControlManager.Callback() {
            @Override
            public void success(ActionInvocation invocation) {
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                failed.set(true);
            }
        });
        assertTrue(failed.get());
        assertTrue(!ServiceManager.getInstance().hasConnectedDeviceAndService());
    }
}
