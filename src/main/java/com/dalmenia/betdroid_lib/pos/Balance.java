package com.dalmenia.betdroid_lib.pos;

import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An account balance: amount and currency code.
 */
public class Balance {

    @SerializedName(value = "amount", alternate = {"balance", "Balance", "accountBalance"})
    private double amount;

    @SerializedName(value = "currency", alternate = {"Currency", "accountCurrency"})
    private String currency;

    public Balance(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * Same as {@link #getAmount()}; the name the cashier screens read it under.
     */
    public double getBalance() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * The amount with two decimals and a dot, for example "12.50".
     */
    public String toAmountString() {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    @Override
    public String toString() {
        return toAmountString() + " " + currency;
    }
}
