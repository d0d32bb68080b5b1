package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;

import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;

/**
 * Icon drawn with the icon font: the icon code is the glyph's character.
 */
public class IconView extends FontIconTextView implements Icon {

    public IconView(Context context) {
        super(context);
    }

    @Override
    public void setIconCode(String iconCode) {
        setText(iconCode);
    }
}
