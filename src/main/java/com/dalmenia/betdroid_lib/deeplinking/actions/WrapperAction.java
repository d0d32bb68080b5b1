/*
 * Carries a URL rebuilt from a "navigation" link and opens the home activity with it in the
 * DEEP_LINK extra. DeepLinkActionActivity runs this action directly in onCreate rather than
 * through DeepLinkActionAsyncTask.
 */
package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class WrapperAction extends AbstractAction {

    /**
     * Same key string as AppLinksWrapperAction.DEEP_LINK. The two actions differ only in whether
     * IS_FROM_APPLINKS is added.
     */
    public static String DEEP_LINK = "deplinkurl";

    private final String deepLinkUrl;

    public WrapperAction(final String deepLink) {
        super(Uri.parse(""));
        this.deepLinkUrl = deepLink;
    }

    @Override
    public boolean isValidActionUri() {
        // Always valid, so it is never swapped for UnknownAction.
        return true;
    }

    @Override
    public void runExternalDeeplink(Activity activity) {

        Intent intent = new Intent(activity, AppHelper.getInstance().getHomeActivityClass());
        intent.putExtra(DEEP_LINK, deepLinkUrl);
        activity.startActivity(intent);
    }

    @Override
    public void runInternalDeeplink(HomeActivity activity) {
    }
}
