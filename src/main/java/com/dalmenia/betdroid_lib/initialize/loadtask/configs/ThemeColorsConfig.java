package com.dalmenia.betdroid_lib.initialize.loadtask.configs;

/**
 * Theme colour section held by GeneralConfig. The colours themselves are kept as the
 * GeneralConfig themeColors map; this section carries no values of its own.
 */
public class ThemeColorsConfig {
}
