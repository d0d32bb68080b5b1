package com.dalmenia.betdroid_lib.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.ArrayDeque;

/**
 * Keeps inflated views by layout id so a view that is shown again and again (such as a popup's
 * content) is inflated only once. The views hold the activity they were inflated with, so the
 * home activity clears the cache whenever it is created.
 */
public final class ViewCache {

    private static final SparseArray<View> sViews = new SparseArray<>();
    /** Rows inflated ahead of use, by layout id. */
    private static final SparseArray<ArrayDeque<View>> sStacks = new SparseArray<>();

    private ViewCache() {
    }

    /**
     * The cached view for the layout, inflated with the given context on first use. A cached view
     * is detached from its previous parent before it is returned.
     */
    @NonNull
    public static synchronized View getView(@NonNull Context context, @LayoutRes int layoutId) {
        View view = sViews.get(layoutId);
        if (view == null || view.getContext() != context) {
            view = LayoutInflater.from(context).inflate(layoutId, null);
            sViews.put(layoutId, view);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Drops every cached view.
     */
    public static synchronized void clearAll() {
        sViews.clear();
        sStacks.clear();
    }

    /**
     * Inflates views of the layout ahead of use (e.g. the rows of a list screen about to open),
     * until count of them wait in the layout's stack.
     */
    public static synchronized void generateInStack(@NonNull Context context, @LayoutRes int layoutId, int count) {
        ArrayDeque<View> stack = sStacks.get(layoutId);
        if (stack == null) {
            stack = new ArrayDeque<>();
            sStacks.put(layoutId, stack);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        while (stack.size() < count) {
            stack.push(inflater.inflate(layoutId, null));
        }
    }
}
