package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.norvomex.bwinwebviewengine.WebContainer;

/**
 * Util to perform state switch related operations
 *
 */
public class StateSwitchUtil {

    /**
     * initiate CCB from wrapper
     *
     * @param webContainer
     */
    public static void initiateCCB(WebContainer webContainer) {
        // For a null container, nothing is sent.
        if (webContainer != null) {

            // With the vanilla check on, a blocked current URL means neither message is sent.
            if (AppConfig.instance().getGeneralConfig().isEnableVanillaCheck()) {
                // check the current URL is vanilla blocked or not
                if (AppHelper.isVanillaBlocked(webContainer.getWebView()
                        .getUrl())) {
                    //don't send app foreground and isLoggedIn
                } else {
                    //send IS_LOGGED_IN
                    if (!Prefs.isEnableFastLoginBugFix(BetdroidApplication.instance())) {
                        // IS_LOGGED_IN is skipped while the fast-login preference is on. When it
                        // is sent, it always goes before APP_FOREGRND.
                        webContainer.sendToWeb(
                                CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
                    }
                    webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("APP_FOREGRND", null));
                }
            } else {
                // Same sending order as the vanilla branch, used when the check is off.
                if (!Prefs.isEnableFastLoginBugFix(BetdroidApplication.instance())) {
                    webContainer.sendToWeb(
                            CCBConstants.getFormattedCCBJson("IS_LOGGED_IN", null));
                }
                webContainer.sendToWeb(CCBConstants.getFormattedCCBJson("APP_FOREGRND", null));
            }

        }
    }

    /**
     * resets the flags on State switch
     * @param context
     */
    public static void resetFlags(Context context) {
        // Only the deep link hosts are cleared here.
        Prefs.clearDeepLinkHosts(context);
    }
}
