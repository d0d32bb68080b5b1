package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

/**
 * The stored location preference of a boundary result; Unknown when none is stored.
 */
public enum LocationPrefOption {
    NoTracking("NoTracking"), OnDemand("OnDemand"), Track("Track"), NotSpecified("NotSpecified"), Unknown("Unknown");

    private final String value;

    LocationPrefOption(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The option stored as value; Unknown for any other string. */
    public static LocationPrefOption valueOfString(String value) {
        for (LocationPrefOption option : values()) {
            if (option.value.equals(value)) {
                return option;
            }
        }
        return Unknown;
    }
}
