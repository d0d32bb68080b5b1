// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android.optimobile;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Receives the outcome of a deferred deep-link lookup.
 */
public interface DeferredDeepLinkHandlerInterface {

    /**
     * @param resolution how the lookup ended
     * @param url        the link that was looked up
     * @param deepLink   the link's content when it was found, else null
     */
    void handle(Context context, DeferredDeepLinkHelper.DeepLinkResolution resolution, String url,
                @Nullable DeferredDeepLinkHelper.DeepLink deepLink);
}
