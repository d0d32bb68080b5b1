package com.dalmenia.betdroid_lib.search;

/** A player or team of an event. */
public class Participant {

    private final String name;

    public Participant(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
