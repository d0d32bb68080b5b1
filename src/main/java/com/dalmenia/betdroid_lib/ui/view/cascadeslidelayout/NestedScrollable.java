package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

/**
 * A view whose content scrolls inside a sliding parent: it says whether it can scroll further
 * either way, and takes a vertical delta, giving back what it did not use.
 */
public interface NestedScrollable {

    boolean canScrollToBottom();

    boolean canScrollToTop();

    int consumeScrollY(int dyRest);
}
