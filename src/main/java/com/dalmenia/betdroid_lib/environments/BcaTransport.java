/*
 * Names the transport options and maps a name string back to its constant.
 */
package com.dalmenia.betdroid_lib.environments;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum BcaTransport {

    AUTO("auto"),
    WEBSOCKET("websocket"),
    SSE("sse"),
    LONG_POLLING("long polling");

    @NonNull
    private final String mInternalName;

    /**
     * @param internalName name of the transport, matched case-insensitively in {@link #withName(String)}
     */
    BcaTransport(@NonNull String internalName) {
        mInternalName = internalName;
    }

    /**
     * Returns null when no constant matches.
     */
    @Nullable
    public static BcaTransport withName(@NonNull String name) {
        // Linear scan with case-insensitive comparison, so "Long Polling" and "long polling" both
        // give LONG_POLLING; a null name matches nothing and returns null.
        for (final BcaTransport token : BcaTransport.values()) {
            if (token.mInternalName.equalsIgnoreCase(name)) {
                return token;
            }
        }
        return null;
    }

    @NonNull
    public String getInternalName() {
        return mInternalName;
    }

}
