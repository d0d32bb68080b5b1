package com.dalmenia.betdroid_lib.nativeNetwork.ui;

/**
 * Implemented by the activity that hosts the payment fragments, which reach it through their
 * context.
 */
public interface Communicator {

    void respond(String data);
}
