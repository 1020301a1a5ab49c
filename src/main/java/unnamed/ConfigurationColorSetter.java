package unnamed;

import android.content.res.Configuration;

/**
 * Sets the colorMode of a provided {@link Configuration}.
 */
public abstract class ConfigurationColorSetter {

    /**
     * Sets a colorMode of a provided {@link Configuration}.
     */
    public static void setColorMode(Configuration configuration, int colorMode) {
        // Overwrites the colorMode field with no masking or range check.
        configuration.colorMode = colorMode;
    }
}
