package com.dalmenia.cas_wrapper_bwin_de;

import org.robolectric.annotation.Config;

/** The start command's host for the app built with native login (start.sh --native-login). */
@Config(application = NativeLoginApplication.class, shadows = ProgramHost.PageSide.class)
public class NativeLoginHost extends ProgramHost {
}
