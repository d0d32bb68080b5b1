package com.dalmenia.betdroid_lib.pos;

/**
 * The user's free spins, shown on the portal's free-spins page.
 */
public class MyFreeSpins {
}
