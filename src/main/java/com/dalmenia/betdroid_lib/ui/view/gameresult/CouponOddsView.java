package com.dalmenia.betdroid_lib.ui.view.gameresult;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The odds text of a game result, styled by the style it is created with. */
public class CouponOddsView extends AppCompatTextView {

    public CouponOddsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
