package com.dalmenia.betdroid_lib.search;

/** A message of a live event's ticker: its text and the match time it was given at. */
public class Message {

    private final String text;
    private final String timeText;

    public Message(String text, String timeText) {
        this.text = text;
        this.timeText = timeText;
    }

    public String getText() {
        return text;
    }

    /** The match time of the message (such as "45'"), empty when it has none. */
    public String getTimeText() {
        return timeText;
    }
}
