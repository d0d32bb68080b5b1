package com.dalmenia.betdroid_lib.ui.view.gameresult;

/**
 * Animation type used to customise the check animation of a game result view.
 * It is read from the {@code animationType} styleable attribute.
 */
enum AnimationType {
    CONVEXITY_AND_CONCAVITY(0),
    CONCAVITY_ONLY(1);

    /**
     * The id is the value stored in the styleable attribute, separate from ordinal(). Keep ids
     * unique, because withId returns the first match.
     */
    private final int id;

    private AnimationType(int id) {
        this.id = id;
    }

    /**
     * Returns specific animation type based on the given id value or throws if animation type with
     * the given id not found.
     *
     * @param id animation type id.
     *
     * @return animation type.
     */
    public static AnimationType withId(int id) {
        for (AnimationType value : AnimationType.values()) {
            if (id == value.id) {
                return value;
            }
        }
        throw new IllegalArgumentException(
                String.format("Passed id value %s not mapped to any animation type", id));
    }
}
