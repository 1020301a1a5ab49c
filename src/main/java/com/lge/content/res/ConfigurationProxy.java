package com.lge.content.res;

import android.content.res.Configuration;

/**
 * Proxy class for LGConfiguration.
 */
@SuppressWarnings("unused")
public class ConfigurationProxy {

    /**
     * Constructor to assign Configuration instance.
     */
    public ConfigurationProxy(Configuration config) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Getter method for assetSeq of LGConfiguration.
     */
    public int getAssetSeq() throws UnsupportedOperationException {
        // UnsupportedOperationException is unchecked, so this throws clause does not force callers
        // to catch it.
        throw new RuntimeException("Stub!");
    }
}
