/*
 * Reorders items for a spinner so that the drop-down shows, at position 0, the item last passed to
 * getView, followed by the remaining items in their original order. getView records that index,
 * and getItem remaps positions around it.
 */
package com.dalmenia.betdroid_lib.ui.view.cspinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class AutoArrangeAdapter<T extends BaseItem> extends BaseAdapter<T> {

    private int currentItemIndex;
    
    public AutoArrangeAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the remapped getItem, unlike getView.
        return makeDropDownView(position, convertView, getItem(position));
    }

    @NonNull
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        currentItemIndex = position;
        // super.getItem bypasses the remapping, so the closed spinner shows the real item at that
        // position.
        return makeView(position, convertView, super.getItem(position));
    }

    public abstract View makeDropDownView(int position, View convertView, T item);

    public abstract View makeView(int position, View convertView, T item);

    @Override
    public final T getItem(int position) {
        // Resets the recorded index if the list has shrunk below it.
        if(currentItemIndex >= getCount()) {
            currentItemIndex = 0;
        }
        // With the recorded index 2 and items A B C D, positions 0 to 3 give C A B D.
        if(position == 0) {
            return super.getItem(currentItemIndex);
        } else if(position <= currentItemIndex) {
            return super.getItem(position - 1);
        }
        return super.getItem(position);
    }
}
