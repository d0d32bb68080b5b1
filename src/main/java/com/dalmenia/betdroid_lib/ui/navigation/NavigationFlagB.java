/*
 * Empty final marker class with no members or behavior here.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

public final class NavigationFlagB {}
