package com.dalmenia.betdroid_lib.flavours;

/**
 * The build flavours. Callers compare the constant names with the name of the flavour this app is
 * built as ("prod"), so the names must stay as they are.
 */
public enum Flavour {
    beta,
    prod,
    prodMarket,
    prodMarketTest,
    prodTest
}
