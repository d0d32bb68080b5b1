package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Tutorial overlays laid over an activity's content. An overlay is a view tagged TAG_TUTORIAL or
 * TAG_VIDEO_TUTORIAL in the activity's content view; hiding removes it. Back handling asks these
 * first, so Back closes a visible tutorial before anything else.
 */
public final class SmartTutorial {

    private static final String TAG_TUTORIAL = "smart_tutorial";
    private static final String TAG_VIDEO_TUTORIAL = "smart_video_tutorial";

    private SmartTutorial() {
    }

    /**
     * Removes the tutorial overlay. True when one was shown.
     */
    public static boolean hide(@NonNull Activity activity) {
        return removeTagged(activity, TAG_TUTORIAL);
    }

    /**
     * Removes the video tutorial overlay. True when one was shown.
     */
    public static boolean hideVideoTutorial(@NonNull Activity activity) {
        return removeTagged(activity, TAG_VIDEO_TUTORIAL);
    }

    /**
     * True while a tutorial or video tutorial overlay is shown over the activity.
     */
    public static boolean isShowing(@NonNull Activity activity) {
        return findTagged(activity, TAG_TUTORIAL) != null || findTagged(activity, TAG_VIDEO_TUTORIAL) != null;
    }

    private static View findTagged(Activity activity, String tag) {
        View content = activity.findViewById(android.R.id.content);
        return content == null ? null : content.findViewWithTag(tag);
    }

    private static boolean removeTagged(Activity activity, String tag) {
        View overlay = findTagged(activity, tag);
        if (overlay == null || !(overlay.getParent() instanceof ViewGroup)) {
            return false;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        return true;
    }
}
