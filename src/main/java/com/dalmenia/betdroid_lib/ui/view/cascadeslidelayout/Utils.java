/*
 * Static helpers. One hit-tests a motion event's raw screen coordinates against a view's on-screen
 * measured bounds. The other two split a comma-separated string into a boolean array or an int
 * array.
 */
package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

 /*package*/ class Utils {

    public static boolean isMotionEventInViewArea(@NonNull MotionEvent motionEvent, View view) {
        int [] viewPosition = new int[2];
        view.getLocationOnScreen(viewPosition);

        int viewX = viewPosition[0];
        int viewXPlusWidth = viewX + view.getMeasuredWidth();

        int viewY = viewPosition[1];
        int viewYPlusHeight = viewY + view.getMeasuredHeight();

        int eventX = (int) motionEvent.getRawX();
        int eventY = (int) motionEvent.getRawY();

        // Strict comparisons exclude the edges: for a view at x 100 with width 50, raw x 101 to
        // 149 passes but 100 and 150 do not.
        return eventX > viewX && eventX < viewXPlusWidth
                && eventY > viewY && eventY < viewYPlusHeight;
    }

    public static boolean[] parseBooleanArray(String boolString) {
        String[] intArrayStrings = boolString.split("\\,");
        boolean[] boolArray = new boolean[intArrayStrings.length];
        for (int i = 0; i < boolArray.length; i++) {
            // Any piece other than "true", ignoring case, becomes false, including " true" with a
            // leading space.
            boolArray[i] = Boolean.parseBoolean(intArrayStrings[i]);
        }

        return boolArray;
    }

    public static int[] parseIntArray(String intString) {
        String[] intArrayStrings = intString.split("\\,");
        int[] intArray = new int[intArrayStrings.length];
        for (int i = 0; i < intArray.length; i++) {
            // Throws NumberFormatException for pieces with spaces or empty pieces, so "1, 2"
            // fails.
            intArray[i] = Integer.parseInt(intArrayStrings[i]);
        }

        return intArray;
    }
}
