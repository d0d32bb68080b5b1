package com.dalmenia.betdroid_lib.rtc;

import android.content.Context;
import android.widget.FrameLayout;

/** The tooltip bubble that a communicator dialog shows beside its anchor; subclasses lay out its content. */
public class ToolTipLayout extends FrameLayout {

    public ToolTipLayout(Context context) {
        super(context);
    }
}
