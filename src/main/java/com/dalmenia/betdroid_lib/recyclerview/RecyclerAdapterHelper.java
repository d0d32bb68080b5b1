package com.dalmenia.betdroid_lib.recyclerview;

import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;

import java.util.List;

/** Compares the rows of two lists of a recycler adapter. */
final class RecyclerAdapterHelper {

    private RecyclerAdapterHelper() {
    }

    /** True when both lists hold rows of the same types in the same order. */
    static boolean isItemTypeSequenceEquals(List<RecyclerItem> oldItems, List<RecyclerItem> newItems) {
        if (oldItems.size() != newItems.size()) {
            return false;
        }
        for (int i = 0; i < oldItems.size(); i++) {
            if (oldItems.get(i).getType() != newItems.get(i).getType()) {
                return false;
            }
        }
        return true;
    }
}
