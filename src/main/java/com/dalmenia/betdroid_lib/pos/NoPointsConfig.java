package com.dalmenia.betdroid_lib.pos;

/**
 * One entry of the SiteCore "no point in tennis" configuration.
 */
public class NoPointsConfig {
}
