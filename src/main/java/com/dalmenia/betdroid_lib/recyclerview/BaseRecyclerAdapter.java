package com.dalmenia.betdroid_lib.recyclerview;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.recycleritem.RecyclerItem;
import com.dalmenia.betdroid_lib.recycleritem.RecyclerItemType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one state object per external item id. States outlive the items: ids that leave the list
 * keep their entry, so an item that reappears gets its old state back.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemStateChangeListener, AdapterCallback {

    /**
     * Main-looper handler used to defer refreshes triggered by state changes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Current items in dataSet
     */
    private List<RecyclerItem> mItems = Collections.emptyList();

    /**
     * Stores current item states, keyed by external item id.
     */
    private final Map<Long, Object> mItemStates = new HashMap<>();

    private final ItemStateObserver itemStateObserver = new ItemStateObserver();
    /**
     * Set to true when there is at least one expanded item in dataset
     */
    private boolean mHasExpandedItem;

    /**
     * Returns -1 when no item with this type and id is present.
     */
    public int getItemPosition(RecyclerItem item){
        return getItemPosition(item.getType(), item.getId());
    }

    /**
     * Linear scan through getItemCount()/getItem(), so subclass positions such as headers and
     * footers are counted too.
     */
    public int getItemPosition(RecyclerItemType itemType, int idItem){
        int itemCount = getItemCount();
        for (int i=0; i<itemCount; i++){
            RecyclerItem item = getItem(i);
            if (item.getType() == itemType && item.getId() == idItem) {
                return i;
            }
        }

        return -1;
    }

    public BaseRecyclerAdapter() {
        itemStateObserver.addStateChangeListener(this);
    }

    /**
     * Checks for unknown items and puts their states to mItemStates
     */
    private void checkItemStates() {
        // Uses getItemCount()/getItem(), so items a subclass adds, such as headers, also get
        // states.
        for (int i = 0; i < getItemCount(); i++) {
            RecyclerItem item = getItem(i);
            long id = externalItemIdOf(item);
            if (!mItemStates.containsKey(id)) {  // if this is new id
                Object state = item.onCreateItemState();
                mItemStates.put(id, state);
                if (state instanceof ExpandableItemState) {
                    // if this state is expandable - match the current expanded mode
                    ExpandableItemState ais = (ExpandableItemState) state;
                    // A new expandable state starts in the adapter's current global mode, so items
                    // that arrive later match what the user already chose.
                    ais.setExpanded(mHasExpandedItem, false);
                    // Later toggles on this state reach onItemStateChanged through the observer.
                    ais.setObserver(itemStateObserver);
                }
            }
        }
    }

    /**
     * @return true if the specified list of states contains at least one expanded
     * element.
     */
    private static boolean containsExpandedItem(Collection<Object> states) {
        for (Object as : states) {
            if (as instanceof ExpandableItemState && ((ExpandableItemState) as)
                    .isExpanded()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posting moves the refresh out of the current call stack. A state change can fire while a
     * view is being bound, and RecyclerView rejects notify calls made during layout.
     */
    private void postNotifyAllItemsUpdate() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyAllItemsUpdate();
            }
        });
    }

    /**
     * Sets the specified expanded state to all collapsable items in specified list
     *
     * @param isExpanded new expanded state
     */
    private static void setExpandedForAll(Collection<Object> objectStates,
                                          boolean isExpanded) {

        for (Object state : objectStates) {
            if (state instanceof ExpandableItemState)
                ((ExpandableItemState) state).setExpanded(isExpanded, false);
        }
    }

    @Override
    public void collapseAllItems() {
        // The flag is set before the states change so the rebind below sees the new mode.
        mHasExpandedItem = false;

        // Collapse all items silently
        setExpandedForAll(mItemStates.values(), false);

        notifyAllItemsUpdate();
    }

    @Override
    public void expandAllItems() {
        mHasExpandedItem = true;

        // Expand all items silently
        setExpandedForAll(mItemStates.values(), true);

        notifyAllItemsUpdate();
    }

    /**
     * Create an external id for the specified item by combining types id and constId
     *
     * @param item item to get id from
     * @return external id
     */
    public long externalItemIdOf(RecyclerItem item) {
        long typeOrdinal = item.getType().ordinal();
        // The type ordinal goes in the upper 32 bits and the item id in the lower 32. Example:
        // ordinal 2, id 5 gives (2 << 32) | 5 = 8589934597.
        return ((typeOrdinal << 32) | item.getId());
    }

    public RecyclerItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public long getItemId(int position) {
        return externalItemIdOf(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is used as the view type; onCreateViewHolder maps it back through
        // RecyclerItemType.values().
        return getItem(position).getType().ordinal();
    }

    public void notifyAllItemsUpdate() {
        // Covers every position from getItemCount(), including subclass headers and footers.
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItem item = getItem(position);
        long externalItemType = externalItemIdOf(item);
        Object state = mItemStates.get(externalItemType);
        item.onBindViewHolder(holder, state, this, mHasExpandedItem, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerItemType.values()[viewType].createViewHolder(parent);
    }

    @Override
    public void onItemStateChanged() {
        // Recomputed from every stored state, including those of items no longer in the list.
        mHasExpandedItem = containsExpandedItem(mItemStates.values());
        postNotifyAllItemsUpdate();
    }

    /**
     * Updates dataSet to the specified collection of items. The method
     * {@link #checkItemStates() checks item states}, then determines
     * if the old list of items and new are similar. If they are similar then it will
     * call {@link #notifyItemRangeChanged(int, int) notifyItemRangeChanged},
     * otherwise {@link #notifyDataSetChanged() notifyDataSetChanged} will be called
     *
     * @param dataSet dataSet which is like the old dataSet or totally different
     */
    public void updateDataSet(List<RecyclerItem> dataSet) {
        // Must run before mItems is replaced, because it compares the old list with the new one.
        boolean isSimilarTypes = RecyclerAdapterHelper.isItemTypeSequenceEquals(mItems, dataSet);

        // The list is kept by reference. Later changes to it by the caller are not seen until
        // updateDataSet is called again.
        mItems = dataSet;

        // Runs before mHasExpandedItem is recomputed, so new expandable items inherit the mode of
        // the previous data.
        checkItemStates();

        mHasExpandedItem = containsExpandedItem(mItemStates.values());

        if (isSimilarTypes) {
            notifyItemRangeChanged(0, getItemCount());
        } else {
            notifyDataSetChanged();
        }
    }

}
