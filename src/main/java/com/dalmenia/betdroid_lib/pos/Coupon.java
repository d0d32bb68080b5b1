package com.dalmenia.betdroid_lib.pos;

/**
 * A coupon, as the POS coupons call gives it.
 */
public class Coupon {
}
