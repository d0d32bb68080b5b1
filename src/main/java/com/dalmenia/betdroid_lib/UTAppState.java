package com.dalmenia.betdroid_lib;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State the UI tests wait on: the app reports running animations and the end of data preloading
 * here, so a test can tell when the screen has settled.
 */
public final class UTAppState {

    private static final AnimationListener sAppMenuAnimationListener = new AnimationListener();
    private static final AnimationListener sCommonAnimationListener = new AnimationListener();
    private static final PreloadStateListener sPreloadStateListener = new PreloadStateListener();

    private UTAppState() {
    }

    /** Tracks the app menu open/close animations. */
    public static AnimationListener getAppMenuAnimationListener() {
        return sAppMenuAnimationListener;
    }

    /** Tracks other animations, such as the live alert banner. */
    public static AnimationListener getCommonAnimationListener() {
        return sCommonAnimationListener;
    }

    public static PreloadStateListener getPreloadStateListener() {
        return sPreloadStateListener;
    }

    /**
     * Counts the animations in progress. An end without a matching begin is ignored.
     */
    public static class AnimationListener {
        private final AtomicInteger mRunning = new AtomicInteger(0);

        public void beginAnimation() {
            mRunning.incrementAndGet();
        }

        public void endAnimation() {
            mRunning.updateAndGet(count -> count > 0 ? count - 1 : 0);
        }

        public boolean isAnimating() {
            return mRunning.get() > 0;
        }
    }

    /**
     * Remembers that the first data preload has finished.
     */
    public static class PreloadStateListener {
        private final AtomicBoolean mDataLoaded = new AtomicBoolean(false);

        public void onDataLoaded() {
            mDataLoaded.set(true);
        }

        public boolean isDataLoaded() {
            return mDataLoaded.get();
        }
    }
}
