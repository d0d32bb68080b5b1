package com.dalmenia.betdroid_lib.ui.view;

import android.text.format.DateFormat;
import android.view.View;

import java.util.Date;

/** Shows the current time of day, in the device's 12 or 24 hour format, on a time view. */
public final class CurrentTimeBinder {

    /** A view that shows a time of day. */
    public interface TimeView {
        void setTime(CharSequence time);
    }

    private CurrentTimeBinder() {
    }

    public static void bind(TimeView view) {
        view.setTime(DateFormat.getTimeFormat(((View) view).getContext()).format(new Date()));
    }
}
