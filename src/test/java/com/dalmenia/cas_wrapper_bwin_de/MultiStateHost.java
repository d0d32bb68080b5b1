package com.dalmenia.cas_wrapper_bwin_de;

import org.robolectric.annotation.Config;

/** The start command's host for the brand's multi-state build (start.sh --multi-state). */
@Config(application = BetdroidApplicationWrapperTest.MultiStateApplication.class, shadows = ProgramHost.PageSide.class)
public class MultiStateHost extends ProgramHost {
}
