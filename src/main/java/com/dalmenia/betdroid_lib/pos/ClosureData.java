package com.dalmenia.betdroid_lib.pos;

/**
 * The account closure data of a session.
 */
public class ClosureData {
}
