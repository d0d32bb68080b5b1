package com.dalmenia.betdroid_lib.pos;

/** A quick link of the sports lobby: its title, the name of its font icon and the deep link it opens. */
public class QuickLink {

    private final String title;
    private final String icon;
    private final String link;

    public QuickLink(String title, String icon, String link) {
        this.title = title;
        this.icon = icon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
