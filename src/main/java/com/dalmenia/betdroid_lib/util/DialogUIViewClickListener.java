package com.dalmenia.betdroid_lib.util;

/**
 * Callback for the close (cross) icon of EpcotAlertDialog.
 */
public interface DialogUIViewClickListener {

    void crossButtonClick();
}
