package com.dalmenia.betdroid_lib.pos;

/**
 * The video stream data of an event, as the POS video call gives it.
 */
public class VideoData {
}
