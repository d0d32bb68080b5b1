/*
 * Lists brand identifiers as enum constants, whose ordinals follow this declaration order.
 */
package com.dalmenia.betdroid_lib;

public enum Brands {
    BETMGM,
    BORGATA,
    PARTY,
    WOF,
    SICOM,
    ROW,
    GALA,
    SPORTINGBET,
    BETBOO,
    BWIN,
    BPREMIUM,
    PREMIUM,
    SB,
    SBET,
    CHEEKY,
    FOXY,
    GD,
    THINK,
    GAMEBOOKERS,
    GB,
    HORSERACING,
    MGM,
    LADBROKES,
    ODDSET,
    PBULL,
    VISTABET,
    CORAL,
    SLOTCLUB,
    NINJA,
    CLUB,
}
