package com.dalmenia.betdroid_lib.ui.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/** The page dots of a pager: one radio button a page, the current page's checked. */
public class ViewPagerRadioGroup extends RadioGroup {

    public ViewPagerRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadioButtonChecked(int position) {
        if (position >= 0 && position < getChildCount()) {
            ((RadioButton) getChildAt(position)).setChecked(true);
        }
    }
}
