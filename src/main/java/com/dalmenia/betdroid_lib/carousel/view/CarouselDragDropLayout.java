package com.dalmenia.betdroid_lib.carousel.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The navigation carousel's row of tiles (CarouselView).
 */
public class CarouselDragDropLayout extends DragDropLayout {

    public CarouselDragDropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
