/*
 * Pairs an on/off switch with a CookieValues object. Both fields are plain and start as false and
 * null until their setters run.
 */
package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

public class LastKnownProduct {
    private CookieValues cookieValues;
    private boolean enableLastKnwonProduct;

    public CookieValues getCookieValues() {
        return cookieValues;
    }

    public boolean isEnableLastKnwonProduct() {
        return enableLastKnwonProduct;
    }

    public void setCookieValues(CookieValues cookieValues) {
        this.cookieValues = cookieValues;
    }

    public void setEnableLastKnownProduct(boolean enableLastKnwonProduct) {
        this.enableLastKnwonProduct = enableLastKnwonProduct;
    }
}
