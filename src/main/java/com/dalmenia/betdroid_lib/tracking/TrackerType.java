package com.dalmenia.betdroid_lib.tracking;

/**
 * Tracking back ends that the remote config ("tracker" key) switches on or off.
 */
public enum TrackerType {
    /** The external OtherLevels service ("externalOtherLevelsEnabled"). */
    OTHER_LEVELS,
    /**
     * The internal OtherLevels service at {@link BwinOtherLevelsTracker#internalOlEndPoint}
     * ("internalOtherLevelsEnabled").
     */
    BWIN_OTHER_LEVELS
}
