package com.dalmenia.betdroid_lib.search;

/** The scoreboard of a live event, whose ticker messages the lists show. */
public class Scoreboard {
}
