package com.dalmenia.betdroid_lib.envdialogs;

import androidx.annotation.NonNull;

/**
 * One tile of the dialogs test screen: the label shown and the number that picks the dialog.
 */
public class DialogItem {

    private final String mName;
    private final int mNumber;

    public DialogItem(@NonNull String name, int number) {
        mName = name;
        mNumber = number;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    public int getNumber() {
        return mNumber;
    }
}
