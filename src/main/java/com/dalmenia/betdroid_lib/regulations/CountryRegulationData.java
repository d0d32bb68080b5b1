package com.dalmenia.betdroid_lib.regulations;

/**
 * Regulation data of one country, kept as a list by BetdroidApplication
 * (setCountryRegulationsData / getCountryRegulationsData). No caller reads any field of it yet.
 */
public class CountryRegulationData {
}
