// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.optimobile;

import org.json.JSONObject;

/**
 * Types of a deferred deep-link lookup, as passed to {@link DeferredDeepLinkHandlerInterface}.
 */
public final class DeferredDeepLinkHelper {

    private DeferredDeepLinkHelper() {
    }

    /**
     * How a lookup ended.
     */
    public enum DeepLinkResolution {
        LINK_MATCHED, LINK_NOT_FOUND, LOOKUP_FAILED
    }

    /**
     * A resolved link. {@link #data} holds the link's payload, e.g. {"deep_link": "..."}.
     */
    public static class DeepLink {

        public final JSONObject data;

        public DeepLink(JSONObject data) {
            this.data = data;
        }
    }
}
