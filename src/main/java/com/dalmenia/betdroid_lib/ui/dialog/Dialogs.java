package com.dalmenia.betdroid_lib.ui.dialog;

import com.dalmenia.betdroid_lib.R;

/**
 * Information dialogs shown by the home screen, each with its title and message.
 */
public enum Dialogs {
    /** The session ended while auto-login will log the player in again. */
    SESSION_LOST_WITH_AUTO_LOGIN(R.string.session_lost_title, R.string.session_lost_with_auto_login_message),
    /** The session ended and the player has to log in again. */
    SESSION_LOST_WITHOUT_AUTO_LOGIN(R.string.session_lost_title, R.string.session_lost_without_auto_login_message);

    private final int titleResId;
    private final int messageResId;

    Dialogs(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getMessageResId() {
        return messageResId;
    }
}
