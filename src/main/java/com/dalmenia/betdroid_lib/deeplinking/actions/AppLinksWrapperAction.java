/*
 * Wraps an http or https link. Running it externally opens the home activity with the URL in the
 * DEEP_LINK extra and IS_FROM_APPLINKS set to true.
 */
package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

public class AppLinksWrapperAction extends AbstractAction {

    @NonNull
    public static String DEEP_LINK = "deplinkurl";
    public static  String IS_FROM_APPLINKS = "applinkUrl";

    private final String deepLinkUrl;

    public AppLinksWrapperAction(final String deepLink) {
        // The base class gets an empty Uri; the link itself is kept in deepLinkUrl.
        super(Uri.parse(""));
        this.deepLinkUrl = deepLink;
    }

    @Override
    public boolean isValidActionUri() {
        // Always valid, so DeepLinkActionAsyncTask never swaps this action for UnknownAction.
        return true;
    }

    @Override
    public void runExternalDeeplink(Activity activity) {

        Intent intent = new Intent(activity, AppHelper.getInstance().getHomeActivityClass());
        intent.putExtra(DEEP_LINK, deepLinkUrl);
        intent.putExtra(IS_FROM_APPLINKS, true);
        activity.startActivity(intent);
    }

    @Override
    public void runInternalDeeplink(HomeActivity activity) {
    }
}
