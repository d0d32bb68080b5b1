/*
 * Keeps listeners and calls each one's onItemStateChanged when an item state reports a change; the
 * base adapter registers itself from its constructor.
 */
package com.dalmenia.betdroid_lib.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifies the registered listeners when an item state changes.
 */
class ItemStateObserver {
    private final List<ItemStateChangeListener> stateChangeListeners = new ArrayList<>();

    public ItemStateObserver() {
    }

    public void addStateChangeListener(ItemStateChangeListener stateChangeListener) {
        stateChangeListeners.add(stateChangeListener);
    }

    public void notifyItemStateChanged() {
        for (int i = 0; i < stateChangeListeners.size(); i++) {
            ItemStateChangeListener listener = stateChangeListeners.get(i);
            listener.onItemStateChanged();
            // If a listener removed itself in its callback, the next one has shifted into slot i,
            // so i steps back to call it instead of skipping it.
            if (i < stateChangeListeners.size() && stateChangeListeners.get(i) != listener) {
                i--;
            }
        }
    }

    public void removeStateChangeListener(ItemStateChangeListener stateChangeListener) {
        stateChangeListeners.remove(stateChangeListener);
    }
}
