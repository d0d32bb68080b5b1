package com.dalmenia.betdroid_lib.pos;

/**
 * The terms-and-conditions help content from SiteCore.
 */
public class HelpData {
}
