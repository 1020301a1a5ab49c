package unnamed;

import android.media.RouteDiscoveryPreference;

import java.util.List;

/**
 * Factory for creating a new {@link RouteDiscoveryPreference.Builder}.
 */
public abstract class DiscoveryPreferenceFactory {

    /**
     * Creates and returns a new {@link RouteDiscoveryPreference.Builder} instance.
     *
     * @param preferredFeatures        The preferred route features.
     * @param activeScan               {@code true} if active scanning should be performed.
     */
    public static RouteDiscoveryPreference.Builder newRouteDiscoveryPreferenceBuilder(
            List preferredFeatures, boolean activeScan) {
        // The raw List is passed unchecked, so element types are not verified at compile time;
        // both arguments pass unchanged.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, activeScan);
    }
}
