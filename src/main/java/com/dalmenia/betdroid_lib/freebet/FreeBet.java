package com.dalmenia.betdroid_lib.freebet;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * A freebet granted to the user: its id and code, its value, and when it expires. An open freebet
 * can be used now; an unopened one is announced but not yet usable.
 */
public class FreeBet {

    /**
     * Which books the freebet can be used in.
     */
    public enum LeaguesType {
        Livebook,
        Mainbook,
        Mixed
    }

    /**
     * Channels the freebet can be used on.
     */
    public enum ChannelType {
        Desktop,
        Mobile,
        Native
    }

    private final long mId;
    private final long mCode;
    private final double mAmount;
    private final String mCurrency;
    private final long mExpirationDateMillis;
    private final boolean mOpen;

    public FreeBet(long id, long code, double amount, @NonNull String currency, long expirationDateMillis, boolean open) {
        mId = id;
        mCode = code;
        mAmount = amount;
        mCurrency = currency;
        mExpirationDateMillis = expirationDateMillis;
        mOpen = open;
    }

    public long getId() {
        return mId;
    }

    public long getCode() {
        return mCode;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * The moment of expiry, in epoch milliseconds.
     */
    public long getExpirationDateMillis() {
        return mExpirationDateMillis;
    }

    /**
     * Milliseconds left until expiry; zero or negative once expired.
     */
    public long getExpirationTime() {
        return mExpirationDateMillis - System.currentTimeMillis();
    }

    /**
     * Value and currency, e.g. "10 EUR" or "2.5 EUR".
     */
    @NonNull
    public String getDetailsString(@NonNull Context context) {
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.getDefault()));
        return format.format(mAmount) + " " + mCurrency;
    }

    /**
     * Under a day before expiry the time left, e.g. "in 5 hours"; otherwise the expiry date in the
     * device's date format.
     */
    @NonNull
    public String getExpirationDateString(@NonNull Context context) {
        long now = System.currentTimeMillis();
        if (mExpirationDateMillis - now < DateUtils.DAY_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(mExpirationDateMillis, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateFormat.getDateFormat(context).format(new Date(mExpirationDateMillis));
    }
}
