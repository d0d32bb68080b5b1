package de.valvidex.core.data;

/** The listener lists of the data center; ordinalOf gives the list of a type number (0..3). */
public enum DataListenerType {
    FRAMES, CORNERS, TRACKING, RESULTS;

    public static int ordinalOf(int type) {
        return type >= 0 && type < values().length ? values()[type].ordinal() : -1;
    }
}
