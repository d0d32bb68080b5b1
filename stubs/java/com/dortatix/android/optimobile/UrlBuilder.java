// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.optimobile;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * Base URLs of the SDK's services per region. There is no Dortatix server here, so the hosts are
 * placeholders under the reserved ".invalid" domain: they parse as URLs but never resolve.
 */
public final class UrlBuilder {

    /**
     * The SDK's services that have their own base URL.
     */
    public enum Service {
        MEDIA
    }

    private UrlBuilder() {
    }

    /**
     * The base URL of every service for the given region (e.g. "EU"), without a trailing slash:
     * "https://&lt;service&gt;-&lt;region&gt;.dortatix.invalid".
     */
    public static Map<Service, String> defaultMapping(String region) {
        String regionPart = region.toLowerCase(Locale.ROOT);
        Map<Service, String> mapping = new EnumMap<>(Service.class);
        for (Service service : Service.values()) {
            mapping.put(service, "https://" + service.name().toLowerCase(Locale.ROOT) + "-" + regionPart
                    + ".dortatix.invalid");
        }
        return mapping;
    }
}
