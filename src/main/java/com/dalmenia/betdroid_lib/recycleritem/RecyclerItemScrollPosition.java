/*
 * Captures and restores the scroll place of one item. save asks the BaseRecyclerAdapter for the
 * item's position and records the top of its view. restore scrolls a LinearLayoutManager back to
 * that position and offset. Both cast the adapter or layout manager, so the RecyclerView must use
 * these types.
 */
package com.dalmenia.betdroid_lib.recycleritem;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recyclerview.BaseRecyclerAdapter;

public class RecyclerItemScrollPosition {

    /**
     * Marks a save for an item that was not found; restore then does nothing.
     */
    private static final int ITEM_POSITION_UNKNOWN = -1;

    private final int itemPosition;
    private final int itemOffset;

    private RecyclerItemScrollPosition(int itemPosition, int itemOffset) {
        this.itemPosition = itemPosition;
        this.itemOffset = itemOffset;
    }

    public static void restore(RecyclerView recyclerView, RecyclerItemScrollPosition position) {
        if (position.itemPosition != ITEM_POSITION_UNKNOWN) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position.itemPosition, position.itemOffset);
        }
    }

    public static RecyclerItemScrollPosition save(RecyclerView recyclerView, RecyclerItem item) {
        final BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int itemPosition = adapter.getItemPosition(item);
        // Rejects negative positions and positions at or past the item count.
        if (itemPosition >= 0 && itemPosition < adapter.getItemCount()) {
            View view = layoutManager.findViewByPosition(itemPosition);
            // An item that is not laid out gets offset 0, which puts it at the top. An item at
            // position 5 whose view top is -40 restores with scrollToPositionWithOffset(5, -40).
            int itemOffset = view != null ? view.getTop() : 0;
            return new RecyclerItemScrollPosition(itemPosition, itemOffset);
        }
        return new RecyclerItemScrollPosition(ITEM_POSITION_UNKNOWN, 0);
    }

}
