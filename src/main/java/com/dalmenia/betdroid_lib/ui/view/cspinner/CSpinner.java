/*
 * A FrameLayout spinner. It shows the adapter's view for the selected index as its single child
 * and opens a DropDownList when clicked. Layout attributes can choose a wrap-content drop-down
 * width and a custom list layout. setAdapter routes the adapter's data-change callback to
 * reloadDataFromAdapter, which rebuilds the child and tells the drop-down to refresh.
 * setCurrentItemIndex validates an index and then reloads the same way.
 */
package com.dalmenia.betdroid_lib.ui.view.cspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivity;
import com.dalmenia.betdroid_lib.util.LockedClickListener;

public class CSpinner extends FrameLayout {

    protected BaseAdapter<?> adapter;
    /**
     * -1 means no selection and leaves the frame empty.
     */
    int currentItemIndex = -1;
    OnItemSelectListener onItemSelectListener;
    protected DropDownList dropDownList;

    public CSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public CSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        WindowWidthStrategy windowWidthStrategy = WindowWidthStrategy.likeParent;
        int dropDownListLayoutId = R.layout.cspinner_dropdown_list_container;
        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CSpinner,
                    0, 0);
            try {
                // A missing attribute gives -1. Only the value 1 selects wrapContent; anything
                // else keeps likeParent.
                int flags = a.getInteger(R.styleable.CSpinner_dropDownListWidth, -1);
                if(flags != -0) {
                    if(flags == 1) {
                        windowWidthStrategy = WindowWidthStrategy.wrapContent;
                    }
                }
                dropDownListLayoutId = a.getResourceId(R.styleable.CSpinner_dropDownListLayout, dropDownListLayoutId);

            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                a.recycle();
            }
        }
        // The cast throws ClassCastException unless the context is an AbstractActivity.
        dropDownList = new DropDownList(
                (AbstractActivity) context,
                this,
                windowWidthStrategy,
                dropDownListLayoutId,
                R.id.spiner_dropdown_list_items_container
        );

        setOnClickListener(new LockedClickListener() {
            @Override
            public void onClickAction(View v) {
                dropDownList.show(CSpinner.this);
            }
        });
    }

    public static void reloadDataFromAdapterOf(CSpinner cSpinner) {
        cSpinner.reloadDataFromAdapter();
    }

    private void reloadDataFromAdapter() {
        if (adapter != null) {
            // A selection past the end falls back to -1: index 4 with 3 items clears the view.
            if(currentItemIndex >= adapter.getCount()) {
                currentItemIndex = -1;
            }
            if(currentItemIndex == -1) {
                removeAllViews();
            } else {
                View oldView = getChildAt(0);
                // Passes the current child as convertView. When the adapter reuses that view, no
                // swap is needed.
                View newView = adapter.getView(currentItemIndex, oldView, this);
                if(newView != oldView) {
                    if(oldView != null) {
                        removeView(oldView);
                    }
                    addView(newView);
                }
            }
        }
        // Runs even with no adapter set.
        dropDownList.notifyDataChange();
    }

    public void collapseDropDownList() {
        dropDownList.dismiss();
    }

    public BaseAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    public void setAdapter(@Nullable BaseAdapter<?> adapter) {
        // Detaches the old adapter's listener but leaves the shown child and currentItemIndex as
        // they are.
        if(adapter == null) {
            if(this.adapter != null) {
                this.adapter.setOnDataChangeListener(null);
            }
            this.adapter = null;
            return;
        }

        this.adapter = adapter;
        // Does not reload straight away. The shown view changes on the next data change or
        // setCurrentItemIndex call.
        adapter.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChange() {
                reloadDataFromAdapterOf(CSpinner.this);
            }
        });
    }

    public void setCurrentItemIndex(int index) {
        if(adapter == null) {
            throw new IllegalStateException("Adapter was not setted!");
        }
        // This check runs before the range check, so setting -1 while already at -1 does nothing.
        if(index == currentItemIndex) {
            return;
        }
        // With 3 items the accepted range is -1 to 2, and -1 clears the shown view.
        if(index < -1 || index >= adapter.getCount()) {
            throw new IllegalStateException("Incorrect item index!");
        }

        currentItemIndex = index;
        // Reloads the shown view. onItemSelectListener is not called here.
        reloadDataFromAdapter();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }
}
