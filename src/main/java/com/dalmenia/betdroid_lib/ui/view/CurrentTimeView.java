package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text of the current-time row, which CurrentTimeBinder sets. */
public class CurrentTimeView extends AppCompatTextView implements CurrentTimeBinder.TimeView {

    public CurrentTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTime(CharSequence time) {
        setText(time);
    }
}
