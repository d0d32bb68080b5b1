package com.dalmenia.betdroid_lib.ui.view.expandable;

/** Hears an ExpandableLayout expand, collapse and be dragged. */
public interface ExpandableLayoutListener {

    void onExpand();

    void onExpanded();

    void onExpandingProgress(float progress);

    void onCollapse();

    void onCollapsed();

    void onStartDragging();
}
