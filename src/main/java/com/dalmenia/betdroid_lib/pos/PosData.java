package com.dalmenia.betdroid_lib.pos;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.data.info.Info;

/**
 * POS data loaded for a logged-in user after login (currently the balance), as background-job
 * info.
 */
public class PosData extends Info {

    @Nullable
    private final Balance balance;

    public PosData(@Nullable Balance balance) {
        this.balance = balance;
    }

    @Nullable
    public Balance getBalance() {
        return balance;
    }
}
