/*
 * Stand-in for org.fourthline.cling.registry.Registry (cling-core 2.1.2, not served): the known
 * devices and the listeners to them.
 */
package org.fourthline.cling.registry;

import java.util.Collection;

public interface Registry {

    void addListener(RegistryListener listener);

    void removeListener(RegistryListener listener);

    Collection<RegistryListener> getListeners();

    void removeAllRemoteDevices();
}
