package com.dalmenia.cas_wrapper_bwin_de;

import org.robolectric.annotation.Config;

/** The start command's host for the app built as a multi-state brand (start.sh --multi-state). */
@Config(application = MultiStateApplication.class)
public class MultiStateHost extends ProgramHost {
}
