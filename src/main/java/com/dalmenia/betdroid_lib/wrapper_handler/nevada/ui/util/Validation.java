/*
 * Static regex checks for form input. Helpers built on Pattern.matches require the whole string to
 * fit, so isValidNumeric("123") is true, "12a" is false, and "" is false because + needs at least
 * one character. Helpers built on find pass if the pattern occurs anywhere in the string.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util;

import android.util.Patterns;

import androidx.annotation.NonNull;

import java.util.regex.Pattern;

public class Validation {
    public static final String EmailNameRule = "";
    public static final String MinMaxlengthRule = "";
    public static final String LowercaseRegex = "(?=.*[a-z])";
    public static final String UppercaseRegex = "(?=.*[A-Z])";
    public static final String AlphabetsRegex = "[a-zA-Z]+";
    public static final String NumericRegex = "[0-9]+";
    /**
     * Matches any single one of < > & % ' or ". Because find is used, one such character anywhere,
     * as in "a<b", makes hasSpecialCharacters true.
     */
    public static final String SpecialCharactersRegex = "[<>&%']|[\"]";
    /**
     * Reuses Android's email pattern source, so isValidEmail agrees with
     * EmailValidationTextWatcher.isValidEmail.
     */
    public static final String EmailAddressValidationPattern = Patterns.EMAIL_ADDRESS.toString();

    public static boolean isValidEmail(String email) {
        return Pattern.matches(EmailAddressValidationPattern, email);
    }

    public static boolean isValidNumeric(String value) {
        return Pattern.matches(NumericRegex, value);
    }

    public static boolean isValidALphabet(String value) {
        // Only ASCII letters pass, so "José" returns false.
        return Pattern.matches(AlphabetsRegex, value);
    }

    public static boolean hasSpecialCharacters(String value) {
        return Pattern.compile(SpecialCharactersRegex).matcher(value).find();
    }

    // The lookahead consumes nothing, so it has to be searched for rather than fully matched
    public static boolean isUpperCase(@NonNull String value) {
        return Pattern.compile(UppercaseRegex).matcher(value).find();
    }

    /**
     * True if at least one a-z letter appears, so "ABC" returns false.
     */
    public static boolean isLowerCase(String value) {
        return Pattern.compile(LowercaseRegex).matcher(value).find();
    }

}
