package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * The "inactiveSession" feature: behaviour of the idle-session popup. The parser changes only the
 * keys present in the config, so the defaults below stay for the others: close button shown,
 * touch ID off, no login-back event, old popup, no auto dismiss.
 */
public class InActiveSession {

    private volatile boolean touchIdEnabled;
    private volatile boolean showCloseButton = true;
    /** Name of the web event that means the user logged back in; null when not configured. */
    private volatile String sendLoginBackEvent;
    private volatile boolean showNewInActiveSessionPopUp;
    /** Delay before the popup dismisses itself, in the unit the caller schedules with. */
    private volatile int popUpDismissTime;

    public boolean getTouchIdEnabled() {
        return touchIdEnabled;
    }

    public void setTouchIdEnabled(boolean touchIdEnabled) {
        this.touchIdEnabled = touchIdEnabled;
    }

    public boolean getShowCloseButton() {
        return showCloseButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public String getSendLoginBackEvent() {
        return sendLoginBackEvent;
    }

    public void setsendLoginBackEvent(String sendLoginBackEvent) {
        this.sendLoginBackEvent = sendLoginBackEvent;
    }

    public boolean isShowNewInActiveSessionPopUp() {
        return showNewInActiveSessionPopUp;
    }

    public void setShowNewInActiveSessionPopUp(boolean showNewInActiveSessionPopUp) {
        this.showNewInActiveSessionPopUp = showNewInActiveSessionPopUp;
    }

    public int getPopUpDismissTime() {
        return popUpDismissTime;
    }

    public void setPopUpDismissTime(int popUpDismissTime) {
        this.popUpDismissTime = popUpDismissTime;
    }
}
