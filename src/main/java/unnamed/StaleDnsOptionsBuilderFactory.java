/*
 * Returns a new DnsOptions.StaleDnsOptions.Builder with nothing configured.
 */
package unnamed;

import android.net.http.DnsOptions;

public abstract class StaleDnsOptionsBuilderFactory {
    public static DnsOptions.StaleDnsOptions.Builder newBuilder() {
        return new DnsOptions.StaleDnsOptions.Builder();
    }
}
