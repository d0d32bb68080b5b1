package com.dalmenia.betdroid_lib.freebet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A stored freebet with its selection state and bet-placement state. Ordered by expiry, the
 * freebet that expires first coming first; equal expiry is ordered by id.
 */
public class FreeBetWrapper implements Comparable<FreeBetWrapper> {

    @NonNull
    private FreeBet mFreeBet;
    private FreeBetState mFreebetState;
    @Nullable
    private BetplacementState mBetplacementState;

    public FreeBetWrapper(@NonNull FreeBet freeBet, FreeBetState freebetState,
                          @Nullable BetplacementState betplacementState) {
        mFreeBet = freeBet;
        mFreebetState = freebetState;
        mBetplacementState = betplacementState;
    }

    @NonNull
    public FreeBet getFreeBet() {
        return mFreeBet;
    }

    public void setFreeBet(@NonNull FreeBet freeBet) {
        mFreeBet = freeBet;
    }

    public FreeBetState getFreebetState() {
        return mFreebetState;
    }

    public void setFreebetState(FreeBetState freebetState) {
        mFreebetState = freebetState;
    }

    @Nullable
    public BetplacementState getBetplacementState() {
        return mBetplacementState;
    }

    public void setBetplacementState(@Nullable BetplacementState betplacementState) {
        mBetplacementState = betplacementState;
    }

    @Override
    public int compareTo(@NonNull FreeBetWrapper other) {
        int byExpiry = Long.compare(mFreeBet.getExpirationDateMillis(), other.mFreeBet.getExpirationDateMillis());
        return byExpiry != 0 ? byExpiry : Long.compare(mFreeBet.getId(), other.mFreeBet.getId());
    }
}
