package com.dalmenia.slidergamelib;

/**
 * Receives the sliding state of the slider game pager.
 */
public interface SliderGameScrollListener {

    /**
     * The pager settled on a page other than the game page.
     */
    void onSliderClosed();

    /**
     * The pager settled on the game page.
     *
     * @param withHandler <code>true</code> if the user dragged the handle to open it.
     */
    void onSliderOpened(boolean withHandler);

    /**
     * The pager is scrolling; the arguments are the ones of ViewPager.OnPageChangeListener.
     */
    void onSliderScrolling(int position, float positionOffset, int positionOffsetPixels);

    /**
     * The user started dragging the pager.
     */
    void onSliderStartScrolling();
}
