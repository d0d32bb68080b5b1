package com.dalmenia.betdroid_lib.search.jackson;

import android.graphics.Color;

/** What a live scoreboard tells of its participants; DEFAULT_COLORS are the home and away colours where it gives none. */
public class ParticipantInfo {

    public static final int[] DEFAULT_COLORS = {Color.rgb(0x1E, 0x88, 0xE5), Color.rgb(0xE5, 0x39, 0x35)};
}
