/*
 * Stand-in for org.fourthline.cling.registry.RegistryListener (cling-core 2.1.2, not served): a
 * listener to the registry's devices. The stand-in registry finds no device, so it calls none.
 */
package org.fourthline.cling.registry;

public interface RegistryListener {
}
