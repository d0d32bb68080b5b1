package com.dalmenia.betdroid_lib.pos;

/**
 * The KYC (know your customer) data of a session.
 */
public class KYCData {
}
