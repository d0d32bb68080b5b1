package com.dalmenia.betdroid_lib.tracking;

/**
 * Internal OtherLevels tracking service.
 */
public final class BwinOtherLevelsTracker {

    /**
     * Base URL of the service: the tracker config's "internalOlUrl", or the indigo URL of the
     * stadium config after a state switch. The application stores it in the preferences too.
     */
    public static String internalOlEndPoint;

    private BwinOtherLevelsTracker() {
    }
}
