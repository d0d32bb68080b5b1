package com.dalmenia.betdroid_lib.pos;

/**
 * The data the POS gives after a login.
 */
public class PostLoginData {
}
