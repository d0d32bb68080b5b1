package com.dalmenia.betdroid_lib.network.retrofit2;

/** Hears whether ServiceImpl.acceptTACText got the terms and conditions accepted. */
public interface TACAcceptResponseListener extends ServiceListener {

    void onAcceptSuccess();

    void onAcceptFailure(Exception e);
}
