package com.dalmenia.cas_wrapper_bwin_de;

import org.robolectric.annotation.Config;

/** The start command's host for the multi-state brand on a returning device (start.sh --multi-state-returning). */
@Config(application = ReturningMultiStateApplication.class)
public class ReturningMultiStateHost extends ProgramHost {
}
