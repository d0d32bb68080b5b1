package com.dalmenia.betdroid_lib.nativeNetwork;

import retrofit2.Response;

/**
 * Result of a {@link NetWorkService} call.
 */
public interface NetWorkCallBacks {

    /**
     * An answer came; it may still be an error status (see {@link Response#isSuccessful()}).
     */
    void onSuccess(Response response);

    /**
     * No answer came; error is the Throwable that stopped the call.
     */
    void onFailure(Object error);
}
