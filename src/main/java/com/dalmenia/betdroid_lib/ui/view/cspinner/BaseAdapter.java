/*
 * An ArrayAdapter that keeps its own reference to the supplied list and applies mutations to it
 * directly. When notifyOnChange is set, add, addAll, insert and clear notify one
 * OnDataChangeListener. notifyDataSetChanged always notifies that listener and does not call the
 * ArrayAdapter version. getItem stamps each returned item with its list index. Item ids, drop-down
 * resources, sorting and filtering throw IllegalAccessError. Subclasses must build both kinds of
 * row view.
 */
package com.dalmenia.betdroid_lib.ui.view.cspinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class BaseAdapter<T extends BaseItem> extends ArrayAdapter<T> {

    protected List<T> items;
    protected Context context;
    protected OnDataChangeListener onDataChangeListener;
    protected boolean notifyOnChange;

    public BaseAdapter(@NonNull Context context, List<T> items) {
        // Passes resource id 0 to ArrayAdapter because subclasses create every view themselves.
        super(context, 0, 0, items);
        this.context = context;
        // Kept by reference, so changes made to the list elsewhere appear here without any
        // notification.
        this.items = items;
    }

    @Override
    public void add(@Nullable T object) {
        items.add(object);

        listChanged(notifyOnChange);
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        // A null or empty collection is ignored and triggers no notification.
        if (null != collection && collection.size() != 0) {
            items.addAll(collection);

            listChanged(notifyOnChange);
        }
    }

    @Override
    public void addAll(@Nullable T... items) {
        if (items == null || items.length == 0) {
            return;
        }

        this.items.addAll(Arrays.asList(items));
        listChanged(notifyOnChange);
    }

    private void listChanged(boolean notifyOnChange) {
        // Needs both a registered listener and a true flag. notifyDataSetChanged passes true to
        // skip the flag.
        if(onDataChangeListener != null && notifyOnChange) {
            onDataChangeListener.onDataChange();
        }
    }

    @Override
    public void clear() {
        // Clearing an empty list returns early, so no notification fires.
        if (items.isEmpty()) {
            return;
        }

        items.clear();
        listChanged(notifyOnChange);
    }

    @NonNull
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // Reads the list live, so the count follows any change made to it.
        return items.size();
    }

    @Override
    public abstract View getDropDownView(int position, View convertView, ViewGroup parent);

    @NonNull
    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public T getItem(int position) {
        T item = items.get(position);
        // Mutates the returned item by recording its index. After an insert, earlier stamps stay
        // outdated until each item is fetched again.
        item.setRealIndex(position);

        return item;
    }

    @Override
    public long getItemId(int i) {
        // Throws instead of returning an id, so any caller that asks for ids fails.
        throw new IllegalAccessError("Method getItemId() in " + this.getClass().getName() + " not implemented");
    }

    @Override
    public int getPosition(T item) {
        // Uses equals and returns -1 when the item is absent.
        return items.indexOf(item);
    }

    @Override
    public void insert(@Nullable T object, int index) {
        // An index outside 0 to size throws IndexOutOfBoundsException from List.add, before any
        // notification.
        items.add(index, object);
        listChanged(notifyOnChange);
    }

    @Override
    public void remove(@Nullable T object) {
        items.remove(object);
    }

    @Override
    public void setDropDownViewResource(int resource) {
        throw new IllegalAccessError("Method setDropDownViewResource() in " + this.getClass().getName() + " not implemented");
    }

    @Override
    public void sort(Comparator<? super T> comparator) {
        throw new IllegalAccessError("Method sort() in " + this.getClass().getName() + " not implemented");
    }

    /**
     * Control whether methods that change the list ({@link #add}, {@link #addAll(Collection)},
     * {@link #addAll(BaseItem[])}, {@link #insert}, {@link #clear})
     * automatically notify the {@link OnDataChangeListener}. If set to false, caller must
     * manually call notifyDataSetChanged() to have the changes
     * reflected in the attached view.
     *
     * The default is false.
     *
     * @param notifyOnChange if true, modifications to the list will
     *                       automatically notify the listener
     */
    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    /**
     * Notifies the {@link OnDataChangeListener} regardless of the notifyOnChange flag.
     */
    @Override
    public void notifyDataSetChanged() {
        listChanged(true);
    }

    @Override
    public Filter getFilter() {
        throw new IllegalAccessError("Method getFilter() in " + this.getClass().getName() + " not implemented");
    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener) {
        this.onDataChangeListener = onDataChangeListener;
    }
}
