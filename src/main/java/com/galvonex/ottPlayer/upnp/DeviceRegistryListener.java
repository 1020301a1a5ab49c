package com.galvonex.ottPlayer.upnp;

import com.galvonex.ottPlayer.util.LOG;

import java.util.List;

import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Registry listener given to ControlManager.searchDevices. Keeps the remote devices the registry
 * reports in the list it was built with (the list a UPNPAdapter shows). Cling calls it on its own
 * threads, so pass a thread-safe list and call notifyDataSetChanged on the UI thread.
 */
public class DeviceRegistryListener implements RegistryListener {

    private final List<RemoteDevice> mDevices;

    public DeviceRegistryListener(List<RemoteDevice> devices) {
        mDevices = devices;
    }

    public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
        LOG.d("remoteDeviceAdded: " + device);
        if (!mDevices.contains(device))
            mDevices.add(device);
    }

    /**
     * Also called for each device when searchDevices clears the registry.
     */
    public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        LOG.d("remoteDeviceRemoved: " + device);
        mDevices.remove(device);
    }
}
