package com.dalmenia.betdroid_lib.ui.activity;

import com.dalmenia.betdroid_lib.ui.fragment.AppMenuFragment;

/**
 * Implemented by activities with the sliding app menu, so the menu and other screens can open and
 * close it.
 */
public interface MenuListener {

    /**
     * Opens the menu when closed and closes it when open.
     */
    void toggleAppMenu(boolean animate);

    /**
     * Toggles the menu and runs the task after the toggle has started.
     */
    void toggleAppMenu(AppMenuFragment.MenuActionTask task, boolean animate);

    /**
     * Collapses or expands the slider game handle.
     */
    void changeSliderHandlerState(boolean collapse);
}
