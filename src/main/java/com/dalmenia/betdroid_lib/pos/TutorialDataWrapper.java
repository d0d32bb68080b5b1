package com.dalmenia.betdroid_lib.pos;

/**
 * One page of the start-up tutorial loaded from SiteCore.
 */
public class TutorialDataWrapper {
}
