package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Checks the shape of deep-link URIs such as "app://slider" or "app://slider/GameTypeID/5".
 */
final class DeepLinkUriValidator {

    private DeepLinkUriValidator() {
    }

    /**
     * True when the URI names an action (its authority) and has no path, e.g. "app://slider" or
     * "app://slider/".
     */
    static boolean isValidDomainOnlyActionUri(@NonNull Uri uri) {
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        return segments == null || segments.isEmpty();
    }

    /**
     * True when the URI names an action and its path is exactly the given parameters as name/value
     * pairs in that order, each with a non-empty value: for {"GameTypeID"} the path
     * "/GameTypeID/5" matches. Names compare ignoring case.
     */
    static boolean matchSegmentParameters(@NonNull Uri uri, @NonNull String[] parameterNames) {
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() != parameterNames.length * 2) {
            return false;
        }
        for (int i = 0; i < parameterNames.length; i++) {
            if (!parameterNames[i].equalsIgnoreCase(segments.get(2 * i))
                    || TextUtils.isEmpty(segments.get(2 * i + 1))) {
                return false;
            }
        }
        return true;
    }
}
