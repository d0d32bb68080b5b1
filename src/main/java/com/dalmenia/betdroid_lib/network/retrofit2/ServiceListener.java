package com.dalmenia.betdroid_lib.network.retrofit2;

/** Hears how a ServiceImpl call ended; each call needs its own kind (TACResponseListener, TACAcceptResponseListener). */
public interface ServiceListener {
}
