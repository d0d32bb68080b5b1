package com.dalmenia.betdroid_lib.ui.animation;

/**
 * The direction a screen moves in when it opens: DOWN enters from the top edge and moves down into
 * place, LEFT enters from the right edge, and so on.
 */
public enum SlideDirection {
    LEFT,
    RIGHT,
    UP,
    DOWN
}
