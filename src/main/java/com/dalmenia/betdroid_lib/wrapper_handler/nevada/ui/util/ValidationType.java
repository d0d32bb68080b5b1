package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util;

/**
 * The password rule a {@link com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.views.PasswordRuleView}
 * checks.
 */
public enum ValidationType {
    /** At least one digit. */
    NumberRule,
    /** At least one upper case and one lower case letter. */
    UpperLowerRule,
    /** A length between the view's minimum and maximum, both inclusive. */
    MinMaxlengthRule,
    /** None of the characters {@link Validation#SpecialCharactersRegex} forbids. */
    SplCharacterRule,
    /** Neither the user name nor the e-mail name of the player. */
    EmailNameRule
}
