package com.dalmenia.betdroid_lib.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dalmenia.betdroid_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows the user removes: a row's close icon arms it (its delete icon shows), the
 * delete icon removes it; the footer's button removes them all. Listeners hear the count of
 * removable rows after each change.
 */
public abstract class SuicidalItemsAdapter extends AbstractListAdapter {

    public interface ListCountListener {
        void onListSizeChanged(int size);
    }

    private final boolean mShowsRemoveAll;
    private final List<ListCountListener> mCountListeners = new ArrayList<>();
    private int mActivePosition = AbsListView.INVALID_POSITION;
    private View mFooterView;

    public SuicidalItemsAdapter(Context context, boolean showsRemoveAll) {
        super(context);
        mShowsRemoveAll = showsRemoveAll;
    }

    /** Removes every row. */
    public abstract void clearList();

    public abstract int getRemovableCount();

    /** The row at the position was removed by the user. */
    public abstract void onItemContainerRemoved(int position);

    /** Whether the user may remove rows now. */
    public abstract boolean permitted();

    public void addListCountListener(ListCountListener listener) {
        mCountListeners.add(listener);
    }

    /** True for the row whose delete icon shows. */
    public boolean isPositionActive(int position) {
        return position == mActivePosition;
    }

    /** The button under the list that removes all rows; shown when the list started with more than one. */
    public View getFooterView() {
        if (mFooterView == null) {
            mFooterView = LayoutInflater.from(mContext).inflate(R.layout.list_item_remove_all, null);
            mFooterView.findViewById(R.id.remove_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permitted()) {
                        clearList();
                    }
                }
            });
            mFooterView.setVisibility(mShowsRemoveAll ? View.VISIBLE : View.GONE);
        }
        return mFooterView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        int size = getRemovableCount();
        for (ListCountListener listener : mCountListeners) {
            listener.onListSizeChanged(size);
        }
    }

    private void arm(int position) {
        if (permitted()) {
            mActivePosition = position;
            notifyDataSetChanged();
        }
    }

    private void remove(int position) {
        if (permitted() && isPositionActive(position)) {
            mActivePosition = AbsListView.INVALID_POSITION;
            onItemContainerRemoved(position);
            notifyDataSetChanged();
        }
    }

    /** A removable row's views: the row (its container), its close and delete icons, and its position. */
    public static class SuicidalItemHolder {
        public final View mContainer;
        public final View closeIcon;
        public final View deleteIcon;
        private int mPosition;

        public SuicidalItemHolder(final AbsListView container, View view) {
            mContainer = view;
            closeIcon = view.findViewById(R.id.close_icon);
            deleteIcon = view.findViewById(R.id.delete_icon);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterOf(container).arm(mPosition);
                }
            });
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterOf(container).remove(mPosition);
                }
            });
        }

        public void setPosition(int position) {
            mPosition = position;
        }

        private static SuicidalItemsAdapter adapterOf(AbsListView container) {
            ListAdapter adapter = (ListAdapter) container.getAdapter();
            if (adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            return (SuicidalItemsAdapter) adapter;
        }
    }
}
