/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalmenia.betdroid_lib.login;

public final class LoginPlaceholder {

}
