package com.dalmenia.betdroid_lib.util;

/**
 * Button callbacks of the app's alert dialogs. The positive button must be handled, so a lambda
 * can serve as the listener; the negative button does nothing unless overridden.
 */
public interface DialogButtonClickListener {

    void onPositiveButtonClick();

    default void onNegativeButtonClick() {
    }
}
