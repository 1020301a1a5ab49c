/*
 * Stand-in for org.fourthline.cling.registry.RegistryImpl (cling-core 2.1.2, not served): keeps
 * its listeners (they may be removed while iterating getListeners()). Without a network transport
 * no remote device is ever added, so there is none to remove.
 */
package org.fourthline.cling.registry;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RegistryImpl implements Registry {

    private final Set<RegistryListener> registryListeners = new CopyOnWriteArraySet<>();

    @Override
    public void addListener(RegistryListener listener) {
        registryListeners.add(listener);
    }

    @Override
    public void removeListener(RegistryListener listener) {
        registryListeners.remove(listener);
    }

    @Override
    public Collection<RegistryListener> getListeners() {
        return Collections.unmodifiableCollection(registryListeners);
    }

    @Override
    public void removeAllRemoteDevices() {
    }
}
