/*
 * Base activity that binds to the UPnP service SafeAndroidUpnpServiceImpl when created and unbinds
 * when destroyed. The connection callback publishes the bound AndroidUpnpService to the
 * ServiceManager singleton and forwards connect and disconnect events to an optional listener that
 * a subclass supplies. On destroy, every registry listener is removed before the binding is
 * released.
 */
package com.galvonex.ottPlayer.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.galvonex.ottPlayer.upnp.SafeAndroidUpnpServiceImpl;
import com.galvonex.ottPlayer.upnp.ServiceManager;
import com.galvonex.ottPlayer.upnp.UPNPLogger;
import com.galvonex.ottPlayer.util.LOG;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.registry.RegistryListener;

public class UpnpBaseActivity extends BaseActivity {

    private ServiceConnection mServiceConnectionWrapper;

    /**
     * Set this before the connection completes, or the connect callback is not forwarded to it.
     */
    public void setServiceConnectionListener(
            final ServiceConnection serviceConnection) {
        mServiceConnectionWrapper = serviceConnection;
    }

    private ServiceConnection mUpnpServiceConnection = new
            ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            final AndroidUpnpService mUpnpService =
                    (AndroidUpnpService) service;
            LOG.d("onServiceConnected() mUpnpService: " + mUpnpService);
            // Published before the listener is called, so the listener can already reach the
            // service through ServiceManager.
            ServiceManager.getInstance().setUpnpService(mUpnpService);

            if (mServiceConnectionWrapper != null) {
                mServiceConnectionWrapper.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            LOG.d("onServiceDisconnected: " + name);
            if (mServiceConnectionWrapper != null) {
                mServiceConnectionWrapper.onServiceDisconnected(name);
            }

            // Cleared only after the listener has run, so the listener can still use the service
            // while handling the disconnect.
            ServiceManager.getInstance().setUpnpService(null);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UPNPLogger.init();
        // This will start a UPnP service in your application and bind to it.
        getApplicationContext().bindService(
                new Intent(this, SafeAndroidUpnpServiceImpl.class),
                mUpnpServiceConnection, Context.BIND_AUTO_CREATE
        );
        LOG.d("bindService mUpnpServiceConnection");
    }

    @Override
    public void onDestroy() {
        if (ServiceManager.getInstance().hasUpnpService()
                && ServiceManager.getInstance().getRegistry().getListeners() != null) {
            // Removes every registered listener from the shared registry, so none of them keeps
            // working after this activity is gone.
            for (final RegistryListener listener : ServiceManager
                    .getInstance().getRegistry().getListeners()) {
                ServiceManager
                        .getInstance().getRegistry().removeListener(listener);
            }
        }

        // Unbinds through the application context, matching the context used for bindService in
        // onCreate.
        getApplicationContext().unbindService(mUpnpServiceConnection);
        LOG.d("unbindService mUpnpServiceConnection");
        super.onDestroy();
    }
}
