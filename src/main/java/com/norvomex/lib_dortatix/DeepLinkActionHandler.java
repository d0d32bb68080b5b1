/*
 * Callback that receives a resolved deep link string to act on.
 */
package com.norvomex.lib_dortatix;

public interface DeepLinkActionHandler {
    void handleDeeplinkAction(String link);
}
