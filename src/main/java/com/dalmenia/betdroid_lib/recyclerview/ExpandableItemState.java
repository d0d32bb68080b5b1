package com.dalmenia.betdroid_lib.recyclerview;

/**
 * The state of a row that opens and closes. A change made with notify tells the observer, so the
 * adapter redraws its rows.
 */
public class ExpandableItemState {

    private boolean expanded;
    private ItemStateObserver observer;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded, boolean notify) {
        this.expanded = expanded;
        if (notify && observer != null) {
            observer.notifyItemStateChanged();
        }
    }

    void setObserver(ItemStateObserver observer) {
        this.observer = observer;
    }
}
