package com.dalmenia.betdroid_lib.data;

/**
 * Receives data of type T whenever it has been loaded or updated.
 */
public interface UpdateDataListener<T> {

    void onDataReceived(T data);
}
