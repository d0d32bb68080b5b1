package com.dalmenia.betdroid_lib.ui.lobby;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.compat.Compat;

/**
 * Navigation panel at the top of the lobby. Collapsed it shows one header line with the name of
 * the last item; a tap on the header expands it into the full list of items, and a tap on an item
 * reports that item and collapses the panel again. The panel is hidden while it has no items.
 */
public class ExpandedNavigationPanel extends LinearLayout {

    /**
     * Receives the item the user picked.
     */
    public interface OnItemClickListener {
        void onItemClick(@NonNull ContentDescription item);
    }

    private static final int ITEM_PADDING_DP = 12;

    private final TextView mHeaderView;
    private final LinearLayout mItemsContainer;
    private ContentDescription[] mItems = new ContentDescription[0];
    private OnItemClickListener mListener;
    private boolean mExpanded;

    public ExpandedNavigationPanel(Context context) {
        this(context, null);
    }

    public ExpandedNavigationPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderView = createItemView();
        mHeaderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!mExpanded);
            }
        });
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mItemsContainer = new LinearLayout(context);
        mItemsContainer.setOrientation(VERTICAL);
        mItemsContainer.setVisibility(GONE);
        addView(mItemsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!isInEditMode()) {
            Compat.setLayoutTransition(this);
        }
        updateViews();
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the items, in display order; null means none. The panel collapses.
     */
    public void setItems(@Nullable ContentDescription[] items) {
        mItems = items != null ? items.clone() : new ContentDescription[0];
        mExpanded = false;
        updateViews();
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        // A single item has nothing to expand into.
        mExpanded = expanded && mItems.length > 1;
        mItemsContainer.setVisibility(mExpanded ? VISIBLE : GONE);
    }

    private void updateViews() {
        mItemsContainer.removeAllViews();
        for (final ContentDescription item : mItems) {
            TextView itemView = createItemView();
            itemView.setText(item.getItemName());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setExpanded(false);
                    if (mListener != null) {
                        mListener.onItemClick(item);
                    }
                }
            });
            mItemsContainer.addView(itemView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (mItems.length == 0) {
            setVisibility(GONE);
            mHeaderView.setText(null);
        } else {
            setVisibility(VISIBLE);
            mHeaderView.setText(mItems[mItems.length - 1].getItemName());
        }
        mItemsContainer.setVisibility(mExpanded ? VISIBLE : GONE);
    }

    private TextView createItemView() {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
                getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        return view;
    }
}
