/*
 * Declares an empty final class with no members in the activity package.
 */
package com.dalmenia.betdroid_lib.ui.activity;

public final class ActivityConstantsHolder {
}
