package com.dalmenia.betdroid_lib.ui.fragment;

import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.nineoldandroids.animation.Animator;

/**
 * A fragment the home screen navigation stacks: content screens and application screens (login,
 * tutorial, ...) opened above them. Implementations are Fragments; the navigation tells them when
 * they enter, get covered, uncovered and leave.
 */
public interface NavigableFragment {

    /**
     * @return this screen as a Fragment.
     */
    Fragment getInstance();

    /**
     * @return <code>true</code> for a content screen (lobby, portal pages), <code>false</code>
     * for an application screen opened above the content.
     */
    boolean isContent();

    /**
     * @return <code>true</code> if the screen needs a logged in player; such screens are dropped
     * from the history on logout.
     */
    boolean isLoggedInRequired();

    /**
     * @return what the screen shows, or null for screens that are not content.
     */
    ContentDescription getContentDescription();

    /**
     * The screen starts to enter.
     *
     * @param isAnimated <code>true</code> if the enter animation runs.
     */
    void onStartEnter(boolean isAnimated);

    /**
     * The screen has entered and is on top.
     */
    void onEndEnter();

    /**
     * The screen starts to leave.
     *
     * @param nextFragment the screen revealed below it, may be null.
     */
    void onStartExit(NavigableFragment nextFragment);

    /**
     * Another screen is opened above this one.
     */
    void onCover(NavigableFragment nextFragment);

    /**
     * The screen above this one was closed; this one is on top again.
     */
    void onUncover();

    /**
     * @param from start value of the animation, the width of the screen when it slides in
     *             horizontally.
     * @param to   the height of the screen, for animations that slide vertically.
     * @return the animation that brings the screen in.
     */
    Animator getEnterAnimation(float from, float to);

    /**
     * @return the animation that takes the screen out.
     */
    Animator getExitAnimation();
}
