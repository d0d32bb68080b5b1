/*
 * Wraps a Stack and keeps a count per runtime class of the items in it. Every mutating method
 * adjusts the counter before or after delegating. An optional listener hears when a class's count
 * reaches 1 (appears) or 0 (disappears). For example, pushing two items of class A fires one
 * appearance. Popping both fires one disappearance, on the second pop.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class StackWrapper<T> {
    public boolean add(T item) {
        // The item's class is read first, so a null item throws before the stack is changed.
        incInstanceCount(item.getClass());
        return stack.add(item);
    }

    /**
     * Throws NullPointerException on null. The count changes only if an item was removed.
     */
    public boolean remove(Object object) {
        Class<?> cls = object.getClass();
        boolean removed = stack.remove(object);
        if (removed)
            decInstanceCount(cls);
        return removed;
    }

    public void add(int index, T item) {
        incInstanceCount(item.getClass());
        stack.add(index, item);
    }

    public T remove(int index) {
        // The item is fetched first so its class is known before it is removed.
        T item = stack.get(index);
        decInstanceCount(item.getClass());
        return stack.remove(index);
    }

    public interface OnStackChangeListener {
        void onClassAppearenceInStack(Class<?> cls);
        void onClassDisappearenceFromStack(Class<?> cls);
    }

    private final Stack<T> stack;
    /**
     * Entries are kept after a count drops to 0; only clear removes them.
     */
    private final Map<Class<?>, Integer> classInstanceCounters;
    private OnStackChangeListener listener;

    public StackWrapper(Stack<T> stack) {
        this.stack = stack;
        this.classInstanceCounters = new HashMap<>();
    }

    private void decInstanceCount(Class<?> cls) {
        Integer count = classInstanceCounters.get(cls);
        // Decrementing a class with no entry stores -1 and fires no listener call.
        count = count == null ? -1 : count - 1;
        classInstanceCounters.put(cls, count);

        if (listener != null && count.equals(0))
            listener.onClassDisappearenceFromStack(cls);
    }

    private void incInstanceCount(Class<?> cls) {
        Integer count = classInstanceCounters.get(cls);
        count = count == null ? 1 : count + 1;
        classInstanceCounters.put(cls, count);

        if (listener != null && count.equals(1))
            listener.onClassAppearenceInStack(cls);
    }

    private void resetInstanceCount() {
        if (listener != null) {
            // Every class with an entry gets a disappearance call, whatever its current count.
            for (Class<?> cls : classInstanceCounters.keySet()) {
                listener.onClassDisappearenceFromStack(cls);
            }
        }

        classInstanceCounters.clear();
    }

    public void clear() {
        resetInstanceCount();
        stack.clear();
    }

    public boolean empty() {
        return stack.empty();
    }

    public T get(int i) {
        return stack.get(i);
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public Iterator<T> iterator() {
        final Iterator<T> wrappedIterator = stack.iterator();

        return new Iterator<T>() {
            private T currentItem;

            @Override
            public boolean hasNext() {
                return wrappedIterator.hasNext();
            }

            @Override
            public T next() {
                this.currentItem = wrappedIterator.next();
                return this.currentItem;
            }

            @Override
            public void remove() {
                // The class counter is decremented before the underlying removal.
                StackWrapper.this.decInstanceCount(this.currentItem.getClass());
                wrappedIterator.remove();
            }
        };
    }

    public T peek() {
        return stack.peek();
    }

    public T pop() {
        T item = stack.pop();
        decInstanceCount(item.getClass());
        return item;
    }

    public T push(T item) {
        T item2 = stack.push(item);
        // The counted class is that of the item Stack.push returns, which is the argument.
        incInstanceCount(item2.getClass());
        return item2;
    }

    public void setListener(OnStackChangeListener listener) {
        this.listener = listener;
    }

    public int size() {
        return stack.size();
    }
}
