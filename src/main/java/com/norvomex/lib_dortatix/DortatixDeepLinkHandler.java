/*
 * Receives deferred deep links from the Dortatix SDK and forwards the link's "deep_link" value to
 * the DeepLinkActionHandler given at construction.
 */
package com.norvomex.lib_dortatix;

import android.content.Context;

import androidx.annotation.Nullable;

import com.dortatix.android.optimobile.DeferredDeepLinkHandlerInterface;
import com.dortatix.android.optimobile.DeferredDeepLinkHelper;

public class DortatixDeepLinkHandler implements DeferredDeepLinkHandlerInterface {
    public final DeepLinkActionHandler actionHandler;
    public final TaggedLogger logger = TaggedLogger.create(this.getClass().getSimpleName());
    public DortatixDeepLinkHandler(DeepLinkActionHandler handler){
        actionHandler = handler;
    }
    @Override
    public void handle(Context context, DeferredDeepLinkHelper.DeepLinkResolution resolution, String url, @Nullable DeferredDeepLinkHelper.DeepLink deferredDeepLinkParameters) {
        logger.debug("showm-"+deferredDeepLinkParameters);
        // Nothing happens unless both the parameters and their data are present.
        if (deferredDeepLinkParameters != null && deferredDeepLinkParameters.data != null) {
            logger.debug("showm-"+deferredDeepLinkParameters.data);
            try {
                // If reading deep_link throws, the error is logged and the handler is not called.
                String deepLink = deferredDeepLinkParameters.data.getString("deep_link");
                // A null handler is allowed; the link is then only logged.
                if(actionHandler != null)
                actionHandler.handleDeeplinkAction(deepLink);
                logger.debug("showm-"+deepLink );
                logger.debug("dortatix differed deeplink"+deepLink);
            } catch (Exception e) {
                logger.error("dortatix differed deeplink", e);
                logger.error("showm exp-", e);
            }
        }
    }
}
