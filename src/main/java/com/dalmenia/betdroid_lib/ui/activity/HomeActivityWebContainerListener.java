/*
 * Implements the web container listener interface, keeping only the wrapper given to its
 * constructor and overriding no callbacks.
 */
package com.dalmenia.betdroid_lib.ui.activity;

import com.norvomex.bwinwebviewengine.WebContainer;

public final class HomeActivityWebContainerListener implements WebContainer.WebContainerListener {
    public final HomeActivityWrapper wrapper;

    public HomeActivityWebContainerListener(HomeActivityWrapper wrapper) {
        this.wrapper = wrapper;
    }

}
