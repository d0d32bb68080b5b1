package com.dalmenia.betdroid_lib.search;

/**
 * The tournament that an event belongs to.
 */
public class Tournament {

    private final int id;
    private final String name;

    public Tournament(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
