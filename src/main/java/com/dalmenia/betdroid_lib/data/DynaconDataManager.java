/*
 * Process-wide registry of observers that notifyDataReceived calls, in registration order, to
 * signal that Dynacon data has arrived.
 */
package com.dalmenia.betdroid_lib.data;

import java.util.ArrayList;
import java.util.List;

public class DynaconDataManager {

    private static DynaconDataManager instance;
    /**
     * A plain ArrayList, so duplicates are each notified and remove drops only the first match.
     * Observers must not add or remove while notifyDataReceived iterates, or the iterator throws
     * ConcurrentModificationException.
     */
    private final List<DynaconDataObserver> observers = new ArrayList<>();

    private DynaconDataManager() {
    }

    public static synchronized DynaconDataManager getInstance() {
        if (instance == null) {
            instance = new DynaconDataManager();
        }
        return instance;
    }

    public void addObserver(DynaconDataObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(DynaconDataObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataReceived() {
        for (DynaconDataObserver observer : observers) {
            observer.onDynaconDataReceived();
        }
    }

    public interface DynaconDataObserver {
        void onDynaconDataReceived();
    }
}
