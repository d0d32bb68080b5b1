package com.dalmenia.betdroid_lib.network.retrofit2;

import com.dalmenia.betdroid_lib.login.TaCContent;

/** Hears the terms and conditions text that ServiceImpl.loadTACText loaded, or why it failed. */
public interface TACResponseListener extends ServiceListener {

    void onSuccess(TaCContent content);

    void onFailure(Exception e);
}
