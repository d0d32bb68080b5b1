package com.dalmenia.betdroid_lib.util;

/**
 * Colour tools of the application. The application only keeps a reference to it
 * (BetdroidApplication.getColorTools); no colour operation is used by the app at present.
 */
public class Colors {
}
