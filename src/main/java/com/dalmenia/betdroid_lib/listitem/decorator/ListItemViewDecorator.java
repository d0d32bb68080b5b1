package com.dalmenia.betdroid_lib.listitem.decorator;

import android.view.View;

/** Decorates a list row's view by its place in the list and in its section. */
public interface ListItemViewDecorator {

    /** The row's own view, without the decoration that addDecoration put around it. */
    View removeDecoration(View view);

    View addDecoration(View view, boolean isFirstInList, boolean isFirstInSection, boolean isLastInList,
            boolean isLastInSection);
}
