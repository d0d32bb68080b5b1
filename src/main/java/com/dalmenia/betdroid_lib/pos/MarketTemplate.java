package com.dalmenia.betdroid_lib.pos;

/** A market template of a sport (such as the match result market) that the event lists filter by. */
public class MarketTemplate {

    private final int id;
    private final String name;

    public MarketTemplate(int id, String name) {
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
