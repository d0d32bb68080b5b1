package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Base of the deep-link actions, holding the link. By default a link is valid when it names an
 * authority, nothing is done in the background, the action waits for the first data preload, and
 * running inside the home activity does nothing.
 */
public abstract class AbstractAction implements DeepLinkAction {

    @NonNull
    protected final Uri mUri;

    protected AbstractAction(@NonNull Uri uri) {
        mUri = uri;
    }

    @Override
    public boolean isValidActionUri() {
        return !TextUtils.isEmpty(mUri.getAuthority());
    }

    @Override
    public void doInBackground() {
    }

    @Override
    public boolean waitConfigLoading() {
        return true;
    }

    @Override
    public void runInternalDeeplink(HomeActivity activity) {
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mUri + "}";
    }
}
