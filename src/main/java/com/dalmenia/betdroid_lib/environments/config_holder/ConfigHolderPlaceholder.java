package com.dalmenia.betdroid_lib.environments.config_holder;

/**
 * Empty placeholder class.
 */
@SuppressWarnings("unused")
public final class ConfigHolderPlaceholder {
}
