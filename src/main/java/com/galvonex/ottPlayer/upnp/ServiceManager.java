/*
 * Process-wide singleton holding the two pieces of shared UPnP state: the Android upnp service and
 * the remote device chosen by the user. Other classes read the control point, registry and the
 * device's first service through it. setUpnpService must run before getControlPoint, getRegistry
 * or searchAllDevices, because those dereference the service without checking it.
 */
package com.galvonex.ottPlayer.upnp;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.message.header.STAllHeader;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.registry.Registry;

public class ServiceManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ServiceManager mManager;
    /**
     * Device that actions and subscriptions target, or null when none has been chosen.
     */
    private RemoteDevice mConnectedDevice;
    /**
     * Set from outside, typically once the service binding is available, and null until then.
     */
    private AndroidUpnpService mUpnpService;

    private ServiceManager() {

    }

    /**
     * Get the first service from the given UPnP remote device.
     *
     * @param remoteDevice An UPnP remote device.
     * @return The first UPnP service.
     */
    public static RemoteService getRemoteService(RemoteDevice remoteDevice) {
        RemoteService remoteService = null;
        // Takes index 0 of the service array. A null device, a null array or an empty array all
        // give null instead of throwing.
        if (null != remoteDevice && (null != remoteDevice.getServices()) && (remoteDevice.getServices().length) > 0) {
            remoteService = remoteDevice.getServices()[0];
        }

        return remoteService;
    }

    public static ServiceManager getInstance() {
        if (mManager == null) {
            synchronized (ServiceManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (mManager == null)
                    mManager = new ServiceManager();
            }
        }

        return mManager;
    }

    public RemoteDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    public ControlPoint getControlPoint() {
        return mUpnpService.getControlPoint();
    }

    public Registry getRegistry() {
        return mUpnpService.getRegistry();
    }

    /**
     * Same rule as the static overload, applied to the connected device.
     */
    public RemoteService getRemoteService() {
        RemoteService remoteService = null;
        if (null != mConnectedDevice && null != mConnectedDevice.getServices() &&
                mConnectedDevice.getServices().length > 0) {
            remoteService = mConnectedDevice.getServices()[0];
        }
        return remoteService;
    }

    public AndroidUpnpService getUpnpService() {
        return mUpnpService;
    }

    public boolean hasConnectedDevice() {
        return mConnectedDevice != null;
    }

    /**
     * Checks only that a upnp service and a device are set. The device may still have no services,
     * in which case getRemoteService returns null.
     */
    public boolean hasConnectedDeviceAndService() {
        return mUpnpService != null && mConnectedDevice != null;
    }

    public boolean hasUpnpService() {
        return mUpnpService != null;
    }

    public void searchAllDevices() {
        // Sends an ssdp:all search, which asks every UPnP device on the network to respond.
        mUpnpService.getControlPoint().search(new STAllHeader());
    }

    public void setConnectedDevice(RemoteDevice connectedDevice) {
        mConnectedDevice = connectedDevice;
    }

    public void setUpnpService(AndroidUpnpService upnpService) {
        mUpnpService = upnpService;
    }
}
