package com.dalmenia.betdroid_lib.eventbus;

/**
 * Event of the payment screens; it carries nothing.
 */
public class PaymentEvent {
}
