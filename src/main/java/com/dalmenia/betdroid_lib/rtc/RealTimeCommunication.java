package com.dalmenia.betdroid_lib.rtc;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.SmartTutorial;

import java.lang.ref.WeakReference;

/**
 * Follows what covers the home screen (dialogs, the side menu, the screen lock, full-screen video,
 * a running slider promotion, window focus) and the user's bet interactions, so real-time hints
 * are only offered on a free screen. The hints are the SmartTutorial overlays of the current home
 * activity; hasShowingTutorial tells whether one is on screen.
 */
public class RealTimeCommunication {

    private final BetdroidApplication mApplication;
    private WeakReference<Activity> mActivity = new WeakReference<>(null);

    private int mOpenDialogs;
    private boolean mMenuOpen;
    private boolean mScreenLocked;
    private boolean mVideoFullScreen;
    private boolean mSliderPromotionRunning;
    private boolean mCollapsed;
    private boolean mWindowFocused = true;

    public RealTimeCommunication(@NonNull BetdroidApplication application) {
        mApplication = application;
    }

    public synchronized void onShowDialog() {
        mOpenDialogs++;
    }

    /**
     * More dismissals than shows are ignored, so the count never drops below zero.
     */
    public synchronized void onDismissDialog() {
        if (mOpenDialogs > 0) {
            mOpenDialogs--;
        }
    }

    public synchronized void onOpen() {
        mMenuOpen = true;
    }

    public synchronized void onClosed() {
        mMenuOpen = false;
    }

    public synchronized void onShowScreenLockView() {
        mScreenLocked = true;
    }

    public synchronized void onHideScreenLockView() {
        mScreenLocked = false;
    }

    public synchronized void videoFullScreenOn() {
        mVideoFullScreen = true;
    }

    public synchronized void videoFullScreenOff() {
        mVideoFullScreen = false;
    }

    public synchronized void onSliderPromotionStart() {
        mSliderPromotionRunning = true;
    }

    public synchronized void onSliderPromotionFinish() {
        mSliderPromotionRunning = false;
    }

    public synchronized void onCollapsedStateChanged(boolean collapsed) {
        mCollapsed = collapsed;
    }

    public synchronized void onWindowFocusChanged(@NonNull Activity activity, boolean hasFocus) {
        mActivity = new WeakReference<>(activity);
        mWindowFocused = hasFocus;
    }

    /**
     * The home content became visible; it becomes the screen hints are shown on.
     */
    public synchronized void onShowContent(@NonNull HomeActivity activity) {
        mActivity = new WeakReference<Activity>(activity);
        logInteraction("content shown");
    }

    public synchronized void onSelectBet(@NonNull Activity activity, @NonNull View view) {
        mActivity = new WeakReference<>(activity);
        logInteraction("bet selected");
    }

    public synchronized void onLongClickBet(@NonNull Activity activity, @NonNull View view) {
        mActivity = new WeakReference<>(activity);
        logInteraction("bet long-clicked");
    }

    public synchronized void onShowMoreOptionsPopup() {
        logInteraction("more options shown");
    }

    /**
     * True while a tutorial overlay is shown over the current home activity.
     */
    public synchronized boolean hasShowingTutorial() {
        Activity activity = mActivity.get();
        return activity != null && !activity.isFinishing() && SmartTutorial.isShowing(activity);
    }

    /**
     * A screen is free for a hint when nothing covers it and it has focus.
     */
    private boolean isScreenFree() {
        return mOpenDialogs == 0 && !mMenuOpen && !mScreenLocked && !mVideoFullScreen
                && !mSliderPromotionRunning && mWindowFocused;
    }

    private void logInteraction(String what) {
        Logger.i(Logger.Type.Event, "RTC " + what + ", screen free=" + isScreenFree()
                + ", collapsed=" + mCollapsed + ", valid state=" + mApplication.isValidSate());
    }
}
