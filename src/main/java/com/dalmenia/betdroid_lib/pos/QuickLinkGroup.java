package com.dalmenia.betdroid_lib.pos;

/**
 * A group of quick links, by its type.
 */
public class QuickLinkGroup {

    /**
     * The kinds of quick-link groups.
     */
    public enum Type {
    }
}
