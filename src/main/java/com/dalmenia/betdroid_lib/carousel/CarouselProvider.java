package com.dalmenia.betdroid_lib.carousel;

/**
 * Keeps which carousel entry the shown content belongs to; content pages set it as they come on
 * screen.
 */
public final class CarouselProvider {

    private static final CarouselProvider INSTANCE = new CarouselProvider();

    private volatile CarouselType mActiveCarouselType;

    private CarouselProvider() {
    }

    public static CarouselProvider instance() {
        return INSTANCE;
    }

    public CarouselType getActiveCarouselType() {
        return mActiveCarouselType;
    }

    public void setActiveCarouselType(CarouselType activeCarouselType) {
        mActiveCarouselType = activeCarouselType;
    }
}
